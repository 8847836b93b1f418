/*
 * Root object of the calculation payload: issuer CNPJs in both a list form and a single-string
 * form, plus the list of operations. Unknown keys are ignored, and any key that is absent leaves
 * its field null.
 */
package br.com.zenmeren.dto.motorcalculo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayloadMotorCalculoDto {

    /**
     * List form of the issuers, read from the key "CNPJEmissores"; it can be filled at the same
     * time as the single cnpjEmissor, and nothing here chooses between the two.
     */
    @JsonProperty("CNPJEmissores")
    private List<CnpjEmissoresDto> cnpjEmissores;

    @JsonProperty("CNPJEmissor")
    private String cnpjEmissor;

    /**
     * The key contains accented letters; if it fails to match, operacoes stays null.
     */
    @JsonProperty("Operações")
    private List<OperacaoDto> operacoes;

    public List<CnpjEmissoresDto> getCnpjEmissores() {
        return cnpjEmissores;
    }

    public void setCnpjEmissores(List<CnpjEmissoresDto> cnpjEmissores) {
        this.cnpjEmissores = cnpjEmissores;
    }

    public List<OperacaoDto> getOperacoes() {
        return operacoes;
    }

    public void setOperacoes(List<OperacaoDto> operacoes) {
        this.operacoes = operacoes;
    }

    public String getCnpjEmissor() {
        return cnpjEmissor;
    }

    public void setCnpjEmissor(String cnpjEmissor) {
        this.cnpjEmissor = cnpjEmissor;
    }
}
