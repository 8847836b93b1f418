/*
 * Wraps the InfPag element of the MDFe 3.00 payment alteration event as
 * IXmlMDFeInformacoesPagamento. The constructor takes one snapshot of the child elements into
 * wrapper lists (components, installments) and one bank-data wrapper, and the list getters return
 * those snapshots. Scalar fields are read and written directly on infPag, with decimals kept as
 * text and indicator enums converted to Short. The responsible party's document is one of CNPJ,
 * CPF or foreign id, chosen in that order when read and by how the UCpfCnpj classifies itself when
 * written.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeComponentePagamentoFrete;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesBancarias;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamento;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamentoPrazo;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe3_00.EvAlteracaoPagtoServMDFeDocument;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;

public class XmlEventoMdfeAlteracaoPagamentoServicoV300 implements IXmlMDFeInformacoesPagamento {


	/**
	 * Every scalar accessor reads or writes this element in place.
	 */
	private EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag infPag;
	private List<IXmlMDFeComponentePagamentoFrete> componentesPagamentoFrete;
	private List<IXmlMDFeInformacoesPagamentoPrazo> informacoesPagamentoPrazos;
	private IXmlMDFeInformacoesBancarias informacoesBancarias;

	XmlEventoMdfeAlteracaoPagamentoServicoV300(EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag infPag) {

		this.infPag = infPag;

		componentesPagamentoFrete = new ArrayList<>();

		// Adds one component wrapper per Comp element, in document order.
		for (EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.Comp comp : infPag.getCompArray()) {
			componentesPagamentoFrete.add(new XmlEventoMdfeAlteracaoPagamentoServicoComponenteFreteV300(comp));
		}

		final EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.InfPrazo[] infPrazoArray = infPag.getInfPrazoArray();

		// When the array is null, informacoesPagamentoPrazos stays null.
		if (infPrazoArray != null) {
			informacoesPagamentoPrazos = new ArrayList<>();

			for (EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.InfPrazo infPrazo : infPrazoArray) {
				informacoesPagamentoPrazos.add(new XmlEventoMdfeAlteracaoPagamentoServicoInformacoesPrazoV300(infPrazo));
			}
		}


		// Wraps whatever getInfBanc returns at construction time.
		informacoesBancarias = new XmlEventoMdfeAlteracaoPagamentoServicoInformacoesBancariasV300(infPag.getInfBanc());
	}


	public String getNomeResponsavelPagamento() {
		return infPag.getXNome();
	}


	public void setNomeResponsavelPagamento(String nomeResponsavelPagamento) {
		infPag.setXNome(nomeResponsavelPagamento);
	}


	public UCpfCnpj getDocumentoResponsavelPagamentoType() {
		String documento;
		// Checks CNPJ first, then CPF, then the foreign id.
		if (infPag.isSetCNPJ()) {
			documento = infPag.getCNPJ();
		} else if (infPag.isSetCPF()) {
			documento = infPag.getCPF();
		} else if (infPag.isSetIdEstrangeiro()) {
			documento = infPag.getIdEstrangeiro();
		} else {
			// Thrown when none of the three documents is set.
			throw new XmlWrapperException("Nenhum documento de responsavel do pagamento presente ou nao previsto");
		}

		return new UCpfCnpj(documento);
	}


	public void setDocumentoResponsavelPagamentoType(UCpfCnpj documentoResponsavelPagamento) {

		// A null argument leaves the element as it is.
		if (documentoResponsavelPagamento == null) return;

		final String documento = documentoResponsavelPagamento.getNoMask();

		// A complete CNPJ goes to CNPJ and a CPF goes to CPF; anything else is stored as a foreign
		// id.
		if (documentoResponsavelPagamento.isCnpjCompleto()) {
			infPag.setCNPJ(documento);
		} else if (documentoResponsavelPagamento.isCpf()) {
			infPag.setCPF(documento);
		} else {
			infPag.setIdEstrangeiro(documento);
		}

	}


	public List<IXmlMDFeComponentePagamentoFrete> getComp() {
		return componentesPagamentoFrete;
	}


	public void setComp(List<IXmlMDFeComponentePagamentoFrete> componentePagamentoFretes) {
		throw new NotImplementedException("Setter nao implementado");
	}


	public BigDecimal getValorTotalContrato() {
		// The vContrato text is parsed exactly into a BigDecimal.
		return new BigDecimal(infPag.getVContrato());
	}

	public void setValorTotalContrato(BigDecimal valorContrato) {
		if (valorContrato != null) {
			infPag.setVContrato(valorContrato.toString());
		} else {
			infPag.setVContrato(null);
		}
	}


	/**
	 * This event has no high-performance indicator, so reading it gives null and setting it
	 * throws.
	 */
	public Short getIndicadorAltoDesempenho() {
		return null;
	}


	public void setIndicadorAltoDesempenho(Short indicadorAltoDesempenho) {
		throw new UnsupportedOperationException("Atributo n\u00e3o suportado neste evento.");
	}


	public Short getIndicadorPagamento() {
		// The enum's string code becomes a Short, so "1" gives 1.
		return Short.valueOf(infPag.getIndPag().toString());
	}


	public void setIndicadorPagamento(Short indPagamento) {
		// A null argument leaves indPag unchanged.
		if (indPagamento != null) {
			infPag.setIndPag(EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.IndPag.Enum.forString(indPagamento.toString()));
		}
	}


	public BigDecimal getValorAdiantamento() {
		// Returns null when vAdiant is absent.
		return infPag.getVAdiant() != null ? new BigDecimal(infPag.getVAdiant()) : null;
	}

	public void setValorAdiantamento(BigDecimal valorAdiantamento) {
		infPag.setVAdiant(valorAdiantamento != null ? valorAdiantamento.toString() : null);
	}


	public List<IXmlMDFeInformacoesPagamentoPrazo> getInformacoesPagamentosPrazo() {
		return informacoesPagamentoPrazos;
	}

	public void setInformacoesPagamentosPrazo(List<IXmlMDFeInformacoesPagamentoPrazo> informacoesPagamentosPrazo) {
		// Replaces only the list held by this wrapper; the InfPrazo elements in infPag are not
		// changed.
		this.informacoesPagamentoPrazos = informacoesPagamentosPrazo;
	}


	public IXmlMDFeInformacoesBancarias getInformacoesBancarias() {
		return informacoesBancarias;
	}


	public void setInformacoesBancarias(IXmlMDFeInformacoesBancarias informacoesBancarias) {
		// Replaces only the held wrapper; the InfBanc element in infPag is not changed.
		this.informacoesBancarias = informacoesBancarias;
	}


	public Short getIndicadorAntecipacaoAdiantamento() {
		// Returns null when the element is absent.
		if (infPag.getIndAntecipaAdiant() != null) {
			return Short.valueOf(infPag.getIndAntecipaAdiant().toString());
		}

		return null;
	}

	public void setIndicadorAntecipacaoAdiantamento(Short indicadorAntecipacaoAdiantamento) {
		if (indicadorAntecipacaoAdiantamento != null) {
			// A null argument removes the element, while a value is mapped through forInt.
			infPag.setIndAntecipaAdiant(EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.IndAntecipaAdiant.Enum.forInt(indicadorAntecipacaoAdiantamento));
		} else {
			infPag.unsetIndAntecipaAdiant();
		}
	}


	public Short getTipoAntecipacao() {
		if (infPag.getTpAntecip() != null) {
			return Short.valueOf(infPag.getTpAntecip().toString());
		}

		return null;
	}

	public void setTipoAntecipacao(Short tipoAntecipacao) {
		if (tipoAntecipacao != null) {
			// Unlike the anticipation indicator, a null argument leaves tpAntecip unchanged.
			infPag.setTpAntecip(EvAlteracaoPagtoServMDFeDocument.EvAlteracaoPagtoServMDFe.InfPag.TpAntecip.Enum.forInt(tipoAntecipacao));
		}
	}
}
