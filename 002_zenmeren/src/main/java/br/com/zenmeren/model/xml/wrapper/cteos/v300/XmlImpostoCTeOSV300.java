/*
 * Wraps the imp element of a version 3.00 CTeOS infCte. The ICMS group is exposed through an
 * XmlImpostoIcmsCTeOSV300 built once in the constructor, and the optional total-tax value is
 * exposed as a Double.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte3_00.TCTeOS;

public class XmlImpostoCTeOSV300 implements IXmlImpostoCTe {

    private TCTeOS.InfCte.Imp imp;
    private IXmlImpostoIcmsCTe icms;

    XmlImpostoCTeOSV300(TCTeOS.InfCte infCte) {
        this.imp = infCte.getImp();
        icms = new XmlImpostoIcmsCTeOSV300(imp.getICMS());
    }

    @Override
    public IXmlImpostoIcmsCTe getImpostoIcms() {
        return icms;
    }

    /**
     * Returns null when vTotTrib is absent; otherwise returns the element's value as a Double.
     */
    public Double getVTotTrib() {
        if (imp.isSetVTotTrib()) {
            return Double.valueOf(imp.getVTotTrib());
        }
        return null;
    }

}
