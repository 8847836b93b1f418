/*
 * Gives the authorized documents as a list of strings.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import java.util.List;

public interface IXmlAutorizados {
    List<String> getDocumentosAutorizados();
}
