/*
 * Enumerates municipalities by IBGE code, each with a name and UF, and maps a code string back to
 * its constant by scanning values(); toString joins name, the UF's getSigla() and the code.
 */
package br.com.zenmeren.util;

/**
 * Municipios com layout proprio de NFS-e tratado, pelo codigo IBGE
 */
public enum Municipio {

    FORTALEZA("2304400", "Fortaleza", UF.CEARA);

    private final String codigoMunicipio;
    private final String nome;
    private final UF uf;

    Municipio(final String codigoMunicipio, final String nome, final UF uf) {
        this.codigoMunicipio = codigoMunicipio;
        this.nome = nome;
        this.uf = uf;
    }

    /**
     * Municipio do codigo IBGE, ou null se nao for um dos tratados
     */
    public static Municipio fromCodigoMunicipio(final String codigoMunicipio) {
        for (final Municipio municipio : values()) {
            // The argument is trimmed first, so " 2304400 " finds FORTALEZA; a null argument is
            // compared as null, which never matches, so the loop ends and null is returned.
            if (municipio.codigoMunicipio.equals(codigoMunicipio != null ? codigoMunicipio.trim() : null))
                return municipio;
        }
        return null;
    }

    public String getCodigoMunicipio() {
        return this.codigoMunicipio;
    }

    public Integer getCodigoMunicipioAsInteger() {
        // Parses the stored code, giving 2304400 for FORTALEZA.
        return Integer.valueOf(this.codigoMunicipio);
    }

    public String getNome() {
        return this.nome;
    }

    @Override
    public String toString() {
        return this.nome + "/" + this.uf.getSigla() + " (" + this.codigoMunicipio + ")";
    }

}
