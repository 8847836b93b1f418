/*
 * Two-way adapter over the contract element of a contracting party. It exposes the contract number
 * as text and the global contract value as a BigDecimal, converted from and to the element's
 * string form. Every method treats a null wrapped element as empty.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInformacoesContrato;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class XmlInformacoesContratoV300 implements IXmlInformacoesContrato {

    private final RodoDocument.Rodo.InfANTT.InfContratante.InfContrato infContrato;

    XmlInformacoesContratoV300(RodoDocument.Rodo.InfANTT.InfContratante.InfContrato infContrato) {
        this.infContrato = infContrato;
    }

    @Override
    public String getNumeroContrato() {
        if (infContrato != null) {
            return infContrato.getNroContrato();
        }

        return null;
    }

    public void setNumeroContrado(String numeroContrato) {
        if (infContrato != null) {
            infContrato.setNroContrato(numeroContrato);
        }
    }

    @Override
    public BigDecimal getValorContratoGlobal() {
        // Blank or missing text gives null instead of a parse error; otherwise the text is parsed
        // as is, so "2500.00" gives 2500.00 with scale 2.
        if (infContrato != null && StringUtils.isNotBlank(infContrato.getVContratoGlobal())) {
            return new BigDecimal(infContrato.getVContratoGlobal());
        }

        return null;
    }

    public void setValorContratoGlobal(BigDecimal valorContratoGlobal) {
        // A null value leaves the stored text as it was instead of clearing it.
        if (infContrato != null && valorContratoGlobal != null) {
            infContrato.setVContratoGlobal(valorContratoGlobal.toString());
        }
    }
}
