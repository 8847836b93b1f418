/*
 * Adapts a parsed ABRASF 2.04 CancelarNfseResposta to the IXmlProcEventoNFSe model, presenting the
 * cancellation as an NFSe event. The root element is fixed at construction. Each accessor, and
 * each anonymous adapter built by getXmlEvento, getXmlDetNFSeCanc and getXmlProcEventoDFe, reads
 * back into that element on every call instead of copying values. The adapters supply the version
 * string, the NFSe number, and the cancellation code with its label; most other event fields are
 * answered with null.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v204;

import br.com.zenmeren.dfeholder.enums.CodigoCancelamentoNfse;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlDetNfseCanc;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEventoNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProcEventoNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlRetEventoNfse;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.org.abrasf.nfse2_04.CancelarNfseRespostaDocument;
import br.org.abrasf.nfse2_04.CancelarNfseRespostaDocument.CancelarNfseResposta;

import java.util.Date;

import org.apache.xmlbeans.XmlException;

public class XmlProcEventoNfseAbrasfV204 implements IXmlProcEventoNFSe {
	private final CancelarNfseResposta procEventoNfse;

	/**
	 * Lets related code wrap an element that is already parsed, without reparsing it.
	 */
	protected XmlProcEventoNfseAbrasfV204(CancelarNfseResposta procEventoNfse) {
		this.procEventoNfse = procEventoNfse;
	}
	
	protected XmlProcEventoNfseAbrasfV204(CancelarNfseRespostaDocument procEventoDocument) {
		this.procEventoNfse = procEventoDocument.getCancelarNfseResposta();
	}
	
	/**
	 * This constructor makes no blank check. A parse failure surfaces as XmlWrapperException
	 * wrapping the XmlException.
	 */
	public XmlProcEventoNfseAbrasfV204(String xml) {
		try {
			xml = XmlOptionsUtil.sanitizarXml(xml);
			// The options bind the parse to the CancelarNfseResposta document type and the ABRASF
			// nfse.xsd namespace.
			this.procEventoNfse = CancelarNfseRespostaDocument.Factory.parse(
					xml, 
					XmlOptionsUtil.xmlOption(CancelarNfseRespostaDocument.type,
							"http://www.abrasf.org.br/nfse.xsd"))
				.getCancelarNfseResposta();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	public String getVersao() {
		// The version string comes from the NfseCancelamento element under RetCancelamento.
		return procEventoNfse.getRetCancelamento().getNfseCancelamento().getVersao();
	}

	/**
	 * In this class getXmlEvento builds a new adapter on every call and never returns null. The
	 * first branch is therefore taken and the result is ABRASF_EVENTO_NFSE_1_00.
	 */
	public VERSAO_ME getVersaoType() {
		if (getXmlEvento() != null) {
			return getXmlEvento().getVersaoType();
		}
		
		return getXmlRetEvento().getVersaoType();
	}

	public IXmlProcEventoNFSe getXmlProcEventoDFe() {
		// The returned view forwards the event, the return event and the version string to this
		// object.
		return new IXmlProcEventoNFSe() {
			
			@Override
			public IXmlEventoNFSe getXmlEvento() {
				return XmlProcEventoNfseAbrasfV204.this.getXmlEvento();
			}
			
			@Override
			public IXmlRetEventoNfse getXmlRetEvento() {
				return XmlProcEventoNfseAbrasfV204.this.getXmlRetEvento();
			}
			
			public IXmlAssinavel getXmlAssinavel() {
				return null;
			}
			
			@Override
			public String getXmlText(boolean xmlDecl) {
				return null;
			}
			
			@Override
			public TIPO_DOCUMENTO getTipoDocumentoType() {
				return TIPO_DOCUMENTO.XML_ABRASF_EVENTO_NFSE;
			}


			public String getVersao() {
				return XmlProcEventoNfseAbrasfV204.this.getVersao();
			}


			public VERSAO_ME getVersaoType() {
				return null;
			}
		};
	}

	@Override
	public IXmlEventoNFSe getXmlEvento() {
		return new IXmlEventoNFSe() {
			
			@Override
			public String getVersao() {
				return XmlProcEventoNfseAbrasfV204.this.getVersao();
			}
			
			@Override
			public VERSAO_ME getVersaoType() {
				return VERSAO_ME.ABRASF_EVENTO_NFSE_1_00;
			}
			
			@Override
			public String getXmlText(boolean xmlDecl) {
				// Serializes the whole CancelarNfseResposta element; the xmlDecl flag has no
				// effect here.
				return procEventoNfse.xmlText();
			}
			
			@Override
			public UCpfCnpj getDocumentoInteressadoType() {
				return null;
			}
			
			@Override
			public TIPO_DOCUMENTO getTipoDocumentoType() {
				return null;
			}
			
			@Override
			public String getTagAssinavel() {
				return null;
			}
			
			@Override
			public Boolean isDocumentoAssinado() {
				return false;
			}
			
			@Override
			public String getDigestValueSignature() {
				return null;
			}
			
			@Override
			public IXmlAssinavel newInstance(String xml) {
				return null;
			}
			
			public UF getUfRecepcaoType() {
				return null;
			}
			
			@Override
			public TIPO_AMBIENTE getTipoAmbienteType() {
				return null;
			}
			
			@Override
			public UCpfCnpj getDocumentoAutorType() {
				return null;
			}
			
			@Override
			public MODELO_ME getModelo() {
				return MODELO_ME.NFSE;
			}
			
			@Override
			public IChaveAcesso getChaveAcessoType() {
				return null;
			}
			
			@Override
			public Date getDataEvento() {
				return null;
			}
			
			@Override
			public TipoEvento getTipoEventoType() {
				return null;
			}
			
			@Override
			public Integer getSequencial() {
				return null;
			}
			
			@Override
			public IXmlDetEvento getDetEvento() {
				// Links the event to a new cancellation detail adapter built by the outer
				// getXmlDetNFSeCanc.
				return getXmlDetNFSeCanc();
			}
			
			@Override
			public String getDataEventoString() {
				return null;
			}
			
			@Override
			public String getIdLote() {
				return null;
			}
			
			@Override
			public Integer getCodigoMunicipio() {
				return null;
			}
			
			@Override
			public Long getNumeroNFSe() {
				// There are no null checks on this path. A response lacking any element from
				// RetCancelamento down to IdentificacaoNfse throws NullPointerException here.
				return procEventoNfse.getRetCancelamento().getNfseCancelamento().getConfirmacao()
					.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().getNumero();
			}
			
			@Override
			public void setChaveAcessoType(IChaveAcesso chaveAcessoNFSe) {
				// The access key cannot be set on this adapter, so callers must not try.
				throw new UnsupportedOperationException();
			}
			
			@Override
			public TipoEmissor getTipoEmissor() {
				return null;
			}
			
			@Override
			public void setInscricaoMunicipal(String inscricaoMunicipal) {
				
			}
			
			@Override
			public String getInscricaoMunicipal() {
				return null;
			}
			
			@Override
			public void setNumeroProtocolo(String numeroProtocolo) {
				
			}
			
			@Override
			public String getNumeroProtocolo() {
				return null;
			}
			
			@Override
			public boolean isAssinavel() {
				return false;
			}

			@Override
			public String getVersaoAplicativoSefaz() {
				return null;
			}
		};
	}
	
	public IXmlDetNfseCanc getXmlDetNFSeCanc() {
		// Each call re-reads the cancellation code from the parsed tree. getJustificativa turns
		// that same code into the label defined by CodigoCancelamentoNfse.
		return new IXmlDetNfseCanc() {
			public String getCodigoCancelamento() {
				return String.valueOf(procEventoNfse.getRetCancelamento().getNfseCancelamento()
						.getConfirmacao().getPedido().getInfPedidoCancelamento().getCodigoCancelamento());
			}
			
			public String getJustificativa() {
				return CodigoCancelamentoNfse.fromValue(this.getCodigoCancelamento()).getLabel();
			}
			
			public String getDescricaoEvento() {
				return "Cancelamento";
			}
			
			public String getXmlText(boolean xmlDecl) {
				return null;
			}
			
			public String getVersao() {
				return XmlProcEventoNfseAbrasfV204.this.getVersao();
			}
			
			public VERSAO_ME getVersaoType() {
				return null;
			}
		};	
	}

	@Override
	public IXmlRetEventoNfse getXmlRetEvento() {
		// No return event is modeled, which is why getVersaoType takes its value from
		// getXmlEvento.
		return null;
	}

	/**
	 * The event adapter doubles as the signable view, and it reports itself as unsigned and not
	 * signable.
	 */
	public IXmlAssinavel getXmlAssinavel() {
		return getXmlEvento();
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	/**
	 * toString and this overload both go through getXmlText(boolean), so changing that one method
	 * changes all three.
	 */
	@Override
	public String getXmlText() {
		return getXmlText(false);
	}
	
	@Override
	public String getXmlText(boolean xmlDecl) {
		return null;
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Matches the document type reported by the view from getXmlProcEventoDFe.
		return TIPO_DOCUMENTO.XML_ABRASF_EVENTO_NFSE;
	}
}
