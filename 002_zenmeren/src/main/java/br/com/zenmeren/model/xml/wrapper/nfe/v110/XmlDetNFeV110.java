/*
 * Wraps one item (det) of an NFe. The constructor splits the item into a product wrapper, a tax
 * wrapper and two plain strings, and also keeps the raw det element. Getters and setters work only
 * on those Java fields. getXmlText serializes the stored det, so values changed through the
 * setters do not appear in the XML text.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoDevolucaoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.inf.portalfiscal.nfe.TNFe;

class XmlDetNFeV110 implements IXmlDetNFe {

    private IXmlProdutoNFe produto;
    private IXmlImpostoProdutoNFe imposto;
    private IXmlImpostoDevolucaoProdutoNFe impostoDevol;
    private String infAdProd;
    private String nItem;

    private TNFe.InfNFe.Det det;

    /**
     * isClone is passed on only to the product wrapper. impostoDevol is not read from det and
     * stays null until setImpostoDevol is called.
     */
    public XmlDetNFeV110(TNFe.InfNFe.Det det, boolean isClone) {
        this.produto = new XmlProdutoNFeV110(det.getProd(), isClone);
        this.imposto = new XmlImpostoProdutoNFeV110(det.getImposto());
        this.infAdProd = det.getInfAdProd();
        this.nItem = det.getNItem();

        this.det = det;
    }

    @Override
    public String getNItem() {
        return nItem;
    }

    @Override
    public void setNItem(String nItem) {
        this.nItem = nItem;
    }

    @Override
    public IXmlProdutoNFe getProduto() {
        return produto;
    }

    @Override
    public void setProduto(IXmlProdutoNFe produto) {
        this.produto = produto;
    }

    @Override
    public IXmlImpostoProdutoNFe getImposto() {
        return imposto;
    }

    @Override
    public void setImposto(IXmlImpostoProdutoNFe imposto) {
        this.imposto = imposto;
    }

    @Override
    public IXmlImpostoDevolucaoProdutoNFe getImpostoDevol() {
        return impostoDevol;
    }

    @Override
    public void setImpostoDevol(IXmlImpostoDevolucaoProdutoNFe impostoDevol) {
        this.impostoDevol = impostoDevol;
    }

    @Override
    public String getinfAdProd() {
        return infAdProd;
    }

    @Override
    public void setInfAdProd(String infAdProd) {
        this.infAdProd = infAdProd;
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Serializes the det element given to the constructor, passing xmlDecl on to XmlBeanUtil.
        return XmlBeanUtil.xmlText(det, xmlDecl);
    }

    @Override
    public String getVersao() {
        return getVersaoType().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Fixed to NFE_1_10 for every item, whatever the det element holds. getVersao returns this
        // constant's version string.
        return VERSAO_ME.NFE_1_10;
    }

}
