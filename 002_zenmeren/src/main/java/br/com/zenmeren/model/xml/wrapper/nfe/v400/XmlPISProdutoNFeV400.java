/*
 * Reads the PIS and PIS-ST groups of an NF-e 4.00 item once, at construction, into plain fields
 * exposed through IXmlPISProdutoNFe. init picks the first non-null PIS variant in the order
 * PISAliq, PISQtde, PISNT, PISOutr, and uses PISST only when pis is null. Getters and setters
 * touch only the copied fields, except the IndSomaPisSt pair, which reads and writes the wrapped
 * PISST element. Amounts arrive as decimal strings and go through Double.parseDouble, so fields a
 * variant lacks stay null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlPISProdutoNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

import org.apache.commons.lang3.StringUtils;

@Unfinished
class XmlPISProdutoNFeV400 implements IXmlPISProdutoNFe {

	private final TNFe.InfNFe.Det.Imposto.PIS pis;
	private final TNFe.InfNFe.Det.Imposto.PISST pisSt;

	private String cst;

	private Double vBC;
	private Double aliquota;
	private Double vPis;
	private Double vAliqProd;
	private Double qBCProd;

	/**
	 * Construtor.
	 *
	 * @param pis {@link TNFe.InfNFe.Det.Imposto.PIS}.
	 * @param pisSt {@link TNFe.InfNFe.Det.Imposto.PISST}.
	 */
	XmlPISProdutoNFeV400(TNFe.InfNFe.Det.Imposto.PIS pis, TNFe.InfNFe.Det.Imposto.PISST pisSt) {
		this.pis = pis;
		this.pisSt = pisSt;

		init();
	}

	/**
	 * Inicia a leitura.
	 */
	private void init() {
		if (pis != null) {
			// All four variants are fetched up front; if more than one is non-null, the order of
			// the if-chain below decides which one is read.
			final TNFe.InfNFe.Det.Imposto.PIS.PISAliq pisAliq = pis.getPISAliq();
			final TNFe.InfNFe.Det.Imposto.PIS.PISQtde pisQtde = pis.getPISQtde();
			final TNFe.InfNFe.Det.Imposto.PIS.PISNT pisNt = pis.getPISNT();
			final TNFe.InfNFe.Det.Imposto.PIS.PISOutr pisOutr = pis.getPISOutr();

			if (pisAliq != null) {
				// Rate-based PIS fills the base value, percentage and amount, e.g. "100.00",
				// "1.65" and "1.65" become 100.0, 1.65 and 1.65.
				cst = pisAliq.getCST().toString();

				vBC = Double.parseDouble(pisAliq.getVBC());
				aliquota = Double.parseDouble(pisAliq.getPPIS());
				vPis = Double.parseDouble(pisAliq.getVPIS());
			} else if (pisQtde != null) {
				cst = pisQtde.getCST().toString();

				// Quantity-based PIS fills quantity and per-unit value instead, leaving vBC and
				// aliquota null.
				qBCProd = Double.parseDouble(pisQtde.getQBCProd());
				vAliqProd = Double.parseDouble(pisQtde.getVAliqProd());
				vPis = Double.parseDouble(pisQtde.getVPIS());
			}
			/* PISNT sem os valores de PIS no objeto.					*/
			else if (pisNt != null) {
				cst = pisNt.getCST().toString();
			} else if (pisOutr != null) {
				cst = pisOutr.getCST().toString();

				// PISOutr carries either a base value with a percentage or a quantity with a
				// per-unit value; the presence of VBC selects the first form.
				if (pisOutr.getVBC() != null) {
					vBC = Double.parseDouble(pisOutr.getVBC());
					aliquota = Double.parseDouble(pisOutr.getPPIS());
				} else {
					qBCProd = Double.parseDouble(pisOutr.getQBCProd());
					vAliqProd = Double.parseDouble(pisOutr.getVAliqProd());
				}

				vPis = Double.parseDouble(pisOutr.getVPIS());
			}
		} else if (pisSt != null) {
			// PISST uses the same VBC test, but this branch sets no CST, so getCST returns null
			// here unless setCST is called.
			if (pisSt.getVBC() != null) {
				aliquota = Double.parseDouble(pisSt.getPPIS());
				vBC = Double.parseDouble(pisSt.getVBC());
			} else {
				qBCProd = Double.parseDouble(pisSt.getQBCProd());
				vAliqProd = Double.parseDouble(pisSt.getVAliqProd());
			}

			vPis = Double.parseDouble(pisSt.getVPIS());
		}
	}

	public String getCST() {
		return cst;
	}

	public void setCST(String pisCst) {
		this.cst = pisCst;
	}

	public Double getVBC() {
		return vBC;
	}

	public void setVBC(Double pisVBc) {
		vBC = pisVBc;
	}

	public Double getPPIS() {
		return aliquota;
	}

	public void setPPIS(Double pisPPis) {
		this.aliquota = pisPPis;
	}

	public Double getVPIS() {
		return vPis;
	}

	public void setVPIS(Double pisVPis) {
		this.vPis = pisVPis;
	}

	public Double getQBCProd() {
		return qBCProd;
	}

	public void setQBCProd(Double pisQBCProd) {
		qBCProd = pisQBCProd;
	}

	public Double getVAliqProd() {
		return vAliqProd;
	}

	public void setVAliqProd(Double pisVAliqProd) {
		vAliqProd = pisVAliqProd;
	}

	/**
	 * Reads the indicator from the wrapped PISST, not from a cached field; returns null without
	 * PISST or when the attribute is unset.
	 */
	public String getIndSomaPisSt() {
		if (pisSt != null && pisSt.isSetIndSomaPISST()) {
			return pisSt.getIndSomaPISST().toString();
		}
		return null;
	}

	public void setIndSomaPisSt(String indSomaPisSt) {
		// Blank input or a missing PISST leaves the element unchanged; otherwise the text is
		// mapped through the generated enum's forString.
		if (StringUtils.isNotBlank(indSomaPisSt) && pisSt != null) {
			pisSt.setIndSomaPISST(
					TNFe.InfNFe.Det.Imposto.PISST.IndSomaPISST.Enum.forString(indSomaPisSt)
				);
		}
	}
}
