/*
 * Adapts one entry of a taxpayer registration query result (TRetConsCad.InfCons.InfCad) to
 * IXmlInfCad by reading its fields on demand. The wrapped bean is held as it is and never
 * modified. Each getter reads straight from it, converting the state enum to UF and the situation
 * code to Integer. The address getters fall back to null when the entry has no address block.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfCad;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe.TRetConsCad;
import br.inf.portalfiscal.nfe.TUf;

import java.util.Calendar;

public class XmlInfCadNFeV400 implements IXmlInfCad {

	TRetConsCad.InfCons.InfCad infCad;

	public XmlInfCadNFeV400( TRetConsCad.InfCons.InfCad infCad ) {
		this.infCad = infCad;
	}

	public String getInscricaoEstadual() {
		return infCad.getIE();
	}

	/**
	 * Returns the CPF when the entry carries one, and otherwise the CNPJ.
	 */
	public String getCpfCnpj() {
		if ( infCad.getCPF() != null )
			return infCad.getCPF();
		return infCad.getCNPJ();
	}

	public UF getUfContribuinte() {
		TUf.Enum uf = infCad.getUF();
		// The text form of the state enum is passed to UF.fromSigla as the state abbreviation.
		return UF.fromSigla( uf.toString() );
	}

	public Integer getCodigoSituacao() {
		// The situation code enum is converted through its text, so a value of "1" becomes Integer
		// 1.
		return new Integer( infCad.getCSit().toString() );
	}

	public String getXNome() {
		return infCad.getXNome();
	}

	public String getXFantasia() {
		return infCad.getXFant();
	}

	public String getXRegimeApuracao() {
		return infCad.getXRegApur();
	}

	public String getCNAE() {
		return infCad.getCNAE();
	}

	public Calendar getDataInicioAtividade() {
		return infCad.getDIniAtiv();
	}

	public Calendar getDataUltimaModificacao() {
		return infCad.getDUltSit();
	}

	public Calendar getDataBaixa() {
		return infCad.getDBaixa();
	}

	public String getIEUnica() {
		return infCad.getIEUnica();
	}

	public String getIEAtual() {
		return infCad.getIEAtual();
	}

	public String getEnderXLogradouro() {
		// Each address getter checks for the ender block first and returns null when it is absent,
		// instead of dereferencing it.
		return infCad.getEnder() != null ? infCad.getEnder().getXLgr() : null;
	}

	public String getEnderNumero() {
		return infCad.getEnder() != null ? infCad.getEnder().getNro() : null;
	}

	public String getEnderXComplemento() {
		return infCad.getEnder() != null ? infCad.getEnder().getXCpl() : null;
	}

	public String getEnderXBairro() {
		return infCad.getEnder() != null ? infCad.getEnder().getXBairro() : null;
	}

	public String getEnderCodigoMucipio() {
		return infCad.getEnder() != null ? infCad.getEnder().getCMun() : null;
	}

	public String getEnderXNomeMunicipio() {
		return infCad.getEnder() != null ? infCad.getEnder().getXMun() : null;
	}

	public String getEnderCEP() {
		return infCad.getEnder() != null ? infCad.getEnder().getCEP() : null;
	}

}
