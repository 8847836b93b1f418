/*
 * Turns parsed fiscal-document XML wrappers into persistence entities by reading the document
 * model from each wrapper and handing the work to the matching per-model converter singleton. The
 * build methods come in pairs: one form takes only the wrapper, and the other also takes an
 * existing entity to fill. Each pair reads the model from a different place: the document, the
 * document inside a send request, the access key of an event, or the voiding request. Any model
 * without a case in a given switch ends in NotImplementedException, and the set of cases differs
 * between methods. Distribution query results are not delegated. They are mapped directly into a
 * Distribuicao, copying request fields, reply fields and one child row per returned document.
 */
package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.dfe.InutilizacaoDFe;
import br.com.zenmeren.model.entidades.distribuicao.Distribuicao;
import br.com.zenmeren.model.entidades.distribuicao.RetornoDistribuicao;
import br.com.zenmeren.model.xml.wrapper.cte.CTeXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.cteos.CTeOSXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.MDFeXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.nf3e.Nf3eXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.nfcom.NfComXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.nfe.NFCeXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.nfe.NFeXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.nfse.NFSeXmlWrapperToEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Stateless singleton whose only fields are the shared INSTANCE and the per-model converters, so
 * one object can serve every caller; check each switch before assuming a model is supported,
 * because the cases are not the same everywhere.
 */
public class DFeXmlWrapperToEntity implements IDFeXmlWrapperToEntity {

    /**
     * Declared before the converter fields, so static initialization runs the constructor while
     * those fields are still null; this works only because the constructor body is empty, and
     * constructor logic that touched the converters would see null.
     */
    private static final DFeXmlWrapperToEntity INSTANCE = new DFeXmlWrapperToEntity();

    /**
     * One converter per supported model, each fetched once from its own getInstance when this
     * class loads; the switches below pick among these by the MODELO_ME value.
     */
    private static final MDFeXmlWrapperToEntity MDFE_XML_WRAPPER_FACTORY = MDFeXmlWrapperToEntity.getInstance();
    private static final CTeXmlWrapperToEntity CTE_XML_WRAPPER_FACTORY = CTeXmlWrapperToEntity.getInstance();
    private static final CTeOSXmlWrapperToEntity CTEOS_XML_WRAPPER_FACTORY = CTeOSXmlWrapperToEntity.getInstance();
    private static final NFCeXmlWrapperToEntity NFCE_XML_WRAPPER_FACTORY = NFCeXmlWrapperToEntity.getInstance();
    private static final NFeXmlWrapperToEntity NFE_XML_WRAPPER_FACTORY = NFeXmlWrapperToEntity.getInstance();
    private static final NFSeXmlWrapperToEntity NFSE_XML_WRAPPER_FACTORY = NFSeXmlWrapperToEntity.getInstance();
    private static final Nf3eXmlWrapperToEntity NF3E_XML_WRAPPER_FACTORY = Nf3eXmlWrapperToEntity.getInstance();
    private static final NfComXmlWrapperToEntity NFCOM_XML_WRAPPER_FACTORY = NfComXmlWrapperToEntity.getInstance();

    /**
     * Private so that getInstance is the only way to reach the converter.
     */
    private DFeXmlWrapperToEntity() {

    }

