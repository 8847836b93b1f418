/*
 * Wraps an NF3e authorization protocol (TProtNF3E) and exposes its infProt and infFisco data
 * through IXmlProtNf3e. Constructors either adopt an existing element, parse one from XML text, or
 * build a new protocol from a signed NF3e plus receipt details. Protocol getters return null while
 * the protocol or its infProt is missing, and infFisco is created on demand by the fisco setters.
 * getXmlText serializes the element under a synthetic protNF3e root in the NF3e namespace.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProtNf3e;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.nf3e1_00.RetConsReciNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TProtNF3E;
import br.inf.portalfiscal.nf3e1_00.TRetConsReciNF3E;
import br.inf.portalfiscal.nf3e1_00.TRetConsSitNF3E;

import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProtNf3eV100 implements IXmlProtNf3e {
    /**
     * The wrapped protocol element; the text and full-build constructors assign it, and all
     * accessors go through it.
     */
    private TProtNF3E protNf3e;

    protected XmlProtNf3eV100(TProtNF3E protNf3e) {
        super();
        this.protNf3e = protNf3e;
    }

    /**
     * Goes through xmlText and the String constructor, so the wrapper holds its own parsed copy
     * rather than the element inside the consultation response.
     */
    protected XmlProtNf3eV100(TRetConsSitNF3E.ProtNF3E protNF3E) {
        this(protNF3E.xmlText());
    }

    protected XmlProtNf3eV100(String xml) {
        super();
        try {
            // setLoadReplaceDocumentElement(null) drops the outer element on load, so its content
            // becomes the TProtNF3E itself. Parse errors are rethrown as XmlWrapperException.
            protNf3e = TProtNF3E.Factory.parse(xml, new XmlOptions().setDocumentType(TProtNF3E.type).setLoadReplaceDocumentElement(null));
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlProtNf3eV100(IXmlNf3e xmlNf3e, String verAplic, Date dhRecbto,
                              String timeZoneDhRecbto, String nProt, Integer cstat,
                              String mensagemFisco, String codigoMensagemFisco) {
        this(xmlNf3e, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);

        // isNoneBlank needs both message and code non-blank; if either is blank, no infFisco is
        // written, and an existing one is reused rather than duplicated.
        if (StringUtils.isNoneBlank(mensagemFisco, codigoMensagemFisco)) {
            if (!protNf3e.isSetInfFisco()) {
                protNf3e.addNewInfFisco();
            }
            protNf3e.getInfFisco().setXMsg(mensagemFisco);
            protNf3e.getInfFisco().setCMsg(codigoMensagemFisco);
        }
    }

    protected XmlProtNf3eV100(IXmlNf3e xmlNf3e, String verAplic, Date dhRecbto,
                              String timeZoneDhRecbto, String nProt, Integer cstat) {
        // Access key, version, environment and signature digest come from the NF3e itself; the
        // numeric cstat becomes a Mensagem using the document's model.
        this(xmlNf3e.getChaveAcessoType(), xmlNf3e.getVersaoType(),
                xmlNf3e.getTipoAmbienteType(), verAplic, dhRecbto, timeZoneDhRecbto, nProt,
                xmlNf3e.getDigestValueSignature(), MensagemBuilder.mensagem(cstat, xmlNf3e.getModeloType()));
    }

    protected XmlProtNf3eV100(IChaveAcesso chDFe, VERSAO_ME versao,
                              TIPO_AMBIENTE tpAmb, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal,
                              Mensagem cstat) {

        try {
            // Creates the protocol inside a new RetConsReciNF3E document so protNF3e has a real
            // parent element.
            RetConsReciNF3EDocument document = RetConsReciNF3EDocument.Factory.newInstance(
                    new XmlOptions().setDocumentType(RetConsReciNF3EDocument.type));

            TRetConsReciNF3E retConsReciNFe = document.addNewRetConsReciNF3E();
            this.protNf3e = retConsReciNFe.addNewProtNF3E();
            getProtNf3e().setVersao(versao.getVersao());

            TProtNF3E.InfProt infProt = getProtNf3e().addNewInfProt();
            // The Id is the protocol number prefixed with "ID", e.g. nProt "123" gives "ID123".
            infProt.setId("ID" + nProt);
            infProt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
            infProt.setVerAplic(verAplic);
            infProt.setChNF3E(chDFe.getNoMask());
            DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
            infProt.setNProt(nProt);
            // digVal arrives as Base64 text and is stored decoded; getDigestValue re-encodes it. A
            // blank value leaves digVal unset.
            if (StringUtils.isNotBlank(digVal)) {
                infProt.setDigVal(Base64.decodeString(digVal));
            }

            // A null cstat leaves cStat and xMotivo unset.
            if (cstat != null) {
                infProt.setCStat(cstat.getCodigoString());
                infProt.setXMotivo(cstat.getDescricao());
            }
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * @return the protNf3e
     */
    private TProtNF3E getProtNf3e() {
        return protNf3e;
    }

    @Override
    public String getId() {
        // The same null guard is used by most infProt getters below.
        if (!hasInfoProt())
            return null;
        return getInfProt().getId();
    }

    public TIPO_AMBIENTE getAmbienteType() {
        if (!hasInfoProt())
            return null;
        // The XML enum's text form is mapped back through TIPO_AMBIENTE.fromValue.
        return TIPO_AMBIENTE.fromValue(getInfProt().getTpAmb().toString());
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        if (!hasInfoProt())
            return null;
        return getInfProt().getVerAplic();
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        if (!hasInfoProt())
            return null;
        // The key is built with the fixed version from getVersaoType, not the versao attribute.
        return new ChaveAcesso(getInfProt().getChNF3E(), this.getVersaoType());
    }

    @Override
    public Date getDataProcessamento() {
        if (hasInfoProt()
                && getInfProt().getDhRecbto() != null) {
            // Parses the raw lexical value without its offset; the offset is read separately
            // through getTimezoneDataProcessamento.
            return Data.parseDataXmlWithNoTimezone(
                    getInfProt().xgetDhRecbto().getStringValue());
        }
        return null;
    }

    public String getTimezoneDataProcessamento() {
        return Timezone.getTimezone(getInfProt().getDhRecbto());
    }

    @Override
    public String getNumeroProtocolo() {
        if (!hasInfoProt())
            return null;
        return this.getInfProt().getNProt();
    }

    @Override
    public String getDigestValue() {
        if (hasInfoProt() && getInfProt().getDigVal() != null) {
            return Base64.encodeBytes(getInfProt().getDigVal());
        }
        return null;
    }

    @Override
    public Integer getCstat() {
        if (!hasInfoProt())
            return null;
        // cStat is stored as text; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(getInfProt().getCStat());
    }

    @Override
    public String getXMotivo() {
        if (!hasInfoProt())
            return null;
        return getInfProt().getXMotivo();
    }

    @Override
    public Mensagem getCstatType() {
        if (!hasInfoProt())
            return null;
        // Rebuilds the Mensagem from the stored code and reason plus the model of the fixed
        // version.
        return MensagemBuilder.mensagem(getCstat(), getXMotivo(), this.getVersaoType().getModelo());
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    public String getXmlText(boolean xmlDecl) {
        // The output has no XML declaration, uses a default namespace, and wraps the type's
        // content in a synthetic protNF3e element so it serializes as a complete element.
        XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl()
                .setSaveAggressiveNamespaces().setSaveSyntheticDocumentElement(new QName("http://www.portalfiscal.inf.br/nf3e", "protNF3e"));
        XmlCursor cursor = getProtNf3e().newCursor();
        // toFirstChild moves the cursor, so push and pop restore the start position before saving.
        cursor.push();
        // A document without child elements is saved as its plain text value
        boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
        cursor.pop();
        return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
    }

    @Override
    public String getVersao() {
        return getProtNf3e().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        // Always reports NF3e 1.00, whatever the versao attribute holds.
        return VERSAO_ME.NF3E_1_00;
    }

    @Override
    public String getCodigoMensagemFisco() {
        if (protNf3e.isSetInfFisco()) {
            return getInfFisco().getCMsg();
        }
        return null;
    }

    public void setCodigoMensagemFisco(String codigoMensagemFisco) {
        // infFisco is created on first use; setMensagemFisco does the same, so either setter can
        // be called first.
        if (!protNf3e.isSetInfFisco()) {
            protNf3e.addNewInfFisco();
        }
        getInfFisco().setCMsg(codigoMensagemFisco);
    }

    @Override
    public String getMensagemFisco() {
        if (protNf3e.isSetInfFisco()) {
            return getInfFisco().getXMsg();
        }
        return null;
    }

    public void setMensagemFisco(String mensagemFisco) {
        if (!protNf3e.isSetInfFisco()) {
            protNf3e.addNewInfFisco();
        }
        getInfFisco().setXMsg(mensagemFisco);
    }

    private boolean hasInfoProt() {
        // Also guards against a null protocol, which the adopting constructor accepts unchecked.
        return getProtNf3e() != null && getInfProt() != null;
    }

    private TProtNF3E.InfProt getInfProt() {
        return getProtNf3e().getInfProt();
    }

    private TProtNF3E.InfFisco getInfFisco() {
        return getProtNf3e().getInfFisco();
    }
}
