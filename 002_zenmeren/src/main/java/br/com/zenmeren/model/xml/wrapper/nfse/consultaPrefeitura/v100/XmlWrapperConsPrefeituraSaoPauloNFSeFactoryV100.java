/*
 * A single shared factory that creates the v1.00 São Paulo NFS-e query objects: request, response,
 * combined proc wrapper, NFS-e documents, protocol and status entries. Each method only calls the
 * matching constructor, so validation and parse failures surface from those constructors. The
 * response wrapper calls getInstance() to wrap each returned TpNFe and each alert or error
 * TpEvento.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperConsPrefeituraSaoPauloDFeFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlProcConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlRetConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProtNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.DocPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.DocProcNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.DocProtNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.StatusConsultaPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.StatusPrefeituraSaoPaulo;
import br.com.zenmeren.util.UF;
import br.gov.sp.prefeitura.nfe.tipos.TpEvento;
import br.gov.sp.prefeitura.nfe.tipos.TpNFe;

import java.util.Date;

import org.apache.log4j.Logger;

public class XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100 implements IXmlWrapperConsPrefeituraSaoPauloDFeFactory{
	
	private static final Logger LOGGER = Logger.getLogger(XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100.class);
	/**
	 * Created eagerly when the class initialises; with the private constructor, this is the only
	 * instance handed out.
	 */
	private static final XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100 INSTANCE = new XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100(); 
	
	private XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100(){
		LOGGER.debug("Init XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100");
	}
	
	public static XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100 getInstance(){
		LOGGER.trace("return instance of XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100");
		return INSTANCE;
	}

	public IXmlConsPrefeituraSaoPaulo getXmlConsPrefeituraSaoPaulo(final VERSAO_ME versao, final String cnpj, 
			final String inscricaoMunicipal, final Date dataInicio, final Date dataFim, 
			final Long numeroDaPagina, final UF uf) {
		// The request constructor rejects any null argument with XmlWrapperException and parses
		// inscricaoMunicipal as a long.
		return new XmlConsPrefeituraSaoPauloNFSeV100(versao, cnpj, inscricaoMunicipal, 
				dataInicio, dataFim, numeroDaPagina, uf);
	}

	public IXmlConsPrefeituraSaoPaulo getXmlConsPrefeituraSaoPaulo(final String xml) {
		return new XmlConsPrefeituraSaoPauloNFSeV100(xml);
	}
	
	public IXmlRetConsPrefeituraSaoPaulo getXmlRetConsPrefeituraSaoPaulo(
		final VERSAO_ME versao, final String cnpj, 
		final String inscricaoMunicipal, final Date dataInicio, 
		final Date dataFim, final Long numeroDaPagina){
		// Takes no uf; the resulting response wrapper holds an empty document, and its date is
		// null.
		return new XmlRetConsPrefeituraSaoPauloNFSeV100(versao, cnpj, 
				inscricaoMunicipal, dataInicio, dataFim, 
				numeroDaPagina);
	}

	public IXmlRetConsPrefeituraSaoPaulo getXmlRetConsPrefeituraSaoPaulo(
			final String xml) {
		return new XmlRetConsPrefeituraSaoPauloNFSeV100(xml);
	}

	public IXmlProcConsPrefeituraSaoPaulo getXmlProcConsPrefeituraSaoPaulo(
			final IXmlConsPrefeituraSaoPaulo iXmlConsPrefeituraSaoPaulo, 
			final IXmlRetConsPrefeituraSaoPaulo iXmlRetConsPrefeituraSaoPaulo, 
			final Integer codMunicipio) {
		// The proc constructor throws IllegalArgumentException when either wrapper is null;
		// codMunicipio may be null.
		return new XmlProcConsPrefeituraSaoPauloNFSeV100(iXmlConsPrefeituraSaoPaulo, iXmlRetConsPrefeituraSaoPaulo, codMunicipio);
	}
	
	/**
	 * Builds a document wrapper from XML text, whereas the TpNFe overload below wraps an element
	 * already parsed out of a response.
	 */
	public IXmlNFSe getXmlDoc(final String xlmDoc) {
		return new DocPrefeituraSaoPaulo(xlmDoc);
	}
	
	public IXmlProcDFe getXmlNFSeProc(final IXmlNFSe xmlNFSe, final IXmlProtNFSe xmlProtNFSe) {
		return new DocProcNFSe(xmlNFSe, xmlProtNFSe);
	}
	
	public IXmlProtNFSe xmlProtNFSe(final IXmlNFSe xmlNFSe) {
		return new DocProtNFSe(xmlNFSe);
	}
	
	public IXmlNFSe getXmlDoc(final TpNFe docNFSe) {
		return new DocPrefeituraSaoPaulo(docNFSe);
	}
	
	/**
	 * The response wrapper passes "Alerta" or "Erro" as tipoStatus, depending on the array that
	 * the event came from.
	 */
	public StatusConsultaPrefeituraSaoPaulo getStatus(final TpEvento status, final String tipoStatus) {
		return new StatusPrefeituraSaoPaulo(status, tipoStatus);
	}
}
