/*
 * Exposes the road modal <rodo> of a version 2.00 CT-e: RNTRC, expected date, lota, CIOT,
 * vehicles, drivers and toll vouchers. Scalar getters return the XML text, with the date
 * reformatted for display. Each list getter wraps its array elements in anonymous views and
 * returns null when the array is empty.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfMotoristas;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfVeiculos;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRodoValePed;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.cte2_00.RodoDocument.Rodo;

import java.util.ArrayList;
import java.util.List;

public class XmlInfModalRodoV200 implements IXmlInfModalRodo {
	
	private Rodo rodo;

	XmlInfModalRodoV200(Rodo rodo) {
		this.rodo = rodo;
	}
	
	@Override
	public String getRntrc() {
		return rodo.getRNTRC();
	}

	@Override
	public String getDPrev() {
		// The XML date goes through Data.asDate into a Date and is then formatted as
		// day/month/year, so the result follows the dd/MM/yyyy pattern rather than the schema
		// form.
		return Data.formatar(Data.asDate(rodo.getDPrev()), "dd/MM/yyyy");
	}

	@Override
	public String getLota() {
		// lota is an enumerated XML value, and toString returns its text.
		return rodo.getLota().toString();
	}

	@Override
	public String getCiot() {
		// CIOT is optional and gives null when absent.
		if(rodo.isSetCIOT()) {
			return rodo.getCIOT();
		}
		
		return null;
	}

	@Override
	public List<IXmlInfVeiculos> getVeiculos() {
		List<IXmlInfVeiculos> veic = null;

		// No <veic> elements gives null, not an empty list.
		if(rodo.getVeicArray().length != 0) {
			veic = new ArrayList<>();
			Rodo.Veic[] veicArray = rodo.getVeicArray();

			for(Rodo.Veic item : veicArray) {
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
						// UF is an enumerated value, returned as its XML text.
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

		// Drivers follow the same rule: null when there are no <moto> elements.
		if(rodo.getMotoArray().length != 0) {
			motoristas = new ArrayList<>();
			Rodo.Moto[] motoArray = rodo.getMotoArray();

			for(Rodo.Moto item : motoArray) {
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
		List<IXmlRodoValePed> valesPeds = null;
		
		// Also guards against a null array before checking its length; with no voucher the result
		// is null.
		if(rodo.getValePedArray() != null && 
				rodo.getValePedArray().length > 0) {
			
			valesPeds = new ArrayList<>();
			Rodo.ValePed[] valesPedsArray = rodo.getValePedArray();
			
			for(Rodo.ValePed item : valesPedsArray) {
				valesPeds.add(new IXmlRodoValePed() {
					
					@Override
					public String getCNPJForn() {
						return item.getCNPJForn();
					}
					
					@Override
					public String getNCompra() {
						return item.getNCompra();
					}
					
					@Override
					public String getCNPJPg() {
						return item.getCNPJPg();
					}
					
					@Override
					public Double getValorValePed() {
						// The voucher value is parsed on each call, so "35.90" yields 35.9 and
						// non-numeric text throws NumberFormatException.
						return Double.parseDouble(item.getVValePed());
					}
				});
			}
		}
		
		return valesPeds;
	}
}
