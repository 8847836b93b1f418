/*
 * Wraps one generated note-reference element of a version 4.00 CT-e and exposes its text fields as
 * typed values through the IXmlInfNF interface. Each getter reads the wrapped element on every
 * call and parses the text when asked, so nothing is cached and a malformed value only fails when
 * its getter runs.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfNF;
import br.inf.portalfiscal.cte4_00.TCTe;

public class XmlInfNFV400 implements IXmlInfNF {

    private TCTe.InfCte.InfCTeNorm.InfDoc.InfNF infNF;

    XmlInfNFV400(TCTe.InfCte.InfCTeNorm.InfDoc.InfNF infNF) {
        this.infNF = infNF;
    }

    @Override
    public Long getNRoma() {
        // The route (nRoma) and order (nPed) numbers are optional, so both getters return null
        // when the element is not set instead of parsing.
        if (infNF.isSetNRoma()) {
            return Long.parseLong(infNF.getNRoma());
        }
        return null;
    }

    @Override
    public Long getNPed() {
        if (infNF.isSetNPed()) {
            return Long.parseLong(infNF.getNPed());
        }
        return null;
    }

    @Override
    public String getModelo() {
        // The model is held as a generated enum value, and its toString gives the text stored in
        // the XML.
        return infNF.getMod().toString();
    }

    @Override
    public Long getSerie() {
        // The remaining numeric getters parse without a presence check, so an absent or
        // non-numeric value makes parseLong or parseDouble throw instead of returning null.
        return Long.parseLong(infNF.getSerie());
    }

    @Override
    public Long getNDoc() {
        return Long.parseLong(infNF.getNDoc());
    }

    @Override
    public String getDEmi() {
        return infNF.getDEmi();
    }

    @Override
    public Double getVBC() {
        return Double.parseDouble(infNF.getVBC());
    }

    @Override
    public Double getVIcms() {
        return Double.parseDouble(infNF.getVICMS());
    }

    @Override
    public Double getVBCST() {
        return Double.parseDouble(infNF.getVBCST());
    }

    @Override
    public Double getVST() {
        return Double.parseDouble(infNF.getVST());
    }

    @Override
    public Double getVProd() {
        return Double.parseDouble(infNF.getVProd());
    }

    @Override
    public Double getVNF() {
        return Double.parseDouble(infNF.getVNF());
    }

    @Override
    public String getNCfop() {
        return infNF.getNCFOP();
    }
}
