/*
 * Wraps the 3.10 total block and, in the constructor, builds one wrapper for each of its three
 * sub-blocks (ICMS, ISSQN and retained taxes). The getters return these cached objects. The
 * setters only replace the cached wrappers and never touch the underlying binding.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTribTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTotalNFe;
import br.inf.portalfiscal.nfe3_10.TNFe;

@Unfinished
class XmlTotalNFeV310 implements IXmlTotalNFe {

    private TNFe.InfNFe.Total total;
    private IXmlICMSTotNFe icmsTot;
    private IXmlISSQNTotNFe issqnTot;
    private IXmlRetTribTotNFe retTrib;

    XmlTotalNFeV310(TNFe.InfNFe.Total total) {
        this.total = total;
        // init dereferences total, so a null total fails here; an absent retained-tax group is
        // passed on as null, and that wrapper then answers null for every value.
        init();
    }

    private void init() {
        this.icmsTot = new XmlICMSTotNFeV310(this.total.getICMSTot());

        this.issqnTot = new XmlISSQNTotNFeV310(this.total.getISSQNtot());

        this.retTrib = new XmlRetTribTotNFeV310(this.total.getRetTrib());
    }

    /**
     * Returns the wrapper built in init, or whatever setICMSTot last stored, which may be null.
     */
    @Override
    public IXmlICMSTotNFe getICMSTot() {
        return icmsTot;
    }

    @Override
    public void setICMSTot(IXmlICMSTotNFe icmsTot) {
        this.icmsTot = icmsTot;
    }

    @Override
    public IXmlISSQNTotNFe getISSQNTot() {
        return issqnTot;
    }

    @Override
    public void setISSQNTot(IXmlISSQNTotNFe issqnTot) {
        this.issqnTot = issqnTot;
    }

    @Override
    public IXmlRetTribTotNFe getRetTrib() {
        return retTrib;
    }

    @Override
    public void setRetTrib(IXmlRetTribTotNFe retTrib) {
        this.retTrib = retTrib;
    }

}
