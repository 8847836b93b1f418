package br.com.zenmeren.model.xml.wrapper.support;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNf3e;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfCom;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte.TCTe;
import br.inf.portalfiscal.cte3_00.TCTeOS;
import br.inf.portalfiscal.mdfe.TMDFe;
import br.inf.portalfiscal.nfe.TNFe;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Classe responsavel por montar a chave de acesso do DFe
 */
public class ChaveAcessoUtil {
    private static final Logger LOGGER = Logger.getLogger(ChaveAcessoUtil.class);

    private static final int TAMANHO_MODELO = 2;
    private static final int TAMANHO_SERIE = 3;
    private static final int TAMANHO_NUMERO_DOC = 9;
    private static final int TAMANHO_CODIGO_ALEATORIO_7 = 7;
    private static final int TAMANHO_CODIGO_ALEATORIO_8 = 8;
    private static final int TAMANHO_CODIGO_ALEATORIO_9 = 9;

    /**
     * Monta a chave de acesso completa
     *
     * @param nfe
     *            NFe
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcesso(final TNFe nfe) {
        return montarChaveAcesso(nfe.getInfNFe());
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param inf
     *            InfNFe
     * @return Chave de Acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcesso(final TNFe.InfNFe inf) {
        return _montarChaveAcesso(inf, false);
    }

    /**
     * Monta a chave de acesso.
     *
     * @param inf
     *            InfNFe
     * @param parcial
     *            Indica se deve montar somente parcialmente, ou seja, somente cuf + aamm + cnpj + mod + serie + nnf
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    private static String _montarChaveAcesso(final TNFe.InfNFe inf, final boolean parcial) {
        final TNFe.InfNFe.Ide ide = inf.getIde();
        String emitente = "";
        if (isAvulsa(inf)) {
            LOGGER.debug("nota possui tag <avulsa> e sua chave sera montada com o cnpj nela contido");
            if (StringUtils.isNotBlank(inf.getId())) {
                final String chaveAcesso = getChaveAcessoFromID(inf.getId());
                if (StringUtils.isNotBlank(chaveAcesso) && chaveAcesso.length() == 44) {
                    return chaveAcesso;
                }
            }
            emitente = inf.getAvulsa().getCNPJ();
        } else if (StringUtils.isNotBlank(inf.getEmit().getCNPJ())) {
            emitente = inf.getEmit().getCNPJ();
        } else {
            emitente = inf.getEmit().getCPF();
        }
        final DataFormato dataFormato = DataFormato._YYYY_MM_DD;
        final String cuf = ide.getCUF().toString();
        final String dhEmi = dataFormato.format(Data.asDate(ide.getDEmi()));
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNNF();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCNF();
        final String cdv = ide.getCDV();
        final String anoMes = dataFormato.getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    /**
     * Verifica se o InfNfe e de uma Nota Avulsa
     *
     * @param inf
     *            InfNFe
     * @return true se for avulsa, false se nao for
     */
    @Deprecated()
    public static boolean isAvulsa(final TNFe.InfNFe inf) {
        return inf.getAvulsa() != null && StringUtils.isNotBlank(inf.getAvulsa().getCNPJ());
    }

    protected static String montarChaveAcesso(
        final String cuf, final String anoMes, final String emitente, final String mod,
        final String serie, final String ndoc, final boolean parcial, final String tpEmis,
        final String cnf, final String cdv,
        final String nSiteAutoriz) {

        final StringBuilder sb = new StringBuilder();
        sb.append(cuf);
        sb.append(anoMes);
        sb.append(StringUtils.leftPad(emitente, 14, "0"));
        sb.append(StringUtils.leftPad(mod, 2, "0"));
        sb.append(StringUtils.leftPad(serie, 3, "0"));
        sb.append(StringUtils.leftPad(ndoc, 9, "0"));
        if (!parcial) {
            if (StringUtils.isNotBlank(cnf)) {

                if (cnf.length() <= TAMANHO_CODIGO_ALEATORIO_7) {
                    sb.append(tpEmis);
                    sb.append(nSiteAutoriz);
                    sb.append(StringUtils.leftPad(cnf, 7, "0"));
                } else if (cnf.length() == TAMANHO_CODIGO_ALEATORIO_8) {
                    sb.append(tpEmis);
                    sb.append(StringUtils.leftPad(cnf, 8, "0"));
                } else if (cnf.length() == TAMANHO_CODIGO_ALEATORIO_9) {
                    sb.append(StringUtils.leftPad(cnf, 9, "0"));
                }
            }
            if (StringUtils.isNotBlank(cdv)) {
                sb.append(cdv);
            }
        }
        return sb.toString();
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param nfe
     *            NFe
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final TNFe nfe) {
        return montarChaveAcessoParcial(nfe.getInfNFe());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param inf
     *            InfNFe
     * @return Chave de Acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final TNFe.InfNFe inf) {
        return _montarChaveAcesso(inf, true);
    }

