/*
 * Turns NF3e XML wrappers (the plain note, the authorized proc note, the send batch, the event and
 * the proc event) into Nf3e and EventoNf3e entities. Each two-argument build method casts its
 * arguments, lets the superclass fill the common fields, then fills NF3e-specific fields and
 * attaches a document record that carries the raw XML text. The proc and send paths run buildDFe
 * first and then overwrite the document record that it created. The proc event path works the same
 * way with event records. Inutilization is refused with an exception.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.dfe.InutilizacaoDFe;
import br.com.zenmeren.model.entidades.nf3e.AutorizadoNf3e;
import br.com.zenmeren.model.entidades.nf3e.DocumentoEventoNf3e;
import br.com.zenmeren.model.entidades.nf3e.DocumentoNf3e;
import br.com.zenmeren.model.entidades.nf3e.EventoNf3e;
import br.com.zenmeren.model.entidades.nf3e.Nf3e;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.AbstractXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The no-argument build methods create a fresh entity and delegate to the overload that fills an
 * existing one, so callers may also refill an entity that was already loaded.
 */
public class Nf3eXmlWrapperToEntity extends AbstractXmlWrapperToEntity
{
	/**
	 * This class declares no instance fields of its own, and callers reach it only through
	 * getInstance.
	 */
	private static final Nf3eXmlWrapperToEntity INSTANCE = new Nf3eXmlWrapperToEntity();

	private Nf3eXmlWrapperToEntity() {}

	public static Nf3eXmlWrapperToEntity getInstance()
	{
		return INSTANCE;
	}

	// Montar a entidade a partir da classe de wrapper do xml ------------------

	@Override
	public Nf3e buildProcDFe(final IXmlProcDFe xmlProcDFe)
	{
		return buildProcDFe(new Nf3e(), xmlProcDFe);
	}

	@Override
	public Nf3e buildProcDFe(final DFe dfe, final IXmlProcDFe xmlProcDFe)
	{
		// These casts throw ClassCastException when a DFe or wrapper of another document type is
		// passed in.
		Nf3e nf3e = (Nf3e) dfe;
		IXmlProcNf3e xmlProcNf3e = (IXmlProcNf3e) xmlProcDFe;

		nf3e = (Nf3e) super.buildProcDFe(nf3e, xmlProcNf3e);

		// buildDFe fills the fields from the inner note and sets its own document record.
		// preencherProcDFeDoc then rewrites that same record, so the stored data ends up being the
		// full proc XML and not the inner note.
		nf3e = buildDFe(nf3e, xmlProcNf3e.getXmlDFe());

		preencherProcDFeDoc(nf3e, xmlProcNf3e);

		return nf3e;
	}

	private void preencherProcDFeDoc(Nf3e nf3e, IXmlProcNf3e xmlProcNf3e)
	{
		DocumentoNf3e documentoNf3e;
		// Reuses the first document of the entity when one exists. An entity that is built twice
		// therefore keeps a single record that is updated in place.
		if (CollectionUtils.sizeIsEmpty(nf3e.getDocumentos()))
		{
			documentoNf3e = new DocumentoNf3e(nf3e);
		}
		else
		{
			documentoNf3e = (DocumentoNf3e) nf3e.getDocumentos().get(0);
		}
		documentoNf3e.setNome("procNF3E-" + nf3e.getChaveAcesso() + ".xml");
		documentoNf3e.setChaveAcesso(nf3e.getChaveAcesso());
		documentoNf3e.setTipoAmbiente(nf3e.getTipoAmbiente());
		documentoNf3e.setDataCriacao(new Date());
		documentoNf3e.setDados(xmlProcNf3e.getXmlText());
		// The size is the String character count, not the byte count. For example, "ção" has
		// length 3 but takes 5 bytes in UTF-8.
		documentoNf3e.setTamanho(xmlProcNf3e.getXmlText().length());
		documentoNf3e.setTipoEmissao(nf3e.getTipoEmissao());
		documentoNf3e.setTipoDocumentoType(xmlProcNf3e.getTipoDocumentoType());

		// The record is added only when the list was empty. Otherwise it is already element 0 and
		// was changed in place above.
		if (CollectionUtils.sizeIsEmpty(nf3e.getDocumentos()))
		{
			nf3e.getDocumentos().add(documentoNf3e);
		}
	}

	@Override
	public Nf3e buildDFe(final IXmlDFe xmlDFe)
	{
		IXmlNf3e xmlNf3e = (IXmlNf3e) xmlDFe;

		return buildDFe(new Nf3e(), xmlNf3e);
	}

