package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProcEventoNFSe;

/**
 * Contem a especificação do evento processado de NFSe abrasf
 */
public interface IXmlProcEventoNfseAbrasf extends IXmlProcEventoNFSe {

}
