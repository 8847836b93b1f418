/*
 * Represents the MDF-e 3.00 event reply (retEventoMDFe) in one of three ways: it wraps an existing
 * TRetEvento, parses XML text, or builds a new reply from separate values. All readers go through
 * the infEvento child. Optional text fields turn into null when blank, and numeric ones are parsed
 * from text. The version is fixed to 3.00 rather than read from the XML. The shared XML_OPTIONS
 * fixes the document type for parsing, building and rendering.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRetEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.mdfe3_00.RetEventoMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TAmb;
import br.inf.portalfiscal.mdfe3_00.TCOrgaoIBGE;
import br.inf.portalfiscal.mdfe3_00.TRetEvento;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetEventoMDFeV300 implements IXmlRetEventoMDFe {

    /**
     * One options instance, reused by the parsing constructor, the building constructor and
     * getXmlText.
     */
    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetEventoMDFeDocument.type);
    private final TRetEvento retEvento;

    /**
     * Keeps the given bean by reference, so every getter reads it directly.
     */
    XmlRetEventoMDFeV300(TRetEvento tRetEventoMDFe) {
        this.retEvento = tRetEventoMDFe;
    }

    XmlRetEventoMDFeV300(String xml) {
        try {
            this.retEvento = RetEventoMDFeDocument.Factory.parse(xml, XML_OPTIONS).getRetEventoMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    XmlRetEventoMDFeV300(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
        // Short form for a bare status reply. Only the environment, UF, status and reason are set,
        // verAplic falls back to the default label, and the id, key, event type, sequence and
        // protocol are left out.
        this(versao, null, ambiente, null, uf, cstat, xmotivo, null, null, null, null);
    }

    XmlRetEventoMDFeV300(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic, UF ufRecepcao,
            String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial, String nProt) {
        this.retEvento = RetEventoMDFeDocument.Factory.newInstance(XML_OPTIONS).addNewRetEventoMDFe();
        // The versao attribute always gets the 3.00 value; the versao argument only feeds the
        // fallback verAplic label below.
        this.retEvento.setVersao(VERSAO_ME.MDFE_3_00.getVersao());
        TRetEvento.InfEvento infEvento = this.retEvento.addNewInfEvento();
        // The enums are looked up by their string codes, so tpAmb and ufRecepcao must not be null.
        infEvento.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
        if (StringUtils.isNotBlank(verAplic)) {
            infEvento.setVerAplic(verAplic);
        } else {
            // A blank or null verAplic becomes "Emissor_" followed by the version text of the
            // versao argument.
            infEvento.setVerAplic("Emissor_" + versao.getVersao());
        }
        infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(ufRecepcao.getCodIbgeString()));
        infEvento.setCStat(cstat);
        infEvento.setXMotivo(xMotivo);
        if (StringUtils.isNotBlank(id)) {
            infEvento.setId(id);
        }
        if (chDFe != null) {
            // The access key is stored in its unmasked form.
            infEvento.setChMDFe(chDFe.getNoMask());
        }
        if (tipoEvento != null) {
            // The event type id and the sequence number are stored as their decimal text.
            infEvento.setTpEvento(tipoEvento.getTipoId().toString());
        }
        if (sequencial != null) {
            infEvento.setNSeqEvento(sequencial.toString());
        }
        if (StringUtils.isNotBlank(nProt)) {
            infEvento.setNProt(nProt);
        }
    }

    @Override
    public String getId() {
        return this.retEvento.getInfEvento().getId();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.retEvento.getInfEvento().getTpAmb().toString());
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return this.retEvento.getInfEvento().getVerAplic();
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(this.retEvento.getInfEvento().getCOrgao().toString());
    }

    @Override
    public Integer getCstat() {
        return Integer.valueOf(this.retEvento.getInfEvento().getCStat());
    }

    @Override
    public String getXMotivo() {
        return this.retEvento.getInfEvento().getXMotivo();
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        String chMDFe = this.retEvento.getInfEvento().getChMDFe();
        // A blank or absent chMDFe yields null rather than a key built from empty text.
        return StringUtils.isNotBlank(chMDFe) ? new ChaveAcesso(chMDFe, VERSAO_ME.MDFE_3_00) : null;
    }

    @Override
    public TipoEvento getTipoEventoType() {
        String tpEvento = this.retEvento.getInfEvento().getTpEvento();
        // tpEvento is parsed as a long and resolved together with the xEvento description. Blank
        // text gives null, and non-numeric text makes Long.valueOf throw.
        return StringUtils.isNotBlank(tpEvento)
                ? TIPO_EVENTO_DFE.fromId(MODELO_ME.MDFE, Long.valueOf(tpEvento), this.getDescricaoEvento()) : null;
    }

    @Override
    public String getDescricaoEvento() {
        return this.retEvento.getInfEvento().getXEvento();
    }

    @Override
    public Integer getSequencial() {
        String nSeqEvento = this.retEvento.getInfEvento().getNSeqEvento();
        // A blank nSeqEvento gives null; other text is parsed with Integer.valueOf.
        return StringUtils.isNotBlank(nSeqEvento) ? Integer.valueOf(nSeqEvento) : null;
    }

    @Override
    public Date getDataRegistroEvento() {
        // Parsed with the no-timezone variant in Data; getDataRegistroEventoString returns the
        // same value as raw text.
        return Data.parseDataXmlWithNoTimezone(this.retEvento.getInfEvento().getDhRegEvento());
    }

    @Override
    public String getDataRegistroEventoString() {
        return this.retEvento.getInfEvento().getDhRegEvento();
    }

    @Override
    public String getProtocolo() {
        return this.retEvento.getInfEvento().getNProt();
    }

    @Override
    public String getVersao() {
        // Derived from the fixed version type, not from the XML attribute.
        return this.getVersaoType().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.MDFE_3_00;
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Renders through a new document root built with the shared options.
        RetEventoMDFeDocument retEventoMDFeDocument = RetEventoMDFeDocument.Factory.newInstance(XML_OPTIONS);
        retEventoMDFeDocument.setRetEventoMDFe(this.retEvento);
        return XmlBeanUtil.xmlText(retEventoMDFeDocument, xmlDecl);
    }

    @Override
    public String toString() {
        return this.getXmlText();
    }
}
