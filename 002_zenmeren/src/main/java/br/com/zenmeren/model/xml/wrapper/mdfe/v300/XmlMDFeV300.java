/*
 * Wraps one MDF-e 3.00 document held as an XMLBeans TMDFe tree and exposes its fields as typed
 * Java values through the IXmlMDFe contract. Every constructor ends up in initObjects: a DOM
 * Document or an XML string is first parsed into a TMDFe. initObjects caches the infMDFe, ide,
 * emit, tot and infDoc sections, and the getters read through those cached references, turning
 * schema strings and enums into Integer, Long, Double, Date and UF. The setters write into the
 * same live tree, so getXmlText always serialises the current state. setTipoEmissaoType rebuilds
 * the access key and writes it back through setChaveAcessoType.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfMunDescarga;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeProdutoPredominante;
import br.com.zenmeren.model.xml.wrapper.support.ChaveAcessoUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe3_00.MDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TAmb;
import br.inf.portalfiscal.mdfe3_00.TMDFe;
import br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe;
import br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe.AutXML;
import br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe.Emit;
import br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe.Ide;
import br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe.Ide.TpEmis;
import br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe.InfDoc;
import br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe.Lacres;
import br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe.Tot;
import br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFeSupl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Package-private, so instances are created only from within this package, through the protected
 * constructors or newInstance.
 */
class XmlMDFeV300 implements IXmlMDFe {

	/**
	 * Used only by getModalRodo, to record failures while parsing the modal block.
	 */
	private static final Logger LOGGER = Logger.getLogger(XmlMDFeV300.class);

	/**
	 * Root of the wrapped tree; the section fields below are shortcuts into it and are null
	 * whenever this is null.
	 */
	private TMDFe tmdfe;
	private InfMDFe infMDFe;
	private Ide ide;
	private Emit emit;
	private InfDoc infDoc;
	private Tot tot;
	private IXmlMDFeProdutoPredominante produtoPredominante;
	/**
	 * Filled lazily by getInformacoesMunicipioDescarga and then reused, so callers receive this
	 * same mutable list on every call.
	 */
	private List<IXmlInfMunDescarga> informacoesMunicipioDescarga = new ArrayList<IXmlInfMunDescarga>();
	/**
	 * Lazy cache for seal numbers, filled on the first getLacres call.
	 */
	private List<String> lacres = new ArrayList<String>();

	protected XmlMDFeV300(MDFeDocument mdfeDocument) {
		this(mdfeDocument.getMDFe()); // Aproveita o construtor que utiliza um object
	}

	protected XmlMDFeV300(TMDFe tmdfe) {
		this.tmdfe = tmdfe;
		initObjects();
	}

	/**
	 * With a null tmdfe nothing is assigned, so later getters that touch ide, emit or infMDFe
	 * throw NullPointerException.
	 */
	protected void initObjects() {
		if (tmdfe != null) {
			this.infMDFe = tmdfe.getInfMDFe();
			this.emit = infMDFe.getEmit();
			this.ide = infMDFe.getIde();
			this.tot = infMDFe.getTot();
			this.infDoc = infMDFe.getInfDoc();

			// Unlike the unloading and seal lists, the predominant-product wrapper is built
			// eagerly, once per instance.
			this.produtoPredominante = new XmlMDFeProdutoPredominanteV300(infMDFe.getProdPred());
		}
	}

