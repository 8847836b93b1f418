/*
 * Holds the three totals groups of an NFe, each with a getter and setter; IXmlNFe.getTot returns
 * this type.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlTotalNFe {

    IXmlICMSTotNFe getICMSTot();

    void setICMSTot(IXmlICMSTotNFe icmsTot);

    IXmlISSQNTotNFe getISSQNTot();

    void setISSQNTot(IXmlISSQNTotNFe issqnTot);

    IXmlRetTribTotNFe getRetTrib();

    void setRetTrib(IXmlRetTribTotNFe retTrib);
}
