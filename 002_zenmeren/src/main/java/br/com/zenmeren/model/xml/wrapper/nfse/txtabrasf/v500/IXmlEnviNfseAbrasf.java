package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEnviNFSe;

/**
 * Contem a especificação do envio de NFSe abrasf
 */
public interface IXmlEnviNfseAbrasf extends IXmlEnviNFSe {

}
