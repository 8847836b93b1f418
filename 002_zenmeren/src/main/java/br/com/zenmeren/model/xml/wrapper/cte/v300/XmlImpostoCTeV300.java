/*
 * Wraps the tax group of a CTe 3.00 infCte. It builds the ICMS wrapper eagerly and reads the total
 * tax value on each call.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.Imp;

public class XmlImpostoCTeV300 implements IXmlImpostoCTe {

    private Imp imp;
    private IXmlImpostoIcmsCTe icms;

    /**
     * Both infCte and its Imp element must be present, since both are dereferenced here.
     */
    XmlImpostoCTeV300(InfCte infCte) {
	this.imp = infCte.getImp();
	this.icms = new XmlImpostoIcmsCTeV300(imp.getICMS());
    }

    @Override
    public IXmlImpostoIcmsCTe getImpostoIcms() {
	return icms;
    }

    @Override
    public Double getVTotTrib() {
	// vTotTrib is optional and is converted to a Double only when it is set.
	if (imp.isSetVTotTrib()) {
	    return Double.valueOf(imp.getVTotTrib());
	}
	return null;
    }

}
