package br.com.zenmeren.dfeholder.util;

import java.util.ServiceLoader;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Fabrica de chaves de acesso. As implementacoes ficam nas partes que conhecem as chaves concretas e sao
 * registradas em META-INF/services/br.com.zenmeren.dfeholder.util.IChaveAcessoFactory.
 */
public interface IChaveAcessoFactory {

    /**
     * @return a chave, ou null se esta fabrica nao reconhece a chave como valida
     */
    IChaveAcesso criarChaveAcesso(String chaveAcesso);

    /**
     * Chave de acesso criada pela primeira fabrica registrada que a reconhece como valida
     *
     * @return null se a chave for vazia ou nenhuma fabrica a aceitar
     */
    static IChaveAcesso createChaveAcessoValida(final String chaveAcesso) {
        if (StringUtils.isBlank(chaveAcesso))
            return null;
        for (final IChaveAcessoFactory factory : ServiceLoader.load(IChaveAcessoFactory.class)) {
            final IChaveAcesso chave = factory.criarChaveAcesso(chaveAcesso.trim());
            if (chave != null)
                return chave;
        }
        Logger.getLogger(IChaveAcessoFactory.class).warn("Chave de acesso inválida: " + chaveAcesso);
        return null;
    }

}
