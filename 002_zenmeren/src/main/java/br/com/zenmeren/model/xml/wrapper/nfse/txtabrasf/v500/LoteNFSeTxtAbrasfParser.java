/*
 * Parses a pipe-delimited lot text, one group per line, into the typed group objects Gn01 to Gn900
 * and exposes them through getters. The text is parsed twice at construction. criarMapaDeValores
 * maps each group id to the trimmed fields of its line, and this map feeds every group that is
 * read from a single line. LeitorTextoDelimitado supplies the groups read as lists: GN31, GN31A
 * and GN900. The full constructor fills every group, while the varargs constructor fills only
 * GN01, GN10, GN60 and GN900 when asked. After construction the object only hands out what it
 * already built.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.autenticacao.Gn03;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.autenticacao.Gn04;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.boleto.Gn900;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.construcao.civil.Gn80;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados.Gn20;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados.Gn21;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados.Gn22;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados.Gn23;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados.Gn30;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados.Gn31;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados.Gn33;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao.Gn10;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao.Gn11;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao.Gn12;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao.Gn13;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.identificacao.Gn14;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.infadic.Gn101;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.intermediario.Gn74;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.lote.Gn01;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.lote.Gn02;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.prestador.Gn60;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.prestador.Gn61;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.prestador.Gn62;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.prestador.Gn63;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.servico.Gn64;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.servico.Gn65;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.tomador.Gn70;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.tomador.Gn71;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.tomador.Gn72;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.tomador.Gn73;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.valores.Gn31A;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.valores.Gn40;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.valores.Gn41;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.valores.Gn42;
import br.com.zenmeren.util.LeitorTextoDelimitado;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * One instance per lot text; all parsing runs inside the constructors, so every getter only reads
 * fields that were set during construction.
 */
public class LoteNFSeTxtAbrasfParser {

    /**
     * These three ids, plus GN900 below, are public because they are the only names the selective
     * constructor checks for in gruposPreencher.
     */
    public static final String GN01 = "GN01";
    public static final String GN10 = "GN10";
    public static final String GN60 = "GN60";

    /**
     * Each id must equal the first field of its line exactly, after trimming, because it is used
     * as a HashMap key (or as the group name given to leitor.getGrupos), and the match is
     * case-sensitive.
     */
    private static final String GN02 = "GN02";
    private static final String GN03 = "GN03";
    private static final String GN04 = "GN04";
    private static final String GN11 = "GN11";
    private static final String GN12 = "GN12";
    private static final String GN13 = "GN13";
    private static final String GN14 = "GN14";
    private static final String GN20 = "GN20";
    private static final String GN21 = "GN21";
    private static final String GN22 = "GN22";
    private static final String GN23 = "GN23";
    private static final String GN30 = "GN30";
    private static final String GN31 = "GN31";
    private static final String GN31A = "GN31A";
    private static final String GN33 = "GN33";
    private static final String GN40 = "GN40";
    private static final String GN41 = "GN41";
    private static final String GN42 = "GN42";
    private static final String GN61 = "GN61";
    private static final String GN62 = "GN62";
    private static final String GN63 = "GN63";
    private static final String GN64 = "GN64";
    private static final String GN65 = "GN65";
    private static final String GN70 = "GN70";
    private static final String GN71 = "GN71";
    private static final String GN72 = "GN72";
    private static final String GN73 = "GN73";
    private static final String GN74 = "GN74";
    private static final String GN80 = "GN80";
    private static final String GN101 = "GN101";

    /**
     * GN900 is public so callers can request boleto parsing through the selective constructor.
     */
    public static final String GN900 = "GN900";
    /**
     * The bounds 0 and 99 are passed to validarOcorrenciaGrupo together with the GN900 blocks
     * found, before any block is mapped.
     */
    public static final int QTD_MIN_GRUPO_GN900 = 0;
    public static final int QTD_MAX_GRUPO_GN900 = 99;

    /**
     * The raw input is kept as received; getValue returns it, and both parsing passes read from
     * it.
     */
    private final String loteNFSeTxtAbrasf;
    /**
     * Reads the same text a second time, with the pipe passed in escaped regex form; only the list
     * groups (GN31, GN31A, GN900) are taken from it.
     */
    private final LeitorTextoDelimitado leitor;

