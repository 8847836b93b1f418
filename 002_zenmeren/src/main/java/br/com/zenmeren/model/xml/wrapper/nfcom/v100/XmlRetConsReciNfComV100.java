/*
 * Wraps an NFCom receipt-query response (retConsReciNFCom), either parsed from XML text or
 * assembled from individual values, behind IXmlRetConsReciNfCom. Both paths end with a single
 * XMLBeans bean that every getter and setter reads or writes directly. Protocol entries are
 * wrapped as XmlProtNfComV100 objects on first access and cached in a list. getXmlText places that
 * same bean into a fresh document for serialization, so earlier setter calls show up in the
 * output.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProtNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetConsReciNfCom;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.RetConsReciNFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TCodUfIBGE;
import br.inf.portalfiscal.nfcom.TProtNFCom;
import br.inf.portalfiscal.nfcom.TRetConsReciNFCom;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetConsReciNfComV100 implements IXmlRetConsReciNfCom {

    /**
     * Shared by parsing and serialization so both use the retConsReciNFCom document type.
     */
    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetConsReciNFComDocument.type);
    private TRetConsReciNFCom retConsReciNfe;
    /**
     * Filled by getProts on first use and empty until then.
     */
    private List<IXmlProtNfCom> prots = new ArrayList<>();

    /**
     * Any parse failure, such as malformed XML or an unexpected root, surfaces as
     * XmlWrapperException.
     */
    protected XmlRetConsReciNfComV100(String xml) {
        try {
            RetConsReciNFComDocument retConsReciNfeDocument =
                    RetConsReciNFComDocument.Factory.parse(xml, XML_OPTIONS);
            this.retConsReciNfe = retConsReciNfeDocument.getRetConsReciNFCom();
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builds a response with one protocol for chDFe, or none when chDFe is null; the same cstat
     * fills both the outer status and the protocol status. A null cUF, tpAmb, versao or cstat
     * fails inside the try and is rethrown as XmlWrapperException.
     */
    protected XmlRetConsReciNfComV100(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic,
            IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
        super();
        try {
            RetConsReciNFComDocument retConsReciDocument = RetConsReciNFComDocument.Factory.newInstance(new XmlOptions()
                    .setDocumentType(RetConsReciNFComDocument.type));
            retConsReciNfe = retConsReciDocument.addNewRetConsReciNFCom();
            retConsReciNfe.setVersao(versao.getVersao());
            // A blank receipt number leaves nRec out of the XML instead of writing an empty
            // element.
            if (StringUtils.isNotBlank(nRec)) {
                retConsReciNfe.setNRec(nRec);
            }
            retConsReciNfe.setCUF(TCodUfIBGE.Enum.forString(cUF.getCodIbgeString()));
            retConsReciNfe.setVerAplic(verAplic);
            retConsReciNfe.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
            retConsReciNfe.setCStat(cstat.getCodigoString());
            retConsReciNfe.setXMotivo(cstat.getDescricao());

            if (chDFe != null) {
                TProtNFCom newProtNFCom = retConsReciNfe.addNewProtNFCom();
                newProtNFCom.setVersao(versao.getVersao());

                TProtNFCom.InfProt infProtNfe = newProtNFCom.addNewInfProt();
                infProtNfe.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
                infProtNfe.setVerAplic(verAplic);
                infProtNfe.setChNFCom(chDFe.getNoMask());
                // The receipt timestamp is written in the given time zone by a helper that
                // receives both the bean and its class.
                DataRecebimentoSetterUtil.setDhRecebimento(infProtNfe, infProtNfe.getClass(), dhRecbto, timeZoneDhRecbto);
                if (StringUtils.isNotBlank(nProt)) {
                    // The protocol id is the number with an ID prefix, so nProt "1234" gives Id
                    // "ID1234"; a blank nProt sets neither field.
                    infProtNfe.setId("ID" + nProt);
                    infProtNfe.setNProt(nProt);
                }
                if (StringUtils.isNotBlank(digVal)) {
                    // digVal arrives Base64-encoded and is stored in the bean as the decoded
                    // bytes.
                    infProtNfe.setDigVal(Base64.decodeString(digVal));
                }
                infProtNfe.setCStat(cstat.getCodigoString());
                infProtNfe.setXMotivo(cstat.getDescricao());
            }
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getNumeroRecibo() {
        return retConsReciNfe.getNRec();
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retConsReciNfe.getCUF().toString());
    }

    @Override
    public IXmlProtDFe getXmlProtDFe() {
        // Returns only the first protocol, or null when there are none.
        return CollectionUtils.isNotEmpty(getProts()) ? (IXmlProtDFe) getProts().get(0) : null;
    }

    @Override
    public List<IXmlProtNfCom> getProts() {
        TProtNFCom[] protNFComArray = retConsReciNfe.getProtNFComArray();
        // The cache is built only while it is empty, so protocols added to the bean after the
        // first call are not picked up; callers get the cached list instance itself.
        if (this.prots.isEmpty() && protNFComArray != null && protNFComArray.length > 0) {
            for (TProtNFCom tProtNFCom : protNFComArray) {
                this.prots.add(new XmlProtNfComV100(tProtNFCom));
            }
        }
        return prots;
    }

    @Override
    public Integer getCstat() {
        // Parses the status text and throws NumberFormatException if it is not numeric.
        return Integer.valueOf(retConsReciNfe.getCStat());
    }

    @Override
    public void setCstat(String cstat) {
        retConsReciNfe.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return retConsReciNfe.getXMotivo();
    }

    @Override
    public void setXMotivo(String xMotivo) {
        retConsReciNfe.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return retConsReciNfe.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retConsReciNfe.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // A new document is made on each call; the existing bean is attached rather than rebuilt
        // from fields.
        RetConsReciNFComDocument retConsReciNFComDocument = RetConsReciNFComDocument.Factory.newInstance(XML_OPTIONS);
        retConsReciNFComDocument.setRetConsReciNFCom(retConsReciNfe);
        return XmlBeanUtil.xmlText(retConsReciNFComDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return retConsReciNfe.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFCOM);
    }

}
