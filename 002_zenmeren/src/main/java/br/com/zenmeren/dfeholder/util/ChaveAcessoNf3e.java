package br.com.zenmeren.dfeholder.util;

/**
 * Chave de acesso da NF3e (modelo 66): cUF + AAMM + CNPJ + mod + serie + nNF + tpEmis + nSiteAutoriz + cNF(7) + cDV
 */
public class ChaveAcessoNf3e extends ChaveAcesso {

    public ChaveAcessoNf3e(final String chave) {
        super(chave);
    }

}
