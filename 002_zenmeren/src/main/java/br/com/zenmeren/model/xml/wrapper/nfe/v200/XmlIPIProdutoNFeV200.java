/*
 * Wraps the IPI tax group of one NFe 2.00 product line behind IXmlIPIProdutoNFe. The constructor
 * only stores the generated IPI element and reads nothing from it. clEnq lives in a field that
 * changes only through its setter. get hands back the raw element for callers that need fields
 * this wrapper does not expose.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlIPIProdutoNFe;
import br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Det.Imposto.IPI;

public class XmlIPIProdutoNFeV200 implements IXmlIPIProdutoNFe {

    /**
     * Raw element stored by the constructor and returned unchanged by get.
     */
    private IPI ipi;
    /**
     * Filled only by setClEnq, never from the ipi element, so it stays null until that setter
     * runs.
     */
    private String clEnq;

    /**
     * Public, unlike the package-private constructors of the other wrappers in this package. No
     * null check is done, and null is stored as given.
     */
    public XmlIPIProdutoNFeV200(IPI ipi) {
        this.ipi = ipi;
    }

    @Override
    public String getClEnq() {
        return clEnq;
    }

    @Override
    public void setClEnq(String ipiClEnq) {
        this.clEnq = ipiClEnq;
    }

    @Override
    public String getCnpjProd() {
        return null;
    }

    @Override
    public void setCnpjProd(String ipiCnpjProd) {
        // TODO
    }

    @Override
    public String getCSelo() {
        return null;
    }

    @Override
    public void setCSelo(String ipiCSelo) {
        // TODO
    }

    @Override
    public String getQSelo() {
        return null;
    }

    @Override
    public void setQSelo(String ipiQSelo) {
        // TODO
    }

    @Override
    public String getCEnq() {
        return null;
    }

    @Override
    public void setCEnq(String ipiCEnq) {
        // TODO
    }

    @Override
    public String getCst() {
        return null;
    }

    @Override
    public void setCst(String ipiCst) {
        // TODO
    }

    @Override
    public Double getVBC() {
        return null;
    }

    @Override
    public void setVBC(Double ipiTribVBc) {
        // TODO
    }

    @Override
    public Double getPIpi() {
        return null;
    }

    @Override
    public void setPIpi(Double ipiTribPIpi) {
        // TODO
    }

    @Override
    public Double getQUnid() {
        return null;
    }

    @Override
    public void setQUnid(Double ipiTribQUnid) {
        // TODO
    }

    @Override
    public Double getVUnid() {
        return null;
    }

    @Override
    public void setVUnid(Double ipiTribVUnid) {
        // TODO
    }

    @Override
    public Double getVIpi() {
        return null;
    }

    @Override
    public void setVIpi(Double ipiTribVIpi) {
        // TODO
    }

    /**
     * Returns the element passed to the constructor, which may be null.
     */
    public IPI get() {
        return ipi;
    }

}
