/*
 * Adds the interested party's CPF/CNPJ and the environment type to IXmlSchema.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.util.UCpfCnpj;

public interface IXmlInteressado extends IXmlSchema {
    UCpfCnpj getDocumentoInteressadoType();
    TIPO_AMBIENTE getTipoAmbienteType();
}
