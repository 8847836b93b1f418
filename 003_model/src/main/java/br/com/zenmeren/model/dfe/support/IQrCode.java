/*
 * Read-write contract for a document's QR code string.
 */
package br.com.zenmeren.model.dfe.support;

public interface IQrCode {

    String getQrCode();

    void setQrCode(String qrCode);

}
