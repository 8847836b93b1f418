/*
 * Wraps one ABRASF v1.00 NFS-e XML document and exposes its data through the getters of the NFS-e,
 * signable-document and access-key interfaces. The constructor first rewrites the raw text into a
 * form the XMLBeans ABRASF v1.00 types accept: it strips namespace prefixes, wraps a bare Nfse
 * root and forces the ABRASF namespace onto known roots. It then picks the document type from the
 * root tag, takes a single CompNfse and caches the nested nodes every getter reads. Monetary
 * getters turn missing values into zero. Municipality names are not read from the XML and must be
 * pushed in through setters before getNaturezaOperacao can apply its Fortaleza-specific
 * formatting.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v100;

import br.com.zenmeren.dfeholder.enums.ExigibilidadeIssAbrasfFortaleza;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.IXmlNfseXmlAbrasf;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Numero;
import br.com.zenmeren.util.Texto;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xmltransform.XMLParseUtil;
import br.com.zenmeren.util.xmltransform.XmlUtil;
import br.org.abrasf.nfse1_00.CompNfseDocument;
import br.org.abrasf.nfse1_00.ConsultarLoteRpsRespostaDocument;
import br.org.abrasf.nfse1_00.ConsultarNfseRespostaDocument;
import br.org.abrasf.nfse1_00.ConsultarNfseRpsRespostaDocument;
import br.org.abrasf.nfse1_00.TcCompNfse;
import br.org.abrasf.nfse1_00.TcCpfCnpj;
import br.org.abrasf.nfse1_00.TcDadosPrestador;
import br.org.abrasf.nfse1_00.TcDadosServico;
import br.org.abrasf.nfse1_00.TcDadosTomador;
import br.org.abrasf.nfse1_00.TcEndereco;
import br.org.abrasf.nfse1_00.TcIdentificacaoIntermediarioServico;
import br.org.abrasf.nfse1_00.TcIdentificacaoPrestador;
import br.org.abrasf.nfse1_00.TcIdentificacaoRps;
import br.org.abrasf.nfse1_00.TcIdentificacaoTomador;
import br.org.abrasf.nfse1_00.TcInfNfse;
import br.org.abrasf.nfse1_00.TcNfse;
import br.org.abrasf.nfse1_00.TcValores;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;

import static br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe.requireNonNull;
import static java.lang.Integer.parseInt;
import static java.util.Collections.emptyList;
import static org.apache.commons.lang3.StringUtils.contains;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;
import static org.apache.commons.lang3.StringUtils.isNumeric;
import static org.apache.commons.lang3.StringUtils.trimToEmpty;

/**
 * Immutable view over a parsed CompNfse, apart from the three municipality-name fields filled by
 * setters. Most getters read straight from the cached XMLBeans nodes, so each call reflects the
 * parsed tree rather than a copy.
 */
public class XmlNfseAbrasfV100 implements IXmlNfseXmlAbrasf {
    /**
     * Default namespace forced onto the ConsultarNfseRpsResposta, ConsultarNfseResposta and
     * CompNfse roots by sanitizarXml, so the generated ABRASF types recognise the elements.
     */
    private static final String NS_NFSE_ABRASF       = "http://www.abrasf.org.br/nfse.xsd";
    /**
     * Compared with nomeMunicipioPrestacao, a value set from outside, to decide whether
     * getNaturezaOperacao appends the Fortaleza ISS exigibility description.
     */
    private static final String MUNICIO_FORTALEZA = "Fortaleza";
    /**
     * Holds the sanitized text, not the caller's input; getXmlText and newInstance work on this
     * rewritten form.
     */
    private final        String xml;

