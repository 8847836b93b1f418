/*
 * Provides the IXmlWrapperFactory for "documento diverso", as a single shared instance. It can
 * only wrap a raw XML string as an XmlDocumentoDiverso, and getXmlProcDFe returns null. Every
 * other factory method throws XmlWrapperException with the shared NAO_DISPONIVEL message. Callers
 * that hold this factory through the generic interface must therefore expect the exception for
 * sending, receipt, protocol, registry lookup, status, situation, event and number-voiding
 * operations.
 */
package br.com.zenmeren.model.xml.wrapper.doc.diverso;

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
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

public final class XmlDocumentoDiversoWrapperFactory implements IXmlWrapperFactory {

	/**
	 * One logger shared by the class, used only for the construction and lookup messages.
	 */
	private static final Logger LOGGER = Logger.getLogger(XmlDocumentoDiversoWrapperFactory.class);

	/**
	 * The single message passed to every XmlWrapperException the factory throws. Changing it
	 * changes the text for all unsupported operations at once.
	 */
	private static final String NAO_DISPONIVEL = "Não disponível para Documento Diverso";

	/**
	 * Created eagerly when the class is initialised, so the private constructor runs once and
	 * getInstance needs no locking.
	 */
	private static final XmlDocumentoDiversoWrapperFactory INSTANCE = new XmlDocumentoDiversoWrapperFactory();

	/**
	 * Contrutor padrão;
	 */
	private XmlDocumentoDiversoWrapperFactory() {
		// Logged once per class load, because the constructor is private and only INSTANCE calls
		// it.
		LOGGER.debug("Init XmlDocumentoDiversoWrapperFactory");
	}
	
	/**
	 * @return the instance
	 */
	public static XmlDocumentoDiversoWrapperFactory getInstance() {
		// Logs at trace level on every call and always returns the same eagerly created object.
		LOGGER.trace("return instance of XmlDocumentoDiversoWrapperFactory");
		return INSTANCE;
	}

	@Override
	public IXmlDocumentoDiverso getXmlDFe(String xml) {
		return new XmlDocumentoDiverso(xml);
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		// None of the three getXmlEnviDFe overloads builds a batch wrapper. Each throws, whether
		// it gets a batch id and document, a document alone or raw XML.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(String xmlEnviDFe) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlRetEnviDFe getXmlRetEnviDFe(String xml) {
		// Parsing a send response is also refused, in line with the send overloads above.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente,
			VERSAO_ME versao) {
		// Receipt queries are refused before any argument is read, so null arguments make no
		// difference.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String xml) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb,
			String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal,
			Mensagem cstat) {
		// Building a synthetic receipt-query response from explicit fields is refused in the same
		// way as parsing one.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	/**
	 * Unlike the other unsupported operations, this one returns null instead of throwing, so
	 * callers must null-check the result rather than catch XmlWrapperException.
	 */
	@Override
	public IXmlProcDFe getXmlProcDFe(String xml) {
		// Documento diverso nao possui protocolo de autorizacao, logo nao ha documento processado
		return null;
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(String xml) {
		// Each of the four getXmlProtDFe overloads throws, whether it parses XML or builds a
		// protocol from fields.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(VERSAO_ME versao, String xml) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto,
			String nProt, Integer cstat) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, // NOSONAR
			String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		// The taxpayer registry (cadastro) request and response wrappers are refused, from XML and
		// from arguments alike.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String valorArgumento) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlConsSitDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		// Both situation-query overloads throw, with or without an interested-party document.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlConsSitDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso,
			TIPO_AMBIENTE ambiente) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlRetConsSitDFe getXmlRetConsSitDFe(String xml) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlRetConsSitDFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf,
			ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
		// Building a situation response from explicit values throws as well.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlConsStatServDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
		// Service status requests and their responses are not supported for this document type.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlRetConsStatServDFe getXmlRetConsStatServDFe(String xml) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlEventoDFe getXmlEventoDFe(String xml) {
		// Event wrappers throw in every form: the event, its response, the combined processed
		// event and the event detail.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(String xml) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat,
			String xmotivo) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlProcEventoDFe getXmlProcEventoDFe(String xmlEvento, String xmlRetEvento) {
		// Both the two-string and the two-wrapper overloads throw before combining anything.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlProcEventoDFe getXmlProcEventoDFe(String xml) {
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlDetEvento getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		// The event detail cannot be built for any TipoEvento or version.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie,
			Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
		// Number voiding (inutilização) is refused before any range or justification check is
		// made.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}

	@Override
	public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
		// The last unsupported operation. Processed voiding XML is not wrapped either.
		throw new XmlWrapperException(NAO_DISPONIVEL);
	}
}
