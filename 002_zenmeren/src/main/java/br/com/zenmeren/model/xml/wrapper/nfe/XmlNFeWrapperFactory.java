/*
 * Builds NFe and NFCe XML wrapper objects by handing each request to one of four version-specific
 * singleton factories (V110, V200, V310, V400). Methods that parse XML text first read the layout
 * version from the text through WrapperUtil, then switch on it; methods given an already parsed
 * wrapper switch on its getVersaoType() instead. Requests for receipts, status, situation,
 * registry lookups, events and most responses always go to the V400 factory, whatever version is
 * passed. Composite documents (nfeProc, procEventoNFe) are assembled as strings and parsed again,
 * so the same version dispatch runs on the assembled result.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.v110.XmlNFeWrapperFactoryV110;
import br.com.zenmeren.model.xml.wrapper.nfe.v200.XmlNFeWrapperFactoryV200;
import br.com.zenmeren.model.xml.wrapper.nfe.v310.XmlNFeWrapperFactoryV310;
import br.com.zenmeren.model.xml.wrapper.nfe.v400.XmlNFeWrapperFactoryV400;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Stateless singleton: its only fields are constants, so the shared instance can be used from any
 * caller without setup.
 */
public final class XmlNFeWrapperFactory implements IXmlWrapperFactory {
	/**
	 * Root element name of the event-plus-response document built in
	 * getXmlProcEventoDFe(IXmlEventoDFe, IXmlRetEventoDFe).
	 */
	private static final String TAG_PROC_EVENTO_NFE = "procEventoNFe";

	private static final Logger LOGGER = Logger.getLogger(XmlNFeWrapperFactory.class);

	/**
	 * Created eagerly when the class is initialised; the private constructor keeps it the only
	 * instance.
	 */
	private static final XmlNFeWrapperFactory INSTANCE = new XmlNFeWrapperFactory();

	private XmlNFeWrapperFactory() {
		LOGGER.debug("Init XmlNFeWrapperFactory");
	}
	
	public static XmlNFeWrapperFactory getInstance() {
		LOGGER.trace("return instance of XmlNFeWrapperFactory");
		return INSTANCE;
	}

	/**
	 * Reads the version from the XML as an ENVIO document and picks the factory. Both NFe and NFCe
	 * 3.00 and 3.10 share the V310 factory, and both 4.00 models share V400. Any other constant,
	 * such as NFE_1_07, reaches default and throws XmlWrapperException. If the version comes back
	 * null, the switch on a null enum throws NullPointerException before any case is tested.
	 */
	@Override
	public IXmlNFe getXmlDFe(String xml) {
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);
		switch (versao) {
		case NFE_1_10:
			return XmlNFeWrapperFactoryV110.getInstance().getXmlDFe(xml);
		case NFE_2_00:
			return XmlNFeWrapperFactoryV200.getInstance().getXmlDFe(xml);
		case NFE_3_00:
		case NFE_3_10:
		case NFCE_3_00:
		case NFCE_3_10:
			return XmlNFeWrapperFactoryV310.getInstance().getXmlDFe(xml);
		case NFE_4_00:
		case NFCE_4_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlDFe(xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	/**
	 * The batch envelope is always built by the V400 factory; the versao argument is passed on to
	 * it and does not choose the factory.
	 */
	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlEnviDFe(idLote, versao);
	}

	/**
	 * The version comes from the already parsed wrapper, so the XML is not read again. The case
	 * mapping matches getXmlDFe(String): 1.10 to V110, 2.00 to V200, the 3.x group to V310, the
	 * 4.00 group to V400.
	 */
	@Override
	public IXmlEnviNFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		switch (xmlDFe.getVersaoType()) {
		case NFE_1_10:
			return XmlNFeWrapperFactoryV110.getInstance().getXmlEnviDFe(idLote, xmlDFe);
		case NFE_2_00:
			return XmlNFeWrapperFactoryV200.getInstance().getXmlEnviDFe(idLote, xmlDFe);
		case NFE_3_00:
		case NFE_3_10:
		case NFCE_3_00:
		case NFCE_3_10:
			return XmlNFeWrapperFactoryV310.getInstance().getXmlEnviDFe(idLote, xmlDFe);
		case NFE_4_00:
		case NFCE_4_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlEnviDFe(idLote, xmlDFe);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", xmlDFe.getVersaoType().name()));
		}
	}