    /**
     * These final nodes are all assigned inside the constructor's try block; any failure there
     * ends construction, so a built instance always has them set.
     */
    private final TcNfse                               nfse;
    private final TcInfNfse                            infNfse;
    private final TcValores                            valores;
    private final TcCompNfse                           compNfse;
    private final TcDadosServico                       servico;
    private final TcEndereco                           enderecoPrestador;
    private final TcDadosPrestador                     prestadorServico;
    private final TcIdentificacaoRps                   identificacaoRps;
    private final TcIdentificacaoPrestador             identificacaoPrestador;
    private final TcIdentificacaoIntermediarioServico  intermediarioServico;
    /**
     * Tomador nodes stay null when the NFS-e has no TomadorServico; every destinatário getter
     * checks for null before dereferencing.
     */
    private       TcIdentificacaoTomador               identificacaoTomador;
    private       TcDadosTomador                       tomadorServico;
    private       TcEndereco                           enderecoTomador;
    /**
     * Municipality names are absent from the parsed data and stay null until the matching setter
     * is called.
     */
    private       String                               nomeMunicipioPrestacao;
    private       String                               nomeMunicipioPrestador;
    private       String                               nomeMunicipioTomador;

    /**
     * Parses and validates the XML eagerly, so an invalid document is rejected here rather than on
     * a later getter call. Blank input fails before any parsing. Any failure during parsing or the
     * extraction of required nodes, including an unknown root tag, is rethrown as a single "Falha
     * ao realizar parse" XmlWrapperException with the cause attached.
     */
    public XmlNfseAbrasfV100(String xml) {
        if (isBlank(xml)) {
            throw new XmlWrapperException("Conteúdo XML é obrigatório");
        }

        // Sanitizing must come before the root tag is read, because it can change the root. A bare
        // Nfse becomes CompNfse, and a GerarNfseResposta becomes ConsultarNfseResposta.
        xml = sanitizarXml(xml);

        // The root tag read after sanitizing selects the switch branch below; a blank result means
        // no root could be found at all.
        final String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);

        if (isBlank(tagRaiz)) {
            throw new XmlWrapperException("Tag rais do XML NFSe Abrasf v1.00 não identificado");
        }

