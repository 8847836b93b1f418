/*
 * Reads a received GINFES v3.00 NFS-e by answering queries from the fields that XmlNfseGinfesV300
 * fills while parsing (infNfse, valores, prestador, tomador and intermediary data, RPS id). Lot
 * and sender data return null. Optional blocks such as intermediary, contact and tomador address
 * are null-checked, while infNfse, valores, prestador and its address are read directly.
 * getXmlText returns the XML as received.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.org.ginfes.nfse3_00.TcCpfCnpj;

import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class XmlRecebNfseGinfesV300 extends XmlNfseGinfesV300 {

    public XmlRecebNfseGinfesV300(String xml) {
        super(xml);
    }

    /**
     * Returns the stored text unchanged; xmlDecl is not used.
     */
    @Override
    public String getXmlText(boolean xmlDecl) {
        return xml;
    }

    /**
     * This and the other lot getters below return null: no lot or sender data is read from a
     * received note.
     */
    @Override
    public String getNumeroLote() {
        return null;
    }

    @Override
    public String getIdLote() {
        return null;
    }

    @Override
    public Double getValorCredito() {
        return infNfse.getValorCredito().doubleValue();
    }

    /**
     * Reads the withheld ISS value field, not an aliquot field, converting it to a Double.
     */
    @Override
    public Double getAliquotaIssRetido() {
        return valores.getValorIssRetido().doubleValue();
    }

    @Override
    public String getCpfCnpjRemetenteLote() {
        return null;
    }

    @Override
    public String getQuantidadeRps() {
        return null;
    }

    @Override
    public String getInscricaoMunicipalRemetenteLote() {
        return null;
    }

    @Override
    public Date getDataCompetencia() {
        return infNfse.getCompetencia().getTime();
    }

    @Override
    public String getNaturezaOperacao() {
        return String.valueOf(infNfse.getNaturezaOperacao());
    }

    @Override
    public String getRazaoSocialIntermediario() {
        return intermediarioServico != null ? intermediarioServico.getRazaoSocial() : null;
    }

    /**
     * CPF is checked before CNPJ, so the CPF wins when both are set; null when there is no
     * intermediary, no CpfCnpj block, or neither number.
     */
    @Override
    public UCpfCnpj getDocumentoIntermediarioType() {
        if (intermediarioServico != null) {
            TcCpfCnpj cpfCnpj = intermediarioServico.getCpfCnpj();
            if (cpfCnpj == null) {
                return null;
            }
            if (cpfCnpj.isSetCpf()) {
                return new UCpfCnpj(cpfCnpj.getCpf());
            }
            if (cpfCnpj.isSetCnpj()) {
                return new UCpfCnpj(cpfCnpj.getCnpj());
            }
        }
        return null;
    }

    @Override
    public String getInscricaoMunicipalIntermediario() {
        return intermediarioServico != null ? intermediarioServico.getInscricaoMunicipal() : null;
    }

    @Override
    public String getCodigoVerificacao() {
        return infNfse.getCodigoVerificacao();
    }

    /**
     * Null when the prestador has no contact block; the same rule applies to the telephone getter.
     */
    @Override
    public String getEmailEmitente() {
        return prestadorServico.getContato() != null ? prestadorServico.getContato().getEmail() : null;
    }

    @Override
    public Long getNumero() {
        return infNfse.getNumero();
    }

    /**
     * NumberUtils.toInt gives 0 for a null or non-numeric series, e.g. "A1" yields 0, while a
     * missing RPS id yields null.
     */
    @Override
    public Integer getSerie() {
        return Optional.ofNullable(identificacaoRps)
            .map(r -> NumberUtils.toInt(identificacaoRps.getSerie()))
            .orElse(null);
    }

    @Override
    public Date getDataEmissao() {
        return infNfse.getDataEmissao().getTime();
    }

    @Override
    public String getNumeroEmitente() {
        return enderecoPrestador.getNumero();
    }

    @Override
    public String getComplementoEmitente() {
        return enderecoPrestador.getComplemento();
    }

    @Override
    public String getBairroEmitente() {
        return enderecoPrestador.getBairro();
    }

    @Override
    public String getCepEmitente() {
        return String.valueOf(enderecoPrestador.getCep());
    }

    @Override
    public String getTelefoneEmitente() {
        return prestadorServico.getContato() != null ? prestadorServico.getContato().getTelefone() : null;
    }

    @Override
    public String getRazaoSocialEmitente() {
        return prestadorServico.getRazaoSocial();
    }

    @Override
    public String getNomeFantasiaEmitente() {
        return prestadorServico.getNomeFantasia();
    }

    /**
     * No signable tag for a received note.
     */
    @Override
    public String getTagAssinavel() {
        return null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        return new XmlRecebNfseGinfesV300(xml);
    }

    @Override
    public String getEnderecoCompletoPrestador() {
        return enderecoPrestador.getEndereco();
    }

    @Override
    public String getEnderecoCompletoTomador() {
        return enderecoTomador != null ? enderecoTomador.getEndereco() : null;
    }

    /**
     * Exposes the parsed infNfse element, not the whole document.
     */
    @Override
    public Object getXmlObject() {
        return infNfse;
    }

    /**
     * Falls back to an empty string, not null, when the note has no service block.
     */
    @Override
    public String getDescricaoAtividade() {
        return infNfse.getServico() != null ? infNfse.getServico().getDiscriminacao() : "";
    }

    /**
     * A missing value becomes 0.0 instead of null; getValorIssItem below follows the same rule.
     */
    @Override
    public Double getValorLiquidoItem() {
        return valores.getValorLiquidoNfse() != null ? valores.getValorLiquidoNfse().doubleValue() : 0.0d;
    }

    @Override
    public Double getValorIssItem() {
        return valores.getValorIss() != null ? valores.getValorIss().doubleValue() : 0.0d;
    }

    /**
     * Null when there is no tomador address or the UF is blank; otherwise the abbreviation is
     * matched ignoring case, so "ce" and "CE" resolve alike.
     */
    @Override
    public UF getUfDestinatarioType() {
        if (enderecoTomador != null) {
            String uf = enderecoTomador.getUf();
            if (StringUtils.isNotBlank(uf)) {
                return UF.fromSiglaIgnoreCase(uf);
            }
        }
        return null;
    }

}
