/*
 * Exposes the additional-information block of an MDFe's infMDFe through the IXmlInfAdic view. It
 * reads straight from the wrapped XMLBeans object on each call instead of copying values out, so
 * the getters always reflect the current state of that element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.mdfe.TMDFe;

import java.util.List;

public class XmlInfAdicMDFeV100
    implements IXmlInfAdic
{

    /**
     * Wrapped element behind every getter; a null passed to the constructor makes both text
     * getters throw NullPointerException.
     */
    private TMDFe.InfMDFe infMDFe;

    /**
     * Package-private, so only classes in this package can build the wrapper.
     */
    XmlInfAdicMDFeV100(TMDFe.InfMDFe infMDFe)
    {
        this.infMDFe = infMDFe;
    }


    @Override
    public String getInfAdFisco()
    {
        // Both checks are needed because infAdic is optional and isSetInfAdFisco tells an absent
        // child from a present one; a missing group or a missing child yields null.
        if (infMDFe.getInfAdic() != null && infMDFe.getInfAdic().isSetInfAdFisco())
        {
            return infMDFe.getInfAdic().getInfAdFisco();
        }

        return null;
    }

    @Override
    public void setInfAdFisco(String infAdFisco)
    {
    }

    @Override
    public String getInfCpl()
    {
        if (infMDFe.getInfAdic() != null && infMDFe.getInfAdic().isSetInfCpl())
        {
            return infMDFe.getInfAdic().getInfCpl();
        }

        return null;
    }

    @Override
    public void setInfCpl(String infCpl)
    {
    }

    @Override
    public List<IXmlObsCont> getObsCont()
    {
        return null;
    }

    @Override
    public void setObsCont(List<IXmlObsCont> obsCont)
    {
    }

    @Override
    public List<IXmlObsFisco> getObsFisco()
    {
        return null;
    }

    @Override
    public void setObsFisco(List<IXmlObsFisco> obsFisco)
    {
    }

}
