/*
 * Return document of the query: version, success flag, XML text, count and list of returned
 * documents, per-item status and response date.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDocumento;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.IConsultaPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura.StatusConsultaPrefeituraSaoPaulo;

import java.util.Date;
import java.util.List;

public interface IXmlRetConsPrefeituraSaoPaulo  extends IXmlDocumento {
    VERSAO_ME versao();
    /**
     * Boxed Boolean, so an implementation may return null, and unboxing that null would throw a
     * NullPointerException.
     */
    Boolean sucesso();

    /**
     * Redeclared abstract here, so implementations must write it themselves instead of inheriting
     * IXmlDocumento's default, which calls getXmlText(false).
     */
    @Override
    String getXmlText();

    int getNumeroDeDocumentosRetornados();

    List<IConsultaPrefeituraSaoPaulo> getXmlDocs();

    List<StatusConsultaPrefeituraSaoPaulo> getStatusConsulta();

    Date getDataResposta();
}
