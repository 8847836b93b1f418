/*
 * Driver-inclusion event details: the driver's name and document, read-only.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

public interface IXmlDetEventoMdfeInclusaoCondutor extends IXmlDetEventoMDFe {
    String getNomeCondutor();

    String getDocumentoCondutor();
}
