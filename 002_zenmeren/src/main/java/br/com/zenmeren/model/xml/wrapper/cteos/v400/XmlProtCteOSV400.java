/*
 * Wraps a CTe OS authorization protocol (TProtCTeOS). It can wrap an existing protocol object,
 * parse one from XML text, or build a new one from a CTe OS and reception data. Most getters read
 * infProt only after isContemXml confirms it exists, and return null otherwise. The digest is
 * stored as bytes and converted to or from Base64 text on the way in and out. Serialization probes
 * the protocol with a cursor and returns raw text for a document without a child element, or
 * markup otherwise.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import static org.apache.commons.lang3.StringUtils.isNotBlank;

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
import br.inf.portalfiscal.cte4_00.RetCTeOSDocument;
import br.inf.portalfiscal.cte4_00.TAmb;
import br.inf.portalfiscal.cte4_00.TProtCTeOS;
import br.inf.portalfiscal.cte4_00.TRetCTeOS;

import java.util.Date;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProtCteOSV400 implements IXmlProtCTeOS {

	private TProtCTeOS prot;

	/**
	 * Keeps a reference to the given protocol, so later changes to either object are shared.
	 */
	protected XmlProtCteOSV400(TProtCTeOS tProtCTe) {
		this.prot = tProtCTe;
	}

	protected XmlProtCteOSV400(String xmlText) {
		try {
			// Parse errors are wrapped in XmlWrapperException with the parser's message.
			prot = TProtCTeOS.Factory.parse(xmlText, new XmlOptions().setDocumentType(TProtCTeOS.type));
		} catch (XmlException e) {
			throw new XmlWrapperException(e.getMessage(), e);
		}
	}

	protected XmlProtCteOSV400(IXmlCTeOS xmlCTe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt,
			Integer cstat) {
		// The key, version, environment and digest come from the CTe. The status code becomes a
		// Mensagem resolved with the CTe's model.
		this(xmlCTe.getChaveAcessoType(),
				xmlCTe.getVersaoType(),
				xmlCTe.getTipoAmbienteType(),
				verAplic,
				dhRecbto,
				timeZoneDhRecbto,
				nProt,
				xmlCTe.getDigestValueSignature(),
				MensagemBuilder.mensagem(cstat, xmlCTe.getModeloType()));
	}

	protected XmlProtCteOSV400(IChaveAcesso chDFe, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic,
			Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		try {
			// The protocol is created as a child of a new retCTeOS document, so it belongs to a
			// document built with the CTe namespace option.
			RetCTeOSDocument document = RetCTeOSDocument.Factory.newInstance(
					XmlOptionsUtil.xmlOption(RetCTeOSDocument.type, "http://www.portalfiscal.inf.br/cte"));
			TRetCTeOS retConsReciCTe = document.addNewRetCTeOS();
			this.prot = retConsReciCTe.addNewProtCTe();
			prot.setVersao(versao.getVersao());
			TProtCTeOS.InfProt infProt = prot.addNewInfProt();
			// The Id is "ID" followed by the protocol number, so nProt "123" gives "ID123".
			infProt.setId("ID" + nProt);
			infProt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
			infProt.setVerAplic(verAplic);
			// The access key is written in its unmasked form.
			infProt.setChCTe(chDFe.getNoMask());
			// DataRecebimentoSetterUtil writes the reception date into infProt together with the
			// given timezone text.
			DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
			infProt.setNProt(nProt);
			// The digest arrives as Base64 text and is stored as decoded bytes. A null or blank
			// digest leaves digVal unset.
			if (isNotBlank(digVal)) {
				infProt.setDigVal(Base64.decodeString(digVal));
			}
			infProt.setCStat(cstat.getCodigoString());
			infProt.setXMotivo(cstat.getDescricao());
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}

	}

	@Override
	public String getId() {
		if (isContemXml()) {
			return prot.getInfProt().getId();
		}
		return null;
	}

	@Override
	public TIPO_AMBIENTE getAmbienteType() {
		if (isContemXml()) {
			// The tpAmb enumeration text is mapped back to TIPO_AMBIENTE.
			return TIPO_AMBIENTE.fromValue(prot.getInfProt().getTpAmb().toString());
		}
		return null;
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		if (isContemXml()) {
			return prot.getInfProt().getVerAplic();
		}
		return null;
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		if (isContemXml()) {
			// The key is built with this wrapper's fixed CTE_OS_4_00 version, not with the
			// protocol's versao attribute.
			return new ChaveAcesso(prot.getInfProt().getChCTe(), getVersaoType());
		}
		return null;
	}

	@Override
	public Date getDataProcessamento() {
		if (isContemXml() && isNotBlank(prot.getInfProt().getDhRecbto())) {
			// The date is parsed without its timezone, and getTimezoneDataProcessamento extracts
			// the timezone from the same text.
			return Data.parseDataXmlWithNoTimezone(prot.getInfProt().getDhRecbto());
		}
		return null;
	}

	@Override
	public String getTimezoneDataProcessamento() {
		return Timezone.getTimezone(prot.getInfProt().getDhRecbto());
	}

	@Override
	public String getNumeroProtocolo() {
		if (isContemXml()) {
			return prot.getInfProt().getNProt();
		}
		return null;
	}

	@Override
	public String getDigestValue() {
		if (isContemXml() && prot.getInfProt().getDigVal() != null) {
			// The stored bytes are encoded back to Base64, which reverses the decoding done when
			// the protocol was built.
			return Base64.encodeBytes(prot.getInfProt().getDigVal());
		}
		return null;
	}

	@Override
	public Integer getCstat() {
		if (isContemXml()) {
			// The cStat text is converted with asInt, so "100" becomes 100. Text that is not
			// numeric makes Integer.valueOf throw NumberFormatException.
			return asInt(prot.getInfProt().getCStat());
		}
		return null;
	}

	@Override
	public String getXMotivo() {
		if (isContemXml()) {
			return prot.getInfProt().getXMotivo();
		}
		return null;
	}

	@Override
	public Mensagem getCstatType() {
		Integer cstat = getCstat();
		String xMotivo = getXMotivo();
		if (cstat != null && xMotivo != null) {
			// A Mensagem is built only when both the code and the reason are present, using the
			// model of this wrapper's version.
			return MensagemBuilder.mensagem(getCstat(), getXMotivo(), this.getVersaoType().getModelo());
		}
		return null;
	}

	private Integer asInt(Object value) {
		if (value != null) {
			return Integer.valueOf(value.toString());
		}
		return null;
	}

	private boolean isContemXml() {
		return this.prot != null && this.prot.getInfProt() != null;
	}

	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// These options save without an XML declaration, use the default namespace and move
		// namespace declarations as far out as possible.
		XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl()
				.setSaveAggressiveNamespaces();
		XmlCursor cursor = prot.newCursor();
		// Push and pop return the cursor to its start after the probe, so the save below covers
		// the whole protocol.
		cursor.push();
		// True only when the cursor sits at a document start with no child element. In that case
		// the text value is returned instead of markup.
		boolean wanRawText = (cursor.isStartdoc() && !cursor.toFirstChild());
		cursor.pop();
		return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
	}

	@Override
	public String getVersao() {
		return prot.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// Fixed to CTE_OS_4_00 whatever versao attribute the protocol carries.
		return VERSAO_ME.CTE_OS_4_00;
	}

}
