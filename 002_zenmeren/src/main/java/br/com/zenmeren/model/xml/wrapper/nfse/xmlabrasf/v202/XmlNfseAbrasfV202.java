/*
 * Wraps one ABRASF 2.02 NFS-e, read from XML text, behind the IXmlNfseXmlAbrasf getters. The
 * constructor first rewrites the text in sanitizarXml. It then picks an XMLBeans document type by
 * root tag, takes a single CompNfse from it and walks down to the nodes the getters rely on,
 * storing them in final fields. Intermediary, tomador and RPS nodes are optional and stay null
 * when absent, so their getters check for null. Apart from three municipality names that callers
 * set, nothing changes after construction; money getters turn BigDecimal into Double with 0.0 for
 * missing values, and many interface members return fixed values.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v202;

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
import br.org.abrasf.nfse2_02.CompNfseDocument;
import br.org.abrasf.nfse2_02.ConsultarNfseRpsRespostaDocument;
import br.org.abrasf.nfse2_02.EnviarLoteRpsSincronoRespostaDocument;
import br.org.abrasf.nfse2_02.GerarNfseRespostaDocument;
import br.org.abrasf.nfse2_02.SubstituirNfseRespostaDocument;
import br.org.abrasf.nfse2_02.TcCompNfse;
import br.org.abrasf.nfse2_02.TcCpfCnpj;
import br.org.abrasf.nfse2_02.TcDadosIntermediario;
import br.org.abrasf.nfse2_02.TcDadosPrestador;
import br.org.abrasf.nfse2_02.TcDadosServico;
import br.org.abrasf.nfse2_02.TcDadosTomador;
import br.org.abrasf.nfse2_02.TcEndereco;
import br.org.abrasf.nfse2_02.TcIdentificacaoIntermediario;
import br.org.abrasf.nfse2_02.TcIdentificacaoPrestador;
import br.org.abrasf.nfse2_02.TcIdentificacaoRps;
import br.org.abrasf.nfse2_02.TcIdentificacaoTomador;
import br.org.abrasf.nfse2_02.TcInfDeclaracaoPrestacaoServico;
import br.org.abrasf.nfse2_02.TcInfNfse;
import br.org.abrasf.nfse2_02.TcInfRps;
import br.org.abrasf.nfse2_02.TcNfse;
import br.org.abrasf.nfse2_02.TcValoresDeclaracaoServico;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

/**
 * Wrapper para a estrutura padrão ABRASF v2.02.
 * 
 *       Tag raiz do elemento possívels: <br/>
 *       SubstituirNfseResposta (mais complexo) <br/>
 *       ConsultarNfseRpsResposta <br/>
 *       GerarNfseResposta <br/>
 *       CompNfse <br/>
 *       EnviarLoteRpsSincronoResposta <br/>
 *
 */

public class XmlNfseAbrasfV202 implements IXmlNfseXmlAbrasf {
	
	/**
	 * Default namespace that sanitizarXml writes onto the root elements, so the text matches the
	 * ABRASF document types passed to the parsers.
	 */
	private static final String NS_NFSE_ABRASF = "http://www.abrasf.org.br/nfse.xsd";
	/**
	 * Holds the sanitized text, not the string given to the constructor.
	 */
	private final String xml;
	/**
	 * The final node fields below are resolved in the constructor along one path from CompNfse
	 * down to the provider address, so their getters read them without null checks.
	 */
	private final TcNfse nfse;
	private final TcInfRps rps;
	private final TcInfNfse infNfse;
	private final TcCompNfse compNfse;
	private final TcDadosServico servico;
	private final TcEndereco enderecoPrestador;
	private final TcDadosPrestador prestadorServico;
	private final TcValoresDeclaracaoServico valores;
	private final TcInfDeclaracaoPrestacaoServico declaracaoPrestacaoServico;
	/**
	 * Optional nodes, left null when the declaration has no intermediary, no tomador or no RPS;
	 * getters that use them test for null first.
	 */
	private TcIdentificacaoIntermediario identificacaoIntermediario;
	private TcIdentificacaoTomador identificacaoTomador;
	private TcDadosIntermediario intermediarioServico;
	private TcIdentificacaoRps identificacaoRps;
	private TcDadosTomador tomadorServico;
	private TcEndereco enderecoTomador;
	/**
	 * These names are never read from the XML; each stays null until its setter is called.
	 */
	private String nomeMunicipioPrestacao;
	private String nomeMunicipioPrestador;
	private String nomeMunicipioTomador;
	
	
	/**
	 * Construtor 
	 * 
	 * @param xml conteúdo XML da NFSe
	 */
	public XmlNfseAbrasfV202(String xml) {
		// Checked before sanitizing, so null or whitespace-only input fails with a clear message
		// rather than inside a regex.
		if (StringUtils.isBlank(xml))
			throw new XmlWrapperException("Conteúdo XML é obrigatório");
		
		// Sanitizing comes before reading the root tag, so a bare Nfse root is already wrapped in
		// CompNfse and a prefixed root such as ns2:CompNfse is seen by its local name.
		xml = sanitizarXml(xml);
		
		String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);
		if (StringUtils.isBlank(tagRaiz))
			throw new XmlWrapperException("Tag rais do XML NFSe Abrasf v2.02 não identificado");
		
