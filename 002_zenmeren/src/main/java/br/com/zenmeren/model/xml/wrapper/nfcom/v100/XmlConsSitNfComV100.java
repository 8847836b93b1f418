/*
 * Represents an NFCom situation query for a single access key, sent with the service code
 * "CONSULTAR", the environment and version 1.00. It can be built by parsing existing XML or from
 * an access key. It also records an interested-party document, taken from the argument when one is
 * given and otherwise from the emitter CNPJ embedded in the key. All document creation shares one
 * static XmlOptions that fixes the document type.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlConsSitNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfcom.ConsSitNFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TConsSitNFCom;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlConsSitNfComV100 implements IXmlConsSitNfCom {

    /**
     * Shared by parsing, building and serialising, so all three treat the content as a
     * consSitNFCom document.
     */
    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(ConsSitNFComDocument.type);

    private final UCpfCnpj documentoInteressado;
    private final TConsSitNFCom tConsSitNfe;

    protected XmlConsSitNfComV100(String xml) {
        try {
            tConsSitNfe = ConsSitNFComDocument.Factory.parse(xml, XML_OPTIONS).getConsSitNFCom();
            // Parsed XML carries no separate interested party, so the emitter CNPJ is extracted
            // from the chNFCom key.
            documentoInteressado = new ChaveAcesso(tConsSitNfe.getChNFCom()).getCnpjEmitente();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlConsSitNfComV100(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        // Delegates with the key's emitter CNPJ as the interested party.
        this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
    }

    protected XmlConsSitNfComV100(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        // A null document falls back to the key's emitter CNPJ, so a null argument behaves like
        // the two-argument constructor.
        this.documentoInteressado = documentoInteressado != null ? documentoInteressado : chaveAcesso.getCnpjEmitente();
        tConsSitNfe = ConsSitNFComDocument.Factory.newInstance(XML_OPTIONS).addNewConsSitNFCom();
        tConsSitNfe.setVersao(VERSAO_ME.NFCOM_1_00.getVersao());
        tConsSitNfe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        tConsSitNfe.setXServ("CONSULTAR");
        // The key is stored in the unmasked form returned by getNoMask.
        tConsSitNfe.setChNFCom(chaveAcesso.getNoMask());
    }

    public UCpfCnpj getDocumentoInteressadoType() {
        return documentoInteressado;
    }

    public TIPO_AMBIENTE getAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tConsSitNfe.getTpAmb().toString());
    }

    public ChaveAcesso getChaveAcessoType() {
        // Builds a new ChaveAcesso on each call from the stored key, tagged as version 1.00.
        return new ChaveAcesso(tConsSitNfe.getChNFCom(), VERSAO_ME.NFCOM_1_00);
    }

    public String getXmlText(boolean xmlDecl) {
        ConsSitNFComDocument consSitNFComDocument = ConsSitNFComDocument.Factory.newInstance(XML_OPTIONS);
        // Wrapping the element in a new document on each call gives the serialised output a
        // consSitNFCom root; xmlDecl is forwarded to XmlBeanUtil.
        consSitNFComDocument.setConsSitNFCom(tConsSitNfe);
        return XmlBeanUtil.xmlText(consSitNFComDocument, xmlDecl);
    }

    public String getVersao() {
        return tConsSitNfe.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFCOM);
    }
}