	protected XmlMDFeV300(Document document) {
		try {
			// The DOM tree is serialised to text before XMLBeans parses it; transform and parse
			// errors are both rethrown as the unchecked XmlWrapperException.
			this.tmdfe = MDFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(MDFeDocument.type)).getMDFe();
			initObjects();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlMDFeV300(String xml) {
		try {
			// Same parse path as the DOM constructor, without the serialisation step.
			this.tmdfe = MDFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(MDFeDocument.type)).getMDFe();
			initObjects();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public Integer getModal() {
		return Integer.valueOf(ide.getModal().toString());
	}

	@Override
	public UF getUfRecepcaoType() {
		// cUF holds a numeric state code, so it goes through fromCodigo, while UFIni and UFFim
		// hold abbreviations and go through fromSigla.
		return UF.fromCodigo(ide.getCUF().toString());
	}

	public UF getUfCarregamentoType() {
		return UF.fromSigla(ide.getUFIni().toString());
	}

	public UF getUfDescarregamentoType() {
		return UF.fromSigla(ide.getUFFim().toString());
	}

	public Date getDataInicioViagem() {
		// A missing or blank start-of-trip value gives null instead of a parse attempt.
		if (StringUtils.isNotBlank(ide.getDhIniViagem())) {
			return Data.asDate(ide.getDhIniViagem());
		}
		return null;
	}

	public Integer getQuantidadeNFe() {
		// The blank check keeps Integer.valueOf from throwing NumberFormatException when qNFe is
		// absent; qCTe below follows the same rule.
		if (StringUtils.isNotBlank(infMDFe.getTot().getQNFe())) {
			return Integer.valueOf(infMDFe.getTot().getQNFe());
		}
		return null;
	}

	public Integer getQuantidadeCTe() {
		if (StringUtils.isNotBlank(infMDFe.getTot().getQCTe())) {
			return Integer.valueOf(infMDFe.getTot().getQCTe());
		}
		return null;
	}

	public Double getPesoBrutoCarga() {
		// There is no blank check here, so an empty qCarga makes Double.valueOf throw.
		return Double.valueOf(infMDFe.getTot().getQCarga());
	}

	public String getUnidadeMedidaCarga() {
		return infMDFe.getTot().getCUnid().toString();
	}


	public Integer getProcEmi() {
		return Integer.valueOf(ide.getProcEmi().toString());
	}

	public Integer getQuantidadeMDFe() {
		// Only null is checked, not blank text.
		if (tot.getQMDFe() != null) {
			return Integer.valueOf(tot.getQMDFe());
		}
		return null;
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// The key is assembled from this wrapper's own getters by ChaveAcessoUtil and tagged with
		// the document version.
		return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(this), getVersaoType());
	}

	public List<IXmlInfMunDescarga> getInformacoesMunicipioDescarga() {
		if (infDoc != null) {
			// The list is filled only while empty, so when infDoc has no entries the array is
			// scanned again on each call.
			if (informacoesMunicipioDescarga.isEmpty()) {
				for (InfDoc.InfMunDescarga infMunDescarga : infDoc.getInfMunDescargaArray()) {
					informacoesMunicipioDescarga.add(new XmlInfMunDescargaV300(infMunDescarga));
				}
			}
		}

		return informacoesMunicipioDescarga;
	}

	public String getChaveUnica() {
		// The unique key joins the access key with the environment, so the same key in production
		// and homologation gives different values.
		return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType());
	}

	public List<String> getLacres() {

		// Same fill-once caching as the unloading list.
		if (infMDFe.getLacresArray() != null && lacres.isEmpty()) {
			for (Lacres lac : infMDFe.getLacresArray()) {
				lacres.add(lac.getNLacre());
			}
		}

		return lacres;
	}

	@Override
	public Integer getModelo() {
		return Integer.valueOf(ide.getMod().toString());
	}

