/*
 * Reuses the 2.00 registry query wrapper for 3.10. Every constructor passes its arguments
 * unchanged to XmlConsCadContribuinteNFeV200, so the request is still typed by the nfe2_00 schema
 * classes and only the reported version differs.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.v200.XmlConsCadContribuinteNFeV200;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe2_00.ConsCadDocument;
import br.inf.portalfiscal.nfe2_00.TConsCad;

import org.w3c.dom.Document;

public class XmlConsCadContribuinteNFeV310 extends XmlConsCadContribuinteNFeV200 {

    public XmlConsCadContribuinteNFeV310(ConsCadDocument doc) {
        super(doc);
    }

    public XmlConsCadContribuinteNFeV310(TConsCad tConsCad) {
        super(tConsCad);
    }

    public XmlConsCadContribuinteNFeV310(Document document) {
        super(document);
    }

    public XmlConsCadContribuinteNFeV310(String xml) {
        super(xml);
    }

    public XmlConsCadContribuinteNFeV310(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
        super(uf, tipoArgumento, argumento);
    }

    /**
     * Callers see NFE_3_10 even though the XML is built from the 2.00 types.
     */
    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFE_3_10;
    }

}
