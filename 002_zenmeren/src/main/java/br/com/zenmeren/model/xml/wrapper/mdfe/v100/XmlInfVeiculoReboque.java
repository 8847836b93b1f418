/*
 * Read-only adapter over one trailer element of the road modal. It exposes the trailer's
 * identifiers, tare, capacities, body type, licensing state and the owner's RNTRC by reading the
 * wrapped element on each call.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfVeiculoReboque;
import br.inf.portalfiscal.mdfe.RodoDocument;

public class XmlInfVeiculoReboque
    implements IXmlInfVeiculoReboque
{

    private RodoDocument.Rodo.VeicReboque veicReboque;

    public XmlInfVeiculoReboque(RodoDocument.Rodo.VeicReboque veicReboque)
    {
        this.veicReboque = veicReboque;
    }

    @Override
    public String codigoInternoVeiculo()
    {
        return veicReboque.getCInt();
    }

    @Override
    public String getRenavam()
    {
        return veicReboque.getRENAVAM();
    }

    @Override
    public String getPlaca()
    {
        return veicReboque.getPlaca();
    }

    @Override
    public String getTara()
    {
        return veicReboque.getTara();
    }

    @Override
    public Double getCapacidadeKG()
    {
        // An absent capacity yields null instead of being parsed, while present text such as
        // "5000" becomes 5000.0.
        return veicReboque.getCapKG() != null ? Double.valueOf(veicReboque.getCapKG()) : null;
    }

    @Override
    public Double getCapacidadeM3()
    {
        return veicReboque.getCapM3() != null ? Double.valueOf(veicReboque.getCapM3()) : null;
    }

    @Override
    public Integer getTipoCarroceria()
    {
        // The body type is an enum whose text is parsed to an Integer; text that is not digits
        // throws NumberFormatException.
        return Integer.valueOf(veicReboque.getTpCar().toString());
    }

    @Override
    public String getUFLicenciamento()
    {
        // getUF gives an enum, and toString returns its code text; an absent UF would throw
        // NullPointerException here.
        return veicReboque.getUF().toString();
    }

    @Override
    public String getRegistroNacionalTransporte()
    {
        // the owner group is optional (absent when the trailer belongs to the issuer)
        if (veicReboque.getProp() == null)
        {
            return null;
        }

        // This line is reached only when the check above found prop present, so the call cannot
        // fail on a missing owner group.
        return veicReboque.getProp().getRNTRC();
    }

}
