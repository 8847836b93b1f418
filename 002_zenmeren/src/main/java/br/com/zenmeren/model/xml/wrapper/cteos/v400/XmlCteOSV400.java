/*
 * Wraps a CT-e OS 4.00 XMLBeans tree (TCTeOS) behind the IXmlCTeOS interface so callers can read
 * the identification, issuer, service-taker, value and signature data without touching the
 * generated classes. Either constructor ends in initObjects, which caches references to the main
 * sub-elements and builds helper wrappers over the same infCte node. Getters read from those
 * cached nodes and turn text into numbers, enums and dates through asInt, asDbl, asLng and the
 * Data and DataFormato helpers. Setters write back into the same tree, so getXmlText serializes
 * any edits. setTipoEmissaoType builds the access key again from the tree, changes it and stores
 * it back through setChaveAcessoType.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlCTeOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfCTeOSNorm;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.support.ChaveAcessoUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte4_00.CTeOSDocument;
import br.inf.portalfiscal.cte4_00.TCTeOS;
import br.inf.portalfiscal.cte4_00.TEndeEmi;
import br.inf.portalfiscal.cte4_00.TEndereco;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlCteOSV400 implements IXmlCTeOS {
	/**
	 * Root of the wrapped tree; every other field below is a view into it or a wrapper over its
	 * infCte, so they are only valid once initObjects has run against this value.
	 */
	private TCTeOS tCte;
	
	private TCTeOS.InfCte.Ide ide;
	private TCTeOS.InfCte infCte;
	private TCTeOS.InfCte.Emit emit;
	private TEndeEmi enderEmit;
	
	private TEndereco enderToma;//EnderToma

	private IXmlValorPrestCTe valorPrest;
	private IXmlImpostoCTe imposto;
	
	private IXmlInfCTeOSNorm infCTeOSNorm;
	
	private IXmlInfAdic infAdic;
	
	/**
	 * Parses with the options from XmlOptionsUtil for the portalfiscal CT-e namespace; a checked
	 * XmlException is rethrown as the unchecked XmlWrapperException, so callers need no throws
	 * clause.
	 */
	public XmlCteOSV400(String xml) {
		try {
			tCte = CTeOSDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(CTeOSDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTeOS();
			initObjects();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	/**
	 * Keeps the given object itself rather than a parsed copy, so the setters below change the
	 * caller's tree as well.
	 */
	public XmlCteOSV400(TCTeOS cte) {
		this.tCte = cte;
		initObjects();
	}
	
	/**
	 * Called by both constructors before any getter can run. infCTeOSNorm stays null when the
	 * document has no infCTeNorm element, so getInfCTeOSNorm returns null for such documents.
	 */
	private void initObjects() {
		infCte = tCte.getInfCte();
		ide = infCte.getIde();
		emit = infCte.getEmit();
		enderEmit = emit.getEnderEmit();
		enderToma = infCte.getToma().getEnderToma();
		
		valorPrest = new XmlValorPrestCteOSV400(infCte);
		imposto = new XmlImpostoCteOSV400(infCte);
		
		if(infCte.getInfCTeNorm() != null) {
			infCTeOSNorm = new XmlInfCteOSNormV400(infCte);
		}
		
		infAdic = new XmlInfAdicCteV400(infCte);
	}

	public Integer getTipo() {
		// asInt goes through toString, so a value that is not numeric text throws
		// NumberFormatException.
		return asInt(ide.getTpCTe());
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(ide.getCUF().toString());
	}

	public String getCfop() {
		return ide.getCFOP();
	}

	public Integer getModal() {
		return asInt(ide.getModal());
	}

	public String getNaturezaOperacao() {
		return ide.getNatOp();
	}

	public Integer getCodigoMunicipioEnvio() {
		return asInt(ide.getCMunEnv());
	}

	public Integer getCodigoMunicipioInicio() {
		return asInt(ide.getCMunIni());
	}

	public Integer getCodigoMunicipioFinal() {
		return asInt(ide.getCMunFim());
	}

	public Integer getTipoServico() {
		return asInt(ide.getTpServ().toString());
	}

	public Double getValorReceber() {
		return asDbl(infCte.getVPrest().getVRec());
	}
	
	/**
	 * A null value gives null; otherwise the string form is parsed, for example a value whose text
	 * is "1500.00" gives 1500.0.
	 */
	private Double asDbl(Object value) {
		if(value != null) {
			return Double.valueOf(value.toString());
		}
		return null;
	}
	
	private Integer asInt(Object value) {
		if(value != null) {
			return Integer.valueOf(value.toString());
		}
		return null;
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// A new key is built from the document's current fields on each call and paired with the
		// version type, so changing the returned object alters nothing until it is passed to
		// setChaveAcessoType.
		return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(this), getVersaoType());
	}
	
	public Date getDataContingencia() {
		return Data.asDate(ide.getDhCont());
	}
	
	/**
	 * A null key leaves the document unchanged. Otherwise the infCte Id becomes "CTe" followed by
	 * the unmasked key, and the key's emission type, numeric code and check digit are copied into
	 * ide so the parts agree with the Id.
	 */
	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		if(chaveAcesso != null) {
			infCte.setId("CTe" + chaveAcesso.getNoMask());
			ide.setTpEmis(TCTeOS.InfCte.Ide.TpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
			ide.setNCT(chaveAcesso.getCodigoNumerico());
			ide.setCDV(chaveAcesso.getDv());
		}
	}

	public void setDataContingencia(Date dataContingencia) {
		// Stored as text in the timezone-aware format produced by Data.
		ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
	}

	@Override
	public String getCodigoNumerico() {
		return ide.getCCT();
	}

	public String getJustificativaContingencia() {
		return ide.getXJust();
	}

	@Override
	public Integer getCodigoDigitoVerificador() {
		// A missing or blank cDV gives null rather than a parse failure.
		if(StringUtils.isNotBlank(ide.getCDV())) {
			return Integer.valueOf(ide.getCDV());
		}
		return null;
	}

	public void setJustificativaContingencia(String justificativaContingencia) {
		ide.setXJust(justificativaContingencia);
	}

	public String getChaveUnica() {
		// Combines the access key with the environment, so the same key in production and
		// homologation gives different values.
		return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType());
	}

	public String getLogradouroEmitente() {
		return enderEmit.getXLgr();
	}

	@Override
	public Integer getModelo() {
		return asInt(ide.getMod());
	}

	public String getNumeroEmitente() {
		return enderEmit.getNro();
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.fromCodigo(getModelo());
	}

	public String getComplementoEmitente() {
		// Optional elements are checked with isSet so that an absent element comes back as null.
		if(enderEmit.isSetXCpl()) {
			return enderEmit.getXCpl();
		}
		return null;
	}

	@Override
	public Long getNumero() {
		return asLng(ide.getNCT());
	}
	
	public String getBairroEmitente() {
		return enderEmit.getXBairro();
	}

	@Override
	public Integer getSerie() {
		return asInt(ide.getSerie());
	}

	public Integer getCodigoMunicipioEmitente() {
		return asInt(enderEmit.getCMun());
	}

	public Integer getTipoAmbiente() {
		return asInt(ide.getTpAmb());
	}

	public String getNomeMunicipioEmitente() {
		return enderEmit.getXMun();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		Integer tipoAmbiente = getTipoAmbiente();
		// Null when tpAmb is absent; otherwise the numeric code is mapped to the enum.
		return tipoAmbiente != null ? TIPO_AMBIENTE.fromValue(tipoAmbiente) : null;
	}

	public String getCepEmitente() {
		if(enderEmit.isSetCEP()) {
			return enderEmit.getCEP();
		}
		return null;
	}

	@Override
	public String getAnoMes() {
		String dhEmi = ide.getDhEmi();
		// The date layout is detected from the string itself before the year and month are taken
		// out.
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		return dateFormat.getAnoMes(dhEmi);
	}

	/**
	 * Country, municipal registration, CNAE and tax regime of the issuer are not read from this
	 * document type; these getters return null or a constant.
	 */
	public Integer getCodigoPaisEmitente() {
		return null;
	}

	public String getDataEmissaoString() {
		return ide.getDhEmi();
	}

	public String getNomePaisEmitente() {
		return null;
	}

	/**
	 * SimpleDateFormat.parse stops once the pattern is matched, so any offset written after the
	 * seconds is ignored and the time is read as local wall-clock time. Text that does not match
	 * the pattern falls back to the timezone-aware getDataEmissao.
	 */
	public Date getDataEmissaoIgnorandoTimezone() {
		try {
			String xmlDataEmissao = ide.getDhEmi();
			SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			return formatoSemTimezone.parse(xmlDataEmissao);
		} catch (ParseException e) {
			return getDataEmissao();
		}
	}
	
	public String getTelefoneEmitente() {
		if(enderEmit.isSetFone()) {
			return enderEmit.getFone();
		}
		return null;
	}

	@Override
	public Date getDataEmissao() {
		String dhEmi = ide.getDhEmi();
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		// The timezone comes from the state in cUF, not from the issuer's address.
		return dateFormat.parse(dhEmi, getUfRecepcaoType().getTimezone());
	}

	public String getInscricaoEstadualSTEmitente() {
		return emit.getIEST();
	}

	public String getVersaoAplicativoEmitente() {
		return ide.getVerProc();
	}

	public String getInscricaoMunicipalEmitente() {
		return null;
	}

	@Override
	public String getVersao() {
		return infCte.getVersao();
	}

	public String getCnaeEmitente() {
		return null;
	}
	
	@Override
	public VERSAO_ME getVersaoType() {
		// The version enum depends on both the version string and the model, so the same string
		// can map differently for another model.
		return VERSAO_ME.from(getVersao(), getModeloType());	
	}

	public Integer getRelacaoCargaTomador() {
		// Fixed value; it is not read from the document.
		return 4;
	}
	
	public void setVersaoType(VERSAO_ME versaoME) {
		infCte.setVersao(versaoME.getVersao());
	}
	
	public String getInscricaoEstadualTomador() {
		return infCte.getToma().getIE();
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		TCTeOS.InfCte.Ide.TpEmis.Enum tpEmis = ide.getTpEmis();
		// Null when tpEmis is absent.
		return tpEmis != null ? TIPO_EMISSAO.fromValueCteOs(tpEmis.toString()) : null;
	}

	public String getNomeFantasiaTomador() {
		return infCte.getToma().getXFant();
	}

	public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
		if(tipoEmissao != null) {
			// The order matters: take the key from the current fields, change its emission type,
			// recalculate the check digit, which depends on the whole key, then write everything
			// back. Without the recalculation the stored cDV would no longer match the key. A null
			// argument changes nothing.
			ChaveAcesso chaveAcesso = getChaveAcessoType();
			chaveAcesso.setTipoEmissao(tipoEmissao);
			chaveAcesso.recalculaDigitoVerificador();

			setChaveAcessoType(chaveAcesso);
		}
	}

	public String getTelefoneTomador() {
		return infCte.getToma().getFone();			}

	public Double getValorTotal() {
		return asDbl(infCte.getVPrest().getVTPrest());
	}

	public String getLogradouroTomador() {
		// Reads through getToma instead of the cached enderToma, which points to the same node.
		return infCte.getToma().getEnderToma().getXLgr();
	}

	public String getNumeroTomador() {
		return enderToma.getNro();
	}

	public String getComplementoTomador() {
		return enderToma.getXCpl();
	}

	public String getBairroTomador() {
		return enderToma.getXBairro();
	}

	public Integer getCodigoMunicipioTomador() {
		// Parsed directly with Integer.valueOf, so text that is not numeric throws
		// NumberFormatException.
		return Integer.valueOf(enderToma.getCMun());
	}

	public String getNomeMunicipioTomador() {
		return enderToma.getXMun();
	}

	public String getCepTomador() {
		return enderToma.getCEP();
	}

	public UF getUfTomadorType() {
		return UF.fromSigla(enderToma.getUF().toString());
	}

	public String getCodigoPaisTomador() {
		if(enderToma.isSetCPais()) {
			return enderToma.getCPais();
		}
		return null;
	}

	public String getNomePaisTomador() {
		if(enderToma.isSetXPais()) {
			return enderToma.getXPais();
		}
		return null;
	}

	public String getNomeTomador() {
		return infCte.getToma().getXNome();
	}

	/**
	 * CNPJ takes priority over CPF; null when neither is set.
	 */
	public UCpfCnpj getDocumentoTomadorType() {
		if(infCte.getToma().isSetCNPJ()) {
			return new UCpfCnpj(infCte.getToma().getCNPJ());
		}else if(infCte.getToma().isSetCPF()) {
			return new UCpfCnpj(infCte.getToma().getCPF());
		}
		return null;
	}

	public String getEmailTomador() {
		return infCte.getToma().getEmail();
	}

	public List<String> getDocumentosAutorizados() {
		// Each autXML entry adds its CNPJ when that is not blank, otherwise its CPF. Entries where
		// both are blank are skipped. With no entries the result is an empty list, never null.
		List<String> listAutXml = new ArrayList<String>();
		TCTeOS.InfCte.AutXML[] autXMLArray = infCte.getAutXMLArray();
		if(autXMLArray != null) {
			for(TCTeOS.InfCte.AutXML autXML : autXMLArray) {
				if(StringUtils.isNotBlank(autXML.getCNPJ())) {
					listAutXml.add(autXML.getCNPJ());
				} else if(StringUtils.isNotBlank(autXML.getCPF())) {
					listAutXml.add(autXML.getCPF());
				}
			}
		}
		
		return listAutXml;
	}
	
	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// For this document type the interested party is the issuer.
		return getDocumentoEmitenteType();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		return UCpfCnpj.parse(emit.getCNPJ());
	}

	public String getRazaoSocialEmitente() {
		return emit.getXNome();
	}

	public String getNomeFantasiaEmitente() {
		if(emit.isSetXFant()) {
			return emit.getXFant();
		}
		
		return null;
	}

	@Override
	public UF getUfEmitenteType() {
		return UF.fromSigla(enderEmit.getUF().toString());
	}

	public Integer getRegimeTributarioEmitente() {
		return null;
	}

	public String getInscricaoEstadualEmitente() {
		return emit.getIE();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.CTE_OS;
	}

	@Override
	public String getTagAssinavel() {
		return "infCte";
	}
	
	@Override
	public Boolean isDocumentoAssinado() {
		// Signed means only that a Signature element is present; the signature itself is not
		// checked here.
		return (tCte.getSignature() != null);
	}

	@Override
	public String getDigestValueSignature() {
		if(isDocumentoAssinado()) {
			// The digest bytes from the single Reference are encoded back to Base64 text. The
			// result is null when the document is unsigned.
			return Base64.encodeBase64String(tCte.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		return new XmlCteOSV400(xml);
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}
	
	@Override
	public String getXmlText(boolean xmlDecl) {
		// A new document wrapper is built around the current tree, so any edits made through the
		// setters show up in the output. xmlDecl controls whether the XML declaration is written.
		CTeOSDocument cteOSDocument = CTeOSDocument.Factory.newInstance(new XmlOptions().setDocumentType(CTeOSDocument.type));
		cteOSDocument.setCTeOS(tCte);
		return XmlBeanUtil.xmlText(cteOSDocument, xmlDecl);
	}

	public UF getUFInicio() {
		return UF.fromSigla(ide.getUFIni().toString());
	}

	public UF getUFFinal() {
		return UF.fromSigla(ide.getUFFim().toString());
	}

	public String getNomeMunicipioInicio() {
		return ide.getXMunIni();
	}

	public String getNomeMunicipioFinal() {
		return ide.getXMunFim();
	}

	public IXmlInfAdic getInfAdic() {
		return infAdic;
	}

	public void setInfAdic(IXmlInfAdic infAdic) {
		this.infAdic = infAdic;
	}

	public IXmlImpostoCTe getImposto() {
		return imposto;
	}

	public IXmlValorPrestCTe getValorPrest() {
		return valorPrest;
	}

	public IXmlInfCTeOSNorm getInfCTeOSNorm() {
		return infCTeOSNorm;
	}

	public Integer getIndIEToma() {
		// Unboxes the indIEToma value with intValue.
		return ide.getIndIEToma().intValue();
	}
	
	@Override
	public Object getXmlObject() {
		return tCte;
	}

	public TCTeOS.InfCte.Ide.InfPercurso[] getInfPercurso() {
		return ide.getInfPercursoArray();
	}
	
	/**
	 * Long is used for the document number nCT; null is passed through as null.
	 */
	private Long asLng(Object value) {
		if(value != null) {
			return Long.valueOf(value.toString());
		}
		return null;
	}
}
