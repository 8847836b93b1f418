/*
 * Reads one NFS-e XML document and answers the IXmlNFSe getters from it. The constructor parses
 * the text once with dom4j and keeps the root and its Rps, Iss, DadosTomador, DadosPrestador,
 * DadosIntermediario and ImpostosRetidos children in fields. Most getters then read trimmed tag
 * text from those elements through the private helpers at the end, so a missing element or tag
 * comes back as null, or as 0 for amounts. Model, environment, emission type, version type and
 * signature state are fixed values. The prestador municipality code and the unique key are derived
 * from the ChaveAcessoNfse tag, and the service municipality is chosen by matching city names.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.xmlmidas.v120;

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
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Numero;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.Dom4JUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.dom4j.Document;
import org.dom4j.Element;

public class XmlNfseMidasV120 implements IXmlNfseMidas {

    /**
     * Prefix-stripped copy of the input; getXmlText returns it and getVersaoTxt scans it.
     */
    private final String xml;
    /**
     * Cache filled on first call to getVersaoTxt.
     */
    private String versao;

    /**
     * Root element; stays null when the text does not parse, and then every child element field
     * below stays null too.
     */
    private Element nfse;
    private Element rps;
    private Element iss;
    private Element dadosTomador;
    private Element dadosPrestador;
    private Element dadosIntermediario;
    private Element impostosRetidos;

    /**
     * Values returned by getIndIssRetido: 1 when a positive ISS withholding amount is present, 2
     * otherwise.
     */
    private final static Integer COM_ISS_RETIDO = 1;
    private final static Integer SEM_ISS_RETIDO = 2;

    /**
     * The first replaceAll turns "<ns2:Nfse>" into "<Nfse>"; the second is needed because "/" is
     * not a word character, so "</ns2:Nfse>" only becomes "</Nfse>" there. The parse below uses
     * the argument as given, not this stripped copy.
     */
    public XmlNfseMidasV120(final String xml) {
        // guarda o XML sem os prefixos de namespace nas tags
        this.xml = xml.replaceAll("<\\w+:", "<").replaceAll("</\\w+:", "</");

        // parseQuietly yields null instead of throwing on unparsable text; the null checks then
        // leave all element fields null, so the getters fall back to null or 0.
        final Document document = Dom4JUtil.parseQuietly(xml);
        if (document != null) {
            nfse = document.getRootElement();

            if (nfse != null) {
                // Each section is looked up once, directly under the root; an absent section
                // leaves its field null, which the helpers treat like an empty tag.
                rps = nfse.element("Rps");
                iss = nfse.element("Iss");
                dadosTomador = nfse.element("DadosTomador");
                dadosPrestador = nfse.element("DadosPrestador");
                dadosIntermediario = nfse.element("DadosIntermediario");
                impostosRetidos = nfse.element("ImpostosRetidos");
            }
        }
    }

    @Override
    public String getIdLote() {
        // The Id tag wins; otherwise an NFS-e number of 123 gives "Lote" followed by the padded
        // form of "123".
        final String id = tagValueAsStringOrNull(nfse, "Id");
        return StringUtils.isNotBlank(id) ? id : "Lote" + getNumeroLote();
    }

    /**
     * Picks the NFS-e number, then the RPS number, then a random non-negative long. Because the
     * last case draws a new value on each call, getIdLote and getNumeroLote can differ between
     * calls for a document with neither number.
     */
    public String getNumeroLote() {
        if (getNumero() != null)
            return Numero.leftPadSeteZerosEsquerda(getNumero().toString());

        else if (getNumeroRps() != null)
            return Numero.leftPadSeteZerosEsquerda(getNumeroRps().toString());

        return Numero.leftPadSeteZerosEsquerda(String.valueOf(RandomUtils.nextLong()));
    }

    public String getCpfCnpjRemetenteLote() {
        final UCpfCnpj documentoEmitente = getDocumentoEmitenteType();
        return documentoEmitente != null ? documentoEmitente.getNoMask() : null;
    }

    public String getQuantidadeRps() {
        // Counts at most one RPS: "1" whenever getNumeroRps, including its fallback to the NFS-e
        // number, finds a number.
        return getNumeroRps() != null ? "1" : "0";
    }

    public String getInscricaoMunicipalRemetenteLote() {
        return getInscricaoMunicipalEmitente();
    }

    public String getVersaoTxt() {
        // Detected from the stored XML on first use and cached; a blank result is detected again
        // on the next call.
        if (StringUtils.isBlank(versao))
            versao = TIPO_DOCUMENTO.identificaVersao(xml);

        return versao;
    }

    public Long getNumeroRps() {
        final String numero = tagValueAsStringOrNull(rps, "Numero");
        // Falls back to the NFS-e number when Rps/Numero is missing or not numeric.
        return NumberUtils.isParsable(numero) ? Long.valueOf(numero) : getNumero();
    }

    public String getSerieRps() {
        return tagValueAsStringOrNull(rps, "Serie");
    }

    public Integer getTipoRps() {
        final String tipoRps = tagValueAsStringOrNull(rps, "Tipo");
        return NumberUtils.isParsable(tipoRps) ? Integer.valueOf(tipoRps) : null;
    }

    public Date getDataCompetencia() {
        // Expects "MM/yyyy": month "03" sets Calendar.MONTH to 2 and the day to 1, while hour,
        // minute, second and millisecond keep the current clock values. A value without "/" or
        // with non-numeric parts throws instead of returning null.
        final String mesCompetencia = tagValueAsStringOrNull(nfse, "MesCompetencia");
        if (StringUtils.isNotBlank(mesCompetencia)) {
            final String[] mesAno = mesCompetencia.split("/");

            final Calendar instance = Calendar.getInstance();
            instance.set(Calendar.DAY_OF_MONTH, 1);
            instance.set(Calendar.MONTH, Integer.parseInt(mesAno[0]) - 1);
            instance.set(Calendar.YEAR, Integer.parseInt(mesAno[1]));
            return instance.getTime();
        }
        return null;
    }

    public Integer getCodigoMunicipioServico() {
        // Compares the service place with each party's city ignoring case, tomador first, so when
        // both parties are in that city the tomador's IBGE code wins. The prestador code comes
        // from the access key, not from the address.
        if (StringUtils.isNotBlank(getNomeMunicipioDestinatario()) && getNomeMunicipioDestinatario().equalsIgnoreCase(getNomeMunicipioPrestacao()))
            return getCodigoMunicipioDestinatario();

        if (StringUtils.isNotBlank(getNomeMunicipioEmitente()) && getNomeMunicipioEmitente().equalsIgnoreCase(getNomeMunicipioPrestacao()))
            return getCodigoMunicipioEmitente();

        return null;
    }

    public UF getUFServicoType() {
        return getUfDestinatarioType();
    }

    public String getNomeMunicipioPrestacao() {
        // When LocalPrestacao matches a party's city ignoring case, that party's spelling is
        // returned, so "CAMPINAS" against tomador "Campinas" yields "Campinas"; otherwise the raw
        // tag, or null when blank.
        final String localPrestacao = tagValueAsStringOrNull(nfse, "LocalPrestacao");

        if (StringUtils.isNotBlank(localPrestacao)) {
            if (localPrestacao.equalsIgnoreCase(getNomeMunicipioDestinatario()))
                return getNomeMunicipioDestinatario();

            if (localPrestacao.equalsIgnoreCase(getNomeMunicipioEmitente()))
                return getNomeMunicipioEmitente();
        }

        return localPrestacao;
    }

    public Long getNumeroRpsSubstituida() {
        return null;
    }

    public String getNaturezaOperacao() {
        return tagValueAsStringOrNull(nfse, "NaturezaOperacao");
    }

    public Double getValorCredito() {
        // Amount getters return 0 rather than null when the tag is missing or not parsable.
        return parsableNumberOrDefault(nfse, "VlrCredito");
    }

    public Double getAliquotaIssRetido() {
        return parsableNumberOrDefault(impostosRetidos, "AlqIssRetido");
    }

    public String getRazaoSocialIntermediario() {
        // RazaoSocial, falling back to Nome when blank.
        return valueOrDefault(dadosIntermediario, "RazaoSocial", "Nome");
    }

    public UCpfCnpj getDocumentoIntermediarioType() {
        // Cnpj is preferred over Cpf; a null result from DocPessoa.parse gives null here.
        final DocPessoa docPessoa = DocPessoa.parse(valueOrDefault(dadosIntermediario, "Cnpj", "Cpf"));
        return docPessoa != null ? docPessoa.getCpfCnpj() : null;
    }

    public String getInscricaoMunicipalIntermediario() {
        return tagValueAsStringOrNull(dadosIntermediario, "InscricaoMunicipal");
    }

    public String getEmailIntermediario() {
        // The email is read from the Contato child, not directly from DadosIntermediario.
        return tagValueAsStringOrNull(dadosIntermediario, "Contato", "Email");
    }

    public String getCodigoVerificacao() {
        return tagValueAsStringOrNull(nfse, "CodigoVerificacao");
    }

    public String getEmailEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "Contato", "Email");
    }

    public String getEnderecoCompletoPrestador() {
        // Builds "street, number. complement", e.g. "Rua A", "10" and "Sala 2" give "Rua A, 10.
        // Sala 2". Never null: with no tags the result is "", and a missing street with a number
        // gives ", 10".
        String end = StringUtils.trimToEmpty(getLogradouroEmitente());
        if (StringUtils.isNotBlank(getNumeroEmitente()))
            end = end + ", " + getNumeroEmitente();

        if (StringUtils.isNotBlank(getComplementoEmitente()))
            end = end + ". " + getComplementoEmitente();
        return end;
    }

    public String getEnderecoCompletoTomador() {
        // Same format as the prestador address, built from DadosTomador/Endereco.
        String end = StringUtils.trimToEmpty(getLogradouroDestinatario());
        if (StringUtils.isNotBlank(getNumeroDestinatario()))
            end = end + ", " + getNumeroDestinatario();

        if (StringUtils.isNotBlank(getComplementoDestinatario()))
            end = end + ". " + getComplementoDestinatario();
        return end;
    }

    public String getDiscriminacaoServicos() {
        return tagValueAsStringOrNull(nfse, "DiscriminacaoServico");
    }

    public String getCodigoTributacaoMunicipio() {
        return tagValueAsStringOrNull(nfse, "CodigoTributacaoMunicipio");
    }

    public String getIdRps() {
        return null;
    }

    public String getCodigoItemListaServico() {
        return tagValueAsStringOrNull(nfse, "ItemListaServico");
    }

    public Double getValorPis() {
        // Withheld federal taxes are read from ImpostosRetidos, while the rates and item values
        // further down come from the Iss element.
        return parsableNumberOrDefault(impostosRetidos, "VlrPisPasep");
    }

    public Double getValorCofins() {
        return parsableNumberOrDefault(impostosRetidos, "VlrCofins");
    }

    public Double getValorInss() {
        return parsableNumberOrDefault(impostosRetidos, "VlrInss");
    }

    public Double getValorIr() {
        return parsableNumberOrDefault(impostosRetidos, "VlrIrrf");
    }

    public Double getValorCsll() {
        return parsableNumberOrDefault(impostosRetidos, "VlrCsll");
    }

    public Double getOutrasRetencoes() {
        return parsableNumberOrDefault(nfse, "VlrOutrasRetencoes");
    }

    public Double getDescontoCondicionado() {
        return parsableNumberOrDefault(nfse, "DescontoCondicionado");
    }

    public Double getValorIssRetido() {
        return parsableNumberOrDefault(impostosRetidos, "VlrIssRetido");
    }

    public Integer getIndIssRetido() {
        // A positive VlrIssRetido gives COM_ISS_RETIDO (1); zero, a negative value, a missing tag
        // or an unparsable one such as "1,50" reads as 0 or less and gives SEM_ISS_RETIDO (2).
        return parsableNumberOrDefault(impostosRetidos, "VlrIssRetido") > 0d ? COM_ISS_RETIDO : SEM_ISS_RETIDO;
    }

    public Double getValorLiquidoNfse() {
        return parsableNumberOrDefault(nfse, "VlrLiquido");
    }

    public Double getValorServicos() {
        return parsableNumberOrDefault(nfse, "VlrServicos");
    }

    public Double getValorDeducoes() {
        return parsableNumberOrDefault(nfse, "VlrDeducoes");
    }

    public Double getDescontoIncondicionado() {
        return parsableNumberOrDefault(nfse, "DescontoIncondicionado");
    }

    public Double getBaseCalculo() {
        // ISS base, rate and amount come from the Iss element, where the amount tag is named
        // "Vlr".
        return parsableNumberOrDefault(iss, "BaseCalculo");
    }

    public Double getAliquota() {
        return parsableNumberOrDefault(iss, "Aliquota");
    }

    public Double getValorIss() {
        return parsableNumberOrDefault(iss, "Vlr");
    }

    public Double getAliquotaPis() {
        return parsableNumberOrDefault(iss, "VlrAliquotaPis");
    }

    public Double getAliquotaCofins() {
        return parsableNumberOrDefault(iss, "VlrAliquotaCofins");
    }

    public Double getAliquotaInss() {
        return parsableNumberOrDefault(iss, "VlrAliquotaInss");
    }

    public Double getAliquotaIr() {
        return parsableNumberOrDefault(iss, "VlrAliquotaIr");
    }

    public Double getAliquotaCsll() {
        return parsableNumberOrDefault(iss, "VlrAliquotaCsll");
    }

    public Double getValorInssItem() {
        return parsableNumberOrDefault(iss, "VlrInssItem");
    }

    public Double getValorUtilizadoDeducaoItem() {
        return parsableNumberOrDefault(iss, "VlrDeducaoItem");
    }

    public Double getValorIssItem() {
        return parsableNumberOrDefault(iss, "VlrIssItem");
    }

    public Double getValorLiquidoItem() {
        return parsableNumberOrDefault(iss, "VlrLiquidoItem");
    }

    public String getInformacoesAdicionais() {
        return tagValueAsStringOrNull(nfse, "OutrasInformacoes");
    }

    public String getChaveUnica() {
        // Combines the access key with the fixed production environment and the RPS series; null
        // when ChaveAcessoNfse is absent.
        final IChaveAcesso chaveAcessoType = getChaveAcessoType();
        return chaveAcessoType != null ? chaveAcessoType.getChaveUnica(getTipoAmbienteType(), getSerieRps()) : null;
    }

    public String getLogradouroDestinatario() {
        // The street is the Endereco tag nested inside the Endereco element.
        return tagValueAsStringOrNull(dadosTomador, "Endereco", "Endereco");
    }

    public String getNumeroDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "Endereco", "Numero");
    }

    public String getComplementoDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "Endereco", "Complemento");
    }

    public String getBairroDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "Endereco", "Bairro");
    }

    public Integer getCodigoMunicipioDestinatario() {
        // IBGE code of the tomador city as an integer; null when it is missing or not numeric.
        final String codIbge = tagValueAsStringOrNull(dadosTomador, "Endereco", "CodigoIBGE");
        return NumberUtils.isParsable(codIbge) ? Integer.parseInt(codIbge) : null;
    }

    public String getNomeMunicipioDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "Endereco", "Municipio");
    }

    public String getCepDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "Endereco", "Cep");
    }

    public String getCodigoPaisDestinatario() {
        // Only a country named "Brasil", in any case, maps to code "1058", returned here as a
        // String while getCodigoPaisEmitente returns an Integer.
        return "Brasil".equalsIgnoreCase(getNomePaisDestinatario()) ? "1058" : null;
    }

    public String getNomePaisDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "Endereco", "Pais");
    }

    public String getTelefoneDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "Contato", "Telefone");
    }

    public Integer getIndicadorInscricaoEstadualDestinatario() {
        return null;
    }

    public String getInscricaoEstadualDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "InscricaoEstadual");
    }

    public String getInscricaoSuframaDestinatario() {
        return null;
    }

    public String getInscricaoMunicipalDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "InscricaoMunicipal");
    }

    public List<UCpfCnpj> getCnpjDestinatariosEmail() {
        return Collections.emptyList();
    }

    public String getLogradouroEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Endereco");
    }

    public String getNumeroEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Numero");
    }

    public String getComplementoEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Complemento");
    }

    public String getBairroEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Bairro");
    }

    public Integer getCodigoMunicipioEmitente() {
        // Taken from the access key rather than the prestador address; the cast holds because
        // getChaveAcessoType only builds ChaveAcessoNFSe objects. Null when the key tag is absent.
        final ChaveAcessoNFSe chaveAcessoType = (ChaveAcessoNFSe) getChaveAcessoType();
        return chaveAcessoType != null ? Integer.valueOf(chaveAcessoType.getCodMunicipio()) : null;
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        // A new key object is parsed from the tag on each call.
        final String chaveAcessoNfse = tagValueAsStringOrNull(nfse, "ChaveAcessoNfse");
        return StringUtils.isNotBlank(chaveAcessoNfse) ? new ChaveAcessoNFSe(chaveAcessoNfse) : null;
    }

    public void setChaveAcessoType(final IChaveAcesso chDFe) {

    }

    public Date getDataEmissaoIgnorandoTimezone() {
        return getDataEmissao();
    }

    @Override
    public Object getXmlObject() {
        return null;
    }

    @Override
    public Integer getModelo() {
        // Code of the fixed NFSE model.
        return getModeloType().getCodigoModeloAsInteger();
    }

    @Override
    public MODELO_ME getModeloType() {
        return MODELO_ME.NFSE;
    }

    @Override
    public Long getNumero() {
        final String numero = tagValueAsStringOrNull(nfse, "Numero");
        return NumberUtils.isParsable(numero) ? Long.valueOf(numero) : null;
    }

    @Override
    public Integer getSerie() {
        final String serie = tagValueAsStringOrNull(nfse, "Serie");
        // Defaults to series 1 when Serie is missing or not numeric.
        return NumberUtils.isParsable(serie) ? Integer.parseInt(serie) : 1;
    }

    public Integer getTipoAmbiente() {
        return getTipoAmbienteType().getValue();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        // The environment is fixed to production; nothing in the XML selects it.
        return TIPO_AMBIENTE.PRODUCAO;
    }

    @Override
    public Date getDataEmissao() {
        // Converts the text from getDataEmissaoString; the parsing rules are those of Data.asDate.
        return Data.asDate(getDataEmissaoString());
    }

    public String getVersaoAplicativoEmitente() {
        return "midas-v1.2";
    }

    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
        return TIPO_EMISSAO.SEFAZ_NORMAL;
    }

    public void setTipoEmissaoType(final TIPO_EMISSAO tipoEmissao) {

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
        // Drops everything from the last "." on, so fractional seconds such as ".123" are removed;
        // a value without "." is kept whole and a missing tag stays null.
        return StringUtils.substringBeforeLast(tagValueAsStringOrNull(nfse, "DtEmissao"), ".");
    }

    public Double getValorTotal() {
        return parsableNumberOrDefault(nfse, "VlrTotal");
    }

    public String getNomeMunicipioEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Municipio");
    }

    public String getCepEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Cep");
    }

    public Integer getCodigoPaisEmitente() {
        // Integer form of the country code, unlike the String from getCodigoPaisDestinatario.
        return "Brasil".equalsIgnoreCase(getNomePaisEmitente()) ? 1058 : null;
    }

    public String getNomePaisEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Pais");
    }

    public String getTelefoneEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "Contato", "Telefone");
    }

    public String getInscricaoMunicipalEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "InscricaoMunicipal");
    }

    public String getCnaeEmitente() {
        return tagValueAsStringOrNull(nfse, "CNAE");
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        // Cnpj is preferred over Cpf and the result is unwrapped to UCpfCnpj; null when the parse
        // gives null.
        final DocPessoa docPessoa = DocPessoa.parse(valueOrDefault(dadosPrestador, "Cnpj", "Cpf"));
        return docPessoa != null ? docPessoa.getCpfCnpj() : null;
    }

    public String getRazaoSocialEmitente() {
        return valueOrDefault(dadosPrestador, "RazaoSocial", "Nome");
    }

    public String getNomeFantasiaEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "NomeFantasia");
    }

    @Override
    public UF getUfEmitenteType() {
        final String siglaUf = tagValueAsStringOrNull(dadosPrestador, "Endereco", "Uf");
        // Null when the Uf tag is blank; otherwise the lookup follows UF.fromSiglaIgnoreCase.
        return StringUtils.isNotBlank(siglaUf) ? UF.fromSiglaIgnoreCase(siglaUf) : null;
    }

    public String getInscricaoEstadualEmitente() {
        return tagValueAsStringOrNull(dadosPrestador, "InscricaoEstadual");
    }

    public IDocPessoa getDocumentoDestinatarioType() {
        // Returns the parsed IDocPessoa itself, while the emitente getter unwraps it to UCpfCnpj.
        return DocPessoa.parse(valueOrDefault(dadosTomador, "Cnpj", "Cpf"));
    }

    public String getRazaoSocialDestinatario() {
        return valueOrDefault(dadosTomador, "RazaoSocial", "Nome");
    }

    public UF getUfDestinatarioType() {
        final String siglaUf = tagValueAsStringOrNull(dadosTomador, "Endereco", "Uf");
        return StringUtils.isNotBlank(siglaUf) ? UF.fromSiglaIgnoreCase(siglaUf) : null;
    }

    public String getEmailDestinatario() {
        return tagValueAsStringOrNull(dadosTomador, "Contato", "Email");
    }

    @Override
    public UF getUfRecepcaoType() {
        // The receiving UF is taken to be the prestador's UF.
        return getUfEmitenteType();
    }

    @Override
    public String getAnoMes() {
        return null;
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // The interested party is the prestador.
        return getDocumentoEmitenteType();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.MIDAS_NFSE;
    }

    @Override
    public String getTagAssinavel() {
        return null;
    }

    /**
     * Reports the document as unsigned; getTagAssinavel and getDigestValueSignature return null to
     * match.
     */
    @Override
    public Boolean isDocumentoAssinado() {
        return false;
    }

    @Override
    public String getDigestValueSignature() {
        return null;
    }

    @Override
    public IXmlAssinavel newInstance(final String xml) {
        // Builds a fresh wrapper that parses the given text again.
        return new XmlNfseMidasV120(xml);
    }

    /**
     * Returns the prefix-stripped text whatever xmlDecl is.
     */
    @Override
    public String getXmlText(final boolean xmlDecl) {
        return xml;
    }

    /**
     * The text version is detected from the XML, while getVersaoType always returns the 1.2 layout
     * constant.
     */
    @Override
    public String getVersao() {
        return getVersaoTxt();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MIDAS_NFSE_1_2;
    }

    public void setVersaoType(final VERSAO_ME versaoME) {

    }

    public List<String> getDocumentosAutorizados() {
        return Collections.emptyList();
    }

    public String getNfseImagem() {
        return tagValueAsStringOrNull(nfse, "NfsImagem");
    }

    public String getDescricaoAtividade() {
        return tagValueAsStringOrNull(nfse, "DescricaoAtividade");
    }

    public String getDataPrestServicoString() {
        // Same fraction stripping as getDataEmissaoString.
        return StringUtils.substringBeforeLast(tagValueAsStringOrNull(nfse, "DtPrestacaoServico"), ".");
    }

    public String getNumeroPedidoCompra() {
        // Reads PedidoCompra/Numero, not the NFS-e Numero on the root.
        return tagValueAsStringOrNull(nfse, "PedidoCompra", "Numero");
    }

    @Override
    public String getInscricaoMunicipalPrestador() {
        return getInscricaoMunicipalEmitente();
    }

    private String tagValueAsStringOrNull(final Element element, String tagName) {
        // elementTextTrim trims the child text; blank or absent text becomes null, and a null
        // element gives null without a lookup.
        return element != null ? (String) StringUtils.defaultIfBlank(element.elementTextTrim(tagName), null) : null;
    }

    private String tagValueAsStringOrNull(final Element root, String tagRootName, String tagChildName) {
        // Two-level lookup such as dadosTomador, then Endereco, then Cep; a missing middle element
        // gives null through the one-level helper.
        return root != null ? tagValueAsStringOrNull(root.element(tagRootName), tagChildName) : null;
    }

    /**
     * isParsable accepts "1500.75" but not "1.500,75", so values with comma decimals read as 0.
     */
    private Double parsableNumberOrDefault(final Element element, String tagName) {
        final String value = tagValueAsStringOrNull(element, tagName);
        return NumberUtils.isParsable(value) ? Double.parseDouble(value) : 0d;
    }

    private String valueOrDefault(final Element element, final String value, final String defaultValue) {
        // Reads the preferred tag and, only when it is blank, the fallback tag; when both are
        // blank the result is null.
        return (String) StringUtils.defaultIfBlank(tagValueAsStringOrNull(element, value), tagValueAsStringOrNull(element, defaultValue));
    }
}
