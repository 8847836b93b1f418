/*
 * Wraps the payment block of the MDF-e payment-operation event. The constructor walks the XML
 * once, wrapping each Comp, each InfPrazo and the InfBanc element in the matching V300 classes,
 * and keeps those wrappers in fields. The wrappers edit the same XML nodes, but the lists holding
 * them are plain Java lists, so adding or removing entries does not add or remove XML elements.
 * Scalar getters and setters go straight to infPag, converting enum values to Short and decimal
 * strings to BigDecimal. Several optional fields return null when absent, and their setters ignore
 * a null argument.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeComponentePagamentoFrete;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesBancarias;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamento;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamentoPrazo;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe3_00.EvPagtoOperMDFeDocument;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;

public class XmlEventoMDFeInformacoesPagamentoV300 implements IXmlMDFeInformacoesPagamento {
	
	private EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag infPag;
	/**
	 * Built once in the constructor, with one wrapper per Comp element in document order.
	 */
	private List<IXmlMDFeComponentePagamentoFrete> componentesPagamentoFrete;
	/**
	 * Filled in the constructor and later replaced wholesale by setInformacoesPagamentosPrazo,
	 * which does not touch infPag.
	 */
	private List<IXmlMDFeInformacoesPagamentoPrazo> informacoesPagamentoPrazos;
	/**
	 * Replacing this through its setter does not change the InfBanc element inside infPag.
	 */
	private IXmlMDFeInformacoesBancarias informacoesBancarias;

	XmlEventoMDFeInformacoesPagamentoV300(EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag infPag) {
		this.infPag = infPag;
		
		this.componentesPagamentoFrete = new ArrayList<IXmlMDFeComponentePagamentoFrete>();
		for (EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.Comp comp : infPag.getCompArray()) {
			this.componentesPagamentoFrete.add(new XmlEventoMDFeComponentePagamentoFreteV300(comp));
		}
		
		EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.InfPrazo[] infPrazoArray = infPag.getInfPrazoArray();
		if (infPrazoArray != null)
		{
			this.informacoesPagamentoPrazos = new ArrayList<IXmlMDFeInformacoesPagamentoPrazo>();
			for (EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.InfPrazo infPrazo : infPrazoArray)
				this.informacoesPagamentoPrazos.add(new XmlEventoMDFeInformacoesPagamentoPrazoV300(infPrazo));	
		}

		// The bank wrapper is created around whatever getInfBanc returns, without an isSet check.
		this.informacoesBancarias = new XmlEventoMDFeInformacoesBancariasV300(infPag.getInfBanc());
	}

	@Override
	public String getNomeResponsavelPagamento() {
		return this.infPag.getXNome();
	}

	@Override
	public void setNomeResponsavelPagamento(String nomeResponsavelPagamento) {
		this.infPag.setXNome(nomeResponsavelPagamento);
	}

	/**
	 * Checks CNPJ, then CPF, then IdEstrangeiro and returns the first one present; if none is set,
	 * it throws XmlWrapperException.
	 */
	@Override
	public UCpfCnpj getDocumentoResponsavelPagamentoType() {
		String documento = null;
		
		if (this.infPag.isSetCNPJ()) {
			documento = this.infPag.getCNPJ();
		} else if (this.infPag.isSetCPF()) {
			documento = this.infPag.getCPF();
		} else if (this.infPag.isSetIdEstrangeiro()) {
			documento = this.infPag.getIdEstrangeiro();
		} else {
			throw new XmlWrapperException("Nenhum documento de responsavel do pagamento presente ou nao previsto");
		}

		return new UCpfCnpj(documento);
	}

	/**
	 * A null argument is ignored. A complete CNPJ is stored as CNPJ, a CPF as CPF, and anything
	 * else as IdEstrangeiro. Document elements that are already set are not cleared, so if a CPF
	 * is later followed by a CNPJ, the getter returns the CNPJ because it checks CNPJ first.
	 */
	@Override
	public void setDocumentoResponsavelPagamentoType(UCpfCnpj documentoResponsavelPagamento) {
		if (documentoResponsavelPagamento == null)
			return;
		
		String documento = documentoResponsavelPagamento.getNoMask();
		if (documentoResponsavelPagamento.isCnpjCompleto()) {
			this.infPag.setCNPJ(documento);
		} else if (documentoResponsavelPagamento.isCpf()) {
			this.infPag.setCPF(documento);
		} else {
			this.infPag.setIdEstrangeiro(documento);
		}
	}

	@Override
	public List<IXmlMDFeComponentePagamentoFrete> getComp() {
		return this.componentesPagamentoFrete;
	}

	@Override
	public void setComp(List<IXmlMDFeComponentePagamentoFrete> componentePagamentoFretes) {
		throw new NotImplementedException("Setter nao implementado"); 
	}

	/**
	 * vContrato must be present for the BigDecimal parse to succeed.
	 */
	@Override
	public BigDecimal getValorTotalContrato() {
		return new BigDecimal(this.infPag.getVContrato());
	}

	@Override
	public void setValorTotalContrato(BigDecimal valorContrato) {
		if (valorContrato != null)
			this.infPag.setVContrato(valorContrato.toString());
		else
			this.infPag.setVContrato(null);
	}

	@Override
	public Short getIndicadorAltoDesempenho() {
		// Este atributo não existe neste evento
		return null;
	}

	@Override
	public void setIndicadorAltoDesempenho(Short indicadorAltoDesempenho) {
		throw new UnsupportedOperationException("Atributo não suportado neste evento.");
	}

	/**
	 * Parses the enum's string value as a Short, so that value must be numeric text. The setter
	 * instead selects the enum by its XMLBeans int index through forInt.
	 */
	@Override
	public Short getIndicadorPagamento() {
		return Short.valueOf(this.infPag.getIndPag().toString());
	}

	@Override
	public void setIndicadorPagamento(Short indPagamento) {
		this.infPag.setIndPag(EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.IndPag.Enum.forInt(indPagamento));
	}

	/**
	 * Returns null when vAdiant is absent, unlike getValorTotalContrato, which expects its value
	 * to be present.
	 */
	@Override
	public BigDecimal getValorAdiantamento() {
		return this.infPag.getVAdiant() != null ? new BigDecimal(this.infPag.getVAdiant()) : null;
	}

	@Override
	public void setValorAdiantamento(BigDecimal valorAdiantamento) {
		this.infPag.setVAdiant(valorAdiantamento != null ? valorAdiantamento.toString() : null);
	}

	@Override
	public List<IXmlMDFeInformacoesPagamentoPrazo> getInformacoesPagamentosPrazo() {
		return this.informacoesPagamentoPrazos;
	}

	@Override
	public void setInformacoesPagamentosPrazo(List<IXmlMDFeInformacoesPagamentoPrazo> informacoesPagamentosPrazo) {
		this.informacoesPagamentoPrazos = informacoesPagamentosPrazo;
	}

	@Override
	public IXmlMDFeInformacoesBancarias getInformacoesBancarias() {
		return this.informacoesBancarias;
	}

	@Override
	public void setInformacoesBancarias(IXmlMDFeInformacoesBancarias informacoesBancarias) {
		this.informacoesBancarias = informacoesBancarias;
	}
	
	/**
	 * Returns null when the element is absent; otherwise it parses the enum's string value as a
	 * Short.
	 */
	@Override
	public Short getIndicadorAntecipacaoAdiantamento() {
		if (this.infPag.getIndAntecipaAdiant() != null)
			return Short.valueOf(this.infPag.getIndAntecipaAdiant().toString());
		
		return null;
	}

	/**
	 * A null argument leaves any current value in place, so this setter cannot clear the field.
	 */
	@Override
	public void setIndicadorAntecipacaoAdiantamento(Short indicadorAntecipacaoAdiantamento) {
		if(indicadorAntecipacaoAdiantamento != null)
			this.infPag.setIndAntecipaAdiant(EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.IndAntecipaAdiant.Enum.forInt(indicadorAntecipacaoAdiantamento));
	}
	
	@Override
	public Short getTipoAntecipacao() {
		if (this.infPag.getTpAntecip() != null)
			return Short.valueOf(this.infPag.getTpAntecip().toString());
		
		return null;
	}

	/**
	 * Uses the same null handling as setIndicadorAntecipacaoAdiantamento: a null argument leaves
	 * TpAntecip unchanged.
	 */
	@Override
	public void setTipoAntecipacao(Short tipoAntecipacao) {
		if(tipoAntecipacao != null)
			this.infPag.setTpAntecip(EvPagtoOperMDFeDocument.EvPagtoOperMDFe.InfPag.TpAntecip.Enum.forInt(tipoAntecipacao));
	}

}
