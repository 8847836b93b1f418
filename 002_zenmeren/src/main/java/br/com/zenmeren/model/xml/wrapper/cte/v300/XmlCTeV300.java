/*
 * Wraps one parsed CT-e 3.00 document (an XMLBeans TCTe tree) and exposes its identification,
 * parties, addresses, values, QR code and signature through IXmlCTe. Either constructor ends in
 * initObjects, which caches the infCte, ide, emit and party nodes, the addresses of the parties
 * that are present, and helper wrappers built over infCte. Getters read those cached nodes, and
 * each optional party is guarded by an infCte.isSet check that returns null when the party is
 * absent. The tomador methods read the relation code from getRelacaoCargaTomador and delegate to
 * the remetente, expedidor, recebedor, destinatario or toma4 data. Setters write into the same
 * tree that getXmlText serializes.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeComp;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeNorm;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.support.ChaveAcessoUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte3_00.CTeDocument;
import br.inf.portalfiscal.cte3_00.TCTe;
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

/**
 * Every field below is derived from tCte by initObjects, so any change that replaces tCte must
 * call initObjects again or the cached nodes will point into the old tree.
 */
public class XmlCTeV300 implements IXmlCTe {
	/**
	 * Root of the wrapped document; getXmlText, the signature methods and the QR code methods read
	 * it directly rather than through the cached children.
	 */
	private TCTe tCte;
	private TCTe.InfCte.Ide ide;
	private TCTe.InfCte infCte;
	private TCTe.InfCte.Emit emit;
	/**
	 * The party nodes are read without a presence check in initObjects, so each getter first tests
	 * infCte.isSetXxx before touching them.
	 */
	private TCTe.InfCte.Dest dest;
	private TCTe.InfCte.Exped exped;
	private TCTe.InfCte.Receb receb;
	private TCTe.InfCte.Rem rem;
	private TEndeEmi enderEmit;
	/**
	 * Party addresses are assigned only when their party is present and otherwise stay null, which
	 * is why every address getter tests the party's isSet flag before dereferencing.
	 */
	private TEndereco enderReme;
	private TEndereco enderExped;
	private TEndereco enderReceb;
	private TEndereco enderDest;
	/**
	 * Assigned only when ide has a toma4 block; the case 4 branches of the tomador methods
	 * dereference it directly.
	 */
	private TEndereco enderToma;
	private IXmlValorPrestCTe valorPrest;
	private IXmlImpostoCTe imposto;
	/**
	 * Null when the document has no infCTeNorm node; the same holds for infCTeComp below.
	 */
	private IXmlInfCTeNorm infCTeNorm;

	private IXmlInfAdic infAdic;

	private IXmlInfCTeComp infCTeComp;