	@Override
	public Nf3e buildDFe(final DFe dfe, final IXmlDFe xmlDFe)
	{
		Nf3e nf3e = (Nf3e) dfe;
		IXmlNf3e xmlNf3e = (IXmlNf3e) xmlDFe;

		// The superclass fills the common fields before anything specific to NF3e is set.
		nf3e = (Nf3e) super.buildDFe(nf3e, xmlNf3e);

		nf3e.setFinalidade(xmlNf3e.getFinalidade());

		// StringUtils.left cuts the text to at most 60 characters and returns null for null input.
		// A 75-character name keeps its first 60.
		nf3e.setRazaoSocialDestinatario(StringUtils.left(xmlNf3e.getRazaoSocialDestinatario(), 60));
		// The destination document and UF wrappers are dereferenced without a check, so the XML
		// must provide them.
		nf3e.setDocumentoDestinatario(xmlNf3e.getDocumentoDestinatarioType().getNoMask());
		nf3e.setUfDestinatario(xmlNf3e.getUfDestinatarioType().getCodIbge());
		nf3e.setEmailDestinatario(xmlNf3e.getEmailDestinatario());

		nf3e.setJustificativaContingencia(StringUtils.left(xmlNf3e.getJustificativaContingencia()	, 255));
		nf3e.setDataContingencia(xmlNf3e.getDataContingencia());

		nf3e.setCodigoMunicipioEmitente(xmlNf3e.getCodigoMunicipioEmitente());

		nf3e.setIdUnicoUnidadeConsumidoraOuPontoDeAcesso(xmlNf3e.getIdUnicoUnidadeConsumidoraOuPontoDeAcesso());

		nf3e.setQrCode(xmlNf3e.getQrCode());

		// These two values are set only when present. When they are absent, a refilled entity
		// keeps whatever value it already had.
		xmlNf3e.getAcessante().getIdCodigoCliente().ifPresent(nf3e::setCodigoIdentificacaoCliente);
		xmlNf3e.getAcessante().getCodigoRoteiroLeitura().ifPresent(nf3e::setCodigoRoteiroLeitura);

		// getControleFatura is dereferenced directly, so the invoice control group must exist in
		// the wrapper.
		nf3e.setCompetenciaFatura(xmlNf3e.getControleFatura().getCompetenciaFatura());
		nf3e.setDataVencimentoFatura(xmlNf3e.getControleFatura().getDataVencimentoFatura());

		preencherDadosImpostos(xmlNf3e, nf3e);

		preencherAutorizados(nf3e, xmlNf3e);

		// The document record is filled last. The proc and send callers then overwrite its name,
		// data and size.
		preencherDocumentoNf3e(nf3e, xmlNf3e);

		return nf3e;
	}

	private void preencherDadosImpostos(IXmlNf3e xmlNf3e, final Nf3e nf3e)
	{
		final IXmlTotalNf3e total = xmlNf3e.getTotal();
		// When the total or its ICMS group is missing, all three tax fields are left untouched
		// rather than reset.
		if(total == null || total.getIcmsTot() == null) return;

		IXmlIcmsTotNf3e icmsTot = total.getIcmsTot();
		preencherValorIcms(icmsTot, nf3e);
		preencherValorIcmsSubstituicao(icmsTot, nf3e);
		preencherValorBcIcms(icmsTot, nf3e);
	}

	private void preencherValorIcms(IXmlIcmsTotNf3e icmsTot, Nf3e nf3e)
	{
		// Each amount goes from BigDecimal to double, which can round values that have many
		// decimal places. A null amount leaves the field as it was.
		Optional.ofNullable(icmsTot.getValorIcms())
				.ifPresent(f -> nf3e.setValorIcms(f.doubleValue()));
	}

	private void preencherValorIcmsSubstituicao(IXmlIcmsTotNf3e icmsTot, Nf3e nf3e)
	{
		final BigDecimal valorSt = icmsTot.getValorSt();

		if(valorSt != null)
		{
			nf3e.setValorIcmsSubstituicao(valorSt.doubleValue());
		}
	}

	private void preencherValorBcIcms(IXmlIcmsTotNf3e icmsTot, Nf3e nf3e)
	{
		final BigDecimal valorBaseCalculo = icmsTot.getValorBaseCalculo();

		if(valorBaseCalculo != null)
		{
			nf3e.setValorBcIcms(valorBaseCalculo.doubleValue());
		}
	}