    @Deprecated()
    public static String montarChaveAcesso(final br.inf.portalfiscal.nfe2_00.TNFe nfe) {
        return montarChaveAcesso(nfe.getInfNFe());
    }

    @Deprecated()
    public static String montarChaveAcesso(final br.inf.portalfiscal.nfe2_00.TNFe.InfNFe inf) {
        return montarChaveAcessoComTpEmis(inf, false);
    }

    /**
     * Monta a chave de acesso.
     *
     * @param inf
     *            InfNFe
     * @param parcial
     *            Indica se deve montar somente parcialmente, ou seja, somente cuf + aamm + cnpj + mod + serie + nnf
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    private static String montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.nfe2_00.TNFe.InfNFe inf, final boolean parcial) {
        final br.inf.portalfiscal.nfe2_00.TNFe.InfNFe.Ide ide = inf.getIde();
        String emitente = "";
        if (isAvulsa(inf)) {
            LOGGER.debug("nota possui tag <avulsa> e sua chave sera montada com o cnpj nela contido");
            emitente = inf.getAvulsa().getCNPJ();
        } else if (StringUtils.isNotBlank(inf.getEmit().getCNPJ())) {
            emitente = inf.getEmit().getCNPJ();
        } else {
            emitente = inf.getEmit().getCPF();
        }
        final String cuf = ide.getCUF().toString();
        final String dhEmi = ide.getDEmi();
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNNF();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCNF();
        final String cdv = ide.getCDV();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    /**
     * Verifica se o InfNfe e de uma Nota Avulsa
     *
     * @param inf
     *            InfNFe
     * @return true se for avulsa, false se nao for
     */
    @Deprecated()
    public static boolean isAvulsa(final br.inf.portalfiscal.nfe2_00.TNFe.InfNFe inf) {
        return inf.getAvulsa() != null && StringUtils.isNotBlank(inf.getAvulsa().getCNPJ());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param nfe
     *            NFe
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.nfe2_00.TNFe nfe) {
        return montarChaveAcessoParcial(nfe.getInfNFe());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param inf
     *            InfNFe
     * @return Chave de Acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.nfe2_00.TNFe.InfNFe inf) {
        return montarChaveAcessoComTpEmis(inf, true);
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param nfe
     *            NFe
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcesso(final br.inf.portalfiscal.nfe3_10.TNFe nfe) {
        return montarChaveAcesso(nfe.getInfNFe());
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param inf
     *            InfNFe
     * @return Chave de Acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcesso(final br.inf.portalfiscal.nfe3_10.TNFe.InfNFe inf) {
        return _montarChaveAcessoComTpEmis(inf, false);
    }

    /**
     * Monta a chave de acesso.
     *
     * @param inf
     *            InfNFe
     * @param parcial
     *            Indica se deve montar somente parcialmente, ou seja, somente cuf + aamm + cnpj + mod + serie + nnf
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    private static String _montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.nfe3_10.TNFe.InfNFe inf, final boolean parcial) {
        final br.inf.portalfiscal.nfe3_10.TNFe.InfNFe.Ide ide = inf.getIde();
        String emitente = "";
        if (isAvulsa(inf)) {
            LOGGER.debug("nota possui tag <avulsa> e sua chave sera montada com o cnpj nela contido");
            emitente = inf.getAvulsa().getCNPJ();
        } else if (StringUtils.isNotBlank(inf.getEmit().getCNPJ())) {
            emitente = inf.getEmit().getCNPJ();
        } else {
            emitente = inf.getEmit().getCPF();
        }
        final String cuf = ide.getCUF().toString();
        final String dhEmi = ide.getDhEmi();
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNNF();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCNF();
        final String cdv = ide.getCDV();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    /**
     * Verifica se o InfNfe e de uma Nota Avulsa
     *
     * @param inf
     *            InfNFe
     * @return true se for avulsa, false se nao for
     */
    @Deprecated()
    public static boolean isAvulsa(final br.inf.portalfiscal.nfe3_10.TNFe.InfNFe inf) {
        return inf.getAvulsa() != null && StringUtils.isNotBlank(inf.getAvulsa().getCNPJ());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param nfe
     *            NFe
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.nfe3_10.TNFe nfe) {
        return montarChaveAcessoParcial(nfe.getInfNFe());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param inf
     *            InfNFe
     * @return Chave de Acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.nfe3_10.TNFe.InfNFe inf) {
        return _montarChaveAcessoComTpEmis(inf, true);
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param nfe
     *            NFe
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcesso(final br.inf.portalfiscal.nfe3_00.TNFe nfe) {
        return montarChaveAcesso(nfe.getInfNFe());
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param inf
     *            InfNFe
     * @return Chave de Acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcesso(final br.inf.portalfiscal.nfe3_00.TNFe.InfNFe inf) {
        return _montarChaveAcessoComTpEmis(inf, false);
    }

    /**
     * Monta a chave de acesso.
     *
     * @param inf
     *            InfNFe
     * @param parcial
     *            Indica se deve montar somente parcialmente, ou seja, somente cuf + aamm + cnpj + mod + serie + nnf
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    private static String _montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.nfe3_00.TNFe.InfNFe inf, final boolean parcial) {
        final br.inf.portalfiscal.nfe3_00.TNFe.InfNFe.Ide ide = inf.getIde();
        final String emitente;
        if (isAvulsa(inf)) {
            LOGGER.debug("nota possui tag <avulsa> e sua chave sera montada com o cnpj nela contido");
            emitente = inf.getAvulsa().getCNPJ();
        } else if (StringUtils.isNotBlank(inf.getEmit().getCNPJ())) {
            emitente = inf.getEmit().getCNPJ();
        } else {
            emitente = inf.getEmit().getCPF();
        }
        final String cuf = ide.getCUF().toString();
        final String dhEmi = ide.getDhEmi();
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNNF();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCNF();
        final String cdv = ide.getCDV();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    /**
     * Verifica se o InfNfe e de uma Nota Avulsa
     *
     * @param inf
     *            InfNFe
     * @return true se for avulsa, false se nao for
     */
    @Deprecated()
    public static boolean isAvulsa(final br.inf.portalfiscal.nfe3_00.TNFe.InfNFe inf) {
        return inf.getAvulsa() != null && StringUtils.isNotBlank(inf.getAvulsa().getCNPJ());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param nfe
     *            NFe
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.nfe3_00.TNFe nfe) {
        return montarChaveAcessoParcial(nfe.getInfNFe());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param inf
     *            InfNFe
     * @return Chave de Acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.nfe3_00.TNFe.InfNFe inf) {
        return _montarChaveAcessoComTpEmis(inf, true);
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param nfe
     *            NFe
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcesso(final br.inf.portalfiscal.nfe4_00.TNFe nfe) {
        return montarChaveAcesso(nfe.getInfNFe());
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param inf
     *            InfNFe
     * @return Chave de Acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcesso(final br.inf.portalfiscal.nfe4_00.TNFe.InfNFe inf) {
        return _montarChaveAcessoComTpEmis(inf, false);
    }

    /**
     * Monta a chave de acesso.
     *
     * @param inf
     *            InfNFe
     * @param parcial
     *            Indica se deve montar somente parcialmente, ou seja, somente cuf + aamm + cnpj + mod + serie + nnf
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    private static String _montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.nfe4_00.TNFe.InfNFe inf, final boolean parcial) {
        final br.inf.portalfiscal.nfe4_00.TNFe.InfNFe.Ide ide = inf.getIde();
        String emitente = "";
        if (isAvulsa(inf)) {
            LOGGER.debug("nota possui tag <avulsa> e sua chave sera montada com o cnpj nela contido");
            emitente = inf.getAvulsa().getCNPJ();
        } else if (StringUtils.isNotBlank(inf.getEmit().getCNPJ())) {
            emitente = inf.getEmit().getCNPJ();
        } else {
            emitente = inf.getEmit().getCPF();
        }
        final String cuf = ide.getCUF().toString();
        final String dhEmi = ide.getDhEmi();
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNNF();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCNF();
        final String cdv = ide.getCDV();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    /**
     * Verifica se o InfNfe e de uma Nota Avulsa
     *
     * @param inf
     *            InfNFe
     * @return true se for avulsa, false se nao for
     */
    @Deprecated()
    public static boolean isAvulsa(final br.inf.portalfiscal.nfe4_00.TNFe.InfNFe inf) {
        return inf.getAvulsa() != null && StringUtils.isNotBlank(inf.getAvulsa().getCNPJ());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param nfe
     *            NFe
     * @return Chave de acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.nfe4_00.TNFe nfe) {
        return montarChaveAcessoParcial(nfe.getInfNFe());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param inf
     *            InfNFe
     * @return Chave de Acesso
     * @deprecated Use {@code montarChaveAcesso(IXmlDFe)}
     */
    @Deprecated()
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.nfe4_00.TNFe.InfNFe inf) {
        return _montarChaveAcessoComTpEmis(inf, true);
    }

    public static String montarChaveAcesso(IXmlDFe xmlDFe) {
        return montarChaveAcesso(xmlDFe, false);
    }

    public static String montarChaveAcesso(final IXmlDFe infDFe, final boolean parcial) {
        if (infDFe == null) {
            return "";
        }

        String cpfCnpjEmi;
        if (isAvulsa(infDFe)) {
            LOGGER.debug("Nota possui tag <avulsa> tentarei extrair a chave do xml.");

            String chaveAcesso = extrairChaveAcessoDoInfDFe(infDFe, infDFe.getVersao());
            if (StringUtils.isNotBlank(chaveAcesso) && chaveAcesso.length() == 44) {
                return chaveAcesso;
            }
            LOGGER.debug("Não foi possível extrair a chave do xml, sera montada com o cnpj nela contido.");
            cpfCnpjEmi = ((IXmlNFe) infDFe).getDocumentoOrgaoAvulsaType().getCpfCnpj();
        } else {
            cpfCnpjEmi = infDFe.getDocumentoEmitenteType().getCpfCnpj();
        }

        final String cuf = getCUf(infDFe);
        final String anoMes = infDFe.getAnoMes();
        final String mod = infDFe.getModelo().toString();
        final String serie = infDFe.getSerie().toString();
        final String ndoc = infDFe.getNumero().toString();
        final String cnf = infDFe.getCodigoNumerico();
        final String tpEmis = infDFe.getTipoEmissaoType().getValueString();

        final Integer digitoVerificador = infDFe.getCodigoDigitoVerificador();
        final String cdv = digitoVerificador != null ? digitoVerificador.toString() : "";

        Short nSiteAutoriz = 0;
        if (infDFe instanceof IXmlNf3e) {
            nSiteAutoriz = ((IXmlNf3e) infDFe).getNumeroSiteAutorizador();
        } else if (infDFe instanceof IXmlNfCom) {
            nSiteAutoriz = ((IXmlNfCom) infDFe).getNumeroSiteAutorizador();
        }

        return montarChaveAcesso(cuf, anoMes, cpfCnpjEmi, mod, serie, ndoc, parcial, tpEmis, cnf, cdv, nSiteAutoriz.toString());
    }

    private static String getCUf(IXmlDFe infDFe) {
        if (infDFe instanceof IXmlNf3e && infDFe.getUfRecepcaoType() != null) {
            return infDFe.getUfRecepcaoType().getCodIbgeString();
        }
        return infDFe.getUfEmitenteType().getCodIbgeString();
    }

    public static boolean isAvulsa(final IXmlDFe xmlDFe) {
        return (xmlDFe instanceof IXmlNFe) && (((IXmlNFe) xmlDFe).getDocumentoOrgaoAvulsaType() != null);
    }

    public static String montarChaveAcessoParcial(IXmlDFe xmlDFe) {
        return montarChaveAcesso(xmlDFe, true);
    }

    // #################### CTE

    /**
     * Monta a chave de acesso completa
     *
     * @param cte
     *            CTe
     * @return Chave de acesso
     */
    public static String montarChaveAcesso(final TCTe cte) {
        return montarChaveAcesso(cte.getInfCte());
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param infCte
     *            InfCte
     * @return Chave de Acesso
     */
    public static String montarChaveAcesso(final TCTe.InfCte infCte) {
        return _montarChaveAcesso(infCte, false);
    }

    private static String _montarChaveAcesso(final TCTe.InfCte infCte, final boolean parcial) {
        return montarChaveAcessoComTpEmis(infCte, parcial);
    }

    /**
     * Monta a chave de acesso.
     *
     * @param infCte
     *            InfCte
     * @param parcial
     *            Indica se deve montar somente parcialmente, ou seja, somente cuf + aamm + cnpj + mod + serie + nCT
     * @return Chave de acesso
     */
    private static String montarChaveAcessoComTpEmis(final TCTe.InfCte infCte, final boolean parcial) {
        final TCTe.InfCte.Ide ide = infCte.getIde();
        final String emitente = infCte.getEmit().getCNPJ();
        final String cuf = ide.getCUF().toString();
        final String dhEmi = ide.getDhEmi();
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNCT();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCCT();
        final String cdv = ide.getCDV();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param cte
     *            CTe
     * @return Chave de acesso
     */
    public static String montarChaveAcessoParcial(final TCTe cte) {
        return montarChaveAcessoParcial(cte.getInfCte());
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param infCte
     *            InfCte
     * @return Chave de Acesso
     */
    public static String montarChaveAcessoParcial(final TCTe.InfCte infCte) {
        return _montarChaveAcesso(infCte, true);
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param infCte
     *            InfCte
     * @return Chave de acesso
     */
    public static String montarChaveAcessoComTpEmis(final TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, false);
    }

    // #################### CTE 1.04

    public static String montarChaveAcesso(final br.inf.portalfiscal.cte1_04.TCTe cte) {
        return montarChaveAcesso(cte.getInfCte());
    }

    public static String montarChaveAcesso(final br.inf.portalfiscal.cte1_04.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, false);
    }

    private static String montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.cte1_04.TCTe.InfCte infCte, final boolean parcial) {
        final br.inf.portalfiscal.cte1_04.TCTe.InfCte.Ide ide = infCte.getIde();
        final String emitente = infCte.getEmit().getCNPJ();
        final String cuf = ide.getCUF().toString();
        final String dhEmi = ide.getDhEmi();
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNCT();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCCT();
        final String cdv = ide.getCDV();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.cte1_04.TCTe cte) {
        return montarChaveAcessoParcial(cte.getInfCte());
    }

    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.cte1_04.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, true);
    }

    // #################### CTE 2.00

    /**
     * Monta a chave de acesso completa
     *
     * @param infCte
     *            InfCte
     * @return Chave de acesso
     */
    public static String montarChaveAcessoComTpEmis(final br.inf.portalfiscal.cte2_00.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, false);
    }

    private static String montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.cte2_00.TCTe.InfCte infCte, final boolean parcial) {
        final br.inf.portalfiscal.cte2_00.TCTe.InfCte.Ide ide = infCte.getIde();
        final String emitente = infCte.getEmit().getCNPJ();
        final String cuf = ide.getCUF().toString();
        final String dhEmi = ide.getDhEmi();
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNCT();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCCT();
        final String cdv = ide.getCDV();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param cte
     *            CTe
     * @return Chave de acesso
     */
    public static String montarChaveAcesso(final br.inf.portalfiscal.cte2_00.TCTe cte) {
        return _montarChaveAcessoComTpEmis(cte, false);
    }

    private static String _montarChaveAcessoComTpEmis(final br.inf.portalfiscal.cte2_00.TCTe cte, final boolean parcial) {
        return montarChaveAcessoComTpEmis(cte.getInfCte(), parcial);
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param cte
     *            CTe
     * @return Chave de acesso
     */
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.cte2_00.TCTe cte) {
        return _montarChaveAcessoComTpEmis(cte, true);
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param infCte
     *            InfCte
     * @return Chave de Acesso
     */
    public static String montarChaveAcesso(final br.inf.portalfiscal.cte2_00.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, false);
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param infCte
     *            InfCte
     * @return Chave de acesso
     */
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.cte2_00.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, true);
    }

    // #################### CTE 3.00

    /**
     * Monta a chave de acesso completa
     *
     * @param cte
     *            CTe
     * @return Chave de acesso
     */
    public static String montarChaveAcesso(final br.inf.portalfiscal.cte3_00.TCTe cte) {
        return _montarChaveAcessoComTpEmis(cte, false);
    }

    private static String _montarChaveAcessoComTpEmis(final br.inf.portalfiscal.cte3_00.TCTe cte, final boolean parcial) {
        return montarChaveAcessoComTpEmis(cte.getInfCte(), parcial);
    }

    // #################### CTE 4.00

    /**
     * Monta a chave de acesso completa
     *
     * @param cte
     *            CTe
     * @return Chave de acesso
     */
    public static String montarChaveAcesso(final br.inf.portalfiscal.cte4_00.TCTe cte) {
        return montarChaveAcessoComTpEmis(cte, false);
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param infCte
     *            InfCte
     * @return Chave de Acesso
     */
    public static String montarChaveAcesso(final br.inf.portalfiscal.cte4_00.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, false);
    }

    private static String montarChaveAcessoComTpEmis(final br.inf.portalfiscal.cte4_00.TCTe cte, final boolean parcial) {
        return montarChaveAcessoComTpEmis(cte.getInfCte(), parcial);
    }

    /**
     * Monta a chave de acesso.
     *
     * @param infCte
     *            InfCte
     * @param parcial
     *            Indica se deve montar somente parcialmente, ou seja, somente cuf + aamm + cnpj + mod + serie + nCT
     * @return Chave de acesso
     */
    private static String montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.cte3_00.TCTe.InfCte infCte, final boolean parcial) {
        final br.inf.portalfiscal.cte3_00.TCTe.InfCte.Ide ide = infCte.getIde();
        final String emitente = getDocumentoEmitenteCte(infCte);
        final String cuf = ide.getCUF().toString();
        final String dhEmi = ide.getDhEmi();
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNCT();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCCT();
        final String cdv = ide.getCDV();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    private static String montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.cte4_00.TCTe.InfCte infCte, final boolean parcial) {
        final br.inf.portalfiscal.cte4_00.TCTe.InfCte.Ide ide = infCte.getIde();
        final String emitente = getDocumentoEmitenteCte(infCte);
        final String cuf = ide.getCUF().toString();
        final String dhEmi = ide.getDhEmi();
        final String mod = ide.getMod().toString();
        final String serie = ide.getSerie();
        final String nnf = ide.getNCT();
        final String tpEmis = ide.getTpEmis().toString();
        final String cnf = ide.getCCT();
        final String cdv = ide.getCDV();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(cuf, anoMes, emitente, mod, serie, nnf, parcial, tpEmis, cnf, cdv, null);
    }

    private static String getDocumentoEmitenteCte(final br.inf.portalfiscal.cte3_00.TCTe.InfCte infCte) {
        if (infCte.getEmit().isSetCPF()) {
            return infCte.getEmit().getCPF();
        } else {
            return infCte.getEmit().getCNPJ();
        }
    }

    private static String getDocumentoEmitenteCte(final br.inf.portalfiscal.cte4_00.TCTe.InfCte infCte) {
        if (infCte.getEmit().isSetCPF()) {
            return infCte.getEmit().getCPF();
        } else {
            return infCte.getEmit().getCNPJ();
        }
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param infCte
     *            InfCte
     * @return Chave de acesso
     */
    public static String montarChaveAcesso(final br.inf.portalfiscal.cte3_00.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, false);
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param infCte
     *            InfCte
     * @return Chave de acesso
     */
    public static String montarChaveAcessoComTpEmis(final br.inf.portalfiscal.cte3_00.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, false);
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param infCte
     *            infCte
     * @return Chave de acesso
     */
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.cte3_00.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, true);
    }

    // #################### CTE 4.00

    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.cte4_00.TCTe.InfCte infCte) {
        return montarChaveAcessoComTpEmis(infCte, true);
    }

