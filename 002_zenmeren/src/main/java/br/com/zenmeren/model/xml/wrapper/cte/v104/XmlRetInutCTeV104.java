/*
 * Wraps a CT-e 1.04 Inut response bean for IXmlRetInutCTe. Every getter and setter except the
 * version ones goes through infInut on the held TRetInutCTe. Setter changes therefore appear in
 * later getXmlText output. getVersaoType is fixed at 1.04, while getVersao returns the attribute
 * from the XML.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.cte1_04.RetInutCTeDocument;
import br.inf.portalfiscal.cte1_04.TRetInutCTe;

import java.util.Date;

import org.apache.xmlbeans.XmlOptions;

public class XmlRetInutCTeV104 implements IXmlRetInutCTe {
	
	/**
	 * This is held by reference, so edits made through the setters change the caller's bean too.
	 */
	private final TRetInutCTe retInutCTe;
	
	public XmlRetInutCTeV104(TRetInutCTe retInutCTe) {
		this.retInutCTe = retInutCTe;
	}
	
	@Override
	public String getVersao() {
		return retInutCTe.getVersao();
	}
	
	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_1_04;
	}
	
	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Only the inner element is held, so each call builds a new retInutCTe document around it
		// before serializing.
		RetInutCTeDocument inutDocument = RetInutCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetInutCTeDocument.type));
		inutDocument.setRetInutCTe(retInutCTe);
		return XmlBeanUtil.xmlText(inutDocument, xmlDecl);
	}
	
	@Override
	public String getId() {
		return retInutCTe.getInfInut().getId();
	}
	
	@Override
	public Date getDataProcessamento() {
		// infInut is read without a null check, so it must be present. dhRecbto is converted to a
		// Date through Data.asDate.
		return Data.asDate(retInutCTe.getInfInut().getDhRecbto());
	}
	
	@Override
	public String getNumeroProtocolo() {
		return retInutCTe.getInfInut().getNProt();
	}
	
	@Override
	public void setNumeroProtocolo(String numeroProtocolo) {
		retInutCTe.getInfInut().setNProt(numeroProtocolo);	
	}
	
	@Override
	public Integer getCstat() {
		// cStat is text, and Integer.valueOf throws NumberFormatException when it is not numeric.
		return Integer.valueOf(retInutCTe.getInfInut().getCStat());
	}
	
	@Override
	public void setCstat(String cstat) {
		retInutCTe.getInfInut().setCStat(cstat);
	}

	@Override
	public String getXMotivo() {
		return retInutCTe.getInfInut().getXMotivo();
	}

	@Override
	public void setXMotivo(String xMotivo) {
		retInutCTe.getInfInut().setXMotivo(xMotivo);
	}
	
	@Override
	public String getVersaoAplicativoSefaz() {
		return retInutCTe.getInfInut().getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(retInutCTe.getInfInut().getTpAmb().toString());
	}

}
