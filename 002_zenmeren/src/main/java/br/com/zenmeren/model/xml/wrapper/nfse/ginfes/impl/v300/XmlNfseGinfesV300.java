/*
 * Wraps a Ginfes version 3.00 NFS-e XML document and exposes its data through the IXmlNfseGinfes
 * getters. There are two parsing paths. The constructor that takes a Municipio parses an
 * EnviarLoteRpsEnvio batch and keeps the batch, its signature and its first RPS. The single-string
 * constructor normalizes the text and parses a query response or a bare Nfse, keeping its first
 * issued note. Each path caches XmlBeans sub-elements in fields that the getters read directly, so
 * which getters have data depends on the constructor used. Copy constructors and newInstance
 * re-parse through getXmlText, which puts back the Ginfes wrapper tag that the Municipio
 * constructor strips.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.GinfesTagsUtil;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Municipio;
import br.com.zenmeren.util.Texto;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xmltransform.XMLParseUtil;
import br.org.ginfes.nfse3_00.ConsultarLoteRpsRespostaDocument;
import br.org.ginfes.nfse3_00.ConsultarNfseRespostaDocument;
import br.org.ginfes.nfse3_00.ConsultarNfseRpsRespostaDocument;
import br.org.ginfes.nfse3_00.EnviarLoteRpsEnvioDocument;
import br.org.ginfes.nfse3_00.NfseDocument;
import br.org.ginfes.nfse3_00.TcCpfCnpj;
import br.org.ginfes.nfse3_00.TcDadosPrestador;
import br.org.ginfes.nfse3_00.TcDadosServico;
import br.org.ginfes.nfse3_00.TcDadosTomador;
import br.org.ginfes.nfse3_00.TcEndereco;
import br.org.ginfes.nfse3_00.TcIdentificacaoIntermediarioServico;
import br.org.ginfes.nfse3_00.TcIdentificacaoPrestador;
import br.org.ginfes.nfse3_00.TcIdentificacaoRps;
import br.org.ginfes.nfse3_00.TcIdentificacaoTomador;
import br.org.ginfes.nfse3_00.TcInfNfse;
import br.org.ginfes.nfse3_00.TcInfRps;
import br.org.ginfes.nfse3_00.TcLoteRps;
import br.org.ginfes.nfse3_00.TcNfse;
import br.org.ginfes.nfse3_00.TcRps;
import br.org.ginfes.nfse3_00.TcValores;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3.x2000.x09.xmldsig.SignatureType;

public class XmlNfseGinfesV300 implements IXmlNfseGinfes {

    /**
     * Name of the element returned by getTagAssinavel, the part of the batch that gets signed.
     */
    private static final String LOTE_RPS = "LoteRps";
    /**
     * Root tag name that the Municipio constructor accepts; any other root tag makes it throw.
     */
    private static final String ENVIAR_LOTE_RPS_ENVIO = "EnviarLoteRpsEnvio";

    /**
     * Reads loteRps, which only the Municipio constructor sets, so it needs an instance built from
     * an EnviarLoteRpsEnvio document.
     */
    @Override public String getIdLote() {
        return loteRps.getId();
    }

    public String getVersaoTxt() { return getVersao(); }
    /**
     * identificacaoRps is required on the batch path but may be absent in a parsed Nfse, hence the
     * null guard here and in the next two getters.
     */
    public Long getNumeroRps() { return identificacaoRps != null ? Long.valueOf(identificacaoRps.getNumero()) : null; }
    public String getSerieRps() { return identificacaoRps != null ? identificacaoRps.getSerie() : null; }
    public Integer getTipoRps() { return identificacaoRps == null ? null : Integer.valueOf(identificacaoRps.getTipo()); }
    /**
     * The competence date is the RPS issue date, and it is null when there is no infRps, as on the
     * response path.
     */
    public Date getDataCompetencia() { return infRps != null ? infRps.getDataEmissao().getTime() : null; }
    /**
     * The service municipality is taken from the tomador's address, not from the prestador or from
     * municipio.
     */
    public Integer getCodigoMunicipioServico() { return enderecoTomador != null ? Integer.valueOf(enderecoTomador.getCodigoMunicipio()) : null; }

    public UF getUFServicoType() {
        // Derives the state from the municipality code's text via UF.fromCodigoMunicipio, and is
        // null whenever getCodigoMunicipioServico is null.
        return getCodigoMunicipioServico() != null ? UF.fromCodigoMunicipio(getCodigoMunicipioServico().toString()) : null;
    }

    /**
     * Not read from the XML; it stays null until setNomeMunicipioPrestacao is called.
     */
    private String nomeMunicipioPrestacao;

    public String getNomeMunicipioPrestacao() {
        return nomeMunicipioPrestacao;
    }

    public void setNomeMunicipioPrestacao(String nomeMunicipioPrestacao) {
        this.nomeMunicipioPrestacao = nomeMunicipioPrestacao;
    }

    public Long getNumeroRpsSubstituida() { return 0L; }
    /**
     * Unlike getDataCompetencia, this has no infRps guard and needs the batch path.
     */
    public String getNaturezaOperacao() { return String.valueOf(infRps.getNaturezaOperacao()); }

    public String getRazaoSocialIntermediario() {
        // The intermediary is read from infRps even though the response constructor fills the
        // intermediarioServico field separately.
        TcIdentificacaoIntermediarioServico intermediarioServico = infRps.getIntermediarioServico();
        return intermediarioServico != null ? intermediarioServico.getRazaoSocial() : null;
    }

    public UCpfCnpj getDocumentoIntermediarioType() {
        TcIdentificacaoIntermediarioServico intermediarioServico = infRps.getIntermediarioServico();
        if (intermediarioServico != null) {
            TcCpfCnpj cpfCnpj = intermediarioServico.getCpfCnpj();
            if (cpfCnpj == null) return null;
            // CPF is checked before CNPJ, so if both were set the CPF would win.
            if (cpfCnpj.isSetCpf()) return new UCpfCnpj(cpfCnpj.getCpf());
            if (cpfCnpj.isSetCnpj()) return new UCpfCnpj(cpfCnpj.getCnpj());
        }
        return null;
    }

    public String getInscricaoMunicipalIntermediario() {
        TcIdentificacaoIntermediarioServico intermediarioServico = infRps.getIntermediarioServico();
        return intermediarioServico != null ? intermediarioServico.getInscricaoMunicipal() : null;
    }

    public String getEmailIntermediario() { return null; }
    public String getCodigoVerificacao() { return null; }
    public String getEmailEmitente() { return null; }

    /**
     * Joins street, number and complement as "street, number. complement", skipping blank parts;
     * trimToEmpty turns a null street into an empty string.
     */
    public String getEnderecoCompletoPrestador() {
        String end = StringUtils.trimToEmpty(getLogradouroEmitente());
        if (StringUtils.isNotBlank(getNumeroEmitente())) end = end + ", " + getNumeroEmitente();
        if (StringUtils.isNotBlank(getComplementoEmitente())) end = end + ". " + getComplementoEmitente();
        return end;
    }

    /**
     * For street "Rua A", number "10" and complement "Sala 2" this gives "Rua A, 10. Sala 2"; with
     * a blank number it gives "Rua A. Sala 2".
     */
    public String getEnderecoCompletoTomador() {
        String end = StringUtils.trimToEmpty(getLogradouroDestinatario());
        if (StringUtils.isNotBlank(getNumeroDestinatario())) end = end + ", " + getNumeroDestinatario();
        if (StringUtils.isNotBlank(getComplementoDestinatario())) end = end + ". " + getComplementoDestinatario();
        return end;
    }

    public String getDiscriminacaoServicos() { return servico.getDiscriminacao(); }
    public String getCodigoTributacaoMunicipio() { return servico.getCodigoTributacaoMunicipio(); }
    public String getIdRps() { return null; }
    public String getCodigoItemListaServico() { return servico.getItemListaServico(); }
    /**
     * Each monetary getter from here on returns 0 when the element is absent, so callers never get
     * null for a missing amount.
     */
    public Double getValorPis() { return valores.getValorPis() != null ? valores.getValorPis().doubleValue() : 0D; }
    public Double getValorCofins() { return valores.getValorCofins() != null ? valores.getValorCofins().doubleValue() : 0D; }
    public Double getValorInss() { return valores.getValorInss() != null ? valores.getValorInss().doubleValue() : 0D; }
    public Double getValorIr() { return valores.getValorIr() != null ? valores.getValorIr().doubleValue() : 0D; }
    public Double getValorCsll() { return valores.getValorCsll() != null ? valores.getValorCsll().doubleValue() : 0D; }
    public Double getOutrasRetencoes() { return valores.getOutrasRetencoes() != null ? valores.getOutrasRetencoes().doubleValue() : 0D; }
    public Double getDescontoCondicionado() { return valores.getDescontoCondicionado() != null ? valores.getDescontoCondicionado().doubleValue() : 0D; }
    public Double getValorIssRetido() { return valores.getValorIssRetido() != null ? valores.getValorIssRetido().doubleValue() : 0D; }
    /**
     * A stored indicator of 0 is reported as null; any other value is boxed as it is.
     */
    public Integer getIndIssRetido() { return valores.getIssRetido() == 0 ? null : Integer.valueOf(valores.getIssRetido()); }
    public Double getValorLiquidoNfse() { return valores.getValorLiquidoNfse() != null ? valores.getValorLiquidoNfse().doubleValue() : 0D; }
    public Double getValorServicos() { return valores.getValorServicos() != null ? valores.getValorServicos().doubleValue() : 0D; }
    public Double getValorDeducoes() { return valores.getValorDeducoes() != null ? valores.getValorDeducoes().doubleValue() : 0D; }
    public Double getDescontoIncondicionado() { return valores.getDescontoIncondicionado() != null ? valores.getDescontoIncondicionado().doubleValue() : 0D; }
    public Double getBaseCalculo() { return valores.getBaseCalculo() != null ? valores.getBaseCalculo().doubleValue() : 0D; }
    public Double getAliquota() { return valores.getAliquota() != null ? valores.getAliquota().doubleValue() : 0D; }
    public Double getValorIss() { return valores.getValorIss() != null ? valores.getValorIss().doubleValue() : 0D; }
    public Double getAliquotaPis() { return 0D; }
    public Double getAliquotaCofins() { return 0D; }
    public Double getAliquotaInss() { return 0D; }
    public Double getAliquotaIr() { return 0D; }
    public Double getAliquotaCsll() { return 0D; }
    public Double getValorInssItem() { return 0D; }
    public Double getValorUtilizadoDeducaoItem() { return 0D; }
    public Double getValorIssItem() { return 0D; }
    public Double getValorLiquidoItem() { return 0D; }
    public String getInformacoesAdicionais() { return null; }
    public String getLogradouroDestinatario() { return enderecoTomador != null ? enderecoTomador.getEndereco() : null; }
    public String getNumeroDestinatario() { return enderecoTomador != null ? enderecoTomador.getNumero() : null; }
    public String getComplementoDestinatario() { return enderecoTomador != null ? enderecoTomador.getComplemento() : null; }
    public String getBairroDestinatario() { return enderecoTomador != null ? enderecoTomador.getBairro() : null; }
    public Integer getCodigoMunicipioDestinatario() { return enderecoTomador != null ? Integer.valueOf(enderecoTomador.getCodigoMunicipio()): null; }

    /**
     * Filled only through setNomeMunicipioTomador and read back by getNomeMunicipioDestinatario;
     * the two names differ.
     */
    private String nomeMunicipioTomador;

    public String getNomeMunicipioDestinatario() {
        return nomeMunicipioTomador;
    }

    public void setNomeMunicipioTomador(String nomeMunicipioTomador) {
        this.nomeMunicipioTomador = nomeMunicipioTomador;
    }

    public String getCepDestinatario() { return enderecoTomador != null ? String.valueOf(enderecoTomador.getCep()): null; }
    public String getCodigoPaisDestinatario() { return null; }
    public String getNomePaisDestinatario() { return null; }
    /**
     * The phone number is passed through Texto.removerFormatacao before it is returned, and null
     * is returned when there is no contact.
     */
    public String getTelefoneDestinatario() { return tomador != null && tomador.isSetContato() ? Texto.removerFormatacao(tomador.getContato().getTelefone()) : null; }
    public Integer getIndicadorInscricaoEstadualDestinatario() { return null; }
    public String getInscricaoEstadualDestinatario() { return null; }
    public String getInscricaoSuframaDestinatario() { return null; }
    public String getInscricaoMunicipalDestinatario() { return identificacaoTomador != null ? identificacaoTomador.getInscricaoMunicipal() : null; }
    public List<UCpfCnpj> getCnpjDestinatariosEmail() { return Collections.emptyList(); }

    public IDocPessoa getDocumentoDestinatarioType() {
        if (identificacaoTomador != null) {
            TcCpfCnpj cpfCnpj = identificacaoTomador.getCpfCnpj();
            // Prefers the CNPJ and falls back to the CPF when the CNPJ is blank; the result is
            // then parsed by DocPessoa.
            if (cpfCnpj != null) return DocPessoa.parse(StringUtils.defaultIfBlank(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
        }
        return null;
    }

    public String getRazaoSocialDestinatario() { return tomador != null ? tomador.getRazaoSocial() : null; }

    public UF getUfDestinatarioType() {
        if (enderecoTomador != null) {
            String uf = enderecoTomador.getUf();
            // A blank state code returns null instead of being passed to UF.fromCodigo.
            if (StringUtils.isNotBlank(uf)) return UF.fromCodigo(uf);
        }
        return null;
    }

    public String getEmailDestinatario() { return tomador != null && tomador.isSetContato() ? tomador.getContato().getEmail() : null; }
    /**
     * The receiving state is the same as the emitter's state, which comes from the access key.
     */
    @Override public UF getUfRecepcaoType() { return getUfEmitenteType(); }
    /**
     * Formats the competence date as a two-digit year followed by a two-digit month.
     */
    @Override public String getAnoMes() { return Data.formatar(getDataCompetencia(), "yyMM"); }

    /**
     * Version, emission type and access key are fixed or derived by their getters, so this setter
     * and the two others like it ignore their argument.
     */
    public void setVersaoType(VERSAO_ME versaoME) {}
    public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {}
    @Override public String getCodigoNumerico() { return null; }
    @Override public Integer getCodigoDigitoVerificador() { return null; }

    public String getDataEmissaoString() {
        // Local time with no zone offset in the pattern.
        return Data.formatar(getDataEmissao(), "yyyy-MM-dd'T'HH:mm:ss");
    }

    public void setChaveAcessoType(IChaveAcesso chDFe) {}

    public Date getDataEmissaoIgnorandoTimezone() {
        return getDataEmissao();
    }

    @Override
    public Object getXmlObject() {
        // Is null on the response path, where no EnviarLoteRpsEnvio is parsed.
        return this.enviarLoteRpsEnvio;
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        // Builds a new key on every call from the emitter municipality code, the emitter document
        // and the RPS number.
        return new ChaveAcessoNFSe(getCodigoMunicipioEmitente(), getDocumentoEmitenteType(), getNumeroRps());
    }

    @Override public Integer getModelo() { return getModeloType().getCodigoModeloAsInteger(); }
    @Override public MODELO_ME getModeloType() { return MODELO_ME.NFSE; }
    /**
     * Number, series, environment and emission type are constants here, not values read from the
     * XML.
     */
    @Override public Long getNumero() { return 0L; }
    @Override public Integer getSerie() { return Integer.valueOf(1); }
    public Integer getTipoAmbiente() { return Integer.valueOf(1); }
    @Override public TIPO_AMBIENTE getTipoAmbienteType() { return TIPO_AMBIENTE.PRODUCAO; }
    @Override public Date getDataEmissao() { return infRps.getDataEmissao().getTime(); }
    public String getVersaoAplicativoEmitente() { return "ginfes-v3.00"; }
    @Override public TIPO_EMISSAO getTipoEmissaoType() { return TIPO_EMISSAO.SEFAZ_NORMAL; }
    /**
     * Unlike getValorServicos, this returns null rather than 0 when the amount is absent.
     */
    public Double getValorTotal() { return valores.getValorServicos() != null ? Double.valueOf(valores.getValorServicos().doubleValue()) : null; }
    public String getLogradouroEmitente() { return null; }
    public String getNumeroEmitente() { return null; }
    public String getComplementoEmitente() { return null; }
    public String getBairroEmitente() { return null; }

    public Integer getCodigoMunicipioEmitente() {
        // Uses the Municipio given at construction when present; otherwise it uses the prestador
        // address code, which only the response constructor caches.
        return municipio != null ? municipio.getCodigoMunicipioAsInteger().intValue() : enderecoPrestador.getCodigoMunicipio();
    }

    /**
     * Filled only through setNomeMunicipioPrestador and read back by getNomeMunicipioEmitente.
     */
    private String nomeMunicipioPrestador;

    public String getNomeMunicipioEmitente() {
        return this.nomeMunicipioPrestador;
    }

    public void setNomeMunicipioPrestador(String nomeMunicipioPrestador) {
        this.nomeMunicipioPrestador = nomeMunicipioPrestador;
    }

    public String getCepEmitente() { return null; }
    public Integer getCodigoPaisEmitente() { return null; }
    public String getNomePaisEmitente() { return null; }
    public String getTelefoneEmitente() { return null; }
    public String getInscricaoMunicipalEmitente() { return identificacaoPrestador.getInscricaoMunicipal(); }
    public String getCnaeEmitente() { return String.valueOf(servico.getCodigoCnae()); }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        // Only the prestador CNPJ is read; the result is null when DocPessoa.parse yields null.
        DocPessoa docPessoa = DocPessoa.parse(identificacaoPrestador.getCnpj());
        return docPessoa != null ? docPessoa.getCpfCnpj() : null;
    }

    public String getRazaoSocialEmitente() { return null; }
    public String getNomeFantasiaEmitente() { return null; }

    @Override
    public UF getUfEmitenteType() {
        // Goes through getChaveAcessoType, so it depends on the same municipality code, document
        // and RPS number.
        return getChaveAcessoType().getUfEmitente();
    }

    public String getInscricaoEstadualEmitente() { return null; }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return getDocumentoEmitenteType();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        // Sanitizes the stored XML again on every call before detecting the document type.
        return TIPO_DOCUMENTO.identificaTipoDocumento(XmlOptionsUtil.sanitizarXml(xml));
    }

    @Override public String getTagAssinavel() { return LOTE_RPS; }

    /**
     * A signature is only captured from an EnviarLoteRpsEnvio batch, so response-path instances
     * report unsigned.
     */
    @Override public Boolean isDocumentoAssinado() { return signatureType != null; }

    @Override
    public String getDigestValueSignature() {
        if (isDocumentoAssinado()) {
            // Base64-encodes the raw digest bytes of the signed-info reference.
            return Base64.encodeBase64String(signatureType.getSignedInfo().getReference().getDigestValue());
        } else {
            return null;
        }
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        // Re-parses the given text with this instance's Municipio, so the new wrapper takes the
        // batch path.
        return new XmlNfseGinfesV300(xml, getMunicipio());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Puts back the Ginfes wrapper tag for the municipality code if it is missing; the
        // Municipio constructor strips it again, so re-parsing the text works.
        return GinfesTagsUtil.addTagGinfesOobjSeNaoExistente(xml, municipio.getCodigoMunicipio());
    }

    @Override public String getVersao() { return "3.00"; }
    @Override public VERSAO_ME getVersaoType() { return VERSAO_ME.GINFES_NFSE_3_00; }

    /**
     * The getters from here to getNumeroPedidoCompra return empty values; only
     * getDescricaoAtividade reads the XML.
     */
    public List<String> getDocumentosAutorizados() {
        return Collections.emptyList();
    }

    public String getNfseImagem() {
        return "";
    }

    public String getDescricaoAtividade() {
        return servico != null ? servico.getDiscriminacao() : "";
    }

    public String getDataPrestServicoString() {
        return "";
    }

    public String getNumeroPedidoCompra() {
        return "";
    }

    /**
     * Holds the text the constructor parsed, with the Ginfes wrapper tag removed or sanitized by
     * sanitizarXml. It is never rewritten, so later changes to the parsed objects are not
     * reflected in it.
     */
    protected final String xml;
    /**
     * Set only by the Municipio constructor, which rejects null.
     */
    private Municipio municipio;

    /**
     * Set only when an EnviarLoteRpsEnvio batch is parsed; these four fields stay null on the
     * response path.
     */
    private EnviarLoteRpsEnvioDocument.EnviarLoteRpsEnvio enviarLoteRpsEnvio;
    private TcLoteRps loteRps;
    private TcLoteRps.ListaRps listaRps;
    private TcRps rps;

    /**
     * Set only on the response path, where infNfse, either read directly or taken from nfse, is
     * the source of the cached elements below.
     */
    protected TcInfNfse infNfse;
    protected TcInfRps infRps;
    private TcNfse nfse;

    /**
     * Cached sub-elements that the getters read; which ones are set depends on the constructor,
     * and the final ones are assigned on every path that does not throw.
     */
    protected TcEndereco enderecoPrestador;
    protected TcDadosPrestador prestadorServico;
    protected final TcIdentificacaoRps identificacaoRps;
    private final TcIdentificacaoPrestador identificacaoPrestador;
    protected TcIdentificacaoIntermediarioServico intermediarioServico;
    private TcIdentificacaoTomador identificacaoTomador;
    private TcDadosTomador tomador;
    protected TcEndereco enderecoTomador;
    private TcDadosServico servico;
    protected TcValores valores;

    private SignatureType signatureType;

    public XmlNfseGinfesV300(String content, Municipio municipio) {
        // The Ginfes wrapper root is removed before the root tag is read, so the real root element
        // is what gets matched below.
        this.xml = GinfesTagsUtil.removerTagRaizGinfesOobjSeExistente(content);

        if (municipio == null) throw new XmlWrapperException("Municipio nao pode ser nulo!");
        this.municipio = municipio;

        String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);

        // A blank root name means the text could not be read as XML, and it is rejected before any
        // parsing.
        if (StringUtils.isBlank(tagRaiz)) throw new XmlWrapperException("Tag raiz do XML NFSe Ginfes v3.00 não identificado");
        try {
            if (tagRaiz.equals(ENVIAR_LOTE_RPS_ENVIO)) {
                // Parsing with the document type fixed to EnviarLoteRpsEnvioDocument binds the
                // root element to that schema type.
                enviarLoteRpsEnvio = EnviarLoteRpsEnvioDocument.Factory.parse(xml, new XmlOptions().setDocumentType(EnviarLoteRpsEnvioDocument.type)).getEnviarLoteRpsEnvio();
                loteRps = enviarLoteRpsEnvio.getLoteRps();
                signatureType = enviarLoteRpsEnvio.getSignature();

                // List, first RPS, infRps, RPS identification and prestador are mandatory and go
                // through IXmlNFSe.requireNonNull. Only index 0 is read, so any further RPS in the
                // batch is ignored.
                listaRps = IXmlNFSe.requireNonNull(loteRps.getListaRps());
                rps = IXmlNFSe.requireNonNull(listaRps.getRpsArray(0));
                infRps = IXmlNFSe.requireNonNull(rps.getInfRps());
                identificacaoRps = IXmlNFSe.requireNonNull(infRps.getIdentificacaoRps());
                identificacaoPrestador = IXmlNFSe.requireNonNull(infRps.getPrestador());
                // Service, values and tomador are optional here; each dependent field is left null
                // instead of failing.
                servico = infRps.getServico();
                valores = servico != null ? servico.getValores() : null;
                tomador = infRps.getTomador();
                identificacaoTomador = tomador != null ? tomador.getIdentificacaoTomador() : null;
                enderecoTomador = tomador != null ? tomador.getEndereco() : null;
            } else {
                // This is not an XmlException, so it passes through the catch below unchanged.
                throw new XmlWrapperException("Tag raíz não reconhecida: " + tagRaiz);
            }

        } catch (XmlException e) {
            throw new XmlWrapperException("Falha ao realizar parse de XML NFSe Ginfes v3.00. ", e);
        }
    }

    public XmlNfseGinfesV300(String xml) {
        // Blank input is rejected before sanitizing, because sanitizarXml calls methods on the
        // string.
        if (StringUtils.isBlank(xml)) throw new XmlWrapperException("Conteúdo XML é obrigatório");

        // The parameter is replaced by its sanitized form, and that form is what ends up stored in
        // the xml field.
        xml = sanitizarXml(xml);
        // Namespace prefixes are stripped first, so "ns2:ConsultarNfseResposta" matches the case
        // "ConsultarNfseResposta".
        String tagRaiz = sanitizarTagRaiz(XMLParseUtil.getNomeTagRaiz(xml));

        if (StringUtils.isBlank(tagRaiz)) throw new XmlWrapperException("Tag raiz do XML NFSe Ginfes v3.00 não identificado");
        try {
            switch (tagRaiz) {
                case "ConsultarNfseRpsResposta":
                    // Each response type is parsed against its own document type and narrowed to a
                    // single TcNfse. The list-based responses take index 0, so only the first note
                    // is kept.
                    nfse = ConsultarNfseRpsRespostaDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsultarNfseRpsRespostaDocument.type)).getConsultarNfseRpsResposta().getCompNfse().getNfse();
                    break;
                case "ConsultarNfseResposta":
                    nfse = ConsultarNfseRespostaDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsultarNfseRespostaDocument.type)).getConsultarNfseResposta().getListaNfse().getCompNfseArray(0).getNfse();
                    break;
                case "ConsultarLoteRpsResposta":
                    nfse = ConsultarLoteRpsRespostaDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsultarLoteRpsRespostaDocument.type)).getConsultarLoteRpsResposta().getListaNfse().getCompNfseArray(0).getNfse();
                    break;
                case "Nfse":
                    // A bare Nfse gives infNfse directly and leaves nfse null, which is why the
                    // null check below decides where infNfse comes from.
                    infNfse = NfseDocument.Factory.parse(xml, new XmlOptions().setDocumentType(NfseDocument.type)).getNfse().getInfNfse();
                    break;
                default:
                    throw new XmlWrapperException("Tag raíz não reconhecida: " + tagRaiz);
            }

            if (infNfse == null) {
                infNfse = IXmlNFSe.requireNonNull(nfse.getInfNfse());
            }

            // Service, values, prestador, its address and its identification are mandatory on this
            // path, unlike on the batch path.
            servico = IXmlNFSe.requireNonNull(infNfse.getServico());
            valores = IXmlNFSe.requireNonNull(servico.getValores());
            prestadorServico = IXmlNFSe.requireNonNull(infNfse.getPrestadorServico());
            enderecoPrestador = IXmlNFSe.requireNonNull(prestadorServico.getEndereco());
            identificacaoPrestador = IXmlNFSe.requireNonNull(prestadorServico.getIdentificacaoPrestador());

        } catch (XmlException e) {
            throw new XmlWrapperException("Falha ao realizar parse de XML NFSe Ginfes v3.00. ", e);
        }

        // These are read without requireNonNull, so the getters that use them must handle null.
        identificacaoRps = infNfse.getIdentificacaoRps();
        intermediarioServico = infNfse.getIntermediarioServico();
        tomador = infNfse.getTomadorServico();
        enderecoTomador = tomador != null ? tomador.getEndereco() : null;
        identificacaoTomador = tomador != null ? tomador.getIdentificacaoTomador() : null;

        this.xml = xml;
    }

    /**
     * The source text must have an EnviarLoteRpsEnvio root, otherwise the delegated constructor
     * throws. The new batch id is set on the parsed object returned by getXmlObject, not on the
     * xml text.
     */
    public XmlNfseGinfesV300(String idLote, IXmlNfseGinfes xmlNfseGinfes) {
        this(xmlNfseGinfes.getXmlText(), xmlNfseGinfes.getMunicipio());
        this.loteRps.setId(idLote);
    }

    /**
     * Copies by re-parsing the source's getXmlText with its Municipio, so the copy shares no
     * parsed objects with the source.
     */
    public XmlNfseGinfesV300(IXmlNfseGinfes xmlNfseGinfes) {
        this(xmlNfseGinfes.getXmlText(), xmlNfseGinfes.getMunicipio());
    }

    @Override
    public Municipio getMunicipio() {
        return this.municipio;
    }

    /**
     * The lote getters below read loteRps and need an instance built from an EnviarLoteRpsEnvio
     * document.
     */
    public String getNumeroLote() {
        return String.valueOf(loteRps.getNumeroLote());
    }

    public Double getValorCredito() {
        return 0D;
    }

    public Double getAliquotaIssRetido() {
        return 0D;
    }

    public Boolean isAssinavel() {
        return true;
    }

    public String getCpfCnpjRemetenteLote() {
        return loteRps.getCnpj();
    }

    public String getQuantidadeRps() {
        return String.valueOf(loteRps.getQuantidadeRps());
    }

    public String getInscricaoMunicipalRemetenteLote() {
        return loteRps.getInscricaoMunicipal();
    }

    @Override
    public String getInscricaoMunicipalPrestador() {
        // identificacaoPrestador is final and set on both paths, so this needs no guard.
        return identificacaoPrestador.getInscricaoMunicipal();
    }

    // Normaliza nomes de tags alternativos e a declaracao XML para o formato esperado pelo parser
    private String sanitizarXml(String xml) {
        // These are plain text replacements that apply anywhere in the document, content included.
        // "GerarNfseResposta" becomes "ConsultarNfseResposta" so it goes through that case. Only
        // the first UTF-8 1.0 declaration, with or without its question marks, is rewritten to the
        // standard form.
        return xml.replace("tcCompNfse", "CompNfse")
                .replace("GerarNfseResposta", "ConsultarNfseResposta")
                .replaceFirst("<\\??xml version=\"1.0\" encoding=\"UTF-8\"\\??>", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }

    // Remove o prefixo de namespace da tag raiz
    private String sanitizarTagRaiz(String tagRaiz) {
        // A blank name is returned unchanged so the caller's blank check still rejects it.
        if (StringUtils.isBlank(tagRaiz)) return tagRaiz;
        // Removes every run of word characters followed by a colon, so "ns2:Nfse" becomes "Nfse".
        return tagRaiz.replaceAll("\\w+:", "");
    }
}
