/*
 * Wraps a RetornoConsulta response from the São Paulo NFS-e service, v1.00, and exposes the
 * success flag, the returned NF-e elements and the alert and error events. The document is set
 * once by a constructor. The document list and the status list are built on first request and
 * cached in fields, with the factory singleton wrapping each TpNFe and TpEvento. The parsing
 * constructor stamps dataDaResposta with the time the response was read. The building constructor
 * leaves dataDaResposta null and creates an empty document, so getters that go through
 * getRetornoConsulta() find no element there.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlRetConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.IConsultaPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.StatusConsultaPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.gov.sp.prefeitura.nfe.tipos.TpEvento;
import br.gov.sp.prefeitura.nfe.tipos.TpNFe;
import br.gov.sp.prefeitura.nfse1_00.RetornoConsultaDocument;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetConsPrefeituraSaoPauloNFSeV100 implements IXmlRetConsPrefeituraSaoPaulo {

	/**
	 * Labels passed to the factory so each status records whether it came from an Erro or an
	 * Alerta element.
	 */
	private static final String ERRO = "Erro";
	private static final String ALERTA = "Alerta";
	
	private final RetornoConsultaDocument retornoConsultaDocument;
	
	private List<StatusConsultaPrefeituraSaoPaulo> statusConsulta;
	private Date dataDaResposta;
	private List<IConsultaPrefeituraSaoPaulo> docsConsPrefeituraSaoPaulo;

	// Leitura
	public XmlRetConsPrefeituraSaoPauloNFSeV100(String xml) {
		// The local time at construction, set before parsing, not a value read from the XML.
		dataDaResposta = new Date();

		try {
			this.retornoConsultaDocument = RetornoConsultaDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetornoConsultaDocument.type));
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	// Montagem
	public XmlRetConsPrefeituraSaoPauloNFSeV100(final VERSAO_ME versao, final String cnpj, final String inscricaoMunicipal, final Date dataInicio,
			final Date dataFim, final Long numeroDaPagina) {
		
		// The arguments are only checked for null; none of them is written into the new document,
		// which stays empty.
		if(versao == null){
			throw new XmlWrapperException("versao obrigatorio");
		}
		
		if(cnpj == null){
			throw new XmlWrapperException("cnpj obrigatorio");
		}

		if (inscricaoMunicipal == null) {
			throw new XmlWrapperException("inscricao municipal obrigatoria");
		}

		if (dataInicio == null) {
			throw new XmlWrapperException("data de inicio obrigatorio");
		}

		if (dataFim == null) {
			throw new XmlWrapperException("data final obrigatoria");
		}

		if (numeroDaPagina == null) {
			throw new XmlWrapperException("numero da página obrigatorio");
		}
		
		// Criar
		this.retornoConsultaDocument = RetornoConsultaDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetornoConsultaDocument.type));

	}

	public VERSAO_ME versao() {
		return VERSAO_ME.CONSULTA_PREFEITURA_SP;
	}

	public Boolean sucesso() {
		return retornoConsultaDocument.getRetornoConsulta().getCabecalho().getSucesso();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(final boolean xmlDecl) {
		// Copies the document into a fresh instance with set, so XmlBeanUtil serialises the copy;
		// xmlDecl is passed through unchanged.
		RetornoConsultaDocument retornoConsultaDocumento = RetornoConsultaDocument.Factory.newInstance(
				new XmlOptions().setDocumentType(RetornoConsultaDocument.type));
		retornoConsultaDocumento.set(retornoConsultaDocument);
		return XmlBeanUtil.xmlText(retornoConsultaDocumento, xmlDecl);
	}

	public int getNumeroDeDocumentosRetornados() {
		return retornoConsultaDocument.getRetornoConsulta().sizeOfNFeArray();
	}

	public List<IConsultaPrefeituraSaoPaulo> getXmlDocs() {
		
		// The list is built only on the first call, and later calls return the same instance, so
		// changes a caller makes to it persist in this wrapper.
		if(docsConsPrefeituraSaoPaulo == null && retornoConsultaDocument.getRetornoConsulta().getNFeArray() != null){
			docsConsPrefeituraSaoPaulo = new ArrayList<>();
			
			for (TpNFe documento: retornoConsultaDocument.getRetornoConsulta().getNFeArray()) {
				// Each TpNFe is wrapped by the factory's getXmlDoc(TpNFe) and cast to
				// IConsultaPrefeituraSaoPaulo; the list keeps the document's element order.
				IConsultaPrefeituraSaoPaulo consultaPrefeitura = (IConsultaPrefeituraSaoPaulo) XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100.getInstance().getXmlDoc(documento);
				docsConsPrefeituraSaoPaulo.add(consultaPrefeitura);
			}
		}
		
		return docsConsPrefeituraSaoPaulo;
	}

	public List<StatusConsultaPrefeituraSaoPaulo> getStatusConsulta() {
		// Built once and cached, with all alerts before all errors, e.g. 2 Alerta elements and 1
		// Erro give [Alerta, Alerta, Erro].
		if (statusConsulta == null) {
			
			statusConsulta = new ArrayList<>();
			
			if( retornoConsultaDocument.getRetornoConsulta().getAlertaArray() != null ){
				for (
					TpEvento alerta: 
						retornoConsultaDocument.getRetornoConsulta().getAlertaArray()) {
					statusConsulta.add(
							XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100
								.getInstance().getStatus(alerta, ALERTA));
				}
			}
			
			if( retornoConsultaDocument.getRetornoConsulta().getErroArray() != null ){
				for (
					TpEvento erro: 
						retornoConsultaDocument.getRetornoConsulta().getErroArray()) {
					statusConsulta.add(
							XmlWrapperConsPrefeituraSaoPauloNFSeFactoryV100
								.getInstance().getStatus(erro, ERRO));
				}
			}
		}
			
		return statusConsulta;
	}

	public Date getDataResposta() {
		// Null for instances created by the building constructor.
		return dataDaResposta;
	}

	@Override
	public String getVersao() {
		return IXmlRetConsPrefeituraSaoPaulo.super.getVersao();
	}

	@Override
	public void setVersao(final String versao) {
		IXmlRetConsPrefeituraSaoPaulo.super.setVersao(versao);
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CONSULTA_PREFEITURA_SP;
	}

	@Override
	public void setVersaoType(final VERSAO_ME versao) {
		IXmlRetConsPrefeituraSaoPaulo.super.setVersaoType(versao);
	}

}