	public IXmlInfModalRodo getModalRodo() {
		try {
			// A new wrapper is built on each call; an XmlException is logged and turned into a
			// null return.
			return new XmlInfModalRodoV300(infMDFe.getInfModal());
		} catch (XmlException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return null;
	}

	public IXmlMDFeProdutoPredominante getInfoProdutoPredominante() {
		return produtoPredominante;
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.MDFE;
	}

	public String getLogradouroEmitente() {
		return emit.getEnderEmit().getXLgr();
	}

	@Override
	public Long getNumero() {
		return Long.valueOf(ide.getNMDF());
	}

	public String getNumeroEmitente() {
		return emit.getEnderEmit().getNro();
	}

	@Override
	public Integer getSerie() {
		return Integer.valueOf(ide.getSerie());
	}

	public String getComplementoEmitente() {
		if (emit.getEnderEmit().isSetXCpl()) {
			return emit.getEnderEmit().getXCpl();
		}
		return null;
	}

	@Override
	public Integer getTipoAmbiente() {
		TAmb.Enum tamb = ide.getTpAmb();
		// A missing tpAmb gives null, which getTipoAmbienteType passes on unchanged.
		return tamb != null ? Integer.parseInt(tamb.toString()) : null;
	}

	public String getBairroEmitente() {
		return emit.getEnderEmit().getXBairro();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		Integer tipoAmbiente = getTipoAmbiente();
		return tipoAmbiente != null ? TIPO_AMBIENTE.fromValue(tipoAmbiente) : null;
	}

	public Integer getCodigoMunicipioEmitente() {
		return Integer.valueOf(emit.getEnderEmit().getCMun());
	}

	@Override
	public String getAnoMes() {
		String dhEmi = ide.getDhEmi();
		// The format is detected from the dhEmi text itself, so offset and no-offset variants are
		// both accepted.
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		return dateFormat.getAnoMes(dhEmi);
	}

	public String getNomeMunicipioEmitente() {
		return emit.getEnderEmit().getXMun();
	}

	public String getDataEmissaoString() {
		return ide.getDhEmi();
	}

	public String getCepEmitente() {
		return emit.getEnderEmit().getCEP();
	}

	/**
	 * Ignora o timezone do xml, e adota a data local, salvo caso ocorra alguma
	 * excecao ao usar o {@link SimpleDateFormat} com
	 * "yyyy-MM-dd'T'HH:mm:ss"; nesse caso usa {@link #getDataEmissao()}
	 */
	public Date getDataEmissaoIgnorandoTimezone() {
		// DateFormat.parse(String) reads only as much as the pattern needs, so a trailing UTC
		// offset is ignored and the wall-clock time is read in the JVM default zone.
		try {
			String xmlDataEmissao = ide.getDhEmi();
			SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			return formatoSemTimezone.parse(xmlDataEmissao);
		} catch (ParseException e) {
			return getDataEmissao();
		}
	}

	public Integer getCodigoPaisEmitente() {
		// Fixed country code, paired with the fixed name in getNomePaisEmitente.
		return 1058; // Brasil
	}

	@Override
	public Date getDataEmissao() {
		String dhEmi = ide.getDhEmi();
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		// The timezone comes from the receiving state (cUF), not from the emitter's address.
		return dateFormat.parse(dhEmi, getUfRecepcaoType().getTimezone());
	}

	public String getNomePaisEmitente() {
		return "Brasil";
	}

	public String getVersaoAplicativoEmitente() {
		return ide.getVerProc();
	}

	public String getTelefoneEmitente() {
		if (emit.getEnderEmit().isSetFone()) {
			return emit.getEnderEmit().getFone();
		}
		return null;
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		TpEmis.Enum tpEmis = ide.getTpEmis();
		// The emission-type lookup needs the model, because the same code can map differently for
		// other document models.
		return tpEmis != null ? TIPO_EMISSAO.fromValue(tpEmis.toString(), getModeloType()) : null;
	}

	public Double getValorTotal() {
		return Double.valueOf(infMDFe.getTot().getVCarga());
	}

	public List<String> getDocumentosAutorizados() {
		List<String> listAutXml = new ArrayList<>();
		AutXML[] autXMLArray = infMDFe.getAutXMLArray();
		if (autXMLArray != null) {
			for (AutXML autXML : autXMLArray) {
				// CNPJ takes precedence over CPF; entries with both blank are skipped, so the
				// result can be shorter than the autXML array.
				if (StringUtils.isNotBlank(autXML.getCNPJ())) {
					listAutXml.add(autXML.getCNPJ());
				} else if (StringUtils.isNotBlank(autXML.getCPF())) {
					listAutXml.add(autXML.getCPF());
				}
			}
		}
		return listAutXml;
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// For this document type the interested party is always the emitter.
		return getDocumentoEmitenteType();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// CNPJ is checked before CPF; when neither is set, null is returned.
		if (emit.isSetCNPJ()) {
			return new UCpfCnpj(emit.getCNPJ());
		} else if (emit.isSetCPF()) {
			return new UCpfCnpj(emit.getCPF());
		}
		return null;
	}

	public String getRazaoSocialEmitente() {
		return emit.getXNome();
	}

	public String getNomeFantasiaEmitente() {
		return emit.getXFant();
	}

	@Override
	public UF getUfEmitenteType() {
		return UF.fromSigla(emit.getEnderEmit().getUF().toString());
	}

	@Override
	public String getVersao() {
		return infMDFe.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), getModeloType());
	}

	public String getInscricaoEstadualEmitente() {
		return emit.getIE();
	}

	public void setVersaoType(VERSAO_ME versaoME) {
		// Only the version attribute changes; the access key is not rebuilt.
		this.infMDFe.setVersao(versaoME.getVersao());
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.MDFE;
	}

	public void setTipoEmissaoType(TIPO_EMISSAO tpEmis) {
		if (tpEmis != null) {
			// The order matters: change the type inside the current key, recompute the check
			// digit, then write Id, tpEmis, cMDF and cDV back so that all four agree. A null
			// argument changes nothing.
			ChaveAcesso chaveAcesso = getChaveAcessoType();
			chaveAcesso.setTipoEmissao(tpEmis);
			chaveAcesso.recalculaDigitoVerificador();
			setChaveAcessoType(chaveAcesso);
		}

	}

	@Override
	public String getTagAssinavel() {
		return "infMDFe";
	}

	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		if (chaveAcesso != null) {
			// The Id attribute is the literal prefix "MDFe" followed by the unmasked key.
			infMDFe.setId("MDFe" + chaveAcesso.getNoMask());
			ide.setTpEmis(TpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
			ide.setCMDF(chaveAcesso.getCodigoNumerico());
			ide.setCDV(chaveAcesso.getDv());
		}
	}

	@Override
	public Boolean isDocumentoAssinado() {
		// A document counts as signed as soon as a Signature element is present; the signature
		// itself is not validated.
		return tmdfe.getSignature() != null;
	}

	@Override
	public String getCodigoNumerico() {
		return ide.getCMDF();
	}

	@Override
	public String getDigestValueSignature() {
		if (isDocumentoAssinado()) {
			// The raw digest bytes from the first reference are returned as a Base64 string.
			return Base64.encodeBase64String(tmdfe.getSignature().getSignedInfo().getReference().getDigestValue());
		} else {
			return null;
		}
	}

	@Override
	public Integer getCodigoDigitoVerificador() {
		// A blank cDV gives null rather than a NumberFormatException.
		if (StringUtils.isNotBlank(ide.getCDV())) {
			return Integer.valueOf(ide.getCDV());
		} else {
			return null;
		}
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Parses a separate wrapper from the text and shares no state with this one.
		return new XmlMDFeV300(xml);
	}

	public String getQRCode() {
		// Without an infMDFeSupl block there is no QR code, so null is returned.
		if (tmdfe.getInfMDFeSupl() != null) {
			return tmdfe.getInfMDFeSupl().getQrCodMDFe();
		}
		return null;
	}

	public void setQRCode(String qrCode) {
		InfMDFeSupl infMDFeSupl = tmdfe.getInfMDFeSupl();
		if (infMDFeSupl == null) {
			// The supplementary block is created on demand, so setting the QR code works on
			// documents that did not have one.
			infMDFeSupl = tmdfe.addNewInfMDFeSupl();
		}
		infMDFeSupl.setQrCodMDFe(qrCode);
	}

	public IXmlInfAdic getInfAdic() {
		return new XmlInfAdicMDFeV300(infMDFe);
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Each call wraps the live tmdfe in a fresh document, so edits made through the setters
		// appear in the output.
		MDFeDocument document = MDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(MDFeDocument.type));
		document.setMDFe(this.tmdfe);
		return XmlBeanUtil.xmlText(document, xmlDecl);
	}

	@Override
	public Object getXmlObject() {
		return tmdfe;
	}

	@Override
	public String toString() {
		// Returns the XML text without a declaration, via getXmlText().
		return getXmlText();
	}

	public void setVerProc(String verProc) {
		// Writes verProc directly into ide; the access key is not touched.
		ide.setVerProc(verProc);
	}

}
