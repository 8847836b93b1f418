/*
 * Payment event details built around a required protocol number and payment information list. Trip
 * count and trip number are optional: their getters return null and their setters discard the
 * value unless an implementation overrides both.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import java.util.List;

public interface IXmlDetEventoMDFePagamento extends IXmlDetEventoMDFe {

    String getNumeroProtocolo();

    void setNumeroProtocolo(String numeroProtocolo);

    default String getQuantidadeViagens() {
        return null;
    }

    default void setQuantidadeViagens(String quantidadeViagens) {
    }

    default String getNumeroViagem() {
        return null;
    }

    default void setNumeroViagem(String numeroViagem) {
    }

    List<IXmlMDFeInformacoesPagamento> getInfPag();

    void setInfPag(List<IXmlMDFeInformacoesPagamento> informacoesPagamentos);
}
