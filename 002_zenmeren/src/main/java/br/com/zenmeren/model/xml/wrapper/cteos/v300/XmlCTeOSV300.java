/*
 * Wraps a parsed CT-e OS 3.00 XMLBeans tree and exposes its identification, issuer, service taker,
 * values and signature through IXmlCTeOS. Either constructor stores the root TCTeOS, and
 * initObjects then caches the infCte, ide, emit and address nodes and builds the helper wrappers
 * that the getters read. Numeric fields arrive as strings, numbers or enums and are converted
 * through asInt, asLng and asDbl. Setters write straight into the same tree that getXmlText
 * serialises, so changes made through setChaveAcessoType, setTipoEmissaoType or setVersaoType
 * appear in the produced XML.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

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
import br.inf.portalfiscal.cte3_00.CTeOSDocument;
import br.inf.portalfiscal.cte3_00.TCTeOS;
import br.inf.portalfiscal.cte3_00.TEndeEmi;
import br.inf.portalfiscal.cte3_00.TEndereco;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

@SuppressWarnings("deprecation")
public class XmlCTeOSV300 implements IXmlCTeOS {
	private TCTeOS tCte;
	private TCTeOS.InfCte.Ide ide;
	private TCTeOS.InfCte infCte;
	private TCTeOS.InfCte.Emit emit;
	private TEndeEmi enderEmit;
	private TEndereco enderToma;
	private IXmlValorPrestCTe valorPrest;
	private IXmlImpostoCTe imposto;
	private IXmlInfCTeOSNorm infCTeOSNorm;
	private IXmlInfAdic infAdic;

	/**
	 * Construtor padrao.
	 * 
	 * @param xml
	 */
	public XmlCTeOSV300(String xml) {
		// Parsing uses the CT-e namespace options from XmlOptionsUtil. A malformed document raises
		// XmlException, which is rethrown as the unchecked XmlWrapperException so callers need not
		// declare it.
		try {
			tCte = CTeOSDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(CTeOSDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTeOS();
			initObjects();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Must run after tCte is set, because the getters read the nodes cached here instead of
	 * walking the tree again.
	 */
	private void initObjects() {
		infCte = tCte.getInfCte();
		ide = infCte.getIde();
		emit = infCte.getEmit();
		enderEmit = emit.getEnderEmit();
		enderToma = infCte.getToma().getEnderToma();
		valorPrest = new XmlValorPrestCTeOSV300(infCte);
		imposto = new XmlImpostoCTeOSV300(infCte);
		// The normal-CT-e wrapper is built only when infCTeNorm is present, so getInfCTeOSNorm
		// returns null otherwise. The value, tax and additional-info wrappers are always created.
		if (infCte.getInfCTeNorm() != null) {
			infCTeOSNorm = new XmlInfCTeOSNormV300(infCte);
		}
		infAdic = new XmlInfAdicCTeV300(infCte);
	}

	/**
	 * Construtor padrao.
	 * 
	 * @param cte
	 */
	public XmlCTeOSV300(TCTeOS cte) {
		// Keeps the caller's tree by reference, so edits made through this wrapper change that
		// same object.
		tCte = cte;
		initObjects();
	}

	@Override
	public Integer getTipo() {
		return asInt(ide.getTpCTe());
	}

	@Override
	public UF getUfRecepcaoType() {
		// The numeric cUF code is turned into its string form and looked up with UF.fromCodigo;
		// getDataEmissao takes its timezone from this UF.
		return UF.fromCodigo(ide.getCUF().toString());
	}

	@Override
	public String getCfop() {
		return ide.getCFOP();
	}

	@Override
	public Integer getModal() {
		return asInt(ide.getModal());
	}

	@Override
	public String getNaturezaOperacao() {
		return ide.getNatOp();
	}

	@Override
	public Integer getCodigoMunicipioEnvio() {
		return asInt(ide.getCMunEnv());
	}

	@Override
	public Integer getCodigoMunicipioInicio() {
		return asInt(ide.getCMunIni());
	}

	@Override
	public Integer getCodigoMunicipioFinal() {
		return asInt(ide.getCMunFim());
	}

	@Override
	public Integer getTipoServico() {
		// tpServ is an enum, so its string form is what asInt parses into the returned Integer.
		return asInt(ide.getTpServ().toString());
	}

	@Override
	public Double getValorReceber() {
		return asDbl(infCte.getVPrest().getVRec());
	}

	/**
	 * Converts through toString, so strings, numbers and enums are handled alike: "150.75" becomes
	 * 150.75, null gives null, and non-numeric text throws NumberFormatException.
	 */
	private Double asDbl(Object value) {
		if (value != null) {
			return Double.valueOf(value.toString());
		}
		return null;
	}

	/**
	 * Same toString conversion for whole numbers: "12" gives 12, null gives null, and "1.5" throws
	 * NumberFormatException.
	 */
	private Integer asInt(Object value) {
		if (value != null) {
			return Integer.valueOf(value.toString());
		}
		return null;
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// Builds a fresh key on each call by handing this wrapper to
		// ChaveAcessoUtil.montarChaveAcesso and tagging the result with getVersaoType. Changing
		// the returned key does not alter the XML until it is passed to setChaveAcessoType.
		return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(this), getVersaoType());
	}

	@Override
	public Date getDataContingencia() {
		return Data.asDate(ide.getDhCont());
	}

	@Override
	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		// A null key is ignored. Otherwise the Id attribute becomes "CTe" followed by the unmasked
		// key, and tpEmis, nCT and cDV are overwritten from the key so that the identification
		// block matches it.
		if (chaveAcesso != null) {
			infCte.setId("CTe" + chaveAcesso.getNoMask());
			ide.setTpEmis(TCTeOS.InfCte.Ide.TpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
			ide.setNCT(chaveAcesso.getCodigoNumerico());
			ide.setCDV(chaveAcesso.getDv());
		}
	}

	@Override
	public void setDataContingencia(Date dataContingencia) {
		// Stored as text with a timezone offset by Data.formatarDataWithTimezone;
		// getDataContingencia parses it back with Data.asDate.
		ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
	}

	@Override
	public String getCodigoNumerico() {
		return ide.getCCT();
	}

	@Override
	public String getJustificativaContingencia() {
		return ide.getXJust();
	}

	@Override
	public Integer getCodigoDigitoVerificador() {
		// cDV is optional text, so a blank or missing value yields null instead of a parse error.
		if (StringUtils.isNotBlank(ide.getCDV())) {
			return Integer.valueOf(ide.getCDV());
		} else {
			return null;
		}
	}

	@Override
	public void setJustificativaContingencia(String justificativaContingencia) {
		ide.setXJust(justificativaContingencia);
	}

	@Override
	public String getChaveUnica() {
		// Combines the access key and the environment through ChaveUnicaUtil, passing an empty
		// array of extra parts.
		return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType(), new String[0]);
	}

	@Override
	public String getLogradouroEmitente() {
		return enderEmit.getXLgr();
	}

	@Override
	public Integer getModelo() {
		return asInt(ide.getMod());
	}

	@Override
	public String getNumeroEmitente() {
		return enderEmit.getNro();
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.fromCodigo(getModelo());
	}

	@Override
	public String getComplementoEmitente() {
		// Optional address elements are checked with isSet, so an absent element returns null.
		if (enderEmit.isSetXCpl()) {
			return enderEmit.getXCpl();
		} else {
			return null;
		}
	}

	@Override
	public Long getNumero() {
		return asLng(ide.getNCT());
	}

	@Override
	public String getBairroEmitente() {
		return enderEmit.getXBairro();
	}

	@Override
	public Integer getSerie() {
		return asInt(ide.getSerie());
	}

	@Override
	public Integer getCodigoMunicipioEmitente() {
		return asInt(enderEmit.getCMun());
	}

	@Override
	public Integer getTipoAmbiente() {
		return asInt(ide.getTpAmb());
	}

	@Override
	public String getNomeMunicipioEmitente() {
		return enderEmit.getXMun();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		Integer tipoAmbiente = getTipoAmbiente();
		// A missing tpAmb gives null, and TIPO_AMBIENTE.fromValue is not called.
		return tipoAmbiente != null ? TIPO_AMBIENTE.fromValue(tipoAmbiente) : null;
	}

	@Override
	public String getCepEmitente() {
		if (enderEmit.isSetCEP()) {
			return enderEmit.getCEP();
		} else {
			return null;
		}
	}

	@Override
	public String getAnoMes() {
		// The DataFormato is chosen from the layout of the dhEmi text itself, and that same format
		// then extracts the year and month.
		String dhEmi = ide.getDhEmi();
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		return dateFormat.getAnoMes(dhEmi);
	}

	@Override
	public Integer getCodigoPaisEmitente() {
		return null;
	}

	@Override
	public String getDataEmissaoString() {
		return ide.getDhEmi();
	}

	@Override
	public String getNomePaisEmitente() {
		return null;
	}

	@Override
	public Date getDataEmissaoIgnorandoTimezone() {
		// SimpleDateFormat.parse(String) stops at the end of the pattern and ignores the rest, so
		// a value ending in T14:30:00-03:00 yields 14:30 in the JVM's default zone, with the
		// offset dropped.
		try {
			String xmlDataEmissao = ide.getDhEmi();
			// Cria um SimpleDateFormat sem timezone.
			SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			// Parse da data e hora sem o timezone.
			return formatoSemTimezone.parse(xmlDataEmissao);
		} catch (ParseException e) {
			// Text that does not match the pattern falls back to the timezone-aware
			// getDataEmissao.
			return getDataEmissao();
		}
	}

	@Override
	public String getTelefoneEmitente() {
		if (enderEmit.isSetFone()) {
			return enderEmit.getFone();
		} else {
			return null;
		}
	}

	@Override
	public Date getDataEmissao() {
		String dhEmi = ide.getDhEmi();
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		// Parsed with the timezone of the state given by cUF, obtained through getUfRecepcaoType.
		return dateFormat.parse(dhEmi, getUfRecepcaoType().getTimezone());
	}

	@Override
	public String getInscricaoEstadualSTEmitente() {
		return emit.getIEST();
	}

	@Override
	public String getVersaoAplicativoEmitente() {
		return ide.getVerProc();
	}

	@Override
	public String getInscricaoMunicipalEmitente() {
		return null; // Não existe no XML.
	}

	@Override
	public String getVersao() {
		return infCte.getVersao();
	}

	@Override
	public String getCnaeEmitente() {
		return null; // Não existe no XML.
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// The version is resolved from both the version text and the model, so changing either one
		// changes the version attached by getChaveAcessoType.
		return VERSAO_ME.from(getVersao(), getModeloType());
	}

	@Override
	public Integer getRelacaoCargaTomador() {
		return 4; // Fixo no CTeOS.
	}

	@Override
	public void setVersaoType(VERSAO_ME versaoME) {
		// Writes the versao attribute of infCte, which getVersao and getVersaoType read back at
		// once.
		infCte.setVersao(versaoME.getVersao());
	}

	@Override
	public String getInscricaoEstadualTomador() {
		return infCte.getToma().getIE();
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		TCTeOS.InfCte.Ide.TpEmis.Enum tpEmis = ide.getTpEmis();
		// The tpEmis enum is mapped through its string form with the CT-e OS lookup; an absent
		// tpEmis gives null.
		return tpEmis != null ? TIPO_EMISSAO.fromValueCteOs(tpEmis.toString()) : null;
	}

	@Override
	public String getNomeFantasiaTomador() {
		return infCte.getToma().getXFant();
	}

	@Override
	public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
		if (tipoEmissao != null) {
			// Order matters: the key is rebuilt from the current fields, its emission type is
			// changed, and its check digit is recalculated over the changed key. Only then is it
			// written back, so that Id, tpEmis and cDV stay consistent.
			ChaveAcesso chaveAcesso = getChaveAcessoType();
			chaveAcesso.setTipoEmissao(tipoEmissao);
			chaveAcesso.recalculaDigitoVerificador();
			setChaveAcessoType(chaveAcesso);
		}
	}

	@Override
	public String getTelefoneTomador() {
		return infCte.getToma().getFone();
	}

	@Override
	public Double getValorTotal() {
		return asDbl(infCte.getVPrest().getVTPrest());
	}

	@Override
	public String getLogradouroTomador() {
		return infCte.getToma().getEnderToma().getXLgr();
	}

	@Override
	public String getNumeroTomador() {
		return enderToma.getNro();
	}

	@Override
	public String getComplementoTomador() {
		return enderToma.getXCpl();
	}

	@Override
	public String getBairroTomador() {
		return enderToma.getXBairro();
	}

	@Override
	public Integer getCodigoMunicipioTomador() {
		// Unlike the issuer's municipality, this converts directly, so a null cMun throws
		// NumberFormatException instead of returning null.
		return Integer.valueOf(enderToma.getCMun());
	}

	@Override
	public String getNomeMunicipioTomador() {
		return enderToma.getXMun();
	}

	@Override
	public String getCepTomador() {
		return enderToma.getCEP();
	}

	@Override
	public UF getUfTomadorType() {
		return UF.fromSigla(enderToma.getUF().toString());
	}

	@Override
	public String getCodigoPaisTomador() {
		if (enderToma.isSetCPais()) {
			return enderToma.getCPais();
		} else {
			return null;
		}
	}

	@Override
	public String getNomePaisTomador() {
		if (enderToma.isSetXPais()) {
			return enderToma.getXPais();
		} else {
			return null;
		}
	}

	@Override
	public String getNomeTomador() {
		return infCte.getToma().getXNome();
	}

	@Override
	public UCpfCnpj getDocumentoTomadorType() {
		// CNPJ takes precedence over CPF; a taker with neither one set gives null.
		if (infCte.getToma().isSetCNPJ()) {
			return new UCpfCnpj(infCte.getToma().getCNPJ());
		} else if (infCte.getToma().isSetCPF()) {
			return new UCpfCnpj(infCte.getToma().getCPF());
		}
		return null;
	}

	@Override
	public String getEmailTomador() {
		return infCte.getToma().getEmail();
	}

	/**
	 * Collects one identifier per authorised entry, preferring CNPJ over CPF. Entries with both
	 * blank are skipped, and with no entries the result is an empty list, not null.
	 */
	public List<String> getDocumentosAutorizados() {
		List<String> listAutXml = new ArrayList<>();
		TCTeOS.InfCte.AutXML[] autXMLArray = infCte.getAutXMLArray();
		if (autXMLArray != null) {
			for (TCTeOS.InfCte.AutXML autXML : autXMLArray) {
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
		// The interested party is the issuer here.
		return getDocumentoEmitenteType();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// Only the CNPJ element is read for the issuer.
		return UCpfCnpj.parse(emit.getCNPJ());
	}

	@Override
	public String getRazaoSocialEmitente() {
		return emit.getXNome();
	}

	@Override
	public String getNomeFantasiaEmitente() {
		if (emit.isSetXFant()) {
			return emit.getXFant();
		} else {
			return null;
		}
	}

	@Override
	public UF getUfEmitenteType() {
		return UF.fromSigla(enderEmit.getUF().toString());
	}

	@Override
	public Integer getRegimeTributarioEmitente() {
		return null;
	}

	@Override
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
		// The document counts as signed when the Signature element is present; the signature's
		// contents are not checked.
		return tCte.getSignature() != null;
	}

	@Override
	public String getDigestValueSignature() {
		if (isDocumentoAssinado()) {
			// The digest is held as raw bytes, so it is Base64-encoded to text; an unsigned
			// document gives null.
			return Base64.encodeBase64String(tCte.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Parses the given text into a new wrapper with its own tree, separate from this
		// instance's tree.
		return new XmlCTeOSV300(xml);
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// tCte is the inner element, so a new document is created and the tree is set as its root
		// before serialising. The no-argument getXmlText omits the XML declaration.
		CTeOSDocument cteOSDocument = CTeOSDocument.Factory.newInstance(new XmlOptions().setDocumentType(CTeOSDocument.type));
		cteOSDocument.setCTeOS(tCte);
		return XmlBeanUtil.xmlText(cteOSDocument, xmlDecl);
	}

	@Override
	public UF getUFInicio() {
		return UF.fromSigla(ide.getUFIni().toString());
	}

	@Override
	public UF getUFFinal() {
		return UF.fromSigla(ide.getUFFim().toString());
	}

	@Override
	public String getNomeMunicipioInicio() {
		return ide.getXMunIni();
	}

	@Override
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
		return ide.getIndIEToma().intValue();
	}

	public TCTeOS.InfCte.Ide.InfPercurso[] getInfPercurso() {
		return ide.getInfPercursoArray();
	}

	/**
	 * Long variant of asInt, with the same null and parse rules.
	 */
	private Long asLng(Object value) {
		if (value != null) {
			return Long.valueOf(value.toString());
		}
		return null;
	}

	@Override
	public Object getXmlObject() {
		// Returns the live root element, not a copy, so changes to it show up in this wrapper's
		// getters.
		return this.tCte;
	}

}
