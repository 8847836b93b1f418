/*
 * Hands out MDF-e XML wrapper objects by routing each request to a version-specific factory, V100
 * or V300, through a single shared instance. Methods that take raw XML detect the version with
 * WrapperUtil, and methods that take an existing wrapper use its getVersaoType. Many operations
 * skip the version check and go straight to the V300 factory. Combined "proc" documents are built
 * by string concatenation and then parsed again through the string overloads, so version dispatch
 * runs a second time on the assembled text.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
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
import br.com.zenmeren.model.xml.wrapper.mdfe.v100.XmlMDFeWrapperFactoryV100;
import br.com.zenmeren.model.xml.wrapper.mdfe.v300.XmlMDFeWrapperFactoryV300;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Factory para {@link IXmlMDFe}
 * 
 */
public final class XmlMDFeWrapperFactory implements IXmlWrapperFactory {

	/**
	 * Used only by the constructor and getInstance, at debug and trace level.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(XmlMDFeWrapperFactory.class);
	/**
	 * Created eagerly when the class loads, and the private constructor prevents any other
	 * instance. The class has no mutable fields, so every caller shares this one object.
	 */
	private static final XmlMDFeWrapperFactory INSTANCE = new XmlMDFeWrapperFactory();
	/**
	 * Used both to open and to close the wrapper element in getXmlProcEventoDFe, so the two tags
	 * always match.
	 */
	private static final String TAG_PROC_EVENTO_MDFE = "procEventoMDFe";

	private XmlMDFeWrapperFactory() {
		LOGGER.debug("Init XmlMDFeWrapperFactory");
	}

	public static XmlMDFeWrapperFactory getInstance() {
		LOGGER.trace("return instance of XmlMDFeWrapperFactory");
		return INSTANCE;
	}

	/** pegar classe que representa o xml MDFe */
	@Override
	public IXmlMDFe getXmlDFe(String xml) {
		// The version is read from the document text with OPERACAO.ENVIO. MDFE_1_00 goes to V100
		// and MDFE_3_00 to V300, and any other constant raises XmlWrapperException with its name.
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);
		switch (versao) {
		case MDFE_1_00:
			return XmlMDFeWrapperFactoryV100.getInstance().getXmlDFe(xml);
		case MDFE_3_00:
			return XmlMDFeWrapperFactoryV300.getInstance().getXmlDFe(xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	/** pegar classe referente a tg: enviMDFe */
	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
		// Delegates to V300 whatever value versao holds, passing versao through unchanged.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlEnviDFe(idLote, versao);
	}

	@Override
	public IXmlEnviMDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		// Dispatches on the version already held by the wrapper, so the XML text is not read
		// again.
		switch (xmlDFe.getVersaoType()) {
			case MDFE_1_00:
				return XmlMDFeWrapperFactoryV100.getInstance().getXmlEnviDFe(idLote, xmlDFe);
			case MDFE_3_00:
				return XmlMDFeWrapperFactoryV300.getInstance().getXmlEnviDFe(idLote, xmlDFe);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", xmlDFe.getVersaoType().name()));
		}
	}

