/*
 * Wraps a 4.00-schema NF-e status-query response (retConsSitNFe), which reports an access key's
 * current status and may carry its authorization protocol, a cancellation response and processed
 * events. An instance is built from a bean, a document, DOM or XML text, or assembled locally from
 * a status and reason by the six-argument constructor. Getters read the wrapped bean on each call.
 * Protocol and cancellation wrappers are created anew on every call, while event wrappers are
 * built once and cached in procsEventos.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetCancNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe4_00.RetConsSitNFeDocument;
import br.inf.portalfiscal.nfe4_00.TProcEvento;
import br.inf.portalfiscal.nfe4_00.TRetConsSitNFe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetConsSitNFeV400 implements IXmlRetConsSitNFe {
    private static final Logger LOG = Logger.getLogger(XmlRetConsSitNFeV400.class);

    private final TRetConsSitNFe retConsSit;

    protected XmlRetConsSitNFeV400(TRetConsSitNFe tRetConsSitNFe) {
        retConsSit = tRetConsSitNFe;
    }

    protected XmlRetConsSitNFeV400(RetConsSitNFeDocument retConsSitNFeDocument) {
        retConsSit = retConsSitNFeDocument.getRetConsSitNFe();
    }

    /**
     * Only transformer and XmlBeans parse errors are wrapped in XmlWrapperException; the String
     * constructor wraps only parse errors.
     */
    XmlRetConsSitNFeV400(Document document) {
        try {
            retConsSit = RetConsSitNFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions()
                    .setDocumentType(RetConsSitNFeDocument.type))
                    .getRetConsSitNFe();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    XmlRetConsSitNFeV400(String xml) {
        try {
            retConsSit = RetConsSitNFeDocument.Factory.parse(xml, new XmlOptions()
                    .setDocumentType(RetConsSitNFeDocument.type))
                    .getRetConsSitNFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Produces a locally generated response. The schema version is fixed to 4.00 whatever versao
     * holds, versao only feeds the application version string, and the receipt time is the current
     * moment.
     */
    XmlRetConsSitNFeV400(
            VERSAO_ME versao,
            TIPO_AMBIENTE tipoAmbiente,
            UF ufRecepcao,
            ChaveAcesso chDFe,
            String cstat,
            String xmotivo
    ) {
        retConsSit = RetConsSitNFeDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(RetConsSitNFeDocument.type))
                .addNewRetConsSitNFe();

        retConsSit.setTpAmb(br.inf.portalfiscal.nfe4_00.TAmb.Enum.forString(tipoAmbiente.getValueString()));
        retConsSit.setVersao(br.inf.portalfiscal.nfe4_00.TVerConsSitNFe.X_4_00);
        // The application version is a fixed prefix followed by the versao string.
        retConsSit.setVerAplic("Oobj_" + versao.getVersao());
        retConsSit.setCStat(cstat);
        retConsSit.setXMotivo(xmotivo);
        retConsSit.setCUF(br.inf.portalfiscal.nfe4_00.TCodUfIBGE.Enum.forString(ufRecepcao.getCodIbgeString()));
        // Formatted with an offset pattern so that getDataProcessamento, which parses with
        // timezone, can read it back.
        retConsSit.setDhRecbto(DataFormato._YYYY_MM_DD_T_HH_MM_SS_XXX.format(new Date()));
        retConsSit.setChNFe(chDFe.getNoMask());
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retConsSit.getTpAmb().toString());
    }

    public String getVersaoAplicativoSefaz() {
        return retConsSit.getVerAplic();
    }

    public Integer getCstat() {
        // Throws NumberFormatException if the status is absent or not numeric.
        return Integer.valueOf(retConsSit.getCStat());
    }

    public void setCstat(String cstat) {
        retConsSit.setCStat(cstat);
    }

    public String getXMotivo() {
        return retConsSit.getXMotivo();
    }

    public void setXMotivo(String xmotivo) {
        retConsSit.setXMotivo(xmotivo);
    }

    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retConsSit.getCUF().toString());
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        RetConsSitNFeDocument retConsSitNFeDocument = RetConsSitNFeDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(RetConsSitNFeDocument.type));

        retConsSitNFeDocument.setRetConsSitNFe(retConsSit);

        return XmlBeanUtil.xmlText(retConsSitNFeDocument, xmlDecl);
    }

    public String getVersao() {
        return retConsSit.getVersao().toString();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
    }

    public Date getDataProcessamento() {
        return Data.parseDataWithTimezone(retConsSit.getDhRecbto());
    }

    public ChaveAcesso getChaveAcessoType() {
        // The key is always tagged as 4.00, matching this wrapper's schema.
        return new ChaveAcesso(retConsSit.getChNFe(), VERSAO_ME.NFE_4_00);
    }

    @Override
    public IXmlProtNFe getProtDFe() {
        // A new protocol wrapper is created on each call, so two calls return different objects
        // over the same bean.
        if (retConsSit.getProtNFe() != null)
            return new XmlProtNFeV400(retConsSit.getProtNFe());

        return null;
    }

    public IXmlRetCancNFe getRetCancDFe() {
        // Wraps the embedded cancellation response, or returns null when the query result carries
        // none.
        if (retConsSit.getRetCancNFe() != null)
            return new XmlRetCancNFeV400(retConsSit.getRetCancNFe());

        return null;
    }

    /**
     * Cache for getProcsEventoDFe, empty until the first call that finds events.
     */
    private List<IXmlProcEventoNFe> procsEventos = new ArrayList<>();

    public List<IXmlProcEventoNFe> getProcsEventoDFe() {
        // Fills only while the cache is empty, so a response without events is checked again on
        // each call, and every caller shares the same returned list.
        if (procsEventos.isEmpty() && retConsSit.getProcEventoNFeArray() != null && retConsSit.getProcEventoNFeArray().length > 0) {
            for (TProcEvento procEvento : retConsSit.getProcEventoNFeArray()) {
                try {
                    // Each event bean is serialized to text and reparsed as an
                    // XmlProcEventoNFeV400. An event that fails to parse is logged at debug and
                    // left out, so the list can be shorter than the event array.
                    procsEventos.add(new XmlProcEventoNFeV400(XmlBeanUtil.xmlText(procEvento)));
                } catch (XmlWrapperException e) {
                    LOG.debug(e.getMessage(), e);
                }
            }
        }
        return procsEventos;
    }

    @Override
    public String toString() {return getXmlText();}
}
