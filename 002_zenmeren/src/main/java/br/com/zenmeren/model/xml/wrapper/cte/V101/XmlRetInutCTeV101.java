package br.com.zenmeren.model.xml.wrapper.cte.V101;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.cte.RetInutCTeDocument;
import br.inf.portalfiscal.cte.TRetInutCTe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper utilizado para representar o <code>retInutCTe</code> da Versão 1.01.
 * 
 * <p>
 * Esta classe é um adaptador para conhecimentos de transporte para se criar uma
 * interface mais facilmente utilizável para seu usuário.
 * </p>
 * 
 */
public class XmlRetInutCTeV101 implements IXmlRetInutCTe{

	private final TRetInutCTe tRetInutCTe;
	
	/**
	 * Construtor comum do TRetInutCTe
	 * 
	 * 
	 * @param cteRetInutDocument
	 */
	protected XmlRetInutCTeV101(RetInutCTeDocument cteRetInutDocument) {
		this.tRetInutCTe = cteRetInutDocument.getRetInutCTe();
	}
	
	/**
	 * Construtor comum do TRetInutCTe
	 * 
	 * 
	 * @param tRetInutCTe
	 */
	XmlRetInutCTeV101(TRetInutCTe tRetInutCTe) {
		this.tRetInutCTe = tRetInutCTe;
	}

	/**
	 * Construtor do wrapper para ler um documento DOM.
	 * 
	 * <p>
	 * Já disponibiliza o atalho para {@link TRetInutCTe}.
	 * </p>
	 * 
	 * @param xml
	 *            - o documento xml.
	 */
	protected XmlRetInutCTeV101(Document xml) {
		try {
			String xmlAsString = DOMUtil.documentToString(xml);
			this.tRetInutCTe = RetInutCTeDocument.Factory
					.parse(xmlAsString,
							new XmlOptions().setDocumentType(RetInutCTeDocument.type))
					.getRetInutCTe();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Construtor do wrapper para ler uma string.
	 * 
	 * <p>
	 * Já disponibiliza o atalho para {@link TRetInutCTe}.
	 * </p>
	 * 
	 * @param xml
	 *            - o xml bruto.
	 */
	protected XmlRetInutCTeV101(String xml) {
		try {
			this.tRetInutCTe = RetInutCTeDocument.Factory
					.parse(xml,
							new XmlOptions().setDocumentType(RetInutCTeDocument.type))
					.getRetInutCTe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getId() {
		return tRetInutCTe.getInfInut().getId();
	}

	@Override
	public Date getDataProcessamento() {
		return Data.asDate(tRetInutCTe.getInfInut().getDhRecbto());
	}

	@Override
	public String getNumeroProtocolo() {
		return tRetInutCTe.getInfInut().getNProt();
	}

	@Override
	public void setNumeroProtocolo(String numeroProtocolo) {
		tRetInutCTe.getInfInut().setNProt(numeroProtocolo);
	}

	@Override
	public Integer getCstat() {
		return Integer.valueOf(tRetInutCTe.getInfInut().getCStat());
	}

	@Override
	public void setCstat(String cstat) {
		tRetInutCTe.getInfInut().setCStat(cstat);
	}

	@Override
	public String getXMotivo() {
		return tRetInutCTe.getInfInut().getXMotivo();
	}

	@Override
	public void setXMotivo(String xMotivo) {
		tRetInutCTe.getInfInut().setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return tRetInutCTe.getInfInut().getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(tRetInutCTe.getInfInut().getTpAmb().toString());
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		RetInutCTeDocument inutDocument = RetInutCTeDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(RetInutCTeDocument.type));
		inutDocument.setRetInutCTe(tRetInutCTe);
		return XmlBeanUtil.xmlText(inutDocument, xmlDecl);
	}

	@Override
	public String getVersao() {
		return tRetInutCTe.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_1_01;
	}

}
