/*
 * Singleton router for distribution (DistDFe) XML wrappers. Each method gets a VERSAO_ME, either
 * passed in, read from XML text through WrapperUtil or taken from an existing wrapper. It maps
 * that version to its MODELO_ME and forwards the call to the CTe, MDFe or NFe factory. NFCE shares
 * the NFe factory wherever it is routed, and only getXmlDocDist routes CTE_OS, sending it to the
 * CTe factory. The summary builders serve NFE alone. Any model without a branch ends in
 * XmlWrapperException.
 */
package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.dist.XmlWrapperDistCTeFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.dist.XmlWrapperDistMDFeFactory;
import br.com.zenmeren.model.xml.wrapper.nfe.dist.XmlWrapperDistNFeFactory;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import org.apache.log4j.Logger;

public class XmlWrapperDistDFeFactory implements IXmlWrapperDistDFeFactory {

	/**
	 * Logs under the XmlWrapperFactory category, not under this class's own name.
	 */
	private static final Logger LOGGER = 
			 Logger.getLogger(XmlWrapperFactory.class);
	
	/**
	 * Built after LOGGER, which the constructor uses; the delegate factories below are set once
	 * class initialization finishes, before any instance method runs.
	 */
	private static final IXmlWrapperDistDFeFactory INSTANCE =
			new XmlWrapperDistDFeFactory();
	private static final XmlWrapperDistMDFeFactory DIST_MDFE_FACTORY =
			XmlWrapperDistMDFeFactory.getInstance();
	private static final XmlWrapperDistCTeFactory DIST_CTE_FACTORY =
			XmlWrapperDistCTeFactory.getInstance();
	private static final XmlWrapperDistNFeFactory DIST_NFE_FACTORY =
			XmlWrapperDistNFeFactory.getInstance();
	
	
	private XmlWrapperDistDFeFactory() {
		LOGGER.debug("Init XmlWrapperDistDFeFactory");
	}
	
	public static IXmlWrapperDistDFeFactory getInstance(){
		LOGGER.trace("return instance of XmlWrapperDistDFeFactory");
		return INSTANCE;
	}

	/**
	 * Builds a new request. For example, a CTE version goes to the CTe factory, while a CTE_OS
	 * version has no case here and throws.
	 */
	public IXmlDistDFe getXmlDistDFe(final VERSAO_ME versao,
			final TIPO_AMBIENTE tpAmb, final UF ufAutor,
			final UCpfCnpj cnpj,
			final TIPO_CONSULTA tipoConsulta, final String chaveSeq) {
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case CTE:	return DIST_CTE_FACTORY.getXmlDistDFe(versao, tpAmb, ufAutor, cnpj, tipoConsulta, chaveSeq);
		case MDFE:	return DIST_MDFE_FACTORY.getXmlDistDFe(versao, tpAmb, ufAutor, cnpj, tipoConsulta, chaveSeq);
		case NFCE:
		case NFE:	return DIST_NFE_FACTORY.getXmlDistDFe(versao, tpAmb, ufAutor, cnpj, tipoConsulta, chaveSeq);
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}

	/**
	 * The version comes from parsing xmlText, so the model and the chosen factory depend on the
	 * document itself rather than on the caller.
	 */
	public IXmlDistDFe getXmlDistDFe(String xmlText) {
		final VERSAO_ME versao = WrapperUtil.getVersaoDistDFE(xmlText);
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case CTE:	return DIST_CTE_FACTORY.getXmlDistDFe(xmlText);
		case MDFE:	return DIST_MDFE_FACTORY.getXmlDistDFe(xmlText);
		case NFCE:
		case NFE:	return DIST_NFE_FACTORY.getXmlDistDFe(xmlText);
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}

	/**
	 * Wraps a response text under the version the caller supplies; the text is not read to pick
	 * the factory.
	 */
	public IXmlRetDistDFe getXmlRetDistDFe(final UCpfCnpj cpfCnpj,
			final VERSAO_ME versao, final String xmlText) {
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case CTE:	return DIST_CTE_FACTORY.getXmlRetDistDFe(cpfCnpj, versao, xmlText);
		case MDFE:	return DIST_MDFE_FACTORY.getXmlRetDistDFe(cpfCnpj, versao, xmlText);
		case NFCE:
		case NFE:	return DIST_NFE_FACTORY.getXmlRetDistDFe(cpfCnpj, versao, xmlText);
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}

	public IXmlProcDistDFe getXmlProcDistDFe(final String xmlTextDistDFe,
			final String xmlTextDistDFeRet) {
		// Only the request text decides the version; the response text is passed on without being
		// read here.
		final VERSAO_ME versao = WrapperUtil.getVersaoDistDFE(xmlTextDistDFe);
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case CTE:	return DIST_CTE_FACTORY.getXmlProcDistDFe(xmlTextDistDFe, xmlTextDistDFeRet);
		case MDFE:	return DIST_MDFE_FACTORY.getXmlProcDistDFe(xmlTextDistDFe, xmlTextDistDFeRet);
		case NFCE:
		case NFE:	return DIST_NFE_FACTORY.getXmlProcDistDFe(xmlTextDistDFe, xmlTextDistDFeRet);
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}