    /**
     * After the full constructor each of these single-line groups is non-null, even when its line
     * is absent. After the selective constructor, every group it was not asked for stays null.
     */
    private Gn01 grupo01;
    private Gn02 grupo02;
    private Gn03 grupo03;
    private Gn04 grupo04;
    private Gn10 grupo10;
    private Gn11 grupo11;
    private Gn12 grupo12;
    private Gn13 grupo13;
    private Gn14 grupo14;
    private Gn20 grupo20;
    private Gn21 grupo21;
    private Gn22 grupo22;
    private Gn23 grupo23;
    private Gn30 grupo30;
    /**
     * These two lists stay null when the text has no such group, because they are only created
     * after a non-empty result from the leitor.
     */
    private java.util.List<Gn31> grupos31;
    private java.util.List<Gn31A> grupos31A;
    private Gn33 grupo33;
    private Gn40 grupo40;
    private Gn41 grupo41;
    private Gn42 grupo42;
    private Gn60 grupo60;
    private Gn61 grupo61;
    private Gn62 grupo62;
    private Gn63 grupo63;
    private Gn64 grupo64;
    private Gn65 grupo65;
    private Gn70 grupo70;
    private Gn71 grupo71;
    private Gn72 grupo72;
    private Gn73 grupo73;
    private Gn74 grupo74;
    private Gn80 grupo80;
    private Gn101 grupo101;

    /**
     * Starts as an empty list, so getGrupos900 never returns null; preencherGn900 appends to it
     * and never clears it.
     */
    private List<Gn900> grupos900 = new ArrayList<>();
    /**
     * Maps a group id to all tokens of its line, trimmed; index 0 holds the id itself, so data
     * fields start at index 1.
     */
    private Map<String, List<String>> values = new HashMap<>();

    /**
     * The leitor and the map must exist before any preencher call, since each one reads from one
     * of them. The fill order has no dependency between groups, because each preencher writes only
     * its own field.
     */
    public LoteNFSeTxtAbrasfParser(final String loteNFSeTxtAbrasf) {
        this.loteNFSeTxtAbrasf = loteNFSeTxtAbrasf;
        this.leitor = new LeitorTextoDelimitado(loteNFSeTxtAbrasf, "\\|");
        criarMapaDeValores();
        this.preencherGn01();
        this.preencherGn02();
        this.preencherGn03();
        this.preencherGn04();
        this.preencherGn10();
        this.preencherGn11();
        this.preencherGn12();
        this.preencherGn13();
        this.preencherGn14();
        this.preencherGn20();
        this.preencherGn21();
        this.preencherGn22();
        this.preencherGn23();
        this.preencherGn30();
        this.preencherGn31();
        this.preencherGn31A();
        this.preencherGn33();
        this.preencherGn40();
        this.preencherGn41();
        this.preencherGn42();
        this.preencherGn60();
        this.preencherGn61();
        this.preencherGn62();
        this.preencherGn63();
        this.preencherGn64();
        this.preencherGn65();
        this.preencherGn70();
        this.preencherGn71();
        this.preencherGn72();
        this.preencherGn73();
        this.preencherGn74();
        this.preencherGn80();
        this.preencherGn101();
        this.preencherGn900();
    }

    /**
     * Builds values line by line. For example, the line "GN04| 1 |" becomes key "GN04" with the
     * list ["GN04", "1", ""].
     */
    private void criarMapaDeValores() {
        // The regex [\r\n]+ treats CRLF, LF, CR and runs of blank lines between groups as a single
        // break, so these produce no empty entries in the middle of the text.
        final String[] linhas = loteNFSeTxtAbrasf.split("[\\r\\n]+");
        for (String linha : linhas) {
            // splitPreserveAllTokens keeps the empty tokens between adjacent pipes and the
            // trailing ones, so "A||B" gives three tokens and each field keeps a fixed position.
            final String[] campos = StringUtils.splitPreserveAllTokens(linha, "|");
            final String[] camposTrim = new String[campos.length];
            for (int i = 0; i < campos.length; i++) {
                camposTrim[i] = campos[i].trim();
            }
            final String grupo = campos[0];
            // put replaces any earlier entry, so when an id appears on several lines only the last
            // line survives. Groups that repeat must therefore be read through the leitor, not
            // through this map.
            values.put(grupo.trim(), Arrays.asList(camposTrim));
        }
    }

    /**
     * The object is created before the lookup, so a missing GN01 line leaves an empty Gn01 rather
     * than null. Positions 1 to 7 are read, so the line needs at least 8 tokens; otherwise get(7)
     * throws IndexOutOfBoundsException.
     */
    private void preencherGn01() {
        grupo01 = new Gn01();

        final List<String> linhaGn01 = values.get(GN01);
        // CollectionUtils.isEmpty is true for both a null entry (id absent) and an empty list, and
        // in either case the empty object is kept.
        if (CollectionUtils.isEmpty(linhaGn01)) {
            return;
        }

        grupo01.setIdLote(linhaGn01.get(1));
        grupo01.setNumeroLote(linhaGn01.get(2));
        grupo01.setCpfCnpjRemetenteLote(linhaGn01.get(3));
        grupo01.setInscricaoMunicipalRemetenteLote(linhaGn01.get(4));
        grupo01.setQuantidadeRps(linhaGn01.get(5));
        grupo01.setVersaoTxt(linhaGn01.get(6));
        grupo01.setSearchKey(linhaGn01.get(7));
    }

