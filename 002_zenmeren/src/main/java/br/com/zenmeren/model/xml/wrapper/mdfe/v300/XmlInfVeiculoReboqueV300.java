/*
 * Read-only adapter over one trailer (VeicReboque) of the MDF-e 3.00 road modal. It returns the
 * trailer's identification, tare, capacities, body type, licensing state and owner RNTRC, read
 * directly from the wrapped element on each call.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfVeiculoReboque;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

public class XmlInfVeiculoReboqueV300 implements IXmlInfVeiculoReboque {

    private final RodoDocument.Rodo.VeicReboque veicReboque;

    public XmlInfVeiculoReboqueV300(RodoDocument.Rodo.VeicReboque veicReboque) {
        this.veicReboque = veicReboque;
    }

    @Override
    public String codigoInternoVeiculo() {
        return this.veicReboque.getCInt();
    }

    @Override
    public String getRenavam() {
        return this.veicReboque.getRENAVAM();
    }

    @Override
    public String getPlaca() {
        return this.veicReboque.getPlaca();
    }

    @Override
    public String getTara() {
        return this.veicReboque.getTara();
    }

    @Override
    public Double getCapacidadeKG() {
        // The capacity text is parsed with Double.valueOf, so "30" gives 30.0; an unset capacity
        // gives null.
        return this.veicReboque.getCapKG() != null ? Double.valueOf(veicReboque.getCapKG()) : null;
    }

    @Override
    public Double getCapacidadeM3() {
        return this.veicReboque.getCapM3() != null ? Double.valueOf(veicReboque.getCapM3()) : null;
    }

    @Override
    public Integer getTipoCarroceria() {
        // The string form of the body-type enum is parsed as an integer, so "02" becomes 2.
        return Integer.valueOf(this.veicReboque.getTpCar().toString());
    }

    @Override
    public String getUFLicenciamento() {
        if (this.veicReboque.getUF() != null) {
            return this.veicReboque.getUF().toString();
        }

        return null;
    }

    @Override
    public String getRegistroNacionalTransporte() {
        // The RNTRC is read from the owner (prop) element, so a trailer without an owner yields
        // null.
        if (this.veicReboque.getProp() != null) {
            return this.veicReboque.getProp().getRNTRC();
        }

        return null;
    }
}
