/*
 * Keeps a typed view of the paper note referenced by an NFCom substitution in step with its
 * generated gNF XML object. The constructor rejects a null group. It then copies the emitter CNPJ,
 * series, number, competence month, hash and model into fields. Each setter updates the field and
 * the XML element together.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.nfcom.enums.ModeloDocSubstituicao;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfReferenciadaNfCom;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfcom.TModNFPapel;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class XmlNfReferenciadaNfComV100 implements IXmlNfReferenciadaNfCom {

	private final TNFCom.InfNFCom.GSub.GNF	grupoNFReferenciada;

	private UCpfCnpj									cnpjEmitente;
	private Integer										serie;
	private Long											numero;
	private String										anoMesEmissao;
	private ModeloDocSubstituicao			modeloType;
	private byte[]										hash115;

	public XmlNfReferenciadaNfComV100(TNFCom.InfNFCom.GSub.GNF gnf) {
		Args.notNull(gnf, "gNF");
		grupoNFReferenciada = gnf;
		initObjects();
	}

	/**
	 * Series and number are parsed from their text, so "1" and "123" become 1 and 123L, and
	 * non-numeric text throws NumberFormatException. The hash and the model stay null when the XML
	 * lacks them.
	 */
	private void initObjects() {
		cnpjEmitente = new UCpfCnpj(grupoNFReferenciada.getCNPJ());
		serie = Integer.valueOf(grupoNFReferenciada.getSerie());
		numero = Long.valueOf(grupoNFReferenciada.getNNF());
		anoMesEmissao = grupoNFReferenciada.getCompetEmis();
		if (grupoNFReferenciada.isSetHash115()) {
			hash115 = grupoNFReferenciada.getHash115();
		}
		if (grupoNFReferenciada.getMod() != null) {
			modeloType = ModeloDocSubstituicao.fromCodigo(grupoNFReferenciada.getMod().toString());
		}
	}

	@Override
	public UCpfCnpj getCnpjEmitente() {
		return cnpjEmitente;
	}

	public void setCnpjEmitente(UCpfCnpj cnpjEmitente) {
		if (cnpjEmitente != null) {
			this.cnpjEmitente = cnpjEmitente;
			grupoNFReferenciada.setCNPJ(cnpjEmitente.getNoMask());
		}
	}

	@Override
	public Short getModelo() {
		return Short.valueOf(grupoNFReferenciada.getMod().toString());
	}
	
	public ModeloDocSubstituicao getModeloType() {
		return ModeloDocSubstituicao.fromCodigo(grupoNFReferenciada.getMod().toString());
	}

	public void setModelo(Short modelo) {
		if (modelo != null) {
			this.modeloType = ModeloDocSubstituicao.fromCodigo(modelo.toString());
			grupoNFReferenciada.setMod(TModNFPapel.Enum.forInt(modelo.intValue()));
		}
	}
	
	@Override
	public Integer getSerie() {
		return serie;
	}

	public void setSerie(Integer serie) {
		if (serie != null) {
			this.serie = serie;
			grupoNFReferenciada.setSerie(serie.toString());
		}
	}

	@Override
	public Long getNumeroDfe() {
		return numero;
	}
	
	public void setNumeroDfe(Long numeroDfe) {
		if (numeroDfe != null) {
			this.numero = numeroDfe;
			grupoNFReferenciada.setNNF(numeroDfe.toString());
		}
	}

	@Override
	public String getAnoMes() {
		return anoMesEmissao;
	}

	/**
	 * Null, empty or blank text is ignored, and the previous competence is kept.
	 */
	public void setAnoMes(String anoMes) {
		if (StringUtils.isNotBlank(anoMes)) {
			this.anoMesEmissao = anoMes;
			grupoNFReferenciada.setCompetEmis(anoMes);
		}
	}

	@Override
	public Optional<byte[]> getHash() {
		return Optional.ofNullable(hash115);
	}
	
	/**
	 * Unlike the other setters, this has no null check. The value, null included, replaces both
	 * the field and the XML hash.
	 */
	public void setHash(byte[] hash) {
		this.hash115 = hash;
		grupoNFReferenciada.setHash115(hash);
	}

}
