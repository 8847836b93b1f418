/*
 * Declares getter and setter pairs for the ISSQN totals group, which IXmlTotalNFe reaches through
 * getISSQNTot and setISSQNTot. Most values are boxed Doubles; one is a String code and one is a
 * java.util.Date.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import java.util.Date;

public interface IXmlISSQNTotNFe {

    Double getVServ();

    void setVServ(Double vServ);

    Double getVISSBC();

    void setVISSBC(Double vISSBC);

    Double getVISS();

    void setVISS(Double vISS);

    Double getVISSPIS();

    void setVISSPIS(Double vISSPIS);

    Double getVISSCOFINS();

    void setVISSCOFINS(Double vISSCOFINS);

    /**
     * This is the group's only date and it is typed as java.util.Date; Data.asDate and
     * Data.formatarPadraoSefaz can convert between this type and yyyy-MM-dd text.
     */
    Date getDCompet();

    void setDCompet(Date dCompet);

    Double getVDeducao();

    void setVDeducao(Double vDeducao);

    Double getVISSOutro();

    void setVISSOutro(Double vISSOutro);

    Double getVDescIncond();

    void setVDescIncond(Double vDescIncond);

    Double getVDescCond();

    void setVDescCond(Double vDescCond);

    Double getVISSRet();

    void setVISSRet(Double vISSRet);

    String getCRegTrib();

    void setCRegTrib(String cRegTrib);
}
