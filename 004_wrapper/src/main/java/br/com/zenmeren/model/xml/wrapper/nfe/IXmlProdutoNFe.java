/*
 * Describes one product line of an NFe through getter and setter pairs for codes, quantities,
 * values and nested groups or lists. The trailing default methods return an empty list or null and
 * their setters do nothing, so an implementation that omits them still compiles. getRastro and
 * getGCred have no setters.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import java.util.Collections;
import java.util.List;

public interface IXmlProdutoNFe {

    String getCProd();

    void setCProd(String cProd);

    String getCEAN();

    void setCEAN(String cEAN);

    String getXProd();

    void setXProd(String xProd);

    String getNCM();

    void setNCM(String nCM);

    /**
     * This is an array rather than a List, so an implementation may return null or an empty array
     * and callers must handle both.
     */
    String[] getNVE();

    void setNVE(String[] nVE);

    String getIndEscala();

    void setIndEscala(String indEscala);

    String getCnpjFab();

    void setCnpjFab(String cnpjFab);

    String getcBenef();

    void setcBenef(String cBenef);

    String getCEST();

    void setCEST(String cest);

    String getEXTIPI();

    void setEXTIPI(String extipi);

    String getCFOP();

    void setCFOP(String cfop);

    String getUCom();

    void setUCom(String uCom);

    Double getQCom();

    void setQCom(Double qCom);

    Double getVProd();

    void setVProd(Double vProd);

    Double getVUnCom();

    void setVUnCom(Double vUnCom);

    String getCEANTrib();

    void setCEANTrib(String cEANTrib);

    String getUTrib();

    void setUTrib(String uTrib);

    Double getQTrib();

    void setQTrib(Double qTrib);

    Double getVUnTrib();

    void setVUnTrib(Double vUnTrib);

    Double getVFrete();

    void setVFrete(Double vFrete);

    Double getVSeguro();

    void setVSeguro(Double vSeguro);

    Double getVDesconto();

    void setVDesconto(Double vDesconto);

    Double getVDespesasAcessorias();

    void setVDespesasAcessorias(Double vDespesasAcessorias);

    /**
     * Boxed Integer, so an absent value can be null, and unboxing it into an int would throw
     * NullPointerException.
     */
    Integer getIndTot();

    void setIndTot(Integer indTot);

    List<IXmlProdutoDINFe> getDi();

    void setDi(List<IXmlProdutoDINFe> di);

    List<IXmlProdutoDetExportNFe> getDetExport();

    void setDetExport(List<IXmlProdutoDetExportNFe> detExport);

    String getXPed();

    void setXPed(String xPed);

    String getNItemPed();

    void setNItemPed(String nItemPed);

    String getNFCI();

    void setNFCI(String nFCI);

    IXmlProdutoVeicProdNFe getVeicProd();

    void setVeicProd(IXmlProdutoVeicProdNFe veicProd);

    List<IXmlProdutoMedNFe> getMed();

    void setMed(List<IXmlProdutoMedNFe> med);

    List<IXmlProdutoArmaNFe> getArma();

    void setArma(List<IXmlProdutoArmaNFe> arma);

    IXmlProdutoCombNfe getComb();

    void setComb(IXmlProdutoCombNfe comb);

    String getNRECOPI();

    void setNRECOPI(String nRECOPI);

    List<IXmlProdutoRastroNfe> getRastro();

    /**
     * The default returns the immutable Collections.emptyList, so calling add on it without an
     * override throws UnsupportedOperationException.
     */
    default List<IXmlGCredNFe> getGCred() {
        return Collections.emptyList();
    }

    default String getCodigoBarras() {
        return null;
    }

    /**
     * The default discards the value, so getCodigoBarras keeps returning null unless both methods
     * are overridden together.
     */
    default void setCodigoBarras(String codigoBarras) {
    }

    default String getCodigoBarrasUnidadeTributavel() {
        return null;
    }

    /**
     * Same pairing as setCodigoBarras: the default discards the value and the matching getter
     * keeps returning null.
     */
    default void setCodigoBarrasUnidadeTributavel(String codigoBarrasUnidadeTributavel) {
    }

    /**
     * These defaults return null rather than an empty object, so callers must null-check before
     * reading IXmlInfProdNff or IXmlInfProdEmb.
     */
    default IXmlInfProdNff getInfProdNff() {
        return null;
    }

    default IXmlInfProdEmb getInfProdEmb() {
        return null;
    }
}
