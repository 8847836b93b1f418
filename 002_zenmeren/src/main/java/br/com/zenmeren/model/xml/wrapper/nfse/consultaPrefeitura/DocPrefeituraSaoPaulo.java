/*
 * Adapts a tpNFe returned by the Sao Paulo city NFS-e query to the project's document interface.
 * The bean comes either from parsing XML text or from an existing TpNFe whose text is rendered
 * once. The text is kept and returned unchanged by getXmlText. Getters read the bean on demand:
 * status and RPS type become integer codes, amounts go from BigDecimal to Double, and the
 * calculation base and net value treat missing amounts as zero. Values not read from the bean come
 * back as null or as fixed values such as production environment, series 1 and the Sao Paulo UF,
 * and the setters do nothing.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura;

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
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.gov.sp.prefeitura.nfe.tipos.TpCPFCNPJ;
import br.gov.sp.prefeitura.nfe.tipos.TpEndereco;
import br.gov.sp.prefeitura.nfe.tipos.TpNFe;
import br.gov.sp.prefeitura.nfe.tipos.TpStatusNFe;
import br.gov.sp.prefeitura.nfe.tipos.TpTipoRPS;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * NFS-e (tpNFe) devolvida pela consulta de NFS-e emitidas/recebidas da prefeitura de Sao Paulo.
 */
public class DocPrefeituraSaoPaulo implements IConsultaPrefeituraSaoPaulo {

	/** StatusNFe: N - Normal, C - Cancelada, E - Extraviada */
	public static final Integer STATUS_NORMAL = 1;
	/**
	 * Integer codes that getStatus returns for status C and E; any other status maps to
	 * STATUS_NORMAL.
	 */
	public static final Integer STATUS_CANCELADA = 2;
	public static final Integer STATUS_EXTRAVIADA = 3;

	/**
	 * Municipality code reported as the service municipality and used as the municipality part of
	 * the access key.
	 */
	private static final Integer CODIGO_MUNICIPIO_SAO_PAULO = 3550308;
	/** TributacaoNFe: F - Tributado fora de Sao Paulo */
	private static final String TRIBUTADO_FORA_SAO_PAULO = "F";
	/**
	 * Returned by getSerie for every note.
	 */
	private static final Integer SERIE_UNICA = 1;

	/**
	 * Parsed bean read by every getter.
	 */
	private final TpNFe nfe;
	/**
	 * Text returned verbatim by getXmlText and toString.
	 */
	private final String xml;

