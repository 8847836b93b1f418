/*
 * Read-only view of the carrier data in a 3.10 transport block. Each getter forwards to the
 * wrapped binding, which the constructor has checked is not null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTransportaNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe3_10.TNFe;

@Unfinished
class XmlTransportaNFeV310 implements IXmlTransportaNFe {

    private TNFe.InfNFe.Transp.Transporta transporta;

    XmlTransportaNFeV310(final TNFe.InfNFe.Transp.Transporta transporta) {
        Args.notNull(transporta, "");
        this.transporta = transporta;
    }

    @Override
    public String getRazaoSocial() {
        return transporta.getXNome();
    }

    @Override
    public void setRazaoSocial(String razaoSocial) {

    }

    @Override
    public String getCpfCnpj() {
        // Reads only the binding's CNPJ child.
        return transporta.getCNPJ();
    }

    @Override
    public void setCpfCnpj(String cpfCnpj) {

    }

    @Override
    public String getIe() {
        return transporta.getIE();
    }

    @Override
    public void setIe(String ie) {

    }

    @Override
    public String getEndereco() {
        return transporta.getXEnder();
    }

    @Override
    public void setEndereco(String endereco) {

    }

    @Override
    public String getMunicipio() {
        return transporta.getXMun();
    }

    @Override
    public void setMunicipio(String municipio) {

    }

    @Override
    public String getUf() {

        // UF is an enum in the binding, and the null check lets an absent state return null
        // instead of failing on toString.
        if (transporta.getUF() != null) {
            return transporta.getUF().toString();
        }

        return null;
    }

    @Override
    public void setUf(String uf) {

    }

}
