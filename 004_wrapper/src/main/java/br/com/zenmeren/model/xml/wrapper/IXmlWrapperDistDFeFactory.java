package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xmltransform.XmlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fabrica dos wrappers de xml da distribuicao de DFe.
 *
 * @see IXmlDistDFe
 * @see IXmlRetDistDFe
 * @see IXmlDocDist
 * @see IXmlResumoDFe
 * @see IXmlResumoEventoDFe
 */
@SuppressWarnings("JavaDoc")
public interface IXmlWrapperDistDFeFactory {

    /**
     * Construtor do objeto de consulta de um {@link IXmlDistDFe}
     *
     * @param versao     {@link VERSAO_ME}
     * @param ambiente   {@link TIPO_AMBIENTE}
     * @param uf         UF do autor da consulta
     * @param cpfCnpj    Cpf ou cnpj do autor da consulta
     * @param tpConsulta Opção de pesquisa
     * @param consulta   Valor do parametro da consulta
     *
     * @return {@link IXmlDistDFe}
     */
    IXmlDistDFe getXmlDistDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, UCpfCnpj cpfCnpj
            , TIPO_CONSULTA tpConsulta, String consulta
    );

    IXmlDistDFe getXmlDistDFe(String xml);

    IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cpfCnpj, VERSAO_ME versao, String xml);

    IXmlProcDistDFe getXmlProcDistDFe(String xmlSol, String xmlRet);

    IXmlProcDistDFe getXmlProcDistDFe(IXmlDistDFe xmlSol, IXmlRetDistDFe xmlRet);

    IXmlProcDistDFe getXmlProcDistDFe(VERSAO_ME versao, String xml);

    IXmlDocDist<?> getXmlDocDist(UCpfCnpj cpfCnpj, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String schema, Long nsuBase);

    IXmlResumoEventoDFe getXmlResumoEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml);

    IXmlResumoDFe getXmlResumoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml);

    IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cpfCnpj, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml, Long ultNSU
    );

    IXmlRetDistDFe getXmlRetDistDFe(UCpfCnpj cpfCnpj, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml, String ultNSU
    );

    default String tratarEComercialPreservandoAssinatura(String xml) {
        Map<String, String> xmls = new HashMap<>();

        String ASSINATURA = "<ASSINATURA_TEMPORARIA%d/>";
        // trata e comercial preservando as assinaturas
        String signatureRegex = "<(ds:)?Signature xmlns(\\s?||[^\\w][^>]*)>((.)*?)</((ds:)?Signature)>";
        List<String> theSignatures = XmlUtil.getConteudoViaRegex(xml, signatureRegex, false, 0);

        int i = 0;
        for (String signature : theSignatures) {
            // troca a assinatura por um marcador temporario, restaurado no final
            String key = String.format(ASSINATURA, i);
            xml = xml.replace(signature, key);
            xmls.put(key, signature);
            i++;
        }

        xml = xml.replaceAll("&(?![a-zA-Z]+;)", "&amp;").replaceAll("'", "&apos;");

        for (Map.Entry<String, String> entry : xmls.entrySet()) {
            String keyMap = entry.getKey();
            String value  = entry.getValue();
            if (xml.contains(keyMap))
                xml = xml.replace(keyMap, value);
        }

        return xml;
    }

}
