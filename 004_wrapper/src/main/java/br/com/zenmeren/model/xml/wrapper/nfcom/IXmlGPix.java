/*
 * Wraps one String element, the PIX QR code URL, with a single getter and setter.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

public interface IXmlGPix {
	/* Elementos */
	String getUrlQRCodePIX();
	void setUrlQRCodePIX(String urlQRCodePIX);
}
