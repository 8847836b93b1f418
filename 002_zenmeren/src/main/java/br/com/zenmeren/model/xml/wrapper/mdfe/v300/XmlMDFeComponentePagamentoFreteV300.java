/*
 * Two-way adapter over one freight payment component in the MDF-e 3.00 ANTT payment data. It maps
 * the component type to and from the string of its generated enum, converts the value between
 * BigDecimal and text, and passes the description through unchanged.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeComponentePagamentoFrete;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

import java.math.BigDecimal;

public class XmlMDFeComponentePagamentoFreteV300 implements IXmlMDFeComponentePagamentoFrete{

    private final RodoDocument.Rodo.InfANTT.InfPag.Comp comp;

    XmlMDFeComponentePagamentoFreteV300(RodoDocument.Rodo.InfANTT.InfPag.Comp comp) {
        this.comp = comp;
    }

    @Override
    public String getTipoComponente() {
        return comp.getTpComp().toString();
    }

    @Override
    public void setTipoComponente(String tipoComponente) {
        // forString maps the text to the matching generated enum constant; text that matches no
        // constant gives null.
        comp.setTpComp(RodoDocument.Rodo.InfANTT.InfPag.Comp.TpComp.Enum.forString(tipoComponente));
    }

    @Override
    public BigDecimal getValorComponente() {
        // Parses the stored text on every call, so "350.75" gives 350.75.
        return new BigDecimal(comp.getVComp());
    }

    @Override
    public void setValorComponente(BigDecimal valorComponente) {
        // A null value is passed to setVComp as null.
        if (valorComponente != null) {
            comp.setVComp(valorComponente.toString());
        } else {
            comp.setVComp(null);
        }
    }

    @Override
    public String getDescricaoComponente() {
        return comp.getXComp();
    }

    @Override
    public void setDescricaoComponente(String descricaoComponente) {
        comp.setXComp(descricaoComponente);
    }
}
