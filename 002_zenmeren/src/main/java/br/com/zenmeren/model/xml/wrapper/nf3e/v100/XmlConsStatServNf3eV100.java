/*
 * Builds the NF3e 1.00 service-status request. The emitter, UF and environment are held by
 * AbstractXmlConsStatServDfe. The XML is generated from scratch on each getXmlText call, so it
 * always reflects the current state of the base class.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.AbstractXmlConsStatServDfe;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlConsStatServNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nf3e1_00.ConsStatServNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TConsStatServ;

import org.apache.xmlbeans.XmlOptions;

public class XmlConsStatServNf3eV100 extends AbstractXmlConsStatServDfe implements IXmlConsStatServNf3e {

	XmlConsStatServNf3eV100(UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
		super(emitente, uf, ambiente);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// The version is fixed rather than read from any XML.
		return VERSAO_ME.NF3E_1_00;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// A fresh consStatServNF3E element is created on each call.
		final TConsStatServ consStatServ = ConsStatServNF3EDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(ConsStatServNF3EDocument.type)).addNewConsStatServNF3E();
		// The environment's string code selects the matching schema TAmb value.
		consStatServ.setTpAmb(TAmb.Enum.forString(this.getAmbienteType().getValueString()));
		consStatServ.setVersao(this.getVersao());
		// The service name is fixed at "STATUS" for this request.
		consStatServ.setXServ("STATUS");

		// The element is placed into a second, new document before serialization.
		ConsStatServNF3EDocument consStatServDocument = ConsStatServNF3EDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(ConsStatServNF3EDocument.type));
		consStatServDocument.setConsStatServNF3E(consStatServ);
		return XmlBeanUtil.xmlText(consStatServDocument, xmlDecl);
	}

}
