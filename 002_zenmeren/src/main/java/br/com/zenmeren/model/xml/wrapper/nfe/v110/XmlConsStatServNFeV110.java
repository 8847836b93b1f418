/*
 * Wraps one consStatServ request (xServ STATUS) as an XMLBeans TConsStatServ element kept in a
 * single final field. The element comes from an existing bean, from a Document or String parsed as
 * ConsStatServDocument, or is built from scratch for a UF and an environment. Every reader goes
 * straight to that element, and getXmlText re-wraps it in a new ConsStatServDocument before
 * passing it to XmlBeanUtil. Parse and transform failures come out as XmlWrapperException, which
 * no constructor declares and so must be unchecked.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsStatServNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe.ConsStatServDocument;
import br.inf.portalfiscal.nfe.TAmb;
import br.inf.portalfiscal.nfe.TCodUfIBGE;
import br.inf.portalfiscal.nfe.TConsStatServ;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlConsStatServNFeV110 implements IXmlConsStatServNFe {

    /**
     * The only state. The reference is stored as given, so changes made to the passed-in bean show
     * up in every getter and in getXmlText.
     */
    private final TConsStatServ tConsStatServ;

    protected XmlConsStatServNFeV110(final TConsStatServ tConsStatServ) {
        this.tConsStatServ = tConsStatServ;
    }

    protected XmlConsStatServNFeV110(final ConsStatServDocument document) {
        this.tConsStatServ = document.getConsStatServ();
    }

    /**
     * The DOM is turned into text and then parsed with the ConsStatServDocument type forced, so
     * consStatServ must be the root. Either a TransformerException or an XmlException is rethrown
     * wrapped.
     */
    protected XmlConsStatServNFeV110(final Document document) {
        try {
            final ConsStatServDocument parse = ConsStatServDocument.Factory.parse(
                    DOMUtil.documentToString(document),
                    new XmlOptions().setDocumentType(ConsStatServDocument.type));
            this.tConsStatServ = parse.getConsStatServ();
        } catch (TransformerException | XmlException ex) {
            throw new XmlWrapperException(ex);
        }
    }

    protected XmlConsStatServNFeV110(final String xml) {
        try {
            final ConsStatServDocument parse = ConsStatServDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(ConsStatServDocument.type));

            this.tConsStatServ = parse.getConsStatServ();
        } catch (XmlException ex) {
            throw new XmlWrapperException(ex);
        }
    }

    /**
     * The codes are looked up through the string forms of the project enums, and versao is taken
     * from VERSAO_ME.NFE_3_10.
     */
    protected XmlConsStatServNFeV110(final UF uf, final TIPO_AMBIENTE ambiente) {
        final ConsStatServDocument dd = ConsStatServDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(ConsStatServDocument.type));
        this.tConsStatServ = dd.addNewConsStatServ();

        tConsStatServ.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        tConsStatServ.setCUF(TCodUfIBGE.Enum.forString(uf.getCodIbgeString()));
        tConsStatServ.setVersao(VERSAO_ME.NFE_3_10.getVersao());
        tConsStatServ.setXServ(TConsStatServ.XServ.Enum.forString("STATUS"));

    }

    @Override
    public TIPO_AMBIENTE getAmbienteType() {
        // Maps back through the string form of tpAmb. If tpAmb is absent, the getter gives null
        // and toString throws NullPointerException.
        return TIPO_AMBIENTE.fromValue(tConsStatServ.getTpAmb().toString());
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getVersao() {
        return tConsStatServ.getVersao();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Resolves the versao string within the NFE model, so the result follows whatever versao
        // the element carries.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

    @Override
    public String getXmlText(final boolean xmlDecl) {
        // A fresh document is built on every call so the output always has a consStatServ root
        // around the current element, even when the element was handed in as a bare bean.
        final ConsStatServDocument consStatServDocument = ConsStatServDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsStatServDocument.type));
        consStatServDocument.setConsStatServ(tConsStatServ);
        return XmlBeanUtil.xmlText(consStatServDocument, xmlDecl);
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        throw new UnsupportedOperationException("não implementado");
    }

    @Override
    public UF getUfType() {
        throw new UnsupportedOperationException("não implementado");
    }

    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
        throw new UnsupportedOperationException("não implementado");
    }

    @Override
    public void setTipoEmissaoType(final TIPO_EMISSAO tipoEmissao) {
        throw new UnsupportedOperationException("não implementado");
    }

}
