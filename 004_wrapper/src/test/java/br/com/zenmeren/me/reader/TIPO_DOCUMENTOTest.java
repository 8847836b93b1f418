/*
 * Checks how TIPO_DOCUMENTO.identificaTipoDocumento classifies raw document text: NF-e against
 * NFC-e by the mod tag, the proc wrappers, events by the model inside their access key, roots of
 * other families and NFS-e layouts, a pipe-delimited text layout, and unknown, non-XML or null
 * input. Each case is a small literal string built in the test, so only the root tag, namespace,
 * mod or key model changes between expectations.
 */
package br.com.zenmeren.me.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;

import org.junit.Test;

public class TIPO_DOCUMENTOTest {

    private static final String NS_NFE = "xmlns=\"http://www.portalfiscal.inf.br/nfe\"";
    /**
     * Same layout as the key in ChaveAcessoTest except model 65 at positions 21-22.
     */
    private static final String CHAVE_NFCE = "35240111222333000181650010000123451123456781";
    /**
     * Differs from CHAVE_NFCE only in model 67.
     */
    private static final String CHAVE_CTE_OS = "35240111222333000181670010000123451123456781";

    /**
     * Minimal NF-e with only cUF and mod, so mod alone separates NFE from NFCE.
     */
    private static String nfe(final String mod) {
        return "<NFe " + NS_NFE + "><infNFe versao=\"4.00\"><ide><cUF>35</cUF><mod>" + mod + "</mod></ide></infNFe></NFe>";
    }

    @Test
    public void nfeENfceSeparadasPeloMod() {
        assertEquals(TIPO_DOCUMENTO.NFE, TIPO_DOCUMENTO.identificaTipoDocumento(nfe("55")));
        // An XML declaration before the root does not change the result; mod 65 gives NFCE.
        assertEquals(TIPO_DOCUMENTO.NFCE, TIPO_DOCUMENTO.identificaTipoDocumento("<?xml version=\"1.0\"?>" + nfe("65")));
        assertEquals(MODELO_ME.NFCE, TIPO_DOCUMENTO.NFCE.getModelo());
    }

    @Test
    public void procDoDFe() {
        // The proc root wraps an NFC-e, so its result combines the proc wrapper with the inner mod
        // 65.
        final String proc = "<nfeProc versao=\"4.00\" " + NS_NFE + ">" + nfe("65") + "<protNFe/></nfeProc>";
        assertEquals(TIPO_DOCUMENTO.PROC_NFCE, TIPO_DOCUMENTO.identificaTipoDocumento(proc));
        assertTrue(TIPO_DOCUMENTO.PROC_NFCE.isProcDFe());
        assertEquals(TIPO_DOCUMENTO.PROC_MDFE, TIPO_DOCUMENTO.identificaTipoDocumento(
                "<mdfeProc xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"3.00\"><MDFe/></mdfeProc>"));
    }

    @Test
    public void eventoPeloModeloDaChave() {
        // The event has no mod tag; its type comes from model 65 inside the chNFe key.
        final String evento = "<evento " + NS_NFE + " versao=\"1.00\"><infEvento><chNFe>" + CHAVE_NFCE
                + "</chNFe></infEvento></evento>";
        assertEquals(TIPO_DOCUMENTO.ENVI_EVENTO_NFCE, TIPO_DOCUMENTO.identificaTipoDocumento(evento));
        // Every tag carries the ns2 prefix; model 67 in chCTe gives the CT-e OS variant of the
        // proc event.
        final String procEventoCte = "<ns2:procEventoCTe xmlns:ns2=\"http://www.portalfiscal.inf.br/cte\"><ns2:eventoCTe>"
                + "<ns2:infEvento><ns2:chCTe>" + CHAVE_CTE_OS + "</ns2:chCTe></ns2:infEvento></ns2:eventoCTe></ns2:procEventoCTe>";
        assertEquals(TIPO_DOCUMENTO.PROC_EVENTO_CTE_OS, TIPO_DOCUMENTO.identificaTipoDocumento(procEventoCte));
    }

    @Test
    public void outrasFamilias() {
        assertEquals(TIPO_DOCUMENTO.NF3E, TIPO_DOCUMENTO.identificaTipoDocumento("<NF3e xmlns=\"http://www.portalfiscal.inf.br/nf3e\"/>"));
        assertEquals(TIPO_DOCUMENTO.RET_NFCOM, TIPO_DOCUMENTO.identificaTipoDocumento("<retNFCom xmlns=\"http://www.portalfiscal.inf.br/nfcom\"/>"));
        assertEquals(TIPO_DOCUMENTO.CFE, TIPO_DOCUMENTO.identificaTipoDocumento("<CFe><infCFe versaoDadosEnt=\"0.07\"/></CFe>"));
        assertEquals(TIPO_DOCUMENTO.RET_DIST_DFE, TIPO_DOCUMENTO.identificaTipoDocumento("<retDistDFeInt " + NS_NFE + "/>"));
        assertEquals(TIPO_DOCUMENTO.ABRASF_NFSE, TIPO_DOCUMENTO.identificaTipoDocumento("<CompNfse xmlns=\"http://www.abrasf.org.br/nfse.xsd\"/>"));
        assertEquals(TIPO_DOCUMENTO.GINFES_NFSE_RPS, TIPO_DOCUMENTO.identificaTipoDocumento(
                "<ConsultarNfseRpsResposta xmlns=\"http://www.ginfes.com.br/servico_consultar_nfse_rps_resposta_v03.xsd\"/>"));
        // Not XML: two pipe-delimited lines starting GN100 and GN110 are recognised as an NFS-e
        // event text.
        assertEquals(TIPO_DOCUMENTO.TXTABRASF_EVENTO_NFSE, TIPO_DOCUMENTO.identificaTipoDocumento("GN100|1|11222333000181||1|5.00\nGN110|1|2304400|10|Erro"));
    }

    @Test
    public void desconhecido() {
        // A well-formed root outside every known family gives UNKNOWN, as do plain text and null.
        assertEquals(TIPO_DOCUMENTO.UNKNOWN, TIPO_DOCUMENTO.identificaTipoDocumento("<pedido><item/></pedido>"));
        assertEquals(TIPO_DOCUMENTO.UNKNOWN, TIPO_DOCUMENTO.identificaTipoDocumento("texto qualquer"));
        assertTrue(TIPO_DOCUMENTO.identificaTipoDocumento(null).isDesconhecido());
    }

}
