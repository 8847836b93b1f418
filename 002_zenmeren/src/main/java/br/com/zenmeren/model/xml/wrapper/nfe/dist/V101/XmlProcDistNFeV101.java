/*
 * Pairs a distDFeInt request wrapper with its retDistDFeInt response wrapper and serializes both
 * inside a procDistDFe root. From raw XML, the two fragments are cut out by string search, checked
 * with TIPO_DOCUMENTO and wrapped; alternatively, two existing wrappers can be supplied directly.
 * The version reported for the pair and written on the root always comes from the request side.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V101;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;

import org.apache.commons.lang3.StringUtils;

/**
 * Objeto que mapeia o xml procDistDFe
 */
class XmlProcDistNFeV101 implements IXmlProcDistDFe {

    private final IXmlDistDFe distDFe;
    private final IXmlRetDistDFe retDistDFe;

    /**
     * Construtor a partir de um xml de notas fiscais distribuidas
     *
     * @param xml Xml no formato de notas fiscais distribuidas
     */
    public XmlProcDistNFeV101(String xml) {
        if (StringUtils.isBlank(xml)) {
            throw new XmlWrapperException("Xml proc de distribuicao DFe obrigatorio!");
        }

        // This is a plain substring test, so the text only has to appear somewhere in the input;
        // it does not have to be the root element.
        if(!xml.contains("procDistDFe")) {
            throw new XmlWrapperException("Xml nao proc de distribuicao DFe!");
        }

        // Each fragment runs from its opening tag through its closing tag. If an opening tag is
        // absent, indexOf yields -1 and substring throws StringIndexOutOfBoundsException.
        final String distDFeXml = xml.substring(xml.indexOf("<distDFeInt"),xml.indexOf("</distDFeInt>") + "</distDFeInt>".length());
        final String retDistDFeXml = xml.substring(xml.indexOf("<retDistDFeInt"),xml.indexOf("</retDistDFeInt>") + "</retDistDFeInt>".length());

        if (!TIPO_DOCUMENTO.DIST_DFE.equals(TIPO_DOCUMENTO.identificaTipoDocumento(distDFeXml))) {
            throw new IllegalArgumentException("Xml distDFeXml nao e um DistDFeInt!");
        }

        if (!TIPO_DOCUMENTO.RET_DIST_DFE.equals(TIPO_DOCUMENTO.identificaTipoDocumento(retDistDFeXml))) {
            throw new IllegalArgumentException("Xml retDistDFeXml nao e um RetDistDFeInt!");
        }

        // The request must be built first, because the response constructor receives the
        // interested party's CPF or CNPJ read from it.
        this.distDFe = new XmlDistNFeV101(distDFeXml);
        this.retDistDFe = new XmlRetDistNFeV101(this.distDFe.getDocumentoInteressadoType(), retDistDFeXml);
    }

    /**
     * Rejects nulls but does not check that the two wrappers belong to each other.
     */
    public XmlProcDistNFeV101(IXmlDistDFe distDFe, IXmlRetDistDFe retDistDFe) {
        if(distDFe == null) {
            throw new IllegalArgumentException("DistDFe obrigatorio");
        }
        if(retDistDFe == null) {
            throw new IllegalArgumentException("RetDistDFe obrigatorio");
        }

        this.distDFe = distDFe;
        this.retDistDFe = retDistDFe;
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public IXmlDistDFe getXmlDistDFe() {
        return distDFe;
    }

    public IXmlRetDistDFe getXmlRetDistDFe() {
        return retDistDFe;
    }

    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.PROC_DIST_DFE;
    }

    /**
     * Delegates to the request wrapper, so getVersao and the root versao attribute follow it.
     */
    public VERSAO_ME getVersaoType() {
        return getXmlDistDFe().getVersaoType();
    }

    /**
     * The xmlDecl flag does not change the result: the regex strips every declaration, including
     * the one prepended here, so the output never carries one.
     */
    public String getXmlText(boolean xmlDecl) {
        // remove todas as declaracoes xml, inclusive as dos documentos internos
        return new StringBuilder()
                .append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<").append("procDistDFe").append(" versao=\"").append(getVersao()).append("\">")
                .append(distDFe.getXmlText())
                .append(retDistDFe.getXmlText())
                .append("</").append("procDistDFe").append(">")
                .toString()
                .replaceAll("\\<\\?xml(.+?)\\?\\>", "")
                .trim();
    }
}
