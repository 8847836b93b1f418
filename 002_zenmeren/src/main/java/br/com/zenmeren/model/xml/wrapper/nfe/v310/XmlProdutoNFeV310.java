/*
 * Adapts an NF-e 3.10 prod element to IXmlProdutoNFe. Most getters read straight from the held
 * bean, turning its numeric text into Double or Integer. The med and arma getters build new
 * wrappers on each call. setCEAN, setNCM, setNVE and setArma write through to the bean.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoArmaNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoDINFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoDetExportNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoMedNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoRastroNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoVeicProdNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Unfinished
class XmlProdutoNFeV310 implements IXmlProdutoNFe {

    /**
     * This is the bean that every getter reads. It stays null when the constructor receives null.
     */
    private TNFe.InfNFe.Det.Prod prod;

    XmlProdutoNFeV310(final TNFe.InfNFe.Det.Prod prod) {
        if (prod != null) {
            this.prod = prod;
        }
    }

    public String getCEAN() {
        return prod.getCEAN();
    }

    public void setCEAN(String cEAN) {
        prod.setCEAN(cEAN);
    }

    public String getNCM() {
        return prod.getNCM();
    }

    public void setNCM(String nCM) {
        prod.setNCM(nCM);
    }

    public String[] getNVE() {
        // Returns the bean's NVE array. setNVE replaces the whole repeated list with the given
        // array.
        return prod.getNVEArray();
    }

    public void setNVE(String[] nVE){
        prod.setNVEArray(nVE);
    }

    public String getIndEscala() {
        return null;
    }

    public void setIndEscala(String indEscala) {
    }

    public String getCnpjFab() {
        return null;
    }

    public void setCnpjFab(String cnpjFab) {
    }

    public String getcBenef() {
        return null;
    }

    public void setcBenef(String cBenef) {
    }

    public String getCEST() {
        return prod.getCEST();
    }

    public void setCEST(String cest) {
    }

    public String getEXTIPI() {
        return prod.getEXTIPI();
    }

    public void setEXTIPI(String extipi) {
    }

    public String getCFOP() {
        // CFOP is held as a typed value in the bean and is returned in its string form.
        return prod.getCFOP().toString();
    }

    public void setCFOP(String cfop) {
    }

    public Double getVUnCom() {
        // Double.parseDouble fails on a missing or non-numeric value, so vUnCom must be present.
        // For example, "12.3400" gives 12.34.
        return Double.parseDouble(prod.getVUnCom());
    }

    public void setVUnCom(Double vUnCom) {
    }

    public String getCEANTrib() {
        return prod.getCEANTrib();
    }

    public void setCEANTrib(String cEANTrib) {
    }

    public String getUTrib() {
        return prod.getUTrib();
    }

    public void setUTrib(String uTrib) {
    }

    public Double getQTrib() {
        return Double.parseDouble(prod.getQTrib());
    }

    public void setQTrib(Double qTrib) {
    }

    public Double getVUnTrib() {
        return Double.parseDouble(prod.getVUnTrib());
    }

    public void setVUnTrib(Double vUnTrib) {
    }

    public Double getVFrete() {
        // This field is optional: NumberUtils.createDouble returns null for an absent element
        // instead of throwing. For example, no vFrete gives null and "5.00" gives 5.0.
        return NumberUtils.createDouble(prod.getVFrete());
    }

    public void setVFrete(Double vFrete) {
    }

    public Double getVSeguro() {
        return NumberUtils.createDouble(prod.getVSeg());
    }

    public void setVSeguro(Double vSeguro) {
    }

    public Double getVDesconto() {
        return NumberUtils.createDouble(prod.getVDesc());
    }

    public void setVDesconto(Double vDesconto) {
    }

    public Double getVDespesasAcessorias() {
        return NumberUtils.createDouble(prod.getVOutro());
    }

    public void setVDespesasAcessorias(Double vDespesasAcessorias) {
    }

    public Integer getIndTot() {
        // indTot is an enum in the bean, so its string form is turned into an Integer. A value
        // written "1" becomes 1.
        return NumberUtils.createInteger(prod.getIndTot().toString());
    }

    public void setIndTot(Integer indTot) {
    }

    public List<IXmlProdutoDINFe> getDi() {
        return null;
    }

    public void setDi(List<IXmlProdutoDINFe> di) {
    }

    public List<IXmlProdutoDetExportNFe> getDetExport() {
        return null;
    }

    public void setDetExport(List<IXmlProdutoDetExportNFe> detExport) {
    }

    public String getXPed() {
        return prod.getXPed();
    }

    public void setXPed(String xPed) {
    }

    public String getNItemPed() {
        return prod.getNItemPed();
    }

    public void setNItemPed(String nItemPed) {
    }

    public String getNFCI() {
        return prod.getNFCI();
    }

    public void setNFCI(String nFCI) {
    }

    public IXmlProdutoVeicProdNFe getVeicProd() {
        return null;
    }

    public void setVeicProd(IXmlProdutoVeicProdNFe veicProd) {
    }

    public List<IXmlProdutoMedNFe> getMed() {
        // An absent or empty med array gives null here, whereas getArma gives an empty list, so
        // callers must handle both forms.
        if (ArrayUtils.isEmpty(prod.getMedArray())) {
            return null;
        } else {
            // Each call builds new snapshot wrappers, so edits to the returned objects do not
            // reach the bean.
            List<IXmlProdutoMedNFe> meds  = new ArrayList<IXmlProdutoMedNFe>(prod.getMedArray().length);

            for (TNFe.InfNFe.Det.Prod.Med med : prod.getMedArray()) {
                meds.add(new XmlProdutoMedNFe310(med));
            }
            return meds;
        }
    }

    public void setMed(List<IXmlProdutoMedNFe> med) {
    }

    public List<IXmlProdutoArmaNFe> getArma() {
        if (ArrayUtils.isEmpty(prod.getArmaArray())) {
            return Collections.emptyList();
        } else {
            List<IXmlProdutoArmaNFe> armas  = new ArrayList<IXmlProdutoArmaNFe>(prod.getArmaArray().length);

            for (TNFe.InfNFe.Det.Prod.Arma arma : prod.getArmaArray()) {
                // These wrappers hold the live arma beans, so their setters do change the XML.
                armas.add(new XmlProdutoArmaNFeV310(arma));
            }
            return armas;
        }
    }

    public void setArma(List<IXmlProdutoArmaNFe> armas) {
        // A null or empty list leaves the existing arma elements untouched.
        if (CollectionUtils.isNotEmpty(armas)) {
            TNFe.InfNFe.Det.Prod.Arma[] armasBean = new TNFe.InfNFe.Det.Prod.Arma[armas.size()];

            for (int i = 0; i < armas.size(); i++) {
                IXmlProdutoArmaNFe arma = armas.get(i);
                // Each item gets a bean from addNewArma, filled field by field with tpArma mapped
                // through forString. The bean is stored at the item's own index, so the order
                // follows the input list.
                TNFe.InfNFe.Det.Prod.Arma armaBean = prod.addNewArma();
                armaBean.setTpArma(TNFe.InfNFe.Det.Prod.Arma.TpArma.Enum.forString(arma.getTpArma()));
                armaBean.setNSerie(arma.getNumeroSerie());
                armaBean.setNCano(arma.getNumeroCano());
                armaBean.setDescr(arma.getDescricao());
                armasBean[i] = armaBean;
            }
            // The arma list of prod is replaced by the array built above, in input order.
            prod.setArmaArray(armasBean);
        }
    }

    public IXmlProdutoCombNfe getComb() {
        return null;
    }

    public void setComb(IXmlProdutoCombNfe comb) {
    }

    public String getNRECOPI() {
        return prod.getNRECOPI();
    }

    public void setNRECOPI(String nRECOPI) {
    }

    public List<IXmlProdutoRastroNfe> getRastro() {
        return Collections.emptyList();
    }

    public String getCProd() {
        return prod.getCProd();
    }

    public void setCProd(String cProd) {
    }

    public String getXProd() {
        return prod.getXProd();
    }

    public void setXProd(String xProd) {
    }

    public String getUCom() {
        return prod.getUCom();
    }

    public void setUCom(String uCom) {
    }

    public Double getQCom() {
        // qCom and vProd also use parseDouble, so like vUnCom they fail when the value is missing.
        return Double.parseDouble(prod.getQCom());
    }

    public void setQCom(Double qCom) {
    }

    public Double getVProd() {
        return Double.parseDouble(prod.getVProd());
    }

    public void setVProd(Double vProd) {
    }
}
