/*
 * Reuses the 3.10 taxpayer-registry query wrapper for version 4.00. Every constructor form passes
 * its argument straight to the parent, and only the reported version differs. The types it accepts
 * come from the nfe2_00 binding package.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.v310.XmlConsCadContribuinteNFeV310;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe2_00.ConsCadDocument;
import br.inf.portalfiscal.nfe2_00.TConsCad;

import org.w3c.dom.Document;

public class XmlConsCadContribuinteNFeV400 extends XmlConsCadContribuinteNFeV310 {

    public XmlConsCadContribuinteNFeV400(ConsCadDocument document) {
        super(document);
    }

    public XmlConsCadContribuinteNFeV400(TConsCad tConsCad) {
        super(tConsCad);
    }

    public XmlConsCadContribuinteNFeV400(Document document) {
        super(document);
    }

    public XmlConsCadContribuinteNFeV400(String xml) {
        super(xml);
    }

    public XmlConsCadContribuinteNFeV400(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
        super(uf, tipoArgumento, argumento);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // This override is the only change from the parent, so code that checks getVersaoType
        // treats these objects as 4.00, while parsing and building follow the parent's logic.
        return VERSAO_ME.NFE_4_00;
    }
}
