/*
 * Wraps an Abrasf 1.00 cancellation response so callers can read it through the IXmlCancNfse
 * getters. The constructor does all the parsing: it checks and sanitizes the text, parses it with
 * XmlBeans, and caches the first cancellation element with its request info and NFSe
 * identification. Every getter reads only those cached objects, so a built instance never parses
 * again.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.xmlabrasf.v100;

import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlCancNfse;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.xmltransform.XMLParseUtil;
import br.org.abrasf.nfse1_00.CancelarNfseRespostaDocument;
import br.org.abrasf.nfse1_00.TcCancelamentoNfse;
import br.org.abrasf.nfse1_00.TcIdentificacaoNfse;
import br.org.abrasf.nfse1_00.TcInfPedidoCancelamento;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

public class XmlCancelamentoNfseAbrasfV100 implements IXmlCancNfse
{

    private final String xml;
    /**
     * The cancellation element taken from the response; getXml and getDataHoraCancelamento read
     * from it.
     */
    private TcCancelamentoNfse nfseCancelamentoResposta;
    private TcInfPedidoCancelamento infPedidoCancelamento;
    private TcIdentificacaoNfse identificacaoNfse;

    public XmlCancelamentoNfseAbrasfV100(String xml)
    {
        if (StringUtils.isBlank(xml))
            throw new XmlWrapperException("Conteúdo XML é obrigatório");

        // Sanitizing comes before the root lookup so the tag check and the parse see the same
        // text.
        xml = XmlOptionsUtil.sanitizarXml(xml);
        String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);
        if (StringUtils.isBlank(tagRaiz))
            throw new XmlWrapperException("Tag raiz do XML Cancelamento NFSe Abrasf v1.00 não identificado");
        try
        {
            switch (tagRaiz)
            {
                case "CancelarNfseResposta":
                    // Only index 0 is wrapped. An empty cancellation array throws here, and the
                    // catch below wraps that as a parse failure.
                    this.nfseCancelamentoResposta = CancelarNfseRespostaDocument.Factory.parse(xml, new XmlOptions().setDocumentType(CancelarNfseRespostaDocument.type)).getCancelarNfseResposta().getRetCancelamento().getNfseCancelamentoArray(0);
                    break;
                default:
                    // This is thrown inside the try, so the catch below rewraps it as a generic
                    // parse failure with this exception as the cause.
                    throw new XmlWrapperException("Tag raíz não reconhecida: " + tagRaiz);

            }
            // If an element on this path is absent, its getter yields null and the next call
            // throws a NullPointerException, which is also wrapped below.
            this.infPedidoCancelamento = this.nfseCancelamentoResposta.getConfirmacao().getPedido().getInfPedidoCancelamento();
            this.identificacaoNfse = infPedidoCancelamento.getIdentificacaoNfse();
        }
        catch (Exception e)
        {
            throw new XmlWrapperException("Falha ao realizar parse de XML Cancelamento NFSe Abrasf v1.00. ", e);
        }

        this.xml = xml;
    }

    @Override
    public String getIdCancelamento()
    {
        return infPedidoCancelamento.getId();
    }

    @Override
    public String getCodCancelamento()
    {
        return infPedidoCancelamento.getCodigoCancelamento();
    }

    @Override
    public String getChaveAcessoRelacionada()
    {
        // The key is built from the municipality code, the CNPJ parsed by UCpfCnpj and the NFSe
        // number. The method returns the key's getNoMask text.
        return new ChaveAcessoNFSe(Integer.valueOf(identificacaoNfse.getCodigoMunicipio()),
                UCpfCnpj.parse(identificacaoNfse.getCnpj()),
                Long.valueOf(identificacaoNfse.getNumero())
        ).getNoMask();
    }

    @Override
    public String getXml()
    {
        // Serializes the cached cancellation element, not the sanitized string held in the xml
        // field.
        return this.nfseCancelamentoResposta.xmlText();
    }

    @Override
    public Calendar getDataHoraCancelamento()
    {
        return nfseCancelamentoResposta.getConfirmacao().getDataHoraCancelamento();
    }

}
