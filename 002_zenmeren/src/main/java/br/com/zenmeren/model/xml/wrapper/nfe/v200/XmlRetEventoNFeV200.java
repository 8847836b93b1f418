/*
 * Wraps one event result taken from an event batch response bean and exposes its fields as typed
 * values. A result can be built from a bare event, a batch, the batch document or XML text. Each
 * batch-based route keeps the batch id and only the first event. Every getter reads straight from
 * the held event, except the pending-key list, which is built on the first call and then cached.
 * getXmlText puts the held event into a fresh batch document each time it is called.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe2_00.eventos.RetEnvEventoDocument;
import br.inf.portalfiscal.nfe2_00.eventos.TRetEnvEvento;
import br.inf.portalfiscal.nfe2_00.eventos.TRetEvento;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetEventoNFeV200 implements IXmlRetEventoNFe {

    private final String idLote;

    private final TRetEvento retEvento;
    /**
     * Filled by getListaChavesPendentesEpec and handed out as this same mutable list, so callers
     * that change it change later results.
     */
    private List<ChaveAcesso> chaves = new ArrayList<>();

    public XmlRetEventoNFeV200(TRetEvento tRetEventoNFe) {
        // A bare event carries no batch, so the batch id falls back to the literal "1".
        this.idLote = "1";
        this.retEvento = tRetEventoNFe;
    }

    public XmlRetEventoNFeV200(TRetEnvEvento retEnvEvento) {
        this.idLote = retEnvEvento.getIdLote();
        // Any events after index 0 in the batch are ignored.
        this.retEvento = retEnvEvento.getRetEventoArray(0);
    }

    public XmlRetEventoNFeV200(RetEnvEventoDocument retEnvEventoDocument) {
        this.idLote = retEnvEventoDocument.getRetEnvEvento().getIdLote();
        this.retEvento = retEnvEventoDocument.getRetEnvEvento().getRetEventoArray(0);
    }

    public XmlRetEventoNFeV200(String xml) {

        // The final fields are assigned inside the try, so a parse failure leaves no half-built
        // object; it surfaces as the unchecked XmlWrapperException.
        try {
            TRetEnvEvento retEnvEvento = RetEnvEventoDocument.Factory.parse(xml,
                                                                            new XmlOptions().setDocumentType(RetEnvEventoDocument.type)).getRetEnvEvento();

            this.idLote = retEnvEvento.getIdLote();
            this.retEvento = retEnvEvento.getRetEventoArray(0);
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    public String getIdLote() {
        return this.idLote;
    }

    public UCpfCnpj getDocumentoDestinatarioType() {
        // CNPJ wins when both are present; when both are blank the result is null.
        if (StringUtils.isNotBlank(retEvento.getInfEvento().getCNPJDest())) {
            return new UCpfCnpj(retEvento.getInfEvento().getCNPJDest());
        } else if (StringUtils.isNotBlank(retEvento.getInfEvento().getCPFDest())) {
            return new UCpfCnpj(retEvento.getInfEvento().getCPFDest());
        }
        return null;
    }

    public String getEmailDestinatario() {
        return retEvento.getInfEvento().getEmailDest();
    }

    public List<ChaveAcesso> getListaChavesPendentesEpec() {

        String[] chNFePendArray = retEvento.getInfEvento().getChNFePendArray();

        // The list fills only while it is empty. With two pending keys, the first call adds two
        // ChaveAcesso and later calls see size 2 and return the cache. With no keys the list stays
        // empty and the check runs again on each call.
        if (chaves.size() == 0 && chNFePendArray != null && chNFePendArray.length > 0) {

            for (String chaveString : chNFePendArray) {
                chaves.add(new ChaveAcesso(chaveString, VERSAO_ME.NFE_3_10));
            }
        }

        return chaves;
    }

    public String getId() {
        return retEvento.getInfEvento().getId();
    }

    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retEvento.getInfEvento().getCOrgao().toString());
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        return new ChaveAcesso(retEvento.getInfEvento().getChNFe(), VERSAO_ME.NFE_3_10);
    }

    public TipoEvento getTipoEventoType() {
        // The event type text is parsed as a Long, so non-numeric text throws
        // NumberFormatException. The description is passed along with the NFE model to resolve the
        // type.
        Long tpEventoLong = Long.valueOf(retEvento.getInfEvento().getTpEvento());

        return TIPO_EVENTO_DFE.fromId(MODELO_ME.NFE, tpEventoLong, getDescricaoEvento());
    }

    public String getDescricaoEvento() {
        return retEvento.getInfEvento().getXEvento();
    }

    public Integer getSequencial() {
        // Integer.valueOf throws NumberFormatException on null or non-numeric text; getCstat
        // behaves the same way.
        return Integer.valueOf(retEvento.getInfEvento().getNSeqEvento());
    }

    @Override
    public Date getDataRegistroEvento() {
        // Parsed ignoring any timezone; getDataRegistroEventoString returns the raw text instead.
        return Data.parseDataXmlWithNoTimezone(retEvento.getInfEvento().getDhRegEvento());
    }

    public String getDataRegistroEventoString() {
        return retEvento.getInfEvento().getDhRegEvento();
    }

    public String getProtocolo() {
        return retEvento.getInfEvento().getNProt();
    }

    public Mensagem getCstatType() {
        // Pairs the numeric status with its reason text under the NFE model.
        return MensagemBuilder.mensagem(getCstat(), getXMotivo(), MODELO_ME.NFE);
    }

    public Integer getCstat() {
        return Integer.valueOf(retEvento.getInfEvento().getCStat());
    }

    public String getXMotivo() {
        return retEvento.getInfEvento().getXMotivo();
    }

    public String getVersaoAplicativoSefaz() {
        return retEvento.getInfEvento().getVerAplic();
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retEvento.getInfEvento().getTpAmb().toString());
    }

    public String getVersao() {
        // Taken from the fixed event version enum, not from any attribute in the XML.
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFE_EVENTO_1_00;
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {

        // A new document is built on every call, using the same document type as the parsing
        // constructor.
        RetEnvEventoDocument retEnvEventoDocument = RetEnvEventoDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetEnvEventoDocument.type));

        TRetEnvEvento retEnvEvento = retEnvEventoDocument.addNewRetEnvEvento();

        TRetEvento[] array = {retEvento};

        retEnvEvento.setRetEventoArray(array);

        return XmlBeanUtil.xmlText(retEnvEventoDocument, xmlDecl);
    }
}
