/*
 * Maps a DFe Origem to the ORIGEM_ARQUIVO value for its tipo type.
 */
package br.com.zenmeren.model.support.mapeador;

import br.com.zenmeren.dfeholder.enums.ORIGEM_ARQUIVO;
import br.com.zenmeren.model.entidades.dfe.Origem;

public class MapeadorOrigemParaOrigemArquivo {

    public ORIGEM_ARQUIVO mapeia(final Origem origem) {
        // A null origem or null tipo type throws NullPointerException here, and any type not
        // listed below returns null; for example, OOBJ_RECEBE gives EMAIL.
        switch (origem.getTipoType()) {
        case OOBJ_IMPORTA:
            return ORIGEM_ARQUIVO.IMPORTA_ME;
        case OOBJ_MDE:
            return ORIGEM_ARQUIVO.DOWNLOAD_SEFAZ;
        case OOBJ_MOTOR:
            return ORIGEM_ARQUIVO.EMISSAO_MOTOR;
        case OOBJ_PAINEL:
            return ORIGEM_ARQUIVO.EMISSAO_PAINEL;
        case OOBJ_RECEBE:
            return ORIGEM_ARQUIVO.EMAIL;
        default:
            return null;
        }
    }

}
