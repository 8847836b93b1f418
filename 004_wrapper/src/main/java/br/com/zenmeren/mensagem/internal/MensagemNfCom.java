package br.com.zenmeren.mensagem.internal;

import br.com.zenmeren.mensagem.Mensagem;

/**
 * Mensagem de retorno do autorizador da NFCom
 */
public class MensagemNfCom extends Mensagem {

    public MensagemNfCom(final Integer codigo, final String descricao) {
        super(codigo, descricao);
    }

}
