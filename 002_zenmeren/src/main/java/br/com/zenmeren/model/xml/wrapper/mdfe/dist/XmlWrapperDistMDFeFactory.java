/*
 * Singleton entry point for MDF-e distribution wrappers. Each method picks a version and delegates
 * to the version 1.00 factory, the only one it knows, and throws XmlWrapperException for any other
 * version. Depending on the overload, the version comes from an explicit argument, from
 * WrapperUtil reading the request XML, or from an existing request wrapper. Summary lookups are
 * refused outright.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.dist;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.dist.V100.XmlWrapperDistMDFeFactoryV100;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import org.apache.log4j.Logger;

public class XmlWrapperDistMDFeFactory implements IXmlWrapperDistDFeFactory {
	/**
	 * Declared before INSTANCE because static fields initialise in textual order and the
	 * constructor logs; below INSTANCE it would still be null at that point.
	 */
	private static final Logger LOGGER = Logger.getLogger(XmlWrapperFactory.class);

	private static final XmlWrapperDistMDFeFactory INSTANCE = new XmlWrapperDistMDFeFactory();
	/**
	 * Shared version 1.00 factory that every supported branch delegates to.
	 */
	private static final XmlWrapperDistMDFeFactoryV100 DIST_MDFE_FACTORY_V100 = XmlWrapperDistMDFeFactoryV100.getInstance();

	private XmlWrapperDistMDFeFactory() {
		LOGGER.debug("Init XmlWrapperDistMDFeFactory");

	}

	public static XmlWrapperDistMDFeFactory getInstance() {
		LOGGER.trace("return instance of XmlWrapperDistMDFeFactory");
		return INSTANCE;
	}

	public IXmlDistDFe getXmlDistDFe(VERSAO_ME versao, TIPO_AMBIENTE tpAmb, UF ufAutor, UCpfCnpj cpfCnpj, TIPO_CONSULTA tipoConsulta,
			String valorConsulta) {
		// A null versao fails with NullPointerException at the switch, before any message is
		// built.
		switch (versao) {
		case DIST_MDFE_1_00:
			return DIST_MDFE_FACTORY_V100.getXmlDistDFe(versao, tpAmb, ufAutor, cpfCnpj, tipoConsulta, valorConsulta);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}

	}

	public IXmlDistDFe getXmlDistDFe(String xml) {
		// The version is read from the request text, so the caller need not know it; the same text
		// then goes to the V100 factory.
		VERSAO_ME versao = WrapperUtil.getVersaoDistDFE(xml);

		switch (versao) {
		case DIST_MDFE_1_00:
			return DIST_MDFE_FACTORY_V100.getXmlDistDFe(xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, String xml) {
		switch (versao) {
		case DIST_MDFE_1_00:
			return DIST_MDFE_FACTORY_V100.getXmlRetDistDFe(cnpjInteressado, versao, xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}

	}

	public IXmlProcDistDFe getXmlProcDistDFe(String xmlEnvio, String xmlRetorno) {
		// Only the request text decides the version; the response text is passed along without
		// being inspected here.
		VERSAO_ME versao = WrapperUtil.getVersaoDistDFE(xmlEnvio);
		switch (versao) {
		case DIST_MDFE_1_00:
			return DIST_MDFE_FACTORY_V100.getXmlProcDistDFe(xmlEnvio, xmlRetorno);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	public IXmlProcDistDFe getXmlProcDistDFe(IXmlDistDFe distDFe, IXmlRetDistDFe retDistDFe) {
		// The version is taken from the request wrapper alone; the response wrapper's version is
		// not compared.
		VERSAO_ME versao = distDFe.getVersaoType();
		switch (versao) {
		case DIST_MDFE_1_00:
			return DIST_MDFE_FACTORY_V100.getXmlProcDistDFe(distDFe, retDistDFe);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	public IXmlProcDistDFe getXmlProcDistDFe(VERSAO_ME versao, String xml) {
		// Unlike the two-text overload, the caller supplies the version and the single text is
		// forwarded as is.
		switch (versao) {
		case DIST_MDFE_1_00:
			return DIST_MDFE_FACTORY_V100.getXmlProcDistDFe(versao, xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}

	public IXmlDocDist<?> getXmlDocDist(UCpfCnpj docInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml, Long nsu) {
		switch (versao) {
		case DIST_MDFE_1_00:
			return DIST_MDFE_FACTORY_V100.getXmlDocDist(docInteressado, versao, ambiente, xml, nsu);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao));
		}

	}

	// ------------------------------------------------------------------------
	// Metodos de factory que não serão implementados neste nível por que não se
	// aplica:
	// ------------------------------------------------------------------------

	/*
	 * Não existe Resumo de MDFE
	 */
	@Override
	public IXmlResumoEventoDFe getXmlResumoEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml) {
		// Always throws, whatever the arguments, so summaries cannot be obtained from this
		// factory.
		throw new XmlWrapperException("Chamada a este método não é permitida... neste nível. Chamar via factory NFe Dist");
	}

	/*
	 * Não existe Resumo de MDFE
	 */
	@Override
	public IXmlResumoDFe getXmlResumoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml) {
		throw new XmlWrapperException("Chamada a este método não é permitida... neste nível. Chamar via factory NFe Dist");
	}

	public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xmlItem, Long nsu) {
		return null;
	}

	public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String cStat, String xMotivo) {
		// Builds a response wrapper from a cStat and xMotivo pair, routed by version like the
		// other overloads.
		switch (versao) {
		case DIST_MDFE_1_00:
			return DIST_MDFE_FACTORY_V100.getXmlRetDistDFe(cnpjInteressado, versao, ambiente, cStat, xMotivo);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao));
		}
	}

}
