/*
 * Describes the reply to a status query for one fiscal document, giving its protocol and its
 * attached event records, and picks out the first event record by document type.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;
import br.com.zenmeren.util.UF;

import java.util.List;

public interface IXmlRetConsSitDFe extends IXmlSchema, IXmlRetorno {

    // Código da UF de atendimento
    UF getUfRecepcaoType();

    IXmlProtDFe getProtDFe();

    List<? extends IXmlProcEventoDFe> getProcsEventoDFe();

    /**
     * Returns the first event in list order whose type passes TIPO_DOCUMENTO.isProcEventoDFe, or
     * null when none does; getProcsEventoDFe must return a non-null list.
     */
    default IXmlProcEventoDFe getProcEventoCancelamento() {
        return getProcsEventoDFe().stream()
                .filter(iXmlProcEventoDFe -> TIPO_DOCUMENTO.isProcEventoDFe(iXmlProcEventoDFe.getTipoDocumentoType()))
                .findFirst().orElse(null);
    }

}
