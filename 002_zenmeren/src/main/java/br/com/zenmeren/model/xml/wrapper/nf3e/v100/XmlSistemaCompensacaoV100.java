/*
 * Wraps the SCEE group of an NF3e binding document. At construction it reads the participation
 * type and builds three lists of child wrappers: consumers, credit balances and balance types.
 * Each child wrapper works on its own binding element, so edits made through a child reach the
 * document. The list setters here only replace this wrapper's references, and only the
 * participation type setter also writes to the GSCEE element.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoParticipacaoSistemaCompensacao;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlConsumidorScee;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlSaldoCreditoScee;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlSistemaCompensacao;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlTipoSaldoCreditoScee;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GSCEE;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GSCEE.GConsumidor;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GSCEE.GSaldoCred;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GSCEE.GTipoSaldo;
import br.inf.portalfiscal.nf3e1_00.TPartComp;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

public class XmlSistemaCompensacaoV100 implements IXmlSistemaCompensacao {

    /**
     * Read once in initObjects; setTipoParticipacaoSistemaCompensacao is the only method that
     * writes back to it.
     */
    private final GSCEE gscee;
    private TipoParticipacaoSistemaCompensacao tipoParticipacaoSistemaCompensacaoType;
    private List<IXmlConsumidorScee> consumidoresScee;
    private List<IXmlSaldoCreditoScee> saldosCredito;
    private List<IXmlTipoSaldoCreditoScee> tipoSaldoCreditoScees;

    XmlSistemaCompensacaoV100(@Nonnull GSCEE gscee) {
        Args.notNull(gscee, "SCEE");

        this.gscee = gscee;

        initObjects();
    }

    private void initObjects() {
        // The participation code goes from the binding enum's string form to a byte and is then
        // looked up, so a non-numeric code throws NumberFormatException.
        tipoParticipacaoSistemaCompensacaoType = TipoParticipacaoSistemaCompensacao
                .fromCodigo(Byte.parseByte(gscee.getTpPartComp().toString()));

        // An absent or empty consumer array leaves consumidoresScee null, which
        // getConsumidoresScee reports as an empty Optional.
        if (gscee.getGConsumidorArray() != null && gscee.getGConsumidorArray().length > 0) {
            consumidoresScee = new ArrayList<IXmlConsumidorScee>();
            for (GConsumidor gConsumidor : gscee.getGConsumidorArray()) {
                consumidoresScee.add(new XmlConsumidorSceeV100(gConsumidor));
            }
        }

        // Unlike the other two lists, an empty credit balance array still yields an empty list, so
        // getSaldoCredito returns null only when the array itself is null.
        if (gscee.getGSaldoCredArray() != null) {
            saldosCredito = new ArrayList<IXmlSaldoCreditoScee>();
            for (GSaldoCred saldoCred : gscee.getGSaldoCredArray()) {
                saldosCredito.add(new XmlSaldoCreditoV100(saldoCred));
            }
        }

        // Balance types follow the consumer rule: a null or empty array leaves the list null, and
        // getTipoSaldoCreditoScee returns that null without wrapping it.
        if (gscee.getGTipoSaldoArray() != null && gscee.getGTipoSaldoArray().length > 0) {
            tipoSaldoCreditoScees = new ArrayList<IXmlTipoSaldoCreditoScee>();
            for (GTipoSaldo gTipoSaldo : gscee.getGTipoSaldoArray()) {
                tipoSaldoCreditoScees.add(new XmlTipoSaldoSceeV100(gTipoSaldo));
            }

        }
    }

    @Override
    public Byte getTipoParticipacaoSistemaCompensacao() {
        return tipoParticipacaoSistemaCompensacaoType.getCodigo();
    }

    @Override
    public void setTipoParticipacaoSistemaCompensacao(Byte tipoParticipacaoSistemaCompensacao) {
        if (tipoParticipacaoSistemaCompensacao != null) {
            this.tipoParticipacaoSistemaCompensacaoType = TipoParticipacaoSistemaCompensacao
                    .fromCodigo(tipoParticipacaoSistemaCompensacao);
            // The code is written as its plain decimal string, so 2 is looked up as "2".
            this.gscee.setTpPartComp(TPartComp.Enum.forString(tipoParticipacaoSistemaCompensacao.toString()));
        }
    }

    @Override
    public TipoParticipacaoSistemaCompensacao getTipoParticipacaoSistemaCompensacaoType() {
        return tipoParticipacaoSistemaCompensacaoType;
    }

    @Override
    public Optional<List<IXmlConsumidorScee>> getConsumidoresScee() {
        return Optional.ofNullable(consumidoresScee);
    }

    /**
     * Only the wrapper's list changes; the consumer elements inside GSCEE stay as they were.
     */
    @Override
    public void setConsumidoresScee(List<IXmlConsumidorScee> consumidoresScee) {
        this.consumidoresScee = consumidoresScee;
    }

    @Override
    public List<IXmlSaldoCreditoScee> getSaldoCredito() {
        return this.saldosCredito;
    }

    @Override
    public void setSaldoCredito(List<IXmlSaldoCreditoScee> saldoCredito) {
        // Replaces the list reference only, so the GSCEE credit balance elements are untouched.
        this.saldosCredito = saldoCredito;
    }

    @Override
    public List<IXmlTipoSaldoCreditoScee> getTipoSaldoCreditoScee() {
        return this.tipoSaldoCreditoScees;
    }

    @Override
    public void setTipoSaldoCreditoScee(List<IXmlTipoSaldoCreditoScee> tipoSaldoCreditoScee) {
        this.tipoSaldoCreditoScees = tipoSaldoCreditoScee;

    }

}
