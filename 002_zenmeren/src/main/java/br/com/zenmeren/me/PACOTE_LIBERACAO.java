/*
 * Lists schema release packages, each tied to one or more VERSAO_ME values and a validity window
 * from getDataInicial to getDataFinal. getPossiveisPacotes scans the constants in declaration
 * order and keeps those whose version matches the request and whose window strictly contains the
 * processing date. getPossiveisPacotesSchemas builds on it: it throws when nothing matches, then
 * also collects the packages valid on the day before and the day after the first match, removes
 * repeats and returns the set in reverse declaration order. Fixed bounds are parsed from
 * dd/MM/yyyy strings on every call, while open-ended packages compute their end from the current
 * time through Data.getDataUltimaHora.
 */
package br.com.zenmeren.me;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.exception.PLNaoEncontradoException;
import br.com.zenmeren.util.Data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

import static br.com.zenmeren.dfeholder.enums.VERSAO_ME.*;
import static br.com.zenmeren.util.Data.getDataUltimaHora;

/**
 * Each constant gives its own bodies for the two abstract date methods. Declaration order matters
 * in three places: values() in getPossiveisPacotes follows it, the first match found there is the
 * one whose neighbours getPossiveisPacotesSchemas looks up, and the final sort uses the enum's
 * natural ordinal order reversed. Moving a constant can therefore change both which package is
 * picked first and the order of the returned list.
 */
public enum PACOTE_LIBERACAO {

    /**
     * PL 6 CFE 0.06
     */

    PL_006_CFE("PL_006", CFE_0_06) {
        // Fixed start parsed through getDate on every call, so each call returns a new Date.
        // Because isPossivelPacote uses a strict after, a processing instant equal to this parsed
        // value is not inside the window.
        @Override
        public Date getDataInicial() {
            return getDate("01/11/2015");
        }

        // Ends on the same date string that PL_007_CFE starts on, so the two windows meet at a
        // single instant, which the strict comparisons in isPossivelPacote leave in neither
        // window.
        @Override
        public Date getDataFinal() {
            return getDate("20/09/2016");
        }
    },

    /**
     * PL 7 CFE 0.07
     */
    PL_007_CFE("PL_007", CFE_0_07) {
        @Override
        public Date getDataInicial() {
            return getDate("20/09/2016");
        }

        // Open-ended window: the end is recomputed from new Date() on each call through
        // Data.getDataUltimaHora, so the bound moves with the clock instead of staying fixed, and
        // any later processing date up to that computed point is still accepted.
        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL 8 CFE 0.08
     */
    PL_008_CFE("PL_008", CFE_0_08) {
        // Starts while PL_007_CFE is still open-ended, so after this date both CFE windows contain
        // the processing date. The version test in getPossiveisPacotes runs first, though, so a
        // CFE_0_07 request and a CFE_0_08 request reach different constants whenever only the
        // equals test applies.
        @Override
        public Date getDataInicial() {
            return getDate("01/01/2019");
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL MDFe 1.00A - Nota Técnica 2015.003
     */
    PL_MDFE_100A_NT032015("PL_MDFe_100a_NT032015", MDFE_1_00) {
        // The MDFE_1_00 packages are declared newest first. For a processing date of 01/08/2015,
        // both this window and the one of PL_MDFE_100_NT012015 (01/01/2015 to 13/08/2015) contain
        // the date. This constant is declared first, so it becomes the first match and drives the
        // neighbour search in getPossiveisPacotesSchemas.
        @Override
        public Date getDataInicial() {
            return getDate("01/07/2015");
        }

        @Override
        public Date getDataFinal() {
            return getDate("09/04/2017");
        }
    },

    /**
     * PL MDFe 1.00 - Nota Técnica 2015.001
     */
    PL_MDFE_100_NT012015("PL_MDFe_100_NT012015", MDFE_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/01/2015");
        }

        @Override
        public Date getDataFinal() {
            return getDate("13/08/2015");
        }
    },

    /**
     * PL MDFe 1.00A
     */
    PL_MDFE_100A("PL_MDFe_100a", MDFE_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/11/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDate("10/02/2015");
        }
    },

    /**
     * PL MDFe 1.00
     */
    PL_MDFE_100("PL_MDFe_100", MDFE_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/08/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDate("11/11/2013");
        }
    },

    /**
     * PL NFCE 3.00B
     */
    PL_007B_NFCE("PL_007b_NFCe", NFCE_3_00) {
        // Open-ended like PL_007_CFE. PL_007B_NFE, declared further down with NFE_3_00, carries
        // the same id text, so getId alone does not tell these two constants apart.
        @Override
        public Date getDataInicial() {
            return getDate("05/08/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL NFCE 3.00A
     */
    PL_007A_NFCE("PL_007a", NFCE_3_00) {
        // Its end string equals the start of PL_007B_NFCE. Most successive packages of one version
        // hand off this way, with one package ending on the date string the next one starts on.
        @Override
        public Date getDataInicial() {
            return getDate("06/05/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDate("05/08/2013");
        }
    },

    /**
     * PL MDFE 3.00
     */
    PL_MDFE_300_NT032015("PL_MDFe_300_NT022017", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("10/04/2017");
        }

        @Override
        public Date getDataFinal() {
            return getDate(" 31/10/2017");
        }
    },
    /**
     * PL MDFE 3.00
     */
    PL_MDFE_300A_NT032017("PL_MDFe_300_NT032017", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/11/2017");
        }

        @Override
        public Date getDataFinal() {
            return getDate("15/04/2018");
        }
    },

    /**
     * PL MDFE 3.00
     */
    PL_MDFE_300_NT012018("PL_MDFe_300_NT012018", MDFE_3_00) {
        // Starts the day after PL_MDFE_300A_NT032017 ends (15/04/2018), so the MDFE_3_00 windows
        // here neither overlap nor leave a full day uncovered.
        @Override
        public Date getDataInicial() {
            return getDate("16/04/2018");
        }

        @Override
        public Date getDataFinal() {
            return getDate("14/10/2018");
        }
    },

    /**
     * PL MDFE 3.00
     */
    PL_MDFE_300A_NT022018("PL_MDFe_300_NT022018", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("15/10/2018");
        }

        // Left open-ended, like PL_MDFE_300B_NT012024 further down. For any date after 11/03/2024
        // up to the computed end, both constants match MDFE_3_00. This one is declared earlier, so
        // it is the first match.
        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL MDFE 3.00A
     */
    PL_MDFE_300A("PL_MDFe_300a", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("15/07/2019");
        }

        @Override
        public Date getDataFinal() {
            return getDate("06/04/2020");
        }
    },

    /**
     * PL MDFE 3.00A
     */
    PL_MDFE_300A_NT012020("PL_MDFe_300a_NT012020", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            // Starts 09/03/2020, while PL_MDFE_300A runs until 06/04/2020. For MDFE_3_00 dates
            // between those two points both windows match, and PL_MDFE_300A is returned first by
            // declaration order.
            return getDate("09/03/2020");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/07/2020");
        }
    },

