/*
 * Wraps a paper previous-document identifier and turns its type, series and sub-series into
 * Integer. Each of those getters returns null when the bean or the field is null.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAntPap;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.cte4_00.TCTe;

import java.util.Date;

public class XmlIdDocAntPapV400 implements IXmlIdDocAntPap {

	private TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntPap idDocAntPap;
	
	public XmlIdDocAntPapV400(TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntPap idDocAntPap) {
		this.idDocAntPap = idDocAntPap;
	}

	public Integer getTpDoc() {
		// tpDoc is an enum, converted through its string form. A non-numeric value throws
		// NumberFormatException.
		return idDocAntPap != null && idDocAntPap.getTpDoc() != null ? Integer.valueOf(idDocAntPap.getTpDoc().toString()) : null;
	}

	public Integer getSerie() {
		// The series text is parsed with Integer.valueOf, so non-numeric text throws.
		return idDocAntPap != null && idDocAntPap.getSerie() != null ? Integer.valueOf(idDocAntPap.getSerie()) : null;
	}

	public Integer getSubSer() {
		return idDocAntPap != null && idDocAntPap.getSubser() != null ? Integer.valueOf(idDocAntPap.getSubser()) : null;
	}

	public String getNDoc() {
		return idDocAntPap == null ? null : idDocAntPap.getNDoc();
	}

	public Date getDEmi() {
		return Data.asDate(idDocAntPap.getDEmi());
	}
}
