/*
 * Read-only view of an NFe event summary (resEvento) parsed with XmlBeans. Parsing happens once in
 * the constructor, and any failure there becomes an XmlWrapperException. Every getter reads the
 * parsed element on demand, converting dates, codes and numbers through helper types, while the
 * environment is not read from the XML but supplied by the caller. The version and document type
 * are fixed constants.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V101;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoEventoDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe.dist1_01.ResEventoDocument;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

public class XmlResumoEventoNFeV101 implements IXmlResumoEventoDFe {

    private ResEventoDocument resEventoDocument;
    /**
     * Not present in the summary XML, so it is taken as given and may be null if the caller passes
     * null.
     */
    private final TIPO_AMBIENTE ambiente;

    /**
     * The XML is not checked for blankness here; blank or malformed input surfaces as the wrapped
     * parse failure.
     */
    public XmlResumoEventoNFeV101(String xml, TIPO_AMBIENTE ambiente) {
        this.ambiente = ambiente;
        try {
            resEventoDocument = ResEventoDocument.Factory.parse(xml,
                new XmlOptions().setDocumentType(ResEventoDocument.type));
        } catch (Exception e) {
            // Catches every exception, keeping the original as the cause.
            throw new XmlWrapperException(String.format("Falha ao Instanciar %s", XmlResumoEventoNFeV101.class.getName()), e);
        }
    }

    public Date getDataProcessamento() {
        // Parsed with Data.parseDataXmlWithNoTimezone, while getDataProcessamentoString returns
        // the raw dhRecbto text.
        return Data.parseDataXmlWithNoTimezone(resEventoDocument.getResEvento().getDhRecbto());
    }

    public String getDataProcessamentoString() { return resEventoDocument.getResEvento().getDhRecbto(); }

    public String getNumeroProtocolo() {
        return resEventoDocument.getResEvento().getNProt();
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        // CNPJ takes precedence over CPF, and null is returned when both are blank.
        if(StringUtils.isNotBlank(resEventoDocument.getResEvento().getCNPJ()))
            return new UCpfCnpj(resEventoDocument.getResEvento().getCNPJ());
        else if(StringUtils.isNotBlank(resEventoDocument.getResEvento().getCPF()))
            return new UCpfCnpj(resEventoDocument.getResEvento().getCPF());
        else
            return null;
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        // A new ChaveAcesso is built from chNFe on each call.
        return new ChaveAcesso(resEventoDocument.getResEvento().getChNFe());
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RES_EVENTO_NFE;
    }

    @Override
    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        return XmlBeanUtil.xmlText(resEventoDocument, xmlDecl);
    }

    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_NFE_1_01;
    }

    public UF getUfRecepcaoType() {
        // The cOrgao code is turned into text and resolved with UF.fromCodigo.
        return UF.fromCodigo(resEventoDocument.getResEvento().getCOrgao().toString());
    }

    public Date getDataEvento() {
        // Uses the same parser as getDataProcessamento, applied to dhEvento.
        return Data.parseDataXmlWithNoTimezone(resEventoDocument.getResEvento().getDhEvento());
    }

    public String getDataEventoString() {
        return resEventoDocument.getResEvento().getDhEvento();
    }

    public TipoEvento getTipoEventoType() {
        // The event is resolved by model NFE, the numeric tpEvento and the xEvento description
        // taken from the same element.
        return TIPO_EVENTO_DFE.fromId(MODELO_ME.NFE, Long.valueOf(resEventoDocument.getResEvento().getTpEvento()), this.getDescricaoEvento());
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return ambiente;
    }

    public Integer getSequencial() {
        // The nSeqEvento value is converted with Integer.valueOf, so a non-numeric value would
        // raise NumberFormatException.
        return Integer.valueOf(this.resEventoDocument.getResEvento().getNSeqEvento());
    }

    public String getDescricaoEvento() {
        return this.resEventoDocument.getResEvento().getXEvento();
    }
}
