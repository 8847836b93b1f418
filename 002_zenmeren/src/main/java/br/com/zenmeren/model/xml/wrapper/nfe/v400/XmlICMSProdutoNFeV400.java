/*
 * Flattens one NF-e 4.00 ICMS element, as bound by the portalfiscal classes, into a single object
 * of nullable fields behind IXmlICMSProdutoNFe. The constructor hands the element to init. Init
 * runs two independent if/else chains over the choice groups, first 00 to 40 and then 51 to ST,
 * and calls the matching mapIcms method in each chain. Each mapper copies its group's values,
 * parsing numeric strings into Double and orig into Integer. The same element is also wrapped in a
 * Simples Nacional companion. Fields a group does not carry stay null, and public setters can
 * overwrite any mapped value later.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSSimplesNacionalProdutoNFe;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS00;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS02;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS10;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS15;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS20;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS30;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS40;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS51;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS53;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS60;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS61;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS70;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMS90;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMSPart;
import br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Det.Imposto.ICMS.ICMSST;

import java.util.Optional;

/**
 * Package-private, so only code in this package can create instances. Every getter can return null
 * for a value the mapped group lacks, so callers must null-check before unboxing.
 */
class XmlICMSProdutoNFeV400 implements IXmlICMSProdutoNFe {
	
	/**
	 * Source element. It is read only during init, through the two chain methods and the mappers;
	 * no accessor reads it after construction.
	 */
	private ICMS icms;
	/**
	 * Built from the same ICMS in init whenever icms is non-null, even when a regular group was
	 * also mapped. It stays null for a null ICMS.
	 */
	private IXmlICMSSimplesNacionalProdutoNFe simplesNacional;
	/**
	 * Parsed with Integer.parseInt from the source's orig string form, so a non-numeric form
	 * throws NumberFormatException out of the constructor.
	 */
	private Integer orig;
	private String cst;
	private String modBc;
	private Double vBC;
	/**
	 * Exposed as getPIcms/setPIcms, not under its own name.
	 */
	private Double aliquota;
	private Double vICMS;
	
	/**
	 * ST base, rate and value. The rate, aliquotaST, is exposed through getPIcmsST.
	 */
	private Double vBCST;
	private Double aliquotaST;
	private Double vICMSST;
	
	/**
	 * Extras filled only by the groups whose mappers read them. A field the mapped group does not
	 * carry keeps its default null.
	 */
	private Double pRedBC;
	private Double pRedBCST;
	private Double pMVAST;
	private String modBCST;
	private Double vICMSDeson;
	private String motDesICMS;
	private String indDeduzDeson;
	private Double vICMSOp;
	private Double pDif;
	private Double vICMSDif;
	private Double vBCSTRet;
	private Double vICMSSTRet;
	private Double pBCOp;
	private String uFST;
	private Double vBCSTDest;
	private Double vICMSSTDest;
	private Double pFCP;
	private Double vFCP;
	private Double vBCFCP;
	private Double pFCPST;
	private Double vFCPST;
	private Double vBCFCPST;
	private Double pST;
	private Double vBCFCPSTRet;
	private Double pFCPSTRet;
	private Double vFCPSTRet;
	private Double vICMSSubstituto;
	private Double pRedBCEfet;
	private Double vBCEfet;
	private Double pICMSEfet;
	private Double vICMSEfet;
	private Double vIcmsstDeson;
	private String motDesIcmsst;
	private Double pFcpDif;
	private Double vFcpDif;
	private Double vFcpEfet;

	/**
	 * Filled only by the 02, 15, 53 and 61 mappers. The Reten fields come only from 15, the Dif
	 * fields and vIcmsMonoOp only from 53, and the Ret fields only from 61.
	 */
	private Double qBcMono;
	private Double adRemIcms;
	private Double vIcmsMono;
	private Double qBcMonoReten;
	private Double adRemIcmsReten;
	private Double vIcmsMonoReten;
	private Double pRedAdRem;
	private String motRedAdRem;
	private Double qBcMonoDif;
	private Double adRemIcmsDif;
	private Double vIcmsMonoDif;
	private Double qBcMonoRet;
	private Double adRemIcmsRet;
	private Double vIcmsMonoRet;
	private Double vIcmsMonoOp;

	/**
	 * Set only by mapIcms51 when the source flags it, and stored as the raw string without
	 * parsing.
	 */
	private String cBenefRBC;

	/**
	 * Does all mapping eagerly. A parse failure or a null required value escapes from the
	 * constructor, so the caller gets no instance. A null ICMS yields an object whose getters all
	 * return null.
	 */
	XmlICMSProdutoNFeV400(ICMS icms) {
		this.icms = icms;
		init();
	}

	/**
	 * The null check guards every later dereference of icms. The chains run in this order, so if
	 * groups from both sets were present, fields they share, such as orig and cst, would end with
	 * the second chain's values.
	 */
	private void init() {
		if (icms != null) {
			this.preencherMapIcms00A40();
			this.preencherMapIcms51ARestante();
			this.simplesNacional = new XmlICMSSimplesNacionalProdutoNFeV400(icms);
		}
	}