    /**
     * Reads positions 1 to 6, so a GN02 line needs at least 7 tokens, counting the id.
     */
    private void preencherGn02() {
        grupo02 = new Gn02();

        final List<String> linhaGn02 = values.get(GN02);
        if (CollectionUtils.isEmpty(linhaGn02)) {
            return;
        }

        grupo02.setCodigoCidade(linhaGn02.get(1));
        grupo02.setRazaoSocialRemetente(linhaGn02.get(2));
        grupo02.setDtInicio(linhaGn02.get(3));
        grupo02.setDtFim(linhaGn02.get(4));
        grupo02.setValorTotalServicos(linhaGn02.get(5));
        grupo02.setValorTotalDeducoes(linhaGn02.get(6));
    }

    /**
     * Reads positions 1 to 4, so at least 5 tokens are needed. Each field is stored as the trimmed
     * text found on the line.
     */
    private void preencherGn03() {
        grupo03 = new Gn03();

        final List<String> linhaGn03 = values.get(GN03);
        if (CollectionUtils.isEmpty(linhaGn03)) {
            return;
        }

        grupo03.setToken(linhaGn03.get(1));
        grupo03.setUsuario(linhaGn03.get(2));
        grupo03.setSenha(linhaGn03.get(3));
        grupo03.setUsarSenhaCriptografada(linhaGn03.get(4));
    }

    /**
     * Only position 1 is read; any further tokens on the GN04 line are ignored.
     */
    private void preencherGn04() {
        grupo04 = new Gn04();

        final List<String> linhaGn04 = values.get(GN04);
        if (CollectionUtils.isEmpty(linhaGn04)) {
            return;
        }

        grupo04.setOperacao(linhaGn04.get(1));
    }

    /**
     * Reads positions 1 to 7, so a GN10 line with fewer than 8 tokens makes get throw
     * IndexOutOfBoundsException.
     */
    private void preencherGn10() {
        grupo10 = new Gn10();

        final List<String> linhaGn10 = values.get(GN10);
        if (CollectionUtils.isEmpty(linhaGn10)) {
            return;
        }

        grupo10.setIdRps(linhaGn10.get(1));
        grupo10.setNumeroRps(linhaGn10.get(2));
        grupo10.setSerieRps(linhaGn10.get(3));
        grupo10.setTipoRps(linhaGn10.get(4));
        grupo10.setDataEmissao(linhaGn10.get(5));
        grupo10.setStatus(linhaGn10.get(6));
        grupo10.setSituacaoRps(linhaGn10.get(7));
    }

    /**
     * Reads positions 1 to 3, so at least 4 tokens are needed.
     */
    private void preencherGn11() {
        grupo11 = new Gn11();

        final List<String> linhaGn11 = values.get(GN11);
        if (CollectionUtils.isEmpty(linhaGn11)) {
            return;
        }

        grupo11.setSeriePrestacao(linhaGn11.get(1));
        grupo11.setTipoRecolhimento(linhaGn11.get(2));
        grupo11.setMotCancelamento(linhaGn11.get(3));
    }

    /**
     * Reads positions 1 to 5, so at least 6 tokens are needed.
     */
    private void preencherGn12() {
        grupo12 = new Gn12();

        final List<String> linhaGn12 = values.get(GN12);
        if (CollectionUtils.isEmpty(linhaGn12)) {
            return;
        }

        grupo12.setNumRpsSubstituido(linhaGn12.get(1));
        grupo12.setSerieRpsSubstituido(linhaGn12.get(2));
        grupo12.setTipoRpsSubstituido(linhaGn12.get(3));
        grupo12.setNumNfseSubstituido(linhaGn12.get(4));
        grupo12.setDataEmissaoNfseSubstituida(linhaGn12.get(5));
    }

    /**
     * Reads positions 1 and 2, so at least 3 tokens are needed.
     */
    private void preencherGn13() {
        grupo13 = new Gn13();

        final List<String> linhaGn13 = values.get(GN13);
        if (CollectionUtils.isEmpty(linhaGn13)) {
            return;
        }

        grupo13.setNumeroNfd(linhaGn13.get(1));
        grupo13.setSerieDocumento(linhaGn13.get(2));
    }

    /**
     * Reads positions 1 to 4, so at least 5 tokens are needed.
     */
    private void preencherGn14() {
        grupo14 = new Gn14();

        final List<String> linhaGn14 = values.get(GN14);
        if (CollectionUtils.isEmpty(linhaGn14)) {
            return;
        }

        grupo14.setCfps(linhaGn14.get(1));
        grupo14.setNumeroAedf(linhaGn14.get(2));
        grupo14.setIdentificacao(linhaGn14.get(3));
        grupo14.setCst(linhaGn14.get(4));
    }

