package br.com.zenmeren.model.xml.wrapper.cteos;

import br.com.zenmeren.model.entidades.cteos.AutorizadoCTeOS;
import br.com.zenmeren.model.entidades.cteos.CTeOS;
import br.com.zenmeren.model.entidades.cteos.DocumentoCTeOS;
import br.com.zenmeren.model.entidades.cteos.DocumentoEventoCTeOS;
import br.com.zenmeren.model.entidades.cteos.EventoCTeOS;
import br.com.zenmeren.model.entidades.cteos.ObservacaoContribuinteCTeOS;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEnviCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.AbstractXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Converte o XML do CTeOS para entidades
 * 
 */
public class CTeOSXmlWrapperToEntity extends AbstractXmlWrapperToEntity {
	private static final CTeOSXmlWrapperToEntity INSTANCE = new CTeOSXmlWrapperToEntity();

	private CTeOSXmlWrapperToEntity() {
	}

	public static CTeOSXmlWrapperToEntity getInstance() {
		return INSTANCE;
	}

	// *************************************************************************
	// Procedimentos necessários para construção de eventos de CTe a partir de
	// DFe
	// *************************************************************************
	@Override
	public EventoCTeOS buildProcEventoDFe(IXmlProcEventoDFe xmlProcEventoDFe) {
		return buildProcEventoDFe(new EventoCTeOS(), (IXmlProcEventoCTe) xmlProcEventoDFe);
	}

	/**
	 * Constrói uma entidade de evento a partir de um xml de evento procEvento do
	 * CTeOS
	 * 
	 * @param xmlProcEventoDFe Orbjeto do XML que será convertido.
	 * @return Objeto do tipo de evento correspondente
	 **/
	@Override
	public EventoCTeOS buildProcEventoDFe(EventoDFe eventoDFe, IXmlProcEventoDFe xmlProcEventoDFe) {
		EventoCTeOS eventoCTe = (EventoCTeOS) eventoDFe;
		IXmlProcEventoCTe xmlProcEventoCTe = (IXmlProcEventoCTe) xmlProcEventoDFe;
		eventoCTe = (EventoCTeOS) super.buildProcEventoDFe(eventoCTe, xmlProcEventoCTe);
		eventoCTe = buildEventoDFe(eventoCTe, xmlProcEventoCTe.getXmlEvento());
		return preencherProcEventoCTeDoc(eventoCTe, xmlProcEventoCTe);
	}

	@Override
	public EventoCTeOS buildEventoDFe(IXmlEventoDFe xmlEventoDFe) {
		return buildEventoDFe(new EventoCTeOS(), (IXmlEventoCTe) xmlEventoDFe);
	}

	/**
	 * Constrói uma entidade de evento a partir de um xml de evento do CTeOS.
	 * 
	 * @param xmlEventoDFe Orbjeto do XML que será convertido.
	 * @return Objeto do tipo de evento correspondente
	 **/
	@Override
	public EventoCTeOS buildEventoDFe(EventoDFe eventoDFe, IXmlEventoDFe xmlEventoDFe) {
		EventoCTeOS eventoCTe = (EventoCTeOS) eventoDFe;
		IXmlEventoCTe xmlEventoCTe = (IXmlEventoCTe) xmlEventoDFe;
		eventoCTe = (EventoCTeOS) super.buildEventoDFe(eventoCTe, xmlEventoCTe);
		eventoCTe.setIdLote("");
		return preencherEventoCTeDoc(eventoCTe, xmlEventoCTe);
	}

	// *************************************************************************
	// Procedimentos necessários para construção de CTeOS
	// *************************************************************************

	@Override
	public CTeOS buildProcDFe(IXmlProcDFe xmlProcDFe) {
		return buildProcDFe(new CTeOS(), (IXmlProcCTeOS) xmlProcDFe);
	}

	/**
	 * Constrói uma entidade a partir de um xml proc do CTeOS.
	 * 
	 * @param dfe        entidade DFe existente
	 * @param xmlProcDFe Objeto do XML que será convertido.
	 * @return Objeto entidade CTeOS preenchido conforme o XML.
	 **/
	@Override
	public CTeOS buildProcDFe(DFe dfe, IXmlProcDFe xmlProcDFe) {
		CTeOS cte = (CTeOS) dfe;
		IXmlProcCTeOS xmlProcCTeOS = (IXmlProcCTeOS) xmlProcDFe;
		super.buildProcDFe(cte, xmlProcCTeOS);
		buildDFe(cte, xmlProcCTeOS.getXmlDFe());
		return preencherProcDFeDoc(cte, xmlProcCTeOS);
	}

	@Override
	public CTeOS buildDFe(IXmlDFe xmlDFe) {
		return buildDFe(new CTeOS(), (IXmlCTeOS) xmlDFe);
	}

