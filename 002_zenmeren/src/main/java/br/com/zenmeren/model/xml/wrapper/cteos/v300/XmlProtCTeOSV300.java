/*
 * Wraps a version-3.00 protocol element (TProtCTeOS). The element can be adopted from a parsed
 * document, parsed from its own XML text, or built from document data and a status code. Most
 * reading getters first check isContemXml and return null when the element or its infProt child is
 * missing. The digest is stored as raw bytes in the XML and exchanged with callers as Base64 text.
 * The status code and reason are combined into a Mensagem.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlCTeOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlProtCTeOS;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.cte3_00.RetCTeOSDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TProtCTeOS;
import br.inf.portalfiscal.cte3_00.TRetCTeOS;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProtCTeOSV300 implements IXmlProtCTeOS {
	/**
	 * The constructor that builds from data does not create this element standalone. It attaches
	 * the element under a new retCTeOS document, which supplies the schema type and namespace.
	 */
	private TProtCTeOS prot;

	protected XmlProtCTeOSV300(TProtCTeOS tProtCTe) {
		this.prot = tProtCTe;
	}

	protected XmlProtCTeOSV300(String xmlText) {
		try {
			this.prot = TProtCTeOS.Factory.parse(xmlText, new XmlOptions().setDocumentType(TProtCTeOS.type));
		} catch (XmlException e) {
			// Parse failures from this constructor surface as a plain RuntimeException carrying
			// the parser message.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	protected XmlProtCTeOSV300(IXmlCTeOS xmlCTe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt,
			Integer cstat) {

		// Reads the key, version, environment and digest from the signed document, turns the
		// numeric cstat into a Mensagem for the document's model, and then delegates to the
		// building constructor.
		this(xmlCTe.getChaveAcessoType(), xmlCTe.getVersaoType(), xmlCTe.getTipoAmbienteType(), verAplic, dhRecbto,
				timeZoneDhRecbto, nProt, xmlCTe.getDigestValueSignature(),
				MensagemBuilder.mensagem(cstat, xmlCTe.getModeloType()));
	}

	protected XmlProtCTeOSV300(IChaveAcesso chDFe, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic,
			Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {

		try {
			RetCTeOSDocument document = RetCTeOSDocument.Factory
					.newInstance(XmlOptionsUtil.xmlOption(RetCTeOSDocument.type, "http://www.portalfiscal.inf.br/cte"));

			// The protocol is created as a child of a new retCTeOS, and only its protCTe part is
			// kept in prot.
			TRetCTeOS retConsReciCTe = document.addNewRetCTeOS();

			this.prot = retConsReciCTe.addNewProtCTe();
			this.prot.setVersao(versao.getVersao());

			TProtCTeOS.InfProt infProt = this.prot.addNewInfProt();
			// The Id attribute is "ID" followed by the protocol number, so nProt 123 gives ID123.
			infProt.setId("ID" + nProt);
			infProt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
			infProt.setVerAplic(verAplic);
			infProt.setChCTe(chDFe.getNoMask());
			DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
			infProt.setNProt(nProt);
			// digVal arrives as Base64 text and is stored decoded. A blank value leaves the
			// element unset, so getDigestValue later returns null.
			if (StringUtils.isNotBlank(digVal)) {
				infProt.setDigVal(Base64.decodeString(digVal));
			}
			infProt.setCStat(cstat.getCodigoString());
			infProt.setXMotivo(cstat.getDescricao());
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	public String getId() {
		if (isContemXml()) {
			return prot.getInfProt().getId();
		}

		return null;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		if (isContemXml()) {
			return TIPO_AMBIENTE.fromValue(this.prot.getInfProt().getTpAmb().toString());
		}

		return null;
	}

	public String getVersaoAplicativoSefaz() {
		if (isContemXml()) {
			return this.prot.getInfProt().getVerAplic();
		}

		return null;
	}

	public IChaveAcesso getChaveAcessoType() {
		if (isContemXml()) {
			// Each call builds a new ChaveAcesso from the key text together with this class's
			// fixed version.
			return new ChaveAcesso(this.prot.getInfProt().getChCTe(), getVersaoType());
		}

		return null;
	}

	public Date getDataProcessamento() {
		if(isContemXml() && StringUtils.isNotBlank(this.prot.getInfProt().getDhRecbto())) { 
			// The date is parsed without its timezone part. getTimezoneDataProcessamento reads the
			// offset separately from the same dhRecbto text.
			return Data.parseDataXmlWithNoTimezone( this.prot.getInfProt().getDhRecbto() );
		}

		return null;
	}

	public String getTimezoneDataProcessamento() {
		// Requires infProt to be present, because this getter has no isContemXml check.
		return Timezone.getTimezone(this.prot.getInfProt().getDhRecbto());
	}

	public String getNumeroProtocolo() {
		if (isContemXml()) {
			return this.prot.getInfProt().getNProt();
		}

		return null;
	}

	public String getDigestValue() {
		if (isContemXml() && this.prot.getInfProt().getDigVal() != null) {
			// Returns the stored digest bytes as Base64 text, which reverses the decoding done
			// when the protocol is built.
			return Base64.encodeBytes(this.prot.getInfProt().getDigVal());
		}

		return null;
	}

	public Integer getCstat() {
		if (isContemXml()) {
			// cStat is stored as text and converted by asInt, so "100" gives 100.
			return asInt(this.prot.getInfProt().getCStat());
		}

		return null;
	}

	public String getXMotivo() {
		if (isContemXml()) {
			return this.prot.getInfProt().getXMotivo();
		}

		return null;

	}

	public Mensagem getCstatType() {
		// A Mensagem is built only when both the code and the reason exist, with the model taken
		// from the fixed version. Otherwise the method returns null.
		Integer cstat = getCstat();
		String xMotivo = getXMotivo();

		if (cstat != null && xMotivo != null) {
			return MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType().getModelo());
		}

		return null;
	}

	private Integer asInt(Object value) {
		if (value != null) {
			// Integer.valueOf throws NumberFormatException when the text is not a decimal integer.
			return Integer.valueOf(value.toString());
		}

		return null;
	}

	private boolean isContemXml() {
		return this.prot != null && this.prot.getInfProt() != null;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl) {
		// Saves using the default namespace, with no XML declaration and with namespace
		// declarations placed aggressively.
		XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl().setSaveAggressiveNamespaces();
		XmlCursor cursor = this.prot.newCursor();
		// The cursor position is pushed so the probe below can move to a child and then be
		// restored by pop.
		cursor.push();

		// Verifica se a Tag é um fragmento
		boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
		cursor.pop();

		return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
	}

	public String getVersao() {
		return this.prot.getVersao();
	}

	public VERSAO_ME getVersaoType() {
		// Returns a fixed version whatever the versao attribute holds. getVersao is the method
		// that returns the attribute text.
		return VERSAO_ME.CTE_OS_3_00;
	}
}
