/*
 * Creates MDF-e layout 3.00 XML wrapper objects for the IXmlWrapperFactory interface, through one
 * instance created when the class is initialized. Most methods either parse raw XML text into a
 * V300 wrapper or build one from field values. Overloads that take the generic DFe interfaces cast
 * their argument to the MDF-e type, so a wrapper of another document kind fails with
 * ClassCastException. Event details are chosen by event type. Inutilização, cancellation-proc and
 * taxpayer-registry requests return null. The two proc-event overloads that take a sent and a
 * returned event hand the work to the XmlMDFeWrapperFactory singleton.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlConsReciMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlConsSitMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlConsStatServMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlDetEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlEnviMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProtMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetConsReciMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetConsSitMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetConsStatServMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetEnviMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.XmlMDFeWrapperFactory;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Holds no instance fields, so the one shared instance carries no state between calls.
 */
public final class XmlMDFeWrapperFactoryV300 implements IXmlWrapperFactory {

	private static final Logger LOGGER = LogManager.getLogger(XmlMDFeWrapperFactoryV300.class);

	private static final XmlMDFeWrapperFactoryV300 INSTANCE;

	static {
		// Eager creation in the static initializer means getInstance never returns null and needs
		// no locking.
		INSTANCE = new XmlMDFeWrapperFactoryV300();
	}

	/**
	 * Private, so getInstance is the only way to obtain the factory.
	 */
	private XmlMDFeWrapperFactoryV300() {
		LOGGER.debug("Init XmlMDFeWrapperFactory_v300");
	}