    /**
     * Reads positions 1 to 4, so at least 5 tokens are needed.
     */
    private void preencherGn20() {
        grupo20 = new Gn20();

        final List<String> linhaGn20 = values.get(GN20);
        if (CollectionUtils.isEmpty(linhaGn20)) {
            return;
        }

        grupo20.setDataCompetencia(linhaGn20.get(1));
        grupo20.setRegimeEspecialTributacao(linhaGn20.get(2));
        grupo20.setOptanteSimplesNacional(linhaGn20.get(3));
        grupo20.setIncentivadorCulturalFiscal(linhaGn20.get(4));
    }

    /**
     * Reads positions 1 to 5 and then 7, leaving position 6 unread. The line still needs at least
     * 8 tokens for get(7) to succeed.
     */
    private void preencherGn21() {
        grupo21 = new Gn21();

        final List<String> linhaGn21 = values.get(GN21);
        if (CollectionUtils.isEmpty(linhaGn21)) {
            return;
        }

        grupo21.setIssRetido(linhaGn21.get(1));
        grupo21.setResponsavelRetencao(linhaGn21.get(2));
        grupo21.setItemListaServico(linhaGn21.get(3));
        grupo21.setCodigoCnae(linhaGn21.get(4));
        grupo21.setCodigoTributacaoMunicipio(linhaGn21.get(5));
        grupo21.setCodigoPais(linhaGn21.get(7));
    }

    /**
     * Only position 1 is read, so the line needs at least 2 tokens.
     */
    private void preencherGn22() {
        grupo22 = new Gn22();

        final List<String> linhaGn22 = values.get(GN22);
        if (CollectionUtils.isEmpty(linhaGn22)) {
            return;
        }

        grupo22.setNaturezaOperacaoExigibilidadeIss(linhaGn22.get(1));
    }

    /**
     * Only position 1 is read, so the line needs at least 2 tokens.
     */
    private void preencherGn23() {
        grupo23 = new Gn23();

        final List<String> linhaGn23 = values.get(GN23);
        if (CollectionUtils.isEmpty(linhaGn23)) {
            return;
        }

        grupo23.setDescricaoNaturezaOperacao(linhaGn23.get(1));
    }

    /**
     * Only position 1 is read. If several GN30 lines exist, the map keeps only the last one.
     */
    private void preencherGn30() {
        grupo30 = new Gn30();

        final List<String> linhaGn30 = values.get(GN30);
        if (CollectionUtils.isEmpty(linhaGn30)) {
            return;
        }

        grupo30.setDiscriminacao(linhaGn30.get(1));
    }

    /**
     * Unlike the map-based groups, GN31 may repeat. Each Grupo returned by the leitor becomes one
     * Gn31, in the same order, with fields read from getCampo positions 0 to 9.
     */
    private void preencherGn31() {
        final java.util.List<LeitorTextoDelimitado.Grupo> leitorGruposGn31 = leitor.getGrupos(GN31);
        if (CollectionUtils.isEmpty(leitorGruposGn31)) {
            return;
        }

        // The list is created only after the emptiness check, so getGrupos31 returns null, not an
        // empty list, when the text has no GN31.
        this.grupos31 = new ArrayList<>();
        leitorGruposGn31.forEach(grupoGn31 -> {
            Gn31 grupo31 = new Gn31();

            grupo31.setDiscriminacaoServico(grupoGn31.getCampo(0));
            grupo31.setQuantidade(grupoGn31.getCampo(1));
            grupo31.setValorUnitario(grupoGn31.getCampo(2));
            grupo31.setValorTotal(grupoGn31.getCampo(3));
            grupo31.setTributavel(grupoGn31.getCampo(4));
            grupo31.setCodigoAtividade(grupoGn31.getCampo(5));
            grupo31.setAliquota(grupoGn31.getCampo(6));
            grupo31.setImpostoRetido(grupoGn31.getCampo(7));
            grupo31.setUnidade(grupoGn31.getCampo(8));
            grupo31.setDesconto(grupoGn31.getCampo(9));

            grupos31.add(grupo31);
        });
    }

    /**
     * Builds one Gn31A per leitor group from getCampo positions 0 to 3. This list and grupos31 are
     * filled independently, and nothing here checks that they have the same length.
     */
    private void preencherGn31A() {
        final java.util.List<LeitorTextoDelimitado.Grupo> leitorGruposGn31A = leitor.getGrupos(GN31A);
        if (CollectionUtils.isEmpty(leitorGruposGn31A)) {
            return;
        }

        this.grupos31A = new ArrayList<>();
        leitorGruposGn31A.forEach(grupoGn31A -> {
            Gn31A grupo31A = new Gn31A();
            grupo31A.setValorInssItem(grupoGn31A.getCampo(0));
            grupo31A.setValorUtilizadoDeducaoItem(grupoGn31A.getCampo(1));
            grupo31A.setValorIssItem(grupoGn31A.getCampo(2));
            grupo31A.setValorLiquidoItem(grupoGn31A.getCampo(3));
            grupos31A.add(grupo31A);
        });
    }

