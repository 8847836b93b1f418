/*
 * Wraps one GINFES 2.00 NFSe XML document so the program can read it through IXmlNFSe. The
 * constructor cuts the Nfse element out of the input, gives its root the prefix bound to the tipos
 * namespace, turns it back into text and parses that with XMLBeans. It then keeps the parts the
 * getters read: service, values, provider, provider address, provider identification and NFSe
 * identification, each passed through IXmlNFSe.requireNonNull. The RPS, intermediary and taker
 * parts are optional and may stay null. Getters only read these cached parts, apart from the three
 * municipality names, which the XML does not supply and callers must set.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200;

import static br.com.zenmeren.util.Texto.removerFormatacao;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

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
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Numero;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.com.zenmeren.util.xmltransform.XMLParseUtil;
import br.org.ginfes.nfse2_00.TcCpfCnpj;
import br.org.ginfes.nfse2_00.TcDadosPrestador;
import br.org.ginfes.nfse2_00.TcDadosServico;
import br.org.ginfes.nfse2_00.TcDadosTomador;
import br.org.ginfes.nfse2_00.TcEndereco;
import br.org.ginfes.nfse2_00.TcIdentificacaoIntermediarioServico;
import br.org.ginfes.nfse2_00.TcIdentificacaoNfse;
import br.org.ginfes.nfse2_00.TcIdentificacaoPrestador;
import br.org.ginfes.nfse2_00.TcIdentificacaoRps;
import br.org.ginfes.nfse2_00.TcIdentificacaoTomador;
import br.org.ginfes.nfse2_00.TcNfse;
import br.org.ginfes.nfse2_00.TcNfseSemCancelamento;
import br.org.ginfes.nfse2_00.TcValores;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Node;

public class XmlNfseGinfesV200 implements IXmlNFSe {

	/**
	 * Namespace URI whose prefix DOMUtil puts on the root of the extracted Nfse node, so the text
	 * later parsed as TcNfse uses that prefix.
	 */
	private static final String URI_TIPOS = "http://www.ginfes.com.br/tipos";

	/**
	 * Holds the Nfse element as text after extraction and re-prefixing, not the caller's original
	 * string; getXmlText returns this.
	 */
	private final String xml;
	private final TcNfseSemCancelamento nfse;

	private final TcValores valores;
	private final TcDadosServico servico;
	private final TcEndereco enderecoPrestador;
	private final TcDadosPrestador prestadorServico;
	private final TcIdentificacaoRps identificacaoRps;
	private final TcIdentificacaoNfse identificacaoNfse;
	private final TcIdentificacaoPrestador identificacaoPrestador;
	private final TcIdentificacaoIntermediarioServico intermediarioServico;
	/**
	 * These three taker fields are assigned only in the constructor and are all null when the note
	 * has no TomadorServico.
	 */
	private TcIdentificacaoTomador identificacaoTomador;
	private TcDadosTomador tomadorServico;
	private TcEndereco enderecoTomador;

	/**
	 * Municipality names are never read from the XML; they stay null until the matching setter is
	 * called.
	 */
	private String nomeMunicipioPrestacao;
	private String nomeMunicipioPrestador;
	private String nomeMunicipioTomador;

	public XmlNfseGinfesV200(String xml) {
		if (StringUtils.isBlank(xml)) {
			throw new XmlWrapperException("Conteúdo XML é obrigatório");
		}

		// Rejects input with no readable root tag before any DOM work, so that case gets its own
		// message.
		if (StringUtils.isBlank(XMLParseUtil.getNomeTagRaiz(xml))) {
			throw new XmlWrapperException("Tag raiz do XML NFSe Ginfes v2.00 não identificado");
		}

		try {
			// Takes only the Nfse element, with its attributes, so any outer envelope around it is
			// dropped before parsing.
			Node nodeNfse = DOMUtil.getNodeFromXmlComAtributos(xml, "Nfse");

			nodeNfse = DOMUtil.definirNovoPrefixoTagRaizPelaURI(nodeNfse, URI_TIPOS);

			// Reassigns the parameter so that the field set at the end holds the processed text
			// rather than the input.
			xml = DOMUtil.nodeToString(nodeNfse);

			if (xml == null) {
				throw new XmlWrapperException("Não foi possivel obter a tag Nfse em layout GINFES 2.00");
			}

			// Setting the document type to TcNfse.type tells XMLBeans which schema type to parse
			// the text as.
			TcNfse xNfse = TcNfse.Factory.parse(xml, new XmlOptions().setDocumentType(TcNfse.type));

			nfse = xNfse.getNfse();
			servico = IXmlNFSe.requireNonNull(nfse.getServico());
			valores = IXmlNFSe.requireNonNull(servico.getValores());
			prestadorServico = IXmlNFSe.requireNonNull(nfse.getPrestadorServico());
			enderecoPrestador = IXmlNFSe.requireNonNull(prestadorServico.getEndereco());
			identificacaoPrestador = IXmlNFSe.requireNonNull(prestadorServico.getIdentificacaoPrestador());
			identificacaoNfse = IXmlNFSe.requireNonNull(nfse.getIdentificacaoNfse());
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException("Falha ao realizar parse de XML NFSe Ginfes v2.00. ", e);
		}

		// The optional parts are read after the try block and are not checked, so each can be
		// null.
		identificacaoRps = nfse.getIdentificacaoRps();
		intermediarioServico = nfse.getIntermediarioServico();

		tomadorServico = nfse.getTomadorServico();
		// The taker's address and identification are only read when a taker exists; otherwise they
		// stay null.
		enderecoTomador = tomadorServico != null ? tomadorServico.getEndereco() : null;
		identificacaoTomador = tomadorServico != null ? tomadorServico.getIdentificacaoTomador() : null;

		this.xml = xml;
	}

	/**
	 * Builds the batch id from a number, where the RPS number wins because it is checked second
	 * and overwrites the NFSe number. For example, NFSe number 15 with RPS number 42 pads "42";
	 * with no RPS it pads "15". If neither gives text, a random long is padded, so the id changes
	 * on every call.
	 */
	@Override
	public String getIdLote() {
		String numero = null;

		if (getNumero() != null) {
			numero = Numero.leftPadSeteZerosEsquerda(getNumero().toString());
		}

		if (getNumeroRps() != null) {
			numero = Numero.leftPadSeteZerosEsquerda(getNumeroRps().toString());
		}

		if (isNotBlank(numero)) {
			return "Lote" + numero;
		}

		return "Lote" + Numero.leftPadSeteZerosEsquerda(String.valueOf(RandomUtils.nextLong()));
	}

	/**
	 * Uses only the NFSe number, never the RPS number, unlike getIdLote.
	 */
	public String getNumeroLote() {
		return Numero.leftPadSeteZerosEsquerda(getNumero().toString());
	}

	public Double getValorCredito() {
		return NumberUtils.toDouble(nfse.getValorCredito(), 0.0);
	}

	public Double getAliquotaIssRetido() {
		return 0.0;
	}

	public String getCpfCnpjRemetenteLote() {
		return getDocumentoEmitenteType().getNoMask();
	}

	/**
	 * A note holds at most one IdentificacaoRps, so the count is either "1" or "0".
	 */
	public String getQuantidadeRps() {
		return identificacaoRps != null ? "1" : "0";
	}

	public String getInscricaoMunicipalRemetenteLote() {
		return identificacaoPrestador.getInscricaoMunicipal();
	}

	public String getVersaoTxt() {
		return getVersao();
	}

	/**
	 * The RPS getters return null when the note has no IdentificacaoRps.
	 */
	public Long getNumeroRps() {
		return identificacaoRps != null ? Long.valueOf(identificacaoRps.getNumero()) : null;
	}

	public String getSerieRps() {
		return identificacaoRps != null ? identificacaoRps.getSerie() : null;
	}

	public Integer getTipoRps() {
		return identificacaoRps == null ? null : Integer.valueOf(identificacaoRps.getTipo());
	}

	public Date getDataCompetencia() {
		return Data.asDate(nfse.getCompetencia());
	}

	public Integer getCodigoMunicipioServico() {
		return servico.getMunicipioPrestacaoServico();
	}

	/**
	 * A municipality code of 0 counts as absent and gives null instead of a UF lookup.
	 */
	public UF getUFServicoType() {
		return getCodigoMunicipioServico() != 0 ? UF.fromCodigoMunicipio(getCodigoMunicipioServico().toString()) : null;
	}

	public String getNomeMunicipioPrestacao() {
		return nomeMunicipioPrestacao;
	}

	public void setNomeMunicipioPrestacao(String nomeMunicipioPrestacao) {
		this.nomeMunicipioPrestacao = nomeMunicipioPrestacao;
	}

	public Long getNumeroRpsSubstituida() {
		// Null when there is no NfseSubstituida element.
		return Optional.ofNullable(nfse.getNfseSubstituida()).map(s -> s.getNumero()).orElse(null);
	}

	public String getNaturezaOperacao() {
		return String.valueOf(nfse.getNaturezaOperacao());
	}

	public String getRazaoSocialIntermediario() {
		return intermediarioServico != null ? intermediarioServico.getRazaoSocial() : null;
	}

	/**
	 * Parses the intermediary's CNPJ with DocPessoa. Optional.map turns a null result at either
	 * step into an empty Optional, so this returns null both when there is no intermediary and
	 * when parsing gives null.
	 */
	public UCpfCnpj getDocumentoIntermediarioType() {
		return Optional
				.ofNullable(intermediarioServico)
				.map(s -> DocPessoa.parse(s.getCnpj()))
				.map(DocPessoa::getCpfCnpj)
				.orElse(null);
	}

	public String getInscricaoMunicipalIntermediario() {
		return intermediarioServico != null ? intermediarioServico.getInscricaoMunicipal() : null;
	}

	public String getEmailIntermediario() {
		return null;
	}

	public String getCodigoVerificacao() {
		return identificacaoNfse.getCodigoVerificacao();
	}

	public String getEmailEmitente() {
		return prestadorServico.isSetContato() ? prestadorServico.getContato().getEmail() : null;
	}

	/**
	 * Joins street, number and complement as "street, number. complement". The street is trimmed
	 * and a null street becomes "". Blank parts are skipped: "Rua A", blank number and "Sala 2"
	 * give "Rua A. Sala 2".
	 */
	public String getEnderecoCompletoPrestador() {
		String end = StringUtils.trimToEmpty(getLogradouroEmitente());

		if (isNotBlank(getNumeroEmitente())) {
			end += ", " + getNumeroEmitente();
		}

		if (StringUtils.isNotBlank(getComplementoEmitente())) {
			end += ". " + getComplementoEmitente();
		}

		return end;
	}

	/**
	 * Same layout as the provider address. With no taker address, every part is null and the
	 * result is "".
	 */
	public String getEnderecoCompletoTomador() {
		String end = StringUtils.trimToEmpty(getLogradouroDestinatario());

		if (isNotBlank(getNumeroDestinatario())) {
			end += ", " + getNumeroDestinatario();
		}

		if (StringUtils.isNotBlank(getComplementoDestinatario())) {
			end += ". " + getComplementoDestinatario();
		}

		return end;
	}

	public String getDiscriminacaoServicos() {
		return servico.getDiscriminacao();
	}

	public String getCodigoTributacaoMunicipio() {
		return servico.getCodigoTributacaoMunicipio();
	}

	public String getIdRps() {
		return null;
	}

	public String getCodigoItemListaServico() {
		return servico.getItemListaServico();
	}

	/**
	 * The numeric getters turn the XMLBeans value into a Double, and an absent value gives 0.0.
	 */
	public Double getValorPis() {
		return NumberUtils.toDouble(valores.getValorPis(), 0.0);
	}

	public Double getValorCofins() {
		return NumberUtils.toDouble(valores.getValorCofins(), 0.0);
	}

	public Double getValorInss() {
		return NumberUtils.toDouble(valores.getValorInss(), 0.0);
	}

	public Double getValorIr() {
		return NumberUtils.toDouble(valores.getValorIr(), 0.0);
	}

	public Double getValorCsll() {
		return NumberUtils.toDouble(valores.getValorCsll(), 0.0);
	}

	public Double getOutrasRetencoes() {
		return NumberUtils.toDouble(valores.getOutrasRetencoes(), 0.0);
	}

	public Double getDescontoCondicionado() {
		return NumberUtils.toDouble(valores.getDescontoCondicionado(), 0.0);
	}

	public Double getValorIssRetido() {
		return NumberUtils.toDouble(valores.getValorIssRetido(), 0.0);
	}

	public Integer getIndIssRetido() {
		// A retained-ISS indicator of 0 is returned as null; any other value is returned boxed.
		return valores.getIssRetido() == 0 ? null : Integer.valueOf(valores.getIssRetido());
	}

	public Double getValorLiquidoNfse() {
		return NumberUtils.toDouble(valores.getValorLiquidoNfse(), 0.0);
	}

	public Double getValorServicos() {
		return NumberUtils.toDouble(valores.getValorServicos(), 0.0);
	}

	public Double getValorDeducoes() {
		return NumberUtils.toDouble(valores.getValorDeducoes(), 0.0);
	}

	public Double getDescontoIncondicionado() {
		return NumberUtils.toDouble(valores.getDescontoIncondicionado(), 0.0);
	}

	public Double getBaseCalculo() {
		return NumberUtils.toDouble(valores.getBaseCalculo(), 0.0);
	}

	public Double getAliquota() {
		return NumberUtils.toDouble(valores.getAliquota(), 0.0);
	}

	public Double getValorIss() {
		return NumberUtils.toDouble(valores.getValorIss(), 0.0);
	}

	public Double getAliquotaPis() {
		return NumberUtils.toDouble(valores.getValorPis(), 0.0);
	}

	public Double getAliquotaCofins() {
		return NumberUtils.toDouble(valores.getValorCofins(), 0.0);
	}

	public Double getAliquotaInss() {
		return NumberUtils.toDouble(valores.getValorInss(), 0.0);
	}

	public Double getAliquotaIr() {
		return NumberUtils.toDouble(valores.getValorIr(), 0.0);
	}

	public Double getAliquotaCsll() {
		return NumberUtils.toDouble(valores.getValorCsll(), 0.0);
	}

	/**
	 * The item getters reuse the note-level totals, so each has the same value as the matching
	 * note getter.
	 */
	public Double getValorInssItem() {
		return NumberUtils.toDouble(valores.getValorInss(), 0.0);
	}

	public Double getValorUtilizadoDeducaoItem() {
		return NumberUtils.toDouble(valores.getValorDeducoes(), 0.0);
	}

	public Double getValorIssItem() {
		return NumberUtils.toDouble(valores.getValorIss(), 0.0);
	}

	public Double getValorLiquidoItem() {
		return NumberUtils.toDouble(valores.getValorServicos(), 0.0);
	}

	public String getInformacoesAdicionais() {
		return nfse.getOutrasInformacoes();
	}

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
		// Null when the taker has no address; otherwise the city code from the address.
		return enderecoTomador != null ? Integer.valueOf(enderecoTomador.getCidade()) : null;
	}

	public String getNomeMunicipioDestinatario() {
		return nomeMunicipioTomador;
	}

	public void setNomeMunicipioTomador(String nomeMunicipioTomador) {
		this.nomeMunicipioTomador = nomeMunicipioTomador;
	}

	public String getCepDestinatario() {
		return enderecoTomador != null ? String.valueOf(enderecoTomador.getCep()) : null;
	}

	public String getCodigoPaisDestinatario() {
		return null;
	}

	public String getNomePaisDestinatario() {
		return null;
	}

	public String getTelefoneDestinatario() {
		// The phone has its formatting removed by Texto.removerFormatacao. The result is null when
		// there is no taker or the taker has no contact.
		return tomadorServico != null && tomadorServico.isSetContato()
				? removerFormatacao(tomadorServico.getContato().getTelefone())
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
		return identificacaoTomador != null ? identificacaoTomador.getInscricaoMunicipal() : null;
	}

	public List<UCpfCnpj> getCnpjDestinatariosEmail() {
		return Collections.emptyList();
	}

	/**
	 * Uses the CNPJ, falling back to the CPF when the CNPJ is blank, and parses the chosen value
	 * with DocPessoa. Returns null when there is no taker identification or no CpfCnpj element.
	 */
	public IDocPessoa getDocumentoDestinatarioType()  {
		if (identificacaoTomador != null) {
			TcCpfCnpj cpfCnpj = identificacaoTomador.getCpfCnpj();

			if (cpfCnpj != null) {
				return DocPessoa.parse(defaultIfBlank(cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
			}
		}

		return null;
	}

	public String getRazaoSocialDestinatario() {
		return tomadorServico != null ? tomadorServico.getRazaoSocial() : null;
	}

	/**
	 * Looks up the state abbreviation without regard to case; a blank or missing state gives null.
	 */
	public UF getUfDestinatarioType() {
		if (enderecoTomador != null) {
			String uf = enderecoTomador.getEstado();

			if (isNotBlank(uf)) {
				return UF.fromSiglaIgnoreCase(uf);
			}
		}

		return null;
	}

	public String getEmailDestinatario() {
		return tomadorServico != null && tomadorServico.isSetContato() ? tomadorServico.getContato().getEmail() : null;
	}

	@Override
	public UF getUfRecepcaoType() {
		// The receiving UF is the provider's UF, including its fallback to the issuing body.
		return getUfEmitenteType();
	}

	@Override
	public String getAnoMes() {
		// Formats the competence date as a two-digit year followed by a two-digit month.
		return Data.formatar(getDataCompetencia(), "yyMM");
	}

	/**
	 * This setter and the next two do nothing: the version and emission type are constants, and
	 * the access key is rebuilt on every get.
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
		// The pattern has no time zone offset, so the text shows the issue time with no zone.
		return Data.formatar(getDataEmissao(), "yyyy-MM-dd'T'HH:mm:ss");
	}

	public void setChaveAcessoType(IChaveAcesso chDFe) {
	}

	public Date getDataEmissaoIgnorandoTimezone() {
		return getDataEmissao();
	}

	@Override
	public Object getXmlObject() {
		return nfse;
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		// Builds a new key on every call from the provider's municipality, provider document and
		// NFSe number.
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
		return identificacaoNfse.getNumero();
	}

	@Override
	public Integer getSerie() {
		// The series is fixed at 1, and the environment and emission type below are constants that
		// no part of the XML changes.
		return 1;
	}

	public Integer getTipoAmbiente() {
		return getTipoAmbienteType().getValue();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.PRODUCAO;
	}

	@Override
	public Date getDataEmissao() {
		// The issue date is read as a Calendar and converted to a Date.
		return nfse.getDataEmissao().getTime();
	}

	public String getVersaoAplicativoEmitente() {
		return "ginfes-v2.00";
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		return TIPO_EMISSAO.SEFAZ_NORMAL;
	}

	public Double getValorTotal() {
		return NumberUtils.toDouble(valores.getValorServicos(), 0.0);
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

	/**
	 * A city code of 0 in the provider address means absent, and the municipality of the issuing
	 * body (OrgaoGerador) is used instead.
	 */
	public Integer getCodigoMunicipioEmitente() {
		int codigoMunicipio = enderecoPrestador.getCidade();

		if (codigoMunicipio == 0) {
			return nfse.getOrgaoGerador().getCodigoMunicipio();
		}

		return codigoMunicipio;
	}

	public String getNomeMunicipioEmitente()
	{
		return nomeMunicipioPrestador;
	}

	public void setNomeMunicipioPrestador(String nomeMunicipioPrestador)
	{
		this.nomeMunicipioPrestador = nomeMunicipioPrestador;
	}

	public String getCepEmitente() {
		return String.valueOf(enderecoPrestador.getCep());
	}

	public Integer getCodigoPaisEmitente() {
		return null;
	}

	public String getNomePaisEmitente() {
		return null;
	}

	public String getTelefoneEmitente() {
		return prestadorServico.isSetContato()
				? removerFormatacao(prestadorServico.getContato().getTelefone())
				: null;
	}

	public String getInscricaoMunicipalEmitente() {
		return identificacaoPrestador.getInscricaoMunicipal();
	}

	public String getCnaeEmitente() {
		return String.valueOf(servico.getCodigoCnae());
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		DocPessoa docPessoa = DocPessoa.parse(identificacaoPrestador.getCnpj());
		return docPessoa != null ? docPessoa.getCpfCnpj() : null;
	}

	public String getRazaoSocialEmitente() {
		return prestadorServico.getRazaoSocial();
	}

	public String getNomeFantasiaEmitente() {
		return prestadorServico.getNomeFantasia();
	}

	@Override
	public UF getUfEmitenteType() {
		// Uses the provider address's state when it is not blank; otherwise it uses the issuing
		// body's UF.
		String uf =  enderecoPrestador.getEstado();
		return isNotBlank(uf) ? UF.fromSiglaIgnoreCase(uf) : UF.fromSiglaIgnoreCase(nfse.getOrgaoGerador().getUf());
	}

	public String getInscricaoEstadualEmitente() {
		return null;
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// The interested party is the provider.
		return getDocumentoEmitenteType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.GINFES_NFSE;
	}

	/**
	 * No signable tag, no signature and no digest: the document is always reported as unsigned.
	 */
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
		// Runs the full constructor on the given text, so the same extraction and parse rules
		// apply.
		return new XmlNfseGinfesV200(xml);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Ignores xmlDecl and returns the extracted, re-prefixed Nfse text stored by the
		// constructor.
		return xml;
	}

	@Override
	public String getVersao() {
		return "2.00";
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.GINFES_NFSE_2_00;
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
		return identificacaoPrestador.getInscricaoMunicipal();
	}
}
