/*
 * Wraps an MDF-e 3.00 receipt query (consReciMDFe), either parsed from XML or built from a receipt
 * number and environment. The emitter's CPF/CNPJ is not part of that XML, so each constructor
 * keeps it in a separate field for callers. The getters read the stored bean, and getXmlText
 * places it in a new document each time.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlConsReciMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe3_00.ConsReciMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TAmb;
import br.inf.portalfiscal.mdfe3_00.TConsReciMDFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlConsReciMDFeV300 implements IXmlConsReciMDFe {

    /**
     * The emitter's document, stored only in this object and never serialised.
     */
    private final UCpfCnpj documentoEmitente;
    private final TConsReciMDFe consReci;

    /**
     * Stores the emitter and parses the XML as a ConsReciMDFeDocument. Parse errors become
     * XmlWrapperException.
     */
    protected XmlConsReciMDFeV300(final UCpfCnpj documentoEmitente, final String xml) {
        try {
            this.documentoEmitente = documentoEmitente;
            this.consReci = ConsReciMDFeDocument.Factory.parse(xml,
                    new XmlOptions().setDocumentType(ConsReciMDFeDocument.type)).getConsReciMDFe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlConsReciMDFeV300(final UCpfCnpj documentoEmitente, final String numeroRecibo,
            final TIPO_AMBIENTE ambiente, final VERSAO_ME versao) {
        this.documentoEmitente = documentoEmitente;
        ConsReciMDFeDocument consReciMDFeDocument = ConsReciMDFeDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(ConsReciMDFeDocument.type));
        this.consReci = consReciMDFeDocument.addNewConsReciMDFe();
        // The environment's string value must match a TAmb enum constant. TAmb.Enum.forString
        // returns null when nothing matches.
        this.consReci.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        this.consReci.setNRec(numeroRecibo);
        // The versao attribute is always set to the 3.00 layout constant here.
        this.consReci.setVersao(VERSAO_ME.MDFE_3_00.getVersao());
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        return this.documentoEmitente;
    }

    @Override
    public TIPO_AMBIENTE getAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.consReci.getTpAmb().toString());
    }

    @Override
    public String getNumeroRecibo() {
        return this.consReci.getNRec();
    }

    @Override
    public String getXmlText(final boolean xmlDecl) {
        // A new document is created for each serialisation to wrap the stored request bean.
        ConsReciMDFeDocument consReciMDFeDocument = ConsReciMDFeDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(ConsReciMDFeDocument.type));
        consReciMDFeDocument.setConsReciMDFe(this.consReci);
        return XmlBeanUtil.xmlText(consReciMDFeDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return this.consReci.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Derived from the stored versao string for the MDF-e model, so a parsed request reports
        // the version its XML declares.
        return VERSAO_ME.from(getVersao(), MODELO_ME.MDFE);
    }

    @Override
    public String toString() {
        return getXmlText();
    }
}
