/*
 * Return of an MDFe situation query: fixes the type to RET_CONS_SIT_MDFE and narrows the protocol
 * and processed events to MDFe types.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;

import java.util.List;

public interface IXmlRetConsSitMDFe extends IXmlRetConsSitDFe {

    @Override
    default TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.RET_CONS_SIT_MDFE;
    }

    /**
     * The covariant return lets callers get an IXmlProtMDFe without casting.
     */
    @Override
    IXmlProtMDFe getProtDFe();

    @Override
    List<IXmlProcEventoMDFe> getProcsEventoDFe();
}
