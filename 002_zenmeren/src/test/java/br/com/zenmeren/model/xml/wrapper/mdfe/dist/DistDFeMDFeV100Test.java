/*
 * Builds a distribution request and a synthetic distribution response, then checks that the
 * distribution factory pairs them into one processed result with unpacked, typed lot entries.
 * docZip mimics how each lot entry is carried: the resource bytes are gzip-compressed,
 * Base64-encoded and wrapped in a docZip element carrying NSU and schema attributes. The request
 * must be built first, because getXmlProcDistDFe takes both its text and the response text.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.dist;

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
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcEventoMDFe;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlProcMDFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DistDFeMDFeV100Test {

    /**
     * Namespace attribute with a leading space, so it can be concatenated directly after the root
     * element name.
     */
    private static final String NS = " xmlns=\"http://www.portalfiscal.inf.br/mdfe\"";
    private static final String CHAVE = "35240311222333000181580010000000451102030407";
    /**
     * Interested party for the request. The test also expects it to equal the emitter of the
     * distributed MDFe, so its digits must match the sample's emitter.
     */
    private static final UCpfCnpj INTERESSADO = new UCpfCnpj("11222333000181");

    /**
     * Returns one docZip element by reading a classpath resource, gzipping it in memory and
     * Base64-encoding the compressed bytes. If the resource is missing, getResourceAsStream
     * returns null and the read throws NullPointerException.
     */
    private static String docZip(String nsu, String schema, String recurso) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = DistDFeMDFeV100Test.class.getResourceAsStream(recurso);
             GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(in.readAllBytes());
        }
        return "<docZip NSU=\"" + nsu + "\" schema=\"" + schema + "\">"
                + Base64.getEncoder().encodeToString(bytes.toByteArray()) + "</docZip>";
    }

    @Test
    public void leLoteDeDistribuicaoComProcMDFeEProcEvento() throws IOException {
        // The response holds two lot entries, NSU 31 and then 32. ultNSU and maxNSU are written
        // zero-padded to 15 digits, and the assertions expect them read back as the Long values 32
        // and 40.
        String xml = "<retDistDFeInt" + NS + " versao=\"1.00\"><tpAmb>2</tpAmb><verAplic>AN_1.0.0</verAplic>"
                + "<cStat>138</cStat><xMotivo>Documento localizado</xMotivo><dhResp>2024-03-22T08:00:00-03:00</dhResp>"
                + "<ultNSU>000000000000032</ultNSU><maxNSU>000000000000040</maxNSU><loteDistDFeInt>"
                + docZip("000000000000031", "procMDFe_v3.00.xsd", "/mdfe/mdfeProc-exemplo-v3.00.xml")
                + docZip("000000000000032", "procEventoMDFe_v3.00.xsd", "/mdfe/procEventoMDFe-encerramento-v3.00.xml")
                + "</loteDistDFeInt></retDistDFeInt>";
        IXmlWrapperDistDFeFactory factory = XmlWrapperDistDFeFactory.getInstance();
        // Requests by NSU with the value "30"; the assertion on getValorConsulta below expects it
        // back padded to 15 digits.
        IXmlDistDFe envio = factory.getXmlDistDFe(VERSAO_ME.DIST_MDFE_1_00, TIPO_AMBIENTE.HOMOLOGACAO, UF.SAO_PAULO,
                INTERESSADO, TIPO_CONSULTA.DIST_NSU, "30");

        IXmlProcDistDFe procDist = factory.getXmlProcDistDFe(envio.getXmlText(), xml);

        assertEquals(VERSAO_ME.DIST_MDFE_1_00, procDist.getVersaoType());
        assertEquals("000000000000030", procDist.getXmlDistDFe().getValorConsulta());
        IXmlRetDistDFe ret = procDist.getXmlRetDistDFe();
        assertEquals(Integer.valueOf(138), ret.getCstat());
        assertEquals(Long.valueOf(32), ret.getUltimoNsuRetornado());
        assertEquals(Long.valueOf(40), ret.getMaiorNsuExistente());

        // Entries come back in lot order, so index 0 is NSU 31, the processed MDFe, and index 1 is
        // NSU 32, the event.
        List<IXmlDocDist<?>> lidos = ret.getXmlDocs();
        assertEquals(2, lidos.size());
        IXmlDocDist<?> proc = lidos.get(0);
        assertEquals(Long.valueOf(31), proc.getNsu());
        // Each entry is decompressed, parsed and typed, which is why the casts of getXmlDoc to
        // IXmlProcMDFe and IXmlProcEventoMDFe below succeed.
        assertEquals(TIPO_DOCUMENTO.PROC_MDFE, proc.getTipoDocumentoType());
        assertEquals(CHAVE, proc.getChaveAcessoType().getNoMask());
        assertEquals(INTERESSADO, proc.getDocumentoEmitenteType());
        assertEquals(STATUS_DOCUMENTO.AUTORIZADO, proc.getStatusDocumentoType());
        assertEquals("935240000012345", ((IXmlProcMDFe) proc.getXmlDoc()).getXmlProtDFe().getNumeroProtocolo());

        IXmlDocDist<?> evento = lidos.get(1);
        assertEquals(Long.valueOf(32), evento.getNsu());
        assertEquals(TIPO_DOCUMENTO.PROC_EVENTO_MDFE, evento.getTipoDocumentoType());
        assertEquals(CHAVE, evento.getChaveAcessoType().getNoMask());
        assertEquals(Long.valueOf(110112L),
                ((IXmlProcEventoMDFe) evento.getXmlDoc()).getXmlEvento().getTipoEventoType().getTipoId());
    }
}
