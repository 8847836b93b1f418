/*
 * Builds the XML text of a CT-e 3.00 service status query from the emitter, state and environment
 * held by the superclass. getXmlText creates an XMLBeans consStatServCte element, fills in the
 * environment, version and service name, places it in a ConsStatServCteDocument and serializes it
 * through XmlBeanUtil.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsStatServCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.AbstractXmlConsStatServDfe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte3_00.ConsStatServCteDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TConsStatServ;

import org.apache.xmlbeans.XmlOptions;

class XmlConsStatServCTeV300 extends AbstractXmlConsStatServDfe implements IXmlConsStatServCTe {

    XmlConsStatServCTeV300(UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        super(emitente, uf, ambiente);
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.CTE_3_00;
    }

    public String getXmlText(boolean xmlDecl) {

        // The element is created with addNewConsStatServCte on one document and later set into a
        // second document, which is the one that gets serialized.
        TConsStatServ consStatServ = ConsStatServCteDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsStatServCteDocument.type)).addNewConsStatServCte();

        // The environment's string value is mapped onto the schema's TAmb enumeration by text, so
        // the two must spell their values the same way.
        consStatServ.setTpAmb(TAmb.Enum.forString(this.getAmbienteType().getValueString()));
        consStatServ.setVersao(this.getVersao());
        consStatServ.setXServ("STATUS");

        ConsStatServCteDocument consStatServDocument = ConsStatServCteDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsStatServCteDocument.type));
        consStatServDocument.setConsStatServCte(consStatServ);

        return XmlBeanUtil.xmlText(consStatServDocument, xmlDecl);
    }
}
