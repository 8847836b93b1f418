/*
 * Describes the compensation-system group of an NF3e wrapper: a participation type, plus lists of
 * consumers, credit balances and typed balance groups. The last two reuse IXmlSaldoCreditoScee
 * records.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoParticipacaoSistemaCompensacao;

import java.util.List;
import java.util.Optional;

public interface IXmlSistemaCompensacao {

    Byte getTipoParticipacaoSistemaCompensacao();

    void setTipoParticipacaoSistemaCompensacao(Byte tipoParticipacaoSistemaCompensacao);

    TipoParticipacaoSistemaCompensacao getTipoParticipacaoSistemaCompensacaoType();

    /**
     * Only the consumer list is wrapped in Optional; both balance lists are returned bare.
     */
    Optional<List<IXmlConsumidorScee>> getConsumidoresScee();

    void setConsumidoresScee(List<IXmlConsumidorScee> consumidoresScee);

    List<IXmlSaldoCreditoScee> getSaldoCredito();

    void setSaldoCredito(List<IXmlSaldoCreditoScee> saldoCredito);

    List<IXmlTipoSaldoCreditoScee> getTipoSaldoCreditoScee();

    void setTipoSaldoCreditoScee(List<IXmlTipoSaldoCreditoScee> tipoSaldoCreditoScee);

}
