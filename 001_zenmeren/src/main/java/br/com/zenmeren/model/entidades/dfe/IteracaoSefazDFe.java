package br.com.zenmeren.model.entidades.dfe;

import br.com.zenmeren.model.support.Migravel;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.validation.constraints.NotNull;

@MappedSuperclass
public abstract class IteracaoSefazDFe<I extends DFe> extends Iteracao implements Migravel {

    private static final long serialVersionUID = -7698199191690937452L;
    @NotNull
    @Column(name = "tipo_migracao", updatable = false)
    private TIPO tipoMigracao = TIPO.ORIGINAL;

    /**
     * Recupera o DFe associado a esta Iteração
     *
     * @return DFe associado a esta Iteração
     */
    public abstract I getDFe();

    /**
     * Atribui o DFe associado a esta Iteração
     *
     * @param dFe DFe associado a esta Iteração
     */
    public abstract void setDFe(I dFe);

    public TIPO getTipoMigracao() {
        return tipoMigracao;
    }

    public void setTipoMigracao(TIPO tipoMigracao) {
        this.tipoMigracao = tipoMigracao;
    }

}