	public IXmlProcDistDFe getXmlProcDistDFe(final IXmlDistDFe xmlDistDFe,
			final IXmlRetDistDFe xmlRetDistDFe) {
		// The version comes from the request wrapper's getVersaoType; the response wrapper plays
		// no part in routing.
		final VERSAO_ME versao = xmlDistDFe.getVersaoType();
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case CTE:	return DIST_CTE_FACTORY.getXmlProcDistDFe(xmlDistDFe, xmlRetDistDFe);
		case MDFE:	return DIST_MDFE_FACTORY.getXmlProcDistDFe(xmlDistDFe, xmlRetDistDFe);
		case NFCE:
		case NFE:	return DIST_NFE_FACTORY.getXmlProcDistDFe(xmlDistDFe, xmlRetDistDFe);
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}
	
	/**
	 * Wraps a single XML text as a processed distribution record under the version the caller
	 * supplies.
	 */
	public IXmlProcDistDFe getXmlProcDistDFe(final VERSAO_ME versao, 	final String xml) {
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case CTE:	return DIST_CTE_FACTORY.getXmlProcDistDFe(versao, xml);
		case MDFE:	return DIST_MDFE_FACTORY.getXmlProcDistDFe(versao, xml);
		case NFCE:
		case NFE:	return DIST_NFE_FACTORY.getXmlProcDistDFe(versao, xml);
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}

	/**
	 * Wraps one distributed document text together with its NSU. This is the only method here that
	 * routes CTE_OS, sending it with CTE to the CTe factory.
	 */
	public IXmlDocDist<?> getXmlDocDist(final UCpfCnpj cpfCnpj,
			final VERSAO_ME versao, final TIPO_AMBIENTE tpAmb, 
			final String xmlDocDist, final Long nsu) {
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case CTE:	 
		case CTE_OS:
		{
			return DIST_CTE_FACTORY.getXmlDocDist(cpfCnpj, versao, tpAmb, xmlDocDist, nsu);
		}
		case MDFE:	return DIST_MDFE_FACTORY.getXmlDocDist(cpfCnpj, versao, tpAmb, xmlDocDist, nsu);
		case NFCE:
		case NFE: 	{
			 return DIST_NFE_FACTORY.getXmlDocDist(cpfCnpj, versao, tpAmb, xmlDocDist, nsu);
		}
		// Unlike the other methods, this error message names the model rather than the version
		// name.
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", modelo)); 
		}
	}	
	
	@Override
	public IXmlResumoEventoDFe getXmlResumoEventoDFe(final VERSAO_ME versao,
			final TIPO_AMBIENTE tpAmb, final String xmlDocDist) {
		// Event summaries exist only for NFE; NFCE, CTE and MDFE are listed only to fall through
		// to the exception.
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case NFE:	return DIST_NFE_FACTORY.getXmlResumoEventoDFe(versao, tpAmb, xmlDocDist);
		case NFCE:
		case CTE:
		case MDFE:	
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}

	@Override
	public IXmlResumoDFe getXmlResumoDFe(final VERSAO_ME versao,
			final TIPO_AMBIENTE tpAmb, final String xmlDocDist) {
		// Follows the same rule as the event summary, so an NFCE version throws here even though
		// other methods treat it like NFE.
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case NFE:
			return DIST_NFE_FACTORY.getXmlResumoDFe(versao, tpAmb, xmlDocDist);
		case NFCE:
		case CTE:
		case MDFE:	
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}

	/**
	 * Builds a response wrapper around a single item text and its NSU.
	 */
	public IXmlRetDistDFe getXmlRetDistDFe(final UCpfCnpj cpfCnpj,
			final VERSAO_ME versao, final TIPO_AMBIENTE tpAmb, 
			final String xmlItem, final Long nsu) {
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case CTE:	return DIST_CTE_FACTORY.getXmlRetDistDFe(cpfCnpj, versao, tpAmb, xmlItem, nsu);
		case MDFE:	return DIST_MDFE_FACTORY.getXmlRetDistDFe(cpfCnpj, versao, tpAmb, xmlItem, nsu);
		case NFCE:
		case NFE:	return DIST_NFE_FACTORY.getXmlRetDistDFe(cpfCnpj, versao, tpAmb, xmlItem, nsu);
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}

	/**
	 * Builds a response from just a status code and a reason text, with no XML text as input.
	 */
	public IXmlRetDistDFe getXmlRetDistDFe(final UCpfCnpj cpfCnpj,
			final VERSAO_ME versao, final TIPO_AMBIENTE tpAmb, 
			final String cStat, final String xMotivo) {
		final MODELO_ME modelo = versao.getModelo();
		switch (modelo) {
		case CTE:	return DIST_CTE_FACTORY.getXmlRetDistDFe(cpfCnpj, versao, tpAmb, cStat, xMotivo);
		case MDFE:	return DIST_MDFE_FACTORY.getXmlRetDistDFe(cpfCnpj, versao, tpAmb, cStat, xMotivo);
		case NFCE:
		case NFE:	return DIST_NFE_FACTORY.getXmlRetDistDFe(cpfCnpj, versao, tpAmb, cStat, xMotivo);
		default:	throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
		}
	}

}
