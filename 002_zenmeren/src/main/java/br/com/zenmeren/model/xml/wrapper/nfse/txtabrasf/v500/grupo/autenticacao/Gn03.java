/*
 * Holds four String values, token, usuario, senha and usarSenhaCriptografada, each written and
 * read only through its own setter and getter. Nothing is validated, converted or defaulted, so
 * every field stays null until its setter runs.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.autenticacao;

public class Gn03 {

    private String token;
    private String usuario;
    private String senha;
    /**
     * Typed as String rather than boolean, so any text is accepted; nothing in this class reads or
     * interprets it.
     */
    private String usarSenhaCriptografada;

    public String getToken() {
        return this.token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public String getUsuario() {
        return this.usuario;
    }

    public void setUsuario(final String usuario) {
        this.usuario = usuario;
    }

    public String getSenha() {
        return this.senha;
    }

    public void setSenha(final String senha) {
        this.senha = senha;
    }

    public String getUsarSenhaCriptografada() {
        return this.usarSenhaCriptografada;
    }

    public void setUsarSenhaCriptografada(final String usarSenhaCriptografada) {
        this.usarSenhaCriptografada = usarSenhaCriptografada;
    }

}
