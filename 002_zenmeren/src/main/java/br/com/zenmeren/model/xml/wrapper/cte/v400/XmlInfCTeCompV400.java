/*
 * Lists the access keys of the complemented CT-e documents referenced by a CT-e 4.00 infCte.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeComp;
import br.inf.portalfiscal.cte4_00.TCTe;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte;

import java.util.ArrayList;
import java.util.List;

public class XmlInfCTeCompV400 implements IXmlInfCTeComp {

    /**
     * Array taken once in the constructor. Later changes to infCte are not seen unless the library
     * returns a live array.
     */
    private TCTe.InfCte.InfCteComp[] chCte;

    XmlInfCTeCompV400(InfCte infCte) {
        this.chCte = infCte.getInfCteCompArray();
    }

    /**
     * Returns null, not an empty list, when there are no InfCteComp entries. Otherwise it returns
     * one key per entry in document order.
     */
    public List<String> getChCTe() {
        List<String> listaDeChavesAcesso = null;

        if (chCte.length != 0) {
            listaDeChavesAcesso = new ArrayList<String>();
            for (TCTe.InfCte.InfCteComp chaveDeAcesso : chCte) {
                listaDeChavesAcesso.add(chaveDeAcesso.getChCTe());
            }
        }

        return listaDeChavesAcesso;
    }
}
