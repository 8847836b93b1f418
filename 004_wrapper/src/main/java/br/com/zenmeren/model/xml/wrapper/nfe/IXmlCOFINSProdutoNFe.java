/*
 * Holds the per-item COFINS group of an NFe wrapper: a CST String plus Double values.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlCOFINSProdutoNFe {

    String getCST();

    void setCST(String cST);

    Double getVBC();

    void setVBC(Double vBC);

    Double getPCofins();

    void setPCofins(Double pCofins);

    Double getVCofins();

    void setVCofins(Double vCofins);

    Double getQBCProd();

    void setQBCProd(Double qBCProd);

    Double getVAliqProd();

    void setVAliqProd(Double vAliqProd);

    /**
     * This default returns null and the default setter discards its argument. Implementations must
     * override both to keep IndSomaCofinsSt.
     */
    default String getIndSomaCofinsSt() {
        return null;
    }

    default void setIndSomaCofinsSt(String indSomaCofinsSt) {
    }
}
