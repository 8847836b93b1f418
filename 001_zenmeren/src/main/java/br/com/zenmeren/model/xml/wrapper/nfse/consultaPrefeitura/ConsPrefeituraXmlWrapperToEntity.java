/*
 * Converts a processed São Paulo city-hall query, which pairs the sent request with the returned
 * response, into a ConsultaPrefeitura entity with child return and status rows. The two-argument
 * build method copies request fields first, then response fields. When the response carries
 * documents, it then builds both child lists, each pointing back at the parent. Before attaching
 * the returns, it drops any whose access key is already stored, using the static repository, and
 * marks a stored note as cancelled when the new return reports it cancelled. Every method is
 * static and works on the entity passed in.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.ConsultaPrefeitura.repository.RetConsPrefeituraRepository;
import br.com.zenmeren.model.entidades.consultaPrefeitura.ConsultaPrefeitura;
import br.com.zenmeren.model.entidades.consultaPrefeitura.ConsultaPrefeituraRetorno;
import br.com.zenmeren.model.entidades.consultaPrefeitura.ConsultaPrefeituraStatus;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlProcConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlRetConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInteressado;
import br.com.zenmeren.util.ConsPrefeituraSaoPauloStatus;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConsPrefeituraXmlWrapperToEntity {

    /**
     * Read by every static method here; when it is null, the build still succeeds but skips the
     * check against stored notes.
     */
    @Autowired
    private static RetConsPrefeituraRepository retConsPrefeituraRepository;

    private ConsPrefeituraXmlWrapperToEntity() {
    }

    /**
     * Starts from a fresh entity, so the result holds only what the processed query supplies.
     */
    public static ConsultaPrefeitura buildProcConsPrefeituraSaoPaulo(IXmlProcConsPrefeituraSaoPaulo procConsPrefeituraSaoPaulo) {
        return buildProcConsPrefeituraSaoPaulo(new ConsultaPrefeitura(), procConsPrefeituraSaoPaulo);
    }


    /**
     * Fills the given entity in place and returns that same instance, so a caller may pass an
     * existing entity whose fields are then overwritten. Child lists are replaced only when the
     * response has documents; otherwise lists already on the entity are left as they were.
     */
    public static ConsultaPrefeitura buildProcConsPrefeituraSaoPaulo(ConsultaPrefeitura consultaPrefeitura,
                                                                     IXmlProcConsPrefeituraSaoPaulo procConsPrefeituraSaoPaulo) {

        IXmlConsPrefeituraSaoPaulo iXmlConsPrefeituraSaoPaulo = procConsPrefeituraSaoPaulo.getConsPrefeituraSaoPaulo();
        VERSAO_ME versaoType = iXmlConsPrefeituraSaoPaulo.getVersaoType();
        consultaPrefeitura.setVersao(versaoType.getVersao());
        // Any link in these chains that returns null, such as a version with no model, leaves the
        // field null instead of throwing.
        consultaPrefeitura.setModelo(Optional.ofNullable(versaoType)
                                             .map(VERSAO_ME::getModelo)
                                             .map(MODELO_ME::getCodigoModeloAsInteger)
                                             .orElse(null));
        consultaPrefeitura.setAmbiente(Optional.ofNullable(iXmlConsPrefeituraSaoPaulo)
                                               .map(IXmlInteressado::getTipoAmbienteType)
                                               .map(TIPO_AMBIENTE::getValue)
                                               .orElse(null));
        // The interested party's document is stored without its mask.
        consultaPrefeitura.setCnpj(Optional.ofNullable(iXmlConsPrefeituraSaoPaulo)
                                           .map(IXmlAssinavel::getDocumentoInteressadoType)
                                           .map(UCpfCnpj::getNoMask)
                                           .orElse(null));
        // Query time comes from the local clock when the entity is built, whereas the response
        // time below is read from the returned XML.
        consultaPrefeitura.setDataConsulta(new Date());

        consultaPrefeitura.setXmlEnvio(iXmlConsPrefeituraSaoPaulo.getXmlText());

        // The state is stored as its IBGE code rather than as the enum.
        consultaPrefeitura.setUf(Optional.ofNullable(iXmlConsPrefeituraSaoPaulo)
                                         .map(IXmlConsPrefeituraSaoPaulo::getUfType)
                                         .map(UF::getCodIbge)
                                         .orElse(null));
        consultaPrefeitura.setInscricaoMunicipal(Optional.ofNullable(iXmlConsPrefeituraSaoPaulo)
                                                         .map(IXmlConsPrefeituraSaoPaulo::inscricaoMunicipal)
                                                         .map(Object::toString)
                                                         .orElse(null));

        IXmlRetConsPrefeituraSaoPaulo iXmlRetConsPrefeituraSaoPaulo = procConsPrefeituraSaoPaulo.getRetConsPrefeituraSaoPaulo();

        consultaPrefeitura.setXmlRetorno(iXmlRetConsPrefeituraSaoPaulo.getXmlText());
        consultaPrefeitura.setSucesso(iXmlRetConsPrefeituraSaoPaulo.sucesso());

        consultaPrefeitura.setDataResposta(iXmlRetConsPrefeituraSaoPaulo.getDataResposta());

        consultaPrefeitura.setCodigoMunicipio(procConsPrefeituraSaoPaulo.getCodMunicipio());

        if (iXmlRetConsPrefeituraSaoPaulo.getXmlDocs() != null) {
            List<ConsultaPrefeituraRetorno> retornos = getConsultaPrefeituraRetornos(iXmlRetConsPrefeituraSaoPaulo, consultaPrefeitura);
            List<ConsultaPrefeituraStatus> retornoStatus = getConsultaPrefeituraStatus(iXmlRetConsPrefeituraSaoPaulo, consultaPrefeitura);

            // Deduplication needs both returns to look up and a repository; an empty list skips
            // the database query entirely.
            if (!retornos.isEmpty() && retConsPrefeituraRepository != null) {
                verificarNotasExistentes(retornos);
            }

            // The list set here is the one already filtered, so notes stored earlier are not
            // attached again.
            consultaPrefeitura.setRetornos(retornos);
            consultaPrefeitura.setStatusRetornos(retornoStatus);
        }

        return consultaPrefeitura;
    }

    /**
     * Builds one return row per document, in response order. The version is fixed to the São Paulo
     * query version rather than read from the document, and each row references the parent entity.
     */
    private static List<ConsultaPrefeituraRetorno> getConsultaPrefeituraRetornos(IXmlRetConsPrefeituraSaoPaulo iXmlRetConsPrefeituraSaoPaulo,
                                                                                 ConsultaPrefeitura consultaPrefeitura) {
        List<ConsultaPrefeituraRetorno> retornos = new ArrayList<>();

        for (IConsultaPrefeituraSaoPaulo doc : iXmlRetConsPrefeituraSaoPaulo.getXmlDocs()) {
            ConsultaPrefeituraRetorno retorno = new ConsultaPrefeituraRetorno();

            // The access key is stored unmasked; a document without one gets a null key.
            retorno.setChaveAcesso(Optional.ofNullable(doc)
                                           .map(IXmlChaveAcesso::getChaveAcessoType)
                                           .map(IChaveAcesso::getNoMask)
                                           .orElse(null));
            retorno.setNumeroNFSe(doc.getNumero());
            retorno.setStatus(doc.getStatus());
            retorno.setXmlEnvio(doc.getXmlText());
            retorno.setVersao(VERSAO_ME.CONSULTA_PREFEITURA_SP.getVersao());
            retorno.setConsultaPrefeitura(consultaPrefeitura);

            retornos.add(retorno);
        }
        return retornos;
    }

    /**
     * Maps each status entry of the response to a row linked to the parent, copying code,
     * description and type unchanged.
     */
    private static List<ConsultaPrefeituraStatus> getConsultaPrefeituraStatus(IXmlRetConsPrefeituraSaoPaulo iXmlRetConsPrefeituraSaoPaulo,
                                                                              ConsultaPrefeitura consultaPrefeitura) {
        List<ConsultaPrefeituraStatus> retornoStatus = new ArrayList<>();
        for (StatusConsultaPrefeituraSaoPaulo status : iXmlRetConsPrefeituraSaoPaulo.getStatusConsulta()) {
            ConsultaPrefeituraStatus retorno = new ConsultaPrefeituraStatus();

            retorno.setCstat(status.getCstat());
            retorno.setDescricao(status.getDescricao());
            retorno.setTiposStatus(status.getTipoStatus());
            retorno.setConsultaPrefeitura(consultaPrefeitura);

            retornoStatus.add(retorno);
        }
        return retornoStatus;
    }

    /**
     * Removes from the list, in place, every return whose access key is already stored, so only
     * new notes remain for the caller to attach. One repository query fetches all matching stored
     * notes, which are then indexed by key.
     */
    private static void verificarNotasExistentes(List<ConsultaPrefeituraRetorno> retornos) {
        List<String> todasChavesAcesso = retornos.stream()
                                                 .map(ConsultaPrefeituraRetorno::getChaveAcesso)
                                                 .collect(Collectors.toList());

        // Collectors.toMap throws IllegalStateException if the query yields the same access key
        // twice, so the stored data must hold each key once.
        Map<String, ConsultaPrefeituraRetorno> notasIndexadas = retConsPrefeituraRepository.findChavesAcessoExistentes(
                        todasChavesAcesso)
                                                                                           .stream()
                                                                                           .collect(Collectors.toMap(
                                                                                                  ConsultaPrefeituraRetorno::getChaveAcesso,
                                                                                                  Function.identity()));

        // Example: returns with keys A, B and C arrive, and A and B are already stored. Stored A
        // is normal while the new A is cancelled, so A is updated to cancelled in the database. A
        // and B are removed, and only C remains.
        retornos.removeIf(retorno -> {
            ConsultaPrefeituraRetorno notaExistente = notasIndexadas.get(retorno.getChaveAcesso());

            if (notaExistente != null) {
                // Only the change from normal to cancelled is written back; any other status
                // difference is ignored, and the return is still dropped.
                if (notaExistente.getStatus() == ConsPrefeituraSaoPauloStatus.NORMAL.getCodigo() &&
                    retorno.getStatus() == ConsPrefeituraSaoPauloStatus.CANCELADA.getCodigo()) {

                    retConsPrefeituraRepository
                            .atualizarStatusParaCancelada(notaExistente.getChaveAcesso(),
                                                          ConsPrefeituraSaoPauloStatus.CANCELADA.getCodigo());
                }

                return true;
            }

            return false;
        });
    }
}
