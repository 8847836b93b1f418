/*
 * Wraps a CT-e 1.04 receipt-query request held as an XmlBeans TConsReciCTe. It is either adopted
 * from an existing element or document, or built from a receipt number and environment. Getters
 * read typed values back from that element, and getXmlText serializes it inside a fresh document
 * each time.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte1_04.ConsReciCTeDocument;
import br.inf.portalfiscal.cte1_04.TAmb;
import br.inf.portalfiscal.cte1_04.TConsReciCTe;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

class XmlConsReciCTeV104 implements IXmlConsReciCTe {

    /**
     * Single source of truth; every getter and getXmlText read from this element.
     */
    private final TConsReciCTe tConsReciCTe;

    protected XmlConsReciCTeV104(TConsReciCTe tConsReciCTe) {
        this.tConsReciCTe = tConsReciCTe;
    }

    protected XmlConsReciCTeV104(ConsReciCTeDocument document) {
        this.tConsReciCTe = document.getConsReciCTe();
    }

    public XmlConsReciCTeV104(String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        ConsReciCTeDocument consReciNFeDocument = ConsReciCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciCTeDocument.type));
        this.tConsReciCTe = consReciNFeDocument.addNewConsReciCTe();
        // The environment enum's string value must match a TAmb literal for the schema type.
        this.tConsReciCTe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        this.tConsReciCTe.setNRec(numeroRecibo);
        // The version attribute always comes from VERSAO_ME.CTE_1_04, whatever versao the caller
        // passes.
        this.tConsReciCTe.setVersao(VERSAO_ME.CTE_1_04.getVersao());
    }

    public String getXmlText() {
        return getXmlText(false);
    }

    public String getXmlText(boolean xmlDecl) {
        // A new document wrapper is made per call so serialization sees a proper root element
        // around the held TConsReciCTe.
        ConsReciCTeDocument consReciNFeDocument = ConsReciCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciCTeDocument.type));
        consReciNFeDocument.setConsReciCTe(this.tConsReciCTe);
        return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
    }

	public UCpfCnpj getDocumentoEmitenteType() {
		return null;
	}

    public TIPO_AMBIENTE getAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.tConsReciCTe.getTpAmb().toString());
    }

    public String getNumeroRecibo() {
        return this.tConsReciCTe.getNRec();
    }

    /**
     * Returns null when the receipt number is null, empty or whitespace only (e.g. "  "), per
     * StringUtils.isNotBlank; otherwise it wraps the raw text.
     */
    public NumeroRecibo getNumeroReciboType() {
        String numeroRecibo = this.getNumeroRecibo();

        if (StringUtils.isNotBlank(numeroRecibo)) {
            return new NumeroRecibo(numeroRecibo);
        } else {
            return null;
        }
    }

    public String getVersao() {
        return this.tConsReciCTe.getVersao();
    }

    /**
     * Maps the stored version string back to the enum within the CT-e model.
     */
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
    }

}
