/*
 * Exposes the road modal data of a CT-e 4.00 through IXmlInfModalRodo. Only the RNTRC value is
 * read from the parsed Rodo element. The forecast date, lot and CIOT getters always return null,
 * and the vehicle, driver and toll-voucher lists are always empty.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfMotoristas;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfVeiculos;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRodoValePed;
import br.inf.portalfiscal.cte4_00.RodoDocument.Rodo;

import java.util.Collections;
import java.util.List;

public class XmlInfModalRodoV400 implements IXmlInfModalRodo {

    /**
     * Comes from XmlInfModalV400 after it parses the modal text.
     */
    private Rodo rodo;

    XmlInfModalRodoV400(Rodo rodo) {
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

    public List<IXmlInfVeiculos> getVeiculos() {
        return Collections.emptyList();
    }

    public List<IXmlInfMotoristas> getMotoristas() {
        return Collections.emptyList();
    }

    public List<IXmlRodoValePed> getValesPedagios() {
        return Collections.emptyList();
    }
}
