/*
 * Read-only view of the owner (prop) of a road MDF-e 3.00 traction vehicle; each value is read
 * from the wrapped bean on every call.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlVeicTracaoProp;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

public class XmlVeicTracaoPropV300 implements IXmlVeicTracaoProp {

    private final RodoDocument.Rodo.VeicTracao.Prop prop;

    public XmlVeicTracaoPropV300(RodoDocument.Rodo.VeicTracao.Prop prop) {
        this.prop = prop;
    }

    @Override
    public String getCpfCnpj() {
        // CNPJ takes precedence, and CPF is returned only when no CNPJ element is set.
        if (this.prop.isSetCNPJ()) {
            return this.prop.getCNPJ();
        }

        return this.prop.getCPF();
    }

    @Override
    public String getRNTRC() {
        return this.prop.getRNTRC();
    }

    @Override
    public String getXNome() {
        return this.prop.getXNome();
    }

    @Override
    public String getIE() {
        return this.prop.getIE();
    }

    @Override
    public String getUF() {
        // UF and tpProp are enum values; an absent one gives null instead of failing in toString.
        if (this.prop.getUF() != null) {
            return this.prop.getUF().toString();
        }

        return null;
    }

    @Override
    public String getTpProp() {
        if (this.prop.getTpProp() != null) {
            return this.prop.getTpProp().toString();
        }

        return null;
    }
}
