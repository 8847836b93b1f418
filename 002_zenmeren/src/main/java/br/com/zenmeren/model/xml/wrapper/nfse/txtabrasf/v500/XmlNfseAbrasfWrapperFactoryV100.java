/*
 * Supplies NFSe wrapper objects for the text ABRASF 5.00 layout through the shared
 * IXmlWrapperFactory interface, as one shared instance. Five methods build wrappers: batch
 * submission text, processed NFSe text, status query with an interested party's document, event
 * text, and processed event text. The last of these is read with the ABRASF 2.04 class. Every
 * other method either throws XmlWrapperException with a "Nao disponivel"-style message or returns
 * null, so callers must handle both outcomes depending on which method they call.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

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
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEventoNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProcEventoNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v204.XmlProcEventoNfseAbrasfV204;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

public class XmlNfseAbrasfWrapperFactoryV100 implements IXmlWrapperFactory {
	/**
	 * Created eagerly when the class loads; the class keeps no per-instance state, so one object
	 * can serve every caller.
	 */
	private static final XmlNfseAbrasfWrapperFactoryV100 INSTANCE = new XmlNfseAbrasfWrapperFactoryV100();

	public static XmlNfseAbrasfWrapperFactoryV100 getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns null; a caller that needs a parsed NFSe from this factory must check for null before
	 * use.
	 */
	@Override
	public IXmlDFe getXmlDFe(String xml) {
		return null;
	}

	/**
	 * Returns null, as does the IXmlDFe-only overload below; a batch wrapper comes only from the
	 * raw-text overload.
	 */
	@Override
	public IXmlEnviDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		return null;
	}

	@Override
	public IXmlEnviDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
		return null;
	}

	/**
	 * Any parsing of the text, and any failure on bad input, happens in the
	 * XmlEnviNFSeTxtAbrasfV500 constructor.
	 */
	@Override
	public IXmlEnviDFe getXmlEnviDFe(String xmlEnviDFe) {
		return new XmlEnviNFSeTxtAbrasfV500(xmlEnviDFe);
	}

	@Override
	public IXmlRetEnviDFe getXmlRetEnviDFe(String xml) {
		return null;
	}

	@Override
	public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
		return null;
	}

	@Override
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String xml) {
		return null;
	}

	public IXmlRetConsReciDFe getXmlRetConsReciDFe(final String nRec, final UF cUF, final VERSAO_ME versao, final TIPO_AMBIENTE tpAmb,
			final String verAplic, final IChaveAcesso chDFe, final Date dhRecbto, final String timeZoneDhRecbto, final String nProt,
			final String digVal, final Mensagem cstat) {
		throw new XmlWrapperException("XML Ret Cons Reci nao suportado para NFSe");
	}

	/**
	 * The XmlProcNFSeTxtAbrasfV500 string constructor sanitizes and parses the text, rethrowing
	 * XmlException as XmlWrapperException.
	 */
	@Override
	public IXmlProcDFe getXmlProcDFe(String xml) {
		return new XmlProcNFSeTxtAbrasfV500(xml);
	}

	/**
	 * The three protocol overloads that throw use distinct messages ending in 1, 2 and 3, so the
	 * exception text shows which overload was called.
	 */
	@Override
	public IXmlProtDFe getXmlProtDFe(String xml) {
		throw new XmlWrapperException("Nao disponivel getXmlProtDFe1 para NFSe");
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(VERSAO_ME versao, String xml) {
		throw new XmlWrapperException("Nao disponivel getXmlProtDFe2 para NFSe");
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		throw new XmlWrapperException("Nao disponivel getXmlProtDFe3 para NFSe");
	}

	/**
	 * Drops mensagemFisco and codigoMensagemFisco and delegates to the six-argument overload, so
	 * it throws the "getXmlProtDFe3" message.
	 */
	@Override
	public IXmlProtDFe getXmlProtDFe(final IXmlDFe xmlDFe, final String verAplic, final Date dhRecbto, final String timeZoneDhRecbto,
			final String nProt, final Integer cstat, final String mensagemFisco, final String codigoMensagemFisco) {
		return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	/**
	 * Without the interested party's document this overload throws; the three-argument overload
	 * below is the one that builds a query.
	 */
	@Override
	public IXmlConsSitDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		throw new XmlWrapperException("Nao disponivel getXmlConsSitDFe para NFSe");
	}

	/**
	 * The document, access key and environment go to the XmlConsSitNfseTxtAbrasfV500 constructor
	 * unchanged.
	 */
	@Override
	public IXmlConsSitDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		return new XmlConsSitNfseTxtAbrasfV500(documentoInteressado, chaveAcesso, ambiente);
	}

	@Override
	public IXmlRetConsSitDFe getXmlRetConsSitDFe(String xml) {
		throw new XmlWrapperException("Nao disponivel getXmlRetConsSitDFe para NFSe");
	}

	@Override
	public IXmlConsStatServDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
		throw new XmlWrapperException("Nao disponivel getXmlConsStatServDFe para NFSe");
	}

	@Override
	public IXmlRetConsStatServDFe getXmlRetConsStatServDFe(String xml) {
		throw new XmlWrapperException("Nao disponivel getXmlRetConsStatServDFe para NFSe");
	}

	/**
	 * Declares the narrower IXmlEventoNFSe return type, so NFSe callers get the event wrapper
	 * without a cast.
	 */
	@Override
	public IXmlEventoNFSe getXmlEventoDFe(String xml) {
		return new XmlEventoNFSeTxtAbrasfV500(xml);
	}

	/**
	 * Returns null, as does the five-argument overload; event return wrappers are not built here.
	 */
	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(String xml) {
		return null;
	}
	
	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(final VERSAO_ME versao, final TIPO_AMBIENTE ambiente, final UF uf, 
			final String cstat, final String xmotivo) {
		return null;
	}

	/**
	 * Parses with the ABRASF 2.04 processed-event class and returns its own getXmlProcEventoDFe
	 * result, so processed events share that layout.
	 */
	@Override
	public IXmlProcEventoNFSe getXmlProcEventoDFe(String xml) {
		return new XmlProcEventoNfseAbrasfV204(xml).getXmlProcEventoDFe();
	}

	/**
	 * Returns null, as does the overload taking an event and its return; processed events come
	 * only from the single-text overload.
	 */
	@Override
	public IXmlProcEventoDFe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
		return null;
	}

	@Override
	public IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		return null;
	}

	/**
	 * Returns null for every event type and version.
	 */
	@Override
	public IXmlDetEvento getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		return null;
	}

	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial, Integer numFinal,
			TIPO_AMBIENTE ambiente, String justificativa) {
		return null;
	}

	@Override
	public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
		return null;
	}

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
		return null;
	}

	/**
	 * Returns null, whereas the single-text getXmlRetConsSitDFe throws; callers see different
	 * outcomes for the two overloads.
	 */
	@Override
	public IXmlRetConsSitDFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
		return null;
	}
}