	public static XmlMDFeWrapperFactoryV300 getInstance() {
		LOGGER.trace("return instance of XmlMDFeWrapperFactory_v300");
		return INSTANCE;
	}

	
	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
		// Builds the batch from an id and a version only, with no MDF-e document passed in.
		return new XmlEnviMDFeV300(idLote, versao);
	}



	@Override
	public IXmlEnviMDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		LOGGER.trace("return new instance of XmlEnviMDFe_v300");
		// xmlDFe must be an IXmlMDFe or the cast throws ClassCastException.
		return new XmlEnviMDFeV300(idLote, (IXmlMDFe) xmlDFe);
	}

	@Override
	public IXmlEnviMDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
		LOGGER.trace("return new instance of XmlEnviMDFe_v300");
		// Uses "0" as the batch id when the caller gives none.
		return new XmlEnviMDFeV300("0", (IXmlMDFe) xmlDFe);
	}

	@Override
	public IXmlEnviMDFe getXmlEnviDFe(String xmlEnviDFe) {
		LOGGER.trace("return new instance of XmlEnviMDFe_v300");
		return new XmlEnviMDFeV300(xmlEnviDFe);
	}

	@Override
	public IXmlMDFe getXmlDFe(String xml) {
		LOGGER.trace("return new instance of XmlMDFe_v300");
		return new XmlMDFeV300(xml);
	}

	@Override
	public IXmlRetMDFe getXmlRetDfe(String xml) {
		return new XmlRetMdfeV300(xml);
	}

	@Override
	public IXmlRetEnviMDFe getXmlRetEnviDFe(String xml) {
		LOGGER.trace("return new instance of XmlRetEnviMDFe_v300");
		return new XmlRetEnviMDFeV300(xml);
	}

	public IXmlConsReciDFe getXmlConsReciDFe(final UCpfCnpj documentoEmitente, final String xml) {
		return new XmlConsReciMDFeV300(documentoEmitente, xml);
	}
	
	@Override
	public IXmlConsReciMDFe getXmlConsReciDFe(final UCpfCnpj documentoEmitente, final String numeroRecibo,
			final TIPO_AMBIENTE ambiente, final VERSAO_ME versao) {
		LOGGER.trace("return new instance of XmlConsReciMDFe_v300");
		return new XmlConsReciMDFeV300(documentoEmitente, numeroRecibo, ambiente, versao);
	}


	@Override
	public IXmlRetConsReciMDFe getXmlRetConsReciDFe(final String xml) {
		LOGGER.trace("return new instance of XmlRetConsReciMDFe_v300");
		return new XmlRetConsReciMDFeV300(xml);
	}
	
	/**
	 * Builds a receipt-query return from its separate fields rather than from XML text.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb,
			String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal,
			Mensagem cstat) {
		return new XmlRetConsReciMDFeV300(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
	}

	@Override
	public IXmlProcMDFe getXmlProcDFe(final String xml) {
		LOGGER.trace("return new instance of XmlProcMDFe_v300");
		return new XmlProcMDFeV300(xml);
	}

	@Override
	public IXmlProtMDFe getXmlProtDFe(final String xml) {
		return new XmlProtMDFeV300(xml);
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(VERSAO_ME versao, String xml) {
		// versao is not read; the text is always parsed as a 3.00 protocol.
		return new XmlProtMDFeV300(xml);
	}
	
	@Override
	public IXmlProtMDFe getXmlProtDFe(final IXmlDFe xmlDFe, final String verAplic, final Date dhRecbto,
			final String timeZoneDhRecbto, final String nProt, final Integer cstat) {
		// xmlDFe must be an IXmlMDFe or the cast throws ClassCastException.
		return new XmlProtMDFeV300((IXmlMDFe) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}
	
	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto,
			String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
		// mensagemFisco and codigoMensagemFisco are not passed on, so the protocol it returns is
		// the same as the six-argument overload's.
		return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	
	@Override
	public IXmlConsSitMDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		LOGGER.trace("return new instance of XmlConsSitMDFe_v300");
		return new XmlConsSitMDFeV300(chaveAcesso, ambiente);
	}
	
	
	@Override
	public IXmlConsSitMDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, 
		TIPO_AMBIENTE ambiente) {
		// Same request as the two-argument overload, plus the document of the party asking.
		return new XmlConsSitMDFeV300(documentoInteressado, chaveAcesso, ambiente);
	}

	@Override
	public IXmlRetConsSitMDFe getXmlRetConsSitDFe(final String xml) {
		LOGGER.trace("return new instance of XmlRetConsSitMDFe_v300");
		return new XmlRetConsSitMDFeV300(xml);
	}

	@Override
	public IXmlRetConsSitDFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf,
			ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
		// Builds a status-query return from a version, environment, UF, access key, status code
		// and reason text.
		return new XmlRetConsSitMDFeV300(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
	}




	@Override
	public IXmlConsStatServMDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, 
			final UF uf, TIPO_AMBIENTE ambiente) {
		LOGGER.trace("return new instance of XmlConsStatServMDFe_v300");
		// modelo is not passed on; the status request is built from emitter, UF and environment
		// only.
		return new XmlConsStatServMDFeV300(emitente, uf, ambiente);
	}

	@Override
	public IXmlRetConsStatServMDFe getXmlRetConsStatServDFe(final String xml) {
		LOGGER.trace("return new instance of XmlRetConsStatServMDFe_v300");
		return new XmlRetConsStatServMDFeV300(xml);
	}


	@Override
	public IXmlEventoMDFe getXmlEventoDFe(String xml) {
		LOGGER.trace("return new instance of XmlEventoMDFe_v300");
		return new XmlEventoMDFeV300(xml);
	}

	@Override
	public IXmlRetEventoMDFe getXmlRetEventoDFe(String xml) {
		LOGGER.trace("return new instance of XmlRetEventoMDFe_v300");
		return new XmlRetEventoMDFeV300(xml);
	}

	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat,
			String xmotivo) {
		LOGGER.trace("return new instance of XmlRetEventoMDFe_v300");
		// Builds a minimal event return from version, environment, UF, status code and reason
		// text.
		return new XmlRetEventoMDFeV300(versao, ambiente, uf, cstat, xmotivo);
	}
	
	
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic,
			UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial,
			Date dhRegistroEvento, String nProt) {
		// dhRegistroEvento is accepted but not passed to the constructor.
		return new XmlRetEventoMDFeV300(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento,
				sequencial, nProt);
	}
	
	
	
	@Override
	public IXmlProcEventoMDFe getXmlProcEventoDFe(String xml) {
		LOGGER.trace("return new instance of XmlProcEventoMDFe_v300");
		return new XmlProcEventoMDFeV300(xml);
	}
	
	@Override
	public IXmlProcEventoMDFe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
		// The result comes from the generic XmlMDFeWrapperFactory, so its concrete type is chosen
		// there, not here.
		return XmlMDFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
	}
	
	@Override
	public IXmlProcEventoMDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		return XmlMDFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
	}


	public IXmlDetEventoMDFe getXmlDetEventoDFe(TipoEvento tipoEvento, String xmlDetEvento) {
		// Passes a null version; the three-argument overload does not read versao, so the result
		// is the same.
		return getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
	}
	
	
	@Override
	public IXmlDetEventoMDFe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		LOGGER.trace("return new instance of IXmlDetEventoMDFe_v300");
		// Predicates are tested in this order, and the first true one picks the class: a type that
		// answers isCancelamento true yields XmlDetMDFeCancV300. A null tipoEvento, or one
		// matching none of them, falls through to XmlDetMDFeDefaultV300.
		if (tipoEvento != null) {
			if (tipoEvento.isEncerramento()) {
				return new XmlDetMDFeEncV300(xmlDetEvento);
			} else if (tipoEvento.isCancelamento()) {
				return new XmlDetMDFeCancV300(xmlDetEvento);
			} else if (tipoEvento.isPagtoOperacao()) {
				return new XmlDetMDFePagamentoV300(xmlDetEvento);
			} else if (tipoEvento.isInclusaoCondutor()) {
				return new XmlDetMdfeInclusaoCondutorV300(xmlDetEvento);
			} else if (tipoEvento.isAlteracaoPagamentoServicoTransporte()) {
				return new XmlDetMdfeAlteracaoPagamentoServicoV300(xmlDetEvento);
			} else if (tipoEvento.isConfirmacaoServicoTransporte()) {
				return new XmlDetMdfeConfirmacaoServicoV300(xmlDetEvento);
			}
		}
		return new XmlDetMDFeDefaultV300(xmlDetEvento);
	}
	
	@Override
	public IXmlInutDFe getXmlInutDFe(final MODELO_ME modelo, final UF uf, final String ano, final UCpfCnpj cnpj, 
			final Integer serie, final Integer numInicial, final Integer numFinal, 
			final TIPO_AMBIENTE ambiente, final String justificativa) {
		// Callers receive null for MDF-e and must check for it.
		LOGGER.warn("layout de inutilizacao de MDFE nao suportado, retornando null");
		return null;
	}

	@Override
	public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
		// Returns null without logging, unlike the other unsupported layouts.
		return null;
	}
	
	@Override
	public IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) {
		// Callers receive null for MDF-e and must check for it.
		LOGGER.warn("layout de cancelamento de MDFE nao suportado, retornando null");
		return null;
	}

	/**
	 * Taxpayer-registry lookups return null for every argument.
	 */
	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String valorArgumento) {
		return null;
	}

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
		return null;
	}

	/**
	 * Builds a closing event: the envelope takes the shared event fields and the detail takes the
	 * authorization protocol, closing date, closing UF as its IBGE code and municipality.
	 * ufEncerramento must not be null, because getCodIbge is called on it.
	 */
	public IXmlEventoMDFe getXmlEventoEncerramento(final UF uf, final TIPO_AMBIENTE ambiente, final UCpfCnpj documentoAutor,
			final ChaveAcesso chaveAcesso, final Date dataEvento, final TipoEvento tipoEvento, 
			final Integer sequencial, final VERSAO_ME versao, final String nProtAutorizacao, final Date dataEncerramento,
			final UF ufEncerramento, final Integer codigoMunicipio, final Short indEncPorTerceiro) {
		return new XmlEventoMDFeV300(
				uf, 
				ambiente, 
				documentoAutor, 
				chaveAcesso, 
				dataEvento, 
				tipoEvento, 
				sequencial, 
				versao, 
				new XmlDetMDFeEncV300(
						tipoEvento, 
						versao, 
						nProtAutorizacao, 
						dataEncerramento, 
						Integer.valueOf(ufEncerramento.getCodIbge()), 
						codigoMunicipio,
						indEncPorTerceiro
				));
	}
	
	
	/**
	 * Builds a cancellation event with the same envelope fields as the closing event, and a detail
	 * carrying the authorization protocol and the justification.
	 */
	public IXmlEventoMDFe getXmlEventoCancelamento(final UF uf, final TIPO_AMBIENTE ambiente, final UCpfCnpj documentoAutor,
			final ChaveAcesso chaveAcesso, final Date dataEvento, final TipoEvento tipoEvento, final Integer sequencial, 
			final VERSAO_ME versao, final String nProtAutorizacao, final String justificativa) {
		return new XmlEventoMDFeV300(uf, ambiente, documentoAutor, chaveAcesso, dataEvento, tipoEvento, sequencial, 
				versao, new XmlDetMDFeCancV300(tipoEvento, versao, nProtAutorizacao, justificativa));
	}




}
