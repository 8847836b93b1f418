/*
 * Read-only registration data: state registration, CPF/CNPJ, state, status code, names, regime,
 * CNAE, dates, state registration variants and address parts as strings.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.util.UF;

import java.util.Calendar;

public interface IXmlInfCad {
    String getInscricaoEstadual();
    String getCpfCnpj();
    UF getUfContribuinte();
    Integer getCodigoSituacao();
    String getXNome();
    String getXFantasia();
    String getXRegimeApuracao();
    String getCNAE();
    /**
     * These dates are Calendar values, not Date values as in the summary interfaces.
     */
    Calendar getDataInicioAtividade();
    Calendar getDataUltimaModificacao();
    Calendar getDataBaixa();
    String getIEUnica();
    String getIEAtual();
    String getEnderXLogradouro();
    String getEnderNumero();
    String getEnderXComplemento();
    String getEnderXBairro();
    String getEnderCodigoMucipio();
    String getEnderXNomeMunicipio();
    String getEnderCEP();
    /**
     * Both indicators return null unless an implementation overrides them, so callers must handle
     * null.
     */
    default String getIndicadorNFe() { return null; }
    default String getIndicadorCTe() { return null; }

}
