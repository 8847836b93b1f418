package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.dfe.support.IDetalhesEmitente;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAutorizados;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IXmlDFe extends IDFe, IDetalhesEmitente, IXmlAutorizados, IXmlChaveAcesso, IXmlAssinavel, IXmlSchema {

  UF getUfRecepcaoType();

  String getAnoMes();

  default void setModeloType(MODELO_ME modelo) {
    throw new XmlWrapperException("Setter de modelo nao implementado para " + this.getClass());
  }

  default void setDataEmissao(Date dataEmissao) {
    throw new XmlWrapperException("Setter de data/hora emissao nao implementado para " + this.getClass());
  }

  void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao);

  default void setTipoAmbiente(String tipoAmbiente) {
    throw new XmlWrapperException("Setter de tipo de ambiente nao implementado para " + this.getClass());
  }

  default void setTipoAmbienteType(TIPO_AMBIENTE tipoAmbiente) {
    throw new XmlWrapperException("Setter de tipo de ambiente nao implementado para " + this.getClass());
  }

  default String getChaveUnica() {
    return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType());
  }

  String getCodigoNumerico();

  Integer getCodigoDigitoVerificador();

  String getDataEmissaoString();

  void setChaveAcessoType(IChaveAcesso chaveAcesso);

  /**
   * Modo de realizar as comparacoes, desconsiderando o timezone do xml da SEFAZ para fins de homologacao
   *
   * @return Data existente no XML, desprezando a timezone
   */
  Date getDataEmissaoIgnorandoTimezone();

  /**
   * Retorna objeto representando o XML parseado segundo a tecnologia JAXB de XML binding
   *
   * @return Objeto do XML parseado JAXB
   */
  Object getXmlObject();

  /**
   * Marca se o DF-e deve usar o QRCode do DANFe neste fluxo, o comportamento padrao eh mostrar o QRCode,
   * sendo que excecoes devem modificar-se para FALSE
   */
  default boolean useQRCode() {
    return true;
  }

  /**
   * Informa a URL do QRCode a ser renderizado na DANFe conforme a documentacao de cada tipo de DFe
   * @return url
   */
  default String getQRCode() {
    return null;
  }

  default void setQRCode(String qrCode) {}

  default void setVerProc(String verProc) {}

}
