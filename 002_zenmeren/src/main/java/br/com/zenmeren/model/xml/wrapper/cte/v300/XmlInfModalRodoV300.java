/*
 * Adapts a parsed road-modal element to the road-modal interface. Only the RNTRC value is read
 * from the element, and every other getter returns null without touching it.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfMotoristas;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfVeiculos;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRodoValePed;
import br.inf.portalfiscal.cte3_00.RodoDocument;

import java.util.List;

public class XmlInfModalRodoV300 implements IXmlInfModalRodo {

    private RodoDocument.Rodo rodo;

    XmlInfModalRodoV300(RodoDocument.Rodo rodo) {
        super();
        this.rodo = rodo;
    }

    public String getRntrc() {
        return rodo.getRNTRC();
    }

    public String getDPrev() {
        return null;
    }

    public String getLota() {
        return null;
    }

    public String getCiot() {
        return null;
    }

    /**
     * The vehicle, driver and toll-voucher lists are all null here, so callers receive null rather
     * than an empty list.
     */
    public List<IXmlInfVeiculos> getVeiculos() {
        List<IXmlInfVeiculos> veic = null;
        return veic;

    }

    public List<IXmlInfMotoristas> getMotoristas() {
        List<IXmlInfMotoristas> motoristas = null;
        return motoristas;
    }

    public List<IXmlRodoValePed> getValesPedagios() {
        return null;
    }
}
