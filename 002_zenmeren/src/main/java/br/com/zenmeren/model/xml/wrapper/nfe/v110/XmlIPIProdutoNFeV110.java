/*
 * Exposes the IPI tax group of one product line of a version 1.10 invoice through
 * IXmlIPIProdutoNFe. Unlike the sibling views, it has no init: the constructor only stores the
 * JAXB element. The raw element stays reachable through get() for callers that need it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlIPIProdutoNFe;
import br.inf.portalfiscal.nfe.TNFe;

public class XmlIPIProdutoNFeV110 implements IXmlIPIProdutoNFe {

    private TNFe.InfNFe.Det.Imposto.IPI ipi;
    /**
     * Changed only by setClEnq, so it reads null until set.
     */
    private String clEnq;

    public XmlIPIProdutoNFeV110(TNFe.InfNFe.Det.Imposto.IPI ipi) {
        this.ipi = ipi;
    }

    public String getClEnq() {
        return this.clEnq;
    }

    public void setClEnq(String ipiClEnq) {
        this.clEnq = ipiClEnq;
    }

    /**
     * The accessors from here on return null and drop their argument. Callers needing these values
     * can read the raw element from get().
     */
    public String getCnpjProd() {
        return null;
    }

    public void setCnpjProd(String ipiCnpjProd) {
    }

    public String getCSelo() {
        return null;
    }

    public void setCSelo(String ipiCSelo) {
    }

    public String getQSelo() {
        return null;
    }

    public void setQSelo(String ipiQSelo) {
    }

    public String getCEnq() {
        return null;
    }

    public void setCEnq(String ipiCEnq) {
    }

    public String getCst() {
        return null;
    }

    public void setCst(String ipiCst) {
    }

    public Double getVBC() {
        return null;
    }

    public void setVBC(Double ipiTribVBc) {
    }

    public Double getPIpi() {
        return null;
    }

    public void setPIpi(Double ipiTribPIpi) {
    }

    public Double getQUnid() {
        return null;
    }

    public void setQUnid(Double ipiTribQUnid) {
    }

    public Double getVUnid() {
        return null;
    }

    public void setVUnid(Double ipiTribVUnid) {
    }

    public Double getVIpi() {
        return null;
    }

    public void setVIpi(Double ipiTribVIpi) {
    }

    /**
     * Returns the element given to the constructor, which may be null.
     */
    public TNFe.InfNFe.Det.Imposto.IPI get() {
        return this.ipi;
    }

}
