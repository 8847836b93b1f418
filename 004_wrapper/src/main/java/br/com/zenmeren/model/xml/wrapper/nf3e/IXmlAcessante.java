/*
 * Describes the XML view of a NF3e acessante. On top of IAcessante it adds the client code,
 * consumer unit name, class and subclass, phase, tension group, tariff modality, coordinates and
 * reading route. Coded fields come in groups: a getter and setter for the raw XML code (Byte or
 * String) plus a read-only ...Type getter that gives the matching enum, so the enum view can only
 * change through the raw setter. Getters returning Optional mark elements that may be absent, and
 * callers must handle an empty result.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoAcessante;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoClasseUnidadeConsumidora;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoFase;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoGrupoTensao;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoModalidadeTarifaria;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoSubclasseUnidadeConsumidora;
import br.com.zenmeren.model.nf3e.support.IAcessante;

import java.util.Optional;

/**
 * Interface para o Wrapper XML do Acessante (NF3e)
 *
 */

public interface IXmlAcessante extends IAcessante {

    Optional<String> getIdCodigoCliente();

    void setIdCodigoCliente(String idCodigoCliente);

    /**
     * Raw code as carried in the XML. getTipoAcessanteType reads the same value as a
     * TipoAcessante, and no setter takes the enum.
     */
    Byte getTipoAcessante();

    void setTipoAcessante(Byte tipoAcessante);

    TipoAcessante getTipoAcessanteType();

    Optional<String> getNomeUnidadeConsumidora();

    void setNomeUnidadeConsumidora(String nomeUnidadeConsumidora);

    Optional<String> getTipoClasseConsumidora();

    void setTipoClasseConsumidora(String tipoClasseConsumidora);

    Optional<TipoClasseUnidadeConsumidora> getTipoClasseConsumidoraType();

    Optional<String> getTipoSubclasseConsumidora();

    void setTipoSubclasseConsumidora(String tipoSubclasseConsumidora);

    Optional<TipoSubclasseUnidadeConsumidora> getTipoSubclasseConsumidoraType();

    Byte getTipoFase();

    void setTipoFase(Byte tipoFase);

    TipoFase getTipoFaseType();

    String getTipoGrupoTensao();

    void setTipoGrupoTensao(String tipoGrupoTensao);

    TipoGrupoTensao getTipoGrupoTensaoType();

    Byte getTipoModalidadeTarifaria();

    void setTipoModalidadeTarifaria(Byte tipoModalidadeTarifaria);

    TipoModalidadeTarifaria getTipoModalidadeTarifariaType();

    Double getLatitude();

    void setLatitude(Double latitude);

    Double getLongitude();

    void setLongitude(Double longitude);

    Optional<String> getCodigoRoteiroLeitura();

    void setCodigoRoteiroLeitura(String codigoRoteiroLeitura);

}
