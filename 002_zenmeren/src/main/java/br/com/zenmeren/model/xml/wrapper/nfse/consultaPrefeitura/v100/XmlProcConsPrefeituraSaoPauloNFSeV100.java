/*
 * Combines an already built request wrapper and response wrapper with a municipality code, and
 * serialises both inside one RetornoConsulta root element. The two wrappers are kept by reference
 * and are required. The municipality code is stored exactly as given. Version getters and setters
 * delegate to the interface defaults.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlProcConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlRetConsPrefeituraSaoPaulo;

public class XmlProcConsPrefeituraSaoPauloNFSeV100 implements IXmlProcConsPrefeituraSaoPaulo {
	
	private final IXmlConsPrefeituraSaoPaulo iXmlConsPrefeituraSaoPaulo;
	
	private final IXmlRetConsPrefeituraSaoPaulo iXmlRetConsPrefeituraSaoPaulo; 
	
	private Integer codMunicipio;
	
	public XmlProcConsPrefeituraSaoPauloNFSeV100(final IXmlConsPrefeituraSaoPaulo iXmlConsPrefeituraSaoPaulo, 
			final IXmlRetConsPrefeituraSaoPaulo iXmlRetConsPrefeituraSaoPaulo, final Integer codMunicipio) {
		
		// codMunicipio is assigned before the checks and is never validated, so null is accepted.
		this.codMunicipio=codMunicipio;
		
		if (iXmlConsPrefeituraSaoPaulo == null) {
			throw new IllegalArgumentException("iXmlConsPrefeituraSaoPaulo obrigatorio");
		}

		if (iXmlRetConsPrefeituraSaoPaulo == null) {
			throw new IllegalArgumentException("iXmlRetConsPrefeituraSaoPaulo obrigatorio");
		}

		this.iXmlConsPrefeituraSaoPaulo = iXmlConsPrefeituraSaoPaulo;
		this.iXmlRetConsPrefeituraSaoPaulo = iXmlRetConsPrefeituraSaoPaulo;
	}

	@Override
	public String getXmlText() {
		return IXmlProcConsPrefeituraSaoPaulo.super.getXmlText();
	}

	public String getXmlText(final boolean xmlDecl) {
		// Builds a declaration, an opening tag carrying getVersao(), the request XML, the response
		// XML and the closing tag, then strips every XML declaration and trims. This removes the
		// declaration prepended here and any declarations inside the two inner texts. Because
		// (.+?) is lazy, each declaration ends at its own "?>", e.g. "<?xml a?><RetornoConsulta
		// versao=\"v\"><?xml b?><P/>" becomes "<RetornoConsulta versao=\"v\"><P/>". The xmlDecl
		// argument is not consulted.
		return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<" + "RetornoConsulta" + " versao=\"" + getVersao() + "\">")
				.concat(iXmlConsPrefeituraSaoPaulo.getXmlText()
					.concat(iXmlRetConsPrefeituraSaoPaulo.getXmlText()) + "</" + "RetornoConsulta" + ">")
				.replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();
	}

	@Override
	public String getVersao() {
		return IXmlProcConsPrefeituraSaoPaulo.super.getVersao();
	}

	@Override
	public void setVersao(final String versao) {
		IXmlProcConsPrefeituraSaoPaulo.super.setVersao(versao);
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CONSULTA_PREFEITURA_SP;
	}

	@Override
	public void setVersaoType(final VERSAO_ME versao) {
		IXmlProcConsPrefeituraSaoPaulo.super.setVersaoType(versao);
	}

	public IXmlConsPrefeituraSaoPaulo getConsPrefeituraSaoPaulo() {
		return iXmlConsPrefeituraSaoPaulo;
	}

	public IXmlRetConsPrefeituraSaoPaulo getRetConsPrefeituraSaoPaulo() {
		return iXmlRetConsPrefeituraSaoPaulo;
	}
	
	public Integer getCodMunicipio() {
		return codMunicipio;
	}
}
