/*
 * Exposes an NF-e 3.10 invoice's retTransp block through IXmlRetTranspNFe. Its decimal text fields
 * are converted to Double, and its code fields are returned as strings.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTranspNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe3_10.TNFe;

@Unfinished
class XmlRetTranspNFeV310 implements IXmlRetTranspNFe {

    private TNFe.InfNFe.Transp.RetTransp retTransp;

    /**
     * Null is rejected up front by Args.notNull, so the getters can dereference retTransp without
     * a check.
     */
    XmlRetTranspNFeV310(TNFe.InfNFe.Transp.RetTransp retTransp){
        Args.notNull(retTransp, "Dados de retencao do ICMS do transporte");
        this.retTransp = retTransp;
    }

    /**
     * Uses Double.parseDouble, so "150.00" gives 150.0. A null value throws NullPointerException
     * and non-numeric text throws NumberFormatException. The other decimal getters follow the same
     * rule.
     */
    @Override
    public Double getVServ() {
        return Double.parseDouble(retTransp.getVServ());
    }

    @Override
    public void setVServ(Double vServ) {

    }

    @Override
    public Double getVBCRet() {
        return Double.parseDouble(retTransp.getVBCRet());
    }

    @Override
    public void setVBCRet(Double vBCRet) {

    }

    @Override
    public Double getPICMSRet() {
        return Double.parseDouble(retTransp.getPICMSRet());
    }

    @Override
    public void setPICMSRet(Double pICMSRet) {

    }

    @Override
    public Double getVICMSRet() {
        return Double.parseDouble(retTransp.getVICMSRet());
    }

    @Override
    public void setVICMSRet(Double vICMSRet) {

    }

    /**
     * The CFOP value is returned through its toString form.
     */
    @Override
    public String getCFOP() {
        return retTransp.getCFOP().toString();
    }

    @Override
    public void setCFOP(String cFOP) {

    }

    @Override
    public String getCMunFG() {
        return retTransp.getCMunFG();
    }

    @Override
    public void setCMunFG(String cMunFG) {

    }

}