	/**
	 * Same dispatch as the overload above, but without a lot id; the chosen factory decides how
	 * the envelope is formed.
	 */
	@Override
	public IXmlEnviNFe getXmlEnviDFe(IXmlDFe xmlDFe) {
		switch (xmlDFe.getVersaoType()) {
		case NFE_1_10:
			return XmlNFeWrapperFactoryV110.getInstance().getXmlEnviDFe(xmlDFe);
		case NFE_2_00:
			return XmlNFeWrapperFactoryV200.getInstance().getXmlEnviDFe(xmlDFe);
		case NFE_3_00:
		case NFE_3_10:
		case NFCE_3_00:
		case NFCE_3_10:
			return XmlNFeWrapperFactoryV310.getInstance().getXmlEnviDFe(xmlDFe);
		case NFE_4_00:
		case NFCE_4_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlEnviDFe(xmlDFe);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", xmlDFe.getVersaoType().name()));
		}
	}

	/**
	 * Parses an existing batch envelope. Its version is read the same way as a single NFe
	 * (OPERACAO.ENVIO), with the same case mapping and the same exception for unlisted versions.
	 */
	@Override
	public IXmlEnviNFe getXmlEnviDFe(String xmlEnviDFe) {
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xmlEnviDFe, OPERACAO.ENVIO);
		switch (versao) {
		case NFE_1_10:
			return XmlNFeWrapperFactoryV110.getInstance().getXmlEnviDFe(xmlEnviDFe);
		case NFE_2_00:
			return XmlNFeWrapperFactoryV200.getInstance().getXmlEnviDFe(xmlEnviDFe);
		case NFE_3_00:
		case NFE_3_10:
		case NFCE_3_00:
		case NFCE_3_10:
			return XmlNFeWrapperFactoryV310.getInstance().getXmlEnviDFe(xmlEnviDFe);
		case NFE_4_00:
		case NFCE_4_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlEnviDFe(xmlEnviDFe);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	/**
	 * The batch submission response is parsed only by the V400 factory, whatever the response's
	 * own version.
	 */
	@Override
	public IXmlRetEnviNFe getXmlRetEnviDFe(String xml) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetEnviDFe(xml);
	}

