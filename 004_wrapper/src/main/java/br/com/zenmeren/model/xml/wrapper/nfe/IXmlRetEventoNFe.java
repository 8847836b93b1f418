/*
 * Fixes the document type to RET_EVENTO_NFE and adds a lot id, the recipient document as UCpfCnpj,
 * a recipient e-mail and the ChaveAcesso list from getListaChavesPendentesEpec.
 * IXmlProcEventoNFe.getXmlRetEvento returns this type.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.util.UCpfCnpj;

import java.util.List;

public interface IXmlRetEventoNFe extends IXmlRetEventoDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_EVENTO_NFE;
    }

    String getIdLote();

    UCpfCnpj getDocumentoDestinatarioType();

    String getEmailDestinatario();

    List<ChaveAcesso> getListaChavesPendentesEpec();
}