	public XmlCTeV300(String xml) {
		try {
			// The XmlOptionsUtil options are built with the document type and namespace for
			// CTeDocument; a parse failure is rethrown as the unchecked XmlWrapperException, so
			// callers never see XmlException.
			tCte = CTeDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe();
			// Must run after tCte is assigned, because every cached node is read from it.
			initObjects();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Order matters: infCte must be read first, because ide, emit and the party nodes all come
	 * from it, and enderEmit needs emit.
	 */
	private void initObjects() {
		infCte = tCte.getInfCte();
		ide = infCte.getIde();
		emit = infCte.getEmit();
		rem = infCte.getRem();
		exped = infCte.getExped();
		receb = infCte.getReceb();
		dest = infCte.getDest();
		// Read with no presence check, so the emitter getters below assume the emit block and its
		// address always exist in the parsed document.
		enderEmit = emit.getEnderEmit();

		if (infCte.isSetRem()) {
			enderReme = rem.getEnderReme();
		}

		if (infCte.isSetExped()) {
			enderExped = exped.getEnderExped();
		}

		if (infCte.isSetReceb()) {
			enderReceb = receb.getEnderReceb();
		}

		if (infCte.isSetDest()) {
			enderDest = dest.getEnderDest();
		}

		// toma4 holds its own address, unlike toma3, which only points to one of the other
		// parties.
		if (ide.isSetToma4()) {
			enderToma = ide.getToma4().getEnderToma();
		}

		// The value, tax and additional-info wrappers are always created over infCte, whatever the
		// document contains.
		valorPrest = new XmlValorPrestCTeV300(infCte);

		imposto = new XmlImpostoCTeV300(infCte);

		// Created only when the node exists, so getInfCTeNorm and getInfCTeComp return null for
		// documents without that group.
		if (infCte.getInfCTeNorm() != null) {
			infCTeNorm = new XmlInfCTeNormV300(infCte);
		}

		if (infCte.getInfCteComp() != null) {
			infCTeComp = new XmlInfCTeCompV300(infCte);
		}
		infAdic = new XmlInfAdicCTeV300(infCte);
	}

	/**
	 * Wraps an already built tree without parsing it; the tree is used as given, not copied, so
	 * later setters on this wrapper change the caller's TCTe.
	 */
	public XmlCTeV300(TCTe cTe) {
		tCte = cTe;
		initObjects();
	}

	public Date getDataContingencia() {
		// dhCont is optional; what Data.asDate returns for an absent value depends on that helper.
		return Data.asDate(ide.getDhCont());
	}

	@Override
	public UF getUfRecepcaoType() {
		// cUF is a numeric state code, so the UF is looked up by code, unlike the party addresses,
		// which are looked up by their two-letter sigla.
		return UF.fromCodigo(ide.getCUF().toString());
	}

	public void setDataContingencia(Date dataContingencia) {
		// The date is written with its timezone offset, in the same form as the other dh fields of
		// the document.
		ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
	}

	public String getJustificativaContingencia() {
		return ide.getXJust();
	}

	public void setJustificativaContingencia(String justificativaContingencia) {
		ide.setXJust(justificativaContingencia);
	}

	public String getLogradouroEmitente() {
		return enderEmit.getXLgr();
	}

	public String getNumeroEmitente() {
		return enderEmit.getNro();
	}

	public String getComplementoEmitente() {
		if (enderEmit.isSetXCpl()) {
			return enderEmit.getXCpl();
		}
		return null;
	}

	public String getBairroEmitente() {
		return enderEmit.getXBairro();
	}

	public Integer getCodigoMunicipioEmitente() {
		// asInt parses the text form of cMun, so a non-numeric value throws NumberFormatException.
		return asInt(enderEmit.getCMun());
	}

	public String getNomeMunicipioEmitente() {
		return enderEmit.getXMun();
	}

	public String getCepEmitente() {
		if (enderEmit.isSetCEP()) {
			return enderEmit.getCEP();
		}
		return null;
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// The key is assembled from this wrapper's own fields (UF, date, emitter document, model,
		// series, number, emission type, numeric code, DV) by ChaveAcessoUtil and tagged with the
		// document version.
		return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(this), getVersaoType());
	}

	public String getTelefoneEmitente() {
		if (enderEmit.isSetFone()) {
			return enderEmit.getFone();
		}
		return null;
	}

	/**
	 * A null key is ignored; otherwise the infCte Id, tpEmis, cCT and cDV are all rewritten from
	 * the key so that they stay consistent with one another.
	 */
	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		if (chaveAcesso != null) {
			// The Id attribute is the literal prefix "CTe" followed by the key without its mask
			// characters.
			infCte.setId("CTe" + chaveAcesso.getNoMask());
			ide.setTpEmis(TCTe.InfCte.Ide.TpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
			ide.setCCT(chaveAcesso.getCodigoNumerico());
			ide.setCDV(chaveAcesso.getDv());
		}
	}

	public String getInscricaoEstadualSTEmitente() {
		return emit.getIEST();
	}

	@Override
	public String getCodigoNumerico() {
		return ide.getCCT();
	}

	public String getInscricaoMunicipalEmitente() {
		// Always null for this document type; the same holds for getCnaeEmitente and
		// getIndicadorInscricaoEstadualDestinatario.
		return null;
	}

	@Override
	public Integer getCodigoDigitoVerificador() {
		// A blank or absent cDV yields null instead of failing in Integer.valueOf.
		if (StringUtils.isNotBlank(ide.getCDV())) {
			return Integer.valueOf(ide.getCDV());
		}
		return null;
	}

	public String getCnaeEmitente() {
		return null;
	}

	public String getChaveUnica() {
		// Combines the access key with the environment, so the same key issued in two environments
		// gives two different unique keys.
		return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType());
	}

	public String getNomeTomador() {
		// The switch unboxes the relation code, so a document with neither toma3 nor toma4 throws
		// NullPointerException here rather than returning null; this applies to every tomador
		// switch below.
		switch (getRelacaoCargaTomador()) {
		case 0:
			return getNomeRemetente();
		case 1:
			return getNomeExpedidor();
		case 2:
			return getNomeRecebedor();
		case 3:
			return getRazaoSocialDestinatario();
		case 4:
			// Code 4 means the tomador is described inline in toma4 instead of pointing at another
			// party.
			return ide.getToma4().getXNome();
		default:
			return null;
		}
	}

	@Override
	public Integer getModelo() {
		// The model enum's text form is parsed into an Integer.
		return asInt(ide.getMod());
	}

	public String getNomeRemetente() {
		if (infCte.isSetRem()) {
			return rem.getXNome();
		}
		return null;
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.fromCodigo(getModelo());
	}

	public UCpfCnpj getDocumentoRemetenteType() {
		// CNPJ is checked before CPF, so a party with both yields its CNPJ; this order holds for
		// every party except the emitter.
		if (infCte.isSetRem()) {
			if (rem.isSetCNPJ()) {
				return new UCpfCnpj(rem.getCNPJ());
			}
			if (rem.isSetCPF()) {
				return new UCpfCnpj(rem.getCPF());
			}
		}
		return null;
	}

	@Override
	public Long getNumero() {
		// nCT is parsed as a Long through its text form.
		return asLng(ide.getNCT());
	}

