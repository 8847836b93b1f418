/*
 * Describes one NF3e detail entry: its item number plus optional groups for an adjustment of an
 * earlier NF3e, the earlier item and the current item detail.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.util.Optional;

public interface IXmlDetNf3e {

    String getNItem();

    void setNItem(String nItem);

    Optional<IXmlAjusteNf3eAnterior> getAjusteNf3eAnterior();

    void setAjusteNf3eAnterior(IXmlAjusteNf3eAnterior ajusteNf3eAnterior);

    Optional<IXmlDetItemAnterior> getDetItemAnterior();

    void setDetItemAnterior(IXmlDetItemAnterior detItemAnterior);

    Optional<IXmlDetItem> getDetItem();

    void setDetItem(IXmlDetItem detItem);

}