	/**
	 * Builds a receipt query from existing XML through the V400 factory; unlike its neighbours it
	 * is not an interface override.
	 */
	public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String xml) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlConsReciDFe(documentoEmitente, xml);
	}

	/**
	 * Receipt queries are always built by V400; versao is only passed on to that factory.
	 */
	@Override
	public IXmlConsReciNFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo,
			TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
	}

	/**
	 * Receipt query responses are likewise parsed only by V400.
	 */
	@Override
	public IXmlRetConsReciNFe getXmlRetConsReciDFe(String xml) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsReciDFe(xml);
	}

	/**
	 * Builds a receipt query response from its separate fields; all eleven values go unchanged to
	 * the V400 factory.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic,
			IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
	}

	/**
	 * Parses an nfeProc document (NFe plus protocol). The version is read with OPERACAO.ENVIO, the
	 * same mode used for a bare NFe, and the same version-to-factory mapping applies.
	 */
	@Override
	public IXmlProcNFe getXmlProcDFe(String xml) {
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);
		switch (versao) {
		case NFE_1_10:
			return XmlNFeWrapperFactoryV110.getInstance().getXmlProcDFe(xml);
		case NFE_2_00:
			return XmlNFeWrapperFactoryV200.getInstance().getXmlProcDFe(xml);
		case NFE_3_00:
		case NFE_3_10:
		case NFCE_3_00:
		case NFCE_3_10:
			return XmlNFeWrapperFactoryV310.getInstance().getXmlProcDFe(xml);
		case NFE_4_00:
		case NFCE_4_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlProcDFe(xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	/**
	 * Joins an NFe and its protocol under an nfeProc root in the portalfiscal NFe namespace, with
	 * versao taken from the NFe. The NFe text comes first and the protocol second. For versao
	 * "4.00" the result is <nfeProc xmlns="..." versao="4.00"> followed by the NFe text, the
	 * protocol text and </nfeProc>. The string is then parsed again by getXmlProcDFe(String), so
	 * the version read from the assembled text chooses the factory.
	 */
	@Override
	public IXmlProcNFe getXmlProcDFe(IXmlDFe xmlDFe, IXmlProtDFe xmlProtDFe) {
		//@formatter:off
		String xmlProc = "<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" "
				+ "versao=\"" + xmlDFe.getVersao() + "\">"
					+ xmlDFe.getXmlText()
					+ xmlProtDFe.getXmlText()
				+ "</nfeProc>";
		//@formatter:on
		return getXmlProcDFe(xmlProc);
	}

	/**
	 * Chain: parse the NFe text, build a protocol from the given fields, join both into nfeProc,
	 * and parse that again. A parse failure at any step stops the chain.
	 */
	public IXmlProcNFe getXmlProcDFe(String xmlDFe, String verAplic, Date dhRecbto,
			String timeZoneDhRecbto, String nProt, Integer cstat) {
		IXmlNFe nfe = getXmlDFe(xmlDFe);
		return getXmlProcDFe(nfe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	/**
	 * Builds the protocol with the six-field variant and then joins it to the NFe through the
	 * two-wrapper overload.
	 */
	public IXmlProcNFe getXmlProcDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto,
			String timeZoneDhRecbto, String nProt, Integer cstat) {
		IXmlProtNFe xmlProtNFe = getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		return getXmlProcDFe(xmlDFe, xmlProtNFe);
	}

	/**
	 * Same chain, but also carries the tax authority message text and code into the protocol.
	 */
	public IXmlProcNFe getXmlProcDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto,
			String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
		IXmlProtNFe xmlProtNFe = getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat, mensagemFisco, codigoMensagemFisco);
		return getXmlProcDFe(xmlDFe, xmlProtNFe);
	}

	/**
	 * Reads the version with getVersaoEventoDFE, not getVersaoDFE, and leaves the dispatch to the
	 * overload below.
	 */
	@Override
	public IXmlProtNFe getXmlProtDFe(String xml) {
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);
		return getXmlProtDFe(versao, xml);
	}
	
	/**
	 * A null versao is first filled in from the XML, and an exception is raised only if detection
	 * also yields null. This makes the version argument optional for callers that already know it.
	 */
	@Override
	public IXmlProtNFe getXmlProtDFe(VERSAO_ME versao, String xml) {
		VERSAO_ME versaoTemp = versao;
		
		if (versaoTemp == null) {
			versaoTemp = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);
		}
		
		if (versaoTemp == null) {
			throw new XmlWrapperException("Versao está null");
		}
		
		// The detected or given version goes to the chosen factory together with the XML, so that
		// factory does not have to read it again.
		switch (versaoTemp) {
			case NFE_1_10:
				return XmlNFeWrapperFactoryV110.getInstance().getXmlProtDFe(versaoTemp, xml);
			case NFE_2_00:
				return XmlNFeWrapperFactoryV200.getInstance().getXmlProtDFe(versaoTemp, xml);
			case NFE_3_00:
			case NFE_3_10:
			case NFCE_3_00:
			case NFCE_3_10:
				return XmlNFeWrapperFactoryV310.getInstance().getXmlProtDFe(versaoTemp, xml);
			case NFE_4_00:
			case NFCE_4_00:
				return XmlNFeWrapperFactoryV400.getInstance().getXmlProtDFe(versaoTemp, xml);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", versaoTemp.name()));
		}
	}

	/**
	 * Picks the factory from the NFe wrapper's version and builds the authorisation protocol from
	 * the given fields with the same case mapping.
	 */
	@Override
	public IXmlProtNFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto,
			String timeZoneDhRecbto, String nProt, Integer cstat) {
		VERSAO_ME versao = xmlDFe.getVersaoType();
		switch (versao) {
		case NFE_1_10:
			return XmlNFeWrapperFactoryV110.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		case NFE_2_00:
			return XmlNFeWrapperFactoryV200.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		case NFE_3_00:
		case NFE_3_10:
		case NFCE_3_00:
		case NFCE_3_10:
			return XmlNFeWrapperFactoryV310.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		case NFE_4_00:
		case NFCE_4_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	/**
	 * Only the 4.00 branch forwards mensagemFisco and codigoMensagemFisco. The 1.10, 2.00 and 3.x
	 * branches call the six-argument variant, so those two values do not reach their output.
	 */
	@Override
	public IXmlProtNFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto,
			String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
		VERSAO_ME versao = xmlDFe.getVersaoType();
		switch (versao) {
		case NFE_1_10:
			return XmlNFeWrapperFactoryV110.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		case NFE_2_00:
			return XmlNFeWrapperFactoryV200.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		case NFE_3_00:
		case NFE_3_10:
		case NFCE_3_00:
		case NFCE_3_10:
			return XmlNFeWrapperFactoryV310.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		case NFE_4_00:
		case NFCE_4_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat, mensagemFisco, codigoMensagemFisco);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	/**
	 * Cancellation documents are read with OPERACAO.CANCELLATION mode. Versions 1.10 and 1.07 go
	 * to V110, and every other version goes to V200 through default, so no exception is raised
	 * here for an unlisted version.
	 */
	@Override
	public IXmlProcCancNFe getXmlProcCancDFe(String xmlProcCanc) {
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xmlProcCanc, OPERACAO.CANCELAMENTO);
		switch (versao) {
		case NFE_1_10:
		case NFE_1_07:
			return XmlNFeWrapperFactoryV110.getInstance().getXmlProcCancDFe(xmlProcCanc);
		default:
			return XmlNFeWrapperFactoryV200.getInstance().getXmlProcCancDFe(xmlProcCanc);
		}
	}

	/**
	 * Taxpayer registry queries and their responses are always handled by the V400 factory.
	 */
	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlConsCadContribuinte(xml);
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String valorArgumento) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlConsCadContribuinte(uf, tipoArgumento, valorArgumento);
	}

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsCadContribuinte(xml);
	}
	
	/**
	 * Situation queries by access key, with or without an interested party's CPF/CNPJ, are always
	 * built by V400.
	 */
	@Override
	public IXmlConsSitNFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlConsSitDFe(chaveAcesso, ambiente);
	}

	@Override
	public IXmlConsSitNFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso,
			TIPO_AMBIENTE ambiente) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
	}

	/**
	 * Situation query responses, parsed or built from fields, go to V400 whatever their version.
	 */
	@Override
	public IXmlRetConsSitNFe getXmlRetConsSitDFe(String xml) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsSitDFe(xml);
	}

	@Override
	public IXmlRetConsSitNFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso,
			String cStat, String xMotivo) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
	}

	/**
	 * Service status requests and responses are handled only by V400; the model argument is passed
	 * through.
	 */
	@Override
	public IXmlConsStatServNFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
	}

	@Override
	public IXmlRetConsStatServNFe getXmlRetConsStatServDFe(String xml) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetConsStatServDFe(xml);
	}
	
	/**
	 * Cancellation, correction letter and delivery proof events are all built by the V400 factory,
	 * with every argument passed through unchanged.
	 */
	public IXmlEventoNFe getXmlEventoCancNFe(String idLote, UF uf, TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor,
			ChaveAcesso chaveAcesso, Date dataEvento, Integer sequencial, VERSAO_ME versao, String justificativa, String nProt) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlEventoCancNFe(idLote, uf, ambiente, documentoAutor, chaveAcesso, dataEvento, sequencial, versao, justificativa, nProt);
	}
	
	public IXmlEventoNFe getXmlEventoCartaCorrecaoNFe(String idLote, UF uf, TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor,
			ChaveAcesso chaveAcesso, Date dataEvento, Integer sequencial, VERSAO_ME versao, String justificativa) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlEventoCartaCorrecaoNFe(idLote, uf, ambiente, documentoAutor, chaveAcesso, dataEvento, sequencial, versao, justificativa);
	}
	
	public IXmlEventoNFe getXmlEventoComprovanteEntregaNFe(String idLote, UF uf, TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor,
			ChaveAcesso chaveAcesso, Date dataEvento, Integer sequencial, VERSAO_ME versao, TIPO_EVENTO_DFE tipoEventoDfe, Date dataEntrega,
			String numeroDocumento, String nomeAssinanteComprovante, String hashComprovante, String latitude, String longitude,
			Date dataHashComprovante, UF cOrgaoAutor) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlEventoComprovanteEntregaNFe(idLote, uf, ambiente, documentoAutor,
				chaveAcesso, dataEvento, sequencial, versao, tipoEventoDfe, dataEntrega, numeroDocumento, nomeAssinanteComprovante,
				hashComprovante, latitude, longitude, dataHashComprovante, cOrgaoAutor);
	}
	
	/**
	 * Recipient manifestation events accept only the 1.00 event layout for NFe or NFCe; any other
	 * version throws. Here the switch is on the caller's versao, not on a parsed document.
	 */
	public IXmlEventoNFe getXmlEventoMDe(String idLote, UF uf, TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor,
			ChaveAcesso chaveAcesso, Date dataEvento, TipoEvento tipoEvento, Integer sequencial, VERSAO_ME versao, String justificativa) {
		switch (versao) {
		case NFE_EVENTO_1_00:
		case NFCE_EVENTO_1_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlEventoMDe(idLote, uf, ambiente, documentoAutor, chaveAcesso, dataEvento, tipoEvento, sequencial, versao, justificativa);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}
	
	/**
	 * Reads the event version in EVENTO mode. Only the two 1.00 event layouts are accepted, and
	 * both go to V400.
	 */
	@Override
	public IXmlEventoNFe getXmlEventoDFe(String xml) {
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);
		switch (versao) {
		case NFE_EVENTO_1_00:
		case NFCE_EVENTO_1_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlEventoDFe(xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	/**
	 * Event responses are parsed only by V400.
	 */
	@Override
	public IXmlRetEventoNFe getXmlRetEventoDFe(String xml) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetEventoDFe(xml);
	}

	/**
	 * Builds an event response header from the environment, state and status text through V400.
	 */
	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
	}
	
	/**
	 * Builds a fuller event response, including access key, event type, sequence and protocol
	 * number, through V400.
	 */
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic,
			UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial, Date dhRegistroEvento,
			String nProt) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlRetEventoDFe(
				versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, dhRegistroEvento, nProt);
	}

	/**
	 * Parses both documents, each of which may throw, before combining them.
	 */
	@Override
	public IXmlProcEventoNFe getXmlProcEventoDFe(String xmlEvento, String xmlRetEvento) {
		IXmlEventoNFe xmlEventoDFe = getXmlEventoDFe(xmlEvento);
		IXmlRetEventoNFe xmlRetEventoDFe = getXmlRetEventoDFe(xmlRetEvento);
		return getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
	}

	/**
	 * Builds procEventoNFe from an event batch and its response by cutting out the inner elements.
	 * Each cut runs from the first opening tag to the closing tag of the batch element, so the
	 * batch wrapper is dropped.
	 */
	@Override
	public IXmlProcEventoNFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		String xmlEvento = xmlEventoDFe.getXmlText(false);
		// If either marker is not found, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		int beginIndex = xmlEvento.indexOf("<evento");
		int endIndex = xmlEvento.indexOf("</envEvento>");
		xmlEvento = xmlEvento.substring(beginIndex, endIndex);
		
		String xmlRetEvento = xmlRetEventoDFe.getXmlText(false);
		// "<retEvento" cannot match "<retEnvEvento", so the cut starts at the inner response
		// element.
		beginIndex = xmlRetEvento.indexOf("<retEvento");
		endIndex = xmlRetEvento.indexOf("</retEnvEvento>");
		xmlRetEvento = xmlRetEvento.substring(beginIndex, endIndex);

		StringBuilder xmlProcEventoDFe = new StringBuilder();
		
		// The appended declaration is removed again by the regex, together with any single-line
		// <?xml ... ?> declaration left inside the cut fragments, and the result is trimmed. For
		// event versao "1.00" the string becomes <procEventoNFe versao="1.00">, then the event,
		// then the response, then </procEventoNFe>.
		String xmlProcEventoDfeString = xmlProcEventoDFe
				.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<").append(TAG_PROC_EVENTO_NFE)
					.append(" versao=\"").append(xmlEventoDFe.getVersao()).append("\">")
					.append(xmlEvento)
					.append(xmlRetEvento)
					.append("</").append(TAG_PROC_EVENTO_NFE)
				.append(">")
				.toString()
				.replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();
		
		// Parsing the assembled text again routes it through the event-version dispatch below.
		return getXmlProcEventoDFe(xmlProcEventoDfeString);
	}

	/**
	 * Reads the version of a procEventoNFe in EVENTO mode. Only the 1.00 event layouts are
	 * accepted, and both go to V400.
	 */
	@Override
	public IXmlProcEventoNFe getXmlProcEventoDFe(String xml) {
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);
		switch (versao) {
		case NFE_EVENTO_1_00:
		case NFCE_EVENTO_1_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlProcEventoDFe(xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}
	
	/**
	 * isDFe is checked before isProcDFe. For an nfeProc, the whole document is parsed and only its
	 * NFe part is returned. A document type that is neither yields null, not an exception.
	 */
	public IXmlNFe getXmlDFe(TIPO_DOCUMENTO tpDoc, String xml) {
		if (tpDoc.isDFe()) {
			return getXmlDFe(xml);
		} else if (tpDoc.isProcDFe()) {
			return getXmlProcDFe(xml).getXmlDFe();
		} else {
			return null;
		}
	}

	/**
	 * Event detail blocks are built only by V400, with the event type choosing the detail shape
	 * there.
	 */
	@Override
	public IXmlDetEventoNFe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
	}

	/**
	 * Number range voiding requests are always built by V400, for either model.
	 */
	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie,
			Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
		return XmlNFeWrapperFactoryV400.getInstance().getXmlInutDFe(modelo, uf, ano, cnpj, serie, numInicial, numFinal, ambiente, justificativa);
	}

	/**
	 * Uses its own version reader for voiding documents. 1.07 and 1.10 go to V110 and 2.00 to
	 * V200. Unlike the other dispatchers, only 3.10, not 3.00, is mapped to V310, so a 3.00
	 * voiding document throws XmlWrapperException.
	 */
	@Override
	public IXmlProcInutNFe getXmlProcInutDFe(String xmlProcInut) {
		VERSAO_ME versao = WrapperUtil.getVersaoInutDFE(xmlProcInut);
		switch (versao) {
		case NFE_1_10:
		case NFE_1_07:
			return XmlNFeWrapperFactoryV110.getInstance().getXmlProcInutDFe(xmlProcInut);
		case NFE_2_00:
			return XmlNFeWrapperFactoryV200.getInstance().getXmlProcInutDFe(xmlProcInut);
		case NFE_3_10:
		case NFCE_3_10:
			return XmlNFeWrapperFactoryV310.getInstance().getXmlProcInutDFe(xmlProcInut);
		case NFE_4_00:
		case NFCE_4_00:
			return XmlNFeWrapperFactoryV400.getInstance().getXmlProcInutDFe(xmlProcInut);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

}
