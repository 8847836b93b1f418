/*
 * Presents a parsed GINFES v300 NFS-e XML as a Fortaleza document. The constructor parses the text
 * through XmlNfseGinfesV300 with the Fortaleza município, and nearly every getter and both setters
 * forward unchanged to that single delegate, so this object keeps no state beyond it. The class
 * adds behaviour of its own in three places: getNaturezaOperacao turns a numeric code into
 * "code-description" text using the Fortaleza exigibilidade table, getMunicipio answers from the
 * constant, and newInstance re-parses XML into another Fortaleza wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300.fortaleza;

import br.com.zenmeren.dfeholder.enums.ExigibilidadeIssAbrasfFortaleza;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300.XmlNfseGinfesV300;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Municipio;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class XmlNfseGinfesOobjFortalezaV300 implements
        IXmlNfseGinfes {

    /**
     * Passed to the delegate's constructor and also returned by getMunicipio, so both report the
     * same município.
     */
    private static final Municipio MUNICIPIO = Municipio.FORTALEZA;

    /**
     * The only object the forwarded calls reach; it is created once in the constructor and never
     * replaced.
     */
    private final XmlNfseGinfesV300 delegate;

    /**
     * The whole XML text goes to the delegate together with the Fortaleza município, and every
     * getter below reads from that parsed result.
     */
    public XmlNfseGinfesOobjFortalezaV300(String conteudo) {
        delegate = new XmlNfseGinfesV300(conteudo, MUNICIPIO);
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        return delegate.getChaveAcessoType();
    }

    @Override
    public Integer getModelo() {
        return delegate.getModelo();
    }

    @Override
    public MODELO_ME getModeloType() {
        return delegate.getModeloType();
    }

    @Override
    public Long getNumero() {
        return delegate.getNumero();
    }

    @Override
    public Integer getSerie() {
        return delegate.getSerie();
    }

    /**
     * Raw numeric form of the environment; getTipoAmbienteType gives the enum form, and both come
     * from the delegate.
     */
    public Integer getTipoAmbiente() {
        return delegate.getTipoAmbiente();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return delegate.getTipoAmbienteType();
    }

    @Override
    public Date getDataEmissao() {
        return delegate.getDataEmissao();
    }

    public String getVersaoAplicativoEmitente() {
        return delegate.getVersaoAplicativoEmitente();
    }

    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
        return delegate.getTipoEmissaoType();
    }

    public Double getValorTotal() {
        return delegate.getValorTotal();
    }

    /**
     * The destinatário getters from here through getCnpjDestinatariosEmail forward unchanged, so
     * any empty or null value is whatever the delegate returns for the parsed XML.
     */
    public IDocPessoa getDocumentoDestinatarioType() {
        return delegate.getDocumentoDestinatarioType();
    }

    public String getRazaoSocialDestinatario() {
        return delegate.getRazaoSocialDestinatario();
    }

    public UF getUfDestinatarioType() {
        return delegate.getUfDestinatarioType();
    }

    public String getEmailDestinatario() {
        return delegate.getEmailDestinatario();
    }

    public String getLogradouroDestinatario() {
        return delegate.getLogradouroDestinatario();
    }

    public String getNumeroDestinatario() {
        return delegate.getNumeroDestinatario();
    }

    public String getComplementoDestinatario() {
        return delegate.getComplementoDestinatario();
    }

    public String getBairroDestinatario() {
        return delegate.getBairroDestinatario();
    }

    public Integer getCodigoMunicipioDestinatario() {
        return delegate.getCodigoMunicipioDestinatario();
    }

    public String getNomeMunicipioDestinatario() {
        return delegate.getNomeMunicipioDestinatario();
    }

    public String getCepDestinatario() {
        return delegate.getCepDestinatario();
    }

    public String getCodigoPaisDestinatario() {
        return delegate.getCodigoPaisDestinatario();
    }

    public String getNomePaisDestinatario() {
        return delegate.getNomePaisDestinatario();
    }

    public String getTelefoneDestinatario() {
        return delegate.getTelefoneDestinatario();
    }

    public Integer getIndicadorInscricaoEstadualDestinatario() {
        return delegate.getIndicadorInscricaoEstadualDestinatario();
    }

    public String getInscricaoEstadualDestinatario() {
        return delegate.getInscricaoEstadualDestinatario();
    }

    public String getInscricaoSuframaDestinatario() {
        return delegate.getInscricaoSuframaDestinatario();
    }

    public List<UCpfCnpj> getCnpjDestinatariosEmail() {
        return delegate.getCnpjDestinatariosEmail();
    }

    /**
     * The emitente getters forward unchanged; getDocumentoEmitenteType and getUfEmitenteType are
     * the typed forms the interface requires.
     */
    public String getLogradouroEmitente() {
        return delegate.getLogradouroEmitente();
    }

    public String getNumeroEmitente() {
        return delegate.getNumeroEmitente();
    }

    public String getComplementoEmitente() {
        return delegate.getComplementoEmitente();
    }

    public String getBairroEmitente() {
        return delegate.getBairroEmitente();
    }

    public Integer getCodigoMunicipioEmitente() {
        return delegate.getCodigoMunicipioEmitente();
    }

    public String getNomeMunicipioEmitente() {
        return delegate.getNomeMunicipioEmitente();
    }

    public String getCepEmitente() {
        return delegate.getCepEmitente();
    }

    public String getTelefoneEmitente() {
        return delegate.getTelefoneEmitente();
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        return delegate.getDocumentoEmitenteType();
    }

    public String getRazaoSocialEmitente() {
        return delegate.getRazaoSocialEmitente();
    }

    public String getNomeFantasiaEmitente() {
        return delegate.getNomeFantasiaEmitente();
    }

    @Override
    public UF getUfEmitenteType() {
        return delegate.getUfEmitenteType();
    }

    public String getInscricaoEstadualEmitente() {
        return delegate.getInscricaoEstadualEmitente();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return delegate.getVersaoType();
    }

    @Override
    public UF getUfRecepcaoType() {
        return delegate.getUfRecepcaoType();
    }

    @Override
    public String getAnoMes() {
        return delegate.getAnoMes();
    }

    /**
     * Writes through to the delegate; this wrapper keeps no copy, so the value exists only in the
     * delegate.
     */
    public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
        delegate.setTipoEmissaoType(tipoEmissao);
    }

    @Override
    public String getCodigoNumerico() {
        return delegate.getCodigoNumerico();
    }

    @Override
    public Integer getCodigoDigitoVerificador() {
        return delegate.getCodigoDigitoVerificador();
    }

    public String getDataEmissaoString() {
        return delegate.getDataEmissaoString();
    }

    /**
     * Writes through to the delegate like setTipoEmissaoType, so getChaveAcessoType reads from the
     * same object this call changes.
     */
    public void setChaveAcessoType(final IChaveAcesso chDFe) {
        delegate.setChaveAcessoType(chDFe);
    }

    /**
     * A delegate-computed alternative to getDataEmissao and getDataEmissaoString; all three read
     * the same parsed document.
     */
    public Date getDataEmissaoIgnorandoTimezone() {
        return delegate.getDataEmissaoIgnorandoTimezone();
    }

    @Override
    public Object getXmlObject() {
        return delegate.getXmlObject();
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return delegate.getDocumentoInteressadoType();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return delegate.getTipoDocumentoType();
    }

    @Override
    public String getTagAssinavel() {
        return delegate.getTagAssinavel();
    }

    @Override
    public Boolean isDocumentoAssinado() {
        return delegate.isDocumentoAssinado();
    }

    @Override
    public String getDigestValueSignature() {
        return delegate.getDigestValueSignature();
    }

    /**
     * Builds a fresh Fortaleza wrapper rather than a bare XmlNfseGinfesV300, so a re-parsed copy
     * keeps this class's getNaturezaOperacao formatting and município. The throws clause matches
     * the interface even though the constructor declares none.
     */
    @Override
    public IXmlAssinavel newInstance(String xml)
            throws XmlWrapperException {
        return new XmlNfseGinfesOobjFortalezaV300(xml);
    }

    public List<String> getDocumentosAutorizados() {
        return delegate.getDocumentosAutorizados();
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        return delegate.getXmlText(xmlDecl);
    }

    @Override
    public String getIdLote() {
        return delegate.getIdLote();
    }

    /**
     * The lote-level fields (número, remetente, quantidade de RPS, inscrição municipal) come
     * straight from the delegate, alongside getIdLote above.
     */
    public String getNumeroLote() {
        return delegate.getNumeroLote();
    }

    public String getCpfCnpjRemetenteLote() {
        return delegate.getCpfCnpjRemetenteLote();
    }

    public String getQuantidadeRps() {
        return delegate.getQuantidadeRps();
    }

    public String getInscricaoMunicipalRemetenteLote() {
        return delegate.getInscricaoMunicipalRemetenteLote();
    }

    public String getVersaoTxt() {
        return delegate.getVersaoTxt();
    }

    /**
     * The RPS fields, including the substituted RPS number further down, forward unchanged with no
     * Fortaleza-specific handling.
     */
    public Long getNumeroRps() {
        return delegate.getNumeroRps();
    }

    public String getSerieRps() {
        return delegate.getSerieRps();
    }

    public Integer getTipoRps() {
        return delegate.getTipoRps();
    }

    public Double getValorCredito() {
        return delegate.getValorCredito();
    }

    public Double getAliquotaIssRetido() {
        return delegate.getAliquotaIssRetido();
    }

    public Date getDataCompetencia() {
        return delegate.getDataCompetencia();
    }

    public Integer getCodigoMunicipioServico() {
        return delegate.getCodigoMunicipioServico();
    }

    public UF getUFServicoType() {
        return delegate.getUFServicoType();
    }

    public String getNomeMunicipioPrestacao() {
        return delegate.getNomeMunicipioPrestacao();
    }

    public Long getNumeroRpsSubstituida() {
        return delegate.getNumeroRpsSubstituida();
    }

    /**
     * The only getter that reshapes the delegate's answer: a numeric code known to the Fortaleza
     * exigibilidade table gains its description, and anything else passes through.
     */
    public String getNaturezaOperacao() {
        // The raw value from the delegate may be a numeric code, free text or null.
        String naturezaOperacao = delegate.getNaturezaOperacao();
        // StringUtils.isNumeric is false for null and for the empty string, so those skip the
        // lookup; it also rejects signs and decimal points, so "-1" or "1.5" are never parsed.
        if (StringUtils.isNumeric(naturezaOperacao)) {
            final ExigibilidadeIssAbrasfFortaleza exigIssEnum;
            // A digit string beyond int range, such as "99999999999", passes isNumeric but makes
            // Integer.parseInt throw NumberFormatException, which propagates to the caller.
            exigIssEnum = ExigibilidadeIssAbrasfFortaleza
                    .fromCodigo(Integer.parseInt(naturezaOperacao));
            // For a code the table doesn't know, fromCodigo returns null, and the raw string falls
            // through unchanged.
            if (exigIssEnum != null) {
                // Example: if the delegate returns "1" and fromCodigo(1) finds an entry, the
                // result is "1-" followed by that entry's description. The original digits are
                // formatted rather than the parsed int, so "01" stays "01-…".
                return String.format("%s-%s",
                        naturezaOperacao,
                        exigIssEnum.getDescricao());
            }
        }
        // Reached for null, empty, non-numeric or unmatched values, each returned exactly as the
        // delegate gave it.
        return naturezaOperacao;
    }

    /**
     * The intermediário getters forward unchanged; getDocumentoIntermediarioType is the typed
     * document form.
     */
    public String getRazaoSocialIntermediario() {
        return delegate.getRazaoSocialIntermediario();
    }

    public UCpfCnpj getDocumentoIntermediarioType() {
        return delegate.getDocumentoIntermediarioType();
    }

    public String getInscricaoMunicipalIntermediario() {
        return delegate.getInscricaoMunicipalIntermediario();
    }

    public String getEmailIntermediario() {
        return delegate.getEmailIntermediario();
    }

    public String getCodigoVerificacao() {
        return delegate.getCodigoVerificacao();
    }

    public String getEmailEmitente() {
        return delegate.getEmailEmitente();
    }

    public String getEnderecoCompletoPrestador() {
        return delegate.getEnderecoCompletoPrestador();
    }

    public String getEnderecoCompletoTomador() {
        return delegate.getEnderecoCompletoTomador();
    }

    public String getDiscriminacaoServicos() {
        return delegate.getDiscriminacaoServicos();
    }

    public String getCodigoTributacaoMunicipio() {
        return delegate.getCodigoTributacaoMunicipio();
    }

    public String getIdRps() {
        return delegate.getIdRps();
    }

    public String getCodigoItemListaServico() {
        return delegate.getCodigoItemListaServico();
    }

    /**
     * The tax amounts and rates from here on (PIS, COFINS, INSS, IR, CSLL, ISS, deductions and
     * discounts) are read from the delegate, not recomputed; this class derives none of them from
     * the others.
     */
    public Double getValorPis() {
        return delegate.getValorPis();
    }

    public Double getValorCofins() {
        return delegate.getValorCofins();
    }

    public Double getValorInss() {
        return delegate.getValorInss();
    }

    public Double getValorIr() {
        return delegate.getValorIr();
    }

    public Double getValorCsll() {
        return delegate.getValorCsll();
    }

    public Double getOutrasRetencoes() {
        return delegate.getOutrasRetencoes();
    }

    public Double getDescontoCondicionado() {
        return delegate.getDescontoCondicionado();
    }

    public Double getValorIssRetido() {
        return delegate.getValorIssRetido();
    }

    public Integer getIndIssRetido() {
        return delegate.getIndIssRetido();
    }

    public Double getValorLiquidoNfse() {
        return delegate.getValorLiquidoNfse();
    }

    public Double getValorServicos() {
        return delegate.getValorServicos();
    }

    public Double getValorDeducoes() {
        return delegate.getValorDeducoes();
    }

    public Double getDescontoIncondicionado() {
        return delegate.getDescontoIncondicionado();
    }

    public Double getBaseCalculo() {
        return delegate.getBaseCalculo();
    }

    public Double getAliquota() {
        return delegate.getAliquota();
    }

    public Double getValorIss() {
        return delegate.getValorIss();
    }

    public String getInformacoesAdicionais() {
        return delegate.getInformacoesAdicionais();
    }

    public Double getAliquotaPis() {
        return delegate.getAliquotaPis();
    }

    public Double getAliquotaCofins() {
        return delegate.getAliquotaCofins();
    }

    public Double getAliquotaInss() {
        return delegate.getAliquotaInss();
    }

    public Double getAliquotaIr() {
        return delegate.getAliquotaIr();
    }

    public Double getAliquotaCsll() {
        return delegate.getAliquotaCsll();
    }

    /**
     * Item-level values come from the delegate alongside the document totals above, with no
     * aggregation done here.
     */
    public Double getValorInssItem() {
        return delegate.getValorInssItem();
    }

    public Double getValorUtilizadoDeducaoItem() {
        return delegate.getValorUtilizadoDeducaoItem();
    }

    public Double getValorIssItem() {
        return delegate.getValorIssItem();
    }

    public Double getValorLiquidoItem() {
        return delegate.getValorLiquidoItem();
    }

    public String getNfseImagem() {
        return delegate.getNfseImagem();
    }

    public String getDescricaoAtividade() {
        return delegate.getDescricaoAtividade();
    }

    public String getDataPrestServicoString() {
        return delegate.getDataPrestServicoString();
    }

    public String getNumeroPedidoCompra() {
        return delegate.getNumeroPedidoCompra();
    }

    /**
     * Whether signing applies is decided by the delegate, as are getTagAssinavel and
     * isDocumentoAssinado above.
     */
    public Boolean isAssinavel() {
        return delegate.isAssinavel();
    }

    @Override
    public String getInscricaoMunicipalPrestador() {
        return delegate.getInscricaoMunicipalPrestador();
    }

    /**
     * Returns the same constant given to the delegate, without asking the delegate.
     */
    @Override
    public Municipio getMunicipio() {
        return MUNICIPIO;
    }

}
