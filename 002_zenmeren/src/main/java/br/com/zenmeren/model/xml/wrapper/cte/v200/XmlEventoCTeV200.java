/*
 * Wraps a version 2.00 CTe event bean, taken as a TEvento or parsed from sanitized XML text, and
 * derives typed values from its infEvento block: receiving UF, environment, author CNPJ, event
 * date and sequence. Each constructor builds the access key once from chCTe. The model that key
 * reports decides both the event type lookup and the document type. getDetEvento extracts the
 * detEvento fragment on first use, hands it to XmlCTeWrapperFactoryV200 and caches the result, and
 * getTipoEventoType goes through it to get the event description. Signature checks and getXmlText
 * work on the whole TEvento.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte2_00.EventoCTeDocument;
import br.inf.portalfiscal.cte2_00.TEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlEventoCTeV200 implements IXmlEventoCTe {

    private final TEvento evento;
    private final TEvento.InfEvento infEvento;
    private final IChaveAcesso chaveAcesso;

    /**
     * Null until getDetEvento first runs, then holds the detail wrapper for the rest of the
     * object's life.
     */
    private IXmlDetEventoCTe xmlDetEvento;


    public XmlEventoCTeV200(final TEvento tEvento) {
        this.evento = tEvento;
        this.infEvento = this.evento.getInfEvento();
        this.chaveAcesso = new ChaveAcesso(infEvento.getChCTe(), VERSAO_ME.CTE_2_00);
    }

    public XmlEventoCTeV200(String xml) {

        try {
            this.evento = EventoCTeDocument.Factory.parse(XmlOptionsUtil.sanitizarXml(xml),
                    XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getEventoCTe();
            this.infEvento = this.evento.getInfEvento();
            this.chaveAcesso = new ChaveAcesso(infEvento.getChCTe(), VERSAO_ME.CTE_2_00);
        }
        catch(XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    public UF getUfRecepcaoType() {
        // The cOrgao value is converted to its string form and resolved through UF.fromCodigo.
        return UF.fromCodigo(infEvento.getCOrgao().toString());
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(infEvento.getTpAmb().toString());
    }

    @Override
    public UCpfCnpj getDocumentoAutorType() {
        return new UCpfCnpj(infEvento.getCNPJ());
    }

    public MODELO_ME getModelo() {
        return getChaveAcessoType() != null ? getChaveAcessoType().getModelo() : MODELO_ME.CTE;
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        return chaveAcesso;
    }

    @Override
    public Date getDataEvento() {
        // dhEvento is parsed without a time zone through Data.parseDataXmlWithNoTimezone.
        return Data.parseDataXmlWithNoTimezone(infEvento.getDhEvento());
    }

    public TipoEvento getTipoEventoType() {
        // Without a detail the description is empty, so only the model and tpEvento drive the
        // lookup.
        String descEvento = getDetEvento() != null ? getDetEvento().getDescricaoEvento() : "";
        return TIPO_EVENTO_DFE.fromId(getModelo(), infEvento.getTpEvento(), descEvento);
    }

    public Integer getSequencial() {
        // nSeqEvento is text in the bean, and Integer.valueOf throws NumberFormatException if it
        // is not a decimal integer.
        return Integer.valueOf(infEvento.getNSeqEvento());
    }

    public String getDataEventoString() {
        return infEvento.getDhEvento();
    }

    @Override
    public IXmlDetEventoCTe getDetEvento() {
        if(xmlDetEvento == null) {
            XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl()
                    .setSaveAggressiveNamespaces();

            XmlCursor cursor = infEvento.getDetEvento().newCursor();

            cursor.push();

            // At a document start with no child element only the text value is taken; push and pop
            // return the cursor to the detEvento position after toFirstChild has moved it.
            boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();

            cursor.pop();

            // The element form is serialized with the default namespace, pretty printing, no XML
            // declaration and fewer namespace declarations.
            String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);

            // Substitui a tag de abertura do detEvento por uma contendo apenas a versão do evento
            trecho = trecho.replaceAll("<detEvento[^>]*>",
                    "<detEvento versao=\"" + this.getVersao() + "\">");

            // The type is resolved from model and tpEvento alone because getTipoEventoType calls
            // this method, and using it here would recurse while xmlDetEvento is still null.
            TIPO_EVENTO_DFE tpEvento = TIPO_EVENTO_DFE.fromId(getModelo(), infEvento.getTpEvento());

            // The factory receives a null first argument, the resolved type and the rewritten
            // fragment.
            xmlDetEvento = XmlCTeWrapperFactoryV200.getInstance().getXmlDetEventoDFe(null,tpEvento, trecho);
        }

        return xmlDetEvento;
    }

    @Override
    public String getVersao() {
        return this.evento.getVersao();
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return getDocumentoAutorType();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(this.getVersao(), this.getModelo());
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        // Any model for which isCte is false is treated as a CTe OS event.
        return getModelo().isCte() ? TIPO_DOCUMENTO.EVENTO_CTE : TIPO_DOCUMENTO.EVENTO_CTE_OS;
    }

    @Override
    public String getTagAssinavel() {
        return "infEvento";
    }

    @Override
    public Boolean isDocumentoAssinado() {
        // An event counts as signed when the Signature element is present; its validity is not
        // checked here.
        return this.evento.getSignature() != null;
    }

    @Override
    public String getDigestValueSignature() {
        // The digest bytes of the signature reference are returned Base64 encoded, or null for an
        // unsigned event.
        if(isDocumentoAssinado())
            return Base64.encodeBase64String(evento.getSignature().getSignedInfo().getReference().getDigestValue());
        else return null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        // Parses the given XML, for example a signed copy of this event, into a new wrapper and
        // leaves the current object unchanged.
        return new XmlEventoCTeV200(xml);
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Each call wraps the current TEvento in a new EventoCTeDocument with the CTe namespace
        // options before serializing.
        EventoCTeDocument envEventoDocument = EventoCTeDocument.Factory.newInstance(
                XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));

        envEventoDocument.setEventoCTe(evento);

        return XmlBeanUtil.xmlText(envEventoDocument, xmlDecl);
    }

}
