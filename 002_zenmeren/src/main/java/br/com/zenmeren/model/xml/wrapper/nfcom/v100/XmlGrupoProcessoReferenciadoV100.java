/*
 * Wraps the gProcRef group of an NFCom item, which carries value, quantity and tax figures for a
 * referenced process plus a list of gProc identifiers. The constructor parses the three required
 * numbers, and each optional one that is set, into fields. It also wraps every gProc element in an
 * XmlGrupoIdentificadorProcessoV100. Required setters write their value as text. Optional setters
 * write it when non-null and unset the element on null, which keeps each field equal to the XML.
 * Getters read only the fields; optional ones come back as Optionals that are empty when the value
 * is absent.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGrupoIdentificadorProcesso;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGrupoProcessoReferenciado;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class XmlGrupoProcessoReferenciadoV100 implements IXmlGrupoProcessoReferenciado {

    /**
     * Element that every value setter writes into; the BigDecimal and Byte fields mirror it, and
     * null means the optional element is not set.
     */
    private final TNFCom.InfNFCom.Det.GProcRef gprocref;
    private BigDecimal vItem;
    private BigDecimal qFaturada;
    private BigDecimal vProd;
    private BigDecimal vDesc;
    private BigDecimal vOutro;
    private Byte indDevolucao;
    private BigDecimal vBC;
    private BigDecimal pICMS;
    private BigDecimal vICMS;
    private BigDecimal vPIS;
    private BigDecimal vCOFINS;
    /**
     * Wrappers held in the same order as the gProc elements in the XML array.
     */
    private List<IXmlGrupoIdentificadorProcesso> gproc;

    public XmlGrupoProcessoReferenciadoV100(TNFCom.InfNFCom.Det.GProcRef gProcRef) {
        Args.notNull(gProcRef, "gProcRef");
        this.gprocref = gProcRef;
        initObjects();
    }

    private void initObjects() {
        // Required values are parsed unconditionally, so null or non-numeric text makes new
        // BigDecimal throw.
        vItem = new BigDecimal(gprocref.getVItem());
        qFaturada = new BigDecimal(gprocref.getQFaturada());
        vProd = new BigDecimal(gprocref.getVProd());
        gproc = new ArrayList<>();
        // Each array element becomes its own wrapper, added in array order, so list index i refers
        // to the i-th gProc element.
        Arrays.stream(gprocref.getGProcArray()).map(XmlGrupoIdentificadorProcessoV100::new).forEach(gproc::add);

        // Optional values are read only when set. Otherwise the field stays null, and the matching
        // getter turns that into Optional.empty.
        if (gprocref.isSetVDesc()) {
            vDesc = new BigDecimal(gprocref.getVDesc());
        }
        if (gprocref.isSetVOutro()) {
            vOutro = new BigDecimal(gprocref.getVOutro());
        }
        if (gprocref.isSetIndDevolucao()) {
            // The enum's text form is turned into a Byte, so text that is not a byte number throws
            // NumberFormatException.
            indDevolucao = Byte.valueOf(gprocref.getIndDevolucao().toString());
        }
        if (gprocref.isSetVBC()) {
            vBC = new BigDecimal(gprocref.getVBC());
        }
        if (gprocref.isSetPICMS()) {
            pICMS = new BigDecimal(gprocref.getPICMS());
        }
        if (gprocref.isSetVICMS()) {
            vICMS = new BigDecimal(gprocref.getVICMS());
        }
        if (gprocref.isSetVPIS()) {
            vPIS = new BigDecimal(gprocref.getVPIS());
        }
        if (gprocref.isSetVCOFINS()) {
            vCOFINS = new BigDecimal(gprocref.getVCOFINS());
        }

    }

    @Override
    public BigDecimal getValorUnitarioItem() {
        return vItem;
    }

    @Override
    public void setValorUnitarioItem(BigDecimal valorUnitarioItem) {
        this.vItem = valorUnitarioItem;
        // The value must be non-null because it is written with toString, which keeps its scale,
        // so 3.00 is stored as "3.00".
        gprocref.setVItem(vItem.toString());
    }

    @Override
    public BigDecimal getQuantidadeFaturada() {
        return qFaturada;
    }

    @Override
    public void setQuantidadeFaturada(BigDecimal quantidadeFaturada) {
        this.qFaturada = quantidadeFaturada;
        gprocref.setQFaturada(qFaturada.toString());
    }

    @Override
    public BigDecimal getValorTotalItem() {
        return vProd;
    }

    @Override
    public void setValorTotalItem(BigDecimal valorTotalItem) {
        this.vProd = valorTotalItem;
        gprocref.setVProd(vProd.toString());
    }

    @Override
    public Optional<BigDecimal> getValorDesconto() {
        return Optional.ofNullable(vDesc);
    }

    @Override
    public void setValorDesconto(BigDecimal valorDesconto) {
        this.vDesc = valorDesconto;
        // Null unsets the optional element instead of writing empty text: setValorDesconto(null)
        // removes the element and makes getValorDesconto return empty.
        if (vDesc != null) {
            gprocref.setVDesc(vDesc.toString());
        } else {
            gprocref.unsetVDesc();
        }
    }

    @Override
    public Optional<BigDecimal> getValorOutrasDespesas() {
        return Optional.ofNullable(vOutro);
    }

    @Override
    public void setValorOutrasDespesas(BigDecimal valorOutrasDespesas) {
        this.vOutro = valorOutrasDespesas;
        if (vOutro != null) {
            gprocref.setVOutro(vOutro.toString());
        } else {
            gprocref.unsetVOutro();
        }
    }

    @Override
    public Optional<Byte> getIndicadorDevolucao() {
        return Optional.ofNullable(indDevolucao);
    }

    @Override
    public void setIndicadorDevolucao(Byte indicadorDevolucao) {
        this.indDevolucao = indicadorDevolucao;
        if (indicadorDevolucao != null) {
            // The Byte is unboxed and widened to int to select the XML enum constant with that
            // code.
            gprocref.setIndDevolucao(TNFCom.InfNFCom.Det.GProcRef.IndDevolucao.Enum.forInt(indDevolucao));
        } else {
            gprocref.unsetIndDevolucao();
        }
    }

    @Override
    public Optional<BigDecimal> getValorBaseCalculo() {
        return Optional.ofNullable(vBC);
    }

    @Override
    public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
        this.vBC = valorBaseCalculo;
        if (vBC != null) {
            gprocref.setVBC(vBC.toString());
        } else {
            gprocref.unsetVBC();
        }
    }

    @Override
    public Optional<BigDecimal> getAliquotaIcms() {
        return Optional.ofNullable(pICMS);
    }

    @Override
    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.pICMS = aliquotaIcms;
        if (pICMS != null) {
            gprocref.setPICMS(pICMS.toString());
        } else {
            gprocref.unsetPICMS();
        }
    }

    @Override
    public Optional<BigDecimal> getValorIcms() {
        return Optional.ofNullable(vICMS);
    }

    @Override
    public void setValorIcms(BigDecimal valorIcms) {
        this.vICMS = valorIcms;
        if (vICMS != null) {
            gprocref.setVICMS(vICMS.toString());
        } else {
            gprocref.unsetVICMS();
        }
    }

    @Override
    public Optional<BigDecimal> getValorPis() {
        return Optional.ofNullable(vPIS);
    }

    @Override
    public void setValorPis(BigDecimal valorPis) {
        this.vPIS = valorPis;
        if (vPIS != null) {
            gprocref.setVPIS(vPIS.toString());
        } else {
            gprocref.unsetVPIS();
        }
    }

    @Override
    public Optional<BigDecimal> getValorCofins() {
        return Optional.ofNullable(vCOFINS);
    }

    @Override
    public void setValorCofins(BigDecimal valorCofins) {
        this.vCOFINS = valorCofins;
        if (vCOFINS != null) {
            gprocref.setVCOFINS(vCOFINS.toString());
        } else {
            gprocref.unsetVCOFINS();
        }
    }

    @Override
    public List<IXmlGrupoIdentificadorProcesso> getIdentificadoresProcessos() {
        // Returns the list held by this wrapper itself, not a copy, so changes to it are seen by
        // later calls.
        return gproc;
    }

    @Override
    public void setIdentificadoresProcessos(List<IXmlGrupoIdentificadorProcesso> identificadoresProcessos) {
        this.gproc = identificadoresProcessos;
    }
}
