/*
 * Wraps a lot text as a send request: the constructor parses the text with LoteNFSeTxtAbrasfParser
 * and builds the NFS-e view from that same parser. The lot id, version, search key and municipal
 * registration come from the parser's groups 01 and 60, and the interested party and environment
 * from the NFS-e view. Both getXmlText forms return the original text unchanged.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEnviNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.util.UCpfCnpj;

import org.apache.commons.lang3.StringUtils;

public class XmlEnviNFSeTxtAbrasfV500 implements IXmlEnviNfseAbrasf {
	
	private final LoteNFSeTxtAbrasfParser parser;
	private final IXmlNFSe xmlNFSe;
	
	public XmlEnviNFSeTxtAbrasfV500(String txt) {
		this.parser = new LoteNFSeTxtAbrasfParser(txt);
		// The NFS-e view shares this parser, so both read the same parsed groups.
		this.xmlNFSe = new XmlNFSeTxtAbrasfV500(parser);
	}
	
	@Override
	public String getIdLote() {
		return parser.getGrupo01().getIdLote();
	}
	
	@Override
	public void setIdLote(String idLote) {
	}
	
	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return getDFe().getDocumentoInteressadoType();
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return getDFe().getTipoAmbienteType();
	}

	@Override
	public IXmlNFSe getDFe() {
		return xmlNFSe;
	}

	public String getXmlText() {
		return parser.getValue();
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		return parser.getValue();
	}

	public String getVersao() {
		return parser.getGrupo01().getVersaoTxt();
	}

	@Override
	public void setVersao(VERSAO_ME versao) {
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// An empty version text gives null here instead of a lookup.
		if(StringUtils.isNotEmpty(parser.getGrupo01().getVersaoTxt())) {
			return VERSAO_ME.from(parser.getGrupo01().getVersaoTxt(), MODELO_ME.NFSE);
		}
		return null;
	}

	public String getNumeroRecibo() {
		// The receipt number is the search key read from group 01.
		return parser.getGrupo01().getSearchKey();
	}

	public TipoEmissor getTipoEmissor() {
		return TipoEmissor.BENEFIX;
	}

	@Override
	public String getInscricaoMunicipalPrestador() {
		return parser.getGrupo60().getInscricaoMunicipalPrestador();
	}

	/**
	 * Parses the given text into a separate wrapper.
	 */
	public IXmlEnviNFSe newInstance(String xml) {
		return new XmlEnviNFSeTxtAbrasfV500(xml);
	}
}
