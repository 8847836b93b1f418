/*
 * Reads a version 4.00 IPI group once, at construction, into cached fields. Which fields are
 * filled depends on the branch of the group that is set. Getters return the cached values, so
 * later changes to the element are not seen.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlIPIProdutoNFe;
import br.inf.portalfiscal.nfe4_00.TIpi;

class XmlIPIProdutoNFeV400 implements IXmlIPIProdutoNFe {
	
	private TIpi ipi;
	
	private String cst;
	
	/**
	 * Each stays null unless init fills it; vBC and pIPI are filled in place of qUnid and vUnid,
	 * never together with them.
	 */
	private Double vBC, pIPI, qUnid, vUnid, vIPI;

	/**
	 * ipi must be non-null, because init calls isSetIPITrib on it.
	 */
	XmlIPIProdutoNFeV400(TIpi ipi) {
		this.ipi = ipi;
		this.init();
	}

	/**
	 * With IPITrib, vBC "100.00" and pIPI "10.00", the rate pair becomes 100.0 and 10.0 while
	 * qUnid and vUnid stay null. Without vBC, the per-unit pair is parsed instead. vIPI is parsed
	 * in either case. With only IPINT, just cst is filled. With neither branch, every field stays
	 * null.
	 */
	private void init() {
		if (ipi.isSetIPITrib()) {
			TIpi.IPITrib ipiTrib = ipi.getIPITrib();
			this.cst = ipiTrib.getCST().toString();
			
			if (ipiTrib.isSetVBC()) {
				this.vBC = Double.parseDouble(ipiTrib.getVBC());
				this.pIPI = Double.parseDouble(ipiTrib.getPIPI());
			} else {
				this.qUnid = Double.parseDouble(ipiTrib.getQUnid());
				this.vUnid = Double.parseDouble(ipiTrib.getVUnid());
			}
			
			this.vIPI = Double.parseDouble(ipiTrib.getVIPI());
		}
		else if (ipi.isSetIPINT()) {
			this.cst = ipi.getIPINT().getCST().toString();
		}
	}

	@Override
	public String getClEnq() {
		return null;
	}

	@Override
	public void setClEnq(String ipiClEnq) {
	}

	@Override
	public String getCnpjProd() {
		return ipi.getCNPJProd();
	}

	@Override
	public void setCnpjProd(String ipiCnpjProd) {
	}

	@Override
	public String getCSelo() {
		return ipi.getCSelo();
	}

	@Override
	public void setCSelo(String ipiCSelo) {
	}

	@Override
	public String getQSelo() {
		return null;
	}

	@Override
	public void setQSelo(String ipiQSelo) {
	}

	@Override
	public String getCEnq() {
		return ipi.getCEnq();
	}

	@Override
	public void setCEnq(String ipiCEnq) {
	}

	@Override
	public String getCst() {
		return cst;
	}

	@Override
	public void setCst(String ipiCst) {
		// Changes only the cached CST; the wrapped element keeps its own value.
		this.cst = ipiCst;
	}

	@Override
	public Double getVBC() {
		return this.vBC;
	}

	@Override
	public void setVBC(Double ipiTribVBc) {
	}

	@Override
	public Double getPIpi() {
		return this.pIPI;
	}

	@Override
	public void setPIpi(Double ipiTribPIpi) {
	}

	@Override
	public Double getQUnid() {
		return this.qUnid;
	}

	@Override
	public void setQUnid(Double ipiTribQUnid) {
	}

	@Override
	public Double getVUnid() {
		return this.vUnid;
	}

	@Override
	public void setVUnid(Double ipiTribVUnid) {
	}

	@Override
	public Double getVIpi() {
		return this.vIPI;
	}

	@Override
	public void setVIpi(Double ipiTribVIpi) {
	}

}
