/*
 * Wraps the totals group of an NF3e binding document. In init it parses the amount strings into
 * BigDecimal values and builds child wrappers for the ICMS totals and the retained tax totals.
 * Getters return these cached values. Amount setters skip null; otherwise they update both the
 * cache and the element text. The two child wrapper setters only replace the reference held here.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlIcmsTotNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetTribTotNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlTotalNf3e;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.Total;

import java.math.BigDecimal;

public class XmlTotalNf3eV100 implements IXmlTotalNf3e {

    // Totais
    private final Total total;//NOPMD

    private BigDecimal vProd;

    private IXmlIcmsTotNf3e icmsTot;

    private IXmlRetTribTotNf3e xmlRetTribTot;

    private BigDecimal vCofins;

    private BigDecimal vCofinsEfet;

    private BigDecimal vPis;

    private BigDecimal vPisEfet;

    private BigDecimal vNf;

    /**
     * There is no null check, so a null total fails in init on its first dereference.
     */
    public XmlTotalNf3eV100(Total total) {
        this.total = total;
        init();
    }

    private void init(){
        // The product, COFINS, PIS and note totals are treated as mandatory, because
        // BigDecimal(String) throws on null or non-numeric text.
        this.vProd = new BigDecimal(total.getVProd());

        this.icmsTot = new XmlIcmsTotNf3eV100(total.getICMSTot());

        // Retained tax totals are optional: when they are absent the field stays null and
        // getRetTribTot returns null.
        if (total.getVRetTribTot() != null) {
            this.xmlRetTribTot = new XmlRetTribTotNf3eV100(total.getVRetTribTot());
        }

        this.vCofins = new BigDecimal(total.getVCOFINS());

	    // Effective COFINS and effective PIS are optional in the same way, and null means absent.
	    if (total.getVCOFINSEfet() != null) {
		    this.vCofinsEfet = new BigDecimal(total.getVCOFINSEfet());
        }

        this.vPis = new BigDecimal(total.getVPIS());

	    if (total.getVPISEfet() != null) {
		    this.vPisEfet = new BigDecimal(total.getVPISEfet());
        }

        this.vNf = new BigDecimal(total.getVNF());
    }

    @Override
    public BigDecimal getVProd() {
        return vProd;
    }

    @Override
    public void setVProd(BigDecimal vProd) {
	    if (vProd != null) {
            this.vProd = vProd;
            // The element receives BigDecimal.toString, which keeps the scale, so 10.50 is written
            // as "10.50".
            this.total.setVProd(vProd.toString());
		}
	}

    @Override
    public IXmlIcmsTotNf3e getIcmsTot() {
        return icmsTot;
    }

	@Override
	public void setIcmsTot(IXmlIcmsTotNf3e icmsTot) {
		// Only the reference changes; the element's ICMSTot group keeps its content.
		this.icmsTot = icmsTot;
	}

    @Override
    public IXmlRetTribTotNf3e getRetTribTot() {
        return xmlRetTribTot;
    }

    @Override
    public void setRetTribTot(IXmlRetTribTotNf3e xmlRetTribTot) {
        this.xmlRetTribTot = xmlRetTribTot;
    }

    @Override
    public BigDecimal getVCofins() {

        return vCofins;
    }

    @Override
    public void setVCofins(BigDecimal vCofins) {
	    if (vCofins != null) {
            this.vCofins = vCofins;
            this.total.setVCOFINS(vCofins.toString());
        }
    }

    @Override
    public BigDecimal getVCofinsEfet() {
        return vCofinsEfet;
    }

    @Override
    public void setVCofinsEfet(BigDecimal vCofinsEfet) {
	    // Null is ignored, so an effective amount, once set, cannot be cleared through this
	    // setter; the PIS counterpart behaves the same.
	    if (vCofinsEfet != null) {
		    this.vCofinsEfet = vCofinsEfet;
		    this.total.setVCOFINSEfet(vCofinsEfet.toString());
        }
    }

    @Override
    public BigDecimal getVPis() {

        return vPis;
    }

    @Override
    public void setVPis(BigDecimal vPis) {
	    if (vPis != null) {
            this.vPis = vPis;
            this.total.setVPIS(vPis.toString());
        }
    }

    @Override
    public BigDecimal getVPisEfet() {
        return vPisEfet;
    }

    @Override
    public void setVPisEfet(BigDecimal vPisEfet) {
	    if (vPisEfet != null) {
		    this.vPisEfet = vPisEfet;
		    this.total.setVPISEfet(vPisEfet.toString());
        }
    }

    @Override
    public BigDecimal getVNf() {

        return vNf;
    }

    @Override
    public void setVNf(BigDecimal vNf) {
	    if (vNf != null) {
		    this.vNf = vNf;
		    this.total.setVNF(vNf.toString());
        }
    }
}
