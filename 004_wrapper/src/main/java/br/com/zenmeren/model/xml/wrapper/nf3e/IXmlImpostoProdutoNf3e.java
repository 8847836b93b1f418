/*
 * Groups the taxes of one NF3e item. The ICMS block is required, next to an Integer no-CST
 * indicator exposed both raw and as IndicadorSemCst. The PIS, effective PIS, COFINS, effective
 * COFINS and retained-tax blocks are optional.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.nf3e.enums.IndicadorSemCst;

import java.util.Optional;

public interface IXmlImpostoProdutoNf3e {

	public IXmlIcmsProdutoNf3e getIcms();

	public void setIcms( IXmlIcmsProdutoNf3e icms );

	/**
	 * Raw indicator value. getIndicadorSemCstType reads the same field as an enum, and only this
	 * Integer setter changes it.
	 */
	public Integer getIndicadorSemCst();

	public IndicadorSemCst getIndicadorSemCstType();

	public void setIndicadorSemCst( Integer indicadorSemCst );

	public Optional<IXmlPisProdutoNf3e> getPis();

	public void setPis( IXmlPisProdutoNf3e pis );

	public Optional<IXmlPisEfetivoProdutoNf3e> getPisEfetivo();

	public void setPisEfetivo( IXmlPisEfetivoProdutoNf3e pisEfetivo );

	public Optional<IXmlCofinsProdutoNf3e> getCofins();

	public void setCofins( IXmlCofinsProdutoNf3e cofins );

	public Optional<IXmlCofinsEfetivoProdutoNf3e> getCofinsEfetivo();

	public void setCofinsEfetivo( IXmlCofinsEfetivoProdutoNf3e cofinsEfetivo );

	public Optional<IXmlRetTribNf3e> getRetTrib();

	public void setRetTrib( IXmlRetTribNf3e retTrib );

}
