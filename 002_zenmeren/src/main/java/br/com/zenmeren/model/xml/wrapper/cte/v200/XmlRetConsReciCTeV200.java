/*
 * Wraps the parsed answer to a CT-e 2.00 receipt query as an IXmlRetConsReciCTe. The constructor
 * parses the XML text once into a TRetConsReciCTe bean, and every getter and setter then reads or
 * changes that bean in place. As a result, getXmlText reflects any earlier setCstat or setXMotivo.
 * getProts builds the protocol wrappers lazily and keeps them in a list that getXmlProtDFe also
 * reads.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte2_00.RetConsReciCTeDocument;
import br.inf.portalfiscal.cte2_00.TProtCTe;
import br.inf.portalfiscal.cte2_00.TRetConsReciCTe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetConsReciCTeV200 implements IXmlRetConsReciCTe {

	private final TRetConsReciCTe tRetConsReciCTe;

	/**
	 * Filled on the first getProts call that finds protCTe entries; the same list object is handed
	 * back on every call.
	 */
	private List<IXmlProtCTe> prots = new ArrayList<>();

	public XmlRetConsReciCTeV200(final String xml) {
		try {
			// Setting the document type binds parsing to the retConsReciCTe root; a parse error is
			// rethrown as XmlWrapperException.
			this.tRetConsReciCTe = RetConsReciCTeDocument.Factory
					.parse(xml, new XmlOptions().setDocumentType(RetConsReciCTeDocument.type))
					.getRetConsReciCTe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public Integer getCstat() {
		// cStat is held as text, so non-numeric content makes Integer.valueOf throw
		// NumberFormatException.
		return Integer.valueOf(this.tRetConsReciCTe.getCStat());
	}

	@Override
	public void setCstat(final String cstat) {
		this.tRetConsReciCTe.setCStat(cstat);
	}

	@Override
	public String getXMotivo() {
		return this.tRetConsReciCTe.getXMotivo();
	}

	@Override
	public void setXMotivo(final String xMotivo) {
		this.tRetConsReciCTe.setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return this.tRetConsReciCTe.getVerAplic();
	}

	@Override
	public String getNumeroRecibo() {
		return this.tRetConsReciCTe.getNRec();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.tRetConsReciCTe.getTpAmb()
				.toString());
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		// The element is placed in a new document of the root type so the serialized text carries
		// the retConsReciCTe root element.
		final RetConsReciCTeDocument doc = RetConsReciCTeDocument.Factory
				.newInstance(new XmlOptions()
						.setDocumentType(RetConsReciCTeDocument.type));
		doc.setRetConsReciCTe(this.tRetConsReciCTe);

		return XmlBeanUtil.xmlText(doc, xmlDecl);
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(this.tRetConsReciCTe.getCUF().toString());
	}

	@Override
	public IXmlProtCTe getXmlProtDFe() {
		// Gives only the first protocol; with no protCTe entries the list is empty and get(0)
		// throws IndexOutOfBoundsException.
		return this.getProts().get(0);
	}

	@Override
	public NumeroRecibo getNumeroReciboType() {
		final String numeroRecibo = this.getNumeroRecibo();
		// A blank receipt number, such as "" or "   ", yields null instead of a NumeroRecibo.
		if (StringUtils.isNotBlank(numeroRecibo)) {
			return new NumeroRecibo(numeroRecibo);
		}

		return null;
	}

	@Override
	public List<IXmlProtCTe> getProts() {
		final TProtCTe[] prot = this.tRetConsReciCTe.getProtCTeArray();
		// Because of the empty-list check, wrapping happens once; protocols added to the bean
		// after that are not picked up.
		if (this.prots.size() == 0 && prot != null && prot.length > 0) {

			for (final TProtCTe tProtCTe : prot) {
				this.prots.add(new XmlProtCTeV200(tProtCTe));
			}
		}

		return this.prots;
	}

	@Override
	public String getVersao() {
		return this.tRetConsReciCTe.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}
}
