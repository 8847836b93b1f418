/*
 * Wraps the consReciCTe request of the CT-e 3.00 schema around an XMLBeans TConsReciCTe. The
 * request is either parsed from XML or built from a receipt number and an environment. The emitter
 * document is stored beside the bean, since the body holds only environment, receipt number and
 * version. The getters read values back from the bean. getXmlText places the bean in a fresh
 * document on each call.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte3_00.ConsReciCTeDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TConsReciCTe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/*package*/ class XmlConsReciCTeV300 implements IXmlConsReciCTe {
	private final UCpfCnpj documentoEmitente;
	private final TConsReciCTe tConsReciCTe;
	
	// Construtor
	protected XmlConsReciCTeV300(UCpfCnpj documentoEmitente, String xml) {
		try {
			this.documentoEmitente = documentoEmitente;
			// Parsing with the document type set makes XMLBeans expect a consReciCTe root.
			// XmlException is rethrown as XmlWrapperException, which this constructor does not
			// declare, so it reaches callers unchecked.
			this.tConsReciCTe = ConsReciCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsReciCTeDocument.type)).getConsReciCTe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	protected XmlConsReciCTeV300(final UCpfCnpj documentoEmitente, final String numeroRecibo,
			final TIPO_AMBIENTE ambiente, final VERSAO_ME versao) {
		this.documentoEmitente = documentoEmitente;
		
		ConsReciCTeDocument consReciNFeDocument = ConsReciCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciCTeDocument.type));
		this.tConsReciCTe = consReciNFeDocument.addNewConsReciCTe();
		
		// Preenche
		this.tConsReciCTe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		this.tConsReciCTe.setNRec(numeroRecibo);
		// The version attribute always comes from the CTE_3_00 constant.
		this.tConsReciCTe.setVersao(VERSAO_ME.CTE_3_00.getVersao());	
	}

	public UCpfCnpj getDocumentoEmitenteType() {
		return this.documentoEmitente;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		// Goes from the schema enum back through its string to TIPO_AMBIENTE, the reverse of the
		// mapping used when the request is built.
		return TIPO_AMBIENTE.fromValue(tConsReciCTe.getTpAmb().toString());
	}

	public String getNumeroRecibo() {
		return tConsReciCTe.getNRec();
	}

	public String getXmlText(boolean xmlDecl) {
		// A new document is made on each call, and the stored bean is set into it before
		// serializing.
		ConsReciCTeDocument consReciNFeDocument = ConsReciCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciCTeDocument.type));
		consReciNFeDocument.setConsReciCTe(tConsReciCTe);
		return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
	}

	public String getVersao() {
		return tConsReciCTe.getVersao();
	}

	public VERSAO_ME getVersaoType() {
		// Maps the stored version string to a VERSAO_ME, with the CT-e model used to resolve it.
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}
}
