/*
 * Situation query for one DF-e: the interested party's document, the environment and the access
 * key. The model is derived from that key.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;
import br.com.zenmeren.util.UCpfCnpj;

public interface IXmlConsSitDFe extends IXmlSchema {

  UCpfCnpj getDocumentoInteressadoType();

  TIPO_AMBIENTE getAmbienteType();

  ChaveAcesso getChaveAcessoType();

  /**
   * Returns the key's model, or null when no key is set. It calls getChaveAcessoType twice, so
   * that method should return the same key on both calls.
   */
  default MODELO_ME getModeloType() {
    if (getChaveAcessoType() != null) {
      return getChaveAcessoType().getModelo();
    }
    return null;
  }

}
