/*
 * Wraps the invoice-control group gFat of an NF3e 1.00. Most accessors read from or write to the
 * element directly. Date fields are converted between Date and "yyyy-MM-dd" text through Data.
 * Optional schema fields are returned as Optional. The correspondence address is wrapped once at
 * construction. The PIX subgroup is created when a URL is first set and removed when a blank one
 * is set.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlEndereco;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlControleFatura;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.util.Date;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlControleFaturaV100 implements IXmlControleFatura {

	private final TNF3E.InfNF3E.GFat gFat;
	/**
	 * Null unless the element carried a correspondence address at construction or the setter
	 * supplied one.
	 */
	private IXmlEndereco enderecoEntregaFatura;

	XmlControleFaturaV100(@Nonnull TNF3E.InfNF3E.GFat gFat) {
		Args.notNull(gFat, "gFat");
		this.gFat = gFat;

		// The address wrapper is created only when that child element exists.
		if (gFat.isSetEnderCorresp()) {
			this.enderecoEntregaFatura = new XmlEnderecoEntregaFaturaV100(gFat.getEnderCorresp());
		}
	}

	@Override
	public String getCompetenciaFatura() {
		return gFat.getCompetFat();
	}

	@Override
	public void setCompetenciaFatura(String competenciaFatura) {
		// Blank or null input is ignored, so the required value is not cleared.
		if (StringUtils.isNotBlank(competenciaFatura)) {
			gFat.setCompetFat(competenciaFatura);
		}
	}

	@Override
	public Date getDataVencimentoFatura() {
		return Data.asDate(gFat.getDVencFat());
	}

	@Override
	public void setDataVencimentoFatura(Date dataVencimentoFatura) {
		if (dataVencimentoFatura != null) {
			// Only the calendar date is written, in the form "yyyy-MM-dd"; any time of day is
			// dropped.
			gFat.setDVencFat(Data.formatar(dataVencimentoFatura, "yyyy-MM-dd"));
		}
	}

	@Override
	public Optional<Date> getDataApresentacaoFatura() {
		// ofNullable turns a null conversion result into an empty Optional.
		return Optional.ofNullable(Data.asDate(gFat.getDApresFat()));
	}

	@Override
	public void setDataApresentacaoFatura(Date dataApresentacaoFatura) {
		if (dataApresentacaoFatura != null) {
			gFat.setDApresFat(Data.formatar(dataApresentacaoFatura, "yyyy-MM-dd"));
		}
	}

	@Override
	public Date getDataPrevistaProximaLeitura() {
		return Data.asDate(gFat.getDProxLeitura());
	}

	@Override
	public void setDataPrevistaProximaLeitura(Date dataPrevistaProximaLeitura) {
		if (dataPrevistaProximaLeitura != null) {
			gFat.setDProxLeitura(Data.formatar(dataPrevistaProximaLeitura, "yyyy-MM-dd"));
		}
	}

	@Override
	public Optional<String> getNumeroFatura() {
		return Optional.ofNullable(gFat.getNFat());
	}

	@Override
	public void setNumeroFatura(String numeroFatura) {
		// Unlike the guarded setters, this value is passed straight through, including null.
		gFat.setNFat(numeroFatura);
	}

	@Override
	public String getCodigoBarras() {
		return gFat.getCodBarras();
	}

	@Override
	public void setCodigoBarras(String codigoBarras) {
		if (StringUtils.isNotBlank(codigoBarras)) {
			gFat.setCodBarras(codigoBarras);
		}
	}

	@Override
	public Optional<String> getCodigoDebitoAutomatico() {
		return Optional.ofNullable(gFat.getCodDebAuto());
	}

	@Override
	public void setCodigoDebitoAutomatico(String codigoDebitoAutomatico) {
		gFat.setCodDebAuto(codigoDebitoAutomatico);
	}

	@Override
	public Optional<String> getCodigoBanco() {
		return Optional.ofNullable(gFat.getCodBanco());
	}

	@Override
	public void setCodigoBanco(String codigoBanco) {
		gFat.setCodBanco(codigoBanco);
	}

	@Override
	public Optional<String> getCodigoAgencia() {
		return Optional.ofNullable(gFat.getCodAgencia());
	}

	@Override
	public void setCodigoAgencia(String codigoAgencia) {
		gFat.setCodAgencia(codigoAgencia);
	}

	@Override
	public Optional<IXmlEndereco> getEnderecoEntregaFatura() {
		return Optional.ofNullable(enderecoEntregaFatura);
	}

	@Override
	public void setEnderecoEntregaFatura(IXmlEndereco enderecoEntregaFatura) {
		this.enderecoEntregaFatura = enderecoEntregaFatura;
	}

	@Override
	public Optional<String> getUrlQrCodePix() {
		// The PIX group is checked first because it is optional in the element.
		if (gFat.isSetGPIX()) {
			return Optional.of(gFat.getGPIX().getUrlQRCodePIX());
		}

		return Optional.empty();
	}

	@Override
	public void setUrlQrCodePix(String urlQrCodePix) {
		if (StringUtils.isNotBlank(urlQrCodePix)) {
			// The PIX group is created on the first non-blank URL, and later calls reuse it.
			if (!gFat.isSetGPIX()) {
				gFat.addNewGPIX();
			}

			gFat.getGPIX().setUrlQRCodePIX(urlQrCodePix);
		} else {
			// A blank or null URL removes the whole PIX group instead of storing empty text.
			unsetUrlQrCodePix();
		}
	}

	private void unsetUrlQrCodePix() {
		// Unsetting is done only when the group exists.
		if (gFat.isSetGPIX()) {
			gFat.unsetGPIX();
		}
	}
}
