/*
 * Wraps one CTe 3.00 event response element (retEventoCTe) in the XMLBeans model and exposes its
 * infEvento fields as project types. The element can be adopted as given, parsed from XML text, or
 * built from separate values. All getters read the same final retEvento, so a wrapper built from
 * values answers like one parsed from a response. getXmlText puts that element into a fresh
 * document each time it serializes.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte3_00.RetEventoCTeDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TCOrgaoIBGE;
import br.inf.portalfiscal.cte3_00.TRetEvento;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetEventoCTeV300 implements IXmlRetEventoCTe {

    /**
     * Shared by parsing and by building new documents, so both paths treat the content as a
     * RetEventoCTeDocument.
     */
    private final static XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetEventoCTeDocument.type);
    private final TRetEvento retEvento;

    /**
     * Keeps a reference to the given element, so later changes made through either side are seen
     * by the other.
     */
    XmlRetEventoCTeV300(TRetEvento tRetEventoCTe) {
        this.retEvento = tRetEventoCTe;
    }

    /**
     * The text must have retEventoCTe as its root, and parse errors come back as the unchecked
     * XmlWrapperException.
     */
    XmlRetEventoCTeV300(String xml) {
        try {
            this.retEvento = RetEventoCTeDocument.Factory.parse(xml, XML_OPTIONS).getRetEventoCTe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builds a response carrying only status: id, verAplic, key, event type, sequence and protocol
     * are passed as null, so those elements are left out and verAplic falls back to the "Emissor_"
     * form.
     */
    XmlRetEventoCTeV300(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
        this(versao, null, ambiente, null, uf, cstat, xmotivo, null, null, null, null);
    }

    /**
     * tpAmb and ufRecepcao are dereferenced and must not be null; versao is only read when
     * verAplic is blank.
     */
    XmlRetEventoCTeV300(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic, UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial, String nProt) {
        this.retEvento = RetEventoCTeDocument.Factory.newInstance(XML_OPTIONS).addNewRetEventoCTe();
        TRetEvento.InfEvento infEvento = this.retEvento.addNewInfEvento();
        infEvento.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
        if (StringUtils.isNotBlank(verAplic)) {
            infEvento.setVerAplic(verAplic);
        } else {
            // The fallback joins "Emissor_" with versao.getVersao(), so versao must be non-null
            // whenever verAplic is blank.
            infEvento.setVerAplic("Emissor_" + versao.getVersao());
        }
        // cOrgao holds the IBGE code string of the receiving UF, not its abbreviation.
        infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(ufRecepcao.getCodIbgeString()));
        infEvento.setCStat(cstat);
        infEvento.setXMotivo(xMotivo);
        // Optional elements are only added when a value is supplied, so missing arguments leave
        // the element out instead of writing it empty.
        if (StringUtils.isNotBlank(id)) {
            infEvento.setId(id);
        }
        if (chDFe != null) {
            // The key is stored without its mask, as getNoMask returns it.
            infEvento.setChCTe(chDFe.getNoMask());
        }
        if (tipoEvento != null) {
            // The event type is written as the text of its numeric id, which getTipoEventoType
            // later parses back with Long.valueOf.
            infEvento.setTpEvento(tipoEvento.getTipoId().toString());
        }
        if (sequencial != null) {
            infEvento.setNSeqEvento(sequencial.toString());
        }
        if (StringUtils.isNotBlank(nProt)) {
            infEvento.setNProt(nProt);
        }
    }

    public String getId() {
        return this.retEvento.getInfEvento().getId();
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.retEvento.getInfEvento().getTpAmb().toString());
    }

    public String getVersaoAplicativoSefaz() {
        return this.retEvento.getInfEvento().getVerAplic();
    }

    public UF getUfRecepcaoType() {
        return UF.fromCodigo(this.retEvento.getInfEvento().getCOrgao().toString());
    }

    public Integer getCstat() {
        // Expects cStat to hold decimal digits; other text makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(this.retEvento.getInfEvento().getCStat());
    }

    public String getXMotivo() {
        return this.retEvento.getInfEvento().getXMotivo();
    }

    public Mensagem getCstatType() {
        // Combines the numeric status and its motive into a Mensagem tied to the CTe model.
        return MensagemBuilder.mensagem(this.getCstat(), this.getXMotivo(), MODELO_ME.CTE);
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        String chNFe = this.retEvento.getInfEvento().getChCTe();
        // A blank or absent key gives null instead of an exception; a present key is always tagged
        // as CTe 3.00.
        return StringUtils.isNotBlank(chNFe) ? new ChaveAcesso(chNFe, VERSAO_ME.CTE_3_00) : null;
    }

    public TipoEvento getTipoEventoType() {
        String tpEvento = this.retEvento.getInfEvento().getTpEvento();
        // Looks up the event by model, numeric id and the xEvento description; a blank tpEvento
        // gives null.
        return StringUtils.isNotBlank(tpEvento) ? TIPO_EVENTO_DFE.fromId(MODELO_ME.CTE, Long.valueOf(tpEvento), this.getDescricaoEvento()) : null;
    }

    public String getDescricaoEvento() {
        return this.retEvento.getInfEvento().getXEvento();
    }

    public Integer getSequencial() {
        // Unlike tpEvento there is no blank check here, so an absent or non-numeric nSeqEvento
        // makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(retEvento.getInfEvento().getNSeqEvento());
    }

    @Override
    public Date getDataRegistroEvento() {
        // Conversion is left to Data.parseDataXmlWithNoTimezone; getDataRegistroEventoString
        // returns the same value as raw text.
        return Data.parseDataXmlWithNoTimezone(this.retEvento.getInfEvento().getDhRegEvento());
    }

    public String getDataRegistroEventoString() {
        return this.retEvento.getInfEvento().getDhRegEvento();
    }

    public String getProtocolo() {
        return retEvento.getInfEvento().getNProt();
    }

    @Override
    public String getVersao() {
        // The version comes from the fixed CTE_3_00 constant, not from anything in the XML.
        return this.getVersaoType().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.CTE_3_00;
    }

    public String getXmlText() {
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        RetEventoCTeDocument retEventoCTeDocument = RetEventoCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetEventoCTeDocument.type));
        retEventoCTeDocument.setRetEventoCTe(retEvento);
        return XmlBeanUtil.xmlText(retEventoCTeDocument, xmlDecl);
    }

    @Override
    public String toString() {
        // Gives the XML without a declaration, through getXmlText(false).
        return this.getXmlText();
    }
}
