/*
 * Adapts the road-modal group of an MDFe for the IXmlInfModalRodo interface. The constructor
 * re-parses the generic infModal XML as a RodoDocument. It then keeps the rodo element, its
 * traction vehicle and its trailer array, and builds the owner wrapper once. The getters read from
 * those held objects and wrap conductors and trailers in new adapters on every call.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v100;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfModalRodo;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfModalRodoVeicTracaoCondutor;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlInfVeiculoReboque;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeInformacoesPagamento;
import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlVeicTracaoProp;
import br.inf.portalfiscal.mdfe.RodoDocument;
import br.inf.portalfiscal.mdfe.TMDFe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlInfModalRodoV100
        implements IXmlInfModalRodo
{
    private RodoDocument.Rodo rodo;
    /**
     * Stays null unless the traction vehicle has a prop child, so callers must expect null from
     * getVeicTracaoProp.
     */
    private IXmlVeicTracaoProp veicTracaoProp;
    private RodoDocument.Rodo.VeicTracao veicTracao;
    /**
     * Stays null when the parsed rodo has no trailer array, and getVeiculosDeReboque checks for
     * that case.
     */
    private List<RodoDocument.Rodo.VeicReboque> veicReboques;

    public XmlInfModalRodoV100(TMDFe.InfMDFe.InfModal infModal)
            throws XmlException
    {
        // infModal holds its content as untyped XML, so it is serialized with xmlText and parsed
        // again as a RodoDocument to reach the typed rodo accessors; a malformed fragment surfaces
        // as the declared XmlException.
        RodoDocument.Rodo rodoModal = RodoDocument.Factory
            .parse(infModal.xmlText(), new XmlOptions().setDocumentType(RodoDocument.type))
                .getRodo();

        this.rodo = rodoModal;
        // Stored without a null check, and every traction-vehicle getter below dereferences it
        // directly.
        this.veicTracao = rodoModal.getVeicTracao();

        if (rodoModal.getVeicReboqueArray() != null)
        {
            // Arrays.asList gives a fixed-size view over the parsed array, so this list cannot
            // grow or shrink.
            this.veicReboques = Arrays.asList(rodoModal.getVeicReboqueArray());
        }

        if (veicTracao != null && veicTracao.getProp() != null)
        {
            this.veicTracaoProp = new XmlVeicTracaoProp(veicTracao.getProp());
        }
    }

    @Override
    public IXmlVeicTracaoProp getVeicTracaoProp()
    {
        return this.veicTracaoProp;
    }

    @Override
    public String getRegistroNacionalTransporte()
    {
        return rodo.getRNTRC();
    }

    @Override
    public List<String> getCodigoIdentificadorOperacaoTransporte()
    {
        // Copying into a new ArrayList lets callers change the result without touching the parsed
        // document; with no array, the shared immutable empty list is returned instead.
        String[] ciotArray = rodo.getCIOTArray();
        if (ciotArray != null)
        {
            List<String> ciots = new ArrayList<>();
            Collections.addAll(ciots, ciotArray);
            return ciots;
        }

        return Collections.emptyList();
    }

    @Override
    public String getCodigoAgendamentoNoPorto()
    {
        return rodo.getCodAgPorto();
    }

    @Override
    public String getCodigoInterno()
    {
        return veicTracao.getCInt();
    }

    @Override
    public String getPlaca()
    {
        return veicTracao.getPlaca();
    }

    @Override
    public String getRenavam()
    {
        return veicTracao.getRENAVAM();
    }

    @Override
    public String getTara()
    {
        return veicTracao.getTara();
    }

    @Override
    public Double getCapacidadeKG()
    {
        // capKG is text in the XML, and Double.valueOf parses it, so "12000" becomes 12000.0;
        // non-numeric text throws NumberFormatException.
        return veicTracao.getCapKG() != null ? Double.valueOf(veicTracao.getCapKG()) : null;
    }

    @Override
    public Double getCapacidadeM3()
    {
        return veicTracao.getCapM3() != null ? Double.valueOf(veicTracao.getCapM3()) : null;
    }

    @Override
    public Integer getTipoRodado()
    {
        // The enum's text form is parsed as an integer, so "03" yields 3; text that is not digits
        // throws NumberFormatException.
        return Integer.valueOf(veicTracao.getTpRod().toString());
    }

    @Override
    public Integer getTipoCarroceria()
    {
        return Integer.valueOf(veicTracao.getTpCar().toString());
    }

    @Override
    public String getUFVeiculoLicenciado()
    {
        return veicTracao.getUF().toString();
    }

    @Override
    public List<IXmlInfModalRodoVeicTracaoCondutor> getCondutores()
    {
        // Each call builds new wrapper objects, so repeated calls return distinct lists with the
        // same content.
        RodoDocument.Rodo.VeicTracao.Condutor[] condutorArray = veicTracao.getCondutorArray();
        if (condutorArray != null)
        {
            List<IXmlInfModalRodoVeicTracaoCondutor> condutores = new ArrayList<>();
            for (RodoDocument.Rodo.VeicTracao.Condutor c : condutorArray)
            {
                condutores.add(new XmlInfModalRodoVeicTracaoCondutor(c));
            }

            return condutores;
        }

        return Collections.emptyList();
    }

    @Override
    public List<IXmlInfVeiculoReboque> getVeiculosDeReboque()
    {
        if (veicReboques == null)
        {
            return Collections.emptyList();
        }

        List<IXmlInfVeiculoReboque> reboques = new ArrayList<>();
        for (RodoDocument.Rodo.VeicReboque veicReboque : veicReboques)
        {
            reboques.add(new XmlInfVeiculoReboque(veicReboque));
        }

        return reboques;
    }

    @Override
    public List<IXmlMDFeInformacoesPagamento> getInformacoesPagamento()
    {
        return Collections.emptyList();
    }

}
