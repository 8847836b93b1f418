package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.model.dfe.support.IDetalhesDestinatario;

import java.util.Optional;

/**
 * Interface para representar os detalhes de um destinatario
 * da nf3e na camada xml.
 *
 */
public interface IDetalhesDestinatarioNf3e
        extends IDetalhesDestinatario {

    Optional<String> getNumeroIdentificacaoSocial();

    void setNumeroIdentificacaoSocial(String numeroIdentificacaoSocial);

    Optional<String> getNumeroDoBeneficio();

    void setNumeroDoBeneficio(String numeroDoBeneficio);

    Optional<String> getNomeAdicional();

    void setNomeAdicional(String nomeAdicional);

}
