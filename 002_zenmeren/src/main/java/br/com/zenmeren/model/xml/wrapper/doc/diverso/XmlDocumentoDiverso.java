/*
 * Wraps one XML text and answers the IXmlDocumentoDiverso getters by reading tags from it; nothing
 * is written back, and the setters do nothing. The constructor parses the text once and keeps the
 * root plus its Rps, Iss, DadosTomador, DadosPrestador, DadosIntermediario and ImpostosRetidos
 * children. Each getter then looks up a tag under one of those elements through the private
 * helpers at the end, which trim text and turn blanks into null. Amounts come back as 0.0 when
 * missing or not numeric, while identifiers and codes come back as null. Several values are fixed
 * constants rather than read, and some getters build on others, such as the lot number falling
 * back from document number to RPS number to a random value.
 */
package br.com.zenmeren.model.xml.wrapper.doc.diverso;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcessoDocumentoDiverso;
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
import java.util.regex.Pattern;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.dom4j.Document;
import org.dom4j.Element;

public class XmlDocumentoDiverso implements IXmlDocumentoDiverso {
	
	/**
	 * Series returned by getSerie when the root Serie tag is missing or not numeric.
	 */
	private static final int SERIE_SEMPRE_1 = 1;
	/**
	 * Indicator values returned by getIndIssRetido: 1 when a positive retained ISS amount exists,
	 * 2 otherwise.
	 */
	private static final Integer COM_ISS_RETIDO = 1;
	private static final Integer SEM_ISS_RETIDO = 2;
	// formato esperado: MM/AAAA
	private static final String PATTERN_MES_COMPETENCIA = "([0][1-9]|[1][0-2])\\/[1-9][0-9][0-9]{2}";

	/**
	 * Copy of the input with namespace prefixes removed from tag names, so "<ns:Rps>" becomes
	 * "<Rps>"; used for version detection and returned by getXmlText, while parsing uses the
	 * untouched input.
	 */
	private final String xml;
	/**
	 * Lazily filled by getVersaoTxt; stays blank until the first call.
	 */
	private String versao;
	/**
	 * Root element and its direct children; each stays null when the text does not parse or the
	 * child is absent, and the helpers then return null or 0.0.
	 */
	private Element docDiverso;	
	private Element rps;
	private Element iss;
	private Element dadosTomador;
	private Element dadosPrestador;
	private Element dadosIntermediario;
	private Element impostosRetidos;
	
	/**
	 * A null argument fails with NullPointerException at replaceAll, before any parsing happens.
	 */
	public XmlDocumentoDiverso(String xmlArquivo) {
		xml = xmlArquivo.replaceAll("<\\w+:", "<")
				.replaceAll("</\\w+:", "</");
		
		// Parses the original, still-prefixed text rather than the stripped copy.
		Document doc = Dom4JUtil.parseQuietly(xmlArquivo);
		
		if (doc != null) {
			docDiverso = doc.getRootElement();
			
			if (docDiverso != null) {
				rps = docDiverso.element("Rps");
				iss = docDiverso.element("Iss");
				dadosTomador = docDiverso.element("DadosTomador");
				dadosPrestador = docDiverso.element("DadosPrestador");
				dadosIntermediario = docDiverso.element("DadosIntermediario");
				impostosRetidos = docDiverso.element("ImpostosRetidos");
			}
		}
	}	

	@Override
	public String getIdLote() {
		// Uses the Id tag when present; otherwise builds "Lote" followed by getNumeroLote, so with
		// no numbers at all the id carries a random value.
		String id = tagValueAsStringOrNull(docDiverso, "Id");
		
		return StringUtils.isNotBlank(id) ? id : "Lote" + getNumeroLote();
	}

	@Override
	public String getNfseImagem() {
		return tagValueAsStringOrNull(docDiverso, "NfsImagem");
	}

