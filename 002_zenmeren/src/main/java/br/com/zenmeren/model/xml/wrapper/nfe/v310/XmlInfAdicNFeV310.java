/*
 * Wraps the additional-information block of an NF-e 3.10 document. The fiscal and complementary
 * free-text fields are read and written directly on the XMLBeans element. Each observation list is
 * read by adapting every array entry into an anonymous view that reads from that entry, and
 * written by inserting new entries at the front of the element's array. Getters return null when
 * the block is absent, and the text setters then do nothing.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.nfe3_10.TNFe;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
class XmlInfAdicNFeV310 implements IXmlInfAdic {

	private TNFe.InfNFe.InfAdic infAdic;

	XmlInfAdicNFeV310(TNFe.InfNFe.InfAdic infAdic) {
		this.infAdic = infAdic;
	}

	@Override
	public String getInfAdFisco() {
		if (infAdic != null && infAdic.isSetInfAdFisco()) {
			return infAdic.getInfAdFisco();
		}
		
		return null;
	}

	@Override
	public void setInfAdFisco(String infAdFisco) {
		// An existing value is unset before the new one is set; with a null block the call is
		// ignored.
		if (infAdic != null) {
			if (infAdic.isSetInfAdFisco()) {
				infAdic.unsetInfAdFisco();
			}

			infAdic.setInfAdFisco(infAdFisco);
		}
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
			if (infAdic.isSetInfCpl()) {
				infAdic.unsetInfCpl();
			}

			infAdic.setInfCpl(infCpl);
		}
	}

	@Override
	public List<IXmlObsCont> getObsCont() {
		// Null means the block is missing; a present block with no entries gives an empty list.
		List<IXmlObsCont> obsCont = null;
		
		if (infAdic != null) {
			obsCont = new ArrayList<>();
			
			final TNFe.InfNFe.InfAdic.ObsCont[] obsContArray = infAdic.getObsContArray();
			for (final TNFe.InfNFe.InfAdic.ObsCont item : obsContArray) {
				// Each adapter captures its array entry, so its getters read that entry's current
				// text each time they are called.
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
		if (obsCont != null) {
			// Insertion indexes count up from 0, so the list goes in, in order, ahead of any
			// entries already present and without removing them. With two existing entries and a
			// list [a, b], the array becomes a, b, then the old two.
			int i = 0;
			for (IXmlObsCont entry : obsCont) {
				TNFe.InfNFe.InfAdic.ObsCont cont = this.infAdic.insertNewObsCont(i);
				cont.setXCampo(entry.getXCampo());
				cont.setXTexto(entry.getXTexto());
				i++;
			}
		}
	}

	@Override
	public List<IXmlObsFisco> getObsFisco() {
		List<IXmlObsFisco> obsFisco = null;
		
		if (infAdic != null) {
			obsFisco = new ArrayList<>();
			
			final TNFe.InfNFe.InfAdic.ObsFisco[] obsFiscoArray = infAdic.getObsFiscoArray();
			for (final TNFe.InfNFe.InfAdic.ObsFisco item : obsFiscoArray) {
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
		if (obsFisco != null) {
			// Same front insertion as setObsCont: indexes 0, 1, … place the new entries in list
			// order before the existing ones.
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
