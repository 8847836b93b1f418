/*
 * Wraps one billing installment (Dup) of an NF-e 3.10 and copies its number, due date and value.
 * Unset optional fields stay null, and a null dup leaves all three fields null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDuplicataNFe;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nfe3_10.TNFe;

class XmlDuplicataNFeV310 implements IXmlDuplicataNFe {

	private String nDup;
	private String dVenc;
	private Double vDup;

	XmlDuplicataNFeV310(final TNFe.InfNFe.Cobr.Dup dup) {
		if (dup != null) {
			if (dup.isSetNDup()) {
				this.nDup = dup.getNDup();
			}
			if (dup.isSetDVenc()) {
				this.dVenc = dup.getDVenc();
			}
			// The value string is converted with Double.valueOf, so a non-numeric value throws a
			// NumberFormatException.
			this.vDup = Double.valueOf(dup.getVDup());
		}
	}

	public String getNDup() {
		return nDup;
	}

	public void setNDup(String nDup) {
		this.nDup = nDup;
	}

	public String getDVenc() {
		// The stored date string is converted through Data.asDate and formatted as dd/MM/yyyy on
		// each call.
		return Data.formatar(Data.asDate(dVenc), "dd/MM/yyyy");
	}

	public void setDVenc(String dVenc) {
		this.dVenc = dVenc;
	}

	public Double getVDup() {
		return vDup;
	}

	public void setVDup(Double vDup) {
		this.vDup = vDup;
	}
}
