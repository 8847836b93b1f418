/*
 * Builds or parses the receipt status query (consReciNFe) for an NF-e 3.10 batch. One constructor
 * creates a new XmlBeans document from the environment, the receipt number and the 3.10 version,
 * and the other parses existing XML. All getters read the held TConsReciNFe, so both construction
 * paths are read the same way. XML text is produced on demand by placing that element in a fresh
 * document.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe3_10.ConsReciNFeDocument;
import br.inf.portalfiscal.nfe3_10.TAmb;
import br.inf.portalfiscal.nfe3_10.TConsReciNFe;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlConsReciNFeV310 implements IXmlConsReciNFe {

	private final UCpfCnpj documentoEmitente;
	private final TConsReciNFe tConsReciNFe;

	protected XmlConsReciNFeV310(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente) {
		this.documentoEmitente = documentoEmitente;

		final ConsReciNFeDocument consReciNFeDocument = ConsReciNFeDocument.Factory.newInstance(
				new XmlOptions().setDocumentType(ConsReciNFeDocument.type));
		this.tConsReciNFe = consReciNFeDocument.addNewConsReciNFe();
		// The environment's string value must match a TAmb literal, because XmlBeans forString
		// gives null for an unknown string.
		this.tConsReciNFe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		this.tConsReciNFe.setNRec(numeroRecibo);
		this.tConsReciNFe.setVersao(VERSAO_ME.NFE_3_10.getVersao());
	}

	protected XmlConsReciNFeV310(String xml) {
        try {
            // Parsed XML does not carry the issuer document, so getDocumentoEmitenteType returns
            // null for instances built from text.
            this.documentoEmitente = null;
            this.tConsReciNFe = ConsReciNFeDocument.Factory
                    .parse(xml, new XmlOptions().setDocumentType(ConsReciNFeDocument.type))
                    .getConsReciNFe();
        } catch (XmlException e) {
            // Parse failures are rethrown unchecked as XmlWrapperException.
            throw new XmlWrapperException(e);
        }
    }

	public UCpfCnpj getDocumentoEmitenteType() {
		return this.documentoEmitente;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.tConsReciNFe.getTpAmb().toString());
	}

	public String getNumeroRecibo() {
		return this.tConsReciNFe.getNRec();
	}

	public NumeroRecibo getNumeroReciboType() {
		final String numeroRecibo = this.getNumeroRecibo();
		// A blank or missing receipt number gives null instead of a NumeroRecibo.
		if (StringUtils.isNotBlank(numeroRecibo)) {
			return new NumeroRecibo(numeroRecibo);
		}
		return null;
	}

	@Override
	public String toString() {
		return this.getXmlText();
	}

	public String getVersao() {
		return this.tConsReciNFe.getVersao();
	}

	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
	}

	public String getXmlText(boolean xmlDecl) {
		final ConsReciNFeDocument consReciNFeDocument = ConsReciNFeDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(ConsReciNFeDocument.type));
		consReciNFeDocument.setConsReciNFe(tConsReciNFe);
		return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
	}

}
