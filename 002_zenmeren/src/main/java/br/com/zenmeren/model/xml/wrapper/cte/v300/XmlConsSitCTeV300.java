/*
 * Wraps the consSitCTe status request of the CT-e 3.00 schema, holding the access key,
 * environment, version and the fixed service "CONSULTAR" in an XMLBeans TConsSitCTe. There are
 * three ways to construct it: parsing XML, giving a key and an environment, or also giving the
 * interested party's document. Any constructor that gets no interested-party document falls back
 * to the emitter CNPJ taken from the access key. That interested-party document lives only in this
 * object, not in the XML body. getXmlText serializes the bean inside a fresh document on each
 * call.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte3_00.ConsSitCTeDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TConsSitCTe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/*package*/ class XmlConsSitCTeV300 implements IXmlConsSitCTe {
	private final UCpfCnpj documentoInteressado;
	private final TConsSitCTe tConsSitCTe;
	
	protected XmlConsSitCTeV300(String xml) {
		try {
			// An XmlException from parsing is rethrown as the unchecked XmlWrapperException.
			this.tConsSitCTe = ConsSitCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsSitCTeDocument.type)).getConsSitCTe();
			// Sem documento informado, o interessado é o emitente da chave
			this.documentoInteressado = new ChaveAcesso(tConsSitCTe.getChCTe()).getCnpjEmitente();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	protected XmlConsSitCTeV300(final IChaveAcesso chaveAcesso, final TIPO_AMBIENTE ambiente) {
		// Passes the key's emitter CNPJ as the interested party. This matches what the
		// three-argument constructor does on null.
		this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
	}
	
	protected XmlConsSitCTeV300(final UCpfCnpj documentoInteressado, final IChaveAcesso chaveAcesso,
			final TIPO_AMBIENTE ambiente) {
		// A null document falls back to the emitter CNPJ from the access key, so the field is
		// filled whenever the key yields one.
		this.documentoInteressado = documentoInteressado != null ? documentoInteressado : chaveAcesso.getCnpjEmitente();
		
		this.tConsSitCTe = ConsSitCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitCTeDocument.type)).addNewConsSitCTe();
		
		// Preenche
		this.tConsSitCTe.setChCTe(chaveAcesso.getNoMask());
		this.tConsSitCTe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		this.tConsSitCTe.setVersao(VERSAO_ME.CTE_3_00.getVersao());
		// The service name is fixed, so every request built here asks for the same operation.
		this.tConsSitCTe.setXServ("CONSULTAR");
	}

	public UCpfCnpj getDocumentoInteressadoType() {
		return this.documentoInteressado;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		return TIPO_AMBIENTE.fromValue(tConsSitCTe.getTpAmb().toString());
	}

	public ChaveAcesso getChaveAcessoType() {
		// Builds a new ChaveAcesso on each call, tied to the CTE_3_00 version, from the key text
		// stored in the bean.
		return new ChaveAcesso(tConsSitCTe.getChCTe(), VERSAO_ME.CTE_3_00);
	}

	@Override
	public String toString() {
		// Delegates to the no-argument getXmlText, so printing the object yields its XML.
		return getXmlText();
	}

	public String getVersao() {
		return tConsSitCTe.getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}

	public String getXmlText(boolean xmlDecl) {
		// As in the receipt-query wrapper, a fresh document is made on each call to hold the
		// stored bean for serialization.
		ConsSitCTeDocument consSitCTeDocument = ConsSitCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitCTeDocument.type));
		consSitCTeDocument.setConsSitCTe(tConsSitCTe);
		return XmlBeanUtil.xmlText(consSitCTeDocument, xmlDecl);
	}
}
