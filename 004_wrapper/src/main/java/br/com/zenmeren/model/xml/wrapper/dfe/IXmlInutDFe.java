/*
 * Inutilization request for a range of numbers. It gives the id, emitter UF and document, year,
 * model, series and first and last numbers, plus a justification. It can be signed and is
 * schema-bound.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

public interface IXmlInutDFe extends IXmlAssinavel, IXmlSchema {

  String getId();

  UF getUfEmitenteType();

  String getAno();

  UCpfCnpj getDocumentoEmitenteType();

  /**
   * The model is offered both as a raw Integer and as a MODELO_ME enum.
   */
  Integer getModelo();

  MODELO_ME getModeloType();

  Integer getSerie();

  /**
   * The numbers from getNumeroInicial to getNumeroFinal form the range being inutilized.
   */
  Integer getNumeroInicial();

  Integer getNumeroFinal();

  String getJustificativa();

}
