/*
 * All six getter and setter pairs take Strings, so callers do any parsing themselves;
 * IXmlProdutoNFe holds a list of these through getMed and setMed.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlProdutoMedNFe {

    String getNLote();

    void setNLote(String nLote);

    String getQLote();

    void setQLote(String qLote);

    String getDFab();

    void setDFab(String dFab);

    String getDVal();

    void setDVal(String dVal);

    String getVPMC();

    void setVPMC(String vPMC);

    String getCProdANVISA();

    void setCProdANVISA(String cProdANVISA);
}
