/*
 * Return of a distribution query. It gives the status through IXmlRetorno, the interested party,
 * the response date, the last returned and highest existing NSU, and the list of distributed
 * entries. Its document type is fixed to RET_DIST_DFE. isConsultarNovamente() compares getCstat()
 * with one of the status constants to decide whether to query again.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;
import br.com.zenmeren.util.UCpfCnpj;

import java.util.Date;
import java.util.List;

public interface IXmlRetDistDFe extends IXmlRetorno {
    /**
     * Status codes that are compared with the value returned by getCstat().
     */
    int REJEICAO_INICIA_CHAVE_ACESSO_INVALIDA = 614; // iniciando com chave inválida
    int REJEICAO_FINAL_CHAVE_ACESSO_INVALIDA = 619; // finalizando com chave inválida
    int SOLICITACAO_DOWNLOAD_FORA_PRAZO = 632;
    int REJEICAO_INTERESSADO_SEM_PREMISSAO_NFE = 640;
    int REJEICAO_NFE_INDISPONIVEL_EMITENTE = 641;
    int DOWNLOAD_INDISPONIVEL_XML_CANCELADO = 653;
    int DOWNLOAD_INDISPONIVEL_XML_DENEGADO = 654;
    int DOCUMENTO_LOCALIZADO = 138;
    int DOCUMENTO_NAO_LOCALIZADO = 137;


    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_DIST_DFE;
    }

    UCpfCnpj getDocumentoInteressadoType();

    /**
     * Redeclared abstract, so implementations must supply it instead of inheriting IXmlRetorno's
     * default built from getCstat() and getXMotivo().
     */
    @Override
    Mensagem getCstatType();

    Date getDataResposta();

    Long getUltimoNsuRetornado();

    Long getMaiorNsuExistente();

    List<IXmlDocDist<?>> getXmlDocs();

    default boolean isConsultarNovamente() {
        // getCstat() returns an Integer, so equals autoboxes DOCUMENTO_LOCALIZADO and compares
        // values: 138 gives true and 137 gives false. A null status throws a NullPointerException.
        return getCstat().equals(DOCUMENTO_LOCALIZADO);
    }
}
