/*
 * Wraps a retConsReciMDFe receipt-query response for MDF-e 3.00, either parsed from XML text or
 * assembled from individual values. The assembling constructor fills the response header and, when
 * an access key is given, one nested protMDFe that carries the same status code and reason.
 * Accessors read and write header fields directly on the wrapped bean. getXmlProtDFe exposes the
 * nested protocol through XmlProtMDFeV300, and getXmlText places the bean into a fresh document
 * before serializing.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetConsReciMDFe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.mdfe3_00.RetConsReciMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TAmb;
import br.inf.portalfiscal.mdfe3_00.TCodUfIBGE;
import br.inf.portalfiscal.mdfe3_00.TProtMDFe;
import br.inf.portalfiscal.mdfe3_00.TRetConsReciMDFe;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

class XmlRetConsReciMDFeV300 implements IXmlRetConsReciMDFe {

    private final TRetConsReciMDFe retConsReciMdfe;
    private IXmlProtDFe prot;

    protected XmlRetConsReciMDFeV300(String xml) {
        try {
            // Any exception raised while parsing, not only XmlException, is rethrown as
            // XmlWrapperException.
            retConsReciMdfe = RetConsReciMDFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsReciMDFeDocument.type)).getRetConsReciMDFe();
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlRetConsReciMDFeV300(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
        try {
            RetConsReciMDFeDocument retConsReciDocument = RetConsReciMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciMDFeDocument.type));
            retConsReciMdfe = retConsReciDocument.addNewRetConsReciMDFe();
            retConsReciMdfe.setVersao(versao.getVersao());
            // The receipt number is optional; blank input leaves nRec absent.
            if (StringUtils.isNotBlank(nRec)) {
                retConsReciMdfe.setNRec(nRec);
            }
            // cUF is taken from the state's IBGE code string, and tpAmb from the environment's
            // value string.
            retConsReciMdfe.setCUF(TCodUfIBGE.Enum.forString(cUF.getCodIbgeString()));
            retConsReciMdfe.setVerAplic(verAplic);
            retConsReciMdfe.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
            // The one Mensagem supplies cStat and xMotivo both for this header and for the nested
            // protocol below.
            retConsReciMdfe.setCStat(cstat.getCodigoString());
            retConsReciMdfe.setXMotivo(cstat.getDescricao());
            // Without an access key no protMDFe is written, so getXmlProtDFe on such an instance
            // returns null.
            if (chDFe != null) {
                TProtMDFe newProtMdfe = retConsReciMdfe.addNewProtMDFe();
                newProtMdfe.setVersao(versao.getVersao());
                TProtMDFe.InfProt infProtMdfe = newProtMdfe.addNewInfProt();
                infProtMdfe.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
                infProtMdfe.setVerAplic(verAplic);
                infProtMdfe.setChMDFe(chDFe.getNoMask());
                DataRecebimentoSetterUtil.setDhRecebimento(infProtMdfe, infProtMdfe.getClass(), dhRecbto, timeZoneDhRecbto);
                // Id and nProt go together: both are set only for a non-blank protocol number, and
                // the Id is ID followed by that number.
                if (StringUtils.isNotBlank(nProt)) {
                    infProtMdfe.setId("ID" + nProt);
                    infProtMdfe.setNProt(nProt);
                }
                // The digest arrives as Base64 text and is stored as decoded bytes; a blank value
                // means no digest.
                if (StringUtils.isNotBlank(digVal)) {
                    infProtMdfe.setDigVal(Base64.decodeString(digVal));
                }
                infProtMdfe.setCStat(cstat.getCodigoString());
                infProtMdfe.setXMotivo(cstat.getDescricao());
            }
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    public Integer getCstat() {
        // Integer.valueOf throws NumberFormatException when cStat is absent or not numeric.
        return Integer.valueOf(retConsReciMdfe.getCStat());
    }

    public void setCstat(String cstat) {
        retConsReciMdfe.setCStat(cstat);
    }

    public String getXMotivo() {
        return retConsReciMdfe.getXMotivo();
    }

    public void setXMotivo(String xMotivo) {
        retConsReciMdfe.setXMotivo(xMotivo);
    }

    public String getVersaoAplicativoSefaz() {
        return retConsReciMdfe.getVerAplic();
    }

    public String getNumeroRecibo() {
        return retConsReciMdfe.getNRec();
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retConsReciMdfe.getTpAmb().toString());
    }

    public String getXmlText(boolean xmlDecl) {
        RetConsReciMDFeDocument doc = RetConsReciMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciMDFeDocument.type));
        doc.setRetConsReciMDFe(retConsReciMdfe);
        return XmlBeanUtil.xmlText(doc, xmlDecl);
    }

    public UF getUfRecepcaoType() {
        // The UF is resolved from the numeric IBGE code text in cUF.
        return UF.fromCodigo(retConsReciMdfe.getCUF().toString());
    }

    @Override
    public IXmlProtDFe getXmlProtDFe() {
        // A new wrapper is built on each call while a protMDFe exists; otherwise the previously
        // stored wrapper, initially null, is returned.
        TProtMDFe protMDFe = retConsReciMdfe.getProtMDFe();
        if (protMDFe != null) {
            this.prot = new XmlProtMDFeV300(protMDFe);
        }
        return prot;
    }

    public String getVersao() {
        return retConsReciMdfe.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        // The version is resolved from the versao attribute for the MDF-e model rather than fixed,
        // as it is in the protocol wrapper.
        return VERSAO_ME.from(getVersao(), MODELO_ME.MDFE);
    }

}
