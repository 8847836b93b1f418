/*
 * Toll voucher entry: supplier and payer documents and purchase receipt number.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

public interface IXmlRodoValePed {

    String getDocumentoFornecedor();

    String getDocumentoPagador();

    String getNumeroComprovanteCompra();
}
