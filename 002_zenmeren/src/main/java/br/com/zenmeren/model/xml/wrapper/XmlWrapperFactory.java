/*
 * Routes requests for XML wrappers of Brazilian electronic fiscal documents (NF-e, NFC-e, CT-e,
 * CT-e OS, MDF-e, CF-e SAT, NFS-e, NF3e, NFCom and miscellaneous documents) to the factory for
 * each document model. Each method first works out a MODELO_ME. It gets it by classifying a raw
 * XML string through getTipoDocumento, or by reading it from a VERSAO_ME, an already-built
 * IXmlDFe, an access key or an explicit argument. The value then passes through getModeloOrThrow
 * so that a null model becomes an XmlWrapperException, and a switch picks the model-specific
 * factory and forwards the original arguments unchanged. Which models each operation accepts
 * differs from method to method, and a model that is not listed ends in an XmlWrapperException.
 * The class holds only static final fields, so all calls share one stateless instance.
 */
package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.cfe.XmlCFeWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cte.XmlCTeWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.cteos.XmlCTeOSWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetDfe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.model.xml.wrapper.doc.diverso.XmlDocumentoDiversoWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.mdfe.XmlMDFeWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.nf3e.XmlNf3eWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.nfcom.XmlNfComWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.nfe.XmlNFeWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.nfse.XmlNFSeWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Single shared dispatcher obtained through getInstance; it has no fields besides the static
 * constants, so concurrent callers share nothing mutable here.
 */
public final class XmlWrapperFactory implements IXmlWrapperFactory {

    /**
     * Used only by getInstance, at trace level.
     */
    private static final Logger LOGGER = Logger.getLogger(XmlWrapperFactory.class);

    /**
     * Eagerly created at class initialisation; the private constructor makes this the only
     * instance.
     */
    private static final XmlWrapperFactory INSTANCE = new XmlWrapperFactory();

    /**
     * Thrown only by getModeloOrThrow, whenever the resolved MODELO_ME is null, so callers get an
     * XmlWrapperException rather than a NullPointerException from a switch.
     */
    private static final String MESSAGE_ERROR_MODELO_IS_NULL = "Não foi possível instanciar o XmlWrapper, pois o MODELO é null.";
    /**
     * Format template with one %s slot. Most default branches fill it with a TIPO_DOCUMENTO name,
     * and some fill it with a MODELO_ME name even though the template speaks of a document type.
     */
    private static final String MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC = "Não implementado para Tipo Documento %s";
    /**
     * Format template with one %s slot for a model. It is used by getInstance(MODELO_ME),
     * getXmlProtDFe(VERSAO_ME, String), getXmlProcEventoDFe(IXmlEventoDFe, IXmlRetEventoDFe) and
     * getXmlDetEventoDFe.
     */
    private static final String MESSAGE_ERROR_NAO_IMPLEMENTADO_MODELO = "Não implementado para Modelo %s";
    /**
     * Format template with one %s slot for a model name. It is used by the methods whose model
     * comes from a VERSAO_ME or an IXmlDFe, such as the getXmlEnviDFe and getXmlProtDFe overloads.
     */
    private static final String MESSAGE_ERROR_MODELO_NAO_CONHECIDO = "Modelo %s não conhecido";
    /**
     * Thrown only by getXmlDFe(String, TIPO_DOCUMENTO), when the caller passes a null document
     * type.
     */
    private static final String MESSAGE_ERROR_TIPO_DOCUMENTO_IS_NULL = "Não foi possível instanciar o XmlWrapper, pois o TIPO_DOCUMENTO é null.";

    /**
     * Returns the same eager instance on every call and logs a trace line each time, so very hot
     * paths may prefer to keep the reference.
     */
    public static XmlWrapperFactory getInstance() {
        LOGGER.trace("return instance of XmlDFeWrapperFactory");
        return INSTANCE;
    }

    /**
     * Private so that INSTANCE stays the only object of this class.
     */
    private XmlWrapperFactory() {
        super();
    }

    /**
     * Single place where most string-based methods classify XML; the model used for dispatch comes
     * from the returned TIPO_DOCUMENTO's getModelo().
     */
    protected TIPO_DOCUMENTO getTipoDocumento(String xml) {
        return TIPO_DOCUMENTO.identificaTipoDocumento(xml);
    }

