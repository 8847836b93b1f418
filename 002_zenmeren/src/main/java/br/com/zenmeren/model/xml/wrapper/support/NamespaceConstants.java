/*
 * Holds XML namespace URIs as shared string constants: the fiscal-portal namespaces for the NFe,
 * CTe, MDFe, NF3e and NFCom document models, and the application's own namespaces for several of
 * those models plus SAT and custom XML. The fields are interface constants, so a class that
 * implements the interface can use them without qualification.
 */
package br.com.zenmeren.model.xml.wrapper.support;

public interface NamespaceConstants {
    public static final String NAMESPACE_NFE = "http://www.portalfiscal.inf.br/nfe";
    public static final String NAMESPACE_CTE = "http://www.portalfiscal.inf.br/cte";
    public static final String NAMESPACE_MDFE = "http://www.portalfiscal.inf.br/mdfe";
    public static final String NAMESPACE_NF3E = "http://www.portalfiscal.inf.br/nf3e";
    public static final String NAMESPACE_OOBJ_MDFE = "http://www.zenmeren.com.br/mdfe";
    public static final String NAMESPACE_OOBJ_NFE = "http://www.zenmeren.com.br/nfe";
    public static final String NAMESPACE_OOBJ_NF3E = "http://www.zenmeren.com.br/nf3e";
    public static final String NAMESPACE_OOBJ_CTE = "http://www.zenmeren.com.br/cte";
    public static final String NAMESPACE_OOBJ_CFE = "http://www.zenmeren.com.br/sat";
    public static final String NAMESPACE_NFECOM = "http://www.portalfiscal.inf.br/nfcom";
    public static final String NAMESPACE_OOBJ_CUSTOM = "http://www.zenmeren.com.br/xmlcustom";
}
