/*
 * Wraps a distributed processed document, which pairs the fiscal document with its protocol. The
 * constructor parses the XML through the shared factory. The status is derived from the protocol's
 * cStat message. Emitter, environment and access key come from the inner document, and the
 * document type comes from the process wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.STATUS_DOCUMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.util.UCpfCnpj;

public abstract class AbstractXmlDocDistProcDFe<E extends IXmlProcDFe> extends AbstractXmlDocDist<E> {

	private E procDFe;

	public AbstractXmlDocDistProcDFe(final UCpfCnpj documentoInteressado, final String xml, final Long nsu) {
		super(documentoInteressado, nsu);
		this.procDFe = (E) XmlWrapperFactory.getInstance().getXmlProcDFe(xml);
	}

	@Override
	public STATUS_DOCUMENTO getStatusDocumentoType() {
		// The checks run in a fixed order and the first match wins: authorization, then
		// cancellation, then denial, then any other rejection.
		Mensagem cStat = this.getXmlDoc().getXmlProtDFe().getCstatType();
		if (cStat.isAutorizacaoHomologada()) {
			return STATUS_DOCUMENTO.AUTORIZADO;
		} else {
			if (cStat.isCancelamentoHomologado()) {
				return STATUS_DOCUMENTO.CANCELADO;
			} else {
				// Denial is tested before the general rejection check, so a code that passes both
				// is reported as DENEGADO.
				if (cStat.isRejeicaoDFeDenegada()) {
					return STATUS_DOCUMENTO.DENEGADO;
				} else {
					if (cStat.isRejeicao()) {
						return STATUS_DOCUMENTO.REJEITADA;
					}
				}
			}
		}

		// A cStat that is none of authorization, cancellation, denial or rejection falls through
		// and is also reported as AUTORIZADO.
		return STATUS_DOCUMENTO.AUTORIZADO;
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		return this.getXmlDoc().getXmlDFe().getDocumentoEmitenteType();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return this.getXmlDoc().getXmlDFe().getTipoAmbienteType();
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		IChaveAcesso chaveAcessoType = this.getXmlDoc().getXmlDFe().getChaveAcessoType();
		// As in the plain document wrapper, a CFe key is not cast and null is returned.
		if (!chaveAcessoType.getModelo().isCfe()) {
			return (ChaveAcesso) chaveAcessoType;
		}
		return null;
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return this.getXmlDoc().getTipoDocumentoType();
	}

	@Override
	public E getXmlDoc() {
		return this.procDFe;
	}

}
