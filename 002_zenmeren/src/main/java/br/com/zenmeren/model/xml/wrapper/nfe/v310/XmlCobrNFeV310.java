/*
 * Wraps the billing group of an NF-e 3.10. The constructor turns the invoice into an
 * XmlFaturaNFeV310 and each installment into an XmlDuplicataNFeV310, all built once.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCobrNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDuplicataNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlFaturaNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

import java.util.ArrayList;
import java.util.List;

class XmlCobrNFeV310 implements IXmlCobrNFe {

	private TNFe.InfNFe.Cobr cobr;
	private IXmlFaturaNFe fat;
    private List<IXmlDuplicataNFe> dup;

	XmlCobrNFeV310(TNFe.InfNFe.Cobr cobr) {
		this.cobr = cobr;
		init();
	}

	private void init() {
		if(cobr != null) {
			// fat stays null when the element is not set. dup stays null only when the array
			// itself is null, and an empty array gives an empty list.
			if(cobr.isSetFat()) {
				this.fat = new XmlFaturaNFeV310(cobr.getFat());
			}
			 if(cobr.getDupArray() != null) {
		            this.setDup(new ArrayList<>());
		            // Installments keep the order of the XML array.
		            for (TNFe.InfNFe.Cobr.Dup d : cobr.getDupArray()) {
		            	this.getDup().add(new XmlDuplicataNFeV310(d));
					}
		        }
		}
	}

	public IXmlFaturaNFe getFat() {
        return fat;
    }

	public void setFat(IXmlFaturaNFe fat) {
		this.fat = fat;
	}

    public List<IXmlDuplicataNFe> getDup() {
        return dup;
    }

    public void setDup(List<IXmlDuplicataNFe> dup) {
        this.dup = dup;
    }
}
