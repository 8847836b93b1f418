package br.com.zenmeren.dfeholder.util;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;

/**
 * Chave do Documento Diverso: codigo IBGE do municipio(7) + CNPJ/CPF do emitente(14) + numero(15)
 */
public class ChaveAcessoDocumentoDiverso extends ChaveAcessoMunicipal {

    public ChaveAcessoDocumentoDiverso(final String chave) {
        super(chave);
    }

    /**
     * Chave lida do texto, ou null se o texto nao estiver no formato da chave
     */
    public static ChaveAcessoDocumentoDiverso tryParse(final String chave) {
        return isFormatoValido(chave) ? new ChaveAcessoDocumentoDiverso(chave) : null;
    }

    @Override
    public MODELO_ME getModelo() {
        return MODELO_ME.DOCUMENTO_DIVERSO;
    }

}
