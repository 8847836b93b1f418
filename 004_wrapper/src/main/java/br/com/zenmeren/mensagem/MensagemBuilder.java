/*
 * Builds Mensagem objects from a status code. The description is either the text received or a
 * default from a fixed table, and the concrete class depends on the model. Every public factory
 * ends in criar, which returns the subclass for NFCE, NF3E and NFCOM and the base class otherwise.
 * Default texts come from getTextoPadrao, which fills any "%s" with the document name from
 * getNomeDocumento. The table is filled once in a static block and only read afterwards.
 */
package br.com.zenmeren.mensagem;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.mensagem.internal.MensagemNFCE;
import br.com.zenmeren.mensagem.internal.MensagemNf3e;
import br.com.zenmeren.mensagem.internal.MensagemNfCom;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Monta a {@link Mensagem} de um cStat, com o texto recebido ou, se nao houver, o texto padrao do manual do modelo.
 * Nos textos padrao, "%s" e o nome do documento do modelo (NF-e, CT-e, MDF-e...).
 */
public final class MensagemBuilder {

    /* Codigos internos (faixa 9xxx), que nao vem do autorizador */
    static final int REJEICAO_FALHA_SCHEMA_OOBJ = 9001;
    static final int REJEICAO_FALHA_CONVERSAO_TXT_OOBJ = 9002;
    static final int REJEICAO_CAMPO_GRUPO_OBRIGATORIO_OOBJ = 9003;
    /**
     * Mensagem.isFalhaComunicacaoProblemaSefazOobj compares against this constant, and
     * Mensagem.isRejeicao excludes it, so changing the value changes both checks.
     */
    static final int FALHA_COMUNICACAO_PROBLEMA_SEFAZ_OOBJ = 9999;

    /**
     * Keyed by status code. Codes absent from the map have no default text, so the lookup returns
     * null, and the Mensagem carries a null description unless one was received.
     */
    private static final Map<Integer, String> TEXTOS_PADRAO = new HashMap<>();

    static {
        TEXTOS_PADRAO.put(100, "Autorizado o uso %s");
        TEXTOS_PADRAO.put(101, "Cancelamento de %s homologado");
        TEXTOS_PADRAO.put(102, "Inutilização de número homologado");
        TEXTOS_PADRAO.put(103, "Lote recebido com sucesso");
        TEXTOS_PADRAO.put(104, "Lote processado");
        TEXTOS_PADRAO.put(105, "Lote em processamento");
        TEXTOS_PADRAO.put(106, "Lote não localizado");
        TEXTOS_PADRAO.put(107, "Serviço em Operação");
        TEXTOS_PADRAO.put(108, "Serviço Paralisado Momentaneamente (curto prazo)");
        TEXTOS_PADRAO.put(109, "Serviço Paralisado sem Previsão");
        TEXTOS_PADRAO.put(110, "Uso Denegado");
        TEXTOS_PADRAO.put(128, "Lote de Evento Processado");
        TEXTOS_PADRAO.put(132, "Encerramento de %s homologado");
        TEXTOS_PADRAO.put(135, "Evento registrado e vinculado %s");
        TEXTOS_PADRAO.put(136, "Evento registrado, mas não vinculado %s");
        TEXTOS_PADRAO.put(150, "Autorizado o uso %s, autorização fora de prazo");
        TEXTOS_PADRAO.put(151, "Cancelamento de %s homologado fora de prazo");
        TEXTOS_PADRAO.put(155, "Cancelamento homologado fora de prazo");
        TEXTOS_PADRAO.put(204, "Rejeição: Duplicidade de %s");
        TEXTOS_PADRAO.put(217, "Rejeição: %s não consta na base de dados da SEFAZ");
        TEXTOS_PADRAO.put(218, "Rejeição: %s na base de dados da SEFAZ");
        TEXTOS_PADRAO.put(225, "Rejeição: Falha no Schema XML");
        TEXTOS_PADRAO.put(301, "Uso Denegado: Irregularidade fiscal do emitente");
        TEXTOS_PADRAO.put(302, "Uso Denegado: Irregularidade fiscal do destinatário");
        TEXTOS_PADRAO.put(573, "Rejeição: Duplicidade de Evento");
        TEXTOS_PADRAO.put(999, "Rejeição: Erro não catalogado");
        // Internal codes share the same map, so the dedicated factories below read their base text
        // from here.
        TEXTOS_PADRAO.put(REJEICAO_FALHA_SCHEMA_OOBJ, "Rejeição: Falha no Schema XML");
        TEXTOS_PADRAO.put(REJEICAO_FALHA_CONVERSAO_TXT_OOBJ, "Rejeição: Falha na conversão do TXT");
        TEXTOS_PADRAO.put(REJEICAO_CAMPO_GRUPO_OBRIGATORIO_OOBJ, "Rejeição: Campo obrigatório não informado");
        TEXTOS_PADRAO.put(FALHA_COMUNICACAO_PROBLEMA_SEFAZ_OOBJ, "Falha de comunicação com a SEFAZ");
    }

    private MensagemBuilder() {
    }

    /**
     * Mensagem com o texto padrao do codigo para o modelo; null se o codigo for null
     */
    public static Mensagem mensagem(final Integer codigo, final MODELO_ME modelo) {
        // Passes a null description, so the default text for the code is always used.
        return mensagem(codigo, null, modelo);
    }

