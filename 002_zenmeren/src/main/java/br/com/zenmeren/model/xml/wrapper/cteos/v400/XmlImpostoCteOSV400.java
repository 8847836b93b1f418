/*
 * Exposes the tax block of a version 4.00 service transport document: the ICMS part is mapped once
 * at construction, while the total tax value is read from the underlying element on each call.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte4_00.TCTeOS;

public class XmlImpostoCteOSV400 implements IXmlImpostoCTe {

    private TCTeOS.InfCte.Imp imp;
    private IXmlImpostoIcmsCTe icms;

    XmlImpostoCteOSV400(TCTeOS.InfCte infCte) {
        this.imp = infCte.getImp();
        this.icms = new XmlImpostoIcmsCteOSV400(imp.getICMS());
    }

    /**
     * @return tag real de ICMS
     */
    @Override
    public IXmlImpostoIcmsCTe getImpostoIcms() {
        return icms;
    }

    /**
     * @return valor total dos tributos incidentes, ou null quando não informado
     */
    public Double getVTotTrib() {
        // An absent element yields null rather than zero.
        if (imp.isSetVTotTrib()) {
            return Double.valueOf(imp.getVTotTrib());
        }
        return null;
    }

}
