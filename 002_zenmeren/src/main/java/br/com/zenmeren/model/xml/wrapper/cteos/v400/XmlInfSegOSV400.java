/*
 * Adapts one Seg entry of a CTe OS to the shared IXmlInfSeg interface. getNAver and getVCarga have
 * no source here and return null.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;
import br.inf.portalfiscal.cte4_00.TCTeOS.InfCte.InfCTeNorm.Seg;

public class XmlInfSegOSV400 implements IXmlInfSeg {

	private Seg seg;

	public XmlInfSegOSV400(Seg seg) {
		this.seg = seg;
	}

	@Override
	public Integer getRespSeg() {
		// The respSeg enumeration text is parsed to an Integer, or null when respSeg is absent.
		return seg.getRespSeg() != null ? Integer.parseInt(seg.getRespSeg().toString()) : null;
	}

	@Override
	public String getXSeg() {
		return seg.getXSeg();
	}

	@Override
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
