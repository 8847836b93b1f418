package br.com.zenmeren.dfeholder.util;

/**
 * Chave de acesso da NFCom (modelo 62): cUF + AAMM + CNPJ + mod + serie + nNF + tpEmis + nSiteAutoriz + cNF(7) + cDV
 */
public class ChaveAcessoNfCom extends ChaveAcesso {

    public ChaveAcessoNfCom(final String chave) {
        super(chave);
    }

}
