/*
 * Creates the version 1.00 NFCom XML wrappers for each kind of fiscal message: batch submission,
 * receipt and status queries, protocol, situation lookup, events and their details. Callers get
 * the one shared instance through getInstance and pick a method by message kind. Each method
 * either parses an XML string or builds a new document from typed values, and returns it through
 * the generic DFe interfaces. Joining an event with its return is passed on to the general NFCom
 * factory. Inutilization, cancellation processing and taxpayer registry lookups raise
 * XmlWrapperException instead of returning a wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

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
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlConsReciNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlConsSitNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlConsStatServNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlDetEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlEnviNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProcEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProcNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProtNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetConsReciNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetConsSitNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetConsStatServNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetEnviNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.XmlNfComWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class XmlNfComWrapperFactoryV100 implements IXmlWrapperFactory {

	private static final Logger									LOGGER	= LogManager.getLogger(XmlNfComWrapperFactoryV100.class);
	
	/**
	 * Built eagerly when the class loads, and the private constructor leaves getInstance as the
	 * only way to reach it. The class has no instance fields, so the shared instance keeps nothing
	 * between calls.
	 */
	private static final XmlNfComWrapperFactoryV100	INSTANCE	= new XmlNfComWrapperFactoryV100();
	
	/**
	 * Logs at debug level once, when the singleton is built.
	 */
	private XmlNfComWrapperFactoryV100() {
		LOGGER.debug("Init XmlNfeComWrapperFactoryV100");
	}
	
	public static XmlNfComWrapperFactoryV100 getInstance() {
		LOGGER.trace("return instance of XmlNfeComWrapperFactoryV100");
		return INSTANCE;
	}
	
	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
		return new XmlEnviNfComV100(idLote, versao);
	}
	
	@Override
	public IXmlEnviNfCom getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		// The document must be an IXmlNfCom. Any other IXmlDFe implementation fails the cast with
		// ClassCastException before a wrapper is built.
		return new XmlEnviNfComV100(idLote, (IXmlNfCom) xmlDFe);
	}
	
	@Override
	public IXmlEnviNfCom getXmlEnviDFe(IXmlDFe xmlDFe) {
		// With no lot id from the caller, the lot is identified as "0".
		return new XmlEnviNfComV100("0", (IXmlNfCom) xmlDFe);
	}
	
	@Override
	public IXmlEnviNfCom getXmlEnviDFe(String xmlEnviDFe) {
		// Parses an existing submission document, unlike the overloads above, which build a new
		// one.
		return new XmlEnviNfComV100(xmlEnviDFe);
	}
	
	@Override
	public IXmlNfCom getXmlDFe(String xml) {
		return new XmlNfComV100(xml);
	}
	
	@Override
	public IXmlRetEnviNfCom getXmlRetEnviDFe(String xml) {
		return new XmlRetEnviNfComV100(xml);
	}
	
	/**
	 * Builds the receipt query from existing XML, with the emitter's document passed alongside it.
	 */
	public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String xml) {
		return new XmlConsReciNfComV100(documentoEmitente, xml);
	}
	
	@Override
	public IXmlConsReciNfCom getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
		return new XmlConsReciNfComV100(documentoEmitente, numeroRecibo, ambiente);
	}
	
	@Override
	public IXmlRetConsReciNfCom getXmlRetConsReciDFe(String xml) {
		return new XmlRetConsReciNfComV100(xml);
	}
	
	/**
	 * Builds a new receipt query return instead of parsing one. The receipt time and its time zone
	 * text are passed as separate arguments.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic
			, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		return new XmlRetConsReciNfComV100(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto
				, nProt, digVal, cstat);
	}
	
	@Override
	public IXmlRetNfCom getXmlRetDfe(String xml) {
		return new XmlRetNfComV100(xml);
	}
	
	@Override
	public IXmlRetNfCom getXmlRetDfe(UF ufReceptora, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chAcessoDfe
			, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		return new XmlRetNfComV100(ufReceptora, versao, tpAmb, verAplic, chAcessoDfe, dhRecbto, timeZoneDhRecbto
				, nProt, digVal, cstat);
	}
	
	@Override
	public IXmlProcNfCom getXmlProcDFe(String xml) {
		return new XmlProcNfComV100(xml);
	}
	
	@Override
	public IXmlProtNfCom getXmlProtDFe(String xml) {
		return new XmlProtNfComV100(xml);
	}
	
	@Override
	public IXmlProtNfCom getXmlProtDFe(VERSAO_ME versao, String xml) {
		// Parses the XML the same way as the single-argument overload.
		return new XmlProtNfComV100(xml);
	}
	
	@Override
	public IXmlProtNfCom getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		// Builds a protocol for an already built note, with the status given as a number. The
		// overload below also adds the tax authority's message text and code.
		return new XmlProtNfComV100((IXmlNfCom) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}
	
	@Override
	public IXmlProtNfCom getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto
			, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
		return new XmlProtNfComV100((IXmlNfCom) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat
				, mensagemFisco, codigoMensagemFisco);
	}
	
	@Override
	public IXmlConsSitNfCom getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		return new XmlConsSitNfComV100(chaveAcesso, ambiente);
	}
	
	@Override
	public IXmlConsSitNfCom getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		return new XmlConsSitNfComV100(documentoInteressado, chaveAcesso, ambiente);
	}
	
	@Override
	public IXmlRetConsSitNfCom getXmlRetConsSitDFe(String xml) {
		return new XmlRetConsSitNfComV100(xml);
	}

	@Override
	public IXmlRetConsSitNfCom getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
		return new XmlRetConsSitNfComV100(versao, ambiente, uf, cStat, xMotivo);
	}
	
	@Override
	public IXmlConsStatServNfCom getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
		return new XmlConsStatServNfComV100(emitente, uf, ambiente);
	}
	
	@Override
	public IXmlRetConsStatServNfCom getXmlRetConsStatServDFe(String xml) {
		return new XmlRetConsStatServNfComV100(xml);
	}
	
	@Override
	public IXmlEventoNfCom getXmlEventoDFe(String xml) {
		return new XmlEventoNfComV100(xml);
	}
	
	@Override
	public IXmlRetEventoNfCom getXmlRetEventoDFe(String xml) {
		return new XmlRetEventoNfComV100(xml);
	}

	@Override
	public IXmlRetEventoNfCom getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
		// Builds an event return with only version, environment, state, status and reason set.
		return new XmlRetEventoNfComV100(versao, ambiente, uf, cstat, xmotivo);
	}

	/**
	 * Unlike the shorter overload, which carries only status and reason, this builds a full event
	 * return that includes the access key, event type, sequence, registration time and protocol.
	 */
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic
			, UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial
			, Date dhRegistroEvento, String nProt, String xEvento, String timezoneDhRecbto) {
		// The constructor takes nProt before dhRegistroEvento, the reverse of this method's
		// parameter order, so the two must not be swapped when editing either signature.
		return new XmlRetEventoNfComV100(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento
				, sequencial, nProt, dhRegistroEvento, xEvento, timezoneDhRecbto);
	}

	@Override
	public IXmlProcEventoNfCom getXmlProcEventoDFe(String xml) {
		return new XmlProcEventoNfComV100(xml);
	}
	
	@Override
	public IXmlProcEventoNfCom getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
		// Pairing a sent event with its return is handed to the shared XmlNfComWrapperFactory
		// instance, so the result comes from there and not from a V100 constructor.
		return XmlNfComWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
	}
	
	@Override
	public IXmlProcEventoNfCom getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		// Same delegation as above, for an event and a return that are already wrapped.
		return XmlNfComWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
	}
	
	
	/**
	 * A null event type raises XmlWrapperException. A cancellation type gets the cancellation
	 * detail wrapper, and any other type gets the default detail wrapper; both are parsed from
	 * xmlDetEvento.
	 */
	@Override
	public IXmlDetEventoNfCom getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tpEvento, String xmlDetEvento) {
		if (tpEvento != null) {
			if (tpEvento.isCancelamento()) {
				return new XmlDetEventoNfComCancV100(xmlDetEvento);
			} else {
				return new XmlDetNfComDefaultV100(xmlDetEvento);
			}
		} else {
			throw new XmlWrapperException("Tipo de Evento de NFCom nao informado");
		}
	}
	
	/**
	 * Always raises XmlWrapperException, whatever the arguments, so callers cannot use
	 * inutilization for this document type.
	 */
	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
		throw new XmlWrapperException("Inut de NFeCom nao implementada");
	}
	
	@Override
	public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
		throw new XmlWrapperException("Inut de NFeCom nao implementada");
	}
	
	/**
	 * Always raises XmlWrapperException, and no cancellation processing wrapper is built here.
	 */
	@Override
	public IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) {
		throw new XmlWrapperException("Inut de NFeCom nao implementada");
	}

	/**
	 * This method and the next two registry lookup methods always raise XmlWrapperException.
	 */
	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementada para NFeCom");
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
		throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementada para NFeCom");
	}
	
	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
		throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementada para NFeCom");
	}

}
