package br.com.zenmeren.dfeholder.enums;

/**
 * Parceiro que faz o OCR (leitura) de arquivos que nao sao XML
 */
public enum ParceiroTratadorOcr {

    MIDAS(1);

    private final Integer codigo;

    ParceiroTratadorOcr(final Integer codigo) {
        this.codigo = codigo;
    }

    public static ParceiroTratadorOcr fromCodigo(final Integer codigo) {
        for (final ParceiroTratadorOcr valor : values()) {
            if (valor.codigo.equals(codigo))
                return valor;
        }
        return null;
    }

    public Integer getCodigo() {
        return this.codigo;
    }

}
