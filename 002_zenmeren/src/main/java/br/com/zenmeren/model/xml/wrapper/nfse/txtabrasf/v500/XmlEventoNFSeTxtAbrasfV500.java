/*
 * Presents a cancellation event text through the event interface. The constructor parses the text
 * once with EventoNFSeTxtAbrasfParser, and most getters either delegate to that parser or return
 * fixed values. The only mutable state is the access key set through setChaveAcessoType; getModelo
 * uses its model when present and NFSE otherwise. getDetEvento builds a cancellation detail view
 * that reads the version and reason from the parser whenever it is called.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFeCanc;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

public class XmlEventoNFSeTxtAbrasfV500 implements IXmlEventoNfseAbrasf{

	private final String				   txt;
	private final EventoNFSeTxtAbrasfParser parser;
	
	private IChaveAcesso chaveAcesso;
	
	
	public XmlEventoNFSeTxtAbrasfV500(String conteudo) {
		super();
		// Parsing happens here, so text missing a group or a mandatory field fails construction.
		this.parser = new EventoNFSeTxtAbrasfParser(conteudo);
		this.txt = conteudo;
	}
	
	@Override
	public String getIdLote() {
		return parser.getIdLote();
	}

	@Override
	public Integer getCodigoMunicipio() {
		return parser.getCodigoMunicipio();
	}
	
	@Override
	public Long getNumeroNFSe() {
		return parser.getNumeroNFSe();
	}

	public UF getUfRecepcaoType() {
		return parser.getUfRecepcao();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return null;
	}

	@Override
	public UCpfCnpj getDocumentoAutorType() {
		// The author is the issuer document from GN100.
		return parser.getDocumentoEmitente().getCpfCnpj();
	}

	@Override
	public Date getDataEvento() {
		// Each call creates a new Date for the current moment, so getDataEvento and
		// getDataEventoString can differ between calls.
		return new Date();
	}

	@Override
	public TipoEvento getTipoEventoType() {
		return parser.getTipoEvento();
	}

	@Override
	public Integer getSequencial() {
		// Events built from this text are numbered 1.
		return 1;
	}

	@Override
	public MODELO_ME getModelo() {
		return getChaveAcessoType()!=null ? getChaveAcessoType().getModelo() : MODELO_ME.NFSE;
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		return this.chaveAcesso;
	}

	@Override
	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	@Override
	public IXmlDetEvento getDetEvento() {
		// Returns null for any event type that is not a cancellation.
		if (getTipoEventoType().isCancelamento()) {
			return new IXmlDetEventoNFeCanc() {
				
				public String getVersao() {
					return getVersaoType()!=null ? getVersaoType().getVersao() : null;
				}
				
				public VERSAO_ME getVersaoType() {
					return parser.getVersao();
				}

				public String getXmlText() {
					return null;
				}
				
				@Override
				public String getXmlText(boolean xmlDecl) {
					return null;
				}
				
				@Override
				public String getDescricaoEvento() {
					return "Cancelamento";
				}
				
				public String getProtocolo() {
					return null;
				}
				
				public String getJustificativa() {
					// The justification is the GN110 reason, or the code stored by
					// setMotivoCancelamento if that was called later.
					return parser.getMotivoCancelamento();
				}
				
				public String getChaveAcessoRef() {
					return null;
				}
			};
		}
		return null;
	}

	@Override
	public String getDataEventoString() {
		// Formatted with the DataFormato pattern _YYYY_MM_DD_T_HH_MM_SS.
		return DataFormato._YYYY_MM_DD_T_HH_MM_SS.format(getDataEvento());
	}

	@Override
	public String getVersao() {
		return getVersaoType()!=null ? getVersaoType().getVersao() : null;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return parser.getVersao();
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// The interested party is the same document as the author.
		return getDocumentoAutorType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.TXTABRASF_EVENTO_NFSE;
	}

	@Override
	public String getTagAssinavel() {
		return null;
	}

	@Override
	public Boolean isDocumentoAssinado() {
		return null;
	}

	@Override
	public String getDigestValueSignature() {
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		return new XmlEventoNFSeTxtAbrasfV500(txt);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Returns the original event text, not XML, whatever xmlDecl is.
		return this.txt;
	}

	@Override
	public TipoEmissor getTipoEmissor() {
		return TipoEmissor.BENEFIX;
	}

	@Override
	public void setInscricaoMunicipal(String inscricaoMunicipal) {
	}

	@Override
	public String getInscricaoMunicipal() {
		return parser.getInscricaoMunicipal();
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
		return "Benefix";
	}
}
