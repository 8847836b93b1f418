/*
 * Wraps a resNFe summary document, as received from the distribution service, in the IXmlResumoDFe
 * view. The XML is parsed once in the constructor into an XmlBeans document. Every getter then
 * reads straight from that parsed tree on each call, so nothing else is cached. The environment is
 * passed in by the caller because it is not read from the summary XML.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V101;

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
import br.inf.portalfiscal.nfe.dist1_01.ResNFeDocument;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlResumoNFeV101 implements IXmlResumoDFe {

    private final static Logger LOG = Logger.getLogger(IXmlResumoDFe.class);

    private final ResNFeDocument resNFeDocument;

    private final TIPO_AMBIENTE ambiente;

    /**
     * A parse failure is rethrown as an unchecked XmlWrapperException with the XmlException as its
     * cause, so callers never get a half-built wrapper.
     */
    public XmlResumoNFeV101(final String xml, final TIPO_AMBIENTE ambiente) {
        this.ambiente = ambiente;
        try {
            this.resNFeDocument = ResNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ResNFeDocument.type));
        } catch (XmlException e) {
            throw new XmlWrapperException(String.format("Falha ao Instanciar %s", XmlResumoNFeV101.class.getName()), e);
        }
    }

    @Override
    public Date getDataProcessamento() {
        // Parses the receipt timestamp ignoring any time zone offset; getDataProcessamentoString
        // returns the same value unparsed.
        return Data.parseDataXmlWithNoTimezone(this.resNFeDocument.getResNFe().getDhRecbto());
    }

    @Override
    public String getDataProcessamentoString() {
        return this.resNFeDocument.getResNFe().getDhRecbto();
    }

    @Override
    public String getNumeroProtocolo() {
        return this.resNFeDocument.getResNFe().getNProt();
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        // CNPJ wins over CPF, so if both are present only the CNPJ is used. When both are blank or
        // absent the result is null, and callers must check for it.
        if (StringUtils.isNotBlank(this.resNFeDocument.getResNFe().getCNPJ())) {
            return new UCpfCnpj(this.resNFeDocument.getResNFe().getCNPJ());
        } else if (StringUtils.isNotBlank(this.resNFeDocument.getResNFe().getCPF())) {
            return new UCpfCnpj(this.resNFeDocument.getResNFe().getCPF());
        } else {
            return null;
        }
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        // The access key is built with the NFE_4_00 layout, which differs from the DIST_NFE_1_01
        // version that getVersaoType reports for the wrapper itself.
        return new ChaveAcesso(this.resNFeDocument.getResNFe().getChNFe(), VERSAO_ME.NFE_4_00);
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
    public String getXmlText(final boolean xmlDecl) {
        return XmlBeanUtil.xmlText(this.resNFeDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return getVersaoType().getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_NFE_1_01;
    }

    @Override
    public String getNomeEmitente() {
        return this.resNFeDocument.getResNFe().getXNome();
    }

    @Override
    public String getInscricaoEstadual() {
        return this.resNFeDocument.getResNFe().getIE();
    }

    @Override
    public Date getDataEmissao() {
        return Data.parseDataXmlWithNoTimezone(this.resNFeDocument.getResNFe().getDhEmi());
    }

    @Override
    public Integer getTipoNF() {
        // Converts the tpNF value through its string form; for example, a value printed as "1"
        // yields Integer 1.
        return Integer.valueOf(this.resNFeDocument.getResNFe().getTpNF().toString());
    }

    @Override
    public Double getValorTotal() {
        return Double.valueOf(this.resNFeDocument.getResNFe().getVNF());
    }

    @Override
    public String getDigestValue() {
        return XmlBeanUtil.getDigestValue(this.resNFeDocument.getResNFe().getDigVal());
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return this.ambiente;
    }

    @Override
    public STATUS_DFE getSituacaoDFeType() {
        // An absent cSitNFe is treated as authorized. Only 3 maps to CANCELADA and 2 to DENEGADA;
        // any other value, such as 1, falls through to AUTORIZADA.
        if (this.resNFeDocument.getResNFe().getCSitNFe() != null) {
            if (this.resNFeDocument.getResNFe().getCSitNFe().intValue() == 3) {
                return STATUS_DFE.CANCELADA;
            } else if (this.resNFeDocument.getResNFe().getCSitNFe().intValue() == 2) {
                return STATUS_DFE.DENEGADA;
            }
        }
        return STATUS_DFE.AUTORIZADA;
    }

    @Override
    public STATUS_MANIFESTO_VIGENTE getStatusManifestoDestinatario() {
        // The summary carries no recipient manifestation status, so this logs at info on every
        // call and returns null.
        LOG.info("IXmlResumoDFe originário do WS de distrbuicao não tem esta informação");
        return null;
    }

    @Override
    public boolean isDestinatarioConhecido() {
        // Always false for this summary type.
        return false;
    }
}
