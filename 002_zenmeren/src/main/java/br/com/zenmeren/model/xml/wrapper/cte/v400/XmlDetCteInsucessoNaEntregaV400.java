/*
 * Builds the detEvento XML for a CT-e delivery-failure event (evIECTe) from string arguments,
 * entirely in the constructor, and keeps both the serialized text and the individual values.
 * Elements are appended in a fixed order: descEvento, nProt, then the attempt date, count, reason
 * type and justification, coordinates, hash and hash date, delivery info and the NF-e key. The
 * caller supplies every value already formatted as text, and nothing is converted or validated
 * here.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlDetCteInsucessoNaEntregaV400 implements IXmlDetEventoCTe {
	
	/**
	 * Written as descEvento and returned by getDescricaoEvento.
	 */
	private static final String DESCRICAO = "Insucesso na Entrega do CT-e";
	private final String xml;
	/**
	 * Holds the version string of the VERSAO_ME argument and is used only for the versaoEvento
	 * attribute; getVersao reports the fixed CTE_4_00 value instead.
	 */
	private String versao;
	private String dhTentativaEntrega;
	private String nTentativa;
	private String tpMotivo;
	private String xJustMotivo;
	private String latitude;
	private String longitude;
	private String hashTentativaEntrega;
	private String dhHashTentativaEntrega;
	private String infEntrega;
	private String chNFe;
		
	/**
	 * The protocol number goes into nProt but is not kept in a field, so no getter returns it.
	 * versao must be non-null: getVersao is called on it before the try block, so that exception
	 * is not wrapped.
	 */
	public XmlDetCteInsucessoNaEntregaV400(String numeroProtEvInsucesso, VERSAO_ME versao, String datahoraTentativaEntrega, String numeroTentativas, String tipoMotivo, String jutificativoMotivo, String latitudeEntrega, String longitudeEntrega, String hashTentativaDaEntrega, String dhHashTentativaDaEntrega, String informacaoDaEntrega, String chaveNFe) {

		this.versao = versao.getVersao();
		this.dhTentativaEntrega = datahoraTentativaEntrega;
		this.nTentativa = numeroTentativas;
		this.tpMotivo = tipoMotivo;
		this.xJustMotivo = jutificativoMotivo;
		this.latitude = latitudeEntrega;
		this.longitude = longitudeEntrega;
		this.hashTentativaEntrega = hashTentativaDaEntrega;
		this.dhHashTentativaEntrega = dhHashTentativaDaEntrega;
		this.infEntrega = informacaoDaEntrega;
		this.chNFe = chaveNFe;

		DocumentBuilder documentBuilder = null;
		try {
			// From here every exception becomes XmlWrapperException, and the borrowed builder is
			// returned in finally whether building succeeds or fails.
			documentBuilder = DOMUtil.borrowBuilder();

			// Cria um novo documento vazio
			Document document = documentBuilder.newDocument();
			
			Element rootElementDetEvento = document.createElement("detEvento");
			document.appendChild(rootElementDetEvento);
			
			Attr versaoAttr = document.createAttribute("versaoEvento");
			versaoAttr.setValue(this.versao);
			rootElementDetEvento.setAttributeNode(versaoAttr);
			
			Element rootElementEvIECTe = document.createElement("evIECTe");
			rootElementDetEvento.appendChild(rootElementEvIECTe);
	
			Element descEventoElement = document.createElement("descEvento");
			descEventoElement.appendChild(document.createTextNode(DESCRICAO));
			rootElementEvIECTe.appendChild(descEventoElement);
			
			Element nProtEvIECTe = document.createElement("nProt");
			nProtEvIECTe.appendChild(document.createTextNode(numeroProtEvInsucesso));
			rootElementEvIECTe.appendChild(nProtEvIECTe);
			
			// The local elements reuse the field names, so this. is needed to read the stored
			// value rather than the element being built.
			Element dhTentativaEntrega = document.createElement("dhTentativaEntrega");
			dhTentativaEntrega.appendChild(document.createTextNode(this.dhTentativaEntrega));
			rootElementEvIECTe.appendChild(dhTentativaEntrega);
			
			Element nTentativa = document.createElement("nTentativa");
			nTentativa.appendChild(document.createTextNode(this.nTentativa));
			rootElementEvIECTe.appendChild(nTentativa);
			
			Element tpMotivo = document.createElement("tpMotivo");
			tpMotivo.appendChild(document.createTextNode(this.tpMotivo));
			rootElementEvIECTe.appendChild(tpMotivo);
			
			Element xJustMotivo = document.createElement("xJustMotivo");
			xJustMotivo.appendChild(document.createTextNode(this.xJustMotivo));
			rootElementEvIECTe.appendChild(xJustMotivo);
			
			Element latitude = document.createElement("latitude");
			latitude.appendChild(document.createTextNode(this.latitude));
			rootElementEvIECTe.appendChild(latitude);
			
			Element longitude = document.createElement("longitude");
			longitude.appendChild(document.createTextNode(this.longitude));
			rootElementEvIECTe.appendChild(longitude);
			
			Element hashTentativaEntrega = document.createElement("hashTentativaEntrega");
			hashTentativaEntrega.appendChild(document.createTextNode(this.hashTentativaEntrega));
			rootElementEvIECTe.appendChild(hashTentativaEntrega);
			
			Element dhHashTentativaEntrega = document.createElement("dhHashTentativaEntrega");
			dhHashTentativaEntrega.appendChild(document.createTextNode(this.dhHashTentativaEntrega));
			rootElementEvIECTe.appendChild(dhHashTentativaEntrega);
			
			Element infEntrega = document.createElement("infEntrega");
			infEntrega.appendChild(document.createTextNode(this.infEntrega));
			rootElementEvIECTe.appendChild(infEntrega);
			
			Element chNFe = document.createElement("chNFe");
			chNFe.appendChild(document.createTextNode(this.chNFe));
			rootElementEvIECTe.appendChild(chNFe);

			// Serialized once; getXmlText hands back this exact string.
			xml = DOMUtil.documentToString(document, false, false);
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		} finally {
			DOMUtil.returnBuilder(documentBuilder);
		}
	}
	
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_4_00;
	}

	@Override
	public String getDescricaoEvento() {
		return DESCRICAO;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Ignores xmlDecl and, unlike the parsing wrappers, does not strip indentation; it returns
		// the constructor's output unchanged.
		return xml;
	}
	
	@Override
	public String getVersao() {
		// Derived from getVersaoType, so it stays CTE_4_00 whatever version was passed to the
		// constructor.
		return getVersaoType().getVersao();
	}
	
	/**
	 * The getters from here on return the constructor arguments as given and never read them back
	 * from the XML.
	 */
	public String getDhTentativaEntrega() {
		return dhTentativaEntrega;
	}
	
	public String getNTentativa() {
		return nTentativa;
	}
	
	public String getTpMotivo() {
		return tpMotivo;
	}
	
	public String getXJustMotivo() {
		return xJustMotivo;
	}
	
	public String getLatitude() {
		return latitude;
	}
	
	public String getLongitude() {
		return longitude;
	}
	
	public String getHashTentativaEntrega() {
		return hashTentativaEntrega;
	}
	
	public String getDhHashTentativaEntrega() {
		return dhHashTentativaEntrega;
	}
	
	public String getInfEntrega() {
		return infEntrega;
	}
	
	public String getChNFe() {
		return chNFe;
	}

}
