/*
 * Base of every wrapper here: getXmlText() with no arguments returns getXmlText(false), which is
 * the text without its header.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.model.dfe.support.IVersionavel;

public interface IXmlDocumento extends IVersionavel {
    default String getXmlText() {
        return getXmlText(false);
    }

    String getXmlText(boolean incluirCabecalho);
}
