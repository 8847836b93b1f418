/*
 * Wraps an invoice total and builds wrappers for its ICMS, ISSQN and retained-tax parts once, at
 * construction. Later getters return those cached wrappers. The setters replace a wrapper
 * reference only and leave the underlying bean untouched.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTribTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTotalNFe;
import br.inf.portalfiscal.nfe2_00.TNFe;

@Unfinished
public class XmlTotalNFeV200 implements IXmlTotalNFe {

    private TNFe.InfNFe.Total total;

    private IXmlICMSTotNFe icmsTot;
    private IXmlISSQNTotNFe issqnTot;
    private IXmlRetTribTotNFe retTrib;

    XmlTotalNFeV200(TNFe.InfNFe.Total total) {
        this.total = total;
        // The child wrappers exist as soon as the constructor returns; a null total fails here
        // with NullPointerException.
        init();
    }

    private void init() {
        this.icmsTot = new XmlICMSTotNFeV200(total.getICMSTot());
        this.issqnTot = new XmlISSQNTotNFeV200(total.getISSQNtot());
        // The retained-tax wrapper accepts a missing element and then returns null from each
        // getter.
        this.retTrib = new XmlRetTribTotNFeV200(total.getRetTrib());
    }

    @Override
    public IXmlICMSTotNFe getICMSTot() {
        return icmsTot;
    }

    public void setICMSTot(IXmlICMSTotNFe icmsTot) {
        this.icmsTot = icmsTot;
    }

    public IXmlISSQNTotNFe getISSQNTot() {
        return issqnTot;
    }

    public void setISSQNTot(IXmlISSQNTotNFe issqnTot) {
        this.issqnTot = issqnTot;
    }

    public IXmlRetTribTotNFe getRetTrib() {
        return retTrib;
    }

    public void setRetTrib(IXmlRetTribTotNFe retTrib) {
        this.retTrib = retTrib;
    }
}