	public String getEmailRemetente() {
		if (infCte.isSetRem() && rem.isSetEmail()) {
			return rem.getEmail();
		}
		return null;
	}

	@Override
	public Integer getSerie() {
		return asInt(ide.getSerie());
	}

	public String getNomeExpedidor() {
		if (infCte.isSetExped()) {
			return exped.getXNome();
		}
		return null;
	}

	@Override
	public Integer getTipoAmbiente() {
		return asInt(ide.getTpAmb());
	}

	public UCpfCnpj getDocumentoExpedidorType() {
		if (infCte.isSetExped()) {
			if (exped.isSetCNPJ()) {
				return new UCpfCnpj(exped.getCNPJ());
			}
			if (exped.isSetCPF()) {
				return new UCpfCnpj(exped.getCPF());
			}
		}
		return null;
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		Integer tipoAmbiente = getTipoAmbiente();
		// A missing tpAmb gives null here instead of a lookup failure in TIPO_AMBIENTE.
		return tipoAmbiente != null ? TIPO_AMBIENTE.fromValue(tipoAmbiente) : null;
	}

	public String getEmailExpedidor() {
		if (infCte.isSetExped() && exped.isSetEmail()) {
			return exped.getEmail();
		}
		return null;
	}

	@Override
	public String getAnoMes() {
		String dhEmi = ide.getDhEmi();
		// The layout of dhEmi is detected from the text itself, so both the year-month string and
		// the parsed date follow whatever format the document actually uses.
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		return dateFormat.getAnoMes(dhEmi);
	}

	public String getNomeRecebedor() {
		if (infCte.isSetReceb()) {
			return receb.getXNome();
		}
		return null;
	}

	public String getDataEmissaoString() {
		return ide.getDhEmi();
	}

	public UCpfCnpj getDocumentoRecebedorType() {
		if (infCte.isSetReceb()) {
			if (receb.isSetCNPJ()) {
				return new UCpfCnpj(receb.getCNPJ());
			}
			if (receb.isSetCPF()) {
				return new UCpfCnpj(receb.getCPF());
			}
		}
		return null;
	}

	public Date getDataEmissaoIgnorandoTimezone() {
		try {
			// o parse le apenas data e hora; o fuso horario no fim do texto e ignorado
			String xmlDataEmissao = ide.getDhEmi();
			// The pattern has no zone field, so the wall-clock time is interpreted in the JVM
			// default timezone, whatever offset the document states.
			SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			return formatoSemTimezone.parse(xmlDataEmissao);
		} catch (ParseException e) {
			// Text that does not match the pattern falls back to the timezone-aware parse, using
			// the UF timezone.
			return getDataEmissao();
		}
	}

	public String getEmailRecebedor() {
		if (infCte.isSetReceb() && receb.isSetEmail()) {
			return receb.getEmail();
		}
		return null;
	}

	@Override
	public Date getDataEmissao() {
		String dhEmi = ide.getDhEmi();
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);