	/**
	 * Checks the groups in a fixed order and maps only the first one set. For example, if ICMS60
	 * and ICMS90 were both set, only mapIcms60 runs. When none is set, this method changes
	 * nothing.
	 */
	private void preencherMapIcms51ARestante() {
		if (icms.isSetICMS51()) {
			this.mapIcms51(icms.getICMS51());
		} else if (icms.isSetICMS53()) {
			this.mapIcms53(icms.getICMS53());
		} else if (icms.isSetICMS60()) {
			this.mapIcms60(icms.getICMS60());
		} else if (icms.isSetICMS61()) {
			this.mapIcms61(icms.getICMS61());
		} else if (icms.isSetICMS70()) {
			this.mapIcms70(icms.getICMS70());
		} else if (icms.isSetICMS90()) {
			this.mapIcms90(icms.getICMS90());
		} else if (icms.isSetICMSPart()) {
			this.mapIcmsPart(icms.getICMSPart());
		} else if (icms.isSetICMSST()) {
			this.mapIcmsST(icms.getICMSST());
		}
	}

	/**
	 * Same first-match rule for the 00 to 40 groups; init calls this before
	 * preencherMapIcms51ARestante.
	 */
	private void preencherMapIcms00A40() {
		if (icms.isSetICMS00()) {
			this.mapIcms00(icms.getICMS00());
		} else if (icms.isSetICMS02()) {
			this.mapIcms02(icms.getICMS02());
		} else if (icms.isSetICMS10()) {
			this.mapIcms10(icms.getICMS10());
		} else if (icms.isSetICMS15()) {
			this.mapIcms15(icms.getICMS15());
		} else if (icms.isSetICMS20()) {
			this.mapIcms20(icms.getICMS20());
		} else if (icms.isSetICMS30()) {
			this.mapIcms30(icms.getICMS30());
		} else if (icms.isSetICMS40()) {
			this.mapIcms40(icms.getICMS40());
		}
	}

	/**
	 * Base, rate and value are read without isSet checks. Double.valueOf throws
	 * NullPointerException on a null string, so a missing one aborts construction rather than
	 * leaving a null field. Example: VBC "100.00" and PICMS "18.00" give vBC 100.0 and aliquota
	 * 18.0. Nothing here checks that vICMS matches their product.
	 */
	private void mapIcms00(ICMS00 icms00) {
		// orig and cst pass through toString before storing. For example, an orig whose string
		// form is "0" becomes Integer 0.
		this.orig = Integer.parseInt(icms00.getOrig().toString());
		this.cst = icms00.getCST().toString();
		this.modBc = icms00.getModBC().toString();
		this.vBC = Double.valueOf(icms00.getVBC());
		this.aliquota = Double.valueOf(icms00.getPICMS());
		this.vICMS = Double.valueOf(icms00.getVICMS());

		// vFCP is read under the pFCP flag alone, so this code expects vFCP to be present whenever
		// pFCP is.
		if (icms00.isSetPFCP()) {
			this.pFCP = Double.parseDouble(icms00.getPFCP());
			this.vFCP = Double.parseDouble(icms00.getVFCP());
		}
	}
	
	private void mapIcms02(ICMS02 icms02) {
		this.orig = Integer.parseInt(icms02.getOrig().toString());
		this.cst = icms02.getCST().toString();
		

		// Only the quantity is optional here. The rate and value below are parsed unconditionally
		// and throw if absent.
		if (icms02.isSetQBCMono()) {
			this.qBcMono = Double.parseDouble(icms02.getQBCMono());
		}
		
		this.adRemIcms = Double.parseDouble(icms02.getAdRemICMS());
		this.vIcmsMono = Double.parseDouble(icms02.getVICMSMono());

	}

	/**
	 * Maps the own-operation base first, then the ST block. The ST block is required in this group
	 * except for the margin and reduction percentages.
	 */
	private void mapIcms10(ICMS10 icms10) {
		this.orig = Integer.parseInt(icms10.getOrig().toString());
		this.cst = icms10.getCST().toString();
		this.modBc = icms10.getModBC().toString();
		this.vBC = Double.valueOf(icms10.getVBC());
		this.aliquota = Double.valueOf(icms10.getPICMS());
		this.vICMS = Double.valueOf(icms10.getVICMS());
		
		// The three FCP values are gated as a unit on the base flag. The percent and value are
		// then read as present.
		if (icms10.isSetVBCFCP()) {
			this.vBCFCP = Double.parseDouble(icms10.getVBCFCP());
			this.pFCP = Double.valueOf(icms10.getPFCP());
			this.vFCP = Double.valueOf(icms10.getVFCP());
		}
		
		// modBCST is required here; a null source throws NullPointerException at toString.
		this.modBCST = icms10.getModBCST().toString();
		if (icms10.isSetPMVAST()) {
			this.pMVAST = Double.valueOf(icms10.getPMVAST());
		}
		if (icms10.isSetPRedBCST()) {
			this.pRedBCST = Double.valueOf(icms10.getPRedBCST());
		}
		this.vBCST = Double.valueOf(icms10.getVBCST());
		this.aliquotaST = Double.valueOf(icms10.getPICMSST());
		this.vICMSST = Double.valueOf(icms10.getVICMSST());
		
		// Same unit rule for the FCP ST trio: only its base is tested.
		if (icms10.isSetVBCFCPST()) {
			this.vBCFCPST = Double.parseDouble(icms10.getVBCFCPST());
			this.pFCPST = Double.valueOf(icms10.getPFCPST());
			this.vFCPST = Double.valueOf(icms10.getVFCPST());
		}
		
		// The ST relief value and its reason are set together under the value's flag, so the
		// reason is read whenever the value is set.
		if (icms10.isSetVICMSSTDeson()) {
			this.vIcmsstDeson = Double.parseDouble(icms10.getVICMSSTDeson());
			this.motDesIcmsst = icms10.getMotDesICMSST().toString();
		}
	}

