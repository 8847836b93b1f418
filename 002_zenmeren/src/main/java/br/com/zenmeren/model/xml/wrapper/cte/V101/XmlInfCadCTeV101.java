/*
 * Gives read-only access to one infCad entry of a cadastral consultation response (TRetConsCad)
 * through IXmlInfCad. Each getter reads straight from the wrapped bean, with the address getters
 * reading its ender child.
 */
package br.com.zenmeren.model.xml.wrapper.cte.V101;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfCad;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte.TRetConsCad;
import br.inf.portalfiscal.cte.TUf;

import java.util.Calendar;

public class XmlInfCadCTeV101 implements IXmlInfCad {

    /**
     * The wrapped infCad element, supplied by the caller and never replaced.
     */
    private TRetConsCad.InfCons.InfCad infCad;

    public XmlInfCadCTeV101(TRetConsCad.InfCons.InfCad infCad) {
        super();
        this.infCad = infCad;
    }

    public String getInscricaoEstadual() {
        return infCad.getIE();
    }

    /**
     * Returns CPF when that element has a value, otherwise CNPJ.
     */
    public String getCpfCnpj() {
        if (infCad.getCPF() != null) {
            return infCad.getCPF();
        } else {
            return infCad.getCNPJ();
        }
    }

    /**
     * Turns the schema UF enum into the project UF by way of its string form.
     */
    public UF getUfContribuinte() {
        TUf.Enum uf = infCad.getUF();
        return UF.fromSigla(uf.toString());
    }

    /**
     * Narrows the cSit value to an int with intValue.
     */
    public Integer getCodigoSituacao() {
        return infCad.getCSit().intValue();
    }

    public String getXNome() {
        return infCad.getXNome();
    }

    public String getXFantasia() {
        return infCad.getXFant();
    }

    public String getXRegimeApuracao() {
        return infCad.getXRegApur();
    }

    public String getCNAE() {
        return infCad.getCNAE();
    }

    public Calendar getDataInicioAtividade() {
        return infCad.getDIniAtiv();
    }

    public Calendar getDataUltimaModificacao() {
        return infCad.getDUltSit();
    }

    public Calendar getDataBaixa() {
        return infCad.getDBaixa();
    }

    public String getIEUnica() {
        return infCad.getIEUnica();
    }

    public String getIEAtual() {
        return infCad.getIEAtual();
    }

    /**
     * This and the other address getters all call getEnder() and read from it directly, so they
     * rely on the ender element being present.
     */
    public String getEnderXLogradouro() {
        return infCad.getEnder().getXLgr();
    }

    public String getEnderNumero() {
        return infCad.getEnder().getNro();
    }

    public String getEnderXComplemento() {
        return infCad.getEnder().getXCpl();
    }

    public String getEnderXBairro() {
        return infCad.getEnder().getXBairro();
    }

    public String getEnderCodigoMucipio() {
        return infCad.getEnder().getCMun();
    }

    public String getEnderXNomeMunicipio() {
        return infCad.getEnder().getXMun();
    }

    public String getEnderCEP() {
        return infCad.getEnder().getCEP();
    }

}
