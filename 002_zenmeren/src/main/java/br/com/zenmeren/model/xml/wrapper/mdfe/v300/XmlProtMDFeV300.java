/*
 * Wraps a protMDFe authorization protocol for MDF-e 3.00. It is built around an existing bean, a
 * situation-query protocol or parsed XML text, or it is assembled from individual values. Most
 * read accessors first check isContemXml, so a missing infProt yields null instead of an
 * exception. Digest values are Base64 text outside the class and raw bytes inside the element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProtMDFe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.mdfe3_00.RetConsReciMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TAmb;
import br.inf.portalfiscal.mdfe3_00.TProtMDFe;
import br.inf.portalfiscal.mdfe3_00.TRetConsReciMDFe;
import br.inf.portalfiscal.mdfe3_00.TRetConsSitMDFe;

import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProtMDFeV300 implements IXmlProtMDFe {

    private TProtMDFe prot;

    public XmlProtMDFeV300(TProtMDFe prot) {
        this.prot = prot;
    }

    protected XmlProtMDFeV300(TRetConsSitMDFe.ProtMDFe prot) {
        // The cast needs the runtime instance to be a TProtMDFe subtype; otherwise it throws
        // ClassCastException.
        this.prot = (TProtMDFe) prot;
    }

    protected XmlProtMDFeV300(String xml) {
        try {
            // setLoadReplaceDocumentElement(null) removes the document element while loading, so
            // the protMDFe tag's content loads directly into the TProtMDFe type.
            this.prot = TProtMDFe.Factory.parse(xml, new XmlOptions().setDocumentType(TProtMDFe.type).setLoadReplaceDocumentElement(null));
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlProtMDFeV300(IXmlMDFe xmlMDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
        // Takes the access key, version, environment and signature digest from the signed MDF-e,
        // and builds the status message from the numeric code plus that MDF-e's model.
        this(xmlMDFe.getChaveAcessoType(), xmlMDFe.getVersaoType(), xmlMDFe.getTipoAmbienteType(), verAplic, dhRecbto, timeZoneDhRecbto, nProt, xmlMDFe.getDigestValueSignature(), MensagemBuilder.mensagem(cstat, xmlMDFe.getModeloType()));
    }

    protected XmlProtMDFeV300(IChaveAcesso chDFe, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
        try {
            // The protocol is created as a child of a new retConsReciMDFe document so that it has
            // an XmlBeans store to live in; any exception below is rethrown as
            // XmlWrapperException.
            RetConsReciMDFeDocument document = RetConsReciMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciMDFeDocument.type));
            TRetConsReciMDFe retConsReciMDFe = document.addNewRetConsReciMDFe();

            this.prot = retConsReciMDFe.addNewProtMDFe();

            this.prot.setVersao(versao.getVersao());
            TProtMDFe.InfProt infProt = this.prot.addNewInfProt();
            // The Id is the literal prefix ID followed by the protocol number, e.g. nProt 123
            // gives ID123.
            infProt.setId("ID" + nProt);
            infProt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
            infProt.setVerAplic(verAplic);
            infProt.setChMDFe(chDFe.getNoMask());
            DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
            infProt.setNProt(nProt);
            // The digest is optional: a blank value leaves digVal absent, otherwise the Base64
            // text is decoded into the bytes the element stores.
            if (StringUtils.isNotBlank(digVal)) {
                infProt.setDigVal(Base64.decodeString(digVal));
            }
            infProt.setCStat(cstat.getCodigoString());
            infProt.setXMotivo(cstat.getDescricao());

        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getId() {
        if (isContemXml()) {
            return prot.getInfProt().getId();
        }
        return null;
    }

    public TIPO_AMBIENTE getAmbienteType() {
        if (isContemXml()) {
            return TIPO_AMBIENTE.fromValue(prot.getInfProt().getTpAmb().toString());
        }
        return null;
    }

    public String getVersaoAplicativoSefaz() {
        if (isContemXml()) {
            return prot.getInfProt().getVerAplic();
        }
        return null;
    }

    public IChaveAcesso getChaveAcessoType() {
        if (isContemXml()) {
            // The key is built with the fixed 3.00 version from getVersaoType, not with the
            // element's versao attribute.
            return new ChaveAcesso(prot.getInfProt().getChMDFe(), getVersaoType());
        }
        return null;
    }

    @Override
    public Date getDataProcessamento() {
        // A blank dhRecbto also yields null instead of a parse attempt.
        if (isContemXml() && StringUtils.isNotBlank(prot.getInfProt().getDhRecbto())) {
            return Data.parseDataXmlWithNoTimezone(prot.getInfProt().getDhRecbto());
        }
        return null;
    }

    public String getTimezoneDataProcessamento() {
        // Reads the offset from the same dhRecbto text that getDataProcessamento parses; it has no
        // isContemXml check, so infProt must exist.
        return Timezone.getTimezone(prot.getInfProt().getDhRecbto());
    }

    public String getNumeroProtocolo() {
        if (isContemXml()) {
            return prot.getInfProt().getNProt();
        }
        return null;
    }

    @Override
    public String getDigestValue() {
        if (isContemXml() && prot.getInfProt().getDigVal() != null) {
            // Re-encodes the stored bytes to Base64, the inverse of the decoding done by the
            // assembling constructor.
            return Base64.encodeBytes(prot.getInfProt().getDigVal());
        }
        return null;
    }

    public Integer getCstat() {
        if (isContemXml()) {
            // The cStat text is parsed as a decimal integer, e.g. "100" gives 100; non-numeric
            // text throws NumberFormatException.
            return asInt(prot.getInfProt().getCStat());
        }
        return null;
    }

    public String getXMotivo() {
        if (isContemXml()) {
            return prot.getInfProt().getXMotivo();
        }
        return null;
    }

    @Override
    public Mensagem getCstatType() {
        Integer cstat = getCstat();
        String xMotivo = getXMotivo();
        // A message is built only when both the code and the reason are present, using the model
        // of the fixed 3.00 version.
        if (cstat != null && xMotivo != null) {
            return MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType().getModelo());
        }
        return null;
    }

    private Integer asInt(Object value) {
        if (value != null) {
            return Integer.valueOf(value.toString());
        }
        return null;
    }

    private boolean isContemXml() {
        return prot != null && prot.getInfProt() != null;
    }

    public String getVersao() {
        return prot.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        // Fixed to 3.00 regardless of the versao attribute that getVersao returns.
        return VERSAO_ME.MDFE_3_00;
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        // Element output gets a synthetic protMDFe root in the MDF-e namespace, with namespace
        // declarations hoisted aggressively.
        XmlOptions xmlOptions = new XmlOptions().
                setUseDefaultNamespace().
                setSaveNoXmlDecl().
                setSaveAggressiveNamespaces().
                setSaveSyntheticDocumentElement(new QName("http://www.portalfiscal.inf.br/mdfe", "protMDFe"));

        XmlCursor cursor = prot.newCursor();
        cursor.push();
        // Checks where the cursor sits: at a document start with no child element the content is
        // text only and is returned raw. push and pop restore the position that toFirstChild may
        // have moved.
        boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
        cursor.pop();
        return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
    }
}
