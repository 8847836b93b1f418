/*
 * Wraps a CT-e 2.00 authorization protocol (protCTe). It is parsed from text, adopted from an
 * element, or built locally from a CT-e wrapper plus receipt data, which fill infProt with the
 * key, digest and a status message. Most getters return null when the element or its infProt is
 * missing, and numeric and date fields are converted on each call. Serialization writes the
 * element alone, with the default namespace and no XML declaration.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.cte2_00.RetConsReciCTeDocument;
import br.inf.portalfiscal.cte2_00.TAmb;
import br.inf.portalfiscal.cte2_00.TProtCTe;
import br.inf.portalfiscal.cte2_00.TRetConsReciCTe;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProtCTeV200 implements IXmlProtCTe {

    /**
     * Set by a constructor. isContemXml guards most reads against this element or its infProt
     * being null.
     */
    private TProtCTe prot;

    protected XmlProtCTeV200(String xml) {
        try {
            prot = TProtCTe.Factory.parse(xml, new XmlOptions().setDocumentType(TProtCTe.type));
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlProtCTeV200(TProtCTe tProtCTe) {
        prot = tProtCTe;
    }

    protected XmlProtCTeV200(IXmlCTe xmlCTe, String verAplic,
                           Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat) {
        try {
            IChaveAcesso chNFe = xmlCTe.getChaveAcessoType();
            // The protocol is created as a child of a new retConsReciCTe document in the CT-e
            // namespace, so the element sits inside a parent rather than standing alone.
            RetConsReciCTeDocument document = RetConsReciCTeDocument.Factory.newInstance(
                    XmlOptionsUtil.xmlOption(RetConsReciCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
            TRetConsReciCTe retConsReciCTe = document.addNewRetConsReciCTe();
            this.prot = retConsReciCTe.addNewProtCTe();
            this.prot.setVersao(xmlCTe.getVersao());
            TProtCTe.InfProt infProt = this.prot.addNewInfProt();
            // Id is "ID" followed by the protocol number, so nProt "123" gives "ID123".
            infProt.setId("ID" + nProt);
            infProt.setTpAmb(TAmb.Enum.forString(xmlCTe.getTipoAmbiente().toString()));
            infProt.setVerAplic(verAplic);
            infProt.setChCTe(chNFe.getNoMask());
            DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
            infProt.setNProt(nProt);
            // The digest is copied only when the CT-e has a non-blank Base64 digest. It is decoded
            // to bytes for digVal, and getDigestValue encodes it again.
            if (StringUtils.isNotBlank(xmlCTe.getDigestValueSignature())) {
                infProt.setDigVal(Base64.decodeString(xmlCTe.getDigestValueSignature()));
            }
            // The status code is resolved to a message for the key's model, and both cStat and
            // xMotivo are taken from that message rather than from the raw cstat.
            Mensagem mensagem = MensagemBuilder.mensagem(cstat, chNFe.getModelo());
            infProt.setCStat(mensagem.getCodigoString());
            infProt.setXMotivo(mensagem.getDescricao());
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getId() {
        return isContemXml() ? prot.getInfProt().getId() : null;
    }

    public TIPO_AMBIENTE getAmbienteType() {
        return isContemXml() ? TIPO_AMBIENTE.fromValue(prot.getInfProt().getTpAmb().toString()) : null;
    }

    public String getVersaoAplicativoSefaz() {
        return isContemXml() ? prot.getInfProt().getVerAplic() : null;
    }

    public IChaveAcesso getChaveAcessoType() {
        return isContemXml() ? new ChaveAcesso(prot.getInfProt().getChCTe(), getVersaoType()) : null;
    }

    @Override
    public Date getDataProcessamento() {
        // Parses the lexical dhRecbto value without its timezone part. The offset is read
        // separately by getTimezoneDataProcessamento.
        return isContemXml() && prot.getInfProt().getDhRecbto() != null
                ? Data.parseDataXmlWithNoTimezone(prot.getInfProt().xgetDhRecbto().getStringValue()) : null;
    }

    public String getTimezoneDataProcessamento() {
        // Has no isContemXml guard, so it requires a non-null prot with an infProt.
        return Timezone.getTimezone(prot.getInfProt().getDhRecbto());
    }

    public String getNumeroProtocolo() {
        return isContemXml() ? prot.getInfProt().getNProt() : null;
    }

    @Override
    public String getDigestValue() {
        return isContemXml() && prot.getInfProt().getDigVal() != null ? Base64.encodeBytes(prot.getInfProt().getDigVal()) : null;
    }

    public Integer getCstat() {
        // cStat is stored as text. asInt converts it, and a non-numeric value throws
        // NumberFormatException.
        return isContemXml() ? asInt(prot.getInfProt().getCStat()) : null;
    }

    public String getXMotivo() {
        return isContemXml() ? prot.getInfProt().getXMotivo() : null;
    }

    @Override
    public Mensagem getCstatType() {
        // Both values must be present, or null is returned instead of a message.
        Integer cstat = getCstat();
        String xMotivo = getXMotivo();

        return cstat != null && xMotivo != null
                ? MensagemBuilder.mensagem(getCstat(), getXMotivo(), getVersaoType().getModelo())
                : null;
    }

    private Integer asInt(Object value) {
        return value != null ? Integer.valueOf(value.toString()) : null;
    }

    private boolean isContemXml() {
        return prot != null && prot.getInfProt() != null;
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        // Saves with an unprefixed default namespace, no XML declaration, and as few namespace
        // declarations as the saver can manage.
        XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl().setSaveAggressiveNamespaces();
        XmlCursor cursor = prot.newCursor();
        // push and pop return the cursor to the element's start after probing, so both branches
        // below read from the same position.
        cursor.push();
        // Raw text is chosen only when the cursor sits at a document start with no child element.
        // In that case the text content is returned instead of markup.
        boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
        cursor.pop();
        return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
    }

    public String getVersao() {
        return prot.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        // Fixed to 2.00. getChaveAcessoType and getCstatType use it to build the key and the
        // message.
        return VERSAO_ME.CTE_2_00;
    }
}
