/*
 * Singleton entry point for the São Paulo city hall NFS-e query XMLs, which hands every request to
 * the V100 factory. The two builders that take a version accept only CONSULTA_PREFEITURA_SP and
 * throw XmlWrapperException for any other version. The methods that parse text or combine existing
 * wrappers delegate without checking any version.
 */
package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlProcConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlRetConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProtNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.v100.XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Classe que encapsula os XMLs da consulta da prefeitura de são paulo;
 *
 */
public class XmlWrapperConsPrefeituraSaoPauloNFSeFactory implements IXmlWrapperConsPrefeituraSaoPauloDFeFactory {
	
	/**
	 * Declared before INSTANCE because static fields initialize in text order, and the constructor
	 * below logs through this logger.
	 */
	private static final Logger LOGGER = 
			 Logger.getLogger(XmlWrapperConsPrefeituraSaoPauloNFSeFactory.class);

	private static final XmlWrapperConsPrefeituraSaoPauloNFSeFactory INSTANCE = 
			new XmlWrapperConsPrefeituraSaoPauloNFSeFactory();
	
	/**
	 * Shared V100 delegate; every method of this class forwards to it.
	 */
	private static final XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100 CONS_PREF_NFSE_V100 =
			XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100.getInstance();
	
	
	private XmlWrapperConsPrefeituraSaoPauloNFSeFactory() {
		LOGGER.debug("Init XmlWrapperConsultaPrefeituraDFeFactory");
	}
	
	/**
	 * Returns the factory typed as its interface, so callers see only the interface methods.
	 */
	public static IXmlWrapperConsPrefeituraSaoPauloDFeFactory getInstance(){
		LOGGER.trace("return instance of XmlWrapperConsPrefeituraSaoPauloNFSeFactory");
		return INSTANCE;
	}


	public IXmlConsPrefeituraSaoPaulo getXmlConsPrefeituraSaoPaulo(VERSAO_ME versao, 
			String cnpj, String inscricaoMunicipal, Date dataInicio, Date dataFim, Long numeroDaPagina, UF uf) {
		// Because the check calls versao.equals, a null versao throws NullPointerException rather
		// than XmlWrapperException.
		if(versao.equals(VERSAO_ME.CONSULTA_PREFEITURA_SP))
			return CONS_PREF_NFSE_V100.getXmlConsPrefeituraSaoPaulo(versao, cnpj, inscricaoMunicipal, dataInicio, dataFim, numeroDaPagina, uf);
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
	}

	/**
	 * Follows the same version rule as the request builder, but takes no UF and passes none on.
	 */
	public IXmlRetConsPrefeituraSaoPaulo getXmlRetConsPrefeituraSaoPaulo(VERSAO_ME versao, String cnpj,
			String inscricaoMunicipal, Date dataInicio, Date dataFim, Long numeroDaPagina) {
		if(versao.equals(VERSAO_ME.CONSULTA_PREFEITURA_SP))
			return CONS_PREF_NFSE_V100.getXmlRetConsPrefeituraSaoPaulo(versao, cnpj, inscricaoMunicipal, dataInicio, dataFim, numeroDaPagina);
		throw new XmlWrapperException(String.format("Versao %s não conhecida", versao.name())); 
	}

	/**
	 * Parses a response text without any version check.
	 */
	public IXmlRetConsPrefeituraSaoPaulo getXmlRetConsPrefeituraSaoPaulo(String xml) {
		return CONS_PREF_NFSE_V100.getXmlRetConsPrefeituraSaoPaulo(xml);
	}

	/**
	 * Combines a request and its response into one processed record for the given municipality
	 * code.
	 */
	public IXmlProcConsPrefeituraSaoPaulo getXmlProcConsPrefeituraSaoPaulo(
			IXmlConsPrefeituraSaoPaulo iXmlConsPrefeituraSaoPaulo, IXmlRetConsPrefeituraSaoPaulo iXmlRetConsPrefeituraSaoPaulo,
			Integer codMunicipio) {
		return CONS_PREF_NFSE_V100.getXmlProcConsPrefeituraSaoPaulo(iXmlConsPrefeituraSaoPaulo, iXmlRetConsPrefeituraSaoPaulo, codMunicipio);
	}

	public IXmlNFSe getXmlDoc(String xlmDoc) {
		return CONS_PREF_NFSE_V100.getXmlDoc(xlmDoc);
	}

	/**
	 * Pairs an NFS-e with its protocol to form a processed document.
	 */
	public IXmlProcDFe getXmlNFSeProc(IXmlNFSe xmlNFSe, IXmlProtNFSe xmlProtNFSe) {
		return CONS_PREF_NFSE_V100.getXmlNFSeProc(xmlNFSe, xmlProtNFSe);
	}

	public IXmlProtNFSe xmlProtNFSe(IXmlNFSe iXmlNFSe) {
		return CONS_PREF_NFSE_V100.xmlProtNFSe(iXmlNFSe);
	}


}
