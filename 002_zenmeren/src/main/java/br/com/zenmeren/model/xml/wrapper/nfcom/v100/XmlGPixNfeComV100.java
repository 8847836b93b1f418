/*
 * Thin view over the gPIX element of an NFCom invoice group: it keeps no state of its own and
 * reads and writes the QR code URL directly on the element.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGPix;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

public class XmlGPixNfeComV100 implements IXmlGPix {

    private final TNFCom.InfNFCom.GFat.GPIX gpix;

    public XmlGPixNfeComV100(TNFCom.InfNFCom.GFat.GPIX gpix) {
        Args.notNull(gpix, "gPIX");
        this.gpix = gpix;
    }

    @Override
    public void setUrlQRCodePIX(String urlQRCodePIX) {
        // A null URL is checked by Args.notNull before the element is touched.
        Args.notNull(urlQRCodePIX, "urlQRCodePIX");
        gpix.setUrlQRCodePIX(urlQRCodePIX);
    }

    @Override
    public String getUrlQRCodePIX() {
        return gpix.getUrlQRCodePIX();
    }
}
