/*
 * Fixes the document type to RET_CONS_RECI_NFE through a default method and narrows getXmlProtDFe
 * to IXmlProtNFe. Besides that single protocol, it exposes getProts as a list of IXmlProtNFe, plus
 * a processing date and an emitter code and message.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;

import java.util.Date;
import java.util.List;

public interface IXmlRetConsReciNFe extends IXmlRetConsReciDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_CONS_RECI_NFE;
    }

    @Override
    IXmlProtNFe getXmlProtDFe();

    Date getDataProcessamento();

    Integer getCodigoMsgEmissor();

    String getMsgEmissor();

    List<IXmlProtNFe> getProts();
}
