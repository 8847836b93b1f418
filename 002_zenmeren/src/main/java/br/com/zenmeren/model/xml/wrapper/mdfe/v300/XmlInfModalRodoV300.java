/*
 * Adapts the road-modal (rodo) section of an MDF-e 3.00 document to the IXmlInfModalRodo
 * interface. The constructor re-parses the generic InfModal XML text as a RodoDocument. It keeps
 * the traction vehicle and trailer list, and builds the ANTT payment, toll-voucher and
 * contracting-party wrapper lists once, up front. The vehicle, driver, trailer and CIOT getters
 * build new wrappers or lists from the parsed tree on each call. setInformacoesContratantes writes
 * into that parsed Rodo, which is a separate document made by parsing, so the original InfModal is
 * not changed.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfModalRodoVeicTracaoCondutor;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfVeiculoReboque;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInformacoesContratante;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamento;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRodoValePed;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlVeicTracaoProp;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;
import br.inf.portalfiscal.mdfe3_00.TMDFe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlInfModalRodoV300 implements IXmlInfModalRodo {

    /**
     * Parsed road-modal root; the InfANTT, RNTRC, CIOT and port-scheduling getters all read
     * through it.
     */
    private RodoDocument.Rodo rodo;
    /**
     * Taken from rodo at construction, so each vehicle getter reads it without walking the tree
     * again.
     */
    private RodoDocument.Rodo.VeicTracao veicTracao;
    /**
     * Stays null when the trailer array is null, and getVeiculosDeReboque reports that case as an
     * empty list.
     */
    private List<RodoDocument.Rodo.VeicReboque> veicReboques;
    private List<IXmlMDFeInformacoesPagamento> infPag;
    /**
     * Set to an immutable empty list when InfANTT is absent, but left null when InfANTT exists
     * without any ValePed device, so callers of getValesPedagio must handle both.
     */
    private List<IXmlRodoValePed> valesPegadio;
    /**
     * Follows the same rule as valesPegadio: an empty list without InfANTT, null when InfANTT has
     * no contractors.
     */
    private List<IXmlInformacoesContratante> informacoesContratantes;

    public XmlInfModalRodoV300(TMDFe.InfMDFe.InfModal infModal) throws XmlException {
        // Setting RodoDocument as the document type turns the untyped modal content into a typed
        // Rodo; malformed content surfaces as an XmlException from this constructor.
        RodoDocument.Rodo rodoModal = RodoDocument.Factory.parse(infModal.xmlText(),
                new XmlOptions().setDocumentType(RodoDocument.type)).getRodo();

        this.rodo = rodoModal;
        this.veicTracao = rodoModal.getVeicTracao();

        // Arrays.asList wraps the array without copying, giving a fixed-size list backed by it.
        if (rodoModal.getVeicReboqueArray() != null) {
            this.veicReboques = Arrays.asList(rodoModal.getVeicReboqueArray());
        }

        RodoDocument.Rodo.InfANTT infAntt = rodo.getInfANTT();

        // Without InfANTT, all three lists become immutable empty lists, so in that case their
        // getters never return null.
        if (infAntt == null) {
            this.infPag = Collections.emptyList();
            this.valesPegadio = Collections.emptyList();
            this.informacoesContratantes = Collections.emptyList();
        } else {
            setInformacoesPagamento(infAntt);
            setInformacoesValePedagio(infAntt);
            setInformacoesContratantes(infAntt);
        }
    }

    /**
     * Always replaces infPag with a new list that holds one XmlMDFeInformacoesPagamentoV300 per
     * InfPag element, in document order; no elements give an empty list.
     */
    private void setInformacoesPagamento(RodoDocument.Rodo.InfANTT infAntt) {
        infPag = new ArrayList<IXmlMDFeInformacoesPagamento>();
        RodoDocument.Rodo.InfANTT.InfPag[] infPagArray = infAntt.getInfPagArray();

        for (RodoDocument.Rodo.InfANTT.InfPag infPagElement : infPagArray) {
            infPag.add(new XmlMDFeInformacoesPagamentoV300(infPagElement));
        }
    }

    private void setInformacoesValePedagio(RodoDocument.Rodo.InfANTT infAntt) {
        // A missing ValePed yields null, and ArrayUtils.isNotEmpty treats null and a zero-length
        // array alike, so in both cases valesPegadio is left unassigned.
        RodoDocument.Rodo.InfANTT.ValePed.Disp[] dispositivosValePedagio = infAntt.getValePed() != null
                ? infAntt.getValePed().getDispArray() : null;

        if (ArrayUtils.isNotEmpty(dispositivosValePedagio)) {
            valesPegadio = new ArrayList<IXmlRodoValePed>();

            for (RodoDocument.Rodo.InfANTT.ValePed.Disp dispositivo : dispositivosValePedagio) {
                valesPegadio.add(new XmlRodoValePedV300(dispositivo));
            }
        }
    }

    private void setInformacoesContratantes(RodoDocument.Rodo.InfANTT infAntt) {
        // With no contractor elements the field is left unassigned; otherwise each element gets
        // its own wrapper, in document order.
        if (ArrayUtils.isNotEmpty(infAntt.getInfContratanteArray())) {
            informacoesContratantes = new ArrayList<IXmlInformacoesContratante>();

            for (RodoDocument.Rodo.InfANTT.InfContratante infContratante : infAntt.getInfContratanteArray()) {
                informacoesContratantes.add(new XmlInformacoesContratanteV300(infContratante));
            }
        }
    }

    @Override
    public IXmlVeicTracaoProp getVeicTracaoProp() {
        // Returns a new wrapper on each call, or null when there is no traction vehicle or it has
        // no owner (prop) element.
        if (veicTracao != null && veicTracao.getProp() != null) {
            return new XmlVeicTracaoPropV300(veicTracao.getProp());
        }

        return null;
    }

    @Override
    public String getRegistroNacionalTransporte() {
        if (rodo.getInfANTT() == null) {
            return null;
        }

        return rodo.getInfANTT().getRNTRC();
    }

    /**
     * Collects the CIOT string of each InfCIOT in document order; with no InfANTT or no CIOT array
     * the result is an immutable empty list, otherwise a new mutable list.
     */
    @Override
    public List<String> getCodigoIdentificadorOperacaoTransporte() {
        if (rodo.getInfANTT() == null) {
            return Collections.emptyList();
        }

        RodoDocument.Rodo.InfANTT.InfCIOT[] ciotArray = rodo.getInfANTT().getInfCIOTArray();

        if (ciotArray != null) {
            List<String> ciots = new ArrayList<String>();

            for (RodoDocument.Rodo.InfANTT.InfCIOT infCIOT : ciotArray) {
                ciots.add(infCIOT.getCIOT());
            }

            return ciots;
        }

        return Collections.emptyList();
    }

    @Override
    public String getCodigoAgendamentoNoPorto() {
        return rodo.getCodAgPorto();
    }

    @Override
    public String getCodigoInterno() {
        return veicTracao.getCInt();
    }

    @Override
    public String getPlaca() {
        return veicTracao.getPlaca();
    }

    @Override
    public String getRenavam() {
        return veicTracao.getRENAVAM();
    }

    @Override
    public String getTara() {
        return veicTracao.getTara();
    }

    @Override
    public Double getCapacidadeKG() {
        // CapKG is held as text and parsed with Double.valueOf, so "15000" gives 15000.0; an unset
        // value maps to null.
        return veicTracao.getCapKG() != null ? Double.valueOf(veicTracao.getCapKG()) : null;
    }

    @Override
    public Double getCapacidadeM3() {
        return veicTracao.getCapM3() != null ? Double.valueOf(veicTracao.getCapM3()) : null;
    }

    @Override
    public Integer getTipoRodado() {
        // The string form of the enum is parsed as a number, so a code "02" becomes 2; a
        // non-numeric code throws NumberFormatException.
        return Integer.valueOf(veicTracao.getTpRod().toString());
    }

    @Override
    public Integer getTipoCarroceria() {
        return Integer.valueOf(veicTracao.getTpCar().toString());
    }

    @Override
    public String getUFVeiculoLicenciado() {
        if (veicTracao.getUF() != null)
            return veicTracao.getUF().toString();

        return null;
    }

    @Override
    public List<IXmlInfModalRodoVeicTracaoCondutor> getCondutores() {
        // Each call wraps every Condutor in a new adapter, in document order; a null array gives
        // an immutable empty list.
        RodoDocument.Rodo.VeicTracao.Condutor[] condutorArray = veicTracao.getCondutorArray();

        if (condutorArray != null) {
            List<IXmlInfModalRodoVeicTracaoCondutor> condutores = new ArrayList<IXmlInfModalRodoVeicTracaoCondutor>();
            for (RodoDocument.Rodo.VeicTracao.Condutor c : condutorArray) {
                condutores.add(new XmlInfModalRodoVeicTracaoCondutorV300(c));
            }

            return condutores;
        }

        return Collections.emptyList();
    }

    @Override
    public List<IXmlInfVeiculoReboque> getVeiculosDeReboque() {
        if (this.veicReboques == null)
            return Collections.emptyList();

        List<IXmlInfVeiculoReboque> reboques = new ArrayList<IXmlInfVeiculoReboque>();

        for (RodoDocument.Rodo.VeicReboque veicReboque : this.veicReboques) {
            reboques.add(new XmlInfVeiculoReboqueV300(veicReboque));
        }

        return reboques;
    }

    @Override
    public List<IXmlMDFeInformacoesPagamento> getInformacoesPagamento() {
        return this.infPag;
    }

    @Override
    public List<IXmlRodoValePed> getValesPedagio() {
        return this.valesPegadio;
    }

    @Override
    public List<IXmlInformacoesContratante> getInformacoesContratantes() {
        return informacoesContratantes;
    }

    @Override
    public void setInformacoesContratantes(List<IXmlInformacoesContratante> informacoesContratantes) {
        // Does nothing unless the parsed Rodo already has InfANTT and the list has at least one
        // entry. For each entry a new InfContratante is appended and filled with the name,
        // document and contract. The collected elements are then passed to setInfContratanteArray
        // as the full contractor array. The cached informacoesContratantes list is not rebuilt, so
        // getInformacoesContratantes keeps returning the wrappers built at construction.
        if (this.rodo != null && this.rodo.isSetInfANTT() && CollectionUtils.isNotEmpty(informacoesContratantes)) {
            RodoDocument.Rodo.InfANTT infAntt = this.rodo.getInfANTT();

            RodoDocument.Rodo.InfANTT.InfContratante[] infContratantes = new RodoDocument.Rodo.InfANTT.InfContratante[informacoesContratantes.size()];

            for (int i = 0; i < informacoesContratantes.size(); i++) {
                IXmlInformacoesContratante xmlInformacoesContratante = informacoesContratantes.get(i);

                RodoDocument.Rodo.InfANTT.InfContratante infContratante = infAntt.addNewInfContratante();
                infContratante.setXNome(xmlInformacoesContratante.getNomeContratante());

                setDocumentoContratante(xmlInformacoesContratante, infContratante);
                setInformacoesContrato(xmlInformacoesContratante, infContratante);
                infContratantes[i] = infContratante;
            }

            infAntt.setInfContratanteArray(infContratantes);
        }
    }

    private void setInformacoesContrato(IXmlInformacoesContratante xmlInformacoesContratante, RodoDocument.Rodo.InfANTT.InfContratante infContratante) {
        // Adds an InfContrato only when the source has contract data; the global value goes
        // through getValor, so a null BigDecimal is written as null.
        if (xmlInformacoesContratante.getInformacoesContrato() != null) {
            RodoDocument.Rodo.InfANTT.InfContratante.InfContrato infContrato = infContratante.addNewInfContrato();
            infContrato.setNroContrato(xmlInformacoesContratante.getInformacoesContrato().getNumeroContrato());
            infContrato.setVContratoGlobal(getValor(xmlInformacoesContratante.getInformacoesContrato().getValorContratoGlobal()));

            infContratante.setInfContrato(infContrato);
        }
    }

    /**
     * Uses BigDecimal.toString, which keeps the scale, so 1500.50 becomes "1500.50"; null stays
     * null.
     */
    private String getValor(BigDecimal valor) {
        if (valor != null) {
            return valor.toString();
        }

        return null;
    }

    private void setDocumentoContratante(IXmlInformacoesContratante xmlInformacoesContratante, RodoDocument.Rodo.InfANTT.InfContratante infContratante) {
        IDocPessoa documentoContratante = xmlInformacoesContratante.getDocumentoContratanteType();

        if (documentoContratante != null) {
            // A CPF/CNPJ document is written to CNPJ only when isCnpjCompleto is true, and to CPF
            // otherwise; any other document goes to IdEstrangeiro. Each value uses getNoMask, and
            // a null document leaves all three unset.
            if (documentoContratante.isCpfCnpj()) {
                if (documentoContratante.getCpfCnpj().isCnpjCompleto()) {
                    infContratante.setCNPJ(documentoContratante.getCpfCnpj().getNoMask());
                } else {
                    infContratante.setCPF(documentoContratante.getCpfCnpj().getNoMask());
                }
            } else {
                infContratante.setIdEstrangeiro(documentoContratante.getNoMask());
            }
        }
    }
}
