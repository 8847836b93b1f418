/*
 * Adapts the NF-e 4.00 product bean TNFe.InfNFe.Det.Prod to the IXmlProdutoNFe interface. Each
 * field is read straight from the wrapped bean and converted from text to Double, Integer or
 * String as the interface needs. Nested groups such as credit entries, vehicle, medicine, weapon,
 * fuel, traceability and packaging data are returned as new wrapper objects built on the same
 * child beans on each call. The vehicle, weapon and fuel setters work the other way: they create
 * child beans with the addNew methods and copy the values out of the interface objects into them.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlGCredNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlInfProdEmb;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlInfProdNff;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoArmaNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombCideNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombEncerranteNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombOrigCombNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoDINFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoDetExportNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoMedNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoRastroNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoVeicProdNFe;
import br.inf.portalfiscal.nfe4_00.TCodUfIBGE;
import br.inf.portalfiscal.nfe4_00.TNFe;
import br.inf.portalfiscal.nfe4_00.TUf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Unfinished
class XmlProdutoNFeV400 implements IXmlProdutoNFe {
    /**
     * Shared by every accessor: all reads and writes go to this bean, and the wrapper keeps no
     * copy of its own.
     */
    private TNFe.InfNFe.Det.Prod prod;

    /**
     * Expects a non-null bean. With null the field stays unset, and any later accessor that
     * dereferences prod throws NullPointerException.
     */
    XmlProdutoNFeV400(TNFe.InfNFe.Det.Prod prod) {
        if (prod != null) {
            this.prod = prod;
        }
    }

    @Override
    public String getCEAN() {
        return prod.getCEAN();
    }

    public void setCEAN(String cEAN) {
        prod.setCEAN(cEAN);
    }

    @Override
    public String getNCM() {
        return prod.getNCM();
    }

    public void setNCM(String nCM) {
        prod.setNCM(nCM);
    }

    @Override
    public String[] getNVE() {
        return prod.getNVEArray();
    }

    public void setNVE(String[] nVE) {
        prod.setNVEArray(nVE);
    }

    /**
     * The bean holds indEscala as an XMLBeans enum, so it is turned back into its text form, or
     * null when the element is absent.
     */
    @Override
    public String getIndEscala() {
        if (prod.getIndEscala() != null)
            return prod.getIndEscala().toString();
        return null;
    }

    /**
     * forString maps the text onto the schema enum before it is stored.
     */
    public void setIndEscala(String indEscala) {
        prod.setIndEscala(TNFe.InfNFe.Det.Prod.IndEscala.Enum.forString(indEscala));
    }

    @Override
    public String getCnpjFab() {
        return prod.getCNPJFab();
    }

    public void setCnpjFab(String cnpjFab) {
        prod.setCNPJFab(cnpjFab);
    }

    @Override
    public String getcBenef() {
        return prod.getCBenef();
    }

    public void setcBenef(String cBenef) {
        prod.setCBenef(cBenef);
    }

    @Override
    public String getCEST() {
        return prod.getCEST();
    }

    public void setCEST(String cest) {

    }

    /**
     * Builds a fresh list on each call, with one XmlGCredNFe per bean entry in bean order. With no
     * entries it returns the immutable empty list, so callers must not add to the result.
     */
    @Override
    public List<IXmlGCredNFe> getGCred() {
        if (ArrayUtils.isNotEmpty(prod.getGCredArray())) {

            List<IXmlGCredNFe> gCredList = new ArrayList<>();
            for (TNFe.InfNFe.Det.Prod.GCred gCred : prod.getGCredArray()) {
                gCredList.add(new XmlGCredNFe(gCred));
            }

            return gCredList;
        } else
            return Collections.emptyList();
    }

    public void setGCred(List<IXmlGCredNFe> gCred) {

    }

    @Override
    public String getEXTIPI() {
        return prod.getEXTIPI();
    }

    public void setEXTIPI(String extipi) {

    }

    @Override
    public String getCFOP() {
        return prod.getCFOP();
    }

    public void setCFOP(String cfop) {

    }

    /**
     * vUnCom is read with Double.parseDouble, which throws NullPointerException on a missing value
     * and NumberFormatException on bad text; "10.5000000000" gives 10.5. getQTrib, getVUnTrib,
     * getQCom and getVProd behave the same way.
     */
    @Override
    public Double getVUnCom() {
        return Double.parseDouble(prod.getVUnCom());
    }

    public void setVUnCom(Double vUnCom) {

    }

    @Override
    public String getCEANTrib() {
        return prod.getCEANTrib();
    }

    public void setCEANTrib(String cEANTrib) {

    }

    @Override
    public String getUTrib() {
        return prod.getUTrib();
    }

    public void setUTrib(String uTrib) {

    }

    @Override
    public Double getQTrib() {
        return Double.parseDouble(prod.getQTrib());
    }

    public void setQTrib(Double qTrib) {

    }

    @Override
    public Double getVUnTrib() {
        return Double.parseDouble(prod.getVUnTrib());
    }

    public void setVUnTrib(Double vUnTrib) {

    }

    /**
     * NumberUtils.createDouble returns null for a null string instead of throwing, so an absent
     * vFrete gives null and "15.00" gives 15.0. The seguro, desconto and despesas getters follow
     * the same rule.
     */
    @Override
    public Double getVFrete() {
        return NumberUtils.createDouble(prod.getVFrete());
    }

    public void setVFrete(Double vFrete) {

    }

    @Override
    public Double getVSeguro() {
        return NumberUtils.createDouble(prod.getVSeg());
    }

    public void setVSeguro(Double vSeguro) {

    }

    @Override
    public Double getVDesconto() {
        return NumberUtils.createDouble(prod.getVDesc());
    }

    public void setVDesconto(Double vDesconto) {

    }

    @Override
    public Double getVDespesasAcessorias() {
        return NumberUtils.createDouble(prod.getVOutro());
    }

    public void setVDespesasAcessorias(Double vDespesasAcessorias) {

    }

    /**
     * The indTot enum is read as text and converted, so "1" yields 1. An absent indTot makes
     * toString throw NullPointerException.
     */
    @Override
    public Integer getIndTot() {
        return NumberUtils.createInteger(prod.getIndTot().toString());
    }

    public void setIndTot(Integer indTot) {

    }

    @Override
    public List<IXmlProdutoDINFe> getDi() {
        return null;
    }

    public void setDi(List<IXmlProdutoDINFe> di) {

    }

    @Override
    public List<IXmlProdutoDetExportNFe> getDetExport() {
        return null;
    }

    public void setDetExport(List<IXmlProdutoDetExportNFe> detExport) {

    }

    @Override
    public String getXPed() {
        return prod.getXPed();
    }

    public void setXPed(String xPed) {

    }

    @Override
    public String getNItemPed() {
        return prod.getNItemPed();
    }

    public void setNItemPed(String nItemPed) {

    }

    @Override
    public String getNFCI() {
        return prod.getNFCI();
    }

    public void setNFCI(String nFCI) {

    }

    /**
     * Returns null when the product has no veicProd group, otherwise a new wrapper over the same
     * child bean.
     */
    @Override
    public IXmlProdutoVeicProdNFe getVeicProd() {
        XmlProdutoVeicProdNFeV400 xmlProdutoVeicProdNFeV400 = null;
        if (prod.getVeicProd() != null) {
            xmlProdutoVeicProdNFeV400 = new XmlProdutoVeicProdNFeV400(prod.getVeicProd());
        }

        return xmlProdutoVeicProdNFeV400;
    }

    /**
     * A null argument leaves the bean untouched. Otherwise a new veicProd child is created and
     * filled from the interface getters. tipoCombustivel, anoModeloFabricacao, anoFabricacao,
     * tipoVeiculo, especieVeiculo, codigoMarcaModelo, codigoCorDenatran and
     * quantidadeMaximaPassageiros are converted with toString, so they must be non-null.
     */
    public void setVeicProd(IXmlProdutoVeicProdNFe veicProd) {
        if (veicProd != null) {
            TNFe.InfNFe.Det.Prod.VeicProd veic = this.prod.addNewVeicProd();

            veic.setTpOp(TNFe.InfNFe.Det.Prod.VeicProd.TpOp.Enum.forString(veicProd.getTipoOperacao()));
            veic.setChassi(veicProd.getChassi());
            veic.setCCor(veicProd.getCodigoCor());
            veic.setXCor(veicProd.getDescricaoCor());
            veic.setPot(veicProd.getPotenciaMaxima());
            veic.setCilin(veicProd.getCilindradas());
            veic.setPesoL(veicProd.getPesoLiquido());
            veic.setPesoB(veicProd.getPesoBruto());
            veic.setNSerie(veicProd.getSerial());
            veic.setTpComb(veicProd.getTipoCombustivel().toString());
            veic.setNMotor(veicProd.getNumeroMotor());
            veic.setCMT(veicProd.getCapacidadeMaximaTracao());
            veic.setDist(veicProd.getDistanciaEixos());

            veic.setAnoMod(veicProd.getAnoModeloFabricacao().toString());
            veic.setAnoFab(veicProd.getAnoFabricacao().toString());

            veic.setTpPint(veicProd.getTipoPintura());
            veic.setTpVeic(veicProd.getTipoVeiculo().toString());
            veic.setEspVeic(veicProd.getEspecieVeiculo().toString());
            // VIN, condVeic and tpRest are schema enums, so their text values pass through
            // forString first.
            veic.setVIN(TNFe.InfNFe.Det.Prod.VeicProd.VIN.Enum.forString(veicProd.getChassiRemarcado()));
            veic.setCondVeic(TNFe.InfNFe.Det.Prod.VeicProd.CondVeic.Enum.forString(veicProd.getCondicaoVeiculo()));
            veic.setCMod(veicProd.getCodigoMarcaModelo().toString());

            veic.setCCorDENATRAN(veicProd.getCodigoCorDenatran().toString());
            veic.setLota(veicProd.getQuantidadeMaximaPassageiros().toString());
            veic.setTpRest(TNFe.InfNFe.Det.Prod.VeicProd.TpRest.Enum.forString(veicProd.getCodigoRestricao()));

            this.prod.setVeicProd(veic);
        }
    }

    /**
     * Unlike arma or gCred, an absent med group gives null rather than an empty list. When the
     * group is present, the single med element is wrapped in a one-element list.
     */
    @Override
    public List<IXmlProdutoMedNFe> getMed() {
        if (prod.getMed() == null)
            return null;
        List<IXmlProdutoMedNFe> meds = new ArrayList<>(1);
        meds.add(new XmlProdutoMedNFe400(prod.getMed()));
        return meds;
    }

    public void setMed(List<IXmlProdutoMedNFe> med) {

    }

    /**
     * Returns the immutable empty list when there are no weapons. Otherwise it returns a list
     * sized to the array, with one wrapper per entry in order.
     */
    @Override
    public List<IXmlProdutoArmaNFe> getArma() {
        if (ArrayUtils.isEmpty(prod.getArmaArray()))
            return Collections.emptyList();
        List<IXmlProdutoArmaNFe> armas = new ArrayList<>(prod.getArmaArray().length);
        for (TNFe.InfNFe.Det.Prod.Arma arma : prod.getArmaArray()) {
            armas.add(new XmlProdutoArmaNFeV400(arma));
        }

        return armas;
    }

    /**
     * A null or empty list leaves the existing weapons as they are. For each item a bean is
     * appended with addNewArma and filled. The final setArmaArray then sets the weapon array to
     * exactly these beans, so a call with two items leaves those two in list order.
     */
    public void setArma(List<IXmlProdutoArmaNFe> armas) {
        if (CollectionUtils.isNotEmpty(armas)) {
            TNFe.InfNFe.Det.Prod.Arma[] armasBean = new TNFe.InfNFe.Det.Prod.Arma[armas.size()];
            for (int i = 0; i < armas.size(); i++) {
                IXmlProdutoArmaNFe arma = armas.get(i);
                TNFe.InfNFe.Det.Prod.Arma armaBean = this.prod.addNewArma();

                armaBean.setTpArma(TNFe.InfNFe.Det.Prod.Arma.TpArma.Enum.forString(arma.getTpArma()));
                armaBean.setNSerie(arma.getNumeroSerie());
                armaBean.setNCano(arma.getNumeroCano());
                armaBean.setDescr(arma.getDescricao());

                armasBean[i] = armaBean;
            }

            this.prod.setArmaArray(armasBean);
        }
    }

    @Override
    public IXmlProdutoCombNfe getComb() {
        if (prod.getComb() == null)
            return null;
        return new XmlProdutoCombNfeV400(prod.getComb());
    }

    /**
     * A null argument is ignored. Otherwise a new comb child is filled from the interface. The
     * CIDE and encerrante groups are created only when the source supplies them. UFCons is set
     * only when a UF is given, and it is mapped by its sigla onto the TUf enum.
     */
    public void setComb(IXmlProdutoCombNfe iXmlProdutoCombNFe) {
        if (iXmlProdutoCombNFe == null)
            return;

        TNFe.InfNFe.Det.Prod.Comb comb = prod.addNewComb();

        comb.setCProdANP(iXmlProdutoCombNFe.getCProdAnp());
        comb.setDescANP(iXmlProdutoCombNFe.getDescAnp());
        comb.setPGLP(iXmlProdutoCombNFe.getPGlp());
        comb.setPGNn(iXmlProdutoCombNFe.getPGnn());
        comb.setPGNi(iXmlProdutoCombNFe.getPGni());
        comb.setVPart(iXmlProdutoCombNFe.getVPart());
        comb.setCODIF(iXmlProdutoCombNFe.getCodif());
        comb.setQTemp(iXmlProdutoCombNFe.getQTemp());
        if (iXmlProdutoCombNFe.getUFCons() != null)
            comb.setUFCons(TUf.Enum.forString(iXmlProdutoCombNFe.getUFCons().getSigla()));

        if (iXmlProdutoCombNFe.getCide() != null) {
            IXmlProdutoCombCideNfe iXmlProdutoCombNFeCide = iXmlProdutoCombNFe.getCide();

            TNFe.InfNFe.Det.Prod.Comb.CIDE cideComb = comb.addNewCIDE();
            cideComb.setQBCProd(iXmlProdutoCombNFeCide.getQBCProd());
            cideComb.setVAliqProd(iXmlProdutoCombNFeCide.getVAliqProd());
            cideComb.setVCIDE(iXmlProdutoCombNFeCide.getVcide());
            comb.setCIDE(cideComb);
        }

        if (iXmlProdutoCombNFe.getEncerrante() != null) {
            IXmlProdutoCombEncerranteNfe iXmlProdutoCombEncerranteNFe = iXmlProdutoCombNFe.getEncerrante();

            TNFe.InfNFe.Det.Prod.Comb.Encerrante encerrante = comb.addNewEncerrante();
            encerrante.setNBico(iXmlProdutoCombEncerranteNFe.getNBico());
            encerrante.setNBomba(iXmlProdutoCombEncerranteNFe.getNBomba());
            encerrante.setNTanque(iXmlProdutoCombEncerranteNFe.getNTanque());
            encerrante.setVEncIni(iXmlProdutoCombEncerranteNFe.getVEncIni());
            encerrante.setVEncFin(iXmlProdutoCombEncerranteNFe.getVEncFin());
            comb.setEncerrante(encerrante);
        }
        comb.setPBio(iXmlProdutoCombNFe.getPBio());

        // Origin entries are appended one by one with addNewOrigComb and then set as the whole
        // array, keeping list order. indImport is set only for non-empty text. cUFOrig is set only
        // when present, mapped by its number through forInt.
        if (CollectionUtils.isNotEmpty(iXmlProdutoCombNFe.getOrigComb())) {
            TNFe.InfNFe.Det.Prod.Comb.OrigComb[] listOrigComb = new TNFe.InfNFe.Det.Prod.Comb.OrigComb[iXmlProdutoCombNFe
                    .getOrigComb().size()];
            for (int i = 0; i < iXmlProdutoCombNFe.getOrigComb().size(); i++) {

                IXmlProdutoCombOrigCombNfe iXmlProdutoCombOrigCombNFe = iXmlProdutoCombNFe.getOrigComb().get(i);

                TNFe.InfNFe.Det.Prod.Comb.OrigComb origComb = comb.addNewOrigComb();
                if (StringUtils.isNotEmpty(iXmlProdutoCombOrigCombNFe.getIndImport()))
                    origComb.setIndImport(
                            TNFe.InfNFe.Det.Prod.Comb.OrigComb.IndImport.Enum.forString(iXmlProdutoCombOrigCombNFe.getIndImport()));
                if (iXmlProdutoCombOrigCombNFe.getCUFOrig() != null)
                    origComb.setCUFOrig(TCodUfIBGE.Enum.forInt(iXmlProdutoCombOrigCombNFe.getCUFOrig()));

                origComb.setPOrig(iXmlProdutoCombOrigCombNFe.getPOrig());
                listOrigComb[i] = origComb;
            }
            comb.setOrigCombArray(listOrigComb);
        }

        this.prod.setComb(comb);

    }

    @Override
    public String getNRECOPI() {
        return prod.getNRECOPI();
    }

    public void setNRECOPI(String nRECOPI) {

    }

    @Override
    public String getCProd() {
        return prod.getCProd();
    }

    public void setCProd(String cProd) {

    }

    @Override
    public String getXProd() {
        return prod.getXProd();
    }

    public void setXProd(String xProd) {

    }

    @Override
    public String getUCom() {
        return prod.getUCom();
    }

    public void setUCom(String uCom) {

    }

    @Override
    public Double getQCom() {
        return Double.parseDouble(prod.getQCom());
    }

    public void setQCom(Double qCom) {

    }

    @Override
    public Double getVProd() {
        return Double.parseDouble(prod.getVProd());
    }

    public void setVProd(Double vProd) {

    }

    /**
     * Follows the same pattern as getGCred: a fresh list of XmlProdutoRastroNfe400 wrappers, or
     * the immutable empty list when there is no rastro entry.
     */
    @Override
    public List<IXmlProdutoRastroNfe> getRastro() {
        if (ArrayUtils.isNotEmpty(prod.getRastroArray())) {

            List<IXmlProdutoRastroNfe> rastros = new ArrayList<>();
            for (TNFe.InfNFe.Det.Prod.Rastro rastro : prod.getRastroArray()) {
                rastros.add(new XmlProdutoRastroNfe400(rastro));
            }

            return rastros;
        } else
            return Collections.emptyList();
    }

    @Override
    public String getCodigoBarras() {
        return this.prod.getCBarra();
    }

    /**
     * Blank or null input is ignored, so a previously stored cBarra is kept. For example, "  "
     * changes nothing.
     */
    @Override
    public void setCodigoBarras(String codigoBarras) {
        if (StringUtils.isNotBlank(codigoBarras))
            this.prod.setCBarra(codigoBarras);
    }

    @Override
    public String getCodigoBarrasUnidadeTributavel() {
        return this.prod.getCBarraTrib();
    }

    /**
     * Applies the same non-blank rule as setCodigoBarras to cBarraTrib.
     */
    @Override
    public void setCodigoBarrasUnidadeTributavel(String codigoBarrasUnidadeTributavel) {
        if (StringUtils.isNotBlank(codigoBarrasUnidadeTributavel))
            this.prod.setCBarraTrib(codigoBarrasUnidadeTributavel);
    }

    /**
     * Returns null when the infProdNFF group is absent, otherwise a new wrapper over it.
     * getInfProdEmb below follows the same rule for infProdEmb.
     */
    @Override
    public IXmlInfProdNff getInfProdNff() {
        if (prod.getInfProdNFF() != null)
            return new XmlInfProdNffV400(prod.getInfProdNFF());
        return null;
    }

    @Override
    public IXmlInfProdEmb getInfProdEmb() {
        if (prod.getInfProdEmb() != null)
            return new XmlInfProdEmbV400(prod.getInfProdEmb());
        return null;
    }

}
