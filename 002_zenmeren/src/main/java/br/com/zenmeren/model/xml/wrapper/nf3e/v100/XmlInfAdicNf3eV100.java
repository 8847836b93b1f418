/*
 * Wraps the generated additional-information bean of an NF3e, passing the tax-authority note
 * straight through and keeping the complementary notes (infCpl) in a local list. Each change to
 * that list is written back to the bean by rebuildInfCpls, which empties the bean's infCpl entries
 * and re-adds the list in order. The list stays null until the constructor finds entries or a
 * mutator runs, so getInfCpls is empty until then.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlInfAdicNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class XmlInfAdicNf3eV100 implements IXmlInfAdicNf3e {

    private TNF3E.InfNF3E.InfAdic infAdic;
    private List<String> infCplInternalList;

    public XmlInfAdicNf3eV100(TNF3E.InfNF3E.InfAdic infAdic) {
        Args.notNull(infAdic, "infAdic");

        this.infAdic = infAdic;

        // The local list is created only when the XML already has entries; a bean with none leaves
        // it null.
        if (infAdic.getInfCplArray() != null && infAdic.getInfCplArray().length > 0) {
            this.initInfCplsInternalList();
            Collections.addAll(this.infCplInternalList, infAdic.getInfCplArray());
        }
    }

    public Optional<String> getInfAdFisco() {
        return Optional.ofNullable(this.infAdic.getInfAdFisco());
    }

    public void setInfAdFisco(final String infAdFisco) {
        this.infAdic.setInfAdFisco(infAdFisco);
    }

    public Optional<List<String>> getInfCpls() {
        return Optional.ofNullable(this.infCplInternalList);
    }

    /**
     * A null array is ignored, but a call with no arguments clears both the list and every infCpl
     * in the XML.
     */
    public void setInfCpls(String... infCpls) {
        if (infCpls != null) {
            this.initInfCplsInternalList();
            this.infCplInternalList.clear();
            Collections.addAll(this.infCplInternalList, infCpls);
            this.rebuildInfCpls(true);
        }
    }

    public boolean addInfCpl(final String infCpl) {
        this.initInfCplsInternalList();

        // ArrayList.add returns true, so the XML is rebuilt on every call and duplicate notes are
        // kept.
        boolean hasAdded = this.infCplInternalList.add(infCpl);
        this.rebuildInfCpls(hasAdded);
        return hasAdded;
    }

    public boolean removeInfCpl(final String infCpl) {
        this.initInfCplsInternalList();

        // Only the first equal note is removed; when none matches, the XML is left as is, though
        // the list now exists and getInfCpls returns an empty list.
        boolean hasRemoved = this.infCplInternalList.remove(infCpl);
        this.rebuildInfCpls(hasRemoved);
        return hasRemoved;
    }

    private void initInfCplsInternalList() {
        if (this.infCplInternalList == null) {
            this.infCplInternalList = new ArrayList<>();
        }
    }

    /**
     * Substitui os infCpl do XML pelo conteudo da lista interna.
     */
    private void rebuildInfCpls(boolean changed) {
        if (changed) {
            // Removing from the last index down keeps the remaining indices valid: with three
            // entries it removes 2, then 1, then 0.
            for (int i = this.infAdic.getInfCplArray().length - 1; i >= 0; i--) {
                this.infAdic.removeInfCpl(i);
            }

            for (String infCpl : this.infCplInternalList) {
                this.infAdic.addInfCpl(infCpl);
            }
        }
    }
}