	/**
	 * Carries two quantity/rate/value sets: one for the operation and one for the retained
	 * portion. The quantities, the reduction percent and its reason are optional; the rates and
	 * values are required.
	 */
	private void mapIcms15(ICMS15 icms15) {
		this.orig = Integer.parseInt(icms15.getOrig().toString());
		this.cst = icms15.getCST().toString();

		if (icms15.isSetQBCMono()) {
			this.qBcMono = Double.parseDouble(icms15.getQBCMono());
		}
		
		this.adRemIcms = Double.parseDouble(icms15.getAdRemICMS());
		this.vIcmsMono = Double.parseDouble(icms15.getVICMSMono());
		
		if (icms15.isSetQBCMonoReten()) {
			this.qBcMonoReten = Double.parseDouble(icms15.getQBCMonoReten());
		}
		
		this.adRemIcmsReten = Double.parseDouble(icms15.getAdRemICMSReten());
		this.vIcmsMonoReten = Double.parseDouble(icms15.getVICMSMonoReten());

		if (icms15.isSetPRedAdRem()) {
			this.pRedAdRem = Double.parseDouble(icms15.getPRedAdRem());
		}

		if (icms15.isSetMotRedAdRem()) {
			this.motRedAdRem = icms15.getMotRedAdRem().toString();
		}
	}

	/**
	 * Like mapIcms00 plus a required base reduction percent. The relief value, reason and
	 * deduction flag are each checked separately, unlike the paired ST relief in mapIcms10.
	 */
	private void mapIcms20(ICMS20 icms20) {
		this.orig = Integer.parseInt(icms20.getOrig().toString());
		this.cst = icms20.getCST().toString();
		this.modBc = icms20.getModBC().toString();
		this.pRedBC = Double.valueOf(icms20.getPRedBC());
		this.vBC = Double.valueOf(icms20.getVBC());
		this.aliquota = Double.valueOf(icms20.getPICMS());
		this.vICMS = Double.valueOf(icms20.getVICMS());
		
		if (icms20.isSetVBCFCP()) {
			this.vBCFCP = Double.parseDouble(icms20.getVBCFCP());
			this.pFCP = Double.valueOf(icms20.getPFCP());
			this.vFCP = Double.valueOf(icms20.getVFCP());
		}
		
		if (icms20.isSetVICMSDeson()) {
			this.vICMSDeson = Double.valueOf(icms20.getVICMSDeson());
		}
		
		if (icms20.isSetMotDesICMS()) {
			this.motDesICMS = icms20.getMotDesICMS().toString();
		}
		
		if (icms20.isSetIndDeduzDeson()) {
			this.indDeduzDeson = icms20.getIndDeduzDeson().toString();
		}
	}

	/**
	 * No own-operation base is mapped here, so modBc, vBC, aliquota and vICMS stay null for this
	 * group. Only the ST and relief fields are set.
	 */
	private void mapIcms30(ICMS30 icms30) {
		this.orig = Integer.parseInt(icms30.getOrig().toString());
		this.cst = icms30.getCST().toString();
		this.modBCST = icms30.getModBCST().toString();
		if (icms30.isSetPMVAST()) {
			this.pMVAST = Double.valueOf(icms30.getPMVAST());
		}
		if (icms30.isSetPRedBCST()) {
			this.pRedBCST = Double.valueOf(icms30.getPRedBCST());
		}
		this.vBCST = Double.valueOf(icms30.getVBCST());
		this.aliquotaST = Double.valueOf(icms30.getPICMSST());
		this.vICMSST = Double.valueOf(icms30.getVICMSST());
		
		if (icms30.isSetVBCFCPST()) {
			this.vBCFCPST = Double.parseDouble(icms30.getVBCFCPST());
			this.pFCPST = Double.valueOf(icms30.getPFCPST());
			this.vFCPST = Double.valueOf(icms30.getVFCPST());
		}
		
		if (icms30.isSetVICMSDeson()) {
			this.vICMSDeson = Double.valueOf(icms30.getVICMSDeson());
		}
		if (icms30.isSetMotDesICMS()) {
			this.motDesICMS = icms30.getMotDesICMS().toString();
		}
		
		if (icms30.isSetIndDeduzDeson()) {
			this.indDeduzDeson = icms30.getIndDeduzDeson().toString();
		}
	}

	/**
	 * Maps only origin, CST and the optional relief value, reason and flag. Every base and amount
	 * field stays null.
	 */
	private void mapIcms40(ICMS40 icms40) {
		this.orig = Integer.parseInt(icms40.getOrig().toString());
		this.cst = icms40.getCST().toString();	
		if (icms40.isSetVICMSDeson()) {
			this.vICMSDeson = Double.valueOf(icms40.getVICMSDeson());
		}
		if (icms40.isSetMotDesICMS()) {
			this.motDesICMS = icms40.getMotDesICMS().toString();
		}
		
		if (icms40.isSetIndDeduzDeson()) {
			this.indDeduzDeson = icms40.getIndDeduzDeson().toString();
		}
	}

