/*
 * Builds the MDF-e 3.00 service status request. The emitter, UF and environment are held by
 * AbstractXmlConsStatServDfe. No bean is stored here: each getXmlText call creates a new
 * consStatServMDFe document from the inherited environment and version and serialises it.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.AbstractXmlConsStatServDfe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlConsStatServMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.mdfe3_00.ConsStatServMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TAmb;
import br.inf.portalfiscal.mdfe3_00.TConsStatServ;

import org.apache.xmlbeans.XmlOptions;

class XmlConsStatServMDFeV300 extends AbstractXmlConsStatServDfe implements IXmlConsStatServMDFe {

    XmlConsStatServMDFeV300(UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        // All state is handed to the abstract superclass. This subclass adds only the version and
        // the XML layout.
        super(emitente, uf, ambiente);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_3_00;
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        ConsStatServMDFeDocument consStatServDocument = ConsStatServMDFeDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(ConsStatServMDFeDocument.type));
        // A new element on each call, so changes to the inherited state show up in the next
        // serialisation.
        TConsStatServ consStatServ = consStatServDocument.addNewConsStatServMDFe();

        consStatServ.setTpAmb(TAmb.Enum.forString(this.getAmbienteType().getValueString()));
        // The service request text is fixed to "STATUS".
        consStatServ.setXServ("STATUS");
        // The version comes from the inherited getVersao.
        consStatServ.setVersao(this.getVersao());

        return XmlBeanUtil.xmlText(consStatServDocument, xmlDecl);
    }

    @Override
    public String toString() {
        return getXmlText();
    }
}
