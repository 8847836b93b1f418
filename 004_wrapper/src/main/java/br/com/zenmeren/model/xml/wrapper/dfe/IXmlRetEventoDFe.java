/*
 * Describes the reply to an event registration on a fiscal document: event identifier, answering
 * state, access key, event type and sequence, registration time and protocol. Its builder gathers
 * these values through chained with calls. build() requires a version and a status before it hands
 * all fourteen values to IXmlWrapperFactory, which creates the concrete reply. Unlike the other
 * reply builders here, the status travels as a raw code string, with its reason text in a separate
 * field, rather than as a Mensagem.
 */
package br.com.zenmeren.model.xml.wrapper.dfe;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlRetorno;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IXmlRetEventoDFe extends IXmlRetorno {

    String getId();

    UF getUfRecepcaoType();

    IChaveAcesso getChaveAcessoType();

    TipoEvento getTipoEventoType();

    String getDescricaoEvento();

    Integer getSequencial();

    Date getDataRegistroEvento();

    String getDataRegistroEventoString();

    String getProtocolo();

    static IXmlRetEventoDFeBuilder builder(final IXmlWrapperFactory xmlWrapperFactory) {
        return new IXmlRetEventoDFeBuilder(xmlWrapperFactory);
    }

    /**
     * Mutable and not reset by build(), so reusing one instance carries earlier values into the
     * next reply.
     */
    final class IXmlRetEventoDFeBuilder {

        private final IXmlWrapperFactory xmlWrapperFactory;

        private VERSAO_ME versao;
        private String id;
        private TIPO_AMBIENTE tipoAmbiente;
        private String verAplic;
        private UF ufRecepcao;
        /**
         * Holds the status code as text; build() checks only that it is not null, not what it
         * contains.
         */
        private String cstat;
        /**
         * Optional: build() does not require the reason text, so a status can be passed without
         * it.
         */
        private String xMotivo;
        /**
         * Takes the concrete ChaveAcesso while the getter exposes IChaveAcesso, so keys of other
         * IChaveAcesso types cannot be supplied through this builder.
         */
        private ChaveAcesso chaveAcessoDfe;
        private TipoEvento tipoEvento;
        private Integer sequencial;
        private Date dataHoraRegistroEvento;
        private String numeroProtocolo;
        private String descricaoEvento;
        /**
         * The timezone is kept as a separate string next to the Date and passed unchanged to the
         * factory.
         */
        private String timezoneDhRecbto;

        public IXmlRetEventoDFeBuilder(final IXmlWrapperFactory xmlWrapperFactory) {
            this.xmlWrapperFactory = xmlWrapperFactory;
        }

        public IXmlRetEventoDFeBuilder withVersao(final VERSAO_ME versaoType) {
            this.versao = versaoType;
            return this;
        }

        public IXmlRetEventoDFeBuilder withId(final String id) {
            this.id = id;
            return this;
        }

        public IXmlRetEventoDFeBuilder withTipoAmbiente(final TIPO_AMBIENTE tipoAmbiente) {
            this.tipoAmbiente = tipoAmbiente;
            return this;
        }

        public IXmlRetEventoDFeBuilder withVerAplic(final String verAplic) {
            this.verAplic = verAplic;
            return this;
        }

        public IXmlRetEventoDFeBuilder withUfRecepcao(final UF ufRecepcao) {
            this.ufRecepcao = ufRecepcao;
            return this;
        }

        public IXmlRetEventoDFeBuilder withCstat(final String cstat) {
            this.cstat = cstat;
            return this;
        }

        public IXmlRetEventoDFeBuilder withXMotivo(final String xMotivo) {
            this.xMotivo = xMotivo;
            return this;
        }

        public IXmlRetEventoDFeBuilder withChaveAcessoDfe(final ChaveAcesso chaveAcessoDfe) {
            this.chaveAcessoDfe = chaveAcessoDfe;
            return this;
        }

        public IXmlRetEventoDFeBuilder withTipoEvento(final TipoEvento tipoEvento) {
            this.tipoEvento = tipoEvento;
            return this;
        }

        public IXmlRetEventoDFeBuilder withSequencial(final Integer sequencial) {
            this.sequencial = sequencial;
            return this;
        }

        public IXmlRetEventoDFeBuilder withDataHoraRegistroEvento(final Date dataHoraRegistroEvento) {
            this.dataHoraRegistroEvento = dataHoraRegistroEvento;
            return this;
        }

        public IXmlRetEventoDFeBuilder withNumeroProtocolo(final String numeroProtocolo) {
            this.numeroProtocolo = numeroProtocolo;
            return this;
        }

        public IXmlRetEventoDFeBuilder withDescricaoEvento(final String descricaoEvento) {
            this.descricaoEvento = descricaoEvento;
            return this;
        }

        public IXmlRetEventoDFeBuilder withTimezoneDhRecbto(final String dhRecbtoTimezone) {
            this.timezoneDhRecbto = dhRecbtoTimezone;
            return this;
        }

        /**
         * The version is checked first, then the status; either one missing raises
         * IllegalStateException before any factory call.
         */
        public IXmlRetEventoDFe build() {
            if (this.versao == null) {
                throw new IllegalStateException("Impossivel criar IXmlRetEvento sem versaoType");
            }

            if (this.cstat == null) {
                throw new IllegalStateException("Impossivel criar IXmlRetEvento sem cstat");
            }

            // Positional call of fourteen arguments in the same order as the fields are declared.
            // Adding a value means updating the field, its with method and this list together.
            return this.xmlWrapperFactory.getXmlRetEventoDFe(
                    versao,
                    id,
                    tipoAmbiente,
                    verAplic,
                    ufRecepcao,
                    cstat,
                    xMotivo,
                    chaveAcessoDfe,
                    tipoEvento,
                    sequencial,
                    dataHoraRegistroEvento,
                    numeroProtocolo,
                    descricaoEvento,
                    timezoneDhRecbto
            );
        }

    }

}
