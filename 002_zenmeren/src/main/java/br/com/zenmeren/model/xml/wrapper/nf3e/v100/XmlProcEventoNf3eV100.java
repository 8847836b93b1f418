/*
 * Parses an NF3E event process document from text and exposes its event and its return as wrappers
 * created on first use. Before parsing, the constructor rewrites the text so that documents with
 * prefixes or other declarations match the fixed namespace the parser expects. Version, signable
 * part and version type all come from the event wrapper. Serialising places the held TProcEvento
 * in a new ProcEventoNF3EDocument on each call.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProcEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.inf.portalfiscal.nf3e1_00.ProcEventoNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TProcEvento;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProcEventoNf3eV100 implements IXmlProcEventoNf3e {

    /**
     * Shared parse and build options, bound to the ProcEventoNF3EDocument type and the NF3E
     * namespace.
     */
    static private final XmlOptions XML_OPTIONS = XmlOptionsUtil.xmlOption(ProcEventoNF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e");

    private final TProcEvento tProcEvento;
    private IXmlEventoNf3e evento;
    private IXmlRetEventoNf3e retEvento;

    XmlProcEventoNf3eV100(String xml) {
        try {
            // Namespace prefixes are dropped from every start and end tag, and an xml-fragment
            // root is renamed to procEventoNF3e. The first procEventoNF3e, evento and retEvento
            // start tags are replaced by tags carrying the NF3E namespace and versao="1.00", which
            // drops any attributes they had. The first Signature tag gets the XML Signature
            // namespace. For example, <ns2:evento versao="1.00"> becomes an evento tag with only
            // the NF3E default namespace and versao="1.00".
            xml = xml.replaceAll("<\\w+:", "<").replaceAll("</\\w+:", "</").replaceAll("xml-fragment", "procEventoNF3e")
                    .replaceFirst("<procEventoNF3e(\\s?||[^\\w][^>]*)*>", "<procEventoNF3e xmlns=\"http://www.portalfiscal.inf.br/nf3e\" versao=\"1.00\">")
                    .replaceFirst("<evento(\\s?||[^\\w][^>]*)*>", "<evento xmlns=\"http://www.portalfiscal.inf.br/nf3e\" versao=\"1.00\">")
                    .replaceFirst("<retEvento(\\s?||[^\\w][^>]*)*>", "<retEvento xmlns=\"http://www.portalfiscal.inf.br/nf3e\" versao=\"1.00\">")
                    .replaceFirst("<Signature(\\s?||[^\\w][^>]*)>", "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">");

            if (xml.contains("xml-fragment")) {
                tProcEvento = TProcEvento.Factory.parse(xml, XmlOptionsUtil.xmlOption(TProcEvento.type, "http://www.portalfiscal.inf.br/nf3e"));
            } else {
                tProcEvento = ProcEventoNF3EDocument.Factory.parse(xml, XML_OPTIONS).getProcEventoNF3E();
            }
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getVersao() {
        return getXmlEvento().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return getXmlEvento().getVersaoType();
    }

    /**
     * The wrapper is created on the first call and cached, so later calls return the same
     * instance.
     */
    @Override
    public IXmlEventoNf3e getXmlEvento() {
        if (evento == null) {
            evento = new XmlEventoNf3eV100(tProcEvento.getEventoNF3E());
        }
        return evento;
    }

    @Override
    public IXmlRetEventoNf3e getXmlRetEvento() {
        if (retEvento == null) {
            retEvento = new XmlRetEventoNf3eV100(tProcEvento.getRetEventoNF3E());
        }
        return retEvento;
    }

    public IXmlAssinavel getXmlAssinavel() {
        return getXmlEvento();
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        ProcEventoNF3EDocument procEventoNf3eDocument = ProcEventoNF3EDocument.Factory.newInstance(XML_OPTIONS);
        procEventoNf3eDocument.setProcEventoNF3E(this.tProcEvento);
        return XmlBeanUtil.xmlText(procEventoNf3eDocument, xmlDecl);
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.PROC_EVENTO_NF3E;
    }


}
