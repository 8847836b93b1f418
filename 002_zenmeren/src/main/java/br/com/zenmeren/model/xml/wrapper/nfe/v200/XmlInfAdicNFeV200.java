/*
 * Exposes the additional-information block of an NF-e for reading and writing. The fiscal and
 * complementary texts, plus the taxpayer and fiscal observation lists, are accessed on the wrapped
 * element. Getters return null or empty results when the block is missing. Setters modify that
 * element in place, so changes appear in whatever document owns it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.nfe2_00.TNFe;

import java.util.ArrayList;
import java.util.List;

class XmlInfAdicNFeV200 implements IXmlInfAdic {

	/**
	 * Live reference into the owning document rather than a copy. Writes through the setters
	 * change that document directly.
	 */
	private TNFe.InfNFe.InfAdic infAdic;
	
	XmlInfAdicNFeV200(TNFe.InfNFe.InfAdic infAdic) {
		this.infAdic = infAdic;
	}
	
	/**
	 * Returns null both when the block is missing and when the fiscal text is not set, so callers
	 * cannot tell the two cases apart.
	 */
	@Override
	public String getInfAdFisco() {
		if (this.infAdic != null && this.infAdic.isSetInfAdFisco()) {
			return this.infAdic.getInfAdFisco();
		}
		return null;
	}

	/**
	 * A null block makes this a no-op. Any existing value is unset before the new one is written.
	 */
	@Override
	public void setInfAdFisco(String infAdFisco) {
		if (this.infAdic != null) {
			if (this.infAdic.isSetInfAdFisco()) {
				this.infAdic.unsetInfAdFisco();
			}
			this.infAdic.setInfAdFisco(infAdFisco);
		}		
	}

	@Override
	public String getInfCpl() {
		if (this.infAdic != null && this.infAdic.isSetInfCpl()) {
			return this.infAdic.getInfCpl();
		}
		return null;
	}

	@Override
	public void setInfCpl(String infCpl) {
		if (this.infAdic != null && this.infAdic.isSetInfCpl()) {
			this.infAdic.unsetInfCpl();
			this.infAdic.setInfCpl(infCpl);
		}
	}

	/**
	 * Builds a new list on every call; with a null block the list is empty. Each entry's getters
	 * read its underlying element at call time, so later edits to that element show through.
	 */
	@Override
	public List<IXmlObsCont> getObsCont() {
		List<IXmlObsCont> obsCont = new ArrayList <IXmlObsCont>();
		
		if (this.infAdic != null) {
			TNFe.InfNFe.InfAdic.ObsCont[] obsContArray = this.infAdic.getObsContArray();
			for (TNFe.InfNFe.InfAdic.ObsCont item : obsContArray) {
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

	/**
	 * Requires a non-null block; a null list does nothing. Insertion indexes start at 0, so new
	 * entries go in front of existing ones in list order. Existing entries are kept: with [A]
	 * present and [X, Y] given, the result is X, Y, A.
	 */
	@Override
	public void setObsCont(List<IXmlObsCont> obsCont) {
		
		if (obsCont != null) {
			int i = 0;
			for (IXmlObsCont entry : obsCont) {
				TNFe.InfNFe.InfAdic.ObsCont cont = this.infAdic.insertNewObsCont(i);
				cont.setXCampo(entry.getXCampo());
				cont.setXTexto(entry.getXTexto());
				i++;
			}
		}
		
	}

	/**
	 * Same as the taxpayer observations: a fresh list each call, empty when the block is null, and
	 * each entry reads its element live.
	 */
	@Override
	public List<IXmlObsFisco> getObsFisco() {
		List<IXmlObsFisco> obsFisco = new ArrayList <IXmlObsFisco>();
		
		if (this.infAdic != null) {
			TNFe.InfNFe.InfAdic.ObsFisco[] obsFiscoArray = this.infAdic.getObsFiscoArray();
			for (TNFe.InfNFe.InfAdic.ObsFisco item : obsFiscoArray) {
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

	/**
	 * Same insertion rule as setObsCont. Entries are placed from index 0 ahead of existing fiscal
	 * observations, none are removed, and the block must be non-null.
	 */
	@Override
	public void setObsFisco(List<IXmlObsFisco> obsFisco) {
		if (obsFisco != null) {
			int i = 0;
			for (IXmlObsFisco entry : obsFisco) {
				TNFe.InfNFe.InfAdic.ObsFisco fisco = this.infAdic.insertNewObsFisco(i);
				fisco.setXCampo(entry.getXCampo());
				fisco.setXTexto(entry.getXTexto());
				i++;
			}
		}
	}

}
