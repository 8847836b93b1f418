/*
 * Read/write view of a CT-e XML that merges the CT-e and DFe contracts with the details of sender,
 * shipper, receiver, recipient and tomador. It exposes start and end state and municipality. Its
 * tax, service value, normal, complement and additional-info groups each come with a setter.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.cte.ICTe;
import br.com.zenmeren.model.cte.support.IDetalhesExpedidor;
import br.com.zenmeren.model.cte.support.IDetalhesRecebedor;
import br.com.zenmeren.model.cte.support.IDetalhesRemetente;
import br.com.zenmeren.model.cte.support.IDetalhesTomador;
import br.com.zenmeren.model.dfe.support.IDetalhesDestinatario;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.util.UF;

import org.apache.commons.lang3.StringUtils;

public interface IXmlCTe extends ICTe, IXmlDFe, IDetalhesRemetente, IDetalhesExpedidor, IDetalhesRecebedor,
		IDetalhesDestinatario, IDetalhesTomador {

	String TAG_INFCTE = "infCte";

	/**
	 * Tomador codes 0 to 3 line up with remetente, expedidor, recebedor and destinatario; code 4
	 * covers a party outside those four.
	 */
	int TOMADOR_4 = 4; // Outros
	int TOMADOR_DESTINATARIO = 3;
	int TOMADOR_RECEBEDOR = 2;
	int TOMADOR_EXPEDIDOR = 1;
	int TOMADOR_REMETENTE = 0;

	@Deprecated
	default ChaveAcesso getChaveCTeReferenciadoType() {
		// Returns null when the referenced key is null, empty or whitespace, because isNotBlank
		// rejects all three. Otherwise it builds the key with this document's version.
		if (StringUtils.isNotBlank(this.getChaveCTeReferenciado())) {
			return new ChaveAcesso(this.getChaveCTeReferenciado(), getVersaoType());
		}
		return null;
	}

	UF getUFInicio();

	UF getUFFinal();

	String getNomeMunicipioInicio();

	String getNomeMunicipioFinal();

	IXmlImpostoCTe getImposto();

	void setImposto(IXmlImpostoCTe xImposto);

	IXmlValorPrestCTe getValorPrest();

	void setValorPrest(IXmlValorPrestCTe xValorPrest);

	IXmlInfCTeNorm getInfCTeNorm();

	void setInfCTeNorm(IXmlInfCTeNorm infNormal);

	IXmlInfCTeComp getInfCTeComp();

	void setInfCTeComp(IXmlInfCTeComp infCTeComp);

	IXmlInfAdic getInfAdic();

	void setInfAdic(IXmlInfAdic xInfAdic);

	/**
	 * <p>
	 * este Campo não existe no xml, logo não há este parametro
	 * 
	 * @return null
	 */
	default Integer getCrt() {
		return null;
	}

}
