/*
 * Wraps a situation query for one NF-e (consSitNFe), either parsed from XML text or built from an
 * access key and an environment. Besides the generated XML object, it keeps the interested party's
 * CPF/CNPJ, which defaults to the issuer CNPJ encoded in the access key. Getters read from the XML
 * object, and serialization wraps that object in a new document root.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe.ConsSitNFeDocument;
import br.inf.portalfiscal.nfe.TAmb;
import br.inf.portalfiscal.nfe.TConsSitNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlConsSitNFeV110 implements IXmlConsSitNFe {

    /**
     * Fixed at construction and never re-derived from the XML. When passed explicitly, it may
     * differ from the issuer in the key.
     */
    private final UCpfCnpj documentoInteressado;
    private final TConsSitNFe tConsSitNFe;


    protected XmlConsSitNFeV110(String xml) {

        try {
            this.tConsSitNFe = ConsSitNFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(ConsSitNFeDocument.type)).getConsSitNFe();

            // Parsed XML holds no separate interested party, so the issuer CNPJ is extracted from
            // chNFe.
            this.documentoInteressado = new ChaveAcesso(this.tConsSitNFe.getChNFe()).getCnpjEmitente();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlConsSitNFeV110(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
    }


    protected XmlConsSitNFeV110(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {

        // A null document falls back to the issuer CNPJ from the access key.
        this.documentoInteressado = (documentoInteressado != null) ? documentoInteressado : chaveAcesso.getCnpjEmitente();

        this.tConsSitNFe = ConsSitNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitNFeDocument.type)).addNewConsSitNFe();

        this.tConsSitNFe.setVersao(VERSAO_ME.NFE_1_10.getVersao());
        this.tConsSitNFe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        // xServ is always CONSULTAR, and the key is stored in its unmasked form.
        this.tConsSitNFe.setXServ(TConsSitNFe.XServ.Enum.forString("CONSULTAR"));
        this.tConsSitNFe.setChNFe(chaveAcesso.getNoMask());

    }


    public UCpfCnpj getDocumentoInteressadoType() {
        return this.documentoInteressado;
    }

    public TIPO_AMBIENTE getAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.tConsSitNFe.getTpAmb().toString());
    }

    public ChaveAcesso getChaveAcessoType() {
        // A new ChaveAcesso is built on each call from the stored key, bound to version NFE_1_10.
        return new ChaveAcesso(this.tConsSitNFe.getChNFe(), VERSAO_ME.NFE_1_10);
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    public String getVersao() {
        return this.tConsSitNFe.getVersao().toString();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

    public String getXmlText(boolean xmlDecl) {
        // Each call wraps the query in a new document root before serializing, and xmlDecl is
        // passed through to XmlBeanUtil.
        ConsSitNFeDocument consSitNFeDocument = ConsSitNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitNFeDocument.type));

        consSitNFeDocument.setConsSitNFe(this.tConsSitNFe);

        return XmlBeanUtil.xmlText(consSitNFeDocument, xmlDecl);
    }

}
