package br.com.zenmeren.dfeholder.util;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import org.apache.commons.lang3.StringUtils;

/**
 * Chave de consulta do CF-e SAT (modelo 59), 44 digitos, no XML precedida de "CFe":
 * cUF(2) + AAMM(4) + CNPJ do emitente(14) + mod(2) + numero de serie do SAT(9) + nCFe(6) + cNF(6) + cDV(1).
 */
public final class ChaveConsulta implements IChaveAcesso {

    private static final int TAMANHO = 44;

    private final String chave;

    private ChaveConsulta(final String chave) {
        this.chave = chave;
    }

    /**
     * Chave de consulta do texto (com ou sem o prefixo "CFe"), ou null se nao for uma chave de CF-e SAT
     */
    public static ChaveConsulta tryParse(final String texto) {
        final String digitos = StringUtils.defaultString(texto).replaceAll("[^0-9]", "");
        if (digitos.length() != TAMANHO || !MODELO_ME.SAT_CFE.getCodigoModelo().equals(digitos.substring(20, 22)))
            return null;
        return new ChaveConsulta(digitos);
    }

    @Override
    public String getNoMask() {
        return this.chave;
    }

    @Override
    public String getChaveUnica(final TIPO_AMBIENTE tpAmb, final String... atributos) {
        return IChaveAcesso.montaChaveUnica(this.chave, tpAmb, atributos);
    }

    @Override
    public UF getUfEmitente() {
        return UF.fromCodigo(Integer.valueOf(this.chave.substring(0, 2)));
    }

    @Override
    public String getAno4Digitos() {
        return "20" + this.chave.substring(2, 4);
    }

    @Override
    public String getMes() {
        return this.chave.substring(4, 6);
    }

    @Override
    public UCpfCnpj getCnpjEmitente() {
        return new UCpfCnpj(this.chave.substring(6, 20));
    }

    @Override
    public MODELO_ME getModelo() {
        return MODELO_ME.SAT_CFE;
    }

    /** nCFe */
    @Override
    public Long getNumrDocFiscal() {
        return Long.valueOf(this.chave.substring(31, 37));
    }

    /** A chave do CF-e nao tem tpEmis */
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
        return this.chave.substring(37, 43);
    }

    @Override
    public String getDv() {
        return this.chave.substring(43);
    }

    @Override
    public String toString() {
        return this.chave;
    }

}
