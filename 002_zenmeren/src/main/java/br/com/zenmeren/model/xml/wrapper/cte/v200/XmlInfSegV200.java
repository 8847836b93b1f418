/*
 * Reads one insurance <seg> entry of a version 2.00 CT-e. Optional fields come back as null when
 * absent, and the insured value is parsed into a Double.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.InfCTeNorm.Seg;

public class XmlInfSegV200 implements IXmlInfSeg {
	
	private Seg seg;

	XmlInfSegV200(Seg seg) {
		this.seg = seg;
	}

	@Override
	public Integer getRespSeg() {
		// respSeg is read without a presence check and narrowed with intValue before boxing.
		return seg.getRespSeg().intValue();
	}

	@Override
	public String getXSeg() {
		if(seg.isSetXSeg()) {
			return seg.getXSeg();
		}
		
		return null;
	}

	@Override
	public String getNApol() {
		if(seg.isSetNApol()) {
			return seg.getNApol();
		}
		
		return null;
	}

	@Override
	public String getNAver() {
		if(seg.isSetNAver()) {
			return seg.getNAver();
		}
		
		return null;
	}

	@Override
	public Double getVCarga() {
		if(seg.isSetVCarga()) {
			return Double.parseDouble(seg.getVCarga());
		}

		return null;
	}
}
