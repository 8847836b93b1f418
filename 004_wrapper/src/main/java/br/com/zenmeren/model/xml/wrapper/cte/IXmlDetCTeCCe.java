/*
 * Event detail that carries a list of corrections. Each correction names the altered group, field,
 * new value and item number.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import java.util.List;

public interface IXmlDetCTeCCe extends IXmlDetEventoCTe {

	List<InfCorrecao> getCorrecoes();

	interface InfCorrecao {

		String getGrupoAlterado();

		String getCampoAlterado();

		String getValorAlterado();

		Integer getNumeroItemAlterado();

	}

}