    /**
     * PL MDFE 3.00A
     */
    PL_MDFE_300A_NT02020_NFF("PL_MDFe_300a_NT02020_NFF", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/06/2020");
        }

        @Override
        public Date getDataFinal() {
            return getDate("02/05/2021");
        }
    },


    /**
     * PL MDFE 3.00A
     */
    PL_MDFE_300A_NT012021("PL_MDFe_300a_NT012021", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("05/04/2021");
        }

        @Override
        public Date getDataFinal() {
            return getDate("07/06/2021");
        }
    },
    /**
     * PL MDFE 3.00A
     */
    PL_MDFE_300A_NT022021("PL_MDFe_300a_NT022021", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("02/05/2021");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/06/2023");
        }
    },

    /**
     * PL MDFE 3.00B
     */
    PL_MDFE_300B("PL_MDFe_300b", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            // Starts 01/04/2023, while PL_MDFE_300A_NT022021 runs until 01/06/2023. MDF-e dates in
            // April and May 2023 therefore match both constants.
            return getDate("01/04/2023");
        }

        @Override
        public Date getDataFinal() {
            return getDate("10/03/2024");
        }
    },

    /**
     * PL MDFE 3.00B
     */
    PL_MDFE_300B_NT012024("PL_MDFe_300b_NT012024", MDFE_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("11/03/2024");
        }

        @Override
        public Date getDataFinal() {
            // Open-ended end computed from the current time, so this and PL_MDFE_300A_NT022018
            // both stay selectable for present dates.
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL NF3E 1.0.0 - NT2019.001
     */
    PL_NF3E_100_NT2019001("PL_NF3E_100_NT2019001", NF3E_1_00) {
        @Override
        public Date getDataInicial() {
            // The NF3E_1_00 chain from here hands off on the shared date strings 11/05/2020,
            // 02/05/2021, 07/06/2021 and 26/07/2021. A processing Date equal to one of these
            // parsed hand-off points fails the strict test of both neighbours.
            return getDate("01/09/2019");
        }

        @Override
        public Date getDataFinal() {
            return getDate("11/05/2020");
        }
    },

    /**
     * PL NF3E 1.0.0 - NT2020.002
     */
    PL_NF3E_100_NT2020002("PL_NF3E_100_NT2020002", NF3E_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate("11/05/2020");
        }

        @Override
        public Date getDataFinal() {
            return getDate("02/05/2021");
        }
    },

    /**
     * PL NF3E 1.0.0 v1.02 - NT2021.001
     */
    PL_NF3E_100_NT2021001_V_1_02("PL_NF3E_100_NT2021001_v1_02", NF3E_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate("02/05/2021");
        }

        @Override
        public Date getDataFinal() {
            return getDate("07/06/2021");
        }
    },

    /**
     * PL NF3E 1.0.0 v1.02 - NT2021.002
     */
    PL_NF3E_100_NT2021002_V_1_02("PL_NF3E_100_NT2021002_v1_02", NF3E_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate("07/06/2021");
        }

        @Override
        public Date getDataFinal() {
            return getDate("26/07/2021");
        }
    },

    /**
     * PL NF3E 1.0.0 - NT2021.003
     */
    PL_NF3E_100_NT2021003("PL_NF3E_100_NT2021003", NF3E_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate("26/07/2021");
        }

        @Override
        public Date getDataFinal() {
            return getDate("05/06/2023");
        }
    },

    /**
     * PL NF3E 1.00A - NT2023.001
     */
    PL_NF3E_100A_NT2023_001("PL_NF3E_1.00a_NT2023_001", NF3E_1_00) {
        @Override
        public Date getDataInicial() {
            // Starts 03/04/2023, while PL_NF3E_100_NT2021003 runs until 05/06/2023. NF3E dates in
            // that span match both, and the earlier-declared PL_NF3E_100_NT2021003 comes first.
            return getDate("03/04/2023");
        }

        @Override
        public Date getDataFinal() {
            return getDate("05/05/2023");
        }
    },

    /**
     * PL NF3E 1.00A v1.01 - NT2023.001
     */
    PL_NF3E_100A_NT2023_001_V101("PL_NF3E_1.00a_NT2023_001_V101", NF3E_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate("05/05/2023");
        }

        @Override
        public Date getDataFinal() {
            return getDate("14/03/2024");
        }
    },

    /**
     * PL NF3E 1.00A - NT2024.001
     */
    PL_NF3E_100A_NT2024_001("PL_NF3E_1.00a_NT2024_001", NF3E_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate("14/03/2024");
        }

        @Override
        public Date getDataFinal() {
            // The last NF3E package, open-ended through Data.getDataUltimaHora, so current
            // processing dates for NF3E_1_00 resolve here and possibly to earlier packages with
            // overlapping windows.
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL NFE 4.0
     */
    PL_009_V4_NFE("PL_009_V4", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("15/06/2017");
        }

        @Override
        public Date getDataFinal() {
            // DATA_02_10_2017 keeps this end and the start of PL_009_NT_V1_20 on one literal. The
            // CT-e package PL_CTE_3_00_NT2017_002 also starts on it, though under a different
            // version.
            return getDate(DATA_02_10_2017);
        }
    },

    /**
     * PL NFE 4.0 (v 1.20)
     */
    PL_009_NT_V1_20("PL_009_NT_v1_20", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_02_10_2017);
        }

        @Override
        public Date getDataFinal() {
            return getDate("06/11/2017");
        }
    },

    /**
     * PL NFE 4.0 (v 1.30)
     */
    PL_009_V4_V1_30("PL_009_V4_V1_30", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("06/11/2017");
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_04_12_2017);
        }
    },

    /**
     * PL NFE 4.0 (v 1.40)
     */
    PL_009_V4_V1_40("PL_009_V4_v1_40", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            // PL_009_V4_V1_40 and PL_009_V4_2017_001 both start on DATA_04_12_2017. Until
            // 05/12/2017 an NFE_4_00 date can match both, and PL_009_V4_V1_40 is found first.
            return getDate(DATA_04_12_2017);
        }

        @Override
        public Date getDataFinal() {
            return getDate("05/12/2017");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2017.001
     */
    PL_009_V4_2017_001("PL_009_V4_2017_001", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_04_12_2017);
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_02_05_2018);
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2017.002
     */
    PL_009_V4_2017_002("PL_009_V4_2017_002", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            // Shares DATA_02_05_2018 with the end of PL_009_V4_2017_001 and DATA_02_07_2018 with
            // the following packages. Example for getPossiveisPacotesSchemas: 01/06/2018 lies
            // strictly between this start and end.
            return getDate(DATA_02_05_2018);
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_02_07_2018);
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2016.002 v1.60
     */
    PL_009_V4_2016_002_V160("PL_009_V4_2016_002_v160", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_02_07_2018);
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_02_07_2018);
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2016.002 v1.60b
     */
    PL_009_V4_2016_002_V160B("PL_009_V4_2016_002_v160b", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            // Starts on the same DATA_02_07_2018 as PL_009_V4_2016_002_V160 and runs to
            // 14/03/2019. A date like 03/07/2018, the day after PL_009_V4_2017_002 ends, falls in
            // this window.
            return getDate(DATA_02_07_2018);
        }

        @Override
        public Date getDataFinal() {
            return getDate("14/03/2019");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2018.005 v1.20
     */
    PL_009_V4_00_NT_2018_005_V1_20("PL_009_V4_00_NT_2018_005_v1_20", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("14/03/2019");
        }

        @Override
        public Date getDataFinal() {
            return getDate("20/08/2019");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2019.001 v1.20a
     */
    PL_009_V4_00_NT_2019_001_V1_20A("PL_009_V4_00_NT_2019_001_v1_20a", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("20/08/2019");
        }

        @Override
        public Date getDataFinal() {
            return getDate("05/04/2021");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2020.006
     */
    PL_009_V4_00_NT_2020_006_V1_00("PL_009_V4_00_NT_2020_006_v1_00", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            // Starts 01/02/2021, while PL_009_V4_00_NT_2019_001_V1_20A runs until 05/04/2021.
            // NFE_4_00 dates in that span match both constants.
            return getDate("01/02/2021");
        }

        @Override
        public Date getDataFinal() {
            return getDate("03/05/2021");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2020.006 v1.20
     */
    PL_009_C_V_4_00_NT_2020_006_V_1_20("PL_009c_V4_00_NT_2020_006_v1_20", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("03/05/2021");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/09/2021");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2020.005 v1.20
     */
    PL_009_H_V_4_00_NT_2020_005_V_1_20("PL_009h_V4_00_NT_2020_005_v1_20", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            // Starts 02/08/2021, while PL_009_C_V_4_00_NT_2020_006_V_1_20 runs until 01/09/2021,
            // giving another overlap of NFE_4_00 windows.
            return getDate("02/08/2021");
        }

        @Override
        public Date getDataFinal() {
            return getDate("16/05/2022");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2021.004 v1.00b
     */
    PL_009_I_NT_2021_004_V_1_00_B("PL_009i_NT2021_004_v100b", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("04/03/2022");
        }

        @Override
        public Date getDataFinal() {
            return getDate("07/08/2022");
        }
    },

    /**
     * Follows PL_009_I_NT_2021_004_V_1_00_B by starting on the string that one ends on
     * (07/08/2022) and ends where PL_009_J_NT_2022_003_V_1_00_A begins.
     */
    PL_009_I_NT_2021_004_V_1_00_D("PL_009i_NT2021_004_v100d", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("07/08/2022");
        }

        @Override
        public Date getDataFinal() {
            return getDate("06/02/2023");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2022.003  v1.00a
     */
    PL_009_J_NT_2022_003_V_1_00_A("PL_009j_NT2022_003_v100a", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("06/02/2023");
        }

        @Override
        public Date getDataFinal() {
            return getDate("30/03/2023");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2023.001  v1.00
     */
    PL_009_K_NT_2023_001_V_100("PL_009k_NT2023_001_v100", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            // This package, V_110_A and V_110_B all start on 03/03/2023, while
            // PL_009_J_NT_2022_003_V_1_00_A runs until 30/03/2023. For 15/03/2023 all four windows
            // contain the date, and the J package is the first match by declaration order.
            return getDate("03/03/2023");
        }

        @Override
        public Date getDataFinal() {
            return getDate("30/03/2023");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2023.001  v1.10a
     */
    PL_009_K_NT_2023_001_V_110_A("PL_009k_NT2023_001_v110a", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("03/03/2023");
        }

        @Override
        public Date getDataFinal() {
            return getDate("30/03/2023");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2023.001  v1.10b
     */
    PL_009_K_NT_2023_001_V_110_B("PL_009k_NT2023_001_v110b", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("03/03/2023");
        }

        @Override
        public Date getDataFinal() {
            // Ends 20/04/2023, the date PL_009_K_NT_2023_001_V_120 starts on, so V_110_B alone
            // carries the K line from 30/03/2023 to 20/04/2023.
            return getDate("20/04/2023");
        }
    },

    /**
     * PL NFE 4.0 - Nota Técnica 2023.001  v1.20
     */
    PL_009_K_NT_2023_001_V_120("PL_009k_NT2023_001_v120", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("20/04/2023");
        }

        @Override
        public Date getDataFinal() {
            // Ends 01/07/2024, while PL_009_N_NT_2023_004_V_101_E_NT2019_001_V_162 starts
            // 25/03/2024. NFE_4_00 dates in between match both.
            return getDate("01/07/2024");
        }
    },


    /**
     * PL NFE 4.0 - Nota Técnica 2023.004  v1.01 - NT2019.001 v1.62
     */
    PL_009_N_NT_2023_004_V_101_E_NT2019_001_V_162("PL_009n_NT2023_004_v101_e_NT2019_001_v162", NFE_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("25/03/2024");
        }

        @Override
        public Date getDataFinal() {
            // Open-ended. This is the last NFE_4_00 constant in declaration order, so
            // getPossiveisPacotesSchemas lists it before all other NFE_4_00 packages whenever it
            // is among the results.
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL NFE 3.10 - CFOP externo i2
     */
    PL_008I2_CFOP_EXTERNO("PL_008i2_CFOP_EXTERNO", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("15/04/2016");
        }

        @Override
        public Date getDataFinal() {
            // The first NFE_3_10 constant in declaration order, and open-ended. For any NFE_3_10
            // date after 15/04/2016 it is the first match and drives the neighbour search.
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL NFE 3.10 - CFOP externo i1
     */
    PL_008I1_CFOP_EXTERNO("PL_008i1_CFOP_EXTERNO", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("01/04/2016");
        }

        @Override
        public Date getDataFinal() {
            return getDate("14/04/2016");
        }
    },

    /**
     * PL NFE 3.10 - Novo CFOP
     */
    PL_008I_CFOP_NOVO("PL_008i_CFOP_NOVO", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            // Shares the 01/04/2016 start with PL_008I1_CFOP_EXTERNO but runs until 01/07/2016, so
            // early-April dates match both.
            return getDate("01/04/2016");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/07/2016");
        }
    },
    /**
     * PL NFE 3.10
     */
    PL_008H_NFE("PL_008h", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("01/11/2015");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/05/2016");
        }
    },

    /**
     * PL NFE 3.10
     */
    PL_008G_NFE("PL_008g", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("01/10/2015");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/02/2016");
        }
    },

    /**
     * PL NFE 3.10
     */
    PL_008F_NFE("PL_008f", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("03/02/2014");
        }

        @Override
        public Date getDataFinal() {
            return getDate("03/12/2015");
        }
    },

    /**
     * PL NFE 3.10
     */
    PL_008E_NFE("PL_008e", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("05/08/2014");
        }

        @Override
        public Date getDataFinal() {
            return getDate("10/03/2014");
        }
    },

    /**
     * PL NFE 3.10
     */
    PL_008D_NFE("PL_008d", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("02/05/2014");
        }

        @Override
        public Date getDataFinal() {
            return getDate("05/08/2014");
        }
    },

    /**
     * PL NFE 3.10
     */
    PL_008C_NFE("PL_008c", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("21/03/2014");
        }

        @Override
        public Date getDataFinal() {
            return getDate("02/05/2014");
        }
    },

    /**
     * PL NFE 3.10
     */
    PL_008B_NFE("PL_008b", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("11/12/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDate("21/03/2014");
        }
    },

    /**
     * PL NFE 3.10
     */
    PL_008A_NFE("PL_008a", NFE_3_10) {
        @Override
        public Date getDataInicial() {
            return getDate("10/10/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDate("11/12/2013");
        }
    },

    /**
     * PL NFE 3.00B
     */
    PL_007B_NFE("PL_007b_NFCe", NFE_3_00) {
        @Override
        public Date getDataInicial() {
            // Uses the same id text as PL_007B_NFCE, but with NFE_3_00. Matching goes by version,
            // not by id, so only the version decides which of the two is selected.
            return getDate(DATA_05_08_2013);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL NFE 3.00A
     */
    PL_007A_NFE("PL_007a", NFE_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("06/05/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_05_08_2013);
        }
    },

    /**
     * PL NFE 2.00v
     */
    PL_006V("PL_006v", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            // Open-ended from DATA_05_08_2014, the same literal PL_006U ends on. This makes it the
            // current NFE_2_00 package for later dates.
            return getDate(DATA_05_08_2014);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL NFE 2.00u
     */
    PL_006U("PL_006u", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("30/05/2014");
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_05_08_2014);
        }
    },

    /**
     * PL NFE 2.00t
     */
    PL_006T("PL_006t", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_21_03_2014);
        }

        @Override
        public Date getDataFinal() {
            return getDate("30/05/2014");
        }
    },

    /**
     * PL NFE 2.00s
     */
    PL_006S("PL_006s", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_05_08_2013);
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_21_03_2014);
        }
    },

    /**
     * PL NFE 2.00r
     */
    PL_006R("PL_006r", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("15/05/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_05_08_2013);
        }
    },

    /**
     * PL NFE 2.00q
     */
    PL_006Q("PL_006q", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/01/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDate("06/06/2013");
        }
    },

    /**
     * PL NFE 2.00p
     */
    PL_006P("PL_006p", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("31/10/2012");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/01/2013");
        }
    },

    /**
     * PL NFE 2.00n
     */
    PL_006N("PL_006n", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("19/11/2012");
        }

        @Override
        public Date getDataFinal() {
            return getDate("31/10/2012");
        }
    },

    /**
     * PL NFE 2.00m
     */
    PL_006M("PL_006m", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/09/2012");
        }

        @Override
        public Date getDataFinal() {
            return getDate("19/11/2012");
        }
    },

    /**
     * PL NFE 2.00j
     */
    PL_006J_SEM_ANCORA("PL_006j_semAncora", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            // Overlaps PL_006J (10/10/2011 to 30/10/2011) and PL_006G (to 30/11/2011). For
            // 28/10/2011 all three match NFE_2_00, and this constant is found first because it is
            // declared earliest.
            return getDate("26/10/2011");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/09/2012");
        }
    },

    /**
     * PL NFE 2.00j
     */
    PL_006J("PL_006j", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("10/10/2011");
        }

        @Override
        public Date getDataFinal() {
            return getDate("30/10/2011");
        }
    },

    /**
     * PL NFE 2.00i
     */
    PL_006I("PL_006i", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("10/05/2011");
        }

        @Override
        public Date getDataFinal() {
            return getDate("25/10/2011");
        }
    },

    /**
     * PL NFE 2.00g
     */
    PL_006G("PL_006g", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("24/06/2010");
        }

        @Override
        public Date getDataFinal() {
            return getDate("30/11/2011");
        }
    },

    /**
     * PL NFE 2.00f
     */
    PL_006F("PL_006f", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("31/05/2010");
        }

        @Override
        public Date getDataFinal() {
            return getDate("30/06/2010");
        }
    },

    /**
     * PL NFE 2.00e
     */
    PL_006E("PL_006e", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("15/03/2010");
        }

        @Override
        public Date getDataFinal() {
            return getDate("05/06/2010");
        }
    },

    /**
     * PL NFE 2.00d
     */
    PL_006D("PL_006d", NFE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("08/12/2009");
        }

        @Override
        public Date getDataFinal() {
            return getDate("20/03/2010");
        }
    },

    /**
     * PL NFE 1.10f
     */
    PL_005F("PL_005f", NFE_1_10) {
        @Override
        public Date getDataInicial() {
            // PL_005F and PL_005F_CANC_1_07 share the id text and both dates, and differ only in
            // version (NFE_1_10 versus NFE_1_07). A request for NFE_1_07 therefore reaches the
            // CANC constant and not this one.
            return getDate(DATA_19_10_2009);
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/04/2011");
        }
    },

    /**
     * PL NFE 1.07f
     */
    PL_005F_CANC_1_07("PL_005f", NFE_1_07) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_19_10_2009);
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/04/2011");
        }
    },

    /**
     * PL NFE 1.10d
     */
    PL_005D("PL_005d", NFE_1_10) {
        @Override
        public Date getDataInicial() {
            // Paired with PL_005D_CANC_1_07 like the 005F pair: same id and window, so the
            // requested version alone picks between them.
            return getDate("01/07/2009");
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_19_10_2009);
        }
    },

    /**
     * PL NFE 1.07d
     */
    PL_005D_CANC_1_07("PL_005d", NFE_1_07) {
        @Override
        public Date getDataInicial() {
            return getDate("01/07/2009");
        }

        @Override
        public Date getDataFinal() {
            return getDate(DATA_19_10_2009);
        }
    },

    /**
     * PL NFE 1.10c
     */
    PL_005C("PL_005c", NFE_1_10) {
        @Override
        public Date getDataInicial() {
            return getDate("01/01/2009");
        }

        @Override
        public Date getDataFinal() {
            return getDate("11/08/2009");
        }
    },

    /**
     * PL NFE 1.10b
     */
    PL_005B("PL_005b", NFE_1_10) {
        @Override
        public Date getDataInicial() {
            return getDate("03/11/2008");
        }

        @Override
        public Date getDataFinal() {
            return getDate("19/01/2009");
        }
    },

    /**
     * PL NFE 1.10a
     */
    PL_005A("PL_005a", NFE_1_10) {
        @Override
        public Date getDataInicial() {
            return getDate("01/11/2007");
        }

        @Override
        public Date getDataFinal() {
            return getDate("15/12/2008");
        }
    },

    /**
     * PL CTE 4.00
     */
    PL_CTE_400("PL_CTe_400", CTE_4_00, CTE_OS_4_00) {
        // Carries two versions, CTE_4_00 and CTE_OS_4_00, so a request for either selects it in
        // getPossiveisPacotes. The deprecated getVersao reports only CTE_4_00, the first one
        // passed.
        @Override
        public Date getDataInicial() {
            return getDate("01/04/2023");
        }

        @Override
        public Date getDataFinal() {
            return getDate("08/04/2023");
        }
    },

    /**
     * PL CTE 4.00
     */
    PL_CTE_400_NT2024_001("PL_CTe_400_NT2024_001", CTE_4_00, CTE_OS_4_00) {
        @Override
        public Date getDataInicial() {
            return getDate("08/04/2023");
        }

        @Override
        public Date getDataFinal() {
            // Open-ended, starting on the same 08/04/2023 string that PL_CTE_400 ends on.
            return getDataUltimaHora(new Date(), 5);
        }
    },


    /**
     * PL CTE 3.00A
     */
    PL_CTE_300_A_NT2022_001("PL_CTe_300a_NT2022_001", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/06/2022");
        }

        @Override
        public Date getDataFinal() {
            // Open-ended for CTE_3_00 and CTE_OS_3_00. It is also the first 3.00 CT-e constant
            // declared, so it leads the match list for recent dates.
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL CTE 3.00A
     */
    PL_CTE_300_A_NT2021_001("PL_CTe_300a_NT2021_001", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("05/04/2021");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/06/2022");
        }
    },

    /**
     * PL CTE 3.00A
     */
    PL_CTE_300_A_NT2020_001_NFF("PL_CTe_300a_NT2020_001_NFF", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/06/2020");
        }

        @Override
        public Date getDataFinal() {
            return getDate("02/05/2021");
        }
    },

    /**
     * PL CTE 3.00A
     */
    PL_CTE_3_00_A("PL_CTe_300a", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/07/2019");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/07/2020");
        }
    },

    /**
     * PL CTE 3.00 - Nota Técnica 2018.002
     */
    PL_CTE_3_00_NT2018_002("PL_CTe_300_NT2018_002", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("15/10/2018");
        }

        @Override
        public Date getDataFinal() {
            return getDate("05/09/2019");
        }
    },

    /**
     * PL CTE 3.00 - Nota Técnica 2018.001
     */
    PL_CTE_3_00_NT2018_001("PL_CTe_300_NT2018_001", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            // Starts 02/05/2018 and ends 31/10/2018, while PL_CTE_3_00_NT2018_002 starts
            // 15/10/2018 and PL_CTE_3_00_NT2017_003 runs to 16/05/2018. Dates near both ends match
            // two CT-e 3.00 packages.
            return getDate("02/05/2018");
        }

        @Override
        public Date getDataFinal() {
            return getDate("31/10/2018");
        }
    },

    /**
     * PL CTE 3.00 - Nota Técnica 2017.003
     */
    PL_CTE_3_00_NT2017_003("PL_CTe_300_NT2017_003", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("15/12/2017");
        }

        @Override
        public Date getDataFinal() {
            return getDate("16/05/2018");
        }
    },

    /**
     * PL CTE 3.00 - Nota Técnica 2017.002
     */
    PL_CTE_3_00_NT2017_002("PL_CTe_300_NT2017_002", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_02_10_2017);
        }

        @Override
        public Date getDataFinal() {
            return getDate("15/01/2018");
        }
    },

    /**
     * PL CTE 3.00 - Nota Técnica 2017.001
     */
    PL_CTE_3_00_NT2017_001("PL_CTe_300_NT2017_001", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("27/03/2017");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/11/2017");
        }
    },

    /**
     * PL CTE 3.00
     */
    PL_3_00("PL_CTe_300", CTE_3_00, CTE_OS_3_00) {
        @Override
        public Date getDataInicial() {
            return getDate("03/10/2016");
        }

        @Override
        public Date getDataFinal() {
            return getDate("03/04/2017");
        }
    },

    /**
     * PL CTE 2.00 - Nota Técnica 2015.004
     */
    PL_2_00A_NT2015004("PL_200a_NT2015_004", CTE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/12/2015");
        }

        @Override
        public Date getDataFinal() {
            return getDate("04/12/2017");
        }
    },

    /**
     * PL CTE 2.00 - Nota Técnica 2015.003
     */
    PL_2_00A_NT2015003("PL_200a_NT2015_003", CTE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/10/2015");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/12/2015");
        }
    },

    /**
     * PL CTE 2.00 - Nota Técnica 2015.001
     */
    PL_2_00A_NT2015001("PL_200a_NT2015_001", CTE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/05/2015");
        }

        @Override
        public Date getDataFinal() {
            return getDate("03/12/2015");
        }
    },

    /**
     * PL CTE 2.00
     */
    PL_2_00("PL_200", CTE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate("01/09/2013");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/09/2015");
        }
    },

    /**
     * PL CTE 1.04c
     */
    PL_1_04CNT2013001("PL_104cNT2013001", CTE_1_04) {
        @Override
        public Date getDataInicial() {
            return getDate("15/04/2013");
        }

        @Override
        public Date getDataFinal() {
            // Open-ended from 15/04/2013, while PL_1_04C runs to 15/05/2013. CTE_1_04 dates in
            // that month match both.
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * PL CTE 1.04c
     */
    PL_1_04C("PL_104c", CTE_1_04) {
        @Override
        public Date getDataInicial() {
            return getDate("01/05/2012");
        }

        @Override
        public Date getDataFinal() {
            return getDate("15/05/2013");
        }
    },

    /**
     * PL CTE 1.04b
     */
    PL_1_04B("PL_104b", CTE_1_04) {
        @Override
        public Date getDataInicial() {
            return getDate("15/12/2011");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/07/2012");
        }
    },

    /**
     * PL CTE 1.04a
     */
    PL_1_04A("PL_104a", CTE_1_04) {
        @Override
        public Date getDataInicial() {
            return getDate("01/08/2011");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/01/2012");
        }
    },
    /**
     * PL CTE 1.04
     */
    PL_1_04("PL_104", CTE_1_04) {
        @Override
        public Date getDataInicial() {
            // Shares the 01/08/2011 start with PL_1_04A, so CTE_1_04 dates from then until
            // 01/11/2011 match both.
            return getDate("01/08/2011");
        }

        @Override
        public Date getDataFinal() {
            return getDate("01/11/2011");
        }
    },
    /**
     * PL CTE 1.03a
     */
    PL_1_03A("PL_103a", CTE_1_03) {
        @Override
        public Date getDataInicial() {
            return getDate("01/03/2010");
        }

        @Override
        public Date getDataFinal() {
            return getDate("02/05/2012");
        }
    },
    /**
     * PL CTE 1.03
     */
    PL_1_03("PL_103", CTE_1_03) {
        @Override
        public Date getDataInicial() {
            return getDate("01/09/2009");
        }

        @Override
        public Date getDataFinal() {
            return getDate("16/05/2010");
        }
    },
    /**
     * PL CTE 1.02b
     */
    PL_1_02B("PL_102b", CTE_1_02) {
        @Override
        public Date getDataInicial() {
            return getDate("12/09/2008");
        }

        @Override
        public Date getDataFinal() {
            return getDate("15/05/2010");
        }
    },
    /**
     * PL CTE 1.02
     */
    PL_1_02("PL_102", CTE_1_02) {
        @Override
        public Date getDataInicial() {
            return getDate("12/09/2008");
        }

        @Override
        public Date getDataFinal() {
            return getDate("04/05/2009");
        }
    },

    /**
     * versoes EVENTO
     */
    PL_EV_1_00_NFE("", NFE_EVENTO_1_00) {
        @Override
        public Date getDataInicial() {
            // Event and NFS-e constants from here on pass an empty id and a window running from a
            // fixed start to the moving end, so for their version they match any date after the
            // start up to the computed end.
            return getDate("01/11/2007");
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * Same shape as PL_EV_1_00_NFE, bound to NFCE_EVENTO_1_00 and starting on DATA_05_08_2013.
     */
    PL_EV_1_00_NFCE("", NFCE_EVENTO_1_00) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_05_08_2013);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * NFS-E 1.00 ABRASF
     */
    PL_1_00_NFSE("", ABRASF_NFSE_1_00) {
        @Override
        public Date getDataInicial() {
            // NFS-e layouts start at DATA_01_01_1979, earlier than any other start in this enum.
            // Together with the moving end, this lets the version alone decide selection for
            // practically any processing date.
            return getDate(DATA_01_01_1979);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * NFS-E 2.00 ABRASF
     */
    PL_2_00_NFSE("", ABRASF_NFSE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_01_01_1979);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * NFS-E 2.01 ABRASF
     */
    PL_2_01_NFSE("", ABRASF_NFSE_2_01) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_01_01_1979);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * NFS-E 2.02 ABRASF
     */
    PL_2_02_NFSE("", ABRASF_NFSE_2_02) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_01_01_1979);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * NFS-E 2.03 ABRASF
     */
    PL_2_03_NFSE("", ABRASF_NFSE_2_03) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_01_01_1979);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * NFS-E 2.04 ABRASF
     */
    PL_2_04_NFSE("", ABRASF_NFSE_2_04) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_01_01_1979);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },
    /**
     * NFS-E MIDAS 1.2
     */
    PL_1_2_NFSE_MIDAS("", MIDAS_NFSE_1_2) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_01_01_1979);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },

    /**
     * NFS-E 2.00 GINFES
     */
    PL_2_00_NFSE_GINEFES("", GINFES_NFSE_2_00) {
        @Override
        public Date getDataInicial() {
            return getDate(DATA_01_01_1979);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    },
    /**
     * NFS-E 3.00 GINFES
     */
    PL_3_00_NFSE_GINFES("", GINFES_NFSE_3_00) {
        @Override
        public Date getDataInicial() {
            // The last constant, so reverse declaration order puts it first among any results that
            // include it.
            return getDate(DATA_01_01_1979);
        }

        @Override
        public Date getDataFinal() {
            return getDataUltimaHora(new Date(), 5);
        }
    };

    /**
     * Date strings shared by several constants, so that the end of one package and the start of
     * the next come from one literal. Java requires them after the constant list, and they are
     * read only inside method bodies, which run after class initialisation.
     */
    private static final String DATA_02_05_2018 = "02/05/2018";
    private static final String DATA_19_10_2009 = "19/10/2009";
    private static final String DATA_21_03_2014 = "21/03/2014";
    private static final String DATA_05_08_2014 = "05/08/2014";
    private static final String DATA_02_07_2018 = "02/07/2018";
    private static final String DATA_04_12_2017 = "04/12/2017";
    private static final String DATA_02_10_2017 = "02/10/2017";
    private static final String DATA_05_08_2013 = "05/08/2013";
    private static final String DATA_01_01_1979 = "01/01/1979";
    /**
     * Identifier text passed to the constructor. It is not unique: PL_005F and PL_005F_CANC_1_07
     * share one, PL_007B_NFE and PL_007B_NFCE share another, and the event and NFS-e constants all
     * pass the same empty one.
     */
    private final String id;
    /**
     * Versions passed to the constructor, in order. Index 0 is what getVersao and isNFeNFCe read.
     * Every constant declared here passes at least one version.
     */
    private final VERSAO_ME[] versoes;

    /**
     * Varargs lets CT-e constants pass both a CTE and a CTE_OS version while other constants pass
     * one. The array is stored as given, without copying.
     */
    PACOTE_LIBERACAO(final String id, final VERSAO_ME... versao) {
        this.id = id;
        this.versoes = versao;
    }

    /**
     * Widens a date lookup to the neighbouring packages. Example for NFE_4_00 and 01/06/2018:
     * PL_009_V4_2017_002 is found first. The day before its start (01/05/2018) falls in
     * PL_009_V4_2017_001 and the day after its end (03/07/2018) in PL_009_V4_2016_002_V160B. If no
     * other constant matches the version, the result is V160B, 2017_002, 2017_001. Only the first
     * match's window is used for the neighbour dates; other matches add nothing beyond themselves.
     */
    public static List<PACOTE_LIBERACAO> getPossiveisPacotesSchemas(final Date dataProcessamento,
                                                                     final VERSAO_ME versao) throws PLNaoEncontradoException {
        //pesquisa os PL pela data e versao de entrada.
        List<PACOTE_LIBERACAO> pacotesNaData = getPossiveisPacotes(dataProcessamento, versao);

        //caso nao exista pacote de liberacao para a data e versao de entrada, gera-se uma excecao.
        if (CollectionUtils.isEmpty(pacotesNaData)) {
            // CollectionUtils.isEmpty also treats null as empty, but getPossiveisPacotes always
            // returns a list, so this triggers only when no constant matches both the version and
            // the date.
            throw new PLNaoEncontradoException("Pacote de liberacao nao encontrada para data " + dataProcessamento
                    + " e versao " + versao + ".");
        }

        //copia os PL encontrados para a data e versao de entrada.
        List<PACOTE_LIBERACAO> pacotesPossiveis = new ArrayList<>(pacotesNaData);

        //obtem o dia anterior a data inicial do primeiro PL encontrado.
        Date dataSchemaAnterior = Data.retornarDataSubtraidaDias(pacotesPossiveis.get(0).getDataInicial(), 1);

        //obtem o dia seguinte a data final do primeiro PL encontrado.
        Date dataProximoSchema = Data.retornarDataAdicionadaDias(pacotesPossiveis.get(0).getDataFinal(), 1);

        //pesquisa os pacotes que podem ter utilizado a data anterior.
        List<PACOTE_LIBERACAO> pacotesAnterior = getPossiveisPacotes(dataSchemaAnterior, versao);

        //pesquisa os pacotes que possam ter utilizado a data posterior.
        List<PACOTE_LIBERACAO> pacotesProximos = getPossiveisPacotes(dataProximoSchema, versao);

        // caso nao esteja vazio adiciona aos possiveis pacotes o resultado da pesquisa de pacotes pela data anterior.
        if (CollectionUtils.isNotEmpty(pacotesAnterior)) {
            // The neighbour lists can repeat packages already found for the processing date, for
            // example an open-ended package that also covers the day before. The later distinct
            // step removes these repeats.
            pacotesPossiveis.addAll(pacotesAnterior);
        }

        // caso nao esteja vazio adiciona aos possiveis pacotes o resultado da pesquisa de pacotes pela data posterior.
        if (CollectionUtils.isNotEmpty(pacotesProximos)) {
            pacotesPossiveis.addAll(pacotesProximos);
        }

        //reordena e distingue o que podem ser varios as listas diferentes de PL.
        return pacotesPossiveis.stream()
                //remover duplicados.
                .distinct()
                //ordena pela ordem inversa de declaracao dos pacotes
                .sorted(Comparator.reverseOrder())
                //transforma em lista de objeto {@link PACOTE_LIBERACAO}.
                .collect(Collectors.toList());
    }

    /**
     * Linear scan over values() in declaration order, testing the version first and then the
     * window. The result keeps declaration order, which getPossiveisPacotesSchemas relies on when
     * it takes element 0 as its reference package.
     */
    public static List<PACOTE_LIBERACAO> getPossiveisPacotes(final Date dataProcessamento, final VERSAO_ME versao) {
        List<PACOTE_LIBERACAO> result = new ArrayList<>();
        for (final PACOTE_LIBERACAO pacote : PACOTE_LIBERACAO.values()) {
            for (final VERSAO_ME versaoPacote : pacote.getVersoes()) {
                // A package qualifies either by an exact version match or when isNFeNFCe reports
                // that its first version and the requested one are both NF-e/NFC-e with the same
                // version text. Because isNFeNFCe ignores versaoPacote, it gives the same answer
                // for every pass of this inner loop.
                if ((versaoPacote.equals(versao) || isNFeNFCe(pacote, versao))
                        && pacote.isPossivelPacote(dataProcessamento)) {
                    // A package is added once for each of its versions that passes the test, so
                    // the list can hold the same constant more than once.
                    // getPossiveisPacotesSchemas removes such repeats with distinct; direct
                    // callers get them as they are.
                    result.add(pacote);
                }
            }
        }
        // Returns an empty list, never null, when nothing matches.
        return result;
    }

    /**
     * Start of the validity window. isPossivelPacote compares against it with a strict after.
     */
    public abstract Date getDataInicial();

    /**
     * End of the validity window, compared with a strict before. For open-ended packages it is
     * recomputed from the current time on each call.
     */
    public abstract Date getDataFinal();

    /**
     * Returns the array held by the constant itself, in constructor order.
     */
    public VERSAO_ME[] getVersoes() {
        return versoes;
    }

    /**
     * Verifica se a primeira versao do pacote e a versao informada sao ambas de NF-e/NFC-e com o mesmo numero de versao.
     */
    private static boolean isNFeNFCe(final PACOTE_LIBERACAO pacote, final VERSAO_ME versao) {
        // The loop body returns on its first pass, so only element 0 is examined.
        for (final VERSAO_ME versaoPacote : pacote.getVersoes()) {
            return versaoPacote.getModelo().isNfeNfce() && versao.getModelo().isNfeNfce()
                    && versaoPacote.getVersao().equals(versao.getVersao());
        }
        // Reached only when the package has no versions, which no constant declared here has.
        return false;
    }

    /**
     * Both bounds are exclusive, and each bound method is called afresh, so fixed dates are
     * reparsed every time. For PL_009_V4_2017_002, 01/06/2018 passes, while a Date equal to the
     * parsed 02/05/2018 or 02/07/2018 fails. The processing date must be non-null, since
     * Date.after throws NullPointerException on null.
     */
    public boolean isPossivelPacote(final Date dataProcessamento) {
        return (dataProcessamento.after(this.getDataInicial()) && dataProcessamento.before(this.getDataFinal()));
    }

    /**
     * Not unique across constants; see the id field.
     */
    public String getId() {
        return id;
    }

    /**
     * no caso do pacote ter mais do que uma versao ele retorna a primeira
     */
    @Deprecated
    public VERSAO_ME getVersao() {
        // Indexes 0 directly. Every constant declared here has at least one version, so this does
        // not go out of bounds for them.
        return versoes[0];
    }

    /**
     * Protected so the constant bodies can call it. Each call parses the string again through
     * Data.toDate with the dd/MM/yyyy pattern.
     */
    protected Date getDate(final String data) {
        return Data.toDate(data, "dd/MM/yyyy");
    }
}
