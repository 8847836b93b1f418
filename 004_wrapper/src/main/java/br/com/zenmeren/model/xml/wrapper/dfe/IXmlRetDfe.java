/*
 * Describes a processing reply for a submitted fiscal document. It exposes the answering state,
 * the protocol wrapper and the underlying reply object, with a builder that collects values and
 * delegates creation to IXmlWrapperFactory. Unlike the receipt-query builder, it takes no receipt
 * number. build() requires a version and a status before it calls the factory.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IXmlRetDfe extends IXmlRetorno {

    // Código da UF de atendimento
    UF getUfRecepcaoType();

    IXmlProtDFe getXmlProtDFe();

    /**
     * Alias that delegates to getXmlProtDFe, so both return the same protocol object.
     */
    @Deprecated
    default IXmlProtDFe getProtDFe() {
        return getXmlProtDFe();
    }

    /**
     * Typed as Object, so callers must cast it to the concrete reply type they expect.
     */
    Object getRetDocumentXmlObject();

    static XmlRetDfeBuilder builder(final IXmlWrapperFactory xmlWrapperFactory) {
        return new XmlRetDfeBuilder(xmlWrapperFactory);
    }

    /**
     * Mutable and not reset by build(), so an instance reused for a second build keeps the first
     * values unless they are overwritten.
     */
    final class XmlRetDfeBuilder {

        private final IXmlWrapperFactory xmlWrapperFactory;

        /**
         * Unset fields reach the factory as null; only versao and cstat are enforced.
         */
        private UF cUF;
        private TIPO_AMBIENTE tpAmb;
        private String verAplic;
        private VERSAO_ME versao;
        private Mensagem cstat;
        private IChaveAcesso chDFe;
        private Date dhRecbto;
        private String timezoneDhRecbto;
        private String nProt;
        private String digVal;

        public XmlRetDfeBuilder(final IXmlWrapperFactory xmlWrapperFactory) {
            this.xmlWrapperFactory = xmlWrapperFactory;
        }

        public XmlRetDfeBuilder withCUF(final UF ufRecepcaoType) {
            this.cUF = ufRecepcaoType;
            return this;
        }

        public XmlRetDfeBuilder withTpAmb(final TIPO_AMBIENTE ambienteType) {
            this.tpAmb = ambienteType;
            return this;
        }

        public XmlRetDfeBuilder withVerAplic(final String versaoAplicativoSefaz) {
            this.verAplic = versaoAplicativoSefaz;
            return this;
        }

        public XmlRetDfeBuilder withVersao(final VERSAO_ME versaoType) {
            this.versao = versaoType;
            return this;
        }

        public XmlRetDfeBuilder withCstat(final Mensagem cstat) {
            this.cstat = cstat;
            return this;
        }

        public XmlRetDfeBuilder withChDFe(final IChaveAcesso chaveAcessoType) {
            this.chDFe = chaveAcessoType;
            return this;
        }

        public XmlRetDfeBuilder withDhRecbto(final Date dataProcessamento) {
            this.dhRecbto = dataProcessamento;
            return this;
        }

        public XmlRetDfeBuilder withTimezoneDhRecbto(final String dhRecbtoTimezone) {
            this.timezoneDhRecbto = dhRecbtoTimezone;
            return this;
        }

        public XmlRetDfeBuilder withNProt(final String numeroProtocolo) {
            this.nProt = numeroProtocolo;
            return this;
        }

        public XmlRetDfeBuilder withDigVal(final String digestValue) {
            this.digVal = digestValue;
            return this;
        }

        /**
         * The version is checked before the status, so when both are missing the exception message
         * names the version and no factory call happens.
         */
        public IXmlRetDfe build() {
            if (this.versao == null) {
                throw new IllegalStateException("Impossivel criar IXmlRetDfe sem versaoType");
            }

            if (this.cstat == null) {
                throw new IllegalStateException("Impossivel criar IXmlRetDfe sem cstat");
            }

            // Positional call in which versao goes second, before tpAmb, and cstat goes last,
            // unlike the order of the with methods; keep this list aligned with the factory
            // signature when either changes.
            return this.xmlWrapperFactory.getXmlRetDfe(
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