    /**
     * Only position 1 is read, so the line needs at least 2 tokens.
     */
    private void preencherGn33() {
        grupo33 = new Gn33();

        final List<String> linhaGn33 = values.get(GN33);
        if (CollectionUtils.isEmpty(linhaGn33)) {
            return;
        }

        grupo33.setObservacoesOutrasInformacoesComplementares(linhaGn33.get(1));
    }

    /**
     * Reads positions 1 to 8, so a GN40 line needs at least 9 tokens.
     */
    private void preencherGn40() {
        grupo40 = new Gn40();

        final List<String> linhaGn40 = values.get(GN40);
        if (CollectionUtils.isEmpty(linhaGn40)) {
            return;
        }

        grupo40.setValorServicos(linhaGn40.get(1));
        grupo40.setValorDeducoes(linhaGn40.get(2));
        grupo40.setValorPis(linhaGn40.get(3));
        grupo40.setValorCofins(linhaGn40.get(4));
        grupo40.setValorInss(linhaGn40.get(5));
        grupo40.setValorIr(linhaGn40.get(6));
        grupo40.setValorCsll(linhaGn40.get(7));
        grupo40.setOutrasRetencoes(linhaGn40.get(8));
    }

    /**
     * Reads positions 1 to 7, so at least 8 tokens are needed.
     */
    private void preencherGn41() {
        grupo41 = new Gn41();

        final List<String> linhaGn41 = values.get(GN41);
        if (CollectionUtils.isEmpty(linhaGn41)) {
            return;
        }

        grupo41.setValorIss(linhaGn41.get(1));
        grupo41.setAliquota(linhaGn41.get(2));
        grupo41.setDescontoIncondiconado(linhaGn41.get(3));
        grupo41.setDescontoCondicionado(linhaGn41.get(4));
        grupo41.setValorIssRetido(linhaGn41.get(5));
        grupo41.setBaseCalculo(linhaGn41.get(6));
        grupo41.setValorLiquidoNfse(linhaGn41.get(7));
    }

    /**
     * Reads positions 1 to 5, so at least 6 tokens are needed.
     */
    private void preencherGn42() {
        grupo42 = new Gn42();

        final List<String> linhaGn42 = values.get(GN42);
        if (CollectionUtils.isEmpty(linhaGn42)) {
            return;
        }

        grupo42.setAliquotaPis(linhaGn42.get(1));
        grupo42.setAliquotaCofins(linhaGn42.get(2));
        grupo42.setAliquotaInss(linhaGn42.get(3));
        grupo42.setAliquotaIr(linhaGn42.get(4));
        grupo42.setAliquotaCsll(linhaGn42.get(5));
    }

    /**
     * Reads positions 1 to 5, so at least 6 tokens are needed. The selective constructor calls
     * this when GN60 is requested.
     */
    private void preencherGn60() {
        grupo60 = new Gn60();

        final List<String> linhaGn60 = values.get(GN60);
        if (CollectionUtils.isEmpty(linhaGn60)) {
            return;
        }

        grupo60.setCpfCnpjPrestador(linhaGn60.get(1));
        grupo60.setInscricaoMunicipalPrestador(linhaGn60.get(2));
        grupo60.setRazaoSocialPrestador(linhaGn60.get(3));
        grupo60.setNomeFantasiaPrestador(linhaGn60.get(4));
        grupo60.setInscricaoEstadualPrestador(linhaGn60.get(5));
    }

    /**
     * Reads positions 1 to 5, so at least 6 tokens are needed.
     */
    private void preencherGn61() {
        grupo61 = new Gn61();

        final List<String> linhaGn61 = values.get(GN61);
        if (CollectionUtils.isEmpty(linhaGn61)) {
            return;
        }

        grupo61.setEnderecoPrestador(linhaGn61.get(1));
        grupo61.setNumeroEnderecoPrestador(linhaGn61.get(2));
        grupo61.setComplementoPrestador(linhaGn61.get(3));
        grupo61.setBairroPrestador(linhaGn61.get(4));
        grupo61.setTipoLogradouroPrestador(linhaGn61.get(5));
    }

    /**
     * Reads positions 1 to 4, so at least 5 tokens are needed.
     */
    private void preencherGn62() {
        grupo62 = new Gn62();

        final List<String> linhaGn62 = values.get(GN62);
        if (CollectionUtils.isEmpty(linhaGn62)) {
            return;
        }

        grupo62.setCodigoMunicipioPrestador(linhaGn62.get(1));
        grupo62.setNomeMunicipioPrestador(linhaGn62.get(2));
        grupo62.setUfPrestador(linhaGn62.get(3));
        grupo62.setCepPrestador(linhaGn62.get(4));
    }

