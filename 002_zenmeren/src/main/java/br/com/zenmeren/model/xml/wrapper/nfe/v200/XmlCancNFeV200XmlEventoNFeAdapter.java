/*
 * Adapts a cancellation document (IXmlCancDFe) to the event interfaces so it can be handled like a
 * cancellation event. The object acts as both the event and its own detail, since getDetEvento
 * returns this. Most members delegate to the wrapped cancellation. The other event data is fixed
 * (type CANCELAMENTO, sequence 1), taken from the access key captured in the constructor (UF and
 * model), or passed in by the caller (the event date). Members with no counterpart in a
 * cancellation return null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlCancDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFeCanc;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEventoNFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

/**
 * Apresenta um Cancelamento de documento como um evento de cancelamento.
 */
public class XmlCancNFeV200XmlEventoNFeAdapter
        implements
            IXmlEventoNFe, IXmlDetEventoNFeCanc {

    /**
     * Must be non-null when passed in, because the constructor reads its access key straight away.
     */
    private final IXmlCancDFe cancNFe;

    /**
     * The only event field passed in by the caller; getDataEvento returns it unchanged.
     */
    private final Date        dataEvento;

    /**
     * Read once from the cancellation; the UF and model are derived from it.
     */
    private final IChaveAcesso   chaveAcesso;

    public XmlCancNFeV200XmlEventoNFeAdapter(IXmlCancDFe cancNFe, Date dataEvento) {
        this.cancNFe = cancNFe;
        this.dataEvento = dataEvento;
        this.chaveAcesso = cancNFe.getChaveAcessoType();
    }

    @Override
    public String getIdLote() {
        return null;
    }

    @Override
    public String getVersao() {
        return cancNFe != null ? cancNFe.getVersao() : null;
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return cancNFe != null ? cancNFe.getVersaoType() : null;
    }

    @Override
    public String getXmlText() {
        return cancNFe != null ? cancNFe.getXmlText() : null;
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        return cancNFe != null ? cancNFe.getXmlText(xmlDecl) : null;
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return cancNFe != null ? cancNFe.getDocumentoInteressadoType() : null;
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        // The NFe model, which is also the fallback when there is no key, maps to ENVI_EVENTO_NFE;
        // any other model maps to ENVI_EVENTO_NFCE.
        return this.getModelo().isNfe() ? TIPO_DOCUMENTO.ENVI_EVENTO_NFE
                : TIPO_DOCUMENTO.ENVI_EVENTO_NFCE;
    }

    @Override
    public String getTagAssinavel() {
        return cancNFe != null ? cancNFe.getTagAssinavel() : null;
    }

    @Override
    public Boolean isDocumentoAssinado() {
        return cancNFe != null ? cancNFe.isDocumentoAssinado() : null;
    }

    @Override
    public String getDigestValueSignature() {
        return cancNFe != null ? cancNFe.getDigestValueSignature() : null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        return null;
    }

    @Override
    public UF getUfRecepcaoType() {
        // Uses the emitter UF encoded in the access key as the receiving UF, and returns null when
        // there is no key.
        return this.getChaveAcessoType() != null
                ? this.getChaveAcessoType().getUfEmitente()
                : null;
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return cancNFe != null ? cancNFe.getTipoAmbienteType() : null;
    }

    @Override
    public UCpfCnpj getDocumentoAutorType() {
        // The event author is the party the cancellation reports as interested; for an
        // XmlCancNFeV200 that is the emitter CNPJ from the key.
        return cancNFe != null ? cancNFe.getDocumentoInteressadoType() : null;
    }

    public MODELO_ME getModelo() {
        // Falls back to MODELO_ME.NFE when the key is null, so a missing key does not leave the
        // model unset.
        return this.getChaveAcessoType() != null ? this.getChaveAcessoType().getModelo()
                : MODELO_ME.NFE;
    }

    @Override
    public IChaveAcesso getChaveAcessoType() {
        return chaveAcesso;
    }

    @Override
    public Date getDataEvento() {
        return dataEvento;
    }

    @Override
    public TipoEvento getTipoEventoType() {
        return TIPO_EVENTO_DFE.CANCELAMENTO;
    }

    @Override
    public Integer getSequencial() {
        // Fixed at 1 for every adapted cancellation.
        return 1;
    }

    @Override
    public String getDataEventoString() {
        return null;
    }

    @Override
    public IXmlDetEventoNFe getDetEvento() {
        return this;
    }

    @Override
    public String getDescricaoEvento() {
        return "CANCELAMENTO";
    }

    @Override
    public String getProtocolo() {
        // The protocol and justification come from the cancellation's nProt and xJust
        // respectively.
        return cancNFe != null ? cancNFe.getNProt() : null;
    }

    @Override
    public String getJustificativa() {
        return cancNFe != null ? cancNFe.getXJust() : null;
    }

    @Override
    public String getChaveAcessoRef() {
        return null;
    }
}
