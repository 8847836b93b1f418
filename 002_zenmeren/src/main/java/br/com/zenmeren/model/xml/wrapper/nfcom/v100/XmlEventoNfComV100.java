/*
 * Wraps an XMLBeans TEvento of an NF-Com event and reads and writes the fields of its infEvento
 * through typed getters and setters. One constructor wraps an existing TEvento; the other parses
 * XML text and pads the sequence number to three digits. The access key wrapper is built once from
 * chNFCom at construction, so setChaveAcesso changes the XML but not getChaveAcessoType or
 * getModelo. getDetEvento serializes detEvento, rewrites its start tag with the event version and
 * asks the factory for a type-specific wrapper, which it then caches.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlDetEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.EventoNFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlOptions;

/**
 * Wrapper de {@link TEvento} para facilitar leitura e manuseio de XMLs da NF-Com
 */
public class XmlEventoNfComV100 implements IXmlEventoNfCom {

    /**
     * Built once in the constructor and not refreshed when setChaveAcesso changes chNFCom.
     */
    private final IChaveAcesso chaveAcesso;
    private final TEvento.InfEvento infEvento;
    private final TEvento tEvento;
    /**
     * Assigned only by getDetEvento and never reset, so later changes to detEvento or tpEvento in
     * the XML are not reflected in it.
     */
    private IXmlDetEventoNfCom xmlDetEvento;

    /**
     * Unlike the String constructor, this one does not pad nSeqEvento.
     */
    protected XmlEventoNfComV100(TEvento evento) {
        this.tEvento = evento;
        this.infEvento = tEvento.getInfEvento();
        this.chaveAcesso = new ChaveAcesso(infEvento.getChNFCom(), VERSAO_ME.NFCOM_1_00);
    }

    /**
     * nSeqEvento is padded on load, e.g. "1" becomes "001". A NullPointerException, such as from a
     * missing infEvento, becomes IllegalArgumentException; any other failure becomes
     * XmlWrapperException.
     */
    protected XmlEventoNfComV100(String xml) {
        try {
            this.tEvento = EventoNFComDocument.Factory
                .parse(xml, new XmlOptions().setDocumentType(EventoNFComDocument.type))
                .getEventoNFCom();
            this.infEvento = tEvento.getInfEvento();
            this.infEvento.setNSeqEvento(handleSequencial(infEvento.getNSeqEvento()));
            this.chaveAcesso = new ChaveAcesso(infEvento.getChNFCom(), VERSAO_ME.NFCOM_1_00);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(
                "Não foi possível construir XML Wrapper, pois o XML informado é inválido.", e);
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Retorna o valor em XML ENUM {@link UF} do elemento cOrgao referente ao UF do local de recepcao da NF-Com.
     */
    public UF getUfRecepcaoType() {
        // cOrgao is turned into its string form and looked up as a UF code.
        return UF.fromCodigo(this.infEvento.getCOrgao().toString());
    }

    @Override public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.infEvento.getTpAmb().toString());

    }

    /**
     * Define o ambiente do XML do evento de acordo com o {@link TIPO_AMBIENTE} informado.
     * Caso o parametro seja {@code null}, o valor do ambiente não será alterado
     *
     * @param tipoAmbiente {@link TIPO_AMBIENTE} a ser atribuído ao XML do evento
     */
    public void setTipoAmbienteType(TIPO_AMBIENTE tipoAmbiente) {
        if (tipoAmbiente != null) {
            // The ambient's value string is mapped to the XMLBeans TAmb enum through forString.
            this.infEvento.setTpAmb(TAmb.Enum.forString(tipoAmbiente.getValueString()));
        }
    }

    @Override
    public UCpfCnpj getDocumentoAutorType() {
        return new UCpfCnpj(this.infEvento.getCNPJ());
    }

    public MODELO_ME getModelo() {
        return getChaveAcessoType() != null
            ? getChaveAcessoType().getModelo()
            : MODELO_ME.NFCOM;
    }

    /**
     * Blank keys are ignored; only the XML changes, not the key wrapper built at construction.
     */
    public void setChaveAcesso(String chaveAcesso) {
        if (StringUtils.isNotBlank(chaveAcesso)) {
            this.infEvento.setChNFCom(chaveAcesso);
        }
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        return this.chaveAcesso;
    }

    /**
     * dhEvento is parsed without its timezone, while setDataEvento writes it with one.
     */
    @Override public Date getDataEvento() {
        return Data.parseDataXmlWithNoTimezone(getDataEventoString());
    }

    public void setDataEvento(Date dataEvento) {
        if (dataEvento != null) {
            this.infEvento.setDhEvento(Data.formatarDataWithTimezone(dataEvento));
        }
    }

    public String getDataEventoString() {
        return this.infEvento.getDhEvento();
    }

