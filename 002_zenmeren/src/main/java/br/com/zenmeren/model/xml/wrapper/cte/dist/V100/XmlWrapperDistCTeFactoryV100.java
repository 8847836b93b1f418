/*
 * Serves as the single entry point that builds CT-e distribution 1.00 wrappers: requests,
 * responses, request-plus-response pairs and the individual documents inside a response. Most
 * methods just call the matching wrapper constructor. getXmlDocDist first passes the XML through
 * tratarEComercialPreservandoAssinatura, then detects the document type and picks one of eight
 * document wrappers. XmlRetDistCTeV100 calls it for each decompressed document. The two summary
 * methods always throw.
 */
package br.com.zenmeren.model.xml.wrapper.cte.dist.V100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import org.apache.log4j.Logger;

public class XmlWrapperDistCTeFactoryV100 implements IXmlWrapperDistDFeFactory
{
	private static final Logger LOGGER = Logger.getLogger(XmlWrapperDistCTeFactoryV100.class);
	/**
	 * Created eagerly when the class loads; the private constructor means this is the only
	 * instance.
	 */
	private final static XmlWrapperDistCTeFactoryV100 INSTANCE = new XmlWrapperDistCTeFactoryV100();

	private XmlWrapperDistCTeFactoryV100()
	{
		LOGGER.debug("Init XmlWrapperDistCTeFactoryV100");
	}

	public static XmlWrapperDistCTeFactoryV100 getInstance()
	{
		LOGGER.trace("return instance of XmlWrapperDistCTeFactoryV100");
		return INSTANCE;
	}

	@Override
	public IXmlDistDFe getXmlDistDFe(VERSAO_ME versao, TIPO_AMBIENTE tpAmb, UF ufAutor, UCpfCnpj cpfCnpj, TIPO_CONSULTA tipoConsulta, String valorConsulta)
	{
		return new XmlDistCTeV100(versao, tpAmb, ufAutor, cpfCnpj, valorConsulta, tipoConsulta);
	}

	@Override
	public IXmlDistDFe getXmlDistDFe(String xml)
	{
		return new XmlDistCTeV100(xml);
	}

	@Override
	public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, String xml)
	{
		return new XmlRetDistCTeV100(cnpjInteressado, xml);
	}

	@Override
	public IXmlProcDistDFe getXmlProcDistDFe(String xmlEnvio, String xmlRetorno)
	{
		// The request is parsed first because its interested-party document is passed to the
		// response wrapper.
		IXmlDistDFe distDFe = this.getXmlDistDFe(xmlEnvio);
		IXmlRetDistDFe retDistDFe = this.getXmlRetDistDFe(distDFe.getDocumentoInteressadoType(), null, xmlRetorno);

		return this.getXmlProcDistDFe(distDFe, retDistDFe);
	}

	@Override
	public IXmlProcDistDFe getXmlProcDistDFe(IXmlDistDFe distDFe, IXmlRetDistDFe retDistDFe)
	{
		return new XmlProcDistCTeV100(distDFe, retDistDFe);
	}

	@Override
	public IXmlProcDistDFe getXmlProcDistDFe(VERSAO_ME versao, String xml)
	{
		// The combined XML is validated and split by the XmlProcDistCTeV100 string constructor.
		return new XmlProcDistCTeV100(xml);
	}

	@Override
	public IXmlDocDist<?> getXmlDocDist(UCpfCnpj docInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xmlOriginal, Long nsu)
	{
		try
		{
			// Type detection and every wrapper below receive the XML as returned by
			// tratarEComercialPreservandoAssinatura, not xmlOriginal.
			String xml = tratarEComercialPreservandoAssinatura(xmlOriginal);

			TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);
			// If identificaTipoDocumento returns null, the enum switch throws
			// NullPointerException, which the catch below wraps.
			switch (tipoDocumento)
			{
				case PROC_CTE:
					return new XmlDocDistProcCTeV100(docInteressado, xml, nsu);
				case PROC_CTE_OS:
					return new XmlDocDistProcCTeOSV100(docInteressado, xml, nsu);
				case PROC_EVENTO_CTE:
					return new XmlDocDistProcEventoCTeV100(docInteressado, xml, nsu);
				case PROC_EVENTO_CTE_OS:
					return new XmlDocDistProcEventoCTeOSV100(docInteressado, xml, nsu);
				case CTE:
					return new XmlDocDistCTeV100(docInteressado, xml, nsu);
				case CTE_OS:
					return new XmlDocDistCTeOSV100(docInteressado, xml, nsu);
				case EVENTO_CTE:
					return new XmlDocDistEventoCTeV100(docInteressado, xml, nsu);
				case EVENTO_CTE_OS:
					return new XmlDocDistEventoCTeOSV100(docInteressado, xml, nsu);
				default:
					// The message contains the whole decompressed XML, so the warning log can be
					// as large as the document.
					String message = "XML de distribuicao retornado e descompactado não esperado (" + tipoDocumento + ") : " + xml;
					LOGGER.warn(message);
					throw new XmlWrapperException(message);
			}
		}
		catch (Exception e)
		{
			// Every exception is wrapped, including the XmlWrapperException from the default
			// branch, so callers always receive an XmlWrapperException whose cause is the original
			// failure.
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public IXmlResumoEventoDFe getXmlResumoEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml)
	{
		// Always throws; the message directs callers to the NFe distribution factory.
		throw new XmlWrapperException("Chamada a este método não é permitida... neste nível. Chamar via factory NFe Dist");
	}

	@Override
	public IXmlResumoDFe getXmlResumoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml)
	{
		throw new XmlWrapperException("Chamada a este método não é permitida... neste nível. Chamar via factory NFe Dist");
	}

	@Override
	public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xmlItem, Long nsu)
	{
		// Builds a single-document response with status 138 and both NSU fields set to nsu.
		return new XmlRetDistCTeV100(cnpjInteressado, versao, ambiente, xmlItem, nsu);
	}

	@Override
	public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String cStat, String xMotivo)
	{
		// Builds a response without a lote, carrying the given status and message with both NSU
		// fields at zero.
		return new XmlRetDistCTeV100(cnpjInteressado, versao, ambiente, cStat, xMotivo);
	}

}
