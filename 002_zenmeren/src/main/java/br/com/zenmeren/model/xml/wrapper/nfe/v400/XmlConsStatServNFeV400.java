/*
 * Builds the NF-e 4.00 service status request. Issuer, state and environment live in the shared
 * superclass, and this class fixes the version. It renders the consStatServ XML afresh on every
 * getXmlText call, so no XML is stored between calls.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.AbstractXmlConsStatServDfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsStatServNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe4_00.ConsStatServDocument;
import br.inf.portalfiscal.nfe4_00.TAmb;
import br.inf.portalfiscal.nfe4_00.TCodUfIBGE;
import br.inf.portalfiscal.nfe4_00.TConsStatServ;

import org.apache.xmlbeans.XmlOptions;

class XmlConsStatServNFeV400 extends AbstractXmlConsStatServDfe implements IXmlConsStatServNFe {

  XmlConsStatServNFeV400(UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
    super(emitente, uf, ambiente);
  }

  public VERSAO_ME getVersaoType() {
    return VERSAO_ME.NFE_4_00;
  }

  public String getXmlText(boolean xmlDecl) {
    // The element is created through a throwaway document and then placed into a second, fresh
    // document before serializing.
    TConsStatServ consStatServ = ConsStatServDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsStatServDocument.type)).addNewConsStatServ();
    consStatServ.setTpAmb(TAmb.Enum.forString(getAmbienteType().getValueString()));
    // cUF takes the state's IBGE code string, converted through the schema enumeration of state
    // codes.
    consStatServ.setCUF(TCodUfIBGE.Enum.forString(getUfType().getCodIbgeString()));
    consStatServ.setVersao(getVersao());
    consStatServ.setXServ(TConsStatServ.XServ.STATUS);

    ConsStatServDocument consStatServDocument = ConsStatServDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsStatServDocument.type));
    consStatServDocument.setConsStatServ(consStatServ);

    return XmlBeanUtil.xmlText(consStatServDocument, xmlDecl);
  }
}
