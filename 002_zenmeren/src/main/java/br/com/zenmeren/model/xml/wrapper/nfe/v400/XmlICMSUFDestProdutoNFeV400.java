/*
 * Exposes one item's ICMS UF destination group of a version 4.00 NF-e as Doubles. Each getter
 * parses the text from the wrapped schema element on every call instead of caching it. No value is
 * stored apart from the element, so getters reflect its current content.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSUFDestProdutoNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe4_00.TNFe;

import org.apache.commons.lang3.math.NumberUtils;

class XmlICMSUFDestProdutoNFeV400 implements IXmlICMSUFDestProdutoNFe {

    private TNFe.InfNFe.Det.Imposto.ICMSUFDest icmsUfDest;

    /**
     * The element is checked with Args.notNull before it is kept, since every getter dereferences
     * it.
     */
    XmlICMSUFDestProdutoNFeV400(TNFe.InfNFe.Det.Imposto.ICMSUFDest icmsUfDest) {
        Args.notNull(icmsUfDest, "ICMS UF Dest");

        this.icmsUfDest = icmsUfDest;
    }

    @Override
    public Double getVBCUFDest() {
        // Double.valueOf throws NumberFormatException on malformed text and NullPointerException
        // when the text is absent, so this field must be present.
        return Double.valueOf(icmsUfDest.getVBCUFDest());
    }

    @Override
    public void setVBCUFDest(Double vBCUFDest) {
    }

    @Override
    public Double getPFCPUFDest() {
        // NumberUtils.createDouble returns null for null text, so an absent pFCPUFDest gives null
        // instead of throwing; for example, "2.00" gives 2.0. getVFCPUFDest below follows the same
        // rule.
        return  NumberUtils.createDouble(icmsUfDest.getPFCPUFDest());
    }

    @Override
    public void setPFCPUFDest(Double pFCPUFDest) {
    }

    @Override
    public Double getPICMSUFDest() {
        return Double.valueOf(icmsUfDest.getPICMSUFDest());
    }

    @Override
    public void setPICMSUFDest(Double pICMSUFDest) {
    }

    @Override
    public Double getPICMSInter() {
        // pICMSInter is read as a value object and turned into text with toString before it is
        // parsed.
        return Double.valueOf(icmsUfDest.getPICMSInter().toString());
    }

    @Override
    public void setPICMSInter(Double pICMSInter) {
    }

    @Override
    public Double getPICMSInterPart() {
        return Double.valueOf(icmsUfDest.getPICMSInterPart());
    }

    @Override
    public void setPICMSInterPart(Double pICMSInterPart) {
    }

    @Override
    public Double getVFCPUFDest() {
        return NumberUtils.createDouble(icmsUfDest.getVFCPUFDest());
    }

    @Override
    public void setVFCPUFDest(Double vFCPUFDest) {
    }

    @Override
    public Double getVICMSUFDest() {
        return Double.valueOf(icmsUfDest.getVICMSUFDest());
    }

    @Override
    public void setVICMSUFDest(Double vICMSUFDest) {
    }

    @Override
    public Double getVICMSUFRemet() {
        return Double.valueOf(icmsUfDest.getVICMSUFRemet());
    }

    @Override
    public void setVICMSUFRemet(Double vICMSUFRemet) {
    }

}
