/*
 * Wraps a GINFES v3.00 NFS-e as a submission message by holding an XmlNfseGinfesV300 and answering
 * from it. Each of the three constructors builds that inner note, either by parsing XML for a
 * municipality, by copying an existing note, or by copying it with a lot id. Version and lot id
 * come only from the inner note: their setters change nothing.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300;

import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.exception.MunicipioNaoEncontrado;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEnviNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlEnviNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlNfseGinfes;
import br.com.zenmeren.util.Municipio;
import br.com.zenmeren.util.UCpfCnpj;

public class XmlEnviNfseGinfesV300 implements IXmlEnviNfseGinfes {

    /**
     * The note every getter reads from; getDFe hands it out directly.
     */
    private final IXmlNfseGinfes xmlNFSe;

    public XmlEnviNfseGinfesV300(String xml, Municipio municipio) {
        this.xmlNFSe = new XmlNfseGinfesV300(xml, municipio);
    }

    public XmlEnviNfseGinfesV300(String idLote, IXmlNfseGinfes xmlNfseGinfes) {
        this.xmlNFSe = new XmlNfseGinfesV300(idLote, xmlNfseGinfes);
    }

    public XmlEnviNfseGinfesV300(IXmlNfseGinfes xmlNfseGinfes) {
        this.xmlNFSe = new XmlNfseGinfesV300(xmlNfseGinfes);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return xmlNFSe.getVersaoType();
    }

    @Override
    public String getIdLote() {
        return xmlNFSe.getIdLote();
    }

    /**
     * Calls have no effect, so getIdLote keeps returning the inner note's lot id.
     */
    @Override
    public void setIdLote(String idLote) {
        // em branco
    }

    @Override
    public void setVersao(VERSAO_ME versao) {
        // em branco
    }

    /**
     * The xmlDecl flag is ignored; the text always comes from the inner note's no-argument
     * getXmlText.
     */
    @Override
    public String getXmlText(boolean xmlDecl) {
        return xmlNFSe.getXmlText();
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return xmlNFSe.getDocumentoInteressadoType();
    }

    @Override
    public IXmlNFSe getDFe() {
        return xmlNFSe;
    }

    /**
     * Always null for this version.
     */
    public String getNumeroRecibo() {
        return null;
    }

    /**
     * Maps the note's municipality to its emitter type and yields null when MunicipioNaoEncontrado
     * is thrown for a municipality with no mapping.
     */
    public TipoEmissor getTipoEmissor() {
        try {
            return TipoEmissor.fromMunicipio(getMunicipio());
        } catch (MunicipioNaoEncontrado ex) {
            return null;
        }
    }

    @Override
    public String getInscricaoMunicipalPrestador() {
        return xmlNFSe.getInscricaoMunicipalPrestador();
    }

    /**
     * Reuses the current note's municipality to parse the new XML.
     */
    public IXmlEnviNFSe newInstance(String xml) {
        return new XmlEnviNfseGinfesV300(xml, xmlNFSe.getMunicipio());
    }

    @Override
    public Municipio getMunicipio() {
        return xmlNFSe.getMunicipio();
    }
}
