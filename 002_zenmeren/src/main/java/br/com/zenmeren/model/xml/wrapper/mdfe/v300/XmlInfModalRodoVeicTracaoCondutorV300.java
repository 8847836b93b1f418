/*
 * Read-only adapter that gives the name and CPF of a traction-vehicle driver from the MDF-e 3.00
 * Condutor element; both getters read the wrapped element on every call.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfModalRodoVeicTracaoCondutor;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

public class XmlInfModalRodoVeicTracaoCondutorV300 implements IXmlInfModalRodoVeicTracaoCondutor {

    private RodoDocument.Rodo.VeicTracao.Condutor condutor;

    public XmlInfModalRodoVeicTracaoCondutorV300(RodoDocument.Rodo.VeicTracao.Condutor condutor) {
        this.condutor = condutor;
    }

    @Override
    public String getNome() {
        return condutor.getXNome();
    }

    @Override
    public String getCPF() {
        return condutor.getCPF();
    }
}