    /**
     * Returns the instance created eagerly at class load; there is no lazy creation and no
     * locking.
     */
    public static DFeXmlWrapperToEntity getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the model from the document inside the processed wrapper; for example, a wrapper whose
     * document reports CTE_OS goes to the CTe OS converter, and that converter's result is
     * returned unchanged. A null model makes the switch throw NullPointerException before any case
     * runs.
     */
    @Override
    public DFe buildProcDFe(IXmlProcDFe xmlProcDFe) {
        MODELO_ME modelo = xmlProcDFe.getXmlDFe().getModeloType();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildProcDFe(xmlProcDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildProcDFe(xmlProcDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildProcDFe(xmlProcDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildProcDFe(xmlProcDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildProcDFe(xmlProcDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildProcDFe(xmlProcDFe);
            case NFSE:
                return NFSE_XML_WRAPPER_FACTORY.buildProcDFe(xmlProcDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildProcDFe(xmlProcDFe);
            default:
                // Reached by any MODELO_ME constant without a case here; the message carries the
                // model's name.
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    /**
     * Same routing as the one-argument form, but passes the caller's entity through so the model's
     * converter gets it along with the wrapper.
     */
    @Override
    public DFe buildProcDFe(DFe dfe, IXmlProcDFe xmlProcDFe) {
        MODELO_ME modelo = xmlProcDFe.getXmlDFe().getModeloType();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildProcDFe(dfe, xmlProcDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildProcDFe(dfe, xmlProcDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildProcDFe(dfe, xmlProcDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildProcDFe(dfe, xmlProcDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildProcDFe(dfe, xmlProcDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildProcDFe(dfe, xmlProcDFe);
            case NFSE:
                return NFSE_XML_WRAPPER_FACTORY.buildProcDFe(dfe, xmlProcDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildProcDFe(dfe, xmlProcDFe);
            default:
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    /**
     * Takes the model straight from the document wrapper. NFSE has no case in this switch, so an
     * NFS-e wrapper reaches default and throws, while the two-argument form below does route it.
     */
    @Override
    public DFe buildDFe(IXmlDFe xmlDFe) {
        MODELO_ME modelo = xmlDFe.getModeloType();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildDFe(xmlDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildDFe(xmlDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildDFe(xmlDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildDFe(xmlDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildDFe(xmlDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildDFe(xmlDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildDFe(xmlDFe);
            default:
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    /**
     * Entity-filling counterpart of buildDFe; unlike the one-argument form, it has an NFSE case.
     */
    @Override
    public DFe buildDFe(DFe dfe, IXmlDFe xmlDFe) {
        MODELO_ME modelo = xmlDFe.getModeloType();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildDFe(dfe, xmlDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildDFe(dfe, xmlDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildDFe(dfe, xmlDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildDFe(dfe, xmlDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildDFe(dfe, xmlDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildDFe(dfe, xmlDFe);
            case NFSE:
                return NFSE_XML_WRAPPER_FACTORY.buildDFe(dfe, xmlDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildDFe(dfe, xmlDFe);
            default:
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    /**
     * For a send request, the model comes from the document carried in the request via getDFe, not
     * from the request wrapper itself.
     */
    @Override
    public DFe buildEnviDFe(IXmlEnviDFe xmlEnviDFe) {
        MODELO_ME modelo = xmlEnviDFe.getDFe().getModeloType();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildEnviDFe(xmlEnviDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildEnviDFe(xmlEnviDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildEnviDFe(xmlEnviDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildEnviDFe(xmlEnviDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildEnviDFe(xmlEnviDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildEnviDFe(xmlEnviDFe);
            case NFSE:
                return NFSE_XML_WRAPPER_FACTORY.buildEnviDFe(xmlEnviDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildEnviDFe(xmlEnviDFe);
            default:
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    /**
     * Same model lookup as the one-argument form, with the caller's DFe passed on to the
     * converter.
     */
    @Override
    public DFe buildEnviDFe(DFe dfe, IXmlEnviDFe xmlEnviDFe) {
        MODELO_ME modelo = xmlEnviDFe.getDFe().getModeloType();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildEnviDFe(dfe, xmlEnviDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildEnviDFe(dfe, xmlEnviDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildEnviDFe(dfe, xmlEnviDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildEnviDFe(dfe, xmlEnviDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildEnviDFe(dfe, xmlEnviDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildEnviDFe(dfe, xmlEnviDFe);
            case NFSE:
                return NFSE_XML_WRAPPER_FACTORY.buildEnviDFe(dfe, xmlEnviDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildEnviDFe(dfe, xmlEnviDFe);
            default:
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    /**
     * Events are routed by the model embedded in the event's access key, read from the event
     * inside the processed wrapper. NFSE has no case here, so it ends in NotImplementedException.
     */
    @Override
    public EventoDFe buildProcEventoDFe(IXmlProcEventoDFe xmlProcEventoDFe) {
        MODELO_ME modelo = xmlProcEventoDFe.getXmlEvento().getChaveAcessoType().getModelo();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildProcEventoDFe(xmlProcEventoDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildProcEventoDFe(xmlProcEventoDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildProcEventoDFe(xmlProcEventoDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildProcEventoDFe(xmlProcEventoDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildProcEventoDFe(xmlProcEventoDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildProcEventoDFe(xmlProcEventoDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildProcEventoDFe(xmlProcEventoDFe);
            default:
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    /**
     * Same routing, with an existing EventoDFe passed on; NFSE likewise falls to default.
     */
    @Override
    public EventoDFe buildProcEventoDFe(EventoDFe eventoDFe, IXmlProcEventoDFe xmlProcEventoDFe) {
        MODELO_ME modelo = xmlProcEventoDFe.getXmlEvento().getChaveAcessoType().getModelo();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildProcEventoDFe(eventoDFe, xmlProcEventoDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildProcEventoDFe(eventoDFe, xmlProcEventoDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildProcEventoDFe(eventoDFe, xmlProcEventoDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildProcEventoDFe(eventoDFe, xmlProcEventoDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildProcEventoDFe(eventoDFe, xmlProcEventoDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildProcEventoDFe(eventoDFe, xmlProcEventoDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildProcEventoDFe(eventoDFe, xmlProcEventoDFe);
            default:
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    /**
     * For an unprocessed event, the model comes from the event's own access key. This switch and
     * the next include NFSE, unlike the processed-event methods above.
     */
    @Override
    public EventoDFe buildEventoDFe(IXmlEventoDFe xmlEventoDFe) {
        MODELO_ME modelo = xmlEventoDFe.getChaveAcessoType().getModelo();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildEventoDFe(xmlEventoDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildEventoDFe(xmlEventoDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildEventoDFe(xmlEventoDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildEventoDFe(xmlEventoDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildEventoDFe(xmlEventoDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildEventoDFe(xmlEventoDFe);
            case NFSE:
                return NFSE_XML_WRAPPER_FACTORY.buildEventoDFe(xmlEventoDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildEventoDFe(xmlEventoDFe);
            default:
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    @Override
    public EventoDFe buildEventoDFe(EventoDFe eventoDFe, IXmlEventoDFe xmlEventoDFe) {
        MODELO_ME modelo = xmlEventoDFe.getChaveAcessoType().getModelo();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildEventoDFe(eventoDFe, xmlEventoDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildEventoDFe(eventoDFe, xmlEventoDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildEventoDFe(eventoDFe, xmlEventoDFe);
            case CTE_OS:
                return CTEOS_XML_WRAPPER_FACTORY.buildEventoDFe(eventoDFe, xmlEventoDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildEventoDFe(eventoDFe, xmlEventoDFe);
            case NF3E:
                return NF3E_XML_WRAPPER_FACTORY.buildEventoDFe(eventoDFe, xmlEventoDFe);
            case NFSE:
                return NFSE_XML_WRAPPER_FACTORY.buildEventoDFe(eventoDFe, xmlEventoDFe);
            case NFCOM:
                return NFCOM_XML_WRAPPER_FACTORY.buildEventoDFe(eventoDFe, xmlEventoDFe);
            default:
                throw new NotImplementedException("Não implementado para este modelo: " + modelo);
        }
    }

    /**
     * Passes null as the entity, so the model's converter receives no existing InutilizacaoDFe and
     * decides what to return.
     */
    @Override
    public InutilizacaoDFe buildInutilizacaoDFe(IXmlProcInutDFe xmlProcInutDFe) {
        return buildInutilizacaoDFe(null, xmlProcInutDFe);
    }

    /**
     * Only NFE, NFCE, CTE and MDFE are routed; every other model, such as CTE_OS, NF3E, NFSE or
     * NFCOM, throws with a voiding-specific message. The model is read from the voiding request
     * inside the processed wrapper.
     */
    @Override
    public InutilizacaoDFe buildInutilizacaoDFe(InutilizacaoDFe inutilizacaoDFe, IXmlProcInutDFe xmlProcInutDFe) {
        MODELO_ME modelo = xmlProcInutDFe.getXmlInut().getModeloType();
        switch (modelo) {
            case NFE:
                return NFE_XML_WRAPPER_FACTORY.buildInutilizacaoDFe(inutilizacaoDFe, xmlProcInutDFe);
            case NFCE:
                return NFCE_XML_WRAPPER_FACTORY.buildInutilizacaoDFe(inutilizacaoDFe, xmlProcInutDFe);
            case CTE:
                return CTE_XML_WRAPPER_FACTORY.buildInutilizacaoDFe(inutilizacaoDFe, xmlProcInutDFe);
            case MDFE:
                return MDFE_XML_WRAPPER_FACTORY.buildInutilizacaoDFe(inutilizacaoDFe, xmlProcInutDFe);
            default:
                throw new NotImplementedException("Construção de entidade de inutilização não implementada para modelo: " + modelo);
        }
    }

    /**
     * Not declared in IDFeXmlWrapperToEntity, so callers need the concrete class; this form starts
     * from a new Distribuicao.
     */
    public Distribuicao buildProcDist(IXmlProcDistDFe procDistDFe) {
        return buildProcDist(new Distribuicao(), procDistDFe);
    }

    /**
     * Fills the given Distribuicao in place and returns the same object. Query fields come from
     * the distribution request wrapper and reply fields from the response wrapper, both taken from
     * procDistDFe.
     */
    public Distribuicao buildProcDist(Distribuicao distribuicao, IXmlProcDistDFe procDistDFe) {
        IXmlDistDFe distDFe = procDistDFe.getXmlDistDFe();
        // The version enum supplies both the stored version text, which is its constant name, and
        // the model code, so the model is derived from the version rather than read separately.
        VERSAO_ME versaoType = distDFe.getVersaoType();
        distribuicao.setVersao(versaoType.name());
        distribuicao.setModelo(versaoType.getModelo().getCodigoModeloAsInteger());
        distribuicao.setAmbiente(distDFe.getTipoAmbienteType().getValue());
        // Stores the interested party's document without its mask, with UF stored as its IBGE code
        // and ambiente as its value.
        distribuicao.setCnpj(distDFe.getDocumentoInteressadoType().getNoMask());
        // The query date is the moment this method runs, not a value from the XML, so rebuilding
        // from the same wrapper later gives a different dataConsulta.
        distribuicao.setDataConsulta(new Date());
        distribuicao.setXmlEnvio(distDFe.getXmlText());
        distribuicao.setUf(distDFe.getUfType().getCodIbge());
        distribuicao.setTipoConsulta(distDFe.getTipoConsultaType().getCodigo());
        distribuicao.setValorConsultado(distDFe.getValorConsulta());
        // The reply supplies status, message, reply date and the NSU range; getUltimoNsuRetornado
        // is stored as the last NSU and getMaiorNsuExistente as the maximum.
        IXmlRetDistDFe retDistDFe = procDistDFe.getXmlRetDistDFe();
        distribuicao.setCstat(retDistDFe.getCstat());
        distribuicao.setXmotivo(retDistDFe.getXMotivo());
        distribuicao.setDataResposta(retDistDFe.getDataResposta());
        distribuicao.setUltimoNSU(retDistDFe.getUltimoNsuRetornado());
        distribuicao.setMaximoNSU(retDistDFe.getMaiorNsuExistente());
        distribuicao.setXmlRetorno(retDistDFe.getXmlText());

        // When the reply carries no document list, setRetornos is never called and the entity's
        // retornos stay as they were; an empty list instead passes a new empty list to
        // setRetornos.
        if (retDistDFe.getXmlDocs() != null) {
            List<RetornoDistribuicao> retornos = new ArrayList<>();
            List<IXmlDocDist<?>> xmlDocs = retDistDFe.getXmlDocs();
            for (IXmlDocDist<?> docDist : xmlDocs) {
                // One child row per returned document, each pointing back to this Distribuicao so
                // parent and children reference each other; a reply with three documents yields
                // three rows in the list's order.
                RetornoDistribuicao retorno = new RetornoDistribuicao();
                retorno.setChaveAcesso(docDist.getChaveAcessoType().getNoMask());
                retorno.setDistribuicao(distribuicao);
                retorno.setNsu(docDist.getNsu());
                // The document type is stored as its code rather than as the enum.
                retorno.setTipoDocumento(docDist.getTipoDocumentoType().getCodigo());
                retorno.setXmlDoc(docDist.getXmlText());
                retornos.add(retorno);
            }
            distribuicao.setRetornos(retornos);
        }

        // Returning the same object lets the one-argument overload hand back the Distribuicao it
        // created.
        return distribuicao;
    }

}
