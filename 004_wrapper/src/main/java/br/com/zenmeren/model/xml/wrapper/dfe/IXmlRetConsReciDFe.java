/*
 * Describes the reply to a receipt-number query for a submitted batch. It exposes the receipt
 * number, the answering state and the protocol wrapper, and offers a builder that gathers the same
 * values one by one. Callers get the builder through builder(factory), chain the with methods in
 * any order and finish with build(). build() checks that version and status were given and hands
 * every collected value to IXmlWrapperFactory, which creates the concrete object.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlSchema;
import br.com.zenmeren.util.UF;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public interface IXmlRetConsReciDFe extends IXmlSchema, IXmlRetorno {

    // Número do Recibo do Lote Recebido
    String getNumeroRecibo();

    // Código da UF de atendimento
    UF getUfRecepcaoType();

    /**
     * Kept as an alias that delegates to getXmlProtDFe, so both return the same protocol object.
     */
    @Deprecated
    default IXmlProtDFe getProt() {
        return getXmlProtDFe();
    }

    IXmlProtDFe getXmlProtDFe();

    /**
     * Wraps the raw receipt number in NumeroRecibo only when it has visible characters, so a null
     * or whitespace-only number gives null: " " yields null, while "123" yields new
     * NumeroRecibo("123"), and callers must check for null.
     */
    default NumeroRecibo getNumeroReciboType() {
        final String numeroRecibo = getNumeroRecibo();
        return StringUtils.isNotBlank(numeroRecibo) ? new NumeroRecibo(numeroRecibo) : null;
    }

    static XmlRetConsReciDFeBuilder builder(final IXmlWrapperFactory xmlWrapperFactory) {
        return new XmlRetConsReciDFeBuilder(xmlWrapperFactory);
    }

    /**
     * Holds mutable state that build() does not reset, so reusing one builder carries earlier
     * values into the next object unless they are overwritten.
     */
    final class XmlRetConsReciDFeBuilder {

        private final IXmlWrapperFactory xmlWrapperFactory;

        /**
         * Fields left unset stay null and are passed to the factory as null; build() checks only
         * versao and cstat.
         */
        private String nRec;
        private UF cUF;
        private TIPO_AMBIENTE tpAmb;
        private String verAplic;
        private VERSAO_ME versao;
        /**
         * The status is held as an already-built Mensagem, so the code and its reason text arrive
         * together.
         */
        private Mensagem cstat;
        private IChaveAcesso chDFe;
        private Date dhRecbto;
        private String timezoneDhRecbto;
        private String nProt;
        private String digVal;

        public XmlRetConsReciDFeBuilder(final IXmlWrapperFactory xmlWrapperFactory) {
            this.xmlWrapperFactory = xmlWrapperFactory;
        }

        public XmlRetConsReciDFeBuilder withNRec(final String numeroRecibo) {
            this.nRec = numeroRecibo;
            return this;
        }

        public XmlRetConsReciDFeBuilder withCUF(final UF ufRecepcaoType) {
            this.cUF = ufRecepcaoType;
            return this;
        }

        public XmlRetConsReciDFeBuilder withTpAmb(final TIPO_AMBIENTE ambienteType) {
            this.tpAmb = ambienteType;
            return this;
        }

        public XmlRetConsReciDFeBuilder withVerAplic(final String versaoAplicativoSefaz) {
            this.verAplic = versaoAplicativoSefaz;
            return this;
        }

        public XmlRetConsReciDFeBuilder withVersao(final VERSAO_ME versaoType) {
            this.versao = versaoType;
            return this;
        }

        public XmlRetConsReciDFeBuilder withCstat(final Mensagem cstat) {
            this.cstat = cstat;
            return this;
        }

        public XmlRetConsReciDFeBuilder withChDFe(final IChaveAcesso chaveAcessoType) {
            this.chDFe = chaveAcessoType;
            return this;
        }

        public XmlRetConsReciDFeBuilder withDhRecbto(final Date dataProcessamento) {
            this.dhRecbto = dataProcessamento;
            return this;
        }

        public XmlRetConsReciDFeBuilder withTimezoneDhRecbto(final String dhRecbtoTimezone) {
            this.timezoneDhRecbto = dhRecbtoTimezone;
            return this;
        }

        public XmlRetConsReciDFeBuilder withNProt(final String numeroProtocolo) {
            this.nProt = numeroProtocolo;
            return this;
        }

        public XmlRetConsReciDFeBuilder withDigVal(final String digestValue) {
            this.digVal = digestValue;
            return this;
        }

        /**
         * Both checks run before the factory is touched, so a missing version or status fails with
         * IllegalStateException and no object is created; when both are missing, the message names
         * the version.
         */
        public IXmlRetConsReciDFe build() {
            if (this.versao == null) {
                throw new IllegalStateException("Impossivel criar IXmlRetConsReciDFe sem versaoType");
            }

            if (this.cstat == null) {
                throw new IllegalStateException("Impossivel criar IXmlRetConsReciDFe sem cstat");
            }

            // Arguments are positional and their order differs from the with methods: the version
            // precedes the environment and the status comes last. Any change to the factory
            // signature must be mirrored in this list.
            return this.xmlWrapperFactory.getXmlRetConsReciDFe(
                    nRec,
                    cUF,
                    versao,
                    tpAmb,
                    verAplic,
                    chDFe,
                    dhRecbto,
                    timezoneDhRecbto,
                    nProt,
                    digVal,
                    cstat
            );

        }

    }

}
