/*
 * Exposes one paper-invoice entry of a CT-e 3.00 and converts its text fields to Long or Double
 * when they are read.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfNF;
import br.inf.portalfiscal.cte3_00.TCTe;

public class XmlInfNFV300 implements IXmlInfNF {

    private TCTe.InfCte.InfCTeNorm.InfDoc.InfNF infNF;

    XmlInfNFV300(TCTe.InfCte.InfCTeNorm.InfDoc.InfNF infNF) {
        super();
        this.infNF = infNF;
    }

    public Long getNRoma() {
        // Optional fields return null when absent. Present text is parsed as a whole number and
        // throws NumberFormatException if it holds anything but digits.
        if (infNF.isSetNRoma()) {
            return Long.parseLong(infNF.getNRoma());
        } else {
            return null;
        }
    }

    public Long getNPed() {
        if (infNF.isSetNPed()) {
            return Long.parseLong(infNF.getNPed());
        } else {
            return null;
        }
    }

    public String getModelo() {
        return infNF.getMod().toString();
    }

    /**
     * Required fields are parsed without a presence check, so a missing value makes
     * Long.parseLong(null) throw NumberFormatException.
     */
    public Long getSerie() {
        return Long.parseLong(infNF.getSerie());
    }

    public Long getNDoc() {
        return Long.parseLong(infNF.getNDoc());
    }

    public String getDEmi() {
        return infNF.getDEmi();
    }

    /**
     * Amounts are parsed as written with a decimal point, so "1234.56" becomes 1234.56, while text
     * with a comma throws NumberFormatException.
     */
    public Double getVBC() {
        return Double.parseDouble(infNF.getVBC());
    }

    public Double getVIcms() {
        return Double.parseDouble(infNF.getVICMS());
    }

    public Double getVBCST() {
        return Double.parseDouble(infNF.getVBCST());
    }

    public Double getVST() {
        return Double.parseDouble(infNF.getVST());
    }

    public Double getVProd() {
        return Double.parseDouble(infNF.getVProd());
    }

    public Double getVNF() {
        return Double.parseDouble(infNF.getVNF());
    }

    public String getNCfop() {
        return infNF.getNCFOP();
    }
}
