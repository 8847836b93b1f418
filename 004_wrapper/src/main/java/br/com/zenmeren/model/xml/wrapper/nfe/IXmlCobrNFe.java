/*
 * Pairs one IXmlFaturaNFe with a list of IXmlDuplicataNFe entries, both settable.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import java.util.List;

public interface IXmlCobrNFe {

    IXmlFaturaNFe getFat();

    void setFat(IXmlFaturaNFe fat);

    List<IXmlDuplicataNFe> getDup();

    void setDup(List<IXmlDuplicataNFe> dup);
}
