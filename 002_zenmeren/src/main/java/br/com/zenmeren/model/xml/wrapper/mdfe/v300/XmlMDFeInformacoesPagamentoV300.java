/*
 * Wraps the payment block of the version 3.00 road schema. The constructor builds child wrappers
 * for its freight components, instalments and bank details once. Scalar getters and setters read
 * and write the wrapped element directly, converting value text to BigDecimal and enum codes to
 * Short. The child lists and the bank wrapper are held in fields, so later changes to the
 * element's arrays are not reflected in them. Edits made through a child wrapper still reach the
 * shared element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeComponentePagamentoFrete;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesBancarias;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamento;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamentoPrazo;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;

public class XmlMDFeInformacoesPagamentoV300 implements IXmlMDFeInformacoesPagamento {

    private RodoDocument.Rodo.InfANTT.InfPag infPag;
    private List<IXmlMDFeComponentePagamentoFrete> componentesPagamentoFrete;
    /**
     * Null only when getInfPrazoArray returns null; otherwise it holds one wrapper per instalment,
     * in document order.
     */
    private List<IXmlMDFeInformacoesPagamentoPrazo> informacoesPagamentoPrazos;
    private IXmlMDFeInformacoesBancarias informacoesBancarias;

    XmlMDFeInformacoesPagamentoV300(RodoDocument.Rodo.InfANTT.InfPag infPag) {
        this.infPag = infPag;

        this.componentesPagamentoFrete = new ArrayList<>();

        // Built once here, one wrapper per component in document order; setComp throws rather than
        // replacing this list.
        for (RodoDocument.Rodo.InfANTT.InfPag.Comp comp : infPag.getCompArray()) {
            this.componentesPagamentoFrete.add(new XmlMDFeComponentePagamentoFreteV300(comp));
        }

        RodoDocument.Rodo.InfANTT.InfPag.InfPrazo[] infPrazoArray = infPag.getInfPrazoArray();
        if (infPrazoArray != null) {
            this.informacoesPagamentoPrazos = new ArrayList<>();
            for (RodoDocument.Rodo.InfANTT.InfPag.InfPrazo infPrazo : infPrazoArray) {
                this.informacoesPagamentoPrazos.add(new XmlMDFeInformacoesPagamentoPrazoV300(infPrazo));
            }
        }
        // Created unconditionally from whatever getInfBanc returns, without checking whether a
        // bank element is set.
        this.informacoesBancarias = new XmlMDFeInformacoesBancariasV300(infPag.getInfBanc());
    }

    @Override
    public String getNomeResponsavelPagamento() {
        return infPag.getXNome();
    }

    @Override
    public void setNomeResponsavelPagamento(String nomeResponsavelPagamento) {
        infPag.setXNome(nomeResponsavelPagamento);
    }

    @Override
    public UCpfCnpj getDocumentoResponsavelPagamentoType() {
        String documento;

        // Checks the three document choices in a fixed order, CNPJ then CPF then foreign id, and
        // returns the first one set. If none is set, it throws XmlWrapperException instead of
        // returning null.
        if (infPag.isSetCNPJ()) {
            documento = infPag.getCNPJ();
        } else if (infPag.isSetCPF()) {
            documento = infPag.getCPF();
        } else if (infPag.isSetIdEstrangeiro()) {
            documento = infPag.getIdEstrangeiro();
        } else {
            throw new XmlWrapperException("Nenhum documento de responsavel do pagamento presente ou nao previsto");
        }

        return new UCpfCnpj(documento);
    }

    @Override
    public void setDocumentoResponsavelPagamentoType(UCpfCnpj documentoResponsavelPagamento) {
        // A null argument returns early and leaves the element unchanged.
        if (documentoResponsavelPagamento == null) {
            return;
        }
        String documento = documentoResponsavelPagamento.getNoMask();

        // UCpfCnpj decides the target field: a complete CNPJ goes to CNPJ, a CPF goes to CPF, and
        // anything else is stored as a foreign id.
        if (documentoResponsavelPagamento.isCnpjCompleto()) {
            infPag.setCNPJ(documento);
        } else if (documentoResponsavelPagamento.isCpf()) {
            infPag.setCPF(documento);
        } else {
            infPag.setIdEstrangeiro(documento);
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

    @Override
    public BigDecimal getValorTotalContrato() {
        // The contract value text is parsed as-is, so for example "2500.00" gives 2500.00 with
        // scale 2.
        return new BigDecimal(infPag.getVContrato());
    }

    @Override
    public void setValorTotalContrato(BigDecimal valorContrato) {
        if (valorContrato != null) {
            infPag.setVContrato(valorContrato.toString());
        } else {
            infPag.setVContrato(null);
        }
    }

    @Override
    public Short getIndicadorAltoDesempenho() {
        // The enum's text form is parsed as a Short, so an indicator held as "1" comes back as 1;
        // an unset indicator gives null.
        return infPag.getIndAltoDesemp() != null ? Short.valueOf(infPag.getIndAltoDesemp().toString()) : null;
    }

    @Override
    public void setIndicadorAltoDesempenho(Short indicadorAltoDesempenho) {
        infPag.setIndAltoDesemp(RodoDocument.Rodo.InfANTT.InfPag.IndAltoDesemp.Enum.forInt(indicadorAltoDesempenho));
    }

    @Override
    public Short getIndicadorPagamento() {
        // Reads the payment indicator through its text form, as the other indicator getters do,
        // but with no null branch.
        return Short.valueOf(infPag.getIndPag().toString());
    }

    @Override
    public void setIndicadorPagamento(Short indPagamento) {
        infPag.setIndPag(RodoDocument.Rodo.InfANTT.InfPag.IndPag.Enum.forInt(indPagamento));
    }

    @Override
    public BigDecimal getValorAdiantamento() {
        // Unlike the contract value, a missing advance yields null instead of being parsed.
        return infPag.getVAdiant() != null ? new BigDecimal(infPag.getVAdiant()) : null;
    }

    @Override
    public void setValorAdiantamento(BigDecimal valorAdiantamento) {
        // A null argument is passed on as null; any other value is written with toString, keeping
        // its scale.
        infPag.setVAdiant(valorAdiantamento != null ? valorAdiantamento.toString() : null);
    }

    @Override
    public List<IXmlMDFeInformacoesPagamentoPrazo> getInformacoesPagamentosPrazo() {
        return this.informacoesPagamentoPrazos;
    }

    @Override
    public void setInformacoesPagamentosPrazo(List<IXmlMDFeInformacoesPagamentoPrazo> informacoesPagamentosPrazo) {
        // Replaces only this wrapper's list; no instalment elements are added to or removed from
        // infPag.
        this.informacoesPagamentoPrazos = informacoesPagamentosPrazo;
    }

    @Override
    public IXmlMDFeInformacoesBancarias getInformacoesBancarias() {
        return this.informacoesBancarias;
    }

    @Override
    public void setInformacoesBancarias(IXmlMDFeInformacoesBancarias informacoesBancarias) {
        // Replaces only the held wrapper; the bank element inside infPag is not swapped.
        this.informacoesBancarias = informacoesBancarias;
    }

    @Override
    public Short getIndicadorAntecipacaoAdiantamento() {
        if (infPag.getIndAntecipaAdiant() != null) {
            return Short.valueOf(infPag.getIndAntecipaAdiant().toString());
        }
        return null;
    }

    @Override
    public void setIndicadorAntecipacaoAdiantamento(Short indicadorAntecipacaoAdiantamento) {
        // A null argument is ignored, so any indicator already set stays in place. By contrast,
        // setValorAdiantamento writes null.
        if (indicadorAntecipacaoAdiantamento != null) {
            infPag.setIndAntecipaAdiant(RodoDocument.Rodo.InfANTT.InfPag.IndAntecipaAdiant.Enum.forInt(indicadorAntecipacaoAdiantamento));
        }
    }

    @Override
    public Short getTipoAntecipacao() {
        if (infPag.getTpAntecip() != null) {
            return Short.valueOf(infPag.getTpAntecip().toString());
        }
        return null;
    }

    @Override
    public void setTipoAntecipacao(Short tipoAntecipacao) {
        // Null is ignored here too, leaving any existing anticipation type in place.
        if (tipoAntecipacao != null) {
            infPag.setTpAntecip(RodoDocument.Rodo.InfANTT.InfPag.TpAntecip.Enum.forInt(tipoAntecipacao));
        }
    }

}
