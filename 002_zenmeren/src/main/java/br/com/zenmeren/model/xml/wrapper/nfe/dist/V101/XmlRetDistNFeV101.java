/*
 * Represents a distribution service response (retDistDFeInt) built in one of three ways: parsed
 * from a returned XML, synthesized around a single local document with a given NSU, or synthesized
 * as an empty response with a caller-chosen status and reason. Only the inner retDistDFeInt
 * element is kept, and getXmlText re-wraps it in a new document when serializing. The batch's
 * compressed documents are unpacked and turned into typed wrappers by XmlWrapperDistNFeFactoryV101
 * on the first getXmlDocs call, then cached.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V101;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.ArquivoCompress;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe.dist1_01.RetDistDFeIntDocument;
import br.inf.portalfiscal.nfe.dist1_01.RetDistDFeIntDocument.RetDistDFeInt;
import br.inf.portalfiscal.nfe.dist1_01.RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt;
import br.inf.portalfiscal.nfe.dist1_01.RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.DocZip;
import br.inf.portalfiscal.nfe.dist1_01.TAmb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetDistNFeV101 implements IXmlRetDistDFe {
    private static final Logger LOGGER = Logger.getLogger(XmlRetDistNFeV101.class);

    private final UCpfCnpj cnpjInteressado;
    private final RetDistDFeInt retDistDFeInt;
    /**
     * Filled lazily by getXmlDocs. It stays null until then, and also afterwards when the response
     * has no document batch.
     */
    private List<IXmlDocDist<?>> docsDist;

    public XmlRetDistNFeV101(final UCpfCnpj cnpjInteressado, final String xml) {
        this.cnpjInteressado = cnpjInteressado;
        // Blank input, and input whose detected type is not RET_DIST_DFE, are rejected before
        // parsing, so the XmlBeans parse only sees text already identified as a distribution
        // response. The rejection message embeds the whole XML.
        if (StringUtils.isBlank(xml)) {
            throw new XmlWrapperException("Xml retorno de distribuição está em branco!");
        }
        final TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);
        if (!TIPO_DOCUMENTO.RET_DIST_DFE.equals(tipoDocumento)) {
            throw new XmlWrapperException(String
                    .format("Xml é do tipo \"%s\" nao e de retorno de distribuicao DFe: %s", tipoDocumento, xml));
        }
        try {
            this.retDistDFeInt =
                    RetDistDFeIntDocument.Factory.parse(xml,
                            new XmlOptions().setDocumentType(RetDistDFeIntDocument.type)).getRetDistDFeInt();
        } catch (XmlException e) {
            throw new XmlWrapperException(
                    String.format("Falha ao Instanciar %s", XmlRetDistNFeV101.class.getName()), e);
        }
    }

    /**
     * Builds a response as if one document had been found: a fixed status code 138 and reason, and
     * a response time of now. The given NSU is used for ultNSU, maxNSU and the single docZip, so
     * getUltimoNsuRetornado and getMaiorNsuExistente both return nsu; a null nsu leaves all three
     * null.
     */
    public XmlRetDistNFeV101(final UCpfCnpj cnpjInteressado, final VERSAO_ME versao, final TIPO_AMBIENTE ambiente,
            final String xmlItem, final Long nsu) {
        this.cnpjInteressado = cnpjInteressado;

        final RetDistDFeIntDocument retDistDFeIntDocument = RetDistDFeIntDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(RetDistDFeIntDocument.type));
        this.retDistDFeInt = retDistDFeIntDocument.addNewRetDistDFeInt();

        this.retDistDFeInt.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        this.retDistDFeInt.setVerAplic("Oobj_" + versao.getVersao());
        this.retDistDFeInt.setCStat("138");
        this.retDistDFeInt.setXMotivo("NFe Localizado no sistema oobj");
        this.retDistDFeInt.setDhResp(DataFormato._YYYY_MM_DD_T_HH_MM_SS_XXX.format(new Date()));

        final String nsuString = nsu != null ? nsu.toString() : null;
        this.retDistDFeInt.setUltNSU(nsuString);
        this.retDistDFeInt.setMaxNSU(nsuString);

        final LoteDistDFeInt loteDistDFeInt = this.retDistDFeInt.addNewLoteDistDFeInt();
        final DocZip docZip = loteDistDFeInt.addNewDocZip();
        docZip.setNSU(nsuString);
        try {
            // xmlItem is gzip-compressed before being stored as the docZip bytes, matching the
            // decompression in getXmlDocs; a compression IOException becomes an
            // XmlWrapperException.
            final byte[] gZipValue = ArquivoCompress.withGzip(xmlItem.getBytes());
            docZip.setByteArrayValue(gZipValue);
        } catch (IOException e) {
            throw new XmlWrapperException(e.getMessage(), e);
        }
    }

    /**
     * Builds a response with no document batch, carrying the caller's status and reason, so
     * getXmlDocs returns null for it.
     */
    public XmlRetDistNFeV101(final UCpfCnpj cnpjInteressado, final VERSAO_ME versao, final TIPO_AMBIENTE ambiente,
            final String cStat, final String xMotivo) {
        this.cnpjInteressado = cnpjInteressado;

        final RetDistDFeIntDocument retDistDFeIntDocument = RetDistDFeIntDocument.Factory.newInstance(new XmlOptions()
                .setDocumentType(RetDistDFeIntDocument.type));
        this.retDistDFeInt = retDistDFeIntDocument.addNewRetDistDFeInt();

        this.retDistDFeInt.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        this.retDistDFeInt.setVerAplic("Oobj_" + versao.getVersao());
        this.retDistDFeInt.setCStat(cStat);
        this.retDistDFeInt.setXMotivo(xMotivo);
        this.retDistDFeInt.setDhResp(DataFormato._YYYY_MM_DD_T_HH_MM_SS_XXX.format(new Date()));

        // Both NSU fields hold a fixed all-digit literal, so getUltimoNsuRetornado and
        // getMaiorNsuExistente parse them to 0.
        this.retDistDFeInt.setUltNSU("000000000000000");
        this.retDistDFeInt.setMaxNSU("000000000000000");
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return this.cnpjInteressado;
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(this.retDistDFeInt.getTpAmb().toString());
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return this.retDistDFeInt.getVerAplic();
    }

    @Override
    public Integer getCstat() {
        // cStat must be numeric text, because Integer.valueOf throws NumberFormatException
        // otherwise; setCstat stores any string without checking.
        return Integer.valueOf(this.retDistDFeInt.getCStat());
    }

    public void setCstat(final String cstat) {
        this.retDistDFeInt.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return this.retDistDFeInt.getXMotivo();
    }

    public void setXMotivo(final String xMotivo) {
        this.retDistDFeInt.setXMotivo(xMotivo);
    }

    @Override
    public Mensagem getCstatType() {
        return MensagemBuilder.mensagem(getCstat(), getXMotivo(), MODELO_ME.NFE);
    }

    @Override
    public Date getDataResposta() {
        return Data.asDate(this.retDistDFeInt.getDhResp());
    }

    @Override
    public Long getUltimoNsuRetornado() {
        // A missing or non-parsable value gives null instead of throwing. A value with leading
        // zeros, such as "000000000000123", yields 123.
        return NumberUtils.isParsable(this.retDistDFeInt.getUltNSU()) ? Long.valueOf(this.retDistDFeInt.getUltNSU())
                : null;
    }

    @Override
    public Long getMaiorNsuExistente() {
        return NumberUtils.isParsable(this.retDistDFeInt.getMaxNSU()) ? Long.valueOf(this.retDistDFeInt.getMaxNSU())
                : null;
    }

    @Override
    public List<IXmlDocDist<?>> getXmlDocs() {
        // The unpacking runs only once; later calls return the cached list even if the setters
        // have changed the response since.
        if (this.docsDist == null && this.retDistDFeInt.getLoteDistDFeInt() != null) {
            this.docsDist = new ArrayList<>();
            for (final DocZip docZip : this.retDistDFeInt.getLoteDistDFeInt().getDocZipArray()) {
                // A blank NSU becomes null; a non-blank one is parsed with Long.valueOf, and a
                // non-numeric value would throw out of this method.
                final Long nsu =
                        StringUtils.isNotBlank(docZip.getNSU()) ? Long.valueOf(docZip.getNSU()) : null;
                final String xml = ArquivoCompress.decompressGZip(docZip.getByteArrayValue());
                try {
                    // Each document is dispatched by its own content type through the factory. One
                    // that fails with XmlWrapperException is logged and skipped, so the list can
                    // be shorter than the docZip array while keeping the order of the rest.
                    final IXmlDocDist<?> docDist =
                            XmlWrapperDistNFeFactoryV101.getInstance().getXmlDocDist(getDocumentoInteressadoType(),
                                    getVersaoType(), getTipoAmbienteType(), xml, nsu);
                    this.docsDist.add(docDist);
                } catch (XmlWrapperException e) {
                    LOGGER.error("Falha ao parsear o XML descompactado de distribuicao", e);
                }
            }
        }
        return this.docsDist;
    }

    @Override
    public String getXmlText(final boolean xmlDecl) {
        // The field holds only the inner element, so it is placed in a fresh document of the
        // response type before serializing.
        final RetDistDFeIntDocument retDistDFeIntDocument = RetDistDFeIntDocument.Factory
                .newInstance(new XmlOptions().setDocumentType(RetDistDFeIntDocument.type));
        retDistDFeIntDocument.setRetDistDFeInt(this.retDistDFeInt);
        return XmlBeanUtil.xmlText(retDistDFeIntDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        // Reads the version attribute from the XML, unlike getVersaoType, which is fixed.
        return this.retDistDFeInt.getVersao().toString();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_NFE_1_01;
    }
}
