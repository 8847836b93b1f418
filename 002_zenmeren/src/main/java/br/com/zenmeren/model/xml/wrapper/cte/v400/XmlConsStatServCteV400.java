/*
 * Builds a CTe 4.00 service status request (consStatServCTe). Emitter, UF and environment are
 * passed to AbstractXmlConsStatServDfe, which holds them. getXmlText builds the XML again on each
 * call from the environment, the version and the fixed service text "STATUS". The emitter and UF
 * are not written into the XML by this class.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsStatServCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.AbstractXmlConsStatServDfe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte4_00.ConsStatServCTeDocument;
import br.inf.portalfiscal.cte4_00.TAmb;
import br.inf.portalfiscal.cte4_00.TConsStatServ;

import org.apache.xmlbeans.XmlOptions;

public class XmlConsStatServCteV400 extends AbstractXmlConsStatServDfe implements IXmlConsStatServCTe {

    XmlConsStatServCteV400(UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        super(emitente, uf, ambiente);
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.CTE_4_00;
    }

    public String getXmlText(boolean xmlDecl) {
        // A new element is built on each call, so nothing is cached between serializations.
        TConsStatServ consStatServ = ConsStatServCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsStatServCTeDocument.type)).addNewConsStatServCTe();
        consStatServ.setTpAmb(TAmb.Enum.forString(this.getAmbienteType().getValueString()));
        consStatServ.setVersao(this.getVersao());
        consStatServ.setXServ("STATUS");
        // The element is placed into a separate fresh document before serializing, so the XML is
        // rooted at consStatServCTe.
        ConsStatServCTeDocument consStatServDocument = ConsStatServCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsStatServCTeDocument.type));
        consStatServDocument.setConsStatServCTe(consStatServ);
        return XmlBeanUtil.xmlText(consStatServDocument, xmlDecl);
    }

}
