/*
 * Transport section of an NFe, reached through IXmlNFe.getTransp and setTransp. It holds
 * getModFrete as a String, three nested groups, lists of IXmlReboqueNFe and IXmlVolumeNFe, and two
 * plain Strings, each with a setter. The single vehicle and the list entries both extend IVeiculo.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import java.util.List;

public interface IXmlTranspNFe {

    String getModFrete();

    void setModFrete(String modFrete);

    IXmlTransportaNFe getTransporta();

    void setTransporta(IXmlTransportaNFe transporta);

    IXmlRetTranspNFe getRetTransp();

    void setRetTransp(IXmlRetTranspNFe retTransp);

    IXmlVeicTranspNFe getVeicTransp();

    void setVeicTransp(IXmlVeicTranspNFe veicTransp);

    List<IXmlReboqueNFe> getReboque();

    void setReboque(List<IXmlReboqueNFe> reboque);

    String getVagao();

    void setVagao(String vagao);

    String getBalsa();

    void setBalsa(String balsa);

    List<IXmlVolumeNFe> getVolume();

    void setVolume(List<IXmlVolumeNFe> volume);
}
