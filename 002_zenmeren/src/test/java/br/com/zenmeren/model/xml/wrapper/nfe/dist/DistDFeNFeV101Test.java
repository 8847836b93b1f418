/*
 * Tests the NF-e distribution wrappers at version 1.01: a response lot holding a summary NF-e, a
 * summary event and a full processed NF-e; a query by key that is built and read back; and schema
 * lookup by version. The test builds the lot itself: each document is gzipped, Base64 encoded and
 * wrapped in a docZip with its NSU and schema from SCHEMAS. The response is then paired with a
 * request through getXmlProcDistDFe. Some values checked on the response, such as the interested
 * party, can only come from that request.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist;

import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.STATUS_DOCUMENTO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcNFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.xml.SchemaFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DistDFeNFeV101Test {

    /**
     * Default NF-e namespace, added to the documents that stand on their own inside a docZip.
     */
    private static final String NS = " xmlns=\"http://www.portalfiscal.inf.br/nfe\"";
    private static final String CHAVE_RESUMO = "35240311222333000181550010000004561000007893";
    private static final String CHAVE_PROC = "35240111222333000181550010000001231123456780";
    private static final IXmlWrapperDistDFeFactory FACTORY = XmlWrapperDistDFeFactory.getInstance();
    private static final UCpfCnpj INTERESSADO = new UCpfCnpj("44555666000181");

    /** NSU e schema de cada docZip, na ordem do lote */
    private static final String[][] SCHEMAS = {
            {"000000000000201", "resNFe_v1.01.xsd"}, {"000000000000202", "resEvento_v1.01.xsd"},
            {"000000000000203", "procNFe_v4.00.xsd"}};

    /**
     * The summary's cSitNFe is 3, which the test expects to read as STATUS_DFE.CANCELADA.
     */
    private static final String RES_NFE = "<resNFe" + NS + " versao=\"1.01\"><chNFe>" + CHAVE_RESUMO + "</chNFe>"
            + "<CNPJ>11222333000181</CNPJ><xNome>EMPRESA EXEMPLO LTDA</xNome><IE>111222333444</IE>"
            + "<dhEmi>2024-03-05T09:15:00-03:00</dhEmi><tpNF>1</tpNF><vNF>1530.75</vNF>"
            + "<digVal>vFL68WETQ+mvj1aJAMDx+oVi928=</digVal><dhRecbto>2024-03-05T09:15:30-03:00</dhRecbto>"
            + "<nProt>135240000012345</nProt><cSitNFe>3</cSitNFe></resNFe>";

    private static final String RES_EVENTO = "<resEvento" + NS + " versao=\"1.01\"><cOrgao>35</cOrgao>"
            + "<CNPJ>11222333000181</CNPJ><chNFe>" + CHAVE_RESUMO + "</chNFe><dhEvento>2024-03-06T14:00:00-03:00</dhEvento>"
            + "<tpEvento>110111</tpEvento><nSeqEvento>1</nSeqEvento><xEvento>Cancelamento</xEvento>"
            + "<dhRecbto>2024-03-06T14:00:05-03:00</dhRecbto><nProt>135240000012399</nProt></resEvento>";

    /**
     * Carries no xmlns because it is used only inside nfeProc, whose default namespace it
     * inherits.
     */
    private static final String PROT_NFE = "<protNFe versao=\"4.00\"><infProt><tpAmb>2</tpAmb><verAplic>SP_NFE_PL009_V4</verAplic>"
            + "<chNFe>" + CHAVE_PROC + "</chNFe><dhRecbto>2024-01-15T10:30:20-03:00</dhRecbto><nProt>135240000000777</nProt>"
            + "<digVal>kD1UeK3m8yR6G0oXy5b2cJtH9Qw=</digVal><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo>"
            + "</infProt></protNFe>";

    private static String docZip(String nsu, String schema, String xml) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try block closes the gzip stream before toByteArray is called, and closing writes
        // the gzip trailer; bytes read earlier would form an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        return "<docZip NSU=\"" + nsu + "\" schema=\"" + schema + "\">"
                + Base64.getEncoder().encodeToString(bytes.toByteArray()) + "</docZip>";
    }

    private static String procNFe() throws IOException {
        // Strips the XML declaration, because a declaration cannot appear inside the nfeProc
        // element that wraps this fixture.
        String nfe = ler("/nfe/nfe-exemplo-v4.00.xml").replaceFirst("<\\?xml[^>]*\\?>", "");
        return "<nfeProc" + NS + " versao=\"4.00\">" + nfe + PROT_NFE + "</nfeProc>";
    }

    @Test
    public void leLoteDeDistribuicaoComResumosEProcNFe() throws IOException {
        String[] docs = {RES_NFE, RES_EVENTO, procNFe()};
        StringBuilder lote = new StringBuilder();
        // docs and SCHEMAS are parallel arrays: index i pairs each document with its NSU and
        // schema name.
        for (int i = 0; i < docs.length; i++) {
            lote.append(docZip(SCHEMAS[i][0], SCHEMAS[i][1], docs[i]));
        }
        String xml = "<retDistDFeInt" + NS + " versao=\"1.01\"><tpAmb>2</tpAmb><verAplic>1.4.0</verAplic>"
                + "<cStat>138</cStat><xMotivo>Documento localizado</xMotivo><dhResp>2024-03-07T08:00:00-03:00</dhResp>"
                + "<ultNSU>000000000000203</ultNSU><maxNSU>000000000000250</maxNSU><loteDistDFeInt>" + lote
                + "</loteDistDFeInt></retDistDFeInt>";
        IXmlDistDFe envio = FACTORY.getXmlDistDFe(VERSAO_ME.DIST_NFE_1_01, TIPO_AMBIENTE.HOMOLOGACAO, UF.SAO_PAULO,
                INTERESSADO, TIPO_CONSULTA.DIST_NSU, "200");

        // Pairs the request text with the response; the interested party checked later appears
        // only in the request, so it must be taken from there.
        IXmlProcDistDFe procDist = FACTORY.getXmlProcDistDFe(envio.getXmlText(), xml);

        assertEquals(TIPO_CONSULTA.DIST_NSU, procDist.getXmlDistDFe().getTipoConsultaType());
        // The query value "200" comes back left-padded with zeros to 15 digits.
        assertEquals("000000000000200", procDist.getXmlDistDFe().getValorConsulta());
        IXmlRetDistDFe ret = procDist.getXmlRetDistDFe();
        assertEquals(Integer.valueOf(138), ret.getCstat());
        assertEquals("Documento localizado", ret.getCstatType().getDescricao());
        // ultNSU and maxNSU are read as numbers without their leading zeros: 203 and 250.
        assertEquals(Long.valueOf(203), ret.getUltimoNsuRetornado());
        assertEquals(Long.valueOf(250), ret.getMaiorNsuExistente());

        List<IXmlDocDist<?>> lidos = ret.getXmlDocs();
        assertEquals(3, lidos.size());
        for (int i = 0; i < lidos.size(); i++) {
            // Each NSU string is parsed to a Long, so 000000000000201 is compared as 201.
            assertEquals(Long.valueOf(SCHEMAS[i][0]), lidos.get(i).getNsu());
            // A prefix match: the schema file name in SCHEMAS must start with the schema name that
            // the document type reports.
            assertTrue(SCHEMAS[i][1].startsWith(lidos.get(i).getTipoDocumentoType().getNomeSchema()));
            assertEquals(INTERESSADO, lidos.get(i).getDocumentoInteressadoType());
            // All three documents, the summaries and the full NF-e alike, share the issuer CNPJ.
            assertEquals("11222333000181", lidos.get(i).getDocumentoEmitenteType().getNoMask());
        }

        IXmlDocDist<?> resumo = lidos.get(0);
        assertEquals(TIPO_DOCUMENTO.RES_NFE, resumo.getTipoDocumentoType());
        assertEquals(CHAVE_RESUMO, resumo.getChaveAcessoType().getNoMask());
        IXmlResumoDFe resNFe = (IXmlResumoDFe) resumo.getXmlDoc();
        assertEquals(1530.75, resNFe.getValorTotal(), 0.001);
        assertEquals(STATUS_DFE.CANCELADA, resNFe.getSituacaoDFeType());
        assertEquals("135240000012345", resNFe.getNumeroProtocolo());

        IXmlDocDist<?> evento = lidos.get(1);
        assertEquals(TIPO_DOCUMENTO.RES_EVENTO_NFE, evento.getTipoDocumentoType());
        assertEquals(CHAVE_RESUMO, evento.getChaveAcessoType().getNoMask());
        IXmlResumoEventoDFe resEvento = (IXmlResumoEventoDFe) evento.getXmlDoc();
        assertEquals(Long.valueOf(110111), resEvento.getTipoEventoType().getTipoId());
        assertEquals(Integer.valueOf(1), resEvento.getSequencial());

        IXmlDocDist<?> proc = lidos.get(2);
        assertEquals(TIPO_DOCUMENTO.PROC_NFE, proc.getTipoDocumentoType());
        assertEquals(CHAVE_PROC, proc.getChaveAcessoType().getNoMask());
        // The processed NF-e has status 100 in PROT_NFE and reads as AUTORIZADO.
        assertEquals(STATUS_DOCUMENTO.AUTORIZADO, proc.getStatusDocumentoType());
        // getXmlDoc is cast to the processed NF-e interface to reach the inner NF-e and its 100.0
        // total.
        assertEquals(100.0, ((IXmlProcNFe) proc.getXmlDoc()).getXmlDFe().getValorTotal(), 0.001);
    }

    @Test
    public void consultaPorChaveLidaDeVolta() {
        IXmlDistDFe envio = FACTORY.getXmlDistDFe(VERSAO_ME.DIST_NFE_1_01, TIPO_AMBIENTE.HOMOLOGACAO, UF.SAO_PAULO,
                INTERESSADO, TIPO_CONSULTA.CONS_CHAVE, CHAVE_RESUMO);

        // Reads back the text just built, so a query by key must survive the round trip with its
        // type, key and interested party intact.
        IXmlDistDFe lido = FACTORY.getXmlDistDFe(envio.getXmlText());

        assertEquals(TIPO_CONSULTA.CONS_CHAVE, lido.getTipoConsultaType());
        assertEquals(CHAVE_RESUMO, lido.getValorConsulta());
        assertEquals(INTERESSADO, lido.getDocumentoInteressadoType());
    }

    @Test
    public void schemaDaVersaoPedidaDepoisDeOutrasVersoes() {
        // Called only for its effect and its result is discarded, so the next two lookups run
        // after a different type and version has been requested.
        SchemaFactory.getSchema("4.00", TIPO_DOCUMENTO.NFE);
        assertTrue(SchemaFactory.getSchema("1.01", TIPO_DOCUMENTO.DIST_DFE).getPath().endsWith("/distDFeInt_v1.01.xsd"));
        // Asking for 1.00 after 1.01 must still return the 1.00 file, so an earlier lookup cannot
        // decide the result of a later one.
        assertTrue(SchemaFactory.getSchema("1.00", TIPO_DOCUMENTO.DIST_DFE).getPath().endsWith("/distDFeInt_v1.00.xsd"));
    }
}
