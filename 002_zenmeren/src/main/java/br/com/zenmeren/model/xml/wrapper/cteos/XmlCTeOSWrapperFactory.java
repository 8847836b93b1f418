/*
 * Routes each CTe-OS XML wrapper request to the 4.00 or 3.00 versioned factory singleton, picking
 * the version from the XML text through WrapperUtil, from a wrapped document's getVersaoType(), or
 * from a VERSAO_ME argument. The methods that build a combined document (proc, procEvento) join
 * the text of two wrappers into one envelope string and parse it again through the string-based
 * overloads, so the version is detected a second time on the combined XML. The class holds no
 * mutable state, and its only instance is created when the class loads. An unrecognised version
 * usually raises XmlWrapperException, but some parsers of returns fall back to the CTe 2.00 or
 * CTe-OS 3.00 factory, and a few request builders always use 4.00.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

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
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCancCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.v103.XmlCTeWrapperFactoryV103;
import br.com.zenmeren.model.xml.wrapper.cte.v104.XmlCTeWrapperFactoryV104;
import br.com.zenmeren.model.xml.wrapper.cte.v200.XmlCTeWrapperFactoryV200;
import br.com.zenmeren.model.xml.wrapper.cteos.v300.XmlCTeOSWrapperFactoryV300;
import br.com.zenmeren.model.xml.wrapper.cteos.v400.XmlCteOSWrapperFactoryV400;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Implementação de fabrica para XMLs wrapper de CTe-OS, que delega para a
 * fabrica da versão do documento.
 */
public final class XmlCTeOSWrapperFactory implements IXmlWrapperFactory {
	/**
	 * Format for the unknown-version error, filled with the enum constant name; for CTE_2_00 it
	 * yields "Versao CTE_2_00 não conhecida".
	 */
	private static final String MSG_ERROR = "Versao %s n\u00e3o conhecida";
	private static final Logger LOGGER = Logger.getLogger(XmlCTeOSWrapperFactory.class);
	/**
	 * Built eagerly during class initialisation, so getInstance never creates anything and needs
	 * no locking.
	 */
	private static final XmlCTeOSWrapperFactory INSTANCE = new XmlCTeOSWrapperFactory();
	/**
	 * Root element name shared by the opening and closing tags that getXmlProcEventoDFe builds, so
	 * both tags always match.
	 */
	private static final String TAG_PROC_EVENTO_CTE = "procEventoCTe";

	/**
	 * Construtor default, e seu init eh logado.
	 */
	private XmlCTeOSWrapperFactory() {
		// Logs at debug level and runs once, because the private constructor is reached only from
		// the INSTANCE initialiser.
		LOGGER.debug("Init XmlCTeOSWrapperFactory");
	}

	/**
	 * Metodo para retornar a instance desta classe, com comportamento similar
	 * a um singleton.
	 * 
	 * @return Retorna a instancia de uma XmlCTeOSWrapperFactory.
	 */
	public static XmlCTeOSWrapperFactory getInstance() {
		LOGGER.trace("return instance of XmlCTeOSWrapperFactory");
		return INSTANCE;
	}

