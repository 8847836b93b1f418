package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEnviCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.cte3_00.RetEnviCteDocument;
import br.inf.portalfiscal.cte3_00.TRetEnviCTe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper XMLBean que encapsula o WEBService RetEnviCTe. Esta é a classe responsável pelos métodos
 * que the retornarão dados de acordo com a hierarquia de XMLs neste WEBService.
 */
class XmlRetEnviCTeV300 implements IXmlRetEnviCTe {

	private final TRetEnviCTe tRetEnviCTe;
	
	/**
	 * Construtor de cópia. Para quem quer reciclar um XMLBean.
	 * @param tRetEnviCTe Objeto XMLBean. 
	 */
	protected XmlRetEnviCTeV300(TRetEnviCTe tRetEnviCTe) {
		this.tRetEnviCTe = tRetEnviCTe;
	}

	/**
	 * Construtor a partir de um documento RetEnviCte.
	 */
	public XmlRetEnviCTeV300(RetEnviCteDocument retEnviCTeDocument) {
		this.tRetEnviCTe = retEnviCTeDocument.getRetEnviCte();
	}
	
	protected XmlRetEnviCTeV300(Document document){
		try {
			this.tRetEnviCTe = RetEnviCteDocument.Factory.parse(DOMUtil.documentToString(document),//
					new XmlOptions().setDocumentType(RetEnviCteDocument.type)).getRetEnviCte();
		} catch(TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Construtor a partir de uma String contendo um Xml.
	 * @param xml String contendo um Xml do RetEnviCTe.
	 */
	protected XmlRetEnviCTeV300(String xml) {
		try {
			this.tRetEnviCTe = RetEnviCteDocument.Factory.parse(xml,//
					new XmlOptions().setDocumentType(RetEnviCteDocument.type)).getRetEnviCte();
		} catch(XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	@Override
	public Integer getCstat() {
		return Integer.valueOf(tRetEnviCTe.getCStat());
	}
	
	@Override
	public void setCstat(String cstat) {
		tRetEnviCTe.setCStat(cstat);
	}
	
	@Override
	public String getXMotivo() {
		return tRetEnviCTe.getXMotivo();
	}
	
	@Override
	public void setXMotivo(String xMotivo) {
		tRetEnviCTe.setXMotivo(xMotivo);
	}
	
	@Override
	public String getVersaoAplicativoSefaz() {
		return tRetEnviCTe.getVerAplic();
	}
	
	@Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
    	return TIPO_AMBIENTE.fromValue(tRetEnviCTe.getTpAmb().toString());
    }

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(tRetEnviCTe.getCUF().toString());
	}
	
	@Override
	public Date getDataProcessamento() {
		if (tRetEnviCTe.getInfRec() != null) {
			return Data.asDate(tRetEnviCTe.getInfRec().getDhRecbto());
		} else {
			return null;
		}
	}
	
	@Override
	public String getNumeroRecibo() {
		if (tRetEnviCTe.getInfRec() != null){
			return tRetEnviCTe.getInfRec().getNRec();
		} else {
			return null;
		}
	}
	
	@Override
	public Integer getTempoMedioResposta() {
		if (tRetEnviCTe.getInfRec() != null) {
			return tRetEnviCTe.getInfRec().getTMed().intValue();
		} else {
			return null;
		}
	}
	
	@Override
	public String toString() {
		return getXmlText();
	}
	
	@Override
	public String getVersao() {
		return tRetEnviCTe.getVersao();
	}
	
	/**
	 * Retorna todo o XML em formato texto sem a declaração do XML. 
	 */
	@Override
	public String getXmlText() {
		return getXmlText(false);
	}
	
	/**
	 * Retorna todo o XML em formato texto com a declaração do XML caso o
	 * argumento sobre declaração for true. 
	 */
	@Override
	public String getXmlText(boolean xmlDecl) {
		RetEnviCteDocument doc = RetEnviCteDocument.Factory.newInstance( //
				new XmlOptions().setDocumentType(RetEnviCteDocument.type));
		doc.setRetEnviCte(tRetEnviCTe);
		return XmlBeanUtil.xmlText(doc, xmlDecl);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}

}
