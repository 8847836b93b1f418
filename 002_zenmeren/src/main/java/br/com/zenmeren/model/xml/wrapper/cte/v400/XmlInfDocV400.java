/*
 * Splits the InfDoc of a normal CT-e 4.00 into three lists: paper invoices, electronic invoice
 * keys and other documents. Each getter reads the matching array, returns null when it is empty,
 * and otherwise wraps each item in document order. The wrappers read their XML item when called,
 * not when the list is built.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfDoc;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfNF;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfNFe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfOutros;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm.InfDoc;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm.InfDoc.InfNF;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm.InfDoc.InfNFe;
import br.inf.portalfiscal.cte4_00.TCTe.InfCte.InfCTeNorm.InfDoc.InfOutros;

import java.util.ArrayList;
import java.util.List;

public class XmlInfDocV400 implements IXmlInfDoc {

    /**
     * Taken from InfCTeNorm at construction. XmlInfCteNormV400 builds this class only when InfDoc
     * is set, so the getters do not check it for null.
     */
    private InfDoc infDoc;

    XmlInfDocV400(InfCTeNorm infCTeNorm) {
        this.infDoc = infCTeNorm.getInfDoc();
    }

    public List<IXmlInfNF> getInfNF() {
        List<IXmlInfNF> infNF = null;

        // The array is fetched twice, once for the emptiness check and once for the loop. The
        // result is the same either way. Each paper invoice is wrapped in XmlInfNFV400.
        if (infDoc.getInfNFArray().length != 0) {
            infNF = new ArrayList<IXmlInfNF>();
            InfNF[] infNFArray = infDoc.getInfNFArray();

            for (InfNF item : infNFArray) {

                infNF.add(new XmlInfNFV400(item));
            }
        }

        return infNF;
    }

    public List<IXmlInfNFe> getInfNFe() {
        List<IXmlInfNFe> infNFe = null;

        if (infDoc.getInfNFeArray().length != 0) {
            infNFe = new ArrayList<IXmlInfNFe>();
            InfNFe[] infNFeArray = infDoc.getInfNFeArray();

            for (InfNFe item : infNFeArray) {
                // Each view exposes only the access key, read through getChave when called.
                IXmlInfNFe nfe = new IXmlInfNFe() {

                    @Override
                    public String getChaveAcesso() {
                        return item.getChave();
                    }
                };

                infNFe.add(nfe);
            }
        }

        return infNFe;
    }

    public List<IXmlInfOutros> getInfOutros() {
        List<IXmlInfOutros> infOutros = null;

        if (infDoc.getInfOutrosArray().length != 0) {
            infOutros = new ArrayList<IXmlInfOutros>();
            InfOutros[] infOutrosArray = infDoc.getInfOutrosArray();

            for (InfOutros item : infOutrosArray) {
                // The lambda works because IXmlInfOutros has one abstract method. It returns the
                // document type's text form.
                IXmlInfOutros outros = () -> item.getTpDoc().toString();
                infOutros.add(outros);
            }
        }

        return infOutros;
    }
}
