package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlFaturaNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

/**
 * Fatura (grupo fat da cobranca) da NF-e no layout 4.00.
 *
 * @see XmlCobrNFeV400
 */
class XmlFaturaNFeV400 implements IXmlFaturaNFe {

    private final TNFe.InfNFe.Cobr.Fat fat;

    XmlFaturaNFeV400(TNFe.InfNFe.Cobr.Fat fat) {
        this.fat = fat;
    }

    @Override
    public String toString() {
        return fat != null ? fat.xmlText() : null;
    }
}
