/*
 * Presents one taxpayer record from a registration-query response. Most getters read straight from
 * the wrapped record. The state and situation code are converted to the application's types, and
 * address fields are read through an optional address sub-element. Nothing is cached, so each call
 * reflects the record's current contents.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfCad;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe2_00.TRetConsCad;
import br.inf.portalfiscal.nfe2_00.TUf;

import java.util.Calendar;

public class XmlInfCadNFeV200 implements IXmlInfCad {
	
	/**
	 * Getters dereference this without a null check, so the constructor argument must not be null.
	 */
	TRetConsCad.InfCons.InfCad infCad;
	
	public XmlInfCadNFeV200(TRetConsCad.InfCons.InfCad infCad) {
		this.infCad = infCad;
	}

	@Override
	public String getInscricaoEstadual() {
		return this.infCad.getIE();
	}

	/**
	 * Prefers CPF: when it is present it is returned even if a CNPJ also exists. Only a null CPF
	 * falls through to the CNPJ, which may itself be null.
	 */
	@Override
	public String getCpfCnpj() {
		if (infCad.getCPF() != null) {
			return infCad.getCPF();
		} else {
			return infCad.getCNPJ();
		}
	}

	@Override
	public UF getUfContribuinte() {
		// Converts by the enum's string form, so the UF lookup must accept the same abbreviation
		// the schema uses.
		TUf.Enum uf = infCad.getUF();
		return UF.fromSigla(uf.toString());
	}

	@Override
	public Integer getCodigoSituacao() {
		// The situation enum's text is parsed as an integer. Text that is not numeric throws
		// NumberFormatException, and an absent value fails on toString.
		return new Integer(infCad.getCSit().toString());
	}

	@Override
	public String getXNome() {
		return this.infCad.getXNome();
	}

	@Override
	public String getXFantasia() {
		return this.infCad.getXFant();
	}

	@Override
	public String getXRegimeApuracao() {
		return this.infCad.getXRegApur();
	}

	@Override
	public String getCNAE() {
		return this.infCad.getCNAE();
	}

	@Override
	public Calendar getDataInicioAtividade() {
		return this.infCad.getDIniAtiv();
	}

	@Override
	public Calendar getDataUltimaModificacao() {
		return this.infCad.getDUltSit();
	}

	@Override
	public Calendar getDataBaixa() {
		return this.infCad.getDBaixa();
	}

	@Override
	public String getIEUnica() {
		return this.infCad.getIEUnica();
	}

	@Override
	public String getIEAtual() {
		return this.infCad.getIEAtual();
	}

	@Override
	public String getEnderXLogradouro() {
		// The address block is optional. Each address getter returns null when it is missing
		// instead of failing.
		return this.infCad.getEnder() != null ? this.infCad.getEnder().getXLgr() : null;
	}

	@Override
	public String getEnderNumero() {
		return this.infCad.getEnder() != null ? this.infCad.getEnder().getNro() : null;
	}

	@Override
	public String getEnderXComplemento() {
		return this.infCad.getEnder() != null ? this.infCad.getEnder().getXCpl() : null;
	}

	@Override
	public String getEnderXBairro() {
		return this.infCad.getEnder() != null ? this.infCad.getEnder().getXBairro() : null;
	}

	@Override
	public String getEnderCodigoMucipio() {
		return this.infCad.getEnder() != null ? this.infCad.getEnder().getCMun() : null;
	}

	@Override
	public String getEnderXNomeMunicipio() {
		return this.infCad.getEnder() != null ? this.infCad.getEnder().getXMun() : null;
	}

	@Override
	public String getEnderCEP() {
		return this.infCad.getEnder() != null ? this.infCad.getEnder().getCEP() : null;
	}

	@Override
	public String getIndicadorNFe() {
		TRetConsCad.InfCons.InfCad.IndCredNFe.Enum indCredNFe = this.infCad.getIndCredNFe();
		if (indCredNFe != null) {
			return indCredNFe.toString();
		} else {
			return "";
		}
	}
	
	@Override
	public String getIndicadorCTe() {
		TRetConsCad.InfCons.InfCad.IndCredCTe.Enum indCredCTe = this.infCad.getIndCredCTe();
		if (indCredCTe != null) {
			return indCredCTe.toString();
		} else {
			return "";
		}
	}
}