        try {
            // Each branch parses with the document type matching the root and walks down to one
            // TcCompNfse. Any other path a response might offer is ignored.
            switch (tagRaiz) {
                case "ConsultarNfseRpsResposta":
                    this.compNfse = ConsultarNfseRpsRespostaDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsultarNfseRpsRespostaDocument.type))
                                                                            .getConsultarNfseRpsResposta()
                                                                            .getCompNfse();
                    break;
                case "ConsultarNfseResposta":
                    this.compNfse = ConsultarNfseRespostaDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsultarNfseRespostaDocument.type))
                                                                         .getConsultarNfseResposta()
                                                                         .getListaNfse()
                                                                         .getCompNfse();
                    break;
                case "CompNfse":
                    this.compNfse = CompNfseDocument.Factory.parse(xml, new XmlOptions().setDocumentType(CompNfseDocument.type)).getCompNfse();
                    break;
                case "ConsultarLoteRpsResposta":
                    // A lot response can list several NFS-e; only the first CompNfse is wrapped.
                    // An empty list fails inside the try and surfaces as the generic parse
                    // failure.
                    this.compNfse = ConsultarLoteRpsRespostaDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsultarLoteRpsRespostaDocument.type))
                                                                            .getConsultarLoteRpsResposta()
                                                                            .getListaNfse()
                                                                            .getCompNfseArray(0);
                    break;
                default:
                    // Thrown inside the try, so the catch below rewraps it. Callers see the
                    // parse-failure message with this exception as its cause.
                    throw new XmlWrapperException("Tag raíz não reconhecida: " + tagRaiz);
            }

            // Each node is taken from the one before it, so this order must be kept. Anything
            // thrown by requireNonNull on a missing node is caught and reported as a parse
            // failure.
            this.nfse = requireNonNull(this.compNfse.getNfse());
            this.infNfse = requireNonNull(this.nfse.getInfNfse());
            this.servico = requireNonNull(this.infNfse.getServico());
            this.valores = requireNonNull(this.servico.getValores());
            this.prestadorServico = requireNonNull(this.infNfse.getPrestadorServico());
            this.enderecoPrestador = requireNonNull(this.prestadorServico.getEndereco());
            this.identificacaoPrestador = requireNonNull(this.prestadorServico.getIdentificacaoPrestador());

        } catch (Exception e) {
            throw new XmlWrapperException("Falha ao realizar parse de XML NFSe Abrasf v1.00. ", e);
        }

        // RPS identification and intermediary are optional. They are stored without a null check,
        // and their getters return null or "0" when these nodes are absent.
        this.identificacaoRps = this.infNfse.getIdentificacaoRps();
        this.intermediarioServico = this.infNfse.getIntermediarioServico();

        // The tomador endereço and identificação can still be null inside a present
        // TomadorServico; the getters below check each one separately.
        if (this.infNfse.isSetTomadorServico()) {
            this.tomadorServico = this.infNfse.getTomadorServico();
            this.enderecoTomador = this.tomadorServico.getEndereco();
            this.identificacaoTomador = this.tomadorServico.getIdentificacaoTomador();
        }

        this.xml = xml;
    }

    @Override
    public String getIdLote() {
        // Uses the infNfse Id attribute when present; otherwise it builds "Lote" followed by the
        // zero-padded NFS-e number from getNumeroLote.
        final String id = infNfse.getId();
        return isNotBlank(id) ? id
                              : "Lote" + getNumeroLote();
    }

    public String getNumeroLote() {
        // Pads the NFS-e number, not an RPS or lot number, since this wrapper has no lot of its
        // own. A null number would fail in toString.
        return Numero.leftPadSeteZerosEsquerda(getNumero().toString());
    }

    public Double getValorCredito() {
        return valueOrDefault(this.infNfse.getValorCredito());
    }

    public Double getAliquotaIssRetido() {
        // Always zero, because the v1.00 values block read here carries no separate retained-ISS
        // rate.
        return valueOrDefault(new BigDecimal(0));
    }

    public String getCpfCnpjRemetenteLote() {
        // The lot sender is taken to be the prestador, using the unmasked form of its CNPJ.
        return getDocumentoEmitenteType().getNoMask();
    }

    public String getQuantidadeRps() {
        // A wrapped NFS-e carries at most one IdentificacaoRps, so the count is "1" when it exists
        // and "0" otherwise.
        return this.identificacaoRps != null ? "1"
                                             : "0";
    }

    public String getInscricaoMunicipalRemetenteLote() {
        return identificacaoPrestador.getInscricaoMunicipal();
    }

    public String getVersaoTxt() {
        return getVersao();
    }

    public Long getNumeroRps() {
        return this.identificacaoRps != null ? Long.valueOf(this.identificacaoRps.getNumero())
                                             : null;
    }

    public String getSerieRps() {
        return this.identificacaoRps != null ? this.identificacaoRps.getSerie()
                                             : null;
    }

    public Integer getTipoRps() {
        return this.identificacaoRps == null ? null
                                             : Integer.valueOf(this.identificacaoRps.getTipo());
    }

    public Date getDataCompetencia() {
        // An invalid Competencia value makes the XMLBeans getter throw
        // XmlValueOutOfRangeException. It is mapped to null, as if the element were missing, so
        // getAnoMes and callers never see the exception.
        try {
            final Calendar competencia = this.infNfse.getCompetencia();

            return competencia != null ? competencia.getTime()
                                       : null;

        } catch (XmlValueOutOfRangeException e) {
            return null;
        }
    }

    public Integer getCodigoMunicipioServico() {
        return this.servico.getCodigoMunicipio();
    }

    public UF getUFServicoType() {
        // Derives the state from the service municipality code in string form; returns null when
        // the service block has no municipality code.
        return getCodigoMunicipioServico() != null ? UF.fromCodigoMunicipio(getCodigoMunicipioServico().toString())
                                                   : null;
    }

    public String getNomeMunicipioPrestacao() {
        return this.nomeMunicipioPrestacao;
    }

    /**
     * Must be called before getNaturezaOperacao if the Fortaleza-specific description is wanted;
     * the parsed XML never fills this field.
     */
    public void setNomeMunicipioPrestacao(String nomeMunicipioPrestacao) {
        this.nomeMunicipioPrestacao = nomeMunicipioPrestacao;
    }

    public Long getNumeroRpsSubstituida() {
        return this.infNfse.getNfseSubstituida();
    }

    public String getNaturezaOperacao() {
        // Built with String.valueOf, so the code is text such as "2". Example: when the prestação
        // municipality was set to "Fortaleza" and the enum knows code 2, the result is "2-"
        // followed by that enum's description. With any other municipality, or an unknown code, it
        // is just "2".
        final String naturezaOperacao = String.valueOf(this.infNfse.getNaturezaOperacao());

        if (MUNICIO_FORTALEZA.equals(getNomeMunicipioPrestacao()) && isNumeric(naturezaOperacao)) {
            final ExigibilidadeIssAbrasfFortaleza exigIssEnum = ExigibilidadeIssAbrasfFortaleza.fromCodigo(parseInt(naturezaOperacao));

            if (exigIssEnum != null) {
                return String.format("%s-%s", naturezaOperacao, exigIssEnum.getDescricao());
            }
        }

        return naturezaOperacao;
    }

    public String getRazaoSocialIntermediario() {
        return this.intermediarioServico != null ? this.intermediarioServico.getRazaoSocial()
                                                 : null;
    }

    public UCpfCnpj getDocumentoIntermediarioType() {
        DocPessoa docPessoa = null;

        if (this.intermediarioServico != null) {
            final TcCpfCnpj cpfCnpj = this.intermediarioServico.getCpfCnpj();

            // Prefers the intermediary CNPJ and falls back to the CPF when the CNPJ is blank.
            // DocPessoa.parse may yield null, which leads to a null result below.
            docPessoa = DocPessoa.parse(defaultIfBlank(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
        }
        return docPessoa != null ? docPessoa.getCpfCnpj()
                                 : null;
    }

    public String getInscricaoMunicipalIntermediario() {
        return this.intermediarioServico != null ? this.intermediarioServico.getInscricaoMunicipal()
                                                 : null;
    }

    public String getEmailIntermediario() {
        return null;
    }

    public String getCodigoVerificacao() {
        return this.infNfse.getCodigoVerificacao();
    }

    public String getEmailEmitente() {
        return this.prestadorServico.isSetContato() ? this.prestadorServico.getContato().getEmail()
                                                    : null;
    }

    public String getEnderecoCompletoPrestador() {
        // Joins street, number and complement. Example: "Rua A", "10" and "Sala 2" give "Rua A,
        // 10. Sala 2". A blank number gives "Rua A. Sala 2", and a null street starts the text as
        // "".
        String end = trimToEmpty(getLogradouroEmitente());

        if (isNotBlank(getNumeroEmitente())) {
            end += ", " + getNumeroEmitente();
        }

        if (isNotBlank(getComplementoEmitente())) {
            end += ". " + getComplementoEmitente();
        }
        return end;
    }

    public String getEnderecoCompletoTomador() {
        // Same joining rule as the prestador address. Without a tomador address every part is
        // null, so the result is the empty string, never null.
        String end = trimToEmpty(getLogradouroDestinatario());

        if (isNotBlank(getNumeroDestinatario())) {
            end += ", " + getNumeroDestinatario();
        }

        if (isNotBlank(getComplementoDestinatario())) {
            end += ". " + getComplementoDestinatario();
        }

        return end;
    }

    public String getDiscriminacaoServicos() {
        return this.servico.getDiscriminacao();
    }

    public String getCodigoTributacaoMunicipio() {
        return this.servico.getCodigoTributacaoMunicipio();
    }

    public String getIdRps() {
        return null;
    }

    public String getCodigoItemListaServico() {
        return this.servico.getItemListaServico();
    }

    public Double getValorPis() {
        // The retention and value getters below pass through valueOrDefault, so an absent element
        // reads as 0.0 rather than null.
        return valueOrDefault(this.valores.getValorPis());
    }

    public Double getValorCofins() {
        return valueOrDefault(this.valores.getValorCofins());
    }

    public Double getValorInss() {
        return valueOrDefault(this.valores.getValorInss());
    }

    public Double getValorIr() {
        return valueOrDefault(this.valores.getValorIr());
    }

    public Double getValorCsll() {
        return valueOrDefault(this.valores.getValorCsll());
    }

    public Double getOutrasRetencoes() {
        return valueOrDefault(this.valores.getOutrasRetencoes());
    }

    public Double getDescontoCondicionado() {
        return valueOrDefault(this.valores.getDescontoCondicionado());
    }

    public Double getValorIssRetido() {
        return valueOrDefault(this.valores.getValorIssRetido());
    }

    public Integer getIndIssRetido() {
        // An IssRetido read as 0 is treated as not informed and returned as null; any other code
        // is boxed unchanged.
        return this.valores.getIssRetido() == 0 ? null
                                                : Integer.valueOf(this.valores.getIssRetido());
    }

    public Double getValorLiquidoNfse() {
        return valueOrDefault(this.valores.getValorLiquidoNfse());
    }

    public Double getValorServicos() {
        return valueOrDefault(this.valores.getValorServicos());
    }

    public Double getValorDeducoes() {
        return valueOrDefault(this.valores.getValorDeducoes());
    }

    public Double getDescontoIncondicionado() {
        return valueOrDefault(this.valores.getDescontoIncondicionado());
    }

    public Double getBaseCalculo() {
        return valueOrDefault(this.valores.getBaseCalculo());
    }

    public Double getAliquota() {
        return valueOrDefault(this.valores.getAliquota());
    }

    public Double getValorIss() {
        return valueOrDefault(this.valores.getValorIss());
    }

    public Double getAliquotaPis() {
        return valueOrDefault(this.valores.getValorPis());
    }

    public Double getAliquotaCofins() {
        return valueOrDefault(this.valores.getValorCofins());
    }

    public Double getAliquotaInss() {
        return valueOrDefault(this.valores.getValorInss());
    }

    public Double getAliquotaIr() {
        return valueOrDefault(this.valores.getValorIr());
    }

    public Double getAliquotaCsll() {
        return valueOrDefault(this.valores.getValorCsll());
    }

    public Double getValorInssItem() {
        return valueOrDefault(this.valores.getValorInss());
    }

    public Double getValorUtilizadoDeducaoItem() {
        return valueOrDefault(this.valores.getValorDeducoes());
    }

    public Double getValorIssItem() {
        return valueOrDefault(this.valores.getValorIss());
    }

    public Double getValorLiquidoItem() {
        return valueOrDefault(this.valores.getValorServicos());
    }

    public String getInformacoesAdicionais() {
        return this.infNfse.getOutrasInformacoes();
    }

    public String getLogradouroDestinatario() {
        return this.enderecoTomador != null ? this.enderecoTomador.getEndereco()
                                            : null;
    }

    public String getNumeroDestinatario() {
        return this.enderecoTomador != null ? this.enderecoTomador.getNumero()
                                            : null;
    }

    public String getComplementoDestinatario() {
        return this.enderecoTomador != null ? this.enderecoTomador.getComplemento()
                                            : null;
    }

    public String getBairroDestinatario() {
        return this.enderecoTomador != null ? this.enderecoTomador.getBairro()
                                            : null;
    }

    public Integer getCodigoMunicipioDestinatario() {
        // Boxes the tomador municipality code only when a tomador address exists; otherwise null.
        return this.enderecoTomador != null ? Integer.valueOf(this.enderecoTomador.getCodigoMunicipio())
                                            : null;
    }

    public String getNomeMunicipioDestinatario() {
        return this.nomeMunicipioTomador;
    }

    public void setNomeMunicipioTomador(String nomeMunicipioTomador) {
        this.nomeMunicipioTomador = nomeMunicipioTomador;
    }

    public String getCepDestinatario() {
        return this.enderecoTomador != null ? String.valueOf(this.enderecoTomador.getCep())
                                            : null;
    }

    public String getCodigoPaisDestinatario() {
        return null;
    }

    public String getNomePaisDestinatario() {
        return null;
    }

    public String getTelefoneDestinatario() {
        // Needs both a tomador and its contact block. The phone text is passed through
        // Texto.removerFormatacao before it is returned.
        return this.tomadorServico != null && this.tomadorServico.isSetContato() ? Texto.removerFormatacao(this.tomadorServico.getContato().getTelefone())
                                                                                 : null;
    }

    public Integer getIndicadorInscricaoEstadualDestinatario() {
        return null;
    }

    public String getInscricaoEstadualDestinatario() {
        return null;
    }

    public String getInscricaoSuframaDestinatario() {
        return null;
    }

    public String getInscricaoMunicipalDestinatario() {
        return this.identificacaoTomador != null ? this.identificacaoTomador.getInscricaoMunicipal()
                                                 : null;
    }

    public List<UCpfCnpj> getCnpjDestinatariosEmail() {
        return emptyList();
    }

    public IDocPessoa getDocumentoDestinatarioType() {
        // Same CNPJ-then-CPF preference as the intermediary; returns null when there is no
        // identificação or no CpfCnpj node.
        if (this.identificacaoTomador != null) {
            final TcCpfCnpj cpfCnpj = this.identificacaoTomador.getCpfCnpj();

            if (cpfCnpj != null) {
                return DocPessoa.parse(defaultIfBlank(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
            }
        }

        return null;
    }

    public String getRazaoSocialDestinatario() {
        return this.tomadorServico != null ? this.tomadorServico.getRazaoSocial()
                                           : null;
    }

    public UF getUfDestinatarioType() {
        if (this.enderecoTomador != null) {
            // A blank UF gives null instead of being passed to UF.fromSiglaIgnoreCase.
            final String uf = this.enderecoTomador.getUf();

            if (isNotBlank(uf)) {
                return UF.fromSiglaIgnoreCase(uf);
            }
        }
        return null;
    }

    public String getEmailDestinatario() {
        return (this.tomadorServico != null && this.tomadorServico.isSetContato()) ? this.tomadorServico.getContato().getEmail()
                                                                                   : null;
    }

    @Override
    public UF getUfRecepcaoType() {
        // The receiving state is the emitter's state, including the órgão gerador fallback in
        // getUfEmitenteType.
        return getUfEmitenteType();
    }

    @Override
    public String getAnoMes() {
        // Formats the competência as two-digit year followed by two-digit month; it relies on
        // Data.formatar for a null date when competência is absent or invalid.
        return Data.formatar(getDataCompetencia(), "yyMM");
    }

    /**
     * Version, emission type and access key are derived from fixed values or from the parsed XML,
     * so these setters ignore their argument.
     */
    public void setVersaoType(VERSAO_ME versaoME) {
    }

    public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
    }

    @Override
    public String getCodigoNumerico() {
        return null;
    }

    @Override
    public Integer getCodigoDigitoVerificador() {
        return null;
    }

    public String getDataEmissaoString() {
        return Data.formatar(getDataEmissao(), "yyyy-MM-dd'T'HH:mm:ss");
    }

    public void setChaveAcessoType(IChaveAcesso chDFe) {
    }

    public Date getDataEmissaoIgnorandoTimezone() {
        return getDataEmissao();
    }

    @Override
    public Object getXmlObject() {
        return this.compNfse;
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        // Builds a new key on each call from the emitter municipality code (with its órgão gerador
        // fallback), the prestador CNPJ and the NFS-e number.
        return new ChaveAcessoNFSe(getCodigoMunicipioEmitente(), getDocumentoEmitenteType(), getNumero());
    }

    @Override
    public Integer getModelo() {
        return getModeloType().getCodigoModeloAsInteger();
    }

    @Override
    public MODELO_ME getModeloType() {
        return MODELO_ME.NFSE;
    }

    @Override
    public Long getNumero() {
        return this.infNfse.getNumero();
    }

    @Override
    public Integer getSerie() {
        // The NFS-e carries no series of its own here, so every document reports series 1.
        return Integer.valueOf(1);
    }

    public Integer getTipoAmbiente() {
        return getTipoAmbienteType().getValue();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        // The ambiente is not read from the XML; every document reports production.
        return TIPO_AMBIENTE.PRODUCAO;
    }

    @Override
    public Date getDataEmissao() {
        // Dereferences DataEmissao directly, so an NFS-e without an emission date fails here
        // rather than returning null.
        return this.infNfse.getDataEmissao().getTime();
    }

    public String getVersaoAplicativoEmitente() {
        return "abrasf-v1.00";
    }

    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
        return TIPO_EMISSAO.SEFAZ_NORMAL;
    }

    public Double getValorTotal() {
        return valueOrDefault(this.valores.getValorServicos());
    }

    public String getLogradouroEmitente() {
        return this.enderecoPrestador.getEndereco();
    }

    public String getNumeroEmitente() {
        return this.enderecoPrestador.getNumero();
    }

    public String getComplementoEmitente() {
        return this.enderecoPrestador.getComplemento();
    }

    public String getBairroEmitente() {
        return this.enderecoPrestador.getBairro();
    }

    public Integer getCodigoMunicipioEmitente() {
        // A prestador address without a municipality code reads as 0. In that case the code comes
        // from OrgaoGerador. Example: prestador code 0 with an órgão gerador code of 1234567
        // returns 1234567.
        final int codigoMunicipio = this.enderecoPrestador.getCodigoMunicipio();
        if (codigoMunicipio == 0) {
            return this.infNfse.getOrgaoGerador().getCodigoMunicipio();
        }
        return codigoMunicipio;
    }

    public String getNomeMunicipioEmitente() {
        return this.nomeMunicipioPrestador;
    }

    public void setNomeMunicipioPrestador(String nomeMunicipioPrestador) {
        this.nomeMunicipioPrestador = nomeMunicipioPrestador;
    }

    public String getCepEmitente() {
        return String.valueOf(this.enderecoPrestador.getCep());
    }

    public Integer getCodigoPaisEmitente() {
        return null;
    }

    public String getNomePaisEmitente() {
        return null;
    }

    public String getTelefoneEmitente() {
        return this.prestadorServico.isSetContato() ? Texto.removerFormatacao(this.prestadorServico.getContato().getTelefone()) : null;
    }

    public String getInscricaoMunicipalEmitente() {
        return this.identificacaoPrestador.getInscricaoMunicipal();
    }

    public String getCnaeEmitente() {
        return String.valueOf(this.servico.getCodigoCnae());
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        // Only the prestador CNPJ is read; a prestador identified otherwise yields whatever
        // DocPessoa.parse returns for that value, and null maps to null.
        final DocPessoa docPessoa = DocPessoa.parse(this.identificacaoPrestador.getCnpj());

        return docPessoa != null ? docPessoa.getCpfCnpj()
                                 : null;
    }

    public String getRazaoSocialEmitente() {
        return this.prestadorServico.getRazaoSocial();
    }

    public String getNomeFantasiaEmitente() {
        return this.prestadorServico.getNomeFantasia();
    }

    @Override
    public UF getUfEmitenteType() {
        // Falls back to the órgão gerador UF when the prestador address has no UF, matching the
        // fallback in getCodigoMunicipioEmitente.
        final String uf = this.enderecoPrestador.getUf();

        return isNotBlank(uf) ? UF.fromSiglaIgnoreCase(uf)
                              : UF.fromSiglaIgnoreCase(this.infNfse.getOrgaoGerador().getUf());
    }

    public String getInscricaoEstadualEmitente() {
        return null;
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // The prestador is the party of interest for this document, so its CNPJ is reused.
        return getDocumentoEmitenteType();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.ABRASF_NFSE;
    }

    @Override
    public String getTagAssinavel() {
        return null;
    }

    @Override
    public Boolean isDocumentoAssinado() {
        // The ABRASF wrapper never reports a signature, which agrees with the null signable tag
        // and digest value.
        return false;
    }

    @Override
    public String getDigestValueSignature() {
        return null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        // Runs the full sanitize-and-parse path again on the given text, with the same exceptions
        // as the constructor.
        return new XmlNfseAbrasfV100(xml);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Returns the sanitized text stored by the constructor whatever xmlDecl is; the
        // declaration, if present, was already normalized there.
        return this.xml;
    }

    @Override
    public String getVersao() {
        return this.nfse.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.ABRASF_NFSE_1_00;
    }

    public List<String> getDocumentosAutorizados() {
        return emptyList();
    }

    public String getNfseImagem() {
        return "";
    }

    public String getDescricaoAtividade() {
        return "";
    }

    public String getDataPrestServicoString() {
        return "";
    }

    public String getNumeroPedidoCompra() {
        return "";
    }

    @Override
    public String getInscricaoMunicipalPrestador() {
        return this.identificacaoPrestador.getInscricaoMunicipal();
    }

    // Normaliza o XML para o esquema Abrasf v1.00: remove prefixos de namespace e padroniza as tags raiz
    private String sanitizarXml(String xml) {
        // The root is read before any rewriting so that a bare Nfse can be wrapped first. Only
        // then can the CompNfse namespace rule below apply to it.
        final String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);

        if ("Nfse".equals(tagRaiz)) {
            xml = XMLParseUtil.encloseInTag(xml, "CompNfse");
        }

        // A GerarNfseResposta whose default namespace begins with the Recife NFS-e URI is reduced
        // to the content of its first such tag. This check matches the unprefixed opening tag
        // exactly.
        if (contains(xml, "<GerarNfseResposta xmlns=\"http://nfse.recife.pe.gov.br")) {
            xml = XmlUtil.getConteudoPrimeiraTag(xml, "GerarNfseResposta");
        }

        // Prefixes are stripped before the root rules because those patterns expect unprefixed
        // names. The plain GerarNfseResposta replace renames opening and closing tags alike, so
        // the constructor parses it as ConsultarNfseResposta. The XML declaration is rewritten to
        // the UTF-8 form with both question marks.
        return xml.replaceAll("<\\w+:", "<")
                  .replaceAll("</\\w+:", "</")
                  .replace("tcCompNfse", "CompNfse")
                  .replace("GerarNfseResposta", "ConsultarNfseResposta")
                  .replaceFirst("<\\??xml version=\"1.0\" encoding=\"UTF-8\"\\??>", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                  .replaceFirst("<ConsultarNfseRpsResposta(\\s?|[^\\w][^>]*)*>", "<ConsultarNfseRpsResposta xmlns=\"" + NS_NFSE_ABRASF + "\">")
                  .replaceFirst("<ConsultarNfseResposta(\\s?|[^\\w][^>]*)*>", "<ConsultarNfseResposta xmlns=\"" + NS_NFSE_ABRASF + "\">")
                  .replaceFirst("<CompNfse(\\s?|[^\\w][^>]*)*>", "<CompNfse xmlns=\"" + NS_NFSE_ABRASF + "\">")
                  .replaceFirst("<Nfse(\\s?|[^\\w][^>]*)*>", "<Nfse versao=\"1.00\">");
    }

    private Double valueOrDefault(BigDecimal value) {
        // Converts through doubleValue, so values are returned as Double and may lose exact
        // decimal precision; null becomes 0.0.
        return value != null ? value.doubleValue()
                             : 0;
    }
}
