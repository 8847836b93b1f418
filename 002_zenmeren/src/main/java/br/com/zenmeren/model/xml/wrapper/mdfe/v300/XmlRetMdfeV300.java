/*
 * Wraps the MDF-e 3.00 reception reply (retMDFe). Unlike the other reply wrappers, it keeps both
 * the parsed document and its root element. getRetDocumentXmlObject hands out the document, while
 * the getters and setters work on the element. When the reply carries a protMDFe, getXmlProtDFe
 * wraps it in a new XmlProtMDFeV300.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProtMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.mdfe3_00.RetMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TRetMDFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Representação do objeto TRetMDFe do XSD da SEFAZ.
 */
public class XmlRetMdfeV300 implements IXmlRetMDFe {

    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetMDFeDocument.type);

    /**
     * The parsed document, returned as it is by getRetDocumentXmlObject.
     */
    private final RetMDFeDocument doc;

    private final TRetMDFe tRet;

    public XmlRetMdfeV300(String xml) {
        try {
            doc = RetMDFeDocument.Factory.parse(xml, XML_OPTIONS);
            // The root element is read once from doc. setCstat and setXMotivo write into this
            // element, which XmlBeans keeps inside doc.
            tRet = doc.getRetMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(tRet.getCUF().toString());
    }

    @Override
    public IXmlProtMDFe getXmlProtDFe() {
        // protMDFe is optional, so without it this returns null; each call builds a new wrapper.
        if (tRet.getProtMDFe() != null) {
            return new XmlProtMDFeV300(tRet.getProtMDFe());
        } else {
            return null;
        }
    }

    @Override
    public Integer getCstat() {
        return Integer.valueOf(tRet.getCStat());
    }

    @Override
    public void setCstat(String cstat) {
        tRet.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return tRet.getXMotivo();
    }

    @Override
    public void setXMotivo(String xMotivo) {
        tRet.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRet.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRet.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Rendering goes through a newly created document, not through doc.
        final RetMDFeDocument retDocument = RetMDFeDocument.Factory.newInstance(XML_OPTIONS);
        retDocument.setRetMDFe(tRet);
        return XmlBeanUtil.xmlText(retDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return tRet.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.MDFE);
    }

    @Override
    public Object getRetDocumentXmlObject() {
        return doc;
    }
}
