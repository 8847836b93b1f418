/*
 * Narrows the DFe send batch to NFe documents. It adds an IndSinc Integer and NFe-typed set and
 * add methods, which implementations must provide.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;

import java.util.List;

public interface IXmlEnviNFe extends IXmlEnviDFe {

    @Override
    IXmlNFe getDFe();

    @Override
    List<IXmlNFe> getDFes();

    Integer getIndSinc();

    void setIndSinc(Integer indSinc);

    void setNFe(IXmlNFe nfe);

    boolean addNFe(IXmlNFe nfe);
}