    // #################### MDFe

    /**
     * Monta a chave de acesso completa
     *
     * @param tMDFe
     *            MDFe
     * @return Chave de acesso
     */
    public static String montarChaveAcesso(final TMDFe tMDFe) {
        return montarChaveAcesso(tMDFe.getInfMDFe());
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param inf
     *            InfMDFe
     * @return Chave de Acesso
     */
    public static String montarChaveAcesso(final TMDFe.InfMDFe inf) {
        return _montarChaveAcessoComTpEmis(inf, false);
    }

    private static String _montarChaveAcessoComTpEmis(final TMDFe.InfMDFe inf, final boolean parcial) {
        return _montarChaveAcesso(inf, parcial);
    }

    /**
     * Monta a chave de acesso.
     *
     * @param inf
     *            InfMDFe
     * @param parcial
     *            Indica se deve montar somente parcialmente, ou seja, somente cuf + aamm + cnpj + mod + serie + nMDF
     * @return Chave de acesso
     */
    private static String _montarChaveAcesso(final TMDFe.InfMDFe inf, final boolean parcial) {
        final TMDFe.InfMDFe.Ide ide = inf.getIde();
        final String emitente = inf.getEmit().getCNPJ();
        final String dhEmi = ide.getDhEmi();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(ide.getCUF().toString(), anoMes, emitente, ide.getMod().toString(), ide.getSerie(), ide.getNMDF(),
                                 parcial, ide.getTpEmis().toString(), ide.getCMDF(), ide.getCDV(), null);
    }

    public static String montarChaveAcessoParcial(final TMDFe.InfMDFe inf) {
        return _montarChaveAcesso(inf, true);
    }

    // #################### MDFe 3.00

    /**
     * Monta a chave de acesso completa
     *
     * @param tMDFe
     *            MDFe
     * @return Chave de acesso
     */
    public static String montarChaveAcesso(final br.inf.portalfiscal.mdfe3_00.TMDFe tMDFe) {
        return montarChaveAcesso(tMDFe.getInfMDFe());
    }

    /**
     * Monta a chave de acesso completa
     *
     * @param inf
     *            InfMDFe
     * @return Chave de Acesso
     */
    public static String montarChaveAcesso(final br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe inf) {
        return _montarChaveAcessoComTpEmis(inf, false);
    }

    /**
     * Monta a chave de acesso.
     *
     * @param inf
     *            InfMDFe
     * @param parcial
     *            Indica se deve montar somente parcialmente, ou seja, somente cuf + aamm + cnpj + mod + serie + nMDF
     * @return Chave de acesso
     */
    private static String _montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe inf, final boolean parcial) {
        final br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe.Ide ide = inf.getIde();
        final String dhEmi = ide.getDhEmi();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(ide.getCUF().toString(), anoMes, getCpfCnpjEmit(inf), ide.getMod().toString(),
                                 ide.getSerie(), ide.getNMDF(), parcial, ide.getTpEmis().toString(),
                                 ide.getCMDF(), ide.getCDV(), null);
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param inf
     *            InfMDFe
     * @return Chave de acesso
     */
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe inf) {
        return _montarChaveAcessoComTpEmis(inf, true);
    }

