/*
 * Wraps a retConsSitMDFe situation-query response for MDF-e 3.00. It can be built from a bean, a
 * document, a DOM tree, raw XML text or individual status values. Text input is normalized before
 * parsing, so prefixed or fragment-rooted responses still load under a namespaced 3.00 root.
 * Header fields are read and written on the wrapped bean. The nested protocol and event records
 * are serialized back to text and reparsed into their own v3.00 wrappers, and the event wrappers
 * are cached in procsEventos.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProtMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetConsSitMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.mdfe3_00.RetConsSitMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TAmb;
import br.inf.portalfiscal.mdfe3_00.TCodUfIBGE;
import br.inf.portalfiscal.mdfe3_00.TRetConsSitMDFe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsSitMDFeV300 implements IXmlRetConsSitMDFe {

    private static final Logger LOG = Logger.getLogger(XmlRetConsSitMDFeV300.class);
    private final TRetConsSitMDFe retConsSit;
    /**
     * Cache filled by getProcsEventoDFe; it stays empty when the response has no events, and in
     * that case every call checks the bean again.
     */
    private List<IXmlProcEventoMDFe> procsEventos = new ArrayList<IXmlProcEventoMDFe>();

    protected XmlRetConsSitMDFeV300(TRetConsSitMDFe tRetConsSitNFe) {
        this.retConsSit = tRetConsSitNFe;
    }

    protected XmlRetConsSitMDFeV300(RetConsSitMDFeDocument retConsSitNFeDocument) {
        this.retConsSit = retConsSitNFeDocument.getRetConsSitMDFe();
    }

    protected XmlRetConsSitMDFeV300(Document document) {
        try {
            // The DOM tree is turned into a string and parsed as text; transformation errors and
            // parse errors both become XmlWrapperException.
            this.retConsSit = RetConsSitMDFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(RetConsSitMDFeDocument.type)).getRetConsSitMDFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlRetConsSitMDFeV300(String xml) {
        try {
            // Strips namespace prefixes from opening and closing tags, e.g. <ns2:cStat> becomes
            // <cStat>. It then renames any xml-fragment tag to retConsSitMDFe and replaces the
            // first retConsSitMDFe opening tag, attributes included, with one that carries the
            // MDF-e default namespace.
            xml = xml.replaceAll("<\\w+:", "<").
                    replaceAll("</\\w+:", "</").
                    replaceAll("xml-fragment", "retConsSitMDFe").
                    replaceFirst("<retConsSitMDFe(\\s?||[^\\w][^>]*)*>", "<retConsSitMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"3.00\">"); // Força a versão 3.00

            this.retConsSit = RetConsSitMDFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsSitMDFeDocument.type)).getRetConsSitMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builds a header-only response with no protocol or events; versao is fixed at 3.00, and the
     * version argument only feeds the verAplic text after a fixed prefix.
     */
    XmlRetConsSitMDFeV300(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        RetConsSitMDFeDocument retConsSitDocument = RetConsSitMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsSitMDFeDocument.type));
        this.retConsSit = retConsSitDocument.addNewRetConsSitMDFe();
        retConsSit.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        retConsSit.setVersao("3.00");
        retConsSit.setVerAplic("Oobj_" + versao.getVersao());
        retConsSit.setCStat(cStat);
        retConsSit.setXMotivo(xMotivo);
        retConsSit.setCUF(TCodUfIBGE.Enum.forString(uf.getCodIbgeString()));
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retConsSit.getTpAmb().toString());
    }

    public String getVersaoAplicativoSefaz() {
        return retConsSit.getVerAplic();
    }

    public Integer getCstat() {
        // Throws NumberFormatException when cStat is missing or not numeric.
        return Integer.valueOf(retConsSit.getCStat());
    }

    public void setCstat(String cstat) {
        retConsSit.setCStat(cstat);
    }

    public String getXMotivo() {
        return retConsSit.getXMotivo();
    }

    public void setXMotivo(String xMotivo) {
        retConsSit.setXMotivo(xMotivo);
    }

    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retConsSit.getCUF().toString());
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        RetConsSitMDFeDocument retConsSitNFeDocument = RetConsSitMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsSitMDFeDocument.type));

        retConsSitNFeDocument.setRetConsSitMDFe(retConsSit);

        return XmlBeanUtil.xmlText(retConsSitNFeDocument, xmlDecl);
    }

    public String getVersao() {
        return retConsSit.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_3_00;
    }

    @Override
    public IXmlProtMDFe getProtDFe() {
        if (retConsSit.getProtMDFe() != null) {
            // The protocol is serialized and reparsed through the text constructor of
            // XmlProtMDFeV300, so a new wrapper over its own parsed bean is returned on each call.
            return new XmlProtMDFeV300(XmlBeanUtil.xmlText(retConsSit.getProtMDFe()));
        }

        return null;
    }

    public List<IXmlProcEventoMDFe> getProcsEventoDFe() {
        // Fills the cache only while it is empty and the response holds at least one event.
        if (procsEventos.size() == 0 && retConsSit.getProcEventoMDFeArray() != null && retConsSit.getProcEventoMDFeArray().length > 0) {

            for (TRetConsSitMDFe.ProcEventoMDFe tprocEvento : retConsSit.getProcEventoMDFeArray()) {
                try {
                    procsEventos.add(new XmlProcEventoMDFeV300(XmlBeanUtil.xmlText(tprocEvento)));
                } catch (XmlWrapperException e) {
                    LOG.error(e);
                }
            }
        }

        return procsEventos;
    }

    @Override
    public String toString() {
        return getXmlText();
    }

}
