/*
 * Wraps a person's document string and parses it into a UCpfCnpj only when it validates as a CPF
 * or CNPJ. Otherwise cpfCnpj stays null, and the mask and anonymization methods fall back to the
 * raw string. Both anonymizers take the unformatted form from getDocumentoSemFormatacao and hand
 * it to anomalizarDocumento. That method replaces a fraction of the characters with asterisks,
 * split between the two ends. Both fields are final, and equals and hashCode use the same pair.
 */
package br.com.zenmeren.model.dfe.support;

import br.com.zenmeren.util.UCpfCnpj;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DocPessoa implements IDocPessoa {

    /**
     * Default share of characters hidden, 60%, used by the no-argument and masked anonymizers.
     */
    private static final Double PORCENTAGEM_ANOMALIZACAO_PADRAO = 0.6;

    private final String documento;
    private final UCpfCnpj cpfCnpj;

    /**
     * Keeps the raw string as given. cpfCnpj stays null when the string passes neither check,
     * which is what isCpfCnpj and the mask fallbacks test.
     */
    public DocPessoa(final String documento) {

        this.documento = documento;

        if (!(UCpfCnpj.isValidCNPJ(documento) || UCpfCnpj.isValidCpf(documento))) {
            this.cpfCnpj = null;
            return;
        }

        this.cpfCnpj = new UCpfCnpj(documento);

    }


    /**
     * Null, empty or whitespace input yields null instead of an instance; the constructor itself
     * accepts any string.
     */
    public static DocPessoa parse(final String documento) {

        if (StringUtils.isNotBlank(documento))
            return new DocPessoa(documento);

        return null;

    }


    @Override
    public String getNoMask() {
        return this.documento;
    }


    @Deprecated
    @Override
    public String getFormatted() {
        return getWithMask();
    }


    @Override
    public String getWithMask() {
        return (this.cpfCnpj != null) ? this.cpfCnpj.getWithMask() : this.documento;
    }


    @Override
    public boolean isValid() {
        return true;
    }


    @Override
    public UCpfCnpj getCpfCnpj() {
        return this.cpfCnpj;
    }


    @Override
    public boolean isCpfCnpj() {
        return this.cpfCnpj != null;
    }


    /**
     * The percentage is unboxed inside anomalizarDocumento, so a null argument throws
     * NullPointerException.
     */
    @Override
    public String getDadoAnomalizadoNoMask(final Double porcentagemAnomalizacao) {
        return anomalizarDocumento(getDocumentoSemFormatacao(), porcentagemAnomalizacao);
    }

    @Override
    public String getDadoAnomalizadoNoMask() {
        return getDadoAnomalizadoNoMask(PORCENTAGEM_ANOMALIZACAO_PADRAO);
    }

    /**
     * The starred string is passed to UCpfCnpj.getWithMask only when the unformatted form is a
     * valid CPF or CNPJ. Any other document comes back starred but unmasked.
     */
    @Override
    public String getDadoAnomalizadoWithMask() {

        // Deve-se imputar mascara caso for CPF ou CNPJ
        final String documentoSemFormatacao = getDocumentoSemFormatacao();
        final String documentoAnomalizado = anomalizarDocumento(documentoSemFormatacao, PORCENTAGEM_ANOMALIZACAO_PADRAO);
        if (UCpfCnpj.isValidCNPJ(documentoSemFormatacao) || UCpfCnpj.isValidCpf(documentoSemFormatacao))
            return UCpfCnpj.getWithMask(documentoAnomalizado);

        return documentoAnomalizado;

    }


    @Override
    public boolean equals(final Object o) {

        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        final DocPessoa docPessoa = (DocPessoa) o;

        return new EqualsBuilder()
                .append(documento, docPessoa.documento)
                .append(cpfCnpj, docPessoa.cpfCnpj)
                .isEquals();

    }


    /**
     * Uses the same two fields as equals, so equal instances hash alike.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(documento)
                .append(cpfCnpj)
                .toHashCode();
    }


    /**
     * Gives the UCpfCnpj unmasked form when parsing succeeded, else the raw string. This can
     * differ from getNoMask, which always returns the raw string.
     */
    private String getDocumentoSemFormatacao() {
        return (this.cpfCnpj == null) ? this.documento : this.cpfCnpj.getNoMask();
    }


    /**
     * Example with an 11-character CPF at 0.6: ceil(6.6) gives 7 censored, split as 3 leading and
     * 4 trailing asterisks. The 4 characters at indexes 3 to 6 are kept, so the length stays 11.
     * At 1.0 every character becomes an asterisk. A share that makes the count exceed the length
     * makes substring throw.
     */
    private String anomalizarDocumento(final String documentoSemFormacao, final Double porcentagemAnomalizacao) {

        final String asteristico = "*";
        // Ex: 60% de um numero com 5 caracteres seria 3 caracteres censurados.
        // Ceil para arredondar para o proximo inteiro (caso tenha parte decimal)
        final int qtdCensurados = (int) Math.ceil(porcentagemAnomalizacao * documentoSemFormacao.length());
        final int qtdTotal = documentoSemFormacao.length();
        // Se for impar, a quantidade no final sera maior
        final int qtdParte1 = (qtdCensurados / 2);
        final int qtdParte2 = (qtdCensurados - qtdParte1);
        return String.join(
                ""
                , String.join("", Collections.nCopies(qtdParte1, asteristico))
                , documentoSemFormacao.substring(qtdParte1, qtdTotal - qtdParte2)
                , String.join("", Collections.nCopies(qtdParte2, asteristico))
        );

    }

}
