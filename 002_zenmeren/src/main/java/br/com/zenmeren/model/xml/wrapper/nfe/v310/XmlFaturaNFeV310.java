package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlFaturaNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

/**
 * Fatura (grupo fat da cobranca) da NF-e no layout 3.10.
 *
 * @see XmlCobrNFeV310
 */
class XmlFaturaNFeV310 implements IXmlFaturaNFe {

    private final TNFe.InfNFe.Cobr.Fat fat;

    XmlFaturaNFeV310(TNFe.InfNFe.Cobr.Fat fat) {
        this.fat = fat;
    }

    @Override
    public String toString() {
        return fat != null ? fat.xmlText() : null;
    }
}
