/*
 * Declares getter and setter pairs for a product's ISSQN group, which IXmlImpostoProdutoNFe
 * reaches through getIssqn and setIssqn. Amounts are boxed Doubles, codes are Strings and two
 * indicators are Shorts, so each accessor can return null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlISSQNProdutoNFe {

    Double getVBC();

    void setVBC(Double vBC);

    Double getVAliq();

    void setVAliq(Double vAliq);

    Double getVISSQN();

    void setVISSQN(Double vIssqn);

    String getCMunFg();

    void setCMunFg(String cMunFg);

    String getCListServ();

    void setCListServ(String cListServ);

    Double getVDeducao();

    void setVDeducao(Double vDeducao);

    Double getVOutro();

    void setVOutro(Double vOutro);

    Double getVDescIncond();

    void setVDescIncond(Double vDescIncond);

    Double getVDescCond();

    void setVDescCond(Double vDescCond);

    Double getVISSRet();

    void setVISSRet(Double vIssRet);

    /**
     * This indicator is a boxed Short, not a String like the codes above, so callers must handle
     * null and compare it numerically.
     */
    Short getIndISS();

    void setIndISS(Short indISS);

    String getCServico();

    void setCServico(String cServico);

    String getCMun();

    void setCMun(String cMun);

    String getCPais();

    void setCPais(String cPais);

    String getNProcesso();

    void setNProcesso(String nProcesso);

    Short getIndIncentivo();

    void setIndIncentivo(Short indIncentivo);
}
