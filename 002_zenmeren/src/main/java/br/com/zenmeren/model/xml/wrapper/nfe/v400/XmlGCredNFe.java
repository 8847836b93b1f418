/*
 * Wraps the GCred (presumed credit) group of an NFe 4.00 item product, reading and writing its
 * code, percentage and value as strings.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlGCredNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlGCredNFe implements IXmlGCredNFe {

    /**
     * The caller's element is held by reference, so the setters change it in place within its
     * document.
     */
    TNFe.InfNFe.Det.Prod.GCred gCred;

    public XmlGCredNFe(TNFe.InfNFe.Det.Prod.GCred gCred) {
        this.gCred = gCred;
    }

    public String getCCredPresumido() {
        return gCred.getCCredPresumido();
    }

    public void setCCredPresumido(String cCredPresumido) {
        gCred.setCCredPresumido(cCredPresumido);
    }

    public String getPCredPresumido() {
        return gCred.getPCredPresumido();
    }

    public void setPCredPresumido(String pCredPresumido) {
        gCred.setPCredPresumido(pCredPresumido);
    }


    public String getVCredPresumido() {
        return gCred.getVCredPresumido();
    }

    public void setVCredPresumido(String vCredPresumido) {
        gCred.setVCredPresumido(vCredPresumido);
    }
}
