package br.com.zenmeren.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Leitor de texto com um grupo por linha e campos delimitados (ex.: TXT ABRASF "GN10|campo1|campo2").
 * O primeiro campo da linha e o nome do grupo; um grupo pode ocorrer em varias linhas.
 */
public class LeitorTextoDelimitado {

    private final Map<String, List<Grupo>> grupos = new HashMap<>();

    /**
     * @param separador expressao regular do separador de campos (ex.: "\\|")
     */
    public LeitorTextoDelimitado(final String texto, final String separador) {
        final String conteudo = StringUtils.removeStart(StringUtils.defaultString(texto), "\uFEFF");
        for (final String linha : conteudo.split("[\\r\\n]+")) {
            if (StringUtils.isBlank(linha))
                continue;
            final String[] campos = linha.split(separador, -1);
            for (int i = 0; i < campos.length; i++)
                campos[i] = campos[i].trim();
            this.grupos.computeIfAbsent(campos[0], nome -> new ArrayList<>()).add(new Grupo(campos));
        }
    }

    /**
     * Primeira ocorrencia do grupo, ou null se o texto nao tiver o grupo
     */
    public Grupo getGrupo(final String nome) {
        final List<Grupo> ocorrencias = getGrupos(nome);
        return ocorrencias.isEmpty() ? null : ocorrencias.get(0);
    }

    /**
     * Todas as ocorrencias do grupo, na ordem do texto (vazia se nao houver)
     */
    public List<Grupo> getGrupos(final String nome) {
        return Collections.unmodifiableList(this.grupos.getOrDefault(nome, Collections.emptyList()));
    }

    /**
     * Uma linha do texto: o nome do grupo seguido dos seus campos
     */
    public static class Grupo {

        private final String[] campos;

        private Grupo(final String[] campos) {
            this.campos = campos;
        }

        /**
         * Todos os campos da linha; o indice 0 e o nome do grupo
         */
        public String[] getCampos() {
            return Arrays.copyOf(this.campos, this.campos.length);
        }

        /**
         * Campo de dados pelo indice (0 = primeiro campo apos o nome do grupo), ou null se a linha nao o tiver
         */
        public String getCampo(final int indice) {
            return indice + 1 < this.campos.length ? this.campos[indice + 1] : null;
        }

        /**
         * Campo de dados pelo indice, ou o valor padrao se nao informado
         */
        public String getCampo(final int indice, final String padrao) {
            return StringUtils.defaultIfBlank(getCampo(indice), padrao);
        }

    }

}
