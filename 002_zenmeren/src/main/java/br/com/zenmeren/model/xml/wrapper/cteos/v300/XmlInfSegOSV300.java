/*
 * Adapts an insurance seg element to IXmlInfSeg. getNAver and getVCarga have no source here and
 * always return null.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;
import br.inf.portalfiscal.cte3_00.TCTeOS;

public class XmlInfSegOSV300 implements IXmlInfSeg {
	private TCTeOS.InfCte.InfCTeNorm.Seg seg;

	public XmlInfSegOSV300(TCTeOS.InfCte.InfCTeNorm.Seg seg) {
		this.seg = seg;
	}

	public Integer getRespSeg() {
		// respSeg is parsed from its text form, so "4" gives 4, and the result stays null when the
		// field is absent.
		return seg.getRespSeg() != null ? Integer.valueOf(Integer.parseInt(seg.getRespSeg().toString())) : null;
	}

	public String getXSeg() {
		return seg.getXSeg();
	}

	public String getNApol() {
		return seg.getNApol();
	}

	@Override
	public String getNAver() {
		return null;
	}

	@Override
	public Double getVCarga() {
		return null;
	}
}
