/*
 * Wraps the normal CT-e 4.00 block and hands out sub-wrappers for cargo, documents, modal,
 * substitution data and previous-document issuers. The cargo and substitution wrappers are built
 * once in the constructor and returned as the same instances on every call. The document, modal
 * and issuer wrappers are built fresh on each call. Insurance data is not read from the XML.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlEmiDocAnt;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeNorm;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCarga;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfDoc;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfModal;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm.DocAnt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XmlInfCteNormV400 implements IXmlInfCTeNorm {

    private InfCTeNorm infCTeNorm;
    private IXmlInfCarga infCarga;
    private IXmlInfCteSub infCteSub;

    XmlInfCteNormV400(InfCte infCte) {
        // Both sub-wrappers take the same InfCTeNorm. If infCte has no normal block, this value is
        // null and building XmlInfCargaV400 fails.
        this.infCTeNorm = infCte.getInfCTeNorm();
        this.infCarga = new XmlInfCargaV400(infCTeNorm);
        this.infCteSub = new XmlInfCteSubV400(infCTeNorm);
    }

    @Override
    public IXmlInfCarga getInfCarga() {
        return this.infCarga;
    }

    public List<IXmlInfSeg> getInfSeg() {
        // Always an empty list, whatever the XML holds.
        return Collections.emptyList();
    }

    public IXmlInfDoc getInfDoc() {
        // A new XmlInfDocV400 is created on each call. Returns null when InfDoc is absent.
        if (infCTeNorm.isSetInfDoc()) {
            return new XmlInfDocV400(infCTeNorm);
        }
        return null;
    }

    public IXmlInfModal getInfModal() {
        // Passes the modal element's XML text, not the object. XmlInfModalV400 then parses that
        // text again each time a modal-specific view is requested.
        return new XmlInfModalV400(infCTeNorm.getInfModal().xmlText());
    }

    public IXmlInfCteSub getInfCteSub() {
        return infCteSub;
    }

    public List<IXmlEmiDocAnt> getEmiDocAnt() {
        List<IXmlEmiDocAnt> emiDocAnt = null;
        // Returns null both when DocAnt is missing and when it has no EmiDocAnt entries. Otherwise
        // it wraps one XmlEmiDocAntV400 per issuer, in document order.
        if (infCTeNorm.getDocAnt() != null && infCTeNorm.getDocAnt().getEmiDocAntArray().length > 0) {
            emiDocAnt = new ArrayList<IXmlEmiDocAnt>();
            for (DocAnt.EmiDocAnt item : infCTeNorm.getDocAnt().getEmiDocAntArray()) {
                emiDocAnt.add(new XmlEmiDocAntV400(item));
            }
        }
        return emiDocAnt;
    }
}
