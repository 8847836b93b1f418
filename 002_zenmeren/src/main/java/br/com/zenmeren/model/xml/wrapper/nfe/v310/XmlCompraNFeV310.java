/*
 * Holds the xNEmp, xPed and xCont strings of an NF-e 3.10 purchase group, copied once at
 * construction. With a null Compra, all three getters return null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCompra;
import br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Compra;

public class XmlCompraNFeV310 implements IXmlCompra {

	private final Compra compra;
	private String xNEmp;
	private String xPed;
	private String xCont;

	public XmlCompraNFeV310(Compra compra) {
		this.compra = compra;

		if (this.compra != null) {
			this.xNEmp = compra.getXNEmp();
			this.xPed = compra.getXPed();
			this.xCont = compra.getXCont();
		}
	}

	public String getXNEmp() {
		return xNEmp;
	}

	public String getXPed() {
		return xPed;
	}

	public String getXCont() {
		return xCont;
	}

}
