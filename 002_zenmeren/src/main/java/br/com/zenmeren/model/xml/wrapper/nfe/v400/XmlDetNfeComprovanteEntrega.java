/*
 * Wraps the detEvento body of a delivery-receipt NFe event (Comprovante de Entrega), either built
 * from given values or read back from XML text. The value constructor stores every field first,
 * then borrows a DocumentBuilder from DOMUtil, builds the DOM through montarDetEvento, serializes
 * it into xml, and hands the builder back in finally. The text constructor keeps the given XML and
 * reads each detEvento child back into the fields, reading latGPS, longGPS and dhHashComprovante
 * only when present. The getters return the stored values, and getXmlText returns the stored text
 * with its indentation stripped.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNfeComprovanteEntrega;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.Version;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.eventos.DetEvento;

import java.util.Date;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implementação do evento NFe de Comprovante de Entrega.
 */
public class XmlDetNfeComprovanteEntrega implements IXmlDetEventoNfeComprovanteEntrega {
	/**
	 * Serialized detEvento text, set once by whichever constructor runs and the only source for
	 * getXmlText.
	 */
	private final String xml;
	private final String versao;
	private final String descricaoEvento;
	private final Integer ufAutor;
	private final Integer tipoAutor;
	private final String versaoAplicativo;
	private final Date dataEntrega;
	private final String numeroDocumento;
	private final String nomeAssinanteComprovante;
	private final String hashComprovante;
	/**
	 * These three fields are not final because the text constructor assigns them only when their
	 * elements exist, so they stay null otherwise.
	 */
	private String latitude;
	private String longitude;
	private Date dataHashComprovante;
	
	/**
	 * Every field must be assigned before the XML is built, because montarDetEvento reads them
	 * from this instance rather than from the arguments.
	 */
	public XmlDetNfeComprovanteEntrega(VERSAO_ME versao, TIPO_EVENTO_DFE tipoEventoDfe, Date dataEntrega, String numeroDocumento, String nomeAssinanteComprovante, String hashComprovante, String latitude, String longitude, Date dataHashComprovante, UF cOrgaoAutor) {
		this.versao = versao.getVersao();
		// The description passes through the schema's DescEvento enumeration, so the stored text
		// is that enumeration's form of the event type's description.
		this.descricaoEvento = DetEvento.DescEvento.Enum.forString(tipoEventoDfe.getDescricao()).toString();
		this.ufAutor = cOrgaoAutor.getCodIbge();
		// The author type is always the schema value "1", whatever arguments are passed.
		this.tipoAutor = DetEvento.TpAutor.Enum.forString("1").intValue();
		this.versaoAplicativo = Version.getSimplifiedVersion();
		this.dataEntrega = dataEntrega;
		this.numeroDocumento = numeroDocumento;
		this.nomeAssinanteComprovante = nomeAssinanteComprovante;
		this.hashComprovante = hashComprovante;
		this.latitude = latitude;
		this.longitude = longitude;
		this.dataHashComprovante = dataHashComprovante;

		// Monta o XML
		DocumentBuilder documentBuilder = null;
		// Any failure while building or serializing is rethrown as XmlWrapperException. The
		// finally block returns the builder even on error, including when borrowBuilder itself
		// failed and documentBuilder is still null.
		try {
			documentBuilder = DOMUtil.borrowBuilder();
			Document document = montarDetEvento(documentBuilder);
			this.xml = DOMUtil.documentToString(document, true, false);
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		} finally {
			DOMUtil.returnBuilder(documentBuilder);
		}
	}

