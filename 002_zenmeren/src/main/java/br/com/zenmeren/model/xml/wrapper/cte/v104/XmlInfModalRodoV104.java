/*
 * Adapts the road-modal rodo element of a CT-e 1.04 to IXmlInfModalRodo, turning its values into
 * display strings. It also builds vehicle and driver views over the repeated elements. Each list
 * call builds fresh anonymous wrappers that read the underlying items on demand.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfMotoristas;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfVeiculos;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRodoValePed;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.cte1_04.RodoDocument.Rodo;
import br.inf.portalfiscal.cte1_04.RodoDocument.Rodo.Moto;
import br.inf.portalfiscal.cte1_04.RodoDocument.Rodo.Veic;

import java.util.ArrayList;
import java.util.List;

public class XmlInfModalRodoV104 implements IXmlInfModalRodo {

	private Rodo rodo;

	XmlInfModalRodoV104(Rodo rodo) {
		this.rodo = rodo;
	}

	@Override
	public String getRntrc() {
		return rodo.getRNTRC();
	}

	@Override
	public String getDPrev() {
		// Converts the forecast value to a Date and formats it with the pattern dd/MM/yyyy, giving
		// a two-digit day and month and a four-digit year separated by slashes.
		return Data.formatar(Data.asDate(rodo.getDPrev()), "dd/MM/yyyy");
	}

	@Override
	public String getLota() {
		// Returns the schema enum's string form of lota.
		return rodo.getLota().toString();
	}

	@Override
	public String getCiot() {
		if (rodo.isSetCIOT()) {
			return rodo.getCIOT();
		}
		return null;
	}

	@Override
	public List<IXmlInfVeiculos> getVeiculos() {
		List<IXmlInfVeiculos> veic = null;
		// Returns null, not an empty list, when rodo has no veic; getMotoristas applies the same
		// rule to moto.
		if (rodo.getVeicArray().length != 0) {
			veic = new ArrayList<>();
			Veic[] veicArray = rodo.getVeicArray();
			for (final Veic item : veicArray) {
				veic.add(new IXmlInfVeiculos() {

					@Override
					public String getRenavam() {
						return item.getRENAVAM();
					}

					@Override
					public String getPlaca() {
						return item.getPlaca();
					}

					@Override
					public String getTara() {
						return item.getTara();
					}

					@Override
					public String getUFLicenciamento() {
						// Returns the licensing state as the schema enum's text.
						return item.getUF().toString();
					}
				});
			}
		}
		return veic;
	}

	@Override
	public List<IXmlInfMotoristas> getMotoristas() {
		List<IXmlInfMotoristas> motoristas = null;
		if (rodo.getMotoArray().length != 0) {
			motoristas = new ArrayList<>();
			Moto[] motoArray = rodo.getMotoArray();
			for (final Moto item : motoArray) {
				motoristas.add(new IXmlInfMotoristas() {

					@Override
					public String getNome() {
						return item.getXNome();
					}

					@Override
					public String getCPF() {
						return item.getCPF();
					}
				});
			}
		}
		return motoristas;
	}

	@Override
	public List<IXmlRodoValePed> getValesPedagios() {
		return null;
	}
}
