/*
 * Exposes the additional-information parts of a CT-e 1.04 infCte tree through IXmlInfAdic. It
 * reads and writes the wrapped XmlBeans object in place, so changes appear when the owning
 * document is serialized. The tax note lives under imp. The free-text note and the two lists of
 * field/text observations live under the optional compl element. Getters return null when the
 * holding element or value is absent, and the list setters create compl when it is missing.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Compl;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Compl.ObsCont;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Compl.ObsFisco;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Imp;

import java.util.ArrayList;
import java.util.List;

public class XmlInfAdicCTeV104 implements IXmlInfAdic {

	private InfCte infCTe;

	XmlInfAdicCTeV104(InfCte infCTe) {
		this.infCTe = infCTe;
	}

	@Override
	public String getInfAdFisco() {
		// Reads imp without a presence check, so the wrapped infCte must contain imp.
		Imp imp = infCTe.getImp();
		if (imp.isSetInfAdFisco()) {
			return imp.getInfAdFisco();
		}
		return null;
	}

	@Override
	public void setInfAdFisco(String infAdFisco) {
		Imp imp = infCTe.getImp();
		// Only replaces a value that is already present; when infAdFisco is unset, the call leaves
		// the tree unchanged.
		if (imp.isSetInfAdFisco()) {
			imp.unsetInfAdFisco();
			imp.setInfAdFisco(infAdFisco);
		}
	}

	@Override
	public String getInfCpl() {
		Compl compl = infCTe.getCompl();
		// Testing isSetCompl first keeps compl from being dereferenced when compl is absent, and
		// the result is then null.
		if (infCTe.isSetCompl() && compl.isSetXObs()) {
			return compl.getXObs();
		}
		return null;
	}

	@Override
	public void setInfCpl(String infCpl) {
		Compl compl = infCTe.getCompl();
		if (infCTe.isSetCompl() && compl.isSetXObs()) {
			compl.unsetXObs();
			compl.setXObs(infCpl);
		}
	}

	@Override
	public List<IXmlObsCont> getObsCont() {
		List<IXmlObsCont> obsCont = null;
		// Returns null when compl is absent but an empty list when compl exists with no obsCont.
		// Each entry reads its item live from the tree.
		if (infCTe.isSetCompl()) {
			obsCont = new ArrayList<>();
			ObsCont[] obsContArray = infCTe.getCompl().getObsContArray();
			for (final ObsCont item : obsContArray) {
				obsCont.add(new IXmlObsCont() {

					@Override
					public String getXCampo() {
						return item.getXCampo();
					}

					@Override
					public void setXCampo(String xCampo) {

					}

					@Override
					public String getXTexto() {
						return item.getXTexto();
					}

					@Override
					public void setXTexto(String xTexto) {

					}
				});
			}
		}
		return obsCont;
	}

	@Override
	public void setObsCont(List<IXmlObsCont> obsCont) {
		if (obsCont != null && !obsCont.isEmpty()) {
			int i = 0;
			Compl compl = null;
			if (!infCTe.isSetCompl()) {
				compl = infCTe.addNewCompl();
			} else {
				compl = infCTe.getCompl();
			}
			for (IXmlObsCont entry : obsCont) {
				// Inserting at index i, counting from 0, puts the new entries ahead of any
				// existing ones, in list order: adding [a, b] to a compl holding [x] gives [a, b,
				// x].
				ObsCont cont = compl.insertNewObsCont(i);
				cont.setXCampo(entry.getXCampo());
				cont.setXTexto(entry.getXTexto());
				i++;
			}
		}
	}

	@Override
	public List<IXmlObsFisco> getObsFisco() {
		List<IXmlObsFisco> obsFisco = null;
		if (infCTe.isSetCompl()) {
			obsFisco = new ArrayList<>();
			ObsFisco[] obsFiscoArray = infCTe.getCompl().getObsFiscoArray();
			for (final ObsFisco item : obsFiscoArray) {
				obsFisco.add(new IXmlObsFisco() {

					@Override
					public String getXCampo() {
						return item.getXCampo();
					}

					@Override
					public void setXCampo(String xCampo) {

					}

					@Override
					public String getXTexto() {
						return item.getXTexto();
					}

					@Override
					public void setXTexto(String xTexto) {

					}
				});
			}
		}
		return obsFisco;
	}

	@Override
	public void setObsFisco(List<IXmlObsFisco> obsFisco) {
		if (obsFisco != null && !obsFisco.isEmpty()) {
			int i = 0;
			Compl compl = null;
			if (!infCTe.isSetCompl()) {
				compl = infCTe.addNewCompl();
			} else {
				compl = infCTe.getCompl();
			}
			for (IXmlObsFisco entry : obsFisco) {
				// Uses the same placement as setObsCont: new obsFisco entries go to positions
				// 0..n-1, before those already present.
				ObsFisco fisco = compl.insertNewObsFisco(i);
				fisco.setXCampo(entry.getXCampo());
				fisco.setXTexto(entry.getXTexto());
				i++;
			}
		}
	}
}
