/*
 * Exposes the additional-information parts of a version 2.00 CT-e through IXmlInfAdic: the
 * tax-authority note in <imp> and the observations in <compl>. It reads from and writes into the
 * InfCte XMLBeans object it is given. Getters return null when the element or its parent is
 * absent. The single-text setters only replace a value that already exists, while the list setters
 * create <compl> when needed and insert new entries.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.Compl;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.Imp;

import java.util.ArrayList;
import java.util.List;

public class XmlInfAdicCTeV200 implements IXmlInfAdic {
	
	/**
	 * Bound XML node that every getter and setter reads or edits in place.
	 */
	private InfCte infCte;
	
	XmlInfAdicCTeV200(InfCte infCte) {
		this.infCte = infCte;
	}
	
	/**
	 * @return a informação contida no <infAdFisco>
	 */
	@Override
	public String getInfAdFisco() {
		Imp imp = infCte.getImp();
		
		if(imp.isSetInfAdFisco()) {
			return imp.getInfAdFisco();
		}
		
		return null;
	}

	/**
	 * Define uma informação do <infAdFisco>
	 *  
	 * @param infAdFisco
	 */
	@Override
	public void setInfAdFisco(String infAdFisco) {
		Imp imp = infCte.getImp();
		
		// Only an existing <infAdFisco> is replaced; when the element is absent the call changes
		// nothing.
		if(imp.isSetInfAdFisco()) {
			imp.unsetInfAdFisco();
			imp.setInfAdFisco(infAdFisco);
		}
	}
	
	/**
	 * @return a informação contida no <xObs>
	 */
	@Override
	public String getInfCpl() {
		// getCompl runs before the presence check, but compl is only dereferenced after isSetCompl
		// passes, because && short-circuits.
		Compl compl = infCte.getCompl();
		
		if(infCte.isSetCompl() && compl.isSetXObs()) {
			return compl.getXObs();
		}

		return null;
	}
	
	@Override
	public void setInfCpl(String infCpl) {
		Compl compl = infCte.getCompl();
		
		// As with infAdFisco, the text is replaced only when <compl> and <xObs> both already
		// exist.
		if(infCte.isSetCompl() && compl.isSetXObs()) {
			compl.unsetXObs();
			compl.setXObs(infCpl);
		}
	}

	@Override
	public List<IXmlObsCont> getObsCont() {
		// Stays null when there is no <compl>; an existing <compl> without <obsCont> entries gives
		// an empty list.
		List<IXmlObsCont> obsCont = null;
		
		if(infCte.isSetCompl()) {
			obsCont = new ArrayList<>();
		
			Compl.ObsCont[] obsContArray = infCte.getCompl().getObsContArray();
			
			for(Compl.ObsCont item : obsContArray) {
				// Each view reads the ObsCont element captured by the loop, and its setters return
				// without touching that element.
				obsCont.add(new IXmlObsCont() {
					
					@Override
					public String getXCampo() {
						return item.getXCampo();
					}
					
					@Override
					public void setXCampo(String xCampo) {
						return;
					}
					
					@Override
					public String getXTexto() {
						return item.getXTexto();
					}
					
					@Override
					public void setXTexto(String xTexto) {
						return;
					}
				});
			}
		}
		
		return obsCont;
	}


	@Override
	public void setObsCont(List<IXmlObsCont> obsCont) {
		if(obsCont == null || obsCont.isEmpty()) {
			return;
		}
		
		int i = 0;
		Compl compl = null;

		// Creates <compl> on first use so that observations can be added to a CT-e that had none.
		if(!infCte.isSetCompl()) {
			compl = infCte.addNewCompl();
		} else {
			compl = infCte.getCompl();
		}

		for(IXmlObsCont entry : obsCont) {
			// Insert positions start at 0, so new entries go before any existing ones and keep the
			// input order: existing [A] with input [X, Y] becomes [X, A], then [X, Y, A].
			Compl.ObsCont cont = compl.insertNewObsCont(i);
			cont.setXCampo(entry.getXCampo());
			cont.setXTexto(entry.getXTexto());
			i += 1;
		}
	}

	@Override
	public List<IXmlObsFisco> getObsFisco() {
		// Same rule as getObsCont: null without <compl>, and an empty list when <compl> has no
		// <obsFisco>.
		List<IXmlObsFisco> obsFisco = null;
		
		if(infCte.isSetCompl()) {
			obsFisco = new ArrayList<>();
		
			Compl.ObsFisco[] obsFiscoArray = infCte.getCompl().getObsFiscoArray();
			
			for(Compl.ObsFisco item : obsFiscoArray) {
				obsFisco.add(new IXmlObsFisco() {
					
					@Override
					public String getXCampo() {
						return item.getXCampo();
					}
					
					@Override
					public void setXCampo(String xCampo) {
						return;
					}
					
					@Override
					public String getXTexto() {
						return item.getXTexto();
					}
					
					@Override
					public void setXTexto(String xTexto) {
						return;
					}
				});
			}
		}
		
		return obsFisco;
	}

	@Override
	public void setObsFisco(List<IXmlObsFisco> obsFisco) {
		if(obsFisco == null || obsFisco.isEmpty()) {
			return;
		}
		
		int i = 0;
		Compl compl = null;
		
		if(!infCte.isSetCompl()) {
			compl = infCte.addNewCompl();
		} else {
			compl = infCte.getCompl();
		}
		
		for(IXmlObsFisco entry : obsFisco) {
			// Same front insertion as setObsCont, so the input list ends up ahead of any
			// <obsFisco> already present.
			Compl.ObsFisco fisco = compl.insertNewObsFisco(i);
			fisco.setXCampo(entry.getXCampo());
			fisco.setXTexto(entry.getXTexto());
			i += 1;
		}
	}
}
