/*
 * Fixes the document type to RET_CONS_SIT_NFE and narrows the inherited protocol and event-list
 * getters to their NFe types. It adds a processing date, the access key as ChaveAcesso and an
 * IXmlRetCancNFe.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;

import java.util.Date;
import java.util.List;

public interface IXmlRetConsSitNFe extends IXmlRetConsSitDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_CONS_SIT_NFE;
    }

    @Override
    IXmlProtNFe getProtDFe();

    @Override
    List<IXmlProcEventoNFe> getProcsEventoDFe();

    Date getDataProcessamento();

    ChaveAcesso getChaveAcessoType();

    IXmlRetCancNFe getRetCancDFe();
}
