/*
 * Declares the factory for the Sao Paulo city hall query wrappers and the NFS-e wrappers that come
 * with it, leaving all construction to implementations.
 */
package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlProcConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.dfe.consultaPrefeitura.IXmlRetConsPrefeituraSaoPaulo;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProtNFSe;
import br.com.zenmeren.util.UF;

import java.util.Date;

/**
 * Fabrica dos wrappers de xml da consulta a prefeitura de Sao Paulo.
 *
 * @see IXmlConsPrefeituraSaoPaulo
 * @see IXmlRetConsPrefeituraSaoPaulo
 * @see IXmlProcConsPrefeituraSaoPaulo
 */
public interface IXmlWrapperConsPrefeituraSaoPauloDFeFactory {

    /**
     * Unlike the return overload, this request builder also takes a municipio UF.
     */
    IXmlConsPrefeituraSaoPaulo getXmlConsPrefeituraSaoPaulo(
            VERSAO_ME versao, String inscricao, String cpf
            , Date dataInicio, Date dataFim, Long nroLote, UF municipio
    );

    IXmlRetConsPrefeituraSaoPaulo getXmlRetConsPrefeituraSaoPaulo(
            VERSAO_ME versao, String inscricao, String cpf
            , Date dataInicio, Date dataFim, Long nroLote
    );

    /**
     * Builds the return wrapper by parsing an XML string instead of taking individual fields.
     */
    IXmlRetConsPrefeituraSaoPaulo getXmlRetConsPrefeituraSaoPaulo(String xml);

    /**
     * Pairs a request with its return; the lot number here is an Integer, while the request takes
     * a Long nroLote.
     */
    IXmlProcConsPrefeituraSaoPaulo getXmlProcConsPrefeituraSaoPaulo(
            IXmlConsPrefeituraSaoPaulo consulta, IXmlRetConsPrefeituraSaoPaulo retorno, Integer lote
    );

    IXmlNFSe getXmlDoc(String xml);

    /**
     * Can take the NFS-e from getXmlDoc and the protocol from xmlProtNFSe.
     */
    IXmlProcDFe getXmlNFSeProc(IXmlNFSe nfse, IXmlProtNFSe protNFSe);

    IXmlProtNFSe xmlProtNFSe(IXmlNFSe nfse);

}
