/*
 * Wraps the emitter of a previous document in a CT-e 4.00 TCTe bean. It keeps the CPF or CNPJ as a
 * UCpfCnpj and exposes the other fields through getters that return null when the bean is null.
 * getIdDocAnt turns each IdDocAnt entry into an XmlIdDocAntV400.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlEmiDocAnt;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAnt;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte4_00.TCTe;

import java.util.ArrayList;
import java.util.List;

public class XmlEmiDocAntV400 implements IXmlEmiDocAnt {
	
	private TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt emiDocAnt;
	private UCpfCnpj cpfCnpj;
	
	public XmlEmiDocAntV400(TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt emiDocAnt) {
		this.emiDocAnt = emiDocAnt;
		// When the bean is null, cpfCnpj stays null. Otherwise the CNPJ is preferred and the CPF
		// is used only when no CNPJ is present.
		if (this.emiDocAnt != null) {
			if (this.emiDocAnt.getCNPJ() == null) {
				this.cpfCnpj = new UCpfCnpj(this.emiDocAnt.getCPF());
			} else {
				this.cpfCnpj = new UCpfCnpj(this.emiDocAnt.getCNPJ());
			}
		}
	}

	public UCpfCnpj getCpfCnpj() {
		return cpfCnpj;
	}

	public String getIE() {
		return emiDocAnt == null ? null : emiDocAnt.getIE();
	}

	public String getUF() {
		// UF is an enum in the bean and is returned in its string form.
		return emiDocAnt != null && emiDocAnt.getUF() != null ? emiDocAnt.getUF().toString() : null;
	}

	public String getXNome() {
		return emiDocAnt == null ? null : emiDocAnt.getXNome();
	}

	/**
	 * Builds a new list on every call, and returns null rather than an empty list when the array
	 * is null or has zero length.
	 */
	public List<IXmlIdDocAnt> getIdDocAnt() {
		List<IXmlIdDocAnt> idDocAnt = null;
		
		if (emiDocAnt.getIdDocAntArray() != null && emiDocAnt.getIdDocAntArray().length > 0) {
			idDocAnt = new ArrayList<IXmlIdDocAnt>();
			
			for (TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt item: emiDocAnt.getIdDocAntArray()) {
				idDocAnt.add(new XmlIdDocAntV400(item));
			}
		}
		
		return idDocAnt;
	}
}