	/**
	 * Every field here is optional and checked on its own, so any subset can be present. For
	 * example, a source with only pDif set yields pDif with vBC and aliquota null.
	 */
	private void mapIcms51(ICMS51 icms51) {
		this.orig = Integer.parseInt(icms51.getOrig().toString());
		this.cst = icms51.getCST().toString();

		if (icms51.isSetModBC()) {
			this.modBc = icms51.getModBC().toString();
		}

		if (icms51.isSetPRedBC()) {
			this.pRedBC = Double.valueOf(icms51.getPRedBC());
		}

		if (icms51.isSetVBC()) {
			this.vBC = Double.valueOf(icms51.getVBC());
		}

		if (icms51.isSetPICMS()) {
			this.aliquota = Double.valueOf(icms51.getPICMS());
		}

		if (icms51.isSetVICMSOp()) {
			this.vICMSOp = Double.valueOf(icms51.getVICMSOp());
		}

		if (icms51.isSetPDif()) {
			this.pDif = Double.valueOf(icms51.getPDif());
		}

		if (icms51.isSetVICMSDif()) {
			this.vICMSDif = Double.valueOf(icms51.getVICMSDif());
		}

		if (icms51.isSetVICMS()) {
			this.vICMS = Double.valueOf(icms51.getVICMS());
		}

		if (icms51.isSetVBCFCP()) {
			this.vBCFCP = Double.parseDouble(icms51.getVBCFCP());
			this.pFCP = Double.valueOf(icms51.getPFCP());
			this.vFCP = Double.valueOf(icms51.getVFCP());
		}

		// Optional.of never yields empty here, so each line below sets its field only when that
		// getter returns non-null. The outer flag gates on pFCPDif alone. A missing vFCPDif or
		// vFCPEfet is skipped instead of throwing, as the other FCP blocks would. Example: pFCPDif
		// "2.00" with vFCPDif absent gives pFcpDif 2.0 and vFcpDif null.
		if (icms51.isSetPFCPDif()) {
			Optional<ICMS51> icms51Optional = Optional.of(icms51);
			icms51Optional.map(ICMS51::getPFCPDif).map(Double::parseDouble).ifPresent(this::setPFcpDif);
			icms51Optional.map(ICMS51::getVFCPDif).map(Double::parseDouble).ifPresent(this::setVFcpDif);
			icms51Optional.map(ICMS51::getVFCPEfet).map(Double::parseDouble).ifPresent(this::setVFcpEfet);
		}

		if (icms51.isSetCBenefRBC()) {
			this.cBenefRBC = icms51.getCBenefRBC();
		}
	}

	/**
	 * All fields are optional. vIcmsMonoOp and the three Dif fields are filled only by this group.
	 */
	private void mapIcms53(ICMS53 icms53) {
		this.orig = Integer.parseInt(icms53.getOrig().toString());
		this.cst = icms53.getCST().toString();

		if (icms53.isSetQBCMono()) {
			this.qBcMono = Double.parseDouble(icms53.getQBCMono());
		}

		if (icms53.isSetAdRemICMS()) {
			this.adRemIcms = Double.parseDouble(icms53.getAdRemICMS());
		}

		if (icms53.isSetVICMSMonoOp()) {
			this.vIcmsMonoOp = Double.parseDouble(icms53.getVICMSMonoOp());
		}

		if (icms53.isSetPDif()) {
			this.pDif = Double.parseDouble(icms53.getPDif());
		}

		if (icms53.isSetVICMSMono()) {
			this.vIcmsMono = Double.parseDouble(icms53.getVICMSMono());
		}

		if (icms53.isSetQBCMonoDif()) {
			this.qBcMonoDif = Double.parseDouble(icms53.getQBCMonoDif());
		}

		if (icms53.isSetAdRemICMSDif()) {
			this.adRemIcmsDif = Double.parseDouble(icms53.getAdRemICMSDif());
		}

		if (icms53.isSetVICMSMonoDif()) {
			this.vIcmsMonoDif = Double.parseDouble(icms53.getVICMSMonoDif());
		}
	}

	/**
	 * Retained-ST fields, all optional. Only ST-related and effective values are set, so the
	 * own-operation base fields stay null.
	 */
	private void mapIcms60(ICMS60 icms60) {
		this.orig = Integer.parseInt(icms60.getOrig().toString());
		this.cst = icms60.getCST().toString();

		if (icms60.isSetVBCSTRet()) {
			this.vBCSTRet = Double.valueOf(icms60.getVBCSTRet());
		}
		if (icms60.isSetPST()) {
			this.pST = Double.valueOf(icms60.getPST());
		}
		if (icms60.isSetVICMSSTRet()) {
			this.vICMSSTRet = Double.valueOf(icms60.getVICMSSTRet());
		}
		// The three FCP retained values are set together under the base's flag. mapIcmsST instead
		// checks each one separately.
		if (icms60.isSetVBCFCPSTRet()) {
			this.vBCFCPSTRet = Double.valueOf(icms60.getVBCFCPSTRet());
			this.pFCPSTRet = Double.valueOf(icms60.getPFCPSTRet());
			this.vFCPSTRet = Double.valueOf(icms60.getVFCPSTRet());
		}
		if (icms60.isSetVICMSSubstituto()) {
			this.vICMSSubstituto = Double.valueOf(icms60.getVICMSSubstituto());
		}
		if (icms60.isSetPRedBCEfet()) {
			this.pRedBCEfet = Double.valueOf(icms60.getPRedBCEfet());
		}

		if (icms60.isSetVBCEfet()) {
			this.vBCEfet = Double.valueOf(icms60.getVBCEfet());
		}

		if (icms60.isSetPICMSEfet()) {
			this.pICMSEfet = Double.valueOf(icms60.getPICMSEfet());
		}

		if (icms60.isSetVICMSEfet()) {
			this.vICMSEfet = Double.valueOf(icms60.getVICMSEfet());
		}
	}

	/**
	 * Only the retained quantity is optional; its rate and value are parsed unconditionally.
	 */
	private void mapIcms61(ICMS61 icms61) {
		this.orig = Integer.parseInt(icms61.getOrig().toString());
		this.cst = icms61.getCST().toString();

		if (icms61.isSetQBCMonoRet()) {
			this.qBcMonoRet = Double.parseDouble(icms61.getQBCMonoRet());
		}

		this.adRemIcmsRet = Double.parseDouble(icms61.getAdRemICMSRet());
		this.vIcmsMonoRet = Double.parseDouble(icms61.getVICMSMonoRet());
	}

