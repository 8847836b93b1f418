/*
 * Read-only view of a RefNFP reference in the NF-e 4.00 ide block. It returns the stored text,
 * except that the UF is parsed into an Integer and the issuer document is chosen from CPF or CNPJ.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRefNfp;
import br.inf.portalfiscal.nfe4_00.TNFe;

import org.apache.commons.lang.StringUtils;

public class XmlRefNfpV400 implements IXmlRefNfp {
	
	private TNFe.InfNFe.Ide.NFref.RefNFP refNfp;
	
	public XmlRefNfpV400(TNFe.InfNFe.Ide.NFref.RefNFP infNFeRefNfp) {
		this.refNfp = infNFeRefNfp;
	}

	public Integer getCodigoUf() {
		return Integer.parseInt(refNfp.getCUF().toString());
	}

	public String getAnoMes() {
		return refNfp.getAAMM();
	}

	public String getDocumentoEmitente() {
		// CPF is used when it has non-whitespace text; a null, empty or all-blank CPF such as "  "
		// falls through to the CNPJ.
		if (StringUtils.isNotBlank(refNfp.getCPF()))
			return refNfp.getCPF();
		
		return refNfp.getCNPJ();
	}

	public String getInscricaoEstadual() {
		return refNfp.getIE();
	}

	public String getCodigoModelo() {
		return refNfp.getMod().toString();
	}

	public String getSerie() {
		return refNfp.getSerie();
	}

	public String getNumeroDocumentoFiscal() {
		return refNfp.getNNF();
	}

}
