/*
 * Read-only view reached through IXmlProdutoNFe.getVeicProd, with twenty-four getters: sixteen
 * Strings and eight Integers. It declares no setters, even though IXmlProdutoNFe.setVeicProd
 * accepts this type.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

public interface IXmlProdutoVeicProdNFe {

    String getTipoOperacao();

    String getChassi();

    String getCodigoCor();

    String getDescricaoCor();

    String getPotenciaMaxima();

    String getCilindradas();

    String getPesoLiquido();

    String getPesoBruto();

    String getSerial();

    /**
     * Integer while most neighbouring values are Strings; null means absent, and unboxing it would
     * throw.
     */
    Integer getTipoCombustivel();

    String getNumeroMotor();

    String getCapacidadeMaximaTracao();

    String getDistanciaEixos();

    Integer getAnoModeloFabricacao();

    Integer getAnoFabricacao();

    String getTipoPintura();

    Integer getTipoVeiculo();

    Integer getEspecieVeiculo();

    String getChassiRemarcado();

    String getCondicaoVeiculo();

    Integer getCodigoMarcaModelo();

    Integer getCodigoCorDenatran();

    Integer getQuantidadeMaximaPassageiros();

    String getCodigoRestricao();
}
