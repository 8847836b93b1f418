/*
 * Exposes one NFref entry of a v4.00 NF-e through IXmlNfref. Plain string references come straight
 * from the wrapped element. The nested NF, producer NF and ECF references are wrapped in a new
 * object on each call, or returned as null when absent.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNfref;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRefEcf;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRefNf;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRefNfp;
import br.inf.portalfiscal.nfe4_00.TNFe;

/**
 * Container dos documentos fiscais referenciados por esta NF-e (<b>NFref</b>)
 */
public class XmlNfrefV400  implements IXmlNfref {
	
	/**
	 * Held by reference; a null element makes every getter throw NullPointerException.
	 */
	private TNFe.InfNFe.Ide.NFref nfRef;

	public XmlNfrefV400(TNFe.InfNFe.Ide.NFref nfRef) {
		this.nfRef = nfRef;
	}
	
	public String getRefNfe() {
		return nfRef.getRefNFe();
	}

	public String getRefNfeSig() {
		return nfRef.getRefNFeSig();
	}

	/**
	 * Builds a new wrapper on every call, so two calls never return the same object.
	 */
	public IXmlRefNf getRefNf() {
		if(nfRef.getRefNF() != null){
			return new XmlRefNfV400(nfRef.getRefNF());
		}else{
			return null;
		}
	}

	public IXmlRefNfp getRefNfp() {
		if(nfRef.getRefNFP() != null){
			return new XmlRefNfpV400(nfRef.getRefNFP());
		}else{
			return null;
		}	
	}

	public String getRefCte() {
		return nfRef.getRefCTe();
	}

	public IXmlRefEcf getRefEcf() {
		if(nfRef.getRefECF() != null){
			return new XmlRefEcfV400(nfRef.getRefECF());
		}else{
			return null;
		}	
	}

}