	/**
	 * Constrói uma entidade a partir de um xml de CTeOS.
	 * 
	 * @param dfe      entidade DFe existente
	 * @param xmlDFe Objeto do XML que será convertido.
	 * @return Objeto entidade CTeOS preenchido conforme o XML.
	 **/
	@Override
	public CTeOS buildDFe(DFe dfe, IXmlDFe xmlDFe) {
		CTeOS cte = (CTeOS) dfe;
		IXmlCTeOS xmlCTeOS = (IXmlCTeOS) xmlDFe;
		cte = (CTeOS) super.buildDFe(cte, xmlCTeOS);
		cte.setTipo(xmlCTeOS.getTipo());
		cte.setTipoServico(xmlCTeOS.getTipoServico());
		cte.setCfop(xmlCTeOS.getCfop());
		cte.setNaturezaOperacao(StringUtils.left(xmlCTeOS.getNaturezaOperacao(), 60));
		cte.setModal(xmlCTeOS.getModal());
		cte.setCodigoMunicipioEnvio(xmlCTeOS.getCodigoMunicipioEnvio());
		cte.setCodigoMunicipioInicio(xmlCTeOS.getCodigoMunicipioInicio());
		cte.setCodigoMunicipioFinal(xmlCTeOS.getCodigoMunicipioFinal());
		cte.setValorReceber(xmlCTeOS.getValorReceber());
		cte.setNomeTomador(StringUtils.left(xmlCTeOS.getNomeTomador(), 60));
		cte.setDocumentoTomador(xmlCTeOS.getDocumentoTomadorType() != null ? xmlCTeOS.getDocumentoTomadorType().getNoMask() : null);
		cte.setEmailTomador(xmlCTeOS.getEmailTomador());
		cte.setJustificativaContingencia(StringUtils.left(xmlCTeOS.getJustificativaContingencia(), 255));
		cte.setDataContingencia(xmlCTeOS.getDataContingencia());
		cte.setCodigoMunicipioEmitente(xmlCTeOS.getCodigoMunicipioEmitente());
		cte = preencherAutorizados(cte, xmlCTeOS);
		preencherInfAdic(cte, xmlCTeOS);
		preencherDFeDoc(cte, xmlCTeOS);
		return cte;
	}

	@Override
	public DFe buildEnviDFe(IXmlEnviDFe xmlEnviDFe) {
		return buildEnviDFe(new CTeOS(), xmlEnviDFe);
	}

	@Override
	public DFe buildEnviDFe(DFe dfe, IXmlEnviDFe xmlEnviDFe) {
		CTeOS cteos = (CTeOS) dfe;
		IXmlEnviCTe xmlEnviCTe = (IXmlEnviCTe) xmlEnviDFe;
		IXmlCTe xmlCTe = xmlEnviCTe.getDFe();
		cteos = (CTeOS) super.buildEnviDFe(cteos, xmlEnviCTe);
		buildDFe(cteos, xmlCTe);
		preencherEnviDFeDoc(cteos, xmlEnviCTe);
		return cteos;
	}

