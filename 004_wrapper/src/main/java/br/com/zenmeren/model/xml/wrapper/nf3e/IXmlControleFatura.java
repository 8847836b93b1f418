/*
 * Describes the invoice control group of a NF3e. It covers the billing month, the due,
 * presentation and next-reading dates, the invoice number and barcode, automatic-debit, bank and
 * agency codes, a delivery address and a Pix QR code URL. Dates use java.util.Date, and the
 * delivery address reuses the shared IXmlEndereco wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlEndereco;

import java.util.Date;
import java.util.Optional;

public interface IXmlControleFatura {

    String getCompetenciaFatura();

    void setCompetenciaFatura(String competenciaFatura);

    Date getDataVencimentoFatura();

    void setDataVencimentoFatura(Date dataVencimentoFatura);

    /**
     * Wrapped in Optional, while the due date and the expected next reading date are returned as
     * plain Date.
     */
    Optional<Date> getDataApresentacaoFatura();

    void setDataApresentacaoFatura(Date dataApresentacaoFatura);

    Date getDataPrevistaProximaLeitura();

    void setDataPrevistaProximaLeitura(Date dataPrevistaProximaLeitura);

    Optional<String> getNumeroFatura();

    void setNumeroFatura(String numeroFatura);

    String getCodigoBarras();

    void setCodigoBarras(String codigoBarras);

    Optional<String> getCodigoDebitoAutomatico();

    void setCodigoDebitoAutomatico(String codigoDebitoAutomatico);

    Optional<String> getCodigoBanco();

    void setCodigoBanco(String codigoBanco);

    Optional<String> getCodigoAgencia();

    void setCodigoAgencia(String codigoAgencia);

    Optional<IXmlEndereco> getEnderecoEntregaFatura();

    void setEnderecoEntregaFatura(IXmlEndereco enderecoEntregaFatura);

    Optional<String> getUrlQrCodePix();

    void setUrlQrCodePix(String urlQrCodePix);

}