	/**
	 * Combines mapIcms20's reduced own base with mapIcms10's ST block. It also maps both FCP
	 * trios, both relief sets and the deduction flag.
	 */
	private void mapIcms70(ICMS70 icms70) {
		this.orig = Integer.parseInt(icms70.getOrig().toString());
		this.cst = icms70.getCST().toString();
		this.modBc = icms70.getModBC().toString();
		this.pRedBC = Double.valueOf(icms70.getPRedBC());
		this.vBC = Double.valueOf(icms70.getVBC());
		this.aliquota = Double.valueOf(icms70.getPICMS());
		this.vICMS = Double.valueOf(icms70.getVICMS());
		
		if (icms70.isSetVBCFCP()) {
			this.vBCFCP = Double.parseDouble(icms70.getVBCFCP());
			this.pFCP = Double.valueOf(icms70.getPFCP());
			this.vFCP = Double.valueOf(icms70.getVFCP());
		}
		
		this.modBCST = icms70.getModBCST().toString();
		if (icms70.isSetPMVAST()) {
			this.pMVAST = Double.valueOf(icms70.getPMVAST());
		}
		if (icms70.isSetPRedBCST()) {
			this.pRedBCST = Double.valueOf(icms70.getPRedBCST());
		}
		this.vBCST = Double.valueOf(icms70.getVBCST());
		this.aliquotaST = Double.valueOf(icms70.getPICMSST());
		this.vICMSST = Double.valueOf(icms70.getVICMSST());
		
		if (icms70.isSetVBCFCPST()) {
			this.vBCFCPST = Double.parseDouble(icms70.getVBCFCPST());
			this.pFCPST = Double.valueOf(icms70.getPFCPST());
			this.vFCPST = Double.valueOf(icms70.getVFCPST());
		}
		
		if (icms70.isSetVICMSDeson()) {
			this.vICMSDeson = Double.valueOf(icms70.getVICMSDeson());
		}
		if (icms70.isSetMotDesICMS()) {
			this.motDesICMS = icms70.getMotDesICMS().toString();
		}
		
		if (icms70.isSetVICMSSTDeson()) {
			this.vIcmsstDeson = Double.parseDouble(icms70.getVICMSSTDeson());
			this.motDesIcmsst = icms70.getMotDesICMSST().toString();
		}
		
		if (icms70.isSetIndDeduzDeson()) {
			this.indDeduzDeson = icms70.getIndDeduzDeson().toString();
		}
	}

	/**
	 * Both blocks are optional as wholes. The own block is entered only when modBC is set, and the
	 * ST block only when modBCST is set. Inside each block, base, rate and value are then read
	 * without checks. A 90 group with neither block leaves every base and amount field null.
	 */
	private void mapIcms90(ICMS90 icms90) {
		this.orig = Integer.parseInt(icms90.getOrig().toString());
		this.cst = icms90.getCST().toString();
		
		if (icms90.isSetModBC()) {
			this.modBc = icms90.getModBC().toString();
			this.vBC = Double.valueOf(icms90.getVBC());
			
			if (icms90.isSetPRedBC()) {
				this.pRedBC = Double.valueOf(icms90.getPRedBC());
			}
			
			this.aliquota = Double.valueOf(icms90.getPICMS());
			this.vICMS = Double.valueOf(icms90.getVICMS());
			
			if (icms90.isSetVBCFCP()) {
				this.vBCFCP = Double.parseDouble(icms90.getVBCFCP());
				this.pFCP = Double.valueOf(icms90.getPFCP());
				this.vFCP = Double.valueOf(icms90.getVFCP());
			}
		}
		
		// The ST block depends only on modBCST, so it can be mapped even when the own block above
		// was skipped.
		if (icms90.isSetModBCST()) {
			this.modBCST = icms90.getModBCST().toString();
			if (icms90.isSetPMVAST()) {
				this.pMVAST = Double.valueOf(icms90.getPMVAST());
			}
			if (icms90.isSetPRedBCST()) {
				this.pRedBCST = Double.valueOf(icms90.getPRedBCST());
			}
			this.vBCST = Double.valueOf(icms90.getVBCST());
			this.aliquotaST = Double.valueOf(icms90.getPICMSST());
			this.vICMSST = Double.valueOf(icms90.getVICMSST());
			
			if (icms90.isSetVBCFCPST()) {
				this.vBCFCPST = Double.parseDouble(icms90.getVBCFCPST());
				this.pFCPST = Double.valueOf(icms90.getPFCPST());
				this.vFCPST = Double.valueOf(icms90.getVFCPST());
			}
		}
		
		
		if (icms90.isSetVICMSDeson()) {
			this.vICMSDeson = Double.valueOf(icms90.getVICMSDeson());
		}
		if (icms90.isSetMotDesICMS()) {
			this.motDesICMS = icms90.getMotDesICMS().toString();
		}
		
		if (icms90.isSetVICMSSTDeson()) {
			this.vIcmsstDeson = Double.parseDouble(icms90.getVICMSSTDeson());
			this.motDesIcmsst = icms90.getMotDesICMSST().toString();
		}
		
		if (icms90.isSetIndDeduzDeson()) {
			this.indDeduzDeson = icms90.getIndDeduzDeson().toString();
		}
	}

