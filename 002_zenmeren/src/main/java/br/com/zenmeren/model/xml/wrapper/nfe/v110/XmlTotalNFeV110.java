/*
 * Wraps the NF-e totals group and keeps one wrapper for each of its subgroups: ICMSTot, ISSQNtot
 * and retTrib. The wrappers are built once, during construction. The setters swap a wrapper
 * reference and leave the underlying total bean unchanged.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTribTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTotalNFe;
import br.inf.portalfiscal.nfe.TNFe;

@Unfinished
public class XmlTotalNFeV110 implements IXmlTotalNFe {

    /**
     * Source bean for init(), which is the only place it is read.
     */
    private TNFe.InfNFe.Total total;

    private IXmlICMSTotNFe icmsTot;
    private IXmlISSQNTotNFe  issqnTot;
    private IXmlRetTribTotNFe retTrib;

    /**
     * total must be assigned before init() runs, because init() reads the subgroups from it. A
     * null total fails there with a NullPointerException.
     */
    XmlTotalNFeV110(TNFe.InfNFe.Total total) {
        this.total = total;
        init();
    }

    /**
     * cria os wrappers de cada grupo de totais
     */
    private void init() {

        icmsTot = new XmlICMSTotNFeV110(total.getICMSTot());

        issqnTot = new XmlISSQNTotNFeV110(total.getISSQNtot());

        // Built even when getRetTrib() returns null; in that case every getter of the wrapper
        // returns null.
        retTrib = new XmlRetTribTotNFeV110(total.getRetTrib());
    }

    @Override
    public IXmlICMSTotNFe getICMSTot() {
        return icmsTot;
    }

    @Override
    public void setICMSTot(IXmlICMSTotNFe acbrCat) {
        icmsTot = acbrCat;
    }

    @Override
    public IXmlISSQNTotNFe getISSQNTot() {
        return issqnTot;
    }

    @Override
    public void setISSQNTot(IXmlISSQNTotNFe acbrCat) {
        issqnTot = acbrCat;
    }

    @Override
    public IXmlRetTribTotNFe getRetTrib() {
        return retTrib;
    }

    @Override
    public void setRetTrib(IXmlRetTribTotNFe retTribAcb) {
        retTrib = retTribAcb;
    }

}
