/*
 * Parses an ABRASF NFS-e version 2.00 XML text into XmlBeans objects and exposes its NFS-e data
 * through the getters of the document interface it implements. The constructor first normalizes
 * the text with sanitizarXml, picks a parse route from the root tag, extracts the single CompNfse
 * and caches the nested nodes in fields that every getter reads afterwards. Required nodes are
 * final and checked once. The Intermediario, Tomador and Rps nodes stay null when absent, so their
 * getters return null instead. Municipality names are never read from the XML and must be supplied
 * through the three setters before their getters return anything.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v200;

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
import br.org.abrasf.nfse2_00.CompNfseDocument;
import br.org.abrasf.nfse2_00.ConsultarNfseRpsRespostaDocument;
import br.org.abrasf.nfse2_00.GerarNfseRespostaDocument;
import br.org.abrasf.nfse2_00.SubstituirNfseRespostaDocument;
import br.org.abrasf.nfse2_00.TcCompNfse;
import br.org.abrasf.nfse2_00.TcCpfCnpj;
import br.org.abrasf.nfse2_00.TcDadosIntermediario;
import br.org.abrasf.nfse2_00.TcDadosServico;
import br.org.abrasf.nfse2_00.TcDadosTomador;
import br.org.abrasf.nfse2_00.TcEndereco;
import br.org.abrasf.nfse2_00.TcIdentificacaoIntermediario;
import br.org.abrasf.nfse2_00.TcIdentificacaoPrestador;
import br.org.abrasf.nfse2_00.TcIdentificacaoRps;
import br.org.abrasf.nfse2_00.TcIdentificacaoTomador;
import br.org.abrasf.nfse2_00.TcInfDeclaracaoPrestacaoServico;
import br.org.abrasf.nfse2_00.TcInfNfse;
import br.org.abrasf.nfse2_00.TcInfRps;
import br.org.abrasf.nfse2_00.TcNfse;
import br.org.abrasf.nfse2_00.TcValoresDeclaracaoServico;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

public class XmlNfseAbrasfV200 implements IXmlNfseXmlAbrasf {
  /**
   * Namespace that sanitizarXml writes into the ConsultarNfseRpsResposta and CompNfse opening
   * tags, replacing whatever attributes they had, so the parsed elements match the ABRASF 2.00
   * schema types.
   */
  private static final String NS_NFSE_ABRASF = "http://www.abrasf.org.br/nfse.xsd";

  /**
   * Holds the sanitized text built in the constructor, not the caller's input; getXmlText hands
   * back exactly this string.
   */
  private final String xml;

  /**
   * This and the other final nodes down to declaracaoPrestacaoServico are assigned only inside the
   * constructor's try block; if any is missing construction fails, so getters dereference them
   * without null checks.
   */
  private final TcNfse nfse;

  private final TcInfRps rps;

  private final TcInfNfse infNfse;

  private final TcCompNfse compNfse;

  private final TcDadosServico servico;

  private final TcEndereco enderecoPrestador;

  private final TcValoresDeclaracaoServico valores;

  private final TcIdentificacaoPrestador prestadorServico;

  private final TcInfDeclaracaoPrestacaoServico declaracaoPrestacaoServico;

  /**
   * This and the next optional nodes are filled only when the declaration has an Intermediario,
   * Tomador or Rps element and otherwise stay null, which the matching getters test before use.
   */
  private TcIdentificacaoIntermediario identificacaoIntermediario;

  private TcIdentificacaoTomador identificacaoTomador;

  private TcDadosIntermediario intermediarioServico;

  private TcIdentificacaoRps identificacaoRps;

  private TcDadosTomador tomadorServico;

  private TcEndereco enderecoTomador;

  /**
   * Not taken from the XML: these three names stay null until setNomeMunicipioPrestacao,
   * setNomeMunicipioPrestador or setNomeMunicipioTomador is called.
   */
  private String nomeMunicipioPrestacao;

  private String nomeMunicipioPrestador;

  private String nomeMunicipioTomador;

  /**
   * Rejects blank input, sanitizes it, then selects the parse route by root tag; each of the four
   * accepted roots leads to one CompNfse, from which Nfse, InfNfse, the declaration, Servico,
   * Valores, Prestador and the Prestador address are resolved in that order.
   */
  public XmlNfseAbrasfV200(String xml) {
    if (StringUtils.isBlank(xml)) throw new XmlWrapperException("Conteúdo XML é obrigatório");

    // Sanitizing comes before reading the root tag so that a prefixed root such as ns2:CompNfse, a
    // tcCompNfse root or a bare Nfse root (wrapped in CompNfse) all reach the CompNfse case.
    xml = sanitizarXml(xml);
    final String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);

    if (StringUtils.isBlank(tagRaiz))
      throw new XmlWrapperException("Tag rais do XML NFSe Abrasf v2.00 não identificado");

    // The switch sits inside the try, so the unknown-root exception from the default branch is
    // also caught below and rethrown as the generic parse failure, with it as the cause.
    try {
      switch (tagRaiz) {
        case "ConsultarNfseRpsResposta":
          this.compNfse =
              ConsultarNfseRpsRespostaDocument.Factory.parse(
                      xml,
                      new XmlOptions().setDocumentType(ConsultarNfseRpsRespostaDocument.type))
                  .getConsultarNfseRpsResposta()
                  .getCompNfse();
          break;
        case "GerarNfseResposta":
          // Only the CompNfse that getListaNfse().getCompNfse() returns is kept.
          this.compNfse =
              GerarNfseRespostaDocument.Factory.parse(
                      xml, new XmlOptions().setDocumentType(GerarNfseRespostaDocument.type))
                  .getGerarNfseResposta()
                  .getListaNfse()
                  .getCompNfse();
          break;
        case "CompNfse":
          this.compNfse =
              CompNfseDocument.Factory.parse(
                      xml, new XmlOptions().setDocumentType(CompNfseDocument.type))
                  .getCompNfse();
          break;
        case "SubstituirNfseResposta":
          // A substitution response yields the CompNfse under NfseSubstituidora.
          this.compNfse =
              SubstituirNfseRespostaDocument.Factory.parse(
                      xml,
                      new XmlOptions().setDocumentType(SubstituirNfseRespostaDocument.type))
                  .getSubstituirNfseResposta()
                  .getRetSubstituicao()
                  .getNfseSubstituidora()
                  .getCompNfse();
          break;
        default:
          throw new XmlWrapperException("Tag raíz não reconhecida: " + tagRaiz);
      }

      // Each required node passes through IXmlNFSe.requireNonNull; a null from an intermediate
      // getter that is dereferenced directly, such as getDeclaracaoPrestacaoServico, raises a
      // NullPointerException, which the catch also turns into the same XmlWrapperException.
      this.nfse = IXmlNFSe.requireNonNull(this.compNfse.getNfse());
      this.infNfse = IXmlNFSe.requireNonNull(this.nfse.getInfNfse());

      this.declaracaoPrestacaoServico =
          IXmlNFSe.requireNonNull(
              this.infNfse.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico());
      this.servico = IXmlNFSe.requireNonNull(this.declaracaoPrestacaoServico.getServico());
      this.valores = IXmlNFSe.requireNonNull(this.servico.getValores());
      this.prestadorServico =
          IXmlNFSe.requireNonNull(this.declaracaoPrestacaoServico.getPrestador());
      this.enderecoPrestador =
          IXmlNFSe.requireNonNull(this.infNfse.getEnderecoPrestadorServico());
    } catch (Exception e) {
      throw new XmlWrapperException("Falha ao realizar parse de XML NFSe Abrasf v2.00", e);
    }

    // These optional lookups run after the try, so any exception here propagates unwrapped.
    if (this.declaracaoPrestacaoServico.isSetIntermediario()) {
      this.intermediarioServico = this.declaracaoPrestacaoServico.getIntermediario();
      this.identificacaoIntermediario =
          this.intermediarioServico.getIdentificacaoIntermediario();
    }

    if (this.declaracaoPrestacaoServico.isSetTomador()) {
      this.tomadorServico = this.declaracaoPrestacaoServico.getTomador();

      this.enderecoTomador = this.tomadorServico.getEndereco();
      this.identificacaoTomador = this.tomadorServico.getIdentificacaoTomador();
    }

    this.rps = this.declaracaoPrestacaoServico.getRps();
    // identificacaoRps stays null when there is no Rps, which makes getQuantidadeRps report "0"
    // and the RPS number, series and type getters return null.
    if (rps != null) this.identificacaoRps = this.rps.getIdentificacaoRps();

    // Stores the sanitized text, so the XML later returned differs from the input wherever
    // sanitizarXml rewrote prefixes, tags or attributes.
    this.xml = xml;
  }

  @Override
  public String getIdLote() {
    final String id = this.infNfse.getId();

    // Uses the InfNfse Id attribute when present; a blank Id falls back to "Lote" followed by
    // getNumeroLote.
    return StringUtils.isNotBlank(id) ? id : "Lote" + this.getNumeroLote();
  }

  public String getNumeroLote() {
    // Converts the NFS-e number to decimal text and passes it through
    // Numero.leftPadSeteZerosEsquerda; getNumero must not be null here.
    return Numero.leftPadSeteZerosEsquerda(this.getNumero().toString());
  }

  public String getCpfCnpjRemetenteLote() {
    return this.getDocumentoEmitenteType().getNoMask();
  }

  public Double getValorCredito() {
    return this.valueOrDefault(this.infNfse.getValorCredito());
  }

  public Double getAliquotaIssRetido() {
    // Always 0.0: a fixed BigDecimal zero goes through valueOrDefault like the amounts read from
    // the XML.
    return this.valueOrDefault(new BigDecimal(0));
  }

  public String getQuantidadeRps() {
    // Text count of RPS identifications, which can only be one or none.
    return (identificacaoRps != null) ? "1" : "0";
  }

  public String getInscricaoMunicipalRemetenteLote() {
    return this.prestadorServico.getInscricaoMunicipal();
  }

  public String getVersaoTxt() {
    return this.getVersao();
  }

  public Long getNumeroRps() {
    // Returns null when there is no RPS identification; otherwise Long.valueOf converts its
    // number.
    return (identificacaoRps != null) ? Long.valueOf(identificacaoRps.getNumero()) : null;
  }

  public String getSerieRps() {
    return (identificacaoRps != null) ? identificacaoRps.getSerie() : null;
  }

  public Integer getTipoRps() {
    return identificacaoRps == null ? null : Integer.valueOf(identificacaoRps.getTipo());
  }

  public Date getDataCompetencia() {
    final Calendar competencia = this.declaracaoPrestacaoServico.getCompetencia();
    return competencia != null ? competencia.getTime() : null;
  }

  public Integer getCodigoMunicipioServico() {
    return this.servico.getCodigoMunicipio();
  }

  public UF getUFServicoType() {
    // Looks the UF up from the decimal text of the service municipality code; a null code gives
    // null.
    return this.getCodigoMunicipioServico() != null
        ? UF.fromCodigoMunicipio(this.getCodigoMunicipioServico().toString())
        : null;
  }

  public String getNomeMunicipioPrestacao() {
    return nomeMunicipioPrestacao;
  }

  public void setNomeMunicipioPrestacao(String nomeMunicipioPrestacao) {
    this.nomeMunicipioPrestacao = nomeMunicipioPrestacao;
  }

  public Long getNumeroRpsSubstituida() {
    return this.infNfse.getNfseSubstituida();
  }

  public String getNaturezaOperacao() {
    return null;
  }

  public String getRazaoSocialIntermediario() {
    return this.intermediarioServico != null ? this.intermediarioServico.getRazaoSocial() : null;
  }

  public UCpfCnpj getDocumentoIntermediarioType() {
    DocPessoa docPessoa = null;
    if (identificacaoIntermediario != null) {
      // The null test is on identificacaoIntermediario but the CpfCnpj is re-read through
      // intermediarioServico, which holds the same node; the CNPJ is parsed unless blank, in which
      // case the CPF is.
      final TcCpfCnpj cpfCnpj =
          this.intermediarioServico.getIdentificacaoIntermediario().getCpfCnpj();
      docPessoa = DocPessoa.parse(StringUtils.defaultIfBlank(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
    }

    return docPessoa != null ? docPessoa.getCpfCnpj() : null;
  }

  public String getInscricaoMunicipalIntermediario() {
    return this.identificacaoIntermediario != null
        ? this.identificacaoIntermediario.getInscricaoMunicipal()
        : null;
  }

  public String getEmailIntermediario() {
    return null;
  }

  public String getCodigoVerificacao() {
    return this.infNfse.getCodigoVerificacao();
  }

  public String getEmailEmitente() {
    return null;
  }

  public String getEnderecoCompletoPrestador() {
    // Only the street is trimmed (null becomes empty); number and complement are appended only
    // when not blank, e.g. street "Rua A", number "10", complement "Sala 2" give "Rua A, 10. Sala
    // 2", and with a blank number "Rua A. Sala 2".
    String end = StringUtils.trimToEmpty(this.getLogradouroEmitente());

    if (StringUtils.isNotBlank(this.getNumeroEmitente())) end += ", " + this.getNumeroEmitente();

    if (StringUtils.isNotBlank(this.getComplementoEmitente()))
      end += ". " + this.getComplementoEmitente();

    return end;
  }

  public String getEnderecoCompletoTomador() {
    // Same joining rule as the Prestador address, applied to the Tomador address; with no Tomador
    // all three parts are null and the result is an empty string.
    String end = StringUtils.trimToEmpty(this.getLogradouroDestinatario());

    if (StringUtils.isNotBlank(this.getNumeroDestinatario()))
      end += ", " + this.getNumeroDestinatario();

    if (StringUtils.isNotBlank(this.getComplementoDestinatario()))
      end += ". " + this.getComplementoDestinatario();

    return end;
  }

  public String getDiscriminacaoServicos() {
    return this.servico.getDiscriminacao();
  }

  public String getCodigoTributacaoMunicipio() {
    return this.servico.getCodigoTributacaoMunicipio();
  }

  public String getIdRps() {
    // Dereferences rps without a check, so it is only usable when the declaration contains an Rps
    // element.
    return this.rps.getId();
  }

  public String getCodigoItemListaServico() {
    return this.servico.getItemListaServico();
  }

  public Double getValorPis() {
    // Every amount getter goes through valueOrDefault, so an absent element reads as 0.0 rather
    // than null.
    return this.valueOrDefault(this.valores.getValorPis());
  }

  public Double getValorCofins() {
    return this.valueOrDefault(this.valores.getValorCofins());
  }

  public Double getValorInss() {
    return this.valueOrDefault(this.valores.getValorInss());
  }

  public Double getValorIr() {
    return this.valueOrDefault(this.valores.getValorIr());
  }

  public Double getValorCsll() {
    return this.valueOrDefault(this.valores.getValorCsll());
  }

  public Double getOutrasRetencoes() {
    return this.valueOrDefault(this.valores.getOutrasRetencoes());
  }

  public Double getDescontoCondicionado() {
    return this.valueOrDefault(this.valores.getDescontoCondicionado());
  }

  public Double getValorIssRetido() {
    // The ISS value counts as retained only when the IssRetido flag is exactly 1; any other flag,
    // e.g. 2, yields 0.0 even if ValorIss is set.
    if (this.servico.getIssRetido() == 1)
      return this.valueOrDefault(this.valores.getValorIss());

    return Double.valueOf(0);
  }

  public Integer getIndIssRetido() {
    // A flag of 0 is reported as null; any other value is returned as is, so 1 gives 1 and 2 gives
    // 2.
    return this.servico.getIssRetido() == 0
        ? null
        : Integer.valueOf(this.servico.getIssRetido());
  }

  public Double getValorLiquidoNfse() {
    // The net value and the calculation base come from ValoresNfse under InfNfse, not from the
    // declaration's Valores used by the neighbouring getters.
    return this.valueOrDefault(this.infNfse.getValoresNfse().getValorLiquidoNfse());
  }

  public Double getValorServicos() {
    return this.valueOrDefault(this.valores.getValorServicos());
  }

  public Double getValorDeducoes() {
    return this.valueOrDefault(this.valores.getValorDeducoes());
  }

  public Double getDescontoIncondicionado() {
    return this.valueOrDefault(this.valores.getDescontoIncondicionado());
  }

  public Double getBaseCalculo() {
    return this.valueOrDefault(this.infNfse.getValoresNfse().getBaseCalculo());
  }

  public Double getAliquota() {
    return this.valueOrDefault(this.valores.getAliquota());
  }

  public Double getValorIss() {
    return this.valueOrDefault(this.valores.getValorIss());
  }

  public Double getAliquotaPis() {
    return this.valueOrDefault(this.valores.getValorPis());
  }

  public Double getAliquotaCofins() {
    return this.valueOrDefault(this.valores.getValorCofins());
  }

  public Double getAliquotaInss() {
    return this.valueOrDefault(this.valores.getValorInss());
  }

  public Double getAliquotaIr() {
    return this.valueOrDefault(this.valores.getValorIr());
  }

  public Double getAliquotaCsll() {
    return this.valueOrDefault(this.valores.getValorCsll());
  }

  public Double getValorInssItem() {
    // Item-level getters reuse the declaration totals: the INSS, deduction, ISS and service value
    // elements are read exactly as by the document-level getters.
    return this.valueOrDefault(this.valores.getValorInss());
  }

  public Double getValorUtilizadoDeducaoItem() {
    return this.valueOrDefault(this.valores.getValorDeducoes());
  }

  public Double getValorIssItem() {
    return this.valueOrDefault(this.valores.getValorIss());
  }

  public Double getValorLiquidoItem() {
    return this.valueOrDefault(this.valores.getValorServicos());
  }

  public String getInformacoesAdicionais() {
    return this.infNfse.getOutrasInformacoes();
  }

  public String getLogradouroDestinatario() {
    return this.enderecoTomador != null ? this.enderecoTomador.getEndereco() : null;
  }

  public String getNumeroDestinatario() {
    return this.enderecoTomador != null ? this.enderecoTomador.getNumero() : null;
  }

  public String getComplementoDestinatario() {
    return this.enderecoTomador != null ? this.enderecoTomador.getComplemento() : null;
  }

  public String getBairroDestinatario() {
    return this.enderecoTomador != null ? this.enderecoTomador.getBairro() : null;
  }

  public Integer getCodigoMunicipioDestinatario() {
    // Tomador municipality code boxed into an Integer; null only when there is no Tomador address.
    return this.enderecoTomador != null
        ? Integer.valueOf(this.enderecoTomador.getCodigoMunicipio())
        : null;
  }

  public String getNomeMunicipioDestinatario() {
    return nomeMunicipioTomador;
  }

  public void setNomeMunicipioTomador(String nomeMunicipioTomador) {
    this.nomeMunicipioTomador = nomeMunicipioTomador;
  }

  public String getCepDestinatario() {
    // CEP converted with String.valueOf; null only without a Tomador address.
    return this.enderecoTomador != null ? String.valueOf(this.enderecoTomador.getCep()) : null;
  }

  public String getCodigoPaisDestinatario() {
    return this.enderecoTomador != null
        ? String.valueOf(this.enderecoTomador.getCodigoPais())
        : null;
  }

  public String getNomePaisDestinatario() {
    // Only country code "1058" is named, as "Brasil"; any other code, or no Tomador address, gives
    // null.
    return "1058".equals(this.getCodigoPaisDestinatario()) ? "Brasil" : null;
  }

  public String getTelefoneDestinatario() {
    // Requires both a Tomador and a Contato element; the phone is passed through
    // Texto.removerFormatacao.
    return this.tomadorServico != null && this.tomadorServico.isSetContato()
        ? Texto.removerFormatacao(this.tomadorServico.getContato().getTelefone())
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
    return this.identificacaoTomador != null
        ? this.identificacaoTomador.getInscricaoMunicipal()
        : null;
  }

  public List<UCpfCnpj> getCnpjDestinatariosEmail() {
    return Collections.emptyList();
  }

  public IDocPessoa getDocumentoDestinatarioType() {
    if (this.identificacaoTomador != null) {
      // Parses the CNPJ, or the CPF when the CNPJ is blank, into an IDocPessoa; without
      // IdentificacaoTomador or CpfCnpj it returns null.
      final TcCpfCnpj cpfCnpj = this.identificacaoTomador.getCpfCnpj();

      if (cpfCnpj != null)
        return DocPessoa.parse(StringUtils.defaultIfBlank(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
    }

    return null;
  }

  public String getRazaoSocialDestinatario() {
    return this.tomadorServico != null ? this.tomadorServico.getRazaoSocial() : null;
  }

  public UF getUfDestinatarioType() {
    // A blank or missing UF gives null; otherwise the sigla is matched ignoring case.
    if (this.enderecoTomador != null) {
      final String uf = this.enderecoTomador.getUf();

      if (StringUtils.isNotBlank(uf)) return UF.fromSiglaIgnoreCase(uf);
    }

    return null;
  }

  public String getEmailDestinatario() {
    return this.tomadorServico != null && this.tomadorServico.isSetContato()
        ? this.tomadorServico.getContato().getEmail()
        : null;
  }

  @Override
  public UF getUfRecepcaoType() {
    // The reception UF is the Prestador UF, including its fallback to OrgaoGerador.
    return this.getUfEmitenteType();
  }

  @Override
  public String getAnoMes() {
    // Competencia date as a two-digit year followed by a two-digit month, pattern yyMM.
    return Data.formatar(this.getDataCompetencia(), "yyMM");
  }

  /**
   * This and the next two setters discard their argument: version and emission type come from
   * fixed getters, and the access key is rebuilt on each getChaveAcessoType call.
   */
  public void setVersaoType(VERSAO_ME versaoME) {}

  public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {}

  @Override
  public String getCodigoNumerico() {
    return null;
  }

  @Override
  public Integer getCodigoDigitoVerificador() {
    return null;
  }

  public String getDataEmissaoString() {
    // DataEmissao formatted as a local date-time without offset, pattern yyyy-MM-dd'T'HH:mm:ss.
    return Data.formatar(this.getDataEmissao(), "yyyy-MM-dd'T'HH:mm:ss");
  }

  public void setChaveAcessoType(IChaveAcesso chDFe) {}

  public Date getDataEmissaoIgnorandoTimezone() {
    return this.getDataEmissao();
  }

  @Override
  public Object getXmlObject() {
    return this.compNfse;
  }

  @Override
  public IChaveAcesso getChaveAcessoType() {
    // Builds a new key on each call from the Prestador municipality code (with its fallback), the
    // Prestador document and the NFS-e number.
    return new ChaveAcessoNFSe(
        this.getCodigoMunicipioEmitente(), this.getDocumentoEmitenteType(), this.getNumero());
  }

  @Override
  public Integer getModelo() {
    return this.getModeloType().getCodigoModeloAsInteger();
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
    // Series is fixed at 1; no series is read from the XML.
    return 1;
  }

  public Integer getTipoAmbiente() {
    return this.getTipoAmbienteType().getValue();
  }

  @Override
  public TIPO_AMBIENTE getTipoAmbienteType() {
    // Verificar onde pode ser recuperado esta informação
    return TIPO_AMBIENTE.PRODUCAO;
  }

  @Override
  public Date getDataEmissao() {
    // Requires DataEmissao to be present; the Calendar is converted with getTime.
    return this.infNfse.getDataEmissao().getTime();
  }

  public String getVersaoAplicativoEmitente() {
    // Verificar onde pode ser recuperado esta informação
    return "abrasf-v2.00";
  }

  @Override
  public TIPO_EMISSAO getTipoEmissaoType() {
    // Verificar onde pode ser recuperado esta informação
    return TIPO_EMISSAO.SEFAZ_NORMAL;
  }

  public Double getValorTotal() {
    return this.valueOrDefault(this.valores.getValorServicos());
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
    // A Prestador address municipality code of 0 is treated as unset and replaced by the code from
    // OrgaoGerador.
    final int codigoMunicipio = this.enderecoPrestador.getCodigoMunicipio();
    if (codigoMunicipio == 0) return this.infNfse.getOrgaoGerador().getCodigoMunicipio();

    return codigoMunicipio;
  }

  public String getNomeMunicipioEmitente() {
    return nomeMunicipioPrestador;
  }

  public void setNomeMunicipioPrestador(String nomeMunicipioPrestador) {
    this.nomeMunicipioPrestador = nomeMunicipioPrestador;
  }

  public String getCepEmitente() {
    // Verificar se é necessário remover quaisquer máscaras
    return String.valueOf(this.enderecoPrestador.getCep());
  }

  public Integer getCodigoPaisEmitente() {
    return this.enderecoPrestador.getCodigoPais();
  }

  public String getNomePaisEmitente() {
    // Compares the decimal text of the Prestador country code with "1058" to name "Brasil"; other
    // codes give null.
    return "1058".equals(this.getCodigoPaisEmitente().toString()) ? "Brasil" : null;
  }

  public String getTelefoneEmitente() {
    // Verificar onde pode ser recuperado esta informação
    return null;
  }

  public String getInscricaoMunicipalEmitente() {
    return this.prestadorServico.getInscricaoMunicipal();
  }

  public String getCnaeEmitente() {
    // CNAE code converted with String.valueOf, keeping the numeric form read from Servico.
    return String.valueOf(this.servico.getCodigoCnae());
  }

  @Override
  public UCpfCnpj getDocumentoEmitenteType() {
    DocPessoa docPessoa = null;
    // StringUtils.defaultString falls back to the CPF only when the CNPJ is null, so an empty CNPJ
    // string is parsed as is; with no CpfCnpj element the result is null.
    final TcCpfCnpj cpfCnpj = this.prestadorServico.getCpfCnpj();

    if (cpfCnpj != null)
      docPessoa = DocPessoa.parse(StringUtils.defaultString(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));

    return docPessoa != null ? docPessoa.getCpfCnpj() : null;
  }

  public String getRazaoSocialEmitente() {
    // Verificar onde pode ser recuperado esta informação
    return null;
  }

  public String getNomeFantasiaEmitente() {
    // Verificar onde pode ser recuperado esta informação
    return null;
  }

  @Override
  public UF getUfEmitenteType() {
    // A blank Prestador UF falls back to the UF in OrgaoGerador.
    final String uf = this.enderecoPrestador.getUf();

    return StringUtils.isNotBlank(uf)
        ? UF.fromSiglaIgnoreCase(uf)
        : UF.fromSiglaIgnoreCase(this.infNfse.getOrgaoGerador().getUf());
  }

  public String getInscricaoEstadualEmitente() {
    // Verificar onde pode ser recuperado esta informação
    return null;
  }

  @Override
  public UCpfCnpj getDocumentoInteressadoType() {
    // Verificar se deve ser identificado o Documento do Emitente
    // ou se deve ser o documento da pessoa para qual foi gerada a NFSe
    return this.getDocumentoEmitenteType();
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
    return false;
  }

  @Override
  public String getDigestValueSignature() {
    return null;
  }

  @Override
  public IXmlAssinavel newInstance(String xml) {
    // Builds an independent wrapper from the given text, running the full sanitize and parse
    // again.
    return new XmlNfseAbrasfV200(xml);
  }

  @Override
  public String getXmlText(boolean xmlDecl) {
    // Returns the stored sanitized text whatever xmlDecl is.
    return this.xml;
  }

  @Override
  public String getVersao() {
    // Reads the Nfse versao attribute, which sanitizarXml has already overwritten with "2.01"
    // whenever an Nfse opening tag was found.
    return nfse.getVersao();
  }

  @Override
  public VERSAO_ME getVersaoType() {
    return VERSAO_ME.ABRASF_NFSE_2_00;
  }

  public List<String> getDocumentosAutorizados() {
    return Collections.emptyList();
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
    return this.prestadorServico.getInscricaoMunicipal();
  }

  private String sanitizarXml(String xml) {
    // Reads the root before any rewriting: a bare Nfse root is wrapped in a CompNfse element via
    // XMLParseUtil.encloseInTag so the constructor can parse it as CompNfse.
    final String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);

    if ("Nfse".equals(tagRaiz))
      xml = XMLParseUtil.encloseInTag(xml, "CompNfse");

    // Steps run in order: strip namespace prefixes from opening and closing tags (e.g. <ns2:Nfse>
    // becomes <Nfse>), rename tcCompNfse to CompNfse everywhere in the text, normalize an XML
    // declaration whose question marks may be missing, then rewrite only the first
    // ConsultarNfseRpsResposta, CompNfse and Nfse opening tags, dropping their attributes. The
    // non-word-character guard keeps longer names such as NfseSubstituida from matching the Nfse
    // pattern.
    return xml.replaceAll("<\\w+:", "<")
        .replaceAll("</\\w+:", "</")
        .replace("tcCompNfse", "CompNfse")
        .replaceFirst(
            "<\\??xml version=\"1.0\" encoding=\"UTF-8\"\\??>",
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        .replaceFirst(
            "<ConsultarNfseRpsResposta(\\s?|[^\\w][^>]*)*>",
            "<ConsultarNfseRpsResposta xmlns=\"" + NS_NFSE_ABRASF + "\">")
        .replaceFirst(
            "<CompNfse(\\s?|[^\\w][^>]*)*>", "<CompNfse xmlns=\"" + NS_NFSE_ABRASF + "\">")
        .replaceFirst("<Nfse(\\s?|[^\\w][^>]*)*>", "<Nfse versao=\"2.01\">");
  }

  private Double valueOrDefault(BigDecimal value) {
    // Null becomes 0.0; otherwise BigDecimal.doubleValue is used, which can round values that have
    // no exact double form.
    return value != null ? Double.valueOf(value.doubleValue()) : Double.valueOf(0);
  }
}
