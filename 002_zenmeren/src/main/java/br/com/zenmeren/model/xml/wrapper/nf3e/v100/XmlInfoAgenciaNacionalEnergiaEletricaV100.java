/*
 * Wraps the regulator information group of an NF3e, building one billing-history wrapper per
 * GHistFat element when constructed. The list is kept apart from the bean afterwards: the getter
 * returns that same list, and changes to it or a replacement through the setter do not reach the
 * XML.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlHistoricoFaturamento;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlInfoAgenciaNacionalEnergiaEletrica;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TANEEL;

import java.util.ArrayList;
import java.util.List;

public class XmlInfoAgenciaNacionalEnergiaEletricaV100 implements IXmlInfoAgenciaNacionalEnergiaEletrica {

    private TANEEL gInfoAneel;
    private List<IXmlHistoricoFaturamento> historicoFaturamento;

    public XmlInfoAgenciaNacionalEnergiaEletricaV100(TANEEL gInfoAneel) {
        Args.notNull(gInfoAneel, "Grupo de informacoes da ANEEL");
        this.gInfoAneel = gInfoAneel;
        this.initObjects();
    }

    private void initObjects() {
        if (this.historicoFaturamento == null) {
            this.historicoFaturamento = new ArrayList<>();
        }

        final TANEEL.GHistFat[] gHistFatArray = this.gInfoAneel.getGHistFatArray();
        // Wrappers are added in the order the elements appear in the XML.
        for (TANEEL.GHistFat gHistFat : gHistFatArray) {
            this.historicoFaturamento.add(new XmlHistoricoFaturamentoV100(gHistFat));
        }
    }

    public List<IXmlHistoricoFaturamento> getHistoricoFaturamento() {
        return this.historicoFaturamento;
    }

    /**
     * Only the reference changes; gInfoAneel keeps its original GHistFat elements.
     */
    public void setHistoricoFaturamento(List<IXmlHistoricoFaturamento> historicoFaturamento) {
        this.historicoFaturamento = historicoFaturamento;
    }
}
