/*
 * Wraps a CT-e 1.04 authorisation protocol, a TProtCTe, either parsed, passed in, or built from an
 * issued CT-e plus the reception data. Most getters read through the infProt element and return
 * null when it is absent, so a partial or empty protocol is tolerated. The digest is stored as raw
 * bytes and handed out as Base64, the inverse of what the building constructor does. Status code
 * and reason are combined into a Mensagem only when both exist.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.cte1_04.RetConsReciCTeDocument;
import br.inf.portalfiscal.cte1_04.TAmb;
import br.inf.portalfiscal.cte1_04.TProtCTe;
import br.inf.portalfiscal.cte1_04.TRetConsReciCTe;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProtCTeV104 implements IXmlProtCTe {

	private TProtCTe prot;

	protected XmlProtCTeV104(String xml) {
		try {
			// Expects text whose root is a protCTe element.
			prot = TProtCTe.Factory.parse(xml, new XmlOptions().setDocumentType(TProtCTe.type));
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlProtCTeV104(TProtCTe tProtCTe) {
		prot = tProtCTe;
	}

	/**
	 * Creates the protocol inside a new retConsReciCTe document, so the prot lives in a real
	 * document rather than standing alone.
	 */
	protected XmlProtCTeV104(IXmlCTe xmlCTe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		try {
			IChaveAcesso chNFe = xmlCTe.getChaveAcessoType();

			RetConsReciCTeDocument document = RetConsReciCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(RetConsReciCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
			TRetConsReciCTe retConsReciCTe = document.addNewRetConsReciCTe();

			prot = retConsReciCTe.addNewProtCTe();
			prot.setVersao(xmlCTe.getVersao());

			TProtCTe.InfProt infProt = prot.addNewInfProt();
			// The Id is the protocol number with an "ID" prefix; nProt "351000000000001" gives
			// "ID351000000000001".
			infProt.setId("ID" + nProt);
			// The environment enum's text must match a TAmb value.
			infProt.setTpAmb(TAmb.Enum.forString(xmlCTe.getTipoAmbiente().toString()));
			infProt.setVerAplic(verAplic);
			// Stores the access key without its mask.
			infProt.setChCTe(chNFe.getNoMask());
			// Writes dhRecbto together with the given timezone, using reflection on the infProt
			// class.
			DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
			infProt.setNProt(nProt);

			// The digest is copied only when the CT-e's signature has one. It is Base64 text
			// decoded into bytes for digVal.
			if (StringUtils.isNotBlank(xmlCTe.getDigestValueSignature())) {
				infProt.setDigVal(Base64.decodeString(xmlCTe.getDigestValueSignature()));
			}

			// Code and description come from the message catalogue for cstat under the key's
			// model, not from caller text.
			Mensagem mensagem = MensagemBuilder.mensagem(cstat, chNFe.getModelo());
			infProt.setCStat(mensagem.getCodigoString());
			infProt.setXMotivo(mensagem.getDescricao());
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	public String getId() {
		if (isContemXml())
			return this.prot.getInfProt().getId();

		return null;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		if (isContemXml())
			return TIPO_AMBIENTE.fromValue(prot.getInfProt().getTpAmb().toString());

		return null;
	}

	public String getVersaoAplicativoSefaz() {
		if (isContemXml())
			return prot.getInfProt().getVerAplic();

		return null;
	}

	public IChaveAcesso getChaveAcessoType() {
		if (isContemXml())
			return new ChaveAcesso(prot.getInfProt().getChCTe(), getVersaoType());

		return null;
	}

	@Override
	public Date getDataProcessamento() {
		if (isContemXml() && prot.getInfProt().getDhRecbto() != null)
			return Data.parseDataXmlWithNoTimezone(prot.getInfProt().xgetDhRecbto().getStringValue());

		return null;
	}

	public String getTimezoneDataProcessamento() {
		// Unlike the other getters, this one does not check isContemXml first.
		return Timezone.getTimezone(prot.getInfProt().getDhRecbto());
	}

	public String getNumeroProtocolo() {
		if (isContemXml())
			return prot.getInfProt().getNProt();

		return null;
	}

	@Override
	public String getDigestValue() {
		if (isContemXml() && prot.getInfProt().getDigVal() != null)
			return Base64.encodeBytes(prot.getInfProt().getDigVal());

		return null;
	}

	public Integer getCstat() {
		if (isContemXml())
			return asInt(this.prot.getInfProt().getCStat());

		return null;
	}

	public String getXMotivo() {
		if (isContemXml())
			return prot.getInfProt().getXMotivo();

		return null;
	}

	@Override
	public Mensagem getCstatType() {
		Integer cstat = getCstat();
		String xMotivo = getXMotivo();

		// Retorno da SEFAZ pode ser vazio
		if (cstat != null && xMotivo != null)
			return MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType().getModelo());

		return null;
	}

	/**
	 * Null-tolerant conversion through toString; null in gives null out.
	 */
	private Integer asInt(Object val) {
		if (val != null)
			return Integer.valueOf(val.toString());

		return null;
	}

	private boolean isContemXml() {
		// Guard used by most getters: true only when both the protocol and its infProt exist.
		return prot != null && prot.getInfProt() != null;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}
	
	public String getXmlText(boolean xmlDecl) {

		// The xmlDecl argument is not used; the declaration is always left out through
		// setSaveNoXmlDecl.
		XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl().setSaveAggressiveNamespaces();

		XmlCursor cursor = prot.newCursor();
		// push and pop restore the cursor, so the probe below does not move the serialisation
		// point.
		cursor.push();
		// True when the cursor is at a document start that has no child element. In that case only
		// the text value is returned instead of markup.
		boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
		cursor.pop();

		return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
	}

	public String getVersao() {
		return prot.getVersao();
	}

	public VERSAO_ME getVersaoType() {
		// Fixed at 1.04 whatever the versao attribute holds, since this class handles only that
		// schema.
		return VERSAO_ME.CTE_1_04;
	}

}
