/*
 * Describes one invoice item. Attributes hold its item number and links to an earlier NFCom item.
 * Product and tax are required elements, while referenced process, reimbursement data and extra
 * product text are optional.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;

import java.util.Optional;

public interface IXmlNfDetNfCom {
	/* Atributos */
	String getNumeroItem();
	void setNumeroItem(String numeroItem);
	/**
	 * Uses the generic ChaveAcesso type, not the NFCom-specific key used by the substitution
	 * group.
	 */
	ChaveAcesso getChaveAcessoNfComAnterior();
	void setChaveAcessoNfComAnterior(ChaveAcesso chaveAcessoNfComAnterior);
	String getItemAnterior();
	void setItemAnterior(String itemAnterior);
	/* Elementos */
	IXmlProdNfCom getProd();
	void setProd(IXmlProdNfCom prod);
	IXmlImpostoProdutoNfCom getImposto();
	void setImposto(IXmlImpostoProdutoNfCom imposto);

	Optional<IXmlGrupoProcessoReferenciado> getProcessoReferenciado();
	void setProcessoReferenciado(IXmlGrupoProcessoReferenciado processoReferenciado);
	Optional<IXmlGrupoRessarcimentoNfCom> getInfoRessarcimento();
	void setInfoRessarcimento(IXmlGrupoRessarcimentoNfCom infoRessarcimento);
	Optional<String> getInfAdicionalProduto();
	void setInfAdicionalProduto(String infAdicionalProduto);

}