    /**
     * Monta a chave de acesso parcial
     *
     * @param mdfe
     *            MDFe
     * @return Chave de acesso
     */
    public static String montarChaveAcessoParcial(final br.inf.portalfiscal.mdfe3_00.TMDFe mdfe) {
        return montarChaveAcessoParcial(mdfe.getInfMDFe());
    }

    public static String montarChaveAcessoParcial(
        final String cnpjEmi, final UF ufEmiss, final Date dhEmiss,
        final MODELO_ME modelo, final int serie, final long numero) {
        return montarChaveAcesso(ufEmiss.getCodIbgeString(), Data.getAnoMes(dhEmiss), cnpjEmi,
                                 modelo.getCodigoModelo(), String.valueOf(serie), String.valueOf(numero),
                                 true, null, null, null, null);
    }

    /**
     * Recebe uma string que contenha o XML e retorna a chave de Acesso.
     *
     * @param xml
     * @return Chave de acesso do XML ou null, caso o XML seja invalido para a extracao.
     */
    public static String getChaveAcessoFromXML(String xml) {
        return getChaveAcessoFromID(xml);
    }

    /**
     * Recebe uma string que contenha ID ou o XML e retorna a chave de Acesso.
     *
     * @param idDFe
     * @return Chave de acesso do ID ou null, caso nao tenha encontrado a chave de 44 digitos.
     */
    public static String getChaveAcessoFromID(final String idDFe) {
        final Matcher mat = Pattern.compile("[0-9]{44}").matcher(idDFe); //$NON-NLS-1$
        return mat.find() ? mat.group() : null;
    }

