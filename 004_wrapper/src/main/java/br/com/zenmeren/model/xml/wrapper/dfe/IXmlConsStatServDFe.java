/*
 * Service-status query for a DF-e web service. It carries the emitter document, environment, UF
 * and emission type, and is also versionable through IVersionavel.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.model.dfe.support.IVersionavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

//TODO [XmlWrapper] revisar este schema
public interface IXmlConsStatServDFe extends IXmlSchema, IVersionavel {

  UCpfCnpj getDocumentoEmitenteType();

  TIPO_AMBIENTE getAmbienteType();

  UF getUfType();

  TIPO_EMISSAO getTipoEmissaoType();

  /**
   * The emission type is the one value here that can be changed after construction.
   */
  void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao);

}
