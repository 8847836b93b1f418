/*
 * Read-only EPEC event detail. It gives the justification, the ICMS, service and cargo values, the
 * tomador's state, document and IE, the modal, start and end states, the CT-e type and the
 * emission date.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IXmlDetCTeEPEC extends IXmlDetEventoCTe {

	String getJustificativa();

	Double getValorIcms();

	Double getValorServico();

	Double getValorCarga();

	Integer getTomador();

	UF getUfTomadorType();

	UCpfCnpj getDocumentoTomadorType();

	String getIeTomador();

	Integer getModal();

	UF getUfInicioType();

	UF getUfTerminoType();

	Integer getTipoCTe();

	Date getDhEmiCTe();
}
