/*
 * Wraps the bank-details element of a payment block from the version 3.00 road schema. It exposes
 * the bank code, branch, payment-institution CNPJ and PIX key as plain values. Each getter checks
 * the element's isSet flag first and returns null when that value is absent. Each setter writes
 * straight through to the wrapped element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesBancarias;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

public class XmlMDFeInformacoesBancariasV300 implements IXmlMDFeInformacoesBancarias {

    private RodoDocument.Rodo.InfANTT.InfPag.InfBanc infBanc;

    /**
     * Package-private, so only code in this package builds it. The element reference is stored as
     * given rather than copied, so every write here changes that same element.
     */
    XmlMDFeInformacoesBancariasV300(RodoDocument.Rodo.InfANTT.InfPag.InfBanc infBanc) {
        this.infBanc = infBanc;
    }

    @Override
    public String getCodigoBanco() {
        return infBanc.isSetCodBanco() ? infBanc.getCodBanco() : null;
    }

    @Override
    public void setCodigoBanco(String codigoBanco) {
        infBanc.setCodBanco(codigoBanco);
    }

    @Override
    public String getCodigoAgencia() {
        return infBanc.isSetCodAgencia() ? infBanc.getCodAgencia() : null;
    }

    @Override
    public void setCodigoAgencia(String codigoAgencia) {
        infBanc.setCodAgencia(codigoAgencia);
    }

    @Override
    public UCpfCnpj getCnpjInstituicaoPagamentoEletronicoDoFrete() {
        // A new UCpfCnpj is built from the stored digits on every call, so callers get a fresh
        // object each time.
        return infBanc.isSetCNPJIPEF() ? new UCpfCnpj(infBanc.getCNPJIPEF()) : null;
    }

    @Override
    public void setCnpjInstituicaoPagamentoEletxronicoDoFrete(UCpfCnpj cnpjInstituicaoPagamentoEletronicoDoFrete) {
        // Only the unmasked digits are stored; a null argument passes null to the element setter.
        if (cnpjInstituicaoPagamentoEletronicoDoFrete != null) {
            infBanc.setCNPJIPEF(cnpjInstituicaoPagamentoEletronicoDoFrete.getNoMask());
        } else {
            infBanc.setCNPJIPEF(null);
        }
    }

    @Override
    public String getPix() {
        return infBanc.isSetPIX() ? infBanc.getPIX() : null;
    }

    @Override
    public void setPix(String pix) {
        infBanc.setPIX(pix);
    }

}
