/*
 * Wraps a São Paulo city-hall NFS-e period query request (PedidoConsultaNFePeriodo, v1.00) held as
 * one XmlBeans document, either parsed from XML text or built from a CNPJ, a municipal
 * registration, a date range and a page number. Every accessor reads that single document: the
 * interested party comes from the header's CPFCNPJ, and the signature state and digest come from
 * its Signature element. Version, document type, environment and UF are fixed enum values and do
 * not depend on the document content. newInstance parses text into a fresh wrapper and leaves this
 * one unchanged.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.v100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.gov.sp.prefeitura.nfe.tipos.TpCPFCNPJ;
import br.gov.sp.prefeitura.nfse1_00.PedidoConsultaNFePeriodoDocument;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlConsPrefeituraSaoPauloNFSeV100 implements IXmlConsPrefeituraSaoPaulo {
	
	/**
	 * The only state; it is set once by either constructor and never replaced, so each wrapper
	 * stays bound to one document.
	 */
	private final PedidoConsultaNFePeriodoDocument periodoDocument;
	
	//Leitura
	public XmlConsPrefeituraSaoPauloNFSeV100(final String xml){
		try {
			// XmlBeans parse errors are rethrown inside XmlWrapperException, so callers handle a
			// single exception type for bad input.
			this.periodoDocument = PedidoConsultaNFePeriodoDocument.Factory.parse(xml, 
					new XmlOptions().setDocumentType(PedidoConsultaNFePeriodoDocument.type));
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	//Montagem 
	public XmlConsPrefeituraSaoPauloNFSeV100(final VERSAO_ME versao, final String cnpj, 
			final String inscricaoMunicipal, final Date dataInicio, final Date dataFim, 
			final Long numeroDaPagina, final UF uf) {
		
		// Each argument is checked for null before the document is created, and the first null
		// found sets the message; versao and uf are only checked and are not written into the
		// document.
		if(versao == null){
			throw new XmlWrapperException("versao obrigatorio");
		}
		
		if(cnpj == null){
			throw new XmlWrapperException("cnpj obrigatorio");
		}
		
		if(inscricaoMunicipal == null){
			throw new XmlWrapperException("inscricao municipal obrigatoria");
		}
		
		if(dataInicio == null){
			throw new XmlWrapperException("data de inicio obrigatorio");
		}
		
		if(dataFim == null){
			throw new XmlWrapperException("data final obrigatoria");
		}
		
		if (numeroDaPagina == null) {
			throw new XmlWrapperException("numero da página obrigatorio");
		}
		
		if (uf == null) {
			throw new XmlWrapperException("uf obrigatoria");
		}
		
		this.periodoDocument = PedidoConsultaNFePeriodoDocument.Factory.newInstance(
				new XmlOptions().setDocumentType(PedidoConsultaNFePeriodoDocument.type));
		
		final PedidoConsultaNFePeriodoDocument.PedidoConsultaNFePeriodo.Cabecalho cabecalho = 
				this.periodoDocument.addNewPedidoConsultaNFePeriodo().addNewCabecalho();
		cabecalho.setVersao(1L);
		
		// The same TpCPFCNPJ instance is set as both the CNPJ and the sender CNPJ, so one number
		// fills both header fields.
		final TpCPFCNPJ cpfcnpj = TpCPFCNPJ.Factory.newInstance();
		cpfcnpj.setCNPJ(cnpj);
		cabecalho.setCPFCNPJ(cpfcnpj);
		cabecalho.setCPFCNPJRemetente(cpfcnpj);
		
		// Long.parseLong throws NumberFormatException for any registration with non-digit
		// characters such as dots or dashes, and it drops leading zeros, e.g. "0012" is stored as
		// 12.
		cabecalho.setInscricao(Long.parseLong(inscricaoMunicipal));
		
		// One Calendar is reused: it holds dataInicio when setDtInicio runs and is then moved to
		// dataFim before setDtFim, so these steps must stay in this order.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dataInicio);
		
		cabecalho.setDtInicio(calendar);
		
		calendar.setTime(dataFim);
		
		cabecalho.setDtFim(calendar);
		
		cabecalho.setNumeroPagina(numeroDaPagina);
	}
	
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CONSULTA_PREFEITURA_SP;
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// Throws NullPointerException if the parsed document has no header or no CPFCNPJ element.
		return new UCpfCnpj(periodoDocument.getPedidoConsultaNFePeriodo().getCabecalho().getCPFCNPJ().toString());
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_NFSE_SAO_PAULO;
	}

	@Override
	public String getTagAssinavel() {
		return "Cabecalho";
	}

	@Override
	public Boolean isDocumentoAssinado() {
		// A document counts as signed only if a Signature element sits directly under
		// PedidoConsultaNFePeriodo.
		return periodoDocument.getPedidoConsultaNFePeriodo().getSignature() != null;
	}

	@Override
	public String getDigestValueSignature() {
		if(isDocumentoAssinado()){
			// The raw digest bytes of the signature reference are Base64-encoded; unsigned
			// documents give null.
			return Base64.encodeBase64String(periodoDocument.getPedidoConsultaNFePeriodo().getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(final String xml) throws XmlWrapperException {
		return new XmlConsPrefeituraSaoPauloNFSeV100(xml);
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.PRODUCAO;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		return periodoDocument.xmlText();
	}

	public Long inscricaoMunicipal() {
		// Returns the header value as stored, so a registration built from "0012" reads back as
		// 12.
		return periodoDocument.getPedidoConsultaNFePeriodo().getCabecalho().getInscricao();
	}
	
	public UF getUfType() {
		return UF.SAO_PAULO;
	}
	
	@Override
	public Boolean assinaturaUnica() {
		return true;
	}
}
