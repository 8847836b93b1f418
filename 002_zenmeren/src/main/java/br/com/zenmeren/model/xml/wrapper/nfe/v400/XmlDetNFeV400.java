/*
 * Wraps one XmlBeans TNFe.InfNFe.Det item of an NFe 4.00 document. The constructor wraps the
 * product and tax parts and copies infAdProd and nItem into fields. Later setters replace only
 * those fields. setObsItem instead writes straight into the det bean, creating or removing
 * ObsItem, ObsCont and ObsFisco. getXmlText serializes that bean, so only changes made to det
 * appear in its text.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoDevolucaoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlObsItem;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlOptions;

class XmlDetNFeV400 implements IXmlDetNFe {

    private IXmlProdutoNFe produto;

    private IXmlImpostoProdutoNFe imposto;

    /**
     * The constructor never fills this; it stays null until setImpostoDevol is called.
     */
    private IXmlImpostoDevolucaoProdutoNFe impostoDevol;

    private String infAdProd;

    private String nItem;

    /**
     * getXmlText and the ObsItem methods read and write this bean; the other fields are separate
     * values taken at construction.
     */
    private TNFe.InfNFe.Det det;

    XmlDetNFeV400(TNFe.InfNFe.Det det) {
        this.produto = new XmlProdutoNFeV400(det.getProd());
        this.imposto = new XmlImpostoProdutoNFeV400(det.getImposto());
        this.infAdProd = det.getInfAdProd();
        this.nItem = det.getNItem();
        this.det = det;
    }

    public String getNItem() {
        return nItem;
    }

    public void setNItem(String nItem) {
        this.nItem = nItem;
    }

    public IXmlProdutoNFe getProduto() {
        return produto;
    }

    public void setProduto(IXmlProdutoNFe produto) {
        this.produto = produto;
    }

    public IXmlImpostoProdutoNFe getImposto() {
        return imposto;
    }

    public void setImposto(IXmlImpostoProdutoNFe imposto) {
        this.imposto = imposto;
    }

    public IXmlImpostoDevolucaoProdutoNFe getImpostoDevol() {
        return impostoDevol;
    }

    public void setImpostoDevol(IXmlImpostoDevolucaoProdutoNFe impostoDevol) {
        this.impostoDevol = impostoDevol;
    }

    public String getinfAdProd() {
        return infAdProd;
    }

    public void setInfAdProd(String infAdProd) {
        this.infAdProd = infAdProd;
    }

    public String getXmlText() {
        return this.getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace() //usa o namespace padrao
                .setSavePrettyPrint() //ativa a indentacao
                .setSaveNoXmlDecl() //remove o cabecalho
                .setSaveAggressiveNamespaces(); //evita declaracoes repetidas de namespace

        // push saves the position before toFirstChild may move the cursor, and pop restores it, so
        // the serialization starts from where newCursor placed it. When the cursor sits at a
        // document start with no child element, the plain text value is returned instead of
        // markup.
        XmlCursor cursor = det.newCursor();
        cursor.push();
        boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
        cursor.pop();
        String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
        return trecho;
    }

    /**
     * Builds a new XmlObsItemV400 wrapper on every call, or returns null when the bean has no
     * ObsItem.
     */
    public IXmlObsItem getObsItem() {
        if(det.getObsItem() != null) {
            return new XmlObsItemV400(det.getObsItem());
        }
        return null;
    }

    /**
     * A null argument removes the whole ObsItem. Otherwise ObsItem is fetched or created first, so
     * the helpers can rely on it existing, and then ObsCont and ObsFisco are synced one at a time.
     */
    public void setObsItem(IXmlObsItem iXmlObsItem) {
        if(iXmlObsItem != null) {
            TNFe.InfNFe.Det.ObsItem obsItem = getObsItemXmlBean();
            setObsItemObsCont(iXmlObsItem, obsItem);
            setObsItemObsFisco(iXmlObsItem, obsItem);
        } else {
           this.det.unsetObsItem();
        }
    }

    private void setObsItemObsCont(IXmlObsItem iXmlObsItem, TNFe.InfNFe.Det.ObsItem obsItem) {
        // A null ObsCont in the source removes it from the bean; this.det.getObsItem() is the same
        // element as obsItem, because setObsItem ensured it exists.
        if(iXmlObsItem.getObsCont() == null) {
            this.det.getObsItem().unsetObsCont();
        } else {
            TNFe.InfNFe.Det.ObsItem.ObsCont obsCont;
            if(obsItem.isSetObsCont()) {
                obsCont = obsItem.getObsCont();
            } else {
                obsCont = obsItem.addNewObsCont();
            }
            // An existing ObsCont is updated in place, and only xCampo and xTexto are copied.
            obsCont.setXCampo(iXmlObsItem.getObsCont().getXCampo());
            obsCont.setXTexto(iXmlObsItem.getObsCont().getXTexto());
        }
    }

    private TNFe.InfNFe.Det.ObsItem getObsItemXmlBean() {
        TNFe.InfNFe.Det.ObsItem obsItem;
        if(this.det.isSetObsItem()) {
            obsItem = this.det.getObsItem();
        } else {
            obsItem = this.det.addNewObsItem();
        }
        return obsItem;
    }

    private void setObsItemObsFisco(IXmlObsItem iXmlObsItem, TNFe.InfNFe.Det.ObsItem obsItem) {
        if(iXmlObsItem.getObsFisco() == null) {
            this.det.getObsItem().unsetObsFisco();
        } else {
            TNFe.InfNFe.Det.ObsItem.ObsFisco obsFisco = getObsFiscoXmlBean(obsItem);
            obsFisco.setXCampo(iXmlObsItem.getObsFisco().getXCampo());
            obsFisco.setXTexto(iXmlObsItem.getObsFisco().getXTexto());
        }
    }

    private TNFe.InfNFe.Det.ObsItem.ObsFisco getObsFiscoXmlBean(TNFe.InfNFe.Det.ObsItem obsItem) {
        TNFe.InfNFe.Det.ObsItem.ObsFisco obsFisco;
        if(obsItem.isSetObsFisco()) {
            obsFisco = obsItem.getObsFisco();
        } else {
            obsFisco = obsItem.addNewObsFisco();
        }
        return obsFisco;
    }

    /**
     * The version is fixed at NFE_4_00 and is never read from the XML.
     */
    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFE_4_00;
    }
}
