/*
 * Exercises MDFe version 3.00 reading in three ways. The first test reads the bare document with
 * its road modal and unloading lists. The second reads the processed document with its protocol,
 * followed by a closing event with its return. The third reads a protocol cut out of a processed
 * file and reparses the text its own wrapper produces. All parsing goes through the
 * XmlWrapperFactory singleton, using one entry point per root kind: document, processed, event or
 * protocol. The same access key recurs across the document, protocol and event.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.util.UF;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static br.com.zenmeren.Recursos.ler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class XmlMDFeWrapperFactoryTest {

    @Test
    public void leMDFe300() throws IOException {
        IXmlDFe dfe = XmlWrapperFactory.getInstance().getXmlDFe(ler("/mdfe/mdfe-exemplo-v3.00.xml"));

        assertTrue(dfe instanceof IXmlMDFe);
        IXmlMDFe mdfe = (IXmlMDFe) dfe;
        assertEquals(VERSAO_ME.MDFE_3_00, mdfe.getVersaoType());
        assertEquals("35240311222333000181580010000000451102030407", mdfe.getChaveAcessoType().getNoMask());
        assertEquals(MODELO_ME.MDFE, mdfe.getChaveAcessoType().getModelo());
        assertEquals("11222333000181", mdfe.getDocumentoEmitenteType().getNoMask());
        assertEquals("EMPRESA EXEMPLO LTDA", mdfe.getRazaoSocialEmitente());
        assertEquals(UF.SAO_PAULO, mdfe.getUfCarregamentoType());
        assertEquals(UF.RIO_DE_JANEIRO, mdfe.getUfDescarregamentoType());

        IXmlInfModalRodo rodo = mdfe.getModalRodo();
        assertEquals("ABC1D23", rodo.getPlaca());
        assertEquals(14000.0, rodo.getCapacidadeKG(), 0.001);
        // Only the first driver is checked; list order follows the order of elements in the sample
        // resource.
        assertEquals("98765432100", rodo.getCondutores().get(0).getCPF());

        List<IXmlInfMunDescarga> descargas = mdfe.getInformacoesMunicipioDescarga();
        assertEquals(2, descargas.size());
        // Index 1 is the second of the two unloading municipalities; it carries one NFe key and no
        // CTe keys.
        assertEquals(Integer.valueOf(3303302), descargas.get(1).getCodigoMuncipioDescarga());
        assertEquals(Arrays.asList("35240311222333000181550010000001311161718192"), descargas.get(1).getChavesNFes());
        // A municipality without CTe keys yields an empty list rather than null, so callers can
        // iterate it without a null check.
        assertTrue(descargas.get(1).getChavesCTes().isEmpty());

        assertEquals(Integer.valueOf(2), mdfe.getQuantidadeNFe());
        // Unlike the empty list above, a missing CTe count comes back as null, not zero, so
        // callers of this getter must handle null.
        assertEquals(null, mdfe.getQuantidadeCTe());
        assertEquals(3500.0, mdfe.getValorTotal(), 0.001);
        assertEquals(1250.0, mdfe.getPesoBrutoCarga(), 0.001);
    }

    @Test
    public void leMDFeProcessadoEEncerramento() throws IOException {
        IXmlProcDFe proc = XmlWrapperFactory.getInstance().getXmlProcDFe(ler("/mdfe/mdfeProc-exemplo-v3.00.xml"));

        assertEquals("35240311222333000181580010000000451102030407", proc.getXmlDFe().getChaveAcessoType().getNoMask());
        assertEquals(3500.0, ((IXmlMDFe) proc.getXmlDFe()).getValorTotal(), 0.001);
        IXmlProtDFe prot = proc.getXmlProtDFe();
        assertEquals(Integer.valueOf(100), prot.getCstat());
        assertEquals("935240000012345", prot.getNumeroProtocolo());
        assertEquals("35240311222333000181580010000000451102030407", prot.getChaveAcessoType().getNoMask());

        // Event files have their own factory entry point. The result is checked with instanceof
        // before being cast to the MDFe processed-event type.
        IXmlProcEventoDFe procEvento = XmlWrapperFactory.getInstance()
                .getXmlProcEventoDFe(ler("/mdfe/procEventoMDFe-encerramento-v3.00.xml"));

        assertTrue(procEvento instanceof IXmlProcEventoMDFe);
        IXmlEventoMDFe evento = ((IXmlProcEventoMDFe) procEvento).getXmlEvento();
        // The event type is compared by its numeric id as a Long, against the id carried by the
        // event in this resource.
        assertEquals(Long.valueOf(110112L), evento.getTipoEventoType().getTipoId());
        assertEquals("35240311222333000181580010000000451102030407", evento.getChaveAcessoType().getNoMask());
        // The cast assumes that the detail built for this event is the closing detail; any other
        // detail type would throw ClassCastException here.
        IXmlDetEventoMDFeEnc encerramento = (IXmlDetEventoMDFeEnc) evento.getDetEvento();
        // The closing detail refers back to the same authorization protocol number asserted in the
        // processed document above.
        assertEquals("935240000012345", encerramento.getNProt());
        assertEquals(UF.RIO_DE_JANEIRO, encerramento.getCUFType());
        assertEquals(Integer.valueOf(3303302), encerramento.getCMun());
        IXmlRetEventoDFe retorno = ((IXmlProcEventoMDFe) procEvento).getXmlRetEvento();
        // The event return carries its own status and protocol number, separate from the
        // document's authorization protocol.
        assertEquals(Integer.valueOf(135), retorno.getCstat());
        assertEquals("935240000012399", retorno.getProtocolo());
    }

    @Test
    public void leProtMDFeAvulsoERelidoDoProprioTexto() throws IOException {
        String proc = ler("/mdfe/mdfeProc-exemplo-v3.00.xml");
        // Cuts from the opening protMDFe tag up to the closing tag of mdfeProc, and adds the MDFe
        // namespace because the element no longer inherits it once it stands alone. Matching
        // "<protMDFe " with its trailing space touches only the opening tag. This assumes the
        // protocol is the last child of mdfeProc; anything after it would be included in the cut.
        String prot = proc.substring(proc.indexOf("<protMDFe"), proc.indexOf("</mdfeProc>")).replace("<protMDFe ",
                "<protMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" ");
        IXmlProtDFe lido = XmlWrapperFactory.getInstance().getXmlProtDFe(prot);
        // Reparses the text that the first wrapper serializes, so the loop below checks both
        // parsing and that getXmlText keeps every checked field.
        IXmlProtDFe relido = XmlWrapperFactory.getInstance().getXmlProtDFe(lido.getXmlText());

        for (IXmlProtDFe protocolo : Arrays.asList(lido, relido)) {
            assertEquals("935240000012345", protocolo.getNumeroProtocolo());
            assertEquals(Integer.valueOf(100), protocolo.getCstat());
            assertEquals("35240311222333000181580010000000451102030407", protocolo.getChaveAcessoType().getNoMask());
            // Only non-null is asserted for the processing timestamp; its exact value is not
            // checked.
            assertNotNull(protocolo.getDataProcessamento());
        }
    }
}