    /**
     * Reads positions 1 to 5, so at least 6 tokens are needed.
     */
    private void preencherGn63() {
        grupo63 = new Gn63();

        final List<String> linhaGn63 = values.get(GN63);
        if (CollectionUtils.isEmpty(linhaGn63)) {
            return;
        }

        grupo63.setDddPrestador(linhaGn63.get(1));
        grupo63.setTelefonePrestador(linhaGn63.get(2));
        grupo63.setRamal(linhaGn63.get(3));
        grupo63.setFax(linhaGn63.get(4));
        grupo63.setEmailPrestador(linhaGn63.get(5));
    }

    /**
     * Reads positions 1 to 4, so at least 5 tokens are needed.
     */
    private void preencherGn64() {
        grupo64 = new Gn64();

        final List<String> linhaGn64 = values.get(GN64);
        if (CollectionUtils.isEmpty(linhaGn64)) {
            return;
        }

        grupo64.setCodigoIbgeMunicipioPrestacao(linhaGn64.get(1));
        grupo64.setNomeMunicipioPrestacao(linhaGn64.get(2));
        grupo64.setCodigoPaisPrestacao(linhaGn64.get(3));
        grupo64.setUfPrestacao(linhaGn64.get(4));
    }

    /**
     * Reads positions 1 to 7, so a GN65 line needs at least 8 tokens.
     */
    private void preencherGn65() {
        grupo65 = new Gn65();

        final List<String> linhaGn65 = values.get(GN65);
        if (CollectionUtils.isEmpty(linhaGn65)) {
            return;
        }

        grupo65.setTipoLogradouroPrestacao(linhaGn65.get(1));
        grupo65.setEnderecoPrestacao(linhaGn65.get(2));
        grupo65.setNumeroEnderecoPrestacao(linhaGn65.get(3));
        grupo65.setComplementoPrestacao(linhaGn65.get(4));
        grupo65.setTipoBairroPrestacao(linhaGn65.get(5));
        grupo65.setBairroPrestacao(linhaGn65.get(6));
        grupo65.setCepPrestacao(linhaGn65.get(7));
    }

    /**
     * Reads positions 1 to 7, so at least 8 tokens are needed.
     */
    private void preencherGn70() {
        grupo70 = new Gn70();

        final List<String> linhaGn70 = values.get(GN70);
        if (CollectionUtils.isEmpty(linhaGn70)) {
            return;
        }

        grupo70.setCpfCnpjTomador(linhaGn70.get(1));
        grupo70.setInscricaoMunicipalTomador(linhaGn70.get(2));
        grupo70.setRazaoSocialTomador(linhaGn70.get(3));
        grupo70.setNomeFantasiaTomador(linhaGn70.get(4));
        grupo70.setInscricaoEstadualTomador(linhaGn70.get(5));
        grupo70.setDocTomadorEstrangeiro(linhaGn70.get(6));
        grupo70.setTipoTomador(linhaGn70.get(7));
    }

    /**
     * Reads positions 1 to 6, so at least 7 tokens are needed.
     */
    private void preencherGn71() {
        grupo71 = new Gn71();

        final List<String> linhaGn71 = values.get(GN71);
        if (CollectionUtils.isEmpty(linhaGn71)) {
            return;
        }

        grupo71.setTipoLogradouroTomador(linhaGn71.get(1));
        grupo71.setEnderecoTomador(linhaGn71.get(2));
        grupo71.setNumeroTomador(linhaGn71.get(3));
        grupo71.setComplementoTomador(linhaGn71.get(4));
        grupo71.setTipoBairroTomador(linhaGn71.get(5));
        grupo71.setBairroTomador(linhaGn71.get(6));
    }

    /**
     * Reads positions 1 to 6, so at least 7 tokens are needed.
     */
    private void preencherGn72() {
        grupo72 = new Gn72();

        final List<String> linhaGn72 = values.get(GN72);
        if (CollectionUtils.isEmpty(linhaGn72)) {
            return;
        }

        grupo72.setCodigoMunicipioTomador(linhaGn72.get(1));
        grupo72.setNomeMunicipioTomador(linhaGn72.get(2));
        grupo72.setUfTomador(linhaGn72.get(3));
        grupo72.setCepTomador(linhaGn72.get(4));
        grupo72.setCodigoPaisTomador(linhaGn72.get(5));
        grupo72.setNomePaisTomador(linhaGn72.get(6));
    }

    /**
     * Reads positions 1 to 5, so at least 6 tokens are needed.
     */
    private void preencherGn73() {
        grupo73 = new Gn73();

        final List<String> linhaGn73 = values.get(GN73);
        if (CollectionUtils.isEmpty(linhaGn73)) {
            return;
        }

        grupo73.setDddTomador(linhaGn73.get(1));
        grupo73.setTelefoneTomador(linhaGn73.get(2));
        grupo73.setRamal(linhaGn73.get(3));
        grupo73.setFax(linhaGn73.get(4));
        grupo73.setEmailTomador(linhaGn73.get(5));
    }

