/*
 * Exposes the referenced CTe access key from a CTe 3.00 complement group as a list. The list holds
 * exactly one key when infCteComp is present, and the method returns null when it is absent.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeComp;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.InfCteComp;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class XmlInfCTeCompV300 implements IXmlInfCTeComp {

    private InfCteComp chCte;

    /**
     * infCte must be non-null. A missing infCteComp is stored as null and handled by the getter.
     */
    XmlInfCTeCompV300(InfCte infCte) {
        this.chCte = infCte.getInfCteComp();
    }

    @Override
    public List<String> getChCTe() {
        List<String> listaDeChavesAcesso = null;
        if (Objects.nonNull(chCte)) {
            listaDeChavesAcesso = new ArrayList<>();
            listaDeChavesAcesso.add(chCte.getChCTe());
        }
        return listaDeChavesAcesso;
    }

}