	public DocPrefeituraSaoPaulo(final String xml) {
		try {
			this.xml = xml;
			// tpNFe nao e elemento global: o elemento raiz <NFe> e descartado e seus filhos formam o conteudo do tipo
			this.nfe = TpNFe.Factory.parse(xml, new XmlOptions().setLoadStripWhitespace().setLoadReplaceDocumentElement(null));
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public DocPrefeituraSaoPaulo(final TpNFe nfe) {
		this.nfe = nfe;
		// setSaveOuter writes the element's own tag around its content, and
		// setSaveAggressiveNamespaces declares the namespaces once at the top.
		this.xml = nfe.xmlText(new XmlOptions().setSaveOuter().setSaveAggressiveNamespaces());
	}

	@Override
	public Integer getStatus() {
		TpStatusNFe.Enum statusNFe = nfe.getStatusNFe();
		// An absent status gives null. Otherwise C maps to 2, E maps to 3, and every other value,
		// N included, maps to 1.
		if (statusNFe == null) {
			return null;
		}
		switch (statusNFe.intValue()) {
			case TpStatusNFe.INT_C:
				return STATUS_CANCELADA;
			case TpStatusNFe.INT_E:
				return STATUS_EXTRAVIADA;
			default:
				return STATUS_NORMAL;
		}
	}

	@Override
	public String getIdLote() {
		// NumeroLote is optional and gives null when it is not set.
		return nfe.isSetNumeroLote() ? String.valueOf(nfe.getNumeroLote()) : null;
	}

	@Override
	public String getInscricaoMunicipalPrestador() {
		// ChaveNFe holds the prestador IM, the verification code and the note number, and each of
		// those getters returns null without it.
		return nfe.getChaveNFe() != null ? String.valueOf(nfe.getChaveNFe().getInscricaoPrestador()) : null;
	}

	@Override
	public String getNaturezaOperacao() {
		// Returns the raw TributacaoNFe code as the operation nature.
		return nfe.getTributacaoNFe();
	}

	@Override
	public String getCodigoVerificacao() {
		return nfe.getChaveNFe() != null ? nfe.getChaveNFe().getCodigoVerificacao() : null;
	}

	@Override
	public String getEmailEmitente() {
		return nfe.getEmailPrestador();
	}

	@Override
	public Integer getCodigoMunicipioServico() {
		// Only code F yields null. Any other value, or an absent one (equals on the constant is
		// false for null), reports the Sao Paulo code.
		return TRIBUTADO_FORA_SAO_PAULO.equals(nfe.getTributacaoNFe()) ? null : CODIGO_MUNICIPIO_SAO_PAULO;
	}

	@Override
	public UCpfCnpj getDocumentoIntermediarioType() {
		// Intermediary data is not read from the bean, so these three getters return null.
		return null;
	}

	@Override
	public String getRazaoSocialIntermediario() {
		return null;
	}

	@Override
	public String getEmailIntermediario() {
		return null;
	}

	@Override
	public Long getNumeroRps() {
		// The RPS number and series are read only when ChaveRPS is set; otherwise they are null.
		return nfe.isSetChaveRPS() ? Long.valueOf(nfe.getChaveRPS().getNumeroRPS()) : null;
	}

	@Override
	public String getSerieRps() {
		return nfe.isSetChaveRPS() ? nfe.getChaveRPS().getSerieRPS() : null;
	}

	/**
	 * TipoRPS: RPS - Recibo Provisorio de Servicos (1), RPS-M - RPS de Nota Fiscal Conjugada (Mista) (2),
	 * RPS-C - Cupom (3)
	 */
	@Override
	public Integer getTipoRps() {
		if (!nfe.isSetTipoRPS()) {
			return null;
		}
		// RPS-M maps to 2 and RPS-C maps to 3, while any other set value maps to 1; an unset
		// TipoRPS gives null.
		switch (nfe.getTipoRPS().intValue()) {
			case TpTipoRPS.INT_RPS_M:
				return 2;
			case TpTipoRPS.INT_RPS_C:
				return 3;
			default:
				return 1;
		}
	}

	@Override
	public Long getNumeroRpsSubstituida() {
		return null;
	}

	@Override
	public Double getValorServicos() {
		return valor(nfe.getValorServicos());
	}

	@Override
	public Double getValorDeducoes() {
		return valor(nfe.getValorDeducoes());
	}

	@Override
	public Double getBaseCalculo() {
		// Never null, because missing amounts count as zero. Services 1000 with deductions 200
		// give 800, and services 1000 with no deductions give 1000.
		return zeroSeNulo(getValorServicos()) - zeroSeNulo(getValorDeducoes());
	}

	@Override
	public Double getValorPis() {
		return valor(nfe.getValorPIS());
	}

	@Override
	public Double getAliquotaPis() {
		return null;
	}

	@Override
	public Double getValorCofins() {
		return valor(nfe.getValorCOFINS());
	}

	@Override
	public Double getAliquotaCofins() {
		return null;
	}

	@Override
	public Double getValorInss() {
		return valor(nfe.getValorINSS());
	}

	@Override
	public Double getAliquotaInss() {
		return null;
	}

	@Override
	public Double getValorIr() {
		return valor(nfe.getValorIR());
	}

	@Override
	public Double getAliquotaIr() {
		return null;
	}

	@Override
	public Double getValorCsll() {
		return valor(nfe.getValorCSLL());
	}

	@Override
	public Double getAliquotaCsll() {
		return null;
	}

	@Override
	public Double getValorIss() {
		return valor(nfe.getValorISS());
	}

	@Override
	public Double getValorIssRetido() {
		// The retained ISS equals the ISS value only when the ISSRetido flag is true. Otherwise,
		// or when ISS is absent, it is 0.
		return nfe.getISSRetido() ? zeroSeNulo(getValorIss()) : 0D;
	}

	@Override
	public Double getValorCredito() {
		return valor(nfe.getValorCredito());
	}

	/**
	 * Valor liquido = servicos - PIS - COFINS - INSS - IR - CSLL - ISS retido
	 */
	@Override
	public Double getValorLiquidoNfse() {
		// Example: services 1000, PIS 6.5, COFINS 30, ISS 50 retained and the rest absent gives
		// 1000 - 6.5 - 30 - 50 = 913.5. With the same ISS not retained, the result is 963.5.
		return zeroSeNulo(getValorServicos()) - zeroSeNulo(getValorPis()) - zeroSeNulo(getValorCofins())
				- zeroSeNulo(getValorInss()) - zeroSeNulo(getValorIr()) - zeroSeNulo(getValorCsll())
				- getValorIssRetido();
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		// A key needs both the prestador document and the note number; if either is missing, the
		// result is null.
		UCpfCnpj prestador = getDocumentoEmitenteType();
		Long numero = getNumero();
		return prestador != null && numero != null
				? new ChaveAcessoNFSe(CODIGO_MUNICIPIO_SAO_PAULO, prestador, numero) : null;
	}

	@Override
	public void setChaveAcessoType(final IChaveAcesso chaveAcesso) {
		// Apenas leitura da NFS-e consultada
	}

	@Override
	public Integer getModelo() {
		// The model code is taken from MODELO_ME.NFSE.
		return getModeloType().getCodigoModeloAsInteger();
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.NFSE;
	}

	@Override
	public Long getNumero() {
		// The note number comes from ChaveNFe and also feeds getChaveAcessoType.
		return nfe.getChaveNFe() != null ? Long.valueOf(nfe.getChaveNFe().getNumeroNFe()) : null;
	}

	@Override
	public Integer getSerie() {
		return SERIE_UNICA;
	}

	@Override
	public Integer getTipoAmbiente() {
		// Numeric value of the fixed production environment.
		return getTipoAmbienteType().getValue();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.PRODUCAO;
	}

	@Override
	public Date getDataEmissao() {
		return nfe.getDataEmissaoNFe() != null ? Data.asDate(nfe.getDataEmissaoNFe()) : null;
	}

	@Override
	public Date getDataEmissaoIgnorandoTimezone() {
		// There is no separate timezone handling, so this returns the same value as
		// getDataEmissao.
		return getDataEmissao();
	}

	@Override
	public String getDataEmissaoString() {
		Date dataEmissao = getDataEmissao();
		// Formatted to the second with no offset; an absent issue date gives null.
		return dataEmissao != null ? Data.formatar(dataEmissao, "yyyy-MM-dd'T'HH:mm:ss") : null;
	}

	@Override
	public String getAnoMes() {
		Date dataEmissao = getDataEmissao();
		// Null when the issue date is absent.
		return dataEmissao != null ? Data.getAnoMes(dataEmissao) : null;
	}

	@Override
	public String getVersaoAplicativoEmitente() {
		return null;
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		return TIPO_EMISSAO.SEFAZ_NORMAL;
	}

	@Override
	public void setTipoEmissaoType(final TIPO_EMISSAO tipoEmissao) {
		// Apenas leitura da NFS-e consultada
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
	public Double getValorTotal() {
		// The total is the gross services value, not the net value from getValorLiquidoNfse.
		return getValorServicos();
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.SAO_PAULO;
	}

	@Override
	public Object getXmlObject() {
		return nfe;
	}

	// Prestador

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// The prestador CPF/CNPJ comes from documento(), which prefers CNPJ; null when the group
		// is absent.
		String documento = documento(nfe.getCPFCNPJPrestador());
		return documento != null ? new UCpfCnpj(documento) : null;
	}

	@Override
	public String getRazaoSocialEmitente() {
		return nfe.getRazaoSocialPrestador();
	}

	@Override
	public String getNomeFantasiaEmitente() {
		return null;
	}

	@Override
	public String getInscricaoEstadualEmitente() {
		return null;
	}

	@Override
	public UF getUfEmitenteType() {
		String uf = uf(nfe.getEnderecoPrestador());
		// When the prestador address has no UF, either absent or blank, the UF falls back to Sao
		// Paulo. The tomador getter gives null in the same case.
		return uf != null ? UF.fromSiglaIgnoreCase(uf) : UF.SAO_PAULO;
	}

	@Override
	public String getLogradouroEmitente() {
		return logradouro(nfe.getEnderecoPrestador());
	}

	@Override
	public String getNumeroEmitente() {
		// Each prestador address part is null when the address group is absent.
		return nfe.getEnderecoPrestador() != null ? nfe.getEnderecoPrestador().getNumeroEndereco() : null;
	}

	@Override
	public String getComplementoEmitente() {
		return nfe.getEnderecoPrestador() != null ? nfe.getEnderecoPrestador().getComplementoEndereco() : null;
	}

	@Override
	public String getBairroEmitente() {
		return nfe.getEnderecoPrestador() != null ? nfe.getEnderecoPrestador().getBairro() : null;
	}

	@Override
	public Integer getCodigoMunicipioEmitente() {
		// The municipality code comes from the Cidade element and is null when that element is
		// unset.
		return cidade(nfe.getEnderecoPrestador());
	}

	@Override
	public String getNomeMunicipioEmitente() {
		return null;
	}

	@Override
	public String getCepEmitente() {
		return cep(nfe.getEnderecoPrestador());
	}

	@Override
	public String getTelefoneEmitente() {
		return null;
	}

	// Tomador

	@Override
	public IDocPessoa getDocumentoDestinatarioType() {
		// Tomador fields are read only when the matching optional group is set; otherwise they are
		// null.
		String documento = nfe.isSetCPFCNPJTomador() ? documento(nfe.getCPFCNPJTomador()) : null;
		return documento != null ? new DocPessoa(documento) : null;
	}

	@Override
	public String getRazaoSocialDestinatario() {
		return nfe.getRazaoSocialTomador();
	}

	@Override
	public UF getUfDestinatarioType() {
		String uf = nfe.isSetEnderecoTomador() ? uf(nfe.getEnderecoTomador()) : null;
		// A blank or missing tomador UF gives null here, with no fallback.
		return uf != null ? UF.fromSiglaIgnoreCase(uf) : null;
	}

	@Override
	public String getEmailDestinatario() {
		return nfe.getEmailTomador();
	}

	@Override
	public String getLogradouroDestinatario() {
		return nfe.isSetEnderecoTomador() ? logradouro(nfe.getEnderecoTomador()) : null;
	}

	@Override
	public String getNumeroDestinatario() {
		return nfe.isSetEnderecoTomador() ? nfe.getEnderecoTomador().getNumeroEndereco() : null;
	}

	@Override
	public String getComplementoDestinatario() {
		return nfe.isSetEnderecoTomador() ? nfe.getEnderecoTomador().getComplementoEndereco() : null;
	}

	@Override
	public String getBairroDestinatario() {
		return nfe.isSetEnderecoTomador() ? nfe.getEnderecoTomador().getBairro() : null;
	}

	@Override
	public Integer getCodigoMunicipioDestinatario() {
		return nfe.isSetEnderecoTomador() ? cidade(nfe.getEnderecoTomador()) : null;
	}

	@Override
	public String getNomeMunicipioDestinatario() {
		return null;
	}

	@Override
	public String getCepDestinatario() {
		return nfe.isSetEnderecoTomador() ? cep(nfe.getEnderecoTomador()) : null;
	}

	@Override
	public String getCodigoPaisDestinatario() {
		return null;
	}

	@Override
	public String getNomePaisDestinatario() {
		return null;
	}

	@Override
	public String getTelefoneDestinatario() {
		return null;
	}

	@Override
	public Integer getIndicadorInscricaoEstadualDestinatario() {
		return null;
	}

	@Override
	public String getInscricaoEstadualDestinatario() {
		// The IE is returned as text only when it is set.
		return nfe.isSetInscricaoEstadualTomador() ? String.valueOf(nfe.getInscricaoEstadualTomador()) : null;
	}

	@Override
	public String getInscricaoSuframaDestinatario() {
		return null;
	}

	@Override
	public List<UCpfCnpj> getCnpjDestinatariosEmail() {
		// An immutable empty list, so callers cannot add to it.
		return Collections.emptyList();
	}

	// Documento

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// The interested party is the prestador.
		return getDocumentoEmitenteType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_NFSE_SAO_PAULO;
	}

	@Override
	public String getTagAssinavel() {
		return null;
	}

	/**
	 * Assinatura do RPS feita pelo prestador
	 */
	@Override
	public Boolean isDocumentoAssinado() {
		// True only for a signature byte array that is present and not empty.
		return nfe.getAssinatura() != null && nfe.getAssinatura().length > 0;
	}

	@Override
	public String getDigestValueSignature() {
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(final String xmlDoc) {
		// Builds a new wrapper by parsing the given text, leaving this instance unchanged.
		return new DocPrefeituraSaoPaulo(xmlDoc);
	}

	@Override
	public List<String> getDocumentosAutorizados() {
		return Collections.emptyList();
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		// xmlDecl is ignored, and the stored text is returned as it is.
		return xml;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CONSULTA_PREFEITURA_SP;
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	private static Double valor(final BigDecimal valor) {
		// Null stays null; any other value becomes the double nearest to the decimal.
		return valor != null ? valor.doubleValue() : null;
	}

	private static double zeroSeNulo(final Double valor) {
		// Turns a missing amount into zero for the sums above.
		return valor != null ? valor : 0D;
	}

	private static String documento(final TpCPFCNPJ cpfCnpj) {
		if (cpfCnpj == null) {
			return null;
		}
		// CNPJ wins when it is set; otherwise CPF is returned.
		return cpfCnpj.isSetCNPJ() ? cpfCnpj.getCNPJ() : cpfCnpj.getCPF();
	}

	private static String logradouro(final TpEndereco endereco) {
		if (endereco == null) {
			return null;
		}
		// Joins the street type and name with one space, using empty text for missing parts, then
		// trims. R plus Augusta gives "R Augusta", only Augusta gives "Augusta", and neither gives
		// null.
		return StringUtils.trimToNull(StringUtils.defaultString(endereco.getTipoLogradouro()) + " "
				+ StringUtils.defaultString(endereco.getLogradouro()));
	}

	private static String uf(final TpEndereco endereco) {
		// A blank UF becomes null, which lets callers fall back.
		return endereco != null ? StringUtils.trimToNull(endereco.getUF()) : null;
	}

	private static Integer cidade(final TpEndereco endereco) {
		// Converted with Integer.valueOf when Cidade is set; otherwise null.
		return endereco != null && endereco.isSetCidade() ? Integer.valueOf(endereco.getCidade()) : null;
	}

	private static String cep(final TpEndereco endereco) {
		// The CEP is numeric, so padding to eight digits restores leading zeros: 1310100 becomes
		// 01310100.
		return endereco != null && endereco.isSetCEP() ? String.format("%08d", endereco.getCEP()) : null;
	}
}
