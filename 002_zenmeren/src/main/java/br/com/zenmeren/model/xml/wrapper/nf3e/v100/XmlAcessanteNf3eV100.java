/*
 * Wraps one access-point element of an NF3e 1.00 invoice and exposes its fields through
 * IXmlAcessante. The constructor decodes the coded fields into enum fields once. After that, each
 * typed setter given a non-null value writes both the enum field and the element. Each code getter
 * answers from the enum field and does not re-read the element, so edits other code makes to the
 * element after construction are not seen there. Names, coordinates and the reading-route code are
 * read and written straight on the element.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoAcessante;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoClasseUnidadeConsumidora;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoFase;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoGrupoTensao;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoModalidadeTarifaria;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoSubclasseUnidadeConsumidora;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlAcessante;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TAcessante;
import br.inf.portalfiscal.nf3e1_00.TClasse;
import br.inf.portalfiscal.nf3e1_00.TFase;
import br.inf.portalfiscal.nf3e1_00.TGrpTensao;
import br.inf.portalfiscal.nf3e1_00.TModTar;
import br.inf.portalfiscal.nf3e1_00.TNF3E;
import br.inf.portalfiscal.nf3e1_00.TSubClasse;

import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlAcessanteNf3eV100 implements IXmlAcessante {
	
	/**
	 * The element passed in is stored without copying, so every setter changes the caller's
	 * XMLBeans tree in place.
	 */
	private final TNF3E.InfNF3E.Acessante acessante;
	/**
	 * Enum forms of the coded fields, filled by initObjects. The class and subclass fields stay
	 * null when the element lacks those optional values.
	 */
	private TipoAcessante tipoAcessanteType;
	private TipoClasseUnidadeConsumidora tipoClasseUnidadeConsumidoraType;
	private TipoSubclasseUnidadeConsumidora tipoSubclasseUnidadeConsumidoraType;
	private TipoFase tipoFaseType;
	private TipoGrupoTensao tipoGrupoTensaoType;
	private TipoModalidadeTarifaria tipoModalidadeTarifariaType;
	
	XmlAcessanteNf3eV100(@Nonnull TNF3E.InfNF3E.Acessante acessante) {
		// Checked before initObjects, which dereferences the element at once.
		Args.notNull(acessante, "Acessante");
		this.acessante = acessante;
		// Must follow the field assignment, because it reads from acessante.
		initObjects();
	}
	
	private void initObjects() {
		// Access type, phase and tariff modality are stored as enum text that is parsed as a byte,
		// so "1" becomes (byte) 1 for fromCodigo. Non-numeric text, or a number above 127, makes
		// Byte.parseByte throw NumberFormatException.
		this.tipoAcessanteType = TipoAcessante.fromCodigo(Byte.parseByte(acessante.getTpAcesso().toString()));
		// Class and subclass are optional, so they are decoded only when present. Otherwise the
		// enum field stays null and the getters return Optional.empty().
		if(acessante.isSetTpClasse())
			this.tipoClasseUnidadeConsumidoraType = TipoClasseUnidadeConsumidora.fromCodigo(acessante.getTpClasse().toString());
		if(acessante.isSetTpSubClasse())
			this.tipoSubclasseUnidadeConsumidoraType = TipoSubclasseUnidadeConsumidora.fromCodigo(acessante.getTpSubClasse().toString());
		this.tipoFaseType = TipoFase.fromCodigo(Byte.parseByte(acessante.getTpFase().toString()));
		// The voltage group is a string code, so it goes to fromCodigo without byte parsing.
		this.tipoGrupoTensaoType = TipoGrupoTensao.fromCodigo(acessante.getTpGrpTensao().toString());
		this.tipoModalidadeTarifariaType = TipoModalidadeTarifaria.fromCodigo(Byte.parseByte(acessante.getTpModTar().toString()));
	}

	@Override
	public String getIdUnicoUnidadeConsumidoraOuPontoDeAcesso() {
		return acessante.getIdAcesso();
	}

	@Override
	public void setIdUnicoUnidadeConsumidoraOuPontoDeAcesso(String idUnicoUnidadeConsumidoraOuPontoDeAcesso) {
		// Null or blank ids are ignored, so this setter never clears the id and the previous value
		// is kept.
		if(StringUtils.isNotBlank(idUnicoUnidadeConsumidoraOuPontoDeAcesso))
			acessante.setIdAcesso(idUnicoUnidadeConsumidoraOuPontoDeAcesso);
	}

	/**
	 * Unlike the access id, the client code is read and written with no blank check.
	 */
	public Optional<String> getIdCodigoCliente() {
		return Optional.ofNullable(this.acessante.getIdCodCliente());
	}

	public void setIdCodigoCliente(String idCodigoCliente) { 
		this.acessante.setIdCodCliente(idCodigoCliente);
	}

	public Byte getTipoAcessante() {
		// Reads the cached enum, not the element.
		return tipoAcessanteType.getCodigo();
	}

	public void setTipoAcessante(Byte tipoAcessante) {
		// Null leaves both places unchanged. Otherwise a code such as 1 is decoded to the enum and
		// written back as the text "1" through the XMLBeans enum lookup.
		if(tipoAcessante != null) {
			tipoAcessanteType = TipoAcessante.fromCodigo(tipoAcessante);
			acessante.setTpAcesso(TAcessante.Enum.forString(tipoAcessante.toString()));
		}
	}

	public TipoAcessante getTipoAcessanteType() {
		return tipoAcessanteType;
	}

	public Optional<String> getNomeUnidadeConsumidora() {
		return Optional.ofNullable(acessante.getXNomeUC());
	}

	public void setNomeUnidadeConsumidora(String nomeUnidadeConsumidora) {
		acessante.setXNomeUC(nomeUnidadeConsumidora);
	}

	public Optional<String> getTipoClasseConsumidora() {
		if(tipoClasseUnidadeConsumidoraType != null) 
			return Optional.of(tipoClasseUnidadeConsumidoraType.getCodigo());
		return Optional.empty();
	}

	public void setTipoClasseConsumidora(String tipoClasseConsumidora) {
		// A non-null code updates both the enum field and the element. Null clears the enum field
		// and unsets the optional class, so getTipoClasseConsumidora then returns empty.
		if(tipoClasseConsumidora != null) {
			tipoClasseUnidadeConsumidoraType = TipoClasseUnidadeConsumidora.fromCodigo(tipoClasseConsumidora);
			acessante.setTpClasse(TClasse.Enum.forString(tipoClasseConsumidora));
		}
		else {
			this.tipoClasseUnidadeConsumidoraType = null;
			// unsetTpClasse is called only when the class is present.
			if(acessante.isSetTpClasse())
				acessante.unsetTpClasse();
		}
	}

	public Optional<TipoClasseUnidadeConsumidora> getTipoClasseConsumidoraType() {
		return Optional.ofNullable(tipoClasseUnidadeConsumidoraType);
	}

	public Optional<String> getTipoSubclasseConsumidora() {
		if(tipoSubclasseUnidadeConsumidoraType != null)
			return Optional.of(tipoSubclasseUnidadeConsumidoraType.getCodigo());
		return Optional.empty();
	}

	public void setTipoSubclasseConsumidora(String tipoSubclasseConsumidora) {
		// Unlike the class setter, null leaves the subclass as it was in both places.
		if(tipoSubclasseConsumidora != null) {
			this.tipoSubclasseUnidadeConsumidoraType = TipoSubclasseUnidadeConsumidora.fromCodigo(tipoSubclasseConsumidora);
			acessante.setTpSubClasse(TSubClasse.Enum.forString(tipoSubclasseConsumidora));
		}
	}

	public Optional<TipoSubclasseUnidadeConsumidora> getTipoSubclasseConsumidoraType() {
		return Optional.ofNullable(tipoSubclasseUnidadeConsumidoraType);
	}

	public Byte getTipoFase() {
		return tipoFaseType.getCodigo();
	}

	public void setTipoFase(Byte tipoFase) {
		if(tipoFase != null) {
			this.tipoFaseType = TipoFase.fromCodigo(tipoFase);
			acessante.setTpFase(TFase.Enum.forString(tipoFase.toString()));
		}
	}
	
	public TipoFase getTipoFaseType() {
		return tipoFaseType;
	}

	public String getTipoGrupoTensao() {
		return tipoGrupoTensaoType.getCodigo();
	}

	public void setTipoGrupoTensao(String tipoGrupoTensao) {
		if(tipoGrupoTensao != null) {
			this.tipoGrupoTensaoType = TipoGrupoTensao.fromCodigo(tipoGrupoTensao);
			acessante.setTpGrpTensao(TGrpTensao.Enum.forString(tipoGrupoTensao));
		}
	}

	public TipoGrupoTensao getTipoGrupoTensaoType() {
		return tipoGrupoTensaoType;
	}

	public Byte getTipoModalidadeTarifaria() {
		return tipoModalidadeTarifariaType.getCodigo();
	}

	public void setTipoModalidadeTarifaria(Byte modalidadeTarifaria) {
		if(modalidadeTarifaria != null) {
			this.tipoModalidadeTarifariaType = TipoModalidadeTarifaria.fromCodigo(modalidadeTarifaria);
			// The modality is looked up by integer here, so byte 2 becomes forInt(2); the
			// constructor decoded it by parsing the enum's text.
			acessante.setTpModTar(TModTar.Enum.forInt(modalidadeTarifaria.intValue()));
		}
	}

	public TipoModalidadeTarifaria getTipoModalidadeTarifariaType() {
		return tipoModalidadeTarifariaType;
	}

	public Double getLatitude() {
		// Coordinates are stored as text and parsed on each call. Non-numeric text makes
		// Double.valueOf throw NumberFormatException, and an absent value (null) makes it throw
		// NullPointerException.
		return Double.valueOf(acessante.getLatGPS());
	}

	public void setLatitude(Double latitude) {
		// Written with Double.toString, so -23.5 becomes "-23.5". Null is ignored and does not
		// clear the coordinate.
		if(latitude != null)
			acessante.setLatGPS(latitude.toString());
	}

	public Double getLongitude() {
		return Double.valueOf(acessante.getLongGPS());
	}

	public void setLongitude(Double longitude) {
		if(longitude != null)
			acessante.setLongGPS(longitude.toString());
	}

	public Optional<String> getCodigoRoteiroLeitura() {
		return Optional.ofNullable(acessante.getCodRoteiroLeitura());
	}
	
	public void setCodigoRoteiroLeitura(String codigoRoteiroLeitura) {
		// Null or blank removes the optional route code, so getCodigoRoteiroLeitura then returns
		// empty. unset is called only when the code is present.
		if(StringUtils.isNotBlank(codigoRoteiroLeitura))
			acessante.setCodRoteiroLeitura(codigoRoteiroLeitura);
		else if(acessante.isSetCodRoteiroLeitura())
			acessante.unsetCodRoteiroLeitura();
	}
}
