/*
 * Wraps the response to a CT-e 1.04 receipt query, held as TRetConsReciCTe and parsed from
 * sanitised text in the CT-e namespace. Header fields are read and written straight on the held
 * object, so setters change what getXmlText produces. The protocol entries are wrapped into
 * XmlProtCTeV104 objects on first request and cached. getXmlProtDFe returns the first of them.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte1_04.RetConsReciCTeDocument;
import br.inf.portalfiscal.cte1_04.TProtCTe;
import br.inf.portalfiscal.cte1_04.TRetConsReciCTe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;

/**
 * XMl Wrapper de Resposta consulta Recibo Envio
 *
 */
class XmlRetConsReciCTeV104 implements IXmlRetConsReciCTe {

	private final TRetConsReciCTe tRetConsReciCTe;
	/**
	 * Cache of protocol wrappers, filled by getProts.
	 */
	private List<IXmlProtCTe> prots = new ArrayList<>();

	public XmlRetConsReciCTeV104(String xml) {
		try {
			xml = XmlOptionsUtil.sanitizarXml(xml);
			this.tRetConsReciCTe = RetConsReciCTeDocument.Factory.parse(
					xml,
					XmlOptionsUtil.xmlOption(RetConsReciCTeDocument.type, "http://www.portalfiscal.inf.br/cte"))
					.getRetConsReciCTe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public Integer getCstat() {
		// Throws NumberFormatException if cStat is null or not numeric.
		return Integer.valueOf(this.tRetConsReciCTe.getCStat());
	}

	public void setCstat(String cstat) {
		this.tRetConsReciCTe.setCStat(cstat);
	}

	public String getXMotivo() {
		return this.tRetConsReciCTe.getXMotivo();
	}

	public void setXMotivo(String xMotivo) {
		this.tRetConsReciCTe.setXMotivo(xMotivo);
	}

	public String getVersaoAplicativoSefaz() {
		return this.tRetConsReciCTe.getVerAplic();
	}

	public String getNumeroRecibo() {
		return this.tRetConsReciCTe.getNRec();
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		// Maps the schema enum's text onto the application's environment enum.
		return TIPO_AMBIENTE.fromValue(this.tRetConsReciCTe.getTpAmb().toString());
	}

	public String getXmlText() {
		return getXmlText(false);
	}
	
	public String getXmlText(boolean xmlDecl) {
		
		RetConsReciCTeDocument doc = RetConsReciCTeDocument.Factory.newInstance(
				XmlOptionsUtil.xmlOption(RetConsReciCTeDocument.type, "http://www.portalfiscal.inf.br/cte")
		);
		doc.setRetConsReciCTe(this.tRetConsReciCTe);
		
		return XmlBeanUtil.xmlText(doc, xmlDecl);
	}

	public UF getUfRecepcaoType() {
		// cUF holds a numeric state code, which is resolved to UF.
		return UF.fromCodigo(this.tRetConsReciCTe.getCUF().toString());
	}

	@Override
	public IXmlProtCTe getXmlProtDFe() {
		// Returns the first protocol only. With no protCTe entries the list is empty and get(0)
		// throws IndexOutOfBoundsException.
		return getProts().get(0);
	}

	public NumeroRecibo getNumeroReciboType() {
		String numeroRecibo = getNumeroRecibo();
		// Blank or null receipt numbers yield null instead of an empty NumeroRecibo.
		if (StringUtils.isNotBlank(numeroRecibo))
			return new NumeroRecibo(numeroRecibo);

		return null;
	}

	public List<IXmlProtCTe> getProts() {
		TProtCTe[] prot = this.tRetConsReciCTe.getProtCTeArray();

		// Fills the cache only while it is empty. After that, protocols later added to the held
		// object do not appear in the list.
		if (prots.size() == 0 && prot != null && prot.length > 0) {
			for (TProtCTe tProtCTe : prot) {
				prots.add(new XmlProtCTeV104(tProtCTe));
			}
		}

		return prots;
	}

	public String getVersao() {
		return this.tRetConsReciCTe.getVersao();
	}

	public VERSAO_ME getVersaoType() {
		// Unlike XmlProtCTeV104, the version is derived from the versao attribute under the CT-e
		// model.
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}

}
