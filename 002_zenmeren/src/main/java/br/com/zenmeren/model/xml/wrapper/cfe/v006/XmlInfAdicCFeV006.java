/*
 * This adapts the CF-e infAdic element to the shared IXmlInfAdic interface, reading and writing
 * the wrapped XML object instead of copies. infCpl and obsFisco map onto the element. infAdFisco
 * reads as null, obsCont reads as an empty list, and writes to either are ignored. With a null
 * infAdic, getInfCpl and getObsFisco return null and the setters do nothing.
 */
package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.com.zenmeren.sat.CFeDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Informacoes adicionais do CF-e SAT: o layout possui apenas infCpl e obsFisco (nao ha infAdFisco nem obsCont).
 */
class XmlInfAdicCFeV006 implements IXmlInfAdic {

	private final CFeDocument.CFe.InfCFe.InfAdic infAdic;

	XmlInfAdicCFeV006(CFeDocument.CFe.InfCFe.InfAdic infAdic) {
		this.infAdic = infAdic;
	}

	@Override
	public String getInfAdFisco() {
		return null;
	}

	@Override
	public void setInfAdFisco(String infAdFisco) {
		// Nao existe no layout do CF-e SAT
	}

	@Override
	public String getInfCpl() {
		if (infAdic != null && infAdic.isSetInfCpl()) {
			return infAdic.getInfCpl();
		}
		return null;
	}

	@Override
	public void setInfCpl(String infCpl) {
		if (infAdic != null) {
			infAdic.setInfCpl(infCpl);
		}
	}

	@Override
	public List<IXmlObsCont> getObsCont() {
		return Collections.emptyList();
	}

	@Override
	public void setObsCont(List<IXmlObsCont> obsCont) {
		// Nao existe no layout do CF-e SAT
	}

	@Override
	public List<IXmlObsFisco> getObsFisco() {
		// The result is null, not an empty list, when there is no infAdic, so callers must check
		// for it. Otherwise each ObsFisco gets a live view, so calling setXCampo on a returned
		// entry changes the XML.
		List<IXmlObsFisco> obsFisco = null;
		if (infAdic != null) {
			obsFisco = new ArrayList<>();
			for (CFeDocument.CFe.InfCFe.InfAdic.ObsFisco item : infAdic.getObsFiscoArray()) {
				obsFisco.add(new IXmlObsFisco() {

					@Override
					public String getXCampo() {
						return item.getXCampo();
					}

					@Override
					public void setXCampo(String xCampo) {
						item.setXCampo(xCampo);
					}

					@Override
					public String getXTexto() {
						return item.getXTexto();
					}

					@Override
					public void setXTexto(String xTexto) {
						item.setXTexto(xTexto);
					}
				});
			}
		}
		return obsFisco;
	}

	@Override
	public void setObsFisco(List<IXmlObsFisco> obsFisco) {
		if (infAdic != null && obsFisco != null) {
			int i = 0;
			for (IXmlObsFisco entry : obsFisco) {
				// insertNewObsFisco(i), with i counting from 0, places the new entries in list
				// order ahead of any ObsFisco already present, and the existing ones are kept. For
				// example, one existing entry plus a list of two gives new0, new1, old.
				CFeDocument.CFe.InfCFe.InfAdic.ObsFisco fisco = this.infAdic.insertNewObsFisco(i);
				fisco.setXCampo(entry.getXCampo());
				fisco.setXTexto(entry.getXTexto());
				i++;
			}
		}
	}
}
