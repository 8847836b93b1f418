/*
 * Exposes the document's ICMS totals element as BigDecimal values and keeps no state beyond that
 * element. Each getter parses the element's current text on every call. Each setter writes its
 * value's text straight back, so a read always reflects the latest write and nothing is cached.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlIcmsTotNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;

public class XmlIcmsTotNf3eV100 implements IXmlIcmsTotNf3e {

    private TNF3E.InfNF3E.Total.ICMSTot icmsTot;

    /**
     * The element must be non-null, as checked by Args.notNull. It is held by reference, so totals
     * set here appear in the owning document.
     */
    public XmlIcmsTotNf3eV100(TNF3E.InfNF3E.Total.ICMSTot icmsTot) {
        Args.notNull(icmsTot, "ICMSTot");
        this.icmsTot = icmsTot;
    }

    @Override
    public BigDecimal getValorBaseCalculo() {
        // Returns a new BigDecimal on each call, keeping the text's scale, so "10.50" gives 10.50
        // with scale 2. Text that is not a decimal makes the constructor throw
        // NumberFormatException, as in every getter here.
        return new BigDecimal(icmsTot.getVBC());
    }

    @Override
    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        // As in every setter here, a null argument is ignored and the stored total stays
        // unchanged. Otherwise toString() is written, so new BigDecimal("12.50") is stored as
        // "12.50" and reads back as 12.50.
        if (valorBaseCalculo != null) {
            icmsTot.setVBC(valorBaseCalculo.toString());
        }
    }

    @Override
    public BigDecimal getValorIcms() {
        return new BigDecimal(icmsTot.getVICMS());
    }

    @Override
    public void setValorIcms(BigDecimal valorIcms) {
        if (valorIcms != null) {
            icmsTot.setVICMS(valorIcms.toString());
        }
    }

    @Override
    public BigDecimal getValorIcmsDeson() {
        return new BigDecimal(icmsTot.getVICMSDeson());
    }

    @Override
    public void setValorIcmsDeson(BigDecimal valorIcmsDeson) {
        if (valorIcmsDeson != null) {
            icmsTot.setVICMSDeson(valorIcmsDeson.toString());
        }
    }

    @Override
    public BigDecimal getValorFcp() {
        return new BigDecimal(icmsTot.getVFCP());
    }

    @Override
    public void setValorFcp(BigDecimal valorFcp) {
        if (valorFcp != null) {
            icmsTot.setVFCP(valorFcp.toString());
        }
    }

    @Override
    public BigDecimal getValorBaseCalculoSt() {
        return new BigDecimal(icmsTot.getVBCST());
    }

    @Override
    public void setValorBaseCalculoSt(BigDecimal valorBaseCalculoSt) {
        if (valorBaseCalculoSt != null) {
            icmsTot.setVBCST(valorBaseCalculoSt.toString());
        }
    }

    @Override
    public BigDecimal getValorSt() {
        return new BigDecimal(icmsTot.getVST());
    }

    @Override
    public void setValorSt(BigDecimal valorSt) {
        if (valorSt != null) {
            icmsTot.setVST(valorSt.toString());
        }
    }

    @Override
    public BigDecimal getValorFcpSt() {
        return new BigDecimal(icmsTot.getVFCPST());
    }

    @Override
    public void setValorFcpSt(BigDecimal valorFcpSt) {
        if (valorFcpSt != null) {
            icmsTot.setVFCPST(valorFcpSt.toString());
        }
    }
}
