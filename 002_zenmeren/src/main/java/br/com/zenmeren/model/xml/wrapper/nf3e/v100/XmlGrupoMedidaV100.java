/*
 * Wraps one TMedida measurement group of an NF3e 1.00 detail item, giving typed access to its
 * quantity type, tariff post, unit, readings and transformation losses. The constructor converts
 * the element's enum and numeric text once into enum and BigDecimal fields, and getters answer
 * from those fields. Each setter updates its field and the element together. Required values
 * ignore null, the two transformation-loss values treat null as removal, and the string
 * quantity-type code ignores blank input.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoGrandezaMedida;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;
import br.com.zenmeren.dfeholder.nf3e.enums.UnidadeBasicaDeMedida;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoMedida;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TGrMed;
import br.inf.portalfiscal.nf3e1_00.TMedida;
import br.inf.portalfiscal.nf3e1_00.TPosTarifCompleto;
import br.inf.portalfiscal.nf3e1_00.TUMed;

import java.math.BigDecimal;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlGrupoMedidaV100 implements IXmlGrupoMedida {
  /**
   * Every setter writes through to this element. The fields below are refreshed only by those
   * setters, so the getters do not see changes made on the element by other means.
   */
  private final TMedida gMedida;
  private TipoGrandezaMedida tipoGrandezaMedidaType;
  private TipoPostoTarifario tipoPostoTarifarioType;
  private UnidadeBasicaDeMedida unidadeBasicaDeMedidaType;
  private BigDecimal valorMedicaoAnterior;
  private BigDecimal valorMedicaoAtual;
  private BigDecimal fatorMultiplicacao;
  private BigDecimal valorMedicao;
  private BigDecimal percentualPerdaTransformacao;
  private BigDecimal valorMedidaPerdaTransformacao;

  XmlGrupoMedidaV100(
          @Nonnull final TMedida gMedida) {
    Args.notNull(gMedida, "gMedida");

    this.gMedida = gMedida;
    initObjects();
  }

  private void initObjects() {
    // The quantity type is mapped from the enum's string form as it stands, while the tariff post
    // and unit below are parsed to a byte first; for example, "3" gives byte 3. A non-numeric
    // string makes parseByte throw NumberFormatException.
    this.tipoGrandezaMedidaType = TipoGrandezaMedida.fromCodigo(this.gMedida.getTpGrMed().toString());
    this.tipoPostoTarifarioType = TipoPostoTarifario.fromCodigo(Byte.parseByte(this.gMedida.getCPosTarif().toString()));
    this.unidadeBasicaDeMedidaType = UnidadeBasicaDeMedida.fromCodigo(
            Byte.parseByte(this.gMedida.getUMed().toString()));
    // Each reading is built with new BigDecimal from the element's text, which keeps its scale;
    // for example, "10.50" stays 10.50 rather than 10.5. Text that is not a number throws
    // NumberFormatException.
    this.valorMedicaoAnterior = new BigDecimal(this.gMedida.getVMedAnt());
    this.valorMedicaoAtual = new BigDecimal(this.gMedida.getVMedAtu());
    this.fatorMultiplicacao = new BigDecimal(this.gMedida.getVConst());
    this.valorMedicao = new BigDecimal(this.gMedida.getVMed());
    // Both transformation-loss values are optional. When they are absent their fields stay null
    // and the Optional getters return empty.
    if (this.gMedida.isSetPPerdaTran()) {
      this.percentualPerdaTransformacao = new BigDecimal(this.gMedida.getPPerdaTran());
    }
    if (this.gMedida.isSetVMedPerdaTran()) {
      this.valorMedidaPerdaTransformacao = new BigDecimal(this.gMedida.getVMedPerdaTran());
    }
  }

  @Override
  public String getTipoGrandezaMedida() {
    return this.tipoGrandezaMedidaType.getCodigo();
  }

  @Override
  public void setTipoGrandezaMedida(String tipoGrandezaMedida) {
    // Blank codes are ignored. A non-blank code is passed to the element's forString unchanged, so
    // it must equal a schema literal exactly.
    if (StringUtils.isNotBlank(tipoGrandezaMedida)) {
      this.tipoGrandezaMedidaType = TipoGrandezaMedida.fromCodigo(tipoGrandezaMedida);
      this.gMedida.setTpGrMed(TGrMed.Enum.forString(tipoGrandezaMedida));
    }
  }

  public TipoGrandezaMedida getTipoGrandezaMedidaType() {
    return tipoGrandezaMedidaType;
  }

  @Override
  public Byte getTipoPostoTarifario() {
    return this.tipoPostoTarifarioType.getCodigo();
  }

  @Override
  public void setTipoPostoTarifario(Byte tipoPostoTarifario) {
    if (tipoPostoTarifario != null) {
      this.tipoPostoTarifarioType = TipoPostoTarifario.fromCodigo(tipoPostoTarifario);
      // The tariff post is written as a TPosTarifCompleto looked up from the byte's decimal
      // string.
      this.gMedida.setCPosTarif(TPosTarifCompleto.Enum.forString(tipoPostoTarifario.toString()));
    }
  }

  public TipoPostoTarifario getTipoPostoTarifarioType() {
    return tipoPostoTarifarioType;
  }

  @Override
  public Byte getUnidadeBasicaDeMedida() {
    return this.unidadeBasicaDeMedidaType.getCodigo();
  }

  @Override
  public void setUnidadeBasicaDeMedida(Byte unidadeBasicaDeMedida) {
    if (unidadeBasicaDeMedida != null) {
      this.unidadeBasicaDeMedidaType = UnidadeBasicaDeMedida.fromCodigo(unidadeBasicaDeMedida);
      this.gMedida.setUMed(TUMed.Enum.forString(unidadeBasicaDeMedida.toString()));
    }
  }

  public UnidadeBasicaDeMedida getUnidadeBasicaDeMedidaType() {
    return unidadeBasicaDeMedidaType;
  }

  @Override
  public BigDecimal getValorMedicaoAnterior() {
    return this.valorMedicaoAnterior;
  }

  @Override
  public void setValorMedicaoAnterior(BigDecimal valorMedicaoAnterior) {
    // Null leaves the reading unchanged. This reading, and the current reading, factor and
    // measured value below, can't be cleared through these setters.
    if (valorMedicaoAnterior != null) {
      this.valorMedicaoAnterior = valorMedicaoAnterior;
      this.gMedida.setVMedAnt(valorMedicaoAnterior.toString());
    }
  }

  @Override
  public BigDecimal getValorMedicaoAtual() {
    return this.valorMedicaoAtual;
  }

  @Override
  public void setValorMedicaoAtual(BigDecimal valorMedicaoAtual) {
    if (valorMedicaoAtual != null) {
      this.valorMedicaoAtual = valorMedicaoAtual;
      this.gMedida.setVMedAtu(valorMedicaoAtual.toString());
    }
  }

  @Override
  public BigDecimal getFatorMultiplicacao() {
    return this.fatorMultiplicacao;
  }

  @Override
  public void setFatorMultiplicacao(BigDecimal fatorMultiplicacao) {
    if (fatorMultiplicacao != null) {
      this.fatorMultiplicacao = fatorMultiplicacao;
      // The factor is stored in the element's vConst child.
      this.gMedida.setVConst(fatorMultiplicacao.toString());
    }
  }

  @Override
  public BigDecimal getValorMedicao() {
    return this.valorMedicao;
  }

  @Override
  public void setValorMedicao(BigDecimal valorMedicao) {
    if (valorMedicao != null) {
      this.valorMedicao = valorMedicao;
      this.gMedida.setVMed(valorMedicao.toString());
    }
  }

  @Override
  public Optional<BigDecimal> getPercentualPerdaTransformacao() {
    return Optional.ofNullable(this.percentualPerdaTransformacao);
  }

  @Override
  public void setPercentualPerdaTransformacao(BigDecimal percentualPerdaTransformacao) {
    // Null clears this optional value: the field is reset and the element's pPerdaTran is set to
    // null, after which getPercentualPerdaTransformacao returns empty.
    if (percentualPerdaTransformacao != null) {
      this.percentualPerdaTransformacao = percentualPerdaTransformacao;
      this.gMedida.setPPerdaTran(percentualPerdaTransformacao.toString());
    } else {
      this.percentualPerdaTransformacao = null;
      this.gMedida.setPPerdaTran(null);
    }
  }

  @Override
  public Optional<BigDecimal> getValorMedidaPerdaTransformacao() {
    return Optional.ofNullable(this.valorMedidaPerdaTransformacao);
  }

  @Override
  public void setValorMedidaPerdaTransformacao(BigDecimal valorMedidaPerdaTransformacao) {
    // The same clearing rule as the loss percentage, applied here to vMedPerdaTran and its field.
    if (valorMedidaPerdaTransformacao != null) {
      this.valorMedidaPerdaTransformacao = valorMedidaPerdaTransformacao;
      this.gMedida.setVMedPerdaTran(valorMedidaPerdaTransformacao.toString());
    } else {
      this.valorMedidaPerdaTransformacao = null;
      this.gMedida.setVMedPerdaTran(null);
    }
  }
}
