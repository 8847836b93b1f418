/*
 * Wraps a SAT CFe document (CFeDocument) and reads its fields through the shared DF-e and CFe
 * interfaces. An instance is built from a parsed CFeDocument, a DOM Document or an XML string. The
 * last two add the SAT namespace to a bare <CFe> root before parsing with shared XmlOptions, and
 * getXmlText strips it again on output. initObjects then caches the main sections, wraps each item
 * and payment entry, and extracts the signature digest from the serialized text. Fields the CFe
 * layout lacks return null or a constant.
 */
package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlDetCFe;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlPagCFe;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlTotalCFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.sat.CFeDocument;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Esta implementacao funciona como um wrapper/facade para facilitar o acesso aos atributos do CFe.
 * <p>
 * Esta classe é responsável por implementar as regras de negocio para cada campo do CFe Fiscal e fornecer um acesso simplificado e
 * direto a todas as propriedades deste CFe.
 * </p>
 * 
 */
class XmlCFeV006 implements IXmlCFe {

	/**
	 * The parsing constructors substitute this for a bare <CFe> root so XmlBeans binds it to the
	 * CFeDocument schema type; getXmlText replaces this exact string with <CFe>, so a root
	 * carrying other attributes is left unchanged in both directions.
	 */
	public static final String PREFIX_CFE_NAMESPACE = "<CFe xmlns=\"http://www.zenmeren.com.br/sat\">"; 

	/**
	 * Group 1 takes the text after the first <DigestValue> up to the next '<':
	 * <DigestValue>abc=</DigestValue> yields abc=. A prefixed tag such as <ds:DigestValue> does
	 * not match.
	 */
	private static final String DIGEST_VALUE_REGEX = "(?:<DigestValue>)([^<]*)(?:<)"; //NOSONAR
	private static final Pattern DIGEST_VALUE_PATTERN = Pattern.compile(DIGEST_VALUE_REGEX);

	/**
	 * Shared by every instance and parse; the static block sets UTF-8, drops whitespace-only text
	 * and comments on load, and fixes the expected document type to CFeDocument.
	 */
	private static XmlOptions xmlOpts = new XmlOptions();

	static { //NOSONAR
		xmlOpts.setCharacterEncoding("UTF-8");
		xmlOpts.setLoadStripWhitespace();
		xmlOpts.setLoadStripComments();
		xmlOpts.setDocumentType(CFeDocument.type);
	}

	/**
	 * The whole parsed document; initObjects derives every other field from it, so it must be
	 * assigned before that call.
	 */
	private CFeDocument cfeDocument;

	private CFeDocument.CFe cfe;
	private CFeDocument.CFe.InfCFe infCFe;
	private CFeDocument.CFe.InfCFe.Ide ide;
	private List<IXmlDetCFe> dets;
	private CFeDocument.CFe.InfCFe.Dest dest;
	private CFeDocument.CFe.InfCFe.Emit emit;
	private List<IXmlPagCFe> pags;
	private CFeDocument.CFe.InfCFe.Total total;
	private CFeDocument.CFe.InfCFe.InfAdic infAdic;
	
	//Guarda o DigestValue que está dentro da tag <ds:Signature/>
	private String digestValueAssinatura;

	/**
	 * Wraps an already parsed document without reparsing it.
	 */
	protected XmlCFeV006(CFeDocument cfeDocument) {
		this.cfeDocument = cfeDocument;
		initObjects();
	}

	protected void initObjects() {
		// With no document nothing is cached; getDet then returns an empty list, but the other
		// getters read the null fields directly.
		if (cfeDocument == null) {
			return;
		}
		
		cfe = cfeDocument.getCFe();
		infCFe = cfe.getInfCFe();
		ide = infCFe.getIde();
		emit = infCFe.getEmit(); 
		dest = infCFe.getDest();
		total = infCFe.getTotal();
		infAdic = infCFe.getInfAdic();
		// Needs cfeDocument already set, because the digest is searched for in the text that
		// getXmlText serializes.
		digestValueAssinatura = extrairDigestValue();

		dets = new ArrayList<IXmlDetCFe>(); 
		// One wrapper per det element, kept in document order.
		for (CFeDocument.CFe.InfCFe.Det det : infCFe.getDetArray()) {
			dets.add(new XmlDetCFeV006(det));
		}

		pags = new ArrayList<IXmlPagCFe>();
		// Payments come from the MP entries of the pgto element, one wrapper each, in document
		// order.
		for (CFeDocument.CFe.InfCFe.Pgto.MP metodoPagamento : infCFe.getPgto().getMPArray()) {
			pags.add(new XmlPagCFeV006(metodoPagamento));
		}
	}

	private String extrairDigestValue() {
		// Only the first match counts; with no DigestValue element the result is null.
		Matcher matcher = DIGEST_VALUE_PATTERN.matcher(getXmlText());
		if (matcher.find()) {
			return matcher.group(1);
		}
		return null;
	}
	
