/*
 * Wraps the tomaICMS reference group of a CTe 3.00 substitution and accepts a null group. Each
 * getter gives null when its element is unset, and the referenced NF is wrapped once when the
 * object is built.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlRefNF;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlTomaICMS;
import br.inf.portalfiscal.cte3_00.TCTe;

public class XmlTomaICMSV300 implements IXmlTomaICMS {

    private TCTe.InfCte.InfCTeNorm.InfCteSub.TomaICMS tomaICMS;
    private IXmlRefNF refNF;

    public XmlTomaICMSV300(TCTe.InfCte.InfCTeNorm.InfCteSub.TomaICMS tomaICMS) {
        this.tomaICMS = tomaICMS;
        // With a null group or no refNF element, refNF stays null and getRefNF returns null.
        if (this.tomaICMS != null && this.tomaICMS.isSetRefNF()) {
            this.refNF = new XmlRefNFV300(this.tomaICMS.getRefNF());
        }
    }

    public String getRefNFe() {
        // Checks isSetRefNFe first, so an unset element gives null.
        return tomaICMS != null && tomaICMS.isSetRefNFe() ? tomaICMS.getRefNFe() : null;
    }

    public IXmlRefNF getRefNF() {
        return this.refNF;
    }

    public String getRefCte() {
        return tomaICMS != null && tomaICMS.isSetRefCte() ? tomaICMS.getRefCte() : null;
    }

}
