package br.com.zenmeren.mensagem.internal;

import br.com.zenmeren.mensagem.Mensagem;

/**
 * Mensagem de retorno do autorizador da NF3e
 */
public class MensagemNf3e extends Mensagem {

    public MensagemNf3e(final Integer codigo, final String descricao) {
        super(codigo, descricao);
    }

}
