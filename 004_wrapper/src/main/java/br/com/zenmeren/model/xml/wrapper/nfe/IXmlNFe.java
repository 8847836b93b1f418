/*
 * Top-level view of an NFe that combines INFe, IXmlDFe and IDetalhesDestinatario with access to
 * its items, totals, transport, billing, additional info and purchase groups. Only the transport
 * and additional info groups also have setters here. The four Double totals at the end are
 * read-only, and IXmlProcNFe.getXmlDFe returns this type.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.model.dfe.support.IDetalhesDestinatario;
import br.com.zenmeren.model.nfe.INFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;

import java.util.List;

public interface IXmlNFe extends INFe, IXmlDFe, IDetalhesDestinatario {

    List<IXmlDetNFe> getDet();

    IXmlTotalNFe getTot();

    IXmlTranspNFe getTransp();

    void setTransp(IXmlTranspNFe transp);

    IXmlCobrNFe getCobr();

    IXmlInfAdic getInfAdic();

    void setInfAdic(IXmlInfAdic infAdic);

    IXmlCompra getCompra();

    Double getValorTotalProdutos();

    Double getValorTotalFrete();

    Double getValorTotalSeguro();

    Double getValorTotalDesconto();
}
