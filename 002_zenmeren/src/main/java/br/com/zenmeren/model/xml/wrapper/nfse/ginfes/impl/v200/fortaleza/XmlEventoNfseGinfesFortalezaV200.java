/*
 * Presents a GINFES v2.00 NFS-e event XML as a Fortaleza event by building an
 * XmlEnviEventoGinfesV200 with the Fortaleza municipality, emitter type and application-version
 * label, then forwarding nearly every interface call to it. Parsing, signature data and all
 * mutable state live in that delegate, so setters and getters on this object read and write the
 * same underlying event. Only the reception state and newInstance are answered here without
 * consulting the delegate.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200.fortaleza;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlEventoNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200.XmlEnviEventoGinfesV200;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Municipio;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

public class XmlEventoNfseGinfesFortalezaV200 implements IXmlEventoNfseGinfes {

    /**
     * Label handed to the delegate constructor as its fourth argument, next to the emitter type.
     */
    private static final String VERSAO_APLICATIVO = "Fortaleza";
    /**
     * Fixed municipality passed to the delegate; getMunicipio still asks the delegate rather than
     * returning this constant directly.
     */
    private static final Municipio MUNICIPIO = Municipio.FORTALEZA;
    /**
     * Single holder of the parsed event and of every value set through this wrapper; created once
     * in the constructor and never replaced.
     */
    private final IXmlEventoNfseGinfes delegate;

    /**
     * Parsing happens inside the delegate constructor, so a malformed xml fails here and no
     * wrapper is produced.
     */
    public XmlEventoNfseGinfesFortalezaV200(String xml) {
        this.delegate = new XmlEnviEventoGinfesV200(xml, MUNICIPIO, TipoEmissor.FORTALEZA,
            VERSAO_APLICATIVO);
    }

    /**
     * Constant answer not taken from the XML: every Fortaleza event is received by the state of
     * Ceará, whatever the document contains.
     */
    public UF getUfRecepcaoType() {
        return UF.CEARA;
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return delegate.getTipoDocumentoType();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return delegate.getTipoAmbienteType();
    }

    @Override
    public UCpfCnpj getDocumentoAutorType() {
        return delegate.getDocumentoAutorType();
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        return delegate.getChaveAcessoType();
    }

    @Override
    public Date getDataEvento() {
        return delegate.getDataEvento();
    }

    @Override
    public TipoEvento getTipoEventoType() {
        return delegate.getTipoEventoType();
    }

    @Override
    public Integer getSequencial() {
        return delegate.getSequencial();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return delegate.getVersaoType();
    }

    @Override
    public MODELO_ME getModelo() {
        return delegate.getModelo();
    }

    @Override
    public IXmlDetEvento getDetEvento() {
        return delegate.getDetEvento();
    }

    @Override
    public String getDataEventoString() {
        return delegate.getDataEventoString();
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return delegate.getDocumentoInteressadoType();
    }

    @Override
    public String getTagAssinavel() {
        return delegate.getTagAssinavel();
    }

    @Override
    public Boolean isDocumentoAssinado() {
        return delegate.isDocumentoAssinado();
    }

    @Override
    public String getDigestValueSignature() {
        return delegate.getDigestValueSignature();
    }

    /**
     * Builds a new Fortaleza wrapper instead of calling the delegate's newInstance, so the copy
     * keeps the Fortaleza municipality, emitter type and label.
     */
    @Override
    public IXmlAssinavel newInstance(String xml) throws XmlWrapperException {
        return new XmlEventoNfseGinfesFortalezaV200(xml);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        return delegate.getXmlText(xmlDecl);
    }

    @Override
    public String getIdLote() {
        return delegate.getIdLote();
    }

    @Override
    public Integer getCodigoMunicipio() {
        return delegate.getCodigoMunicipio();
    }

    @Override
    public Long getNumeroNFSe() {
        return delegate.getNumeroNFSe();
    }

    /**
     * Stored on the delegate, so a later getChaveAcessoType call returns this key.
     */
    @Override
    public void setChaveAcessoType(IChaveAcesso chaveAcessoNFSe) {
        delegate.setChaveAcessoType(chaveAcessoNFSe);
    }

    @Override
    public TipoEmissor getTipoEmissor() {
        return delegate.getTipoEmissor();
    }

    /**
     * Like the protocol setter below, this writes into the shared delegate, and the matching
     * getter reads it back from there.
     */
    @Override
    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        delegate.setInscricaoMunicipal(inscricaoMunicipal);
    }

    @Override
    public String getInscricaoMunicipal() {
        return delegate.getInscricaoMunicipal();
    }

    @Override
    public void setNumeroProtocolo(String numeroProtocolo) {
        delegate.setNumeroProtocolo(numeroProtocolo);
    }

    @Override
    public String getNumeroProtocolo() {
        return delegate.getNumeroProtocolo();
    }

    @Override
    public boolean isAssinavel() {
        return delegate.isAssinavel();
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return delegate.getVersaoAplicativoSefaz();
    }

    @Override
    public Municipio getMunicipio() {
        return delegate.getMunicipio();
    }
}
