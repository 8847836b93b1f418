/*
 * Mutable additional information: fiscal and complementary text, plus lists of taxpayer and fiscal
 * observations.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcRef;

import java.util.Collections;
import java.util.List;

public interface IXmlInfAdic {
    String getInfAdFisco();
    void setInfAdFisco(String infFisco);
    String getInfCpl();
    void setInfCpl(String infCpl);
    List<IXmlObsCont> getObsCont();
    void setObsCont(List<IXmlObsCont> obsCont);
    List<IXmlObsFisco> getObsFisco();
    void setObsFisco(List<IXmlObsFisco> obsFisco);

    /**
     * By default this returns an immutable empty list, so adding to it throws, and the matching
     * setter ignores its argument.
     */
    default List<IXmlProcRef> getProcsRef() {
        return Collections.emptyList();
    }

    default void setProcsRef(List<IXmlProcRef> procRefList) {}
}
