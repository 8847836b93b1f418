/*
 * Read-only adapter that gives the name and CPF of one traction-vehicle conductor, reading the
 * wrapped element on each call.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfModalRodoVeicTracaoCondutor;
import br.inf.portalfiscal.mdfe.RodoDocument;

public class XmlInfModalRodoVeicTracaoCondutor
        implements IXmlInfModalRodoVeicTracaoCondutor
{

    private RodoDocument.Rodo.VeicTracao.Condutor condutor;

    public XmlInfModalRodoVeicTracaoCondutor(RodoDocument.Rodo.VeicTracao.Condutor condutor)
    {
        // There is no null check here, so a null conductor makes both getters throw.
        this.condutor = condutor;
    }

    @Override
    public String getNome()
    {
        return condutor.getXNome();
    }

    @Override
    public String getCPF()
    {
        return condutor.getCPF();
    }

}
