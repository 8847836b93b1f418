/*
 * Wraps the response to an MDF-e distribution query, layout 1.00, around one XMLBeans element,
 * retDistDFeInt, which every getter reads. The element comes from one of two constructors: one
 * parses returned XML after checking its document type, the other builds a response from a given
 * status code and message. getXmlDocs decompresses each gzip document in the batch on its first
 * call and hands the text to XmlWrapperDistMDFeFactoryV100, which picks a wrapper by document
 * type. The resulting list is cached in docsDist. getXmlText serializes the element again inside a
 * new document.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.dist.V100;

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
import br.inf.portalfiscal.mdfe.dist1_00.RetDistDFeIntDocument;
import br.inf.portalfiscal.mdfe.dist1_00.TAmb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetDistMDFeV100 implements IXmlRetDistDFe {

    private static final Logger LOGGER = Logger.getLogger(XmlRetDistMDFeV100.class);

    private final UCpfCnpj cnpjInteressado;
    private final RetDistDFeIntDocument.RetDistDFeInt retDistDFeInt;
    /**
     * Stays null until a getXmlDocs call finds a batch, and stays null if the response has none.
     */
    private List<IXmlDocDist<?>> docsDist;

    public XmlRetDistMDFeV100(UCpfCnpj cnpjInteressado, String xml) {
        this.cnpjInteressado = cnpjInteressado;

        // Blank input is rejected here with its own message, before document-type detection runs.
        if (StringUtils.isBlank(xml)) {
            throw new XmlWrapperException("Xml retorno de distribuição está em branco!");
        }

        TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);

        // Only a distribution return is accepted, so other document types fail before XMLBeans
        // parsing.
        if (!TIPO_DOCUMENTO.RET_DIST_DFE.equals(tipoDocumento)) {
            throw new XmlWrapperException("Xml nao e de retorno de distribuicao DFe!");
        }

        try {
            // The document type option makes the parser bind the text as RetDistDFeIntDocument; an
            // XmlException becomes an unchecked XmlWrapperException that keeps the cause.
            this.retDistDFeInt = RetDistDFeIntDocument.Factory.parse(xml,
                            new XmlOptions().setDocumentType(RetDistDFeIntDocument.type))
                    .getRetDistDFeInt();
        } catch (XmlException e) {
            throw new XmlWrapperException(String.format("Falha ao Instanciar %s", XmlRetDistMDFeV100.class.getName()), e);
        }
    }

    public XmlRetDistMDFeV100(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String cStat, String xMotivo) {
        this.cnpjInteressado = cnpjInteressado;
        // Starts from an empty document, so every field the interface reads is set below, with the
        // response time set to the current moment.
        this.retDistDFeInt = RetDistDFeIntDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetDistDFeIntDocument.type)).addNewRetDistDFeInt();
        this.retDistDFeInt.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        this.retDistDFeInt.setVerAplic("Oobj_" + versao.getVersao());
        this.retDistDFeInt.setCStat(cStat);
        this.retDistDFeInt.setXMotivo(xMotivo);
        this.retDistDFeInt.setDhResp(DataFormato._YYYY_MM_DD_T_HH_MM_SS_XXX.format(new Date()));
        // Zero-padded NSU values pass the isParsable check, so the NSU getters return 0 for these
        // responses instead of null.
        this.retDistDFeInt.setUltNSU("000000000000000");
        this.retDistDFeInt.setMaxNSU("000000000000000");
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return cnpjInteressado;
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retDistDFeInt.getTpAmb().toString());
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return retDistDFeInt.getVerAplic();
    }

    @Override
    public Integer getCstat() {
        // Integer.valueOf throws NumberFormatException when cStat is absent or non-numeric.
        return Integer.valueOf(retDistDFeInt.getCStat());
    }

    @Override
    public void setCstat(String cstat) {
        retDistDFeInt.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return retDistDFeInt.getXMotivo();
    }

    @Override
    public void setXMotivo(String xMotivo) {
        retDistDFeInt.setXMotivo(xMotivo);
    }

    @Override
    public Mensagem getCstatType() {
        return MensagemBuilder.mensagem(getCstat(), getXMotivo(), MODELO_ME.MDFE);
    }


    @Override
    public Date getDataResposta() {
        return Data.asDate(retDistDFeInt.getDhResp());
    }

    @Override
    public Long getUltimoNsuRetornado() {
        // A value such as "000000000000123" gives 123L, while a null or non-numeric value gives
        // null instead of an exception.
        return NumberUtils.isParsable(retDistDFeInt.getUltNSU()) ? Long.valueOf(retDistDFeInt.getUltNSU()) : null;
    }

    @Override
    public Long getMaiorNsuExistente() {
        return NumberUtils.isParsable(retDistDFeInt.getMaxNSU()) ? Long.valueOf(retDistDFeInt.getMaxNSU()) : null;
    }

    @Override
    public List<IXmlDocDist<?>> getXmlDocs() {
        // When a list is already cached, it is returned without reading the batch again; a
        // response with no batch returns null, not an empty list.
        if (docsDist == null && retDistDFeInt.getLoteDistDFeInt() != null) {
            docsDist = new ArrayList<>();
            RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.DocZip[] docZips = retDistDFeInt.getLoteDistDFeInt().getDocZipArray();
            for (RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.DocZip docZip : docZips) {
                // A blank NSU is passed on as null rather than failing the Long conversion.
                Long nsu = StringUtils.isNotBlank(docZip.getNSU()) ? Long.valueOf(docZip.getNSU()) : null;
                String xml = ArquivoCompress.decompressGZip(docZip.getByteArrayValue());
                try{
                    // Passes this response's interested party, fixed version and environment, so
                    // each document wrapper shares them.
                    IXmlDocDist<?> docDist = XmlWrapperDistMDFeFactoryV100.getInstance().getXmlDocDist(getDocumentoInteressadoType(), getVersaoType(), getTipoAmbienteType(), xml, nsu);
                    docsDist.add(docDist);
                }catch (XmlWrapperException e){
                    LOGGER.error("Falha ao parsear o XML descompactado de distribuicao", e);
                }
            }
        }
        return docsDist;
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        RetDistDFeIntDocument retDistDFeIntDocument = RetDistDFeIntDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetDistDFeIntDocument.type));
        retDistDFeIntDocument.setRetDistDFeInt(retDistDFeInt);
        return XmlBeanUtil.xmlText(retDistDFeIntDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return retDistDFeInt.getVersao().toString();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Returns a constant, unlike getVersao, which reads the version attribute from the XML.
        return VERSAO_ME.DIST_MDFE_1_00;
    }
}
