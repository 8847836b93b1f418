/*
 * Wraps the ISSQN service-tax group of an NF-e 3.10 item and converts its elements on demand. The
 * constructor passes the element to Args.notNull and stores it, and each getter reads and converts
 * the wrapped value on every call. Required elements are parsed directly. Optional ones, such as
 * deductions, discounts, retained ISS, service code, municipality, country and process number, are
 * checked with their isSet flag first and reported as null when absent.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNProdutoNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe3_10.TNFe;

class XmlISSQNProdutoNFeV310 implements IXmlISSQNProdutoNFe {

    private TNFe.InfNFe.Det.Imposto.ISSQN issqn;

    XmlISSQNProdutoNFeV310(TNFe.InfNFe.Det.Imposto.ISSQN issqn) {
        Args.notNull(issqn, "ISSQN");
        this.issqn = issqn;
    }

    /**
     * Parsed on each call with Double.valueOf, so a malformed value throws NumberFormatException
     * when it is read, not at construction.
     */
    public Double getVBC() {
        return Double.valueOf(issqn.getVBC());
    }

    public void setVBC(Double vBC) {

    }

    public Double getVAliq() {
        return Double.valueOf(issqn.getVAliq());
    }

    public void setVAliq(Double vAliq) {

    }

    public Double getVISSQN() {
        return Double.valueOf(issqn.getVISSQN());
    }

    public void setVISSQN(Double vIssqn) {

    }

    public String getCMunFg() {
        return issqn.getCMunFG();
    }

    public void setCMunFg(String cMunFg) {

    }

    /**
     * The service-list item is exposed as its toString text and is not converted to a number.
     */
    public String getCListServ() {
        return issqn.getCListServ().toString();
    }

    public void setCListServ(String cListServ) {

    }

    public Double getVDeducao() {
        if (issqn.isSetVDeducao())
            return Double.valueOf(issqn.getVDeducao());
        else
            return null;
    }

    public void setVDeducao(Double vDeducao) {

    }

    public Double getVOutro() {
        if (issqn.isSetVOutro())
            return Double.valueOf(issqn.getVOutro());
        else
            return null;
    }

    public void setVOutro(Double vOutro) {

    }

    public Double getVDescIncond() {
        if (issqn.isSetVDescIncond())
            return Double.valueOf(issqn.getVDescIncond());
        else
            return null;
    }

    public void setVDescIncond(Double vDescIncond) {

    }

    public Double getVDescCond() {
        if (issqn.isSetVDescCond())
            return Double.valueOf(issqn.getVDescCond());
        else
            return null;
    }

    public void setVDescCond(Double vDescCond) {

    }

    public Double getVISSRet() {
        if (issqn.isSetVISSRet())
            return Double.valueOf(issqn.getVISSRet());
        else
            return null;
    }

    public void setVISSRet(Double vIssRet) {

    }

    /**
     * The indicator's text form is parsed as a short, so "1" yields 1; a non-numeric text throws
     * NumberFormatException.
     */
    public Short getIndISS() {
        return new Short(issqn.getIndISS().toString());
    }

    public void setIndISS(Short indISS) {

    }

    public String getCServico() {
        if (issqn.isSetCServico())
            return issqn.getCServico();
        else
            return null;
    }

    public void setCServico(String cServico) {

    }

    public String getCMun() {
        if (issqn.isSetCMun())
            return issqn.getCMun();
        else
            return null;
    }

    public void setCMun(String cMun) {

    }

    /**
     * The country code is returned as its toString text, and only when it is present.
     */
    public String getCPais() {
        if (issqn.isSetCPais())
            return issqn.getCPais().toString();
        else
            return null;
    }

    public void setCPais(String cPais) {

    }

    public String getNProcesso() {
        if (issqn.isSetNProcesso())
            return issqn.getNProcesso();
        else
            return null;
    }

    public void setNProcesso(String nProcesso) {

    }

    /**
     * Same text-to-short parse as getIndISS, done here through Short.valueOf.
     */
    public Short getIndIncentivo() {
        return Short.valueOf(issqn.getIndIncentivo().toString());
    }

    public void setIndIncentivo(Short indIncentivo) {

    }
}
