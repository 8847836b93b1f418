/*
 * Holds a 36-digit key split into municipality code (7), issuer CNPJ/CPF (14) and document number
 * (15), built either from the three parts, each left-padded with zeros, or parsed from a string
 * that isFormatoValido accepts. getNoMask joins the three fields and equals, hashCode, toString
 * and getChaveUnica are all derived from it. The date, emission type, site number, numeric code
 * and check-digit getters always return null; a subclass only supplies the model.
 */
package br.com.zenmeren.dfeholder.util;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Chave de documento municipal, sem chave de acesso oficial: codigo IBGE do municipio(7) + CNPJ/CPF do emitente(14)
 * + numero do documento(15), todos com zeros a esquerda. Nao ha data, tipo de emissao, codigo numerico nem DV.
 */
abstract class ChaveAcessoMunicipal implements IChaveAcesso {

    static final int TAMANHO = 36;

    private final String codMunicipio;
    private final String cnpjCpfEmitente;
    private final String numero;

    /**
     * Rejects any null part with IllegalArgumentException before padding, so every field is
     * non-null afterwards.
     */
    ChaveAcessoMunicipal(final Integer codMunicipio, final UCpfCnpj emitente, final Long numero) {
        if (codMunicipio == null || emitente == null || numero == null)
            throw new IllegalArgumentException("Município, emitente e número são obrigatórios na chave: "
                    + codMunicipio + ", " + emitente + ", " + numero);
        // leftPad only adds zeros and never cuts: 123 becomes 000000000000123, but a value wider
        // than its slot is kept whole and the key then grows past 36 characters.
        this.codMunicipio = StringUtils.leftPad(codMunicipio.toString(), 7, '0');
        this.cnpjCpfEmitente = StringUtils.leftPad(emitente.getNoMask(), 14, '0');
        this.numero = StringUtils.leftPad(numero.toString(), 15, '0');
    }

    ChaveAcessoMunicipal(final String chave) {
        // A null, a length other than 36 or any non-digit makes the string constructor throw; the
        // subclasses' tryParse checks the same method first and returns null instead.
        if (!isFormatoValido(chave))
            throw new IllegalArgumentException("Chave inválida: " + chave);
        this.codMunicipio = chave.substring(0, 7);
        this.cnpjCpfEmitente = chave.substring(7, 21);
        this.numero = chave.substring(21);
    }

    static boolean isFormatoValido(final String chave) {
        return chave != null && chave.length() == TAMANHO && StringUtils.isNumeric(chave);
    }

    public String getCodMunicipio() {
        return this.codMunicipio;
    }

    @Override
    public String getNoMask() {
        return this.codMunicipio + this.cnpjCpfEmitente + this.numero;
    }

    @Override
    public String getChaveUnica(final TIPO_AMBIENTE tpAmb, final String... atributos) {
        return IChaveAcesso.montaChaveUnica(getNoMask(), tpAmb, atributos);
    }

    @Override
    public UF getUfEmitente() {
        return UF.fromCodigoMunicipio(this.codMunicipio);
    }

    @Override
    public UCpfCnpj getCnpjEmitente() {
        return IChaveAcesso.cnpjCpfEmitente(this.cnpjCpfEmitente);
    }

    /**
     * Leading zeros are dropped by the parse, so 000000000000123 gives 123.
     */
    @Override
    public Long getNumrDocFiscal() {
        return Long.valueOf(this.numero);
    }

    @Override
    public String getAno4Digitos() {
        return null;
    }

    @Override
    public String getMes() {
        return null;
    }

    @Override
    public TIPO_EMISSAO getTipoEmissao() {
        return null;
    }

    @Override
    public Integer getNumeroSiteAutorizador() {
        return null;
    }

    @Override
    public String getCodigoNumerico() {
        return null;
    }

    @Override
    public String getDv() {
        return null;
    }

    @Override
    public abstract MODELO_ME getModelo();

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        // Comparing getClass means a NFSe key and a Documento Diverso key with the same 36 digits
        // are not equal, even though their hashCode values match.
        if (o == null || getClass() != o.getClass())
            return false;
        return Objects.equals(getNoMask(), ((ChaveAcessoMunicipal) o).getNoMask());
    }

    @Override
    public int hashCode() {
        return getNoMask().hashCode();
    }

    @Override
    public String toString() {
        return getNoMask();
    }

}
