/*
 * Getter and setter pairs for one entry of IXmlTranspNFe.getVolume: six String values and a List
 * of Strings through getLacres, so every value is text.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import java.util.List;

public interface IXmlVolumeNFe {

    String getQVol();

    void setQVol(String qVol);

    String getEsp();

    void setEsp(String esp);

    String getMarca();

    void setMarca(String marca);

    String getNVol();

    void setNVol(String nVol);

    String getPesoL();

    void setPesoL(String pesoL);

    String getPesoB();

    void setPesoB(String pesoB);

    List<String> getLacres();

    void setLacres(List<String> lacres);
}
