/*
 * Wraps an NF-e 3.10 retInutNFe response in IXmlRetInutNFe, holding one TRetInutNFe built from a
 * document, a bean, a DOM tree or raw XML. Most getters read the nested infInut block. getVersao
 * reads the root versao attribute, and getVersaoType returns a fixed value. getXmlText puts the
 * bean in a new RetInutNFeDocument for output.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetInutNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe3_10.RetInutNFeDocument;
import br.inf.portalfiscal.nfe3_10.TRetInutNFe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetInutNFeV310 implements IXmlRetInutNFe {

    private final TRetInutNFe tRetInutNFe;

    protected XmlRetInutNFeV310(RetInutNFeDocument inutDocument){
        this.tRetInutNFe = inutDocument.getRetInutNFe();
    }

    protected XmlRetInutNFeV310(TRetInutNFe tRetInutNFe){
        this.tRetInutNFe = tRetInutNFe;
    }

    /**
     * The DOM tree is serialized to text and reparsed. A serialization or parse failure is
     * rethrown as XmlWrapperException.
     */
    protected XmlRetInutNFeV310(Document document){
        try {
            this.tRetInutNFe = RetInutNFeDocument.Factory.parse(DOMUtil.documentToString(document),
                    new XmlOptions().setDocumentType(RetInutNFeDocument.type)).getRetInutNFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlRetInutNFeV310(String xml){
        try {
            this.tRetInutNFe = RetInutNFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(RetInutNFeDocument.type)).getRetInutNFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getId() {
        return tRetInutNFe.getInfInut().getId();
    }

    /**
     * dhRecbto is converted with Data.asDate, not the string date parsers used by the sibling
     * wrappers.
     */
    @Override
    public Date getDataProcessamento() {
        return Data.asDate(tRetInutNFe.getInfInut().getDhRecbto());
    }

    @Override
    public String getNumeroProtocolo() {
        return tRetInutNFe.getInfInut().getNProt();
    }

    /**
     * Parses the infInut cStat text, which throws NumberFormatException when it is missing or
     * non-numeric.
     */
    @Override
    public Integer getCstat() {
        return Integer.valueOf(tRetInutNFe.getInfInut().getCStat());
    }

    @Override
    public String getXMotivo() {
        return tRetInutNFe.getInfInut().getXMotivo();
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetInutNFe.getInfInut().getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetInutNFe.getInfInut().getTpAmb().toString());
    }

    @Override
    public String getXmlText(){
        return getXmlText(false);
    }

    /**
     * Wraps the held bean in a new document of the matching type. xmlDecl is passed to
     * XmlBeanUtil.xmlText, and the no-argument overload passes false.
     */
    @Override
    public String getXmlText(boolean xmlDecl){
        RetInutNFeDocument inutDocument =
                RetInutNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetInutNFeDocument.type));
        inutDocument.setRetInutNFe(this.tRetInutNFe);
        return XmlBeanUtil.xmlText(inutDocument, xmlDecl);
    }

    @Override
    public String getVersao(){
        return tRetInutNFe.getVersao();
    }

    /**
     * Always NFE_3_10, whatever versao text getVersao returns.
     */
    @Override
    public VERSAO_ME getVersaoType(){
        return VERSAO_ME.NFE_3_10;
    }
}
