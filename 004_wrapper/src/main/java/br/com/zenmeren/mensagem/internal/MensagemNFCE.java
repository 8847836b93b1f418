package br.com.zenmeren.mensagem.internal;

import br.com.zenmeren.mensagem.Mensagem;

/**
 * Mensagem de retorno do autorizador da NFC-e
 */
public class MensagemNFCE extends Mensagem {

    public MensagemNFCE(final Integer codigo, final String descricao) {
        super(codigo, descricao);
    }

}
