package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEventoNFSe;

/**
 * Contem a especificação do envio de Evento NFSe abrasf.
 */
public interface IXmlEventoNfseAbrasf extends IXmlEventoNFSe {

}
