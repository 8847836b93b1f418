/*
 * Wraps one process-reference group of an NF3e 1.00 detail item. The process type is kept as a
 * TipoProcesso converted once in the constructor, while the process number is read and written
 * directly on the element. Both setters write through to the element and ignore null or blank
 * input.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoProcesso;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoIdentificadorProcesso;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E;
import br.inf.portalfiscal.nf3e1_00.TProcesso;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlGrupoIdentificadorProcessoV100 implements IXmlGrupoIdentificadorProcesso {
  private final TNF3E.InfNF3E.NFdet.Det.DetItem.GProcRef.GProc gProc;
  private TipoProcesso tipoProcessoType;

  XmlGrupoIdentificadorProcessoV100(@Nonnull final TNF3E.InfNF3E.NFdet.Det.DetItem.GProcRef.GProc gProc) {
    Args.notNull(gProc, "gProc");

    this.gProc = gProc;

    // The element's process-type string is parsed as a byte and mapped to TipoProcesso. A
    // non-numeric string makes parseByte throw.
    this.tipoProcessoType = TipoProcesso.fromCodigo(Byte.parseByte(this.gProc.getTpProc().toString()));
  }

  @Override
  public Byte getTipoProcesso() {
    return this.tipoProcessoType.getCodigo();
  }

  @Override
  public void setTipoProcesso(Byte tipoProcesso) {
    if (tipoProcesso != null) {
      this.tipoProcessoType = TipoProcesso.fromCodigo(tipoProcesso);
      this.gProc.setTpProc(TProcesso.Enum.forString(tipoProcesso.toString()));
    }
  }

  @Override
  public TipoProcesso getTipoProcessoType() {
    return tipoProcessoType;
  }

  @Override
  public String getNumeroProcesso() {
    return this.gProc.getNProcesso();
  }

  @Override
  public void setNumeroProcesso(String numeroProcesso) {
    // Null or blank numbers are ignored, so the existing number can't be cleared through this
    // setter.
    if (StringUtils.isNotBlank(numeroProcesso)) {
      this.gProc.setNProcesso(numeroProcesso);
    }
  }
}
