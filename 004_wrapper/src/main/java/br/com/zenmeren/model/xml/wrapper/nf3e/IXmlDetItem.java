/*
 * Describes the detail of a NF3e item: previous item number, tariff periods, flag surcharges,
 * product, taxes, referenced process, accounting entries and additional product info. Product and
 * taxes are plain required children, and every other member is wrapped in Optional, lists
 * included.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.util.List;
import java.util.Optional;

public interface IXmlDetItem {

    Optional<String> getNItemAnterior();

    void setNItemAnterior(String nItemAnterior);

    /**
     * Setters replace a whole list at once; there is no method to add a single period or
     * surcharge.
     */
    Optional<List<IXmlGrupoTarifaPeriodo>> getGrupoTarifasPeriodo();

    void setGrupoTarifasPeriodo(List<IXmlGrupoTarifaPeriodo> grupoTarifasPeriodo);

    Optional<List<IXmlGrupoAdicionalBandeira>> getAdicionalBandeira();

    void setAdicionalBandeira(List<IXmlGrupoAdicionalBandeira> adicionalBandeira);

    IXmlProdutoNf3e getProduto();

    void setProduto(IXmlProdutoNf3e produto);

    IXmlImpostoProdutoNf3e getImposto();

    void setImposto(IXmlImpostoProdutoNf3e imposto);

    Optional<IXmlGrupoProcessoReferenciado> getGrupoProcessoReferenciado();

    void setGrupoProcessoReferenciado(IXmlGrupoProcessoReferenciado grupoProcessoReferenciado);

    Optional<List<IXmlGrupoInfosContabeis>> getInformacoesContabeis();

    void setInformacoesContabeis(List<IXmlGrupoInfosContabeis> informacoesContabeis);

    Optional<String> getInfAdProd();

    void setInfAdProd(String infAdProd);

}
