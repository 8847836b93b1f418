/*
 * Wraps an XML string in a Ginfes root element that carries a codMunicipio attribute, or strips
 * that root off again, for three root names. Each public method passes its fixed tag name to one
 * of two private helpers. Both helpers first compare the document's current root name with the
 * tag. Adding therefore wraps only once, and removing changes only documents whose root is that
 * tag.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes;

import br.com.zenmeren.util.xmltransform.XmlUtil;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class GinfesTagsUtil {

	// Exemplo: <GinfesOobj codMunicipio="5978">
	//                    xml...
	//          </GinfesOobj>
	private static final String LAYOUT_TAG = "<TAG codMunicipio=\"%s\">%s</TAG>";
	private static final String GINFES_OOBJ = "GinfesOobj";
	private static final String GINFES_OOBJ_EVENTO = "GinfesOobjEvento";
	private static final String GINFES_OOBJ_PROC = "GinfesOobjProc";
	
	private GinfesTagsUtil() {}
	
	public static String addTagGinfesOobjSeNaoExistente(String xml, String codMunicipio) {
		return addTagRaizSeNaoExistente(xml, codMunicipio, GINFES_OOBJ);
	}
	
	public static String addTagGinfesOobjEventoSeNaoExistente(String xml, String codMunicipio) {
		return addTagRaizSeNaoExistente(xml, codMunicipio, GINFES_OOBJ_EVENTO);
	}
	
	public static String removerTagRaizGinfesOobjSeExistente(String xml) {
		return removerTagRaizSeExistente(xml, GINFES_OOBJ);
	}
	
	public static String removerTagGinfesOobjEventoSeExistente(String xml) {
		return removerTagRaizSeExistente(xml, GINFES_OOBJ_EVENTO);
	}

	public static String addTagGinfesOobjProcSeNaoExistente(String xml, String codMunicipio) {
		return addTagRaizSeNaoExistente(xml, codMunicipio, GINFES_OOBJ_PROC);
	}
	
	public static String removerTagGinfesOobjProcSeExistente(String xml) {
		return removerTagRaizSeExistente(xml, GINFES_OOBJ_PROC);
	}
	
	/**
	 * Because the root check comes first, calling this again on its own output returns it
	 * unchanged rather than nesting a second wrapper.
	 */
	private static String addTagRaizSeNaoExistente(String xml, String codMunicipio, String tag) {
		if (!isTagRaizExistente(xml, tag)) {
			String layoutTagFinal = LAYOUT_TAG.replace("TAG", tag);
			return String.format(layoutTagFinal, codMunicipio, xml);
		}
		
		return xml;
	}
	
	private static String removerTagRaizSeExistente(String xml, String tag) {
		if (isTagRaizExistente(xml, tag)) {
			// Yields the first content entry found for the tag, or null when XmlUtil returns no
			// list; documents with any other root are returned as given.
			List<String> conteudoTag = XmlUtil.getConteudoTag(xml, tag, true);
			return Optional.ofNullable(conteudoTag).map(lista -> lista.get(0)).orElse(null);
		}
		
		return xml;
	}

	/**
	 * Objects.equals lets a null root name simply fail to match, so such input is wrapped on add
	 * and left untouched on remove.
	 */
	private static boolean isTagRaizExistente(String xml, String tag) {
		String nomeTagRaiz = XmlUtil.getNomeTagRaiz(xml);
		return Objects.equals(nomeTagRaiz, tag);
	}
	
}
