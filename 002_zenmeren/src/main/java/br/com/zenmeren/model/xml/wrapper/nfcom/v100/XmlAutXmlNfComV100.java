/*
 * Wraps an NFCom authorized-XML entry that holds a CNPJ or a CPF, exposing each as an Optional
 * that is empty while the element is unset.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlAutXmlNfCom;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.util.Optional;

public class XmlAutXmlNfComV100 implements IXmlAutXmlNfCom {

    private final TNFCom.InfNFCom.AutXML autxml;

    public XmlAutXmlNfComV100(TNFCom.InfNFCom.AutXML autXML) {
        this.autxml = autXML;
    }

    /**
     * Returns empty rather than null when no CNPJ is present, so callers can test which document
     * the entry holds.
     */
    public Optional<String> getCnpjAutorizado() {
        Optional<String> opt = Optional.empty();
        if (this.autxml.isSetCNPJ()) {
            opt = Optional.of(this.autxml.getCNPJ());
        }
        return opt;
    }

    /**
     * Passing null removes the CNPJ element instead of writing an empty value.
     */
    public void setCnpjAutorizado(String cnpjAutorizado) {
        if (cnpjAutorizado != null) {
            this.autxml.setCNPJ(cnpjAutorizado);
        } else {
            this.autxml.unsetCNPJ();
        }
    }

    public Optional<String> getCpfAutorizado() {
        Optional<String> opt = Optional.empty();
        if (this.autxml.isSetCPF()) {
            opt = Optional.of(this.autxml.getCPF());
        }
        return opt;
    }

    /**
     * Passing null unsets the CPF, mirroring setCnpjAutorizado.
     */
    public void setCpfAutorizado(String cpfAutorizado) {
        if (cpfAutorizado != null) {
            this.autxml.setCPF(cpfAutorizado);
        } else {
            this.autxml.unsetCPF();
        }
    }
}
