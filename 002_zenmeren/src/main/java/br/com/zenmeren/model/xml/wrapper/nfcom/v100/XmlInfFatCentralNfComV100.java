package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfFatCentralNfCom;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.TCodUfIBGE;
import br.inf.portalfiscal.nfcom.TNFCom;

/**
 * Wrapper customizado para agrupar informaçoes de faturamento central da NFCom v.1.00
 */
public class XmlInfFatCentralNfComV100 implements IXmlInfFatCentralNfCom {

    private final TNFCom.InfNFCom.GFatCentral gfatcentral;
    private UF uf;

    /**
     * Construtor. Mapeia <b>gFatCentral</b>.
     *
     * @param gFatCentral The gFatCentral
     * @throws IllegalArgumentException the IllegalArgumentException
     */
    public XmlInfFatCentralNfComV100(TNFCom.InfNFCom.GFatCentral gFatCentral) {
        Args.notNull(gFatCentral, "gFatCentral");
        this.gfatcentral = gFatCentral;
        // Mapeia atributos
        this.uf = UF.fromCodigo(gfatcentral.getCUF().intValue());
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfFatCentralNfCom#getCnpj()
     */
    @Override
    public String getCnpj() {
        return gfatcentral.getCNPJ();
    }

    /**
     * Atualiza propriedade <b>CNPJ do emitente centralizador</b> do objeto's Xml {@link TNFCom.InfNFCom.GFatCentral}.
     */
    @Override
    public void setCnpj(String cnpj) {
        Args.notNull(cnpj, "gFatCentral.CNPJ");
        this.gfatcentral.setCNPJ(cnpj);
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfFatCentralNfCom#getUfEmitenteCentralizador()
     */
    @Override
    public UF getUfEmitenteCentralizador() {
        return uf;
    }

    /**
     * Atualiza propriedade <b>codigo da UF do emitende centralizador</b> do objeto's Xml {@link TNFCom.InfNFCom.GFatCentral} também.
     */
    @Override
    public void setUfEmitenteCentralizador(UF uf) {
        Args.notNull(uf, "gFatCentral.cUF");
        this.uf = uf;
        this.gfatcentral.setCUF(TCodUfIBGE.Enum.forInt(uf.getCodIbge()));
    }
}
