/*
 * Wraps the tax group of one NFCom item and builds a wrapper for each sub-group found in it. The
 * optional groups (withholding, FUNTTEL, COFINS, PIS, FUST) are wrapped only when the XML has
 * them, the interstate ICMS sharing entries become a list, and the ICMS wrapper is always built,
 * last. All wrappers are built once in the constructor from the same imposto object. Getters of
 * optional groups return Optional, while ICMS and the sharing list are returned as plain
 * references. Setters only swap the held wrapper reference; they do not add or remove groups in
 * the imposto XML.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlCofinsProdutoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlFuntTelNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlFustNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmPartilhaNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlIcmsProdutoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlImpostoProdutoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlPisProdutoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetTribNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * Wrapper customizado para agrupar impostos da NFCom v.1.00
 */
public class XmlImpostoProdutoNfComV100 implements IXmlImpostoProdutoNfCom {

    private final TNFCom.InfNFCom.Det.Imposto imposto;
    private IXmlIcmsProdutoNfCom icms;
    /**
     * Stays null, not empty, when the XML has no ICMSUFDest entries.
     */
    private List<IXmlIcmPartilhaNfCom> icmsUFDest;
    private IXmlPisProdutoNfCom pis;
    private IXmlCofinsProdutoNfCom cofins;
    private IXmlFustNfCom fust;
    private IXmlFuntTelNfCom funtel;
    private IXmlRetTribNfCom retrib;

    /**
     * Construtor.
     *
     * @param imposto The imposto
     * @throws IllegalArgumentException the IllegalArgumentException
     * @see #initObjects()
     */
    public XmlImpostoProdutoNfComV100(TNFCom.InfNFCom.Det.Imposto imposto) {
        Args.notNull(imposto, "imposto");
        // Atribui e inicia objetos
        this.imposto = imposto;
        initObjects();
    }

    /**
     * Runs once from the constructor. The ICMS wrapper is created from the whole imposto and
     * throws XmlWrapperException when none of the SN, 00, 20, 40, 51 or 90 groups is set and
     * indSemCST is not set either.
     */
    private void initObjects() {
        // Mapeia atributos Opcionais
        if (imposto.isSetRetTrib()) {
            this.retrib = new XmlRetTribNfComV100(imposto.getRetTrib());
        }
        if (imposto.isSetFUNTTEL()) {
            this.funtel = new XmlFuntTelNfComV100(imposto.getFUNTTEL());
        }
        if (imposto.isSetCOFINS()) {
            this.cofins = new XmlCofinsProdutoNfComV100(imposto.getCOFINS());
        }
        if (imposto.isSetFUST()) {
            this.fust = new XmlFustNfComV100(imposto.getFUST());
        }
        if (imposto.isSetPIS()) {
            this.pis = new XmlPisProdutoNfComV100(imposto.getPIS());
        }
        // -------------------------------
        // Mapeia arrays de filhos (ICMS <large>partilha</large>)
        if ((imposto.getICMSUFDestArray() != null) && (imposto.getICMSUFDestArray().length > 0)) {
            icmsUFDest = new ArrayList<>();
            // Wraps each entry in array order, so two ICMSUFDest entries give a list of two
            // wrappers, each reading its entry's values as it is built.
            Arrays.stream(imposto.getICMSUFDestArray()).map(XmlIcmPartilhaNfComV100::new).forEach(icmsUFDest::add);
        }
        // --------------------------------
        // Mapeia atributos obrigatórios
        this.icms = new XmlIcmsProdutoNfComV100(imposto);
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlImpostoProdutoNfCom#getIcms()
     */
    @Override
    public IXmlIcmsProdutoNfCom getIcms() {
        return icms;
    }

    @Override
    public void setIcms(IXmlIcmsProdutoNfCom icms) {
        this.icms = icms;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlImpostoProdutoNfCom#getIcmsPartilha()
     */
    @Override
    public List<IXmlIcmPartilhaNfCom> getIcmsPartilha() {
        // May return null; the returned list is the internal one, so changes to it change this
        // wrapper's state.
        return icmsUFDest;
    }

    @Override
    public void setIcmsPartilha(List<IXmlIcmPartilhaNfCom> icmsPartilha) {
        // Replaces only the wrapper list; the ICMSUFDest array inside imposto keeps its current
        // entries.
        this.icmsUFDest = icmsPartilha;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlImpostoProdutoNfCom#getPis()
     */
    @Override
    public Optional<IXmlPisProdutoNfCom> getPis() {
        // Empty when the group was absent from the XML or was later set to null.
        return Optional.ofNullable(pis);
    }

    @Override
    public void setPis(IXmlPisProdutoNfCom pis) {
        this.pis = pis;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlImpostoProdutoNfCom#getCofins()
     */
    @Override
    public Optional<IXmlCofinsProdutoNfCom> getCofins() {
        return Optional.ofNullable(cofins);
    }

    @Override
    public void setCofins(IXmlCofinsProdutoNfCom cofins) {
        this.cofins = cofins;
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlImpostoProdutoNfCom#getFust()
     */
    @Override
    public Optional<IXmlFustNfCom> getFust() {
        return Optional.ofNullable(fust);
    }

    @Override
    public void setFust(IXmlFustNfCom fust) {
        this.fust = fust;
    }

    @Override
    public Optional<IXmlFuntTelNfCom> getFuntTel() {
        return Optional.ofNullable(funtel);
    }

    @Override
    public void setFuntTel(IXmlFuntTelNfCom funtTel) {
        this.funtel = funtTel;
    }

    @Override
    public Optional<IXmlRetTribNfCom> getRetTributosFederais() {
        return Optional.ofNullable(retrib);
    }

    @Override
    public void setRetTributosFederais(IXmlRetTribNfCom retrib) {
        this.retrib = retrib;
    }

}
