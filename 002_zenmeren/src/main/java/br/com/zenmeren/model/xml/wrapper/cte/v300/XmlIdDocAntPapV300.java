/*
 * Wraps one paper-document entry of a CTe 3.00 previous-document group and exposes its fields
 * through the version-independent interface as Integer, String and Date values. Four of the five
 * getters return null when the wrapped entry or the field itself is absent.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAntPap;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntPap;

import java.util.Date;

public class XmlIdDocAntPapV300 implements IXmlIdDocAntPap {

	private IdDocAntPap idDocAntPap;

	public XmlIdDocAntPapV300(IdDocAntPap idDocAntPap) {
		this.idDocAntPap = idDocAntPap;
	}

	@Override
	public Integer getTpDoc() {
		// The value's toString() form is parsed with Integer.valueOf, so a text that is not a
		// plain integer throws NumberFormatException here.
		return (idDocAntPap != null && idDocAntPap.getTpDoc() != null ? Integer.valueOf(idDocAntPap.getTpDoc().toString()) : null);
	}

	@Override
	public Integer getSerie() {
		return (idDocAntPap != null && idDocAntPap.getSerie() != null ? Integer.valueOf(idDocAntPap.getSerie()) : null);
	}

	@Override
	public Integer getSubSer() {
		return (idDocAntPap != null && idDocAntPap.getSubser() != null ? Integer.valueOf(idDocAntPap.getSubser()) : null);
	}

	@Override
	public String getNDoc() {
		return (idDocAntPap == null ? null : idDocAntPap.getNDoc());
	}

	@Override
	public Date getDEmi() {
		return Data.asDate(idDocAntPap.getDEmi());
	}
}
