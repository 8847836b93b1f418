/*
 * Wraps an XMLBeans TEnviNFCom batch (an idLote, a version and an array of NFCom elements) so
 * callers can build it from raw XML or from IXmlNfCom wrappers, read its data and serialize it
 * back. One constructor parses a whole batch document; the other two create an empty batch and
 * re-parse each NFCom's XML text into its array. getDFes lazily builds a cached list of
 * XmlNfComV100 wrappers from that array, and the refazer flag, set by setNfeCom and addNfeCom
 * after they change the array, makes it rebuild. getDFe, getDocumentoInteressadoType and
 * getTipoAmbienteType all read the first wrapper of that list.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import static br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil.xmlOption;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlEnviNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfcom.EnviNFComDocument;
import br.inf.portalfiscal.nfcom.NFComDocument;
import br.inf.portalfiscal.nfcom.TEnviNFCom;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlEnviNfComV100 implements IXmlEnviNfCom {

    private static final Logger LOG = LoggerFactory.getLogger(XmlEnviNfComV100.class);

    /**
     * The batch element that all methods read and write; any change to its NFCom array must be
     * followed by refazer = true so getDFes does not return a stale list.
     */
    private TEnviNFCom tEnviNfeCom;

    /**
     * Cache filled by getDFes; it stays null until the first call.
     */
    private List<IXmlNfCom> listaNfeCom;

    /**
     * Starts true so the first getDFes call builds the list.
     */
    private boolean refazer = true;

    /**
     * The text goes through sanitizarXml before parsing, and a parse error is rethrown as
     * XmlWrapperException, so construction either yields a parsed batch or fails.
     */
    XmlEnviNfComV100(String xml) {
        try {
            xml = XmlOptionsUtil.sanitizarXml(xml);
            this.tEnviNfeCom = EnviNFComDocument.Factory
                .parse(xml, xmlOption(EnviNFComDocument.type, "http://www.portalfiscal.inf.br/nfcom"))
                .getEnviNFCom();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builds a one-element batch whose version is copied from the given NFCom.
     */
    XmlEnviNfComV100(String idLote, IXmlNfCom xmlNfeCom) {
        EnviNFComDocument newInstance = EnviNFComDocument.Factory.newInstance(xmlOption(EnviNFComDocument.type, "http://www.portalfiscal.inf.br/nfcom"));
        this.tEnviNfeCom = newInstance.addNewEnviNFCom();
        this.tEnviNfeCom.setIdLote(idLote);
        this.tEnviNfeCom.setVersao(xmlNfeCom.getVersao());

        try {
            // The NFCom is parsed from its XML text, so the batch gets a new TNFCom object rather
            // than the wrapper's own.
            TNFCom nfeCom = NFComDocument.Factory.parse(xmlNfeCom.getXmlText(), xmlOption(NFComDocument.type, "http://www.portalfiscal.inf.br/nfcom")).getNFCom();
            TNFCom[] nFeArray = new TNFCom[] { nfeCom };
            this.tEnviNfeCom.setNFComArray(nFeArray);
        } catch (XmlException e) {
            throw new XmlWrapperException("Falha ao parsear o IXmInfNfeCom", e);
        }
    }

    /**
     * A null varargs array leaves the batch with no NFCom; a parse failure in any element aborts
     * construction.
     */
    XmlEnviNfComV100(String idLote, VERSAO_ME versao, IXmlNfCom... nfComArray) {
        this.tEnviNfeCom = EnviNFComDocument.Factory.newInstance(xmlOption(EnviNFComDocument.type, "http://www.portalfiscal.inf.br/nfcom")).addNewEnviNFCom();
        this.tEnviNfeCom.setIdLote(idLote);
        this.tEnviNfeCom.setVersao(versao.getVersao());
        if (nfComArray != null) {
            // Sizing the array to the input length first gives the indexed setter below a slot at
            // each index i.
            TNFCom[] nFeArray = new TNFCom[nfComArray.length];
            this.tEnviNfeCom.setNFComArray(nFeArray);
            int i = 0;
            for (IXmlNfCom xmlNfe : nfComArray) {
                try {
                    TNFCom nFe = NFComDocument.Factory.parse(xmlNfe.getXmlText(), xmlOption(NFComDocument.type, "http://www.portalfiscal.inf.br/nfcom"))
                        .getNFCom();
                    this.tEnviNfeCom.setNFComArray(i++, nFe);
                } catch (XmlException e) {
                    throw new XmlWrapperException("Falha ao parsear o IXmlNFe", e);
                }
            }
        }
    }

    public String getIdLote() {
        return tEnviNfeCom.getIdLote();
    }

    public void setIdLote(String idLote) {
        tEnviNfeCom.setIdLote(idLote);
    }

    /**
     * Null and any version whose model is not NFCom are ignored, leaving the current version.
     */
    public void setVersao(VERSAO_ME versao) {
        if (versao == null) {
            return;
        }
        if (versao.getModelo().isNfCom()) {
            tEnviNfeCom.setVersao(versao.getVersao());
        }
    }

    /**
     * Returns null when the batch holds no NFCom.
     */
    @Override public IXmlNfCom getDFe() {
        if (CollectionUtils.isNotEmpty(getDFes())) {
            return getDFes().get(0);
        } else {
            return null;
        }
    }

    /**
     * Replaces every NFCom in the batch with this one; on a parse failure the error is only logged
     * at debug level and the batch is unchanged.
     */
    public void setNfeCom(IXmlNfCom nfeCom) {
        try {
            TNFCom tNfcom = NFComDocument.Factory.parse(nfeCom.getXmlText(), xmlOption(NFComDocument.type, "http://www.portalfiscal.inf.br/nfcom")).getNFCom();
            TNFCom[] array = { tNfcom };
            tEnviNfeCom.setNFComArray(array);
            refazer = true;
        } catch (XmlException e) {
            LOG.debug(e.getMessage(), e);
        }
    }

    /**
     * The new NFCom goes first, then the existing ones in order, e.g. [A, B] becomes [new, A, B],
     * so getDFe then returns the new one. Returns false and leaves the batch unchanged when the
     * XML text does not parse.
     */
    public boolean addNfeCom(IXmlNfCom nfeCom) {
        try {
            TNFCom tNfcom = NFComDocument.Factory.parse(nfeCom.getXmlText(), xmlOption(NFComDocument.type, "http://www.portalfiscal.inf.br/nfcom")).getNFCom();
            List<TNFCom> list = new ArrayList<>();
            list.add(tNfcom);
            list.addAll(Arrays.asList(tEnviNfeCom.getNFComArray()));
            TNFCom[] array = new TNFCom[list.size()];
            tEnviNfeCom.setNFComArray(list.toArray(array));
            refazer = true;
            return true;
        } catch (XmlException e) {
            LOG.debug(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Returns the same cached list instance until refazer is set again.
     */
    public List<IXmlNfCom> getDFes() {
        if (refazer) {
            listaNfeCom = new ArrayList<>();
            for (TNFCom nFCom : tEnviNfeCom.getNFComArray()) {

                XmlOptions xmlOptions =
                    new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl().setSaveAggressiveNamespaces();

                // push and pop save and restore the cursor position so the toFirstChild probe does
                // not move it; raw text is taken only when the cursor sits at a document start
                // with no child element.
                XmlCursor cursor = nFCom.newCursor();
                cursor.push();
                boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
                cursor.pop();

                String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
                // Replaces the first NFCom start tag, with all its attributes, by a plain tag
                // declaring the NFCom namespace as default, so each fragment carries its own
                // namespace.
                trecho = trecho.replaceFirst("<NFCom[^>]*>",
                        "<NFCom xmlns=\"http://www.portalfiscal.inf.br/nfcom\">");

                listaNfeCom.add(new XmlNfComV100(trecho));
            }

            refazer = false;
        }
        return listaNfeCom;
    }

    /**
     * With an empty batch getDFe returns null, so this fails with a NullPointerException;
     * getTipoAmbienteType below behaves the same way.
     */
    public UCpfCnpj getDocumentoInteressadoType() {
        return getDFe().getDocumentoInteressadoType();
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return getDFe().getTipoAmbienteType();
    }

    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.ENVI_NFCOM;
    }

    /**
     * The batch element is placed in a fresh document for serialization; xmlDecl is passed on to
     * XmlBeanUtil.
     */
    public String getXmlText(boolean xmlDecl) {
        EnviNFComDocument enviNFeDocument = EnviNFComDocument.Factory.newInstance(xmlOption(EnviNFComDocument.type, "http://www.portalfiscal.inf.br/nfcom"));
        enviNFeDocument.setEnviNFCom(tEnviNfeCom);
        return XmlBeanUtil.xmlText(enviNFeDocument, xmlDecl);
    }

    public String getVersao() {
        return tEnviNfeCom.getVersao();
    }

    /**
     * The version string is always resolved against the NFCOM model.
     */
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFCOM);
    }


}
