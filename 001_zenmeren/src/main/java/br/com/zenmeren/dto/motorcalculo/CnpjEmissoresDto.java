package br.com.zenmeren.dto.motorcalculo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson reads the JSON key "CNPJ" into cnpj and skips any other keys instead of failing on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CnpjEmissoresDto {

    @JsonProperty("CNPJ")
    private String cnpj;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }
}
