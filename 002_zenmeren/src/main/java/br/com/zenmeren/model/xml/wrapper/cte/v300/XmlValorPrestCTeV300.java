/*
 * Reads the vPrest service-value group of a CTe 3.00 infCte and turns its decimal texts into
 * Double. Components are returned as IXmlCompPrestCTe adapters built over the XMLBeans items.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlCompPrestCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.inf.portalfiscal.cte3_00.TCTe;

import java.util.ArrayList;
import java.util.List;

public class XmlValorPrestCTeV300 implements IXmlValorPrestCTe {

    private TCTe.InfCte.VPrest vPrest;

    /**
     * infCte must not be null; vPrest is taken once here and reused by every getter.
     */
    XmlValorPrestCTeV300(TCTe.InfCte infCte) {
        this.vPrest = infCte.getVPrest();
    }

    @Override
    public Double getVTPrest() {
        // Parses the decimal text on each call; an absent or non-numeric value makes
        // Double.parseDouble throw.
        return Double.parseDouble(this.vPrest.getVTPrest());
    }

    public Double getVRec() {
        return Double.parseDouble(this.vPrest.getVRec());
    }

    public List<IXmlCompPrestCTe> getCompPrest() {
        List<IXmlCompPrestCTe> comPrest = null;
        // With no Comp elements the method returns null, not an empty list, so callers must check
        // for null.
        if (this.vPrest.getCompArray().length != 0) {
            comPrest = new ArrayList<IXmlCompPrestCTe>();
            TCTe.InfCte.VPrest.Comp[] compPrestArray = this.vPrest.getCompArray();
            for (final TCTe.InfCte.VPrest.Comp item : compPrestArray) {
                // Each adapter holds its XMLBeans item and reads it on every call, so getVComp
                // parses the text again each time.
                comPrest.add(new IXmlCompPrestCTe() {

                    public String getXNome() {
                        return item.getXNome();
                    }

                    public Double getVComp() {
                        return Double.parseDouble(item.getVComp());
                    }

                });
            }
        }
        return comPrest;
    }


}
