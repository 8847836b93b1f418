/*
 * Wraps the MDF-e situation query reply (retConsSitMDFe), built from a bean, an XMLBeans document,
 * a DOM document or XML text. It exposes the status fields, a protocol wrapper created fresh on
 * each call, and the list of event processings. That list is wrapped lazily and kept for later
 * calls. The setters change the held bean, and getXmlText serializes that same bean inside a new
 * document.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProtMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetConsSitMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe.RetConsSitMDFeDocument;
import br.inf.portalfiscal.mdfe.TProcEvento;
import br.inf.portalfiscal.mdfe.TRetConsSitMDFe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper de retConsSitMDFe V1.00.
 */
class XmlRetConsSitMDFeV100 implements IXmlRetConsSitMDFe {
    
    /**
     * Used only to record, at debug level, events that fail to wrap.
     */
    private static final Logger LOG = Logger.getLogger(XmlRetConsSitMDFeV100.class);
    
    private final TRetConsSitMDFe          retConsSit;
    /**
     * Cache of wrapped events, filled by the first getProcsEventoDFe call that finds events to
     * wrap.
     */
    private List<IXmlProcEventoMDFe> procsEventos = new ArrayList<IXmlProcEventoMDFe>();
    
    protected XmlRetConsSitMDFeV100(TRetConsSitMDFe tRetConsSitNFe) {
        this.retConsSit = tRetConsSitNFe;
    }
    
    protected XmlRetConsSitMDFeV100(RetConsSitMDFeDocument retConsSitNFeDocument) {
        this.retConsSit = retConsSitNFeDocument.getRetConsSitMDFe();
    }
    
    /**
     * Serializes the DOM document to text and parses that text. A failure in either the transform
     * or the parse is rethrown as XmlWrapperException.
     */
    protected XmlRetConsSitMDFeV100(Document document) {
        try {
            this.retConsSit = RetConsSitMDFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions()
                    .setDocumentType(RetConsSitMDFeDocument.type))
                    .getRetConsSitMDFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }
    
    protected XmlRetConsSitMDFeV100(String xml) {
        try {
            this.retConsSit = RetConsSitMDFeDocument.Factory.parse(xml, new XmlOptions()
                    .setDocumentType(RetConsSitMDFeDocument.type))
                    .getRetConsSitMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }
    
    @Override
    public Integer getCstat() {
        // Turns the cStat string into an Integer. A non-numeric code throws NumberFormatException.
        return Integer.valueOf(retConsSit.getCStat());
    }
    
    @Override
    public void setCstat(String cstat) {
        retConsSit.setCStat(cstat);
    }
    
    @Override
    public String getXMotivo() {
        return retConsSit.getXMotivo();
    }
    
    @Override
    public void setXMotivo(String xMotivo) {
        retConsSit.setXMotivo(xMotivo);
    }
    
    @Override
    public String getVersaoAplicativoSefaz() {
        return retConsSit.getVerAplic();
    }
    
    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retConsSit.getTpAmb().toString());
    }
    
    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retConsSit.getCUF().toString());
    }
    
    @Override
    public IXmlProtMDFe getProtDFe() {
        // Returns a new protocol wrapper on each call, or null when the reply carries no protocol.
        if (retConsSit.getProtMDFe() != null) {
            return new XmlProtMDFeV100(retConsSit.getProtMDFe());
        } else {
            return null;
        }
    }
    
    @Override
    public List<IXmlProcEventoMDFe> getProcsEventoDFe() {
        // Fills the list only while it is empty and the reply has events. Later calls return the
        // same list instance, so changes a caller makes to it are seen by later callers. If every
        // event failed to wrap, the list stays empty and the next call tries again.
        if (this.procsEventos.size() == 0 && retConsSit.getProcEventoMDFeArray() != null && retConsSit.getProcEventoMDFeArray().length > 0) {
            for (TProcEvento tprocEvento : retConsSit.getProcEventoMDFeArray()) {
                try {
                    // Each event is serialized to text and parsed again by the event wrapper.
                    this.procsEventos.add(new XmlProcEventoMDFeV100(XmlBeanUtil.xmlText(tprocEvento)));
                } catch (XmlWrapperException e) {
                    // A failing event is logged and skipped while the others are kept. For
                    // example, three events with one failure give a list of two.
                    LOG.debug(e.getMessage(), e);
                }
            }
        }
        return this.procsEventos;
    }
    
    @Override
    public String toString() {
        return getXmlText();
    }
    
    @Override
    public String getVersao() {
        return retConsSit.getVersao().toString();
    }
    
    @Override
    public String getXmlText() {
        return getXmlText(false);
    }
    
    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.MDFE);
    }
    
    @Override
    public String getXmlText(boolean xmlDecl) {
        RetConsSitMDFeDocument retConsSitNFeDocument = RetConsSitMDFeDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(RetConsSitMDFeDocument.type));
        // Places the held element into a new document so that XmlBeanUtil can write it with or
        // without the declaration.
        retConsSitNFeDocument.setRetConsSitMDFe(this.retConsSit);
        return XmlBeanUtil.xmlText(retConsSitNFeDocument, xmlDecl);
    }
}
