/*
 * Holds a CPF or CNPJ as a digits-only string and validates both by their two mod-11 check digits.
 * Every input passes through limpar first, so masked and unmasked forms give the same value and
 * compare equal. Type is decided only by length, 11 or 14 digits; validity is a separate check.
 */
package br.com.zenmeren.util;

import org.apache.commons.lang3.StringUtils;

/**
 * CPF ou CNPJ, guardado sem mascara
 */
public class UCpfCnpj {

    private static final int TAMANHO_CPF = 11;
    private static final int TAMANHO_CNPJ = 14;

    private final String documento;

    /**
     * Null becomes "", so isCpf and isCnpjCompleto are false and validation fails, without an
     * exception.
     */
    public UCpfCnpj(final String documento) {
        this.documento = limpar(documento);
    }

    /**
     * Unlike the constructor, blank input gives null instead of an empty document.
     */
    public static UCpfCnpj parse(final String documento) {
        return StringUtils.isBlank(documento) ? null : new UCpfCnpj(documento);
    }

    public static boolean isValidCpf(final String cpf) {
        final String numeros = limpar(cpf);
        // The length check runs first, so isDigitosIguais never sees an empty string. Sequences of
        // one repeated digit such as "11111111111" pass the mod-11 test, so they are rejected here
        // instead.
        if (numeros.length() != TAMANHO_CPF || !StringUtils.isNumeric(numeros) || isDigitosIguais(numeros))
            return false;
        // Check digit 1 uses the first 9 digits and check digit 2 uses the first 10, with weights
        // up to 11. For "52998224725" the first sum is 295, and 295 % 11 = 9 gives 2. The second
        // sum is 347, and 347 % 11 = 6 gives 5.
        return calcularDigito(numeros, 9, 11) == digito(numeros, 9)
                && calcularDigito(numeros, 10, 11) == digito(numeros, 10);
    }

    public static boolean isValidCNPJ(final String cnpj) {
        final String numeros = limpar(cnpj);
        if (numeros.length() != TAMANHO_CNPJ || !StringUtils.isNumeric(numeros) || isDigitosIguais(numeros))
            return false;
        // The weights restart after 9. For "11222333000181" the first 12 digits sum to 102, and
        // 102 % 11 = 3 gives 8, matching position 12.
        return calcularDigito(numeros, 12, 9) == digito(numeros, 12)
                && calcularDigito(numeros, 13, 9) == digito(numeros, 13);
    }

    /**
     * Aplica a mascara de CPF (11 caracteres) ou CNPJ (14 caracteres); outros tamanhos voltam como vieram.
     */
    public static String getWithMask(final String documento) {
        // The input is not cleaned, so it must already be bare digits. For example,
        // "11222333000181" gives "11.222.333/0001-81".
        if (documento == null)
            return null;
        if (documento.length() == TAMANHO_CPF)
            return documento.substring(0, 3) + "." + documento.substring(3, 6) + "." + documento.substring(6, 9)
                    + "-" + documento.substring(9);
        if (documento.length() == TAMANHO_CNPJ)
            return documento.substring(0, 2) + "." + documento.substring(2, 5) + "." + documento.substring(5, 8)
                    + "/" + documento.substring(8, 12) + "-" + documento.substring(12);
        return documento;
    }

    public String getNoMask() {
        return this.documento;
    }

    public String getWithMask() {
        return getWithMask(this.documento);
    }

    public String getCpfCnpj() {
        return this.documento;
    }

    public boolean isCpf() {
        // Decided by length alone, so an 11-digit string with wrong check digits still counts as a
        // CPF.
        return this.documento.length() == TAMANHO_CPF;
    }

    /**
     * CNPJ com os 14 digitos (e nao apenas a raiz)
     */
    public boolean isCnpjCompleto() {
        return this.documento.length() == TAMANHO_CNPJ;
    }

    public boolean isValidCpf() {
        return isValidCpf(this.documento);
    }

    public boolean isValidCnpj() {
        return isValidCNPJ(this.documento);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;
        // Compares the cleaned digits, so objects built from "529.982.247-25" and "52998224725"
        // are equal and share a hashCode.
        return this.documento.equals(((UCpfCnpj) o).documento);
    }

    @Override
    public int hashCode() {
        return this.documento.hashCode();
    }

    @Override
    public String toString() {
        return this.documento;
    }

    /** Remove mascara e espacos: mantem apenas os digitos */
    private static String limpar(final String documento) {
        return documento == null ? "" : documento.replaceAll("[^0-9]", "");
    }

    private static boolean isDigitosIguais(final String numeros) {
        return StringUtils.countMatches(numeros, numeros.charAt(0)) == numeros.length();
    }

    private static int digito(final String numeros, final int posicao) {
        return numeros.charAt(posicao) - '0';
    }

    /**
     * Modulo 11 sobre as primeiras {@code quantidade} posicoes, com pesos de 2 ate {@code pesoMaximo} da direita
     * para a esquerda, reiniciando em 2 (CPF: ate 11, sem reinicio; CNPJ: ate 9).
     */
    private static int calcularDigito(final String numeros, final int quantidade, final int pesoMaximo) {
        // Starts at the rightmost digit of the range with weight 2 and raises the weight until
        // pesoMaximo, then restarts at 2. A remainder of 0 or 1 gives digit 0; otherwise the digit
        // is 11 minus the remainder.
        int soma = 0;
        int peso = 2;
        for (int i = quantidade - 1; i >= 0; i--) {
            soma += digito(numeros, i) * peso;
            peso = (peso == pesoMaximo) ? 2 : peso + 1;
        }
        final int resto = soma % 11;
        return (resto < 2) ? 0 : 11 - resto;
    }

}
