/*
 * Reads the cargo block of a normal CT-e 4.00 into the IXmlInfCarga interface: total value,
 * predominant product, other-features text and the quantity entries. The InfCarga element is
 * looked up once when the object is built, and every getter reads from it. Getters for optional
 * elements return null when the element is absent.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCarga;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfQtdCarga;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm.InfCarga;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm.InfCarga.InfQ;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCargaV400 implements IXmlInfCarga {

    private InfCarga infCarga;

    XmlInfCargaV400(InfCTeNorm infCTeNorm) {
        // The getters call infCarga without a null check, so the normal block is expected to
        // contain InfCarga.
        infCarga = infCTeNorm.getInfCarga();

    }

    @Override
    public Double getVCarga() {
        if (infCarga.isSetVCarga()) {
            // Converts the cargo value to Double only when the element is present, so a missing
            // value is null rather than zero.
            return Double.valueOf(infCarga.getVCarga());
        }

        return null;
    }

    public String getProdPred() {
        // The interface getter getProdPred is backed by the element accessor getProPred.
        return infCarga.getProPred();
    }

    public String getXOutCat() {
        if (infCarga.isSetXOutCat()) {
            return infCarga.getXOutCat();
        }

        return null;
    }

    /**
     * Always returns a list, empty when there are no InfQ entries, unlike the null-returning list
     * getters elsewhere. Each entry reads its values from the XML item each time it is called. The
     * unit code is turned into an Integer through intValue.
     */
    public List<IXmlInfQtdCarga> getInfQtdCarga() {
        List<IXmlInfQtdCarga> infQtdCarga = new ArrayList<IXmlInfQtdCarga>();
        InfQ[] infQArray = infCarga.getInfQArray();

        for (InfQ item : infQArray) {
            infQtdCarga.add(new IXmlInfQtdCarga() {

                public Integer getCUnid() {
                    return item.getCUnid().intValue();
                }

                public String getTpMed() {
                    return item.getTpMed();
                }

                public Double getQCarga() {
                    return Double.valueOf(item.getQCarga());
                }
            });
        }
        return infQtdCarga;
    }
}
