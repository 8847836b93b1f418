/*
 * Contract for a signable document. It names the tag to sign, reports whether the document is
 * signed and its signature digest, and can rebuild itself from XML text.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;

public interface IXmlAssinavel extends IXmlInteressado {

    @Override
    UCpfCnpj getDocumentoInteressadoType();

    @Override
    TIPO_DOCUMENTO getTipoDocumentoType();

    String getTagAssinavel();
    Boolean isDocumentoAssinado();
    String getDigestValueSignature();
    /**
     * Builds a new wrapper from raw XML and reports a failure as XmlWrapperException.
     */
    IXmlAssinavel newInstance(String xml) throws XmlWrapperException;

    /**
     * By default, external signing is true and single signing is false; an implementation
     * overrides either method to change it.
     */
    default Boolean assinaturaExterna() {
        return true;
    }

    default Boolean assinaturaUnica() {
        return false;
    }

}
