/*
 * Adapts the 3.10 transport block. The constructor rejects a null block, then builds wrapper
 * objects for the carrier, for the retained transport tax and for each volume present. Scalar
 * fields such as freight mode, wagon and ferry are read directly from the binding on every call.
 * The volume list stays null when the source has no volume entries.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlReboqueNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTranspNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTranspNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTransportaNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlVeicTranspNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlVolumeNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe3_10.TNFe;

import java.util.ArrayList;
import java.util.List;

@Unfinished
class XmlTranspNFeV310 implements IXmlTranspNFe {

    /**
     * Kept so the scalar getters can read straight from the binding.
     */
    private TNFe.InfNFe.Transp transp;

    private IXmlTransportaNFe transporta;
    private IXmlRetTranspNFe retTransp;
    private IXmlVeicTranspNFe veicTransp;
    private List<IXmlReboqueNFe> reboque;
    private List<IXmlVolumeNFe> volume;

    XmlTranspNFeV310(final TNFe.InfNFe.Transp transp) {
        // Checked first because every later line of the constructor dereferences transp.
        Args.notNull(transp, "Dados do Transporte");
        this.transp = transp;

        // Optional children are wrapped only when present, so getTransporta and getRetTransp
        // return null for an absent carrier or retention group.
        if (transp.getTransporta() != null) {
            this.transporta = new XmlTransportaNFeV310(transp.getTransporta());
        }

        if (transp.getRetTransp() != null) {
            this.retTransp = new XmlRetTranspNFeV310(transp.getRetTransp());
        }

        if (transp.getVeicTransp() != null) {
        }

        // The length test means an empty array leaves volume null rather than an empty list, so
        // callers must null-check getVolume.
        if (transp.getVolArray() != null && transp.getVolArray().length > 0) {
            this.volume = new ArrayList<IXmlVolumeNFe>();
            // Wrappers are appended in array order, so list index i matches the i-th vol element.
            for (final TNFe.InfNFe.Transp.Vol volume : transp.getVolArray()) {
                this.volume.add(new XmlVolumeNFeV310(volume));
            }
        }
    }

    @Override
    public String getModFrete() {
        // Converts the binding enum for the freight mode into its string form.
        return transp.getModFrete().toString();
    }

    @Override
    public void setModFrete(String modFrete) {

    }

    @Override
    public IXmlTransportaNFe getTransporta() {
        return transporta;
    }

    @Override
    public void setTransporta(IXmlTransportaNFe transporta) {
        this.transporta = transporta;
    }

    @Override
    public IXmlRetTranspNFe getRetTransp() {
        return retTransp;
    }

    @Override
    public void setRetTransp(IXmlRetTranspNFe retTransp) {

    }

    @Override
    public IXmlVeicTranspNFe getVeicTransp() {
        return veicTransp;
    }

    @Override
    public void setVeicTransp(IXmlVeicTranspNFe veicTransp) {

    }

    @Override
    public List<IXmlReboqueNFe> getReboque() {
        return reboque;
    }

    @Override
    public void setReboque(List<IXmlReboqueNFe> reboque) {

    }

    @Override
    public String getVagao() {
        // Returned unchanged from the binding, so an absent element gives null.
        return this.transp.getVagao();
    }

    @Override
    public void setVagao(String vagao) {

    }

    @Override
    public String getBalsa() {
        return this.transp.getBalsa();
    }

    @Override
    public void setBalsa(String balsa) {

    }

    @Override
    public List<IXmlVolumeNFe> getVolume() {
        return volume;
    }

    @Override
    public void setVolume(List<IXmlVolumeNFe> volume) {

    }

}
