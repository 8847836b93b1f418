/*
 * Presents a GINFES v300 batch-submission XML as a Fortaleza document by holding one
 * XmlEnviNfseGinfesV300 and forwarding most interface calls to it. Only the tipo-emissor,
 * município, número-do-recibo and newInstance answers come from this class itself.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300.fortaleza;

import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEnviNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlEnviNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300.XmlEnviNfseGinfesV300;
import br.com.zenmeren.util.Municipio;
import br.com.zenmeren.util.UCpfCnpj;

public class XmlEnviNfseGinfesOobjFortalezaV300 implements
        IXmlEnviNfseGinfes {

    private static final Municipio MUNICIPIO = Municipio.FORTALEZA;

    /**
     * Set once by whichever constructor ran and never replaced; the XML text, lote id and NFS-e
     * from getDFe all come from it.
     */
    private final IXmlEnviNfseGinfes delegate;

    /**
     * Parses existing XML and is the only constructor that hands the Fortaleza município to the
     * delegate; newInstance goes through it.
     */
    public XmlEnviNfseGinfesOobjFortalezaV300(String xml) {
        delegate = new XmlEnviNfseGinfesV300(xml, MUNICIPIO);
    }

    /**
     * Builds a new batch from an NFS-e and a lote id; here the delegate receives no município.
     */
    public XmlEnviNfseGinfesOobjFortalezaV300(String idLote, IXmlNfseGinfes xmlNfseGinfes) {
        delegate = new XmlEnviNfseGinfesV300(idLote, xmlNfseGinfes);
    }

    public XmlEnviNfseGinfesOobjFortalezaV300(IXmlNfseGinfes xmlNfseGinfes) {
        delegate = new XmlEnviNfseGinfesV300(xmlNfseGinfes);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return delegate.getVersaoType();
    }

    @Override
    public String getIdLote() {
        return delegate.getIdLote();
    }

    @Override
    public void setIdLote(String idLote) {
        delegate.setIdLote(idLote);
    }

    @Override
    public void setVersao(VERSAO_ME versao) {
        delegate.setVersao(versao);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        return delegate.getXmlText(xmlDecl);
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return delegate.getDocumentoInteressadoType();
    }

    @Override
    public IXmlNFSe getDFe() {
        return delegate.getDFe();
    }

    /**
     * Always null, so callers get no receipt number from this class.
     */
    public String getNumeroRecibo() {
        return null;
    }

    public TipoEmissor getTipoEmissor() {
        return TipoEmissor.FORTALEZA;
    }

    @Override
    public String getInscricaoMunicipalPrestador() {
        return delegate.getInscricaoMunicipalPrestador();
    }

    public IXmlEnviNFSe newInstance(String xml) {
        return new XmlEnviNfseGinfesOobjFortalezaV300(xml);
    }

    /**
     * Answers from the constant instead of the delegate, so the result is Fortaleza whichever
     * constructor ran.
     */
    @Override
    public Municipio getMunicipio() {
        return Municipio.FORTALEZA;
    }

}
