/*
 * Is the root view of an NF3e document, combining the general NF3e model, the shared DFe wrapper
 * and the recipient-detail interface with the groups specific to this document. The acessante, the
 * list of NF details, the total, the invoice control and the agency block are required.
 * Substitution, the key of a judicially separated NF3e, contracted quantities, meters, the
 * compensation system, additional info and the technical contact are Optional.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.nf3e.INf3e;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlResponsavelTecnico;

import java.util.List;
import java.util.Optional;

public interface IXmlNf3e extends INf3e, IXmlDFe, IDetalhesDestinatarioNf3e {

	public IXmlAcessante getAcessante();

	public void setAcessante( IXmlAcessante acessante );

	public Optional<IXmlSubstituicao> getSubstituicao();

	public void setSubstituicao( IXmlSubstituicao substituicao );

	public Optional<ChaveAcesso> getChaveAcessoNf3eSeparadaJudicialmente();

	public void setChaveAcessoNf3eSeparadaJudicialmente( ChaveAcesso chaveAcessoNf3eSeparadaJudicialmente );

	public Optional<List<IXmlQuantidadeContratada>> getInformacoesQuantidadesContratadas();

	public void setInformacoesQuantidadesContratadas( List<IXmlQuantidadeContratada> informacoesQuantidadesContratadas );

	public Optional<List<IXmlMedidor>> getInformacoesMedidores();

	public void setInformacoesMedidores( List<IXmlMedidor> informacoesMedidores );

	public Optional<IXmlSistemaCompensacao> getSistemaCompensacao();

	public void setSistemaCompensacao( IXmlSistemaCompensacao sistemaCompensacao );

	public List<IXmlNfDet> getNfDet();

	public void setNfDet( List<IXmlNfDet> nfDet );

	public IXmlTotalNf3e getTotal();

	public void setTotal( IXmlTotalNf3e total );

	public IXmlControleFatura getControleFatura();

	public void setControleFatura( IXmlControleFatura controleFatura );

	public IXmlInfoAgenciaNacionalEnergiaEletrica getInfoAneel();

	public void setInfoAneel( IXmlInfoAgenciaNacionalEnergiaEletrica infoAneel );

	public Optional<IXmlInfAdicNf3e> getInfAdic();

	public void setInfAdic( IXmlInfAdicNf3e infAdic );

	public Optional<IXmlResponsavelTecnico> getResponsavelTecnico();

	public void setResponsavelTecnico( IXmlResponsavelTecnico responsavelTecnico );

	/**
	 * Returns an IXmlResponsavelTecnico without taking one, as the counterpart to
	 * setResponsavelTecnico for filling the group in place.
	 */
	public IXmlResponsavelTecnico addNewResponsavelTecnico();

	public Short getNumeroSiteAutorizador();

	public void setNumeroSiteAutorizador( Short numeroSiteAutorizador );

	/**
	 * Read-only, since no setter is declared, so the ICMS generating-event value comes only from
	 * the implementation.
	 */
	public String getFatoGeradorIcms();

}
