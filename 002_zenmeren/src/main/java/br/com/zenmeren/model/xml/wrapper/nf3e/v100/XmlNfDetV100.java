/*
 * Wraps one NF3E NFdet group. The constructor turns each Det entry of the bound bean into an
 * XmlDetNf3eV100 and keeps them in a list. The previous-key and previous-hash accessors read and
 * write the bean directly. The list is built once, at construction, so later changes to the bean's
 * Det array do not show up in getDet.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNfDet;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

public class XmlNfDetV100 implements IXmlNfDet {

    private final TNF3E.InfNF3E.NFdet nfDet;

    private List<IXmlDetNf3e> detList;

    public XmlNfDetV100(@Nonnull TNF3E.InfNF3E.NFdet nfDet) {
        this.nfDet = nfDet;
        initObjects();
    }

    private void initObjects() {
        detList = new ArrayList<>();
        for (TNF3E.InfNF3E.NFdet.Det det : this.nfDet.getDetArray()) {
            detList.add(new XmlDetNf3eV100(det));
        }
    }

    /**
     * An absent chNF3EAnt and one that ChaveAcesso rejects with IllegalArgumentException both give
     * an empty Optional, so callers cannot tell the two cases apart.
     */
    public Optional<ChaveAcesso> getChaveAcessoNf3eAnterior() {
        if (nfDet.isSetChNF3EAnt()) {
            try {
                return Optional.of(new ChaveAcesso(nfDet.getChNF3EAnt()));
            } catch (IllegalArgumentException e) {
                return Optional.empty();
            }
        } else {
            return Optional.empty();
        }
    }

    /**
     * A null key is ignored and any earlier value stays in place; otherwise the key is stored in
     * its unmasked form.
     */
    public void setChaveAcessoNf3eAnterior(ChaveAcesso chaveAcessoNf3eAnterior) {
        if (chaveAcessoNf3eAnterior != null) {
            nfDet.setChNF3EAnt(chaveAcessoNf3eAnterior.getNoMask());
        }
    }

    public Optional<byte[]> getMod6HashAnterior() {
        if (nfDet.isSetMod6HashAnt()) {
            return Optional.of(nfDet.getMod6HashAnt());
        } else {
            return Optional.empty();
        }
    }

    public void setMod6HashAnterior(byte[] mod6HashAnterior) {
        nfDet.setMod6HashAnt(mod6HashAnterior);
    }


    public List<IXmlDetNf3e> getDet() {
        return detList;
    }

    public void setDet(List<IXmlDetNf3e> det) {
        detList = det;
    }

}