		// An unrecognised root also ends in the catch below. It is rethrown as the generic
		// parse-failure exception, with the original exception as cause.
		try {

			// Java's definite-assignment rule for final fields requires every branch that does not
			// throw to set compNfse exactly once.
			switch (tagRaiz) {
			case "ConsultarNfseRpsResposta":
				compNfse = ConsultarNfseRpsRespostaDocument.Factory.parse(xml, new XmlOptions().
						setDocumentType(ConsultarNfseRpsRespostaDocument.type)).
						getConsultarNfseRpsResposta().getCompNfse();
				break;
				
			case "GerarNfseResposta":
				compNfse = GerarNfseRespostaDocument.Factory.parse(xml, new XmlOptions().
						setDocumentType(GerarNfseRespostaDocument.type)).
						getGerarNfseResposta().getListaNfse().getCompNfse();
				break;
				
			case "CompNfse":
				compNfse = CompNfseDocument.Factory.parse(xml, new XmlOptions().
						setDocumentType(CompNfseDocument.type)).getCompNfse();
				break;	
				
			// With an empty ListaNfse, getCompNfseArray(0) throws, and the catch turns that into
			// the parse-failure exception.
			case "EnviarLoteRpsSincronoResposta": // Usa apenas a primeira nota da lista
				compNfse = EnviarLoteRpsSincronoRespostaDocument.Factory.parse(xml, new XmlOptions().
						setDocumentType(EnviarLoteRpsSincronoRespostaDocument.type)).
						getEnviarLoteRpsSincronoResposta().getListaNfse().getCompNfseArray(0);
				break;
				
			case "SubstituirNfseResposta": // Usa a nota substituidora
				compNfse = SubstituirNfseRespostaDocument.Factory.parse(xml, new XmlOptions().
						setDocumentType(SubstituirNfseRespostaDocument.type)).
						getSubstituirNfseResposta().getRetSubstituicao().getNfseSubstituidora().getCompNfse();
				break;
			
			default:
				throw new XmlWrapperException("Tag raíz não reconhecida: " + tagRaiz);
			}

			// The chain runs CompNfse, Nfse, InfNfse, declaration, servico, valores, then
			// prestador and its address. IXmlNFSe.requireNonNull handles a missing node, and a
			// null from getDeclaracaoPrestacaoServico makes the next call fail; both cases land in
			// the catch.
			nfse = IXmlNFSe.requireNonNull(compNfse.getNfse());
			infNfse = IXmlNFSe.requireNonNull(nfse.getInfNfse());
			declaracaoPrestacaoServico = IXmlNFSe.requireNonNull(
					infNfse.getDeclaracaoPrestacaoServico().getInfDeclaracaoPrestacaoServico());
			servico = IXmlNFSe.requireNonNull(declaracaoPrestacaoServico.getServico());
			valores = IXmlNFSe.requireNonNull(servico.getValores());
			prestadorServico = IXmlNFSe.requireNonNull(infNfse.getPrestadorServico());
			enderecoPrestador = IXmlNFSe.requireNonNull(prestadorServico.getEndereco());
			
		} catch (Exception e) {
			throw new XmlWrapperException("Falha ao realizar parse de XML NFSe Abrasf v2.02", e);
		}
		
