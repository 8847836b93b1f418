package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;

/**
 * TODO avaliar a necessidade de implementar o retorno do cancelamento do DF-e
 */
@Deprecated
public interface IXmlCancDFe extends IXmlAssinavel {

  @Override
  TIPO_AMBIENTE getTipoAmbienteType();

  ChaveAcesso getChaveAcessoType();

  String getNProt();

  String getXJust();

}
