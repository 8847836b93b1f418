/*
 * Adapts the IPI tax group of an NF-e 3.10 item. init runs in the constructor. For a taxed IPI it
 * records the CST, one of two amount pairs, and the IPI value; for a non-taxed IPI it records only
 * the CST. clEnq, cEnq, cSelo and the producer CNPJ are not cached; their getters read them
 * straight from the wrapped element.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlIPIProdutoNFe;
import br.inf.portalfiscal.nfe3_10.TIpi;

class XmlIPIProdutoNFeV310 implements IXmlIPIProdutoNFe {
    
    private TIpi ipi;
    private String cst;
    private Double vBC;
    private Double pIPI;
    private Double qUnid;
    private Double vUnid;
    private Double vIPI;

    XmlIPIProdutoNFeV310(TIpi ipi) {
        this.ipi = ipi;
        init();
    }
    
    /**
     * ipi is dereferenced without a null check, so the constructor needs a non-null element. The
     * vBC presence flag picks the pair: with vBC, the base and rate are read; otherwise the
     * quantity and unit value are read. The pair not chosen stays null. If neither IPITrib nor
     * IPINT is set, every cached field is null.
     */
    private void init() {
        if (ipi.isSetIPITrib()) {
            TIpi.IPITrib ipiTrib = ipi.getIPITrib();
            cst = ipiTrib.getCST().toString();
            if (ipiTrib.isSetVBC()) {
                vBC = Double.parseDouble(ipiTrib.getVBC());
                pIPI = Double.parseDouble(ipiTrib.getPIPI());
            } else {
                qUnid = Double.parseDouble(ipiTrib.getQUnid());
                vUnid = Double.parseDouble(ipiTrib.getVUnid());
            }
            vIPI = Double.parseDouble(ipiTrib.getVIPI());
        } else if (ipi.isSetIPINT()) {
            cst = ipi.getIPINT().getCST().toString();
        }
    }

    public String getClEnq() {
        return ipi.getClEnq();
    }

    public void setClEnq(String ipiClEnq) {

    }

    public String getCnpjProd() {
        return ipi.getCNPJProd();
    }

    public void setCnpjProd(String ipiCnpjProd) {

    }

    public String getCSelo() {
        return ipi.getCSelo();
    }

    public void setCSelo(String ipiCSelo) {

    }

    public String getQSelo() {
        return null;
    }

    public void setQSelo(String ipiQSelo) {
        
    }

    public String getCEnq() {
        return ipi.getCEnq();
    }

    public void setCEnq(String ipiCEnq) {

    }

    public String getCst() {
        return cst;
    }

    /**
     * Overwrites the CST captured by init; getCst returns this value from then on.
     */
    public void setCst(String ipiCst) {
        this.cst = ipiCst;
    }

    public Double getVBC() {
        return vBC;
    }

    public void setVBC(Double ipiTribVBc) {

    }

    public Double getPIpi() {
        return pIPI;
    }

    public void setPIpi(Double ipiTribPIpi) {

    }

    public Double getQUnid() {
        return qUnid;
    }

    public void setQUnid(Double ipiTribQUnid) {

    }

    public Double getVUnid() {
        return vUnid;
    }

    public void setVUnid(Double ipiTribVUnid) {

    }

    public Double getVIpi() {
        return vIPI;
    }

    public void setVIpi(Double ipiTribVIpi) {

    }
}