    /**
     * Classifies the XML and hands it to the factory for its model. This is one of the broadest
     * switches: it also accepts SAT_CFE and DOCUMENTO_DIVERSO. For example, XML classified with
     * model NFCE goes to the NF-e factory, the same one as NFE.
     */
    @Override
    public IXmlDFe getXmlDFe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlDFe(xml);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlDFe(xml);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlDFe(xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlDFe(xml);
            case SAT_CFE:
                return XmlCFeWrapperFactory.getInstance().getXmlDFe(xml);
            case NFSE:
                return XmlNFSeWrapperFactory.getInstance().getXmlDFe(xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlDFe(xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlDFe(xml);
            case DOCUMENTO_DIVERSO:
                return XmlDocumentoDiversoWrapperFactory.getInstance().getXmlDFe(xml);
            // Reached by any model not listed above; the message names the TIPO_DOCUMENTO rather
            // than the model.
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Builds a new batch-submission wrapper for the given batch id, with the model taken from the
     * version. NFSE is accepted here, but SAT_CFE and DOCUMENTO_DIVERSO fall to the default and
     * raise the unknown-model message.
     */
    @Override
    public IXmlEnviDFe getXmlEnviDFe(String idLote, VERSAO_ME versao) {
        MODELO_ME modelo = versao.getModelo();

        switch (getModeloOrThrow(modelo)) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlEnviDFe(idLote, versao);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlEnviDFe(idLote, versao);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlEnviDFe(idLote, versao);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlEnviDFe(idLote, versao);
            case NFSE:
                return XmlNFSeWrapperFactory.getInstance().getXmlEnviDFe(idLote, versao);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlEnviDFe(idLote, versao);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlEnviDFe(idLote, versao);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_MODELO_NAO_CONHECIDO, modelo.name()));
        }
    }

