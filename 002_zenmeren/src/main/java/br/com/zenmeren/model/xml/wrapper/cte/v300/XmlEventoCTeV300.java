/*
 * Wraps a CT-e 3.00 event (eventoCTe) held as an XMLBeans TEvento. It is built from an existing
 * object, from XML text normalized by prepararXml, or field by field from UF, environment, author,
 * access key, date, event type, sequence, version and a detail wrapper. The infEvento element and
 * the access key are kept next to the event. The detail is wrapped lazily by getDetEvento and
 * cached in xmlDetEventoCTe. For signing, infEvento is reported as the signable tag, and the
 * digest is read from an existing Signature.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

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
import br.com.zenmeren.util.Texto;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte3_00.EventoCTeDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TCOrgaoIBGE;
import br.inf.portalfiscal.cte3_00.TEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public class XmlEventoCTeV300 implements IXmlEventoCTe {
    private final IChaveAcesso chaveAcesso;
    private TEvento evento;
    private TEvento.InfEvento infEvento;
    private IXmlDetEventoCTe xmlDetEventoCTe;

    public XmlEventoCTeV300(TEvento evento) {
        this.evento = evento;

        this.infEvento = evento.getInfEvento();
        // The access key is taken from chCTe and bound to version CTE_3_00, whatever the event's
        // versao attribute says.
        this.chaveAcesso = new ChaveAcesso(infEvento.getChCTe(), VERSAO_ME.CTE_3_00);
    }

    protected XmlEventoCTeV300(String xml) {
        try {
            this.evento = EventoCTeDocument.Factory
                    .parse(prepararXml(xml), XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"))
                    .getEventoCTe();
            this.infEvento = evento.getInfEvento();
            this.chaveAcesso = new ChaveAcesso(infEvento.getChCTe(), VERSAO_ME.CTE_3_00);
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    public XmlEventoCTeV300(UF uf,
                            TIPO_AMBIENTE ambiente,
                            UCpfCnpj documentoAutor,
                            IChaveAcesso chaveAcesso,
                            Date dataEvento,
                            TipoEvento tipoEvento,
                            Integer sequencial,
                            VERSAO_ME versao,
                            IXmlDetEventoCTe xmlDetEventoCTe) {
        try {
            EventoCTeDocument eventoDocument = EventoCTeDocument.Factory
                    .newInstance(XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
            this.evento = eventoDocument.addNewEventoCTe();
            this.evento.setVersao(versao.getVersao());
            this.infEvento = this.evento.addNewInfEvento();
            // cOrgao and tpAmb are set through schema enum lookups from the UF's IBGE code and the
            // environment's value string.
            this.infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(uf.getCodIbgeString()));
            this.infEvento.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));

            // Exactly one of CPF or CNPJ is set, without a mask, depending on the kind of author
            // document.
            if (documentoAutor.isCpf()) {
                this.infEvento.setCPF(documentoAutor.getNoMask());
            } else {
                this.infEvento.setCNPJ(documentoAutor.getNoMask());
            }

            this.chaveAcesso = chaveAcesso;
            this.infEvento.setChCTe(chaveAcesso.getNoMask());
            this.infEvento.setDhEvento(Data.formatarDataWithTimezone(dataEvento));
            this.infEvento.setTpEvento(tipoEvento.getTipoId().toString());
            this.infEvento.setNSeqEvento(sequencial.toString());
            // The Id is "ID", then the event type id, then the unmasked access key, then the
            // sequence formatted by Texto.alinhaDireitaTruncado to width 2 with "0" as the fill
            // character.
            StringBuilder infEventoId = new StringBuilder();
            infEventoId.append("ID")
                    .append(tipoEvento.getTipoId())
                    .append(chaveAcesso.getNoMask())
                    .append(Texto.alinhaDireitaTruncado(sequencial.toString(),
                            2,
                            "0"));
            this.infEvento.setId(infEventoId.toString());

            this.xmlDetEventoCTe = xmlDetEventoCTe;
            // The detail XML is parsed separately. One cursor is moved to the end token of
            // infEvento, and the other goes from the start of the detail document to its first
            // token, the root element. moveXml then relocates that element so it becomes the last
            // child of infEvento.
            XmlCursor cursorInfEvento = this.infEvento.newCursor();
            cursorInfEvento.toEndToken();
            XmlCursor cursorDetEvento = XmlObject.Factory
                    .parse(this.xmlDetEventoCTe.getXmlText(false), new XmlOptions().setUseDefaultNamespace()).newCursor();
            cursorDetEvento.toStartDoc();
            cursorDetEvento.toNextToken();
            cursorDetEvento.moveXml(cursorInfEvento);

            // The assembled event is serialized, and every detEvento start tag is rewritten to
            // carry only versaoEvento equal to the event version. The text is then re-parsed, so
            // evento and infEvento point into the new tree. Any failure in these steps surfaces as
            // XmlWrapperException.
            String xml = XmlBeanUtil.xmlText(eventoDocument);
            xml = xml.replaceAll("<detEvento[^>]*>",
                    "<detEvento versaoEvento=\"" + versao.getVersao() + "\">");
            eventoDocument = EventoCTeDocument.Factory.parse(xml,
                    XmlOptionsUtil.xmlOption(EventoCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
            this.evento = eventoDocument.getEventoCTe();
            this.infEvento = this.evento.getInfEvento();
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Removes every "cte:" occurrence anywhere in the text, then replaces the first eventoCTe
     * start tag with one that declares the default CT-e namespace and versao 3.00. Prefixed input
     * therefore parses against the schema type, but other attributes on that tag are lost.
     */
    private String prepararXml(String xml) {
        return xml.replaceAll("cte:", "")
                .replaceFirst("<eventoCTe[^>]*>",
                        "<eventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">");
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(infEvento.getCOrgao()
                .toString());
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(infEvento.getTpAmb()
                .toString());
    }

    @Override
    public UCpfCnpj getDocumentoAutorType() {
        if (infEvento.isSetCPF()) {
            return new UCpfCnpj(infEvento.getCPF());
        }
        return new UCpfCnpj(infEvento.getCNPJ());
    }


    @Override
    public MODELO_ME getModelo() {
        // The model comes from the access key when there is one; otherwise CTE is assumed.
        return getChaveAcessoType() != null ? getChaveAcessoType().getModelo() : MODELO_ME.CTE;
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        return chaveAcesso;
    }

    @Override
    public Date getDataEvento() {
        return Data.parseDataXmlWithNoTimezone(infEvento.getDhEvento());
    }

    @Override
    public TipoEvento getTipoEventoType() {
        // An empty description is used when there is no detail; the description is passed along
        // with the model and tpEvento to select the event type.
        String descEvento = getDetEvento() != null ? getDetEvento().getDescricaoEvento() : "";
        return TIPO_EVENTO_DFE.fromId(getModelo(), infEvento.getTpEvento(), descEvento);
    }

    @Override
    public Integer getSequencial() {
        // Integer.valueOf throws NumberFormatException when nSeqEvento is not numeric.
        return Integer.valueOf(infEvento.getNSeqEvento());
    }

    @Override
    public String getDataEventoString() {
        return infEvento.getDhEvento();
    }

    @Override
    public String getVersao() {
        return evento.getVersao();
    }

    @Override
    public IXmlDetEventoCTe getDetEvento() {
        // The detail is built once and cached, and a detail passed to the building constructor is
        // returned as is. The lookup here uses fromId without a description, because
        // getTipoEventoType calls getDetEvento and would otherwise recurse back into this method.
        if (xmlDetEventoCTe == null) {
            XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace()
                    .setSavePrettyPrint()
                    .setSaveNoXmlDecl()
                    .setSaveAggressiveNamespaces();
            XmlCursor cursor = infEvento.getDetEvento()
                    .newCursor();
            cursor.push();
            boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
            cursor.pop();
            String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);

            // Every detEvento start tag is rewritten so that its only attribute is versaoEvento,
            // set to the event's versao, before the factory wraps the fragment.
            trecho = trecho.replaceAll("<detEvento[^>]*>",
                    "<detEvento versaoEvento=\"" + getVersao() + "\">");
            TIPO_EVENTO_DFE tpEvento = TIPO_EVENTO_DFE.fromId(getModelo(), infEvento.getTpEvento());
            xmlDetEventoCTe = XmlCTeWrapperFactoryV300.getInstance()
                    .getXmlDetEventoDFe(null, tpEvento, trecho);
        }

        return xmlDetEventoCTe;
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.CTE_3_00;
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // The interested party of an event is its author (CPF or CNPJ from infEvento).
        return getDocumentoAutorType();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        // Any model for which isCte is false is treated as an event of the CT-e OS type.
        return getModelo().isCte() ? TIPO_DOCUMENTO.EVENTO_CTE : TIPO_DOCUMENTO.EVENTO_CTE_OS;
    }

    @Override
    public String getTagAssinavel() {
        return "infEvento";
    }

    @Override
    public Boolean isDocumentoAssinado() {
        // A document counts as signed when it has a Signature element, whether or not that
        // signature is valid.
        return evento.getSignature() != null;
    }

    @Override
    public String getDigestValueSignature() {
        if (isDocumentoAssinado()) {
            // The raw digest bytes of the signature reference are returned Base64-encoded.
            return Base64.encodeBase64String(evento.getSignature()
                    .getSignedInfo()
                    .getReference()
                    .getDigestValue());
        }
        return null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        return new XmlEventoCTeV300(xml);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // A fresh EventoCTeDocument is created on each call so that the output has eventoCTe as
        // its root element.
        EventoCTeDocument envEventoDocument = EventoCTeDocument.Factory
                .newInstance(XmlOptionsUtil.xmlOption(EventoCTeDocument.type,
                        "http://www.portalfiscal.inf.br/cte"));
        envEventoDocument.setEventoCTe(evento);


        return XmlBeanUtil.xmlText(envEventoDocument, xmlDecl);
    }
}
