/*
 * Exposes the predominant-product element of a version 3.00 MDF-e through getters only. It covers
 * cargo type, description, barcode and NCM, plus the loading and unloading locations of its
 * full-load block. Every getter returns null when the product element is absent. The location
 * getters also return null when no full-load block is set. Latitude and longitude text is parsed
 * to Double.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlMDFeProdutoPredominante;
import br.inf.portalfiscal.mdfe3_00.TMDFe;

public class XmlMDFeProdutoPredominanteV300 implements IXmlMDFeProdutoPredominante {

    private TMDFe.InfMDFe.ProdPred prodPred;
    private TMDFe.InfMDFe.ProdPred.InfLotacao infLotacao;

    /**
     * Public and null-tolerant, unlike the payment wrappers. The full-load block is captured once
     * here, so it stays null unless it was set when this wrapper was built.
     */
    public XmlMDFeProdutoPredominanteV300(TMDFe.InfMDFe.ProdPred prodPred) {
        this.prodPred = prodPred;

        if (prodPred != null && prodPred.isSetInfLotacao()) {
            this.infLotacao = prodPred.getInfLotacao();
        }
    }

    @Override
    public String getTipoCarga() {
        if (prodPred != null) {
            // The cargo type enum is returned in its text form.
            return prodPred.getTpCarga().toString();
        }
        return null;
    }

    @Override
    public String getDescricaoProduto() {
        if (prodPred != null) {
            return prodPred.getXProd();
        }
        return null;
    }

    @Override
    public String getCean() {
        if (prodPred != null) {
            return prodPred.getCEAN();
        }
        return null;
    }

    @Override
    public String getNcm() {
        if (prodPred != null) {
            return prodPred.getNCM();
        }
        return null;
    }

    @Override
    public String getCepCarregamento() {
        if (infLotacao != null) {
            return infLotacao.getInfLocalCarrega().getCEP();
        }
        return null;
    }

    @Override
    public Double getLatitudeCarregamento() {
        if (infLotacao != null) {
            // The coordinate text is parsed with Double.valueOf, so for example "-23.5505" becomes
            // -23.5505.
            return Double.valueOf(infLotacao.getInfLocalCarrega().getLatitude());
        }
        return null;
    }

    @Override
    public Double getLongitudeCarregamento() {
        if (infLotacao != null) {
            return Double.valueOf(infLotacao.getInfLocalCarrega().getLongitude());
        }
        return null;
    }

    @Override
    public String getCepDescarregamento() {
        if (infLotacao != null) {
            return infLotacao.getInfLocalDescarrega().getCEP();
        }
        return null;
    }

    @Override
    public Double getLatitudeDescarregamento() {
        if (infLotacao != null) {
            return Double.valueOf(infLotacao.getInfLocalDescarrega().getLatitude());
        }
        return null;
    }

    @Override
    public Double getLongitudeDescarregamento() {
        if (infLotacao != null) {
            return Double.valueOf(infLotacao.getInfLocalDescarrega().getLongitude());
        }
        return null;
    }
}