	@Override
	public String getNumeroLote() {
		// Tries the root Numero first and then the RPS number. Because getNumeroRps itself falls
		// back to the root Numero, the second branch only decides when Rps/Numero parses but root
		// Numero does not.
		if (getNumero() != null) {
			return Numero.leftPadSeteZerosEsquerda(getNumero().toString());
		} else if (getNumeroRps() != null) {
			return Numero.leftPadSeteZerosEsquerda(getNumeroRps().toString());
		}
		
		// With no number anywhere, each call draws a new random long, so two calls (or getIdLote
		// and getNumeroLote) can disagree.
		return Numero.leftPadSeteZerosEsquerda(String.valueOf(RandomUtils.nextLong()));
	}

	@Override
	public String getCpfCnpjRemetenteLote() {
		UCpfCnpj documentoEmitente = getDocumentoEmitenteType();
		
		return documentoEmitente != null ? documentoEmitente.getNoMask() : null;
	}

	@Override
	public String getQuantidadeRps() {
		// Counts one RPS whenever getNumeroRps is non-null, which includes the case where only the
		// root Numero exists.
		return getNumeroRps() != null ? "1" : "0";
	}

	@Override
	public String getInscricaoMunicipalRemetenteLote() {
		return getInscricaoMunicipalEmitente();
	}	

	@Override
	public String getVersaoTxt() {
		// Caches the detected version; a blank detection result is not kept, so detection runs
		// again on the next call.
		if (StringUtils.isBlank(versao)) {
			versao = TIPO_DOCUMENTO.identificaVersao(xml);
		}
		
		return versao;
	}

	@Override
	public Long getNumeroRps() {
		String numero = tagValueAsStringOrNull(rps, "Numero");
		
		// Falls back to the root Numero when Rps/Numero is missing or not numeric.
		return NumberUtils.isParsable(numero) ? Long.valueOf(numero) : getNumero();
	}

	@Override
	public String getSerieRps() {
		return tagValueAsStringOrNull(rps, "Serie");
	}

	@Override
	public Integer getTipoRps() {
		String tipoRps = tagValueAsStringOrNull(rps, "Tipo");
		
		return NumberUtils.isParsable(tipoRps) ? Integer.valueOf(tipoRps) : null;
	}

	@Override
	public Date getDataCompetencia() {
		// MES/ANO
		String mesCompetencia = tagValueAsStringOrNull(docDiverso, "MesCompetencia");
		
		// The pattern takes a two-digit month 01 to 12, a slash and a four-digit year not starting
		// with 0; find() accepts a match anywhere in the value.
		if (mesCompetencia != null 
				&& Pattern.compile(PATTERN_MES_COMPETENCIA).matcher(mesCompetencia).find()) {
			String[] mesAno = mesCompetencia.split("/");
			
			// Keeps the current time of day and only sets day, month and year. For "03/YYYY" the
			// month index becomes 2, since Calendar months count from 0.
			Calendar instance = Calendar.getInstance();
			instance.set(Calendar.DAY_OF_MONTH, 1);
			instance.set(Calendar.MONTH, Integer.parseInt(mesAno[0]) - 1);
			instance.set(Calendar.YEAR, Integer.parseInt(mesAno[1]));
			
			return instance.getTime();
		}
		
		return null;
	}

	@Override
	public Integer getCodigoMunicipioServico() {
		// Picks the tomador's CodigoIBGE when the tomador's town name equals the place of service,
		// else the prestador's code from the access key when its town name matches, else null.
		// Comparisons ignore case.
		if (StringUtils.isNotBlank(getNomeMunicipioDestinatario()) &&
				getNomeMunicipioDestinatario().equalsIgnoreCase(getNomeMunicipioPrestacao())) {
			return getCodigoMunicipioDestinatario();
		} else if (StringUtils.isNotBlank(getNomeMunicipioEmitente()) 
				&& getNomeMunicipioEmitente().equalsIgnoreCase(getNomeMunicipioPrestacao())) {
			return getCodigoMunicipioEmitente();
		}
		
		return null;
	}

	@Override
	public UF getUFServicoType() {
		return getUfDestinatarioType();
	}

