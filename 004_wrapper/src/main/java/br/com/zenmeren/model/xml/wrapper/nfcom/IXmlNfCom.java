/*
 * Describes a whole NFCom invoice as a wrapped XML element. It combines the identification, issuer
 * and recipient views inherited from the parent interfaces with the invoice's own child groups.
 * The subscriber, item list and totals are returned directly. Optional groups are returned as
 * Optional, which is empty when the element is absent. Each getter has a setter that takes the
 * bare, unwrapped type.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.model.dfe.support.IDetalhesDestinatario;
import br.com.zenmeren.model.nfecom.INfCom;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlResponsavelTecnico;

import java.util.List;
import java.util.Optional;

public interface IXmlNfCom extends INfCom, IXmlIdentificacaoNfCom, IDetalhesEmitenteNFCom, IDetalhesDestinatario {
	/* Atributos */
	void setCodigoNumerico(String codigoNumerico);
	/* Elementos */
	IXmlAssinanteNfCom getAssinante();
	void setAssinante(IXmlAssinanteNfCom xmlAssinante);
	/**
	 * Setter takes the group itself; the getter wraps it so callers must check presence.
	 */
	Optional<IXmlInfSubstituicaoNfCom> getSubstituicao();
	void setSubstituicao(IXmlInfSubstituicaoNfCom xmlInfSubstituicao);

	Optional<IXmlInfCofaturamentoNfCom> getCofaturamento();
	void setCofaturamento(IXmlInfCofaturamentoNfCom xmlInfCofaturamento);

	List<IXmlNfDetNfCom> getNfDet();
	void setNfDet(List<IXmlNfDetNfCom> nfDet);
	IXmlTotalNfCom getTotal();
	void setTotal(IXmlTotalNfCom total);

	Optional<IXmlFidelidadeNfCom> getGrupoFidelidade();
	void setGrupoFidelidade(IXmlFidelidadeNfCom xmlFidelidade);
	Optional<IXmlGrupoInfContFaturaNfCom> getGrupoControleFatura();
	void setGrupoControleFatura(IXmlGrupoInfContFaturaNfCom xmlGrupoInfContFatura);
	Optional<IXmlInfFatCentralNfCom> getGrupoFaturamentoCentral();
	void setGrupoFaturamentoCentral(IXmlInfFatCentralNfCom xmlInfFatCentral);
	/**
	 * The whole list is wrapped in Optional, so callers check presence before iterating.
	 */
	Optional<List<IXmlAutXmlNfCom>> getAutorizadosDownloadXml();
	void setAutorizadosDownloadXml(List<IXmlAutXmlNfCom> autXmlNfCom);

	Optional<IXmlInfAdicNfCom> getInformacoesAdicionais();
	void setInformacoesAdicionais(IXmlInfAdicNfCom xmlInfAdic);
	Optional<IXmlResponsavelTecnico> getResponsavelTecnico();
	void setResponsavelTecnico(IXmlResponsavelTecnico xmlResponsavelTecnico);

	/**
	 * Takes no argument and returns a technical-responsible group for the caller to fill, unlike
	 * setResponsavelTecnico, which receives a ready one.
	 */
	IXmlResponsavelTecnico addNewResponsavelTecnico();
	Short getNumeroSiteAutorizador();
	void setNumeroSiteAutorizador(Short numeroSiteAutorizador);
}
