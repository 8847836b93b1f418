/*
 * Routes each NFCom XML wrapper request to the version-1.00 factory, XmlNfComWrapperFactoryV100.
 * Methods that take raw XML first read the schema version through WrapperUtil. Document operations
 * accept NFCOM_1_00 and event operations accept NFCOM_EVENTO_1_00; a null or unmatched version
 * ends in XmlWrapperException. Other methods delegate without checking. Two composite documents
 * are assembled here as strings: the processed document (nfcomProc, the signed document plus a
 * generated protNFCom) and the processed event (procEventoNFCom, event plus its return). Each is
 * then parsed again through the same version routing. The class holds no mutable state, only one
 * eagerly created instance.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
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
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.nfcom.v100.XmlNfComWrapperFactoryV100;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Singleton: the constructor is private, so getInstance is the only way to obtain the object.
 */
public final class XmlNfComWrapperFactory implements IXmlWrapperFactory {

	private static final Logger LOGGER = Logger.getLogger(XmlNfComWrapperFactory.class);

	/**
	 * Created when the class is initialized, so every getInstance call returns this same object
	 * without any locking.
	 */
	private static final XmlNfComWrapperFactory INSTANCE = new XmlNfComWrapperFactory();

	/**
	 * Root element name, used for both the opening and the closing tag when a processed event is
	 * assembled.
	 */
	private static final String TAG_PROC_EVENTO_NFCOM  = "procEventoNFCom";

	
	private XmlNfComWrapperFactory() {
		LOGGER.debug("Init XmlNfeComWrapperFactory");
	}

	public static XmlNfComWrapperFactory getInstance() {
		LOGGER.trace("return instance of XmlNfeComWrapperFactory");
		return INSTANCE;
	}

	// =================================================================================================================
	// =============================================== GERAL ===========================================================
	// =================================================================================================================

