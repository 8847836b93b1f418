/*
 * Processed distribution document that joins the request (IXmlDistDFe) and its return
 * (IXmlRetDistDFe) under one root, and gives its document type.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.IVersionavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDocumento;

public interface IXmlProcDistDFe extends IXmlDocumento,IVersionavel {
    /**
     * Root element name for the processed distribution document.
     */
    public String TAG_PROC_ROOT = "procDistDFe";

    IXmlDistDFe getXmlDistDFe();
    IXmlRetDistDFe getXmlRetDistDFe();
    TIPO_DOCUMENTO getTipoDocumentoType();
}