	private CTeOS preencherEnviDFeDoc(CTeOS dfe, IXmlEnviDFe xmlEnviDFe) {
		DocumentoCTeOS documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			documentoDFe = new DocumentoCTeOS(dfe);
		} else {
			documentoDFe = (DocumentoCTeOS) dfe.getDocumentos().get(0);
		}
		documentoDFe.setNome("envicteos-" + dfe.getChaveAcesso() + ".xml");
		documentoDFe.setChaveAcesso(dfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(dfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlEnviDFe.getXmlText());
		documentoDFe.setTamanho(xmlEnviDFe.getXmlText().length());
		documentoDFe.setTipoEmissao(dfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlEnviDFe.getTipoDocumentoType());
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos()))
			dfe.getDocumentos().add(documentoDFe);
		return dfe;
	}

	private CTeOS preencherProcDFeDoc(CTeOS dfe, IXmlProcCTeOS xmlProcDFe) {
		DocumentoCTeOS documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			documentoDFe = new DocumentoCTeOS(dfe);
		} else {
			documentoDFe = (DocumentoCTeOS) dfe.getDocumentos().get(0);
		}
		documentoDFe.setNome("procCTEOS-" + dfe.getChaveAcesso() + ".xml");
		documentoDFe.setChaveAcesso(dfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(dfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlProcDFe.getXmlText());
		documentoDFe.setTamanho(xmlProcDFe.getXmlText().length());
		documentoDFe.setTipoEmissao(dfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlProcDFe.getTipoDocumentoType());
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos()))
			dfe.getDocumentos().add(documentoDFe);
		return dfe;
	}

	/**
	 * Preenche objetos do tipo de DocumentoAutorizado relacionado ao CTeOS
	 * 
	 * @param dfe  entidade DFe existente
	 * @param xmlDFe objeto do XML que será convertido.
	 * @return Objeto entidade CTeOS preenchido conforme o XML.
	 */
	public CTeOS preencherAutorizados(CTeOS dfe, IXmlCTeOS xmlDFe) {
		if (CollectionUtils.isNotEmpty(xmlDFe.getDocumentosAutorizados())) {
			for (String documento : xmlDFe.getDocumentosAutorizados()) {
				AutorizadoCTeOS autorizadoCTe = new AutorizadoCTeOS();
				autorizadoCTe.setDFe(dfe);
				autorizadoCTe.setDocumentoAutorizado(documento);
				autorizadoCTe.setTipoMigracao(dfe.getTipoMigracao());
				if (!dfe.getAutorizados().contains(autorizadoCTe)) {
					dfe.getAutorizados().add(autorizadoCTe);
				}
			}
		}
		return dfe;
	}

	/**
	 * Preenche objetos do tipo ObservacaoContribuinte relacionado ao CTeOS
	 * 
	 * @param dfe  entidade DFe existente
	 * @param xmlDFe objeto do XML que será convertido.
	 * @return Objeto entidade CTeOS preenchido conforme o XML.
	 */
	private CTeOS preencherInfAdic(CTeOS dfe, IXmlCTeOS xmlDFe) {
		IXmlInfAdic infAdic = xmlDFe.getInfAdic();
		if (infAdic != null && infAdic.getObsCont() != null) {
			List<IXmlObsCont> obsCont = infAdic.getObsCont();
			for (IXmlObsCont xmlObsCont : obsCont) {
				ObservacaoContribuinteCTeOS obsNFe = new ObservacaoContribuinteCTeOS();
				obsNFe.setDFe(dfe);
				obsNFe.setChave(xmlObsCont.getXCampo());
				obsNFe.setValor(StringUtils.left(xmlObsCont.getXTexto(), 160));
				if (!dfe.getObservacoesContribuinte().contains(obsNFe)) {
					dfe.getObservacoesContribuinte().add(obsNFe);
				}
			}
		}
		return dfe;
	}

	/**
	 * Preenche o documento do CTeOS a partir do XML
	 * 
	 * @param dfe  entidade DFe existente
	 * @param xmlDFe objeto do XML que será convertido.
	 * @return Objeto entidade CTeOS preenchido conforme o XML.
	 */
	private CTeOS preencherDFeDoc(CTeOS dfe, IXmlCTeOS xmlDFe) {
		DocumentoCTeOS documentoDFe = null;
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos())) {
			documentoDFe = new DocumentoCTeOS(dfe);
		} else {
			documentoDFe = (DocumentoCTeOS) dfe.getDocumentos().get(0);
		}
		documentoDFe.setNome("cteos-" + dfe.getChaveAcesso() + ".xml");
		documentoDFe.setChaveAcesso(dfe.getChaveAcesso());
		documentoDFe.setTipoAmbiente(dfe.getTipoAmbiente());
		documentoDFe.setDataCriacao(new Date());
		documentoDFe.setDados(xmlDFe.getXmlText());
		documentoDFe.setTamanho(xmlDFe.getXmlText().length());
		documentoDFe.setTipoEmissao(dfe.getTipoEmissao());
		documentoDFe.setTipoDocumentoType(xmlDFe.getTipoDocumentoType());
		if (CollectionUtils.sizeIsEmpty(dfe.getDocumentos()))
			dfe.getDocumentos().add(documentoDFe);
		return dfe;
	}

	/**
	 * Preenche entidade com entiddae de DocumentoEventoCTeOS a partir do xml proc
	 * Evento do CTeOS
	 * 
	 * @param eventoCTe     CTeOS
	 * @param xmlProcEvento xml Proc
	 */
	protected EventoCTeOS preencherProcEventoCTeDoc(EventoCTeOS eventoCTe, IXmlProcEventoCTe xmlProcEvento) {
		DocumentoEventoCTeOS documento = new DocumentoEventoCTeOS();
		eventoCTe.setDocumento(documento);
		documento.setNome("procEventoCTEOS-" + eventoCTe.getTipoEvento() + "-" + eventoCTe.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoCTe);
		documento.setChaveAcesso(eventoCTe.getChaveAcesso());
		documento.setTipoAmbiente(eventoCTe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlProcEvento.getXmlText());
		documento.setTamanho(xmlProcEvento.getXmlText().length());
		documento.setTipoEvento(xmlProcEvento.getXmlEvento().getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlProcEvento.getTipoDocumentoType());
		return eventoCTe;
	}

	/**
	 * Preenche enitdade com entidade de DocumentoEventoCTeOS a apartir do xml de
	 * evento de CTeOS
	 * 
	 * @param eventoCTe CTeOS
	 * @param xmlEvento xml evento
	 */
	protected EventoCTeOS preencherEventoCTeDoc(EventoCTeOS eventoCTe, IXmlEventoCTe xmlEvento) {
		DocumentoEventoCTeOS documento = new DocumentoEventoCTeOS();
		eventoCTe.setDocumento(documento);
		documento.setNome("eventoCTEOS-" + eventoCTe.getTipoEvento() + "-" + eventoCTe.getChaveAcesso() + ".xml");
		documento.setEventoDFe(eventoCTe);
		documento.setChaveAcesso(eventoCTe.getChaveAcesso());
		documento.setTipoAmbiente(eventoCTe.getTipoAmbiente());
		documento.setDataCriacao(new Date());
		documento.setDados(xmlEvento.getXmlText());
		documento.setTamanho(xmlEvento.getXmlText().length());
		documento.setTipoEvento(xmlEvento.getTipoEventoType().getTipoId());
		documento.setTipoDocumentoType(xmlEvento.getTipoDocumentoType());
		return eventoCTe;
	}

}
