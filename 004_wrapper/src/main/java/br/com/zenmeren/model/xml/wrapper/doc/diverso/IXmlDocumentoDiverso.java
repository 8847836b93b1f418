/*
 * Read-only view of one service document wrapper on top of the IXmlDFe and IDetalhesDestinatario
 * contracts. It exposes lot and RPS identification, place and dates of the service, intermediary
 * data, and amounts, rates and per-item values. Only the unique key and a null guard carry
 * behaviour; the three municipality-name setters are optional hooks. Amounts and rates are boxed
 * Double, so an absent value can come back as null.
 */
package br.com.zenmeren.model.xml.wrapper.doc.diverso;

import br.com.zenmeren.model.dfe.support.IDetalhesDestinatario;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;
import java.util.Optional;

public interface IXmlDocumentoDiverso extends IXmlDFe, IDetalhesDestinatario {

    String getIdLote();

    String getNumeroLote();

    String getCpfCnpjRemetenteLote();

    String getQuantidadeRps();

    String getInscricaoMunicipalRemetenteLote();

    String getVersaoTxt();

    Long getNumeroRps();

    String getSerieRps();

    Integer getTipoRps();

    Double getValorCredito();

    Double getAliquotaIssRetido();

    Date getDataCompetencia();

    Integer getCodigoMunicipioServico();

    UF getUFServicoType();

    String getNomeMunicipioPrestacao();

    /**
     * Does nothing by default, so an implementation that does not override it drops the name, and
     * getNomeMunicipioPrestacao keeps returning whatever it returned before.
     */
    default void setNomeMunicipioPrestacao(String nomeMunicipioPrestacao) {
    }

    Long getNumeroRpsSubstituida();

    String getNaturezaOperacao();

    String getRazaoSocialIntermediario();

    UCpfCnpj getDocumentoIntermediarioType();

    String getInscricaoMunicipalIntermediario();

    String getEmailIntermediario();

    String getCodigoVerificacao();

    String getEmailEmitente();

    String getEnderecoCompletoPrestador();

    String getEnderecoCompletoTomador();

    String getDiscriminacaoServicos();

    String getCodigoTributacaoMunicipio();

    String getIdRps();

    String getCodigoItemListaServico();

    Double getValorPis();

    Double getValorCofins();

    Double getValorInss();

    Double getValorIr();

    Double getValorCsll();

    Double getOutrasRetencoes();

    Double getDescontoCondicionado();

    Double getValorIssRetido();

    Integer getIndIssRetido();

    Double getValorLiquido();

    Double getValorServicos();

    Double getValorDeducoes();

    Double getDescontoIncondicionado();

    Double getBaseCalculo();

    Double getAliquota();

    Double getValorIss();

    String getInformacoesAdicionais();

    Double getAliquotaPis();

    Double getAliquotaCofins();

    Double getAliquotaInss();

    Double getAliquotaIr();

    Double getAliquotaCsll();

    Double getValorInssItem();

    Double getValorUtilizadoDeducaoItem();

    Double getValorIssItem();

    Double getValorLiquidoItem();

    String getClassificacaoDocumento();

    /**
     * This and setNomeMunicipioTomador also default to no-ops, so callers cannot rely on either
     * one storing the name.
     */
    default void setNomeMunicipioPrestador(String nomeMunicipioPrestador) {
    }

    default void setNomeMunicipioTomador(String nomeMunicipioTomador) {
    }

    @Override
    default String getChaveUnica() {
        // The key is built only from the access key, the environment type and the RPS series,
        // passed to ChaveUnicaUtil in that order, so all three getters must already be answerable
        // when this is called.
        return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType(), getSerieRps());
    }

    /**
     * Returns obj unchanged when it is not null and otherwise throws a new XmlWrapperException
     * without a message; the generic type keeps the argument's type, so
     * requireNonNull(getSerieRps()) yields a String.
     */
    static <E> E requireNonNull(E obj) {
        return Optional.ofNullable(obj).orElseThrow(XmlWrapperException::new);
    }

    String getNfseImagem();

    String getDataVencimento();

    String getDataPrestServicoString();

    String getNumeroPedidoCompra();
}
