/*
 * Wraps the billing block of a 4.00 document, building an invoice wrapper and one wrapper per
 * installment once, in the constructor. A null block leaves both unset, so both getters return
 * null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCobrNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDuplicataNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlFaturaNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

import java.util.ArrayList;
import java.util.List;

class XmlCobrNFeV400 implements IXmlCobrNFe {

    private TNFe.InfNFe.Cobr cobr;

    private IXmlFaturaNFe fat;

    private List<IXmlDuplicataNFe> dup;

    XmlCobrNFeV400(final TNFe.InfNFe.Cobr cobr) {
        this.cobr = cobr;
        init();
    }

    private void init() {
        if (cobr != null) {
            // isSetFat tests for the optional invoice element, so fat stays null when it is
            // absent.
            if (cobr.isSetFat()) {
                this.fat = new XmlFaturaNFeV400(cobr.getFat());
            }

            // Only a null array is skipped; any other array, even an empty one, produces a list,
            // so getDup can return an empty list.
            if (cobr.getDupArray() != null) {
                // The list is created and filled through setDup and getDup, so an override of
                // either changes how it is populated; wrappers keep document order.
                this.setDup(new ArrayList<IXmlDuplicataNFe>());
                for (final TNFe.InfNFe.Cobr.Dup duplicata : cobr.getDupArray()) {
                    this.getDup().add(new XmlDuplicataNFeV400(duplicata));
                }
            }
        }
    }

    @Override
    public IXmlFaturaNFe getFat() {
        return fat;
    }

    @Override
    public void setFat(final IXmlFaturaNFe fat) {
        this.fat = fat;
    }

    @Override
    public List<IXmlDuplicataNFe> getDup() {
        return dup;
    }

    @Override
    public void setDup(final List<IXmlDuplicataNFe> dup) {
        this.dup = dup;
    }

}
