package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;

/**
 * Contem a especificação da NFSe abrasf
 */
public interface IXmlNfseAbrasf extends IXmlNFSe {

}
