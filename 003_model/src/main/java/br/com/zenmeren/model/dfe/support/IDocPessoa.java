package br.com.zenmeren.model.dfe.support;

import br.com.zenmeren.util.UCpfCnpj;

import com.fasterxml.jackson.annotation.JsonIgnoreType;

@JsonIgnoreType
public interface IDocPessoa {

    // region GET NO MASK

    /**
     * Retorna o documento (CPF/CNPJ) do Emitente sem máscaras de formatação.
     *
     * @return documento sem máscara
     */
    String getNoMask();

    // endregion


    // region GET FORMATTED e WITH MASK

    /**
     * Retorna o documento com as máscaras de formatação de um CPF ou CNPJ.<br>
     * <strong>MÉTODO OBSOLETO: Favor usar o {@link IDocPessoa#getWithMask()}, ele tem a mesma
     * funcionalidade. (APENAS SE FORMATA SE A PESSOA FOR CPF OU CNPJ)</strong>
     *
     * @return documento com máscara de formatação. XX.XXX.XXX/0001-XX para CNPJ e XXX.XXX.XXX-XX para CPF.
     */
    @Deprecated
    String getFormatted();

    /**
     * Retorna o documento com as máscaras de formatação de um CPF ou CNPJ.
     *
     * @return documento com máscara de formatação. XX.XXX.XXX/0001-XX para CNPJ e XXX.XXX.XXX-XX para CPF.
     */
    String getWithMask();

    // endregion


    // region IS VALID

    /**
     * Retorna verdadeiro caso o seja um CPF ou um CNPJ válido e falso caso ele não seja um CPF ou um CNPJ válido.
     *
     * @return verdadeiro ou falso.
     */
    boolean isValid();

    // endregion


    // region GET CPFCNPJ e IS CPFCNPJ

    /**
     * Retorna o objeto UCpfCnpj do documento, caso o documento seja válido.
     *
     * @return o objeto {@link UCpfCnpj}.
     */
    UCpfCnpj getCpfCnpj();

    /**
     * Verifica se o documento é [<strong>um CPF</strong> ou <strong>CNPJ válido</strong>].
     *
     * @return true se o documento é um CPF/CNPJ válido, false caso contrário.
     */
    boolean isCpfCnpj();

    // endregion

    // region GET DADO ANONIMIZADO SEM MASCARA


    /**
     * Retorna o documento sem máscara de formatação anonimizado. Ou seja,
     * retornará com o valor do documento censurado.
     *
     * @param porcentagemAnonimizacao Porcentagem de documento que será censurado.
     * @return documento anonimizado sem máscara.
     */
    String getDadoAnomalizadoNoMask(Double porcentagemAnonimizacao);


    /**
     * Retorna o documento sem máscara de formatação anonimizado. Ou seja,
     * retornará com o valor do documento censurado. Será censurado 60% do documento.
     *
     * @return documento anonimizado sem máscara.
     */
    String getDadoAnomalizadoNoMask();


    // endregion

    // region GET DADO ANONIMIZADO COM MASCARA
    String getDadoAnomalizadoWithMask();
    // endregion

}
