package br.com.zenmeren.dfeholder.util;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Chave de acesso de 44 digitos dos DFe (NF-e, NFC-e, CT-e, CT-e OS, MDF-e, NF3e, NFCom):
 * cUF(2) + AAMM(4) + CNPJ/CPF do emitente(14) + mod(2) + serie(3) + numero(9) + tpEmis(1) + codigo numerico(8) + cDV(1).
 * Na NF3e e na NFCom o codigo numerico tem 7 digitos, precedidos do numero do site do autorizador (nSiteAutoriz).
 * Nos layouts sem tpEmis na chave (NF-e 1.x, CT-e ate 1.03) o codigo numerico tem 9 digitos.
 * Aceita tambem a chave parcial (34 digitos, ate o numero) e a chave sem o digito verificador (43 digitos).
 */
public class ChaveAcesso implements IChaveAcesso {

    public static final int TAMANHO = 44;
    private static final int TAMANHO_SEM_DV = 43;
    private static final int TAMANHO_PARCIAL = 34;

    private final String cUF;
    private final String anoMes;
    private final String cnpjCpfEmitente;
    private final String modelo;
    private final String serie;
    private final String numero;
    private String tipoEmissao;
    private String numeroSiteAutorizador;
    private String codigoNumerico;
    private String dv;

    public ChaveAcesso(final String chave) {
        this(chave, null);
    }

    /**
     * @param versao versao do layout do documento, que define se o tpEmis faz parte da chave
     */
    public ChaveAcesso(final String chave, final VERSAO_ME versao) {
        final String digitos = StringUtils.defaultString(chave).replaceAll("[^0-9]", "");
        if (digitos.length() != TAMANHO && digitos.length() != TAMANHO_SEM_DV && digitos.length() != TAMANHO_PARCIAL)
            throw new IllegalArgumentException("Chave de acesso inválida: " + chave);
        this.cUF = digitos.substring(0, 2);
        this.anoMes = digitos.substring(2, 6);
        this.cnpjCpfEmitente = digitos.substring(6, 20);
        this.modelo = digitos.substring(20, 22);
        this.serie = digitos.substring(22, 25);
        this.numero = digitos.substring(25, 34);
        if (digitos.length() == TAMANHO_PARCIAL)
            return;
        if (isSemTipoEmissao(versao)) {
            this.codigoNumerico = digitos.substring(34, 43);
        } else if (isComNumeroSiteAutorizador()) {
            this.tipoEmissao = digitos.substring(34, 35);
            this.numeroSiteAutorizador = digitos.substring(35, 36);
            this.codigoNumerico = digitos.substring(36, 43);
        } else {
            this.tipoEmissao = digitos.substring(34, 35);
            this.codigoNumerico = digitos.substring(35, 43);
        }
        this.dv = digitos.length() == TAMANHO ? digitos.substring(43) : calculaDigitoVerificador(digitos);
    }

    /**
     * Digito verificador (modulo 11, pesos de 2 a 9 da direita para a esquerda) dos 43 primeiros digitos da chave.
     * Resto 0 ou 1 resulta em digito 0.
     */
    public static String calculaDigitoVerificador(final String chave) {
        final String digitos = StringUtils.defaultString(chave).replaceAll("[^0-9]", "");
        if (digitos.length() < TAMANHO_SEM_DV)
            throw new IllegalArgumentException("Chave de acesso sem os 43 dígitos para o cálculo do DV: " + chave);
        int soma = 0;
        int peso = 2;
        for (int i = TAMANHO_SEM_DV - 1; i >= 0; i--) {
            soma += (digitos.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        final int resto = soma % 11;
        return String.valueOf(resto < 2 ? 0 : 11 - resto);
    }

    private static boolean isSemTipoEmissao(final VERSAO_ME versao) {
        if (versao == null)
            return false;
        switch (versao) {
            case NFE_1_07:
            case NFE_1_10:
            case CTE_1_01:
            case CTE_1_02:
            case CTE_1_03:
                return true;
            default:
                return false;
        }
    }

    private boolean isComNumeroSiteAutorizador() {
        final MODELO_ME modeloMe = getModelo();
        return modeloMe == MODELO_ME.NF3E || modeloMe == MODELO_ME.NFCOM;
    }

    /**
     * Recalcula o digito verificador depois de alterado algum campo da chave
     */
    public void recalculaDigitoVerificador() {
        this.dv = calculaDigitoVerificador(getNoMaskSemDv());
    }

    /**
     * O digito verificador confere com o calculado sobre os 43 primeiros digitos
     */
    public boolean isDigitoVerificadorValido() {
        return isCompleta() && calculaDigitoVerificador(getNoMaskSemDv()).equals(this.dv);
    }

    /**
     * Tem os 44 digitos (e nao apenas a parte inicial)
     */
    private boolean isCompleta() {
        return this.codigoNumerico != null && this.dv != null;
    }

    /**
     * Chave parcial: so a parte inicial (cUF + AAMM + CNPJ/CPF + mod + serie + numero)
     */
    public ChaveAcesso getParcial() {
        return new ChaveAcesso(getNoMaskParcial());
    }

    @Override
    public String getNoMask() {
        return getNoMaskSemDv() + StringUtils.defaultString(this.dv);
    }

    private String getNoMaskSemDv() {
        return getNoMaskParcial() + StringUtils.defaultString(this.tipoEmissao)
                + StringUtils.defaultString(this.numeroSiteAutorizador) + StringUtils.defaultString(this.codigoNumerico);
    }

    private String getNoMaskParcial() {
        return this.cUF + this.anoMes + this.cnpjCpfEmitente + this.modelo + this.serie + this.numero;
    }

    @Override
    public String getChaveUnica(final TIPO_AMBIENTE tpAmb, final String... atributos) {
        // identifica o documento como a SEFAZ na duplicidade: emitente, modelo, serie e numero (33 posicoes com o ambiente)
        return IChaveAcesso.montaChaveUnica(cnpjCpfEmitente + '_' + modelo + '_' + serie + '_' + numero, tpAmb, atributos);
    }

    @Override
    public UF getUfEmitente() {
        return UF.fromCodigo(Integer.valueOf(this.cUF));
    }

    @Override
    public String getAno4Digitos() {
        return "20" + this.anoMes.substring(0, 2);
    }

    @Override
    public String getMes() {
        return this.anoMes.substring(2);
    }

    @Override
    public UCpfCnpj getCnpjEmitente() {
        return IChaveAcesso.cnpjCpfEmitente(this.cnpjCpfEmitente);
    }

    @Override
    public MODELO_ME getModelo() {
        return MODELO_ME.fromCodigo(this.modelo);
    }

    @Override
    public Long getNumrDocFiscal() {
        return Long.valueOf(this.numero);
    }

    @Override
    public TIPO_EMISSAO getTipoEmissao() {
        return this.tipoEmissao != null ? TIPO_EMISSAO.fromValue(this.tipoEmissao, getModelo()) : null;
    }

    public void setTipoEmissao(final TIPO_EMISSAO tipoEmissao) {
        this.tipoEmissao = tipoEmissao != null ? tipoEmissao.getValueString() : null;
    }

    @Override
    public Integer getNumeroSiteAutorizador() {
        return this.numeroSiteAutorizador != null ? Integer.valueOf(this.numeroSiteAutorizador) : null;
    }

    @Override
    public String getCodigoNumerico() {
        return this.codigoNumerico;
    }

    @Override
    public String getDv() {
        return this.dv;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ChaveAcesso))
            return false;
        return Objects.equals(getNoMask(), ((ChaveAcesso) o).getNoMask());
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