	@Override
	public IXmlCTeOS getXmlDFe(String xml) {
		// The version is read from the raw XML with OPERACAO.ENVIO. Only the two CTe-OS versions
		// are accepted, and any other version fails with XmlWrapperException.
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlDFe(xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlDFe(xml);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
		// The caller chooses the version here and nothing is parsed. The same two-way switch and
		// error apply.
		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlEnviDFe(idLote, versao);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlEnviDFe(idLote, versao);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		// The version comes from the wrapper the caller already built, not from parsing text, so
		// xmlDFe must not be null.
		final VERSAO_ME versao = xmlDFe.getVersaoType();

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlEnviDFe(idLote, xmlDFe);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlEnviDFe(idLote, xmlDFe);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
		final VERSAO_ME versao = xmlDFe.getVersaoType();

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlEnviDFe(xmlDFe);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlEnviDFe(xmlDFe);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(final String xmlEnviDFe) {
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xmlEnviDFe, OPERACAO.ENVIO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlEnviDFe(xmlEnviDFe);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlEnviDFe(xmlEnviDFe);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlRetEnviDFe getXmlRetEnviDFe(String xml) {
		// Returns of a send are also read with OPERACAO.ENVIO. Detection depends only on the XML
		// given.
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlRetEnviDFe(xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlRetEnviDFe(xml);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String xml) {
		// Same detection as the other return parsers, and an unknown version throws rather than
		// falling back.
		VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlRetConsReciDFe(xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlRetConsReciDFe(xml);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	/**
	 * Builds a receipt-query return from separate field values instead of parsing XML. The version
	 * argument alone picks the delegate, and all eleven values are passed on unchanged.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe,
			Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		
		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlProcCTeOS getXmlProcDFe(String xml) {
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlProcDFe(xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlProcDFe(xml);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlProcCTeOS getXmlProcDFe(IXmlDFe xmlDFe, IXmlProtDFe xmlProtDFe) {
		// Wraps the document text followed by the protocol text in a cteOSProc root carrying the
		// CTe namespace and the document's version attribute. For a document whose getVersao() is
		// 4.00 the root opens as <cteOSProc ... versao="4.00">. Neither text is checked or escaped
		// here.
		String xmlProc = "<cteOSProc xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\""
				+ xmlDFe.getVersao() + "\">" + xmlDFe.getXmlText() + xmlProtDFe.getXmlText() + "</cteOSProc>";

		// Parses the assembled string, so the version is taken from the new envelope and the
		// choice of delegate happens there.
		return getXmlProcDFe(xmlProc);
	}

	public IXmlProcCTeOS getXmlProcDFe(String xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		// Parses the document first so that the protocol can be derived from the wrapped object. A
		// version that is not CTe-OS fails at this step, before any protocol is built.
		IXmlCTeOS cteos = getXmlDFe(xmlDFe);
		return getXmlProcDFe(cteos, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	public IXmlProcCTeOS getXmlProcDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {

		// Builds the protocol through the versioned factory, then joins document and protocol into
		// a cteOSProc through the two-wrapper overload above.
		final IXmlProtCTeOS xmlProtCTeOs = getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		return getXmlProcDFe(xmlDFe, xmlProtCTeOs);
	}

	@Override
	public IXmlProtCTeOS getXmlProtDFe(String xml) {
		// The protocol version is read with the event-style detector, then handed to the
		// two-argument overload, which checks it again if it is null.
		final VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);

		return getXmlProtDFe(versao, xml);
	}
	
	@Override
	public IXmlProtCTeOS getXmlProtDFe(VERSAO_ME versao, String xml) {

		VERSAO_ME versaoTemp = versao;
		
		// A null version from the caller is resolved from the XML, so callers may pass null when
		// they do not know it.
		if (versaoTemp == null) versaoTemp = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);
		
		// Checked before the switch so that an unresolved version ends in XmlWrapperException with
		// a message, not in the NullPointerException a switch on a null enum would throw.
		if (versaoTemp == null) throw new XmlWrapperException("Versao est\u00e1 null");
		
		switch (versaoTemp) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlProtDFe(versaoTemp, xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlProtDFe(versaoTemp, xml);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versaoTemp.name()));
		}
	}

	@Override
	public IXmlProtCTeOS getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		// Uses the wrapped document's own version, so the protocol matches the document it
		// confirms.
		final VERSAO_ME versao = xmlDFe.getVersaoType();

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat,
			String mensagemFisco, String codigoMensagemFisco) {
		// Delegates to the six-argument overload, which chooses the versioned factory.
		return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	@Override
	public IXmlConsSitCTe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		// Always builds the request with the 4.00 factory; no version is supplied or detected.
		return XmlCteOSWrapperFactoryV400.getInstance().getXmlConsSitDFe(chaveAcesso, ambiente);
	}
	
	@Override
	public IXmlConsSitCTe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		// Same as the overload above, with the interested party's CPF/CNPJ passed through; still
		// always 4.00.
		return XmlCteOSWrapperFactoryV400.getInstance().getXmlConsSitDFe(documentoInteressado,  chaveAcesso, ambiente);
	}

	@Override
	public IXmlRetConsSitCTe getXmlRetConsSitDFe(String xml) {
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlRetConsSitDFe(xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlRetConsSitDFe(xml);
		default:
			// Unlike most parsers here, an unrecognised version is not rejected. It is handed to
			// the CTe 2.00 factory.
			return XmlCTeWrapperFactoryV200.getInstance().getXmlRetConsSitDFe(xml);
		}
	}
	
	@Override
	public IXmlRetConsSitCTe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
		// Only 4.00 is matched by name. Every other version, including ones that are not CTe-OS,
		// builds a 3.00 return.
		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
		default:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
		}
	}

	@Override
	public IXmlConsStatServDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
		// Status requests are always built by the 4.00 factory, whatever model or state is passed.
		return XmlCteOSWrapperFactoryV400.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
	}

	@Override
	public IXmlRetConsStatServDFe getXmlRetConsStatServDFe(String xml) {
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlRetConsStatServDFe(xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlRetConsStatServDFe(xml);
		default:
			// Unrecognised versions fall back to the CTe 2.00 parser, the same as for situation
			// returns.
			return XmlCTeWrapperFactoryV200.getInstance().getXmlRetConsStatServDFe(xml);
		}
	}

	@Override
	public IXmlEventoCTe getXmlEventoDFe(String xml) {
		// Events use the event detector with OPERACAO.EVENTO, because the version sits on the
		// event element, not on a document root.
		final VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlEventoDFe(xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlEventoDFe(xml);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlRetEventoCTe getXmlRetEventoDFe(String xml) {
		// Event returns are detected with the document detector and OPERACAO.ENVIO, unlike
		// getXmlEventoDFe.
		final VERSAO_ME versao = WrapperUtil.getVersaoDFE(xml, OPERACAO.ENVIO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlRetEventoDFe(xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlRetEventoDFe(xml);
		default:
			// Unknown versions fall back to the CTe 2.00 factory here as well.
			return XmlCTeWrapperFactoryV200.getInstance().getXmlRetEventoDFe(xml);
		}
	}

	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
		// Any version other than 4.00 builds a 3.00 event return.
		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
		default:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
		}
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(String xml) {
		final VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.EVENTO);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlProcEventoDFe(xml);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlProcEventoDFe(xml);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
		// The request and the return are each parsed on their own first, so either one can fail
		// with its own version error before anything is combined.
		final IXmlEventoCTe xmlEventoDFe = getXmlEventoDFe(xmlEnvio);
		final IXmlRetEventoCTe xmlRetEventoDFe = getXmlRetEventoDFe(xmlRetorno);

		return getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		// monta o procEventoCTe e remove as declaracoes <?xml ... ?>
		final String xmlProcEventoDFe = new StringBuilder().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><")
				.append(TAG_PROC_EVENTO_CTE).append(" versao=\"").append(xmlEventoDFe.getVersao()).append("\">")
				.append(xmlEventoDFe.getXmlText(false)).append(xmlRetEventoDFe.getXmlText(false)).append("</")
				.append(TAG_PROC_EVENTO_CTE).append(">").toString()
				.replaceAll("\\<\\?xml(.+?)\\?\\>", "")
				.trim();

		// The declaration-free procEventoCTe string, with the event text followed by the return
		// text, is parsed again. Its version is detected from that string, not from the event
		// wrapper.
		return getXmlProcEventoDFe(xmlProcEventoDFe);
	}

	@Override
	public IXmlDetEventoCTe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		// Only the version argument chooses the factory, and null is passed on in its place. The
		// delegate therefore works from the event type and the XML fragment alone.
		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
		default:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
		}
	}

	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial, Integer numFinal,
			TIPO_AMBIENTE ambiente, String justificativa) {
		// Invalidation requests are always built with the 4.00 factory, whatever the model or
		// year.
		return XmlCteOSWrapperFactoryV400.getInstance().getXmlInutDFe(modelo, uf, ano, cnpj, serie,
				numInicial, numFinal, ambiente, justificativa);
	}

	@Override
	public IXmlProcInutCTe getXmlProcInutDFe(String xmlProcInut) {
		// Uses its own invalidation detector and accepts more versions than any other method here:
		// both CTe-OS versions plus CTe 1.03, 1.04 and 2.00.
		final VERSAO_ME versao = WrapperUtil.getVersaoInutDFE(xmlProcInut);

		switch (versao) {
		case CTE_OS_4_00:
			return XmlCteOSWrapperFactoryV400.getInstance().getXmlProcInutDFe(xmlProcInut);
		case CTE_OS_3_00:
			return XmlCTeOSWrapperFactoryV300.getInstance().getXmlProcInutDFe(xmlProcInut);
		// Older CTe versions are sent to the matching CTe (not CTe-OS) factory, so stored
		// invalidation results from those versions can still be read.
		case CTE_1_03:
			return XmlCTeWrapperFactoryV103.getInstance().getXmlProcInutDFe(xmlProcInut);
		case CTE_1_04:
			return XmlCTeWrapperFactoryV104.getInstance().getXmlProcInutDFe(xmlProcInut);
		case CTE_2_00:
			return XmlCTeWrapperFactoryV200.getInstance().getXmlProcInutDFe(xmlProcInut);
		default:
			throw new XmlWrapperException(String.format(MSG_ERROR, versao.name()));
		}
	}

	@Override
	public IXmlProcCancCTe getXmlProcCancDFe(String xmlProcCanc) {
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String valorArgumento) {
		return null;
	}

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
		return null;
	}
}
