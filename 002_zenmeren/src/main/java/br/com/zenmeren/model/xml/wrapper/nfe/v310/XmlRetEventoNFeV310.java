/*
 * Wraps the response to an NF-e event submission (retEnvEvento) as IXmlRetEventoNFe. Lot-level
 * fields (idLote, tpAmb, verAplic, cOrgao, cStat, xMotivo) are cached in final strings, and a
 * single TRetEvento holds the per-event data. The three constructors fill both parts from a lone
 * event, a lot bean or raw XML. When the lot has no event, a TRetEvento is built from the lot
 * fields so per-event getters still find an infEvento. Status, reason, application version,
 * environment and UF come from the cached strings, while key, type, sequence, protocol and
 * recipient come from retEvento. getXmlText rebuilds a lot envelope from the cached strings plus
 * that one event.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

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
import br.inf.portalfiscal.nfe2_00.eventos.TAmb;
import br.inf.portalfiscal.nfe2_00.eventos.TCOrgaoIBGE;
import br.inf.portalfiscal.nfe2_00.eventos.TRetEnvEvento;
import br.inf.portalfiscal.nfe2_00.eventos.TRetEvento;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetEventoNFeV310 implements IXmlRetEventoNFe {

    /**
     * Lot-level values are captured once at construction, and getXmlText writes exactly these back
     * into the envelope it builds.
     */
    private final String idLote, tpAmb, verAplic, cOrgao, cstat, xmotivo;
    /**
     * The one event kept. When a lot holds several events, only the first one is retained.
     */
    private final TRetEvento retEvento;
    /**
     * Cache filled by getListaChavesPendentesEpec on the first call that finds pending keys.
     */
    private List<ChaveAcesso> chaves = new ArrayList<>();

    /**
     * Builds from a single event without its lot, so idLote is fixed to "1" and the other lot
     * fields are copied from infEvento. cOrgao is kept only when its value passes XmlBeans
     * validation, otherwise it becomes an empty string. A null event leaves every lot field except
     * idLote null.
     */
    public XmlRetEventoNFeV310(TRetEvento tRetEventoNFe) {
        this.retEvento = tRetEventoNFe;
        this.idLote = "1";
        if (tRetEventoNFe != null) {
            this.tpAmb = tRetEventoNFe.getInfEvento().getTpAmb().toString();
            this.verAplic = tRetEventoNFe.getInfEvento().getVerAplic();
            this.cOrgao = tRetEventoNFe.getInfEvento().xgetCOrgao().validate() ? tRetEventoNFe.getInfEvento().getCOrgao().toString() : "";
            this.cstat = tRetEventoNFe.getInfEvento().getCStat();
            this.xmotivo = tRetEventoNFe.getInfEvento().getXMotivo();
        } else {
            tpAmb = verAplic = cOrgao = cstat = xmotivo = null;
        }
    }

    /**
     * Lot fields always come from the envelope here, even when an event exists, so cstat and
     * xmotivo report the lot outcome. Only the first event of the array is kept.
     */
    public XmlRetEventoNFeV310(TRetEnvEvento retEnvEvento) {
        this.idLote = retEnvEvento.getIdLote();
        this.tpAmb = retEnvEvento.getTpAmb().toString();
        this.verAplic = retEnvEvento.getVerAplic();
        this.cOrgao = retEnvEvento.getCOrgao().toString();
        this.cstat = retEnvEvento.getCStat();
        this.xmotivo = retEnvEvento.getXMotivo();

        if(ArrayUtils.isNotEmpty(retEnvEvento.getRetEventoArray())){
            this.retEvento = retEnvEvento.getRetEventoArray(0);
        } else{
            this.retEvento =
                    TRetEvento.Factory.newInstance(new XmlOptions().setDocumentType(TRetEvento.type));
            TRetEvento.InfEvento infEvento = this.retEvento.addNewInfEvento();
            infEvento.setTpAmb(TAmb.Enum.forString(tpAmb));
            infEvento.setVerAplic(verAplic);
            infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(cOrgao));
            infEvento.setCStat(cstat);
            infEvento.setXMotivo(xmotivo);
        }

    }

    /**
     * Parses raw retEnvEvento XML. Unlike the bean constructor, when an event exists, cOrgao,
     * cstat and xmotivo come from that event's infEvento. idLote, tpAmb and verAplic still come
     * from the lot.
     */
    public XmlRetEventoNFeV310(String xml) {
        try {
            TRetEnvEvento retEnvEvento =
                    RetEnvEventoDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetEnvEventoDocument.type)).getRetEnvEvento();
            this.idLote = retEnvEvento.getIdLote();
            this.tpAmb = retEnvEvento.getTpAmb().toString();
            this.verAplic = retEnvEvento.getVerAplic();

            if(ArrayUtils.isNotEmpty(retEnvEvento.getRetEventoArray())){
                this.retEvento = retEnvEvento.getRetEventoArray(0);

                this.cOrgao = retEvento.getInfEvento().getCOrgao().toString();
                this.cstat = retEvento.getInfEvento().getCStat();
                this.xmotivo = retEvento.getInfEvento().getXMotivo();
            } else{
                this.retEvento =
                        TRetEvento.Factory.newInstance(new XmlOptions().setDocumentType(TRetEvento.type));
                this.cOrgao = retEnvEvento.getCOrgao().toString();
                this.cstat = retEnvEvento.getCStat();
                this.xmotivo = retEnvEvento.getXMotivo();

                TRetEvento.InfEvento infEvento = this.retEvento.addNewInfEvento();
                infEvento.setTpAmb(TAmb.Enum.forString(tpAmb));
                infEvento.setVerAplic(verAplic);
                infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(cOrgao));
                infEvento.setCStat(cstat);
                infEvento.setXMotivo(xmotivo);
            }

        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getIdLote() {
        return idLote;
    }

    /**
     * A CNPJ takes priority over a CPF, and blank text counts as absent. Returns null when neither
     * is filled.
     */
    @Override
    public UCpfCnpj getDocumentoDestinatarioType() {
        if(StringUtils.isNotBlank(retEvento.getInfEvento().getCNPJDest())){
            return new UCpfCnpj(retEvento.getInfEvento().getCNPJDest());
        } else if(StringUtils.isNotBlank(retEvento.getInfEvento().getCPFDest())){
            return new UCpfCnpj(retEvento.getInfEvento().getCPFDest());
        }
        return null;
    }

    @Override
    public String getEmailDestinatario() {
        return retEvento.getInfEvento().getEmailDest();
    }

    /**
     * On the first call that finds keys, each chNFePend string becomes a ChaveAcesso tagged
     * NFE_3_10. Later calls return that same list without rereading. With two pending keys, the
     * first call fills and returns two entries and a second call returns the same two. An empty
     * array leaves the cache empty, so the next call checks again.
     */
    @Override
    public List<ChaveAcesso> getListaChavesPendentesEpec() {
        String[] chNFePendArray = retEvento.getInfEvento().getChNFePendArray();
        if(chaves.size() == 0 && (chNFePendArray != null) && chNFePendArray.length > 0){
            for(String chaveString: chNFePendArray){
                chaves.add(new ChaveAcesso(chaveString, VERSAO_ME.NFE_3_10));
            }
        }
        return chaves;
    }

    @Override
    public String getId() {
        return retEvento.getInfEvento().getId();
    }

    /**
     * Uses the cached cOrgao, which is an empty string when the single-event constructor rejected
     * its value.
     */
    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(cOrgao);
    }

    /**
     * Returns null when chNFe is blank, instead of building an empty key.
     */
    @Override
    public ChaveAcesso getChaveAcessoType() {
        String chNFe = retEvento.getInfEvento().getChNFe();
        if(StringUtils.isNotBlank(chNFe)){
            return new ChaveAcesso(chNFe, VERSAO_ME.NFE_3_10);
        }
        return null;
    }

    /**
     * tpEvento is parsed with Long.valueOf, so non-numeric text throws NumberFormatException. The
     * xEvento description is passed to TIPO_EVENTO_DFE.fromId along with the code.
     */
    @Override
    public TipoEvento getTipoEventoType() {
        String tpEvento = retEvento.getInfEvento().getTpEvento();
        if(StringUtils.isNotBlank(tpEvento)){
            return TIPO_EVENTO_DFE.fromId(MODELO_ME.NFE, Long.valueOf(tpEvento), getDescricaoEvento());
        }
        return null;
    }

    @Override
    public String getDescricaoEvento() {
        return retEvento.getInfEvento().getXEvento();
    }

    /**
     * A missing or non-numeric nSeqEvento throws NumberFormatException.
     */
    @Override
    public Integer getSequencial() {
        return Integer.valueOf(retEvento.getInfEvento().getNSeqEvento());
    }

    /**
     * dhRegEvento goes through parseDataXmlWithNoTimezone, not the timezone-aware helper the other
     * wrappers use. The raw text is available from getDataRegistroEventoString.
     */
    @Override
    public Date getDataRegistroEvento() {
        return Data.parseDataXmlWithNoTimezone(retEvento.getInfEvento().getDhRegEvento());
    }

    @Override
    public String getDataRegistroEventoString() {
        return retEvento.getInfEvento().getDhRegEvento();
    }

    @Override
    public String getProtocolo() {
        return retEvento.getInfEvento().getNProt();
    }

    @Override
    public Mensagem getCstatType() {
        return MensagemBuilder.mensagem(getCstat(), getXMotivo(), MODELO_ME.NFE);
    }

    /**
     * Parses the cstat string cached at construction. A null value, as left by the single-event
     * constructor given null, throws NumberFormatException.
     */
    @Override
    public Integer getCstat() {
        return Integer.valueOf(cstat);
    }

    @Override
    public void setCstat(String cstat) {
        retEvento.getInfEvento().setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return this.xmotivo;
    }

    @Override
    public void setXMotivo(String xMotivo) {
        retEvento.getInfEvento().setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return this.verAplic;
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.tpAmb);
    }

    /**
     * The version comes from the fixed getVersaoType, not from the XML.
     */
    @Override
    public String getVersao(){
        return getVersaoType().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType(){
        return VERSAO_ME.NFE_EVENTO_1_00;
    }

    @Override
    public String toString(){
        return getXmlText();
    }

    @Override
    public String getXmlText(){
        return getXmlText(false);
    }

    /**
     * Builds a new envelope from the cached lot fields and adds retEvento as a one-element array
     * when it is non-null. The output therefore never carries more than one event.
     */
    @Override
    public String getXmlText(boolean xmlDecl){
        RetEnvEventoDocument retEnvEventoDocument =
                RetEnvEventoDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetEnvEventoDocument.type));
        TRetEnvEvento retEnvEvento = retEnvEventoDocument.addNewRetEnvEvento();
        retEnvEvento.setIdLote(idLote);
        retEnvEvento.setTpAmb(TAmb.Enum.forString(tpAmb));
        retEnvEvento.setVerAplic(verAplic);
        retEnvEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(cOrgao));
        retEnvEvento.setCStat(cstat);
        retEnvEvento.setXMotivo(xmotivo);
        if(this.retEvento != null){
            TRetEvento[] array = {this.retEvento};
            retEnvEvento.setRetEventoArray(array);
        }
        return XmlBeanUtil.xmlText(retEnvEventoDocument, xmlDecl);
    }
}