    // CTEOS 3.00

    public static String montarChaveAcesso(final TCTeOS cteOs) {
        return montarChaveAcesso(cteOs.getInfCte());
    }

    public static String montarChaveAcesso(final TCTeOS.InfCte infCte) {
        return montarChaveAcesso(infCte, false);
    }

    private static String montarChaveAcesso(final TCTeOS.InfCte infCte, final boolean parcial) {
        return montarChaveAcessoComTpEmis(infCte, parcial);
    }

    private static String montarChaveAcessoComTpEmis(
        final TCTeOS.InfCte infCte, final boolean parcial) {
        final TCTeOS.InfCte.Ide ide = infCte.getIde();
        final String emitente = infCte.getEmit().getCNPJ();
        final String dhEmi = ide.getDhEmi();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(ide.getCUF().toString(), anoMes, emitente, ide.getMod().toString(),
                                 ide.getSerie(), ide.getNCT(), parcial, ide.getTpEmis().toString(),
                                 ide.getCCT(), ide.getCDV(), null);
    }

    // CTEOS - 4.0

    public static String montarChaveAcesso(final br.inf.portalfiscal.cte4_00.TCTeOS cteOs) {
        return montarChaveAcesso(cteOs.getInfCte());
    }

    public static String montarChaveAcesso(final br.inf.portalfiscal.cte4_00.TCTeOS.InfCte infCte) {
        return montarChaveAcesso(infCte, false);
    }

