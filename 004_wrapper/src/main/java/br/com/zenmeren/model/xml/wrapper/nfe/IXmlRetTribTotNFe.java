/*
 * Seven Double getter and setter pairs, reached from IXmlTotalNFe through getRetTrib and
 * setRetTrib; each value is boxed, so an implementation can leave any of them null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlRetTribTotNFe {

    Double getVRetPIS();

    void setVRetPIS(Double vRetPIS);

    Double getVRetCOFINS();

    void setVRetCOFINS(Double vRetCOFINS);

    Double getVRetCSLL();

    void setVRetCSLL(Double vRetCSLL);

    Double getVBCIRRF();

    void setVBCIRRF(Double vBCIRRF);

    Double getVIRRF();

    void setVIRRF(Double vIRRF);

    Double getVBCRetPrev();

    void setVBCRetPrev(Double vBCRetPrev);

    Double getVRetPrev();

    void setVRetPrev(Double vRetPrev);
}
