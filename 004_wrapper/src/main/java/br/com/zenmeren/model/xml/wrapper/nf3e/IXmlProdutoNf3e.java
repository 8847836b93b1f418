/*
 * Describes the product of one NF3e item. The billed-quantity origin indicator and the unit of
 * measure are each a Byte with an enum view. It also holds an optional measurement group, code,
 * description, classification, an optional CFOP, billed quantity, unit value, item total, and
 * optional Byte indicators for devolution and PrecoAcl.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoOrigemQuantidadeFaturada;
import br.com.zenmeren.dfeholder.nf3e.enums.UnidadeBasicaDeMedida;

import java.math.BigDecimal;
import java.util.Optional;

public interface IXmlProdutoNf3e {

	public Byte getIndicadorOrigemQuantidadeFaturada();

	public void setIndicadorOrigemQuantidadeFaturada( Byte indicadorOrigemQuantidadeFaturada );

	public TipoOrigemQuantidadeFaturada getIndicadorOrigemQuantidadeFaturadaType();

	public Optional<IXmlMedicao> getGrupoMedicao();

	public void setGrupoMedicao( IXmlMedicao grupoMedicao );

	public String getCodigoProduto();

	public void setCodigoProduto( String codigoProduto );

	public String getDescricaoProduto();

	public void setDescricaoProduto( String descricaoProduto );

	public String getCodigoClassificacao();

	public void setCodigoClassificacao( String codigoClassificacao );

	public Optional<String> getCfop();

	public void setCfop( String cfop );

	public Byte getUnidadeBasicaMedida();

	public void setUnidadeBasicaMedida( Byte unidadeBasicaMedida );

	public UnidadeBasicaDeMedida getUnidadeBasicaMedidaType();

	/**
	 * Quantity, unit value and total each have their own setter, and nothing in this interface
	 * checks that the total equals quantity times unit value.
	 */
	public BigDecimal getQuantidadeFaturada();

	public void setQuantidadeFaturada( BigDecimal quantidadeFaturada );

	public BigDecimal getValorUnitarioItem();

	public void setValorUnitarioItem( BigDecimal valorUnitarioItem );

	public BigDecimal getValorTotalItem();

	public void setValorTotalItem( BigDecimal valorTotalItem );

	public Optional<Byte> getIndicadorDevolucao();

	public void setIndicadorDevolucao( Byte indicadorDevolucao );

	public Optional<Byte> getIndicadorPrecoAcl();

	public void setIndicadorPrecoAcl( Byte indicadorPrecoAcl );

	/**
	 * Returns fixed Portuguese text that is the same whatever getIndicadorPrecoAcl holds, so
	 * whether to show it depends on the caller checking the indicator.
	 */
	default String getDescricaoIndicadorPrecoAcl() {
		return "Valor declarado na DEVEC de acordo com convênio ICMS 77/11 Deve informar ICMS10 e não poderá informar grupo de tarifas aplicadas.";
	}

}
