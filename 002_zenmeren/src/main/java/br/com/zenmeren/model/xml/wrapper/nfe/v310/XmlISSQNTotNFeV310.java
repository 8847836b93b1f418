/*
 * Read-only view over the NF-e 3.10 service-tax (ISSQN) totals element. Each getter checks that
 * the wrapped element exists and that its optional field is set, then turns the decimal text into
 * a Double; otherwise it returns null. The competence date goes through the Data helper instead,
 * and the tax-regime code comes back as the enum's text. The only state is the element passed to
 * the constructor, so every read reflects what that element holds at call time.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNTotNFe;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nfe3_10.TNFe;

import java.util.Date;

@SuppressWarnings("deprecation")
class XmlISSQNTotNFeV310 implements IXmlISSQNTotNFe {

	/**
	 * Nullable: every getter checks for null before reading from it.
	 */
	private TNFe.InfNFe.Total.ISSQNtot issqnTotal;

	XmlISSQNTotNFeV310(TNFe.InfNFe.Total.ISSQNtot issqnTotal) {
		this.issqnTotal = issqnTotal;
	}

	@Override
	public Double getVServ() {
		// The isSet check tells an absent optional field from a present one; a present "150.00" is
		// returned as 150.0.
		if (issqnTotal != null && issqnTotal.isSetVServ()) {
			return Double.valueOf(issqnTotal.getVServ());
		}

		return null;
	}

	@Override
	public void setVServ(Double vServ) {
	}

	@Override
	public Double getVISSBC() {
		if (issqnTotal != null && issqnTotal.isSetVBC()) {
			return Double.valueOf(issqnTotal.getVBC());
		}

		return null;
	}

	@Override
	public void setVISSBC(Double vBC) {
	}

	@Override
	public Double getVISS() {
		if (issqnTotal != null && issqnTotal.isSetVISS()) {
			return Double.valueOf(issqnTotal.getVISS());
		}

		return null;
	}

	@Override
	public void setVISS(Double vISS) {
	}

	@Override
	public Double getVISSPIS() {
		if (issqnTotal != null && issqnTotal.isSetVPIS()) {
			return Double.valueOf(issqnTotal.getVPIS());
		}
		
		return null;
	}

	@Override
	public void setVISSPIS(Double vPIS) {
	}

	@Override
	public Double getVISSCOFINS() {
		if (issqnTotal != null && issqnTotal.isSetVCOFINS()) {
			return Double.valueOf(issqnTotal.getVCOFINS());
		}

		return null;
	}

	@Override
	public void setVISSCOFINS(Double vCOFINS) {
	}

	@Override
	public Date getDCompet() {
		// Unlike the other getters this makes no isSet check, so whenever the element exists the
		// date helper receives whatever getDCompet returns.
		if (issqnTotal != null) {
			return Data.asDate(issqnTotal.getDCompet());
		}
		
		return null;
	}

	@Override
	public void setDCompet(Date dCompet) {
	}

	@Override
	public Double getVDeducao() {
		if (issqnTotal != null && issqnTotal.isSetVDeducao()) {
			return Double.valueOf(issqnTotal.getVDeducao());
		}

		return null;
	}

	@Override
	public void setVDeducao(Double vDeducao) {
	}

	@Override
	public Double getVISSOutro() {
		if (issqnTotal != null && issqnTotal.isSetVOutro()) {
			return Double.valueOf(issqnTotal.getVOutro());
		}

		return null;
	}

	@Override
	public void setVISSOutro(Double vOutro) {
	}

	@Override
	public Double getVDescIncond() {
		if (issqnTotal != null && issqnTotal.isSetVDescIncond()) {
			return Double.valueOf(issqnTotal.getVDescIncond());
		}

		return null;
	}

	@Override
	public void setVDescIncond(Double vDescIncond) {
	}

	@Override
	public Double getVDescCond() {
		if (issqnTotal != null && issqnTotal.isSetVDescCond()) {
			return Double.valueOf(issqnTotal.getVDescCond());
		}

		return null;
	}

	@Override
	public void setVDescCond(Double vDescCond) {
	}

	@Override
	public Double getVISSRet() {
		if (issqnTotal != null && issqnTotal.isSetVISSRet()) {
			return Double.valueOf(issqnTotal.getVISSRet());
		}

		return null;
	}

	@Override
	public void setVISSRet(Double vISSRet) {
	}

	@Override
	public String getCRegTrib() {
		if (issqnTotal != null && issqnTotal.isSetCRegTrib()) {
			// The regime code is an XMLBeans enum value, and toString gives its text form.
			return issqnTotal.getCRegTrib().toString();
		}

		return null;
	}

	@Override
	public void setCRegTrib(String cRegTrib) {
	}
}