	private void preencherAutorizados(Nf3e nf3e, IXmlNf3e xmlNf3e)
	{
		// A null or empty list of authorized documents adds nothing and removes nothing already
		// present.
		if (CollectionUtils.isNotEmpty(xmlNf3e.getDocumentosAutorizados()))
		{
			for (String doc : xmlNf3e.getDocumentosAutorizados())
			{
				AutorizadoNf3e autorizadoNf3e = new AutorizadoNf3e();
				autorizadoNf3e.setDFe(nf3e);
				autorizadoNf3e.setDocumentoAutorizado(doc);
				// contains relies on AutorizadoNf3e.equals, so whether a repeated document string
				// is skipped depends on how that equality is defined.
				if (!nf3e.getAutorizados().contains(autorizadoNf3e))
				{
					nf3e.getAutorizados().add(autorizadoNf3e);
				}
			}
		}
	}

	private void preencherDocumentoNf3e(final Nf3e nf3e, final IXmlNf3e xmlNf3e)
	{
		DocumentoNf3e documentoNf3e;
		if (CollectionUtils.sizeIsEmpty(nf3e.getDocumentos()))
		{
			documentoNf3e = new DocumentoNf3e(nf3e);
		}
		else
		{
			documentoNf3e = (DocumentoNf3e) nf3e.getDocumentos().get(0);
		}
		// Inside this method the name is "nf3e-" followed by the access key. The proc and send
		// paths later rename the same record.
		documentoNf3e.setNome("nf3e-" + nf3e.getChaveAcesso() + ".xml");
		documentoNf3e.setChaveAcesso(nf3e.getChaveAcesso());
		documentoNf3e.setTipoAmbiente(nf3e.getTipoAmbiente());
		documentoNf3e.setDataCriacao(new Date());
		documentoNf3e.setDados(xmlNf3e.getXmlText());
		documentoNf3e.setTamanho(xmlNf3e.getXmlText().length());
		documentoNf3e.setTipoEmissao(nf3e.getTipoEmissao());
		documentoNf3e.setTipoDocumentoType(xmlNf3e.getTipoDocumentoType());

		if (CollectionUtils.sizeIsEmpty(nf3e.getDocumentos()))
		{
			nf3e.getDocumentos().add(documentoNf3e);
		}
	}

	@Override
	public Nf3e buildEnviDFe(final IXmlEnviDFe xmlEnviDFe)
	{
		return buildEnviDFe(new Nf3e(), xmlEnviDFe);
	}

	@Override
	public Nf3e buildEnviDFe(final DFe dfe, final IXmlEnviDFe xmlEnviDFe)
	{
		Nf3e nf3e = (Nf3e) dfe;
		IXmlEnviNf3e xmlEnviNf3e = (IXmlEnviNf3e) xmlEnviDFe;
		// The inner note is taken before the superclass runs. It feeds buildDFe, which fills this
		// same entity in place.
		IXmlNf3e xmlNf3e = xmlEnviNf3e.getDFe();

		nf3e = (Nf3e) super.buildEnviDFe(nf3e, xmlEnviNf3e);

		buildDFe(nf3e, xmlNf3e);

		// This step runs after buildDFe so that the send-batch XML, and not the inner note,
		// becomes the stored data of the shared record.
		preencherEnviDFeDoc(nf3e, xmlEnviNf3e);

		return nf3e;
	}

	private void preencherEnviDFeDoc(Nf3e nf3e, IXmlEnviDFe xmlEnviDFe)
	{
		DocumentoNf3e documentoNf3e;
		if (CollectionUtils.sizeIsEmpty(nf3e.getDocumentos()))
		{
			documentoNf3e = new DocumentoNf3e(nf3e);
		}
		else
		{
			documentoNf3e = (DocumentoNf3e) nf3e.getDocumentos().get(0);
		}
		documentoNf3e.setNome("envinf3e-" + nf3e.getChaveAcesso() + ".xml");
		documentoNf3e.setChaveAcesso(nf3e.getChaveAcesso());
		documentoNf3e.setTipoAmbiente(nf3e.getTipoAmbiente());
		documentoNf3e.setDataCriacao(new Date());
		documentoNf3e.setDados(xmlEnviDFe.getXmlText());
		documentoNf3e.setTamanho(xmlEnviDFe.getXmlText().length());
		documentoNf3e.setTipoEmissao(nf3e.getTipoEmissao());
		documentoNf3e.setTipoDocumentoType(xmlEnviDFe.getTipoDocumentoType());

		if (CollectionUtils.sizeIsEmpty(nf3e.getDocumentos()))
		{
			nf3e.getDocumentos().add(documentoNf3e);
		}
	}

