/*
 * Contract for a parsed CT-e OS XML document. It combines the ICTeOS model, the generic IXmlDFe
 * wrapper and tomador details. It exposes start and end UFs and municipality names, additional
 * info, taxes, service values and the IXmlInfCTeOSNorm group.
 */
package br.com.zenmeren.model.xml.wrapper.cteos;

import br.com.zenmeren.model.cte.support.IDetalhesTomador;
import br.com.zenmeren.model.cteos.ICTeOS;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.util.UF;

public interface IXmlCTeOS extends ICTeOS, IXmlDFe, IDFe, IDetalhesTomador {

  /**
   * Element name used for the infCte group of the XML.
   */
  String TAG_INFCTE = "infCte";

  /**
   * Tomador code 4, kept as a plain int constant shared by all implementors.
   */
  int TOMADOR_4 = 4; // TODO Remover e adicionar ao tipo enumerado

  UF getUFInicio();

  UF getUFFinal();

  String getNomeMunicipioInicio();

  String getNomeMunicipioFinal();

  IXmlInfAdic getInfAdic();

  /**
   * The only setter declared here; it lets the additional-information group be replaced after
   * parsing.
   */
  void setInfAdic(IXmlInfAdic infAdic);

  IXmlImpostoCTe getImposto();

  IXmlValorPrestCTe getValorPrest();

  IXmlInfCTeOSNorm getInfCTeOSNorm();

}
