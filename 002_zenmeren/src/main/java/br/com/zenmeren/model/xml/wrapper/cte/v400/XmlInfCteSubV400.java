/*
 * Exposes the substitution block of a normal CT-e 4.00, reading the substituted CT-e key and the
 * indicator for changing the service taker. The other members of the interface are answered with
 * null without reading the XML.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlTomaICMS;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm;

public class XmlInfCteSubV400 implements IXmlInfCteSub {

    /**
     * Null when the normal block has no InfCteSub, and every getter checks for that.
     */
    private InfCTeNorm.InfCteSub infCteSub;

    public XmlInfCteSubV400(InfCTeNorm infCTeNorm) {
        this.infCteSub = infCTeNorm.getInfCteSub();
    }

    public String getChCte() {
        if (infCteSub != null) {
            return infCteSub.getChCte();
        }
        
        return null;
    }

    /**
     * Always null, whatever the XML holds, as is getTomaICMS below.
     */
    public String getRefCteAnu() {
        return null;
    }

    public IXmlTomaICMS getTomaICMS() {
        return null;
    }

    public Integer getIndAlteraToma() {
        // Null unless both the substitution block and the indicator exist. Otherwise the indicator
        // is returned as an Integer through intValue.
        if (infCteSub != null && infCteSub.isSetIndAlteraToma()) {
            return infCteSub.getIndAlteraToma().intValue();
        }
        
        return null;
    }
}
