package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;
import br.com.zenmeren.util.UCpfCnpj;

import org.apache.commons.lang3.StringUtils;

/**
 * Consultar a Situação do Lote do DF-e enviado utilizando o PRODID (Número do Recibo)
 */
public interface IXmlConsReciDFe extends IXmlSchema {

  UCpfCnpj getDocumentoEmitenteType();

  TIPO_AMBIENTE getAmbienteType();

  String getNumeroRecibo();

  default NumeroRecibo getNumeroReciboType() {
    String numeroRecibo = getNumeroRecibo();
    if (StringUtils.isNotBlank(numeroRecibo)) {
      return new NumeroRecibo(numeroRecibo);
    }
    return null;
  }

}