	/*
	 * @see br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe#getXmlText()
	 */
	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe#getXmlText(boolean)
	 */
	@Override
	public String getXmlText(boolean xmlDecl) {
		// Remove xmlns (namespace) do nó raiz
		return XmlBeanUtil.xmlText(cfeDocument, xmlDecl).replace(PREFIX_CFE_NAMESPACE, "<CFe>");
	}

	/**
	 * Construtor a partir de um {@link Document} contendo o CFe.
	 * 
	 * @param document
	 *            instancia de {@link Document}
	 */
	protected XmlCFeV006(Document document) {
		try {
			// The DOM tree is serialized and reparsed as text so the same root substitution as the
			// string constructor applies.
			String xml = DOMUtil.documentToString(document);
			String xmlTemp = xml.replaceFirst("<CFe\\s*>", PREFIX_CFE_NAMESPACE);
			cfeDocument = CFeDocument.Factory.parse(xmlTemp, xmlOpts);
			
			this.initObjects();
		} catch (TransformerException | XmlException e) {
			// Serialization and parse failures both surface as XmlWrapperException carrying the
			// cause.
			throw new XmlWrapperException(e);
		}
	}

	protected XmlCFeV006(String xml) {
		try {
			// The sanitized text, not the caller's original, is what gets rewritten and parsed.
			xml = XmlOptionsUtil.sanitizarXml(xml);
			// replaceFirst rewrites only the first <CFe> tag with no attributes, optionally
			// followed by whitespace.
			String xmlTemp = xml.replaceFirst("<CFe\\s*>", PREFIX_CFE_NAMESPACE);
			cfeDocument = CFeDocument.Factory.parse(xmlTemp, xmlOpts);
			
			this.initObjects();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getLogradouroEmitente()
	 */
	public String getLogradouroEmitente() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getDataEmissaoString()
	 */
	public String getDataEmissaoString() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getNumeroEmitente()
	 */
	public String getNumeroEmitente() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getDataEmissaoIgnorandoTimezone()
	 */
	public Date getDataEmissaoIgnorandoTimezone() {
		// Same value as getDataEmissao, so the UF timezone is still applied.
		return this.getDataEmissao();
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getComplementoEmitente()
	 */
	public String getComplementoEmitente() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getDataEmissao()
	 */
	@Override
	public Date getDataEmissao() {
		String dEmi = ide.getDEmi();
		String hEmi = ide.getHEmi();
		
		// dEmi and hEmi are joined with no separator; an 8-character date followed by a
		// 6-character time gives 14 characters, and DataFormato.determinarDataFormato picks the
		// parse format from that combined text.
		String dataEmissao = dEmi + hEmi;
		DataFormato dateFormat = DataFormato.determinarDataFormato(dataEmissao);
		
		// The timezone comes from the UF of ide's cUF code, via getUfRecepcaoType.
		return dateFormat.parse(dataEmissao, this.getUfRecepcaoType().getTimezone());
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getBairroEmitente()
	 */
	public String getBairroEmitente() {
		return emit.getEnderEmit().getXBairro();
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getVersaoAplicativoEmitente()
	 */
	public String getVersaoAplicativoEmitente() {
		return null;
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getCodigoMunicipioEmitente()
	 */
	public Integer getCodigoMunicipioEmitente() {
		return null;
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		return TIPO_EMISSAO.SAT_CFE;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getNomeMunicipioEmitente()
	 */
	public String getNomeMunicipioEmitente() {
		return emit.getEnderEmit().getXMun();
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getCepEmitente()
	 */
	public String getCepEmitente() {
		return emit.getEnderEmit().getCEP();
	}

	public void setVersaoType(VERSAO_ME versaoME) {
		//Suporta apenas a versao gerada
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getCodigoPaisEmitente()
	 */
	public Integer getCodigoPaisEmitente() {
		return null;
	}

	public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
		//Suporta apenas o tipo gerado
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getNomePaisEmitente()
	 */
	public String getNomePaisEmitente() {
		return null;
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getChaveUnica()
	 */
	public String getChaveUnica() {
		return null;
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getTelefoneEmitente()
	 */
	public String getTelefoneEmitente() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getInscricaoEstadualSTEmitente()
	 */
	public String getInscricaoEstadualSTEmitente() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getCodigoNumerico()
	 */
	@Override
	public String getCodigoNumerico() {
		return null;
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getInscricaoMunicipalEmitente()
	 */
	public String getInscricaoMunicipalEmitente() {
		return emit.getIM();
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getCodigoDigitoVerificador()
	 */
	@Override
	public Integer getCodigoDigitoVerificador() {
		return null;
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getCnaeEmitente()
	 */
	public String getCnaeEmitente() {
		return null;
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getModelo()
	 */
	@Override
	public Integer getModelo() {
		// mod is turned into text and then into an Integer, so a non-numeric value throws
		// NumberFormatException.
		return Integer.valueOf(ide.getMod().toString());
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getDet()
	 */
	public List<IXmlDetCFe> getDet() {
		// Null only when initObjects never filled it, as with a null document; otherwise the live
		// list is returned, so caller changes show in later calls.
		if (dets == null) {
			return Collections.emptyList();
		}
		return dets;
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.fromCodigo(this.getModelo());
	}

	public IXmlTotalCFe getTot() {
		// A new wrapper is created on every call around the same cached total element.
		return new XmlTotalCFeV006(total);
	}

	@Override
	public Long getNumero() {
		// Parsed as a decimal number, so leading zeros vanish: 000123 gives 123; non-numeric text
		// throws NumberFormatException.
		return Long.parseLong(ide.getNCFe());
	}

	public IXmlInfAdic getInfAdic() {
		return new XmlInfAdicCFeV006(infAdic);
	}

	@Override
	public Integer getSerie() {
		// The SAT serial number serves as the series, parsed the same way as in getNumero.
		return Integer.parseInt(ide.getNserieSAT());
	}

	public List<IXmlPagCFe> getPags() {
		return this.pags;
	}

	public Integer getTipoAmbiente() {
		return Integer.parseInt(infCFe.getIde().getTpAmb());
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#setPags(java.util.List)
	 */
	public void setPags(List<IXmlPagCFe> pags) {
		this.pags = pags;
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.getTipoAmbiente());
	}

	@Override
	public UF getUfRecepcaoType() {
		// cUF is converted to text and looked up as a UF code; getDataEmissao relies on it for the
		// timezone.
		return UF.fromCodigo(ide.getCUF().toString());
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getAnoMes()
	 */
	@Override
	public String getAnoMes() {
		return null;
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// Id holds the key with a CFe prefix; String.replace removes every CFe occurrence, so
		// CFe123 becomes 123, and a blank Id gives null.
		String chaveCFe = infCFe.getId();
		if (StringUtils.isBlank(chaveCFe)) {
			return null;
		}
		return new ChaveAcesso(chaveCFe.replace("CFe", ""));
	}

	public void setChaveAcessoType(IChaveAcesso chDFe) {
		//Nao permite definir uma chave de acesso para um DF-e ja gerado
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getXmlObject()
	 */
	@Override
	public Object getXmlObject() {
		// Returns the serialized infCFe element as a String, not the XmlBeans object.
		return infCFe.xmlText();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		if (emit.getCNPJ() != null) {
			return new UCpfCnpj(emit.getCNPJ());
		}
		return null;
	}
	
	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getRazaoSocialEmitente()
	 */
	public String getRazaoSocialEmitente() {
		return emit.getXNome();
	}
	
	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getNomeFantasiaEmitente()
	 */
	public String getNomeFantasiaEmitente() {
		return emit.getXFant();
	}
	
	@Override
	public UF getUfEmitenteType() {
		// The same UF for every document, whatever the emitter's address says.
		return UF.SAO_PAULO;
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getRegimeTributarioEmitente()
	 */
	public Integer getRegimeTributarioEmitente() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getInscricaoEstadualEmitente()
	 */
	public String getInscricaoEstadualEmitente() {
		return emit.getIE();
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getDocumentoDestinatarioType()
	 */
	public IDocPessoa getDocumentoDestinatarioType() {
		// CNPJ wins when both are set; no dest element, or neither document, gives null.
		if (dest != null) {
			if (dest.isSetCNPJ()) {
				return new DocPessoa(dest.getCNPJ());
			} else if (dest.isSetCPF()) {
				return new DocPessoa(dest.getCPF());
			}
		}
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getRazaoSocialDestinatario()
	 */
	public String getRazaoSocialDestinatario() {
		if (dest != null) {
			return dest.getXNome();
		} else {
			return null;
		}
	}

	public UF getUfDestinatarioType() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getEmailDestinatario()
	 */
	public String getEmailDestinatario() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Unlike getXmlText, this keeps the SAT namespace on the root, since it serializes without
		// the substitution.
		return cfeDocument.xmlText();
	}
	
	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe#getDocumentoInteressadoType()
	 */
	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel#getTipoDocumentoType()
	 */
	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.CFE;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel#getTagAssinavel()
	 */
	@Override
	public String getTagAssinavel() {
		return null;
	}

	/* 
	 * @see br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel#isDocumentoAssinado()
	 */
	@Override
	public Boolean isDocumentoAssinado() {
		return null;
	}
	
	/*
	 * @see br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel#getDigestValueSignature()
	 */
	@Override
	public String getDigestValueSignature() {
		// Captured once in initObjects, not recomputed per call.
		return digestValueAssinatura;
	}
	
	/*
	 * @see br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel#newInstance(java.lang.String)
	 */
	@Override
	public IXmlAssinavel newInstance(String xml) {
		return null;
	}

	/*
	 * @see br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe#getDocumentosAutorizados()
	 */
	public List<String> getDocumentosAutorizados() {
		return null;
	}

	@Override
	public String getVersao() {
		return infCFe.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// Resolved from infCFe's versao string together with the model type derived from mod.
		return VERSAO_ME.from(this.getVersao(), this.getModeloType());
	}

	public Double getValorTotal() {
		return this.getTot().getVCFe();
	}
}