	/**
	 * Requires both the own-operation and the ST blocks, plus pBCOp and uFST. Only the reduction
	 * percentages, the margin and the FCP ST trio are optional.
	 */
	private void mapIcmsPart(ICMSPart icmsPart) {
		this.orig = Integer.parseInt(icmsPart.getOrig().toString());
		this.cst = icmsPart.getCST().toString();
		this.modBc = icmsPart.getModBC().toString();
		this.vBC = Double.valueOf(icmsPart.getVBC());
		if (icmsPart.isSetPRedBC()) {
			this.pRedBC = Double.valueOf(icmsPart.getPRedBC());
		}
		this.aliquota = Double.valueOf(icmsPart.getPICMS());
		this.vICMS = Double.valueOf(icmsPart.getVICMS());
		this.modBCST = icmsPart.getModBCST().toString();
		if (icmsPart.isSetPMVAST()) {
			this.pMVAST = Double.valueOf(icmsPart.getPMVAST());
		}
		if (icmsPart.isSetPRedBCST()) {
			this.pRedBCST = Double.valueOf(icmsPart.getPRedBCST());
		}
		this.vBCST = Double.valueOf(icmsPart.getVBCST());
		this.aliquotaST = Double.valueOf(icmsPart.getPICMSST());
		this.vICMSST = Double.valueOf(icmsPart.getVICMSST());
		this.pBCOp = Double.valueOf(icmsPart.getPBCOp());
		this.uFST = icmsPart.getUFST().toString();
		
		// Gates on the FCP ST base getter returning non-null. The percent and value are then read
		// as present.
		if (icmsPart.getVBCFCPST() != null) {
			this.vBCFCPST = Double.valueOf(icmsPart.getVBCFCPST());
			this.pFCPST = Double.valueOf(icmsPart.getPFCPST());
			this.vFCPST = Double.valueOf(icmsPart.getVFCPST());
		}
	}

	/**
	 * The two retained and two destination base/value fields are required and throw if absent. The
	 * substitute value, rate, FCP retained and effective values are optional.
	 */
	private void mapIcmsST(ICMSST icmsSt) {
		this.orig = Integer.parseInt(icmsSt.getOrig().toString());
		this.cst = icmsSt.getCST().toString();
		this.vBCSTRet = Double.valueOf(icmsSt.getVBCSTRet());
		this.vICMSSTRet = Double.valueOf(icmsSt.getVICMSSTRet());
		this.vBCSTDest = Double.valueOf(icmsSt.getVBCSTDest());
		this.vICMSSTDest = Double.valueOf(icmsSt.getVICMSSTDest());

		if (icmsSt.isSetVICMSSubstituto()) {
			this.vICMSSubstituto = Double.valueOf(icmsSt.getVICMSSubstituto());
		}
		if (icmsSt.isSetPST()) {
			this.pST = Double.valueOf(icmsSt.getPST());
		}
		// Here each FCP retained value has its own flag, so any of the three may be present alone.
		if (icmsSt.isSetVBCFCPSTRet()) {
			this.vBCFCPSTRet = Double.valueOf(icmsSt.getVBCFCPSTRet());

		}

		if (icmsSt.isSetPFCPSTRet()) {
			this.pFCPSTRet = Double.valueOf(icmsSt.getPFCPSTRet());
		}

		if (icmsSt.isSetVFCPSTRet()) {
			this.vFCPSTRet = Double.valueOf(icmsSt.getVFCPSTRet());
		}

		if (icmsSt.isSetPRedBCEfet()) {
			this.pRedBCEfet = Double.valueOf(icmsSt.getPRedBCEfet());
		}
		if (icmsSt.isSetVBCEfet()) {
			this.vBCEfet = Double.valueOf(icmsSt.getVBCEfet());
		}
		if (icmsSt.isSetPICMSEfet()) {
			this.pICMSEfet = Double.valueOf(icmsSt.getPICMSEfet());
		}
		if (icmsSt.isSetVICMSEfet()) {
			this.vICMSEfet = Double.valueOf(icmsSt.getVICMSEfet());
		}
	}

	/**
	 * Accessors return the field as stored, or null when the mapped group did not carry it.
	 * Setters replace the value without validation. No mapper runs after construction, so a set
	 * value persists.
	 */
	public Integer getOrig() {
		return orig;
	}

	public void setOrig(Integer icmsOrig) {
		this.orig = icmsOrig;
	}

	public String getCST() {
		return cst;
	}

	public void setCST(String icmsCST) {
		this.cst = icmsCST;
	}

	public String getModBC() {
		return modBc;
	}

	public void setModBC(String icmsModBc) {
		this.modBc = icmsModBc;
	}

	public Double getVBC() {
		return vBC;
	}

	public void setVBC(Double icmsVBc) {
		this.vBC = icmsVBc;
	}

	/**
	 * The PIcms accessors read and write the aliquota field.
	 */
	public Double getPIcms() {
		return aliquota;
	}

	public void setPIcms(Double icmsPIcms) {
		this.aliquota = icmsPIcms;
	}

	public Double getVIcms() {
		return vICMS;
	}

	public void setVIcms(Double icmsVIcms) {
		this.vICMS = icmsVIcms;
	}

	public Double getVBCST() {
		return vBCST;
	}

	public void setVBCST(Double icmsVBcSt) {
		this.vBCST = icmsVBcSt;
	}
	

	
	/**
	 * Filled by both mapIcms60 and mapIcmsST; mapIcmsST reads it unconditionally.
	 */
	public Double getVBCSTRet() {
		return vBCSTRet;
	}
	
	public void setVBCSTRet(Double icmsVBCSTRet) {
		this.vBCSTRet = icmsVBCSTRet;
	}