    /**
     * Reads positions 1 to 3, so at least 4 tokens are needed.
     */
    private void preencherGn74() {
        grupo74 = new Gn74();

        final List<String> linhaGn74 = values.get(GN74);
        if (CollectionUtils.isEmpty(linhaGn74)) {
            return;
        }

        grupo74.setCpfCnpjIntermediario(linhaGn74.get(1));
        grupo74.setInscricaoIntermediario(linhaGn74.get(2));
        grupo74.setRazaoSocialIntermediario(linhaGn74.get(3));
    }

    /**
     * Reads positions 1 to 3, so at least 4 tokens are needed.
     */
    private void preencherGn80() {
        grupo80 = new Gn80();

        final List<String> linhaGn80 = values.get(GN80);
        if (CollectionUtils.isEmpty(linhaGn80)) {
            return;
        }

        grupo80.setCodigoObra(linhaGn80.get(1));
        grupo80.setArt(linhaGn80.get(2));
        grupo80.setTipoObra(linhaGn80.get(3));
    }

    /**
     * Reads positions 1 to 5, so at least 6 tokens are needed.
     */
    private void preencherGn101() {
        grupo101 = new Gn101();

        final List<String> linhaGn101 = values.get(GN101);
        if (CollectionUtils.isEmpty(linhaGn101)) {
            return;
        }

        grupo101.setNumNfse(linhaGn101.get(1));
        grupo101.setCodVerificacao(linhaGn101.get(2));
        grupo101.setDataEmissaoNfse(linhaGn101.get(3));
        grupo101.setDataCancelamento(linhaGn101.get(4));
        grupo101.setNumNfseSubstituida(linhaGn101.get(5));
    }

    /**
     * Maps every GN900 block from the leitor into a Gn900 and appends it to grupos900. Validation
     * of the block count comes first, then a field check per block, then the mapping.
     */
    private void preencherGn900() {
        final List<LeitorTextoDelimitado.Grupo> boletos = leitor.getGrupos(GN900);

        // With no blocks, both validations are skipped and grupos900 stays empty; since the
        // minimum allowed count is 0, this matches what the bounds allow anyway.
        if (CollectionUtils.isEmpty(boletos)) {
            return;
        }

        // Runs before any block is mapped, so if this check rejects the count, nothing has been
        // added to grupos900.
        ConversorUtil.validarOcorrenciaGrupo(QTD_MIN_GRUPO_GN900, QTD_MAX_GRUPO_GN900, GN900, boletos);

        boletos.forEach(boleto -> {
            // The template names GN900 and then 32 fields, in the same order as getCampo positions
            // 0 to 31 below. Reordering one without the other would pair checks with the wrong
            // fields.
            ConversorUtil.validarCamposObrigatorios(boleto.getCampos(), GN900 + "|nomeBanco|codigoBanco|codigoBarras"
                            + "|codigoBarrasFormatado|localPgto?|dataVencimento|cedente|agenciaCodigoCedente|numeroDocumento"
                            + "|especie?|aceite?|dataProcessamento?|nossoNumero?|cip?|carteira|moeda?|valorDuplicata"
                            + "|cndRepresentante?|cdCliente?|nnfe?" + "| instrucao1?|instrucao2?|instrucao3?|instrucao4?"
                            + "|instrucao5?|instrucao6?|instrucao7?|instrucao8?|sacadoIdentificacao|sacadoEndereco?"
                            + "|sacadoTelefone?|descontoAbatimento?", "\\|"
            );

            // Positions are 0-based from getCampo. For example, position 16 holds valorDuplicata,
            // the 17th name in the template after GN900.
            final Gn900 gn900 = new Gn900();

            gn900.setNomeBanco(boleto.getCampo(0));
            gn900.setCodigoBanco(boleto.getCampo(1));
            gn900.setCodigoBarras(boleto.getCampo(2));
            gn900.setCodigoBarrasFormatado(boleto.getCampo(3));
            gn900.setLocalPgto(boleto.getCampo(4));
            gn900.setDataVencimento(boleto.getCampo(5));
            gn900.setCedente(boleto.getCampo(6));
            gn900.setAgenciaCodigoCedente(boleto.getCampo(7));
            gn900.setNumeroDocumento(boleto.getCampo(8));
            gn900.setEspecie(boleto.getCampo(9));
            gn900.setAceite(boleto.getCampo(10));
            gn900.setDataProcessamento(boleto.getCampo(11));
            gn900.setNossoNumero(boleto.getCampo(12));
            gn900.setCip(boleto.getCampo(13));
            gn900.setCarteira(boleto.getCampo(14));
            gn900.setMoeda(boleto.getCampo(15));
            gn900.setValorDuplicata(boleto.getCampo(16));
            gn900.setCndRepresentante(boleto.getCampo(17));
            gn900.setCdCliente(boleto.getCampo(18));
            gn900.setNnfse(boleto.getCampo(19));
            gn900.setInstrucao1(boleto.getCampo(20));
            gn900.setInstrucao2(boleto.getCampo(21));
            gn900.setInstrucao3(boleto.getCampo(22));
            gn900.setInstrucao4(boleto.getCampo(23));
            gn900.setInstrucao5(boleto.getCampo(24));
            gn900.setInstrucao6(boleto.getCampo(25));
            gn900.setInstrucao7(boleto.getCampo(26));
            gn900.setInstrucao8(boleto.getCampo(27));
            gn900.setSacadoIdentificacao(boleto.getCampo(28));
            gn900.setSacadoEndereco(boleto.getCampo(29));
            gn900.setSacadoTelefone(boleto.getCampo(30));
            gn900.setDescontoAbatimento(boleto.getCampo(31));

            // Blocks are appended in the order the leitor returns them, after whatever the list
            // already holds.
            grupos900.add(gn900);
        });
    }

