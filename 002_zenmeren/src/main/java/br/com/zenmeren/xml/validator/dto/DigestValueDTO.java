/*
 * Holds the digest values to compare: one computed from the signable XML, one read from the stored
 * protocol, and one from a Sefaz status response.
 */
package br.com.zenmeren.xml.validator.dto;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.util.DigestValueUtil;

public class DigestValueDTO{

	private IXmlAssinavel xmlAssinavel;
	private String digestValueCalculado, digestValueSefaz, digestValueProt;
	/**
	 * This is true only when the object is built by the two-argument constructor from a proc
	 * document.
	 */
	private boolean isValidacaoToProcDFe = false;

	/**
	 * Delegates to the one-argument constructor with the inner DFe, so the computed digest covers
	 * that document. The Sefaz value stays null when the response or its protDFe is null.
	 */
	public DigestValueDTO(IXmlProcDFe xmlProcDFe, IXmlRetConsSitDFe xmlRetConsSitDFe){
		this(xmlProcDFe.getXmlDFe());
		this.isValidacaoToProcDFe = true;
		this.digestValueProt = xmlProcDFe.getXmlProtDFe().getDigestValue();
		if(xmlRetConsSitDFe != null && xmlRetConsSitDFe.getProtDFe() != null)this.digestValueSefaz = xmlRetConsSitDFe.getProtDFe().getDigestValue();
	}

	public DigestValueDTO(IXmlAssinavel xmlAssinavel){
		this.xmlAssinavel = xmlAssinavel;
		this.digestValueCalculado = DigestValueUtil.calcularDigestBase64String(xmlAssinavel.getXmlText(true), xmlAssinavel.getTagAssinavel());
	}

	public IXmlAssinavel getXmlAssinavel(){
		return xmlAssinavel;
	}

	public String getDigestValueCalculado(){
		return digestValueCalculado;
	}

	public String getDigestValueSefaz(){
		return digestValueSefaz;
	}

	public String getDigestValueProt(){
		return digestValueProt;
	}
	
	public boolean isValidacaoToProcDFe(){
		return isValidacaoToProcDFe;
	}
	
}
