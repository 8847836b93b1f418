/*
 * Wraps an NF-e summary (resNFe) from the distribution service. The constructor parses the XML
 * once with XmlBeans, and the getters then read fields from that parsed tree and turn dates,
 * numbers and codes into domain types. The environment is not read from the XML: it is taken from
 * the caller and returned unchanged. Version, document type, manifest status and the
 * known-recipient flag are fixed values.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_MANIFESTO_VIGENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe.dist1_00.ResNFeDocument;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Encapsulador de ResumoNFe.
 */
class XmlResumoNFeV100 implements IXmlResumoDFe {

    private static final Logger LOG = Logger.getLogger(IXmlResumoDFe.class);

    private final ResNFeDocument resNFeDocument;
    private final TIPO_AMBIENTE ambiente;

    public XmlResumoNFeV100(String resNFeXml, TIPO_AMBIENTE ambiente) {
        this.ambiente = ambiente;
        try {
            // Parse errors arrive as XmlException and are rethrown as the unchecked
            // XmlWrapperException with the cause kept, so no instance exists without a parsed
            // document.
            resNFeDocument = ResNFeDocument.Factory.parse(resNFeXml, new XmlOptions().setDocumentType(ResNFeDocument.type));

        } catch (XmlException e) {
            throw new XmlWrapperException(String.format("Falha ao Instanciar %s", XmlResumoNFeV100.class.getName()), e);
        }
    }

    public Date getDataProcessamento() {
        // dhRecbto is parsed by Data without a timezone, while getDataProcessamentoString hands
        // back the same field as raw text.
        return Data.parseDataXmlWithNoTimezone(resNFeDocument.getResNFe().getDhRecbto());
    }

    public String getDataProcessamentoString() {
        return resNFeDocument.getResNFe().getDhRecbto();
    }

    public String getNumeroProtocolo() {
        return resNFeDocument.getResNFe().getNProt();
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        // When both are filled, the CNPJ is used. A blank value counts as absent, and null is
        // returned when neither field holds text.
        if (StringUtils.isNotBlank(resNFeDocument.getResNFe().getCNPJ())) {
            return new UCpfCnpj(resNFeDocument.getResNFe().getCNPJ());
        } else if (StringUtils.isNotBlank(resNFeDocument.getResNFe().getCPF())) {
            return new UCpfCnpj(resNFeDocument.getResNFe().getCPF());
        }
        return null;
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        // The key is built with version NFE_3_10, separately from getVersaoType, which reports the
        // distribution schema version.
        return new ChaveAcesso(resNFeDocument.getResNFe().getChNFe(), VERSAO_ME.NFE_3_10);
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RES_NFE;
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        return XmlBeanUtil.xmlText(resNFeDocument, xmlDecl);
    }

    public String getVersao() {
        return getVersaoType().getVersao();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_NFE_1_00;
    }

    public String getNomeEmitente() {
        return resNFeDocument.getResNFe().getXNome();
    }

    public String getInscricaoEstadual() {
        return resNFeDocument.getResNFe().getIE();
    }

    public Date getDataEmissao() {
        return Data.parseDataXmlWithNoTimezone(resNFeDocument.getResNFe().getDhEmi());
    }

    public Integer getTipoNF() {
        // tpNF is read through its string form, so a value of "1" gives the Integer 1.
        return Integer.valueOf(resNFeDocument.getResNFe().getTpNF().toString());
    }

    public Double getValorTotal() {
        // The vNF text is parsed as a Double, so "1500.00" gives 1500.0. A non-numeric value
        // throws NumberFormatException.
        return Double.valueOf(resNFeDocument.getResNFe().getVNF());
    }

    public String getDigestValue() {
        return XmlBeanUtil.getDigestValue(resNFeDocument.getResNFe().getDigVal());
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return ambiente;
    }

    public STATUS_DFE getSituacaoDFeType() {
        // Only cSitNFe 3 and 2 get their own status. Any other code, for example 1, falls through
        // to AUTORIZADA.
        if (resNFeDocument.getResNFe().getCSitNFe().intValue() == 3) {
            return STATUS_DFE.CANCELADA;
        } else if (resNFeDocument.getResNFe().getCSitNFe().intValue() == 2) {
            return STATUS_DFE.DENEGADA;
        }
        return STATUS_DFE.AUTORIZADA;
    }

    public STATUS_MANIFESTO_VIGENTE getStatusManifestoDestinatario() {
        // Summaries from the distribution service carry no manifest status, so this only logs and
        // returns null, and callers must handle null.
        LOG.info("IXmlResumoDFe originário do WS de distrbuicao não tem esta informação");
        return null;
    }

    public boolean isDestinatarioConhecido() {
        return false;
    }
}
