/*
 * Builds or parses the status query (consSitNFe) for one NF-e 3.10, identified by its access key.
 * A built request sets version 3.10, the environment, the CONSULTAR service and the key without
 * mask, while a parsed request takes everything from the XML. The interested party's document is
 * fixed at construction: it is either supplied or taken from the issuer CNPJ inside the access
 * key. Getters read the held TConsSitNFe, and text is produced on demand.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsSitNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe3_10.ConsSitNFeDocument;
import br.inf.portalfiscal.nfe3_10.TAmb;
import br.inf.portalfiscal.nfe3_10.TConsSitNFe;
import br.inf.portalfiscal.nfe3_10.TVerConsSitNFe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlConsSitNFeV310 implements IXmlConsSitNFe {

    private final UCpfCnpj documentoInteressado;
    private final TConsSitNFe tConsSitNFe;

    protected XmlConsSitNFeV310(String xml) {
        try {
            this.tConsSitNFe = ConsSitNFeDocument.Factory
                    .parse(xml, new XmlOptions().setDocumentType(ConsSitNFeDocument.type))
                    .getConsSitNFe();
            // The query XML has no separate party field, so the issuer CNPJ embedded in the key is
            // used.
            this.documentoInteressado = new ChaveAcesso(this.tConsSitNFe.getChNFe()).getCnpjEmitente();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

	protected XmlConsSitNFeV310(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambienteType) {
		// Delegates with the key's issuer CNPJ as the interested party.
		this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambienteType);
	}

	protected XmlConsSitNFeV310(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE tpAmb) {
		// A null party falls back to the key's issuer CNPJ.
		this.documentoInteressado = documentoInteressado != null ? documentoInteressado : chaveAcesso.getCnpjEmitente();

		final ConsSitNFeDocument consSitNFeDocument = ConsSitNFeDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(ConsSitNFeDocument.type));
		this.tConsSitNFe = consSitNFeDocument.addNewConsSitNFe();
		this.tConsSitNFe.setVersao(TVerConsSitNFe.Enum.forString(VERSAO_ME.NFE_3_10.getVersao()));
		this.tConsSitNFe.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
        this.tConsSitNFe.setXServ(TConsSitNFe.XServ.CONSULTAR);
		// The key is stored without its mask.
		this.tConsSitNFe.setChNFe(chaveAcesso.getNoMask());
	}

	public UCpfCnpj getDocumentoInteressadoType() {
		return this.documentoInteressado;
	}

	public TIPO_AMBIENTE getAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.tConsSitNFe.getTpAmb().toString());
	}

	public ChaveAcesso getChaveAcessoType() {
		// Creates a new ChaveAcesso on every call from the stored key, tagged with version 3.10.
		return new ChaveAcesso(this.tConsSitNFe.getChNFe(), VERSAO_ME.NFE_3_10);
	}

	@Override
	public String toString() {
		return this.getXmlText();
	}

	public String getVersao() {
		// The version is a schema enum here, not a plain string as in the receipt query, so
		// toString is needed.
		return this.tConsSitNFe.getVersao().toString();
	}

	@Override
	public String getXmlText() {
        return this.getXmlText(false);
    }

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFE);
	}

    public String getXmlText(boolean xmlDecl) {
        // Places the held element in a fresh document so the output has the consSitNFe root.
        // xmlDecl decides whether the XML declaration is written.
        final ConsSitNFeDocument consSitNFeDocument = ConsSitNFeDocument.Factory
                .newInstance(new XmlOptions().setDocumentType(ConsSitNFeDocument.type));
        consSitNFeDocument.setConsSitNFe(this.tConsSitNFe);
        return XmlBeanUtil.xmlText(consSitNFeDocument, xmlDecl);
	}

}
