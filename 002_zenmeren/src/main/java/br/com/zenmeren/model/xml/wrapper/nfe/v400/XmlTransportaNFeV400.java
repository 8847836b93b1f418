/*
 * Gives read access to the carrier data of the transport section. The constructor rejects a null
 * element. Most getters return the schema text unchanged, while the tax-ID getter picks between
 * the two ID fields and the state getter converts an enum to text.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTransportaNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe4_00.TNFe;

import org.apache.commons.lang3.StringUtils;

class XmlTransportaNFeV400 implements IXmlTransportaNFe {
    
    private TNFe.InfNFe.Transp.Transporta transporta;

    XmlTransportaNFeV400(TNFe.InfNFe.Transp.Transporta transporta) {
        Args.notNull(transporta, "Dados do transportador");

        this.transporta = transporta;
    }

    @Override
    public String getRazaoSocial() {
        return this.transporta.getXNome();
    }

    @Override
    public void setRazaoSocial(String razaoSocial) {
        
    }

    @Override
    public String getCpfCnpj() {
        // CNPJ takes precedence. When it is null, empty or whitespace only, CPF is returned, and
        // that may also be null.
        return StringUtils.isBlank(this.transporta.getCNPJ()) ? this.transporta.getCPF() : this.transporta.getCNPJ();
    }

    @Override
    public void setCpfCnpj(String cpfCnpj) {
        
    }

    @Override
    public String getIe() {
        return this.transporta.getIE();
    }

    @Override
    public void setIe(String ie) {
        
    }

    @Override
    public String getEndereco() {
        return this.transporta.getXEnder();
    }

    @Override
    public void setEndereco(String endereco) {
        
    }

    @Override
    public String getMunicipio() {
        return this.transporta.getXMun();
    }

    @Override
    public void setMunicipio(String municipio) {
        
    }

    @Override
    public String getUf() {
        // UF is optional, so an absent value gives null; a present one gives the enum's code text.
        if (this.transporta.getUF() != null)
            return this.transporta.getUF().toString();
        return null;
    }

    @Override
    public void setUf(String uf) {
        
    }
}
