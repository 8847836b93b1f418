/*
 * Wraps a parsed NF3e version 1.00 XMLBeans tree (TNF3E) and exposes its fields through typed
 * getters and setters. Every constructor ends with a TNF3E in hand and then calls initObjects,
 * which caches the ide, emit and dest nodes and builds wrapper objects for the sub-groups. Most
 * accessors then read or write those cached nodes directly, so their changes are part of the tree
 * that getXmlText serializes. The setters for wrapper fields, such as setAcessante or setTotal,
 * only replace the reference held here and do not touch tnf3e.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.ChaveAcessoNf3e;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlResponsavelTecnico;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlAcessante;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlControleFatura;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlInfAdicNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlInfoAgenciaNacionalEnergiaEletrica;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlMedidor;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNfDet;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlQuantidadeContratada;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlSistemaCompensacao;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlSubstituicao;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlTotalNf3e;
import br.com.zenmeren.model.xml.wrapper.support.ChaveAcessoUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nf3e1_00.NF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TFinNF3E;
import br.inf.portalfiscal.nf3e1_00.TModNF3E;
import br.inf.portalfiscal.nf3e1_00.TNF3E;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GGrContrat;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GMed;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.NFdet;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3ESupl;
import br.inf.portalfiscal.nf3e1_00.TtpEmis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.xml.transform.TransformerException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Document;

public class XmlNf3eV100 implements IXmlNf3e {
	
	/**
	 * Element name returned by getTagAssinavel as the part of the document that is signed.
	 */
	private static final String TAG_INFNF3E = "infNF3e";
	/**
	 * Starts as NF3E and changes only through setModeloType; it is never read from the XML, unlike
	 * getModelo, which reads the mod element. setTipoEmissaoType checks its argument against this
	 * value's allowed emission types.
	 */
	private MODELO_ME modeloType = MODELO_ME.NF3E;

	private TNF3E tnf3e;

	private InfNF3E infNf3e;

	private InfNF3E.Ide ide;

	private InfNF3E.Emit emit;

	private InfNF3E.Dest dest;

	private IXmlAcessante acessante;

	private List<IXmlQuantidadeContratada> informacoesQuantidadesContratadas;

	private IXmlSubstituicao informacoesSubstituicao;
	
	/**
	 * Built in initObjects from the chNF3E of the gJudic group when that group is present;
	 * otherwise it stays null.
	 */
	private ChaveAcesso chaveAcessoNf3eSeparadaJudicialmente;
	
	/**
	 * Like informacoesQuantidadesContratadas and nfDetList, this stays null, not empty, when the
	 * XML has no matching elements.
	 */
	private List<IXmlMedidor> informacoesMedidores;
	
	private IXmlSistemaCompensacao sistemaCompensacao;
	
	private List<IXmlNfDet> nfDetList;

	private IXmlTotalNf3e total;
	
	private IXmlControleFatura controleFatura;
	
	private IXmlInfoAgenciaNacionalEnergiaEletrica infoAneel;
	
	private IXmlInfAdicNf3e infAdic;

	private IXmlResponsavelTecnico responsavelTecnico;

	/**
	 * Serializes the DOM to a string and parses it with the NF3e namespace options. A
	 * TransformerException or XmlException is rethrown wrapped in XmlWrapperException, which the
	 * constructor does not declare, so callers see it as unchecked.
	 */
	public XmlNf3eV100(Document document) {
		try {
			this.tnf3e = NF3EDocument.Factory.parse(DOMUtil.documentToString(document),
					XmlOptionsUtil.xmlOption(NF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e")).getNF3E();
			initObjects();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public XmlNf3eV100(String xml) {
		try {
			// Only the String constructor sanitizes its input before parsing; the Document path
			// parses the serialized DOM as it is.
			xml = XmlOptionsUtil.sanitizarXml(xml);
			this.tnf3e = NF3EDocument.Factory.parse(xml,
					XmlOptionsUtil.xmlOption(NF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e")).getNF3E();
			initObjects();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Keeps the caller's TNF3E reference, so setters on this wrapper change that same object.
	 */
	public XmlNf3eV100(TNF3E nf3e) {
		this.tnf3e = nf3e;
		initObjects();
	}

	/**
	 * Must run before any accessor: the cached ide, emit, dest and infNf3e fields are all
	 * dereferenced without null checks elsewhere. When tnf3e is null, nothing is cached.
	 */
	private void initObjects() {
		if (tnf3e != null) {
			infNf3e = tnf3e.getInfNF3E();
			ide = infNf3e.getIde();
			emit = infNf3e.getEmit();
			dest = infNf3e.getDest();
			// The acessante wrapper is always built. gSub, gJudic and gSCEE are wrapped only when
			// isSet reports them present.
			acessante = new XmlAcessanteNf3eV100(infNf3e.getAcessante());
			if (infNf3e.isSetGSub()) {
				informacoesSubstituicao = new XmlSubstituicaoV100(infNf3e.getGSub());
			}
			if (infNf3e.isSetGJudic()) {
				chaveAcessoNf3eSeparadaJudicialmente = new ChaveAcesso(infNf3e.getGJudic().getChNF3E());
			}
			// Repeated groups get a list only when the array has at least one element, so
			// getInformacoesQuantidadesContratadas and getInformacoesMedidores return an empty
			// Optional, and getNfDet returns null, for zero occurrences.
			if (infNf3e.getGGrContratArray() != null && infNf3e.getGGrContratArray().length > 0) {
				informacoesQuantidadesContratadas = new ArrayList<>();
				for (GGrContrat grContrat: infNf3e.getGGrContratArray()) {
					informacoesQuantidadesContratadas.add(new XmlQuantidadeContratadaV100(grContrat));
				}
			}
			if (infNf3e.getGMedArray() != null && infNf3e.getGMedArray().length > 0) {
				informacoesMedidores = new ArrayList<>();
				for (GMed gMed: infNf3e.getGMedArray()) {
					informacoesMedidores.add(new XmlMedidorV100(gMed));
				}
			}
			if (infNf3e.isSetGSCEE()) {
				sistemaCompensacao = new XmlSistemaCompensacaoV100(infNf3e.getGSCEE());
			}
			if (infNf3e.getNFdetArray() != null && infNf3e.getNFdetArray().length > 0) {
				nfDetList = new ArrayList<>();
				for (NFdet nfDet: infNf3e.getNFdetArray()) {
					nfDetList.add(new XmlNfDetV100(nfDet));
				}
			}
			// Total, gFat and gANEEL are wrapped unconditionally, without checking for presence
			// first.
			total = new XmlTotalNf3eV100(infNf3e.getTotal());
			controleFatura = new XmlControleFaturaV100(infNf3e.getGFat());
			infoAneel = new XmlInfoAgenciaNacionalEnergiaEletricaV100(infNf3e.getGANEEL());
			// infAdic and gRespTec are tested with a null check rather than isSet; when absent,
			// the fields stay null and their getters return an empty Optional.
			if (infNf3e.getInfAdic() != null) {
				infAdic = new XmlInfAdicNf3eV100(infNf3e.getInfAdic());
			}
			if (infNf3e.getGRespTec() != null) {
				responsavelTecnico = new XmlResponsavelTecnicoNf3eV100(infNf3e.getGRespTec());
			}
		}
	}

	public Short getFinalidade() {
		// Uses the enum's string form as a number; for example, a finNF3E of "1" yields 1. A
		// missing finNF3E throws NullPointerException from the toString call.
		return Short.valueOf(this.ide.getFinNF3E().toString());
	}

	public void setFinalidade(Short finalidade) {
		if (finalidade != null) {
			// Converts the short to the schema enum by its integer code; a null argument leaves
			// the XML unchanged.
			this.ide.setFinNF3E(TFinNF3E.Enum.forInt(finalidade));
		}
	}

	@Override
	public UF getUfRecepcaoType() {
		// Maps the numeric cUF code of the ide group to a UF.
		return UF.fromCodigo(this.ide.getCUF().toString());
	}

	@Override
	public String getAnoMes() {
		// The DataFormato is chosen from the shape of the dhEmi text itself, and that same format
		// extracts the year and month.
		String dhEmi = this.ide.getDhEmi();
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		return dateFormat.getAnoMes(dhEmi);
	}

	public void setVersaoType(VERSAO_ME versao) {
		if (versao != null) {
			this.infNf3e.setVersao(versao.getVersao());
		}
	}

	public void setModeloType(MODELO_ME modelo) {
		// Only models that report isNf3e are accepted; anything else is silently ignored. When
		// accepted, both the cached modeloType and the XML mod element are updated.
		if (modelo != null && modelo.isNf3e()) {
			this.modeloType = modelo;
			this.ide.setMod(TModNF3E.Enum.forString(modelo.getCodigoModelo()));
		}
	}

	public void setDataEmissao(Date dataEmissao) {
		if (dataEmissao != null) {
			// Formats a clone of the given Date into a timezone-qualified string for dhEmi; a null
			// argument is ignored.
			this.ide.setDhEmi(Data.formatarDataWithTimezone((Date) dataEmissao.clone()));
		}
	}

	public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
		// The emission type is written only when it is null-free and belongs to the current
		// modeloType's allowed set; otherwise the call has no effect.
		if (tipoEmissao != null && getModeloType().getTiposEmissao().contains(tipoEmissao)) {
			this.ide.setTpEmis(TtpEmis.Enum.forInt(tipoEmissao.getValue()));
		}
	}

	public void setTipoAmbiente(String tipoAmbiente) {
		// Parses the text into TIPO_AMBIENTE and delegates, so a value that maps to null is
		// ignored.
		setTipoAmbienteType(TIPO_AMBIENTE.fromValue(tipoAmbiente));
	}

	public void setTipoAmbienteType(TIPO_AMBIENTE tipoAmbiente) {
		if (tipoAmbiente != null) {
			this.ide.setTpAmb(TAmb.Enum.forInt(tipoAmbiente.getValue()));
		}
	}
	
	@Override
	public String getCodigoNumerico() {
		return this.ide.getCNF();
	}
	
	@Override
	public Integer getCodigoDigitoVerificador() {
		// A blank or absent cDV yields null instead of a parse error; a non-numeric value still
		// throws NumberFormatException.
		if (StringUtils.isNotBlank(this.ide.getCDV())) {
			return Integer.valueOf(this.ide.getCDV());
		}
		return null;
	}

	public String getDataEmissaoString() {
		return this.ide.getDhEmi();
	}
	
	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		if(chaveAcesso != null) {
			// The Id attribute is "NF3e" followed by the unmasked key. Only tpEmis, nSiteAutoriz,
			// cNF and cDV are copied from the key; cUF, mod, serie and nNF must be set separately.
			this.infNf3e.setId("NF3e" + chaveAcesso.getNoMask());
			this.ide.setTpEmis(TtpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
			this.ide.setNSiteAutoriz(chaveAcesso.getNumeroSiteAutorizador().toString());
			this.ide.setCNF(chaveAcesso.getCodigoNumerico());
			this.ide.setCDV(chaveAcesso.getDv());
		}
	}

	/**
	 * SimpleDateFormat.parse(String) stops after the seconds and ignores any trailing offset text,
	 * so the wall-clock time is read in the JVM default timezone. If the text does not start in
	 * that pattern, it falls back to getDataEmissao, which applies the receiving UF's timezone.
	 */
	public Date getDataEmissaoIgnorandoTimezone() {
		try {
			String xmlDataEmissao = this.ide.getDhEmi();
			SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			return formatoSemTimezone.parse(xmlDataEmissao);
		} catch (ParseException e) {
			return getDataEmissao();
		}
	}

	@Override
	public Object getXmlObject() {
		return this.tnf3e;
	}

	public String getQRCode() {
		// Returns an empty string, not null, when the infNF3eSupl group is absent.
		if (this.tnf3e.getInfNF3ESupl() != null) {
			return this.tnf3e.getInfNF3ESupl().getQrCodNF3E();
		}
		return "";
	}

	public void setQRCode(String qrCode) {
		// Creates the infNF3eSupl group on demand, so setting the QR code also works on a document
		// that lacks it.
		InfNF3ESupl infNF3ESupl = this.tnf3e.getInfNF3ESupl();
		if (infNF3ESupl == null) {
			infNF3ESupl = this.tnf3e.addNewInfNF3ESupl();
		}
		infNF3ESupl.setQrCodNF3E(qrCode);
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		// The access key is assembled by ChaveAcessoUtil from this wrapper's own getters (UF,
		// date, emitter, model, series, number and so on), so it reflects the current XML values.
		return new ChaveAcessoNf3e(ChaveAcessoUtil.montarChaveAcesso(this));
	}

	@Override
	public Integer getModelo() {
		return Integer.valueOf(this.ide.getMod().toString());
	}

	@Override
	public MODELO_ME getModeloType() {
		return this.modeloType;
	}

	@Override
	public Long getNumero() {
		// nNF and serie are parsed with valueOf; an absent or non-numeric value throws
		// NumberFormatException.
		return Long.valueOf(this.ide.getNNF());
	}

	@Override
	public Integer getSerie() {
		return Integer.valueOf(this.ide.getSerie());
	}

	public Integer getTipoAmbiente() {
		return Integer.valueOf(this.ide.getTpAmb().toString());
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		Integer tipoAmbiente = getTipoAmbiente();
		return tipoAmbiente != null ? TIPO_AMBIENTE.fromValue(tipoAmbiente) : null;
	}

	@Override
	public Date getDataEmissao() {
		String dhEmi = this.ide.getDhEmi();
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		// Parses dhEmi with the detected format in the timezone of the receiving UF from cUF, so
		// getUfRecepcaoType must resolve to a UF.
		return dateFormat.parse(dhEmi, getUfRecepcaoType().getTimezone());
	}

	public String getVersaoAplicativoEmitente() {
		return this.ide.getVerProc();
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		TtpEmis.Enum tpEmis = this.ide.getTpEmis();
		// Maps the tpEmis code through the NF-e mapping of TIPO_EMISSAO; an absent tpEmis gives
		// null.
		return tpEmis != null ? TIPO_EMISSAO.fromValueNfe(tpEmis.toString()) : null;
	}
	
	public Double getValorTotal() {
		// Requires total to be non-null; the vNF value is converted to double.
		return getTotal().getVNf().doubleValue();
	}

	public Date getDataContingencia() {
		return Data.asDate(this.ide.getDhCont());
	}

	public void setDataContingencia(Date dataContingencia) {
		// Passes the argument straight through without a null check, unlike setDataEmissao.
		this.ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
	}

	public String getJustificativaContingencia() {
		return this.ide.getXJust();
	}

	public void setJustificativaContingencia(String justificativaContingencia) {
		this.ide.setXJust(justificativaContingencia);
	}

	public String getLogradouroDestinatario() {
		return this.dest.getEnderDest().getXLgr();
	}

	public String getNumeroDestinatario() {
		return this.dest.getEnderDest().getNro();
	}

	public String getComplementoDestinatario() {
		return this.dest.getEnderDest().getXCpl();
	}

	public String getBairroDestinatario() {
		return this.dest.getEnderDest().getXBairro();
	}

	public Integer getCodigoMunicipioDestinatario() {
		return Integer.valueOf(this.dest.getEnderDest().getCMun());
	}

	public String getNomeMunicipioDestinatario() {
		return this.dest.getEnderDest().getXMun();
	}

	public String getCepDestinatario() {
		return this.dest.getEnderDest().getCEP();
	}

	public String getCodigoPaisDestinatario() {
		// Country name and code, Suframa registration and e-mail CNPJs have no source in this
		// document type, so they return fixed null or empty values.
		return null;
	}

	public String getNomePaisDestinatario() {
		return null;
	}

	public String getTelefoneDestinatario() {
		return this.dest.getEnderDest().getFone();
	}

	public Integer getIndicadorInscricaoEstadualDestinatario() {
		// Reads indIEDest through its enum string; an absent value throws NullPointerException.
		return Integer.valueOf(this.dest.getIndIEDest().toString());
	}

	public String getInscricaoEstadualDestinatario() {
		return this.dest.getIE();
	}

	public String getInscricaoSuframaDestinatario() {
		return null;
	}

	public String getInscricaoMunicipalDestinatario() {
		return this.dest.getIM();
	}

	public List<UCpfCnpj> getCnpjDestinatariosEmail() {
		return Collections.emptyList();
	}

	public Optional<String> getNumeroIdentificacaoSocial() {
		return Optional.ofNullable(this.dest.getCNIS());
	}

	public void setNumeroIdentificacaoSocial(String numeroIdentificacaoSocial) {
		this.dest.setCNIS(numeroIdentificacaoSocial);
	}

	public Optional<String> getNumeroDoBeneficio() {
		return Optional.ofNullable(this.dest.getNB());
	}

	public void setNumeroDoBeneficio(String numeroDoBeneficio) {
		this.dest.setNB(numeroDoBeneficio);
	}

	public Optional<String> getNomeAdicional() {
		return Optional.ofNullable(this.dest.getXNomeAdicional());
	}

	public void setNomeAdicional(String nomeAdicional) {
		this.dest.setXNomeAdicional(nomeAdicional);
	}

	/**
	 * Checks CNPJ first, then CPF, then idOutros, and wraps the first one present; it returns null
	 * when none is set.
	 */
	public IDocPessoa getDocumentoDestinatarioType() {
		if (this.dest.isSetCNPJ()) {
			return new DocPessoa(this.dest.getCNPJ());
		}
		if (this.dest.isSetCPF()) {
			return new DocPessoa(this.dest.getCPF());
		}
		if (this.dest.isSetIdOutros()) {
			return new DocPessoa(this.dest.getIdOutros());
		}
		return null;
	}

	public String getRazaoSocialDestinatario() {
		return this.dest.getXNome();
	}

	public UF getUfDestinatarioType() {
		return UF.fromSigla(this.dest.getEnderDest().getUF().toString());
	}

	public String getEmailDestinatario() {
		return this.dest.getEnderDest().getEmail();
	}

	public String getLogradouroEmitente() {
		return this.emit.getEnderEmit().getXLgr();
	}

	public String getNumeroEmitente() {
		return this.emit.getEnderEmit().getNro();
	}

	public String getComplementoEmitente() {
		return this.emit.getEnderEmit().getXCpl();
	}

	public String getBairroEmitente() {
		return this.emit.getEnderEmit().getXBairro();
	}

	public Integer getCodigoMunicipioEmitente() {
		return Integer.valueOf(this.emit.getEnderEmit().getCMun());
	}

	public String getNomeMunicipioEmitente() {
		return this.emit.getEnderEmit().getXMun();
	}

	public String getCepEmitente() {
		return this.emit.getEnderEmit().getCEP();
	}

	public String getTelefoneEmitente() {
		return this.emit.getEnderEmit().getFone();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// The emitter is always identified by CNPJ here; no CPF branch is read.
		return new UCpfCnpj(this.emit.getCNPJ());
	}

	public String getRazaoSocialEmitente() {
		return this.emit.getXNome();
	}

	public String getNomeFantasiaEmitente() {
		return this.emit.getXFant();
	}

	@Override
	public UF getUfEmitenteType() {
		return UF.fromSigla(this.emit.getEnderEmit().getUF().toString());
	}

	public String getInscricaoEstadualEmitente() {
		return this.emit.getIE();
	}

	/**
	 * Alias for getQRCode; setQrCode likewise delegates to setQRCode, so both spellings share one
	 * element.
	 */
	public String getQrCode() {
		return getQRCode();
	}

	public void setQrCode(String qrCode) {
		setQRCode(qrCode);
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// The interested party is the emitter.
		return getDocumentoEmitenteType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.NF3E;
	}

	@Override
	public String getTagAssinavel() {
		return TAG_INFNF3E;
	}

	@Override
	public Boolean isDocumentoAssinado() {
		// The document counts as signed whenever a Signature element exists; the signature itself
		// is not verified.
		return this.tnf3e.getSignature() != null;
	}

	@Override
	public String getDigestValueSignature() {
		if (isDocumentoAssinado()) {
			// Encodes the raw digest bytes of the signature reference as Base64 text.
			return Base64.encodeBase64String(this.tnf3e.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		return new XmlNf3eV100(xml);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Builds a fresh document root with the same namespace options and places this TNF3E in
		// it, so the output includes every change made through the setters.
		NF3EDocument nf3eDocument = NF3EDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(NF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e"));
		nf3eDocument.setNF3E(this.tnf3e);
		return XmlBeanUtil.xmlText(nf3eDocument, xmlDecl);
	}

	@Override
	public String getVersao() {
		return this.infNf3e.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// Resolves the version string against the NF3E model, not against modeloType.
		return VERSAO_ME.from(getVersao(), MODELO_ME.NF3E);
	}

	public String getIdUnicoUnidadeConsumidoraOuPontoDeAcesso() {
		return this.acessante.getIdUnicoUnidadeConsumidoraOuPontoDeAcesso();
	}

	public void setIdUnicoUnidadeConsumidoraOuPontoDeAcesso(String idUnicoUnidadeConsumidoraOuPontoDeAcesso) {
		this.acessante.setIdUnicoUnidadeConsumidoraOuPontoDeAcesso(idUnicoUnidadeConsumidoraOuPontoDeAcesso);
	}
	
	public List<String> getDocumentosAutorizados() {
		// For each autXML entry, a non-blank CNPJ takes precedence over the CPF. Entries with both
		// blank are skipped, and the result is empty rather than null when there are none.
		List<String> listAutXml = new ArrayList<>();
		InfNF3E.AutXML[] autXMLArray = this.infNf3e.getAutXMLArray();
		if(autXMLArray != null) {
			for (InfNF3E.AutXML autXML : autXMLArray) {
				if (StringUtils.isNotBlank(autXML.getCNPJ())) {
					listAutXml.add(autXML.getCNPJ());
				} else if (StringUtils.isNotBlank(autXML.getCPF())) {
					listAutXml.add(autXML.getCPF());
				}
			}
		}
		return listAutXml;
	}

	public IXmlAcessante getAcessante() {
		return this.acessante;
	}

	public void setAcessante(IXmlAcessante acessante) {
		this.acessante = acessante;
	}
	
	public Optional<IXmlSubstituicao> getSubstituicao() {
		return Optional.ofNullable(this.informacoesSubstituicao);
	}

	public void setSubstituicao(IXmlSubstituicao substituicao) {
		this.informacoesSubstituicao = substituicao;
	}
	
	public Optional<ChaveAcesso> getChaveAcessoNf3eSeparadaJudicialmente() {
		return Optional.ofNullable(this.chaveAcessoNf3eSeparadaJudicialmente);
	}

	public void setChaveAcessoNf3eSeparadaJudicialmente(ChaveAcesso chaveAcessoNf3eSeparadaJudicialmente) {
		this.chaveAcessoNf3eSeparadaJudicialmente = chaveAcessoNf3eSeparadaJudicialmente;
	}

	public Optional<List<IXmlQuantidadeContratada>> getInformacoesQuantidadesContratadas() {
		return Optional.ofNullable(this.informacoesQuantidadesContratadas);
	}

	public void setInformacoesQuantidadesContratadas(List<IXmlQuantidadeContratada> informacoesQuantidadesContratadas) {
		this.informacoesQuantidadesContratadas = informacoesQuantidadesContratadas;
	}

	public Optional<List<IXmlMedidor>> getInformacoesMedidores() {
		return Optional.ofNullable(this.informacoesMedidores);
	}

	public void setInformacoesMedidores(List<IXmlMedidor> informacoesMedidores) {
		this.informacoesMedidores = informacoesMedidores;
	}

	public Optional<IXmlSistemaCompensacao> getSistemaCompensacao() {
		return Optional.ofNullable(this.sistemaCompensacao);
	}

	public void setSistemaCompensacao(IXmlSistemaCompensacao sistemaCompensacao) {
		this.sistemaCompensacao = sistemaCompensacao;
	}

	public List<IXmlNfDet> getNfDet() {
		return this.nfDetList;
	}

	public void setNfDet(List<IXmlNfDet> nfDet) {
		this.nfDetList = nfDet;
	}

	public IXmlTotalNf3e getTotal() {
		return this.total;
	}

	public void setTotal(IXmlTotalNf3e total) {
		this.total = total;
	}

	public IXmlControleFatura getControleFatura() {
		return this.controleFatura;
	}

	public void setControleFatura(IXmlControleFatura controleFatura) {
		this.controleFatura = controleFatura;
	}

	public IXmlInfoAgenciaNacionalEnergiaEletrica getInfoAneel() {
		return this.infoAneel;
	}

	public void setInfoAneel(IXmlInfoAgenciaNacionalEnergiaEletrica infoAneel) {
		this.infoAneel = infoAneel;
	}

	public Optional<IXmlInfAdicNf3e> getInfAdic() {
		return Optional.ofNullable(infAdic);
	}

	public void setInfAdic(IXmlInfAdicNf3e infAdic) {
		this.infAdic = infAdic;
	}
	
	public Optional<IXmlResponsavelTecnico> getResponsavelTecnico() {
		return Optional.ofNullable(this.responsavelTecnico);
	}

	public void setResponsavelTecnico(IXmlResponsavelTecnico responsavelTecnico) {
		this.responsavelTecnico = responsavelTecnico;
	}

	public IXmlResponsavelTecnico addNewResponsavelTecnico() {
		// Removes any existing gRespTec before adding a new one, so the XML holds at most one. The
		// cached wrapper is replaced by one bound to the new element.
		if (this.infNf3e.isSetGRespTec()) {
			this.infNf3e.unsetGRespTec();
		}
		this.responsavelTecnico = new XmlResponsavelTecnicoNf3eV100(this.infNf3e.addNewGRespTec());
		return responsavelTecnico;
	}

	@Override
	public Short getNumeroSiteAutorizador() {
		// An absent nSiteAutoriz reads as 0 rather than null; a present value must parse as a
		// short.
		return this.ide.getNSiteAutoriz() == null ? (short) 0 : Short.valueOf(this.ide.getNSiteAutoriz());
	}

	public void setNumeroSiteAutorizador(Short numeroSiteAutorizador) {
		// A null argument leaves the XML unchanged, while setVerProc below writes its argument as
		// it is.
		if (numeroSiteAutorizador != null) {
			this.ide.setNSiteAutoriz(numeroSiteAutorizador.toString());
		}
	}

	public void setVerProc(String verProc) {
		this.ide.setVerProc(verProc);
	}

	public String getFatoGeradorIcms() {
	    // Returns the raw cMunFG municipality code text from the ide group.
	    return this.ide.getCMunFG();
    }
	
}