    /**
     * Mensagem com o texto padrao do codigo para o modelo e a operacao (os codigos nao se repetem entre operacoes)
     */
    public static Mensagem mensagem(final Integer codigo, final MODELO_ME modelo, final OPERACAO operacao) {
        return mensagem(codigo, null, modelo);
    }

    /**
     * Mensagem com o texto recebido do autorizador ou, se vazio, o texto padrao; null se o codigo for null
     */
    public static Mensagem mensagem(final Integer codigo, final String descricao, final MODELO_ME modelo) {
        if (codigo == null)
            return null;
        // A null, empty or whitespace-only description falls back to the default; code 105 with "
        // " yields "Lote em processamento".
        final String texto = StringUtils.isNotBlank(descricao) ? descricao : getTextoPadrao(codigo, modelo);
        return criar(codigo, texto, modelo);
    }

    public static Mensagem mensagemRejeicaoFalhaSchemaOobj(final MODELO_ME modelo, final String detalhe) {
        // The detail is appended after a colon; for an NFE model this gives "Rejeição: Falha no
        // Schema XML: " followed by the detail.
        return criar(REJEICAO_FALHA_SCHEMA_OOBJ, getTextoPadrao(REJEICAO_FALHA_SCHEMA_OOBJ, modelo) + ": " + detalhe, modelo);
    }

    public static Mensagem mensagemRejeicaoFalhaConversaoTXTOobj(final MODELO_ME modelo) {
        return criar(REJEICAO_FALHA_CONVERSAO_TXT_OOBJ, getTextoPadrao(REJEICAO_FALHA_CONVERSAO_TXT_OOBJ, modelo), modelo);
    }

    public static Mensagem mensagemRejeicaoCampoGrupoObrigatorioNaoInformado(final String campo, final String grupo) {
        // The text is built here instead of taken from the table, and the model is fixed to NFSE,
        // which criar maps to the base Mensagem class.
        return criar(REJEICAO_CAMPO_GRUPO_OBRIGATORIO_OOBJ,
                String.format("Rejeição: Campo '%s' do grupo '%s' obrigatório não informado", campo, grupo), MODELO_ME.NFSE);
    }

    private static Mensagem criar(final Integer codigo, final String descricao, final MODELO_ME modelo) {
        // With no model there is no subclass to choose, so the base class is returned before the
        // switch.
        if (modelo == null)
            return new Mensagem(codigo, descricao);
        switch (modelo) {
            case NFCE:
                return new MensagemNFCE(codigo, descricao);
            case NF3E:
                return new MensagemNf3e(codigo, descricao);
            case NFCOM:
                return new MensagemNfCom(codigo, descricao);
            default:
                return new Mensagem(codigo, descricao);
        }
    }

    private static String getTextoPadrao(final Integer codigo, final MODELO_ME modelo) {
        final String texto = TEXTOS_PADRAO.get(codigo);
        // Texts without a placeholder are returned as stored, so getNomeDocumento is consulted
        // only for codes whose text names the document.
        if (texto == null || !texto.contains("%s"))
            return texto;
        return String.format(texto, getNomeDocumento(codigo, modelo));
    }

    /**
     * Nome do documento como os manuais o escrevem, com o artigo quando o texto o pede ("o uso do CT-e", "vinculado a CT-e")
     */
    private static String getNomeDocumento(final Integer codigo, final MODELO_ME modelo) {
        // Only these four codes need an article before the name. Code 218 gets its own phrasing
        // further down.
        final boolean comArtigo = codigo == 100 || codigo == 150 || codigo == 135 || codigo == 136;
        // Without a model the name defaults to NF-e, so code 100 with a null model gives
        // "Autorizado o uso da NF-e".
        final MODELO_ME modeloDoc = modelo != null ? modelo : MODELO_ME.NFE;
        final String nome;
        // Chooses between the articles "do" and "da" and between the endings "cancelado" and
        // "cancelada".
        final boolean masculino;
        switch (modeloDoc) {
            case CTE:
            case CTE_OS:
                nome = "CT-e";
                masculino = true;
                break;
            case MDFE:
                nome = "MDF-e";
                masculino = true;
                break;
            case NF3E:
                nome = "NF3e";
                masculino = false;
                break;
            case NFCOM:
                nome = "NFCom";
                masculino = false;
                break;
            case SAT_CFE:
                nome = "CF-e";
                masculino = true;
                break;
            case NFSE:
                nome = "NFS-e";
                masculino = false;
                break;
            default:
                nome = "NF-e";
                masculino = false;
        }
        // For 218 the placeholder receives the name plus the status phrase. With CTE the text
        // becomes "Rejeição: CT-e já está cancelado na base de dados da SEFAZ".
        if (codigo == 218)
            return nome + (masculino ? " já está cancelado" : " já está cancelada");
        if (!comArtigo)
            return nome;
        // For example, 150 with MDFE gives "Autorizado o uso do MDF-e, autorização fora de prazo".
        if (codigo == 100 || codigo == 150)
            return (masculino ? "do " : "da ") + nome;
        // 135/136: "vinculado a" em todos os modelos ("a CT-e", "a MDF-e")
        return "a " + nome;
    }

}
