/*
 * Wraps one balance type group of the SCEE section, holding its number and the credit balances it
 * contains. The balance list is built once at construction by wrapping each nested GSaldoCred. The
 * number has no cached copy and is read and written directly on the element.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlSaldoCreditoScee;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlTipoSaldoCreditoScee;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GSCEE.GTipoSaldo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class XmlTipoSaldoSceeV100 implements IXmlTipoSaldoCreditoScee {

    private final GTipoSaldo gTipoSaldo;
    private List<IXmlSaldoCreditoScee> gSaldoCred;

    XmlTipoSaldoSceeV100(@Nonnull GTipoSaldo gTipoSaldo) {
        Args.notNull(gTipoSaldo, "gTipoSaldo");
        this.gTipoSaldo = gTipoSaldo;
        initObjects();

    }

    private void initObjects() {
        // A list is always created, and an empty balance array gives an empty list. Each entry
        // uses the XmlSaldoCreditoV100 constructor that reads values without keeping the nested
        // element.
        gSaldoCred = new ArrayList<IXmlSaldoCreditoScee>();
        for (GTipoSaldo.GSaldoCred saldoCred : gTipoSaldo.getGSaldoCredArray()) {
            this.gSaldoCred.add(new XmlSaldoCreditoV100(saldoCred));
        }

    }

    @Override
    public String getNTipoSaldo() {
        return this.gTipoSaldo.getNTipoSaldo();
    }

    @Override
    public void setNumeroTipoSaldo(String nTipoSaldo) {
        // The number is written straight to the element with no check, so null is passed through.
        this.gTipoSaldo.setNTipoSaldo(nTipoSaldo);

    }

    @Override
    public List<IXmlSaldoCreditoScee> getSaldoCreditoScee() {
        return gSaldoCred;
    }

    @Override
    public void setSaldoCreditoScee(List<IXmlSaldoCreditoScee> saldoCreditoScee) {
        // Replacing the list leaves the balance elements inside gTipoSaldo unchanged.
        this.gSaldoCred = saldoCreditoScee;
    }

}
