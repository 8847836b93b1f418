/*
 * Event on a DF-e, identified by access key, signable and schema-bound. It exposes the model, the
 * event detail group and the event date as raw text, on top of IEventoDFe.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.dfe.IEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;

//TODO [XmlWrapper] revisar este schema para compreender a subtipagem
public interface IXmlEventoDFe extends IEventoDFe, IXmlChaveAcesso, IXmlAssinavel, IXmlSchema {

  /**
   * Returns the model as a MODELO_ME enum, not as the raw code.
   */
  MODELO_ME getModelo();

  IXmlDetEvento getDetEvento();

  /**
   * Returns the event date exactly as it appears in the XML, without parsing.
   */
  String getDataEventoString();

}
