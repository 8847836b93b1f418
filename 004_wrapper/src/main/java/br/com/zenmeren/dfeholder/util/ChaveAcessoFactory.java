package br.com.zenmeren.dfeholder.util;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;

/**
 * Fabrica das chaves conhecidas, registrada para {@link IChaveAcessoFactory#createChaveAcessoValida(String)}:
 * chave de acesso de 44 digitos com DV correto e modelo conhecido, ou chave municipal de NFS-e (36 digitos)
 */
public class ChaveAcessoFactory implements IChaveAcessoFactory {

    @Override
    public IChaveAcesso criarChaveAcesso(final String chaveAcesso) {
        if (chaveAcesso == null)
            return null;
        if (chaveAcesso.length() == ChaveAcesso.TAMANHO && chaveAcesso.chars().allMatch(Character::isDigit)) {
            final ChaveAcesso chave = new ChaveAcesso(chaveAcesso);
            if (chave.getModelo() == null || !chave.isDigitoVerificadorValido())
                return null;
            return chave.getModelo() == MODELO_ME.NFCOM ? new ChaveAcessoNfCom(chaveAcesso) : chave;
        }
        return ChaveAcessoNFSe.tryParse(chaveAcesso);
    }

}