		// The date is parsed with the timezone of the state in cUF, which getUfRecepcaoType
		// resolves.
		return dateFormat.parse(dhEmi, getUfRecepcaoType().getTimezone());
	}

	@Override
	public UCpfCnpj getDocumentoTomadorType() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getDocumentoRemetenteType();
		case 1:
			return getDocumentoExpedidorType();
		case 2:
			return getDocumentoRecebedorType();
		case 3:
			// Code 3 goes through the DocPessoa wrapper and unwraps its UCpfCnpj, because the
			// destinatario getter returns IDocPessoa instead of UCpfCnpj.
			return getDocumentoDestinatarioType().getCpfCnpj();
		case 4:
			// toma4 is tested CNPJ then CPF; if it has neither, control leaves the switch and
			// returns null.
			if (ide.getToma4().isSetCNPJ())
				return new UCpfCnpj(ide.getToma4().getCNPJ());
			if (ide.getToma4().isSetCPF())
				return new UCpfCnpj(ide.getToma4().getCPF());
		}
		return null;
	}

	public String getVersaoAplicativoEmitente() {
		return ide.getVerProc();
	}

	@Override
	public Integer getRelacaoCargaTomador() {
		// toma3 is checked before toma4. The toma enum's text is parsed as an int; in the
		// switches, 0 is remetente, 1 expedidor, 2 recebedor, 3 destinatario and 4 the inline
		// toma4 block.
		if (ide.isSetToma3()) {
			return Integer.parseInt(ide.getToma3().getToma().toString());
		}
		if (ide.isSetToma4()) {
			return Integer.parseInt(ide.getToma4().getToma().toString());
		}
		// Null when neither toma group is present, which the switch-based tomador methods cannot
		// unbox.
		return null;
	}

	@Override
	public String getVersao() {
		return infCte.getVersao();
	}

	@Override
	public String getInscricaoEstadualTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getInscricaoEstadualRemetente();
		case 1:
			return getInscricaoEstadualExpedidor();
		case 2:
			return getInscricaoEstadualRecebedor();
		case 3:
			return getInscricaoEstadualDestinatario();
		case 4:
			// Code 4 reads the IE from toma4 itself, and returns null when that field is absent.
			return ide.getToma4().isSetIE() ? ide.getToma4().getIE() : null;
		}

		return null;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// The version enum depends on both the version string and the model, so the same version
		// text can map differently for other models.
		return VERSAO_ME.from(getVersao(), getModeloType());
	}

	public String getInscricaoEstadualRemetente() {
		if (infCte.isSetRem()) {
			return rem.getIE();
		}
		return null;
	}

	public void setVersaoType(VERSAO_ME versao) {
		// Only the version attribute on infCte changes; no other field is rewritten to match.
		this.infCte.setVersao(versao.getVersao());
	}

	public String getNomeFantasiaRemetente() {
		if (infCte.isSetRem() && rem.isSetXFant()) {
			return rem.getXFant();
		}
		return null;
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		TCTe.InfCte.Ide.TpEmis.Enum tpEmis = ide.getTpEmis();
		// The emission type is resolved with the CT-e-specific lookup in TIPO_EMISSAO.
		return tpEmis != null ? TIPO_EMISSAO.fromValueCte(tpEmis.toString()) : null;
	}

	public String getTelefoneRemetente() {
		if (infCte.isSetRem() && rem.isSetFone()) {
			return rem.getFone();
		}
		return null;
	}

	/**
	 * Rebuilds the key from the current fields, swaps in the new emission type, recomputes the
	 * check digit and writes everything back through setChaveAcessoType, so Id, tpEmis and cDV
	 * change together; null is ignored.
	 */
	public void setTipoEmissaoType(TIPO_EMISSAO tpEmis) {
		if (tpEmis != null) {
			ChaveAcesso ca = this.getChaveAcessoType();
			ca.setTipoEmissao(tpEmis);
			ca.recalculaDigitoVerificador();
			this.setChaveAcessoType(ca);
		}
	}

	public String getLogradouroRemetente() {
		if (infCte.isSetRem()) {
			// Safe to dereference here because initObjects assigned enderReme whenever rem is
			// present.
			return enderReme.getXLgr();
		}
		return null;
	}

	public Double getValorTotal() {
		// The total is parsed from the decimal's text form into a Double.
		return asDbl(infCte.getVPrest().getVTPrest());
	}

	public String getNumeroRemetente() {
		if (infCte.isSetRem()) {
			return enderReme.getNro();
		}
		return null;
	}

	public String getComplementoRemetente() {
		if (infCte.isSetRem() && enderReme.isSetXCpl()) {
			return enderReme.getXCpl();
		}
		return null;
	}

	public String getBairroRemetente() {
		if (infCte.isSetRem()) {
			return enderReme.getXBairro();
		}
		return null;
	}

	public Integer getCodigoMunicipioRemetente() {
		if (infCte.isSetRem()) {
			return asInt(enderReme.getCMun());
		}
		return null;
	}

	public String getNomeMunicipioRemetente() {
		if (infCte.isSetRem()) {
			return enderReme.getXMun();
		}
		return null;
	}

	public String getCepRemetente() {
		if (infCte.isSetRem() && enderReme.isSetCEP()) {
			return enderReme.getCEP();
		}
		return null;
	}

	public UF getUfRemetenteType() {
		if (infCte.isSetRem()) {
			// Party addresses carry the state as a sigla, so the lookup is by sigla rather than by
			// numeric code.
			return UF.fromSigla(enderReme.getUF().toString());
		}
		return null;
	}

	public String getCodigoPaisRemetente() {
		if (infCte.isSetRem() && enderReme.isSetCPais()) {
			return enderReme.getCPais();
		}
		return null;
	}

	public String getNomePaisRemetente() {
		if (infCte.isSetRem() && enderReme.isSetXPais()) {
			return enderReme.getXPais();
		}
		return null;
	}

	public String getInscricaoEstadualExpedidor() {
		if (infCte.isSetExped()) {
			return exped.getIE();
		}
		return null;
	}

	public String getTelefoneExpedidor() {
		if (infCte.isSetExped() && exped.isSetFone()) {
			return exped.getFone();
		}
		return null;
	}

	public String getLogradouroExpedidor() {
		if (infCte.isSetExped()) {
			return enderExped.getXLgr();
		}
		return null;
	}

	public String getNumeroExpedidor() {
		if (infCte.isSetExped()) {
			return enderExped.getNro();
		}
		return null;
	}

	public String getComplementoExpedidor() {
		if (infCte.isSetExped() && enderExped.isSetXCpl()) {
			return enderExped.getXCpl();
		}
		return null;
	}

	public String getBairroExpedidor() {
		if (infCte.isSetExped()) {
			return enderExped.getXBairro();
		}
		return null;
	}

	public Integer getCodigoMunicipioExpedidor() {
		if (infCte.isSetExped()) {
			return asInt(enderExped.getCMun());
		}
		return null;
	}

	public String getNomeMunicipioExpedidor() {
		if (infCte.isSetExped()) {
			return enderExped.getXMun();
		}
		return null;
	}

	public String getCepExpedidor() {
		if (infCte.isSetExped() && enderExped.isSetCEP()) {
			return enderExped.getCEP();
		}
		return null;
	}

	public UF getUfExpedidorType() {
		if (infCte.isSetExped()) {
			return UF.fromSigla(enderExped.getUF().toString());
		}
		return null;
	}

	public String getCodigoPaisExpedidor() {
		if (infCte.isSetExped() && enderExped.isSetCPais()) {
			return enderExped.getCPais();
		}
		return null;
	}

	public String getNomePaisExpedidor() {
		if (infCte.isSetExped() && enderExped.isSetXPais()) {
			return enderExped.getXPais();
		}
		return null;
	}

	public String getInscricaoEstadualRecebedor() {
		if (infCte.isSetReceb()) {
			return receb.getIE();
		}
		return null;
	}

	public String getTelefoneRecebedor() {
		if (infCte.isSetReceb() && receb.isSetFone()) {
			return receb.getFone();
		}
		return null;
	}

	public String getLogradouroRecebedor() {
		if (infCte.isSetReceb()) {
			return enderReceb.getXLgr();
		}
		return null;
	}

	public String getNumeroRecebedor() {
		if (infCte.isSetReceb()) {
			return enderReceb.getNro();
		}
		return null;
	}

	public String getComplementoRecebedor() {
		if (infCte.isSetReceb() && enderReceb.isSetXCpl()) {
			return enderReceb.getXCpl();
		}
		return null;
	}

	public String getBairroRecebedor() {
		if (infCte.isSetReceb()) {
			return enderReceb.getXBairro();
		}
		return null;
	}

	public Integer getCodigoMunicipioRecebedor() {
		if (infCte.isSetReceb()) {
			return asInt(enderReceb.getCMun());
		}
		return null;
	}

	public String getNomeMunicipioRecebedor() {
		if (infCte.isSetReceb()) {
			return enderReceb.getXMun();
		}
		return null;
	}

	public String getCepRecebedor() {
		if (infCte.isSetReceb() && enderReceb.isSetCEP()) {
			return enderReceb.getCEP();
		}
		return null;
	}

	public UF getUfRecebedorType() {
		if (infCte.isSetReceb()) {
			return UF.fromSigla(enderReceb.getUF().toString());
		}
		return null;
	}

	public String getCodigoPaisRecebedor() {
		if (infCte.isSetReceb() && enderReceb.isSetCPais()) {
			return enderReceb.getCPais();
		}
		return null;
	}

	public String getNomePaisRecebedor() {
		if (infCte.isSetReceb() && enderReceb.isSetXPais()) {
			return enderReceb.getXPais();
		}
		return null;
	}

	public String getNomeFantasiaTomador() {
		// Only remetente and toma4 are handled; codes 1, 2 and 3 fall through to null, because
		// only those two blocks are read for a nome fantasia here.
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getNomeFantasiaRemetente();
		case 4:
			return ide.getToma4().isSetXFant() ? ide.getToma4().getXFant() : null;
		}
		return null;
	}

	public String getTelefoneTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getTelefoneRemetente();
		case 1:
			return getTelefoneExpedidor();
		case 2:
			return getTelefoneRecebedor();
		case 3:
			return getTelefoneDestinatario();
		case 4:
			return ide.getToma4().isSetFone() ? ide.getToma4().getFone() : null;
		}
		return null;
	}

	public String getLogradouroTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getLogradouroRemetente();
		case 1:
			return getLogradouroExpedidor();
		case 2:
			return getLogradouroRecebedor();
		case 3:
			return getLogradouroDestinatario();
		case 4:
			// For code 4 the address comes from enderToma, which initObjects cached only when
			// toma4 is set.
			return enderToma.getXLgr();
		}
		return null;
	}

	public String getLogradouroDestinatario() {
		if (infCte.isSetDest()) {
			return enderDest.getXLgr();
		}
		return null;
	}

	public String getNumeroDestinatario() {
		if (infCte.isSetDest()) {
			return enderDest.getNro();
		}
		return null;
	}

	public String getComplementoDestinatario() {
		if (infCte.isSetDest() && enderDest.isSetXCpl()) {
			return enderDest.getXCpl();
		}
		return null;
	}

	public String getBairroDestinatario() {
		if (infCte.isSetDest()) {
			return enderDest.getXBairro();
		}
		return null;
	}

	public Integer getCodigoMunicipioDestinatario() {
		if (infCte.isSetDest()) {
			return asInt(enderDest.getCMun());
		}
		return null;
	}

	public String getNomeMunicipioDestinatario() {
		if (infCte.isSetDest()) {
			return enderDest.getXMun();
		}
		return null;
	}

	public String getCepDestinatario() {
		if (infCte.isSetDest() && enderDest.isSetCEP()) {
			return enderDest.getCEP();
		}
		return null;
	}

	public String getCodigoPaisDestinatario() {
		if (infCte.isSetDest() && enderDest.isSetCPais()) {
			return enderDest.getCPais();
		}
		return null;
	}

	public String getNomePaisDestinatario() {
		if (infCte.isSetDest() && enderDest.isSetXPais()) {
			return enderDest.getXPais();
		}
		return null;
	}

	public String getTelefoneDestinatario() {
		if (infCte.isSetDest() && dest.isSetFone()) {
			return dest.getFone();
		}
		return null;
	}

	public Integer getIndicadorInscricaoEstadualDestinatario() {
		return null;
	}

	public String getInscricaoEstadualDestinatario() {
		if (infCte.isSetDest() && dest.isSetIE()) {
			return dest.getIE();
		}
		return null;
	}

	public String getInscricaoSuframaDestinatario() {
		if (infCte.isSetDest() && dest.isSetISUF()) {
			return dest.getISUF();
		}
		return null;
	}

	/**
	 * Collects the destinatario, remetente and recebedor documents in that order. Within each
	 * party, CNPJ is preferred over CPF and blank values are skipped. The expedidor and the
	 * emitter are not included, duplicates are kept, and the list is empty when no party has a
	 * document.
	 */
	public List<UCpfCnpj> getCnpjDestinatariosEmail() {
		ArrayList<UCpfCnpj> cnpjs = new ArrayList<>();
		IDocPessoa docDest = getDocumentoDestinatarioType();
		// This local dest is the destinatario's document, not the dest node field, which it hides
		// inside this method.
		UCpfCnpj dest = docDest != null ? docDest.getCpfCnpj() : null;
		if (dest != null) {
			cnpjs.add(dest);
		}
		TCTe.InfCte inf = tCte.getInfCte();
		if (inf.isSetRem()) {
			TCTe.InfCte.Rem rem = inf.getRem();
			if (rem.isSetCNPJ() && StringUtils.isNotBlank(rem.getCNPJ())) {
				cnpjs.add(new UCpfCnpj(rem.getCNPJ()));
			}
			else if (rem.isSetCPF() && StringUtils.isNotBlank(rem.getCPF())) {
				cnpjs.add(new UCpfCnpj(rem.getCPF()));
			}
		}
		if (inf.isSetReceb()) {
			TCTe.InfCte.Receb receb = inf.getReceb();
			if (receb.isSetCNPJ() && StringUtils.isNotBlank(receb.getCNPJ())) {
				cnpjs.add(new UCpfCnpj(receb.getCNPJ()));
			}
			else if (receb.isSetCPF() && StringUtils.isNotBlank(receb.getCPF())) {
				cnpjs.add(new UCpfCnpj(receb.getCPF()));
			}
		}
		return cnpjs;
	}

	/**
	 * Returns the wrapper type IDocPessoa; callers that need a UCpfCnpj unwrap it with getCpfCnpj.
	 */
	public IDocPessoa getDocumentoDestinatarioType() {
		if (infCte.isSetDest()) {
			if (dest.isSetCNPJ()) {
				return new DocPessoa(dest.getCNPJ());
			}
			if (dest.isSetCPF()) {
				return new DocPessoa(dest.getCPF());
			}
		}
		return null;
	}

	public String getRazaoSocialDestinatario() {
		if (infCte.isSetDest()) {
			return dest.getXNome();
		}
		return null;
	}

	public UF getUfDestinatarioType() {
		if (infCte.isSetDest()) {
			return UF.fromSigla(enderDest.getUF().toString());
		}
		return null;
	}

	public String getEmailDestinatario() {
		if (infCte.isSetDest() && dest.isSetEmail()) {
			return dest.getEmail();
		}
		return null;
	}

	public String getNumeroTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getNumeroRemetente();
		case 1:
			return getNumeroExpedidor();
		case 2:
			return getNumeroRecebedor();
		case 3:
			return getNumeroDestinatario();
		case 4:
			return enderToma.getNro();
		}
		return null;
	}

	public String getComplementoTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getComplementoRemetente();
		case 1:
			return getComplementoExpedidor();
		case 2:
			return getComplementoRecebedor();
		case 3:
			return getComplementoDestinatario();
		case 4:
			return enderToma.isSetXCpl() ? enderToma.getXCpl() : null;
		}
		return null;
	}

	public String getBairroTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getBairroRemetente();
		case 1:
			return getBairroExpedidor();
		case 2:
			return getBairroRecebedor();
		case 3:
			return getBairroDestinatario();
		case 4:
			return enderToma.getXBairro();
		}
		return null;
	}

	public Integer getCodigoMunicipioTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getCodigoMunicipioRemetente();
		case 1:
			return getCodigoMunicipioExpedidor();
		case 2:
			return getCodigoMunicipioRecebedor();
		case 3:
			return getCodigoMunicipioDestinatario();
		case 4:
			return asInt(enderToma.getCMun());
		}
		return null;
	}

	public String getNomeMunicipioTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getNomeMunicipioRemetente();
		case 1:
			return getNomeMunicipioExpedidor();
		case 2:
			return getNomeMunicipioRecebedor();
		case 3:
			return getNomeMunicipioDestinatario();
		case 4:
			return enderToma.getXMun();
		}
		return null;
	}

	public String getCepTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getCepRemetente();
		case 1:
			return getCepExpedidor();
		case 2:
			return getCepRecebedor();
		case 3:
			return getCepDestinatario();
		case 4:
			return enderToma.isSetCEP() ? enderToma.getCEP() : null;
		}
		return null;
	}

	@Override
	public UF getUfTomadorType() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getUfRemetenteType();
		case 1:
			return getUfExpedidorType();
		case 2:
			return getUfRecebedorType();
		case 3:
			return getUfDestinatarioType();
		case 4:
			return UF.fromSigla(enderToma.getUF().toString());
		}
		return null;
	}

	public String getCodigoPaisTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getCodigoPaisRemetente();
		case 1:
			return getCodigoPaisExpedidor();
		case 2:
			return getCodigoPaisRecebedor();
		case 3:
			return getCodigoPaisDestinatario();
		case 4:
			return enderToma.isSetCPais() ? enderToma.getCPais() : null;
		}
		return null;
	}

	public String getNomePaisTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getNomePaisRemetente();
		case 1:
			return getNomePaisExpedidor();
		case 2:
			return getNomePaisRecebedor();
		case 3:
			return getNomePaisDestinatario();
		case 4:
			return enderToma.isSetXPais() ? enderToma.getXPais() : null;
		}
		return null;
	}

	public String getEmailTomador() {
		switch (this.getRelacaoCargaTomador()) {
		case 0:
			return getEmailRemetente();
		case 1:
			return getEmailExpedidor();
		case 2:
			return getEmailRecebedor();
		case 3:
			return getEmailDestinatario();
		case 4:
			return ide.getToma4().isSetEmail() ? ide.getToma4().getEmail() : null;
		}
		return null;
	}

	/**
	 * Builds a list in document order: each autXML entry contributes its CNPJ, or its CPF when the
	 * CNPJ is blank, and entries with neither are skipped; the list is empty when there are no
	 * entries.
	 */
	public List<String> getDocumentosAutorizados() {
		List<String> listAutXml = new ArrayList<>();
		TCTe.InfCte.AutXML[] autXMLArray = infCte.getAutXMLArray();
		if (autXMLArray != null) {
			for (TCTe.InfCte.AutXML autXML : autXMLArray) {
				if (StringUtils.isNotBlank(autXML.getCNPJ())) {
					listAutXml.add(autXML.getCNPJ());
				}
				else if (StringUtils.isNotBlank(autXML.getCPF())) {
					listAutXml.add(autXML.getCPF());
				}
			}
		}
		return listAutXml;

	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// For this document the interested party is the emitter.
		return getDocumentoEmitenteType();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// Unlike the other parties, the emitter is checked CPF first, and any other case is
		// treated as a CNPJ.
		if (emit.isSetCPF()) {
			return UCpfCnpj.parse(emit.getCPF());
		}

		return UCpfCnpj.parse(emit.getCNPJ());
	}

	public String getRazaoSocialEmitente() {
		return emit.getXNome();
	}

	public String getNomeFantasiaEmitente() {
		if (emit.isSetXFant()) {
			return emit.getXFant();
		}
		return null;
	}

	@Override
	public UF getUfEmitenteType() {
		return UF.fromSigla(enderEmit.getUF().toString());
	}

	public String getInscricaoEstadualEmitente() {
		return emit.getIE();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.CTE;
	}

	@Override
	public String getTagAssinavel() {
		// Names the element whose content is signed; it matches the infCte node whose Id
		// setChaveAcessoType writes.
		return "infCte";
	}

	@Override
	public Boolean isDocumentoAssinado() {
		// A document counts as signed when the Signature element is present; its validity is not
		// checked.
		return tCte.getSignature() != null;
	}

	@Override
	public String getDigestValueSignature() {
		if (isDocumentoAssinado()) {
			// The raw digest bytes from the first signature reference are returned as a Base64
			// string.
			return Base64.encodeBase64String(tCte.getSignature().getSignedInfo().getReference().getDigestValue());
		} else {
			return null;
		}
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Parses the given text into a separate wrapper; this instance and its tree are untouched.
		return new XmlCTeV300(xml);
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// A fresh CTeDocument is built around the current tree each time, so the output includes
		// every change made through the setters.
		CTeDocument cteDocument = CTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(CTeDocument.type));
		cteDocument.setCTe(tCte);
		return XmlBeanUtil.xmlText(cteDocument, xmlDecl);
	}

	public Boolean getRecebedorRetira() {
		// True only when retira has the text "1".
		return "1".equals(ide.getRetira().toString());
	}

	@Override
	public Integer getTipo() {
		return asInt(ide.getTpCTe());
	}

	public String getCfop() {
		return ide.getCFOP();
	}

	@Override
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
		// tpServ is an enum, so its text form is parsed to an Integer.
		return asInt(ide.getTpServ().toString());
	}

	public Double getValorReceber() {
		return asDbl(infCte.getVPrest().getVRec());
	}

	/**
	 * Null passes through as null; any non-null value is parsed from its toString, so non-numeric
	 * text throws NumberFormatException. asInt and asLng work the same way.
	 */
	private Double asDbl(Object value) {
		if (value != null) {
			return Double.valueOf(value.toString());
		}
		return null;
	}

	private Integer asInt(Object value) {
		if (value != null) {
			return Integer.valueOf(value.toString());
		}
		return null;
	}

	@Override
	public UF getUFInicio() {
		// The start and end states are siglas in ide, resolved the same way as the party states.
		return UF.fromSigla(ide.getUFIni().toString());
	}

	@Override
	public UF getUFFinal() {
		return UF.fromSigla(ide.getUFFim().toString());
	}

	public String getNomeMunicipioInicio() {
		return ide.getXMunIni();
	}

	public String getNomeMunicipioFinal() {
		return ide.getXMunFim();
	}

	@Override
	public IXmlImpostoCTe getImposto() {
		return imposto;
	}

	public void setImposto(IXmlImpostoCTe imposto) {
		this.imposto = imposto;
	}

	@Override
	public IXmlValorPrestCTe getValorPrest() {
		return valorPrest;
	}

	public void setValorPrest(IXmlValorPrestCTe valorPrest) {
		this.valorPrest = valorPrest;
	}

	@Override
	public IXmlInfCTeNorm getInfCTeNorm() {
		return infCTeNorm;
	}

	public IXmlInfCTeComp getInfCTeComp() {
		return infCTeComp;
	}

	public void setInfCTeNorm(IXmlInfCTeNorm infCTeNorm) {
		this.infCTeNorm = infCTeNorm;
	}

	public void setInfCTeComp(IXmlInfCTeComp infCTeComp) {
		this.infCTeComp = infCTeComp;
	}

	public IXmlInfAdic getInfAdic() {
		return infAdic;
	}

	public void setInfAdic(IXmlInfAdic infAdic) {
		this.infAdic = infAdic;
	}

	public String getQRCode() {
		// Returns null when the document has no infCTeSupl block.
		if (tCte.getInfCTeSupl() != null) {
			return tCte.getInfCTeSupl().getQrCodCTe();
		}

		return null;
	}

	/**
	 * Creates infCTeSupl on first use, so repeated calls overwrite the one block instead of adding
	 * more.
	 */
	public void setQRCode(String qrCode) {
		TCTe.InfCTeSupl infCTeSupl = this.tCte.getInfCTeSupl();
		if (infCTeSupl == null) {
			infCTeSupl = this.tCte.addNewInfCTeSupl();

		}
		infCTeSupl.setQrCodCTe(qrCode);
	}

	public Integer getIndIEToma() {
		// indIEToma is read with intValue without a presence check.
		return this.ide.getIndIEToma().intValue();
	}

	private Long asLng(Object value) {
		if (value != null) {
			return Long.valueOf(value.toString());
		}
		return null;
	}

	@Override
	public Object getXmlObject() {
		return tCte;
	}

	@Override
	public String toString() {
		// Serializes the whole document on every call, without an XML declaration.
		return this.getXmlText();
	}

	public void setVerProc(String valor) {
		ide.setVerProc(valor);
	}

	/**
	 * Blank values are ignored, and so is a document without a destinatario node; the other name
	 * setters below follow the same two rules.
	 */
	public void setRazaoSocialDestinatario(String valor) {
		if (StringUtils.isNotBlank(valor)) {
			if (dest != null) {
				dest.setXNome(valor);
			}
		}
	}

	public void setNomeExpedidor(String valor) {
		if (StringUtils.isNotBlank(valor)) {
			if (exped != null) {
				exped.setXNome(valor);
			}
		}
	}

	public void setNomeRecebedor(String valor) {
		if (StringUtils.isNotBlank(valor)) {
			if (receb != null) {
				receb.setXNome(valor);
			}
		}
	}

	public void setNomeRemetente(String valor) {
		if (StringUtils.isNotBlank(valor)) {
			if (rem != null) {
				rem.setXNome(valor);
			}
		}
	}

	/**
	 * Routes the new name to whichever party the tomador relation code selects; code 4 writes
	 * straight into toma4, and a blank value leaves everything unchanged.
	 */
	public void setNomeTomador(String valor) {
		if (StringUtils.isNotBlank(valor)) {
			switch (this.getRelacaoCargaTomador()) {
			case 0:
				this.setNomeRemetente(valor);
				break;
			case 1:
				this.setNomeExpedidor(valor);
				break;
			case 2:
				this.setNomeRecebedor(valor);
				break;
			case 3:
				this.setRazaoSocialDestinatario(valor);
				break;
			case 4:
				ide.getToma4().setXNome(valor);
				break;
			}
		}
	}

	public Integer getCrt() {
		// The emitter's CRT code is parsed to an Integer through its text form.
		return asInt(emit.getCRT());
	}
}
