/*
 * Wraps the document list of a normal CT-e 3.00 and exposes its three kinds of entries as lists of
 * interface views. Each getter reads the matching array from the stored section and builds a new
 * list on every call. When that array has no entries, the getter returns null instead of an empty
 * list. Paper-invoice entries become XmlInfNFV300 objects, and the other two kinds are adapted by
 * anonymous classes that each read one field.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfDoc;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfNF;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfNFe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfOutros;
import br.inf.portalfiscal.cte3_00.TCTe;

import java.util.ArrayList;
import java.util.List;

public class XmlInfDocV300 implements IXmlInfDoc {

    private TCTe.InfCte.InfCTeNorm.InfDoc infDoc;

    XmlInfDocV300(TCTe.InfCte.InfCTeNorm infCTeNorm) {
        super();
        this.infDoc = infCTeNorm.getInfDoc();
    }

    public List<IXmlInfNF> getInfNF() {
        List<IXmlInfNF> infNF = null;

        // An empty array gives null rather than an empty list, so callers must check for null
        // before iterating.
        if (infDoc.getInfNFArray().length != 0) {
            infNF = new ArrayList<IXmlInfNF>();
            TCTe.InfCte.InfCTeNorm.InfDoc.InfNF[] infNFArray = infDoc.getInfNFArray();
            for (TCTe.InfCte.InfCTeNorm.InfDoc.InfNF item : infNFArray) {
                infNF.add(new XmlInfNFV300(item));
            }
        }
        return infNF;
    }

    public List<IXmlInfNFe> getInfNFe() {
        List<IXmlInfNFe> infNFe = null;

        if (infDoc.getInfNFeArray().length != 0) {
            infNFe = new ArrayList<IXmlInfNFe>();
            TCTe.InfCte.InfCTeNorm.InfDoc.InfNFe[] infNFeArray = infDoc.getInfNFeArray();
            for (TCTe.InfCte.InfCTeNorm.InfDoc.InfNFe item : infNFeArray) {
                // The anonymous view holds the loop's current entry and reads its key each time it
                // is asked, not once when the list is built.
                infNFe.add(new IXmlInfNFe() {
                    public String getChaveAcesso() {
                        return item.getChave();
                    }
                });
            }
        }

        return infNFe;
    }

    public List<IXmlInfOutros> getInfOutros() {
        List<IXmlInfOutros> infOutros = null;

        if (infDoc.getInfOutrosArray().length != 0) {
            infOutros = new ArrayList<IXmlInfOutros>();
            TCTe.InfCte.InfCTeNorm.InfDoc.InfOutros[] infOutrosArray = infDoc.getInfOutrosArray();
            for (TCTe.InfCte.InfCTeNorm.InfDoc.InfOutros item : infOutrosArray) {
                infOutros.add(new IXmlInfOutros() {
                    public String getTpDoc() {
                        // toString on the schema enum value gives the document-type code as it
                        // appears in the XML.
                        return item.getTpDoc().toString();
                    }
                });
            }
        }

        return infOutros;
    }
}
