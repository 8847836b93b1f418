/*
 * Exposes the import tax group of one product line of a version 1.10 invoice through
 * IXmlImpostoImportacaoProdutoNFe. The constructor stores the JAXB element, and init parses its
 * four text amounts into Double fields once. After that, getters and setters only touch those
 * fields and never the element.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoImportacaoProdutoNFe;
import br.inf.portalfiscal.nfe.TNFe;

@Unfinished
public class XmlImpostoImportacaoProdutoNFeV110 implements IXmlImpostoImportacaoProdutoNFe {

    private TNFe.InfNFe.Det.Imposto.II ii;
    private Double vBC;
    /**
     * Backs the customs-expense accessors getVDespAdu and setVDespAdu.
     */
    private Double vDespAnu;
    private Double vII;
    private Double vIOF;

    public XmlImpostoImportacaoProdutoNFeV110(TNFe.InfNFe.Det.Imposto.II ii) {
        this.ii = ii;
        this.init();
    }

    private void init() {
        if (this.ii != null) {
            // parseDouble throws on a null or non-numeric string, so all four amounts must be
            // present whenever the element exists. For example, "10.50" gives 10.5.
            this.vBC = Double.parseDouble(this.ii.getVBC());
            this.vDespAnu = Double.parseDouble(this.ii.getVDespAdu());
            this.vII = Double.parseDouble(this.ii.getVII());
            this.vIOF = Double.parseDouble(this.ii.getVIOF());
        }
    }

    public Double getVBC() {
        return this.vBC;
    }

    public void setVBC(Double vBC) {
        this.vBC = vBC;
    }

    public Double getVDespAdu() {
        return this.vDespAnu;
    }

    public void setVDespAdu(Double vDespAdu) {
        this.vDespAnu = vDespAdu;
    }

    public Double getVII() {
        return this.vII;
    }

    public void setVII(Double vII) {
        this.vII = vII;
    }

    public Double getVIOF() {
        return this.vIOF;
    }

    public void setVIOF(Double vIOF) {
        this.vIOF = vIOF;
    }

}
