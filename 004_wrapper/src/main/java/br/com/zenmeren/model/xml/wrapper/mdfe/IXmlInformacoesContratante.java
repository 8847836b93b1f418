/*
 * Contractor entry of the road modal: name, IDocPessoa document and a nested
 * IXmlInformacoesContrato, each with its own getter and setter.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.model.dfe.support.IDocPessoa;

public interface IXmlInformacoesContratante {

    String getNomeContratante();

    void setNomeContratante(String nomeContratante);

    IDocPessoa getDocumentoContratanteType();

    void setDocumentoContratanteType(IDocPessoa documentoContratanteType);

    IXmlInformacoesContrato getInformacoesContrato();

    void setInformacoesContrato(IXmlInformacoesContrato informacoesContrato);
}
