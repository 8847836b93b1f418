/*
 * Parses a pipe-delimited cancellation event text into two group holders: GN100 holds the lot id,
 * issuer document, municipal registration, RPS quantity and version, and GN110 holds the
 * environment, municipality code, NFS-e number and cancellation reason. The constructor fills
 * both, so a missing group, a blank mandatory field or a value that fails conversion throws
 * XmlWrapperException before any getter can run. The getters only read back from the two holders.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.evento.Gn100;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.evento.Gn110;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.LeitorTextoDelimitado;
import br.com.zenmeren.util.UF;

import org.apache.commons.lang3.StringUtils;

public class EventoNFSeTxtAbrasfParser {

	private final Gn100 gn100 = new Gn100();
	private final Gn110 gn110 = new Gn110();
	
	private static final String GN_100 = "GN100";
	private static final String GN_110 = "GN110";
	private final LeitorTextoDelimitado leitor;
	private final String eventoNFSeTxtAbrasf;
	
	public EventoNFSeTxtAbrasfParser(String eventoNFSeTxtAbrasf) {
		this.eventoNFSeTxtAbrasf = eventoNFSeTxtAbrasf;
		this.leitor = new LeitorTextoDelimitado(eventoNFSeTxtAbrasf, "\\|"); 
		// GN100 must be built first, because buildGN110 reads the lot id already stored in gn100
		// to decide whether to generate one.
		buildGN100();
		buildGN110();
	}	

	private void buildGN100() {
		LeitorTextoDelimitado.Grupo grupo = leitor.getGrupo(GN_100);
		if(grupo==null) {
			throw getExcecaoFalhaConversao(GN_100);
		}
		
		// Only CpfCnpjEmitente and VersaoTXT are mandatory here; IdLote, the municipal
		// registration and QuantidadeRps may be empty.
		ConversorUtil.validarCamposObrigatorios(grupo.getCampos(), "GN100|IdLote?|CpfCnpjEmitente|InscricaoMunicipalEmitente?|QuantidadeRps?|VersaoTXT", "\\|");
		
		try {
			// Field indices start after the group name, so getCampo(0) is IdLote, the second token
			// of the structure above.
			gn100.setIdLote(grupo.getCampo(0));
			gn100.setDocumentoEmitente(new DocPessoa(grupo.getCampo(1)));
			gn100.setInscricaoMunicipal(grupo.getCampo(2));
            // "1" is passed as the fallback QuantidadeRps.
            gn100.setQuantidadeRps(grupo.getCampo(3, "1"));
            gn100.setVersao(VERSAO_ME.from(grupo.getCampo(4), MODELO_ME.NFSE, OPERACAO.EVENTO));
		} catch (Exception e) {
			// Any failure while converting fields, e.g. from building the issuer document or
			// resolving the version, is rethrown as XmlWrapperException with the original
			// exception kept as the cause.
			throw new XmlWrapperException(e.getMessage(), e);
		}
	}
	
	private void buildGN110() {
		LeitorTextoDelimitado.Grupo grupo = leitor.getGrupo(GN_110);
		if(grupo==null) {
			throw getExcecaoFalhaConversao(GN_110);
		}
		
		ConversorUtil.validarCamposObrigatorios(grupo.getCampos(), "GN110|TipoAmbiente?|CodigoMunicipio|NumeroNFSe|MotivoCancelamento", "\\|");
		
		try {
			// The event type is set to cancellation whatever the text contains.
			gn110.setTipoEvento(TIPO_EVENTO_DFE.CANCELAMENTO);
			gn110.setAmbiente(TIPO_AMBIENTE.fromValue(grupo.getCampo(0)));
			// Integer.valueOf and Long.valueOf throw NumberFormatException on non-numeric text,
			// which the catch below turns into XmlWrapperException.
			gn110.setCodigoMunicipio(Integer.valueOf(grupo.getCampo(1)));
			gn110.setNumeroNFSe(Long.valueOf(grupo.getCampo(2)));
			gn110.setMotivoCancelamento(grupo.getCampo(3));
			// When the lot id was left blank, one is made from the NFS-e number: number 123 gives
			// "Canc123".
			if(StringUtils.isBlank(gn100.getIdLote())) {
				gn100.setIdLote("Canc"+gn110.getNumeroNFSe());
			}
		} catch (Exception e) {
			throw new XmlWrapperException(e.getMessage(), e);
		}
	}

	/**
	 * Returns rather than throws the exception, so callers write "throw
	 * getExcecaoFalhaConversao(...)".
	 */
	private XmlWrapperException getExcecaoFalhaConversao(String grupo) {
		Mensagem msg = MensagemBuilder.mensagemRejeicaoFalhaConversaoTXTOobj(MODELO_ME.NFSE);
		return new XmlWrapperException( msg + " Grupo " + grupo + " não informado.");
	}

	public String getValue() {
		return eventoNFSeTxtAbrasf;
	}

	public VERSAO_ME getVersao() {
		return gn100.getVersao();
	}
	
	public String getVersaoString() {
		return gn100.getVersaoString();
	}

	public String getIdLote() {
		return gn100.getIdLote();
	}

	public IDocPessoa getDocumentoEmitente() {
		return gn100.getDocumentoEmitente();
	}
	
	public String getDocumentoEmitenteString() {
		return gn100.getDocumentoEmitenteString();
	}

	public TIPO_AMBIENTE getAmbiente() {
		return gn110.getAmbiente();
	}

	public Integer getCodigoMunicipio() {
		return gn110.getCodigoMunicipio();
	}

	public UF getUfRecepcao() {
		return gn110.getUfRecepcao();
	}

	public Long getNumeroNFSe() {
		return gn110.getNumeroNFSe();
	}

	public String getMotivoCancelamento() {
		return gn110.getMotivoCancelamento();
	}

	/**
	 * Replaces the reason read from GN110 with a numeric code as text, e.g. 2 becomes "2".
	 */
	public void setMotivoCancelamento(int codCanc) {
		this.gn110.setMotivoCancelamento(String.valueOf(codCanc));
	}

	public TipoEvento getTipoEvento() {
		return gn110.getTipoEvento();
	}
	
	public String getInscricaoMunicipal() {
		return gn100.getInscricaoMunicipal();
	}

	@Override
	public String toString() {
		return gn100.toString()+"\n"+
			   gn110.toString();
	}
}
