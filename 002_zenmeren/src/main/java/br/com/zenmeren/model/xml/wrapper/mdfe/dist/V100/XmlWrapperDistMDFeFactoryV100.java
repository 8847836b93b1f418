package br.com.zenmeren.model.xml.wrapper.mdfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import org.apache.log4j.Logger;

public class XmlWrapperDistMDFeFactoryV100 implements IXmlWrapperDistDFeFactory {

    private static final Logger LOGGER = Logger.getLogger(XmlWrapperDistMDFeFactoryV100.class);
    private static final XmlWrapperDistMDFeFactoryV100 INSTANCE = new XmlWrapperDistMDFeFactoryV100();

    private XmlWrapperDistMDFeFactoryV100() {
        LOGGER.debug("Init XmlWrapperDistMDFeFactoryV100");
    }

    public static XmlWrapperDistMDFeFactoryV100 getInstance() {
        LOGGER.trace("return instance of XmlWrapperDistMDFeFactoryV100");
        return INSTANCE;
    }

    /**
     * Instancia um objeto para montar ou para converter o xml de distribuicao para pojo
     *
     * @param versao         versao do layout
     * @param tpAmb          ambiente
     * @param ufAutor        ufAutor
     * @param cpfCnpj        cpfCnpj do interessado
     * @param tipoConsulta   tipo da consulta
     * @param valorConsulta  valor da consulta
     */
    public IXmlDistDFe getXmlDistDFe(VERSAO_ME versao, TIPO_AMBIENTE tpAmb, UF ufAutor, UCpfCnpj cpfCnpj, TIPO_CONSULTA tipoConsulta, String valorConsulta) {
        return new XmlDistMDFeV100(versao, tpAmb, ufAutor, cpfCnpj, valorConsulta, tipoConsulta);
    }

    /**
     * Parseia uma string de xml em um objeto do tipo {@link IXmlDistDFe}
     */
    public IXmlDistDFe getXmlDistDFe(String xml){
        return new XmlDistMDFeV100(xml, null);
    }

    public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, String xml){
        return new XmlRetDistMDFeV100(cnpjInteressado, xml);
    }

    @Override
    public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xmlItem, Long nsu) {
        return null;
    }

    @Override
    public IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String cStat, String xMotivo) {
        return new XmlRetDistMDFeV100(cnpjInteressado, versao, ambiente, cStat, xMotivo);
    }

    @Override
    public IXmlProcDistDFe getXmlProcDistDFe(String xmlEnvio, String xmlRetorno){
        IXmlDistDFe distDFe = this.getXmlDistDFe(xmlEnvio);
        IXmlRetDistDFe retDistDFe = this.getXmlRetDistDFe(distDFe.getDocumentoInteressadoType(), null, xmlRetorno);
        return this.getXmlProcDistDFe(distDFe, retDistDFe);
    }

    /**
     * Retorna o objeto do XML processado (processo distribuicao) foge um pouco do padrao de nomenclatura.
     * Normalmente eh o objeto do xml de procNFe. Mas no caso de distribuicao existe um xml so que representa o envio e o retorno.
     * Que seria um xml de procDistNFe, mas tambem poderia ser chamado de consulta_distribuicao
     *
     * @param distDFe    xml de envio da distribuicao
     * @param retDistDFe xml de retorno da distribuicao
     * @return instancia de IXmlProcDistDFe
     */
    @Override
    public IXmlProcDistDFe getXmlProcDistDFe(IXmlDistDFe distDFe, IXmlRetDistDFe retDistDFe){
        return new XmlProcDistMDFeV100(distDFe, retDistDFe);
    }

    @Override
    public IXmlProcDistDFe getXmlProcDistDFe(VERSAO_ME versao, String xml) {
        return new XmlProcDistMDFeV100(xml);
    }

    @Override
    public IXmlDocDist<?> getXmlDocDist(UCpfCnpj docInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xmlOriginal, Long nsu) {
        try {
            String xml = tratarEComercialPreservandoAssinatura(xmlOriginal);
            TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);

            switch (tipoDocumento) {
                case PROC_MDFE:
                    return new XmlDocDistProcMDFeV100(docInteressado, xml, nsu);
                case EVENTO_MDFE:
                    return new XmlDocDistEventoMDFeV100(docInteressado, xml, nsu);
                case PROC_EVENTO_MDFE:
                    return new XmlDocDistProcEventoMDFeV100(docInteressado, xml, nsu);
                case MDFE:
                    return new XmlDocDistMDFeV100(docInteressado, xml, nsu);
                default:
                    String message = "XML de distribuicao retornado e descompactado não esperado (" + tipoDocumento + ") : " + xml;
                    LOGGER.warn(message);
                    throw new XmlWrapperException(message);
            }
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public IXmlResumoEventoDFe getXmlResumoEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml) {
        throw new XmlWrapperException("Chamada a este método não é permitida... neste nível. Chamar via factory NFe Dist");
    }

    @Override
    public IXmlResumoDFe getXmlResumoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml) {
        throw new XmlWrapperException("Chamada a este método não é permitida... neste nível. Chamar via factory NFe Dist");
    }

}
