/*
 * Wraps the COFINS tax group of an NFCom item line, exposing its CST code and three monetary
 * values. The base, rate and tax amounts are parsed into BigDecimal caches at construction.
 * Getters read these caches, and each setter updates its cache and writes the value's text back
 * into the element, so the two stay aligned.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlCofinsProdutoNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;

public class XmlCofinsProdutoNfComV100 implements IXmlCofinsProdutoNfCom {

    private final TNFCom.InfNFCom.Det.Imposto.COFINS cofins;
    private BigDecimal vBc;
    private BigDecimal pCofins;
    private BigDecimal vCofins;

    public XmlCofinsProdutoNfComV100(TNFCom.InfNFCom.Det.Imposto.COFINS cofins) {
        Args.notNull(cofins, "COFINS");
        this.cofins = cofins;
        this.initObjects();
    }

    private void initObjects() {
        // The element must already carry vBC, pCOFINS and vCOFINS as decimal text; a missing or
        // malformed value makes the BigDecimal constructor throw, and no wrapper is created.
        this.vBc = new BigDecimal(this.cofins.getVBC());
        this.pCofins = new BigDecimal(this.cofins.getPCOFINS());
        this.vCofins = new BigDecimal(this.cofins.getVCOFINS());
    }

    public String getCst() {
        return this.cofins.getCST().toString();
    }

    public void setCst(String cofinsCst) {
        // The CST is converted to the schema enum by its exact text.
        this.cofins.setCST(TNFCom.InfNFCom.Det.Imposto.COFINS.CST.Enum.forString(cofinsCst));
    }

    public BigDecimal getValorBaseCalculoCofins() {
        return this.vBc;
    }

    public void setValorBaseCalculoCofins(BigDecimal valorBaseCalculoCofins) {
        // The cache is assigned before the element is written; a null argument throws
        // NullPointerException at toString.
        this.vBc = valorBaseCalculoCofins;
        this.cofins.setVBC(valorBaseCalculoCofins.toString());
    }

    public BigDecimal getAliquotaCofins() {
        return this.pCofins;
    }

    public void setAliquotaCofins(BigDecimal aliquotaCofins) {
        this.pCofins = aliquotaCofins;
        this.cofins.setPCOFINS(aliquotaCofins.toString());
    }

    public BigDecimal getValorCofins() {
        return this.vCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.vCofins = valorCofins;
        this.cofins.setVCOFINS(valorCofins.toString());
    }
}
