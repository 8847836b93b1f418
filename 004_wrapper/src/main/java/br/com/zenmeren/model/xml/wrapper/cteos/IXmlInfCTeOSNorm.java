/*
 * Groups the IXmlInfCTeOSNorm data: a list of IXmlInfSeg entries, the modal group, the
 * IXmlInfCteSub group and the service group.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCteSub;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;

import java.util.List;

public interface IXmlInfCTeOSNorm {

  List<IXmlInfSeg> getInfSeg();

  IXmlInfModalOS getInfModal();

  IXmlInfCteSub getInfCteSub();

  IXmlInfServicoOS getInfServico();

}
