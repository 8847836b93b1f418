/*
 * Wraps one NF3e contracted-quantity group (GGrContrat) behind IXmlQuantidadeContratada. The
 * constructor rejects null and then caches the contracted-quantity type, tariff-period type and
 * quantity as typed values. Getters for those three return the cache, while the reference number
 * is read live from XML. Setters update the cache and the element together and ignore null or
 * blank input.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoGrandezaContratada;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlQuantidadeContratada;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TGrContrat;
import br.inf.portalfiscal.nf3e1_00.TNF3E;
import br.inf.portalfiscal.nf3e1_00.TPosTarSimples;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

@Unfinished
public class XmlQuantidadeContratadaV100 implements IXmlQuantidadeContratada {
    /**
     * Backing XML group; all setters write to it and it is never replaced.
     */
    private final TNF3E.InfNF3E.GGrContrat grandezaContratada;
    private TipoGrandezaContratada tipoGrandezaContratadaType;
    private TipoPostoTarifario tipoPostoTarifarioType;
    private BigDecimal quantidadeUnidadeContratada;

    XmlQuantidadeContratadaV100(final @Nonnull TNF3E.InfNF3E.GGrContrat grandezaContratada) {
        super();

        // Validate parameters
        Args.notNull(grandezaContratada, "Grandeza faturada");

        // Save input in wrapper
        this.grandezaContratada = grandezaContratada;

        initObjects();
    }

    /**
     * Requires tpGrContrat, tpPosTar and qUnidContrat to be present. Enum codes pass through their
     * text form, e.g. "2" becomes Byte 2 and then fromCodigo(2); non-numeric text throws
     * NumberFormatException.
     */
    private void initObjects() {
        // Transform Enums
        this.tipoGrandezaContratadaType = TipoGrandezaContratada.fromCodigo(
                Byte.parseByte(grandezaContratada.getTpGrContrat().toString()));

        // Transform Enums
        this.tipoPostoTarifarioType = TipoPostoTarifario.fromCodigo(
                Byte.parseByte(grandezaContratada.getTpPosTar().toString()));

        // Transform Numerics values
        this.quantidadeUnidadeContratada = new BigDecimal(grandezaContratada.getQUnidContrat());
    }

    @Override
    public String getNumeroReferencia() {
        return grandezaContratada.getNContrat();
    }

    @Override
    public void setNumeroReferencia(String numeroReferencia) {
        // Null or blank is ignored, leaving the current reference number unchanged.
        if (StringUtils.isNotBlank(numeroReferencia)) {
            grandezaContratada.setNContrat(numeroReferencia);
        }
    }

    @Override
    public Byte getTipoGrandezaContratada() {
        return tipoGrandezaContratadaType.getCodigo();
    }

    @Override
    public void setTipoGrandezaContratada(Byte tipoGrandezaContratada) {
        if (tipoGrandezaContratada != null) {
            this.tipoGrandezaContratadaType = TipoGrandezaContratada.fromCodigo(tipoGrandezaContratada);
            // Unlike the product wrapper, the XML enum is looked up by integer, e.g. Byte 2
            // becomes forInt(2).
            grandezaContratada.setTpGrContrat(TGrContrat.Enum.forInt(tipoGrandezaContratada.intValue()));
        }
    }

    @Override
    public TipoGrandezaContratada getTipoGrandezaContratadaType() {
        return tipoGrandezaContratadaType;
    }

    @Override
    public Byte getTipoPostoTarifarioContratado() {
        return tipoPostoTarifarioType.getCodigo();
    }

    @Override
    public void setTipoPostoTarifarioContratado(Byte tipoPostoTarifarioContratado) {
        if (tipoPostoTarifarioContratado != null) {
            this.tipoPostoTarifarioType = TipoPostoTarifario.fromCodigo(tipoPostoTarifarioContratado);
            // Cache and XML are updated in the same call, so the Byte getter and the serialized
            // tpPosTar agree.
            grandezaContratada.setTpPosTar(TPosTarSimples.Enum.forInt(tipoPostoTarifarioContratado.intValue()));
        }
    }

    @Override
    public TipoPostoTarifario getTipoPostoTarifarioContratadoType() {
        return tipoPostoTarifarioType;
    }

    @Override
    public BigDecimal getQuantidadeUnidadeContratada() {
        return quantidadeUnidadeContratada;
    }

    @Override
    public void setQuantidadeUnidadeContratada(BigDecimal quantidadeUnidadeContratada) {
        // The XML receives BigDecimal.toString of the value, with its scale kept; null is ignored.
        if (quantidadeUnidadeContratada != null) {
            this.quantidadeUnidadeContratada = quantidadeUnidadeContratada;
            grandezaContratada.setQUnidContrat(quantidadeUnidadeContratada.toString());
        }
    }

}
