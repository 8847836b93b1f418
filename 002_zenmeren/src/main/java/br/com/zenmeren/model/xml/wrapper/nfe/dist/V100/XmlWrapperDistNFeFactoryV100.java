/*
 * Eager singleton that builds the version 1.00 NF-e distribution wrappers: the request, the
 * response, the request/response pair, and the single documents carried inside a response. To
 * build a document, it rewrites the XML, classifies it by content with TIPO_DOCUMENTO, and picks
 * the wrapper class for that type. XmlRetDistNFeV100 calls back into this factory for every
 * unzipped docZip. The versao argument reaches only the two summary-document wrappers built in
 * getXmlDocDist.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import org.apache.log4j.Logger;

public class XmlWrapperDistNFeFactoryV100 implements IXmlWrapperDistDFeFactory {

    private static final Logger LOGGER = Logger.getLogger(XmlWrapperDistNFeFactoryV100.class);
    /**
     * The instance is created when the class loads, so getInstance needs no locking and always
     * returns the same object.
     */
    private static final XmlWrapperDistNFeFactoryV100 INSTANCE = new XmlWrapperDistNFeFactoryV100();

    private XmlWrapperDistNFeFactoryV100() {
        LOGGER.debug("Init XmlWrapperDistNFeFactoryV100");
    }

    public static XmlWrapperDistNFeFactoryV100 getInstance() {
        LOGGER.trace("return instance of XmlWrapperDistNFeFactoryV100");
        return INSTANCE;
    }

    public IXmlDistDFe getXmlDistDFe(VERSAO_ME versao, TIPO_AMBIENTE tpAmb, UF ufAutor, UCpfCnpj cpfCnpj,
                                     TIPO_CONSULTA tipoConsulta, String valorConsulta) {
        // The constructor takes valorConsulta before tipoConsulta, the reverse of this method's
        // parameter order.
        return new XmlDistNFeV100(versao, tpAmb, ufAutor, cpfCnpj, valorConsulta, tipoConsulta);
    }

    public IXmlDistDFe getXmlDistDFe(String xmlDist) {
        return new XmlDistNFeV100(xmlDist);
    }

    public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, String xmlRetDist) {
        return new XmlRetDistNFeV100(cnpjInteressado, xmlRetDist);
    }

    public IXmlProcDistDFe getXmlProcDistDFe(String xmlEnvio, String xmlRetorno) {
        // The request is parsed first because the response wrapper is built with its interested
        // party. Null is passed for versao, and that overload builds XmlRetDistNFeV100 from the
        // party and the XML alone.
        IXmlDistDFe distDFe = getXmlDistDFe(xmlEnvio);
        IXmlRetDistDFe retDistDFe = getXmlRetDistDFe(distDFe.getDocumentoInteressadoType(), null, xmlRetorno);
        return getXmlProcDistDFe(distDFe, retDistDFe);
    }

    public IXmlProcDistDFe getXmlProcDistDFe(IXmlDistDFe distDFe, IXmlRetDistDFe retDistDFe) {
        return new XmlProcDistNFeV100(distDFe, retDistDFe);
    }

    public IXmlProcDistDFe getXmlProcDistDFe(VERSAO_ME versao, String xmlProcDist) {
        return new XmlProcDistNFeV100(xmlProcDist);
    }

    public IXmlDocDist<?> getXmlDocDist(UCpfCnpj docInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente,
                                        String xmlOriginal, Long nsu) {
        try {
            // The rewritten text, not xmlOriginal, is both classified and handed to the wrapper,
            // so detection and storage see the same content.
            String xml = tratarEComercialPreservandoAssinatura(xmlOriginal);
            TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);

            // Processed, summary and cancellation types each get their own wrapper, and only the
            // two summary wrappers also receive versao and ambiente.
            switch (tipoDocumento) {
                case PROC_NFE:
                    return new XmlDocDistProcNFeV100(docInteressado, xml, nsu);
                case PROC_EVENTO_NFE:
                    return new XmlDocDistProcEventoNFeV100(docInteressado, xml, nsu);
                case RES_NFE:
                    return new XmlDocDistResumoNFeV100(docInteressado, versao, ambiente, xml, nsu);
                case RES_EVENTO_NFE:
                    return new XmlDocDistResumoEventoNFeV100(docInteressado, versao, ambiente, xml, nsu);
                case PROC_CANC_NFE:
                    return new XmlDocDistProcCancNFeV100(docInteressado, xml, nsu);

                // NF-e and NFC-e event envelopes share one wrapper, and plain NF-e and NFC-e
                // documents share another.
                case ENVI_EVENTO_NFE:
                case ENVI_EVENTO_NFCE:
                    return new XmlDocDistEventoNFeV100(docInteressado, xml, nsu);
                case NFE:
                case NFCE:
                    return new XmlDocDistNFeV100(docInteressado, xml, nsu);
                default:
                    String message = "XML de distribuicao retornado e descompactado não esperado ("
                            + tipoDocumento + ") : " + xml;
                    // The unexpected type and the full XML are logged before the exception is
                    // thrown.
                    LOGGER.warn(message);
                    throw new XmlWrapperException(message);

            }
        } catch (Exception e) {
            // Every failure is wrapped in a new XmlWrapperException, including the default
            // branch's own exception and errors from the wrapper constructors, so callers such as
            // getXmlDocs can catch a single type.
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public IXmlResumoEventoDFe getXmlResumoEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml) {
        // Summary wrappers receive the environment from the caller because it is not read from the
        // summary XML.
        return new XmlResumoEventoNFeV100(xml, ambiente);
    }

    @Override
    public IXmlResumoDFe getXmlResumoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String resNFeXml) {
        return new XmlResumoNFeV100(resNFeXml, ambiente);
    }

    public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente,
                                           String cStat, String xMotivo) {
        return null;
    }

    public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente,
                                           String xmlItem, Long nsu) {
        return null;
    }

}
