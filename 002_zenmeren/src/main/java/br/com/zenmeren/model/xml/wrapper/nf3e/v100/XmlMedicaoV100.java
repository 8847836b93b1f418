/*
 * Wraps the measurement group of an NF3e item. The meter number and contract are read and written
 * directly on the bean, while the measure group wrapper and the non-reading reason enum are built
 * once at construction and cached. The reason setter keeps the cache and the XML in step, but
 * setGrupoMedida changes only the cached wrapper. The constructor is package-private, so only
 * classes in this package create it.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoMotivoNaoLeitura;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoMedida;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlMedicao;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TMotNaoLeitura;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlMedicaoV100 implements IXmlMedicao {

    private final TNF3E.InfNF3E.NFdet.Det.DetItem.Prod.GMedicao gMedicao;
    private IXmlGrupoMedida grupoMedida;
    private TipoMotivoNaoLeitura tipoMotivoNaoLeituraType;

    XmlMedicaoV100(@Nonnull final TNF3E.InfNF3E.NFdet.Det.DetItem.Prod.GMedicao gMedicao) {
        Args.notNull(gMedicao, "gMedicao");

        this.gMedicao = gMedicao;
        this.initObjects();
    }

    private void initObjects() {
        if (gMedicao.isSetGMedida()) {
            //Grupo de medida
            this.grupoMedida = new XmlGrupoMedidaV100(this.gMedicao.getGMedida());
        }

        if (gMedicao.isSetTpMotNaoLeitura()) {
            //Tipo de Motivo da Nao Leitura
            this.tipoMotivoNaoLeituraType = TipoMotivoNaoLeitura.fromCodigo(Byte.parseByte(this.gMedicao.getTpMotNaoLeitura().toString()));
        }
    }

    public String getNumeroMedicao() {
        return this.gMedicao.getNMed();
    }

    public void setNumeroMedicao(String numeroMedicao) {
        // Blank input is ignored, so this setter cannot clear or blank the number already in the
        // XML.
        if (StringUtils.isNotBlank(numeroMedicao)) {
            this.gMedicao.setNMed(numeroMedicao);
        }
    }

    public Optional<String> getNumeroContrato() {
        return Optional.ofNullable(this.gMedicao.getNContrat());
    }

    public void setNumeroContrato(String numeroContrato) {
        this.gMedicao.setNContrat(numeroContrato);
    }

    public Optional<IXmlGrupoMedida> getGrupoMedida() {
        return Optional.ofNullable(this.grupoMedida);
    }

    public void setGrupoMedida(IXmlGrupoMedida grupoMedida) {
        // The gMedida element in the XML is not touched.
        this.grupoMedida = grupoMedida;
    }

    public Optional<Byte> getTipoMotivoNaoLeitura() {
        if (tipoMotivoNaoLeituraType != null) {
            // The code comes from the cached enum, not from the XML.
            return Optional.of(tipoMotivoNaoLeituraType.getCodigo());
        }

        return Optional.empty();
    }

    public void setTipoMotivoNaoLeitura(Byte tipoMotivoNaoLeitura) {
        if (tipoMotivoNaoLeitura != null) {
            this.tipoMotivoNaoLeituraType = TipoMotivoNaoLeitura.fromCodigo(tipoMotivoNaoLeitura);
            // The same byte sets both sides: the enum via fromCodigo and the XML via its string
            // form, e.g. 2 becomes "2".
            this.gMedicao.setTpMotNaoLeitura(TMotNaoLeitura.Enum.forString(tipoMotivoNaoLeitura.toString()));
        } else {
            // Null clears the cache and removes the element from the XML, but only if it was set.
            this.tipoMotivoNaoLeituraType = null;
            if (this.gMedicao.isSetTpMotNaoLeitura()) {
                this.gMedicao.unsetTpMotNaoLeitura();
            }
        }
    }

    public Optional<TipoMotivoNaoLeitura> getTipoMotivoNaoLeituraType() {
        return Optional.ofNullable(this.tipoMotivoNaoLeituraType);
    }
}
