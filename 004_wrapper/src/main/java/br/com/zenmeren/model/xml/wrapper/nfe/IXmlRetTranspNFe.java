/*
 * Getter and setter pairs for the group that IXmlTranspNFe reaches through getRetTransp: four
 * boxed Doubles and two String codes.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlRetTranspNFe {

    Double getVServ();

    void setVServ(Double vServ);

    Double getVBCRet();

    void setVBCRet(Double vBCRet);

    Double getPICMSRet();

    void setPICMSRet(Double pICMSRet);

    Double getVICMSRet();

    void setVICMSRet(Double vICMSRet);

    String getCFOP();

    void setCFOP(String cFOP);

    String getCMunFG();

    void setCMunFG(String cMunFG);
}
