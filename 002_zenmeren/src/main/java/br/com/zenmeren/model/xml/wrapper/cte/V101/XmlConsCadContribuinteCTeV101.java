/*
 * Wraps a cadastral consultation (consCad) held as an XMLBeans TConsCad tree. The tree can come
 * from parsing a String, from a serialized DOM Document, from an existing document or bean, or
 * from a new tree built from a UF, an argument kind and a value. All getters read the infCons
 * child of that one tree. getXmlText places the tree in a fresh ConsCadDocument so the output
 * carries the document root. XML parse errors, and DOM transform errors, are rethrown wrapped in
 * XmlWrapperException.
 */
package br.com.zenmeren.model.xml.wrapper.cte.V101;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsCadContribuinteCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.cte.ConsCadDocument;
import br.inf.portalfiscal.cte.TConsCad;
import br.inf.portalfiscal.cte.TUfCons;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

@Unfinished
public class XmlConsCadContribuinteCTeV101 implements IXmlConsCadContribuinteCTe {

    /**
     * Written into xServ of every consultation built by the UF, argument kind and value
     * constructor.
     */
    public static final String XSERV_CONS_CAD_TAG = "CONS-CAD";

    /**
     * The only state of the wrapper. Every getter and the serializer work on this tree.
     */
    private TConsCad tConsCad;

    XmlConsCadContribuinteCTeV101(ConsCadDocument document) {
        this.tConsCad = document.getConsCad();
    }

    XmlConsCadContribuinteCTeV101(TConsCad tConsCad) {
        this.tConsCad = tConsCad;
    }

    /**
     * The DOM is first turned into text and then parsed, so later edits to the DOM are not seen by
     * this wrapper.
     */
    XmlConsCadContribuinteCTeV101(Document document) {
        try {
            String xmlAsString = DOMUtil.documentToString(document);
            // Setting the document type makes XMLBeans parse the text as a consCad document.
            XmlOptions options = new XmlOptions().setDocumentType(ConsCadDocument.type);
            this.tConsCad = ConsCadDocument.Factory.parse(xmlAsString, options).getConsCad();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    XmlConsCadContribuinteCTeV101(String xml) {
        try {
            XmlOptions options = new XmlOptions().setDocumentType(ConsCadDocument.type);
            this.tConsCad = ConsCadDocument.Factory.parse(xml, options).getConsCad();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builds a fresh consCad document with a single infCons, so the getters below find that
     * element set.
     */
    XmlConsCadContribuinteCTeV101(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {

        ConsCadDocument doc = ConsCadDocument.Factory.newInstance(
            new XmlOptions().setDocumentType(ConsCadDocument.type));

        this.tConsCad = doc.addNewConsCad();

        TConsCad.InfCons inf = tConsCad.addNewInfCons();

        // The UF's sigla must match one of the TUfCons enum values.
        inf.setUF(TUfCons.Enum.forString(uf.getSigla()));
        inf.setXServ(XSERV_CONS_CAD_TAG);

        // INSCRICAO stores the value as given. CPF and CNPJ pass the value through UCpfCnpj and
        // store its getNoMask form. Any other kind sets no identifier element.
        switch (tipoArgumento) {
            case INSCRICAO:
                inf.setIE(argumento);
                break;
            case CPF:
                UCpfCnpj uCpfCnpj = new UCpfCnpj(argumento);
                inf.setCPF(uCpfCnpj.getNoMask());
                break;
            case CNPJ:
                // Reuses the uCpfCnpj variable declared in the CPF case, since all cases share the
                // switch's scope.
                uCpfCnpj = new UCpfCnpj(argumento);
                inf.setCNPJ(uCpfCnpj.getNoMask());
                break;
            default:
                break;
        }

    }

    public String getVersao() {
        return tConsCad.getVersao();
    }

    @Unfinished
    public VERSAO_ME getVersaoType() {
        return null;
    }

    public String getServicoSolicitado() {
        return tConsCad.getInfCons().getXServ();
    }

    /**
     * Turns the schema enum back into the project UF by way of its string form and UF.fromSigla.
     */
    public UF getUFConsulta() {
        TUfCons.Enum uf = tConsCad.getInfCons().getUF();
        return UF.fromSigla(uf.toString());
    }

    /**
     * Checks IE first, then CNPJ. When neither is set it returns getCPF, which is also the result
     * when no identifier element is present at all.
     */
    public String getArgumentoPesquisa() {
        if (tConsCad.getInfCons().isSetIE()) {
            return tConsCad.getInfCons().getIE();
        } else {
            if (tConsCad.getInfCons().isSetCNPJ()) {
                return tConsCad.getInfCons().getCNPJ();
            } else {
                return tConsCad.getInfCons().getCPF();
            }
        }
    }

    /**
     * Printing the wrapper yields its XML text.
     */
    @Override
    public String toString() {
        return this.getXmlText();
    }

    /**
     * A new ConsCadDocument is created on each call and the current tree is set into it before
     * XmlBeanUtil serializes it, with or without an XML declaration.
     */
    public String getXmlText(boolean xmlDecl) {
        XmlOptions options = new XmlOptions().setDocumentType(ConsCadDocument.type);
        ConsCadDocument consCadDocument = ConsCadDocument.Factory.newInstance(options);
        consCadDocument.setConsCad(tConsCad);
        return XmlBeanUtil.xmlText(consCadDocument, xmlDecl);
    }

}
