/*
 * Wraps an XMLBeans TRetConsSitNFe, the answer to a query on an NFe's current status. Status code,
 * reason, application version, environment, state and access key all come from its infProt child,
 * while the version comes from the root. Construction accepts the bean, its document, a DOM
 * Document or XML text, with parse failures raised as XmlWrapperException. The protocol,
 * cancellation return and processing date accessors return null, and the event list is a field
 * that starts empty.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetCancNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe.RetConsSitNFeDocument;
import br.inf.portalfiscal.nfe.TRetConsSitNFe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper do Retorno da Consulta da Situação Atual da NFe.
 */
class XmlRetConsSitNFeV110 implements IXmlRetConsSitNFe {
    /**
     * Backing bean for every read; this class has no setters, so it never changes the bean.
     */
    private final TRetConsSitNFe tRetConsSitNFe;
    /**
     * List handed out as is by getProcsEventoDFe; it starts empty and nothing in this class adds
     * to it.
     */
    private List<IXmlProcEventoNFe> procsEventos = new ArrayList<IXmlProcEventoNFe>();

    protected XmlRetConsSitNFeV110(final TRetConsSitNFe tRetConsSitNFe) {
        this.tRetConsSitNFe = tRetConsSitNFe;
    }

    protected XmlRetConsSitNFeV110(final RetConsSitNFeDocument retConsSitNFeDocument) {
        this.tRetConsSitNFe = retConsSitNFeDocument.getRetConsSitNFe();
    }

    /**
     * The DOM goes through string form and is parsed again, with TransformerException and
     * XmlException both wrapped in XmlWrapperException.
     */
    protected XmlRetConsSitNFeV110(final Document document) {
        try {
            this.tRetConsSitNFe = RetConsSitNFeDocument.Factory.parse(DOMUtil.documentToString(document),
                    new XmlOptions().setDocumentType(RetConsSitNFeDocument.type)).getRetConsSitNFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlRetConsSitNFeV110(final String xml) {
        try {
            this.tRetConsSitNFe = RetConsSitNFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(RetConsSitNFeDocument.type)).getRetConsSitNFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getVersao() {
        return tRetConsSitNFe.getVersao().toString();
    }

    @Override
    public VERSAO_ME getVersaoType() {

        // Combines the root version text with model NFE to pick the VERSAO_ME constant.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

    @Override
    public Integer getCstat() {
        // Parsed from infProt's cStat text, e.g. "100" gives 100; non-numeric text throws
        // NumberFormatException.
        return Integer.valueOf(tRetConsSitNFe.getInfProt().getCStat());
    }

    @Override
    public String getXMotivo() {
        return tRetConsSitNFe.getInfProt().getXMotivo();
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetConsSitNFe.getInfProt().getVerAplic();
    }

    @Override
    public Date getDataProcessamento() {
        return null;
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        // The tpAmb of infProt is mapped by its string form.
        return TIPO_AMBIENTE.fromValue(tRetConsSitNFe.getInfProt().getTpAmb().toString());
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(tRetConsSitNFe.getInfProt().getCUF().toString());
    }

    /**
     * Protocolo de Enviado
     */
    @Override
    public IXmlProtNFe getProtDFe() {
        // Always null in this wrapper.
        return null;
    }

    /**
     * Obtém o retorno do cancelamento da NFe.
     */
    @Override
    public IXmlRetCancNFe getRetCancDFe() {
        // Always null in this wrapper.
        return null;
    }

    /**
     * Obtém a lista de Eventos da NFe.
     */
    @Override
    public List<IXmlProcEventoNFe> getProcsEventoDFe() {
        // Returns the list itself, not a copy, so callers share any change made to it.
        return procsEventos;
    }

    /**
     * Obtém a chave da NFe.
     */
    @Override
    public ChaveAcesso getChaveAcessoType() {
        // Builds the key from infProt's chNFe, tagged with VERSAO_ME.NFE_3_10 whatever the message
        // version is.
        return new ChaveAcesso(this.tRetConsSitNFe.getInfProt().getChNFe(), VERSAO_ME.NFE_3_10);
    }

    @Override
    public String toString() {
        // Gives the XML without doctype, the same as getXmlText.
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(final boolean doctype) {
        // Each call wraps the stored bean in a fresh document and serializes it through
        // XmlBeanUtil, with or without doctype.
        final RetConsSitNFeDocument retConsSitNFeDocument = RetConsSitNFeDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(RetConsSitNFeDocument.type));
        retConsSitNFeDocument.setRetConsSitNFe(this.tRetConsSitNFe);
        return XmlBeanUtil.xmlText(retConsSitNFeDocument, doctype);
    }

}