	@Override
	public String getNomeMunicipioPrestacao() {
		// When LocalPrestacao matches a party's town ignoring case, that party's spelling is
		// returned, e.g. "SAO PAULO" against a tomador "Sao Paulo" gives "Sao Paulo"; otherwise
		// the raw value, or null, is returned.
		String localPrestacao = tagValueAsStringOrNull(docDiverso, "LocalPrestacao");
		
		if (StringUtils.isNotBlank(localPrestacao)) {
			if (localPrestacao.equalsIgnoreCase(getNomeMunicipioDestinatario())) {
				return getNomeMunicipioDestinatario();
			} else if (localPrestacao.equalsIgnoreCase(getNomeMunicipioEmitente())) {
				return getNomeMunicipioEmitente();
			}
		}
		
		return localPrestacao;		
	}

	@Override
	public Long getNumeroRpsSubstituida() {
		return null;
	}

	@Override
	public String getNaturezaOperacao() {
		return tagValueAsStringOrNull(docDiverso, "NaturezaOperacao");
	}

	@Override
	public Double getValorCredito() {
		return parsableNumberOrDefault(docDiverso, "VlrCredito");
	}

	@Override
	public Double getAliquotaIssRetido() {
		return parsableNumberOrDefault(impostosRetidos, "AlqIssRetido");
	}

	@Override
	public String getRazaoSocialIntermediario() {
		// Prefers RazaoSocial and falls back to Nome; null when both are blank or the element is
		// absent.
		return valueOrDefault(dadosIntermediario, "RazaoSocial", "Nome");
	}

	@Override
	public UCpfCnpj getDocumentoIntermediarioType() {
		// Prefers Cnpj over Cpf; when DocPessoa.parse yields null the result is null.
		DocPessoa docPessoa = DocPessoa.parse(valueOrDefault(dadosIntermediario, "Cnpj", "Cpf"));
		
		return docPessoa != null ? docPessoa.getCpfCnpj() : null;
	}

	@Override
	public String getInscricaoMunicipalIntermediario() {
		return tagValueAsStringOrNull(dadosIntermediario, "InscricaoMunicipal");
	}

	@Override
	public String getEmailIntermediario() {
		return tagValueAsStringOrNull(dadosIntermediario, "Contato", "Email");
	}

	@Override
	public String getCodigoVerificacao() {
		return tagValueAsStringOrNull(docDiverso, "CodigoVerificacao");
	}

