/*
 * Wraps a 4.00-schema NF-e receipt-query response (retConsReciNFe), which holds the batch status
 * and a protocol for each processed invoice. An instance comes from a bean, a document, a DOM tree
 * or XML text, all parsed against the RetConsReciNFeDocument type, or is assembled from single
 * values by the long constructor, which can add one protocol entry. Getters read the shared bean
 * directly, the status and reason setters write into it, and getXmlText serializes it inside a new
 * document. Protocols are wrapped lazily as XmlProtNFeV400 and cached in prots.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsReciNFe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe4_00.RetConsReciNFeDocument;
import br.inf.portalfiscal.nfe4_00.TProtNFe;
import br.inf.portalfiscal.nfe4_00.TRetConsReciNFe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsReciNFeV400 implements IXmlRetConsReciNFe {

    private final TRetConsReciNFe retConsReciNfe;
    /**
     * Filled by the first getProts call that finds protocols in the bean, and empty until then.
     */
    private List<IXmlProtNFe> prots = new ArrayList<>();

    protected XmlRetConsReciNFeV400(TRetConsReciNFe tRetConsReciNFe) {
        retConsReciNfe = tRetConsReciNFe;
    }

    protected XmlRetConsReciNFeV400(RetConsReciNFeDocument retConsReciNFeDocument) {
        retConsReciNfe = retConsReciNFeDocument.getRetConsReciNFe();
    }

    /**
     * DOM input is turned into text and reparsed against the document type. Any failure, including
     * transform errors, surfaces as XmlWrapperException.
     */
    protected XmlRetConsReciNFeV400(Document document) {
        try {
            retConsReciNfe = RetConsReciNFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions()
                    .setDocumentType(RetConsReciNFeDocument.type))
                    .getRetConsReciNFe();
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlRetConsReciNFeV400(String xml) {
        try {
            retConsReciNfe = RetConsReciNFeDocument.Factory.parse(xml, new XmlOptions()
                    .setDocumentType(RetConsReciNFeDocument.type))
                    .getRetConsReciNFe();
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builds a response from scratch. nRec is set only when it is not blank. The protocol block
     * exists only when chNFe is non-null, and it then takes the same environment, application
     * version, status and reason as the batch header. Any failure inside, including a null enum
     * argument, is rethrown as XmlWrapperException.
     */
    protected XmlRetConsReciNFeV400(
            String nRec,
            UF cUF,
            VERSAO_ME versao,
            TIPO_AMBIENTE tipoAmbiente,
            String versaoAplicativo,
            IChaveAcesso chNFe,
            Date dataProcessamento,
            String timeZoneDataProcessamento,
            String nProt,
            String digVal,
            Mensagem cStat
    ) {
        try {
            RetConsReciNFeDocument retConsReciDocument = RetConsReciNFeDocument.Factory.newInstance(new XmlOptions()
                    .setDocumentType(RetConsReciNFeDocument.type));
            retConsReciNfe = retConsReciDocument.addNewRetConsReciNFe();
            retConsReciNfe.setVersao(versao.getVersao());
            if (StringUtils.isNotBlank(nRec)) {
                retConsReciNfe.setNRec(nRec);
            }
            retConsReciNfe.setCUF(br.inf.portalfiscal.nfe4_00.TCodUfIBGE.Enum.forString(cUF.getCodIbgeString()));
            retConsReciNfe.setVerAplic(versaoAplicativo);
            retConsReciNfe.setTpAmb(br.inf.portalfiscal.nfe4_00.TAmb.Enum.forString(tipoAmbiente.getValueString()));
            retConsReciNfe.setCStat(cStat.getCodigoString());
            retConsReciNfe.setXMotivo(cStat.getDescricao());
            if (chNFe != null) {
                TProtNFe newProtNfe = retConsReciNfe.addNewProtNFe();
                newProtNfe.setVersao(versao.getVersao());
                TProtNFe.InfProt infProtNfe = newProtNfe.addNewInfProt();
                infProtNfe.setTpAmb(br.inf.portalfiscal.nfe4_00.TAmb.Enum.forString(tipoAmbiente.getValueString()));
                infProtNfe.setVerAplic(versaoAplicativo);
                infProtNfe.setChNFe(chNFe.getNoMask());
                DataRecebimentoSetterUtil.setDhRecebimento(infProtNfe, infProtNfe.getClass(), dataProcessamento, timeZoneDataProcessamento);
                if (StringUtils.isNotBlank(nProt)) {
                    // The protocol Id is the number with an "ID" prefix, so nProt "135" gives Id
                    // "ID135". Both Id and number are left unset when nProt is blank.
                    infProtNfe.setId("ID" + nProt);
                    infProtNfe.setNProt(nProt);
                }
                if (StringUtils.isNotBlank(digVal)) {
                    // digVal arrives as text and goes through Base64.decodeString before it is
                    // stored in the protocol.
                    infProtNfe.setDigVal(Base64.decodeString(digVal));
                }
                infProtNfe.setCStat(cStat.getCodigoString());
                infProtNfe.setXMotivo(cStat.getDescricao());
            }
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    public Integer getCstat() {
        // Throws NumberFormatException if the status is absent or not numeric.
        return Integer.valueOf(retConsReciNfe.getCStat());
    }

    public void setCstat(String cStat) {
        retConsReciNfe.setCStat(cStat);
    }

    public String getXMotivo() {
        return retConsReciNfe.getXMotivo();
    }

    public void setXMotivo(String xMotivo) {
        retConsReciNfe.setXMotivo(xMotivo);
    }

    public String getVersaoAplicativoSefaz() {
        return retConsReciNfe.getVerAplic();
    }

    public String getNumeroRecibo() {
        return retConsReciNfe.getNRec();
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retConsReciNfe.getTpAmb().toString());
    }

    public Date getDataProcessamento() {
        return Data.parseDataWithTimezone(retConsReciNfe.getDhRecbto());
    }

    public Integer getCodigoMsgEmissor() {
        // cMsg is optional; when it is blank or missing this returns null instead of failing in
        // Integer.valueOf.
        if (StringUtils.isNotBlank(retConsReciNfe.getCMsg())) {
            return Integer.valueOf(retConsReciNfe.getCMsg());
        }
        return null;
    }

    public String getMsgEmissor() {
        return retConsReciNfe.getXMsg();
    }

    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retConsReciNfe.getCUF().toString());
    }

    @Override
    public IXmlProtNFe getXmlProtDFe() {
        // Returns only the first protocol, or null when the response has none.
        return CollectionUtils.isNotEmpty(getProts()) ? (IXmlProtNFe) getProts().get(0) : null;
    }

    public List<IXmlProtNFe> getProts() {
        TProtNFe[] protNFeArray = retConsReciNfe.getProtNFeArray();
        // Wraps the beans only once. Because the guard is prots.isEmpty(), a response with no
        // protocols is checked again on every call, and protocols added to the bean after the
        // first fill are not picked up. Callers get the cached list itself.
        if (prots.isEmpty() && protNFeArray != null && protNFeArray.length > 0) {
            for (TProtNFe tProtNFe : protNFeArray) {
                prots.add(new XmlProtNFeV400(tProtNFe));
            }
        }
        return prots;
    }

    @Override
    public String toString() {return getXmlText();}

    public String getVersao() {
        return retConsReciNfe.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

    public String getXmlText(boolean xmlDecl) {
        RetConsReciNFeDocument retConsReciNFeDocument = RetConsReciNFeDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(RetConsReciNFeDocument.type));
        // Places the wrapped bean in a fresh document so the serialized text starts at the
        // retConsReciNFe root element.
        retConsReciNFeDocument.setRetConsReciNFe(retConsReciNfe);
        return XmlBeanUtil.xmlText(retConsReciNFeDocument, xmlDecl);
    }
}
