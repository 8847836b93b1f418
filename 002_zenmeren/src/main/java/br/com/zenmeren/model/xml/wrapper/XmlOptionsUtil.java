/*
 * Holds the namespace URIs of the fiscal document schemas, plus helpers that build XMLBeans load
 * options and normalize raw XML text before it is parsed.
 */
package br.com.zenmeren.model.xml.wrapper;

import java.util.HashMap;
import java.util.Map;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlOptions;

public final class XmlOptionsUtil {

	private XmlOptionsUtil() {
	}

	public static final String NS_NFE = "http://www.portalfiscal.inf.br/nfe";
	public static final String NS_MDFE = "http://www.portalfiscal.inf.br/mdfe";
	public static final String NS_CTE = "http://www.portalfiscal.inf.br/cte";
	public static final String NS_NF3E = "http://www.portalfiscal.inf.br/nf3e";
	public static final String NS_NFSE = "http://www.abrasf.org.br/nfse.xsd";
	public static final String NS_NFECOM = "http://www.portalfiscal.inf.br/nfcom";

	/**
	 * The substitution map sends unqualified elements, and elements in the MDFe, NFe, CTe, NF3e
	 * and NFSe namespaces, to ns, so one schema type can load documents written under any of them.
	 * NS_NFECOM is not in the map.
	 */
	public static XmlOptions xmlOption(final SchemaType schemaType, final String ns) {
		final Map<String, String> maps = new HashMap<String, String>();
		maps.put("", ns);
		maps.put(NS_MDFE, ns);
		maps.put(NS_NFE, ns);
		maps.put(NS_CTE, ns);
		maps.put(NS_NF3E, ns);
		maps.put(NS_NFSE, ns);
		return new XmlOptions().setDocumentType(schemaType).setLoadSubstituteNamespaces(maps);
	}

	public static XmlOptions xmlOption(final SchemaType schemaType) {
		return new XmlOptions().setDocumentType(schemaType);
	}

	/**
	 * Prefixes are stripped first, so '<ns2:retEvento versao="1.00" xmlns:ns2="...">' becomes
	 * '<retEvento versao=... xmlns:ns2=...>'. The first such tag is then rewritten whole, with a
	 * fixed default namespace and version, so its old attributes are dropped. The '[^\w]' part
	 * keeps '<evento' from matching '<eventoCTe'.
	 */
	public static String sanitizarXml(String xml) {
		xml = xml.replaceAll("<\\w+:", "<").replaceAll("</\\w+:", "</")
				.replaceFirst("<\\??xml version=\"1.0\" encoding=\"UTF-8\"\\??>", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.replaceFirst("<evento(\\s?||[^\\w][^>]*)*>", "<evento xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\">")
				.replaceFirst("<retEvento(\\s?||[^\\w][^>]*)*>","<retEvento xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.00\">")
				.replaceFirst("<eventoCTe(\\s?||[^\\w][^>]*)*>","<eventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"2.00\">")
				.replaceFirst("<retEventoCTe(\\s?||[^\\w][^>]*)*>","<retEventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"2.00\">")
				.replaceFirst("<eventoMDFe(\\s?||[^\\w][^>]*)*>","<eventoMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"3.00\">")
				.replaceFirst("<retEventoMDFe(\\s?||[^\\w][^>]*)*>","<retEventoMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"1.00\">")
				.replaceFirst("<Signature(\\s?||[^\\w][^>]*)>","<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");
		
		return xml;
	}
	
}
