/*
 * Extends IXmlEventoDFe with NFS-e event data. The lot id, municipality code, NFS-e number and
 * emitter type are read-only. The access key is write-only here, and the municipal registration
 * and protocol number can be both read and set.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;

public interface IXmlEventoNFSe extends IXmlEventoDFe {

	String getIdLote();

	Integer getCodigoMunicipio();

	Long getNumeroNFSe();

	void setChaveAcessoType(IChaveAcesso chaveAcesso);

	TipoEmissor getTipoEmissor();

	String getInscricaoMunicipal();

	void setInscricaoMunicipal(String inscricaoMunicipal);

	String getNumeroProtocolo();

	void setNumeroProtocolo(String numeroProtocolo);

	/**
	 * A primitive boolean, unlike the boxed types around it, so it can never be null.
	 */
	boolean isAssinavel();

	String getVersaoAplicativoSefaz();

}