	/**
	 * Only SAXException is wrapped here. A non-numeric cOrgaoAutor or tpAutor makes
	 * Integer.valueOf throw NumberFormatException, which propagates as is.
	 */
	public XmlDetNfeComprovanteEntrega(String xml) {
		try {
			this.xml = xml;

			// Carrega os dados
			Document document = DOMUtil.parse(this.xml);
			NodeList root = document.getChildNodes();
			// detEvento is searched among the document's top-level children, so it must be the
			// root element of the text.
			Node detEvento = DOMUtil.getNode("detEvento", root);
			this.versao = DOMUtil.getNodeAttr("versao", detEvento);
			this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
			this.ufAutor = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("cOrgaoAutor", detEvento.getChildNodes())));
			this.tipoAutor = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("tpAutor", detEvento.getChildNodes())));
			this.versaoAplicativo = DOMUtil.getNodeValue(DOMUtil.getNode("verAplic", detEvento.getChildNodes()));
			this.dataEntrega = Data.parseDataWithTimezone(DOMUtil.getNodeValue(DOMUtil.getNode("dhEntrega", detEvento.getChildNodes())));
			this.numeroDocumento = DOMUtil.getNodeValue(DOMUtil.getNode("nDoc", detEvento.getChildNodes()));
			this.nomeAssinanteComprovante = DOMUtil.getNodeValue(DOMUtil.getNode("xNome", detEvento.getChildNodes()));
			// Optional elements are tested before being read and stay null when absent, whereas
			// hashComprovante below is read without a check.
			if (DOMUtil.getNode("latGPS", detEvento.getChildNodes()) != null) {
				this.latitude = DOMUtil.getNodeValue(DOMUtil.getNode("latGPS", detEvento.getChildNodes()));
			}
			if (DOMUtil.getNode("longGPS", detEvento.getChildNodes()) != null) {
				this.longitude = DOMUtil.getNodeValue(DOMUtil.getNode("longGPS", detEvento.getChildNodes()));
			}
			this.hashComprovante = DOMUtil.getNodeValue(DOMUtil.getNode("hashComprovante", detEvento.getChildNodes()));
			if (DOMUtil.getNode("dhHashComprovante", detEvento.getChildNodes()) != null) {
				this.dataHashComprovante = Data.parseDataWithTimezone(DOMUtil.getNodeValue(DOMUtil.getNode("dhHashComprovante", detEvento.getChildNodes())));
			}
		} catch (SAXException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getDescricaoEvento() {
		return this.descricaoEvento;
	}

	public String getVersao() {
		return this.versao;
	}

	public VERSAO_ME getVersaoType() {
		// Resolves the stored version string to a VERSAO_ME in the context of NFe event
		// operations.
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
	}

	public UF getUfAutorType() {
		// Converts the stored IBGE code back into its UF.
		return UF.fromCodigo(this.ufAutor);
	}

	public Integer getTipoAutor() {
		return this.tipoAutor;
	}

	public String getVersaoAplicativo() {
		return this.versaoAplicativo;
	}

	public Date getDataEntrega() {
		return this.dataEntrega;
	}

	public String getNumeroDocumento() {
		return this.numeroDocumento;
	}

	public String getNomeAssinanteComprovante() {
		return this.nomeAssinanteComprovante;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public String getHashComprovante() {
		return this.hashComprovante;
	}

	public Date getDataHashComprovante() {
		return this.dataHashComprovante;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Works the same whichever constructor produced the text: built output and parsed input
		// are both returned with indentation removed by DOMUtil.
		return DOMUtil.removerIndentacaoXml(this.xml);
	}

	/**
	 * Builds a new document whose root detEvento gets its children in this fixed order:
	 * descEvento, cOrgaoAutor, tpAutor, verAplic, dhEntrega, nDoc, xNome, latGPS, longGPS,
	 * hashComprovante, dhHashComprovante. The text constructor looks elements up by name, so it
	 * does not depend on this order.
	 */
	private Document montarDetEvento(DocumentBuilder documentBuilder) {
		Document document = documentBuilder.newDocument();

		Element rootElement = document.createElement("detEvento");
		document.appendChild(rootElement);

		Element descEventoElement = document.createElement("descEvento");
		descEventoElement.appendChild(document.createTextNode(this.descricaoEvento));
		rootElement.appendChild(descEventoElement);

		Element cOrgaoAutorElement = document.createElement("cOrgaoAutor");
		cOrgaoAutorElement.appendChild(document.createTextNode(this.ufAutor.toString()));
		rootElement.appendChild(cOrgaoAutorElement);

		Element tpAutorElement = document.createElement("tpAutor");
		tpAutorElement.appendChild(document.createTextNode(this.tipoAutor.toString()));
		rootElement.appendChild(tpAutorElement);

		Element verAplicElement = document.createElement("verAplic");
		verAplicElement.appendChild(document.createTextNode(this.versaoAplicativo));
		rootElement.appendChild(verAplicElement);

		Element dhEntregaElement = document.createElement("dhEntrega");
		// Dates are written with Data.formatarDataWithTimezone, the counterpart of the
		// parseDataWithTimezone call that reads them back.
		dhEntregaElement.appendChild(document.createTextNode(Data.formatarDataWithTimezone(this.dataEntrega)));
		rootElement.appendChild(dhEntregaElement);

		Element nDocElement = document.createElement("nDoc");
		nDocElement.appendChild(document.createTextNode(this.numeroDocumento));
		rootElement.appendChild(nDocElement);

		Element xNomeElement = document.createElement("xNome");
		xNomeElement.appendChild(document.createTextNode(this.nomeAssinanteComprovante));
		rootElement.appendChild(xNomeElement);

		Element latElement = document.createElement("latGPS");
		latElement.appendChild(document.createTextNode(this.latitude));
		rootElement.appendChild(latElement);

		Element longElement = document.createElement("longGPS");
		longElement.appendChild(document.createTextNode(this.longitude));
		rootElement.appendChild(longElement);

		Element hashElement = document.createElement("hashComprovante");
		hashElement.appendChild(document.createTextNode(this.hashComprovante));
		rootElement.appendChild(hashElement);

		Element dhHashEntregaElement = document.createElement("dhHashComprovante");
		dhHashEntregaElement.appendChild(document.createTextNode(Data.formatarDataWithTimezone(this.dataHashComprovante)));
		rootElement.appendChild(dhHashEntregaElement);

		return document;
	}
}
