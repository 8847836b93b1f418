/*
 * Wraps an XMLBeans TProtNFe under IXmlProtNFe. The wrapper takes an existing bean or parses XML.
 * A third constructor builds a new protocol inside a RetConsReciNFe document from an IXmlNFe and
 * processing data. Most getters go through hasInfoProt and return null when the bean or its
 * infProt is missing. The version type is fixed no matter what the versao attribute holds.
 * Serialization walks the bean with an XmlCursor.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.nfe.RetConsReciNFeDocument;
import br.inf.portalfiscal.nfe.TAmb;
import br.inf.portalfiscal.nfe.TProtNFe;
import br.inf.portalfiscal.nfe.TRetConsReciNFe;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/* default */ class XmlProtNFeV110 implements IXmlProtNFe {
	/**
	 * Set by exactly one of the constructors; every accessor reaches it through getProtNFe.
	 */
	private TProtNFe protNFe;

	protected XmlProtNFeV110(final TProtNFe protNFe) {
		this.protNFe = protNFe;
	}

	protected XmlProtNFeV110(final String xml) {
		try {
			protNFe = TProtNFe.Factory.parse(xml, new XmlOptions().setDocumentType(TProtNFe.type));
		} catch (final XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * The new ProtNFe is added under a RetConsReciNFe element, so the bean belongs to that
	 * document tree. Any exception raised while building is wrapped in XmlWrapperException.
	 */
	protected XmlProtNFeV110(final IXmlNFe xmlNFe, final String verAplic, final Date dhRecbto, final String timeZoneDhRecbto, final String nProt, final Integer cstat) {
		try {
			final IChaveAcesso chNFe = xmlNFe.getChaveAcessoType();

			final RetConsReciNFeDocument document = RetConsReciNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciNFeDocument.type));

			final TRetConsReciNFe retConsReciNFe = document.addNewRetConsReciNFe();
			protNFe = retConsReciNFe.addNewProtNFe();
			// The protocol takes the NFe's version string.
			getProtNFe().setVersao(xmlNFe.getVersao());

			final TProtNFe.InfProt infProt = getProtNFe().addNewInfProt();
			// The Id is "ID" followed by the protocol number, so nProt "123" gives "ID123".
			infProt.setId("ID" + nProt);
			infProt.setTpAmb(TAmb.Enum.forString(xmlNFe.getTipoAmbiente().toString()));
			infProt.setVerAplic(verAplic);
			// The access key is stored without its mask.
			infProt.setChNFe(chNFe.getNoMask());
			// Receipt date and its timezone are written by a shared helper that gets the concrete
			// infProt class.
			DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);

			infProt.setNProt(nProt);

			// digVal is set only when the NFe has a non-blank digest. Otherwise it stays unset,
			// and getDigestValue then returns null.
			if (StringUtils.isNotBlank(xmlNFe.getDigestValueSignature())) {
				infProt.setDigVal(Base64.decodeString(xmlNFe.getDigestValueSignature()));
			}

			// The cStat code and xMotivo text both come from MensagemBuilder for the given code
			// and the key's modelo, never from caller-supplied text.
			final Mensagem mensagem = MensagemBuilder.mensagem(cstat, chNFe.getModelo());
			infProt.setCStat(mensagem.getCodigoString());
			infProt.setXMotivo(mensagem.getDescricao());
		} catch (final Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	private TProtNFe getProtNFe() {
		return protNFe;
	}

	public String getId() {
		return !hasInfoProt() ? null : getInfProt().getId();
	}

	public TIPO_AMBIENTE getAmbienteType() {
		return !hasInfoProt() ? null : TIPO_AMBIENTE.fromValue(getInfProt().getTpAmb().toString());
	}

	public String getVersaoAplicativoSefaz() {
		return !hasInfoProt() ? null : getInfProt().getVerAplic();
	}

	public IChaveAcesso getChaveAcessoType() {
		return !hasInfoProt() ? null : new ChaveAcesso(getInfProt().getChNFe(), getVersaoType());
	}

	@Override
	public Date getDataProcessamento() {
		// Returns null when infProt or dhRecbto is missing. Otherwise it parses the raw lexical
		// value and drops the timezone, which getTimezoneDataProcessamento supplies separately.
		return !hasInfoProt() || getInfProt().getDhRecbto() == null ? null : Data.parseDataXmlWithNoTimezone(getInfProt().xgetDhRecbto().getStringValue());
	}

	public String getTimezoneDataProcessamento() {
		// Skips the hasInfoProt check, so it requires a bean with infProt present.
		return Timezone.getTimezone(getInfProt().getDhRecbto());
	}

	public String getNumeroProtocolo() {
		return !hasInfoProt() ? null : getInfProt().getNProt();
	}

	@Override
	public String getDigestValue() {
		// Encodes the digest bytes back to Base64, reversing the decoding done in the building
		// constructor.
		return !hasInfoProt() || getInfProt().getDigVal() == null ? null : Base64.encodeBytes(getInfProt().getDigVal());
	}

	public Integer getCstat() {
		// cStat text becomes an Integer, and non-numeric text throws NumberFormatException.
		return !hasInfoProt() ? null : Integer.valueOf(getInfProt().getCStat());
	}

	public String getXMotivo() {
		return !hasInfoProt() ? null : getInfProt().getXMotivo();
	}

	@Override
	public Mensagem getCstatType() {
		// The modelo comes from getVersaoType, which is always NFE_3_10.
		return !hasInfoProt() ? null : MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType()
				.getModelo());
	}

	public String getMensagemFisco() {
		return null;
	}

	public String getCodigoMensagemFisco() {
		return null;
	}

	private TProtNFe.InfProt getInfProt() {
		return getProtNFe().getInfProt();
	}

	public String getVersao() {
		return getProtNFe().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		// A fixed value; getVersao reads the actual attribute and may differ.
		return VERSAO_ME.NFE_3_10;
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(final boolean xmlDecl) {
		// The output uses the default namespace, no XML declaration and aggressive namespace
		// handling, whatever xmlDecl holds.
		final XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl().setSaveAggressiveNamespaces();

		final XmlCursor cursor = getProtNFe().newCursor();
		// Saves the cursor position so that probing for a first child does not move where xmlText
		// starts.
		cursor.push();

		// The raw text value is taken only when the cursor is on a document start with no child
		// element.
		final boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();

		cursor.pop();

		return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
	}

	private boolean hasInfoProt() {
		// True only when both the bean and its infProt exist. It also guards getInfProt calls,
		// which would otherwise throw on a null bean.
		return getProtNFe() != null && getInfProt() != null;
	}

}
