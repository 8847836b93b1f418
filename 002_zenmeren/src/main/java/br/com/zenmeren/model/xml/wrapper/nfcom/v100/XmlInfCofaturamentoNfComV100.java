package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.util.ChaveAcessoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfCofaturamentoNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

/**
 * Wrapper customizado para agrupar informaçoes de cofaturamento da NFCom v.1.00
 */
public class XmlInfCofaturamentoNfComV100 implements IXmlInfCofaturamentoNfCom {

    private final TNFCom.InfNFCom.GCofat gCoFat;
    private ChaveAcessoNfCom chaveAcessoNfCom;

    /**
     * Construtor. Mapeia {@code gCoFat}.
     *
     * @param gCofat The gCofat
     * @throws IllegalArgumentException the IllegalArgumentException
     */
    public XmlInfCofaturamentoNfComV100(TNFCom.InfNFCom.GCofat gCofat) {
        Args.notNull(gCofat, "gCofat");
        this.gCoFat = gCofat;
        if (gCofat.getChNFComLocal() != null) {
            this.chaveAcessoNfCom = new ChaveAcessoNfCom(gCofat.getChNFComLocal());
        } else {
            throw new IllegalArgumentException("O valor da Chave não informado!");
        }
    }

    /* (non-Javadoc)
     * @see br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfCofaturamentoNfCom#getChaveAcessoOperadoraLocal()
     */
    @Override
    public ChaveAcessoNfCom getChaveAcessoOperadoraLocal() {
        return chaveAcessoNfCom;
    }

    /**
     * Atualiza chave do objeto's Xml <large>gCoFat.chNFComLocal</large>.
     */
    @Override
    public void setChaveAcessoOperadoraLocal(ChaveAcessoNfCom chaveAcessoOperadoraLocal) {
        this.chaveAcessoNfCom = chaveAcessoOperadoraLocal;
        this.gCoFat.setChNFComLocal(chaveAcessoOperadoraLocal.getNoMask());
    }

}
