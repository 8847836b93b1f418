/*
 * Wraps the text of an ABRASF v2.04 NFS-e response or note in a read-only view over its XMLBeans
 * objects. The constructor sanitizes the text and reads the root tag name. It parses the text with
 * the matching generated document type and descends to one CompNfse, caching the nested nodes the
 * getters read. Missing required nodes make the constructor fail; the optional intermediary,
 * service taker and RPS nodes stay null. The getters map those nodes onto the interface's fields,
 * turning absent amounts into 0.0 and returning fixed values for fields the format lacks.
 * Municipality names are not read from the XML and are only filled in through their setters.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v204;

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
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.IXmlNfseXmlAbrasf;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Numero;
import br.com.zenmeren.util.Texto;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xmltransform.XMLParseUtil;
import br.org.abrasf.nfse2_04.CompNfseDocument;
import br.org.abrasf.nfse2_04.ConsultarNfseRpsRespostaDocument;
import br.org.abrasf.nfse2_04.EnviarLoteRpsSincronoRespostaDocument;
import br.org.abrasf.nfse2_04.GerarNfseRespostaDocument;
import br.org.abrasf.nfse2_04.SubstituirNfseRespostaDocument;
import br.org.abrasf.nfse2_04.TcCompNfse;
import br.org.abrasf.nfse2_04.TcCpfCnpj;
import br.org.abrasf.nfse2_04.TcDadosIntermediario;
import br.org.abrasf.nfse2_04.TcDadosPrestador;
import br.org.abrasf.nfse2_04.TcDadosServico;
import br.org.abrasf.nfse2_04.TcDadosTomador;
import br.org.abrasf.nfse2_04.TcEndereco;
import br.org.abrasf.nfse2_04.TcEnderecoExterior;
import br.org.abrasf.nfse2_04.TcIdentificacaoPessoaEmpresa;
import br.org.abrasf.nfse2_04.TcIdentificacaoRps;
import br.org.abrasf.nfse2_04.TcInfDeclaracaoPrestacaoServico;
import br.org.abrasf.nfse2_04.TcInfNfse;
import br.org.abrasf.nfse2_04.TcInfRps;
import br.org.abrasf.nfse2_04.TcNfse;
import br.org.abrasf.nfse2_04.TcValoresDeclaracaoServico;
import br.org.abrasf.nfse2_04.TsUf;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

/**
 * The final node references are fixed by the constructor and never reassigned. The optional ones
 * are written only there as well, so every getter sees the same parsed tree. The only mutable
 * state is the three municipality names.
 */
