/*
 * Wraps one MDF-e authorization protocol (protMDFe) held as an XMLBeans TProtMDFe element, which
 * is given directly, parsed from XML text, or built from an MDF-e wrapper plus the reception data.
 * When it is built, the element is created inside a new retConsReciMDFe document. Its infProt is
 * filled from the MDF-e's access key, environment, version and signature digest, and cStat and
 * xMotivo come from the MensagemBuilder catalog. Most getters read infProt and return null when
 * the element or its infProt is absent, through isContemXml. getXmlText writes the element back
 * out by walking it with an XmlCursor.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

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
import br.inf.portalfiscal.mdfe.RetConsReciMDFeDocument;
import br.inf.portalfiscal.mdfe.TAmb;
import br.inf.portalfiscal.mdfe.TProtMDFe;
import br.inf.portalfiscal.mdfe.TRetConsReciMDFe;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Wrapper de protMDFe V1.00.
 */
class XmlProtMDFeV100 implements IXmlProtMDFe {
    
    /**
     * Wrapped protocol element; no shown method reassigns it after construction, and most getters
     * tolerate a null value here or a missing infProt.
     */
    private TProtMDFe prot;
    
    public XmlProtMDFeV100(TProtMDFe prot) {
        this.prot = prot;
    }
    
    /**
     * Setting the document type makes XMLBeans parse the text as a TProtMDFe. Any XmlException is
     * rethrown wrapped in XmlWrapperException, so callers handle a single unchecked type.
     */
    protected XmlProtMDFeV100(String xml) {
        try {
            prot = TProtMDFe.Factory.parse(xml, new XmlOptions()
                    .setDocumentType(TProtMDFe.type));
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }
    
    /**
     * Builds a new protocol for the given MDF-e. Every exception raised while building, including
     * one caused by a null argument, is rethrown as XmlWrapperException.
     */
    protected XmlProtMDFeV100(IXmlMDFe xmlMDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
        try {
            IChaveAcesso chMDFe = xmlMDFe.getChaveAcessoType();
            // XMLBeans creates elements through a parent, so the protocol is added under a new
            // retConsReciMDFe document and only the protocol element is kept.
            RetConsReciMDFeDocument document = RetConsReciMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciMDFeDocument.type));
            TRetConsReciMDFe retConsReciMDFe = document.addNewRetConsReciMDFe();
            this.prot = retConsReciMDFe.addNewProtMDFe();
            this.prot.setVersao(xmlMDFe.getVersao());
            
            TProtMDFe.InfProt infProt = prot.addNewInfProt();
            // The Id is the protocol number with the "ID" prefix, so nProt "123" gives "ID123".
            infProt.setId("ID" + nProt);
            infProt.setTpAmb(TAmb.Enum.forString(xmlMDFe.getTipoAmbiente().toString()));
            infProt.setVerAplic(verAplic);
            // The access key is stored without its mask.
            infProt.setChMDFe(chMDFe.getNoMask());
            
            DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
            infProt.setDhRecbto(Data.toCalendar(dhRecbto));
            infProt.setNProt(nProt);
            
            // The digest is copied only when the signature has one. It arrives as Base64 text and
            // is decoded to bytes because digVal holds raw bytes, and getDigestValue encodes it
            // again.
            if (StringUtils.isNotBlank(xmlMDFe.getDigestValueSignature())) {
                infProt.setDigVal(Base64.decodeString(xmlMDFe.getDigestValueSignature()));
            }
            
            // The status code and its reason text come from the message catalog, looked up by the
            // code and the model read from the access key, not from caller text.
            Mensagem mensagem = MensagemBuilder.mensagem(cstat, chMDFe.getModelo());
            infProt.setCStat(mensagem.getCodigoString());
            infProt.setXMotivo(mensagem.getDescricao());
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }
    
    public String getId() {
        return isContemXml() ? prot.getInfProt().getId() : null;
    }
    
    @Override
    public TIPO_AMBIENTE getAmbienteType() {
        return isContemXml() ? TIPO_AMBIENTE.fromValue(prot.getInfProt()
                .getTpAmb().toString()) : null;
    }
    
    @Override
    public String getVersaoAplicativoSefaz() {
        return isContemXml() ? prot.getInfProt().getVerAplic() : null;
    }
    
    @Override
    public IChaveAcesso getChaveAcessoType() {
        // Rebuilds the access key object from the stored key, always tagged with the fixed version
        // MDFE_1_00.
        return isContemXml() ? new ChaveAcesso(prot.getInfProt()
                .getChMDFe(), getVersaoType()) : null;
    }
    
    @Override
    public Date getDataProcessamento() {
        // Parses the lexical value of dhRecbto with no time zone. The zone is exposed separately
        // by getTimezoneDataProcessamento, and the result is null when the element or dhRecbto is
        // absent.
        return isContemXml() && prot.getInfProt().getDhRecbto() != null ? Data
                .parseDataXmlWithNoTimezone(prot.getInfProt().xgetDhRecbto()
                        .getStringValue()) : null;
    }
    
    @Override
    public String getTimezoneDataProcessamento() {
        // Reads the zone part of the same dhRecbto value that getDataProcessamento parses without
        // its zone.
        return Timezone.getTimezone(prot.getInfProt().getDhRecbto());
    }
    
    @Override
    public String getNumeroProtocolo() {
        return isContemXml() ? prot.getInfProt().getNProt() : null;
    }
    
    @Override
    public String getDigestValue() {
        // Encodes the stored digest bytes back to Base64 text, mirroring the decoding done by the
        // building constructor.
        return isContemXml() && prot.getInfProt().getDigVal() != null ? Base64
                .encodeBytes(prot.getInfProt().getDigVal()) : null;
    }
    
    @Override
    public Integer getCstat() {
        return isContemXml() ? asInt(prot.getInfProt().getCStat()) : null;
    }
    
    @Override
    public String getXMotivo() {
        return isContemXml() ? prot.getInfProt().getXMotivo() : null;
    }
    
    @Override
    public Mensagem getCstatType() {
        // Returns null unless both the code and the reason are present. Otherwise it builds the
        // message from both values together with the model of MDFE_1_00.
        Integer cstat = getCstat();
        String xMotivo = getXMotivo();
        if (cstat == null || xMotivo == null) {
            return null;
        } else {
            return MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType().getModelo());
        }
        
    }
    
    private Integer asInt(Object value) {
        // Converts the value through its string form, so "100" becomes 100. Text that is not
        // numeric makes Integer.valueOf throw NumberFormatException.
        return value != null ? Integer.valueOf(value.toString()) : null;
    }
    
    private boolean isContemXml() {
        // Guard used by most getters, true only when the element and its infProt both exist.
        return prot != null && prot.getInfProt() != null;
    }
    
    @Override
    public String getVersao() {
        return prot.getVersao();
    }
    
    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_1_00;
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
    public String getXmlText(boolean xmlDecl) {
        // Output uses the default namespace, writes no XML declaration and places namespace
        // declarations aggressively.
        XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace()
                .setSaveNoXmlDecl().setSaveAggressiveNamespaces();
        XmlCursor cursor = prot.newCursor();
        // The position is pushed because toFirstChild moves the cursor when it finds a child, and
        // pop restores it before the text is read.
        cursor.push();
        // Raw text is returned only when the cursor sits at a document start that has no child
        // element. In every other case the element is written as XML.
        boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
        cursor.pop();
        return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
    }
}
