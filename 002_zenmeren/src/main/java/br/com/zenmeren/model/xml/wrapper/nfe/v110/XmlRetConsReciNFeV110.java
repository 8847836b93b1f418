/*
 * Wraps an XMLBeans TRetConsReciNFe, the answer to a receipt query, and reads status, reason,
 * version, environment, state and receipt number straight from the bean. It can be built from the
 * bean, its document, a DOM Document or XML text; the DOM and text forms parse against
 * RetConsReciNFeDocument.type and turn parse failures into XmlWrapperException. Protocols are
 * turned into XmlProtNFeV110 wrappers on the first getProts call and cached in a list that
 * getXmlProtDFe also reads. Serialization puts the same bean into a fresh document, so changes
 * made through setCstat and setXMotivo appear in getXmlText.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe.RetConsReciNFeDocument;
import br.inf.portalfiscal.nfe.TProtNFe;
import br.inf.portalfiscal.nfe.TRetConsReciNFe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper da mensagem XML de Retorno de Consulta do Recibo de Transmissão de
 * NFes.
 */
class XmlRetConsReciNFeV110 implements IXmlRetConsReciNFe {

    /**
     * Backing bean; set once by each constructor and read or written by the accessors.
     */
    private final TRetConsReciNFe tRetConsReciNFe;
    /**
     * Cache filled lazily by getProts; starts empty and is only appended to.
     */
    private List<IXmlProtNFe> prots = new ArrayList<IXmlProtNFe>();

    protected XmlRetConsReciNFeV110(final TRetConsReciNFe tRetConsReciNFe) {
        this.tRetConsReciNFe = tRetConsReciNFe;
    }

    protected XmlRetConsReciNFeV110(final RetConsReciNFeDocument retConsReciNFeDocument) {
        this.tRetConsReciNFe = retConsReciNFeDocument.getRetConsReciNFe();
    }

    /**
     * The DOM is turned into a string and parsed again, so the wrapper holds a newly parsed bean;
     * TransformerException and XmlException both surface as XmlWrapperException.
     */
    protected XmlRetConsReciNFeV110(final Document document) {
        try {
            this.tRetConsReciNFe = RetConsReciNFeDocument.Factory.parse(DOMUtil.documentToString(document),
                    new XmlOptions().setDocumentType(RetConsReciNFeDocument.type)).getRetConsReciNFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlRetConsReciNFeV110(final String xml) {
        try {
            this.tRetConsReciNFe = RetConsReciNFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(RetConsReciNFeDocument.type)).getRetConsReciNFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public Integer getCstat() {
        // Parses the textual cStat, e.g. "104" gives 104; non-numeric text throws
        // NumberFormatException.
        return Integer.valueOf(tRetConsReciNFe.getCStat());
    }

    @Override
    public void setCstat(final String cstat) {
        tRetConsReciNFe.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return tRetConsReciNFe.getXMotivo();
    }

    @Override
    public void setXMotivo(final String xMotivo) {
        tRetConsReciNFe.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetConsReciNFe.getVerAplic();
    }

    @Override
    public String getNumeroRecibo() {
        return tRetConsReciNFe.getNRec();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        // The tpAmb value is mapped into TIPO_AMBIENTE by its string form.
        return TIPO_AMBIENTE.fromValue(tRetConsReciNFe.getTpAmb().toString());
    }

    @Override
    public NumeroRecibo getNumeroReciboType() {
        String numeroRecibo = getNumeroRecibo();
        // A blank or null receipt number gives null instead of an empty NumeroRecibo.
        if (StringUtils.isNotBlank(numeroRecibo)) {
            return new NumeroRecibo(numeroRecibo);
        }
        return null;
    }

    @Override
    public Date getDataProcessamento() {
        return null;
    }

    @Override
    public Integer getCodigoMsgEmissor() {
        return null;
    }

    @Override
    public String getMsgEmissor() {
        return null;
    }

    @Override
    public UF getUfRecepcaoType() {
        // The state is looked up from the string form of cUF.
        return UF.fromCodigo(tRetConsReciNFe.getCUF().toString());
    }

    @Override
    public IXmlProtNFe getXmlProtDFe() {
        // Returns the first cached protocol; when the message has no protNFe the list is empty and
        // get(0) throws IndexOutOfBoundsException.
        return getProts().get(0);
    }

    @Override
    public List<IXmlProtNFe> getProts() {
        // Preenche a lista apenas uma vez para não duplicar os protocolos
        if (prots.isEmpty() && ArrayUtils.isNotEmpty(this.tRetConsReciNFe.getProtNFeArray())) {
            for (TProtNFe tProtNFe : this.tRetConsReciNFe.getProtNFeArray()) {
                prots.add(new XmlProtNFeV110(tProtNFe));
            }
        }
        // The returned list is the cache itself, so a caller that adds to it changes what later
        // calls and getXmlProtDFe see.
        return prots;
    }

    @Override
    public String toString() {
        // Gives the XML without doctype, the same as getXmlText.
        return getXmlText();
    }

    @Override
    public String getVersao() {
        return tRetConsReciNFe.getVersao();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public VERSAO_ME getVersaoType() {

        // Resolved from the version attribute together with model NFE.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

    @Override
    public String getXmlText(final boolean doctype) {
        // A new document is created on each call and given the stored bean, so the text reflects
        // any earlier setCstat or setXMotivo.
        final RetConsReciNFeDocument retConsReciNFeDocument = RetConsReciNFeDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(RetConsReciNFeDocument.type));
        retConsReciNFeDocument.setRetConsReciNFe(this.tRetConsReciNFe);
        return XmlBeanUtil.xmlText(retConsReciNFeDocument, doctype);
    }
}
