/*
 * Flattens the ICMS choice of a CT-e 1.04 imp group into one set of nullable fields. The
 * constructor calls init once, and every getter simply returns a stored value. init checks the
 * variants in a fixed order (00, 20, 45, 60, 90, OutraUF, SN) and maps only the first one that is
 * set. Fields the chosen variant lacks stay null, and a null TImp leaves every field null.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoIcmsCTe;
import br.inf.portalfiscal.cte1_04.TImp;

public class XmlImpostoIcmsCTeV104 implements IXmlImpostoIcmsCTe {

	private TImp icms;

	private String descricaoIcms;
	private String cst;
	private Double pRedBC;
	private Double vBC;
	private Double pIcms;
	private Double vICMS;
	private Double vCred;
	private Integer indSN;

	XmlImpostoIcmsCTeV104(TImp icms) {
		this.icms = icms;
		init();
	}

	/**
	 * If no variant is set, nothing is mapped and all getters return null.
	 */
	private void init() {
		if (icms != null) {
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

	/**
	 * For example, a CST rendering as "00" gives descricaoIcms "00 - Prestação sujeito à
	 * tributação normal do ICMS". pRedBC, vCred and indSN stay null here.
	 */
	private void mapIcms00(TImp.ICMS00 icms00) {
		String cst = icms00.getCST().toString();
		this.descricaoIcms = cst + " - Prestação sujeito à tributação normal do ICMS"; //$NON-NLS-1$
		this.cst = cst;
		this.vBC = Double.valueOf(icms00.getVBC());
		this.pIcms = Double.valueOf(icms00.getPICMS());
		this.vICMS = Double.valueOf(icms00.getVICMS());
	}

	private void mapIcms20(TImp.ICMS20 icms20) {
		String cst = icms20.getCST().toString();
		this.descricaoIcms = cst + " - Prestação sujeito à tributação com redução de BC do ICMS"; //$NON-NLS-1$
		this.cst = cst;
		this.pRedBC = Double.valueOf(icms20.getPRedBC());
		this.vBC = Double.valueOf(icms20.getVBC());
		this.pIcms = Double.valueOf(icms20.getPICMS());
		this.vICMS = Double.valueOf(icms20.getVICMS());
	}

	/**
	 * Only cst and descricaoIcms are set, so every numeric getter returns null for this variant.
	 */
	private void mapIcms45(TImp.ICMS45 icms45) {
		String cst = icms45.getCST().toString();
		this.descricaoIcms = cst + " - ICMS Isento, não Tributado ou diferido"; //$NON-NLS-1$
		this.cst = cst;
	}

	/**
	 * The retained substitution base, rate and value are stored in the same vBC, pIcms and vICMS
	 * fields as ordinary values, so only cst tells them apart. vCred is set only when present.
	 */
	private void mapIcms60(TImp.ICMS60 icms60) {
		String cst = icms60.getCST().toString();
		this.descricaoIcms = cst + " - Tributação pelo ICMS60 - ICMS cobrado por substituição tributária."; //$NON-NLS-1$
		this.cst = cst;
		this.vBC = Double.valueOf(icms60.getVBCSTRet());
		this.vICMS = Double.valueOf(icms60.getVICMSSTRet());
		this.pIcms = Double.valueOf(icms60.getPICMSSTRet());
		if (icms60.isSetVCred()) {
			this.vCred = Double.valueOf(icms60.getVCred());
		}
	}

	/**
	 * pRedBC and vCred are optional here and stay null when absent; base, rate and value are
	 * always read.
	 */
	private void mapIcms90(TImp.ICMS90 icms90) {
		String cst = icms90.getCST().toString();
		this.descricaoIcms = cst + " - ICMS Outros"; //$NON-NLS-1$
		this.cst = cst;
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

	/**
	 * The OutraUF values fill the same generic fields; vCred is never set for this variant.
	 */
	private void mapIcmsOutraUF(TImp.ICMSOutraUF icmsOutraUF) {
		String cst = icmsOutraUF.getCST().toString();
		this.descricaoIcms = cst + " - ICMS devido à UF de origem da prestação, quando diferente da UF do emitente"; //$NON-NLS-1$
		this.cst = cst;

		if (icmsOutraUF.isSetPRedBCOutraUF()) {
			this.pRedBC = Double.valueOf(icmsOutraUF.getPRedBCOutraUF());
		}
		this.vBC = Double.valueOf(icmsOutraUF.getVBCOutraUF());
		this.pIcms = Double.valueOf(icmsOutraUF.getPICMSOutraUF());
		this.vICMS = Double.valueOf(icmsOutraUF.getVICMSOutraUF());
	}

	/**
	 * Only indSN and descricaoIcms are set, so getCST returns null for this variant. For example,
	 * indSN text "1" gives the Integer 1; non-numeric text would throw NumberFormatException.
	 */
	private void mapIcmsSN(TImp.ICMSSN icmsSN) {
		String indSN = icmsSN.getIndSN().toString();
		this.descricaoIcms = indSN + " - Simples Nacional"; //$NON-NLS-1$
		this.indSN = Integer.valueOf(indSN);
	}

	public String getDescricaoIcms() {
		return descricaoIcms;
	}

	public String getCST() {
		return cst;
	}

	public Double getPRedBC() {
		return pRedBC;
	}

	public Double getVBC() {
		return vBC;
	}

	public Double getPIcms() {
		return pIcms;
	}

	@Override
	public Double getVIcms() {
		return vICMS;
	}

	public Double getVCred() {
		return vCred;
	}

	public Integer getIndSN() {
		return indSN;
	}
}
