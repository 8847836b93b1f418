/*
 * Adapts a persisted DFe entity, and optionally its stored document, to the DFeHolder and
 * DFeDestinado views. The constructor rejects a null DFe and reads the document's data once into
 * xmlProc. The other getters, apart from the event set, read the wrapped DFe on each call and
 * mostly pass its values straight through. Values that depend on optional parts (origin,
 * recipient, current document) come back as null when those parts are absent, and the event set is
 * always empty.
 */
package br.com.zenmeren.model.entidades.dfeholder;

import br.com.zenmeren.dfeholder.DFeDestinado;
import br.com.zenmeren.dfeholder.DFeHolder;
import br.com.zenmeren.dfeholder.EventoDFeHolder;
import br.com.zenmeren.dfeholder.enums.ORIGEM_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DOCUMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.IDestinatario;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.Origem;
import br.com.zenmeren.util.UCpfCnpj;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

public class DFeModelHolderAdapter implements DFeHolder, DFeDestinado {

	private static final long	serialVersionUID	= -3510031099421742807L;

	/**
	 * Never null, because the constructor throws IllegalArgumentException first.
	 */
	private final DFe			dfe;
	/**
	 * Read from the document once at construction; null when no document was given, and a later
	 * change to that document's data does not reach this field.
	 */
	private final String		xmlProc;

	public DFeModelHolderAdapter(final DFe dfe, final DocumentoDFe<?> documentoDfe) {
		if (dfe == null) {
			throw new IllegalArgumentException("O DFe não pode ser nulo.");
		}
		this.dfe = dfe;
		if (documentoDfe != null) {
			this.xmlProc = documentoDfe.getDados();
		} else {
			xmlProc = null;
		}
	}

	public String getXmlProc() {
		return xmlProc;
	}

	public IChaveAcesso getChaveAcesso() {
		return dfe.getChaveAcessoType();
	}

	public UCpfCnpj getCpfCnpjEmitente() {
		return dfe.getDocumentoEmitenteType();
	}

	public Date getDataEmissao() {
		return dfe.getDataEmissao();
	}

	public TIPO_AMBIENTE getTipoAmbiente() {
		return dfe.getTipoAmbienteType();
	}

	public VERSAO_ME getVersao() {
		return dfe.getVersaoType();
	}

	public STATUS_ARQUIVO getStatusArquivo() {
		return dfe.getStatusArquivoType();
	}

	public ORIGEM_ARQUIVO getOrigemArquivo() {
		// Origem is optional; without it both the file origin and the fetch time are null.
		final Origem origem = dfe.getOrigem();
		if (origem != null) {
			return ORIGEM_ARQUIVO.fromTipoOrigem(origem.getTipoType());
		}
		return null;
	}

	public Date getDataHoraObtencao() {
		final Origem origem = dfe.getOrigem();
		if (origem != null) {
			return origem.getDataCriacao();
		}
		return null;
	}

	public Date getDataHoraProcessamentoSefaz() {
		return dfe.getDataProcessamento();
	}

	public UCpfCnpj getCpfCnpjDestinatario() {
		// Only DFe subtypes that implement IDestinatario carry a recipient; other subtypes, a
		// missing recipient, or a recipient without CPF/CNPJ all give null.
		if (dfe instanceof IDestinatario) {
			final IDocPessoa destinatario = ((IDestinatario) dfe).getDocumentoDestinatarioType();
			if ((destinatario != null) && (destinatario.getCpfCnpj() != null)) {
				return destinatario.getCpfCnpj();
			}
		}
		return null;
	}

	public Set<EventoDFeHolder> getEventos() {
		// Returns the immutable shared empty set on every call; no events of the wrapped DFe are
		// exposed here.
		return Collections.emptySet();
	}

	public Double getValorTotal() {
		return dfe.getValorTotal();
	}

	public TIPO_EMISSAO getTipoEmissao() {
		return dfe.getTipoEmissaoType();
	}

	public STATUS_DOCUMENTO getStatusDocumento() {
		return STATUS_DOCUMENTO.fromStatusDFe(dfe.getStatusDFeType());
	}

	public String getRazaoSocialEmitente() {
		return dfe.getRazaoSocialEmitente();
	}

	public TIPO_DOCUMENTO getTipoDocumento() {
		// The document type comes from the current document version, so a DFe without one gives
		// null.
		if (dfe.getDocumentoVigente() != null) {
			return dfe.getDocumentoVigente().getTipoDocumentoType();
		}
		return null;
	}

}
