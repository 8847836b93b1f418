/*
 * Read-only adapter over one taxpayer record from a registration-query response. It exposes
 * identifiers, names, status, activity dates and address fields by reading the XMLBeans record
 * directly. The address getters each check that the address element exists and return null when it
 * doesn't. The other getters dereference the record without a check, so they need a non-null
 * record from the constructor.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfCad;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe.TRetConsCad;
import br.inf.portalfiscal.nfe.TUf;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class XmlInfCadNFeV310 implements IXmlInfCad {
	
	TRetConsCad.InfCons.InfCad infCad;
	
	public XmlInfCadNFeV310(TRetConsCad.InfCons.InfCad infCad) {
		this.infCad = infCad;
	}

	@Override
	public String getInscricaoEstadual() {
		return infCad.getIE();
	}

	@Override
	public String getCpfCnpj() {
		
		// The CPF is preferred when it is non-null; otherwise the CNPJ is returned as is.
		if (infCad.getCPF() != null){
			return infCad.getCPF();
		}
		
		return infCad.getCNPJ();
	}

	@Override
	public UF getUfContribuinte() {
	 	// The state enum's text form is mapped to the project's UF through UF.fromSigla.
	 	TUf.Enum uf = infCad.getUF();
	 	
		return UF.fromSigla(uf.toString());
	}

	@Override
	public Integer getCodigoSituacao() {
		// The situation enum's text is parsed as an integer, so non-numeric text throws
		// NumberFormatException.
		return new Integer(infCad.getCSit().toString());
	}

	@Override
	public String getXNome() {
		return infCad.getXNome();
	}

	@Override
	public String getXFantasia() {
		return infCad.getXFant();
	}

	@Override
	public String getXRegimeApuracao() {
		return infCad.getXRegApur();
	}

	@Override
	public String getCNAE() {
		return infCad.getCNAE();
	}

	@Override
	public Calendar getDataInicioAtividade() {
		return infCad.getDIniAtiv();
	}

	@Override
	public Calendar getDataUltimaModificacao() {
		return infCad.getDUltSit();
	}

	@Override
	public Calendar getDataBaixa() {
		return infCad.getDBaixa();
	}

	@Override
	public String getIEUnica() {
		return infCad.getIEUnica();
	}

	@Override
	public String getIEAtual() {
		return infCad.getIEAtual();
	}

	@Override
	public String getEnderXLogradouro() {
		// The address is optional: each address getter returns null when it is missing instead of
		// throwing.
		return (infCad.getEnder() != null ? infCad.getEnder().getXLgr() : null);
	}

	@Override
	public String getEnderNumero() {
		return (infCad.getEnder() != null ? infCad.getEnder().getNro() : null);	
	}

	@Override
	public String getEnderXComplemento() {
		return (infCad.getEnder() != null ? infCad.getEnder().getXCpl() : null);
	}

	@Override
	public String getEnderXBairro() {
		return (infCad.getEnder() != null ? infCad.getEnder().getXBairro() : null);
	}

	@Override
	public String getEnderCodigoMucipio() {
		return (infCad.getEnder() != null ? infCad.getEnder().getCMun() : null);
	}

	@Override
	public String getEnderXNomeMunicipio() {
		return (infCad.getEnder() != null ? infCad.getEnder().getXMun() : null);
	}

	@Override
	public String getEnderCEP() {
		return (infCad.getEnder() != null ? infCad.getEnder().getCEP() : null);
	}
}