    private static String montarChaveAcesso(final br.inf.portalfiscal.cte4_00.TCTeOS.InfCte infCte, final boolean parcial) {
        return montarChaveAcessoComTpEmis(infCte, parcial);
    }

    private static String montarChaveAcessoComTpEmis(
        final br.inf.portalfiscal.cte4_00.TCTeOS.InfCte infCte, final boolean parcial) {
        final br.inf.portalfiscal.cte4_00.TCTeOS.InfCte.Ide ide = infCte.getIde();
        final String emitente = infCte.getEmit().getCNPJ();
        final String dhEmi = ide.getDhEmi();
        final String anoMes = DataFormato.determinarDataFormato(dhEmi).getAnoMes(dhEmi);
        return montarChaveAcesso(ide.getCUF().toString(), anoMes, emitente, ide.getMod().toString(),
                                 ide.getSerie(), ide.getNCT(), parcial, ide.getTpEmis().toString(),
                                 ide.getCCT(), ide.getCDV(), null);
    }

    private static String getCpfCnpjEmit(final br.inf.portalfiscal.mdfe3_00.TMDFe.InfMDFe inf) {
        if (StringUtils.isNotBlank(inf.getEmit().getCNPJ())) {
            return inf.getEmit().getCNPJ();
        }
        return inf.getEmit().getCPF();
    }

    public static String extrairChaveAcessoDoInfDFe(final IXmlDFe infDFe, final String versao) {
        if ("3.10".equals(versao)) {
            final br.inf.portalfiscal.nfe3_10.TNFe nfe = (br.inf.portalfiscal.nfe3_10.TNFe) infDFe.getXmlObject();
            return getChaveAcessoFromID(nfe.getInfNFe().getId());
        } else if ("4.00".equals(versao)) {
            final br.inf.portalfiscal.nfe4_00.TNFe nfe = (br.inf.portalfiscal.nfe4_00.TNFe) infDFe.getXmlObject();
            return getChaveAcessoFromID(nfe.getInfNFe().getId());
        }
        return "";
    }

    public static Map<MODELO_ME, List<String>> separarPorModelo(final List<String> chavesAcesso) {
        if (CollectionUtils.isEmpty(chavesAcesso)) {
            return new HashMap<>();
        }

        return chavesAcesso.stream().collect(Collectors.groupingBy(MODELO_ME::fromChaveAcesso));
    }
}
