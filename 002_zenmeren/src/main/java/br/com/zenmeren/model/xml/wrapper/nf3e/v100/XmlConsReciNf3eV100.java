/*
 * Holds an NF3e 1.00 receipt-query request together with the issuer's document. It is either
 * parsed from existing XML or built from a receipt number and an environment. The XMLBeans element
 * is the only stored request state. The getters read environment, receipt and version from it and
 * map them to the project's enums. getXmlText wraps the element in a new document on each call
 * before turning it into text.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlConsReciNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nf3e1_00.ConsReciNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TConsReciNF3E;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlConsReciNf3eV100 implements IXmlConsReciNf3e {

	/**
	 * Kept beside the request and never written into the XML.
	 */
	private final UCpfCnpj documentoEmitente;
	private final TConsReciNF3E tConsReciNf3e;
	
	protected XmlConsReciNf3eV100(UCpfCnpj documentoEmitente, String xml) {
		super();
		
		try {
			
			this.documentoEmitente = documentoEmitente;
			// Parses the text as the consReciNF3E document type. An XmlException becomes
			// XmlWrapperException, which is unchecked because the constructor declares no checked
			// exception.
			this.tConsReciNf3e = ConsReciNF3EDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsReciNF3EDocument.type)).getConsReciNF3E();
			
		} catch (XmlException e) {
			
			throw new XmlWrapperException(e);
		}
	}

	protected XmlConsReciNf3eV100(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente) {
		super();
		
		this.documentoEmitente = documentoEmitente;
		final ConsReciNF3EDocument consReciNFeDocument = ConsReciNF3EDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciNF3EDocument.type));
		
		this.tConsReciNf3e = consReciNFeDocument.addNewConsReciNF3E();
		// The environment is written as its string value through TAmb.Enum.forString.
		this.tConsReciNf3e.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		this.tConsReciNf3e.setNRec(numeroRecibo);
		// Requests built here always carry the NF3e 1.00 version, while a parsed request keeps
		// whatever versao its XML had.
		this.tConsReciNf3e.setVersao(VERSAO_ME.NF3E_1_00.getVersao());
	}
	
	public UCpfCnpj getDocumentoEmitenteType() {
		return this.documentoEmitente;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		// Maps the tpAmb text back with TIPO_AMBIENTE.fromValue, the reverse of the getValueString
		// used when building.
		return TIPO_AMBIENTE.fromValue(tConsReciNf3e.getTpAmb().toString());
	}

	public String getNumeroRecibo() {
		return this.tConsReciNf3e.getNRec();
	}

	public String getXmlText(boolean xmlDecl) {
		// A new document is made on each call; xmlDecl controls whether the XML declaration is
		// included in the output.
		final ConsReciNF3EDocument consReciNFeDocument = ConsReciNF3EDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciNF3EDocument.type));
		consReciNFeDocument.setConsReciNF3E(this.tConsReciNf3e);
		return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
	}

	public String getVersao() {
		return this.tConsReciNf3e.getVersao();
	}

	public VERSAO_ME getVersaoType() {
		// Looks up the version enum from the stored versao text within the NF3E model.
		return VERSAO_ME.from(getVersao(), MODELO_ME.NF3E);
	}

}
