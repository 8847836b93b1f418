/*
 * Wraps the infCTeNorm element of a version 3.00 CTeOS infCte. The substitution wrapper is built
 * once in the constructor. The insurance list, modal and service wrappers are built anew on each
 * getter call.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfCTeOSNorm;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfModalOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfServicoOS;
import br.inf.portalfiscal.cte3_00.TCTeOS;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCTeOSNormV300 implements IXmlInfCTeOSNorm {

    private TCTeOS.InfCte.InfCTeNorm infCTeNorm;
    private IXmlInfCteSub infCteSub;

    XmlInfCTeOSNormV300(TCTeOS.InfCte infCte) {
        this.infCTeNorm = infCte.getInfCTeNorm();
        infCteSub = new XmlInfCTeOSSubV300(infCTeNorm);
    }

    /**
     * Always returns a list, possibly empty; each seg element gets its own XmlInfSegOSV300 in
     * array order.
     */
    public List<IXmlInfSeg> getInfSeg() {
        List<IXmlInfSeg> infSegList = new ArrayList<IXmlInfSeg>();

        if (infCTeNorm.getSegArray() != null) {
            for (TCTeOS.InfCte.InfCTeNorm.Seg seg : infCTeNorm.getSegArray()) {
                XmlInfSegOSV300 xmlInfSegOSV300 = new XmlInfSegOSV300(seg);
                infSegList.add(xmlInfSegOSV300);
            }
        }

        return infSegList;
    }

    /**
     * Passes the modal element's XML text to XmlInfModalOSV300 rather than the element itself.
     * Returns null when the element is absent.
     */
    public IXmlInfModalOS getInfModal() {
        if (this.infCTeNorm.getInfModal()!= null){
            return new XmlInfModalOSV300(this.infCTeNorm.getInfModal().xmlText());
        }
        return null;
    }

    public IXmlInfCteSub getInfCteSub() {
        return infCteSub;
    }

    /**
     * Returns null when infServico is absent; otherwise wraps the element itself.
     */
    public IXmlInfServicoOS getInfServico() {
        if (infCTeNorm.getInfServico() != null){
            return new XmlInfServicoOSV300(infCTeNorm.getInfServico());
        }
        return null;
    }
}
