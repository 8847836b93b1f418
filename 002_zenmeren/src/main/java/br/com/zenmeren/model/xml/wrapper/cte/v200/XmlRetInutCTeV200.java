/*
 * Wraps a CT-e 2.00 TRetInutCTe answer as an IXmlRetInutCTe. Apart from the version attribute,
 * every value is read from and written to the infInut child of the bean given to the constructor.
 * Because of that, the setters for protocol, status and reason show up in the next getXmlText
 * output. getVersaoType is fixed as CTE_2_00 whatever the version attribute says.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.cte2_00.RetInutCTeDocument;
import br.inf.portalfiscal.cte2_00.TRetInutCTe;

import java.util.Date;

import org.apache.xmlbeans.XmlOptions;

public class XmlRetInutCTeV200 implements IXmlRetInutCTe {

	private final TRetInutCTe retInutCTe;

	/**
	 * @param retInutCTe
	 *            the tRetInutCTe a ser utilizado.
	 */
	XmlRetInutCTeV200(final TRetInutCTe retInutCTe) {
		this.retInutCTe = retInutCTe;
	}

	@Override
	public String getVersao() {
		return this.retInutCTe.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_2_00;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// The bean is placed in a new RetInutCTeDocument so the output carries the retInutCTe root
		// element.
		final RetInutCTeDocument inutDocument = RetInutCTeDocument.Factory
				.newInstance(new XmlOptions()
						.setDocumentType(RetInutCTeDocument.type));
		inutDocument.setRetInutCTe(this.retInutCTe);

		return XmlBeanUtil.xmlText(inutDocument, xmlDecl);
	}

	@Override
	public String getId() {
		return this.retInutCTe.getInfInut().getId();
	}

	@Override
	public Date getDataProcessamento() {
		// dhRecbto is converted by Data.asDate; if infInut is absent, this and every other infInut
		// getter or setter throws NullPointerException.
		return Data.asDate(this.retInutCTe.getInfInut().getDhRecbto());
	}

	@Override
	public String getNumeroProtocolo() {
		return this.retInutCTe.getInfInut().getNProt();
	}

	@Override
	public void setNumeroProtocolo(String numeroProtocolo) {
		this.retInutCTe.getInfInut().setNProt(numeroProtocolo);
	}

	@Override
	public Integer getCstat() {
		// Non-numeric cStat text makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(this.retInutCTe.getInfInut().getCStat());
	}

	@Override
	public void setCstat(final String cstat) {
		this.retInutCTe.getInfInut().setCStat(cstat);
	}

	@Override
	public String getXMotivo() {
		return this.retInutCTe.getInfInut().getXMotivo();
	}

	@Override
	public void setXMotivo(final String xMotivo) {
		this.retInutCTe.getInfInut().setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return this.retInutCTe.getInfInut().getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.retInutCTe.getInfInut().getTpAmb()
				.toString());
	}

}
