/*
 * Routes NF3e XML wrapper requests to the version-1.00 factory, the only version it knows, and
 * returns its wrappers. Where a version can be found, it is read from the XML text with
 * WrapperUtil, taken from an existing wrapper, or given by the caller; a null or unknown version
 * raises XmlWrapperException. Other methods forward straight to the version-1.00 factory with no
 * version check. Processed documents and processed events are built as strings, by joining the
 * document or event with its protocol or return, and are then parsed again through the string
 * overloads. Cancellation processing, contribuinte registry queries and inutilização always throw.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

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
import br.com.zenmeren.model.xml.wrapper.nf3e.v100.XmlNf3eWrapperFactoryV100;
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

public final class XmlNf3eWrapperFactory implements IXmlWrapperFactory
{
	private static final Logger LOGGER = Logger.getLogger(XmlNf3eWrapperFactory.class);
	/**
	 * Created eagerly when the class loads; the constructor is private, so getInstance always
	 * returns this one object. The class keeps no mutable state, so the same instance serves every
	 * caller.
	 */
	private static final XmlNf3eWrapperFactory INSTANCE = new XmlNf3eWrapperFactory();
	/**
	 * Used for both the opening and the closing tag of the envelope built in getXmlProcEventoDFe,
	 * so the two tags always match.
	 */
	private static final String TAG_PROC_EVENTO_NF3E = "procEventoNF3e";

	private XmlNf3eWrapperFactory()
	{
		LOGGER.debug("Init " + this.getClass().getSimpleName());
	}

	public static XmlNf3eWrapperFactory getInstance()
	{
		LOGGER.trace("return instance of " + XmlNf3eWrapperFactory.class.getSimpleName());
		return INSTANCE;
	}

	@Override
	public IXmlNf3e getXmlDFe(String xml) 
	{
		// The version is read with the ENVIO operation. Only NF3E_1_00 is accepted; a null result
		// or any other version falls through to the exception, with an empty version name when it
		// is null.
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

		if(versao == VERSAO_ME.NF3E_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlDFe(xml);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao != null ? versao.name() : ""));
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao)
	{
		// Forwards with no version check; the caller's versao goes straight to the version-1.00
		// factory.
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlEnviDFe(idLote, versao);
	}

	@Override
	public IXmlEnviNf3e getXmlEnviDFe(String idLote, IXmlDFe xmlDFe)
	{
		// The version comes from the wrapper that was already parsed, not from XML text.
		if(xmlDFe.getVersaoType() == VERSAO_ME.NF3E_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlEnviDFe(idLote, xmlDFe);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", xmlDFe.getVersaoType().name()));
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(IXmlDFe xmlDFe)
	{
		if(xmlDFe.getVersaoType() == VERSAO_ME.NF3E_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlEnviDFe(xmlDFe);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", xmlDFe.getVersaoType().name()));
	}
	
	@Override
	public IXmlEnviNf3e getXmlEnviDFe(String xmlEnviDFe)
	{
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xmlEnviDFe, OPERACAO.ENVIO);

		// The null check comes first, so a document with no readable version gets its own message,
		// separate from the unknown-version one.
		if(versao == null)
			throw new XmlWrapperException("Versao est\u00e1 null");
		else if(versao == VERSAO_ME.NF3E_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlEnviDFe(xmlEnviDFe);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao != null ? versao.name() : ""));
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public IXmlRetEnviNf3e getXmlRetEnviDFe(String xml)
	{
		// Forwards with no version check, whatever the content of the XML.
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetEnviDFe(xml);
	}

	/**
	 * Not part of the interface contract; forwards straight to the version-1.00 factory.
	 */
	public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String xml)
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlConsReciDFe(documentoEmitente, xml);
	}

	@Override
	public IXmlConsReciNf3e getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo,
			TIPO_AMBIENTE ambiente, VERSAO_ME versao)
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
	}

	@Override
	public IXmlRetConsReciNf3e getXmlRetConsReciDFe(String xml)
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetConsReciDFe(xml);
	}

	/**
	 * Builds a receipt-query return from separate fields, with no version check.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, 
			IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat)
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
	}

	@Override
	public IXmlRetNf3e getXmlRetDfe(String xml)
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetDfe(xml);
	}
	
	@Override
	public IXmlRetNf3e getXmlRetDfe(UF ufReceptora, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, 
			IChaveAcesso chAcessoDfe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat)
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetDfe(ufReceptora, versao, tpAmb, verAplic, chAcessoDfe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
	}

	@Override
	public IXmlProcNf3e getXmlProcDFe(String xml)
	{
		// The processed document's version is read with the ENVIO operation, the same as for a
		// bare document.
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

		if (versao == null)
			throw new XmlWrapperException("Versao est\u00e1 null");

		if (versao == VERSAO_ME.NF3E_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlProcDFe(xml);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao));
	}

	@Override
	public IXmlProcNf3e getXmlProcDFe(IXmlDFe xmlDFe, IXmlProtDFe xmlProtDFe) 
	{
		// The nf3eProc envelope holds the document text followed by the rebuilt protNF3e, and
		// takes versao from the document. The string is then parsed again by
		// getXmlProcDFe(String), so the result passes the same version check and parser as any
		// incoming proc XML. xmlProtDFe must be an IXmlProtNf3e, or the cast fails.
		final String xmlProc = "<nf3eProc xmlns=\"http://www.portalfiscal.inf.br/nf3e\" versao=\"" +  xmlDFe.getVersao() + "\">" + xmlDFe.getXmlText() + buildProtNf3eXml((IXmlProtNf3e) xmlProtDFe) + "</nf3eProc>";
		return this.getXmlProcDFe(xmlProc);
	}

	/**
	 * Child elements are appended in a fixed order: tpAmb, verAplic, chNF3e, dhRecbto, optional
	 * nProt and digVal, then cStat and xMotivo. Because the elements are joined by plain appends,
	 * the output order is exactly this sequence of calls.
	 */
	private String buildProtNf3eXml(final IXmlProtNf3e protNf3e) 
	{
		final StringBuilder valueOfInfProt = new StringBuilder();
		valueOfInfProt.append(buildTagXml("tpAmb", protNf3e.getTipoAmbienteType().getValueString()));
		valueOfInfProt.append(buildTagXml("verAplic", protNf3e.getVersaoAplicativoSefaz()));
		valueOfInfProt.append(buildTagXml("chNF3e", protNf3e.getChaveAcessoType().getNoMask()));
		// The receipt date is written with the date-time pattern that includes the offset, in
		// place of a raw Date string.
		valueOfInfProt.append(buildTagXml("dhRecbto", DataFormato._YYYY_MM_DD_T_HH_MM_SS_XXX.format(protNf3e.getDataProcessamento())));
		
		// nProt and digVal are left out entirely when null, empty or whitespace, so no empty tags
		// are written.
		if(StringUtils.isNotBlank(protNf3e.getNumeroProtocolo()))
			valueOfInfProt.append(buildTagXml("nProt", protNf3e.getNumeroProtocolo()));
		
		if(StringUtils.isNotBlank(protNf3e.getDigestValue()))
			valueOfInfProt.append(buildTagXml("digVal", protNf3e.getDigestValue()));
		
		valueOfInfProt.append(buildTagXml("cStat", protNf3e.getCstat().toString()));
		valueOfInfProt.append(buildTagXml("xMotivo", protNf3e.getXMotivo()));

		// Id and xmlns become attributes of infProt. Because they sit in a HashMap, they are
		// written in its iteration order, not in insertion order.
		final Map<String, String> mapInfProt = new HashMap<>();
		mapInfProt.put("Id", protNf3e.getId());
		mapInfProt.put("xmlns", "http://www.portalfiscal.inf.br/nf3e");

		// infProt is built first and then used as the body of protNF3e, so its markup is nested
		// verbatim.
		final String infProt = buildTagXml("infProt", valueOfInfProt.toString(), mapInfProt);

		final StringBuilder valueOfProtNF3e = new StringBuilder();
		valueOfProtNF3e.append(infProt);
		
		// infFisco is written only when the message or its code is not blank. If one of them is
		// present, both cMsg and xMsg tags are written.
		if (!StringUtils.isAllBlank(protNf3e.getMensagemFisco(), protNf3e.getCodigoMensagemFisco())) 
		{
			final StringBuilder valueOfInfFisco = new StringBuilder();
			valueOfInfFisco.append(buildTagXml("cMsg", protNf3e.getCodigoMensagemFisco()));
			valueOfInfFisco.append(buildTagXml("xMsg", protNf3e.getMensagemFisco()));

			valueOfProtNF3e.append(buildTagXml("infFisco", valueOfInfFisco.toString()));
		}

		// The protNF3e wrapper element carries the namespace and the protocol's own versao
		// attribute.
		final Map<String, String> mapProtNf3e = new HashMap<>();
		mapProtNf3e.put("xmlns", "http://www.portalfiscal.inf.br/nf3e");
		mapProtNf3e.put("versao", protNf3e.getVersao());

		return buildTagXml("protNF3e", valueOfProtNF3e.toString(), mapProtNf3e);
	}

	/**
	 * Calls the three-argument form with an empty attribute map; for example, ("cStat", "100")
	 * gives "<cStat>100</cStat>".
	 */
	private String buildTagXml(final String name, final String value) {
		return buildTagXml(name, value, new HashMap<String, String>());
	}

	/**
	 * Writes the open tag, each attribute as a space and key="value", the body exactly as given,
	 * and then the close tag. For example, ("protNF3e", "<infProt>…</infProt>", {versao=1.00})
	 * gives "<protNF3e versao=\"1.00\"><infProt>…</infProt></protNF3e>". Because the body is
	 * inserted as-is, finished element strings can be nested.
	 */
	private String buildTagXml(final String name, final String value, final Map<String, String> props) {
		final StringBuilder builder = new StringBuilder();
		builder.append("<").append(name);

		for (final Map.Entry<String, String> item : props.entrySet()) {
			builder.append(" ").append(item.getKey()).append("=\"").append(item.getValue()).append("\"");
		}

		builder.append(">");
		builder.append(value);
		builder.append("</").append(name).append(">");

		return builder.toString();
	}

	public IXmlProcNf3e getXmlProcDFe(String xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) 
	{
		// The raw document is parsed and version-checked first, then passed to the wrapper-based
		// overload.
		final IXmlNf3e nf3e = getXmlDFe(xmlDFe);
		return getXmlProcDFe(nf3e, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	public IXmlProcNf3e getXmlProcDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) 
	{
		// Two steps: build the protocol through the version-checked getXmlProtDFe, then join it
		// with the document in getXmlProcDFe(IXmlDFe, IXmlProtDFe).
		final IXmlProtNf3e xmlProtNf3e = getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		return getXmlProcDFe(xmlDFe, xmlProtNf3e);
	}

	public IXmlProcNf3e getXmlProcDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco,
			String codigoMensagemFisco) 
	{
		// Same two steps as the six-argument overload, but the protocol is built by the overload
		// that also takes the fisco message and its code.
		final IXmlProtNf3e xmlProtNf3e = getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat, mensagemFisco, codigoMensagemFisco);
		return getXmlProcDFe(xmlDFe, xmlProtNf3e);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public IXmlProtNf3e getXmlProtDFe(String xml) 
	{
		// Protocols use getVersaoEventoDFE with the ENVIO operation, unlike documents, which use
		// getVersaoDFE.
		final VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);
		return getXmlProtDFe(versao,xml);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public IXmlProtNf3e getXmlProtDFe(VERSAO_ME versao, String xml) 
	{
		// A version given by the caller takes priority. The XML is read only when versao is null,
		// and if that also gives null the method throws.
		VERSAO_ME versaoTemp = versao;
		
		if (versaoTemp == null)
			versaoTemp = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);

		if (versaoTemp == null)
			throw new XmlWrapperException("Versao est\u00e1 null");

		if (versaoTemp == VERSAO_ME.NF3E_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlProtDFe(versaoTemp, xml);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versaoTemp.name()));
	}

	@Override
	public IXmlProtNf3e getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) 
	{
		// The version comes from the parsed document wrapper; null or any version other than
		// NF3E_1_00 leads to the exception.
		VERSAO_ME versao = xmlDFe.getVersaoType();
		
		if (versao == VERSAO_ME.NF3E_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao != null ? versao.name() : ""));
	}

	@Override
	public IXmlProtNf3e getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco,
			String codigoMensagemFisco) 
	{
		// Same version check as the six-argument overload.
		VERSAO_ME versao = xmlDFe.getVersaoType();

		if (versao == VERSAO_ME.NF3E_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao != null ? versao.name() : ""));
	}

	@Override
	public IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) 
	{
		// Processing of cancellations is not supported for NF3e; this always throws.
		throw new XmlWrapperException("Proc Canc de NF3e nao implementado");
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) 
	{
		// All three contribuinte registry methods throw right away; none of them reaches the
		// version-1.00 factory.
		throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementado para NF3-e");
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String valorArgumento) 
	{
		throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementado para NF3-e");
	}

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) 
	{
		throw new XmlWrapperException("Consulta Cadastro do Contribuinte nao implementado para NF3-e");
	}

	@Override
	public IXmlConsSitNf3e getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente)
	{
		// The status-query methods forward straight to the version-1.00 factory with no version
		// check.
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlConsSitDFe(chaveAcesso, ambiente);
	}

	@Override
	public IXmlConsSitNf3e getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente)
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public IXmlRetConsSitNf3e getXmlRetConsSitDFe(String xml) 
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetConsSitDFe(xml);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public IXmlRetConsSitNf3e getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) 
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
	}

	@Override
	public IXmlConsStatServNf3e getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente)
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
	}

	@Override
	public IXmlRetConsStatServNf3e getXmlRetConsStatServDFe(String xml) 
	{
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetConsStatServDFe(xml);
	}

	@Override
	public IXmlEventoNf3e getXmlEventoDFe(String xml) 
	{
		// Events use the EVENTO operation and accept only NF3E_EVENTO_1_00, not the document
		// version NF3E_1_00.
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);
		
		if (versao == null)
			throw new XmlWrapperException("Versao est\u00e1 null");
		else if (versao == VERSAO_ME.NF3E_EVENTO_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlEventoDFe(xml);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao.name()));
	}

	@Override
	public IXmlRetEventoNf3e getXmlRetEventoDFe(String xml) 
	{
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml,OPERACAO.EVENTO);
		
		if (versao == null)
			throw new XmlWrapperException("Versao est\u00e1 null");
		else if (versao == VERSAO_ME.NF3E_EVENTO_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetEventoDFe(xml);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao.name()));
	}

	@Override
	public IXmlRetEventoNf3e getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) 
	{
		// Here the version comes from the caller rather than from XML, but it is checked against
		// the same event version.
		if (versao == null)
			throw new XmlWrapperException("Versao est\u00e1 null");
		else if (versao == VERSAO_ME.NF3E_EVENTO_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);

		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao.name()));
	}

	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic, 
			UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial, 
			Date dhRegistroEvento, String nProt) 
	{
		// Builds a full event return from separate fields; it is version-checked like the other
		// event overloads.
		if (versao == null)
			throw new XmlWrapperException("Versao est\u00e1 null");
		else if (versao == VERSAO_ME.NF3E_EVENTO_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlRetEventoDFe(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, dhRegistroEvento, nProt);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao.name()));
	}
	
	@Override
	public IXmlProcEventoNf3e getXmlProcEventoDFe(String xmlEvento, String xmlRetEvento) 
	{
		// Each string is parsed and version-checked on its own before the two wrappers are joined,
		// so a bad event or a bad return fails before any envelope is built.
		IXmlEventoNf3e xmlEventoNf3e = getXmlEventoDFe(xmlEvento);
		IXmlRetEventoNf3e xmlRetEventoNf3e = getXmlRetEventoDFe(xmlRetEvento);
		return getXmlProcEventoDFe(xmlEventoNf3e, xmlRetEventoNf3e);
	}
	
	@Override
	public IXmlProcEventoNf3e getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe)
	{
		// Both texts are taken from the wrappers with the false flag and then placed inside the
		// envelope.
		final String xmlEvento = xmlEventoDFe.getXmlText(false);
		final String xmlRetEvento = xmlRetEventoDFe.getXmlText(false);

		final StringBuilder xmlProcEventoNf3e = new StringBuilder();
		// Joins a declaration, the opening procEventoNF3e tag with the event's versao, the event,
		// the return and the closing tag. The lazy regex then removes every "<?xml …?>"
		// declaration in the string, both the one added here and any left in the inner texts. For
		// example, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><procEventoNF3e versao=\"1.00\">…"
		// becomes "<procEventoNF3e versao=\"1.00\">…", and the result is trimmed.
		final String xmlProcEventoNf3eString = xmlProcEventoNf3e
				.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<").append(TAG_PROC_EVENTO_NF3E).append(" versao=\"").append(xmlEventoDFe.getVersao()).append("\">")
				.append(xmlEvento)
				.append(xmlRetEvento)
				.append("</").append(TAG_PROC_EVENTO_NF3E).append(">")
				.toString()
				.replaceAll("\\<\\?xml(.+?)\\?\\>", "")
				.trim();
				
		// The finished envelope is parsed again, so it passes the same event version check as
		// incoming proc-event XML.
		return getXmlProcEventoDFe(xmlProcEventoNf3eString);
	}

	@Override
	public IXmlProcEventoNf3e getXmlProcEventoDFe(String xml) 
	{
		VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);
		
		if (versao == null)
			throw new XmlWrapperException("Versao est\u00e1 null");
		else if (versao == VERSAO_ME.NF3E_EVENTO_1_00)
			return XmlNf3eWrapperFactoryV100.getInstance().getXmlProcEventoDFe(xml);
		
		throw new XmlWrapperException(String.format("Versao %s n\u00e3o conhecida", versao.name()));
	}

	public IXmlNf3e getXmlDFe(TIPO_DOCUMENTO tpDoc, String xml) 
	{
		// isDFe is tested first. Processed types are parsed as proc documents and their inner
		// document is returned; any other type returns null, not an exception.
		if (tpDoc.isDFe())
			return getXmlDFe(xml);
		else if (tpDoc.isProcDFe())
			return getXmlProcDFe(xml).getXmlDFe();
		
		return null;
	}
	
	@Override
	public IXmlDetEventoNf3e getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento)
	{
		// Forwards the event type and the detail XML to the version-1.00 factory.
		return XmlNf3eWrapperFactoryV100.getInstance().getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
	}
	
	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj,
			Integer serie, Integer numInicial, Integer numFinal,
			TIPO_AMBIENTE ambiente, String justificativa) 
	{
		// Inutilização is not supported for NF3e; this method and getXmlProcInutDFe always throw.
		throw new XmlWrapperException("Inutilizacao de NF3e nao implementada");
	}

	@Override
	public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut)
	{
		throw new XmlWrapperException("Inutilizacao de NF3e nao implementada");
	}
}