public class XmlNfseAbrasfV204 implements IXmlNfseXmlAbrasf {
    // <editor-fold defaultstate="collapsed" desc="Atributos">
    private static final String NS_NFSE_ABRASF = "http://www.abrasf.org.br/nfse.xsd";
    /**
     * Holds the sanitized text rather than the text passed in, so getXmlText returns the
     * namespace-normalized form.
     */
    private final String xml;
    /**
     * Required nodes: a null in the chain that leads to them makes the constructor throw instead
     * of leaving them unset.
     */
    private final TcNfse nfse;
    private final TcInfRps rps;
    private final TcInfNfse infNfse;
    private final TcCompNfse compNfse;
    private final TcDadosServico servico;
    // Endereço do prestador
    private final TcEndereco enderecoPrestador;
    // Dados do prestador
    private final TcDadosPrestador dadosPrestadorServico;
    // Identificação do prestador
    private final TcIdentificacaoPessoaEmpresa prestadorServico;
    private final TcValoresDeclaracaoServico valores;
    private final TcInfDeclaracaoPrestacaoServico declaracaoPrestacaoServico;
    /**
     * Optional nodes stay null when the declaration has no intermediary, service taker or RPS;
     * their getters check for null before use.
     */
    private TcIdentificacaoPessoaEmpresa identificacaoIntermediario;
    // Identificação do tomador
    private TcIdentificacaoPessoaEmpresa identificacaoTomador;
    private TcDadosIntermediario intermediarioServico;
    private TcIdentificacaoRps identificacaoRps;
    private TcDadosTomador tomadorServico;
    // Endereço do tomador
    private TcEndereco enderecoTomador;
    /**
     * Set only for a service taker abroad; getEnderecoCompletoTomador and
     * getCodigoPaisDestinatario read it when the domestic address is absent.
     */
    private TcEnderecoExterior enderecoTomadorExterior;
    // Nome do município do serviço prestado
    private String nomeMunicipioPrestacao;
    // Nome do município do prestador
    private String nomeMunicipioPrestador;
    // Nome do município do tomador
    private String nomeMunicipioTomador;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Construtores">
    public XmlNfseAbrasfV204(String xml) {
        // Rejects null, empty and whitespace-only input before any parsing.
        if (StringUtils.isBlank(xml)) {
            throw new XmlWrapperException("Conteúdo XML é obrigatório");
        }

        // effectively final
        String tagRaiz;

        // Efetua o sanitize do XML
        xml = sanitizarXml(xml);

        // Read after sanitizing, so a bare Nfse root has already been wrapped and arrives here as
        // "CompNfse".
        String tagNome = XMLParseUtil.getNomeTagRaiz(xml);

        // The root tag name must be present to pick the parser below.
        if (StringUtils.isBlank(tagNome)) {
            throw new XmlWrapperException("Tag rais do XML NFSe Abrasf v2.04 não identificado");
        }

        tagRaiz = tagNome;

        try {
            // Each supported root leads to a different path down to a single CompNfse. For
            // example, a GerarNfseResposta goes through ListaNfse, while a bare CompNfse is parsed
            // as is.
            switch (tagRaiz) {
            case "ConsultarNfseRpsResposta":
                // Setting the document type lets the parse validate the root against that response
                // type instead of guessing it from the content.
                compNfse = ConsultarNfseRpsRespostaDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(ConsultarNfseRpsRespostaDocument.type)).getConsultarNfseRpsResposta().getCompNfse();
                break;
            case "GerarNfseResposta":
                compNfse = GerarNfseRespostaDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(GerarNfseRespostaDocument.type)).getGerarNfseResposta().getListaNfse().getCompNfse();
                break;
            case "CompNfse":
                compNfse = CompNfseDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(CompNfseDocument.type)).getCompNfse();
                break;
            case "EnviarLoteRpsSincronoResposta":
                // Only the first CompNfse of the response list is wrapped; any further notes in
                // the same response are ignored.
                compNfse = EnviarLoteRpsSincronoRespostaDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(EnviarLoteRpsSincronoRespostaDocument.type)).getEnviarLoteRpsSincronoResposta().getListaNfse().getCompNfseArray(
                        0);
                break;
            case "SubstituirNfseResposta":
                // For a substitution response, the wrapped note is the new substituting one, not
                // the note being replaced.
                compNfse = SubstituirNfseRespostaDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(SubstituirNfseRespostaDocument.type)).getSubstituirNfseResposta().getRetSubstituicao().getNfseSubstituidora().getCompNfse();
                break;
            default:
                // Thrown inside the try, so the catch below wraps it again in the generic
                // parse-failure exception, with this one as its cause.
                throw new XmlWrapperException("Tag raíz não reconhecida: " + tagRaiz);
            }

            // Each step checks the node it reads. The chain runs from Nfse through InfNfse and the
            // declaration down to service and values.
            nfse = IXmlNFSe.requireNonNull(compNfse.getNfse());
            infNfse = IXmlNFSe.requireNonNull(nfse.getInfNfse());
            // The intermediate DeclaracaoPrestacaoServico element is not checked itself. A missing
            // one fails with a NullPointerException, which the catch also reports as a parse
            // failure.
            declaracaoPrestacaoServico = IXmlNFSe.requireNonNull(infNfse.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico());
            servico = IXmlNFSe.requireNonNull(declaracaoPrestacaoServico.getServico());
            valores = IXmlNFSe.requireNonNull(servico.getValores());

            // The provider's identification comes from the declaration, while its name, address
            // and contact come from InfNfse. The getters read both.
            prestadorServico = IXmlNFSe.requireNonNull(declaracaoPrestacaoServico.getPrestador());
            dadosPrestadorServico = IXmlNFSe.requireNonNull(infNfse.getPrestadorServico());
            enderecoPrestador = IXmlNFSe.requireNonNull(dadosPrestadorServico.getEndereco());
        } catch (Exception e) {
            // Every failure in the block, whether parse error, missing node or unknown root, ends
            // up as an XmlWrapperException with the original cause kept.
            throw new XmlWrapperException("Falha ao realizar parse de XML NFSe Abrasf v2.04", e);
        }

        // <editor-fold defaultstate="collapsed" desc="Cálculos de campos auxiliares">
        if (declaracaoPrestacaoServico.isSetIntermediario()) {
            // The intermediary fields stay null when the element is not set, which is what the
            // intermediary getters test for.
            intermediarioServico = declaracaoPrestacaoServico.getIntermediario();
            identificacaoIntermediario = intermediarioServico.getIdentificacaoIntermediario();
        }
        // The domestic and the foreign address are both read; either may be null, and the address
        // getters prefer the domestic one.
        if (declaracaoPrestacaoServico.isSetTomadorServico()) {
            tomadorServico = declaracaoPrestacaoServico.getTomadorServico();
            enderecoTomador = tomadorServico.getEndereco();
            enderecoTomadorExterior = tomadorServico.getEnderecoExterior();
            identificacaoTomador = tomadorServico.getIdentificacaoTomador();
        }
        // The RPS may be missing from the declaration; identificacaoRps then stays null and the
        // RPS getters return null.
        rps = declaracaoPrestacaoServico.getRps();
        if (rps != null) {
            identificacaoRps = rps.getIdentificacaoRps();
        }
        // </editor-fold>

        this.xml = xml;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Cálculos de campos auxiliares">
    @Override
    public String getIdLote() {
        // Falls back to "Lote" followed by the padded note number when InfNfse has no non-blank Id
        // attribute.
        String id = infNfse.getId();
        return StringUtils.isNotBlank(id) ? id : "Lote" + getNumeroLote();
    }

    public String getNumeroLote() {
        return Numero.leftPadSeteZerosEsquerda(getNumero().toString());
    }

    public Double getValorCredito() {
        // Each amount getter uses valueOrDefault, so an absent value reads as 0.0 rather than
        // null.
        return valueOrDefault(infNfse.getValorCredito());
    }

    /**
     * Always 0.0.
     */
    public Double getAliquotaIssRetido() {
        // Não é encontrado no XML
        return valueOrDefault(new BigDecimal(0));
    }

    public String getCpfCnpjRemetenteLote() {
        // The batch sender is taken to be the service provider's document, without the mask.
        return getDocumentoEmitenteType().getNoMask();
    }

    public String getQuantidadeRps() {
        // A count of "1" when the declaration carries an RPS identification, otherwise "0".
        return identificacaoRps != null ? "1" : "0";
    }

    public String getInscricaoMunicipalRemetenteLote() {
        return prestadorServico.getInscricaoMunicipal();
    }

    public String getVersaoTxt() {
        return getVersao();
    }

    public Long getNumeroRps() {
        return identificacaoRps != null ? identificacaoRps.getNumero() : null;
    }

    public String getSerieRps() {
        return identificacaoRps != null ? identificacaoRps.getSerie() : null;
    }

    /**
     * The XML type code is narrowed to int; the result is null without an RPS identification.
     */
    public Integer getTipoRps() {
        return identificacaoRps == null ? null : (int) identificacaoRps.getTipo();
    }

    public Date getDataCompetencia() {
        // Null when the declaration has no competence date.
        Calendar competencia = declaracaoPrestacaoServico.getCompetencia();
        return competencia != null ? competencia.getTime() : null;
    }

    public Integer getCodigoMunicipioServico() {
        return servico.getCodigoMunicipio();
    }

    public UF getUFServicoType() {
        // Derives the state from the service municipality code; null when there is no code.
        return getCodigoMunicipioServico() != null ? UF.fromCodigoMunicipio(getCodigoMunicipioServico()
            .toString()) : null;
    }

    /**
     * Null until setNomeMunicipioPrestacao is called, because the name is not read from the XML.
     */
    public String getNomeMunicipioPrestacao() {
        return nomeMunicipioPrestacao;
    }

    public void setNomeMunicipioPrestacao(String nomeMunicipioPrestacao) {
        this.nomeMunicipioPrestacao = nomeMunicipioPrestacao;
    }

    public Long getNumeroRpsSubstituida() {
        // Returns the number of the RPS this one replaces, or null when none is declared.
        TcIdentificacaoRps rpsSubstituido = rps.getRpsSubstituido();
        return rpsSubstituido != null ? rpsSubstituido.getNumero() : null;
    }

    public String getNaturezaOperacao() {
        // Não encontrado
        return null;
    }

    public String getRazaoSocialIntermediario() {
        return intermediarioServico != null ? intermediarioServico.getRazaoSocial() : null;
    }

    /**
     * Prefers the CNPJ and falls back to the CPF only when the CNPJ is blank. The result is null
     * without an intermediary or when DocPessoa.parse gives null.
     */
    public UCpfCnpj getDocumentoIntermediarioType() {
        DocPessoa docPessoa = null;

        if (identificacaoIntermediario != null) {
            TcCpfCnpj cpfCnpj = intermediarioServico.getIdentificacaoIntermediario().getCpfCnpj();
            docPessoa = DocPessoa.parse(StringUtils.defaultIfBlank(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
        }

        return docPessoa != null ? docPessoa.getCpfCnpj() : null;
    }

    public String getInscricaoMunicipalIntermediario() {
        return identificacaoIntermediario != null ? identificacaoIntermediario.getInscricaoMunicipal()
            : null;
    }

    public String getEmailIntermediario() {
        // Não encontrado
        return null;
    }

    public String getCodigoVerificacao() {
        return infNfse.getCodigoVerificacao();
    }

    public String getEmailEmitente() {
        // The email is read only when the provider's contact block is set.
        return dadosPrestadorServico.isSetContato() ? dadosPrestadorServico.getContato().getEmail() : null;
    }

    /**
     * Joins street, number and complement, skipping blank parts. For example, "Rua A", "10" and
     * "Sala 2" give "Rua A, 10. Sala 2", and a null street with no number gives "".
     */
    public String getEnderecoCompletoPrestador() {
        String end = StringUtils.trimToEmpty(getLogradouroEmitente());
        if (StringUtils.isNotBlank(getNumeroEmitente())) {
            end += ", " + getNumeroEmitente();
        }
        if (StringUtils.isNotBlank(getComplementoEmitente())) {
            end += ". " + getComplementoEmitente();
        }
        return end;
    }

    /**
     * The domestic address is used first. Without it, the foreign full address is returned, and
     * without either the result is an empty string rather than null.
     */
    public String getEnderecoCompletoTomador() {
        if (enderecoTomador != null) {
            String end = StringUtils.trimToEmpty(getLogradouroDestinatario());
            if (StringUtils.isNotBlank(getNumeroDestinatario())) {
                end += ", " + getNumeroDestinatario();
            }
            if (StringUtils.isNotBlank(getComplementoDestinatario())) {
                end += ". " + getComplementoDestinatario();
            }
            return end;

        } else
            return enderecoTomadorExterior != null ? enderecoTomadorExterior.getEnderecoCompletoExterior()
                : "";
    }

    public String getDiscriminacaoServicos() {
        return servico.getDiscriminacao();
    }

    public String getCodigoTributacaoMunicipio() {
        return servico.getCodigoTributacaoMunicipio();
    }

    public String getIdRps() {
        return rps.getId();
    }

    public String getCodigoItemListaServico() {
        // Converts the service list item to its string form; the item must be present.
        return servico.getItemListaServico().toString();
    }

    public Double getValorPis() {
        return valueOrDefault(valores.getValorPis());
    }

    public Double getValorCofins() {
        return valueOrDefault(valores.getValorCofins());
    }

    public Double getValorInss() {
        return valueOrDefault(valores.getValorInss());
    }

    public Double getValorIr() {
        return valueOrDefault(valores.getValorIr());
    }

    public Double getValorCsll() {
        return valueOrDefault(valores.getValorCsll());
    }

    public Double getOutrasRetencoes() {
        return valueOrDefault(valores.getOutrasRetencoes());
    }

    public Double getDescontoCondicionado() {
        return valueOrDefault(valores.getDescontoCondicionado());
    }

    public Double getValorIssRetido() {
        // Only an ISS-retention code of 1 returns the ISS amount; any other code returns 0.0.
        if (servico.getIssRetido() == 1) {
            return valueOrDefault(valores.getValorIss());
        }

        return 0.0;
    }

    public Integer getIndIssRetido() {
        // A code of 0 reads as null; any other code is returned as is.
        if (servico.getIssRetido() == 0) {
            return null;
        }

        return (int) servico.getIssRetido();
    }

    public Double getValorLiquidoNfse() {
        // Reads the computed values of the issued note (InfNfse), not the declared service values.
        return valueOrDefault(infNfse.getValoresNfse().getValorLiquidoNfse());
    }

    public Double getValorServicos() {
        return valueOrDefault(valores.getValorServicos());
    }

    public Double getValorDeducoes() {
        return valueOrDefault(valores.getValorDeducoes());
    }

    public Double getDescontoIncondicionado() {
        return valueOrDefault(valores.getDescontoIncondicionado());
    }

    public Double getBaseCalculo() {
        return valueOrDefault(infNfse.getValoresNfse().getBaseCalculo());
    }

    public Double getAliquota() {
        // The declared rate is used first, then the note's computed rate, then 0.0 if both are
        // absent.
        return valueOrDefault(valores.getAliquota() != null ? valores.getAliquota() : infNfse.getValoresNfse()
            .getAliquota());
    }

    public Double getValorIss() {
        // Same fallback order as getAliquota: declared ISS, then the note's computed ISS, then
        // 0.0.
        return valueOrDefault(valores.getValorIss() != null ? valores.getValorIss() : infNfse.getValoresNfse()
            .getValorIss());
    }

    /**
     * These rate getters each read the declared value field of the same tax, with null giving 0.0.
     */
    public Double getAliquotaPis() {
        return valueOrDefault(valores.getValorPis());
    }

    public Double getAliquotaCofins() {
        return valueOrDefault(valores.getValorCofins());
    }

    public Double getAliquotaInss() {
        return valueOrDefault(valores.getValorInss());
    }

    public Double getAliquotaIr() {
        return valueOrDefault(valores.getValorIr());
    }

    public Double getAliquotaCsll() {
        return valueOrDefault(valores.getValorCsll());
    }

    /**
     * The per-item getters below reuse note-level totals, since the wrapper tracks no separate
     * items.
     */
    public Double getValorInssItem() {
        // TODO Corrigir
        return valueOrDefault(valores.getValorInss());
    }

    public Double getValorUtilizadoDeducaoItem() {
        // TODO Corrigir
        return valueOrDefault(valores.getValorDeducoes());
    }

    public Double getValorIssItem() {
        // TODO Corrigir
        return valueOrDefault(valores.getValorIss());
    }

    public Double getValorLiquidoItem() {
        // TODO Corrigir
        return valueOrDefault(valores.getValorServicos());
    }

    public String getInformacoesAdicionais() {
        return infNfse.getOutrasInformacoes();
    }

    /**
     * The service taker's address getters return null whenever there is no domestic address,
     * including when only a foreign one exists.
     */
    public String getLogradouroDestinatario() {
        return enderecoTomador != null ? enderecoTomador.getEndereco() : null;
    }

    public String getNumeroDestinatario() {
        return enderecoTomador != null ? enderecoTomador.getNumero() : null;
    }

    public String getComplementoDestinatario() {
        return enderecoTomador != null ? enderecoTomador.getComplemento() : null;
    }

    public String getBairroDestinatario() {
        return enderecoTomador != null ? enderecoTomador.getBairro() : null;
    }

    public Integer getCodigoMunicipioDestinatario() {
        return enderecoTomador != null ? enderecoTomador.getCodigoMunicipio() : null;
    }

    /**
     * Null until setNomeMunicipioTomador is called.
     */
    public String getNomeMunicipioDestinatario() {
        return nomeMunicipioTomador;
    }

    public void setNomeMunicipioTomador(String nomeMunicipioTomador) {
        this.nomeMunicipioTomador = nomeMunicipioTomador;
    }

    public String getCepDestinatario() {
        // The postal code is turned into a string only when a domestic address exists.
        return enderecoTomador != null ? String.valueOf(enderecoTomador.getCep()) : null;
    }

    public String getCodigoPaisDestinatario() {
        // A foreign address supplies its own country code.
        if (enderecoTomadorExterior != null) {
            return enderecoTomadorExterior.getCodigoPais();
        }

        // Fixo em 1058 (Brasil)
        return "1058";
    }

    public String getNomePaisDestinatario() {
        // Only the code "1058" maps to a name; any foreign code gives null.
        return "1058".equals(getCodigoPaisDestinatario()) ? "Brasil" : null;
    }

    public String getTelefoneDestinatario() {
        // Formatting is stripped from the phone; null without a service taker or contact block.
        return tomadorServico != null && tomadorServico.isSetContato()
            ? Texto.removerFormatacao(tomadorServico.getContato().getTelefone()) : null;
    }

    public Integer getIndicadorInscricaoEstadualDestinatario() {
        // Não encontrado
        return null;
    }

    public String getInscricaoEstadualDestinatario() {
        // Não encontrado
        return null;
    }

    public String getInscricaoSuframaDestinatario() {
        // Não encontrado
        return null;
    }

    public String getInscricaoMunicipalDestinatario() {
        return identificacaoTomador != null ? identificacaoTomador.getInscricaoMunicipal() : null;
    }

    /**
     * Always an empty list.
     */
    public List<UCpfCnpj> getCnpjDestinatariosEmail() {
        // Não encontrado
        return Collections.emptyList();
    }

    public IDocPessoa getDocumentoDestinatarioType() {
        // Prefers the CNPJ and falls back to the CPF when the CNPJ is blank. Without an
        // identification or its CpfCnpj, the result is null.
        if (identificacaoTomador != null) {
            TcCpfCnpj cpfCnpj = identificacaoTomador.getCpfCnpj();
            if (cpfCnpj != null) {
                return DocPessoa.parse(StringUtils.defaultIfBlank(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
            }
        }

        return null;
    }

    public String getRazaoSocialDestinatario() {
        return tomadorServico != null ? tomadorServico.getRazaoSocial() : null;
    }

    public UF getUfDestinatarioType() {
        // Maps the XML state enum through its two-letter text, ignoring case; null without an
        // address or state.
        if (enderecoTomador != null) {
            TsUf.Enum uf = enderecoTomador.getUf();
            if (uf != null) {
                return UF.fromSiglaIgnoreCase(uf.toString());
            }
        }

        return null;
    }

    public String getEmailDestinatario() {
        return tomadorServico != null && tomadorServico.isSetContato()
            ? tomadorServico.getContato().getEmail() : null;
    }

    @Override
    public UF getUfRecepcaoType() {
        // The receiving state is the provider's state, which getUfEmitenteType resolves.
        return getUfEmitenteType();
    }

    @Override
    public String getAnoMes() {
        // Formats the competence date, as returned by getDataCompetencia, with the "YYMM" pattern.
        return Data.formatar(getDataCompetencia(), "YYMM");
    }

    /**
     * The no-op setters below leave the wrapper unchanged, since those values come from fixed
     * getters.
     */
    public void setVersaoType(VERSAO_ME versaoME) {
        // Não aplicável
    }

    public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
        // Não aplicável
    }

    @Override
    public String getCodigoNumerico() {
        // Não aplicável
        return null;
    }

    @Override
    public Integer getCodigoDigitoVerificador() {
        // Não aplicável
        return null;
    }

    public String getDataEmissaoString() {
        // Formats the issue date as local date-time without a zone offset.
        return Data.formatar(getDataEmissao(), "yyyy-MM-dd'T'HH:mm:ss");
    }

    public void setChaveAcessoType(IChaveAcesso chDFe) {
        // Não aplicável
    }

    public Date getDataEmissaoIgnorandoTimezone() {
        // Returns the same value as getDataEmissao.
        return getDataEmissao();
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Implementação de IXmlNFSe">
    @Override
    public Object getXmlObject() {
        // Exposes the CompNfse node, not the outer response document.
        return compNfse;
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        // Builds a new key on each call from the emitter municipality, the emitter document and
        // the note number.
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
        // The note number from InfNfse; getNumeroLote and the access key both depend on it.
        return infNfse.getNumero();
    }

    /**
     * Always 1.
     */
    @Override
    public Integer getSerie() {
        // Não aplicável
        return 1;
    }

    public Integer getTipoAmbiente() {
        return getTipoAmbienteType().getValue();
    }

    /**
     * Always production.
     */
    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        // Não aplicável
        return TIPO_AMBIENTE.PRODUCAO;
    }

    @Override
    public Date getDataEmissao() {
        // The issue date is converted from Calendar to Date and must be present.
        return infNfse.getDataEmissao().getTime();
    }

    /**
     * A fixed label, since the application version is not taken from the XML.
     */
    public String getVersaoAplicativoEmitente() {
        // Não há no XML
        return "abrasf-v2.04";
    }

    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
        // Não aplicável
        return TIPO_EMISSAO.SEFAZ_NORMAL;
    }

    public Double getValorTotal() {
        // The total is the gross service value, not the net value of the note.
        return valueOrDefault(valores.getValorServicos());
    }

    public String getLogradouroEmitente() {
        return enderecoPrestador.getEndereco();
    }

    public String getNumeroEmitente() {
        return enderecoPrestador.getNumero();
    }

    public String getComplementoEmitente() {
        return enderecoPrestador.getComplemento();
    }

    public String getBairroEmitente() {
        return enderecoPrestador.getBairro();
    }

    public Integer getCodigoMunicipioEmitente() {
        // A zero code, as when the value is unset, falls back to the municipality of the
        // generating body.
        int codigoMunicipio = enderecoPrestador.getCodigoMunicipio();
        if (codigoMunicipio == 0) {
            // Usa o município do órgão gerador
            return infNfse.getOrgaoGerador().getCodigoMunicipio();
        }

        return codigoMunicipio;
    }

    public String getNomeMunicipioEmitente() {
        return nomeMunicipioPrestador;
    }

    public void setNomeMunicipioPrestador(String nomeMunicipioPrestador) {
        this.nomeMunicipioPrestador = nomeMunicipioPrestador;
    }

    public String getCepEmitente() {
        // The provider's postal code is turned into a string with String.valueOf.
        return String.valueOf(enderecoPrestador.getCep());
    }

    public Integer getCodigoPaisEmitente() {
        // The country code comes from the service, not from the provider's address. A missing or
        // non-numeric code makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(servico.getCodigoPais());
    }

    public String getNomePaisEmitente() {
        // Uses the service country code, like getCodigoPaisEmitente.
        return "1058".equals(servico.getCodigoPais()) ? "Brasil" : null;
    }

    public String getTelefoneEmitente() {
        // Formatting is stripped from the phone; null when the provider has no contact block.
        return dadosPrestadorServico.isSetContato()
            ? Texto.removerFormatacao(dadosPrestadorServico.getContato().getTelefone()) : null;
    }

    public String getInscricaoMunicipalEmitente() {
        return prestadorServico.getInscricaoMunicipal();
    }

    public String getCnaeEmitente() {
        // The CNAE code is turned into a string with String.valueOf.
        return String.valueOf(servico.getCodigoCnae());
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        // Unlike the taker and intermediary getters, StringUtils.defaultString falls back to the
        // CPF only when the CNPJ is null, not when it is blank.
        TcCpfCnpj cpfCnpj = prestadorServico.getCpfCnpj();
        DocPessoa docPessoa = DocPessoa.parse(StringUtils.defaultString(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
        return docPessoa != null ? docPessoa.getCpfCnpj() : null;
    }

    public String getRazaoSocialEmitente() {
        return dadosPrestadorServico.getRazaoSocial();
    }

    public String getNomeFantasiaEmitente() {
        return dadosPrestadorServico.getNomeFantasia();
    }

    @Override
    public UF getUfEmitenteType() {
        // The provider's own address state is used first.
        TsUf.Enum uf = enderecoPrestador.getUf();
        if (uf != null) {
            return UF.fromSiglaIgnoreCase(uf.toString());
        }

        // Pega o orgão gerador
        return UF.fromSiglaIgnoreCase(infNfse.getOrgaoGerador().getUf().toString());
    }

    public String getInscricaoEstadualEmitente() {
        // Não há no XML
        return null;
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // The interested party is the provider, through the same document lookup.
        return getDocumentoEmitenteType();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.ABRASF_NFSE;
    }

    /**
     * Signature fields are not used: there is no signable tag and the document reports as
     * unsigned.
     */
    @Override
    public String getTagAssinavel() {
        // Não aplicável
        return null;
    }

    @Override
    public Boolean isDocumentoAssinado() {
        // Não aplicável
        return false;
    }

    @Override
    public String getDigestValueSignature() {
        // Não aplicável
        return null;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Implementação de IXmlAssinavel">
    @Override
    public IXmlAssinavel newInstance(String xml) {
        // Runs the full constructor again, so the new text is sanitized and parsed from scratch.
        return new XmlNfseAbrasfV204(xml);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // The xmlDecl flag has no effect; the stored sanitized text is returned.
        return xml;
    }

    @Override
    public String getVersao() {
        // When the input root was a bare Nfse, sanitizing has already forced this attribute to
        // "2.04".
        return nfse.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // A fixed version type, independent of the versao attribute.
        return VERSAO_ME.ABRASF_NFSE_2_04;
    }

    /**
     * The getters below return fixed empty values.
     */
    public List<String> getDocumentosAutorizados() {
        // Não aplicável
        return Collections.emptyList();
    }

    public String getNfseImagem() {
        // Não encontrado
        return "";
    }

    public String getDescricaoAtividade() {
        // Não encontrado
        return "";
    }

    public String getDataPrestServicoString() {
        // Não encontrado
        return "";
    }

    public String getNumeroPedidoCompra() {
        // Não encontrado
        return "";
    }

    @Override
    public String getInscricaoMunicipalPrestador() {
        // Same value as getInscricaoMunicipalRemetenteLote and getInscricaoMunicipalEmitente.
        return prestadorServico.getInscricaoMunicipal();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Métodos utilitários (privados)">
    private String sanitizarXml(String xml) {
        String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);
        // Verifica se é uma Nfse ao invés de uma CompNfse
        if ("Nfse".equals(tagRaiz)) {
            // Wrapping makes a bare Nfse parse through the CompNfse case of the constructor.
            xml = XMLParseUtil.encloseInTag(xml, "CompNfse");
        }

        // Remover os namespaces do XML
        return xml // Namespace em tags novas ("<tns:")
            .replaceAll("<\\w+:", "<") // Namespace em tags fechadas ("</tns:")
            .replaceAll("</\\w+:", "</")
            // Substitui o nome tcCompNfse por CompNfse
            .replace("tcCompNfse", "CompNfse")
            // Normaliza a declaração XML
            .replaceFirst("<\\??xml version=\"1.0\" encoding=\"UTF-8\"\\??>",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
            // Define o XMLNS da ABRASF v2.04
            .replaceFirst("<ConsultarNfseRpsResposta(\\s?|[^\\w][^>]*)*>",
                "<ConsultarNfseRpsResposta xmlns=\"" + NS_NFSE_ABRASF + "\">")
            .replaceFirst("<GerarNfseResposta(\\s?|[^\\w][^>]*)*>",
                "<GerarNfseResposta xmlns=\"" + NS_NFSE_ABRASF + "\">")
            .replaceFirst("<CompNfse(\\s?|[^\\w][^>]*)*>",
                "<CompNfse xmlns=\"" + NS_NFSE_ABRASF + "\">")
            .replaceFirst("<Nfse(\\s?|[^\\w][^>]*)*>",
                "<Nfse versao=\"2.04\">");
    }

    private Double valueOrDefault(BigDecimal value) {
        // Converts to double, so digits beyond double precision are rounded; null becomes 0.0.
        return value != null ? value.doubleValue() : 0.0;
    }
    // </editor-fold>
}
