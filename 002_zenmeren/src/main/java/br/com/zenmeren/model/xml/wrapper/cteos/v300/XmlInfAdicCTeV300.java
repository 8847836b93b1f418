/*
 * Reads and writes the additional information of a version 3.00 CTeOS infCte, kept by reference.
 * The fisco text comes from imp, the complement text from compl.xObs, and the observation lists
 * from compl. Setters write straight into the wrapped element tree, so changes appear in whatever
 * else holds the same infCte. The text setters only replace values that already exist; they never
 * add one.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.cte3_00.TCTeOS;

import java.util.ArrayList;
import java.util.List;

class XmlInfAdicCTeV300 implements IXmlInfAdic {

    private TCTeOS.InfCte infCte;

    XmlInfAdicCTeV300(TCTeOS.InfCte infCte) {
        this.infCte = infCte;
    }

    public String getInfAdFisco() {
        // Assumes imp exists; getImp's result is dereferenced without a null check.
        TCTeOS.InfCte.Imp imp = infCte.getImp();
        if (imp.isSetInfAdFisco()) {
            return imp.getInfAdFisco();
        }
        return null;
    }

    /**
     * Only replaces an existing infAdFisco; when the element is absent the call writes nothing.
     */
    public void setInfAdFisco(String infAdFisco) {
        TCTeOS.InfCte.Imp imp = infCte.getImp();
        if (imp.isSetInfAdFisco()) {
            imp.unsetInfAdFisco();
            imp.setInfAdFisco(infAdFisco);
        }
    }

    public String getInfCpl() {
        // compl is fetched before the isSetCompl check, but its xObs is read only when compl
        // exists.
        TCTeOS.InfCte.Compl compl = infCte.getCompl();
        if (infCte.isSetCompl() && compl.isSetXObs()) {
            return compl.getXObs();
        }
        return null;
    }

    /**
     * Like setInfAdFisco, this only replaces an xObs that is already present.
     */
    public void setInfCpl(String infCpl) {
        TCTeOS.InfCte.Compl compl = infCte.getCompl();
        if (infCte.isSetCompl() && compl.isSetXObs()) {
            compl.unsetXObs();
            compl.setXObs(infCpl);
        }
    }

    /**
     * Returns null when there is no compl, and an empty list when compl exists without obsCont.
     * Each entry reads its item on every call, so it reflects later changes to the tree; its
     * setters do nothing, so edits must go through setObsCont.
     */
    public List<IXmlObsCont> getObsCont() {
        List<IXmlObsCont> obsCont = null;
        if (infCte.isSetCompl()) {
            obsCont = new ArrayList<IXmlObsCont>();
            TCTeOS.InfCte.Compl.ObsCont[] obsContArray = infCte.getCompl().getObsContArray();
            for (final TCTeOS.InfCte.Compl.ObsCont item : obsContArray) {
                obsCont.add(new IXmlObsCont() {
                    @Override
                    public String getXCampo() {
                        return item.getXCampo();
                    }

                    public void setXCampo(String xCampo) {
                    }

                    @Override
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

    /**
     * A null or empty list writes nothing. Otherwise compl is created if missing, and the entries
     * are inserted at indexes 0, 1, and so on, ahead of any existing ones. For example, existing
     * [A] plus input [X, Y] gives [X, A] and then [X, Y, A].
     */
    public void setObsCont(List<IXmlObsCont> obsCont) {
        if (obsCont != null && !obsCont.isEmpty()) {
            int i = 0;
            TCTeOS.InfCte.Compl compl = null;
            if (!infCte.isSetCompl()) {
                compl = infCte.addNewCompl();
            } else {
                compl = infCte.getCompl();
            }
            for (IXmlObsCont entry : obsCont) {
                TCTeOS.InfCte.Compl.ObsCont cont = compl.insertNewObsCont(i);
                cont.setXCampo(entry.getXCampo());
                cont.setXTexto(entry.getXTexto());
                i++;
            }
        }
    }

    /**
     * Same null and empty rules as getObsCont, and the entries are likewise read-only live views.
     */
    public List<IXmlObsFisco> getObsFisco() {
        List<IXmlObsFisco> obsFisco = null;
        if (infCte.isSetCompl()) {
            obsFisco = new ArrayList<IXmlObsFisco>();
            TCTeOS.InfCte.Compl.ObsFisco[] obsFiscoArray = infCte.getCompl().getObsFiscoArray();
            for (final TCTeOS.InfCte.Compl.ObsFisco item : obsFiscoArray) {
                obsFisco.add(new IXmlObsFisco() {
                    @Override
                    public String getXCampo() {
                        return item.getXCampo();
                    }

                    public void setXCampo(String xCampo) {
                    }

                    @Override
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

    /**
     * Leaves infCte unchanged for any argument.
     */
    public void setObsFisco(List<IXmlObsFisco> obsFisco) {
    }

}
