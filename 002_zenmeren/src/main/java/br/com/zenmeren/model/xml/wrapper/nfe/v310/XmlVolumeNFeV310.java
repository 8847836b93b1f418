/*
 * Read-only view of one transported-volume entry from a 3.10 document. Scalar getters return the
 * binding's strings unchanged, and getLacres flattens the nested seal elements into a list of
 * their numbers.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlVolumeNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe3_10.TNFe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The type is public but its constructor is package-private, so instances come from this package,
 * for example one per vol element in XmlTranspNFeV310.
 */
public class XmlVolumeNFeV310 implements IXmlVolumeNFe {

    private TNFe.InfNFe.Transp.Vol vol;

    XmlVolumeNFeV310(TNFe.InfNFe.Transp.Vol vol) {
        Args.notNull(vol, "");
        this.vol = vol;
    }

    @Override
    public String getQVol() {
        return vol.getQVol();
    }

    @Override
    public void setQVol(String qVol) {

    }

    @Override
    public String getEsp() {
        return vol.getEsp();
    }

    @Override
    public void setEsp(String esp) {

    }

    @Override
    public String getMarca() {
        return vol.getMarca();
    }

    @Override
    public void setMarca(String marca) {

    }

    @Override
    public String getNVol() {
        return vol.getNVol();
    }

    @Override
    public void setNVol(String nVol) {

    }

    @Override
    public String getPesoL() {
        return vol.getPesoL();
    }

    @Override
    public void setPesoL(String pesoL) {

    }

    @Override
    public String getPesoB() {
        return vol.getPesoB();
    }

    @Override
    public void setPesoB(String pesoB) {

    }

    @Override
    public List<String> getLacres() {

        // A fresh list is built on every call, so the result is never null; a volume without seals
        // gives an empty list, and adding to the returned list does not reach the binding.
        List<String> lst = new ArrayList<String>();

        // ArrayUtils.isNotEmpty treats a null array and a zero-length array alike.
        if (ArrayUtils.isNotEmpty(vol.getLacresArray())) {
            for (TNFe.InfNFe.Transp.Vol.Lacres nLacre : vol.getLacresArray()) {
                // Example: two seal elements numbered "A1" and "A2" yield ["A1", "A2"] in document
                // order.
                lst.add(nLacre.getNLacre());
            }
        }

        return lst;
    }

    @Override
    public void setLacres(List<String> lacres) {

    }

}
