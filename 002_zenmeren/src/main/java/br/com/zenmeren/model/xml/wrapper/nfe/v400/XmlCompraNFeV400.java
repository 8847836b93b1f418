/*
 * Read-only copy of the three purchase references of a 4.00 document, taken once in the
 * constructor; a null compra block leaves all three null, and no setters exist.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCompra;
import br.inf.portalfiscal.nfe4_00.TNFe;

public class XmlCompraNFeV400 implements IXmlCompra {

    private final TNFe.InfNFe.Compra compra;

    private String xNEmp;

    private String xPed;

    private String xCont;

    XmlCompraNFeV400(final TNFe.InfNFe.Compra compra) {
        this.compra = compra;

        // Skipping on null lets documents without a purchase group still build this wrapper.
        if (this.compra != null) {
            this.xNEmp = compra.getXNEmp();
            this.xPed = compra.getXPed();
            this.xCont = compra.getXCont();
        }
    }

    @Override
    public String getXNEmp() {
        return xNEmp;
    }

    @Override
    public String getXPed() {
        return xPed;
    }

    @Override
    public String getXCont() {
        return xCont;
    }

}
