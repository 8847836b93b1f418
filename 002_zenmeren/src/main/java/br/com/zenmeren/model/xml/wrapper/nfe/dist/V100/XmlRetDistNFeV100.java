/*
 * Wraps the response to an NF-e distribution request (retDistDFeInt). The constructor rejects
 * blank text, checks that the content is classified as a distribution return, and parses it,
 * keeping only the inner element. Getters read status, motive, NSU counters and timestamps from
 * that element. The two setters change cStat and xMotivo in place, so later reads and getXmlText
 * show the new values. getXmlDocs gunzips each docZip in the batch and hands it to the singleton
 * factory, along with this object's interested party, version and environment, then caches the
 * resulting wrappers.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V100;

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
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfe.dist1_00.RetDistDFeIntDocument;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetDistNFeV100 implements IXmlRetDistDFe {

    private static final Logger LOGGER = Logger.getLogger(XmlRetDistNFeV100.class);
    private final UCpfCnpj cnpjInteressado;
    private final RetDistDFeIntDocument.RetDistDFeInt retDistDFeInt;

    private List<IXmlDocDist<?>> docsDist;

    public XmlRetDistNFeV100(UCpfCnpj cnpjInteressado, String xmlRetDist) {
        this.cnpjInteressado = cnpjInteressado;
        // Checks run cheapest first: blank input is rejected before type detection, and detection
        // runs before the XmlBeans parse. Each check fails with XmlWrapperException.
        if (StringUtils.isBlank(xmlRetDist)) {
            throw new XmlWrapperException("Xml retorno de distribuição está em branco!");
        }

        TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xmlRetDist);
        if (!TIPO_DOCUMENTO.RET_DIST_DFE.equals(tipoDocumento)) {
            throw new XmlWrapperException("Xml nao e de retorno de distribuicao DFe!");
        }

        try {
            RetDistDFeIntDocument retDistDFeIntDocument = RetDistDFeIntDocument.Factory.parse(
                    xmlRetDist, new XmlOptions().setDocumentType(RetDistDFeIntDocument.type));
            // Only the inner element is kept, and getXmlText builds a fresh document around it
            // whenever text is needed.
            retDistDFeInt = retDistDFeIntDocument.getRetDistDFeInt();
        } catch (XmlException e) {
            throw new XmlWrapperException(String.format("Falha ao Instanciar %s", XmlRetDistNFeV100.class.getName()), e);
        }
    }

    public UCpfCnpj getDocumentoInteressadoType() {
        return cnpjInteressado;
    }

    public String getXmlText(boolean xmlDecl) {
        RetDistDFeIntDocument retDistDFeIntDocument = RetDistDFeIntDocument.Factory.newInstance(
                new XmlOptions().setDocumentType(RetDistDFeIntDocument.type));
        retDistDFeIntDocument.setRetDistDFeInt(retDistDFeInt);
        return XmlBeanUtil.xmlText(retDistDFeIntDocument, xmlDecl);
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retDistDFeInt.getTpAmb().toString());
    }

    public String getVersao() {
        return retDistDFeInt.getVersao().toString();
    }

    public String getVersaoAplicativoSefaz() {
        return retDistDFeInt.getVerAplic();
    }

    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_NFE_1_00;
    }

    public Integer getCstat() {
        // cStat is held as text, so a non-numeric value makes this throw NumberFormatException,
        // which also reaches getCstatType.
        return Integer.valueOf(retDistDFeInt.getCStat());
    }

    public void setCstat(String cstat) {
        retDistDFeInt.setCStat(cstat);
    }

    public String getXMotivo() {
        return retDistDFeInt.getXMotivo();
    }

    public void setXMotivo(String xMotivo) {
        retDistDFeInt.setXMotivo(xMotivo);
    }

    public Mensagem getCstatType() {
        // Pairs the numeric status with xMotivo to build a Mensagem under the NF-e model.
        return MensagemBuilder.mensagem(getCstat(), getXMotivo(), MODELO_ME.NFE);
    }

    public Date getDataResposta() {
        return Data.asDate(retDistDFeInt.getDhResp());
    }

    public Long getUltimoNsuRetornado() {
        // Padded text such as "000000000000123" becomes 123. Text that NumberUtils cannot parse
        // gives null instead of an exception.
        return NumberUtils.isParsable(retDistDFeInt.getUltNSU()) ? Long.valueOf(retDistDFeInt.getUltNSU()) : null;
    }

    public Long getMaiorNsuExistente() {
        return NumberUtils.isParsable(retDistDFeInt.getMaxNSU()) ? Long.valueOf(retDistDFeInt.getMaxNSU()) : null;
    }

    public List<IXmlDocDist<?>> getXmlDocs() {
        // The list is built once and cached in docsDist. When the response has no loteDistDFeInt,
        // the field stays null, so null is returned and the check runs again on each call.
        if (docsDist == null) {
            if (retDistDFeInt.getLoteDistDFeInt() != null) {
                docsDist = new ArrayList<>();
                RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.DocZip[] docZips = retDistDFeInt.getLoteDistDFeInt().getDocZipArray();
                for (RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.DocZip docZip : docZips) {
                    // A blank NSU is passed on to the wrapper as a null nsu.
                    Long nsu = StringUtils.isNotBlank(docZip.getNSU()) ? Long.valueOf(docZip.getNSU()) : null;
                    // Each docZip holds gzip-compressed bytes, which are inflated to XML text
                    // before the factory classifies them.
                    String xmlUnzip = ArquivoCompress.decompressGZip(docZip.getByteArrayValue());
                    try {
                        IXmlDocDist<?> docDist = XmlWrapperDistNFeFactoryV100.getInstance().getXmlDocDist(
                                getDocumentoInteressadoType(), getVersaoType(), getTipoAmbienteType(), xmlUnzip, nsu);
                        docsDist.add(docDist);
                    } catch (XmlWrapperException e) {
                        LOGGER.error("Falha ao parsear o XML descompactado de distribuicao", e);
                    }
                }
            }
        }
        return docsDist;
    }
}
