/*
 * Submission wrapper for a single MDFe. The generic set and add methods cast their IXmlDFe
 * argument to IXmlMDFe and forward it to MDFe-specific methods. Those throw
 * NotImplementedException unless an implementation overrides them.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.NotImplementedException;

public interface IXmlEnviMDFe extends IXmlEnviDFe {

    @Override
    IXmlMDFe getDFe();

    @Override
    default void setDFe(IXmlDFe xmlDFe) {
        // An IXmlDFe that is not an IXmlMDFe fails here with ClassCastException before setMDFe
        // runs.
        setMDFe((IXmlMDFe) xmlDFe);
    }

    default void setMDFe(IXmlMDFe xmlMDFe) {
        throw new NotImplementedException(this.getClass());
    }

    @Override
    default boolean addDFe(IXmlDFe xmlDFe) {
        return addMDFe((IXmlMDFe) xmlDFe);
    }

    default boolean addMDFe(IXmlMDFe xmlMDFe) {
        throw new NotImplementedException(this.getClass());
    }

    @Override
    default List<IXmlMDFe> getDFes() {
        // Builds a new one-element list around getDFe on each call, so adding to it never changes
        // the wrapper; a null getDFe gives a list holding null.
        List<IXmlMDFe> xmlDFes = new ArrayList<>();
        xmlDFes.add(getDFe());
        return xmlDFes;
    }
}
