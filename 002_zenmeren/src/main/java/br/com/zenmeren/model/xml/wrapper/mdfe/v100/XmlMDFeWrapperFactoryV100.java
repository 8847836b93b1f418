/*
 * Builds the MDF-e layout 1.00 wrappers behind the shared XML wrapper factory contract, with one
 * method per message kind. Methods that take a raw XML string parse it into the matching V100
 * wrapper. Builders that compose new receipt-query return, situation return, status-service and
 * event-return messages from separate fields delegate to the 3.00 factory singleton. The
 * two-argument event-process builders delegate to the version-neutral MDF-e factory. Event detail
 * selection picks the 3.00 closing or cancellation wrapper by event type, and the inutilization,
 * process-inutilization, process-cancellation and taxpayer-registry methods return null. The class
 * keeps no state of its own and is reached through getInstance.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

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
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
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
import br.com.zenmeren.model.xml.wrapper.mdfe.XmlMDFeWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.mdfe.v300.XmlDetMDFeCancV300;
import br.com.zenmeren.model.xml.wrapper.mdfe.v300.XmlDetMDFeEncV300;
import br.com.zenmeren.model.xml.wrapper.mdfe.v300.XmlMDFeWrapperFactoryV300;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public final class XmlMDFeWrapperFactoryV100 implements IXmlWrapperFactory {
	private static final Logger LOGGER = LogManager.getLogger(XmlMDFeWrapperFactoryV100.class);
	/**
	 * Created eagerly at class load, so getInstance never returns null and needs no locking; the
	 * private constructor keeps this the only instance.
	 */
	private static final XmlMDFeWrapperFactoryV100 INSTANCE = new XmlMDFeWrapperFactoryV100();
	
	private XmlMDFeWrapperFactoryV100() {
		LOGGER.debug("Init XmlMDFeWrapperFactory_v110");
	}

	public static XmlMDFeWrapperFactoryV100 getInstance() {
		LOGGER.trace("return instance of XmlMDFeWrapperFactory_v110");
		return INSTANCE;
	}
	
	@Override
	public IXmlMDFe getXmlDFe(String xml) {
		return new XmlMDFeV100(xml);
	}
	
	@Override
	public IXmlEnviMDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		return new XmlEnviMDFeV100(idLote, (IXmlMDFe)xmlDFe);
	}
	
	@Override
	public IXmlEnviMDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
		return new XmlEnviMDFeV100("0", (IXmlMDFe)xmlDFe);
	}
	
	@Override
	public IXmlEnviMDFe getXmlEnviDFe(String xmlEnviDFe) {
		return new XmlEnviMDFeV100(xmlEnviDFe);
	}
	
	@Override
	public IXmlRetEnviMDFe getXmlRetEnviDFe(String xml) {
		return new XmlRetEnviMDFeV100(xml);
	}
	
	@Override
	public IXmlConsReciMDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
		return new XmlConsReciMDFeV100(documentoEmitente, numeroRecibo, ambiente, versao);
	}
	
	@Override
	public IXmlRetConsReciMDFe getXmlRetConsReciDFe(String xml) {
		return new XmlRetConsReciMDFeV100(xml);
	}
	
	/**
	 * Composes a receipt-query return from individual fields by handing every argument, versao
	 * included, unchanged to the 3.00 factory and returning its result.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
	}
	
	@Override
	public IXmlProcMDFe getXmlProcDFe(String xml) {
		return new XmlProcMDFeV100(xml);
	}
	
	@Override
	public IXmlProtMDFe getXmlProtDFe(String xml) {
		return new XmlProtMDFeV100(xml);
	}
	
	@Override
	public IXmlProtDFe getXmlProtDFe(VERSAO_ME versao, String xml) {
		return new XmlProtMDFeV100(xml);
	}
	
	@Override
	public IXmlProtMDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		return new XmlProtMDFeV100((IXmlMDFe)xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}
	
	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
		return getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}
	
	@Override
	public IXmlConsSitMDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		return new XmlConsSitMDFeV100(chaveAcesso, ambiente);
	}
	
	@Override
	public IXmlConsSitMDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		return new XmlConsSitMDFeV100(documentoInteressado, chaveAcesso, ambiente);
	}
	
	@Override
	public IXmlRetConsSitMDFe getXmlRetConsSitDFe(String xml) {
		return new XmlRetConsSitMDFeV100(xml);
	}
	
	@Override
	public IXmlRetConsSitDFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
	}
	
	@Override
	public IXmlConsStatServMDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
	}
	
	@Override
	public IXmlRetConsStatServMDFe getXmlRetConsStatServDFe(String xml) {
		return new XmlRetConsStatServMDFeV100(xml);
	}
	
	@Override
	public IXmlEventoMDFe getXmlEventoDFe(String xml) {
		return new XmlEventoMDFeV100(xml);
	}
	
	@Override
	public IXmlRetEventoMDFe getXmlRetEventoDFe(String xml) {
		return new XmlRetEventoMDFeV100(xml);
	}
	
	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
		return XmlMDFeWrapperFactoryV300.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
	}
	
	@Override
	public IXmlProcEventoMDFe getXmlProcEventoDFe(String xml) {
		return new XmlProcEventoMDFeV100(xml);
	}
	
	@Override
	public IXmlProcEventoMDFe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
		return XmlMDFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
	}
	
	@Override
	public IXmlProcEventoMDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		return XmlMDFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
	}
	
	@Override
	public IXmlDetEventoMDFe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		if (tipoEvento != null) {
			if (tipoEvento.isEncerramento()) {
				return new XmlDetMDFeEncV300(xmlDetEvento);
			} else if (tipoEvento.isCancelamento()) {
				return new XmlDetMDFeCancV300(xmlDetEvento);
			}
		}
		
		return new XmlDetMDFeDefaultV100(xmlDetEvento);
	}
	
	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie, Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
		LOGGER.warn("layout de inutilizacao de MDFE nao suportado, retornando null");
		return null;
	}

	@Override
	public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
		return null;
	}
	
	@Override
	public IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) {
		LOGGER.warn("layout de cancelamento de MDFE nao suportado, retornando null");
		return null;
	}

	/**
	 * Each of the three taxpayer-registry methods returns null regardless of its input.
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
}
