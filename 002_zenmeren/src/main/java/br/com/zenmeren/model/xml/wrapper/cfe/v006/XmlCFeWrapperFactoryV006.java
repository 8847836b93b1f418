package br.com.zenmeren.model.xml.wrapper.cfe.v006;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.cfe.IXmlCFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Fabrica dos wrappers do CF-e SAT nas versoes de layout 0.06 a 0.08 (mesma estrutura de XML).
 */
public final class XmlCFeWrapperFactoryV006 {

	private static final Logger LOGGER = Logger.getLogger(XmlCFeWrapperFactoryV006.class);

	private static final XmlCFeWrapperFactoryV006 INSTANCE = new XmlCFeWrapperFactoryV006();

	private XmlCFeWrapperFactoryV006() {
		LOGGER.debug("Init XmlCFeWrapperFactoryV006");
	}

	public static XmlCFeWrapperFactoryV006 getInstance() {
		LOGGER.trace("return instance of XmlCFeWrapperFactoryV006");
		return INSTANCE;
	}

	public IXmlCFe getXmlDFe(String xml) {
		LOGGER.trace("return new instance of XmlCFeV006");
		return new XmlCFeV006(xml);
	}

	/**
	 * O CF-e SAT nao e transmitido em lote para a SEFAZ (o equipamento SAT transmite o cupom), portanto nao existe
	 * layout de retorno de consulta de recibo.
	 */
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb,
			String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal,
			Mensagem cstat) {
		throw new XmlWrapperException("IXmlRetConsReciDFe não suportado para CFe");
	}
}
