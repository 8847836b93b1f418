/*
 * Null-safe, read-only view over one referenced nota fiscal entry in the tomaICMS group of a
 * substitute CT-e. CNPJ, CPF and subserie return null unless the element is set. The other getters
 * return null only when the wrapped element itself is null.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlRefNF;
import br.inf.portalfiscal.cte3_00.TCTe;

public class XmlRefNFV300 implements IXmlRefNF {

	private TCTe.InfCte.InfCTeNorm.InfCteSub.TomaICMS.RefNF refNF;

	public XmlRefNFV300(TCTe.InfCte.InfCTeNorm.InfCteSub.TomaICMS.RefNF refNF) {
		this.refNF = refNF;
	}

	public String getCNPJ() {
		// CNPJ and CPF are alternatives in the schema, so each is read only when isSet reports it
		// present.
		if (refNF != null && refNF.isSetCNPJ()) {
			return refNF.getCNPJ();
		}
		return null;
	}

	public String getCPF() {
		if (refNF != null && refNF.isSetCPF()) {
			return refNF.getCPF();
		}
		return null;
	}

	public Integer getMod() {
		if (refNF != null) {
			// The model value is narrowed to a primitive int with intValue and then boxed.
			return refNF.getMod().intValue();
		}
		return null;
	}

	public String getSerie() {
		if (refNF != null) {
			return refNF.getSerie();
		}
		return null;
	}

	public String getSubserie() {
		if (refNF != null && refNF.isSetSubserie()) {
			return refNF.getSubserie();
		}
		return null;
	}

	public String getNro() {
		if (refNF != null) {
			return refNF.getNro();
		}
		return null;
	}

	public String getValor() {
		if (refNF != null) {
			return refNF.getValor();
		}

		return null;
	}

	public String getDEmi() {
		if (refNF != null) {
			return refNF.getDEmi();
		}
		return null;
	}
}
