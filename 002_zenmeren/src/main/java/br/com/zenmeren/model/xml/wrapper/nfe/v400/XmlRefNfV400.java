/*
 * Read-only view of a RefNF reference inside the NF-e 4.00 ide block. Every getter returns the
 * stored text except getCodigoUf, which turns the UF code enum into an Integer.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRefNf;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlRefNfV400 implements IXmlRefNf {
	
	private TNFe.InfNFe.Ide.NFref.RefNF refNf;
	
	public XmlRefNfV400(TNFe.InfNFe.Ide.NFref.RefNF infNFeRefNf) {
		this.refNf = infNFeRefNf;
	}

	public Integer getCodigoUf() {
		// parseInt expects the enum's text to be a decimal number: "35" becomes 35, and anything
		// else throws NumberFormatException.
		return Integer.parseInt(refNf.getCUF().toString());
	}

	public String getAnoMes() {
		return refNf.getAAMM();
	}

	public String getDocumentoEmitente() {
		return refNf.getCNPJ();
	}

	public String getCodigoModelo() {
		return refNf.getMod().toString();
	}

	public String getSerie() {
		return refNf.getSerie();
	}

	public String getNumeroDocumentoFiscal() {
		return refNf.getNNF();
	}

}
