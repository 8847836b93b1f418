/*
 * Copies the location fields of an NF-e pickup or delivery place into strings at construction time
 * and returns them unchanged. Later changes to the source element are not reflected.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlLocal;
import br.inf.portalfiscal.nfe2_00.TLocal;

class XmlLocalNFeV200 implements IXmlLocal {

	/**
	 * Either CPF or CNPJ may be null, depending on which identifier the source carries.
	 */
	private String cpf;
	
	private String cnpj;
	private String bairro;
	private String municipio;
	private String logradouro;
	private String uf;
	private String codigoMunicipio;
	private String numero;
	
	XmlLocalNFeV200(TLocal local) {
		// A null source leaves every field null, and the getters then return null.
		if (local != null) {
			this.cpf = local.getCPF();
			this.cnpj = local.getCNPJ();
			
			this.bairro = local.getXBairro();
			this.municipio = local.getXMun();
			this.logradouro = local.getXLgr();
			// Reads the state's raw text through the XMLBeans typed accessor instead of the enum,
			// so the stored value is the lexical abbreviation.
			this.uf = local.xgetUF().getStringValue();
			this.codigoMunicipio = local.getCMun();
			this.numero = local.getNro();
		}
	}
	
	@Override
	public String getCpf() {
		return this.cpf;
	}

	@Override
	public String getCnpj() {
		return this.cnpj;
	}

	@Override
	public String getBairro() {
		return this.bairro;
	}

	@Override
	public String getMunicipio() {
		return this.municipio;
	}

	@Override
	public String getLogradouro() {
		return this.logradouro;
	}

	@Override
	public String getUf() {
		return this.uf;
	}

	@Override
	public String getCodigoMunicipio() {
		return this.codigoMunicipio;
	}

	@Override
	public String getNumero() {
		return this.numero;
	}
}
