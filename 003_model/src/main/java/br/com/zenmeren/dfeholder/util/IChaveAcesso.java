package br.com.zenmeren.dfeholder.util;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import org.apache.commons.lang3.StringUtils;

/**
 * Chave de acesso de um DFe: cUF(2) AAMM(4) CNPJ/CPF(14) mod(2) serie(3) nDoc(9) tpEmis(1) cNF(8) cDV(1)
 */
public interface IChaveAcesso {

    /**
     * Chave sem mascara (somente os digitos)
     */
    String getNoMask();

    /**
     * Chave unica do documento no ambiente, acrescida dos atributos informados
     */
    String getChaveUnica(TIPO_AMBIENTE tpAmb, String... atributos);

    /**
     * Chave unica montada sobre a identificacao do documento: "_" + ambiente e "_" + cada atributo nao vazio
     */
    static String montaChaveUnica(final String identificacao, final TIPO_AMBIENTE tpAmb, final String... atributos) {
        final StringBuilder chaveUnica = new StringBuilder(identificacao);
        if (tpAmb != null)
            chaveUnica.append('_').append(tpAmb.getValueString());
        if (atributos != null) {
            for (final String atributo : atributos) {
                if (StringUtils.isNotBlank(atributo))
                    chaveUnica.append('_').append(atributo.trim());
            }
        }
        return chaveUnica.toString();
    }

    UF getUfEmitente();

    String getAno4Digitos();

    String getMes();

    UCpfCnpj getCnpjEmitente();

    /**
     * CNPJ do emitente (14 digitos da chave) ou, se os 14 digitos forem um CPF com zeros a esquerda, o CPF
     */
    static UCpfCnpj cnpjCpfEmitente(final String cnpjCpf) {
        if (cnpjCpf.startsWith("000") && !UCpfCnpj.isValidCNPJ(cnpjCpf) && UCpfCnpj.isValidCpf(cnpjCpf.substring(3)))
            return new UCpfCnpj(cnpjCpf.substring(3));
        return new UCpfCnpj(cnpjCpf);
    }

    MODELO_ME getModelo();

    Long getNumrDocFiscal();

    TIPO_EMISSAO getTipoEmissao();

    /**
     * nSiteAutoriz (NF3e, NFCom): digito seguinte ao tpEmis na chave
     */
    Integer getNumeroSiteAutorizador();

    /** cNF */
    String getCodigoNumerico();

    /** cDV */
    String getDv();

}
