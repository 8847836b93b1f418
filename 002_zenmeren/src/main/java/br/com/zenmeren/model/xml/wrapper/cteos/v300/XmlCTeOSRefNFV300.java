/*
 * Presents the referenced-invoice element of the CT-e OS TomaICMS block through IXmlRefNF as plain
 * strings and one Integer. Every getter yields null when the wrapped element is null. CNPJ, CPF
 * and subserie are optional in the schema, so they also yield null when their element is unset.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlRefNF;
import br.inf.portalfiscal.cte3_00.TCTeOS;

public class XmlCTeOSRefNFV300 implements IXmlRefNF {

	private TCTeOS.InfCte.InfCTeNorm.InfCteSub.TomaICMS.RefNF refNF;

	public XmlCTeOSRefNFV300(TCTeOS.InfCte.InfCTeNorm.InfCteSub.TomaICMS.RefNF refNF) {
		this.refNF = refNF;
	}

	@Override
	public String getCNPJ() {
		if (refNF != null && refNF.isSetCNPJ()) {
			return refNF.getCNPJ();
		}
		return null;
	}

	@Override
	public String getCPF() {
		if (refNF != null && refNF.isSetCPF()) {
			return refNF.getCPF();
		}
		return null;
	}

	@Override
	public Integer getMod() {
		if (refNF != null) {
			// mod is held as a numeric schema type; intValue turns it into the Integer the
			// interface expects.
			return refNF.getMod().intValue();
		}
		return null;
	}

	@Override
	public String getSerie() {
		if (refNF != null) {
			return refNF.getSerie();
		}
		return null;
	}

	@Override
	public String getSubserie() {
		if (refNF != null && refNF.isSetSubserie()) {
			return refNF.getSubserie();
		}
		return null;
	}

	@Override
	public String getNro() {
		if (refNF != null) {
			return refNF.getNro();
		}
		return null;
	}

	@Override
	public String getValor() {
		if (refNF != null) {
			return refNF.getValor();
		}
		return null;

	}

	@Override
	public String getDEmi() {
		if (refNF != null) {
			return refNF.getDEmi();
		}
		return null;
	}

}
