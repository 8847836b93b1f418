/*
 * Maps one operation: its label, a list of items and a list of NCM entries. Items are ItemDto, so
 * each item also carries the full set of NCM tax fields through inheritance.
 */
package br.com.zenmeren.dto.motorcalculo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OperacaoDto {

    @JsonProperty("Operação")
    private String operacao;

    /**
     * Bound to the key "Items"; if the key is missing the list stays null rather than empty, so
     * iterating it needs a null check.
     */
    @JsonProperty("Items")
    private List<ItemDto> items;

    /**
     * Plain NcmDto entries with no item fields; they are held separately from items, and nothing
     * here links the two lists.
     */
    @JsonProperty("NCMs")
    private List<NcmDto> ncms;

    public String getOperacao() {
        return operacao;
    }

    public void setOperacao(String operacao) {
        this.operacao = operacao;
    }

    public List<ItemDto> getItems() {
        return items;
    }

    public void setItems(List<ItemDto> items) {
        this.items = items;
    }

    public List<NcmDto> getNcms() {
        return ncms;
    }

    public void setNcms(List<NcmDto> ncms) {
        this.ncms = ncms;
    }
}