	@Override
	public IXmlNfCom getXmlDFe(String xml) {

		// The version is read for the ENVIO operation. A null version also reaches the throw, with
		// an empty version name in the message.
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);
		if (versao == VERSAO_ME.NFCOM_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlDFe(xml);
		} 
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao != null ? versao.name() : ""));
	}

	//// ============ ENVI DFE ============

	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
		// The requested version is passed through unchecked, so any value reaches the 1.00
		// factory.
		return XmlNfComWrapperFactoryV100.getInstance().getXmlEnviDFe(idLote, versao);
	}

	@Override
	public IXmlEnviNfCom getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		
		// The version comes from the already parsed wrapper, not from rereading its XML text.
		if( xmlDFe.getVersaoType() == VERSAO_ME.NFCOM_1_00 ) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlEnviDFe(idLote, xmlDFe);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", xmlDFe.getVersaoType().name()));
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
		if( xmlDFe.getVersaoType() == VERSAO_ME.NFCOM_1_00 ) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlEnviDFe(xmlDFe);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", xmlDFe.getVersaoType().name()));
	}
	
	@Override
	public IXmlEnviNfCom getXmlEnviDFe(String xmlEnviDFe) {
		// The null case is tested on its own so the message tells a missing version apart from an
		// unknown one. After this check the null guard in the final message can no longer apply.
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xmlEnviDFe, OPERACAO.ENVIO);
		if( versao == null ) {
			throw new XmlWrapperException("Versao está null");
		}

		if( versao == VERSAO_ME.NFCOM_1_00 ) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlEnviDFe(xmlEnviDFe);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao != null ? versao.name() : ""));
	}

	//// ============ RET ENVI DFE ============

	@Override
	public IXmlRetEnviNfCom getXmlRetEnviDFe(String xml) {
		// No version check: every return text goes to the 1.00 parser.
		return XmlNfComWrapperFactoryV100.getInstance().getXmlRetEnviDFe(xml);
	}

	//// ============ CONS RECI DFE ============

	public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String xml) {
		return XmlNfComWrapperFactoryV100.getInstance().getXmlConsReciDFe(documentoEmitente, xml);
	}
	
	@Override
	public IXmlConsReciNfCom getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
		return XmlNfComWrapperFactoryV100.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
	}

	//// ============ RET CONS RECI DFE ============

	@Override
	public IXmlRetConsReciNfCom getXmlRetConsReciDFe(String xml) {
		return XmlNfComWrapperFactoryV100.getInstance().getXmlRetConsReciDFe(xml);
	}
	
	/**
	 * Builds a receipt-query return from individual fields rather than from XML. The arguments are
	 * forwarded in the same order.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, 
			IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		
		return XmlNfComWrapperFactoryV100.getInstance().getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, 
				timeZoneDhRecbto, nProt, digVal, cstat	);
	}

	//// ============ RET DFE ============ 

	@Override
	public IXmlRetNfCom getXmlRetDfe(String xml) {
		return XmlNfComWrapperFactoryV100.getInstance().getXmlRetDfe(xml);
	}
	
	@Override
	public IXmlRetNfCom getXmlRetDfe(UF ufReceptora, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chAcessoDfe, 
			Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		return XmlNfComWrapperFactoryV100.getInstance().getXmlRetDfe(ufReceptora, versao, tpAmb, verAplic, 
				chAcessoDfe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
	}

	/// ============ PROC DFE ============

	@Override
	public IXmlProcNfCom getXmlProcDFe(String xml) {
		// Only the version is read here; the 1.00 factory parses the full processed document,
		// including its protocol part.
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);
		if( versao == null ) {
			throw new XmlWrapperException("Versao está null");
		}
		if (versao == VERSAO_ME.NFCOM_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlProcDFe(xml);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao));
	}
	
	@Override
	public IXmlProcNfCom getXmlProcDFe(IXmlDFe xmlDFe, IXmlProtDFe xmlProtDFe) {
		// Builds the nfcomProc envelope from the document's own versao, its XML text and a
		// protocol built from the wrapper. With versao "1.00" the result is <nfcomProc xmlns="…"
		// versao="1.00"> + document + <protNFCom …>…</protNFCom> + </nfcomProc>. The cast needs an
		// IXmlProtNfCom, otherwise it throws ClassCastException.
		String xmlProc = "<nfcomProc xmlns=\"http://www.portalfiscal.inf.br/nfcom\" versao=\"" + xmlDFe.getVersao() + "\">" 
				+ xmlDFe.getXmlText() 
				+ buildProtNfeComXml((IXmlProtNfCom) xmlProtDFe)
				+ "</nfcomProc>";
		// The assembled string is parsed again, so the envelope goes through the same version
		// check and comes back as a wrapper.
		return getXmlProcDFe(xmlProc);
	}
	
	/**
	 * Serializes a protocol wrapper into a protNFCom element with infProt inside it and, when
	 * present, infFisco. The children of infProt follow the order of the appends below, so
	 * reordering them changes the output.
	 */
	private String buildProtNfeComXml(IXmlProtNfCom protNfeCom) {
		StringBuilder valueOfInfProt = new StringBuilder();

		valueOfInfProt.append(buildTagXml("tpAmb", protNfeCom.getTipoAmbienteType().getValueString()));
		valueOfInfProt.append(buildTagXml("verAplic", protNfeCom.getVersaoAplicativoSefaz()));
		valueOfInfProt.append(buildTagXml("chNFCom", protNfeCom.getChaveAcessoType().getNoMask()));
		
		// The processing date is formatted with DataFormato's _YYYY_MM_DD_T_HH_MM_SS_XXX
		// formatter.
		valueOfInfProt.append(buildTagXml("dhRecbto", 
				DataFormato._YYYY_MM_DD_T_HH_MM_SS_XXX.format(protNfeCom.getDataProcessamento())));
		
		// nProt and digVal are left out entirely when null, empty or whitespace. tpAmb, verAplic,
		// chNFCom, dhRecbto, cStat and xMotivo are always written.
		if (StringUtils.isNotBlank(protNfeCom.getNumeroProtocolo())) {
			valueOfInfProt.append(buildTagXml("nProt", protNfeCom.getNumeroProtocolo()));
		}
		
		if (StringUtils.isNotBlank(protNfeCom.getDigestValue())) {
			valueOfInfProt.append(buildTagXml("digVal", protNfeCom.getDigestValue()));
		}

		// The status is converted with toString, so a null status throws NullPointerException
		// here.
		valueOfInfProt.append(buildTagXml("cStat", protNfeCom.getCstat().toString()));
		valueOfInfProt.append(buildTagXml("xMotivo", protNfeCom.getXMotivo()));

		// Attributes live in a HashMap, whose iteration order is not defined, so the order of Id
		// and xmlns in the output is not fixed.
		Map<String, String> mapInfProt = new HashMap<String, String>();
		mapInfProt.put("Id", protNfeCom.getId());
		mapInfProt.put("xmlns", "http://www.portalfiscal.inf.br/nfcom");

		String infProt = buildTagXml("infProt", valueOfInfProt.toString(), mapInfProt);

		StringBuilder valueOfProtNFeCom = new StringBuilder();
		valueOfProtNFeCom.append(infProt);

		// isAllBlank is true only when both message and code are null or blank, so infFisco is
		// written when at least one has text. Both child tags are then written, and a null value
		// is appended as the text "null".
		if (!StringUtils.isAllBlank(protNfeCom.getMensagemFisco(), protNfeCom.getCodigoMensagemFisco())) {
			StringBuilder valueOfInfFisco = new StringBuilder();
			valueOfInfFisco.append(buildTagXml("cMsg", protNfeCom.getCodigoMensagemFisco()));
			valueOfInfFisco.append(buildTagXml("xMsg", protNfeCom.getMensagemFisco()));
			
			valueOfProtNFeCom.append(buildTagXml("infFisco", valueOfInfFisco.toString()));
		}

		Map<String, String> mapProtNfeCom = new HashMap<String, String>();
		mapProtNfeCom.put("xmlns", "http://www.portalfiscal.inf.br/nfcom");
		mapProtNfeCom.put("versao", protNfeCom.getVersao());

		// The protNFCom attributes are the namespace and the protocol wrapper's own versao, not
		// the document's.
		return buildTagXml("protNFCom", valueOfProtNFeCom.toString(), mapProtNfeCom);
	}

	/**
	 * Convenience overload for an element that has no attributes.
	 */
	private String buildTagXml(String name, String value) {
		return buildTagXml(name, value, new HashMap<String, String>());
	}

	/**
	 * Writes <name attrs>value</name>. The value and attribute values are appended verbatim with
	 * no XML escaping, so callers must pass text that is already valid markup.
	 */
	private String buildTagXml(String name, String value, Map<String, String> props) {
		StringBuilder builder = new StringBuilder();
		builder.append("<").append(name);

		for (Map.Entry<String, String> item : props.entrySet()) {
			builder.append(" ").append(item.getKey()).append("=\"").append(item.getValue()).append("\"");
		}

		builder.append(">");
		builder.append(value);
		builder.append("</").append(name).append(">");

		return builder.toString();
	}

	/**
	 * Three steps: parse the raw document, build its protocol from the given fields, then wrap
	 * both into nfcomProc through the overloads below.
	 */
	public IXmlProcNfCom getXmlProcDFe(String xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, 
			String nProt, Integer cstat) {
		
		IXmlNfCom nfeCom = getXmlDFe(xmlDFe);
		return getXmlProcDFe(nfeCom, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	public IXmlProcNfCom getXmlProcDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, 
			String nProt, Integer cstat) {
		
		// The protocol is built from the document's data and the given fields, then serialized and
		// wrapped by getXmlProcDFe(IXmlDFe, IXmlProtDFe).
		IXmlProtNfCom xmlProtNfeCom = getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		return getXmlProcDFe(xmlDFe, xmlProtNfeCom);
	}
	
	public IXmlProcNfCom getXmlProcDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, 
			String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
		
		IXmlProtNfCom xmlProtNfeCom = getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat, mensagemFisco, codigoMensagemFisco);
		return getXmlProcDFe(xmlDFe, xmlProtNfeCom);
	}
	
	//// ============ PROT DFE ============ 

	@Override
	public IXmlProtNfCom getXmlProtDFe(String xml) {

		// The version is read through the event reader with the ENVIO operation and handed to the
		// overload that routes by version.
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);
		return getXmlProtDFe(versao, xml);
	}

	@Override
	public IXmlProtNfCom getXmlProtDFe(VERSAO_ME versao, String xml) {
		// An explicit version takes priority; the XML is inspected only when none is given.
		VERSAO_ME versaoTemp = versao;
		if (versaoTemp == null) {
			versaoTemp = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);
		}
		if( versaoTemp == null ) {
			throw new XmlWrapperException("Versao está null");
		}
		if (versaoTemp == VERSAO_ME.NFCOM_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlProtDFe(versaoTemp, xml);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versaoTemp.name()));
	}

	@Override
	public IXmlProtNfCom getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, 
			String nProt, Integer cstat) {
				
		// Routing uses the version already held by the parsed wrapper.
		VERSAO_ME versao = xmlDFe.getVersaoType();
		if (versao == VERSAO_ME.NFCOM_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, 
					timeZoneDhRecbto, nProt, cstat	);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao != null ? versao.name() : ""));
	}
	
	@Override
	public IXmlProtNfCom getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, 
			String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
		
		// Routed the same way as the overload above, by the wrapper's version.
		VERSAO_ME versao = xmlDFe.getVersaoType();
		if (versao == VERSAO_ME.NFCOM_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, 
					timeZoneDhRecbto, nProt, cstat	);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao != null ? versao.name() : ""));
	}
	
	//// ============ PROC CANC DFE ============ 

	@Override
	public IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) {
		throw new XmlWrapperException("Proc Canc de NFCom nao implementado");
	}
	
	//// ============ CONS CAD CONTRIBUINTE ============ 

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementado para NFCom");
	}
	
	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, 
			String valorArgumento) {
		
		throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementado para NFCom");
	}
	
	//// ============ RET CONS CAD CONTRIBUINTE ============ 

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
		throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementado para NFCom");
	}

	//// ============ CONS SIT DFE ============ 

	@Override
	public IXmlConsSitNfCom getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		// Builds a situation query for the access key and environment through the 1.00 factory.
		return XmlNfComWrapperFactoryV100.getInstance().getXmlConsSitDFe(chaveAcesso, ambiente);
	}
	
	@Override
	public IXmlConsSitNfCom getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, 
			TIPO_AMBIENTE ambiente) {
				
		// Same as above, adding the interested party's document to the query.
		return XmlNfComWrapperFactoryV100.getInstance()
				.getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
	}

	//// ============ RET CONS SIT DFE ============ 

	@Override
	public IXmlRetConsSitNfCom getXmlRetConsSitDFe(String xml) {
		return XmlNfComWrapperFactoryV100.getInstance().getXmlRetConsSitDFe(xml);
	}

	@Override
	public IXmlRetConsSitNfCom getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, 
			ChaveAcesso chaveAcesso, String cStat, String xMotivo) {

		// Builds a situation-query return from fields; every version is forwarded to the 1.00
		// factory.
		return XmlNfComWrapperFactoryV100.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
	}

	//// ============ CONS STAT SERV DFE ============ 

	@Override
	public IXmlConsStatServNfCom getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, 
			UF uf, TIPO_AMBIENTE ambiente) {
		
		// Every model, issuer, state and environment goes to the 1.00 factory without a version
		// check.
		return XmlNfComWrapperFactoryV100.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
	}

	//// ============ RET CONS STAT SERV DFE ============ 

	@Override
	public IXmlRetConsStatServNfCom getXmlRetConsStatServDFe(String xml) {
		return XmlNfComWrapperFactoryV100.getInstance().getXmlRetConsStatServDFe(xml);
	}

	//// ============ EVENTO DFE ============

	@Override
	public IXmlEventoNfCom getXmlEventoDFe(String xml) {
		// Events are matched against NFCOM_EVENTO_1_00, a separate constant from the document
		// version NFCOM_1_00.
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);
		if( versao == null ) {
			throw new XmlWrapperException("Versao está null");
		}
		if (versao == VERSAO_ME.NFCOM_EVENTO_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlEventoDFe(xml);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
	}

	//// ============ RET EVENTO DFE ============

	@Override
	public IXmlRetEventoNfCom getXmlRetEventoDFe(String xml) {
		// Same version gate as the event parser, applied to the event return.
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);
		if( versao == null ) {
			throw new XmlWrapperException("Versao está null");
		}
		if (versao == VERSAO_ME.NFCOM_EVENTO_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlRetEventoDFe(xml);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
	}
	
	@Override
	public IXmlRetEventoNfCom getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, 
			String cstat, String xmotivo) {
		
		// The version is given explicitly here instead of being read, but it must still be the
		// event version.
		if( versao == null ) {
			throw new XmlWrapperException("Versao está null");
		}
		
		if (versao == VERSAO_ME.NFCOM_EVENTO_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
	}

	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic, UF ufRecepcao, String cstat, 
			String xMotivo, ChaveAcesso chDFE, TipoEvento tipoEvento, Integer sequencial, Date dhRegistroEvento, 
			String nProt, String xEvento, String timezoneDhRecbto) {
		
		// Same gate as above; all other fields are forwarded unchanged and in the same order.
		if( versao == null ) {
			throw new XmlWrapperException("Versao está null");
		}
		
		if (versao == VERSAO_ME.NFCOM_EVENTO_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlRetEventoDFe(versao, id, tpAmb, verAplic, ufRecepcao, 
					 cstat, xMotivo, chDFE, tipoEvento, sequencial, dhRegistroEvento, nProt, xEvento, timezoneDhRecbto);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
	}

	//// ============ PROC EVENTO DFE ============

	@Override
	public IXmlProcEventoNfCom getXmlProcEventoDFe(String xmlEvento, String xmlRetEvento) {
		// Both parts are parsed and version-checked before assembly, so a bad version in either
		// part fails before any string is built.
		IXmlEventoNfCom xmlEventoNfeCom = getXmlEventoDFe(xmlEvento);
		IXmlRetEventoNfCom xmlRetEventoNfeCom = getXmlRetEventoDFe(xmlRetEvento);

		return getXmlProcEventoDFe(xmlEventoNfeCom, xmlRetEventoNfeCom);
	}

	@Override
	public IXmlProcEventoNfCom getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		// Text of each part, taken with getXmlText(false) and inserted as is between the
		// procEventoNFCom tags.
		String xmlEvento = xmlEventoDFe.getXmlText(false);
		String xmlRetEvento = xmlRetEventoDFe.getXmlText(false);

		StringBuilder xmlProcEventoNfeCom = new StringBuilder();
		
		// The envelope's versao comes from the event, not from its return.
		String xmlProcEventoNfeComString = xmlProcEventoNfeCom.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("<")
								.append(TAG_PROC_EVENTO_NFCOM).append(" versao=\"").append(xmlEventoDFe.getVersao())
								.append("\">").append(xmlEvento).append(xmlRetEvento)
								.append("</").append(TAG_PROC_EVENTO_NFCOM).append(">").toString();
		
		// The non-greedy pattern removes every <?xml …?> declaration, the outer one and any that
		// the part texts carried. Trimming drops the leading whitespace that remains, so the
		// parser receives a string that begins at procEventoNFCom.
		xmlProcEventoNfeComString = xmlProcEventoNfeComString.replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();
		
		return getXmlProcEventoDFe(xmlProcEventoNfeComString);
	}

	@Override
	public IXmlProcEventoNfCom getXmlProcEventoDFe(String xml) {
		// Final parse of the assembled or supplied processed event, gated on the event version.
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);
		if( versao == null ) {
			throw new XmlWrapperException("Versao está null");
		}
		if (versao == VERSAO_ME.NFCOM_EVENTO_1_00) {
			return XmlNfComWrapperFactoryV100.getInstance().getXmlProcEventoDFe(xml);
		}
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
	}

	//// ============ UTIL ============ 

	public IXmlNfCom getXmlDFe(TIPO_DOCUMENTO tpDoc, String xml) {
		// A plain document is checked first. A processed document is parsed whole and only its
		// inner document is returned. Any other type gives null.
		if (tpDoc.isDFe()) {
			return getXmlDFe(xml);
		}
		if (tpDoc.isProcDFe()) {
			return getXmlProcDFe(xml).getXmlDFe();
		}
		return null;
	}
	
	@Override
	public IXmlDetEventoNfCom getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		return XmlNfComWrapperFactoryV100.getInstance().getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
	}

	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, 
			Integer serie, Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, 
			String justificativa) {
		throw new XmlWrapperException("Inutilizacao de NFCom nao implementada");
	}

	@Override
	public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
		throw new XmlWrapperException("Inutilizacao de NFCom nao implementada");
	}

}
