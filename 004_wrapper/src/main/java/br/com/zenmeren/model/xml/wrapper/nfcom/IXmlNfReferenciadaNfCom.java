/*
 * Describes the earlier document referenced by a substitution: issuer CNPJ, model, series, number,
 * year-month and an optional hash.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.nfcom.enums.ModeloDocSubstituicao;
import br.com.zenmeren.util.UCpfCnpj;

import java.util.Optional;

public interface IXmlNfReferenciadaNfCom {
	/* Atributos */
	UCpfCnpj getCnpjEmitente();
	void setCnpjEmitente(UCpfCnpj cnpjEmitente);
	Short getModelo();
	/**
	 * Read-only enum view of getModelo; only the Short form has a setter.
	 */
	ModeloDocSubstituicao getModeloType();
	void setModelo(Short modelo);
	Integer getSerie();
	void setSerie(Integer serieSubstituicao);
	Long getNumeroDfe();
	void setNumeroDfe(Long numeroDfe);
	String getAnoMes();
	void setAnoMes(String anoMes);
	/**
	 * Empty when no hash is held; the setter takes raw bytes.
	 */
	Optional<byte[]> getHash();
	void setHash(byte[] hashAnterior);
}
