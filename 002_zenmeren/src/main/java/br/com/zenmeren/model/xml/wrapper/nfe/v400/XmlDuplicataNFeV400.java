package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDuplicataNFe;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nfe4_00.TNFe;

/**
 * Apoio para a classe de XmlWrapper do bin. Esta versão é específica
 * para facilitar a construção da NFe no layout 4.00.
 *
 * @see XmlNFeV400
 * @see XmlEnviNFeV400
 */
class XmlDuplicataNFeV400 implements IXmlDuplicataNFe {
	private String nDup; // Numero
	private String dVenc; // Data de vencimento
	private Double vDup; // Valor

	XmlDuplicataNFeV400(TNFe.InfNFe.Cobr.Dup dup) {
		if (dup != null) {
			if (dup.isSetNDup()) {
				this.nDup = dup.getNDup();
			}
			if (dup.isSetDVenc()) {
				setDVenc(dup.getDVenc());
			}
			this.vDup = Double.valueOf(dup.getVDup());
		}
	}

	public String getNDup() {
		return this.nDup;
	}

	public void setNDup(String nDup) {
		this.nDup = nDup;
	}

	public String getDVenc() {
		return Data.formatar(Data.asDate(dVenc), "dd/MM/yyyy");
	}

	public void setDVenc(String dVenc) {
		this.dVenc = dVenc;
	}

	public Double getVDup() {
		return this.vDup;
	}

	public void setVDup(Double vDup) {
		this.vDup = vDup;
	}
}
