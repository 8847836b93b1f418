/*
 * Two-way adapter over a contracting-party element of the MDF-e 3.00 ANTT block. The getters turn
 * the XML name, document and contract into model values, and the setters write model values back
 * into the same element. Every method handles a null wrapped element by reading null and writing
 * nothing. The contract getter returns a new XmlInformacoesContratoV300 over the nested element on
 * each call, so edits made through it change this element.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInformacoesContratante;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInformacoesContrato;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

public class XmlInformacoesContratanteV300 implements IXmlInformacoesContratante {

    private final RodoDocument.Rodo.InfANTT.InfContratante infContratante;

    XmlInformacoesContratanteV300(RodoDocument.Rodo.InfANTT.InfContratante infContratante) {
        this.infContratante = infContratante;
    }

    @Override
    public String getNomeContratante() {
        if (infContratante != null) {
            return infContratante.getXNome();
        }

        return null;
    }

    public void setNomeContratante(String nomeContratante) {
        if (infContratante != null) {
            infContratante.setXNome(nomeContratante);
        }
    }

    @Override
    public IDocPessoa getDocumentoContratanteType() {
        if (infContratante != null) {
            // Checks CNPJ first, then CPF, then foreign id; the first one that is set is wrapped
            // in a new DocPessoa, and null is returned when none is set.
            if (infContratante.isSetCNPJ()) {
                return new DocPessoa(infContratante.getCNPJ());
            } else if (infContratante.isSetCPF()) {
                return new DocPessoa(infContratante.getCPF());
            } else if (infContratante.isSetIdEstrangeiro()) {
                return new DocPessoa(infContratante.getIdEstrangeiro());
            }
        }

        return null;
    }

    public void setDocumentoContratanteType(IDocPessoa documentoContratante) {
        if (infContratante != null && documentoContratante != null) {
            // Uses the same routing as the writer in XmlInfModalRodoV300: a full CNPJ goes to
            // CNPJ, other CPF/CNPJ values go to CPF, and anything else goes to IdEstrangeiro,
            // always without the mask.
            if (documentoContratante.isCpfCnpj()) {
                if (documentoContratante.getCpfCnpj().isCnpjCompleto()) {
                    infContratante.setCNPJ(documentoContratante.getCpfCnpj().getNoMask());
                } else {
                    infContratante.setCPF(documentoContratante.getCpfCnpj().getNoMask());
                }
            } else {
                infContratante.setIdEstrangeiro(documentoContratante.getNoMask());
            }
        }
    }

    @Override
    public IXmlInformacoesContrato getInformacoesContrato() {
        if (infContratante != null && infContratante.getInfContrato() != null) {
            return new XmlInformacoesContratoV300(infContratante.getInfContrato());
        }

        return null;
    }

    public void setInformacoesContrato(IXmlInformacoesContrato informacoesContrato) {
        if (infContratante != null && informacoesContrato != null) {
            // Reuses the existing InfContrato when there is one and appends a new one otherwise,
            // so repeated calls overwrite it instead of adding elements; a null global value is
            // written as null.
            RodoDocument.Rodo.InfANTT.InfContratante.InfContrato infContrato = infContratante.getInfContrato();

            if (infContratante.getInfContrato() == null) {
                infContrato = infContratante.addNewInfContrato();
            }

            infContrato.setNroContrato(informacoesContrato.getNumeroContrato());
            infContrato.setVContratoGlobal(informacoesContrato.getValorContratoGlobal() != null ? informacoesContrato.getValorContratoGlobal().toString() : null);

            infContratante.setInfContrato(infContrato);
        }
    }
}
