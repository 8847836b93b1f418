package br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;

/**
 * Classe base para a representação de XMLs NFSe que seguem o padrão Abrasf.
 */
public interface IXmlNfseXmlAbrasf extends IXmlNFSe
{
}
