/*
 * Wraps an NF-e authorization protocol (protNFe) held as an XMLBeans object. The object is either
 * passed in directly, parsed from XML text, or built from an NF-e plus receipt data. The building
 * constructor creates the element inside a fresh retConsReciNFe document and fills infProt, and
 * the getters read those values back. Most getters return null when protNFe or infProt is absent.
 * Digest values are Base64 text outside the element and raw bytes inside it. The receipt date is
 * exposed as a date without timezone plus a separate timezone string.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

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
import br.inf.portalfiscal.nfe2_00.RetConsReciNFeDocument;
import br.inf.portalfiscal.nfe2_00.TAmb;
import br.inf.portalfiscal.nfe2_00.TProtNFe;
import br.inf.portalfiscal.nfe2_00.TRetConsReciNFe;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Estrutura do xml de retorno após envio checado e autorizado.
 */
class XmlProtNFeV200 implements IXmlProtNFe {
	// ATRIBUTOS
	private TProtNFe protNFe;

	// CONSTRUTORES
	protected XmlProtNFeV200(TProtNFe protNFe) {
		this.protNFe = protNFe;
	}

	protected XmlProtNFeV200(String xml) {
		try {
			// Parsing with the TProtNFe document type reads the text as a bare protNFe element;
			// any parse failure is rethrown as the unchecked XmlWrapperException.
			protNFe = TProtNFe.Factory.parse(xml, new XmlOptions().setDocumentType(TProtNFe.type));
		}
		catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlProtNFeV200(IXmlNFe xmlNFe,
	                         String verAplic,
	                         Date dhRecbto,
	                         String timeZoneDhRecbto,
	                         String nProt,
	                         Integer cstat) {
		try {
			IChaveAcesso chNFe = xmlNFe.getChaveAcessoType();
			// The protocol element is created as a child of a new retConsReciNFe document rather
			// than standalone, so protNFe belongs to a document tree that getXmlText later reads
			// with a cursor.
			RetConsReciNFeDocument document = RetConsReciNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciNFeDocument.type));
			TRetConsReciNFe retConsReciNFe = document.addNewRetConsReciNFe();
			protNFe = retConsReciNFe.addNewProtNFe();
			getProtNFe().setVersao(xmlNFe.getVersao());
			TProtNFe.InfProt infProt = getProtNFe().addNewInfProt();
			// The Id attribute is the literal prefix ID followed by the protocol number, so nProt
			// 123 yields ID123.
			infProt.setId("ID" + nProt);
			infProt.setTpAmb(TAmb.Enum.forString(xmlNFe.getTipoAmbiente().toString()));
			infProt.setVerAplic(verAplic);
			infProt.setChNFe(chNFe.getNoMask());
			// Date and timezone are passed separately to the helper that writes dhRecbto on
			// infProt; getDataProcessamento and getTimezoneDataProcessamento read these two parts
			// back.
			DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
			infProt.setNProt(nProt);
			// The signature digest arrives as Base64 text and digVal stores the decoded bytes; a
			// blank digest leaves digVal unset, so getDigestValue later returns null.
			if (StringUtils.isNotBlank(xmlNFe.getDigestValueSignature())) {
				infProt.setDigVal(Base64.decodeString(xmlNFe.getDigestValueSignature()));
			}
			// cStat and xMotivo are not taken from the caller as text but resolved through
			// MensagemBuilder from the numeric code and the model of the access key, so both come
			// from the same message entry.
			Mensagem mensagem = MensagemBuilder.mensagem(cstat, chNFe.getModelo());
			infProt.setCStat(mensagem.getCodigoString());
			infProt.setXMotivo(mensagem.getDescricao());
		}
		catch (Exception e) {
			// Any failure in the steps above, including a NullPointerException from a null NF-e or
			// key, is rethrown as XmlWrapperException.
			throw new XmlWrapperException(e);
		}
	}

	// GETTERS/SETTERS
	private TProtNFe getProtNFe() {
		return protNFe;
	}

	@Override
	public String getId() {
		if (!hasInfoProt()) return null;
		return getInfProt().getId();
	}

	@Override
	public TIPO_AMBIENTE getAmbienteType() {
		if (!hasInfoProt()) return null;
		return TIPO_AMBIENTE.fromValue(getInfProt().getTpAmb().toString());
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		if (!hasInfoProt()) return null;
		return getInfProt().getVerAplic();
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		if (!hasInfoProt()) return null;
		return new ChaveAcesso(getInfProt().getChNFe(), getVersaoType());
	}

	@Override
	public Date getDataProcessamento() {
		// Reads the raw lexical dhRecbto text and parses it without its offset; the offset is
		// exposed separately by getTimezoneDataProcessamento.
		if (hasInfoProt() && getInfProt().getDhRecbto() != null) return Data.parseDataXmlWithNoTimezone(getInfProt().xgetDhRecbto().getStringValue());
		return null;
	}

	@Override
	public String getTimezoneDataProcessamento() {
		return Timezone.getTimezone(getInfProt().getDhRecbto());
	}

	@Override
	public String getNumeroProtocolo() {
		if (!hasInfoProt()) return null;
		return getInfProt().getNProt();
	}

	@Override
	public String getDigestValue() {
		// Re-encodes the stored digest bytes to Base64, the reverse of the decoding done in the
		// building constructor.
		if (hasInfoProt() && getInfProt().getDigVal() != null) return Base64.encodeBytes(getInfProt().getDigVal());
		return null;
	}

	@Override
	public Integer getCstat() {
		if (!hasInfoProt()) return null;
		// Integer.valueOf throws NumberFormatException if cStat holds non-numeric text.
		return Integer.valueOf(getInfProt().getCStat());
	}

	@Override
	public String getXMotivo() {
		if (!hasInfoProt()) return null;
		return getInfProt().getXMotivo();
	}

	@Override
	public Mensagem getCstatType() {
		if (!hasInfoProt()) return null;
		// Unlike the building constructor, this lookup passes the stored xMotivo along with the
		// code and the model taken from the version type.
		return MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType().getModelo());
	}

	@Override
	public String getMensagemFisco() {
		return null;
	}

	@Override
	public String getCodigoMensagemFisco() {
		return null;
	}

	private TProtNFe.InfProt getInfProt() {
		return getProtNFe().getInfProt();
	}

	@Override
	public String getVersao() {
		return getProtNFe().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_3_10;
	}

	// PUBLIC
	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Output omits the XML declaration and uses a default namespace, so callers get a bare
		// protNFe fragment.
		XmlOptions xmlOptions = new XmlOptions()
				.setUseDefaultNamespace()
				.setSaveNoXmlDecl()
				.setSaveAggressiveNamespaces();
		// A cursor at the document start with no child element has no element to serialize, so the
		// plain text value is returned instead; push and pop put the cursor back at the start
		// before either output is produced.
		XmlCursor cursor = getProtNFe().newCursor();
		cursor.push();
		boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
		cursor.pop();
		return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
	}

	// PRIVATE
	private boolean hasInfoProt() {
		// Guards most getters: both the wrapped element and its infProt child must exist.
		return getProtNFe() != null && getInfProt() != null;
	}
}