	/** pegar classe referente a tg: enviMDFe */
	@Override
	public IXmlEnviMDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
		// Same version dispatch as the overload above, without a batch id.
		switch (xmlDFe.getVersaoType()) {
			case MDFE_1_00:
				return XmlMDFeWrapperFactoryV100.getInstance().getXmlEnviDFe(xmlDFe);
			case MDFE_3_00:
				return XmlMDFeWrapperFactoryV300.getInstance().getXmlEnviDFe(xmlDFe);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", xmlDFe.getVersaoType().name()));
		}
	}

	@Override
	public IXmlEnviMDFe getXmlEnviDFe(String xmlEnviDFe) {
		// Detects the version from the enviMDFe text itself, using the same ENVIO detection as
		// getXmlDFe.
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xmlEnviDFe, OPERACAO.ENVIO);
		switch (versao) {
			case MDFE_1_00:
				return XmlMDFeWrapperFactoryV100.getInstance().getXmlEnviDFe(xmlEnviDFe);
			case MDFE_3_00:
				return XmlMDFeWrapperFactoryV300.getInstance().getXmlEnviDFe(xmlEnviDFe);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	/** pegar classe referente a tg: retMDFe */
	@Override
	public IXmlRetMDFe getXmlRetDfe(String xml) {
		// Has no version switch, so the V300 factory parses every retMDFe document.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetDfe(xml);
	}

	/** pegar classe referente a tg: retEnviMDFe */
	@Override
	public IXmlRetEnviMDFe getXmlRetEnviDFe(String xml) {
		// Also has no version switch: every retEnviMDFe text goes to V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetEnviDFe(xml);
	}

	// Consultar Recibo MDF-e
	public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String xml) {
		// Not an interface override. It forwards the raw receipt query XML together with the
		// emitter's document to V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlConsReciDFe(documentoEmitente, xml);
	}

	@Override
	public IXmlConsReciMDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
		// Builds a receipt query from its separate fields, and the version is passed through to
		// V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
	}

	@Override
	public IXmlRetConsReciMDFe getXmlRetConsReciDFe(String xml) {
		// Every receipt query result text is parsed by V300, whatever its version.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetConsReciDFe(xml);
	}

	/**
	 * Builds a receipt query result from individual fields through V300. Here the status is a
	 * Mensagem, while the protocol builders below take an Integer cstat.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe,
			Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt,
				digVal, cstat);
	}

	/** xml de autorização de nota */
	@Override
	public IXmlProcMDFe getXmlProcDFe(String xml) {
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);
		switch (versao) {
			case MDFE_1_00:
				return XmlMDFeWrapperFactoryV100.getInstance().getXmlProcDFe(xml);
			case MDFE_3_00:
				return XmlMDFeWrapperFactoryV300.getInstance().getXmlProcDFe(xml);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	/** xml de autorização de nota */
	@Override
	public IXmlProcMDFe getXmlProcDFe(IXmlDFe xmlDFe, IXmlProtDFe xmlProtDFe) {
		final String xmlProc = "<mdfeProc xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\""
				+ xmlDFe.getVersao() + "\">"
				+ xmlDFe.getXmlText()
				+ xmlProtDFe.getXmlText()
				+ "</mdfeProc>";
		// Parsing the assembled text through the string overload detects its version again and
		// picks the matching factory.
		return getXmlProcDFe(xmlProc);
	}

	/** xml de autorização de nota */
	public IXmlProcMDFe getXmlProcDFe(String xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		// The raw document is parsed first because the protocol builder dispatches on the
		// wrapper's version type. The chain runs from string to IXmlMDFe, then to the protocol,
		// then to the proc.
		final IXmlMDFe mdfe = getXmlDFe(xmlDFe);
		return getXmlProcDFe(mdfe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	/** xml de autorização de nota */
	public IXmlProcMDFe getXmlProcDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		// The protocol must exist before the proc, because the proc wrapping concatenates the
		// protocol's XML text.
		final IXmlProtMDFe xmlProtMDFe = getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		return getXmlProcDFe(xmlDFe, xmlProtMDFe);
	}

	@Override
	public IXmlProtMDFe getXmlProtDFe(String xml) {
		// Version detection here uses getVersaoEventoDFE with ENVIO. The result may be null, and
		// the two-argument overload handles that case.
		final VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);
		return getXmlProtDFe(versao, xml);
	}

	@Override
	public IXmlProtMDFe getXmlProtDFe(VERSAO_ME versao, String xml) {
		// A caller may pass a null versao to ask for detection from the xml.
		VERSAO_ME versaoTemp = versao;
		if (versaoTemp == null) {
			versaoTemp = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);
		}

		// If detection also returns null, this check stops the method before the switch, which
		// would otherwise fail on a null enum.
		if (versaoTemp == null) {
			throw new XmlWrapperException("Versao está null");
		}

		switch (versaoTemp) {
			case MDFE_1_00:
				return XmlMDFeWrapperFactoryV100.getInstance().getXmlProtDFe(xml);
			case MDFE_3_00:
				return XmlMDFeWrapperFactoryV300.getInstance().getXmlProtDFe(xml);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", versaoTemp.name()));
		}
	}

	/** xml de protocolo de autorização de nota */
	@Override
	public IXmlProtMDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		// Dispatch uses the document wrapper's own version, not a version taken from the protocol
		// fields.
		final VERSAO_ME versao = xmlDFe.getVersaoType();
		switch (versao) {
			case MDFE_1_00:
				return XmlMDFeWrapperFactoryV100.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
			case MDFE_3_00:
				return XmlMDFeWrapperFactoryV300.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat,
			String mensagemFisco, String codigoMensagemFisco) {
		// Forwards its first six arguments to the six-argument overload, which does the version
		// dispatch.
		return this.getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	@Override
	public IXmlConsSitMDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		// Builds a situation query for the access key in the given environment through V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlConsSitDFe(chaveAcesso, ambiente);
	}

	@Override
	public IXmlConsSitMDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		// Same query as above, with the document of the interested party added.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
	}

	@Override
	public IXmlRetConsSitMDFe getXmlRetConsSitDFe(String xml) {

		// All situation query results are parsed by V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetConsSitDFe(xml);
	}

	@Override
	public IXmlRetConsSitDFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {

		// Builds a situation result from its separate fields through V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
	}

	@Override
	public IXmlConsStatServMDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {

		// Builds the service status request for the given model, emitter, state and environment
		// through V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
	}

	@Override
	public IXmlRetConsStatServMDFe getXmlRetConsStatServDFe(String xml) {
		// Service status replies of any version are parsed by V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetConsStatServDFe(xml);
	}

	@Override
	public IXmlEventoMDFe getXmlEventoDFe(String xml) {
		// Both MDFE_1_00 and MDFE_3_00 go to V300 for event parsing. By contrast,
		// getXmlProcEventoDFe(String) sends 1.00 to V100.
		final VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);
		switch (versao) {
			case MDFE_1_00:
			case MDFE_3_00:
				return XmlMDFeWrapperFactoryV300.getInstance().getXmlEventoDFe(xml);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	@Override
	public IXmlRetEventoMDFe getXmlRetEventoDFe(String xml) {
		// Every event reply text is parsed by V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetEventoDFe(xml);
	}

	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic, UF ufRecepcao, String cstat, String xMotivo,
			ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial, Date dhRegistroEvento, String nProt) {
		// Builds an event reply from its separate fields, such as protocol number and sequence,
		// through V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetEventoDFe(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento,
				sequencial, dhRegistroEvento, nProt);
	}

	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
		// Builds a shorter event reply from only version, environment, state, status and reason.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
	}

	@Override
	public IXmlProcEventoMDFe getXmlProcEventoDFe(String xml) {
		// Detection uses OPERACAO.EVENTO here, not ENVIO as in the document methods.
		final VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);
		switch (versao) {
			case MDFE_1_00:
				return XmlMDFeWrapperFactoryV100.getInstance().getXmlProcEventoDFe(xml);
			case MDFE_3_00:
				return XmlMDFeWrapperFactoryV300.getInstance().getXmlProcEventoDFe(xml);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	@Override
	public IXmlProcEventoMDFe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
		// The sent event is parsed before the reply, so an exception from either parse stops the
		// method before any assembly.
		final IXmlEventoMDFe xmlEventoDFe = getXmlEventoDFe(xmlEnvio);
		final IXmlRetEventoMDFe xmlRetEventoDFe = getXmlRetEventoDFe(xmlRetorno);
		return getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
	}

	@Override
	public IXmlProcEventoMDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		// Builds an XML declaration, then procEventoMDFe with versao taken from the sent event,
		// then the event text and the reply text in that order. Both texts are taken with
		// getXmlText(false).
		final StringBuilder xmlProcEventoDFe = new StringBuilder();
		xmlProcEventoDFe
			.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
			.append("<").append(TAG_PROC_EVENTO_MDFE).append(" versao=\"").append(xmlEventoDFe.getVersao()).append("\">")
			.append(xmlEventoDFe.getXmlText(false))
			.append(xmlRetEventoDFe.getXmlText(false))
			.append("</").append(TAG_PROC_EVENTO_MDFE).append(">");

		// The assembled string goes back through the string overload, so the version found in the
		// new root picks V100 or V300.
		return getXmlProcEventoDFe(xmlProcEventoDFe.toString());
	}

	@Override
	public IXmlDetEventoMDFe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		// Delegates detail building to V300 with the event type and the raw detail XML.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
	}

	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial, Integer numFinal,
			TIPO_AMBIENTE ambiente, String justificativa) {
		// Forwards every inutilização field, including the number range and the justificativa, to
		// V300.
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlInutDFe(modelo, uf, ano, cnpj, serie, numInicial, numFinal, ambiente, justificativa);
	}

	@Override
	public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
		return null;
	}

	@Override
	public IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) {
		return null;
	}
	
	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		return null;
	}
	
	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento){
		return null;
	}
	
	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml){
		return null;
	}
}
