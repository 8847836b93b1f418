/*
 * Holds the billing group of an NFCom wrapper: competence, due date, barcode, optional usage
 * period, optional debit and bank codes, a delivery address and a PIX group.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlEndereco;

import java.util.Date;
import java.util.Optional;

public interface IXmlGrupoInfContFaturaNfCom {
	/* Elementos */
	String getCompetenciaFaturamento();
	void setCompetenciaFaturamento(String competenciaFaturamento);
	Date getDtVencimentoFatura();
	void setDtVencimentoFatura(Date dtVencimentoFatura);
	/**
	 * Optional getters mark elements that may be absent. The matching setters take the bare value,
	 * so callers unwrap only on read.
	 */
	Optional<Date> getPeriodoUsoInicial();
	void setPeriodoUsoInicial(Date periodoUsoInicial);
	Optional<Date> getPeriodoUsoFinal();
	void setPeriodoUsoFinal(Date periodoUsoFinal);
	String getCodigoBarras();
	void setCodigoBarras(String codigoBarras);
	Optional<String> getCodigoDebitoAutomatico();
	void setCodigoDebitoAutomatico(String codigoDebitoAutomatico);
	Optional<String> getCodigoBanco();
	void setCodigoBanco(String codigoBanco);
	Optional<String> getCodigoAgencia();
	void getCodigoAgencia(String codigoAgencia);
	Optional<IXmlEndereco> getEnderecoEntregaFatura();
	void setEnderecoEntregaFatura(IXmlEndereco enderecoEntregaFatura);
	Optional<IXmlGPix> getGPIX();
	void setGPIX(IXmlGPix gPix);
}
