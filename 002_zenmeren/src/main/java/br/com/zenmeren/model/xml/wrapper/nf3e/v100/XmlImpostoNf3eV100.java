/*
 * Builds the tax view of one item from its tax element, creating a child wrapper for each tax
 * group present. ICMS and the without-CST indicator are alternatives. When the indicator is set,
 * it is decoded into an IndicadorSemCst and no ICMS wrapper is made; otherwise an
 * XmlIcmsProdutoNf3eV100 is built. PIS, COFINS, their effective variants and the retention group
 * are each optional and independent: each is null when absent and handed out wrapped in Optional.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.IndicadorSemCst;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlCofinsEfetivoProdutoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlCofinsProdutoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlIcmsProdutoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlImpostoProdutoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlPisEfetivoProdutoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlPisProdutoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetTribNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.util.Optional;

import javax.annotation.Nonnull;

public class XmlImpostoNf3eV100 implements IXmlImpostoProdutoNf3e {

    /**
     * The same element is passed to the ICMS wrapper, so both read one shared source.
     */
    private final TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto imposto;
    private IXmlIcmsProdutoNf3e icms;
    private IXmlPisProdutoNf3e pis;
    private IXmlPisEfetivoProdutoNf3e pisEfetivo;
    private IXmlCofinsProdutoNf3e cofins;
    private IXmlCofinsEfetivoProdutoNf3e cofinsEfetivo;
    private IXmlRetTribNf3e retTrib;
    /**
     * Null unless the element carries IndSemCST or setIndicadorSemCst has been called.
     */
    private IndicadorSemCst indicadorSemCst;

    /**
     * Package-private. A null element is checked by Args.notNull before initObjects reads it.
     */
    XmlImpostoNf3eV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto imposto) {
        Args.notNull(imposto, "imposto");
        this.imposto = imposto;

        initObjects();
    }

    private void initObjects() {
        if (imposto.isSetIndSemCST()) {
            // The schema enum's text is parsed as an int and looked up through
            // IndicadorSemCst.fromCodigo. Text that is not an integer makes Integer.parseInt throw
            // NumberFormatException.
            indicadorSemCst = IndicadorSemCst.fromCodigo(Integer.parseInt(imposto.getIndSemCST().toString()));
        } else {
            // Built only when no indicator is present, so getIcms returns null for items flagged
            // as without CST. Its constructor throws XmlWrapperException when none of the ICMS
            // groups it knows is set, which aborts this constructor too.
            icms = new XmlIcmsProdutoNf3eV100(imposto);
        }

        if (imposto.isSetPIS()) {
            pis = new XmlPisProdutoNf3eV100(imposto.getPIS());

        }
        if (imposto.isSetPISEfet()) {
            pisEfetivo = new XmlPisEfetivoProdutoNf3eV100(imposto.getPISEfet());
        }
        if (imposto.isSetCOFINS()) {
            cofins = new XmlCofinsProdutoNf3eV100(imposto.getCOFINS());
        }
        if (imposto.isSetCOFINSEfet()) {
            cofinsEfetivo = new XmlCofinsEfetivoProdutoNf3eV100(imposto.getCOFINSEfet());
        }
        if (imposto.isSetRetTrib()) {
            retTrib = new XmlRetTribNf3eV100(imposto.getRetTrib());
        }
    }

    @Override
    public IXmlIcmsProdutoNf3e getIcms() {
        return icms;
    }

    @Override
    public void setIcms(IXmlIcmsProdutoNf3e icms) {
        this.icms = icms;
    }

    @Override
    public Integer getIndicadorSemCst() {
        // Returns the enum's numeric code, or null when no indicator was read or set.
        return indicadorSemCst == null ? null : indicadorSemCst.getCodigo();
    }

    /**
     * Not part of the interface. Returns the enum itself, null under the same conditions as
     * getIndicadorSemCst.
     */
    public IndicadorSemCst getIndicadorSemCstType() {
        return indicadorSemCst;
    }

    @Override
    public void setIndicadorSemCst(Integer indicadorSemCst) {
        // Updates the held enum and the element together so both report the same code. A null
        // argument cannot reach the element: forInt takes an int, and unboxing null throws
        // NullPointerException.
        this.indicadorSemCst = IndicadorSemCst.fromCodigo(indicadorSemCst);
        this.imposto.setIndSemCST(TNF3E.InfNF3E.NFdet.Det.DetItem.Imposto.IndSemCST.Enum.forInt(indicadorSemCst));
    }

    @Override
    public Optional<IXmlPisProdutoNf3e> getPis() {
        // Optional.ofNullable turns an absent group into Optional.empty(), and the other optional
        // groups below work the same way.
        return Optional.ofNullable(pis);
    }

    @Override
    public void setPis(IXmlPisProdutoNf3e pis) {
        this.pis = pis;
    }

    @Override
    public Optional<IXmlPisEfetivoProdutoNf3e> getPisEfetivo() {
        return Optional.ofNullable(pisEfetivo);
    }

    @Override
    public void setPisEfetivo(IXmlPisEfetivoProdutoNf3e pisEfetivo) {
        this.pisEfetivo = pisEfetivo;
    }

    @Override
    public Optional<IXmlCofinsProdutoNf3e> getCofins() {
        return Optional.ofNullable(cofins);
    }

    @Override
    public void setCofins(IXmlCofinsProdutoNf3e cofins) {
        this.cofins = cofins;
    }

    @Override
    public Optional<IXmlCofinsEfetivoProdutoNf3e> getCofinsEfetivo() {
        return Optional.ofNullable(cofinsEfetivo);
    }

    @Override
    public void setCofinsEfetivo(IXmlCofinsEfetivoProdutoNf3e cofinsEfetivo) {
        this.cofinsEfetivo = cofinsEfetivo;
    }

    @Override
    public Optional<IXmlRetTribNf3e> getRetTrib() {
        return Optional.ofNullable(retTrib);
    }

    @Override
    public void setRetTrib(IXmlRetTribNf3e retTrib) {
        this.retTrib = retTrib;
    }
}
