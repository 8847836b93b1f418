/*
 * Declares four Double getter and setter pairs; IXmlImpostoProdutoNFe reaches this type through
 * getII and setII.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlImpostoImportacaoProdutoNFe {

    Double getVBC();

    void setVBC(Double vBC);

    Double getVDespAdu();

    void setVDespAdu(Double vDespAdu);

    Double getVII();

    void setVII(Double vII);

    Double getVIOF();

    void setVIOF(Double vIOF);
}
