/*
 * Bank details for freight payment: bank and branch codes, the CNPJ of an electronic payment
 * institution as UCpfCnpj, and a PIX key, each readable and writable.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.util.UCpfCnpj;

public interface IXmlMDFeInformacoesBancarias {

    String getCodigoBanco();

    void setCodigoBanco(String codigoBanco);

    String getCodigoAgencia();

    void setCodigoAgencia(String codigoAgencia);

    UCpfCnpj getCnpjInstituicaoPagamentoEletronicoDoFrete();

    void setCnpjInstituicaoPagamentoEletxronicoDoFrete(UCpfCnpj cnpjInstituicaoPagamentoEletronicoDoFrete);

    String getPix();

    void setPix(String pix);
}
