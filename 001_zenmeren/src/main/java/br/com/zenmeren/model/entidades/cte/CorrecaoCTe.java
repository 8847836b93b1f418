/*
 * Plain, unmapped holder for one correction of a CT-e correction letter: the group, the field, the
 * new value and the item number. CTeXmlWrapperToEntity builds one per infCorrecao and hands the
 * whole list to the event entity.
 */
package br.com.zenmeren.model.entidades.cte;

/**
 * Uma correcao (infCorrecao) da Carta de Correcao do CT-e: grupo, campo e novo valor
 */
public class CorrecaoCTe {

    private String grupoAlterado;
    private String campoAlterado;
    private String valorAlterado;
    /**
     * Boxed, so an absent item number stays null instead of 0.
     */
    private Integer numeroItemAlterado;

    public String getGrupoAlterado() {
        return grupoAlterado;
    }

    public void setGrupoAlterado(String grupoAlterado) {
        this.grupoAlterado = grupoAlterado;
    }

    public String getCampoAlterado() {
        return campoAlterado;
    }

    public void setCampoAlterado(String campoAlterado) {
        this.campoAlterado = campoAlterado;
    }

    public String getValorAlterado() {
        return valorAlterado;
    }

    public void setValorAlterado(String valorAlterado) {
        this.valorAlterado = valorAlterado;
    }

    public Integer getNumeroItemAlterado() {
        return numeroItemAlterado;
    }

    public void setNumeroItemAlterado(Integer numeroItemAlterado) {
        this.numeroItemAlterado = numeroItemAlterado;
    }

}
