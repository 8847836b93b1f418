package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfAdicNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Wrapper customizado para agrupar informações adicionais da NFCom v.1.00
 */
public class XmlInfAdicNfComV100 implements IXmlInfAdicNfCom {

    private TNFCom.InfNFCom.InfAdic infAdic;
    private List<String> infCplInternalList;

    /**
     * Construtor.
     *
     * @param infAdic The infAdic
     * @throws IllegalArgumentException the IllegalArgumentException
     */
    public XmlInfAdicNfComV100(TNFCom.InfNFCom.InfAdic infAdic) {
        Args.notNull(infAdic, "infAdic");
        this.infAdic = infAdic;
        //-----------------------------------------------
        // Mapeia atributos Opcionais
        if (infAdic.getInfCplArray() != null && infAdic.getInfCplArray().length > 0) {
            initInfCplsInternalList();
            Collections.addAll(infCplInternalList, infAdic.getInfCplArray());
        }
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfAdicNfCom#getInfAdFisco()
     */
    @Override
    public Optional<String> getInfAdFisco() {
        return Optional.ofNullable(infAdic.getInfAdFisco());
    }

    /*
     * (non-Javadoc)
     * @see
     * br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfAdicNfCom#setInfAdFisco(
     * java.lang.String)
     */
    @Override
    public void setInfAdFisco(String infAdFisco) {
        infAdic.setInfAdFisco(infAdFisco);
    }

    @Override
    public Optional<List<String>> getInfCpls() {
        return Optional.ofNullable(infCplInternalList);
    }

    @Override
    public void setInfCpls(String... infCpls) {
        if (infCpls != null) {
            initInfCplsInternalList();
            infCplInternalList.clear();
            infCplInternalList.addAll(Arrays.asList(infCpls));
        }
    }

    @Override
    public boolean addInfCpl(String infCpl) {
        initInfCplsInternalList();
        boolean hasAdded = infCplInternalList.add(infCpl);
        rebuildInfCpls(hasAdded);
        return hasAdded;
    }

    @Override
    public boolean removeInfCpl(String infCpl) {
        initInfCplsInternalList();
        boolean hasRemoved = infCplInternalList.remove(infCpl);
        rebuildInfCpls(hasRemoved);
        return hasRemoved;
    }

    /**
     * Incializa a lista interna de infCpls, se não existir.
     */
    private void initInfCplsInternalList() {
        if (infCplInternalList == null) {
            infCplInternalList = new ArrayList<>();
        }
    }

    /**
     * Reconstroi o arrays infCpls do objeto's infAdic até ter o <b>status</b> atualizado ou não do objeto's List da classe.
     *
     * @param changed se a lista interna foi alterada
     */
    private void rebuildInfCpls(boolean changed) {
        if (changed) {
            // Removo o atual array
            for (int i = infAdic.getInfCplArray().length - 1; i >= 0; i--) {
                infAdic.removeInfCpl(i);
            }
            // Agora insiro na nota fiscal
            for (String infcpl : infCplInternalList) {
                infAdic.addInfCpl(infcpl);
            }
        }
    }

}
