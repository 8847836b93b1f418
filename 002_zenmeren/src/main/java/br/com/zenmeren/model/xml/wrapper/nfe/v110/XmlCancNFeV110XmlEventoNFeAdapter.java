/*
 * Presents a legacy NF-e cancellation as a cancellation event, so code written for event wrappers
 * can consume it. The same instance serves as both the event and its detail, because getDetEvento
 * returns this. Most methods delegate to the wrapped cancellation and return null when it is null.
 * Fixed answers are given for event type, sequence number and description. The event date is
 * supplied by the caller, and the access key is captured once at construction.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.annotations.Unfinished;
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
 * <p>Wrapper para adaptar Cancelamento de NF-e para Evento NF-e.</p>
 */
@Unfinished
public class XmlCancNFeV110XmlEventoNFeAdapter implements IXmlEventoNFe, IXmlDetEventoNFeCanc {

    private final IXmlCancDFe cancNFe;
    private final Date dataEvento;
    private final IChaveAcesso chaveAcesso;


    /**
     * The access key is read once here and cached. This call requires cancNFe to be non-null,
     * whatever the later null checks allow.
     */
    public XmlCancNFeV110XmlEventoNFeAdapter(IXmlCancDFe cancNFe, Date dataEvento) {
        this.cancNFe = cancNFe;
        this.chaveAcesso = cancNFe.getChaveAcessoType();
        this.dataEvento = dataEvento;
    }


    public String getIdLote() {
        return null;
    }

    @Override
    public String getVersao() {
        if (cancNFe != null) return cancNFe.getVersao();
        return null;
    }

    @Override
    public VERSAO_ME getVersaoType() {
        if (cancNFe != null) return cancNFe.getVersaoType();
        return null;
    }

    @Override
    public String getXmlText() {
        if (cancNFe != null) return cancNFe.getXmlText();
        return null;
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        if (cancNFe != null) return cancNFe.getXmlText(xmlDecl);
        return null;
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        if (cancNFe != null) return cancNFe.getDocumentoInteressadoType();
        return null;
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return getChaveAcessoType().getModelo().isCte() ? TIPO_DOCUMENTO.ENVI_EVENTO_NFE : TIPO_DOCUMENTO.ENVI_EVENTO_NFCE;
    }

    @Override
    public String getTagAssinavel() {
        if (cancNFe != null) return cancNFe.getTagAssinavel();
        return null;
    }

    @Override
    public Boolean isDocumentoAssinado() {
        if (cancNFe != null) return cancNFe.isDocumentoAssinado();
        return null;
    }

    @Override
    public String getDigestValueSignature() {
        if (cancNFe != null) return cancNFe.getDigestValueSignature();
        return null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        return null;
    }

    public UF getUfRecepcaoType() {
        // The receiving state is the issuer's state encoded in the cached access key.
        if (getChaveAcessoType() != null) return getChaveAcessoType().getUfEmitente();
        return null;
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        if (cancNFe != null) return cancNFe.getTipoAmbienteType();
        return null;
    }

    @Override
    public UCpfCnpj getDocumentoAutorType() {
        // Reuses the cancellation's interested-document value as the event author, so author and
        // interested party are always the same.
        if (cancNFe != null) return cancNFe.getDocumentoInteressadoType();
        return null;
    }


    public MODELO_ME getModelo() {
        // Falls back to the NFE model when no access key was captured.
        return getChaveAcessoType() != null ? getChaveAcessoType().getModelo() : MODELO_ME.NFE;
    }


    @Override
    public IChaveAcesso getChaveAcessoType() {
        return chaveAcesso;
    }

    @Override
    public Date getDataEvento() {
        return dataEvento;
    }

    public TipoEvento getTipoEventoType() {
        // Fixed values: the type is always CANCELAMENTO, and getSequencial always returns 1.
        return TIPO_EVENTO_DFE.CANCELAMENTO;
    }

    public Integer getSequencial() {
        return 1;
    }

    public String getDataEventoString() {
        return null;
    }


    @Override
    public IXmlDetEventoNFe getDetEvento() {
        // Returns itself as the event detail, which is why this class also implements
        // IXmlDetEventoNFeCanc. The detail getters below read the same wrapped cancellation.
        return this;
    }


    @Override
    public String getDescricaoEvento() {
        return "CANCELAMENTO";
    }

    public String getProtocolo() {
        // The protocol number and the justification come from the cancellation's nProt and xJust.
        if (cancNFe != null) return cancNFe.getNProt();
        return null;
    }

    public String getJustificativa() {
        if (cancNFe != null) return cancNFe.getXJust();
        return null;
    }

    public String getChaveAcessoRef() {
        return null;
    }

}
