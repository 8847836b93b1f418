/*
 * Wraps one additional tariff-flag group of an NF3e 1.00 detail item and exposes it through
 * IXmlGrupoAdicionalBandeira as typed values. The constructor checks the element for null and
 * converts its text and enum children once into Date, BigDecimal and enum fields. Getters answer
 * from those fields. Each setter writes both the field and the element, so the two stay in step.
 * The required values ignore a null argument, while the two optional ones treat null as removal.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.MotivoDiferencaTarifaria;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoBandeiraTarifaria;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoAdicionalBandeira;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nf3e1_00.TBand;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

import javax.annotation.Nonnull;

public class XmlGrupoAdicionalBandeiraV100 implements IXmlGrupoAdicionalBandeira {
  /**
   * Every setter writes through to this element, so it always holds what the setters last
   * accepted.
   */
  private final TNF3E.InfNF3E.NFdet.Det.DetItem.GAdBand gAdBand;
  private Date dataInicialAdicionalBandeira;
  private Date dataFinalAdicionalBandeira;
  private TipoBandeiraTarifaria tipoBandeiraType;
  private BigDecimal valorAdicionalTarifario;
  private BigDecimal valorAdicionalTarifarioAplicado;
  private MotivoDiferencaTarifaria motivoDiferencaTarifariaType;

  /**
   * Package-private, so instances are created from code in this package. initObjects must run
   * after gAdBand is assigned, because it reads every value from it.
   */
  XmlGrupoAdicionalBandeiraV100(
          @Nonnull final TNF3E.InfNF3E.NFdet.Det.DetItem.GAdBand gAdBand) {
    Args.notNull(gAdBand, "gAdBand");

    this.gAdBand = gAdBand;

    initObjects();
  }

  private void initObjects() {
    this.dataInicialAdicionalBandeira = Data.asDate(this.gAdBand.getDIniAdBand());
    this.dataFinalAdicionalBandeira = Data.asDate(this.gAdBand.getDFimAdBand());
    // The flag type's string form is parsed as a byte code and then mapped to
    // TipoBandeiraTarifaria; for example, "1" becomes 1. A non-numeric string makes parseByte
    // throw NumberFormatException.
    this.tipoBandeiraType = TipoBandeiraTarifaria.fromCodigo(Byte.parseByte(this.gAdBand.getTpBand().toString()));
    this.valorAdicionalTarifario = new BigDecimal(this.gAdBand.getVAdBand());
    // This child is optional. When it is absent the field stays null, and the Optional getter
    // reports it as empty.
    if (this.gAdBand.isSetVAdBandAplic()) {
      this.valorAdicionalTarifarioAplicado = new BigDecimal(this.gAdBand.getVAdBandAplic());
    }
    if (this.gAdBand.isSetMotDifBand()) {
      this.motivoDiferencaTarifariaType = MotivoDiferencaTarifaria.fromCodigo(
              Byte.parseByte(this.gAdBand.getMotDifBand().toString()));
    }
  }

  @Override
  public Date getDataInicialAdicionalBandeira() {
    return dataInicialAdicionalBandeira;
  }

  @Override
  public void setDataInicialAdicionalBandeira(Date dataInicialAdicionalBandeira) {
    // A null date is ignored, leaving both the field and the element unchanged. The element stores
    // the date as text in yyyy-MM-dd form.
    if (dataInicialAdicionalBandeira != null) {
      this.dataInicialAdicionalBandeira = dataInicialAdicionalBandeira;
      this.gAdBand.setDIniAdBand(Data.formatar(dataInicialAdicionalBandeira, "yyyy-MM-dd"));
    }
  }

  @Override
  public Date getDataFinalAdicionalBandeira() {
    return dataFinalAdicionalBandeira;
  }

  @Override
  public void setDataFinalAdicionalBandeira(Date dataFinalAdicionalBandeira) {
    if (dataFinalAdicionalBandeira != null) {
      this.dataFinalAdicionalBandeira = dataFinalAdicionalBandeira;
      this.gAdBand.setDFimAdBand(Data.formatar(dataFinalAdicionalBandeira, "yyyy-MM-dd"));
    }
  }

  @Override
  public Byte getTipoBandeira() {
    return this.tipoBandeiraType.getCodigo();
  }

  @Override
  public void setTipoBandeira(Byte tipoBandeira) {
    if (tipoBandeira != null) {
      this.tipoBandeiraType = TipoBandeiraTarifaria.fromCodigo(tipoBandeira);
      // The element's enum is looked up from the byte's decimal string, so the code must match one
      // of the schema's literal values.
      this.gAdBand.setTpBand(TBand.Enum.forString(tipoBandeira.toString()));
    }
  }

  public TipoBandeiraTarifaria getTipoBandeiraType() {
    return tipoBandeiraType;
  }

  @Override
  public BigDecimal getValorAdicionalTarifario() {
    return this.valorAdicionalTarifario;
  }

  @Override
  public void setValorAdicionalTarifario(BigDecimal valorAdicionalTarifario) {
    if (valorAdicionalTarifario != null) {
      this.valorAdicionalTarifario = valorAdicionalTarifario;
      this.gAdBand.setVAdBand(valorAdicionalTarifario.toString());
    }
  }

  @Override
  public Optional<BigDecimal> getValorAdicionalTarifarioAplicado() {
    return Optional.ofNullable(this.valorAdicionalTarifarioAplicado);
  }

  @Override
  public void setValorAdicionalTarifarioAplicado(BigDecimal valorAdicionalTarifarioAplicado) {
    // Unlike the required values, null here clears: the field becomes null and the element is
    // given null for this child.
    this.valorAdicionalTarifarioAplicado = valorAdicionalTarifarioAplicado; // Pode ser nulo

    if (valorAdicionalTarifarioAplicado != null) {
      this.gAdBand.setVAdBandAplic(valorAdicionalTarifarioAplicado.toString());
    } else {
      this.gAdBand.setVAdBandAplic(null);
    }
  }

  @Override
  public Optional<Byte> getMotivoDiferencaTarifaAplicada() {
    if (this.motivoDiferencaTarifariaType != null) {
      return Optional.of(this.motivoDiferencaTarifariaType.getCodigo());
    } else {
      return Optional.empty();
    }
  }

  @Override
  public void setMotivoDiferencaTarifaAplicada(Byte motivoDiferencaTarifaAplicada) {
    if (motivoDiferencaTarifaAplicada != null) {
      this.motivoDiferencaTarifariaType = MotivoDiferencaTarifaria.fromCodigo(motivoDiferencaTarifaAplicada);
      this.gAdBand.setMotDifBand(TNF3E.InfNF3E.NFdet.Det.DetItem.GAdBand.MotDifBand.Enum.forString(
              motivoDiferencaTarifaAplicada.toString()));
    } else {
      // Null removes the reason on both sides, after which getMotivoDiferencaTarifaAplicada
      // returns empty.
      this.motivoDiferencaTarifariaType = null;
      this.gAdBand.setMotDifBand(null);
    }
  }

  @Override
  public Optional<MotivoDiferencaTarifaria> getMotivoDiferencaTarifaAplicadaType() {
    return Optional.ofNullable(this.motivoDiferencaTarifariaType);
  }
}
