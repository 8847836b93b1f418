/*
 * Singleton factory that turns CT-e 4.00 XML text or field values into typed wrapper objects.
 * Parsing methods wrap a raw XML string in the matching V400 class. Builder methods assemble
 * request wrappers such as status, situation and voiding queries from values. Operations this
 * version does not offer throw XmlWrapperException. The EPEC event builder reads many fields from
 * an already parsed CT-e and chooses the receiving state through getUfSvc. Process-event
 * composition is handed to the generic XmlCTeWrapperFactory, and detail-event parsing picks a
 * class by event type.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsStatServCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetCTeEPEC;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEnviCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsStatServCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEnviCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.XmlCTeWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

public final class XmlCteWrapperFactoryV400 implements IXmlWrapperFactory {

	private static final Logger LOGGER = Logger.getLogger(XmlCteWrapperFactoryV400.class);

	/**
	 * Created eagerly when the class loads, and the constructor is private, so getInstance returns
	 * this one object every time; the class has no instance fields to share between callers.
	 */
	private static final XmlCteWrapperFactoryV400 INSTANCE = new XmlCteWrapperFactoryV400();

	private XmlCteWrapperFactoryV400() {
		LOGGER.debug("Init XmlCTeWrapperFactoryV400");
	}

	public static XmlCteWrapperFactoryV400 getInstance() {
		return INSTANCE;
	}

	/**
	 * Every batch-send builder in this group throws XmlWrapperException instead of returning, so a
	 * caller sending CT-e 4.00 through these overloads gets the exception at once.
	 */
	@Override
	public IXmlEnviDFe getXmlEnviDFe(final String idLote, final VERSAO_ME versao) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	@Override
	public IXmlEnviCTe getXmlEnviDFe(final String idLote, final IXmlDFe xmlDFe) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	@Override
	public IXmlEnviCTe getXmlEnviDFe(final IXmlDFe xmlDFe) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	@Override
	public IXmlEnviCTe getXmlEnviDFe(final String xmlEnviDFe) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	@Override
	public IXmlCTe getXmlDFe(final String xml) {
		return new XmlCteV400(xml);
	}

	@Override
	public IXmlRetCTe getXmlRetDfe(final String xml) {
		return new XmlRetCteV400(xml);
	}

	@Override
	public IXmlRetEnviCTe getXmlRetEnviDFe(final String xml) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	/**
	 * Like the receipt-query methods that follow, this one fails with XmlWrapperException whatever
	 * the arguments.
	 */
	public IXmlConsReciDFe getXmlConsReciDFe(final UCpfCnpj documentoEmitente, final String xml) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	@Override
	public IXmlConsReciCTe getXmlConsReciDFe(final UCpfCnpj documentoEmitente, final String numeroRecibo
			, final TIPO_AMBIENTE ambiente, final VERSAO_ME versao) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	@Override
	public IXmlRetConsReciCTe getXmlRetConsReciDFe(final String xml) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	public IXmlRetConsReciDFe getXmlRetConsReciDFe(final String nRec, final UF cUF, final VERSAO_ME versao
			, final TIPO_AMBIENTE tpAmb, final String verAplic, final IChaveAcesso chDFe
			, final Date dhRecbto, final String timeZoneDhRecbto, final String nProt, final String digVal, final Mensagem cstat) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	@Override
	public IXmlProcCTe getXmlProcDFe(final String xml) {
		return new XmlProcCteV400(xml);
	}

	@Override
	public IXmlProtCTe getXmlProtDFe(final String xml) {
		return new XmlProtCteV400(xml);
	}

	/**
	 * Builds the same parsed protocol wrapper as the single-argument overload.
	 */
	@Override
	public IXmlProtCTe getXmlProtDFe(final VERSAO_ME versao, final String xml) {
		return new XmlProtCteV400(xml);
	}

	@Override
	public IXmlProtCTe getXmlProtDFe(final IXmlDFe xmlDFe, final String verAplic, final Date dhRecbto
			, final String timeZoneDhRecbto, final String nProt, final Integer cstat) {
		// The cast needs xmlDFe to be a CT-e wrapper; any other IXmlDFe causes a
		// ClassCastException before the protocol is built.
		return new XmlProtCteV400((IXmlCTe) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(final IXmlDFe xmlDFe, final String verAplic, final Date dhRecbto
			, final String timeZoneDhRecbto, final String nProt, final Integer cstat, final String mensagemFisco, final String codigoMensagemFisco) {
		// Delegates to the six-argument overload, so the result is an XmlProtCteV400 built from
		// those six values.
		return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	@Override
	public IXmlConsSitCTe getXmlConsSitDFe(final IChaveAcesso chaveAcesso, final TIPO_AMBIENTE ambiente) {
		return new XmlConsSitCteV400(chaveAcesso, ambiente);
	}

	@Override
	public IXmlConsSitCTe getXmlConsSitDFe(final UCpfCnpj documentoInteressado, final IChaveAcesso chaveAcesso, final TIPO_AMBIENTE ambiente) {
		return new XmlConsSitCteV400(documentoInteressado, chaveAcesso, ambiente);
	}

	@Override
	public IXmlRetConsSitCTe getXmlRetConsSitDFe(final String xml) {
		return new XmlRetConsSitCteV400(xml);
	}

	@Override
	public IXmlRetConsSitCTe getXmlRetConsSitDFe(final VERSAO_ME versao, final TIPO_AMBIENTE ambiente, final UF uf, final ChaveAcesso chaveAcesso, final String cStat, final String xMotivo) {
		return new XmlRetConsSitCteV400(versao, ambiente, uf, cStat, xMotivo);
	}

	@Override
	public IXmlConsStatServCTe getXmlConsStatServDFe(final MODELO_ME modelo, final UCpfCnpj emitente, final UF uf	, final TIPO_AMBIENTE ambiente) {
		return new XmlConsStatServCteV400(emitente, uf, ambiente);
	}

	@Override
	public IXmlRetConsStatServCTe getXmlRetConsStatServDFe(final String xml) {
		return new XmlRetConsStatServCteV400(xml);
	}

	@Override
	public IXmlEventoCTe getXmlEventoDFe(final String xml) {
		return new XmlEventoCteV400(xml);
	}

	@Override
	public IXmlRetEventoCTe getXmlRetEventoDFe(final String xml) {
		return new XmlRetEventoCteV400(xml);
	}

	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(final VERSAO_ME versao, final TIPO_AMBIENTE ambiente, final UF uf, final String cstat, final String xmotivo) {
		return new XmlRetEventoCteV400(versao, ambiente, uf, cstat, xmotivo);
	}

	public IXmlRetEventoDFe getXmlRetEventoDFe(final VERSAO_ME versao, final String id, final TIPO_AMBIENTE tpAmb,
			final String verAplic, final UF ufRecepcao, final String cstat, final String xMotivo,
			final ChaveAcesso chDFe, final TipoEvento tipoEvento, final Integer sequencial,
			final Date dhRegistroEvento, final String nProt) {
		// Builds the return wrapper from the event identity, the status and the protocol number.
		return new XmlRetEventoCteV400(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, nProt);
	}

	/**
	 * Precondition: the CT-e must carry the tax ICMS group, the service value and normal-CT-e
	 * cargo information, because the chained getters below walk through them to reach the values.
	 */
	public IXmlEventoCTe getXmlEventoEpec(final String justificativa, final Date dataEvento, final IXmlCTe xmlCTe) {
		LOGGER.trace("return new instance of XmlEventoNFeV400");

		final Double valorIcms = xmlCTe.getImposto().getImpostoIcms().getVIcms();
		final Double valorServico = xmlCTe.getValorPrest().getVTPrest();
		final Double valorCarga = xmlCTe.getInfCTeNorm().getInfCarga().getVCarga();
		final Integer tomador = xmlCTe.getRelacaoCargaTomador();
		final UF ufTomador = xmlCTe.getUfTomadorType();
		final UCpfCnpj documentoTomador = xmlCTe.getDocumentoTomadorType();
		final String ieTomador = xmlCTe.getInscricaoEstadualTomador();
		final Integer modal = xmlCTe.getModal();

		final UF ufInicio = xmlCTe.getUFInicio();
		final UF ufTermino = xmlCTe.getUFFinal();
		final Integer tipoCTe = xmlCTe.getTipo();
		final Date dhEmiCTe = xmlCTe.getDataEmissao();

		// Packs the fields read above, plus the justification, into the EPEC detail that becomes
		// the event's payload.
		final IXmlDetCTeEPEC xmlDetCTeEpec = new XmlDetCteEpecV400(justificativa, valorIcms, valorServico, valorCarga, tomador
				, ufTomador, documentoTomador, ieTomador, modal, ufInicio, ufTermino, tipoCTe, dhEmiCTe);
		// Fixed at 1, so every EPEC event from this method is numbered as the first in its
		// sequence.
		final Integer sequencial = 1;

		// Environment, emitter document, access key and version all come from the CT-e itself;
		// only the recipient state comes from getUfSvc, and the event type is always EPEC_CTE.
		return new XmlEventoCteV400(getUfSvc(xmlCTe), xmlCTe.getTipoAmbienteType(), xmlCTe.getDocumentoEmitenteType()
				, xmlCTe.getChaveAcessoType(), dataEvento, TIPO_EVENTO_DFE.EPEC_CTE, sequencial, xmlCTe.getVersaoType(), xmlDetCTeEpec);
	}

	/**
	 * Asks TIPO_EMISSAO which contingency service fits the CT-e's receiving state and model.
	 * Example: when that lookup yields SVC_SP the event goes to SAO_PAULO whatever the CT-e's own
	 * state. Any result other than SVC_RS or SVC_SP, including null, keeps the CT-e's receiving
	 * state.
	 */
	protected UF getUfSvc(final IXmlCTe xmlCTe) {
		final TIPO_EMISSAO tpEmis = TIPO_EMISSAO.getTipoEmissaoSVCModelo(xmlCTe.getUfRecepcaoType(), xmlCTe.getModeloType());

		if (tpEmis == TIPO_EMISSAO.SVC_RS) {
			return UF.RIO_GRANDE_DO_SUL;
		} else if (tpEmis == TIPO_EMISSAO.SVC_SP) {
			return UF.SAO_PAULO;
		} else {
			return xmlCTe.getUfRecepcaoType();
		}
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(final String xml) {
		return new XmlProcEventoCteV400(xml);
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(final String xmlEnvio, final String xmlRetorno) {
		// Both composition overloads reuse the generic CT-e factory, so envio and retorno are
		// merged by the same code for every version.
		return XmlCTeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(final IXmlEventoDFe xmlEventoDFe, final IXmlRetEventoDFe xmlRetEventoDFe) {
		return XmlCTeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
	}

	public IXmlDetEventoCTe getXmlDetEventoDFe(final TipoEvento tipoEvento, final String xmlDetEvento) {
		// Passes a null version; the three-argument overload picks the class from tipoEvento
		// alone.
		return getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
	}

	@Override
	public IXmlDetEventoCTe getXmlDetEventoDFe(final VERSAO_ME versao, final TipoEvento tipoEvento, final String xmlDetEvento) {
		LOGGER.trace("return new instance of XmlDetEventoCTe_v400");

		// The checks run in this order, so the first flag that is true wins. A null tipoEvento, or
		// a type that is none of correction letter, cancellation or EPEC, falls through to the
		// default detail wrapper.
		if (tipoEvento != null) {
			if (tipoEvento.isCartaCorrecao()) {
				return new XmlDetCteCCeV400(xmlDetEvento);
			} else if (tipoEvento.isCancelamento()) {
				return new XmlDetCteCancV400(xmlDetEvento);
			} else if (tipoEvento.isEpec()) {
				return new XmlDetCteEpecV400(xmlDetEvento);
			}
		}

		return new XmlDetCteDefaultV400(xmlDetEvento);
	}

	@Override
	public IXmlInutDFe getXmlInutDFe(final MODELO_ME modelo, final UF uf, final String ano, final UCpfCnpj cnpj, final Integer serie
			, final Integer numInicial, final Integer numFinal, final TIPO_AMBIENTE ambiente, final String justificativa) {
		// The constructor takes its arguments in a different order from this method: modelo moves
		// after cnpj, so keep the order when editing either side.
		return new XmlInutCteV400(uf, ano, cnpj, modelo, serie, numInicial, numFinal, ambiente, justificativa);
	}

	@Override
	public IXmlProcInutCTe getXmlProcInutDFe(final String xmlProcInut) {
		return new XmlProcInutCteV400(xmlProcInut);
	}

	@Override
	public IXmlProcCancDFe getXmlProcCancDFe(final String xmlProcCanc) {
		// Voiding-process and taxpayer-registry operations are not offered by this factory and
		// always throw XmlWrapperException.
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(final String xml) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(final UF uf, final ARGS_CONS_CAD tipoArgumento, final String argumento) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(final String xml) {
		throw new XmlWrapperException("Não suportado na versão 4.00");
	}

}
