/*
 * Presents one item's ISSQN group of a version 4.00 NF-e, converting the wrapped schema element's
 * text and enum values on each getter call. Fields read without a presence check must exist in the
 * element. Optional fields are tested with isSet first and come back as null when absent. Nothing
 * is cached, so getters track the element's current content.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNProdutoNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe4_00.TNFe;

class XmlISSQNProdutoNFeV400 implements IXmlISSQNProdutoNFe {
	
	private TNFe.InfNFe.Det.Imposto.ISSQN issqn;

	XmlISSQNProdutoNFeV400(TNFe.InfNFe.Det.Imposto.ISSQN issqn) {
		// Checked because every getter dereferences issqn.
		Args.notNull(issqn, "ISSQN");
		this.issqn = issqn;
	}

	@Override
	public Double getVBC() {
		// Double.valueOf throws NumberFormatException on text that is not a number, so vBC, vAliq
		// and vISSQN must be present and well formed.
		return Double.valueOf(issqn.getVBC());
	}

	@Override
	public void setVBC(Double vBC) {
	}

	@Override
	public Double getVAliq() {
		return Double.valueOf(issqn.getVAliq());
	}

	@Override
	public void setVAliq(Double vAliq) {
	}

	@Override
	public Double getVISSQN() {
		return Double.valueOf(issqn.getVISSQN());
	}

	@Override
	public void setVISSQN(Double vIssqn) {
	}

	@Override
	public String getCMunFg() {
		return issqn.getCMunFG();
	}

	@Override
	public void setCMunFg(String cMunFg) {
	}

	@Override
	public String getCListServ() {
		return issqn.getCListServ();
	}

	@Override
	public void setCListServ(String cListServ) {
	}

	@Override
	public Double getVDeducao() {
		// Optional fields go through isSet so that an absent tag gives null rather than a parse
		// failure. The same pattern repeats for the remaining optional getters below.
		if (issqn.isSetVDeducao()) {
			return Double.valueOf(issqn.getVDeducao());
		}
		return null;
	}

	@Override
	public void setVDeducao(Double vDeducao) {
	}

	@Override
	public Double getVOutro() {
		if (issqn.isSetVOutro()) {
			return Double.valueOf(issqn.getVOutro());
		}
		return null;
	}

	@Override
	public void setVOutro(Double vOutro) {
	}

	@Override
	public Double getVDescIncond() {
		if (issqn.isSetVDescIncond()) {
			return Double.valueOf(issqn.getVDescIncond());
		}
		return null;
	}

	@Override
	public void setVDescIncond(Double vDescIncond) {
	}

	@Override
	public Double getVDescCond() {
		if (issqn.isSetVDescCond()) {
			return Double.valueOf(issqn.getVDescCond());
		}
		return null;
	}

	@Override
	public void setVDescCond(Double vDescCond) {
	}

	@Override
	public Double getVISSRet() {
		if (issqn.isSetVISSRet()) {
			return Double.valueOf(issqn.getVISSRet());
		}
		return null;
	}

	@Override
	public void setVISSRet(Double vIssRet) {
	}

	@Override
	public Short getIndISS() {
		// The enum value's text is parsed as a short; text that is not a whole number within short
		// range throws NumberFormatException.
		return new Short(issqn.getIndISS().toString());
	}

	@Override
	public void setIndISS(Short indISS) {
	}

	@Override
	public String getCServico() {
		if (issqn.isSetCServico()) {
			return issqn.getCServico();
		}
		return null;
	}

	@Override
	public void setCServico(String cServico) {
	}

	@Override
	public String getCMun() {
		if (issqn.isSetCMun()) {
			return issqn.getCMun();
		}
		return null;
	}

	@Override
	public void setCMun(String cMun) {
	}

	@Override
	public String getCPais() {
		if (issqn.isSetCPais()) {
			return issqn.getCPais();
		}
		return null;
	}

	@Override
	public void setCPais(String cPais) {
	}

	@Override
	public String getNProcesso() {
		if (issqn.isSetNProcesso()) {
			return issqn.getNProcesso();
		}
		return null;
	}

	@Override
	public void setNProcesso(String nProcesso) {
	}

	@Override
	public Short getIndIncentivo() {
		// Same conversion as getIndISS, done through Short.valueOf.
		return Short.valueOf(issqn.getIndIncentivo().toString());
	}

	@Override
	public void setIndIncentivo(Short indIncentivo) {
	}

}
