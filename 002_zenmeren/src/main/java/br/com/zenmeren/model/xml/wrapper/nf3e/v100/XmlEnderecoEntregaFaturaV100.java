/*
 * Exposes an NF3e TEndeEmi address element through the IXmlEndereco interface. Every getter reads
 * from that one wrapped object and every setter writes into it, so this class keeps no copy of its
 * own. Most setters ignore null or blank input and keep the current value, while complement, phone
 * and e-mail are written unchecked, so null can clear them.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlEndereco;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nf3e1_00.TEndeEmi;
import br.inf.portalfiscal.nf3e1_00.TUfSemEX;

import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlEnderecoEntregaFaturaV100 implements IXmlEndereco {

	/**
	 * Never null after construction, because the constructor rejects null through Args.notNull.
	 */
	private final TEndeEmi enderCorresp;

	XmlEnderecoEntregaFaturaV100(@Nonnull TEndeEmi enderCorresp) {
		super();
		Args.notNull(enderCorresp, "enderCorresp");
		this.enderCorresp = enderCorresp;
	}

	@Override
	public String getLogradouro() {
		return enderCorresp.getXLgr();
	}

	@Override
	public void setLogradouro(String logradouroCorrespondencia) {
		if (StringUtils.isNotBlank(logradouroCorrespondencia)) {
			enderCorresp.setXLgr(logradouroCorrespondencia);
		}
	}

	@Override
	public String getNumero() {
		return enderCorresp.getNro();
	}

	@Override
	public void setNumero(String numeroCorrespondencia) {
		if (StringUtils.isNotBlank(numeroCorrespondencia)) {
			enderCorresp.setNro(numeroCorrespondencia);
		}
	}

	@Override
	public Optional<String> getComplemento() {
		return Optional.ofNullable(enderCorresp.getXCpl());
	}

	@Override
	public void setComplemento(String complementoCorrespondencia) {
		// Unlike the other text setters, there is no blank check here, so null or empty text is
		// written as given.
		enderCorresp.setXCpl(complementoCorrespondencia);
	}

	@Override
	public String getBairro() {
		return enderCorresp.getXBairro();
	}

	@Override
	public void setBairro(String bairroCorrespondencia) {
		if (StringUtils.isNotBlank(bairroCorrespondencia)) {
			enderCorresp.setXBairro(bairroCorrespondencia);
		}
	}

	@Override
	public Integer getCodigoMunicipio() {
		// cMun is stored as text in the XML. Integer.valueOf throws NumberFormatException when it
		// is absent or not purely numeric; for example, "1234567" gives 1234567.
		return Integer.valueOf(enderCorresp.getCMun());
	}

	@Override
	public void setCodigoMunicipio(Integer codigoMunicipioCorrespondencia) {
		if (codigoMunicipioCorrespondencia != null) {
			// Written back as its decimal string, so 1234567 becomes "1234567".
			enderCorresp.setCMun(codigoMunicipioCorrespondencia.toString());
		}
	}

	@Override
	public String getNomeMunicipio() {
		return enderCorresp.getXMun();
	}

	@Override
	public void setNomeMunicipio(String nomeMunicipioCorrespondencia) {
		if (StringUtils.isNotBlank(nomeMunicipioCorrespondencia)) {
			enderCorresp.setXMun(nomeMunicipioCorrespondencia);
		}
	}

	@Override
	public String getCep() {
		return enderCorresp.getCEP();
	}

	@Override
	public void setCep(String cepCorrespondencia) {
		if (StringUtils.isNotBlank(cepCorrespondencia)) {
			enderCorresp.setCEP(cepCorrespondencia);
		}
	}

	@Override
	public String getUf() {
		return enderCorresp.getUF().toString();
	}

	@Override
	public void setUf(String siglaUf) {
		// forString returns null for a sigla the schema enum does not list, and the check below
		// then leaves the current UF unchanged.
		TUfSemEX.Enum ufEnum = TUfSemEX.Enum.forString(siglaUf);
		if (ufEnum != null) {
			enderCorresp.setUF(ufEnum);
		}
	}

	@Override
	public UF getUfType() {
		// Converts through the schema enum's string form into the project UF type.
		return UF.fromSigla(enderCorresp.getUF().toString());
	}

	@Override
	public Optional<String> getTelefone() {
		return Optional.ofNullable(enderCorresp.getFone());
	}

	@Override
	public void setTelefone(String foneCorrespondencia) {
		enderCorresp.setFone(foneCorrespondencia);
	}

	@Override
	public Optional<String> getEmail() {
		return Optional.ofNullable(enderCorresp.getEmail());
	}

	@Override
	public void setEmail(String emailCorrespondencia) {
		enderCorresp.setEmail(emailCorrespondencia);
	}
}
