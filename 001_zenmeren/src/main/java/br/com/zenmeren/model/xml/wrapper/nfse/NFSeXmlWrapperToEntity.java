/*
 * Converts parsed NFSe XML wrappers into NFSe entities through one shared instance. Each build
 * method casts the generic DFe types to their NFSe subtypes and lets the abstract base fill the
 * common fields. It then copies the NFSe-specific fields and stores the raw XML text as a document
 * record. buildProcDFe and buildEnviDFe both call buildDFe on the inner document first, so their
 * own steps overwrite that document's name and data. The document helpers reuse the first entry of
 * the entity's list, so repeated builds on one entity rewrite that same record.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.envolvido.Envolvido;
import br.com.zenmeren.model.entidades.nfse.DocumentoEventoNFSe;
import br.com.zenmeren.model.entidades.nfse.DocumentoNFSe;
import br.com.zenmeren.model.entidades.nfse.EventoNFSe;
import br.com.zenmeren.model.entidades.nfse.NFSe;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.AbstractXmlWrapperToEntity;

import java.util.Date;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class NFSeXmlWrapperToEntity extends AbstractXmlWrapperToEntity {

	/**
	 * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
	 */
	private static final NFSeXmlWrapperToEntity INSTANCE = new NFSeXmlWrapperToEntity();

	private NFSeXmlWrapperToEntity() {}

	public static NFSeXmlWrapperToEntity getInstance() {
		return INSTANCE;
	}

	@Override
	public EventoDFe buildProcEventoDFe(IXmlProcEventoDFe xmlProcEventoDFe) {
		// Proc events are not mapped by this class; callers receive null.
		return null;
	}

	@Override
	public EventoNFSe buildEventoDFe(IXmlEventoDFe xmlEventoDFe) {
		return this.buildEventoDFe(new EventoNFSe(), xmlEventoDFe);
	}

	@Override
	public EventoNFSe buildEventoDFe(EventoDFe eventoDFe, IXmlEventoDFe xmlEventoDFe) {
		// Both casts throw ClassCastException for non-NFSe arguments; the one-argument overload
		// always passes a fresh EventoNFSe.
		EventoNFSe eventoNFSe = (EventoNFSe) eventoDFe;
		IXmlEventoNFSe xmlEventoNFe = (IXmlEventoNFSe) xmlEventoDFe;

		// The base mapping runs first, so the idLote and document set afterwards take precedence
		// over anything it wrote.
		eventoNFSe = (EventoNFSe) super.buildEventoDFe(eventoNFSe, xmlEventoNFe);

		eventoNFSe.setIdLote(xmlEventoNFe.getIdLote());

		return this.preencherEventoNFeDoc(eventoNFSe, xmlEventoNFe);
	}

	@Override
	public DFe buildProcDFe(IXmlProcDFe xmlProcDFe) {
		return this.buildProcDFe(new NFSe(), xmlProcDFe);
	}

	@Override
	public NFSe buildProcDFe(DFe dfe, IXmlProcDFe xmlProcDFe) {
		NFSe nfse = (NFSe) dfe;
		IXmlProcNFSe xmlProcNFSe = (IXmlProcNFSe) xmlProcDFe;

		// After the base proc mapping, buildDFe fills the inner fields and creates an "nfse-"
		// document, which preencherProcDFeDoc later renames and refills with the full proc XML.
		nfse = (NFSe) super.buildProcDFe(nfse, xmlProcNFSe);

		nfse = this.buildDFe(nfse, xmlProcNFSe.getXmlDFe());

		IXmlProtNFSe xmlProtNFSe = xmlProcNFSe.getXmlProtDFe();

		// These values come from the protocol part; both dataEmissao and dataRecebimento receive
		// its emission date.
		nfse.setDataEmissao(xmlProtNFSe.getDataEmissao());
		nfse.setNumero(xmlProtNFSe.getNumero());
		nfse.setNumeroProtocolo(xmlProtNFSe.getNumeroProtocolo());
		nfse.setDataRecebimento(xmlProtNFSe.getDataEmissao());

		this.preencherImpostos(nfse, xmlProcNFSe);
		
		return this.preencherProcDFeDoc(nfse, xmlProcNFSe);
	}
	
	/**
	 * Copies twelve values and six base or rate figures from the inner document; note the renamed
	 * pairs, e.g. getValorPis feeds ValorPisPasep and getAliquotaIr feeds AliquotaIrrf.
	 */
	private void preencherImpostos(NFSe nfse, IXmlProcNFSe xmlProcNFSe) {
	    if (xmlProcNFSe != null) {
	    	nfse.setValorCofins(xmlProcNFSe.getXmlDFe().getValorCofins());
	    	nfse.setValorCsll(xmlProcNFSe.getXmlDFe().getValorCsll());
	    	nfse.setValorInss(xmlProcNFSe.getXmlDFe().getValorInss());
	    	nfse.setValorDeducoes(xmlProcNFSe.getXmlDFe().getValorDeducoes());
	    	nfse.setValorIss(xmlProcNFSe.getXmlDFe().getValorIss());
	    	nfse.setValorTotal(xmlProcNFSe.getXmlDFe().getValorTotal());
	    	nfse.setValorCredito(xmlProcNFSe.getXmlDFe().getValorCredito());
	    	nfse.setValorPisPasep(xmlProcNFSe.getXmlDFe().getValorPis());
	    	nfse.setValorIrrf(xmlProcNFSe.getXmlDFe().getValorIr());
	    	nfse.setValorServicos(xmlProcNFSe.getXmlDFe().getValorServicos());
	    	nfse.setValorIssRetido(xmlProcNFSe.getXmlDFe().getValorIssRetido());
	    	nfse.setValorLiquido(xmlProcNFSe.getXmlDFe().getValorLiquidoNfse());

	    	nfse.setBaseCalculoIss(xmlProcNFSe.getXmlDFe().getBaseCalculo());
	    	nfse.setAliquotaPisPasep(xmlProcNFSe.getXmlDFe().getAliquotaPis());
	    	nfse.setAliquotaCofins(xmlProcNFSe.getXmlDFe().getAliquotaCofins());
	    	nfse.setAliquotaInss(xmlProcNFSe.getXmlDFe().getAliquotaInss());
	    	nfse.setAliquotaIrrf(xmlProcNFSe.getXmlDFe().getAliquotaIr());
	    	nfse.setAliquotaCsll(xmlProcNFSe.getXmlDFe().getAliquotaCsll());
	    }
	}

	/**
	 * Takes the first document if the list has one, otherwise builds a new one. Example: access
	 * key K gives the name "procNFSE-K.txt", the only name in this class ending in .txt.
	 */
	private NFSe preencherProcDFeDoc(NFSe nfse, IXmlProcNFSe xmlProcNFSe) {
		DocumentoNFSe documentoDFe = null;

		if (CollectionUtils.sizeIsEmpty(nfse.getDocumentos())) {
			documentoDFe = new DocumentoNFSe(nfse);
		} else {
			documentoDFe = (DocumentoNFSe) nfse.getDocumentos().get(0);
		}

		documentoDFe.setNome("procNFSE-" + nfse.getChaveAcesso() + ".txt");
		documentoDFe.setChaveAcesso(nfse.getChaveAcesso());
		documentoDFe.setTipoAmbiente(nfse.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlProcNFSe.getXmlText());
		// Tamanho is the character count of the XML string, not its encoded byte size.
		documentoDFe.setTamanho(xmlProcNFSe.getXmlText().length());
		documentoDFe.setTipoEmissao(nfse.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlProcNFSe.getTipoDocumentoType());

		// Only a newly built document is added; one taken from the list is not added a second
		// time, so the list holds at most that one entry from here.
		if (CollectionUtils.sizeIsEmpty(nfse.getDocumentos())) {
			nfse.getDocumentos().add(documentoDFe);
		}

		return nfse;
	}
	
	@Override
	public NFSe buildDFe(IXmlDFe xmlDFe) {
		// Casting before delegating makes a wrong wrapper type fail here.
		IXmlNFSe xmlNFSe = (IXmlNFSe) xmlDFe;
		
		return this.buildDFe(new NFSe(), xmlNFSe);
	}

	@Override
	public NFSe buildDFe(DFe dfe, IXmlDFe xmlDFe) {
		NFSe nfse = (NFSe) dfe;
		IXmlNFSe xmlNFSe = (IXmlNFSe) xmlDFe;

		nfse = (NFSe) super.buildDFe(nfse, xmlNFSe);

		nfse.setCodigoMunicipioEmitente(xmlNFSe.getCodigoMunicipioEmitente());
		nfse.setNaturezaOperacao(xmlNFSe.getNaturezaOperacao());
		nfse.setOrgaoGeradorUfType(xmlNFSe.getUfEmitenteType());

		// The intermediary receives the whole document type, while the tomador below receives only
		// getCpfCnpj() of its type.
		nfse.setIntermediario(new Envolvido(xmlNFSe.getDocumentoIntermediarioType(), xmlNFSe.getRazaoSocialIntermediario()));
		nfse.setEmailIntermediario(xmlNFSe.getEmailIntermediario());

		nfse.setTomador(new Envolvido(xmlNFSe.getDocumentoDestinatarioType().getCpfCnpj(), xmlNFSe.getRazaoSocialDestinatario()));
		nfse.setEmailTomador(xmlNFSe.getEmailDestinatario());
		nfse.setCodigoMunicipioTomador(xmlNFSe.getCodigoMunicipioDestinatario());

		// getEnvolvido reads nfse.getPrestador() before this call replaces it, so any name already
		// on the entity can be carried over.
		nfse.setPrestador(getEnvolvido(nfse, xmlNFSe));
		nfse.setEmailPrestador(xmlNFSe.getEmailEmitente());
		nfse.setCodigoMunicipioPrestacao(xmlNFSe.getCodigoMunicipioServico());

		// Serie is always 1; the series from the XML goes to rpsSerie instead.
		nfse.setSerie(1);
		nfse.setRpsDataEmissao(xmlNFSe.getDataEmissao());
		nfse.setRpsNumero(xmlNFSe.getNumeroRps());
		nfse.setRpsSerie(xmlNFSe.getSerieRps());

		// The unmasked access key is combined with the environment and the RPS series to form the
		// unique key.
		String chaveAcesso = xmlNFSe.getChaveAcessoType().getNoMask();
		nfse.setChaveUnica(ChaveUnicaUtil.getChaveUnica(chaveAcesso, xmlNFSe.getTipoAmbiente(), xmlNFSe.getSerieRps()));
		nfse.setRpsTipo(xmlNFSe.getTipoRps());
		nfse.setNfseSubstituida(xmlNFSe.getNumeroRpsSubstituida());

		nfse.setCodigoVerificacao(xmlNFSe.getCodigoVerificacao());

		// Runs after the fields above because the document copies the entity's access key,
		// environment and emission type.
		this.preencherDFeDoc(nfse, xmlNFSe);

		return nfse;
	}

	@Override
	public DFe buildEnviDFe(IXmlEnviDFe xmlEnviDFe) {
		return this.buildEnviDFe(new NFSe(), xmlEnviDFe);
	}

	@Override
	public DFe buildEnviDFe(DFe dfe, IXmlEnviDFe xmlEnviDFe) {
		NFSe nfse = (NFSe) dfe;
		IXmlEnviNFSe xmlEnviNFSe = (IXmlEnviNFSe) xmlEnviDFe;
		// buildDFe changes nfse in place, so its return value is not needed; the base envelope
		// mapping then runs on the same entity.
		IXmlNFSe xmlNFSe = xmlEnviNFSe.getDFe();
		
		this.buildDFe(nfse, xmlNFSe);

		nfse = (NFSe) super.buildEnviDFe(nfse, xmlEnviNFSe);

		// Overwrites the "nfse-" document that buildDFe just filled with the envelope's name and
		// XML text.
		this.preencherEnviDFeDoc(nfse, xmlEnviNFSe);
		
		nfse.setInscricaoMunicipalPrestador(xmlEnviNFSe.getInscricaoMunicipalPrestador());
		// A missing emitter type gives 0; otherwise its number is narrowed to int.
		nfse.setTipoEmissor(xmlEnviNFSe.getTipoEmissor()!=null?xmlEnviNFSe.getTipoEmissor().getNumero().intValue():0);
		
		return nfse;
	}
	
	/**
	 * Follows the same reuse-or-create rule as preencherProcDFeDoc but names the file
	 * "envinfse-K.xml".
	 */
	private void preencherEnviDFeDoc(NFSe nfse, IXmlEnviDFe xmlEnviDFe) {
		DocumentoNFSe documentoDFe;

		if (CollectionUtils.sizeIsEmpty(nfse.getDocumentos())) {
			documentoDFe = new DocumentoNFSe(nfse);
		} else {
			documentoDFe = (DocumentoNFSe) nfse.getDocumentos().get(0);
		}

		documentoDFe.setNome("envinfse-" + nfse.getChaveAcesso() + ".xml");
		documentoDFe.setChaveAcesso(nfse.getChaveAcesso());
		documentoDFe.setTipoAmbiente(nfse.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlEnviDFe.getXmlText());
		documentoDFe.setTamanho(xmlEnviDFe.getXmlText().length());
		documentoDFe.setTipoEmissao(nfse.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlEnviDFe.getTipoDocumentoType());

		if (CollectionUtils.sizeIsEmpty(nfse.getDocumentos())) {
			nfse.getDocumentos().add(documentoDFe);
		}
	}

	/**
	 * Called at the end of buildDFe; gives the name "nfse-K.xml" and follows the same
	 * reuse-or-create rule.
	 */
	private void preencherDFeDoc(NFSe nfse, IXmlNFSe xmlDFe) {
		DocumentoNFSe documentoDFe;

		if (CollectionUtils.sizeIsEmpty(nfse.getDocumentos())) {
			documentoDFe = new DocumentoNFSe(nfse);
		} else {
			documentoDFe = (DocumentoNFSe) nfse.getDocumentos().get(0);
		}

		documentoDFe.setNome("nfse-" + nfse.getChaveAcesso() + ".xml");
		documentoDFe.setChaveAcesso(nfse.getChaveAcesso());
		documentoDFe.setTipoAmbiente(nfse.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlDFe.getXmlText());
		documentoDFe.setTamanho(xmlDFe.getXmlText().length());
		documentoDFe.setTipoEmissao(nfse.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlDFe.getTipoDocumentoType());

		if (CollectionUtils.sizeIsEmpty(nfse.getDocumentos())) {
			nfse.getDocumentos().add(documentoDFe);
		}
	}

	/**
	 * Unlike the DFe documents, an event always gets a new document, which replaces any earlier
	 * one and links back to the event through setEventoDFe.
	 */
	private EventoNFSe preencherEventoNFeDoc(EventoNFSe eventoNFSe, IXmlEventoNFSe xmlEvento) {
		DocumentoEventoNFSe documento = new DocumentoEventoNFSe();
		eventoNFSe.setDocumento(documento);

		// Example: event type T and access key K give "eventoNFSE-T-K.xml".
		documento.setNome("eventoNFSE-" + eventoNFSe.getTipoEvento() + "-" + eventoNFSe.getChaveAcesso() + ".xml");

		documento.setEventoDFe(eventoNFSe);
		documento.setChaveAcesso(eventoNFSe.getChaveAcesso());
		documento.setTipoAmbiente(eventoNFSe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlEvento.getXmlText());
		documento.setTamanho(xmlEvento.getXmlText().length());
		// The stored type is the id taken from the wrapper's event type, not the event's own
		// getTipoEvento value.
		documento.setTipoEvento(xmlEvento.getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlEvento.getTipoDocumentoType());

		return eventoNFSe;
	}
	
	/**
	 * Builds the provider from the emitter's document and name. Only the name can fall back to the
	 * existing provider; the document always comes from the XML.
	 */
	private static Envolvido getEnvolvido(NFSe nfse, IXmlNFSe xmlNFSe) {
		Envolvido prestador = new Envolvido(xmlNFSe.getDocumentoEmitenteType(), xmlNFSe.getRazaoSocialEmitente());
		
		// Keeps the provider's existing name when the XML carries none
		if(StringUtils.isBlank(prestador.getNome()) && nfse.getPrestador() != null) {
			prestador.setNome(nfse.getPrestador().getNome());
		}

		return prestador;
	}

}
