/*
 * Gives read access to the ICMS withholding data on transport, turning the schema's decimal text
 * into Double and returning codes unchanged. The constructor rejects a null element, so each
 * getter can read the bean directly.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTranspNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe4_00.TNFe;

class XmlRetTranspNFeV400 implements IXmlRetTranspNFe {
    
    /**
     * Checked non-null once by the constructor.
     */
    private TNFe.InfNFe.Transp.RetTransp retTransp;

    XmlRetTranspNFeV400(TNFe.InfNFe.Transp.RetTransp retTransp) {
        Args.notNull(retTransp, "Dados de retencao do ICMS do transporte");

        this.retTransp = retTransp;
    }

    
    @Override
    public Double getVServ() {
        // parseDouble turns "150.00" into 150.0. It throws NullPointerException if vServ is absent
        // and NumberFormatException if the text is not numeric; the other Double getters work the
        // same way.
        return Double.parseDouble(this.retTransp.getVServ());
    }

    @Override
    public void setVServ(Double vServ) {

    }

    @Override
    public Double getVBCRet() {
        return Double.parseDouble(this.retTransp.getVBCRet());
    }

    @Override
    public void setVBCRet(Double vBCRet) {

    }

    @Override
    public Double getPICMSRet() {
        return Double.parseDouble(this.retTransp.getPICMSRet());
    }

    @Override
    public void setPICMSRet(Double pICMSRet) {

    }

    @Override
    public Double getVICMSRet() {
        return Double.parseDouble(this.retTransp.getVICMSRet());
    }

    @Override
    public void setVICMSRet(Double vICMSRet) {

    }

    @Override
    public String getCFOP() {
        // The CFOP code is returned as stored, with no conversion.
        return this.retTransp.getCFOP();
    }

    @Override
    public void setCFOP(String cFOP) {

    }

    @Override
    public String getCMunFG() {
        return this.retTransp.getCMunFG();
    }

    @Override
    public void setCMunFG(String cMunFG) {

    }
}
