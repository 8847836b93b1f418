/*
 * Holds the emitter document, state and environment for a service-status query, all fixed at
 * construction. The emission type stays mutable and is supplied afterwards through the setter.
 * Every accessor hands back the stored value unchanged.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

public abstract class AbstractXmlConsStatServDfe implements IXmlConsStatServDFe {

	private final UCpfCnpj emitente;
	private final UF uf;
	private final TIPO_AMBIENTE ambiente;
	/**
	 * Not final and not set by the constructor, so it reads as null until setTipoEmissaoType is
	 * called.
	 */
	private TIPO_EMISSAO tipoEmissao;

	protected AbstractXmlConsStatServDfe(final UCpfCnpj emitente, final UF uf, final TIPO_AMBIENTE ambiente) {
		this.emitente = emitente;
		this.uf = uf;
		this.ambiente = ambiente;
	}

	@Override
	public TIPO_AMBIENTE getAmbienteType() {
		return this.ambiente;
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		return this.emitente;
	}

	@Override
	public UF getUfType() {
		return this.uf;
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		return this.tipoEmissao;
	}
	
	@Override
	public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
		this.tipoEmissao = tipoEmissao;
	}
}
