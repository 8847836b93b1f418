/*
 * Wraps an ABRASF 2.04 response and gives access to the NFSe cancellation inside it through
 * IXmlCancNfse. The response can be either a cancellation or a substitution. The constructor
 * validates and sanitizes the input, chooses the binding from the root tag, and caches the
 * cancellation element with its request info and NFSe identification. Each getter works on those
 * cached objects and therefore depends on a successful construction.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v204;

import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlCancNfse;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xmltransform.XMLParseUtil;
import br.org.abrasf.nfse2_04.CancelarNfseRespostaDocument;
import br.org.abrasf.nfse2_04.SubstituirNfseRespostaDocument;
import br.org.abrasf.nfse2_04.TcCancelamentoNfse;
import br.org.abrasf.nfse2_04.TcIdentificacaoNfse;
import br.org.abrasf.nfse2_04.TcInfPedidoCancelamento;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

/**
 * <p>
 * Wrapper de XML de cancelamento de NFSe versão Abrasf 2.04
 * </p>
 */
public class XmlCancelamentoNfseAbrasfV204 implements IXmlCancNfse {
	/**
	 * Sanitized input, assigned as the final step so a failed parse leaves no object at all.
	 */
	private final String xml;
	private TcCancelamentoNfse nfseCancelamentoResposta;
	private TcInfPedidoCancelamento infPedidoCancelamento;
	private TcIdentificacaoNfse identificacaoNfse;

	public XmlCancelamentoNfseAbrasfV204(String xml) {
		if (StringUtils.isBlank(xml)) {
			throw new XmlWrapperException("Conteúdo XML é obrigatório");
		}
		
		// Cleaning first keeps the root-tag check and the parse consistent with each other.
		xml = XmlOptionsUtil.sanitizarXml(xml);
		
		String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);
		
		if (StringUtils.isBlank(tagRaiz)) {
			throw new XmlWrapperException("Tag raiz do XML Cancelamento NFSe Abrasf v2.04 não identificado");
		}
		
		try {
			// CancelarNfseResposta reaches the cancellation through RetCancelamento.
			// SubstituirNfseResposta reaches it through the substituted note's CompNfse, so both
			// shapes end at the same element type.
			switch (tagRaiz) {
			case "CancelarNfseResposta": {
				nfseCancelamentoResposta = CancelarNfseRespostaDocument.Factory
						.parse(xml, new XmlOptions().setDocumentType(CancelarNfseRespostaDocument.type))
						.getCancelarNfseResposta()
						.getRetCancelamento()
						.getNfseCancelamento();
				
				break;
			}
			case "SubstituirNfseResposta": {
				nfseCancelamentoResposta = SubstituirNfseRespostaDocument.Factory
						.parse(xml, new XmlOptions().setDocumentType(SubstituirNfseRespostaDocument.type))
						.getSubstituirNfseResposta()
						.getRetSubstituicao()
						.getNfseSubstituida()
						.getCompNfse()
						.getNfseCancelamento();
				
				break;
			}
			default:
				throw new XmlWrapperException("Tag raíz não reconhecida: " +  tagRaiz);
			}
			
			// Everything in this try block is caught together and rethrown as XmlWrapperException
			// with the original as cause. This covers the default-branch exception and nulls along
			// these chains.
			infPedidoCancelamento = nfseCancelamentoResposta.getConfirmacao().getPedido().getInfPedidoCancelamento();
			identificacaoNfse = infPedidoCancelamento.getIdentificacaoNfse();
		} catch (Exception e) {
			throw new XmlWrapperException("Falha ao realizar parse de XML de cancelamento NFSe Abrasf v2.04. ", e);
		}

		this.xml = xml;
	}

	public String getIdCancelamento() {
		return infPedidoCancelamento.getId();
	}

	public String getCodCancelamento() {
		return String.valueOf(infPedidoCancelamento.getCodigoCancelamento());
	}

	/**
	 * Yields null without CpfCnpj. Otherwise it prefers the CNPJ over the CPF and combines it with
	 * the municipality code and NFSe number into an unmasked key.
	 */
	public String getChaveAcessoRelacionada() {
		if (identificacaoNfse.getCpfCnpj() == null) {
			return null;
		}
		
		if (identificacaoNfse.getCpfCnpj().isSetCnpj()) {
			return new ChaveAcessoNFSe(
					Integer.valueOf(identificacaoNfse.getCodigoMunicipio()), 
					UCpfCnpj.parse(identificacaoNfse.getCpfCnpj().getCnpj()), 
					Long.valueOf(identificacaoNfse.getNumero())).getNoMask();
		}
		
		return new ChaveAcessoNFSe(
				Integer.valueOf(identificacaoNfse.getCodigoMunicipio()), 
				UCpfCnpj.parse(identificacaoNfse.getCpfCnpj().getCpf()),
				Long.valueOf(identificacaoNfse.getNumero())).getNoMask();
	}

	public String getXml() {
		// Only the cancellation element is serialized, not the whole response document.
		return nfseCancelamentoResposta.xmlText();
	}

	public Calendar getDataHoraCancelamento() {
		return nfseCancelamentoResposta.getConfirmacao().getDataHora();
	}

}