    /**
     * Builds the same map and leitor, but fills only the groups named in gruposPreencher. Ids
     * other than GN01, GN10, GN60 and GN900 are ignored, so passing "GN01" and "GN02" fills only
     * grupo01.
     */
    public LoteNFSeTxtAbrasfParser(final String loteNFSeTxtAbrasf,
                                   final String... gruposPreencher
    ) {
        this.loteNFSeTxtAbrasf = loteNFSeTxtAbrasf;
        this.leitor = new LeitorTextoDelimitado(loteNFSeTxtAbrasf, "\\|");
        criarMapaDeValores();

        // ArrayUtils.contains returns false for a null array, so calling with no names (or a null
        // array) leaves every single-line group null and grupos900 empty.
        if (ArrayUtils.contains(gruposPreencher, GN01)) {
            this.preencherGn01();
        }
        if (ArrayUtils.contains(gruposPreencher, GN10)) {
            this.preencherGn10();
        }
        if (ArrayUtils.contains(gruposPreencher, GN60)) {
            this.preencherGn60();
        }
        if (ArrayUtils.contains(gruposPreencher, GN900)) {
            this.preencherGn900();
        }
    }

    /**
     * Like every getter below, this returns the stored reference itself; with the selective
     * constructor it is null unless GN01 was requested.
     */
    public Gn01 getGrupo01() {
        return grupo01;
    }

    public Gn02 getGrupo02() {
        return grupo02;
    }

    public Gn03 getGrupo03() {
        return grupo03;
    }

    public Gn04 getGrupo04() {
        return grupo04;
    }

    public Gn10 getGrupo10() {
        return grupo10;
    }

    public Gn11 getGrupo11() {
        return grupo11;
    }

    public Gn12 getGrupo12() {
        return grupo12;
    }

    public Gn13 getGrupo13() {
        return grupo13;
    }

    public Gn14 getGrupo14() {
        return grupo14;
    }

    public Gn20 getGrupo20() {
        return grupo20;
    }

    public Gn21 getGrupo21() {
        return grupo21;
    }

    public Gn22 getGrupo22() {
        return grupo22;
    }

    public Gn23 getGrupo23() {
        return grupo23;
    }

    public Gn30 getGrupo30() {
        return grupo30;
    }

    /**
     * Returns null when no GN31 was present; it is not replaced by an empty list.
     */
    public java.util.List<Gn31> getGrupos31() {
        return grupos31;
    }

    public Gn33 getGrupo33() {
        return grupo33;
    }

    public Gn41 getGrupo41() {
        return grupo41;
    }

    public Gn42 getGrupo42() {
        return grupo42;
    }

    /**
     * Returns null when no GN31A was present, as for getGrupos31.
     */
    public java.util.List<Gn31A> getGrupos31A() {
        return grupos31A;
    }

    public Gn40 getGrupo40() {
        return grupo40;
    }

    public Gn60 getGrupo60() {
        return grupo60;
    }

    public Gn61 getGrupo61() {
        return grupo61;
    }

    public Gn62 getGrupo62() {
        return grupo62;
    }

    public Gn63 getGrupo63() {
        return grupo63;
    }

    public Gn64 getGrupo64() {
        return grupo64;
    }

    public Gn65 getGrupo65() {
        return grupo65;
    }

    public Gn70 getGrupo70() {
        return grupo70;
    }

    public Gn71 getGrupo71() {
        return grupo71;
    }

    public Gn72 getGrupo72() {
        return grupo72;
    }

    public Gn73 getGrupo73() {
        return grupo73;
    }

    public Gn74 getGrupo74() {
        return grupo74;
    }

    public Gn80 getGrupo80() {
        return grupo80;
    }

    public Gn101 getGrupo101() {
        return grupo101;
    }

    /**
     * Returns the live list, so any change a caller makes is visible to every later call of this
     * getter.
     */
    public List<Gn900> getGrupos900() {
        return grupos900;
    }

    /**
     * Returns the original lot text exactly as given to the constructor, not a rebuilt form of the
     * parsed groups.
     */
    public String getValue() {
        return this.loteNFSeTxtAbrasf;
    }
}
