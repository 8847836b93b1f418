/*
 * Lists the XML and TXT document kinds with their stored numeric code, model, operation, nature
 * and schema location, and works out which kind a raw text is. identificaTipoDocumento drops a
 * leading BOM and whitespace, sends content not starting with '<' to the TXT group check, and
 * otherwise reads the root's local name and namespace; roots shared by two models are split by the
 * mod tag or the key's model, then POR_RAIZ, the two tag regexes and the namespace rules are tried
 * in that order. identificaVersao reads the layout version in a similar way.
 */
package br.com.zenmeren.me.reader;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Tipos de documento (XML ou TXT) tratados, com o modelo, a operacao e o schema de cada um.
 * O schema fica no classpath em {@code <diretorioSchema>/<versao>/<nomeSchema><versao>.xsd}.
 * O {@link #getCodigo() codigo} e o valor gravado no banco: nao pode ser alterado.
 */
public enum TIPO_DOCUMENTO {

    /** Documento nao reconhecido */
    UNKNOWN(0, null, null, Natureza.OUTRO, null, null),
    /** NFe (mod 55) */
    NFE(1, MODELO_ME.NFE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NFE, "nfe_v"),
    /** nfeProc (mod 55) */
    PROC_NFE(2, MODELO_ME.NFE, OPERACAO.ENVIO, Natureza.PROC_DFE, Diretorio.NFE, "procNFe_v"),
    /** enviNFe */
    ENVI_NFE(3, MODELO_ME.NFE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NFE, "enviNFe_v"),
    /** retEnviNFe */
    RET_ENVI_NFE(4, MODELO_ME.NFE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NFE, "retEnviNFe_v"),
    /** consReciNFe */
    CONS_RECI_NFE(5, MODELO_ME.NFE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NFE, "consReciNFe_v"),
    /** retConsReciNFe */
    RET_CONS_RECI_NFE(6, MODELO_ME.NFE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NFE, "retConsReciNFe_v"),
    /** consSitNFe */
    CONS_SIT_NFE(7, MODELO_ME.NFE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NFE, "consSitNFe_v"),
    /** retConsSitNFe */
    RET_CONS_SIT_NFE(8, MODELO_ME.NFE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NFE, "retConsSitNFe_v"),
    /** consStatServ */
    CONS_STAT_SERV_NFE(9, MODELO_ME.NFE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NFE, "consStatServ_v"),
    /** retConsStatServ */
    RET_CONS_STAT_SERV_NFE(10, MODELO_ME.NFE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NFE, "retConsStatServ_v"),
    /** inutNFe (mod 55) */
    INUT_NFE(11, MODELO_ME.NFE, OPERACAO.INUTILIZACAO, Natureza.OUTRO, Diretorio.NFE, "inutNFe_v"),
    /** retInutNFe */
    RET_INUT_NFE(12, MODELO_ME.NFE, OPERACAO.INUTILIZACAO, Natureza.OUTRO, Diretorio.NFE, "retInutNFe_v"),
    /** procInutNFe (mod 55) */
    PROC_INUT_NFE(13, MODELO_ME.NFE, OPERACAO.INUTILIZACAO, Natureza.PROC, Diretorio.NFE, "procInutNFe_v"),
    /** evento ou envEvento de NF-e (chave mod 55) */
    ENVI_EVENTO_NFE(14, MODELO_ME.NFE, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.NFE, "envEvento_v"),
    /** retEvento ou retEnvEvento */
    RET_EVENTO_NFE(15, MODELO_ME.NFE, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.NFE, "retEnvEvento_v"),
    /** procEventoNFe (chave mod 55) */
    PROC_EVENTO_NFE(16, MODELO_ME.NFE, OPERACAO.EVENTO, Natureza.PROC_EVENTO, Diretorio.NFE, "procEventoNFe_v"),
    /** cancNFe (cancelamento anterior ao evento) */
    CANC_NFE(17, MODELO_ME.NFE, OPERACAO.CANCELAMENTO, Natureza.OUTRO, Diretorio.NFE, "cancNFe_v"),
    /** procCancNFe */
    PROC_CANC_NFE(18, MODELO_ME.NFE, OPERACAO.CANCELAMENTO, Natureza.PROC, Diretorio.NFE, "procCancNFe_v"),
    /** resNFe da distribuicao */
    RES_NFE(19, MODELO_ME.NFE, OPERACAO.DISTRIBUICAO, Natureza.OUTRO, Diretorio.NFE_DIST, "resNFe_v"),
    /** resEvento da distribuicao */
    RES_EVENTO_NFE(20, MODELO_ME.NFE, OPERACAO.DISTRIBUICAO, Natureza.OUTRO, Diretorio.NFE_DIST, "resEvento_v"),
    /** NFe (mod 65) */
    NFCE(40, MODELO_ME.NFCE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NFE, "nfe_v"),
    /** nfeProc (mod 65) */
    PROC_NFCE(41, MODELO_ME.NFCE, OPERACAO.ENVIO, Natureza.PROC_DFE, Diretorio.NFE, "procNFe_v"),
    /** inutNFe (mod 65) */
    INUT_NFCE(42, MODELO_ME.NFCE, OPERACAO.INUTILIZACAO, Natureza.OUTRO, Diretorio.NFE, "inutNFe_v"),
    /** procInutNFe (mod 65) */
    PROC_INUT_NFCE(43, MODELO_ME.NFCE, OPERACAO.INUTILIZACAO, Natureza.PROC, Diretorio.NFE, "procInutNFe_v"),
    /** evento ou envEvento de NFC-e (chave mod 65) */
    ENVI_EVENTO_NFCE(44, MODELO_ME.NFCE, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.NFE, "envEvento_v"),
    /** procEventoNFe (chave mod 65) */
    PROC_EVENTO_NFCE(45, MODELO_ME.NFCE, OPERACAO.EVENTO, Natureza.PROC_EVENTO, Diretorio.NFE, "procEventoNFe_v"),
    /** CTe */
    CTE(50, MODELO_ME.CTE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.CTE, "cte_v"),
    /** cteProc */
    PROC_CTE(51, MODELO_ME.CTE, OPERACAO.ENVIO, Natureza.PROC_DFE, Diretorio.CTE, "procCTe_v"),
    /** enviCTe */
    ENVI_CTE(52, MODELO_ME.CTE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.CTE, "enviCte_v"),
    /** retEnviCte */
    RET_ENVI_CTE(53, MODELO_ME.CTE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.CTE, "retEnviCte_v"),
    /** consReciCTe */
    CONS_RECI_CTE(54, MODELO_ME.CTE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.CTE, "consReciCte_v"),
    /** retConsReciCTe */
    RET_CONS_RECI_CTE(55, MODELO_ME.CTE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.CTE, "retConsReciCte_v"),
    /** retCTe (autorizacao sincrona) */
    RET_CTE(56, MODELO_ME.CTE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.CTE, "retCte_v"),
    /** consSitCTe */
    CONS_SIT_CTE(57, MODELO_ME.CTE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.CTE, "consSitCte_v"),
    /** retConsSitCTe */
    RET_CONS_SIT_CTE(58, MODELO_ME.CTE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.CTE, "retConsSitCte_v"),
    /** consStatServCte */
    CONS_STAT_SERV_CTE(59, MODELO_ME.CTE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.CTE, "consStatServCTe_v"),
    /** retConsStatServCte */
    RET_CONS_STAT_SERV_CTE(60, MODELO_ME.CTE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.CTE, "retConsStatServCTe_v"),
    /** eventoCTe (chave mod 57) */
    EVENTO_CTE(61, MODELO_ME.CTE, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.CTE, "eventoCTe_v"),
    /** retEventoCTe */
    RET_EVENTO_CTE(62, MODELO_ME.CTE, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.CTE, "retEventoCTe_v"),
    /** procEventoCTe (chave mod 57) */
    PROC_EVENTO_CTE(63, MODELO_ME.CTE, OPERACAO.EVENTO, Natureza.PROC_EVENTO, Diretorio.CTE, "procEventoCTe_v"),
    /** inutCTe (mod 57) */
    INUT_CTE(64, MODELO_ME.CTE, OPERACAO.INUTILIZACAO, Natureza.OUTRO, Diretorio.CTE, "inutCte_v"),
    /** retInutCTe */
    RET_INUT_CTE(65, MODELO_ME.CTE, OPERACAO.INUTILIZACAO, Natureza.OUTRO, Diretorio.CTE, "retInutCte_v"),
    /** procInutCTe */
    PROC_INUT_CTE(66, MODELO_ME.CTE, OPERACAO.INUTILIZACAO, Natureza.PROC, Diretorio.CTE, "procInutCTe_v"),
    /** CTeOS */
    CTE_OS(80, MODELO_ME.CTE_OS, OPERACAO.ENVIO, Natureza.DFE, Diretorio.CTE, "cteOS_v"),
    /** cteOSProc */
    PROC_CTE_OS(81, MODELO_ME.CTE_OS, OPERACAO.ENVIO, Natureza.PROC_DFE, Diretorio.CTE, "procCTeOS_v"),
    /** eventoCTe (chave mod 67) */
    EVENTO_CTE_OS(82, MODELO_ME.CTE_OS, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.CTE, "eventoCTe_v"),
    /** procEventoCTe (chave mod 67) */
    PROC_EVENTO_CTE_OS(83, MODELO_ME.CTE_OS, OPERACAO.EVENTO, Natureza.PROC_EVENTO, Diretorio.CTE, "procEventoCTe_v"),
    /** inutCTe (mod 67) */
    INUT_CTE_OS(84, MODELO_ME.CTE_OS, OPERACAO.INUTILIZACAO, Natureza.OUTRO, Diretorio.CTE, "inutCte_v"),
    /** MDFe */
    MDFE(90, MODELO_ME.MDFE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.MDFE, "mdfe_v"),
    /** mdfeProc */
    PROC_MDFE(91, MODELO_ME.MDFE, OPERACAO.ENVIO, Natureza.PROC_DFE, Diretorio.MDFE, "procMDFe_v"),
    /** enviMDFe */
    ENVI_MDFE(92, MODELO_ME.MDFE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.MDFE, "enviMDFe_v"),
    /** retEnviMDFe */
    RET_ENVI_MDFE(93, MODELO_ME.MDFE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.MDFE, "retEnviMDFe_v"),
    /** consReciMDFe */
    CONS_RECI_MDFE(94, MODELO_ME.MDFE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.MDFE, "consReciMDFe_v"),
    /** retConsReciMDFe */
    RET_CONS_RECI_MDFE(95, MODELO_ME.MDFE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.MDFE, "retConsReciMDFe_v"),
    /** retMDFe (autorizacao sincrona) */
    RET_MDFE(96, MODELO_ME.MDFE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.MDFE, "retMDFe_v"),
    /** consSitMDFe */
    CONS_SIT_MDFE(97, MODELO_ME.MDFE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.MDFE, "consSitMDFe_v"),
    /** retConsSitMDFe */
    RET_CONS_SIT_MDFE(98, MODELO_ME.MDFE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.MDFE, "retConsSitMDFe_v"),
    /** consStatServMDFe */
    CONS_STAT_SERV_MDFE(99, MODELO_ME.MDFE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.MDFE, "consStatServMDFe_v"),
    /** retConsStatServMDFe */
    RET_CONS_STAT_SERV_MDFE(100, MODELO_ME.MDFE, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.MDFE, "retConsStatServMDFe_v"),
    /** eventoMDFe */
    EVENTO_MDFE(101, MODELO_ME.MDFE, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.MDFE, "eventoMDFe_v"),
    /** retEventoMDFe */
    RET_EVENTO_MDFE(102, MODELO_ME.MDFE, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.MDFE, "retEventoMDFe_v"),
    /** procEventoMDFe */
    PROC_EVENTO_MDFE(103, MODELO_ME.MDFE, OPERACAO.EVENTO, Natureza.PROC_EVENTO, Diretorio.MDFE, "procEventoMDFe_v"),
    /** NF3e */
    NF3E(110, MODELO_ME.NF3E, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NF3E, "nf3e_v"),
    /** nf3eProc */
    PROC_NF3E(111, MODELO_ME.NF3E, OPERACAO.ENVIO, Natureza.PROC_DFE, Diretorio.NF3E, "procNF3e_v"),
    /** enviNF3e */
    ENVI_NF3E(112, MODELO_ME.NF3E, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NF3E, "enviNF3e_v"),
    /** retEnviNF3e */
    RET_ENVI_NF3E(113, MODELO_ME.NF3E, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NF3E, "retEnviNF3e_v"),
    /** consReciNF3e */
    CONS_RECI_NF3E(114, MODELO_ME.NF3E, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NF3E, "consReciNF3e_v"),
    /** retConsReciNF3e */
    RET_CONS_RECI_NF3E(115, MODELO_ME.NF3E, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NF3E, "retConsReciNF3e_v"),
    /** retNF3e (autorizacao sincrona) */
    RET_NF3E(116, MODELO_ME.NF3E, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NF3E, "retNF3e_v"),
    /** consSitNF3e */
    CONS_SIT_NF3E(117, MODELO_ME.NF3E, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NF3E, "consSitNF3e_v"),
    /** retConsSitNF3e */
    RET_CONS_SIT_NF3E(118, MODELO_ME.NF3E, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NF3E, "retConsSitNF3e_v"),
    /** consStatServNF3e */
    CONS_STAT_SERV_NF3E(119, MODELO_ME.NF3E, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NF3E, "consStatServNF3e_v"),
    /** retConsStatServNF3e */
    RET_CONS_STAT_SERV_NF3E(120, MODELO_ME.NF3E, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NF3E, "retConsStatServNF3e_v"),
    /** eventoNF3e */
    EVENTO_NF3E(121, MODELO_ME.NF3E, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.NF3E, "eventoNF3e_v"),
    /** retEventoNF3e */
    RET_EVENTO_NF3E(122, MODELO_ME.NF3E, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.NF3E, "retEventoNF3e_v"),
    /** procEventoNF3e */
    PROC_EVENTO_NF3E(123, MODELO_ME.NF3E, OPERACAO.EVENTO, Natureza.PROC_EVENTO, Diretorio.NF3E, "procEventoNF3e_v"),
    /** NFCom */
    NFCOM(130, MODELO_ME.NFCOM, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NFCOM, "nfcom_v"),
    /** nfcomProc */
    PROC_NFCOM(131, MODELO_ME.NFCOM, OPERACAO.ENVIO, Natureza.PROC_DFE, Diretorio.NFCOM, "procNFCom_v"),
    /** enviNFCom */
    ENVI_NFCOM(132, MODELO_ME.NFCOM, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NFCOM, "enviNFCom_v"),
    /** retEnviNFCom */
    RET_ENVI_NFCOM(133, MODELO_ME.NFCOM, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NFCOM, "retEnviNFCom_v"),
    /** retConsReciNFCom */
    RET_CONS_RECI_NFCOM(134, MODELO_ME.NFCOM, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NFCOM, "retConsReciNFCom_v"),
    /** retNFCom (autorizacao sincrona) */
    RET_NFCOM(135, MODELO_ME.NFCOM, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NFCOM, "retNFCom_v"),
    /** retConsSitNFCom */
    RET_CONS_SIT_NFCOM(136, MODELO_ME.NFCOM, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NFCOM, "retConsSitNFCom_v"),
    /** retConsStatServNFCom */
    RET_CONS_STAT_SERV_NFCOM(137, MODELO_ME.NFCOM, OPERACAO.CONSULTA, Natureza.OUTRO, Diretorio.NFCOM, "retConsStatServNFCom_v"),
    /** eventoNFCom */
    EVENTO_NFCOM(138, MODELO_ME.NFCOM, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.NFCOM, "eventoNFCom_v"),
    /** retEventoNFCom */
    RET_EVENTO_NFCOM(139, MODELO_ME.NFCOM, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.NFCOM, "retEventoNFCom_v"),
    /** procEventoNFCom */
    PROC_EVENTO_NFCOM(140, MODELO_ME.NFCOM, OPERACAO.EVENTO, Natureza.PROC_EVENTO, Diretorio.NFCOM, "procEventoNFCom_v"),
    /** CFe do SAT (sem namespace) */
    CFE(150, MODELO_ME.SAT_CFE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.CFE, "CFe_v"),
    /** distDFeInt (NF-e, CT-e ou MDF-e) */
    DIST_DFE(160, MODELO_ME.NFE, OPERACAO.DISTRIBUICAO, Natureza.OUTRO, Diretorio.NFE_DIST, "distDFeInt_v"),
    /** retDistDFeInt (NF-e, CT-e ou MDF-e) */
    RET_DIST_DFE(161, MODELO_ME.NFE, OPERACAO.DISTRIBUICAO, Natureza.OUTRO, Diretorio.NFE_DIST, "retDistDFeInt_v"),
    /** procDistDFe: pedido e retorno da distribuicao juntos */
    PROC_DIST_DFE(162, MODELO_ME.NFE, OPERACAO.DISTRIBUICAO, Natureza.PROC, null, null),
    /** CompNfse, Nfse, ConsultarNfseRpsResposta, GerarNfseResposta, SubstituirNfseResposta do ABRASF */
    ABRASF_NFSE(200, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NFSE_ABRASF, "nfse_v"),
    /** ConsultarNfseResposta, ConsultarLoteRpsResposta, EnviarLoteRpsSincronoResposta, ListaNfse do ABRASF */
    ABRASF_LOTE_NFSE(201, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NFSE_ABRASF, "nfse_v"),
    /** CancelarNfseEnvio / CancelarNfseResposta do ABRASF */
    XML_ABRASF_EVENTO_NFSE(202, MODELO_ME.NFSE, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.NFSE_ABRASF, "nfse_v"),
    /** Nfse / CompNfse do GINFES */
    GINFES_NFSE(210, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NFSE_GINFES, null),
    /** ConsultarNfseRpsResposta do GINFES */
    GINFES_NFSE_RPS(211, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NFSE_GINFES, "servico_consultar_nfse_rps_resposta_v"),
    /** ConsultarNfseResposta do GINFES */
    GINFES_NFSE_LOTE(212, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NFSE_GINFES, "servico_consultar_nfse_resposta_v"),
    /** ConsultarLoteRpsResposta do GINFES */
    GINFES_NFSE_LOTE_RPS(213, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.DFE, Diretorio.NFSE_GINFES, "servico_consultar_lote_rps_resposta_v"),
    /** GinfesOobj (codMunicipio) ou EnviarLoteRpsEnvio do GINFES */
    GINFES_ENVI_LOTE(214, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.OUTRO, Diretorio.NFSE_GINFES, "servico_enviar_lote_rps_envio_v"),
    /** GinfesOobjEvento ou CancelarNfseEnvio do GINFES */
    GINFES_ENVI_EVENTO(215, MODELO_ME.NFSE, OPERACAO.EVENTO, Natureza.OUTRO, Diretorio.NFSE_GINFES, "servico_cancelar_nfse_envio_v"),
    /** TXT ABRASF (grupos GN01/GN10...) com um RPS */
    TXTABRASF_NFSE(220, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.DFE, null, null),
    /** TXT ABRASF com mais de um RPS (mais de um GN10) */
    TXTABRASF_LOTE_NFSE(221, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.DFE, null, null),
    /** TXT ABRASF de cancelamento (GN100/GN110) */
    TXTABRASF_EVENTO_NFSE(222, MODELO_ME.NFSE, OPERACAO.EVENTO, Natureza.OUTRO, null, null),
    /** NFS-e no layout Midas (DadosPrestador, DadosTomador, Rps, Iss) */
    MIDAS_NFSE(225, MODELO_ME.NFSE, OPERACAO.ENVIO, Natureza.DFE, null, null),
    /** PedidoConsultaNFePeriodo / RetornoConsulta da Prefeitura de Sao Paulo */
    PROC_NFSE_SAO_PAULO(226, MODELO_ME.NFSE, OPERACAO.CONSULTA, Natureza.PROC, Diretorio.NFSE_SP, "PedidoConsultaNFePeriodo_v"),
    /** Documento diverso no layout Midas (com DetalhesDocumento ou prediction_class) */
    MIDAS_DOCUMENTO_DIVERSO(230, MODELO_ME.DOCUMENTO_DIVERSO, OPERACAO.ENVIO, Natureza.DFE, null, null);

    /**
     * Unknown stored codes are logged at warn level; parse failures and unrecognised roots only at
     * debug level.
     */
    private static final Logger LOGGER = Logger.getLogger(TIPO_DOCUMENTO.class);

    /**
     * Compared with the trimmed text of the first mod element; any other value, or no mod at all,
     * picks the model 55 constant.
     */
    private static final String MODELO_NFCE = "65";
    /**
     * Used only for the inutCTe root; any mod other than 67 gives INUT_CTE.
     */
    private static final String MODELO_CTE_OS = "67";
    /**
     * Namespaces are matched with startsWith, so any URI that begins with one of these prefixes
     * counts, whatever follows it.
     */
    private static final String NAMESPACE_GINFES = "http://www.ginfes.com.br/";
    private static final String NAMESPACE_PREFEITURA_SP = "http://www.prefeitura.sp.gov.br/nfe";
    private static final String NAMESPACE_ABRASF = "http://www.abrasf.org.br/";
    /**
     * Group names are compared with the first pipe-separated field of each line after trimming and
     * upper-casing it.
     */
    private static final String GRUPO_TXT_LOTE = "GN01";
    private static final String GRUPO_TXT_RPS = "GN10";
    private static final String GRUPO_TXT_EVENTO = "GN100";
    /**
     * Matches an opening DadosPrestador tag with an optional prefix, followed by whitespace, '/'
     * or '>', so a longer name such as DadosPrestadorX does not match; the search covers the whole
     * text, not only the root.
     */
    private static final Pattern TAG_MIDAS = Pattern.compile("<(\\w+:)?DadosPrestador[\\s/>]");
    /**
     * Checked only after TAG_MIDAS has matched; either tag anywhere in the text turns the result
     * into MIDAS_DOCUMENTO_DIVERSO.
     */
    private static final Pattern TAG_DOCUMENTO_DIVERSO = Pattern.compile("<(\\w+:)?(DetalhesDocumento|prediction_class)[\\s/>]");
    /**
     * The first element with either local name, in document order and in any namespace, supplies
     * the key whose model is read.
     */
    private static final String[] TAGS_CHAVE = {"chNFe", "chCTe"};

    /**
     * One factory serves every read; each method builds its own reader over a fresh StringReader
     * and closes it in a finally block.
     */
    private static final XMLInputFactory XML_INPUT_FACTORY = XMLInputFactory.newFactory();

    /** Documentos reconhecidos so pelo nome local da tag raiz (em minusculas) */
    private static final Map<String, TIPO_DOCUMENTO> POR_RAIZ = new HashMap<>();

    static {
        // POR_RAIZ is declared above this block, so it already exists when raiz runs; keys are
        // lower-cased here and at lookup, so matching ignores case. A later call with the same
        // lower-cased name replaces the earlier entry. The roots handled by the switch in
        // identificaTipoDocumento (nfe, nfeProc, evento and the like) are absent because that
        // switch runs first.
        raiz(ENVI_NFE, "enviNFe");
        raiz(RET_ENVI_NFE, "retEnviNFe");
        raiz(CONS_RECI_NFE, "consReciNFe");
        raiz(RET_CONS_RECI_NFE, "retConsReciNFe");
        raiz(CONS_SIT_NFE, "consSitNFe");
        raiz(RET_CONS_SIT_NFE, "retConsSitNFe");
        raiz(CONS_STAT_SERV_NFE, "consStatServ");
        raiz(RET_CONS_STAT_SERV_NFE, "retConsStatServ");
        raiz(RET_INUT_NFE, "retInutNFe");
        // Two root names lead to the same constant.
        raiz(RET_EVENTO_NFE, "retEnvEvento", "retEvento");
        raiz(CANC_NFE, "cancNFe");
        raiz(PROC_CANC_NFE, "procCancNFe");
        raiz(RES_NFE, "resNFe");
        raiz(RES_EVENTO_NFE, "resEvento");
        raiz(DIST_DFE, "distDFeInt");
        raiz(RET_DIST_DFE, "retDistDFeInt");
        raiz(PROC_DIST_DFE, "procDistDFe");

        // The root CTe only ever maps to CTE; CT-e OS documents have their own CTeOS root, so no
        // mod check is needed here.
        raiz(CTE, "CTe");
        raiz(CTE_OS, "CTeOS");
        raiz(PROC_CTE, "cteProc");
        raiz(PROC_CTE_OS, "cteOSProc");
        raiz(ENVI_CTE, "enviCTe");
        raiz(RET_ENVI_CTE, "retEnviCte");
        raiz(CONS_RECI_CTE, "consReciCTe");
        raiz(RET_CONS_RECI_CTE, "retConsReciCTe");
        raiz(RET_CTE, "retCTe");
        raiz(CONS_SIT_CTE, "consSitCTe");
        raiz(RET_CONS_SIT_CTE, "retConsSitCTe");
        raiz(CONS_STAT_SERV_CTE, "consStatServCte");
        raiz(RET_CONS_STAT_SERV_CTE, "retConsStatServCte");
        raiz(RET_EVENTO_CTE, "retEventoCTe");
        raiz(RET_INUT_CTE, "retInutCTe");
        raiz(PROC_INUT_CTE, "procInutCTe");

        raiz(MDFE, "MDFe");
        raiz(PROC_MDFE, "mdfeProc");
        raiz(ENVI_MDFE, "enviMDFe");
        raiz(RET_ENVI_MDFE, "retEnviMDFe");
        raiz(CONS_RECI_MDFE, "consReciMDFe");
        raiz(RET_CONS_RECI_MDFE, "retConsReciMDFe");
        raiz(RET_MDFE, "retMDFe");
        raiz(CONS_SIT_MDFE, "consSitMDFe");
        raiz(RET_CONS_SIT_MDFE, "retConsSitMDFe");
        raiz(CONS_STAT_SERV_MDFE, "consStatServMDFe");
        raiz(RET_CONS_STAT_SERV_MDFE, "retConsStatServMDFe");
        raiz(EVENTO_MDFE, "eventoMDFe");
        raiz(RET_EVENTO_MDFE, "retEventoMDFe");
        raiz(PROC_EVENTO_MDFE, "procEventoMDFe");

        raiz(NF3E, "NF3e");
        raiz(PROC_NF3E, "nf3eProc");
        raiz(ENVI_NF3E, "enviNF3e");
        raiz(RET_ENVI_NF3E, "retEnviNF3e");
        raiz(CONS_RECI_NF3E, "consReciNF3e");
        raiz(RET_CONS_RECI_NF3E, "retConsReciNF3e");
        raiz(RET_NF3E, "retNF3e");
        raiz(CONS_SIT_NF3E, "consSitNF3e");
        raiz(RET_CONS_SIT_NF3E, "retConsSitNF3e");
        raiz(CONS_STAT_SERV_NF3E, "consStatServNF3e");
        raiz(RET_CONS_STAT_SERV_NF3E, "retConsStatServNF3e");
        raiz(EVENTO_NF3E, "eventoNF3e");
        raiz(RET_EVENTO_NF3E, "retEventoNF3e");
        raiz(PROC_EVENTO_NF3E, "procEventoNF3e");

        raiz(NFCOM, "NFCom");
        raiz(PROC_NFCOM, "nfcomProc");
        raiz(ENVI_NFCOM, "enviNFCom");
        raiz(RET_ENVI_NFCOM, "retEnviNFCom");
        raiz(RET_CONS_RECI_NFCOM, "retConsReciNFCom");
        raiz(RET_NFCOM, "retNFCom");
        raiz(RET_CONS_SIT_NFCOM, "retConsSitNFCom");
        raiz(RET_CONS_STAT_SERV_NFCOM, "retConsStatServNFCom");
        raiz(EVENTO_NFCOM, "eventoNFCom");
        raiz(RET_EVENTO_NFCOM, "retEventoNFCom");
        raiz(PROC_EVENTO_NFCOM, "procEventoNFCom");

        raiz(CFE, "CFe");
        // These two roots are found here whatever their namespace, before identificaNfse is
        // reached.
        raiz(GINFES_ENVI_LOTE, "GinfesOobj");
        raiz(GINFES_ENVI_EVENTO, "GinfesOobjEvento");
    }

    /**
     * Stored in the database and looked up by fromValue, so each constant keeps its number.
     */
    private final Integer codigo;
    private final MODELO_ME modelo;
    private final OPERACAO operacao;
    private final Natureza natureza;
    /**
     * diretorioSchema and nomeSchema are null for UNKNOWN, PROC_DIST_DFE, the TXT types and the
     * Midas types; GINFES_NFSE has a directory but no schema name.
     */
    private final String diretorioSchema;
    private final String nomeSchema;

    TIPO_DOCUMENTO(final Integer codigo, final MODELO_ME modelo, final OPERACAO operacao, final Natureza natureza,
                   final String diretorioSchema, final String nomeSchema) {
        this.codigo = codigo;
        this.modelo = modelo;
        this.operacao = operacao;
        this.natureza = natureza;
        this.diretorioSchema = diretorioSchema;
        this.nomeSchema = nomeSchema;
    }

    /**
     * Registers each given root name, lower-cased with Locale.ROOT so the result does not depend
     * on the default locale.
     */
    private static void raiz(final TIPO_DOCUMENTO tipoDocumento, final String... nomesRaiz) {
        for (final String nomeRaiz : nomesRaiz)
            POR_RAIZ.put(nomeRaiz.toLowerCase(Locale.ROOT), tipoDocumento);
    }

    /**
     * Scans values() in declaration order. A null code returns null, while an unknown non-null
     * code logs a warning and returns UNKNOWN; for example 3 gives ENVI_NFE and 21, which no
     * constant uses, gives UNKNOWN.
     */
    public static TIPO_DOCUMENTO fromValue(final Integer codigo) {
        if (codigo == null)
            return null;
        for (final TIPO_DOCUMENTO tipoDocumento : values()) {
            if (tipoDocumento.codigo.equals(codigo))
                return tipoDocumento;
        }
        LOGGER.warn("Tipo de documento não reconhecido: " + codigo);
        return UNKNOWN;
    }

    public static boolean isProcEventoDFe(final TIPO_DOCUMENTO tipoDocumento) {
        // True only for constants whose nature is PROC_EVENTO; null gives false.
        return tipoDocumento != null && tipoDocumento.natureza == Natureza.PROC_EVENTO;
    }

    /**
     * Identifica o tipo do documento pelo proprio conteudo: no XML, o nome local e o namespace da tag raiz e,
     * quando NF-e e NFC-e (ou CT-e e CT-e OS) compartilham a raiz, o modelo (tag mod ou a chave de acesso);
     * no layout Midas, as tags DadosPrestador (e DetalhesDocumento ou prediction_class no documento diverso);
     * no TXT ABRASF, os grupos (GN01, GN10, GN100). Devolve {@link #UNKNOWN} se nao reconhecer.
     */
    public static TIPO_DOCUMENTO identificaTipoDocumento(final String xml) {
        // limpar never returns null, so a null or blank input ends here as UNKNOWN.
        final String conteudo = limpar(xml);
        if (conteudo.isEmpty())
            return UNKNOWN;
        // Any text that does not start with '<' after cleanup goes down the TXT path; text without
        // the expected groups ends there as UNKNOWN.
        if (!conteudo.startsWith("<"))
            return identificaTxt(conteudo);

        final String[] raiz = lerRaiz(conteudo);
        // Null means the parser failed before it reached the first start tag.
        if (raiz == null)
            return UNKNOWN;
        final String nome = raiz[0];
        final String namespace = raiz[1];

        // This switch runs before POR_RAIZ and lower-cases the name, so NFe and nfe both match.
        // Example: an NFe root whose first mod element holds 65 gives NFCE; 55 or no mod gives
        // NFE. Each lerPrimeiroTexto call parses the content again from the start.
        switch (nome.toLowerCase(Locale.ROOT)) {
            case "nfe":
                return MODELO_NFCE.equals(lerPrimeiroTexto(conteudo, "mod")) ? NFCE : NFE;
            case "nfeproc":
                return MODELO_NFCE.equals(lerPrimeiroTexto(conteudo, "mod")) ? PROC_NFCE : PROC_NFE;
            case "inutnfe":
                return MODELO_NFCE.equals(lerPrimeiroTexto(conteudo, "mod")) ? INUT_NFCE : INUT_NFE;
            case "procinutnfe":
                return MODELO_NFCE.equals(lerPrimeiroTexto(conteudo, "mod")) ? PROC_INUT_NFCE : PROC_INUT_NFE;
            // Both event roots look at the first chNFe or chCTe text; any model other than NFCE,
            // including none, gives the NF-e constant.
            case "evento":
            case "envevento":
                return lerModeloDaChave(conteudo) == MODELO_ME.NFCE ? ENVI_EVENTO_NFCE : ENVI_EVENTO_NFE;
            case "proceventonfe":
                return lerModeloDaChave(conteudo) == MODELO_ME.NFCE ? PROC_EVENTO_NFCE : PROC_EVENTO_NFE;
            case "eventocte":
                // CT-e events use the same lookup; only a CTE_OS model picks the OS constants.
                return lerModeloDaChave(conteudo) == MODELO_ME.CTE_OS ? EVENTO_CTE_OS : EVENTO_CTE;
            case "proceventocte":
                return lerModeloDaChave(conteudo) == MODELO_ME.CTE_OS ? PROC_EVENTO_CTE_OS : PROC_EVENTO_CTE;
            case "inutcte":
                return MODELO_CTE_OS.equals(lerPrimeiroTexto(conteudo, "mod")) ? INUT_CTE_OS : INUT_CTE;
            default:
                break;
        }

        // Reached only for roots not handled by the switch; the map key is the lower-cased local
        // name, so the namespace plays no part.
        final TIPO_DOCUMENTO porRaiz = POR_RAIZ.get(nome.toLowerCase(Locale.ROOT));
        if (porRaiz != null)
            return porRaiz;

        // Checked after the root map, so a mapped root wins even if DadosPrestador appears inside
        // it. DetalhesDocumento or prediction_class without DadosPrestador does not reach this
        // branch.
        if (TAG_MIDAS.matcher(conteudo).find())
            return TAG_DOCUMENTO_DIVERSO.matcher(conteudo).find() ? MIDAS_DOCUMENTO_DIVERSO : MIDAS_NFSE;

        // From here on the root name is compared case-sensitively, unlike the earlier steps.
        final TIPO_DOCUMENTO nfse = identificaNfse(nome, namespace);
        if (nfse != null)
            return nfse;

        LOGGER.debug("Tipo de documento não reconhecido pela raiz: " + nome + " " + namespace);
        return UNKNOWN;
    }

    /**
     * Versao do layout declarada no documento: no XML, o primeiro atributo versao (ou, sem ele, a primeira tag
     * versao); no TXT ABRASF, o campo VersaoTxt do grupo GN01 ou GN100.
     */
    public static String identificaVersao(final String xml) {
        // Applies the same cleanup as identificaTipoDocumento, so null or blank input returns
        // null.
        final String conteudo = limpar(xml);
        if (conteudo.isEmpty())
            return null;
        if (!conteudo.startsWith("<")) {
            // The version is field 6, counting the group name as field 0: "GN01|a|b|c|d|e|2.02"
            // yields "2.02"; a blank field yields null.
            final List<String> lote = lerGrupoTxt(conteudo, GRUPO_TXT_LOTE);
            if (lote != null)
                return lote.size() > 6 ? StringUtils.trimToNull(lote.get(6)) : null;
            final List<String> evento = lerGrupoTxt(conteudo, GRUPO_TXT_EVENTO);
            // In GN100 the version is field 5.
            return evento != null && evento.size() > 5 ? StringUtils.trimToNull(evento.get(5)) : null;
        }
        // Elements are read in document order and the first one that carries a versao attribute,
        // in any namespace and any case, wins, so this is usually the root. Attributes are checked
        // before the element's own name, so <versao versao="x"> yields x.
        try {
            final XMLStreamReader reader = XML_INPUT_FACTORY.createXMLStreamReader(new StringReader(conteudo));
            try {
                while (reader.hasNext()) {
                    if (reader.next() != XMLStreamConstants.START_ELEMENT)
                        continue;
                    for (int i = 0; i < reader.getAttributeCount(); i++) {
                        if ("versao".equalsIgnoreCase(reader.getAttributeLocalName(i)))
                            return StringUtils.trimToNull(reader.getAttributeValue(i));
                    }
                    if ("versao".equalsIgnoreCase(reader.getLocalName()))
                        return StringUtils.trimToNull(reader.getElementText());
                }
            } finally {
                reader.close();
            }
        } catch (final XMLStreamException e) {
            // Malformed XML yields null instead of an exception, but a version found before the
            // faulty part is still returned, because reading stops at the first match.
            LOGGER.debug("Não foi possível ler a versão do XML: " + e.getMessage());
        }
        return null;
    }

    private static TIPO_DOCUMENTO identificaTxt(final String txt) {
        // Splitting on runs of CR/LF drops blank lines. Each line is reduced to the text before
        // its first '|', or the whole line if there is none, then trimmed and upper-cased.
        final List<String> grupos = Arrays.stream(txt.split("[\\r\\n]+"))
                .map(linha -> StringUtils.substringBefore(linha, "|").trim().toUpperCase(Locale.ROOT))
                .collect(Collectors.toList());
        // A GN100 line anywhere wins over every other group.
        if (grupos.contains(GRUPO_TXT_EVENTO))
            return TXTABRASF_EVENTO_NFSE;
        if (!grupos.contains(GRUPO_TXT_LOTE) && !grupos.contains(GRUPO_TXT_RPS))
            return UNKNOWN;
        // Two or more GN10 lines give the lot type. GN01 with no GN10 still counts as a single
        // RPS: GN01, GN10, GN10 gives TXTABRASF_LOTE_NFSE, and GN01 alone gives TXTABRASF_NFSE.
        return grupos.stream().filter(GRUPO_TXT_RPS::equals).count() > 1 ? TXTABRASF_LOTE_NFSE : TXTABRASF_NFSE;
    }

    private static List<String> lerGrupoTxt(final String txt, final String grupo) {
        for (final String linha : txt.split("[\\r\\n]+")) {
            // splitPreserveAllTokens keeps empty fields, so indices stay positional: "GN01||x"
            // gives ["GN01", "", "x"].
            final String[] campos = StringUtils.splitPreserveAllTokens(linha, '|');
            if (campos.length > 0 && grupo.equalsIgnoreCase(campos[0].trim()))
                return Arrays.asList(campos);
        }
        return null;
    }

    private static TIPO_DOCUMENTO identificaNfse(final String nome, final String namespace) {
        // namespace is never null here because lerRaiz replaces a missing URI with an empty
        // string. Within each namespace branch the root names are compared case-sensitively.
        if (namespace.startsWith(NAMESPACE_GINFES)) {
            switch (nome) {
                case "EnviarLoteRpsEnvio":
                    return GINFES_ENVI_LOTE;
                case "CancelarNfseEnvio":
                    return GINFES_ENVI_EVENTO;
                case "ConsultarNfseRpsResposta":
                    return GINFES_NFSE_RPS;
                case "ConsultarNfseResposta":
                    return GINFES_NFSE_LOTE;
                case "ConsultarLoteRpsResposta":
                    return GINFES_NFSE_LOTE_RPS;
                case "Nfse":
                case "CompNfse":
                    return GINFES_NFSE;
                default:
                    return null;
            }
        }
        // Under the NAMESPACE_PREFEITURA_SP prefix, only these two roots are recognised; any other
        // root returns null.
        if (namespace.startsWith(NAMESPACE_PREFEITURA_SP))
            return "PedidoConsultaNFePeriodo".equals(nome) || "RetornoConsulta".equals(nome) ? PROC_NFSE_SAO_PAULO : null;
        // Any other non-empty namespace is rejected, so the table below applies only to documents
        // with no namespace or with the NAMESPACE_ABRASF prefix.
        if (!namespace.isEmpty() && !namespace.startsWith(NAMESPACE_ABRASF))
            return null;
        switch (nome) {
            case "CompNfse":
            case "Nfse":
            case "ConsultarNfseRpsResposta":
            case "GerarNfseResposta":
            case "SubstituirNfseResposta":
                return ABRASF_NFSE;
            case "ConsultarNfseResposta":
            case "ConsultarLoteRpsResposta":
            case "EnviarLoteRpsSincronoResposta":
            case "ListaNfse":
                return ABRASF_LOTE_NFSE;
            case "CancelarNfseEnvio":
            case "CancelarNfseResposta":
                return XML_ABRASF_EVENTO_NFSE;
            case "EnviarLoteRpsEnvio":
                // Without a namespace this root is treated as the NAMESPACE_GINFES lot submission;
                // under the NAMESPACE_ABRASF prefix it is not recognised.
                return namespace.isEmpty() ? GINFES_ENVI_LOTE : null;
            default:
                return null;
        }
    }

    private static String limpar(final String xml) {
        // Only a BOM at the very first position is removed, then whitespace is stripped from both
        // ends; a BOM after leading whitespace stays, and the text then fails the '<' check and is
        // read as TXT.
        return StringUtils.strip(StringUtils.removeStart(StringUtils.defaultString(xml), "\uFEFF"));
    }

    /**
     * Nome local e namespace da tag raiz, ou null se o conteudo nao for XML
     */
    private static String[] lerRaiz(final String xml) {
        // Stops at the first start element, skipping the prolog, comments and processing
        // instructions, so errors later in the document do not matter here.
        try {
            final XMLStreamReader reader = XML_INPUT_FACTORY.createXMLStreamReader(new StringReader(xml));
            try {
                while (reader.hasNext()) {
                    if (reader.next() == XMLStreamConstants.START_ELEMENT)
                        return new String[] {reader.getLocalName(), StringUtils.defaultString(reader.getNamespaceURI())};
                }
            } finally {
                reader.close();
            }
        } catch (final XMLStreamException e) {
            LOGGER.debug("Conteúdo não é um XML: " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the trimmed text of the first element whose local name exactly equals one of the
     * given names, in any namespace. It returns null if no such element exists, if parsing fails
     * before one is found, or if the element has child elements.
     */
    private static String lerPrimeiroTexto(final String xml, final String... nomes) {
        try {
            final XMLStreamReader reader = XML_INPUT_FACTORY.createXMLStreamReader(new StringReader(xml));
            try {
                while (reader.hasNext()) {
                    if (reader.next() == XMLStreamConstants.START_ELEMENT
                            && StringUtils.equalsAny(reader.getLocalName(), nomes))
                        return StringUtils.trim(reader.getElementText());
                }
            } finally {
                reader.close();
            }
        } catch (final XMLStreamException e) {
            LOGGER.debug("Falha ao ler " + Arrays.toString(nomes) + " do XML: " + e.getMessage());
        }
        return null;
    }

    /**
     * Modelo da chave de acesso do documento a que o evento se refere
     */
    private static MODELO_ME lerModeloDaChave(final String xml) {
        // The model comes from the first chNFe or chCTe text in the whole document, not
        // necessarily the one in the event's own group.
        return MODELO_ME.fromChaveAcesso(lerPrimeiroTexto(xml, TAGS_CHAVE));
    }

    public Integer getCodigo() {
        return this.codigo;
    }

    public MODELO_ME getModelo() {
        return this.modelo;
    }

    public OPERACAO getOperacao() {
        return this.operacao;
    }

    public String getDiretorioSchema() {
        return this.diretorioSchema;
    }

    /**
     * Combined as diretorioSchema/version/nomeSchema plus the version and .xsd; a caller must
     * handle the null cases listed at the fields.
     */
    public String getNomeSchema() {
        return this.nomeSchema;
    }

    /**
     * O proprio documento fiscal (NF-e, CT-e, NFS-e...), sem protocolo
     */
    public boolean isDFe() {
        // True only for the document itself; its processed form (PROC_DFE) answers false here and
        // true in isProcDFe.
        return this.natureza == Natureza.DFE;
    }

    /**
     * Documento fiscal com o protocolo de autorizacao (nfeProc, cteProc...)
     */
    public boolean isProcDFe() {
        return this.natureza == Natureza.PROC_DFE;
    }

    /**
     * Qualquer documento processado: do DFe, de evento, de inutilizacao, de cancelamento ou de distribuicao
     */
    public boolean isProc() {
        // True for PROC_DFE, PROC_EVENTO and PROC: PROC_INUT_NFE gives true, while ENVI_NFE and
        // UNKNOWN, both OUTRO, give false.
        return this.natureza != Natureza.DFE && this.natureza != Natureza.OUTRO;
    }

    public boolean isDesconhecido() {
        return this == UNKNOWN;
    }

    /**
     * Kept private; callers see it only through isDFe, isProcDFe, isProc and isProcEventoDFe.
     */
    private enum Natureza {
        DFE, PROC_DFE, PROC_EVENTO, PROC, OUTRO
    }

    /**
     * Diretorios dos schemas no classpath
     */
    private static final class Diretorio {
        /**
         * These are compile-time constant strings, so the enum constants above can use them in
         * their constructor arguments even though this class is declared after them.
         */
        static final String NFE = "schemas/nfe";
        static final String NFE_DIST = "schemas/nfe/dist";
        static final String CTE = "schemas/cte";
        static final String MDFE = "schemas/mdfe";
        static final String NF3E = "schemas/nf3e";
        static final String NFCOM = "schemas/nfcom";
        static final String CFE = "schemas/cfe";
        static final String NFSE_ABRASF = "schemas/nfse/abrasf";
        static final String NFSE_GINFES = "schemas/nfse/ginfes";
        static final String NFSE_SP = "schemas/nfse/sp";
    }

}
