/*
 * Query for a taxpayer's registration data: the requested service, the UF to query and the search
 * argument, on top of IXmlDocumento.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDocumento;
import br.com.zenmeren.util.UF;

public interface IXmlConsCadContribuinte extends IXmlDocumento {

  String getServicoSolicitado();

  UF getUFConsulta();

  String getArgumentoPesquisa();

}
