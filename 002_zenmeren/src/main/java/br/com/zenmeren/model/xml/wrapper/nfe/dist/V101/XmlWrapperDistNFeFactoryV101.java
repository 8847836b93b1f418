/*
 * A singleton factory that builds the version 1.01 NFe distribution wrappers: requests, responses,
 * request/response pairs, summaries and the individual documents found inside a response. Most
 * methods just forward to the matching constructor, and several ignore the versao argument they
 * receive. getXmlDocDist is where each decompressed document from a response is classified by its
 * detected type and given its own wrapper class.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V101;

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

public class XmlWrapperDistNFeFactoryV101 implements IXmlWrapperDistDFeFactory {
    private static final Logger LOGGER = Logger.getLogger(XmlWrapperDistNFeFactoryV101.class);

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to obtain it.
     */
    private static final XmlWrapperDistNFeFactoryV101 INSTANCE = new XmlWrapperDistNFeFactoryV101();

    private XmlWrapperDistNFeFactoryV101() {
        LOGGER.debug("Init XmlWrapperDistNFeFactoryV101");
    }

    public static XmlWrapperDistNFeFactoryV101 getInstance() {
        LOGGER.trace("return instance of XmlWrapperDistNFeFactoryV101");
        return INSTANCE;
    }

    @Override
    public IXmlDistDFe getXmlDistDFe(final VERSAO_ME versao, final TIPO_AMBIENTE tpAmb, final UF ufAutor,
            final UCpfCnpj cpfCnpj, final TIPO_CONSULTA tipoConsulta, final String valorConsulta) {
        // The constructor takes valorConsulta before tipoConsulta, the reverse of this method's
        // parameter order.
        return new XmlDistNFeV101(versao, tpAmb, ufAutor, cpfCnpj, valorConsulta, tipoConsulta);
    }

    @Override
    public IXmlDistDFe getXmlDistDFe(final String xml) {
        return new XmlDistNFeV101(xml);
    }

    @Override
    public IXmlRetDistDFe getXmlRetDistDFe(final UCpfCnpj cnpjInteressado, final VERSAO_ME versao, final String xml) {
        // versao is not used here; the parsed XML determines the content.
        return new XmlRetDistNFeV101(cnpjInteressado, xml);
    }

    @Override
    public IXmlRetDistDFe getXmlRetDistDFe(final UCpfCnpj cnpjInteressado, final VERSAO_ME versao,
            final TIPO_AMBIENTE ambiente, final String xmlItem, final Long nsu) {
        return new XmlRetDistNFeV101(cnpjInteressado, versao, ambiente, xmlItem, nsu);
    }

    @Override
    public IXmlRetDistDFe getXmlRetDistDFe(final UCpfCnpj cnpjInteressado, final VERSAO_ME versao,
            final TIPO_AMBIENTE ambiente, final String cStat, final String xMotivo) {
        return new XmlRetDistNFeV101(cnpjInteressado, versao, ambiente, cStat, xMotivo);
    }

    @Override
    public IXmlProcDistDFe getXmlProcDistDFe(final String xmlEnvio, final String xmlRetorno) {
        // The request is parsed first because its interested-party document is what the response
        // wrapper receives. Null is passed as versao, which the called overload ignores.
        final IXmlDistDFe distDFe = getXmlDistDFe(xmlEnvio);
        final IXmlRetDistDFe retDistDFe =
                getXmlRetDistDFe(distDFe.getDocumentoInteressadoType(), null, xmlRetorno);

        return getXmlProcDistDFe(distDFe, retDistDFe);
    }

    @Override
    public IXmlProcDistDFe getXmlProcDistDFe(final IXmlDistDFe distDFe, final IXmlRetDistDFe retDistDFe) {
        return new XmlProcDistNFeV101(distDFe, retDistDFe);
    }

    @Override
    public IXmlProcDistDFe getXmlProcDistDFe(VERSAO_ME versao, String xml) {
        // versao is ignored; this factory fixes the type.
        return new XmlProcDistNFeV101(xml);
    }

    @Override
    public IXmlDocDist<?> getXmlDocDist(final UCpfCnpj docInteressado, final VERSAO_ME versao,
            final TIPO_AMBIENTE ambiente, final String xmlOriginal, final Long nsu) {
        try {
            // The text goes through tratarEComercialPreservandoAssinatura before type detection,
            // and every wrapper built below uses it in that form.
            final String xml = tratarEComercialPreservandoAssinatura(xmlOriginal);

            final TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);

            switch (tipoDocumento) {
            // Only the two summary types receive versao and ambiente; processed documents and
            // events are built from the XML and NSU alone. NFE and NFCE share one wrapper, as do
            // the two event-request types.
            case RES_NFE:
                return new XmlDocDistResumoNFeV101(docInteressado, versao, ambiente, xml, nsu);
            case RES_EVENTO_NFE:
                return new XmlDocDistResumoEventoNFeV101(docInteressado, versao, ambiente, xml, nsu);
            case PROC_CANC_NFE:
                return new XmlDocDistProcCancNFeV101(docInteressado, xml, nsu);
            case PROC_NFE:
                return new XmlDocDistProcNFeV101(docInteressado, xml, nsu);
            case PROC_EVENTO_NFE:
                return new XmlDocDistProcEventoNFeV101(docInteressado, xml, nsu);
            case NFE:
            case NFCE:
                return new XmlDocDistNFeV101(docInteressado, xml, nsu);
            case ENVI_EVENTO_NFE:
            case ENVI_EVENTO_NFCE:
                return new XmlDocDistEventoNFeV101(docInteressado, xml, nsu);
            // Unknown types are logged at warn and rejected, with the full XML in the message.
            default:
                final String message =
                        "XML de distribuicao retornado e descompactado não esperado (" + tipoDocumento + ") : " + xml;
                LOGGER.warn(message);
                throw new XmlWrapperException(message);
            }
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public IXmlResumoEventoDFe getXmlResumoEventoDFe(final VERSAO_ME versao, final TIPO_AMBIENTE ambiente,
            final String xml) {
        // versao is not used; the wrapper takes the environment from the caller.
        return new XmlResumoEventoNFeV101(xml, ambiente);
    }

    @Override
    public IXmlResumoDFe getXmlResumoDFe(final VERSAO_ME versao, final TIPO_AMBIENTE ambiente, final String xml) {
        return new XmlResumoNFeV101(xml, ambiente);
    }
}