	public Double getVICMSSubstituto() {
		return vICMSSubstituto;
	}

	public void setVICMSSubstituto(Double vICMSSubstituto) {
		this.vICMSSubstituto = vICMSSubstituto;
	}

	public Double getPRedBCEfet() {
		return pRedBCEfet;
	}

	public void setPRedBCEfet(Double pRedBCEfet) {
		this.pRedBCEfet = pRedBCEfet;
	}

	public Double getVBCEfet() {
		return vBCEfet;
	}

	public void setVBCEfet(Double vBCEfet) {
		this.vBCEfet = vBCEfet;
	}

	public Double getPICMSEfet() {
		return pICMSEfet;
	}

	public void setPICMSEfet(Double pICMSEfet) {
		this.pICMSEfet = pICMSEfet;
	}

	public Double getVICMSEfet() {
		return vICMSEfet;
	}

	public void setVICMSEfet(Double vICMSEfet) {
		this.vICMSEfet = vICMSEfet;
	}

	/**
	 * The PIcmsST accessors read and write the aliquotaST field.
	 */
	public Double getPIcmsST() {
		return aliquotaST;
	}

	public void setPIcmsST(Double icmsPIcmsSt) {
		this.aliquotaST = icmsPIcmsSt;
	}

	public Double getVICMSST() {
		return vICMSST;
	}

	public void setVICMSST(Double icmsVIcmsSt) {
		this.vICMSST = icmsVIcmsSt;
	}

	public Double getVICMSSTRet() {
		return vICMSSTRet;
	}

	public void setVICMSSTRet(Double icmsVIcmsStRet) {
		this.vICMSSTRet = icmsVIcmsStRet;
	}

	public Double getPRedBC() {
		return pRedBC;
	}

	public void setPRedBC(Double icmsPRedBC) {
		this.pRedBC = icmsPRedBC;
	}

	/**
	 * The PRedBcST accessors read and write pRedBCST.
	 */
	public Double getPRedBcST() {
		return pRedBCST;
	}

	public void setPRedBcST(Double icmsPRedBcSt) {
		this.pRedBCST = icmsPRedBcSt;
	}

	public Double getPMVAST() {
		return pMVAST;
	}

	public void setPMVAST(Double icmsPMVASt) {
		this.pMVAST = icmsPMVASt;
	}

	public String getModBCST() {
		return modBCST;
	}

	public void setModBCST(String icmsModBcSt) {
		this.modBCST = icmsModBcSt;
	}

	public Double getVICMSDeson() {
		return vICMSDeson;
	}

	public void setVICMSDeson(Double vICMSDeson) {
		this.vICMSDeson = vICMSDeson;
	}

	public String getMotDesICMS() {
		return motDesICMS;
	}

	public void setMotDesICMS(String motDesICMS) {
		this.motDesICMS = motDesICMS;
	}

	public String getIndDeduzDeson() {
		return indDeduzDeson;
	}

	public void setIndDeduzDeson(String indDeduzDeson) {
		this.indDeduzDeson = indDeduzDeson;
	}

	public Double getVICMSOp() {
		return vICMSOp;
	}

	public void setVICMSOp(Double vICMSOp) {
		this.vICMSOp = vICMSOp;
	}

	public Double getPDif() {
		return pDif;
	}

	public void setPDif(Double pDif) {
		this.pDif = pDif;
	}

	public Double getVICMSDif() {
		return vICMSDif;
	}

	public void setVICMSDif(Double vICMSDif) {
		this.vICMSDif = vICMSDif;
	}

	/**
	 * Set only by mapIcmsPart, where it is required.
	 */
	public Double getPBCOp() {
		return pBCOp;
	}

	public void setPBCOp(Double pBCOp) {
		this.pBCOp = pBCOp;
	}

	public String getUFST() {
		return uFST;
	}

	public void setUFST(String uFST) {
		this.uFST = uFST;
	}

	/**
	 * Destination values are set only by mapIcmsST.
	 */
	public Double getVBCSTDest() {
		return vBCSTDest;
	}

	public void setVBCSTDest(Double vBCSTDest) {
		this.vBCSTDest = vBCSTDest;
	}

	public Double getVICMSSTDest() {
		return vICMSSTDest;
	}

	public void setVICMSSTDest(Double vICMSSTDest) {
		this.vICMSSTDest = vICMSSTDest;
	}

	public Double getPFCP() {
		return pFCP;
	}

	public void setPFCP(Double pFCP) {
		this.pFCP = pFCP;
	}

	public Double getVFCP() {
		return vFCP;
	}

	public void setVFCP(Double vFCP) {
		this.vFCP = vFCP;
	}

	public Double getVBCFCP() {
		return vBCFCP;
	}

	public void setVBCFCP(Double vBCFCP) {
		this.vBCFCP = vBCFCP;
	}

	public Double getPFCPST() {
		return pFCPST;
	}

	public void setPFCPST(Double pFCPST) {
		this.pFCPST = pFCPST;
	}

	public Double getVFCPST() {
		return vFCPST;
	}

	public void setVFCPST(Double vFCPST) {
		this.vFCPST = vFCPST;
	}

	public Double getVBCFCPST() {
		return vBCFCPST;
	}

	public void setVBCFCPST(Double vBCFCPST) {
		this.vBCFCPST = vBCFCPST;
	}

	public Double getPST() {
		return pST;
	}

	public void setPST(Double pST) {
		this.pST = pST;
	}

	public Double getVBCFCPSTRet() {
		return vBCFCPSTRet;
	}

	public void setVBCFCPSTRet(Double vBCFCPSTRet) {
		this.vBCFCPSTRet = vBCFCPSTRet;
	}

