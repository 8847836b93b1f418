/*
 * Routes each distribution-service wrapper request to the version 1.00 or the version 1.01 factory
 * singleton, based on a VERSAO_ME value. That value comes from the caller, from the request XML
 * via WrapperUtil.getVersaoDistDFE, or from an existing wrapper's getVersaoType. The class keeps
 * no instance state; it is an eager singleton reached through getInstance, and it fetches both
 * delegate factories once when the class loads. Any version that a method does not list raises
 * XmlWrapperException naming that version. The accepted versions and their targets differ from
 * method to method.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist;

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
import br.com.zenmeren.model.xml.wrapper.nfe.dist.V100.XmlWrapperDistNFeFactoryV100;
import br.com.zenmeren.model.xml.wrapper.nfe.dist.V101.XmlWrapperDistNFeFactoryV101;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import org.apache.log4j.Logger;

public class XmlWrapperDistNFeFactory implements IXmlWrapperDistDFeFactory {
	private static final Logger LOGGER = Logger.getLogger(XmlWrapperFactory.class);
	
	/**
	 * INSTANCE is created before the two delegates are assigned. Its constructor only logs, so it
	 * never touches them.
	 */
	private static final XmlWrapperDistNFeFactory INSTANCE = new XmlWrapperDistNFeFactory();
	private static final XmlWrapperDistNFeFactoryV100 DIST_NFE_FACTORY_V100 = XmlWrapperDistNFeFactoryV100.getInstance();
	private static final XmlWrapperDistNFeFactoryV101 DIST_NFE_FACTORY_V101 = XmlWrapperDistNFeFactoryV101.getInstance();
	/**
	 * The private constructor keeps INSTANCE as the only object.
	 */
	private XmlWrapperDistNFeFactory() {
		LOGGER.debug("Init XmlWrapperDistNFeFactory");
	}
	
	public static XmlWrapperDistNFeFactory getInstance() {
		LOGGER.trace("return instance of XmlWrapperDistNFeFactory");
		return INSTANCE;
	}
	
	public IXmlDistDFe getXmlDistDFe(VERSAO_ME versao, TIPO_AMBIENTE tpAmb, UF ufAutor, UCpfCnpj cpfCnpj, TIPO_CONSULTA tipoConsulta, String valorConsulta) {
		// Switching on a null versao throws NullPointerException before any case is tested.
		// DIST_1_00 and DIST_NFE_1_00 share the 1.00 factory.
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
			return DIST_NFE_FACTORY_V100.getXmlDistDFe(versao, tpAmb, ufAutor, cpfCnpj, tipoConsulta, valorConsulta);
		case DIST_NFE_1_01:
			return DIST_NFE_FACTORY_V101.getXmlDistDFe(versao, tpAmb, ufAutor, cpfCnpj, tipoConsulta, valorConsulta);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}
	
	public IXmlDistDFe getXmlDistDFe(String xml) {
		// The version is detected from the XML itself. For example, a request detected as
		// DIST_NFE_1_01 goes to the 1.01 parser, and an unlisted version throws.
		VERSAO_ME versao = WrapperUtil.getVersaoDistDFE(xml);
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
			return DIST_NFE_FACTORY_V100.getXmlDistDFe(xml);
		case DIST_NFE_1_01:
			return DIST_NFE_FACTORY_V101.getXmlDistDFe(xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}
	
	public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, String xml) {
		// The caller's version alone decides the route; the XML is not inspected here.
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
			return DIST_NFE_FACTORY_V100.getXmlRetDistDFe(cnpjInteressado, versao, xml);
		case DIST_NFE_1_01:
			return DIST_NFE_FACTORY_V101.getXmlRetDistDFe(cnpjInteressado, versao, xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}
	
    public IXmlProcDistDFe getXmlProcDistDFe(String xmlEnvio, String xmlRetorno) {
		// Only the request XML decides the version. The response XML goes to the same versioned
		// factory without a check of its own.
		VERSAO_ME versao = WrapperUtil.getVersaoDistDFE(xmlEnvio);
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
			return DIST_NFE_FACTORY_V100.getXmlProcDistDFe(xmlEnvio, xmlRetorno);
		case DIST_NFE_1_01:
			return DIST_NFE_FACTORY_V101.getXmlProcDistDFe(xmlEnvio, xmlRetorno);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
    }
	
    public IXmlProcDistDFe getXmlProcDistDFe(IXmlDistDFe distDFe, IXmlRetDistDFe retDistDFe) {
		// The version comes from the request wrapper; retDistDFe is not consulted for routing.
		VERSAO_ME versao = distDFe.getVersaoType();
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
			return DIST_NFE_FACTORY_V100.getXmlProcDistDFe(distDFe, retDistDFe);
		case DIST_NFE_1_01:
			return DIST_NFE_FACTORY_V101.getXmlProcDistDFe(distDFe, retDistDFe);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
    }
	
	public IXmlProcDistDFe getXmlProcDistDFe(VERSAO_ME versao, String xml) {
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
			return DIST_NFE_FACTORY_V100.getXmlProcDistDFe(versao, xml);
		case DIST_NFE_1_01:
			return DIST_NFE_FACTORY_V101.getXmlProcDistDFe(versao, xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}
	
	public IXmlDocDist<?> getXmlDocDist(UCpfCnpj docInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml,
			Long nsu) {
		// Besides the distribution versions, this accepts CONSULTA_DEST_1_01, DOWNLOAD_NF_1_00 and
		// DIST_NFE_PN, and sends all three to the 1.01 factory. The same DOWNLOAD_NF_1_00 passed
		// to getXmlResumoDFe throws instead.
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
			return DIST_NFE_FACTORY_V100.getXmlDocDist(docInteressado, versao, ambiente, xml, nsu);
		case DIST_NFE_1_01:
		case CONSULTA_DEST_1_01:
		case DOWNLOAD_NF_1_00:
        case DIST_NFE_PN:
			return DIST_NFE_FACTORY_V101.getXmlDocDist(docInteressado, versao, ambiente, xml, nsu);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}	
	}

	@Override
		public IXmlResumoEventoDFe getXmlResumoEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml) {
			// CONSULTA_DEST_1_01 is accepted together with DIST_NFE_1_01. DOWNLOAD_NF_1_00 and
			// DIST_NFE_PN are not listed, so they throw.
			switch (versao) {
			case DIST_1_00:
			case DIST_NFE_1_00:
				return DIST_NFE_FACTORY_V100.getXmlResumoEventoDFe(versao, ambiente, xml);
			case DIST_NFE_1_01:
			case CONSULTA_DEST_1_01:
				return DIST_NFE_FACTORY_V101.getXmlResumoEventoDFe(versao, ambiente, xml);
			default:
				throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
			}
	}
	
	@Override
	public IXmlResumoDFe getXmlResumoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml) {
		// The routing here matches getXmlResumoEventoDFe: the 1.00 versions go to the 1.00
		// factory, and DIST_NFE_1_01 and CONSULTA_DEST_1_01 go to the 1.01 factory.
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
			return DIST_NFE_FACTORY_V100.getXmlResumoDFe(versao, ambiente, xml);
		case DIST_NFE_1_01:
		case CONSULTA_DEST_1_01:
			return DIST_NFE_FACTORY_V101.getXmlResumoDFe(versao, ambiente, xml);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}
	
	public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente,
			String xmlItem, Long nsu) {
		// All four accepted versions, DIST_1_00 and DIST_NFE_1_00 included, are built by the 1.01
		// factory. The item XML and nsu are passed through unchanged.
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
		case DIST_NFE_1_01:
		case CONSULTA_DEST_1_01:
			return DIST_NFE_FACTORY_V101.getXmlRetDistDFe(cnpjInteressado, versao, ambiente, xmlItem, nsu);
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}
	
	public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente,
			String cStat, String xMotivo) {
		// Builds a return from a status code and reason instead of XML. Routing matches the
		// overload above, so the 1.00 versions also go to the 1.01 factory.
		switch (versao) {
		case DIST_1_00:
		case DIST_NFE_1_00:
		case DIST_NFE_1_01:
		case CONSULTA_DEST_1_01:
			return DIST_NFE_FACTORY_V101.getXmlRetDistDFe(cnpjInteressado, versao, ambiente, cStat, xMotivo);
		
		default:
			throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name()));
		}
	}
}
