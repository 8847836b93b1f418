/*
 * Read-only view of a RefECF entry in an NF-e 4.00 reference list. The model comes back as its
 * schema enum's text, and nECF and nCOO come back as stored strings, with no parsing.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRefEcf;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlRefEcfV400 implements IXmlRefEcf {
	
	private TNFe.InfNFe.Ide.NFref.RefECF refEcf;
	
	public XmlRefEcfV400(TNFe.InfNFe.Ide.NFref.RefECF refEcf) {
		this.refEcf = refEcf;
	}

	public String getCodigoModelo() {
		return refEcf.getMod().toString();
	}

	public String getNumeroOrdemSequencial() {
		return refEcf.getNECF();
	}

	public String getNumeroContadorOrdemOperacao() {
		return refEcf.getNCOO();
	}

}
