/*
 * Read-only NFS-e view that adds RPS, intermediary and per-tax Double values to IXmlDFe and
 * IDetalhesDestinatario. It also carries a static helper for failing on a missing required
 * element. IXmlProcNFSe.getXmlDFe and IXmlEnviNFSe.getDFe return this type.
 */
package br.com.zenmeren.model.xml.wrapper.nfse;

import br.com.zenmeren.model.dfe.support.IDetalhesDestinatario;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;

public interface IXmlNFSe extends IXmlDFe, IDetalhesDestinatario {

	/**
	 * Garante a presenca de um elemento obrigatorio lido do xml da NFS-e.
	 *
	 * @throws XmlWrapperException quando o elemento nao existe
	 */
	static <T> T requireNonNull(T elemento) {
		// Throws the unchecked XmlWrapperException instead of NullPointerException; the message is
		// the same for every element, so only the stack trace shows which one was missing.
		if (elemento == null) {
			throw new XmlWrapperException("Elemento obrigatório ausente no xml da NFSe");
		}
		// Returns the argument itself with its static type T, so a call can wrap a lookup inline,
		// e.g. requireNonNull(x).toString().
		return elemento;
	}

	String getIdLote();

	String getInscricaoMunicipalPrestador();

	String getNaturezaOperacao();

	String getCodigoVerificacao();

	String getEmailEmitente();

	Integer getCodigoMunicipioServico();

	UCpfCnpj getDocumentoIntermediarioType();

	String getRazaoSocialIntermediario();

	String getEmailIntermediario();

	Long getNumeroRps();

	String getSerieRps();

	Integer getTipoRps();

	Long getNumeroRpsSubstituida();

	/**
	 * Each value from here down is a boxed Double, so an absent element can surface as null and
	 * arithmetic on these values needs a null check first.
	 */
	Double getValorServicos();

	Double getValorDeducoes();

	Double getBaseCalculo();

	Double getValorPis();

	Double getAliquotaPis();

	Double getValorCofins();

	Double getAliquotaCofins();

	Double getValorInss();

	Double getAliquotaInss();

	Double getValorIr();

	Double getAliquotaIr();

	Double getValorCsll();

	Double getAliquotaCsll();

	Double getValorIss();

	Double getValorIssRetido();

	Double getValorCredito();

	Double getValorLiquidoNfse();

}
