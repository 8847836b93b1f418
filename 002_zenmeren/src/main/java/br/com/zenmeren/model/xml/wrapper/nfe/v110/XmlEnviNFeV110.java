/*
 * Wraps an enviNFe batch: a TEnviNFe element holding idLote, versao and an array of NFe elements.
 * The element comes from a bean, a parsed Document or String, or is assembled from an idLote, a
 * version and NFe given as IXmlNFe or as XML text. NFe passed to the assembling constructors and
 * to addNFe are re-parsed from their XML text into TNFe beans before entering the array. getDFes
 * turns the array back into XmlNFeV110 wrappers and caches that list. The refazer flag marks the
 * cache stale, and getXmlText wraps the element in a new EnviNFeDocument for output.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEnviNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe.EnviNFeDocument;
import br.inf.portalfiscal.nfe.NFeDocument;
import br.inf.portalfiscal.nfe.TEnviNFe;
import br.inf.portalfiscal.nfe.TNFe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlEnviNFeV110 implements IXmlEnviNFe {

    private static final Logger LOG = Logger.getLogger(XmlEnviNFeV110.class);
    /**
     * Holds everything that is serialized. listaNFe is only a view derived from its NFe array.
     */
    private final TEnviNFe tEnviNFe;
    private List<IXmlNFe> listaNFe;
    /**
     * Starts true so the first getDFes call builds listaNFe, and only addNFe sets it again. Once
     * the list is built, changes made directly to the NFe array of the passed-in TEnviNFe are not
     * noticed.
     */
    private boolean refazer = true;

    protected XmlEnviNFeV110(final TEnviNFe tEnviNFe) {
        this.tEnviNFe = tEnviNFe;
    }

    protected XmlEnviNFeV110(final EnviNFeDocument enviNFeDocument) {
        this.tEnviNFe = enviNFeDocument.getEnviNFe();
    }

    protected XmlEnviNFeV110(final Document document) {
        try {
            final EnviNFeDocument parse = EnviNFeDocument.Factory.parse(
                    DOMUtil.documentToString(document),
                    new XmlOptions().setDocumentType(EnviNFeDocument.type));
            this.tEnviNFe = parse.getEnviNFe();
        } catch (TransformerException | XmlException ex) {
            LOG.debug(ex.getMessage(), ex);
            throw new XmlWrapperException(ex);
        }
    }

    protected XmlEnviNFeV110(final String xml) {
        try {
            final EnviNFeDocument parse = EnviNFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(EnviNFeDocument.type));

            this.tEnviNFe = parse.getEnviNFe();
        } catch (XmlException ex) {
            throw new XmlWrapperException(ex);
        }
    }

    /**
     * versao is copied from the NFe itself. The NFe is round-tripped through its XML text into a
     * one-element array, and a parse failure becomes XmlWrapperException.
     */
    protected XmlEnviNFeV110(final String idLote, final IXmlNFe xmlNFe) {
        final EnviNFeDocument ed = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type));
        tEnviNFe = ed.addNewEnviNFe();
        tEnviNFe.setIdLote(idLote);
        tEnviNFe.setVersao(xmlNFe.getVersao());

        try {
            final NFeDocument parse = NFeDocument.Factory.parse(xmlNFe.getXmlText(),
                    new XmlOptions().setDocumentType(NFeDocument.type));
            final TNFe nfe = parse.getNFe();
            final TNFe[] tNFe = new TNFe[] {
                    nfe
            };
            tEnviNFe.setNFeArray(tNFe);
        } catch (XmlException ex) {
            throw new XmlWrapperException("Falha ao parsear o IXmlNFe", ex);
        }
    }

    protected XmlEnviNFeV110(final String idLote, final VERSAO_ME versao) {
        tEnviNFe = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type)).addNewEnviNFe();
        tEnviNFe.setIdLote(idLote);
        tEnviNFe.setVersao(versao.getVersao());

    }

    protected XmlEnviNFeV110(final String idLote, final VERSAO_ME versao, final String xmlNFe) {
        tEnviNFe = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type)).addNewEnviNFe();
        tEnviNFe.setIdLote(idLote);
        tEnviNFe.setVersao(versao.getVersao());

        try {
            final NFeDocument parse = NFeDocument.Factory.parse(xmlNFe,
                    new XmlOptions().setDocumentType(NFeDocument.type));
            final TNFe nfe = parse.getNFe();

            final TNFe[] tNFe = new TNFe[] {
                    nfe
            };
            tEnviNFe.setNFeArray(tNFe);

        } catch (XmlException ex) {
            throw new XmlWrapperException("Falha ao parsear o XML-NFe", ex);
        }
    }

    /**
     * The array is first sized to nfeArray.length and then filled slot by slot in input order. The
     * first NFe that fails to parse aborts construction with XmlWrapperException.
     */
    protected XmlEnviNFeV110(final String idLote, final VERSAO_ME versao, final IXmlNFe... nfeArray) {
        tEnviNFe = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type)).addNewEnviNFe();
        tEnviNFe.setIdLote(idLote);
        tEnviNFe.setVersao(versao.getVersao());

        final TNFe[] tNFe = new TNFe[nfeArray.length];
        tEnviNFe.setNFeArray(tNFe);
        int i = 0;
        for (final IXmlNFe xmlNFe : nfeArray) {
            try {
                final NFeDocument parse = NFeDocument.Factory.parse(xmlNFe.getXmlText(),
                        new XmlOptions().setDocumentType(NFeDocument.type));
                final TNFe nfe = parse.getNFe();

                tEnviNFe.setNFeArray(i, nfe);
                i++;
            } catch (XmlException ex) {
                throw new XmlWrapperException("Falha ao parsear o IXmlNFe", ex);
            }
        }
    }

    @Override
    public String getIdLote() {
        return tEnviNFe.getIdLote();
    }

    @Override
    public void setIdLote(final String idLote) {
        tEnviNFe.setIdLote(idLote);
    }

    @Override
    public String getVersao() {
        return tEnviNFe.getVersao();
    }

    @Override
    public Integer getIndSinc() {
        return null;
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

    @Override
    public void setIndSinc(final Integer indSinc) {
    }

    @Override
    public IXmlNFe getDFe() {
        // Returns the first entry of getDFes, which after addNFe is the NFe added most recently.
        // Returns null when the batch holds no NFe.
        if (CollectionUtils.isNotEmpty(getDFes())) {
            return getDFes().get(0);
        }

        return null;
    }

    @Override
    public void setNFe(final IXmlNFe nfe) {
        // Adds rather than replaces, so calling this twice leaves two NFe in the batch.
        addNFe(nfe);
    }

    @Override
    public void setVersao(final VERSAO_ME versao) {
        tEnviNFe.setVersao(versao.getVersao());
    }

    @Override
    public boolean addNFe(final IXmlNFe xmlNFe) {
        try {
            final NFeDocument parse = NFeDocument.Factory.parse(xmlNFe.getXmlText(),
                    new XmlOptions().setDocumentType(NFeDocument.type));
            final TNFe nfe = parse.getNFe();
            // The new NFe goes to the front: with [A, B] already held, adding C gives [C, A, B]. A
            // parse failure is only logged at debug level and reported as false, and the array and
            // cache are left unchanged.
            final List<TNFe> list = new ArrayList<>();
            list.add(nfe);
            list.addAll(Arrays.asList(tEnviNFe.getNFeArray()));
            final TNFe[] a = new TNFe[list.size()];
            tEnviNFe.setNFeArray(list.toArray(a));
            this.refazer = true;

            return true;
        } catch (XmlException ex) {
            LOG.debug(ex.getMessage(), ex);
            return false;
        }
    }

    @Override
    public List<IXmlNFe> getDFes() {
        // The list is rebuilt only while refazer is set, so repeated calls return the same list
        // object until addNFe runs again.
        if (refazer) {
            this.listaNFe = new ArrayList<>();

            for (final TNFe tnfe : tEnviNFe.getNFeArray()) {
                final XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl().setSaveAggressiveNamespaces();
                final XmlCursor cursor = tnfe.newCursor();
                cursor.push();
                // The cursor is probed for a document start with no child. In that case the NFe's
                // plain text value is used instead of its markup. push and pop bring the cursor
                // back to where it started before it is read.
                final boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
                cursor.pop();
                String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
                // Rewrites the first NFe start tag so it carries only the default namespace
                // declaration. For example, <NFe a="x" xmlns:p="..."> loses both attributes and
                // keeps only xmlns, so XmlNFeV110 always receives a root in the default namespace.
                trecho = trecho.replaceFirst("<NFe[^>]*>", "<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">");
                listaNFe.add(new XmlNFeV110(trecho));
            }

            refazer = false;
        }

        return listaNFe;
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(final boolean xmlDecl) {
        final EnviNFeDocument environmentDoc = EnviNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnviNFeDocument.type));
        // Wrapping in a fresh document on each call gives the output an enviNFe root, whatever
        // document tEnviNFe came from.
        environmentDoc.setEnviNFe(tEnviNFe);
        return XmlBeanUtil.xmlText(environmentDoc, xmlDecl);
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.ENVI_NFE;
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // This method and getTipoAmbienteType both delegate to the first NFe. With an empty batch,
        // getDFe returns null and the call throws NullPointerException.
        return getDFe().getDocumentoInteressadoType();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return getDFe().getTipoAmbienteType();
    }
}
