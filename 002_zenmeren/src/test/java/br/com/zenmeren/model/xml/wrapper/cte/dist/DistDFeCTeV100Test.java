/*
 * Checks the CT-e distribution service wrappers in layout 1.00. The test builds a distribution
 * response whose lot holds one cancellation event process, gzipped and Base64-encoded as a docZip.
 * It pairs that response with a request made by XmlWrapperDistDFeFactory and checks the request
 * fields, the response status, the last and highest NSU, and the decoded document's NSU, type,
 * key, issuer and protocol. It then wraps the same event process as a loose document with a given
 * NSU.
 */
package br.com.zenmeren.model.xml.wrapper.cte.dist;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DistDFeCTeV100Test {

    /**
     * The leading space lets the constant go right after an element name in the concatenations.
     */
    private static final String NS = " xmlns=\"http://www.portalfiscal.inf.br/cte\"";
    private static final String CHAVE = "35240311222333000181570010000007891123456780";
    private static final UCpfCnpj INTERESSADO = new UCpfCnpj("44555666000181");

    /**
     * Only the root carries the namespace; eventoCTe and retEventoCTe inherit it. The detail's
     * nProt (…789) differs from the response's nProt (…801), so the assertion at the end shows
     * which one is read.
     */
    private static final String PROC_EVENTO = "<procEventoCTe" + NS + " versao=\"4.00\"><eventoCTe versao=\"4.00\">"
            + "<infEvento Id=\"ID110111" + CHAVE + "01\"><cOrgao>35</cOrgao><tpAmb>2</tpAmb><CNPJ>11222333000181</CNPJ>"
            + "<chCTe>" + CHAVE + "</chCTe><dhEvento>2024-03-12T16:00:00-03:00</dhEvento><tpEvento>110111</tpEvento>"
            + "<nSeqEvento>1</nSeqEvento><detEvento versaoEvento=\"4.00\"><evCancCTe><descEvento>Cancelamento</descEvento>"
            + "<nProt>135240000056789</nProt><xJust>PRESTACAO DE SERVICO NAO REALIZADA</xJust></evCancCTe></detEvento>"
            + "</infEvento></eventoCTe><retEventoCTe versao=\"4.00\"><infEvento><tpAmb>2</tpAmb><verAplic>SP-CTe-2024</verAplic>"
            + "<cOrgao>35</cOrgao><cStat>135</cStat><xMotivo>Evento registrado e vinculado a CT-e</xMotivo>"
            + "<chCTe>" + CHAVE + "</chCTe><tpEvento>110111</tpEvento><xEvento>Cancelamento</xEvento><nSeqEvento>1</nSeqEvento>"
            + "<dhRegEvento>2024-03-12T16:00:04-03:00</dhRegEvento><nProt>135240000056801</nProt></infEvento></retEventoCTe>"
            + "</procEventoCTe>";

    /**
     * Builds a docZip element in the form the reader decodes: UTF-8 bytes, gzipped, then Base64,
     * with NSU and schema as attributes.
     */
    private static String docZip(String nsu, String xml) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try-with-resources closes the gzip stream before toByteArray, which writes the gzip
        // trailer; reading the bytes inside the block would give an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        return "<docZip NSU=\"" + nsu + "\" schema=\"procEventoCTe_v4.00.xsd\">"
                + Base64.getEncoder().encodeToString(bytes.toByteArray()) + "</docZip>";
    }

    @Test
    public void leLoteDeDistribuicaoComProcEventoCTe() throws IOException {
        // ultNSU and maxNSU are written as 15-digit zero-padded strings, and the only document has
        // the same NSU as ultNSU.
        String xml = "<retDistDFeInt" + NS + " versao=\"1.00\"><tpAmb>2</tpAmb><verAplic>1.0.0</verAplic>"
                + "<cStat>138</cStat><xMotivo>Documento localizado</xMotivo><dhResp>2024-03-13T08:00:00-03:00</dhResp>"
                + "<ultNSU>000000000000512</ultNSU><maxNSU>000000000000530</maxNSU><loteDistDFeInt>"
                + docZip("000000000000512", PROC_EVENTO) + "</loteDistDFeInt></retDistDFeInt>";
        IXmlWrapperDistDFeFactory factory = XmlWrapperDistDFeFactory.getInstance();
        // The NSU query value is given unpadded as "511".
        IXmlDistDFe envio = factory.getXmlDistDFe(VERSAO_ME.DIST_CTE_1_00, TIPO_AMBIENTE.HOMOLOGACAO, UF.SAO_PAULO,
                INTERESSADO, TIPO_CONSULTA.DIST_NSU, "511");

        // The process is built from the request's generated text plus the response text.
        IXmlProcDistDFe procDist = factory.getXmlProcDistDFe(envio.getXmlText(), xml);

        assertEquals(UF.SAO_PAULO, procDist.getXmlDistDFe().getUfType());
        // The request pads the query value to 15 digits: "511" becomes twelve zeros followed by
        // 511.
        assertEquals("000000000000511", procDist.getXmlDistDFe().getValorConsulta());
        IXmlRetDistDFe ret = procDist.getXmlRetDistDFe();
        assertEquals(Integer.valueOf(138), ret.getCstat());
        // The padded NSU strings come back as Longs: "000000000000512" gives 512 and
        // "000000000000530" gives 530.
        assertEquals(Long.valueOf(512), ret.getUltimoNsuRetornado());
        assertEquals(Long.valueOf(530), ret.getMaiorNsuExistente());
        assertEquals(1, ret.getXmlDocs().size());
        IXmlDocDist<?> evento = ret.getXmlDocs().get(0);
        assertEquals(Long.valueOf(512), evento.getNsu());
        assertEquals(TIPO_DOCUMENTO.PROC_EVENTO_CTE, evento.getTipoDocumentoType());
        assertEquals(CHAVE, evento.getChaveAcessoType().getNoMask());
        assertEquals("11222333000181", evento.getDocumentoEmitenteType().getNoMask());
        // The cast reaches the event process's response, whose nProt is expected, not the one
        // inside detEvento.
        assertEquals("135240000056801",
                ((IXmlProcEventoCTe) evento.getXmlDoc()).getXmlRetEvento().getProtocolo());

        // Wraps a plain, uncompressed event process as a one-document response with the NSU given
        // by the caller.
        IXmlRetDistDFe avulso = factory.getXmlRetDistDFe(INTERESSADO, VERSAO_ME.DIST_CTE_1_00,
                TIPO_AMBIENTE.HOMOLOGACAO, PROC_EVENTO, 77L);

        // The NSU here comes from the 77L argument, since the loose document has no docZip
        // attribute.
        assertEquals(Long.valueOf(77), avulso.getXmlDocs().get(0).getNsu());
        assertEquals(CHAVE, avulso.getXmlDocs().get(0).getChaveAcessoType().getNoMask());
    }
}
