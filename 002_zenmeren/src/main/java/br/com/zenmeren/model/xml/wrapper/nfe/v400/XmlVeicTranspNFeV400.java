/*
 * Gives read access to a vehicle element: plate, state and RNTC. The constructor rejects null, and
 * getUF turns the optional state enum into text, returning null when it is absent.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlVeicTranspNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe4_00.TVeiculo;

class XmlVeicTranspNFeV400 implements IXmlVeicTranspNFe {
    
    private final TVeiculo veicTransp;

    XmlVeicTranspNFeV400(TVeiculo veicTransp) {
        Args.notNull(veicTransp, "Dados do Veículo");
        this.veicTransp = veicTransp;
    }

    @Override
    public String getPlaca() {
        return this.veicTransp.getPlaca();
    }

    @Override
    public void setPlaca(String placa) {
        
    }

    @Override
    public String getUF() {
        // Without this check, toString on an absent UF would throw NullPointerException.
        if (this.veicTransp.getUF() != null)
            return this.veicTransp.getUF().toString();
        return null;
    }

    @Override
    public void setUF(String uf) {
        
    }

    @Override
    public String getRNTC() {
        return this.veicTransp.getRNTC();
    }

    @Override
    public void setRNTC(String rntc) {
        
    }
}
