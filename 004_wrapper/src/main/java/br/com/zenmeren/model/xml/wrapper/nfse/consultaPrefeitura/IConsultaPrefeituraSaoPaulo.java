package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura;

import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;

/**
 * NFS-e retornada pela consulta a prefeitura de Sao Paulo.
 */
public interface IConsultaPrefeituraSaoPaulo extends IXmlNFSe {

	Integer getStatus();

}
