/*
 * Presents a cancellation result (IXmlRetCancDFe) through the event-result interface, so a
 * cancellation can be handled like a cancellation event. Each data getter delegates to the wrapped
 * object and returns null when that object is null, and the two setters do nothing in that case.
 * Event-specific values are fixed: the event type is CANCELAMENTO and the sequence is 1. The
 * recipient document, e-mail and registration date string are null, and the EPEC list is empty.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetCancDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEventoNFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Adaptador para comportar um retorno de cancelamento {@link IXmlRetCancDFe}
 * que está fora da especificação como se fosse uma {@link IXmlRetEventoNFe}
 * 
 */
public class XmlRetCancNFeV200XmlRetEventoNFeAdapter implements IXmlRetEventoNFe {

	/**
	 * May be null; every delegating method checks it before use.
	 */
	private final IXmlRetCancDFe xmlRetCanc;

	public XmlRetCancNFeV200XmlRetEventoNFeAdapter(IXmlRetCancDFe xmlRetCanc) {
		this.xmlRetCanc = xmlRetCanc;
	}

	@Override
	public String getVersao() {
		return xmlRetCanc != null ? xmlRetCanc.getVersao() : null;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return xmlRetCanc != null ? xmlRetCanc.getVersaoType() : null;
	}

	@Override
	public String getXmlText() {
		return xmlRetCanc != null ? xmlRetCanc.getXmlText() : null;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		return xmlRetCanc != null ? xmlRetCanc.getXmlText(xmlDecl) : null;
	}

	@Override
	public String getIdLote() {
		// The cancellation carries no batch id, so the same id that getId returns is reported
		// here.
		return xmlRetCanc != null ? xmlRetCanc.getId() : null;
	}

	@Override
	public UCpfCnpj getDocumentoDestinatarioType() {
		return null;
	}

	@Override
	public String getEmailDestinatario() {
		return null;
	}

	@Override
	public List<ChaveAcesso> getListaChavesPendentesEpec() {
		// Não trata EPEC e não se aplica a esta interface
		return Collections.emptyList();
	}

	@Override
	public String getId() {
		return xmlRetCanc != null ? xmlRetCanc.getId() : null;
	}

	@Override
	public UF getUfRecepcaoType() {
		return xmlRetCanc != null ? xmlRetCanc.getUfRecepcaoType() : null;
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		return xmlRetCanc != null ? xmlRetCanc.getChaveAcessoType() : null;
	}

	@Override
	public TipoEvento getTipoEventoType() {
		// Fixed, since the adapter represents only cancellations.
		return TIPO_EVENTO_DFE.CANCELAMENTO;
	}

	@Override
	public String getDescricaoEvento() {
		return TIPO_EVENTO_DFE.CANCELAMENTO.getDescricao();
	}

	@Override
	public Integer getSequencial() {
		// Um cancelamento só pode-se ocorrer uma vez
		return 1;
	}

	@Override
	public Date getDataRegistroEvento() {
		// The cancellation processing date stands in as the event registration date.
		return xmlRetCanc != null ? xmlRetCanc.getDataProcessamento() : null;
	}

	@Override
	public String getDataRegistroEventoString() {
		return null;
	}

	@Override
	public String getProtocolo() {
		return xmlRetCanc != null ? xmlRetCanc.getNumeroProtocolo() : null;
	}

	@Override
	public Mensagem getCstatType() {
		Integer cStat = getCstat();
		if (cStat != null) {
			// The message is resolved from the code for the NF-e model under the cancellation
			// operation; the wrapped xMotivo is not used, and a null code yields null.
			return MensagemBuilder.mensagem(getCstat(), MODELO_ME.NFE, OPERACAO.CANCELAMENTO);
		}
		return null;
	}

	@Override
	public Integer getCstat() {
		return xmlRetCanc != null ? xmlRetCanc.getCstat() : null;
	}

	@Override
	public void setCstat(String cstat) {
		if (xmlRetCanc != null) {
			// Changes go to the wrapped result; with no wrapped result the call is ignored without
			// error.
			xmlRetCanc.setCstat(cstat);
		}
	}

	@Override
	public String getXMotivo() {
		return xmlRetCanc != null ? xmlRetCanc.getXMotivo() : null;
	}

	@Override
	public void setXMotivo(String xMotivo) {
		if (xmlRetCanc != null) {
			xmlRetCanc.setXMotivo(xMotivo);
		}
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return xmlRetCanc != null ? xmlRetCanc.getVersaoAplicativoSefaz() : null;
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return xmlRetCanc != null ? xmlRetCanc.getTipoAmbienteType() : null;
	}

}
