/*
 * Holds a single String, operacao, stored by its setter and returned unchanged by its getter, and
 * null until set.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.autenticacao;

public class Gn04 {

    private String operacao;

    public String getOperacao() {
        return this.operacao;
    }

    public void setOperacao(final String operacao) {
        this.operacao = operacao;
    }

}