	public Double getPFCPSTRet() {
		return pFCPSTRet;
	}

	public void setPFCPSTRet(Double pFCPSTRet) {
		this.pFCPSTRet = pFCPSTRet;
	}

	public Double getVFCPSTRet() {
		return vFCPSTRet;
	}

	public void setVFCPSTRet(Double vFCPSTRet) {
		this.vFCPSTRet = vFCPSTRet;
	}

	/**
	 * Returns the Simples Nacional companion built in init. Replacing it leaves the regular ICMS
	 * fields untouched.
	 */
	public IXmlICMSSimplesNacionalProdutoNFe getIcmsSn() {
		return simplesNacional;
	}

	public void setIcmsSn(IXmlICMSSimplesNacionalProdutoNFe icmsSn) {
		this.simplesNacional = icmsSn;
	}

	/**
	 * The IcmsStDeson accessors read and write vIcmsstDeson, set by the 10, 70 and 90 mappers
	 * together with motDesIcmsst.
	 */
	public Double getVIcmsStDeson() {
		return vIcmsstDeson;
	}

	public void setVIcmsStDeson(Double vIcmsStDeson) {
		this.vIcmsstDeson = vIcmsStDeson;
	}

	public String getMotDesIcmsSt() {
		return motDesIcmsst;
	}

	public void setMotDesIcmsSt(String motDesIcmsSt) {
		this.motDesIcmsst = motDesIcmsSt;
	}

	/**
	 * These three setters are the targets of mapIcms51's Optional chain, which is the only mapper
	 * that fills these fields.
	 */
	public Double getPFcpDif() {
		return pFcpDif;
	}

	public void setPFcpDif(Double pFcpDif) {
		this.pFcpDif = pFcpDif;
	}

	public Double getVFcpDif() {
		return vFcpDif;
	}

	public void setVFcpDif(Double vFcpDif) {
		this.vFcpDif = vFcpDif;
	}

	public Double getVFcpEfet() {
		return vFcpEfet;
	}

	public void setVFcpEfet(Double vFcpEfet) {
		this.vFcpEfet = vFcpEfet;
	}

	public Double getQBcMono() {
		return qBcMono;
	}

	public void setQBcMono(Double qBcMono) {
		this.qBcMono = qBcMono;
	}

	public Double getAdRemIcms() {
		return adRemIcms;
	}

	public void setAdRemIcms(Double adRemIcms) {
		this.adRemIcms = adRemIcms;
	}

	public Double getVIcmsMono() {
		return vIcmsMono;
	}

	public void setVIcmsMono(Double vicmsMono) {
		this.vIcmsMono = vicmsMono;
	}

	public Double getQBcMonoReten() {
		return qBcMonoReten;
	}

	public void setQBcMonoReten(Double qBcMonoReten) {
		this.qBcMonoReten = qBcMonoReten;
	}

	public Double getAdRemIcmsReten() {
		return adRemIcmsReten;
	}

	public void setAdRemIcmsReten(Double adRemIcmsReten) {
		this.adRemIcmsReten = adRemIcmsReten;
	}

	public Double getVIcmsMonoReten() {
		return vIcmsMonoReten;
	}

	public void setVIcmsMonoReten(Double vIcmsMonoReten) {
		this.vIcmsMonoReten = vIcmsMonoReten;
	}

	public Double getPRedAdRem() {
		return pRedAdRem;
	}

	public void setPRedAdRem(Double pRedAdRem) {
		this.pRedAdRem = pRedAdRem;
	}

	public String getMotRedAdRem() {
		return motRedAdRem;
	}

	public void setMotRedAdRem(String motRedAdRem) {
		this.motRedAdRem = motRedAdRem;
	}

	public Double getQBcMonoDif() {
		return qBcMonoDif;
	}

	public void setQBcMonoDif(Double qBcMonoDif) {
		this.qBcMonoDif = qBcMonoDif;
	}

	public Double getAdRemIcmsDif() {
		return adRemIcmsDif;
	}

	public void setAdRemIcmsDif(Double adRemIcmsDif) {
		this.adRemIcmsDif = adRemIcmsDif;
	}

	public Double getVIcmsMonoDif() {
		return vIcmsMonoDif;
	}

	public void setVIcmsMonoDif(Double vIcmsMonoDif) {
		this.vIcmsMonoDif = vIcmsMonoDif;
	}

	public Double getQBcMonoRet() {
		return qBcMonoRet;
	}

	public void setQBcMonoRet(Double qBcMonoRet) {
		this.qBcMonoRet = qBcMonoRet;
	}

	public Double getAdRemIcmsRet() {
		return adRemIcmsRet;
	}

	public void setAdRemIcmsRet(Double adRemIcmsRet) {
		this.adRemIcmsRet = adRemIcmsRet;
	}

	public Double getVIcmsMonoRet() {
		return vIcmsMonoRet;
	}

	public void setVIcmsMonoRet(Double vIcmsMonoRet) {
		this.vIcmsMonoRet = vIcmsMonoRet;
	}

	public Double getVIcmsMonoOp() {
		return vIcmsMonoOp;
	}

	public void setVIcmsMonoOp(Double vIcmsMonoOp) {
		this.vIcmsMonoOp = vIcmsMonoOp;
	}

	/**
	 * Spelled with a lower-case c after get and set, unlike the other accessors.
	 */
	public String getcBenefRBC() {
		return cBenefRBC;
	}

	public void setcBenefRBC(String cBenefRBC) {
		this.cBenefRBC = cBenefRBC;
	}

}
