/*
 * Builds an MDF-e 3.00 situation query (consSitMDFe) for one access key and environment. It also
 * records which CPF/CNPJ is asking, defaulting to the key's emitter CNPJ. The request bean is
 * filled once in the constructor. The getters read it back, and getXmlText serialises it inside a
 * new document.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlConsSitMDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe3_00.ConsSitMDFeDocument;
import br.inf.portalfiscal.mdfe3_00.TAmb;
import br.inf.portalfiscal.mdfe3_00.TConsSitMDFe;

import org.apache.xmlbeans.XmlOptions;

/**
 * Consultar situação do MDF-e versão 3.00
 */
class XmlConsSitMDFeV300 implements IXmlConsSitMDFe {

    /**
     * The party asking for the situation. It is held here only and is not written into the XML.
     */
    private final UCpfCnpj documentoInteressado;
    private final TConsSitMDFe consSit;

    protected XmlConsSitMDFeV300(final IChaveAcesso chaveAcesso, final TIPO_AMBIENTE ambiente) {
        // This overload always passes the key's emitter CNPJ as the interested party.
        this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
    }

    protected XmlConsSitMDFeV300(final UCpfCnpj documentoInteressado, final IChaveAcesso chaveAcesso,
            final TIPO_AMBIENTE ambiente) {
        // A null interested party falls back to the CNPJ taken from the access key, so the field
        // is non-null when the key provides a CNPJ.
        this.documentoInteressado = documentoInteressado != null ? documentoInteressado : chaveAcesso.getCnpjEmitente();
        this.consSit = ConsSitMDFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitMDFeDocument.type))
                .addNewConsSitMDFe();
        this.consSit.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        // Always the fixed service request text "CONSULTAR".
        this.consSit.setXServ("CONSULTAR");
        // The key is stored in its unmasked form, which getChaveAcessoType later reads back.
        this.consSit.setChMDFe(chaveAcesso.getNoMask());
        this.consSit.setVersao(VERSAO_ME.MDFE_3_00.getVersao());
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return this.documentoInteressado;
    }

    @Override
    public TIPO_AMBIENTE getAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.consSit.getTpAmb().toString());
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        // A new ChaveAcesso is built from the stored string on every call, tied to the 3.00
        // layout.
        return new ChaveAcesso(this.consSit.getChMDFe(), VERSAO_ME.MDFE_3_00);
    }

    @Override
    public String getVersao() {
        return this.consSit.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Resolved from the stored versao attribute for the MDF-e model.
        return VERSAO_ME.from(getVersao(), MODELO_ME.MDFE);
    }

    @Override
    public String getXmlText(final boolean xmlDecl) {
        ConsSitMDFeDocument consSitMDFeDocument = ConsSitMDFeDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(ConsSitMDFeDocument.type));
        consSitMDFeDocument.setConsSitMDFe(this.consSit);
        return XmlBeanUtil.xmlText(consSitMDFeDocument, xmlDecl);
    }

    @Override
    public String toString() {
        return getXmlText();
    }
}
