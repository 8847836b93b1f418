/*
 * Road-modal data of an MDFe: traction vehicle and owner, transport codes, vehicle measures,
 * drivers, trailers and payment information. Toll vouchers and contractors are optional: both
 * default to empty lists, and the contractor setter discards its input, so implementations without
 * these groups need not handle them.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import java.util.Collections;
import java.util.List;

public interface IXmlInfModalRodo {

    IXmlVeicTracaoProp getVeicTracaoProp();

    String getRegistroNacionalTransporte();

    List<String> getCodigoIdentificadorOperacaoTransporte();

    String getCodigoAgendamentoNoPorto();

    String getCodigoInterno();

    String getPlaca();

    String getRenavam();

    String getTara();

    Double getCapacidadeKG();

    Double getCapacidadeM3();

    Integer getTipoRodado();

    Integer getTipoCarroceria();

    String getUFVeiculoLicenciado();

    List<IXmlInfModalRodoVeicTracaoCondutor> getCondutores();

    List<IXmlInfVeiculoReboque> getVeiculosDeReboque();

    List<IXmlMDFeInformacoesPagamento> getInformacoesPagamento();

    /**
     * Collections.emptyList is immutable, so callers must not add to the default result of this or
     * getInformacoesContratantes.
     */
    default List<IXmlRodoValePed> getValesPedagio() {
        return Collections.emptyList();
    }

    default List<IXmlInformacoesContratante> getInformacoesContratantes() {
        return Collections.emptyList();
    }

    default void setInformacoesContratantes(List<IXmlInformacoesContratante> informacoesContratantes) {
    }
}