    public TipoEvento getTipoEventoType() {
        // Calling getDetEvento here builds and caches the detail wrapper; an empty description is
        // used when it returns null.
        String descEvento = getDetEvento() != null ? getDetEvento().getDescricaoEvento() : "";
        return TIPO_EVENTO_DFE.fromId(getModelo(), getTipoEvento(), descEvento);
    }

    public Integer getSequencial() {
        // Parses the padded text, e.g. "001" gives 1; non-numeric text throws
        // NumberFormatException.
        return Integer.valueOf(this.infEvento.getNSeqEvento());
    }

    public void setSequencial(Integer sequencial) {
        if (sequencial != null) {
            // Padded to three digits, e.g. 5 becomes "005"; longer values are left as they are.
            this.infEvento.setNSeqEvento(handleSequencial(sequencial.toString()));
        }
    }

    protected String getTipoEvento() {
        return this.infEvento.getTpEvento();
    }

    public void setTipoEventoType(TipoEvento tipoEvento) {
        if (tipoEvento != null) {
            this.infEvento.setTpEvento(tipoEvento.getTipoId().toString());
        }
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // The interested party is the author's CNPJ.
        return getDocumentoAutorType();
    }

    @Override
    public String getVersao() {
        return this.tEvento.getVersao();
    }

    public void setVersao(String versao) {
        // A version is accepted only when it is non-blank and known as an event version for this
        // model.
        if (StringUtils.isNotBlank(versao) && VERSAO_ME.from(versao, getModelo(), OPERACAO.EVENTO) != null) {
            this.tEvento.setVersao(versao);
        }
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.EVENTO_NFCOM;
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), getModelo(), OPERACAO.EVENTO);
    }

    /**
     * Define a versão do evento de acordo com o {@link VERSAO_ME} informado.
     * Caso o parametro seja {@code null} ou não compativel com o modelo NFCom ou com o modelo da chave, o valor
     * da versão não será alterado.
     *
     * @param versao {@link VERSAO_ME} com a versão a ser atribuida ao XML
     */
    public void setVersaoType(VERSAO_ME versao) {
        if (versao != null && versao.getModelo().isNfCom()) {
            // Goes through setVersao so the event-version check also applies here.
            setVersao(versao.getVersao());
        }
    }

    @Override public String getTagAssinavel() {
        // Name of the element that is signed.
        return "infEvento";
    }

    @Override
    public Boolean isDocumentoAssinado() {
        return this.tEvento.getSignature() != null;
    }

    @Override
    public String getDigestValueSignature() {
        if (isDocumentoAssinado()) {
            // The digest bytes of the signature reference are returned Base64-encoded; null when
            // there is no Signature.
            return Base64.encodeBase64String(this.tEvento.getSignature().getSignedInfo().getReference().getDigestValue());
        }
        return null;
    }

    @Override public IXmlAssinavel newInstance(String xml) {
        return new XmlEventoNfComV100(xml);
    }

    @Override public IXmlDetEventoNfCom getDetEvento() {
        if (xmlDetEvento == null) {
            XmlOptions xmlOptions = new XmlOptions()
                .setUseDefaultNamespace()
                .setSavePrettyPrint()
                .setSaveNoXmlDecl()
                .setSaveAggressiveNamespaces();
            // push and pop restore the cursor after the toFirstChild probe; raw text is used only
            // for a document start with no child element.
            XmlCursor cursor = this.infEvento.getDetEvento().newCursor();
            cursor.push();
            boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
            cursor.pop();

            String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
            // Every detEvento start tag, with all its attributes, is replaced by one carrying
            // versaoEvento equal to the event's version.
            trecho = trecho.replaceAll("<detEvento[^>]*>", "<detEvento versaoEvento=\"" + getVersao() + "\">");
            TIPO_EVENTO_DFE tpEvento = TIPO_EVENTO_DFE.fromId(getModelo(), getTipoEvento());
            // The event type, resolved from the model and tpEvento, lets the factory pick the
            // detail wrapper built from the rewritten text.
            xmlDetEvento = XmlNfComWrapperFactoryV100.getInstance().getXmlDetEventoDFe(null, tpEvento, trecho);
        }
        return xmlDetEvento;
    }

    @Override public String toString() {
        // Printing the wrapper serializes the whole event document.
        return getXmlText();
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // The same TEvento is placed in a fresh document for serialization; xmlDecl is passed on
        // to XmlBeanUtil.
        EventoNFComDocument eventoNFComDocument = EventoNFComDocument.Factory.newInstance(new XmlOptions().setDocumentType(EventoNFComDocument.type));
        eventoNFComDocument.setEventoNFCom(this.tEvento);
        return XmlBeanUtil.xmlText(eventoNFComDocument, xmlDecl);
    }

    private String handleSequencial(String sequencial) {
        // Left-pads with zeros to width 3; longer values are unchanged and null stays null.
        return StringUtils.leftPad(sequencial, 3, "0");
    }

}
