/*
 * Declares getter and setter pairs for a product's IPI group, which IXmlImpostoProdutoNFe reaches
 * through getIpi and setIpi. Six values are Strings kept as text and five are boxed Doubles, so an
 * absent number can come back as null rather than zero.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlIPIProdutoNFe {

    String getClEnq();

    void setClEnq(String clEnq);

    String getCnpjProd();

    void setCnpjProd(String cnpjProd);

    String getCSelo();

    void setCSelo(String cSelo);

    String getQSelo();

    void setQSelo(String qSelo);

    String getCEnq();

    void setCEnq(String cEnq);

    String getCst();

    void setCst(String cst);

    Double getVBC();

    void setVBC(Double vBC);

    Double getPIpi();

    void setPIpi(Double pIpi);

    Double getQUnid();

    void setQUnid(Double qUnid);

    Double getVUnid();

    void setVUnid(Double vUnid);

    Double getVIpi();

    void setVIpi(Double vIpi);
}