		// The optional nodes are read after the try because they are not final and may be absent
		// without failing construction.
		if (declaracaoPrestacaoServico.isSetIntermediario())
		{
			intermediarioServico = declaracaoPrestacaoServico.getIntermediario();
			// The identification can still be null even when the intermediary element is present.
			identificacaoIntermediario = intermediarioServico.getIdentificacaoIntermediario();
		}
		
		if (declaracaoPrestacaoServico.isSetTomador())
		{
			tomadorServico = declaracaoPrestacaoServico.getTomador();
			enderecoTomador = tomadorServico.getEndereco();
			identificacaoTomador = tomadorServico.getIdentificacaoTomador();
		}
		
		// rps may be null; identificacaoRps is derived only when it is not.
		rps = declaracaoPrestacaoServico.getRps();
		
		if (rps != null)
			identificacaoRps = rps.getIdentificacaoRps();
		
		// Storing the sanitized text means getXmlText and newInstance work on the normalised form.
		this.xml = xml;
	}

	/**
	 * Prefers the Id attribute of InfNfse. When it is blank, builds "Lote" plus the padded NFS-e
	 * number from getNumeroLote.
	 */
	@Override
	public String getIdLote() { 
		final String id = infNfse.getId();
		
		if (StringUtils.isNotBlank(id))
			return id;
		
		return "Lote" + getNumeroLote();
	}

	public String getNumeroLote() { 
		return Numero.leftPadSeteZerosEsquerda(getNumero().toString());
	}
	
	public Double getValorCredito() { return valueOrDefault(infNfse.getValorCredito()); }

	/**
	 * Always 0.0; the value is not read from the XML.
	 */
	public Double getAliquotaIssRetido() { return valueOrDefault(new BigDecimal(0)); }

	public String getCpfCnpjRemetenteLote() { return getDocumentoEmitenteType().getNoMask();  }

	/**
	 * The wrapper holds at most one RPS, so the count is "1" when its identification exists and
	 * "0" otherwise.
	 */
	public String getQuantidadeRps() { 
		return identificacaoRps != null ? "1" : "0";
	}

	public String getInscricaoMunicipalRemetenteLote() { 
		return prestadorServico.getIdentificacaoPrestador().getInscricaoMunicipal();
	}

	public String getVersaoTxt() {
		return getVersao();
	}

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
		Calendar competencia = declaracaoPrestacaoServico.getCompetencia();
		return competencia != null ? competencia.getTime() : null; 
	}

	public Integer getCodigoMunicipioServico() { return servico.getCodigoMunicipio(); }

	/**
	 * The state comes from the service municipality code, passed as a string to
	 * UF.fromCodigoMunicipio; with no code the result is null.
	 */
	public UF getUFServicoType() { 
		return getCodigoMunicipioServico() != null ?
				UF.fromCodigoMunicipio(getCodigoMunicipioServico().toString()) : null; 
	}
	
	public String getNomeMunicipioPrestacao() { return nomeMunicipioPrestacao; }
	
	public void setNomeMunicipioPrestacao(String nomeMunicipioPrestacao) { 
		this.nomeMunicipioPrestacao = nomeMunicipioPrestacao;
	}
	
	/**
	 * Null when there is no RPS or the RPS names no substituted RPS.
	 */
	public Long getNumeroRpsSubstituida() { 
		
		if (rps != null) {
			TcIdentificacaoRps rpsSubstituido = rps.getRpsSubstituido();
			return rpsSubstituido == null ? null :
				Long.valueOf(rpsSubstituido.getNumero());
		}
		
		return null; 
	}
	
	public String getNaturezaOperacao() { 
		return null;
		}

	public String getRazaoSocialIntermediario() { 
		return intermediarioServico != null ? intermediarioServico.getRazaoSocial() : null; 
	}

	/**
	 * Only runs when an intermediary identification exists. It takes the CNPJ, or the CPF when the
	 * CNPJ is blank, parses it with DocPessoa.parse and returns null if parsing yields nothing.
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
		return identificacaoIntermediario != null ? 
				identificacaoIntermediario.getInscricaoMunicipal() : null; 
	}

	public String getEmailIntermediario() { 
		return null;
	}

	public String getCodigoVerificacao() {
		return infNfse.getCodigoVerificacao();
	}

	public String getEmailEmitente() {
		return prestadorServico.isSetContato() ? 
				prestadorServico.getContato().getEmail() : null;
	}

	/**
	 * Joins street, number and complement; blank number or complement is skipped and a null street
	 * becomes "". Example: "Rua A", "10", "Sala 2" gives "Rua A, 10. Sala 2"; "Rua A", "", "Sala
	 * 2" gives "Rua A. Sala 2".
	 */
	public String getEnderecoCompletoPrestador() {
		String end = StringUtils.trimToEmpty(getLogradouroEmitente());

		if (StringUtils.isNotBlank(getNumeroEmitente()))
			end += ", " + getNumeroEmitente();
		
		if (StringUtils.isNotBlank(getComplementoEmitente()))
			end += ". " + getComplementoEmitente();

		return end;
	}

	/**
	 * Same join for the tomador; with no tomador address every part is null and the result is "".
	 */
	public String getEnderecoCompletoTomador() {
		String end = StringUtils.trimToEmpty(getLogradouroDestinatario());

		if (StringUtils.isNotBlank(getNumeroDestinatario()))
			end += ", " + getNumeroDestinatario();
		
		if (StringUtils.isNotBlank(getComplementoDestinatario()))
			end += ". " + getComplementoDestinatario();

		return end;
	}

	public String getDiscriminacaoServicos() {
		return servico.getDiscriminacao();
	}

	public String getCodigoTributacaoMunicipio() {
		return servico.getCodigoTributacaoMunicipio();
	}

	public String getIdRps() {
		return rps == null ? null : rps.getId();
	}

	public String getCodigoItemListaServico() {
		return servico.getItemListaServico();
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

	/**
	 * Reports the ISS value only when the retention flag is 1. Example: flag 2 with ValorIss 50.00
	 * gives 0.0, and flag 1 gives 50.0.
	 */
	public Double getValorIssRetido() {
		
		if (servico.getIssRetido() == 1) { // ISSRetido. 1 = Sim | 2 = Não
			return valueOrDefault(valores.getValorIss());
		}
		
		return 0D;
	}

	/**
	 * A flag of 0, which is also what an unset int element reads as, gives null; any other flag
	 * value is returned as is.
	 */
	public Integer getIndIssRetido() {
		return servico.getIssRetido() == 0 ? null : 
			Integer.valueOf(servico.getIssRetido());
	}

	/**
	 * Reads ValoresNfse from InfNfse, not from the declaration values, and expects that element to
	 * be present.
	 */
	public Double getValorLiquidoNfse() {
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

	public Double getAliquota() { return valueOrDefault(valores.getAliquota()); }
	
	public Double getValorIss() {
		return valueOrDefault(valores.getValorIss());
	}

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
	 * Item-level getters return the document-level figures from valores; there is no per-item
	 * breakdown among the nodes read here.
	 */
	public Double getValorInssItem() {
		return valueOrDefault(valores.getValorInss());
	}

	public Double getValorUtilizadoDeducaoItem() {
		return valueOrDefault(valores.getValorDeducoes());
	}

	public Double getValorIssItem() {
		return valueOrDefault(valores.getValorIss());
	}

	public Double getValorLiquidoItem() {
		return valueOrDefault(valores.getValorServicos());
	}

	public String getInformacoesAdicionais() {
		return infNfse.getOutrasInformacoes();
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

	/**
	 * Null without a tomador address; otherwise the code is boxed from the address element.
	 */
	public Integer getCodigoMunicipioDestinatario() { 
		return enderecoTomador != null ? 
				Integer.valueOf(enderecoTomador.getCodigoMunicipio()) : null; 
	}

	public String getNomeMunicipioDestinatario() { return nomeMunicipioTomador; }
	
	public void setNomeMunicipioTomador(String nomeMunicipioTomador) { 
		this.nomeMunicipioTomador = nomeMunicipioTomador;
	}

	/**
	 * String.valueOf turns the stored CEP into text exactly as the XMLBeans getter returns it.
	 */
	public String getCepDestinatario() {
		return enderecoTomador != null ? String.valueOf(enderecoTomador.getCep()) : null;
	}

	public String getCodigoPaisDestinatario() {
		return enderecoTomador != null ? enderecoTomador.getCodigoPais() : null;
	}

	/**
	 * Only code "1058" is named; any other code, or no tomador address, gives null.
	 */
	public String getNomePaisDestinatario() {
		return "1058".equals(getCodigoPaisDestinatario()) ? "Brasil" : null;
	}

	public String getTelefoneDestinatario() {
		return tomadorServico != null && tomadorServico.isSetContato() ?
				Texto.removerFormatacao(tomadorServico.getContato().getTelefone()) : null;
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
		return identificacaoTomador != null ? 
				identificacaoTomador.getInscricaoMunicipal() : null;
	}

	public List<UCpfCnpj> getCnpjDestinatariosEmail() {
		return Collections.emptyList();
	}

	/**
	 * Takes the CNPJ, or the CPF when the CNPJ is blank, and parses it with DocPessoa.parse.
	 * Returns null with no tomador identification or no CpfCnpj element.
	 */
	public IDocPessoa getDocumentoDestinatarioType() {
		
		if (identificacaoTomador != null) {
			TcCpfCnpj cpfCnpj = identificacaoTomador.getCpfCnpj();
			
			if (cpfCnpj != null)
				return DocPessoa.parse(StringUtils.defaultIfBlank(
						cpfCnpj.getCnpj(), cpfCnpj.getCpf()));	
		}
		
		return null;
	}
	
	public String getRazaoSocialDestinatario() { 
		return tomadorServico != null ? tomadorServico.getRazaoSocial() : null; 
		}

	/**
	 * The state abbreviation is matched without regard to case; a blank or missing value gives
	 * null.
	 */
	public UF getUfDestinatarioType() {

		if (enderecoTomador != null) {
			String uf = enderecoTomador.getUf();
			
			if (StringUtils.isNotBlank(uf))
				return UF.fromSiglaIgnoreCase(uf);
		}
		
		return null;
	}

	public String getEmailDestinatario() {
		return tomadorServico != null && tomadorServico.isSetContato() ?
				tomadorServico.getContato().getEmail() : null;
	}

	/**
	 * The reception state is taken to be the emitter's state, which may itself come from the
	 * generating body.
	 */
	@Override
	public UF getUfRecepcaoType() { return getUfEmitenteType(); }

	@Override
	public String getAnoMes() {
		// Formats the competence date for the year-month field using the pattern shown.
		return Data.formatar(getDataCompetencia(), "YYMM");
	}

	/**
	 * These setters do nothing because the version, emission type and key are fixed or derived by
	 * this wrapper.
	 */
	public void setVersaoType(VERSAO_ME versaoME) { /* Ignorado */ }

	public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) { /* Ignorado */ }

	@Override
	public String getCodigoNumerico() { return null; }

	@Override
	public Integer getCodigoDigitoVerificador() { return null; }
	
	/**
	 * Local date-time text without zone offset, built from InfNfse DataEmissao.
	 */
	public String getDataEmissaoString() {
		return Data.formatar(getDataEmissao(), "yyyy-MM-dd'T'HH:mm:ss");
	}

	public void setChaveAcessoType(IChaveAcesso chDFe) { /* Ignorado */ }
	
	public Date getDataEmissaoIgnorandoTimezone() { return getDataEmissao();}
	
	@Override
	public Object getXmlObject() { return compNfse; }

	/**
	 * The access key combines the emitter municipality code, the emitter document and the NFS-e
	 * number, so it depends on getCodigoMunicipioEmitente's fallback.
	 */
	@Override
	public IChaveAcesso getChaveAcessoType() { 
		return new ChaveAcessoNFSe(getCodigoMunicipioEmitente(), 
				getDocumentoEmitenteType(), getNumero()); 
	}
	
	@Override
	public Integer getModelo() { return getModeloType().getCodigoModeloAsInteger();}

	@Override
	public MODELO_ME getModeloType() { return MODELO_ME.NFSE; }
	
	@Override
	public Long getNumero() { return infNfse.getNumero(); }
	
	/**
	 * Series is fixed at 1; the XML series is not read.
	 */
	@Override
	public Integer getSerie() { return 1; }

	public Integer getTipoAmbiente() {
		return getTipoAmbienteType().getValue();
	}
	
	/**
	 * Always reports production; the XML is not consulted for an environment.
	 */
	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() { return TIPO_AMBIENTE.PRODUCAO; }
	
	/**
	 * DataEmissao is read without a null check, so this getter and the ones built on it need that
	 * element.
	 */
	@Override
	public Date getDataEmissao() {
		return infNfse.getDataEmissao().getTime(); 
	}

	public String getVersaoAplicativoEmitente() { return "abrasf-v2.02"; }
	
	@Override
	public TIPO_EMISSAO getTipoEmissaoType() { return TIPO_EMISSAO.SEFAZ_NORMAL; }
	
	public Double getValorTotal() { return valueOrDefault(valores.getValorServicos()); }

	public String getLogradouroEmitente() { return enderecoPrestador.getEndereco(); }
	
	public String getNumeroEmitente() { return enderecoPrestador.getNumero(); }

	public String getComplementoEmitente() { return enderecoPrestador.getComplemento(); }

	public String getBairroEmitente() { return enderecoPrestador.getBairro(); }

	/**
	 * Example: an address code of 0 with a generating-body code of 3550308 returns 3550308; a
	 * non-zero address code is returned unchanged.
	 */
	public Integer getCodigoMunicipioEmitente() { 
		
		int codigoMunicipio = enderecoPrestador.getCodigoMunicipio();
		
		if (codigoMunicipio == 0) { // Sem código no endereço: usa o do órgão gerador
			return infNfse.getOrgaoGerador().getCodigoMunicipio();
		}
		
		return codigoMunicipio; 
	}

	public String getNomeMunicipioEmitente() { return nomeMunicipioPrestador; }

	public void setNomeMunicipioPrestador(String nomeMunicipioPrestador) { 
		this.nomeMunicipioPrestador = nomeMunicipioPrestador;
	}
	
	public String getCepEmitente() {
		return String.valueOf(enderecoPrestador.getCep());
	}

	public Integer getCodigoPaisEmitente() {
		return Integer.valueOf(enderecoPrestador.getCodigoPais());
	}

	public String getNomePaisEmitente() {
		return "1058".equals(enderecoPrestador.getCodigoPais()) ? "Brasil" : null;
		}
	
	public String getTelefoneEmitente() {
		return prestadorServico.isSetContato() ? 
				Texto.removerFormatacao(prestadorServico.getContato().getTelefone()) : null;
	}

	public String getInscricaoMunicipalEmitente() { 
		return prestadorServico.getIdentificacaoPrestador().getInscricaoMunicipal();
	}
	
	/**
	 * String.valueOf renders the CNAE value as returned by the service node.
	 */
	public String getCnaeEmitente() { 
		return String.valueOf(servico.getCodigoCnae());
		}

	/**
	 * Also feeds getCpfCnpjRemetenteLote, getChaveAcessoType and getDocumentoInteressadoType.
	 * StringUtils.defaultString falls back to the CPF only when the CNPJ is null; an empty CNPJ
	 * string is passed to DocPessoa.parse as is.
	 */
	@Override
	public UCpfCnpj getDocumentoEmitenteType() { 
		
		TcCpfCnpj cpfCnpj = prestadorServico.getIdentificacaoPrestador().getCpfCnpj();
		DocPessoa docPessoa = DocPessoa.parse(StringUtils.defaultString(
				cpfCnpj.getCnpj(), cpfCnpj.getCpf()));
		
		return docPessoa != null ? docPessoa.getCpfCnpj() : null;
	}
	
	public String getRazaoSocialEmitente() { 
		return prestadorServico.getRazaoSocial(); 
		}

	public String getNomeFantasiaEmitente() { 
		return prestadorServico.getNomeFantasia(); 
		}

	/**
	 * Uses the provider address state when it is not blank, otherwise the state of the generating
	 * body, both matched without regard to case.
	 */
	@Override
	public UF getUfEmitenteType() { 
		
		String uf = enderecoPrestador.getUf();
		
		return StringUtils.isNotBlank(uf) ? UF.fromSiglaIgnoreCase(uf) :
			UF.fromSiglaIgnoreCase(infNfse.getOrgaoGerador().getUf());
	}

	public String getInscricaoEstadualEmitente() { return null; }
	
	@Override
	public UCpfCnpj getDocumentoInteressadoType() { return getDocumentoEmitenteType(); }
	
	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() { return TIPO_DOCUMENTO.ABRASF_NFSE; }
	
	@Override
	public String getTagAssinavel() { return null; }

	/**
	 * The wrapper treats the document as unsigned, so no signable tag or digest value is exposed.
	 */
	@Override
	public Boolean isDocumentoAssinado() { return false; }

	@Override
	public String getDigestValueSignature() { return null; }

	/**
	 * Parses the given text from scratch through the same sanitize-and-dispatch path.
	 */
	@Override
	public IXmlAssinavel newInstance(String xml) { return new XmlNfseAbrasfV202(xml);}

	/**
	 * Returns the stored sanitized text whatever xmlDecl is.
	 */
	@Override
	public String getXmlText(boolean xmlDecl) { 
		return xml;
	}
	
	/**
	 * Reads the versao attribute of the selected Nfse element; sanitizarXml rewrites the first
	 * Nfse start tag in the text to carry versao="2.02".
	 */
	@Override
	public String getVersao() {
		return nfse.getVersao();
	}
	
	@Override
	public VERSAO_ME getVersaoType() { return VERSAO_ME.ABRASF_NFSE_2_02; }
	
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
		TcIdentificacaoPrestador identificacaoPrestador = prestadorServico.getIdentificacaoPrestador();
		return identificacaoPrestador != null ? identificacaoPrestador.getInscricaoMunicipal() : null;
	}
	
	// Privados ----------------------------------------------------------------------------------/
	
	// Tenta sanitizar xml
	private String sanitizarXml(String xml) {
		
		// The root is read here only to spot a bare Nfse root; the constructor reads it again
		// after the rewrite.
		final String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);
		
		if ("Nfse".equals(tagRaiz)) { // Erro comum "Nfse" deve ser "CompNfse"
			xml = XMLParseUtil.encloseInTag(xml, "CompNfse");
		}
		
		// Order matters: prefixes are stripped first so "<ns2:CompNfse" becomes "<CompNfse" and
		// matches the later patterns. The declaration pattern also accepts a declaration missing
		// its question marks. Each root pattern replaces the first matching start tag and all its
		// attributes with a bare default-namespace tag. The attribute group needs a non-word
		// character after the name, so "<NfseSubstituidora>" is not taken for "<Nfse>".
		return xml.
		replaceAll("<\\w+:","<").  // Remove prefixos de namespace
			replaceAll("</\\w+:","</"). // Remove prefixos de namespace
			replace("tcCompNfse", "CompNfse"). // Remove erro comum no cast do nome da entidade do schema
			replaceFirst("<\\??xml version=\"1.0\" encoding=\"UTF-8\"\\??>", // Normaliza a declaração XML
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>").
			replaceFirst("<ConsultarNfseRpsResposta(\\s?|[^\\w][^>]*)*>", // Força o namespace ABRASF
				"<ConsultarNfseRpsResposta xmlns=\"" + NS_NFSE_ABRASF + "\">").
			replaceFirst("<GerarNfseResposta(\\s?|[^\\w][^>]*)*>", // Força o namespace ABRASF
				"<GerarNfseResposta xmlns=\"" + NS_NFSE_ABRASF + "\">").
			replaceFirst("<CompNfse(\\s?|[^\\w][^>]*)*>", // Força o namespace ABRASF
				"<CompNfse xmlns=\"" + NS_NFSE_ABRASF + "\">").
			replaceFirst("<Nfse(\\s?|[^\\w][^>]*)*>", // Força a versão 2.02
				"<Nfse versao=\"2.02\">");
	}

	/**
	 * Null becomes 0.0, so a missing ValorPis reads as 0.0. Other values are converted with
	 * BigDecimal.doubleValue, which may round to the nearest double.
	 */
	private Double valueOrDefault(BigDecimal value) {
		return value != null ? value.doubleValue() : 0D;
	}
	
}
