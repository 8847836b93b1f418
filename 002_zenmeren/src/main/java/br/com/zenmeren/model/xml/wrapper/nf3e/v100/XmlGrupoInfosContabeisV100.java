/*
 * Wraps one accounting group of an NF3e 1.00 detail item. The constructor caches the entry value
 * as a BigDecimal and the entry type as a TipoLancamentoContabil. The account number and
 * description are read and written directly on the element. Setters write through to the element
 * and leave values unchanged on null, blank or unrecognized input.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoLancamentoContabil;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoInfosContabeis;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlGrupoInfosContabeisV100 implements IXmlGrupoInfosContabeis {
  private final TNF3E.InfNF3E.NFdet.Det.DetItem.GContab gContab;
  private BigDecimal valorLancamento;
  private TipoLancamentoContabil tipoLancamentoContabilType;

  XmlGrupoInfosContabeisV100(
          @Nonnull final TNF3E.InfNF3E.NFdet.Det.DetItem.GContab gContab) {
    Args.notNull(gContab, "gContab");

    this.gContab = gContab;
    initObjects();
  }

  private void initObjects() {
    this.valorLancamento = new BigDecimal(this.gContab.getVContab());
    // Only the first character of the element enum's string form is used as the entry-type code,
    // so any characters after it play no part in the mapping.
    this.tipoLancamentoContabilType = TipoLancamentoContabil.fromCodigo(this.gContab.getTpLanc().toString().charAt(0));
  }

  @Override
  public String getNumeroContaContabil() {
    return this.gContab.getCContab();
  }

  @Override
  public void setNumeroContaContabil(String numeroContaContabil) {
    if (StringUtils.isNotBlank(numeroContaContabil)) {
      this.gContab.setCContab(numeroContaContabil);
    }
  }

  @Override
  public String getDescricaoContaContabil() {
    return this.gContab.getXContab();
  }

  @Override
  public void setDescricaoContaContabil(String descricaoContaContabil) {
    if (StringUtils.isNotBlank(descricaoContaContabil)) {
      this.gContab.setXContab(descricaoContaContabil);
    }
  }

  @Override
  public BigDecimal getValorLancamento() {
    return this.valorLancamento;
  }

  @Override
  public void setValorLancamento(BigDecimal valorLancamento) {
    if (valorLancamento != null) {
      this.valorLancamento = valorLancamento;
      // The element receives BigDecimal.toString, which can use exponent notation for some values;
      // for example, a BigDecimal built from "1E+3" is written as "1E+3".
      this.gContab.setVContab(valorLancamento.toString());
    }
  }

  @Override
  public Character getTipoLancamento() {
    return this.tipoLancamentoContabilType.getCodigo();
  }

  @Override
  public void setTipoLancamento(Character tipoLancamento) {
    if (tipoLancamento != null) {
      // The code is checked against TipoLancamentoContabil first. When it maps to no constant,
      // both the field and the element are left as they were.
      TipoLancamentoContabil tpLancamentoContabilTemp = TipoLancamentoContabil.fromCodigo(tipoLancamento);
      if (tpLancamentoContabilTemp != null) {
        this.tipoLancamentoContabilType = tpLancamentoContabilTemp;
        this.gContab.setTpLanc(TNF3E.InfNF3E.NFdet.Det.DetItem.GContab.TpLanc.Enum.forString(tipoLancamento.toString()));
      }
    }
  }

  @Override
  public TipoLancamentoContabil getTipoLancamentoType() {
    return tipoLancamentoContabilType;
  }
}
