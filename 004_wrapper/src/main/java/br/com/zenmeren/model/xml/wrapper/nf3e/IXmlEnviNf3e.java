/*
 * Narrows the generic send wrapper to NF3e. getDFe and getDFes return NF3e types, and the generic
 * setDFe and addDFe defaults forward to setNf3e and addNf3e.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;

import java.util.List;

/**
 * Interface para wrapper de xml de envio da nf3e
 *
 */
public interface IXmlEnviNf3e
        extends IXmlEnviDFe {

    @Override
    IXmlNf3e getDFe();

    @Override
    default void setDFe(IXmlDFe xmlDFe) {
        // The cast is unchecked, so passing any other IXmlDFe type throws ClassCastException.
        setNf3e((IXmlNf3e) xmlDFe);
    }

    void setNf3e(IXmlNf3e xmlNf3e);

    @Override
    default boolean addDFe(IXmlDFe xmlDFe) {
        return addNf3e((IXmlNf3e) xmlDFe);
    }

    boolean addNf3e(IXmlNf3e xmlNf3e);

    @Override
    List<IXmlNf3e> getDFes();

}
