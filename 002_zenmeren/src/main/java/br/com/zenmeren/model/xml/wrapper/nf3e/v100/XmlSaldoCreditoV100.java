/*
 * Wraps one credit balance element of the generated NF3e binding. Its string fields are parsed
 * once, at construction, into a TipoPostoTarifario and BigDecimal amounts. Both constructors feed
 * the shared initObjects step, but only the GSaldoCred constructor keeps the element itself.
 * Setters update the cached field and then write the value back as text to the kept element, and
 * getters read the cache. The expiry billing period has no cache and goes straight to the element.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.TipoPostoTarifario;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlSaldoCreditoScee;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GSCEE.GSaldoCred;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GSCEE.GTipoSaldo;
import br.inf.portalfiscal.nf3e1_00.TPosTarSimples;

import java.math.BigDecimal;
import java.util.Optional;

import javax.annotation.Nonnull;

public class XmlSaldoCreditoV100 implements IXmlSaldoCreditoScee {

    /**
     * Binding element that the setters write to and that the expiry period accessors read; only
     * the first constructor assigns it.
     */
    private GSaldoCred saldoCred;    
    private TipoPostoTarifario tipoPostoTarifarioContratadoType;
    private BigDecimal valorSaldoAnterior;
    private BigDecimal valorCreditoExpirado;
    private BigDecimal valorSaldoAtual;
    private BigDecimal valorCreditoAExpirar;

    XmlSaldoCreditoV100(@Nonnull GSaldoCred saldoCred) {
        Args.notNull(saldoCred, "Saldo de credito");
        this.saldoCred = saldoCred;        

        // The tariff post code arrives as the binding enum's string form and is parsed to a byte,
        // so Byte.parseByte throws NumberFormatException on a non-numeric code.
        initObjects(saldoCred.getTpPosTar().toString(), saldoCred.getVSaldAnt(),
                saldoCred.getVCredExpirado(), saldoCred.getVSaldAtual(), saldoCred.getVCredExpirar(),
                saldoCred.isSetVCredExpirar());
    }    

    XmlSaldoCreditoV100(@Nonnull GTipoSaldo.GSaldoCred tipoSaldoCred) {
        Args.notNull(tipoSaldoCred, "Saldo de credito");
        // Parsing is the same as in the other constructor, but this binding type is not stored in
        // saldoCred.
        initObjects(tipoSaldoCred.getTpPosTar().toString(), tipoSaldoCred.getVSaldAnt(),
                tipoSaldoCred.getVCredExpirado(), tipoSaldoCred.getVSaldAtual(), tipoSaldoCred.getVCredExpirar(),
                tipoSaldoCred.isSetVCredExpirar());
    }

    private void initObjects(String tipoPostoTarifarioString, String valorSaldoAnteriorString,
            String valorCreditoExpiradoString, String valorSaldoAtualString, String valorCreditoExpirarString,
            boolean isVCredExpirar) {


        // BigDecimal(String) throws on null or malformed text, so the previous balance, the
        // expired credit and the current balance must all be present in the element.
        this.tipoPostoTarifarioContratadoType = TipoPostoTarifario.fromCodigo(Byte.parseByte(tipoPostoTarifarioString));
        this.valorSaldoAnterior = new BigDecimal(valorSaldoAnteriorString);
        this.valorCreditoExpirado = new BigDecimal(valorCreditoExpiradoString);
        this.valorSaldoAtual = new BigDecimal(valorSaldoAtualString);

        // The credits-to-expire amount is optional: when it is unset the field stays null and
        // getValorCreditosAExpirar returns an empty Optional.
        if (isVCredExpirar) {
            this.valorCreditoAExpirar = new BigDecimal(valorCreditoExpirarString);
        }

    }

    @Override
    public Byte getTipoPostoTarifarioContratado() {
        // Returns the code of the cached enum rather than rereading the element.
        return tipoPostoTarifarioContratadoType.getCodigo();
    }

    @Override
    public void setTipoPostoTarifarioContratado(Byte tipoPostoTarifarioContratado) {
        if (tipoPostoTarifarioContratado != null) {
            this.tipoPostoTarifarioContratadoType = TipoPostoTarifario.fromCodigo(tipoPostoTarifarioContratado);
            // The byte becomes its plain decimal string for the binding enum lookup, so 1 becomes
            // "1", with no zero padding.
            this.saldoCred.setTpPosTar(TPosTarSimples.Enum.forString(tipoPostoTarifarioContratado.toString()));
        }
    }

    @Override
    public TipoPostoTarifario getTipoPostoTarifarioContratadoType() {
        return tipoPostoTarifarioContratadoType;
    }

    @Override
    public BigDecimal getValorSaldoAnterior() {
        return valorSaldoAnterior;
    }

    @Override
    public void setValorSaldoAnterior(BigDecimal valorSaldoAnterior) {
        if (valorSaldoAnterior != null) {
            this.valorSaldoAnterior = valorSaldoAnterior;
            // A null argument is ignored, so the previous balance can be replaced but never
            // removed through this setter.
            this.saldoCred.setVSaldAnt(valorSaldoAnterior.toString());
        }
    }

    @Override
    public BigDecimal getValorCreditoExpirado() {
        return valorCreditoExpirado;
    }

    @Override
    public void setValorCreditoExpirado(BigDecimal valorCreditoExpirado) {
        if (valorCreditoExpirado != null) {
            this.valorCreditoExpirado = valorCreditoExpirado;
            this.saldoCred.setVCredExpirado(valorCreditoExpirado.toString());
        }
    }

    @Override
    public BigDecimal getValorSaldoAtual() {
        return valorSaldoAtual;
    }

    @Override
    public void setValorSaldoAtual(BigDecimal valorSaldoAtual) {
        if (valorSaldoAtual != null) {
            this.valorSaldoAtual = valorSaldoAtual;
            this.saldoCred.setVSaldAtual(valorSaldoAtual.toString());
        }
    }

    @Override
    public Optional<BigDecimal> getValorCreditosAExpirar() {
        return Optional.ofNullable(valorCreditoAExpirar);
    }

    @Override
    public void setValorCreditosAExpirar(BigDecimal valorCreditosAExpirar) {
        if (valorCreditosAExpirar != null) {
            this.valorCreditoAExpirar = valorCreditosAExpirar;
            this.saldoCred.setVCredExpirar(valorCreditosAExpirar.toString());
        } else {
            this.valorCreditoAExpirar = null;
            this.saldoCred.setVCredExpirar(null);
        }
    }

    @Override
    public Optional<String> getDataExpiracaoCicloFaturamento() {
        // No cached copy exists, so a null period from the element shows up as an empty Optional.
        return Optional.ofNullable(this.saldoCred.getCompetExpirar());
    }

    @Override
    public void setDataExpiracaoCicloFaturamento(String dataExpiracaoCicloFaturamento) {
        // Null passes straight through to the element.
        this.saldoCred.setCompetExpirar(dataExpiracaoCicloFaturamento);
    }



}
