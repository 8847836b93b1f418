/*
 * Contract for issuer identity: names, CPF/CNPJ, state registration and UF, plus a tax regime
 * code.
 */
package br.com.zenmeren.model.dfe.support;

import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

public interface IEmitente {

    String getRazaoSocialEmitente();

    String getNomeFantasiaEmitente();

    UCpfCnpj getDocumentoEmitenteType();

    String getInscricaoEstadualEmitente();

    /**
     * Regime codes for getRegimeTributarioEmitente. Its default returns null, so only implementers
     * that override it report one.
     */
    Integer CRT_SIMPLES_NACIONAL = 1;
    Integer CRT_SIMPLES_NACIONAL_EXCESSO_SUBLIMITE_RECEITA = 2;
    Integer CRT_REGIME_NORMAL = 3;

    default Integer getRegimeTributarioEmitente() {
        return null;
    }

    /**
     * Sigla ou codigo da UF;
     * @return
     */
    UF getUfEmitenteType();
}
