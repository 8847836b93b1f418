/*
 * Wraps one unloading-municipality entry of an MDFe's document list. It gives the municipality
 * code and name and the access keys of the CTe, NFe and MDFe documents listed under it. Each key
 * getter fills its own list on the first call and returns that same mutable list afterwards.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfMunDescarga;
import br.inf.portalfiscal.mdfe.TMDFe;

import java.util.ArrayList;
import java.util.List;

public class XmlInfMunDescarga
    implements IXmlInfMunDescarga
{

    private TMDFe.InfMDFe.InfDoc.InfMunDescarga infMunDescarga;

    /**
     * These caches are filled lazily by the getters. An empty list means not yet filled, so a
     * municipality with no keys rescans its array on every call.
     */
    private List<String> chavesCTe = new ArrayList<>();
    private List<String> chavesNFe = new ArrayList<>();
    private List<String> chavesMDFe = new ArrayList<>();

    public XmlInfMunDescarga(TMDFe.InfMDFe.InfDoc.InfMunDescarga infMunDescarga)
    {
        this.infMunDescarga = infMunDescarga;
    }

    @Override
    public Integer getCodigoMuncipioDescarga()
    {
        // cMunDescarga is text; Integer.valueOf parses it and throws NumberFormatException when it
        // is not an integer.
        return Integer.valueOf(infMunDescarga.getCMunDescarga());
    }

    @Override
    public String getNomeMunicipioDescarga()
    {
        return infMunDescarga.getXMunDescarga();
    }

    @Override
    public List<String> getChavesCTes()
    {
        TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfCTe[] infCTeArray
            = infMunDescarga.getInfCTeArray();

        // The isEmpty check stops a second call from appending the keys again, so two CTe entries
        // give a list of size 2 on every call, not 4.
        if (infCTeArray != null && chavesCTe.isEmpty())
        {
            for (TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfCTe infCTe : infCTeArray)
            {
                chavesCTe.add(infCTe.getChCTe());
            }
        }

        // The internal list itself is returned, so any change a caller makes carries into later
        // calls.
        return chavesCTe;
    }

    @Override
    public List<String> getChavesNFes()
    {
        TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfNFe[] infNFeArray
            = infMunDescarga.getInfNFeArray();

        if (infNFeArray != null && chavesNFe.isEmpty())
        {
            for (TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfNFe infNFe : infNFeArray)
            {
                chavesNFe.add(infNFe.getChNFe());
            }
        }

        return chavesNFe;
    }

    @Override
    public List<String> getChavesMDFes()
    {
        TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfMDFeTransp[] infMDFeTranspArray
            = infMunDescarga.getInfMDFeTranspArray();

        if (infMDFeTranspArray != null && chavesMDFe.isEmpty())
        {
            for (TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfMDFeTransp infMDFeTransp : infMDFeTranspArray)
            {
                chavesMDFe.add(infMDFeTransp.getChMDFe());
            }
        }

        return chavesMDFe;
    }

}
