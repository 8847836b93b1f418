package br.com.zenmeren.dfeholder.util;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.util.UCpfCnpj;

/**
 * Chave da NFS-e: codigo IBGE do municipio(7) + CNPJ/CPF do emitente(14) + numero(15)
 */
public class ChaveAcessoNFSe extends ChaveAcessoMunicipal {

    public ChaveAcessoNFSe(final Integer codMunicipio, final UCpfCnpj emitente, final Long numero) {
        super(codMunicipio, emitente, numero);
    }

    public ChaveAcessoNFSe(final String chave) {
        super(chave);
    }

    /**
     * Chave lida do texto, ou null se o texto nao estiver no formato da chave
     */
    public static ChaveAcessoNFSe tryParse(final String chave) {
        return isFormatoValido(chave) ? new ChaveAcessoNFSe(chave) : null;
    }

    @Override
    public MODELO_ME getModelo() {
        return MODELO_ME.NFSE;
    }

}
