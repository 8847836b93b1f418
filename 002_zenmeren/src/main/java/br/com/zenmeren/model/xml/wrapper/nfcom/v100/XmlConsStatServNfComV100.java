/*
 * Produces the NFCom service-status request. It reuses the issuer, UF, environment and version
 * held by AbstractXmlConsStatServDfe and fixes the version type to NFCom 1.00. No XML is stored;
 * getXmlText rebuilds the consStatServNFCom document from these values on every call.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.AbstractXmlConsStatServDfe;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlConsStatServNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.ConsStatServNFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TConsStatServ;

import org.apache.xmlbeans.XmlOptions;

public class XmlConsStatServNfComV100 extends AbstractXmlConsStatServDfe implements IXmlConsStatServNfCom {

    XmlConsStatServNfComV100(UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        super(emitente, uf, ambiente);
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFCOM_1_00;
    }

    public String getXmlText(boolean xmlDecl) {
        TConsStatServ consStatServ = ConsStatServNFComDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(ConsStatServNFComDocument.type)).addNewConsStatServNFCom();
        // The environment and version come from the superclass accessors, and the service code is
        // always "STATUS". The UF and issuer from the constructor are not written into this XML.
        consStatServ.setTpAmb(TAmb.Enum.forString(getAmbienteType().getValueString()));
        consStatServ.setVersao(getVersao());
        consStatServ.setXServ("STATUS");
        ConsStatServNFComDocument consStatServDocument = ConsStatServNFComDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(ConsStatServNFComDocument.type));
        // The element built above belongs to a first document; it is set into a second document,
        // which is then serialised with xmlDecl forwarded to XmlBeanUtil.
        consStatServDocument.setConsStatServNFCom(consStatServ);
        return XmlBeanUtil.xmlText(consStatServDocument, xmlDecl);
    }
}
