/*
 * Reads a CT-e 3.00 authorization protocol (protCTe). It is built from an existing bean, from a
 * consultation-response protocol re-parsed through its text, from raw XML text, or assembled from
 * field values inside a new retConsReciCTe document. Field getters return null when there is no
 * bean or no infProt, checked through isContemXml. getXmlText rewrites the serialized text so that
 * it always has a plain protCTe root with the CT-e namespace, whatever form the bean was loaded
 * in.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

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
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.cte3_00.RetConsReciCTeDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TProtCTe;
import br.inf.portalfiscal.cte3_00.TRetConsReciCTe;
import br.inf.portalfiscal.cte3_00.TRetConsSitCTe;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProtCTeV300 implements IXmlProtCTe {
	private TProtCTe prot;

	protected XmlProtCTeV300(TProtCTe tProtCTe) {
		this.prot = tProtCTe;
	}

	protected XmlProtCTeV300(TRetConsSitCTe.ProtCTe protCTe) {
		try {
			// Serializes the nested consultation-response type to text and parses it again as the
			// standalone TProtCTe type, converting between the two schema types. The text is
			// trimmed before parsing.
			prot = TProtCTe.Factory.parse(XmlBeanUtil.trimXml(protCTe.xmlText(new XmlOptions().setDocumentType(TProtCTe.type))));
		} catch (XmlException e) {
			throw new XmlWrapperException(e.getMessage(), e);
		}
	}

	protected XmlProtCTeV300(String xmlText) {
		try {
			// In XMLBeans a null replacement element removes the document element on load, so the
			// children of the root protCTe load directly as TProtCTe content. The result is a
			// rootless fragment, which getXmlText renames back to protCTe.
			prot = TProtCTe.Factory.parse(XmlBeanUtil.trimXml(xmlText), new XmlOptions().setDocumentType(TProtCTe.type).setLoadReplaceDocumentElement(null));
		} catch (XmlException e) {
			throw new XmlWrapperException(e.getMessage(), e);
		}
	}

	protected XmlProtCTeV300(IXmlCTe xmlCTe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		// Key, version, environment and signature digest come from the CT-e itself. The status
		// message is resolved from the code and the CT-e model.
		this(xmlCTe.getChaveAcessoType(), xmlCTe.getVersaoType(), xmlCTe.getTipoAmbienteType(), verAplic, dhRecbto, timeZoneDhRecbto, nProt,
			xmlCTe.getDigestValueSignature(), MensagemBuilder.mensagem(cstat, xmlCTe.getModeloType()));
	}
	
	protected XmlProtCTeV300(IChaveAcesso chDFe, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
	    try {
            // The protocol is created as a child of a new retConsReciCTe so the bean lives inside
            // a document tree.
            RetConsReciCTeDocument document = RetConsReciCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(RetConsReciCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));

            TRetConsReciCTe retConsReciCTe = document.addNewRetConsReciCTe();

            prot = retConsReciCTe.addNewProtCTe();
            prot.setVersao(versao.getVersao());

            TProtCTe.InfProt infProt = prot.addNewInfProt();
            // The Id is "ID" followed by the protocol number, for example nProt "123" gives
            // "ID123".
            infProt.setId("ID" + nProt);
            infProt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
            infProt.setVerAplic(verAplic);
            infProt.setChCTe(chDFe.getNoMask());
            // The receipt date and its timezone are written by the shared helper, which receives
            // the runtime class of infProt.
            DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
            infProt.setNProt(nProt);
            
            // The digest is optional. Base64 text is decoded to bytes here, and getDigestValue
            // encodes it back.
            if (StringUtils.isNotBlank(digVal)) {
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
			// The access key is always paired with the fixed 3.00 version from getVersaoType.
			return new ChaveAcesso(prot.getInfProt().getChCTe(), getVersaoType());
		}

		return null;
	}

	@Override
	public Date getDataProcessamento() {
		// A blank dhRecbto yields null. The timezone part is read separately by
		// getTimezoneDataProcessamento.
		if (isContemXml() && StringUtils.isNotBlank(prot.getInfProt().getDhRecbto())) {
			return Data.parseDataXmlWithNoTimezone(prot.getInfProt().getDhRecbto());
		}

		return null;
	}

	@Override
	public String getTimezoneDataProcessamento() {
		// This method has no isContemXml check, so it requires prot and infProt to be present.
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
			return Base64.encodeBytes(prot.getInfProt().getDigVal());
		}

		return null;
	}

	@Override
	public Integer getCstat() {
		if (isContemXml()) {
			// The cStat text goes through asInt. Non-numeric text makes Integer.valueOf throw
			// NumberFormatException.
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

		// A message is built only when both code and reason are present. Its model is taken from
		// the fixed CT-e 3.00 version.
		if (cstat != null && xMotivo != null) {
			return MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType().getModelo());
		}

		return null;
	}

	/**
	 * Retorna um inteiro a partir de um objeto.
	 * 
	 * @param value objeto a ser transformado.
	 * @return um inteiro a partir de um objeto.
	 */
	private Integer asInt(Object value) {
		if (value != null) {
			// Parses the value's string form, for example "100" gives 100.
			return Integer.valueOf(value.toString());
		}

		return null;
	}

	/**
	 * Avalia se o bean contem algum xml.
	 * 
	 * @return true se o bean contem algum xml ou false se não.
	 */
	private boolean isContemXml() {
		return prot != null && prot.getInfProt() != null;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// The options set a default namespace, aggressive namespace placement and no XML
		// declaration.
		XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl().setSaveAggressiveNamespaces();

		XmlCursor cursor = prot.newCursor();
		cursor.push();
		// push and pop restore the cursor after the probe. The bean counts as raw text only when
		// the cursor sits at a document start that has no child element.
		boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
		cursor.pop();

		// Raw text is returned as its text value; otherwise the element is serialized with the
		// options above.
		String xml = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);

		// Strips prefixes from opening and closing tags (for example "<ns2:infProt>" becomes
		// "<infProt>"). It then renames the xml-fragment wrapper left by rootless loading to
		// protCTe. Finally it replaces the first protCTe opening tag, with any attributes, by one
		// declaring the CT-e namespace and versao 3.00.
		return xml.replaceAll("<\\w+:", "<").replaceAll("</\\w+:", "</").replaceAll("xml-fragment", "protCTe").replaceFirst("<protCTe(\\s?||[^\\w][^>]*)*>",
			"<protCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">");
	}

	@Override
	public String getVersao() {
		return prot.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_3_00;
	}
}