    /**
     * Wraps an existing document in a submission batch, with the model read from the document
     * itself. Unlike the version-based overload, NFSE is not listed, so an NFS-e document raises
     * XmlWrapperException.
     */
    @Override
    public IXmlEnviDFe getXmlEnviDFe(IXmlDFe xmlDFe) {
        switch (getModeloOrThrow(xmlDFe.getModeloType())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlEnviDFe(xmlDFe);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlEnviDFe(xmlDFe);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlEnviDFe(xmlDFe);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlEnviDFe(xmlDFe);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlEnviDFe(xmlDFe);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlEnviDFe(xmlDFe);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_MODELO_NAO_CONHECIDO, xmlDFe.getModeloType().name()));
        }
    }

    /**
     * Same routing as the single-document overload, but the caller-supplied batch id is forwarded
     * along with the document; NFSE, SAT_CFE and DOCUMENTO_DIVERSO are rejected.
     */
    @Override
    public IXmlEnviDFe getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
        switch (getModeloOrThrow(xmlDFe.getModeloType())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlEnviDFe(idLote, xmlDFe);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlEnviDFe(idLote, xmlDFe);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlEnviDFe(idLote, xmlDFe);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlEnviDFe(idLote, xmlDFe);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlEnviDFe(idLote, xmlDFe);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlEnviDFe(idLote, xmlDFe);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_MODELO_NAO_CONHECIDO, xmlDFe.getModeloType().name()));
        }
    }

    /**
     * Parses an existing batch-submission XML. The model comes from classifying that XML, and NFSE
     * is accepted as in the version-based overload.
     */
    @Override
    public IXmlEnviDFe getXmlEnviDFe(String xmlEnviDFe) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xmlEnviDFe);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlEnviDFe(xmlEnviDFe);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlEnviDFe(xmlEnviDFe);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlEnviDFe(xmlEnviDFe);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlEnviDFe(xmlEnviDFe);
            case NFSE:
                return XmlNFSeWrapperFactory.getInstance().getXmlEnviDFe(xmlEnviDFe);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlEnviDFe(xmlEnviDFe);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlEnviDFe(xmlEnviDFe);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Parses the authority's reply to a batch submission. The reply XML is classified on its own,
     * so it must be recognisable by TIPO_DOCUMENTO; NFSE is not routed.
     */
    @Override
    public IXmlRetEnviDFe getXmlRetEnviDFe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlRetEnviDFe(xml);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlRetEnviDFe(xml);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlRetEnviDFe(xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlRetEnviDFe(xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlRetEnviDFe(xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlRetEnviDFe(xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Parses a receipt query together with the issuer document. Here CTE_OS is routed to the CT-e
     * factory, while the version-based overload below sends CTE_OS to the CT-e OS factory.
     */
    public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String xml) {
        TIPO_DOCUMENTO tipoDocumento = getTipoDocumento(xml);

        switch (getModeloOrThrow(tipoDocumento.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, xml);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tipoDocumento.name()));
        }
    }

    /**
     * Builds a receipt query from a receipt number, environment and version; the model comes from
     * versao. Each of the six listed model groups reaches its own factory.
     */
    @Override
    public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        switch (getModeloOrThrow(versao.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlConsReciDFe(documentoEmitente, numeroRecibo, ambiente, versao);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_MODELO_NAO_CONHECIDO, versao.getModelo().name()));
        }
    }

    /**
     * Parses a receipt-query reply, with CT-e OS routed to its own factory, unlike the string
     * overload of getXmlConsReciDFe.
     */
    @Override
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlRetConsReciDFe(xml);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlRetConsReciDFe(xml);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlRetConsReciDFe(xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlRetConsReciDFe(xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlRetConsReciDFe(xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlRetConsReciDFe(xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Builds a receipt-query reply from its individual fields, with the model taken from versao.
     * All eleven values, including the access key, the receipt time with its time-zone text and
     * the status message, are passed on unchanged to the chosen factory.
     */
    public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao,
                                                   TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto,
                                                   String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {

        switch (getModeloOrThrow(versao.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance()
                        .getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
            case CTE:
                return XmlCTeWrapperFactory.getInstance()
                        .getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance()
                        .getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance()
                        .getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance()
                        .getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance()
                    .getXmlRetConsReciDFe(nRec, cUF, versao, tpAmb, verAplic, chDFe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_MODELO_NAO_CONHECIDO, versao.getModelo().name()));
        }

    }

    /**
     * Classifies the XML and uses the getInstance(MODELO_ME) helper instead of an inline switch.
     * The accepted models are therefore exactly those in that helper, and SAT_CFE and
     * DOCUMENTO_DIVERSO end in the not-implemented-model message.
     */
    @Override
    public IXmlRetDfe getXmlRetDfe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);
        return this.getInstance(getModeloOrThrow(tpDoc.getModelo())).getXmlRetDfe(xml);
    }

    /**
     * Maps a model to its factory through the shared IXmlWrapperFactory interface; only
     * getXmlRetDfe(String) uses it. The caller must pass a non-null model, because switching on a
     * null enum throws NullPointerException. The default message formats the enum with %s, so it
     * shows its toString.
     */
    private IXmlWrapperFactory getInstance(MODELO_ME modelo) {
        switch (modelo) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance();
            case CTE:
                return XmlCTeWrapperFactory.getInstance();
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance();
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance();
            case NFSE:
                return XmlNFSeWrapperFactory.getInstance();
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance();
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance();
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_MODELO, modelo));
        }
    }

    /**
     * Builds a generic authority reply from individual fields. Only NF3E and NFCOM are routed;
     * every other model, NFE included, raises the unknown-model message.
     */
    @Override
    public IXmlRetDfe getXmlRetDfe(UF ufReceptora, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic,
                                   IChaveAcesso chAcessoDfe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {

        MODELO_ME modelo = getModeloOrThrow(versao.getModelo());

        switch (modelo) {
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance()
                        .getXmlRetDfe(ufReceptora, versao, tpAmb, verAplic, chAcessoDfe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance()
                        .getXmlRetDfe(ufReceptora, versao, tpAmb, verAplic, chAcessoDfe, dhRecbto, timeZoneDhRecbto, nProt, digVal, cstat);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_MODELO_NAO_CONHECIDO, versao.getModelo().name()));
        }
    }

    /**
     * Parses an XML that holds a document together with its authorisation protocol. Like
     * getXmlDFe(String), it accepts NFSE and DOCUMENTO_DIVERSO but not SAT_CFE.
     */
    @Override
    public IXmlProcDFe getXmlProcDFe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlProcDFe(xml);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlProcDFe(xml);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlProcDFe(xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlProcDFe(xml);
            case NFSE:
                return XmlNFSeWrapperFactory.getInstance().getXmlProcDFe(xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlProcDFe(xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlProcDFe(xml);
            case DOCUMENTO_DIVERSO:
                return XmlDocumentoDiversoWrapperFactory.getInstance().getXmlProcDFe(xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Joins an already-parsed document and its protocol wrapper, with the model taken from the
     * document. The protocol's own model is not checked, so the two are assumed to match.
     */
    @Override
    public IXmlProcDFe getXmlProcDFe(IXmlDFe xmlDFe, IXmlProtDFe xmlProtDFe) {
        MODELO_ME modelo = xmlDFe.getModeloType();

        switch (getModeloOrThrow(modelo)) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlProcDFe(xmlDFe, xmlProtDFe);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlProcDFe(xmlDFe, xmlProtDFe);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlProcDFe(xmlDFe, xmlProtDFe);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlProcDFe(xmlDFe, xmlProtDFe);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlProcDFe(xmlDFe, xmlProtDFe);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlProcDFe(xmlDFe, xmlProtDFe);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, modelo.name()));
        }
    }

    /**
     * Builds a processed document from raw document XML plus protocol fields. The XML is
     * classified to pick the factory, and the same string and values are forwarded to it.
     */
    public IXmlProcDFe getXmlProcDFe(String xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt,
                                     Integer cstat) {

        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xmlDFe);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance()
                        .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case CTE:
                return XmlCTeWrapperFactory.getInstance()
                        .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance()
                    .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance()
                        .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance()
                        .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance()
                        .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Only the NF-e path receives mensagemFisco and codigoMensagemFisco; the CT-e, CT-e OS, MDF-e,
     * NF3e and NFCom paths call the six-value overload, and those two values are dropped for them.
     */
    public IXmlProcDFe getXmlProcDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt,
                                     Integer cstat, String mensagemFisco, String codigoMensagemFisco) {

        MODELO_ME modelo = xmlDFe.getModeloType();

        switch (getModeloOrThrow(modelo)) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance()
                        .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat, mensagemFisco, codigoMensagemFisco);
            case CTE:
                return XmlCTeWrapperFactory.getInstance()
                        .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance()
                    .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance()
                        .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance()
                        .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance()
                    .getXmlProcDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, modelo.name()));
        }
    }

    /**
     * The model here comes from the version read out of the XML by WrapperUtil.getVersaoEventoDFE
     * with OPERACAO.ENVIO, not from TIPO_DOCUMENTO. That version is then handed to the
     * two-argument overload for dispatch.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe(String xml) {
        VERSAO_ME versao = WrapperUtil.getVersaoEventoDFE(xml, OPERACAO.ENVIO);
        return getXmlProtDFe(versao, xml);
    }

    /**
     * Dispatches on the model of the given version, and the version travels with the XML to the
     * chosen factory. A model outside the six listed groups raises the not-implemented-model
     * message.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe(VERSAO_ME versao, String xml) {
        MODELO_ME modelo = versao.getModelo();

        switch (getModeloOrThrow(modelo)) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlProtDFe(versao, xml);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlProtDFe(versao, xml);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlProtDFe(versao, xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlProtDFe(versao, xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlProtDFe(versao, xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlProtDFe(versao, xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_MODELO, modelo.name()));
        }
    }

    /**
     * Builds a protocol wrapper for an existing document from the authority's reply values. The
     * model comes from the document, and NFSE, SAT_CFE and DOCUMENTO_DIVERSO are rejected.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt,
                                     Integer cstat) {
        MODELO_ME modelo = xmlDFe.getModeloType();
        switch (getModeloOrThrow(modelo)) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_MODELO_NAO_CONHECIDO, modelo.name()));
        }
    }

    /**
     * As in the matching getXmlProcDFe overload, the fiscal message text and code reach only the
     * NF-e factory; all other listed models get the six-value call.
     */
    @Override
    public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt,
                                     Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
        MODELO_ME modelo = xmlDFe.getModeloType();

        switch (getModeloOrThrow(modelo)) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance()
                        .getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat, mensagemFisco, codigoMensagemFisco);
            case CTE:
                return XmlCTeWrapperFactory.getInstance()
                        .getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance()
                    .getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance()
                        .getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance()
                        .getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance()
                    .getXmlProtDFe(xmlDFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_MODELO_NAO_CONHECIDO, modelo.name()));
        }
    }

    /**
     * Uses the issuer CNPJ from the access key as the interested party and forwards to the
     * three-argument overload, so routing and errors are the same there.
     */
    @Override
    public IXmlConsSitDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        return this.getXmlConsSitDFe(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
    }

    /**
     * The model comes from the access key. CT-e OS keys are served by the CT-e factory, and NFSE
     * is accepted. For example, a key whose model is CTE_OS yields a query built by
     * XmlCTeWrapperFactory.
     */
    @Override
    public IXmlConsSitDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
        switch (getModeloOrThrow(chaveAcesso.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
            case NFSE:
                return XmlNFSeWrapperFactory.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlConsSitDFe(documentoInteressado, chaveAcesso, ambiente);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, chaveAcesso.getModelo().name()));
        }
    }

    /**
     * Dispatches on the version's model rather than the key's, and always uses the key's issuer
     * CNPJ as the interested party. Only the CT-e and NFS-e factories also receive the version.
     * The default message names the key's model, not the version's.
     */
    public IXmlConsSitDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente, VERSAO_ME versao) {
        switch (getModeloOrThrow(versao.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlConsSitDFe(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance().getXmlConsSitDFe(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente, versao);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlConsSitDFe(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
            case NFSE:
                return XmlNFSeWrapperFactory.getInstance().getXmlConsSitDFe(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente, versao);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlConsSitDFe(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlConsSitDFe(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, chaveAcesso.getModelo().name()));
        }
    }

    /**
     * Parses a status-query reply. CT-e OS replies go to the CT-e factory, and NFSE is not routed.
     */
    @Override
    public IXmlRetConsSitDFe getXmlRetConsSitDFe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlRetConsSitDFe(xml);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance().getXmlRetConsSitDFe(xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlRetConsSitDFe(xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlRetConsSitDFe(xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlRetConsSitDFe(xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Builds a status-query reply from individual values. This switch reads versao.getModelo()
     * without getModeloOrThrow, so a null model surfaces as a NullPointerException from the switch
     * instead of XmlWrapperException.
     */
    @Override
    public IXmlRetConsSitDFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf,
                                                 ChaveAcesso chaveAcesso, String cStat, String xMotivo) {
        switch (versao.getModelo()) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance()
                        .getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance()
                        .getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance()
                        .getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance()
                        .getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance()
                        .getXmlRetConsSitDFe(versao, ambiente, uf, chaveAcesso, cStat, xMotivo);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, versao.getModelo().name()));
        }
    }

    /**
     * The explicit model both selects the factory and is forwarded to it, so the NF-e factory sees
     * whether NFE or NFCE was requested. The same holds for CTE versus CTE_OS at the CT-e factory.
     */
    @Override
    public IXmlConsStatServDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf, TIPO_AMBIENTE ambiente) {
        switch (getModeloOrThrow(modelo)) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlConsStatServDFe(modelo, emitente, uf, ambiente);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, modelo.name()));
        }
    }

    /**
     * Parses a service-status reply; the routing is the same as for the status query, with CT-e OS
     * going to the CT-e factory.
     */
    @Override
    public IXmlRetConsStatServDFe getXmlRetConsStatServDFe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlRetConsStatServDFe(xml);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance().getXmlRetConsStatServDFe(xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlRetConsStatServDFe(xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlRetConsStatServDFe(xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlRetConsStatServDFe(xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Parses an event request, and is one of the few event methods that gives CT-e OS its own
     * factory and also accepts NFSE.
     */
    @Override
    public IXmlEventoDFe getXmlEventoDFe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlEventoDFe(xml);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlEventoDFe(xml);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlEventoDFe(xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlEventoDFe(xml);
            case NFSE:
                return XmlNFSeWrapperFactory.getInstance().getXmlEventoDFe(xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlEventoDFe(xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlEventoDFe(xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Parses an event reply. CT-e OS has its own factory here, while the version-based reply
     * builders below send it to the CT-e factory.
     */
    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlRetEventoDFe(xml);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlRetEventoDFe(xml);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlRetEventoDFe(xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlRetEventoDFe(xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlRetEventoDFe(xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlRetEventoDFe(xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Builds a minimal event reply from status and reason values, with the model taken from the
     * version; CTE and CTE_OS share the CT-e factory.
     */
    @Override
    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String xmotivo) {
        switch (getModeloOrThrow(versao.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlRetEventoDFe(versao, ambiente, uf, cstat, xmotivo);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, versao.getModelo().name()));
        }
    }

    /**
     * Builds a full event reply. The NFCom factory is the only one that receives xEvento and
     * timeZoneDhRecbto; every other listed factory receives just the first twelve values, so those
     * two are ignored for them.
     */
    public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic,
                                               UF ufRecepcao, String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento,
                                               Integer sequencial, Date dhRegistroEvento, String nProt, String xEvento,
                                               String timeZoneDhRecbto) {
        switch (getModeloOrThrow(versao.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance()
                        .getXmlRetEventoDFe(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, dhRegistroEvento, nProt);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance()
                        .getXmlRetEventoDFe(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, dhRegistroEvento, nProt);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance()
                        .getXmlRetEventoDFe(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, dhRegistroEvento, nProt);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance()
                        .getXmlRetEventoDFe(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, dhRegistroEvento, nProt);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance()
                        .getXmlRetEventoDFe(versao, id, tpAmb, verAplic, ufRecepcao, cstat, xMotivo, chDFe, tipoEvento, sequencial, dhRegistroEvento, nProt, xEvento, timeZoneDhRecbto);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, versao.getModelo().name()));
        }
    }

    /**
     * Parses an event with its registration reply. CT-e OS is handled by the CT-e factory, and
     * NFSE is accepted.
     */
    @Override
    public IXmlProcEventoDFe getXmlProcEventoDFe(String xml) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xml);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlProcEventoDFe(xml);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance().getXmlProcEventoDFe(xml);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlProcEventoDFe(xml);
            case NFSE:
                return XmlNFSeWrapperFactory.getInstance().getXmlProcEventoDFe(xml);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlProcEventoDFe(xml);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlProcEventoDFe(xml);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Only the request XML is classified; the reply XML is passed through without its type being
     * checked, so it must belong to the same model as the request.
     */
    @Override
    public IXmlProcEventoDFe getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xmlEnvio);

        switch (getModeloOrThrow(tpDoc.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEnvio, xmlRetorno);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * The model comes from the event's access key (getChaveAcessoType), so that key must be
     * present and carry a model; the reply's model plays no part.
     */
    @Override
    public IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {

        MODELO_ME modelo = xmlEventoDFe.getChaveAcessoType().getModelo();

        switch (getModeloOrThrow(modelo)) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlProcEventoDFe(xmlEventoDFe, xmlRetEventoDFe);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_MODELO, modelo.name()));
        }
    }

    /**
     * Parses event detail XML for a given event type, with the model taken from the version and
     * the version and type forwarded unchanged.
     */
    @Override
    public IXmlDetEvento getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
        switch (getModeloOrThrow(versao.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
            case CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
            case CTE_OS:
                return XmlCTeOSWrapperFactory.getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
            case NF3E:
                return XmlNf3eWrapperFactory.getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
            case NFCOM:
                return XmlNfComWrapperFactory.getInstance().getXmlDetEventoDFe(versao, tipoEvento, xmlDetEvento);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_MODELO, versao.getModelo().name()));
        }
    }

    /**
     * Builds a request to void a range of numbers for a series. Only NF-e, NFC-e, CT-e, CT-e OS
     * and MDF-e are supported, and CT-e OS shares the CT-e factory.
     */
    @Override
    public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie,
                                     Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {

        switch (getModeloOrThrow(modelo)) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance()
                        .getXmlInutDFe(modelo, uf, ano, cnpj, serie, numInicial, numFinal, ambiente, justificativa);
            case CTE:
            case CTE_OS:
                return XmlCTeWrapperFactory.getInstance()
                        .getXmlInutDFe(modelo, uf, ano, cnpj, serie, numInicial, numFinal, ambiente, justificativa);
            case MDFE:
                return XmlMDFeWrapperFactory.getInstance()
                        .getXmlInutDFe(modelo, uf, ano, cnpj, serie, numInicial, numFinal, ambiente, justificativa);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, modelo.name()));
        }
    }

    /**
     * Dispatches on the TIPO_DOCUMENTO constant itself instead of its model, so only the three
     * processed-voiding types listed are accepted, and any other classification raises
     * XmlWrapperException.
     */
    @Override
    public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
        TIPO_DOCUMENTO tpDoc = getTipoDocumento(xmlProcInut);

        switch (tpDoc) {
            case PROC_INUT_NFE:
            case PROC_INUT_NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlProcInutDFe(xmlProcInut);
            case PROC_INUT_CTE:
                return XmlCTeWrapperFactory.getInstance().getXmlProcInutDFe(xmlProcInut);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tpDoc.name()));
        }
    }

    /**
     * Supports only processed cancellations of NF-e and NFC-e; every other model raises
     * XmlWrapperException.
     */
    @Override
    public IXmlProcCancDFe getXmlProcCancDFe(String xmlProcCanc) {
        // Classifies by calling TIPO_DOCUMENTO directly instead of going through getTipoDocumento,
        // which every other string-based method uses.
        TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xmlProcCanc);

        switch (getModeloOrThrow(tipoDocumento.getModelo())) {
            case NFE:
            case NFCE:
                return XmlNFeWrapperFactory.getInstance().getXmlProcCancDFe(xmlProcCanc);
            default:
                throw new XmlWrapperException(String.format(MESSAGE_ERROR_NAO_IMPLEMENTADO_TP_DOC, tipoDocumento.name()));
        }
    }

    /**
     * Taxpayer-registry lookups are always served by the NF-e factory; no model is resolved or
     * checked.
     */
    public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
        return XmlNFeWrapperFactory.getInstance().getXmlConsCadContribuinte(xml);
    }

    /**
     * Builds the registry lookup from a state, an argument kind and its value, again always
     * through the NF-e factory.
     */
    public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
        return XmlNFeWrapperFactory.getInstance().getXmlConsCadContribuinte(uf, tipoArgumento, argumento);
    }

    /**
     * Parses the registry lookup reply through the NF-e factory without classifying the XML first.
     */
    public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
        return XmlNFeWrapperFactory.getInstance().getXmlRetConsCadContribuinte(xml);
    }

    /**
     * Guard applied to each model before it is switched on, or, in getXmlRetDfe(String), before it
     * is passed to getInstance(MODELO_ME). Switching on a null enum would throw
     * NullPointerException, so this turns that case into an XmlWrapperException with a fixed
     * message.
     */
    private MODELO_ME getModeloOrThrow(MODELO_ME modelo) {
        if (modelo == null) {
            throw new XmlWrapperException(MESSAGE_ERROR_MODELO_IS_NULL);
        }
        return modelo;
    }

    /**
     * Returns the bare document wrapper for XML whose type the caller already knows, instead of
     * classifying it to choose the path.
     */
    public IXmlDFe getXmlDFe(String xml, TIPO_DOCUMENTO tipoDocumento) {
        if(tipoDocumento == null) {
            throw new XmlWrapperException(MESSAGE_ERROR_TIPO_DOCUMENTO_IS_NULL);
        }

        MODELO_ME modelo = tipoDocumento.getModelo();
        // For a processed (proc) type outside NFS-e, the XML is parsed as document plus protocol
        // and the inner document is returned. For example, a processed NF-e reaches
        // getXmlProcDFe(xml), which classifies it again, and its getXmlDFe() result is returned.
        if (!modelo.isNfse() && tipoDocumento.isProc()) {
            return this.getXmlProcDFe(xml).getXmlDFe();
        }

        // Reached for non-proc types and for every NFS-e type. The XML is classified again by
        // getXmlDFe(String), so the tipoDocumento argument only decides between the two paths and
        // is not passed on.
        return this.getXmlDFe(xml);
    }
}
