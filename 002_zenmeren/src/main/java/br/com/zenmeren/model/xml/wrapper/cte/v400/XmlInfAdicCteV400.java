/*
 * Exposes the additional-information parts of a CT-e 4.00 infCte and writes back to them: the
 * fiscal note under Imp, the free-text observation under Compl, and the contributor and fiscal
 * observation lists. Reads and writes go straight to the wrapped XML objects, so changes made
 * through the setters show up in the document. The string setters only replace values that already
 * exist. The list setters can create Compl when it is missing.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.Compl;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.Compl.ObsCont;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.Compl.ObsFisco;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.Imp;

import java.util.ArrayList;
import java.util.List;

public class XmlInfAdicCteV400 implements IXmlInfAdic {
    private InfCte infCte;

    XmlInfAdicCteV400(InfCte infCte) {
        this.infCte = infCte;
    }

    /**
     * Expects infCte to have an Imp element, since imp is used without a null check. Returns null
     * when the fiscal note is absent.
     */
    public String getInfAdFisco() {
        Imp imp = infCte.getImp();

        if (imp.isSetInfAdFisco()) {
            return imp.getInfAdFisco();
        }

        return null;
    }

    /**
     * Does nothing when no fiscal note exists yet, so this method can change a value but can never
     * add one.
     */
    public void setInfAdFisco(String infAdFisco) {
        Imp imp = infCte.getImp();

        if (imp.isSetInfAdFisco()) {
            imp.unsetInfAdFisco();
            imp.setInfAdFisco(infAdFisco);
        }

    }

    public String getInfCpl() {
        Compl compl = infCte.getCompl();

        // Compl is fetched before the isSetCompl check but is dereferenced only after it. The &&
        // short-circuit keeps a missing Compl from being touched.
        if (infCte.isSetCompl() && compl.isSetXObs()) {
            return compl.getXObs();
        }

        return null;
    }

    /**
     * Like setInfAdFisco, this only overwrites an xObs that is already present. Without Compl or
     * xObs the call has no effect.
     */
    public void setInfCpl(String infCpl) {
        Compl compl = infCte.getCompl();

        if (infCte.isSetCompl() && compl.isSetXObs()) {
            compl.unsetXObs();
            compl.setXObs(infCpl);
        }
    }

    /**
     * Returns null when Compl is absent, and an empty list when Compl exists but holds no ObsCont.
     * Each view reads its XML item when called. Its setters do nothing, so edits must go through
     * setObsCont.
     */
    public List<IXmlObsCont> getObsCont() {
        List<IXmlObsCont> obsCont = null;
        if (infCte.isSetCompl()) {
            obsCont = new ArrayList<IXmlObsCont>();
            ObsCont[] obsContArray = infCte.getCompl().getObsContArray();

            for (ObsCont item : obsContArray) {
                obsCont.add(new IXmlObsCont() {

                    @Override
                    public String getXCampo() {
                        return item.getXCampo();
                    }

                    public void setXCampo(String xCampo) {}

                    @Override
                    public String getXTexto() {
                        return item.getXTexto();
                    }

                    public void setXTexto(String xTexto) {}

                });
            }
        }

        return obsCont;
    }

    /**
     * Inserts at indexes 0, 1, 2 and so on. Two incoming entries therefore land before any ObsCont
     * already in the document, in input order, and the existing ones are kept. A null or empty
     * list leaves the document untouched and does not create Compl.
     */
    public void setObsCont(List<IXmlObsCont> obsCont) {
        if (obsCont != null && !obsCont.isEmpty()) {
            int i = 0;
            Compl compl = null;
            if (!infCte.isSetCompl()) {
                compl = infCte.addNewCompl();
            } else {
                compl = infCte.getCompl();
            }

            for (IXmlObsCont entry : obsCont) {
                ObsCont cont = compl.insertNewObsCont(i);
                cont.setXCampo(entry.getXCampo());
                cont.setXTexto(entry.getXTexto());
                i++;
            }
        }

    }

    /**
     * Same null-versus-empty rule as getObsCont, and the returned views are read-only in the same
     * way.
     */
    public List<IXmlObsFisco> getObsFisco() {
        List<IXmlObsFisco> obsFisco = null;
        if (infCte.isSetCompl()) {
            obsFisco = new ArrayList<IXmlObsFisco>();
            ObsFisco[] obsFiscoArray = infCte.getCompl().getObsFiscoArray();

            for (ObsFisco item : obsFiscoArray) {
                obsFisco.add(new IXmlObsFisco() {
                    @Override
                    public String getXCampo() {
                        return item.getXCampo();
                    }

                    public void setXCampo(String xCampo) {}

                    @Override
                    public String getXTexto() {
                        return item.getXTexto();
                    }

                    public void setXTexto(String xTexto) {}
                });
            }
        }

        return obsFisco;
    }

    /**
     * Mirrors setObsCont: it prepends entries at index 0 onward, creating Compl first if needed.
     */
    public void setObsFisco(List<IXmlObsFisco> obsFisco) {
        if (obsFisco != null && !obsFisco.isEmpty()) {
            int i = 0;
            Compl compl = null;
            if (!infCte.isSetCompl()) {
                compl = infCte.addNewCompl();
            } else {
                compl = infCte.getCompl();
            }

            for (IXmlObsFisco entry : obsFisco) {
                ObsFisco fisco = compl.insertNewObsFisco(i);
                fisco.setXCampo(entry.getXCampo());
                fisco.setXTexto(entry.getXTexto());
                i++;
            }
        }

    }

}
