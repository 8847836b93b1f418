/*
 * Reduces the CTe 3.00 ICMS choice group to one flat set of values. The constructor finds which
 * alternative is set and copies its CST, description, base, rate, tax and credit into fields, and
 * the getters return those fields unchanged. Only one alternative is mapped, and any field the
 * chosen alternative lacks stays null. For Simples Nacional only the description and indSN are
 * filled, and cst stays null.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte3_00.TImp;
import br.inf.portalfiscal.cte3_00.TImp.ICMS00;
import br.inf.portalfiscal.cte3_00.TImp.ICMS20;
import br.inf.portalfiscal.cte3_00.TImp.ICMS45;
import br.inf.portalfiscal.cte3_00.TImp.ICMS60;
import br.inf.portalfiscal.cte3_00.TImp.ICMS90;
import br.inf.portalfiscal.cte3_00.TImp.ICMSOutraUF;
import br.inf.portalfiscal.cte3_00.TImp.ICMSSN;

public class XmlImpostoIcmsCTeV300 implements IXmlImpostoIcmsCTe {

	/**
	 * The source group is kept from construction, but the getters read only the mapped fields.
	 */
	private TImp icms;

	private String descricaoIcms;
	private String cst;
	private Double pRedBC;
	private Double vBC;
	private Double pIcms;
	private Double vICMS;
	private Double vCred;
	private Integer indSN;

	/**
	 * A null group leaves every field null.
	 */
	XmlImpostoIcmsCTeV300(TImp icms) {
		this.icms = icms;
		init();
	}

	private void init() {
		if (icms != null) {
			// The checks run in a fixed order, ICMS00, 20, 45, 60, 90, OutraUF, SN, and stop at
			// the first alternative that is set, so at most one mapper runs.
			if (icms.isSetICMS00()) {
				mapIcms00(icms.getICMS00());
			} else if (icms.isSetICMS20()) {
				mapIcms20(icms.getICMS20());
			} else if (icms.isSetICMS45()) {
				mapIcms45(icms.getICMS45());
			} else if (icms.isSetICMS60()) {
				mapIcms60(icms.getICMS60());
			} else if (icms.isSetICMS90()) {
				mapIcms90(icms.getICMS90());
			} else if (icms.isSetICMSOutraUF()) {
				mapIcmsOutraUF(icms.getICMSOutraUF());
			} else if (icms.isSetICMSSN()) {
				mapIcmsSN(icms.getICMSSN());
			}

		}
	}

	private void mapIcms00(ICMS00 icms00) {
		String cst = icms00.getCST().toString();
		// The description is the CST code followed by a fixed text. For example, a CST of 00 gives
		// "00 - Prestação sujeito à tributação normal do ICMS".
		this.descricaoIcms = cst + " - Prestação sujeito à tributação normal do ICMS";
		this.cst = cst;
		this.vBC = Double.valueOf(icms00.getVBC());
		this.pIcms = Double.valueOf(icms00.getPICMS());
		this.vICMS = Double.valueOf(icms00.getVICMS());
	}

	private void mapIcms20(ICMS20 icms20) {
		String cst = icms20.getCST().toString();
		this.descricaoIcms = cst + " - Prestação sujeito à tributação com redução de BC do ICMS";
		this.cst = cst;
		// Only this alternative and ICMS90/OutraUF can fill pRedBC. For ICMS00, 45, 60 and SN it
		// stays null.
		this.pRedBC = Double.valueOf(icms20.getPRedBC());
		this.vBC = Double.valueOf(icms20.getVBC());
		this.pIcms = Double.valueOf(icms20.getPICMS());
		this.vICMS = Double.valueOf(icms20.getVICMS());
	}

	private void mapIcms45(ICMS45 icms45) {
		String cst = icms45.getCST().toString();
		// This alternative carries no amounts, so only cst and the description are set.
		this.descricaoIcms = cst + " - ICMS Isento, não Tributado ou diferido";
		this.cst = cst;
	}

	private void mapIcms60(ICMS60 icms60) {
		String cst = icms60.getCST().toString();
		this.descricaoIcms = cst + " - Tributação pelo ICMS60 - ICMS cobrado por substituição tributária.";
		this.cst = cst;
		// The retained substitution base, tax and rate are stored in the same vBC, vICMS and pIcms
		// fields as the other alternatives, so callers read them through the same getters.
		this.vBC = Double.valueOf(icms60.getVBCSTRet());
		this.vICMS = Double.valueOf(icms60.getVICMSSTRet());
		this.pIcms = Double.valueOf(icms60.getPICMSSTRet());
		// vCred is optional and stays null when absent.
		if (icms60.isSetVCred()) {
			this.vCred = Double.valueOf(icms60.getVCred());
		}
	}

	private void mapIcms90(ICMS90 icms90) {
		String cst = icms90.getCST().toString();
		this.descricaoIcms = cst + " - ICMS Outros";
		this.cst = cst;
		// pRedBC and vCred are optional in this alternative and are copied only when set.
		if (icms90.isSetPRedBC()) {
			this.pRedBC = Double.valueOf(icms90.getPRedBC());
		}
		this.vBC = Double.valueOf(icms90.getVBC());
		this.pIcms = Double.valueOf(icms90.getPICMS());
		this.vICMS = Double.valueOf(icms90.getVICMS());
		if (icms90.isSetVCred()) {
			this.vCred = Double.valueOf(icms90.getVCred());
		}
	}

	private void mapIcmsOutraUF(ICMSOutraUF icmsOutraUF) {
		String cst = icmsOutraUF.getCST().toString();
		this.descricaoIcms = cst + " - ICMS devido à UF de origem da prestação, quando diferente da UF do emitente";
		this.cst = cst;
		// The OutraUF-specific elements are mapped onto the generic fields, and the reduction
		// percentage is copied only when present.
		if (icmsOutraUF.isSetPRedBCOutraUF()) {
			this.pRedBC = Double.valueOf(icmsOutraUF.getPRedBCOutraUF());
		}
		this.vBC = Double.valueOf(icmsOutraUF.getVBCOutraUF());
		this.pIcms = Double.valueOf(icmsOutraUF.getPICMSOutraUF());
		this.vICMS = Double.valueOf(icmsOutraUF.getVICMSOutraUF());
	}

	private void mapIcmsSN(ICMSSN icmsSN) {
		// The string form of indSN serves as both the description prefix and the source of the
		// Integer indSN, so a non-numeric value throws NumberFormatException.
		String indSN = icmsSN.getIndSN().toString();
		this.descricaoIcms = indSN + " - Simples Nacional";
		this.indSN = Integer.valueOf(indSN);
	}

	@Override
	public String getDescricaoIcms() {
		return descricaoIcms;
	}

	@Override
	public String getCST() {
		return cst;
	}

	@Override
	public Double getPRedBC() {
		return pRedBC;
	}

	@Override
	public Double getVBC() {
		return vBC;
	}

	@Override
	public Double getPIcms() {
		return pIcms;
	}

	@Override
	public Double getVIcms() {
		return vICMS;
	}

	@Override
	public Double getVCred() {
		return vCred;
	}

	@Override
	public Integer getIndSN() {
		return indSN;
	}
}
