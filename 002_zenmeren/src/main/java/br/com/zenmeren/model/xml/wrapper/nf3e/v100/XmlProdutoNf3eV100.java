/*
 * Wraps one NF3e product element (the XMLBeans Prod) behind the IXmlProdutoNf3e interface, reading
 * and writing through to that element. On construction, initObjects converts the enum codes, the
 * measurement group, the three decimal amounts and the optional indicators into typed fields.
 * Getters for those values return the cached fields. Setters update the cache and the XML element
 * together, so the two agree as long as changes go through this wrapper. Text fields such as
 * product code and description are not cached and are read straight from Prod on each call.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoOrigemQuantidadeFaturada;
import br.com.zenmeren.dfeholder.nf3e.enums.UnidadeBasicaDeMedida;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlMedicao;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProdutoNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.NFdet.Det.DetItem.Prod;
import br.inf.portalfiscal.nf3e1_00.TOrigemQtd;
import br.inf.portalfiscal.nf3e1_00.TUMedItem;

import java.math.BigDecimal;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlProdutoNf3eV100 implements IXmlProdutoNf3e {
    /**
     * Backing XML element that every setter writes to; it is never replaced after construction.
     */
    private final Prod prod;
    /**
     * Cached conversions filled once by initObjects; later edits made directly on prod, bypassing
     * this wrapper, are not reflected here.
     */
    private TipoOrigemQuantidadeFaturada origemQuantidadeFaturadaType;
    private IXmlMedicao grupoMedicao;
    private UnidadeBasicaDeMedida unidadeBasicaDeMedidaType;
    private BigDecimal quantidadeFaturada;
    private BigDecimal valorUnitarioItem;
    private BigDecimal valorTotalItem;
    /**
     * Both indicators stay null when their optional XML element is absent, and the Optional
     * getters map that null to empty.
     */
    private Byte indicadorDevolucao;
    private Byte indicadorPrecoAcl;

    /**
     * Package-private; rejects a null Prod, then converts everything at once, so malformed codes
     * or amounts fail here rather than in a later getter.
     */
    XmlProdutoNf3eV100(final @Nonnull Prod prod) {
        super();

        // Validate parameters
        Args.notNull(prod, "prod");

        // Save parameters in Wrapper
        this.prod = prod;

        initObjects();
    }

    /**
     * Requires indOrigemQtd, uMed, qFaturada, vItem and vProd to be present. Each enum is read
     * through its text form, e.g. an XML value "1" becomes Byte 1 and then fromCodigo(1);
     * non-numeric text makes Byte.parseByte throw NumberFormatException.
     */
    private void initObjects() {
        // Transform Enums
        this.origemQuantidadeFaturadaType = TipoOrigemQuantidadeFaturada.fromCodigo(
                Byte.parseByte(prod.getIndOrigemQtd().toString()));

        // Verify XML Properties
        if (prod.isSetGMedicao())
            this.grupoMedicao = new XmlMedicaoV100(prod.getGMedicao());

            // Transform Enums
        this.unidadeBasicaDeMedidaType = UnidadeBasicaDeMedida.fromCodigo(
                Byte.parseByte(prod.getUMed().toString()));

        // Transform values
        this.quantidadeFaturada = new BigDecimal(prod.getQFaturada());
        // BigDecimal(String) keeps the written scale, so "0.50" stays 0.50 with scale 2 rather
        // than becoming 0.5.
        this.valorUnitarioItem = new BigDecimal(prod.getVItem());
        this.valorTotalItem = new BigDecimal(prod.getVProd());

        // Verify XML Properties
        if (prod.isSetIndDevolucao())
            this.indicadorDevolucao = Byte.parseByte(prod.getIndDevolucao().toString());

        // Optional indicators are parsed only when present; otherwise the fields keep their null
        // default.
        if (prod.isSetIndPrecoACL())
            this.indicadorPrecoAcl = Byte.parseByte(prod.getIndPrecoACL().toString());
    }

    @Override
    public Byte getIndicadorOrigemQuantidadeFaturada() {
        return origemQuantidadeFaturadaType.getCodigo();
    }

    @Override
    public void setIndicadorOrigemQuantidadeFaturada(Byte indicadorOrigemQuantidadeFaturada) {
        // Null is ignored, so this mandatory element cannot be cleared through the setter. The
        // code goes to XMLBeans as text, e.g. 1 becomes "1" for forString.
        if (indicadorOrigemQuantidadeFaturada != null) {
            origemQuantidadeFaturadaType = TipoOrigemQuantidadeFaturada.fromCodigo(indicadorOrigemQuantidadeFaturada);
            prod.setIndOrigemQtd(TOrigemQtd.Enum.forString(indicadorOrigemQuantidadeFaturada.toString()));
        }
    }

    @Override
    public TipoOrigemQuantidadeFaturada getIndicadorOrigemQuantidadeFaturadaType() {
        return origemQuantidadeFaturadaType;
    }

    @Override
    public Optional<IXmlMedicao> getGrupoMedicao() {
        // Empty when Prod had no gMedicao at construction and no group has been set since.
        return Optional.ofNullable(grupoMedicao);
    }

    @Override
    public void setGrupoMedicao(IXmlMedicao grupoMedicao) {
        this.grupoMedicao = grupoMedicao;
    }

    @Override
    public String getCodigoProduto() {
        return prod.getCProd();
    }

    @Override
    public void setCodigoProduto(String codigoProduto) {
        // Null or blank input is ignored and the existing code is kept; the description and
        // classification setters follow the same rule.
        if (StringUtils.isNotBlank(codigoProduto)) {
            prod.setCProd(codigoProduto);
        }
    }

    @Override
    public String getDescricaoProduto() {
        return prod.getXProd();
    }

    @Override
    public void setDescricaoProduto(String descricaoProduto) {
        if (StringUtils.isNotBlank(descricaoProduto)) {
            prod.setXProd(descricaoProduto);
        }
    }

    @Override
    public String getCodigoClassificacao() {
        return prod.getCClass();
    }

    @Override
    public void setCodigoClassificacao(String codigoClassificacao) {
        if (StringUtils.isNotBlank(codigoClassificacao)) {
            prod.setCClass(codigoClassificacao);
        }
    }

    @Override
    public Optional<String> getCfop() {
        return Optional.ofNullable(prod.getCFOP());
    }

    @Override
    public void setCfop(String cfop) {
        // Unlike the other text setters, this passes any value through, including null or blank.
        prod.setCFOP(cfop);
    }

    @Override
    public Byte getUnidadeBasicaMedida() {
        return unidadeBasicaDeMedidaType.getCodigo();
    }

    @Override
    public void setUnidadeBasicaMedida(Byte unidadeBasicaMedida) {
        if (unidadeBasicaMedida != null) {
            unidadeBasicaDeMedidaType = UnidadeBasicaDeMedida.fromCodigo(unidadeBasicaMedida);
            // Cache and XML are updated together, so getUnidadeBasicaMedida and the serialized
            // uMed report the same code.
            prod.setUMed(TUMedItem.Enum.forString(unidadeBasicaMedida.toString()));
        }
    }

    @Override
    public UnidadeBasicaDeMedida getUnidadeBasicaMedidaType() {
        return unidadeBasicaDeMedidaType;
    }

    @Override
    public BigDecimal getQuantidadeFaturada() {
        return quantidadeFaturada;
    }

    @Override
    public void setQuantidadeFaturada(BigDecimal quantidadeFaturada) {
        // The XML receives BigDecimal.toString, e.g. 12.50 is written as "12.50"; null is ignored
        // and the old value stays.
        if (quantidadeFaturada != null) {
            this.quantidadeFaturada = quantidadeFaturada;
            prod.setQFaturada(quantidadeFaturada.toString());
        }
    }

    @Override
    public BigDecimal getValorUnitarioItem() {
        return valorUnitarioItem;
    }

    @Override
    public void setValorUnitarioItem(BigDecimal valorUnitarioItem) {
        if (valorUnitarioItem != null) {
            this.valorUnitarioItem = valorUnitarioItem;
            prod.setVItem(valorUnitarioItem.toString());
        }
    }

    @Override
    public BigDecimal getValorTotalItem() {
        return valorTotalItem;
    }

    @Override
    public void setValorTotalItem(BigDecimal valorTotalItem) {
        if (valorTotalItem != null) {
            this.valorTotalItem = valorTotalItem;
            prod.setVProd(valorTotalItem.toString());
        }
    }

    @Override
    public Optional<Byte> getIndicadorDevolucao() {
        return Optional.ofNullable(indicadorDevolucao);
    }

    @Override
    public void setIndicadorDevolucao(Byte indicadorDevolucao) {
        // A null clears both the cache and the XML element. The isSet check means unset is only
        // called when the element exists.
        if (indicadorDevolucao != null) {
            this.indicadorDevolucao = indicadorDevolucao;
            prod.setIndDevolucao(Prod.IndDevolucao.Enum.forString(indicadorDevolucao.toString()));
        } else {
            this.indicadorDevolucao = null;
            if (prod.isSetIndDevolucao()) prod.unsetIndDevolucao();
        }
    }

    @Override
    public Optional<Byte> getIndicadorPrecoAcl() {
        return Optional.ofNullable(indicadorPrecoAcl);
    }

    @Override
    public void setIndicadorPrecoAcl(Byte indicadorPrecoAcl) {
        // Same set-or-clear rule as the return indicator: a value is written as its text code, and
        // null removes the optional element.
        if (indicadorPrecoAcl != null) {
            this.indicadorPrecoAcl = indicadorPrecoAcl;
            prod.setIndPrecoACL(Prod.IndPrecoACL.Enum.forString(indicadorPrecoAcl.toString()));
        } else {
            this.indicadorPrecoAcl = null;
            if (prod.isSetIndPrecoACL()) prod.unsetIndPrecoACL();
        }
    }
}