	@Override
	public EventoNf3e buildProcEventoDFe(final IXmlProcEventoDFe xmlProcEventoDFe)
	{
		return buildProcEventoDFe(new EventoNf3e(), xmlProcEventoDFe);
	}

	@Override
	public EventoNf3e buildEventoDFe(final EventoDFe eventoDFe, final IXmlEventoDFe xmlEventoDFe)
	{
		EventoNf3e eventoNf3e = (EventoNf3e) eventoDFe;
		IXmlEventoNf3e xmlEventoNf3e = (IXmlEventoNf3e) xmlEventoDFe;

		eventoNf3e = (EventoNf3e) super.buildEventoDFe(eventoNf3e, xmlEventoNf3e);

		return preencherEventoNf3eDoc(eventoNf3e, xmlEventoNf3e);
	}

	protected EventoNf3e preencherEventoNf3eDoc(EventoNf3e eventoNf3e, IXmlEventoNf3e xmlEvento)
	{
		// A new event document is created every time and replaces the one already on the event.
		// Nothing is reused, unlike the note documents.
		DocumentoEventoNf3e documento = new DocumentoEventoNf3e();
		eventoNf3e.setDocumento(documento);

		// The name joins the event type and the access key, both read from the entity after the
		// superclass has filled it.
		documento.setNome("eventoNF3E-" + eventoNf3e.getTipoEvento() + "-" + eventoNf3e.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoNf3e);
		documento.setChaveAcesso(eventoNf3e.getChaveAcesso());
		documento.setTipoAmbiente(eventoNf3e.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlEvento.getXmlText());
		documento.setTamanho(xmlEvento.getXmlText().length());
		// The stored event type comes from the type wrapper of the XML and not from the entity.
		documento.setTipoEvento(xmlEvento.getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlEvento.getTipoDocumentoType());

		return eventoNf3e;
	}

	@Override
	public EventoNf3e buildProcEventoDFe(final EventoDFe eventoDFe, final IXmlProcEventoDFe xmlProcEventoDFe)
	{
		EventoNf3e eventoNf3e = (EventoNf3e) eventoDFe;
		IXmlProcEventoNf3e xmlProcEventoNf3e = (IXmlProcEventoNf3e) xmlProcEventoDFe;

		eventoNf3e = (EventoNf3e) super.buildProcEventoDFe(eventoNf3e, xmlProcEventoNf3e);

		// This call attaches an event document, and preencherProcEventoNf3eDoc right after
		// replaces it. Only the proc record remains on the event.
		eventoNf3e = buildEventoDFe(eventoNf3e, xmlProcEventoNf3e.getXmlEvento());

		return preencherProcEventoNf3eDoc(eventoNf3e, xmlProcEventoNf3e);
	}

	protected EventoNf3e preencherProcEventoNf3eDoc(EventoNf3e eventoNf3e, IXmlProcEventoNf3e xmlProcEvento)
	{
		DocumentoEventoNf3e documento = new DocumentoEventoNf3e();
		eventoNf3e.setDocumento(documento);

		documento.setNome("procEventoNF3E-" + eventoNf3e.getTipoEvento() + "-" + eventoNf3e.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoNf3e);
		documento.setChaveAcesso(eventoNf3e.getChaveAcesso());
		documento.setTipoAmbiente(eventoNf3e.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlProcEvento.getXmlText());
		documento.setTamanho(xmlProcEvento.getXmlText().length());
		// The type is read from the inner event, because the proc wrapper exposes it only through
		// getXmlEvento.
		documento.setTipoEvento(xmlProcEvento.getXmlEvento().getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlProcEvento.getTipoDocumentoType());

		return eventoNf3e;
	}

	@Override
	public EventoNf3e buildEventoDFe(final IXmlEventoDFe xmlEventoDFe)
	{
		return buildEventoDFe(new EventoNf3e(), xmlEventoDFe);
	}

	@Override
	public InutilizacaoDFe buildInutilizacaoDFe(IXmlProcInutDFe xmlProcInutDFe)
	{
		// Both inutilization overloads always throw, whatever the input.
		throw new XmlWrapperException("Inutilizacao de NF3-e nao implementada");
	}

	@Override
	public InutilizacaoDFe buildInutilizacaoDFe(InutilizacaoDFe inutilizacaoDFe, IXmlProcInutDFe xmlProcInutDFe)
	{
		throw new XmlWrapperException("Inutilizacao de NF3-e nao implementada");
	}
}
