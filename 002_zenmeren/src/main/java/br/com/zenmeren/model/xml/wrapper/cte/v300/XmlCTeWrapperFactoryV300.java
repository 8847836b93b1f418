/*
 * Builds the CT-e 3.00 wrapper objects as one shared factory. Each method either parses a given
 * XML string into a wrapper or builds a new wrapper from field values. Methods that take a generic
 * IXmlDFe cast it to IXmlCTe, so callers must pass CT-e wrappers. The EPEC event is built from
 * values read out of an existing CT-e wrapper and addressed to the UF returned by getUfSvc.
 * Processed-event wrappers built from a sending and a return part are handed off to the generic
 * XmlCTeWrapperFactory.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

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
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCancCTe;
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
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

public final class XmlCTeWrapperFactoryV300 implements IXmlWrapperFactory {
	private static final Logger LOGGER = Logger.getLogger(XmlCTeWrapperFactoryV300.class);
	
	/**
	 * Created eagerly when the class loads, and the constructor is private, so getInstance always
	 * returns this same object. The factory holds no per-call state, so every caller shares the
	 * one instance.
	 */
	private static final XmlCTeWrapperFactoryV300 INSTANCE = new XmlCTeWrapperFactoryV300();
	
	// Construtor privado
	private XmlCTeWrapperFactoryV300() {
		LOGGER.debug("Init XmlCTeWrapperFactoryV300");
	}

	public static XmlCTeWrapperFactoryV300 getInstance() {
		return INSTANCE;
	}
	
	@Override
	public IXmlEnviCTe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
    	return new XmlEnviCTeV300(idLote, versao);
	}
	
	@Override
	public IXmlEnviCTe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		// The cast throws ClassCastException if the argument is not an IXmlCTe, for example a
		// wrapper from another document model.
		return new XmlEnviCTeV300(idLote, (IXmlCTe) xmlDFe);
	}
	
	@Override
	public IXmlEnviCTe getXmlEnviDFe(IXmlDFe xmlDFe) {
    	// Uses the fixed lot id "0" when the caller gives none.
    	return new XmlEnviCTeV300("0", (IXmlCTe) xmlDFe);
	}
	
	@Override
	public IXmlEnviCTe getXmlEnviDFe(String xmlEnviDFe) {
    	return new XmlEnviCTeV300(xmlEnviDFe);
    }
	
	@Override
	public IXmlCTe getXmlDFe(String xml) {
    	return new XmlCTeV300(xml);
	}
	
	@Override
	public IXmlRetCTe getXmlRetDfe(String xml) {
    	return new XmlRetCteV300(xml);
	}
	
	@Override
	public IXmlRetEnviCTe getXmlRetEnviDFe(String xml) {
		return new XmlRetEnviCTeV300(xml);
	}
	
	/**
	 * Not part of the interface contract. The emitter document is kept by the wrapper beside the
	 * parsed XML, because the consReciCTe body read by that class holds only environment, receipt
	 * number and version.
	 */
	public IXmlConsReciDFe getXmlConsReciDFe(final UCpfCnpj documentoEmitente, final String xml) {
		return new XmlConsReciCTeV300(documentoEmitente, xml);
	}
	
	@Override
	public IXmlConsReciCTe getXmlConsReciDFe(final UCpfCnpj documentoEmitente, final String numeroRecibo,
			final TIPO_AMBIENTE ambiente, final VERSAO_ME versao) {
		return new XmlConsReciCTeV300(documentoEmitente, numeroRecibo, ambiente, versao);
	}
	
	@Override
	public IXmlRetConsReciCTe getXmlRetConsReciDFe(String xml) {
		return new XmlRetConsReciCTeV300(xml);
	}
	
	/**
	 * Builds a receipt-query return from separate values instead of parsing XML, passing them to
	 * the wrapper constructor in the same order.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF,
			VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic,
			IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt,
			String digVal, Mensagem cstat) {
		return new XmlRetConsReciCTeV300(nRec, cUF, versao, tpAmb,
				verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt,
				digVal, cstat);
	}
	
	@Override
    public IXmlProcCTe getXmlProcDFe(String xml) {
    	return new XmlProcCTeV300(xml);
    }
    
	@Override
    public IXmlProtCTe getXmlProtDFe(String xml) {
    	return new XmlProtCTeV300(xml);
    }
    
	@Override
    public IXmlProtCTe getXmlProtDFe(VERSAO_ME versao, String xml) {
		return new XmlProtCTeV300(xml);
   	}
	
	@Override
	public IXmlProtCTe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic,
			Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
		// The cast throws ClassCastException for any non-CT-e wrapper, as in the lot overloads
		// above.
		return new XmlProtCTeV300((IXmlCTe) xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}
	
	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic,
			Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat, String mensagemFisco,
			String codigoMensagemFisco) {
		// Delegates to the six-argument overload, so the result is the same protocol wrapper built
		// from those six values.
		return this.getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt,
				cstat);
	}
    
	@Override
    public IXmlConsSitCTe getXmlConsSitDFe(final IChaveAcesso chaveAcesso, final TIPO_AMBIENTE ambiente) {
    	return new XmlConsSitCTeV300(chaveAcesso, ambiente);
    }
    
	@Override
    public IXmlConsSitCTe getXmlConsSitDFe(final UCpfCnpj documentoInteressado, final IChaveAcesso chaveAcesso,
    		final TIPO_AMBIENTE ambiente) {
    	return new XmlConsSitCTeV300(documentoInteressado, chaveAcesso, ambiente);
    }
    
	@Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe(String xml) {
    	return new XmlRetConsSitCTeV300(xml);
    }
    
	@Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
		return new XmlRetConsSitCTeV300(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
    }
    
	@Override
    public IXmlConsStatServCTe getXmlConsStatServDFe(final MODELO_ME modelo, final UCpfCnpj emitente, final UF uf,
    		final TIPO_AMBIENTE ambiente) {
    	return new XmlConsStatServCTeV300(emitente, uf, ambiente);
    }

	@Override
	public IXmlRetConsStatServCTe getXmlRetConsStatServDFe(String xml) {
    	return new XmlRetConsStatServCteV300(xml);
    }
	
	@Override
	public IXmlEventoCTe getXmlEventoDFe(String xml) {
    	return new XmlEventoCTeV300(xml);
    }
	
	@Override
	public IXmlRetEventoCTe getXmlRetEventoDFe(String xml) {
		return new XmlRetEventoCTeV300(xml);
	}
	
	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao,
			TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
		return new XmlRetEventoCTeV300(versao, ambiente, uf, cstat, xmotivo);
	}
	
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic, 
			UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe,
			TipoEvento tipoEvento, Integer sequencial, Date dhRegistroEvento, String nProt) {
		return new XmlRetEventoCTeV300(versao, id, tpAmb,
				verAplic, ufRecepcao, cstat, xMotivo, chDFe,
				tipoEvento, sequencial, nProt);
	}
	
	public IXmlEventoCTe getXmlEventoEpec(String justificativa, Date dataEvento, IXmlCTe xmlCTe) {
		// Reads every value the EPEC detail needs from the CT-e itself, so the CT-e must be fully
		// populated first.
		LOGGER.trace("return new instance of XmlEventoNFeV400");
		
		// Dados da parte comum
		Double valorIcms = xmlCTe.getImposto().getImpostoIcms().getVIcms();
		Double valorServico = xmlCTe.getValorPrest().getVTPrest();
		Double valorCarga = xmlCTe.getInfCTeNorm().getInfCarga().getVCarga();
		Integer tomador = xmlCTe.getRelacaoCargaTomador();
		UF ufTomador = xmlCTe.getUfTomadorType();
		UCpfCnpj documentoTomador = xmlCTe.getDocumentoTomadorType();
		String ieTomador = xmlCTe.getInscricaoEstadualTomador();
		Integer modal = xmlCTe.getModal();
		UF ufInicio = xmlCTe.getUFInicio();
		UF ufTermino = xmlCTe.getUFFinal();
		Integer tipoCTe = xmlCTe.getTipo();
		Date dhEmiCTe = xmlCTe.getDataEmissao();
		
		// Cria o detEvento EPEC
		IXmlDetCTeEPEC xmlDetCTeEpec = new XmlDetCteEpecV300(justificativa, valorIcms, valorServico, valorCarga, tomador, 
				ufTomador, documentoTomador, ieTomador, modal, ufInicio, ufTermino, tipoCTe, dhEmiCTe);
		
		// Cria o Xml Envio Evento EPEC
		Integer sequencial = 1; // Por padrão o numero sequencial do EPEC deve ser 1
		
		// The event is addressed to the UF chosen by getUfSvc, not always the CT-e's reception UF.
		// Environment, emitter, access key and version are copied from the CT-e so that the event
		// matches the document it refers to.
		return new XmlEventoCTeV300(getUfSvc(xmlCTe), // Especifica UF para o SVC
									xmlCTe.getTipoAmbienteType(),
									xmlCTe.getDocumentoEmitenteType(),
									xmlCTe.getChaveAcessoType(),
									dataEvento,
									TIPO_EVENTO_DFE.EPEC_CTE,
									sequencial,
									xmlCTe.getVersaoType(),
									xmlDetCTeEpec);
	}
	
	/**
	 * Asks TIPO_EMISSAO which SVC applies to the CT-e's reception UF and model. SVC_RS maps to
	 * RIO_GRANDE_DO_SUL and SVC_SP to SAO_PAULO. Any other answer, including null, falls back to
	 * the reception UF itself. For example, if the lookup gives SVC_SP for the CT-e's UF, the
	 * event goes to SAO_PAULO, while a result that is neither SVC type leaves the CT-e's own UF.
	 */
	protected UF getUfSvc(IXmlCTe xmlCTe) {
		TIPO_EMISSAO tpEmis = TIPO_EMISSAO.getTipoEmissaoSVCModelo(xmlCTe.getUfRecepcaoType(), xmlCTe.getModeloType());
		if (tpEmis == TIPO_EMISSAO.SVC_RS) {
			return UF.RIO_GRANDE_DO_SUL;
		} else if (tpEmis == TIPO_EMISSAO.SVC_SP) {
			return UF.SAO_PAULO;
		} else {
			return xmlCTe.getUfRecepcaoType();
		}
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(String xml) {
		return new XmlProcEventoCTeV300(xml);
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
		// Combining a sent event with its return is delegated to the generic CT-e factory rather
		// than built here.
		return XmlCTeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		return XmlCTeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
	}

	public IXmlDetEventoCTe getXmlDetEventoDFe(TipoEvento tipoEvento, String xmlDetEvento) {
		// Passes a null version. The three-argument overload picks the class from the event type
		// alone, so the result is the same as with any version.
		return this.getXmlDetEventoDFe(null, tipoEvento, xmlDetEvento);
	}
	
	@Override
	public IXmlDetEventoCTe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		LOGGER.trace("return new instance of XmlDetEventoCTe_v300");
		// The checks run in order and the first match wins. A null type and any type that is not
		// letter of correction, cancellation or EPEC both get the default detail wrapper. A type
		// answering true to more than one test would be treated as letter of correction first,
		// then cancellation.
		if (tipoEvento == null) {
			return new XmlDetCTeDefaultV300(xmlDetEvento);
		} else if (tipoEvento.isCartaCorrecao()) {
			return new XmlDetCTeCCeV300(xmlDetEvento);
		} else if (tipoEvento.isCancelamento()) {
			return new XmlDetCTeCancV300(xmlDetEvento);
		} else if (tipoEvento.isEpec()) {
			return new XmlDetCteEpecV300(xmlDetEvento);
		} else {
			return new XmlDetCTeDefaultV300(xmlDetEvento);
		}
	}

	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano,
			UCpfCnpj cnpj, Integer serie, Integer numInicial,
			Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
		// The wrapper constructor takes UF first and the model after the CNPJ, a different order
		// from this method's parameters. Keep the mapping when changing either signature.
		return new XmlInutCTeV300(uf, ano, cnpj, modelo, serie, numInicial,
				numFinal, ambiente, justificativa);
	}

	@Override
	public IXmlProcInutCTe getXmlProcInutDFe(String xmlProcInut) {
		return new XmlProcInutCTeV300(xmlProcInut);
	}

	@Override
	public IXmlProcCancCTe getXmlProcCancDFe(String xmlProcCanc) {
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf,
			ARGS_CONS_CAD tipoArgumento, String argumento) {
		return null;
	}

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
		return null;
	}

}
