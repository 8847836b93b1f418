/*
 * Presents a cancellation return, held as an IXmlRetCancDFe, through the NFe event-return
 * interface so that a cancellation can be read like an event. Most getters forward to the wrapped
 * object and return null when it is null, so a null argument gives an adapter whose forwarded
 * reads are all null and whose setters do nothing. Values with no counterpart in the cancellation
 * return are fixed: type and description come from TIPO_EVENTO_DFE.CANCELAMENTO, the sequence is
 * 1, the EPEC list is empty and recipient data is null. The setters write into the wrapped object,
 * not into adapter state.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetCancDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEventoNFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Esta classe implementa a {@link IXmlRetEventoNFe} sintetizando o objeto {@link IXmlRetCancDFe}.
 */
@Unfinished
public class XmlRetCancNFeV110XmlRetEventoNFeAdapter implements IXmlRetEventoNFe {

    /**
     * The only state of the adapter; may be null, and every method that reads it checks for that
     * first.
     */
    private final IXmlRetCancDFe xmlRetCanc;

    /**
     * Keeps the reference as given, with no copy, and accepts null.
     */
    public XmlRetCancNFeV110XmlRetEventoNFeAdapter(IXmlRetCancDFe xmlRetCanc) {
        this.xmlRetCanc = xmlRetCanc;
    }

    @Override
    public String getId() {
        if (xmlRetCanc != null) {
            return xmlRetCanc.getId();
        }
        return null;
    }

    @Override
    public String getIdLote() {
        // Returns the wrapped object's Id, the same value getId gives.
        if (xmlRetCanc != null) {
            return xmlRetCanc.getId();
        }
        return null;
    }

    @Override
    public VERSAO_ME getVersaoType() {
        if (xmlRetCanc != null) {
            return xmlRetCanc.getVersaoType();
        }
        return null;
    }

    @Override
    public String getVersao() {
        if (xmlRetCanc != null) {
            return xmlRetCanc.getVersao();
        }
        return null;
    }

    @Override
    public UF getUfRecepcaoType() {
        if (xmlRetCanc != null) {
            return xmlRetCanc.getUfRecepcaoType();
        }
        return null;
    }

    @Override
    public UCpfCnpj getDocumentoDestinatarioType() {
        // Recipient document and e-mail have no source in the cancellation return, so both are
        // always null.
        return null;
    }

    @Override
    public String getEmailDestinatario() {
        return null;
    }

    /**
     * Lista de chaves para EPEC (Sempre vazio).
     */
    @Override
    public List<ChaveAcesso> getListaChavesPendentesEpec() {
        // An immutable empty list, so callers must not try to add keys to it.
        return Collections.emptyList();
    }

    @Override
    public String getXmlText() {
        if (xmlRetCanc != null) {
            return xmlRetCanc.getXmlText();
        }
        return null;
    }

    @Override
    public String getXmlText(final boolean doctype) {
        if (xmlRetCanc != null) {
            // The doctype flag goes unchanged to the wrapped object's own serialization.
            return xmlRetCanc.getXmlText(doctype);
        }
        return null;
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        if (xmlRetCanc != null) {
            return xmlRetCanc.getChaveAcessoType();
        }
        return null;
    }

    @Override
    public TipoEvento getTipoEventoType() {
        // Fixed to cancellation whatever the wrapped content holds, which is what lets consumers
        // treat the adapter as a cancellation event.
        return TIPO_EVENTO_DFE.CANCELAMENTO;
    }

    /**
     * Obtém a descrição do evento de cancelamento.
     */
    @Override
    public String getDescricaoEvento() {

        // Read from the same enum constant as getTipoEventoType, so type and description always
        // agree.
        return TIPO_EVENTO_DFE.CANCELAMENTO.getDescricao();
    }

    @Override
    public Integer getSequencial() {

        /**
         * Não existe número sequencial para cancelamento
         */
        return 1;
    }

    @Override
    public Date getDataRegistroEvento() {

        if (xmlRetCanc != null) {
            // The registration date is taken from the cancellation return's processing date, while
            // getDataRegistroEventoString stays null, so only the Date form carries a value.
            return xmlRetCanc.getDataProcessamento();
        }
        return null;
    }

    @Override
    public String getDataRegistroEventoString() {
        /*
         * Este evento é artificial, portando não tem uma data definida para
         * registro.
         */
        return null;
    }

    @Override
    public String getProtocolo() {

        if (xmlRetCanc != null) {
            // The protocol number of the cancellation return becomes the event protocol.
            return xmlRetCanc.getNumeroProtocolo();
        }
        return null;
    }

    @Override
    public Mensagem getCstatType() {
        // Builds the status message only when a code exists, e.g. cStat 101 gives the message for
        // that code under model NFE and operation CANCELAMENTO; with nothing wrapped the result is
        // null.
        Integer cStat = getCstat();
        if (cStat != null) {
            return MensagemBuilder.mensagem(getCstat(), MODELO_ME.NFE, OPERACAO.CANCELAMENTO);
        }
        return null;
    }

    /**
     * Also used by getCstatType; gives null when nothing is wrapped.
     */
    public Integer getCstat() {
        if (xmlRetCanc != null) {
            return xmlRetCanc.getCstat();
        }
        return null;
    }

    @Override
    public void setCstat(String cstat) {
        if (xmlRetCanc != null) {
            // Writes into the wrapped return rather than into adapter state, since the adapter
            // keeps no copy of its own.
            xmlRetCanc.setCstat(cstat);
        }
    }

    @Override
    public String getXMotivo() {

        if (xmlRetCanc != null) {
            return xmlRetCanc.getXMotivo();
        }
        return null;
    }

    @Override
    public void setXMotivo(String xMotivo) {
        if (xmlRetCanc != null) {
            xmlRetCanc.setXMotivo(xMotivo);
        }
    }

    @Override
    public String getVersaoAplicativoSefaz() {

        if (xmlRetCanc != null) {
            return xmlRetCanc.getVersaoAplicativoSefaz();
        }
        return null;
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {

        if (xmlRetCanc != null) {
            return xmlRetCanc.getTipoAmbienteType();
        }
        return null;
    }
}
