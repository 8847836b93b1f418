/*
 * Common base for summary documents: processing date as Date and as String, protocol number,
 * emitter document, access key and document type. IXmlResumoDFe and IXmlResumoEventoDFe both
 * extend it.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.IVersionavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDocumento;
import br.com.zenmeren.util.UCpfCnpj;

import java.util.Date;

public interface IXmlResumo extends IXmlDocumento,IVersionavel {
    Date getDataProcessamento();
    String getDataProcessamentoString();
    String getNumeroProtocolo();
    UCpfCnpj getDocumentoEmitenteType();
    /**
     * Returns the concrete ChaveAcesso type, while IXmlDocDist returns the IChaveAcesso interface.
     */
    ChaveAcesso getChaveAcessoType();
    TIPO_DOCUMENTO getTipoDocumentoType();
}
