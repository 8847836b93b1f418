/*
 * Wraps the event reply element of an NF3e 1.00 exchange, a TRetEvento bean, and exposes it
 * through IXmlRetEventoNf3e. It can adopt an existing bean, parse XML text, or build a new bean
 * from loose values. Each path copies tpAmb, verAplic, cOrgao, cStat and xMotivo into final string
 * fields. It also fills the id, key, event type, sequence and protocol fields only when they are
 * present. Description and registration date are read from the bean on each call, and getXmlText
 * wraps the bean in a fresh document.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nf3e1_00.RetEventoNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TCOrgaoIBGE;
import br.inf.portalfiscal.nf3e1_00.TRetEvento;
import br.inf.portalfiscal.nf3e1_00.TRetEvento.InfEvento;

import java.util.Date;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetEventoNf3eV100 implements IXmlRetEventoNf3e {

    /**
     * Shared options that pin both parsing and new documents to the RetEventoNF3E document type.
     */
    private static final XmlOptions XML_OPTIONS = new XmlOptions()
            .setDocumentType(RetEventoNF3EDocument.type);

    /**
     * Copies of the infEvento values taken once at construction; later edits to the bean do not
     * reach the getters that read these.
     */
    private final String tpAmb;
    private final String verAplic;
    private final String cOrgao;
    private final String cstat;
    private final String xmotivo;
    private final TRetEvento retEvento;

    /**
     * Each stays null unless the source carried the element or the builder got a non-blank or
     * non-null argument.
     */
    private String id;
    private ChaveAcesso chaveAcesso;
    private TipoEvento tipoEvento;
    private Integer sequencial;
    private String nProt;

    /**
     * Keeps the given bean by reference; infEvento, tpAmb and cOrgao are dereferenced directly, so
     * all three must be present.
     */
    public XmlRetEventoNf3eV100(TRetEvento retEvento) {
        final InfEvento infEvento = retEvento.getInfEvento();
        this.tpAmb = infEvento.getTpAmb().toString();
        this.verAplic = infEvento.getVerAplic();
        this.cOrgao = infEvento.getCOrgao().toString();
        this.cstat = infEvento.getCStat();
        this.xmotivo = infEvento.getXMotivo();
        this.retEvento = retEvento;
        this.initOptionalObjects(infEvento);
    }

    /**
     * Parsing path: a failure comes out as XmlWrapperException wrapping the XmlException, which is
     * unchecked since the constructor declares nothing.
     */
    XmlRetEventoNf3eV100(String xml) {
        try {
            this.retEvento = RetEventoNF3EDocument.Factory
                    .parse(xml, XML_OPTIONS)
                    .getRetEventoNF3E();

            final InfEvento infEvento = this.retEvento.getInfEvento();
            this.tpAmb = infEvento.getTpAmb().toString();
            this.verAplic = infEvento.getVerAplic();
            this.cOrgao = infEvento.getCOrgao().toString();
            this.cstat = infEvento.getCStat();
            this.xmotivo = infEvento.getXMotivo();
            this.initOptionalObjects(infEvento);

        } catch (final XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Bare status reply: id, verAplic, key, event type, sequence and protocol are all null, so
     * verAplic falls back to the version-based default and versao must not be null.
     */
    public XmlRetEventoNf3eV100(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf,
            String cstat, String xmotivo) {
        this(versao, null, ambiente, null, uf, cstat, xmotivo, null, null, null, null);
    }

    /**
     * A null ambient or state leaves that element unset, which is why tpAmb and cOrgao are read
     * back below through Optional instead of a direct toString.
     */
    public XmlRetEventoNf3eV100(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb,
            String verAplic, UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe,
            TipoEvento tipoEvento, Integer sequencial,
            String nProt) {
        this.retEvento = RetEventoNF3EDocument.Factory
                .newInstance(XML_OPTIONS)
                .addNewRetEventoNF3E();

        final InfEvento infEvento = this.retEvento.addNewInfEvento();

        Optional
                .ofNullable(tpAmb)
                .map(TIPO_AMBIENTE::getValueString)
                .map(TAmb.Enum::forString)
                .ifPresent(infEvento::setTpAmb);

        // A blank or null verAplic is replaced by a fixed prefix followed by versao.getVersao().
        if (StringUtils.isNotBlank(verAplic)) {
            infEvento.setVerAplic(verAplic);

        } else {
            infEvento.setVerAplic("Oobj_" + versao.getVersao());
        }

        // The state is written as its IBGE code text, which getUfRecepcaoType turns back into a
        // UF.
        Optional
                .ofNullable(ufRecepcao)
                .map(UF::getCodIbgeString)
                .map(TCOrgaoIBGE.Enum::forString)
                .ifPresent(infEvento::setCOrgao);

        infEvento.setCStat(cstat);
        infEvento.setXMotivo(xMotivo);

        // Cached fields are read back from the bean after writing, so they match what the XML
        // carries.
        this.tpAmb = Optional.ofNullable(infEvento.getTpAmb()).map(Objects::toString).orElse(null);
        this.verAplic = infEvento.getVerAplic();
        this.cOrgao = Optional.ofNullable(infEvento.getCOrgao()).map(Objects::toString).orElse(null);
        this.cstat = infEvento.getCStat();
        this.xmotivo = infEvento.getXMotivo();

        // Each value is written and cached in the same branch, keeping the field and the bean in
        // step.
        if (StringUtils.isNotBlank(id)) {
            infEvento.setId(id);
            this.id = id;
        }
        if (chDFe != null) {
            infEvento.setChNF3E(chDFe.getNoMask());
            this.chaveAcesso = chDFe;
        }
        if (tipoEvento != null && tipoEvento.getTipoId() != null) {
            infEvento.setTpEvento(tipoEvento.getTipoId().toString());
            this.tipoEvento = tipoEvento;
        }
        if (sequencial != null) {
            infEvento.setNSeqEvento(sequencial.toString());
            this.sequencial = sequencial;
        }
        if (StringUtils.isNotBlank(nProt)) {
            infEvento.setNProt(nProt);
            this.nProt = nProt;
        }
    }

    /**
     * Does the same work as the builder's optional branches for an existing bean. The key is
     * always read as an NF3E 1.00 key, the event type is resolved within the NF3E model, and a
     * non-numeric nSeqEvento throws NumberFormatException.
     */
    private void initOptionalObjects(InfEvento infEvento) {
        if (infEvento.isSetId()) {
            this.id = infEvento.getId();
        }
        if (infEvento.isSetChNF3E()) {
            this.chaveAcesso = new ChaveAcesso(infEvento.getChNF3E(), VERSAO_ME.NF3E_1_00);
        }
        if (infEvento.isSetTpEvento()) {
            this.tipoEvento = TIPO_EVENTO_DFE.fromId(MODELO_ME.NF3E, infEvento.getTpEvento());
        }
        if (infEvento.isSetNSeqEvento()) {
            this.sequencial = Integer.valueOf(infEvento.getNSeqEvento());
        }
        if (infEvento.isSetNProt()) {
            this.nProt = infEvento.getNProt();
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public UF getUfRecepcaoType() {
        // cOrgao is null when the builder got no state.
        return UF.fromCodigo(cOrgao);
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        return chaveAcesso;
    }

    @Override
    public TipoEvento getTipoEventoType() {
        return tipoEvento;
    }

    @Override
    public String getDescricaoEvento() {
        // Read from the bean on each call; no constructor here writes xEvento, so it is null
        // unless the source had it.
        return retEvento.getInfEvento().getXEvento();
    }

    @Override
    public Integer getSequencial() {
        return sequencial;
    }

    @Override
    public Date getDataRegistroEvento() {
        return Data.parseDataXmlWithNoTimezone(this.getDataRegistroEventoString());
    }

    @Override
    public String getDataRegistroEventoString() {
        return retEvento.getInfEvento().getDhRegEvento();
    }

    @Override
    public String getProtocolo() {
        return nProt;
    }

    @Override
    public Mensagem getCstatType() {
        return MensagemBuilder.mensagem(this.getCstat(), this.getXMotivo(), MODELO_ME.NF3E);
    }

    @Override
    public Integer getCstat() {
        // Parses on each call; a null or non-numeric cStat throws NumberFormatException, and
        // getCstatType inherits this.
        return Integer.valueOf(cstat);
    }

    @Override
    public String getXMotivo() {
        return xmotivo;
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return verAplic;
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tpAmb);
    }

    @Override
    public String getVersao() {
        return this.getVersaoType().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Fixed value, independent of the versao given to the builder, which only shapes the
        // default verAplic.
        return VERSAO_ME.NF3E_EVENTO_1_00;
    }

    @Override
    public String toString() {
        return this.getXmlText();
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        final RetEventoNF3EDocument retEventoDocument = RetEventoNF3EDocument.Factory
                .newInstance(XML_OPTIONS);
        retEventoDocument.setRetEventoNF3E(retEvento);

        return XmlBeanUtil.xmlText(retEventoDocument, xmlDecl);
    }
}
