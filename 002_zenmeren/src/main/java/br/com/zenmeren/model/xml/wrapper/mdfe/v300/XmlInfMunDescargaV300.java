/*
 * Wraps one unloading-municipality entry of an MDF-e 3.00 document and exposes its code, its name
 * and the access keys of the CT-e, NF-e and transported MDF-e documents listed under it. Each key
 * list is filled from the wrapped element on first use and then kept in its own field.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfMunDescarga;
import br.inf.portalfiscal.mdfe3_00.TMDFe;

import java.util.ArrayList;
import java.util.List;

public class XmlInfMunDescargaV300 implements IXmlInfMunDescarga {

    private TMDFe.InfMDFe.InfDoc.InfMunDescarga infMunDescarga;

    private List<String> chavesCTe;
    private List<String> chavesNFe;
    private List<String> chavesMDFe;

    /**
     * The key lists start empty, and the getters treat an empty list as one that has not been
     * filled yet.
     */
    public XmlInfMunDescargaV300(TMDFe.InfMDFe.InfDoc.InfMunDescarga infMunDescarga) {
        this.chavesCTe = new ArrayList<String>();
        this.chavesNFe = new ArrayList<String>();
        this.chavesMDFe = new ArrayList<String>();
        this.infMunDescarga = infMunDescarga;
    }

    @Override
    public Integer getCodigoMuncipioDescarga() {
        // The municipality code is stored as text and parsed here, so "1234567" gives 1234567;
        // non-numeric text throws NumberFormatException.
        return Integer.valueOf(infMunDescarga.getCMunDescarga());
    }

    @Override
    public String getNomeMunicipioDescarga() {
        return infMunDescarga.getXMunDescarga();
    }

    @Override
    public List<String> getChavesCTes() {
        TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfCTe[] infCTeArray = infMunDescarga.getInfCTeArray();
        // Fills the list only while it is empty, so later calls reuse it; an entry with no InfCTe
        // leaves the list empty, and each call scans again. The cached field itself is returned.
        if (infCTeArray != null && this.chavesCTe.isEmpty()) {
            for (TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfCTe infCTe : infCTeArray) {
                this.chavesCTe.add(infCTe.getChCTe());
            }
        }

        return this.chavesCTe;
    }

    @Override
    public List<String> getChavesNFes() {
        TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfNFe[] infNFeArray = infMunDescarga.getInfNFeArray();
        // Same fill-once rule as getChavesCTes, applied to the NF-e keys.
        if (infNFeArray != null && this.chavesNFe.isEmpty()) {
            for (TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfNFe infNFe : infNFeArray) {
                this.chavesNFe.add(infNFe.getChNFe());
            }
        }

        return this.chavesNFe;
    }

    @Override
    public List<String> getChavesMDFes() {
        TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfMDFeTransp[] infMDFeTranspArray = infMunDescarga.getInfMDFeTranspArray();
        // Same fill-once rule, applied to the keys of transported MDF-e documents.
        if (infMDFeTranspArray != null && this.chavesMDFe.isEmpty()) {
            for (TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfMDFeTransp infMDFeTransp : infMDFeTranspArray) {
                this.chavesMDFe.add(infMDFeTransp.getChMDFe());
            }
        }

        return this.chavesMDFe;
    }
}
