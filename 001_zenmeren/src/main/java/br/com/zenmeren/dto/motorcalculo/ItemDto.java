/*
 * Maps one item object from the payload, adding item identification, description, material type
 * and product source on top of every tax field inherited from NcmDto.
 */
package br.com.zenmeren.dto.motorcalculo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are dropped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemDto extends NcmDto {

    @JsonProperty("CodigoItem")
    private String codigoItem;

    /**
     * The JSON key contains an accented letter and must match it exactly; the Java field name has
     * no bearing on the key.
     */
    @JsonProperty("Descrição")
    private String descricao;

    @JsonProperty("TipoMaterial")
    private String tipoMaterial;

    @JsonProperty("FonteProduto")
    private String fonteProduto;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getFonteProduto() {
        return fonteProduto;
    }

    public void setFonteProduto(String fonteProduto) {
        this.fonteProduto = fonteProduto;
    }

    public String getTipoMaterial() {
        return tipoMaterial;
    }

    public void setTipoMaterial(String tipoMaterial) {
        this.tipoMaterial = tipoMaterial;
    }

    public String getCodigoItem() {
        return codigoItem;
    }

    public void setCodigoItem(String codigoItem) {
        this.codigoItem = codigoItem;
    }
}
