/*
 * Exposes one arma element of an NF-e 3.10 product as IXmlProdutoArmaNFe. It keeps a live
 * reference to the bean, so each setter changes the underlying XML directly.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoArmaNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

public class XmlProdutoArmaNFeV310 implements IXmlProdutoArmaNFe {

    private TNFe.InfNFe.Det.Prod.Arma arma;

    XmlProdutoArmaNFeV310(final TNFe.InfNFe.Det.Prod.Arma arma) {
        this.arma = arma;
    }

    @Override
    public String getTpArma() {
        // tpArma is held as an XmlBeans enum, so its string form is returned here, and setTpArma
        // maps a string back through forString.
        return arma.getTpArma().toString();
    }

    public void setTpArma(String tpArma) {
        arma.setTpArma(TNFe.InfNFe.Det.Prod.Arma.TpArma.Enum.forString(tpArma));
    }

    @Override
    public String getNumeroSerie() {
        return arma.getNSerie();
    }

    public void setNumeroSerie(String numeroSerie) {
        arma.setNSerie(numeroSerie);
    }

    @Override
    public String getNumeroCano() {
        return arma.getNCano();
    }

    public void setNumeroCano(String numeroCano) {
        arma.setNCano(numeroCano);
    }

    @Override
    public String getDescricao() {
        return arma.getDescr();
    }

    public void setDescricao(String descricao) {
        arma.setDescr(descricao);
    }
}
