/*
 * Models a substitution reference in an NF3e wrapper: a referenced access key or a referenced
 * model 06 note, each optional. It also carries a reason code readable as a Byte or as a
 * MotivoSubstituicao.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.MotivoSubstituicao;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;

import java.util.Optional;

public interface IXmlSubstituicao {

    Optional<ChaveAcesso> getChaveAcessoNf3eReferenciada();

    void setChaveAcessoNf3eReferenciada(ChaveAcesso chaveAcessoNf3eReferenciada);

    Optional<IXmlNfModelo06> getNfModelo06Referenciada();

    void setNfModelo06Referenciada(IXmlNfModelo06 nfModelo06Referenciada);

    Byte getMotivoSubstituicao();

    void setMotivoSubstituicao(Byte motivoSubstituicao);

    MotivoSubstituicao getMotivoSubstituicaoType();

}