	@Override
	public String getEmailEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "Contato", "Email");
	}

	@Override
	public String getEnderecoCompletoPrestador() {
		// Joins street, ", number" and ". complement", e.g. "Rua A", "10", "Sala 2" gives "Rua A,
		// 10. Sala 2"; parts that are blank are skipped, and a missing street yields an empty
		// start.
		String end = StringUtils.trimToEmpty(getLogradouroEmitente());
		
		if (StringUtils.isNotBlank(getNumeroEmitente())) {
			end += ", " + getNumeroEmitente();
		}
		
		if (StringUtils.isNotBlank(getComplementoEmitente())) {
			end += ". " + getComplementoEmitente();
		}
		
		return end;
	}

	@Override
	public String getEnderecoCompletoTomador() {
		// Same joining rules as the prestador address, applied to the tomador's Endereco element.
		String end = StringUtils.trimToEmpty(getLogradouroDestinatario());
		
		if (StringUtils.isNotBlank(getNumeroDestinatario())) {
			end += ", " + getNumeroDestinatario();
		}
		
		if (StringUtils.isNotBlank(getComplementoDestinatario())) {
			end += ". " + getComplementoDestinatario();
		}
		
		return end;
	}

	@Override
	public String getDiscriminacaoServicos() {
		return tagValueAsStringOrNull(docDiverso, "DiscriminacaoServico");
	}

	@Override
	public String getCodigoTributacaoMunicipio() {
		return tagValueAsStringOrNull(docDiverso, "CodigoTributacaoMunicipio");
	}

	@Override
	public String getIdRps() {
		return null;
	}
	
	@Override
	public String getCodigoItemListaServico() {
		return tagValueAsStringOrNull(docDiverso, "ItemListaServico");
	}

	@Override
	public Double getValorPis() {
		return parsableNumberOrDefault(impostosRetidos, "VlrPisPasep");
	}

	@Override
	public Double getValorCofins() {
		return parsableNumberOrDefault(impostosRetidos, "VlrCofins");
	}

	@Override
	public Double getValorInss() {
		return parsableNumberOrDefault(impostosRetidos, "VlrInss");
	}

	@Override
	public Double getValorIr() {
		return parsableNumberOrDefault(impostosRetidos, "VlrIrrf");
	}

	@Override
	public Double getValorCsll() {
		return parsableNumberOrDefault(impostosRetidos, "VlrCsll");
	}

	@Override
	public Double getOutrasRetencoes() {
		return parsableNumberOrDefault(docDiverso, "VlrOutrasRetencoes");
	}

	@Override
	public Double getDescontoCondicionado() {
		return parsableNumberOrDefault(docDiverso, "DescontoCondicionado");
	}

	@Override
	public Double getValorIssRetido() {
		return parsableNumberOrDefault(impostosRetidos, "VlrIssRetido");
	}

	@Override
	public Integer getIndIssRetido() {
		// A missing or non-numeric VlrIssRetido counts as 0.0 and gives the "without retention"
		// indicator.
		return parsableNumberOrDefault(impostosRetidos, "VlrIssRetido") > 0 ? COM_ISS_RETIDO : SEM_ISS_RETIDO;
	}

	@Override
	public Double getValorLiquido() {
		// Like the other amount getters, this never returns null; a missing tag reads as 0.0 and
		// cannot be told apart from an explicit zero.
		return parsableNumberOrDefault(docDiverso, "VlrLiquido");
	}

	@Override
	public Double getValorServicos() {
		return parsableNumberOrDefault(docDiverso, "VlrServicos");
	}

	@Override
	public Double getValorDeducoes() {
		return parsableNumberOrDefault(docDiverso, "VlrDeducoes");
	}

	@Override
	public Double getDescontoIncondicionado() {
		return parsableNumberOrDefault(docDiverso, "DescontoIncondicionado");
	}

	@Override
	public Double getBaseCalculo() {
		// The rates and item values from here on are read from the Iss element, not from
		// ImpostosRetidos.
		return parsableNumberOrDefault(iss, "BaseCalculo");
	}

	@Override
	public Double getAliquota() {
		return parsableNumberOrDefault(iss, "Aliquota");
	}

	@Override
	public Double getValorIss() {
		return parsableNumberOrDefault(iss, "Vlr");
	}

	@Override
	public Double getAliquotaPis() {
		return parsableNumberOrDefault(iss, "VlrAliquotaPis");
	}

	@Override
	public Double getAliquotaCofins() {
		return parsableNumberOrDefault(iss, "VlrAliquotaCofins");
	}

	@Override
	public Double getAliquotaInss() {
		return parsableNumberOrDefault(iss, "VlrAliquotaInss");
	}

	@Override
	public Double getAliquotaIr() {
		return parsableNumberOrDefault(iss, "VlrAliquotaIr");	
	}

	@Override
	public Double getAliquotaCsll() {
		return parsableNumberOrDefault(iss, "VlrAliquotaCsll");
	}

	@Override
	public Double getValorInssItem() {
		return parsableNumberOrDefault(iss, "VlrInssItem");
	}

	@Override
	public Double getValorUtilizadoDeducaoItem() {
		return parsableNumberOrDefault(iss, "VlrDeducaoItem");
	}

	@Override
	public Double getValorIssItem() {
		return parsableNumberOrDefault(iss, "VlrIssItem");
	}

	@Override
	public Double getValorLiquidoItem() {
		return parsableNumberOrDefault(iss, "VlrLiquidoItem");
	}

	@Override
	public String getInformacoesAdicionais() {
		return tagValueAsStringOrNull(docDiverso, "OutrasInformacoes");
	}

	@Override
	public String getChaveUnica() {
		// Builds the unique key from the access key with the fixed production environment and the
		// Rps Serie, not the root Serie.
		IChaveAcesso chaveAcessoType = getChaveAcessoType();
		
		return chaveAcessoType != null ? 
				chaveAcessoType.getChaveUnica(getTipoAmbienteType(), getSerieRps()) : null;
	}

	@Override
	public String getLogradouroDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "Endereco", "Endereco");
	}

	@Override
	public String getNumeroDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "Endereco", "Numero");
	}

	@Override
	public String getComplementoDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "Endereco", "Complemento");
	}

	@Override
	public String getBairroDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "Endereco", "Bairro");
	}

	@Override
	public Integer getCodigoMunicipioDestinatario() {
		// The tomador's municipality code is read from its address, unlike the prestador's, which
		// comes from the access key.
		String codIbge = tagValueAsStringOrNull(dadosTomador, "Endereco", "CodigoIBGE");
		
		return NumberUtils.isParsable(codIbge) ? Integer.valueOf(Integer.parseInt(codIbge)) : null;
	}

	@Override
	public String getNomeMunicipioDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "Endereco", "Municipio");
	}

	@Override
	public String getCepDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "Endereco", "Cep");
	}

	@Override
	public String getCodigoPaisDestinatario() {
		// Returns the fixed code "1058" only when the country name is "Brasil" ignoring case; any
		// other name or no name gives null.
		return "Brasil".equalsIgnoreCase(getNomePaisDestinatario()) ? "1058" : null;
	}

	@Override
	public String getNomePaisDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "Endereco", "Pais");
	}

	@Override
	public String getTelefoneDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "Contato", "Telefone");
	}

	@Override
	public Integer getIndicadorInscricaoEstadualDestinatario() {
		return null;
	}

	@Override
	public String getInscricaoEstadualDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "InscricaoEstadual");
	}

	@Override
	public String getInscricaoSuframaDestinatario() {
		return null;
	}

	@Override
	public String getInscricaoMunicipalDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "InscricaoMunicipal");
	}

	@Override
	public List<UCpfCnpj> getCnpjDestinatariosEmail() {
		return Collections.emptyList();
	}

	@Override
	public String getLogradouroEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Endereco");
	}

	@Override
	public String getNumeroEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Numero");
	}

	@Override
	public String getComplementoEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Complemento");
	}

	@Override
	public String getBairroEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Bairro");
	}

	@Override
	public Integer getCodigoMunicipioEmitente() {
		// The cast holds because getChaveAcessoType only creates ChaveAcessoDocumentoDiverso or
		// returns null; with no ChaveAcessoNfse tag the result is null.
		ChaveAcessoDocumentoDiverso chaveAcessoType = 
				(ChaveAcessoDocumentoDiverso) getChaveAcessoType();
		
		return chaveAcessoType != null ? Integer.valueOf(chaveAcessoType.getCodMunicipio()) : null;
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		String chaveAcessoDocDiverso = tagValueAsStringOrNull(docDiverso, "ChaveAcessoNfse");
		
		// A new key object is built on every call from the ChaveAcessoNfse text; blank or missing
		// text gives null.
		return StringUtils.isNotBlank(chaveAcessoDocDiverso) ?  
				new ChaveAcessoDocumentoDiverso(chaveAcessoDocDiverso) : null;
	}

	@Override
	public void setChaveAcessoType(IChaveAcesso chDFe) {
		// não tem implementação porque apenas lê o xml
	}

	@Override
	public Date getDataEmissaoIgnorandoTimezone() {
		return getDataEmissao();
	}

	@Override
	public Object getXmlObject() {
		return null;
	}

	@Override
	public Integer getModelo() {
		// Derived from the fixed model constant, so it never depends on the XML content.
		return getModeloType().getCodigoModeloAsInteger();
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.DOCUMENTO_DIVERSO;
	}

	@Override
	public Long getNumero() {
		String numero = tagValueAsStringOrNull(docDiverso, "Numero");
		
		return NumberUtils.isParsable(numero) ? Long.valueOf(numero) : null;
	}

	@Override
	public Integer getSerie() {
		String serie = tagValueAsStringOrNull(docDiverso, "Serie");
		
		// Root Serie when numeric; otherwise falls back to SERIE_SEMPRE_1.
		return NumberUtils.isParsable(serie) ? Integer.parseInt(serie) : SERIE_SEMPRE_1;
	}

	@Override
	public Integer getTipoAmbiente() {
		// The environment is fixed to production and not read from the XML.
		return getTipoAmbienteType().getValue();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.PRODUCAO;
	}

	@Override
	public Date getDataEmissao() {
		// Converts the trimmed emission string from getDataEmissaoString through the Data helper.
		return Data.asDate(getDataEmissaoString());
	}

	@Override
	public String getVersaoAplicativoEmitente() {
		return "midas-v1.2";
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {	
		return TIPO_EMISSAO.SEFAZ_NORMAL;
	}

	@Override
	public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
		// não tem implementação porque apenas lê o xml
	}

	@Override
	public String getCodigoNumerico() {
		return null;
	}

	@Override
	public Integer getCodigoDigitoVerificador() {
		return null;
	}

	@Override
	public String getDataEmissaoString() {
		// Drops everything from the last "." onward, so a value ending in ".123" loses that
		// suffix; a value with no dot is returned whole, and a missing tag gives null.
		return StringUtils.substringBeforeLast(tagValueAsStringOrNull(docDiverso, "DtEmissao"), "."); 
	}

	@Override
	public Double getValorTotal() {
		return parsableNumberOrDefault(docDiverso, "VlrTotal");
	}

	@Override
	public String getNomeMunicipioEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Municipio");
	}

	@Override
	public String getCepEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Cep");
	}

	@Override
	public Integer getCodigoPaisEmitente() {
		// Same country rule as the tomador, but returned as an Integer.
		return "Brasil".equalsIgnoreCase(getNomePaisEmitente()) ? Integer.valueOf(1058) : null;
	}

	@Override
	public String getNomePaisEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "Endereco", "Pais");
	}

	@Override
	public String getTelefoneEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "Contato", "Telefone");
	}

	@Override
	public String getInscricaoMunicipalEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "InscricaoMunicipal");
	}

	@Override
	public String getCnaeEmitente() {
		return tagValueAsStringOrNull(docDiverso, "CNAE");
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// Prefers Cnpj over Cpf and unwraps the parsed document; this value also feeds
		// getCpfCnpjRemetenteLote and getDocumentoInteressadoType.
		DocPessoa docPessoa = DocPessoa.parse(valueOrDefault(dadosPrestador, "Cnpj", "Cpf"));
		
		return docPessoa != null ? docPessoa.getCpfCnpj() : null;
	}

	@Override
	public String getRazaoSocialEmitente() {
		return valueOrDefault(dadosPrestador, "RazaoSocial", "Nome");
	}

	@Override
	public String getNomeFantasiaEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "NomeFantasia");
	}

	@Override
	public UF getUfEmitenteType() {
		String siglaUf = tagValueAsStringOrNull(dadosPrestador, "Endereco", "Uf");
		
		// Blank or missing Uf gives null without calling the UF lookup.
		return StringUtils.isNotBlank(siglaUf) ? UF.fromSiglaIgnoreCase(siglaUf) : null;
	}

	@Override
	public String getInscricaoEstadualEmitente() {
		return tagValueAsStringOrNull(dadosPrestador, "InscricaoEstadual");
	}

	@Override
	public IDocPessoa getDocumentoDestinatarioType() {
		// Returns the parsed document object itself instead of unwrapping it as the prestador and
		// intermediary getters do.
		return DocPessoa.parse(valueOrDefault(dadosTomador, "Cnpj", "Cpf"));
	}

	@Override
	public String getRazaoSocialDestinatario() {
		return valueOrDefault(dadosTomador, "RazaoSocial", "Nome");
	}

	@Override
	public UF getUfDestinatarioType() {
		String siglaUf = tagValueAsStringOrNull(dadosTomador, "Endereco", "Uf");
		
		return StringUtils.isNotBlank(siglaUf) ? UF.fromSiglaIgnoreCase(siglaUf) : null;
	}

	@Override
	public String getEmailDestinatario() {
		return tagValueAsStringOrNull(dadosTomador, "Contato", "Email");
	}

	@Override
	public UF getUfRecepcaoType() {
		return getUfEmitenteType();
	}

	@Override
	public String getAnoMes() {
		// MidasInterno: verificar se necessário definir para serviço
		return null;
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return getDocumentoEmitenteType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.MIDAS_DOCUMENTO_DIVERSO;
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
	public IXmlAssinavel newInstance(String xmlArquivo) {
		// Builds an independent wrapper from the given text; this instance is left unchanged.
		return new XmlDocumentoDiverso(xmlArquivo);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Ignores xmlDecl and always returns the prefix-stripped copy kept by the constructor.
		return xml;
	}	

	@Override
	public String getVersao() {
		return getVersaoTxt();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.MIDAS_DOCUMENTO_DIVERSO_1_2;
	}

	@Override
	public void setVersaoType(VERSAO_ME versaoME) {
		// não tem implementação porque apenas lê o xml		
	}

	@Override
	public List<String> getDocumentosAutorizados() {
		return Collections.emptyList();
	}

	@Override
	public String getClassificacaoDocumento() {
		// Reads the prediction_class tag from the root element as plain text.
		return tagValueAsStringOrNull(docDiverso, "prediction_class");
	}

	@Override
	public String getDataVencimento() {
		// Non-blank values pass through the Data helper with the same input and output pattern;
		// blank or missing gives null.
		String dataVencimento = tagValueAsStringOrNull(docDiverso, "DetalhesDocumento", "DataVencto");
		
		return StringUtils.isNotBlank(dataVencimento) ?  
				Data.reformatar(dataVencimento, "dd/MM/yyyy", "dd/MM/yyyy") : dataVencimento;
	}

	@Override
	public String getDataPrestServicoString() {
		// Applies the same trimming after the last "." as getDataEmissaoString.
		return StringUtils.substringBeforeLast(
				tagValueAsStringOrNull(docDiverso, "DtPrestacaoServico"), "."); 
	}   

	@Override
	public String getNumeroPedidoCompra() {
		return tagValueAsStringOrNull(docDiverso, "PedidoCompra", "Numero");
	}	
	
	/**
	 * Returns the trimmed child text, or null when the element is null, the child is absent or the
	 * text is blank, so callers only need to test for null.
	 */
	private String tagValueAsStringOrNull(Element element, String tagName) {
		return element != null ? 
				(String) StringUtils.defaultIfBlank(element.elementTextTrim(tagName), null) : null;
	}	
	
	/**
	 * Looks one level deeper; a missing intermediate element reaches the first overload as null
	 * and yields null.
	 */
	private String tagValueAsStringOrNull(Element root, String tagRootName, String tagChildName) {
		return root != null ? 
				tagValueAsStringOrNull(root.element(tagRootName), tagChildName) : null;
	}
	
	/**
	 * Missing, blank or non-numeric text gives 0.0, so numeric getters never return null.
	 */
	private Double parsableNumberOrDefault(Element element, String tagName) {
		String value = tagValueAsStringOrNull(element, tagName);
		
		return NumberUtils.isParsable(value) ? Double.parseDouble(value) : 0D;
	}
	
	/**
	 * Returns the primary tag's text, or the fallback tag's text when the primary is blank; null
	 * when both are missing.
	 */
	private String valueOrDefault(Element element, String value, String defaultValue) {
		return (String) StringUtils.defaultIfBlank(tagValueAsStringOrNull(element, value), 
				tagValueAsStringOrNull(element, defaultValue));
	}

}
