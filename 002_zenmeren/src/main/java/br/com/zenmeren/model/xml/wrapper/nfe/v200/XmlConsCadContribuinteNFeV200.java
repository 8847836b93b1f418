/*
 * Wraps a TConsCad XmlBeans bean, the consCad request, and exposes its fields through
 * IXmlConsCadContribuinteNFe. Every constructor ends by setting the single tConsCad field. It may
 * adopt an existing bean, parse a DOM Document or string against ConsCadDocument.type, or build a
 * new request from a UF value, an ARGS_CONS_CAD kind and a search string. The getters read
 * straight from that bean, and getXmlText copies it into a fresh ConsCadDocument for output, so
 * the text reflects the bean's state at the time of the call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlConsCadContribuinteNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.ConsCadDocument;
import br.inf.portalfiscal.nfe2_00.TConsCad;
import br.inf.portalfiscal.nfe2_00.TUfCons;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Xml do consCad.
 */
public class XmlConsCadContribuinteNFeV200 implements IXmlConsCadContribuinteNFe {
    /**
     * Guarda a versao xml/DOM do consCad
     */
    private TConsCad tConsCad;

    /**
     * Construtor
     */
    public XmlConsCadContribuinteNFeV200(ConsCadDocument doc) {
        // Only the consCad element is kept; the enclosing document is not stored.
        tConsCad = doc.getConsCad();
    }

    /**
     * Construtor
     */
    public XmlConsCadContribuinteNFeV200(TConsCad informacaoConsCadastral) {
        // The bean is stored by reference, so later changes made through either reference are seen
        // by the other.
        tConsCad = informacaoConsCadastral;
    }

    /**
     * Construtor
     */
    public XmlConsCadContribuinteNFeV200(Document doc) {
        try {
            // The DOM is turned into text and then reparsed, so the wrapper holds its own XmlBeans
            // tree rather than the caller's Document.
            String xmlAsString = DOMUtil.documentToString(doc);
            XmlOptions options = new XmlOptions();
            // Setting the document type makes XmlBeans parse the input as ConsCadDocument instead
            // of working the type out from the root element.
            options.setDocumentType(ConsCadDocument.type);
            tConsCad = ConsCadDocument.Factory.parse(xmlAsString, options).getConsCad();
        } catch (TransformerException | XmlException e) {
            // Both transform and parse failures are rethrown as XmlWrapperException; the
            // constructor declares no checked exceptions, so callers are not forced to catch.
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Construtor
     */
    public XmlConsCadContribuinteNFeV200(String xml) {
        try {
            XmlOptions options = new XmlOptions();
            options.setDocumentType(ConsCadDocument.type);
            // Same parse as the DOM constructor without the round trip; malformed text ends as
            // XmlWrapperException.
            tConsCad = ConsCadDocument.Factory.parse(xml, options).getConsCad();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Construtor
     *
     * @param ufConsulta     UF sefaz onde o serviço vai ser consultado
     * @param tipoArgumento  Tipo do argumento da consulta
     * @param argumentoBusca String do argumento da consulta
     */
    public XmlConsCadContribuinteNFeV200(UF ufConsulta, ARGS_CONS_CAD tipoArgumento, String argumentoBusca) {
        // The document is created first and consCad is added to it, so the bean always has a
        // parent document.
        ConsCadDocument doc = ConsCadDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsCadDocument.type));
        tConsCad = doc.addNewConsCad();
        // The version attribute is always the NFE_2_00 value, matching the constant returned by
        // getVersaoType.
        tConsCad.setVersao(VERSAO_ME.NFE_2_00.getVersao());
        TConsCad.InfCons inf = tConsCad.addNewInfCons();
        // TUfCons.Enum.forString returns null for a string outside the schema enumeration.
        inf.setUF(TUfCons.Enum.forString(ufConsulta.getSigla()));
        inf.setXServ(TConsCad.InfCons.XServ.CONS_CAD);

        // At most one of IE, CPF or CNPJ is set, chosen by tipoArgumento; any other kind leaves
        // infCons with no search argument.
        switch (tipoArgumento) {
            case INSCRICAO: {
                // INSCRICAO is written unchanged, without the UCpfCnpj step used for CPF and CNPJ.
                inf.setIE(argumentoBusca);
                break;
            }
            case CPF: {
                // The value written is whatever getNoMask returns, not the raw argumentoBusca.
                UCpfCnpj uCpfCnpj = new UCpfCnpj(argumentoBusca);
                inf.setCPF(uCpfCnpj.getNoMask());
                break;
            }
            case CNPJ: {
                UCpfCnpj uCpfCnpj = new UCpfCnpj(argumentoBusca);
                inf.setCNPJ(uCpfCnpj.getNoMask());
                break;
            }
            default:
        }
    }

    @Override
    public String getVersao() {
        return tConsCad.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.NFE_2_00;
    }

    @Override
    public String getServicoSolicitado() {
        // xgetXServ gives the typed value and getStringValue its schema string, the same text that
        // CONS_CAD sets in the building constructor.
        TConsCad.InfCons.XServ xServ = tConsCad.getInfCons().xgetXServ();
        return xServ.getStringValue();
    }

    @Override
    public UF getUFConsulta() {
        TUfCons.Enum uf = tConsCad.getInfCons().getUF();
        // The enum's string form goes back through UF.fromSigla, the reverse of the getSigla
        // lookup used when building.
        return UF.fromSigla(uf.toString());
    }

    @Override
    public String getArgumentoPesquisa() {

        // Checks run in the order IE, CNPJ, CPF and the first element present wins. When neither
        // IE nor CNPJ is set, getCPF is returned even if CPF is absent, and XmlBeans then gives
        // null.
        if (tConsCad.getInfCons().isSetIE()) {
            return tConsCad.getInfCons().getIE();
        } else if (tConsCad.getInfCons().isSetCNPJ()) {
            return tConsCad.getInfCons().getCNPJ();
        } else {
            return tConsCad.getInfCons().getCPF();
        }
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        XmlOptions options = new XmlOptions();
        options.setDocumentType(ConsCadDocument.type);
        // A new document is built on every call and setConsCad copies the bean's content into it.
        ConsCadDocument consCadDocument = ConsCadDocument.Factory.newInstance(options);
        consCadDocument.setConsCad(tConsCad);
        // How the flag affects the output is left to XmlBeanUtil.xmlText.
        return XmlBeanUtil.xmlText(consCadDocument, xmlDecl);
    }
}
