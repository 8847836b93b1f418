/*
 * Gives read and write access to the free-text parts of a CTe 3.00 infCte: the tax-authority note
 * in Imp, the observation text in Compl, and the ObsCont and ObsFisco lists in Compl. The wrapper
 * holds the live infCte, so setters change the underlying XML document directly and later getters
 * see those changes. Getters return null when the optional element is absent.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.Compl;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.Compl.ObsCont;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.Compl.ObsFisco;
import br.inf.portalfiscal.cte3_00.TCTe.InfCte.Imp;

import java.util.ArrayList;
import java.util.List;

class XmlInfAdicCTeV300 implements IXmlInfAdic {

    /**
     * This is the live XML bean, not a copy, and every method reads or writes it directly.
     */
    private InfCte infCte;

    XmlInfAdicCTeV300(InfCte infCte) {
        this.infCte = infCte;
    }

    @Override
    public String getInfAdFisco() {
        // getImp() is dereferenced without a check, so infCte must carry an Imp element.
        Imp imp = infCte.getImp();
        if (imp.isSetInfAdFisco()) {
            return imp.getInfAdFisco();
        }
        return null;
    }

    @Override
    public void setInfAdFisco(String infAdFisco) {
        Imp imp = infCte.getImp();
        // The text is replaced only when infAdFisco already exists. When it is absent, the call
        // leaves the document unchanged.
        if (imp.isSetInfAdFisco()) {
            imp.unsetInfAdFisco();
            imp.setInfAdFisco(infAdFisco);
        }
    }

    @Override
    public String getInfCpl() {
        Compl compl = infCte.getCompl();
        // The && stops before compl is dereferenced when Compl is missing, and an absent xObs also
        // yields null.
        if (infCte.isSetCompl() && compl.isSetXObs()) {
            return compl.getXObs();
        }
        return null;
    }

    @Override
    public void setInfCpl(String infCpl) {
        Compl compl = infCte.getCompl();
        // As with setInfAdFisco, xObs is replaced only when Compl and xObs both already exist.
        if (infCte.isSetCompl() && compl.isSetXObs()) {
            compl.unsetXObs();
            compl.setXObs(infCpl);
        }
    }

    @Override
    public List<IXmlObsCont> getObsCont() {
        // With Compl present, the result is a list, which is empty if there are no ObsCont
        // entries. Without Compl it is null.
        List<IXmlObsCont> obsCont = null;
        if (infCte.isSetCompl()) {
            obsCont = new ArrayList<IXmlObsCont>();
            Compl.ObsCont[] obsContArray = infCte.getCompl().getObsContArray();
            for (final Compl.ObsCont item : obsContArray) {
                // Each wrapper reads its XML item on every getter call, so it reflects later edits
                // to that item.
                obsCont.add(new IXmlObsCont() {
                    public String getXCampo() {
                        return item.getXCampo();
                    }

                    public void setXCampo(String xCampo) {

                    }

                    public String getXTexto() {
                        return item.getXTexto();
                    }

                    public void setXTexto(String xTexto) {

                    }
                });
            }
        }
        return obsCont;
    }

    @Override
    public void setObsCont(List<IXmlObsCont> obsCont) {
        // A null or empty list changes nothing. Otherwise Compl is created when missing, so the
        // entries always have a parent.
        if (obsCont != null && !obsCont.isEmpty()) {
            int i = 0;
            Compl compl = null;
            if (!infCte.isSetCompl()) {
                compl = infCte.addNewCompl();
            } else {
                compl = infCte.getCompl();
            }
            for (IXmlObsCont entry : obsCont) {
                // insertNewObsCont(i), with i counting from 0, places the new entries at the head
                // in list order, ahead of any existing ObsCont. For example, two new entries and
                // one existing one give new0, new1, old.
                ObsCont cont = compl.insertNewObsCont(i);
                cont.setXCampo(entry.getXCampo());
                cont.setXTexto(entry.getXTexto());
                i++;
            }
        }
    }

    @Override
    public List<IXmlObsFisco> getObsFisco() {
        // Same rule as getObsCont: null without Compl, otherwise a possibly empty list of
        // read-through wrappers.
        List<IXmlObsFisco> obsFisco = null;
        if (infCte.isSetCompl()) {
            obsFisco = new ArrayList<IXmlObsFisco>();
            Compl.ObsFisco[] obsFiscoArray = infCte.getCompl().getObsFiscoArray();
            for (final Compl.ObsFisco item : obsFiscoArray) {
                obsFisco.add(new IXmlObsFisco() {
                    public String getXCampo() {
                        return item.getXCampo();
                    }

                    public void setXCampo(String xCampo) {

                    }

                    public String getXTexto() {
                        return item.getXTexto();
                    }

                    public void setXTexto(String xTexto) {

                    }
                });
            }
        }
        return obsFisco;
    }

    @Override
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
                // Uses the same head-insertion order as setObsCont, so existing ObsFisco entries
                // follow the new ones.
                ObsFisco fisco = compl.insertNewObsFisco(i);
                fisco.setXCampo(entry.getXCampo());
                fisco.setXTexto(entry.getXTexto());
                i++;
            }
        }
    }
}
