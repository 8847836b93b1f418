/*
 * Read-only view of one toll-voucher device entry (disp) of a road MDF-e 3.00; each value is read
 * from the wrapped bean when asked.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.v300;

import br.com.zenmeren.model.xml.wrapper.mdfe.IXmlRodoValePed;
import br.inf.portalfiscal.mdfe3_00.RodoDocument;

public class XmlRodoValePedV300 implements IXmlRodoValePed {

    private final RodoDocument.Rodo.InfANTT.ValePed.Disp disp;

    public XmlRodoValePedV300(RodoDocument.Rodo.InfANTT.ValePed.Disp disp) {
        this.disp = disp;
    }

    @Override
    public String getDocumentoFornecedor() {
        return this.disp.getCNPJForn();
    }

    @Override
    public String getDocumentoPagador() {
        // The payer is identified by CNPJ when that element is set; otherwise the CPF element is
        // returned.
        if (this.disp.isSetCNPJPg()) {
            return this.disp.getCNPJPg();
        }

        return this.disp.getCPFPg();
    }

    @Override
    public String getNumeroComprovanteCompra() {
        return this.disp.getNCompra();
    }
}
