/*
 * Wraps one billing-history group of the XML document. The group's name is read from and written
 * straight to the underlying element. Its billed quantities are turned, once at construction, into
 * a list of XmlGrandezaFaturadaV100 wrappers, one per quantity element, in the same order as the
 * element array.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrandezaFaturada;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlHistoricoFaturamento;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TANEEL;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class XmlHistoricoFaturamentoV100 implements IXmlHistoricoFaturamento {

    private TANEEL.GHistFat gHistFat;
    private List<IXmlGrandezaFaturada> grandezasFaturadas;

    public XmlHistoricoFaturamentoV100(TANEEL.GHistFat gHistFat) {
        // The group must be non-null. It is held by reference, so a name set through this wrapper
        // appears in the owning document.
        Args.notNull(gHistFat, "Grupo de Historico de Fatura");
        this.gHistFat = gHistFat;

        initObjects();
    }

    /**
     * Runs only from the constructor, so the list starts empty and gets one wrapper per quantity
     * element. A null or empty array leaves the list empty rather than null.
     */
    private void initObjects() {
        if (grandezasFaturadas == null) {
            grandezasFaturadas = new ArrayList<>();
        }

        TANEEL.GHistFat.GGrandFat[] gGrandFatArray = gHistFat.getGGrandFatArray();
        if (gGrandFatArray != null && gGrandFatArray.length > 0) {
            for (TANEEL.GHistFat.GGrandFat grandFat : gGrandFatArray) {
                grandezasFaturadas.add(new XmlGrandezaFaturadaV100(grandFat));
            }
        }
    }

    @Override
    public String getNomeGrandezaFaturada() {
        return gHistFat.getXGrandFat();
    }

    @Override
    public void setNomeGrandezaFaturada(String nomeGrandezaFaturada) {
        // Null, empty or whitespace-only names are ignored, and the element keeps its current
        // name.
        if (StringUtils.isNotBlank(nomeGrandezaFaturada)) {
            gHistFat.setXGrandFat(nomeGrandezaFaturada);
        }
    }

    @Override
    public List<IXmlGrandezaFaturada> getGrandezasFaturadas() {
        // Returns the held list itself, so items a caller adds or removes show up in later calls.
        return grandezasFaturadas;
    }

    @Override
    public void setGrandezasFaturadas(List<IXmlGrandezaFaturada> grandezasFaturadas) {
        this.grandezasFaturadas = grandezasFaturadas;
    }
}
