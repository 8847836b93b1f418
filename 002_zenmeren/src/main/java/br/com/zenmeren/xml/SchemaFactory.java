/*
 * Finds XSD schema files inside the jar for each document type and returns their URLs. getSchema
 * builds a map from document type to URL once per version string and caches it in a static map. It
 * includes every TIPO_DOCUMENTO that has both a schema name and a directory; createSchema builds
 * each path and stores the URL only when the file exists. getSchemas does not cache: for each
 * release package that matches the date and version, it tries a path inside the package folder,
 * then falls back to the path without the package, and collects every URL it finds.
 */
package br.com.zenmeren.xml;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.exception.PLNaoEncontradoException;
import br.com.zenmeren.me.PACOTE_LIBERACAO;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.util.Arquivo;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public final class SchemaFactory {

    private static final Logger LOGGER = Logger.getLogger(SchemaFactory.class);
    private static final String SCHEMA_CARREGADO = "Schema carregado: ";

    /**
     * Cache em memória de todos os schemas já carregados
     */
    private static Map<String, Map<TIPO_DOCUMENTO, URL>> schemas = new HashMap<>();

    private SchemaFactory() {

    }

    public static URL getSchema(String versaoSchema, TIPO_DOCUMENTO tipoDocumento) {
        Map<TIPO_DOCUMENTO, URL> schemasVersaoMap = schemas.get(versaoSchema);
        if (schemasVersaoMap == null) {
            schemasVersaoMap = new EnumMap<>(TIPO_DOCUMENTO.class);
            for (TIPO_DOCUMENTO tipoDocumentoTemp : TIPO_DOCUMENTO.values()) {
                if (StringUtils.isNotBlank(tipoDocumentoTemp.getNomeSchema())
                        && StringUtils.isNotBlank(tipoDocumentoTemp.getDiretorioSchema())) {
                    String versaoSchemaTemp;
                    // NFe event types always load version 1.00, whatever version was requested.
                    if (tipoDocumentoTemp.getModelo() == MODELO_ME.NFE && tipoDocumentoTemp.getOperacao() == OPERACAO.EVENTO) {
                        versaoSchemaTemp = "1.00";
                    } else if (tipoDocumentoTemp.getModelo() == MODELO_ME.CTE) {
                        // Adicionar a versao MINIMA
                        // do schema do CTe (independente da versao passada pelo usuario)
                        createSchema("1.04", tipoDocumentoTemp, schemasVersaoMap);
                        if (!tipoDocumentoTemp.getNomeSchema().equals("procCancCTe_v")
                                && !tipoDocumentoTemp.getNomeSchema().equals("cancCte_v")) {
                            createSchema("2.00", tipoDocumentoTemp, schemasVersaoMap);
                        }
                        continue;
                    } else {
                        versaoSchemaTemp = versaoSchema;
                    }
                    createSchema(versaoSchemaTemp, tipoDocumentoTemp, schemasVersaoMap);
                }
            }
            schemas.put(versaoSchema, schemasVersaoMap);
        }
        return schemasVersaoMap.get(tipoDocumento);
    }

    private static void createSchema(String versaoSchema, TIPO_DOCUMENTO tipoDocumento, Map<TIPO_DOCUMENTO, URL> schemasVersao) {
        String nomeSchema = tipoDocumento.getNomeSchema();
        // For version 2.00 these two file names use the capitalization "CTe" instead of "Cte".
        if (nomeSchema.equals("enviCte_v") && versaoSchema.equals("2.00")) {
            nomeSchema = "enviCTe_v";
        }
        if (nomeSchema.equals("inutCte_v") && versaoSchema.equals("2.00")) {
            nomeSchema = "inutCTe_v";
        }
        StringBuilder builderCaminho = new StringBuilder();
        // For example, directory "dir", version "2.00" and name "enviCTe_v" give the path
        // "dir/2.00/enviCTe_v2.00.xsd".
        builderCaminho.append(tipoDocumento.getDiretorioSchema()).append("/").append(versaoSchema).append("/")
                .append(nomeSchema).append(versaoSchema).append(".xsd");
        String caminhoRelativo = builderCaminho.toString();
        LOGGER.info("Tentando carregar schema: " + caminhoRelativo);
        URL url = Arquivo.getArquivoURLEmJar(caminhoRelativo);
        if (url != null) {
            schemasVersao.put(tipoDocumento, url);
            LOGGER.info(SCHEMA_CARREGADO + url.toExternalForm());
        } else {
            LOGGER.info("Nao encontrei o schema no caminho relativo: " + caminhoRelativo);
        }
    }

    /**
     * @param versao VERSAO_ME
     * @param dataProcessamentoEnvio Date
     * @param tipoDocumento TIPO_DOCUMENTO
     * @return Retorna a URL do schema, incluido apropriadamente o pacote de liberação da SEFAZ, uma vez que o schema XSD pode
     *         ser encontrado em um pacote ou fora dele.
     */
    public static List<URL> getSchemas(VERSAO_ME versao, Date dataProcessamentoEnvio, TIPO_DOCUMENTO tipoDocumento)
            throws PLNaoEncontradoException {
        List<URL> result = new ArrayList<>();
        // A null processing date means the package is chosen for the current date.
        if (dataProcessamentoEnvio == null) {
            dataProcessamentoEnvio = new Date();
        }
        // Primeiro localizo o PL do ambiente com base na dataProcesamentoEnvio
        List<PACOTE_LIBERACAO> possiveisPacotes = PACOTE_LIBERACAO.getPossiveisPacotesSchemas(dataProcessamentoEnvio,
                versao);
        for (PACOTE_LIBERACAO pacote : possiveisPacotes) {
            String caminhoRelativo = (tipoDocumento.getDiretorioSchema() + "/" + versao.getVersao() + "/" + pacote.getId() + "/"
                    + tipoDocumento.getNomeSchema() + versao.getVersao() + ".xsd").replace("//", "/");
            LOGGER.info("Caminho relativo calculado do Schema: " + caminhoRelativo);
            URL url = Arquivo.getArquivoURLEmJar(caminhoRelativo);
            if (url != null) {
                result.add(url);
                LOGGER.info(SCHEMA_CARREGADO + url.toExternalForm());
            } else {
                LOGGER.debug("Nao encontrei o schema Utilizando pacote de liberacao: " + caminhoRelativo);
                // The fallback path leaves out the package id. It is tried again for each package
                // that fails, so the same URL can appear more than once in the result.
                caminhoRelativo = (tipoDocumento.getDiretorioSchema() + "/" + versao.getVersao() + "/"
                        + tipoDocumento.getNomeSchema() + versao.getVersao() + ".xsd").replace("//", "/");
                url = Arquivo.getArquivoURLEmJar(caminhoRelativo);
                if (url != null) {
                    result.add(url);
                    LOGGER.info(SCHEMA_CARREGADO + url.toExternalForm());
                } else {
                    LOGGER.debug("Nao encontrei o schema no caminho relativo: " + caminhoRelativo);
                }
            }
        }
        // The result is empty when no path matched for any package.
        return result;
    }

}
