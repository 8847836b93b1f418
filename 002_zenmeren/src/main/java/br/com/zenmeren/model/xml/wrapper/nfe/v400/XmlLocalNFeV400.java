/*
 * Snapshot of an NF-e 4.00 place (TLocal). The constructor copies the CPF, CNPJ, address and
 * municipality values into fields once, and the getters return those fields. Later changes to the
 * bean are therefore not seen.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlLocal;
import br.inf.portalfiscal.nfe4_00.TLocal;

class XmlLocalNFeV400 implements IXmlLocal {

    private String cpf;
    private String cnpj;
    private String bairro;
    private String municipio;
    private String logradouro;
    private String uf;
    private String codigoMunicipio;
    private String numero;

    XmlLocalNFeV400(TLocal local) {
        // A null local leaves every field null, so each getter then returns null.
        if (local != null) {
            cpf = local.getCPF();
            cnpj = local.getCNPJ();
            bairro = local.getXBairro();
            municipio = local.getXMun();
            logradouro = local.getXLgr();
            // UF is read through xgetUF, the typed XmlBeans value, and stored as its string form.
            uf = local.xgetUF().getStringValue();
            codigoMunicipio = local.getCMun();
            numero = local.getNro();
        }
    }

    public String getCpf() {
        return cpf;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getBairro() {
        return bairro;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public String getUf() {
        return uf;
    }

    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public String getNumero() {
        return numero;
    }
}
