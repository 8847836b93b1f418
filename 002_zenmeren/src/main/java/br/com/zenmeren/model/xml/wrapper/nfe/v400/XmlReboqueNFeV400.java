/*
 * Wraps a TVeiculo for a trailer or dolly in NF-e 4.00 transport data, and reads and writes its
 * plate, UF and RNTC directly on the wrapped object. The constructor passes the vehicle to
 * Args.notNull with a descriptive label before storing it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlReboqueNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe4_00.TUf;
import br.inf.portalfiscal.nfe4_00.TVeiculo;

public class XmlReboqueNFeV400 implements IXmlReboqueNFe {
	
	private final TVeiculo reboque;

	XmlReboqueNFeV400(TVeiculo reboque) {
		Args.notNull(reboque, "Dados do Veículo de Reboque/Dolly");
		this.reboque = reboque;
	}

	public String getPlaca() {
		return reboque.getPlaca();
	}

	public void setPlaca(String placa) {
		reboque.setPlaca(placa);
	}

	public String getUF() {
		return reboque.getUF().toString();
	}

	public void setUF(String uf) {
		// The UF text is converted to the schema's TUf enum before storing.
		reboque.setUF(TUf.Enum.forString(uf));
	}

	public String getRNTC() {
		return reboque.getRNTC();
	}

	public void setRNTC(String rntc) {
		if (reboque.isSetRNTC())
			reboque.setRNTC(rntc);
	}
}
