/*
 * Wraps the loyalty group of an NFCom, passing point quantities through as text and converting its
 * two reference dates between Date and yyyy-MM-dd text.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlFidelidadeNfCom;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.util.Date;

public class XmlFidelidadeNfComV100 implements IXmlFidelidadeNfCom {

    /**
     * Held by reference, so every setter writes straight into this XML element.
     */
    private final TNFCom.InfNFCom.GFidelidade gFidelidade;

    public XmlFidelidadeNfComV100(TNFCom.InfNFCom.GFidelidade gFidelidade) {
        this.gFidelidade = gFidelidade;
    }

    public String getQtdSaldoPts() {
        return gFidelidade.getQtdSaldoPts();
    }

    public void setQtdSaldoPts(String qtdSaldoPts) {
        gFidelidade.setQtdSaldoPts(qtdSaldoPts);
    }

    public Date getDataRefSaldoPts() {
        // Reads a date-only value; the result carries no time of day.
        return Data.parseData(gFidelidade.getDRefSaldoPts(), "yyyy-MM-dd");
    }

    public void setDataRefSaldoPts(Date dataRefSaldoPts) {
        // Formats with the same yyyy-MM-dd pattern, so any time of day is dropped and is lost when
        // read back.
        gFidelidade.setDRefSaldoPts(Data.formatar(dataRefSaldoPts, "yyyy-MM-dd"));
    }

    public String getQtdPtsResg() {
        return gFidelidade.getQtdPtsResg();
    }

    public void setQtdPtsResg(String qtdPtsResg) {
        gFidelidade.setQtdPtsResg(qtdPtsResg);
    }

    public Date getDataRefResgPts() {
        return Data.parseData(gFidelidade.getDRefResgPts(), "yyyy-MM-dd");
    }

    public void setDataRefResgPts(Date dataRefResgPts) {
        gFidelidade.setDRefResgPts(Data.formatar(dataRefResgPts, "yyyy-MM-dd"));
    }

}
