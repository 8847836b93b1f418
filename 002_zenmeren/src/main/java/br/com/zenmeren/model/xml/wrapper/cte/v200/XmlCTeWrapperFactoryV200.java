/*
 * Builds CT-e 2.00 XML wrapper objects, either by parsing XML text that is passed in or by
 * assembling new request documents from separate values. It is a singleton and keeps no state
 * apart from the logger and its single instance. Most methods construct a V200 wrapper class from
 * this package. The builders for receipt, situation and event return messages are handed to the
 * 3.00 factory's singleton. Both process-event combiners go to the generic CT-e factory. The
 * status-service, cancellation-process and taxpayer-registry methods return null, so callers must
 * check for null before using their results.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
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
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEnviCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcCancCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcInutCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsStatServCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEnviCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.XmlCTeWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cte.v300.XmlCTeWrapperFactoryV300;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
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

public final class XmlCTeWrapperFactoryV200 implements IXmlWrapperFactory
{

	private static final Logger LOGGER = Logger.getLogger(XmlCTeWrapperFactoryV200.class);

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and always returns
	 * this same object.
	 */
	private static final XmlCTeWrapperFactoryV200 INSTANCE = new XmlCTeWrapperFactoryV200();

	/**
	 * A private constructor keeps INSTANCE the only instance; the debug line is therefore logged
	 * once per class load.
	 */
	private XmlCTeWrapperFactoryV200()
	{
		LOGGER.debug("Init XmlCTeWrapperFactory_v200");
	}

	public static XmlCTeWrapperFactoryV200 getInstance()
	{
		LOGGER.trace("return instance of XmlCTeWrapperFactory_v200");
		return INSTANCE;
	}

	public IXmlCTe getXmlDFe(String xml)
	{
		// Parsing of the text and any parse failure are left to the XmlCTeV200 constructor.
		return new XmlCTeV200(xml);
	}

	public IXmlEnviCTe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe)
	{
		// The cast means callers must pass a CT-e wrapper; any other IXmlDFe implementation fails
		// here with a ClassCastException.
		return new XmlEnviCTeV200(idLote, (IXmlCTe) xmlDFe);
	}

	public IXmlEnviCTe getXmlEnviDFe(IXmlDFe xmlDFe)
	{
		// When no lot id is given, the fixed id "0" is used; otherwise this behaves like the
		// two-argument overload.
		return new XmlEnviCTeV200("0", (IXmlCTe) xmlDFe);
	}

	public IXmlEnviCTe getXmlEnviDFe(String xmlEnviDFe)
	{
		LOGGER.trace("return new instance of IXmlEnviCTe_v200");
		return new XmlEnviCTeV200(xmlEnviDFe);

	}

	public IXmlRetEnviCTe getXmlRetEnviDFe(String xml)
	{
		return new XmlRetEnviCTeV200(xml);
	}

	public IXmlConsReciCTe getXmlConsReciDFe(UCpfCnpj documentoEmitente,
											 String numeroRecibo,
											 TIPO_AMBIENTE ambiente,
											 VERSAO_ME versao)
	{
			// All four values, including versao, are forwarded unchanged to the consReciCTe
			// request builder.
			return new XmlConsReciCTeV200(documentoEmitente, numeroRecibo, ambiente, versao);
	}

	public IXmlRetConsReciCTe getXmlRetConsReciDFe(String xml)
	{
		return new XmlRetConsReciCTeV200(xml);
	}

    // Delegates to the 3.00 factory
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec,
                                                   UF cUF,
                                                   VERSAO_ME versao,
                                                   TIPO_AMBIENTE tpAmb,
                                                   String verAplic,
                                                   IChaveAcesso chDFe,
                                                   Date dhRecbto,
                                                   String timeZoneDhRecbto,
                                                   String nProt,
                                                   String digVal,
                                                   Mensagem cstat)
    {
            // Every argument is forwarded unchanged and in the same order, so the returned object
            // is whatever the 3.00 factory builds for these values.
            return XmlCTeWrapperFactoryV300.getInstance().getXmlRetConsReciDFe(nRec,
                                                                               cUF,
                                                                               versao,
                                                                               tpAmb,
                                                                               verAplic,
                                                                               chDFe,
                                                                               dhRecbto,
                                                                               timeZoneDhRecbto,
                                                                               nProt,
                                                                               digVal,
                                                                               cstat);
    }

	public IXmlProcCTe getXmlProcDFe(String xml)
	{
		return new XmlProcCTeV200(xml);
	}

	public IXmlProtCTe getXmlProtDFe(String xml)
	{
		return new XmlProtCTeV200(xml);
	}

	/**
	 * The versao argument is not read; the text is always parsed with the 2.00 protocol wrapper,
	 * exactly as the one-argument overload does.
	 */
	public IXmlProtCTe getXmlProtDFe(VERSAO_ME versao, String xml)
	{
		return new XmlProtCTeV200(xml);
	}

	public IXmlProtCTe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat)
	{
		// Same cast rule as the sending methods: xmlDFe must be a CT-e wrapper.
		return new XmlProtCTeV200((IXmlCTe)xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe,
			String verAplic,
			Date dhRecbto,
			String timeZoneDhRecbto,
			String nProt,
			Integer cstat,
			String mensagemFisco,
			String codigoMensagemFisco)
	{
		// Forwards to the six-argument overload, so mensagemFisco and codigoMensagemFisco play no
		// part in the result.
		return getXmlProtDFe(xmlDFe,
				verAplic,
				dhRecbto,
				timeZoneDhRecbto,
				nProt,
				cstat);
	}

	public IXmlConsSitCTe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente)
	{
		// The interested party's document is not given here; the wrapper constructor takes it from
		// the emitter CNPJ carried by the access key.
		return new XmlConsSitCTeV200(chaveAcesso, ambiente);
	}

	public IXmlConsSitCTe getXmlConsSitDFe(UCpfCnpj documentoInteressado,
										   IChaveAcesso chaveAcesso,
										   TIPO_AMBIENTE ambiente)
	{
		// If documentoInteressado is null, the wrapper falls back to the key's emitter CNPJ.
		return new XmlConsSitCTeV200(documentoInteressado, chaveAcesso, ambiente);

	}

	public IXmlRetConsSitCTe getXmlRetConsSitDFe(String xml)
	{
		return new XmlRetConsSitCTeV200(xml);
	}

    @Override
    public IXmlRetConsSitCTe getXmlRetConsSitDFe(VERSAO_ME versao,
                                                 TIPO_AMBIENTE ambiente,
                                                 UF uf,
                                                 ChaveAcesso chaveAcesso,
                                                 String cStat,
                                                 String xMotivo)
    {
        // Building the situation reply is left entirely to the 3.00 factory, with the arguments
        // kept in the same order.
        return XmlCTeWrapperFactoryV300.getInstance().getXmlRetConsSitDFe(versao,
                                                                          ambiente,
                                                                          uf,
                                                                          chaveAcesso,
                                                                          cStat,
                                                                          xMotivo);
    }

    @Override
    public IXmlConsStatServCTe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente)
    {
		// Returns null for every input, so callers cannot build a status-service query through
		// this factory.
		return null;
    }

    @Override
    public IXmlRetConsStatServCTe getXmlRetConsStatServDFe(String xml)
    {
		// Returns null for any XML text given.
		return null;
    }

    public IXmlEventoCTe getXmlEventoDFe(String xml)
	{
		return new XmlEventoCTeV200(xml);
	}

	public IXmlRetEventoCTe getXmlRetEventoDFe(String xml)
	{
		return new XmlRetEventoCTeV200(xml);
	}

	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo)
	{
		// Event replies built from values come from the 3.00 factory.
		return XmlCTeWrapperFactoryV300.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
	}

	public IXmlProcEventoCTe getXmlProcEventoDFe(String xml)
	{
		return new XmlProcEventoCTeV200(xml);
	}

	@Override
	public IXmlProcEventoCTe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno)
	{
		// Combining sent and returned event XML is done by the version-independent CT-e factory,
		// not by a 2.00 class.
		return XmlCTeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
	}

    @Override
    public IXmlProcEventoCTe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe)
    {
        // Same delegation as the string overload, but it takes wrappers that have already been
        // parsed.
        return XmlCTeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
    }

    public IXmlDetEventoCTe getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento)
	{
		LOGGER.trace("return new instance of XmlDetEventoCTe_v200");

		// A null event type falls through to the default wrapper. Only correction-letter events
		// get the parser that reads individual corrections. The versao argument does not affect
		// which wrapper is chosen.
		if (tipoEvento != null && tipoEvento.isCartaCorrecao())
		{
			return new XmlDetCTeCCeV200(xmlDetEvento);
		}
		else
		{
			return new XmlDetCTeDefaultV200(xmlDetEvento);
		}

	}

	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo,
			UF uf,
			String ano,
			UCpfCnpj cnpj,
			Integer serie,
			Integer numInicial,
			Integer numFinal,
			TIPO_AMBIENTE ambiente,
			String justificativa)
	{

		// The constructor takes uf and ano before cnpj and modelo, which is a different order from
		// this method's parameters. Keep that order if you change either signature.
		return new XmlInutCTeV200(uf,
				ano,
				cnpj,
				modelo,
				serie,
				numInicial,
				numFinal,
				ambiente,
				justificativa);

	}

	@Override
	public IXmlProcInutCTe getXmlProcInutDFe(String xmlProcInut)
	{
		// The process-of-voiding XML is parsed by the 2.00 wrapper.
		return new XmlProcInutCTeV200(xmlProcInut);
	}

	@Override
	public IXmlProcCancCTe getXmlProcCancDFe(String xmlProcCanc)
	{
		// Returns null for any input.
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml)
	{
		// Taxpayer-registry queries are not built here; both overloads and the reply parser below
		// return null.
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento)
	{
		return null;
	}

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml)
	{
		return null;
	}

}
