/*
 * Batch submission of DF-es, identified by a lot id. Its access key, model, emission type and
 * environment all come from the single DF-e returned by getDFe. Defaults cover only one DF-e;
 * implementors that hold several must override the multi-DF-e methods.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInteressado;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;

import java.util.Collections;
import java.util.List;

public interface IXmlEnviDFe extends IXmlInteressado, IXmlChaveAcesso, IXmlSchema {

  String getIdLote();

  // [XmlWrapper] ajustar
  void setIdLote(String idLote);

  // [XmlWrapper] ajustar
  void setVersao(VERSAO_ME versao);

  /**
   * Delegates to the wrapped DF-e. If getDFe returns null, this call throws NullPointerException.
   */
  @Override
  default IChaveAcesso getChaveAcessoType() {
    return getDFe().getChaveAcessoType();
  }

  /**
   * The model and emission type are read from the access key, so they also need a non-null DF-e
   * and key.
   */
  default MODELO_ME getModeloType() {
    return getChaveAcessoType().getModelo();
  }

  default TIPO_EMISSAO getTipoEmissaoType() {
    return getChaveAcessoType().getTipoEmissao();
  }

  /**
   * The environment also comes from the wrapped DF-e, not from the lot itself.
   */
  @Override
  default TIPO_AMBIENTE getTipoAmbienteType() {
    return getDFe().getTipoAmbienteType();
  }

  IXmlDFe getDFe();

  /**
   * By default setDFe does nothing, addDFe returns false without storing anything, and getDFes
   * returns an empty immutable list.
   */
  default void setDFe(IXmlDFe dfe) {}

  default boolean addDFe(IXmlDFe dfe) {
    return false;
  }

  default List<? extends IXmlDFe> getDFes() {
    return Collections.emptyList();
  }

  /**
   * The no-argument getXmlText delegates to the boolean overload, passing false.
   */
  @Override
  default String getXmlText() {
    return getXmlText(false);
  }

}
