/*
 * MDFe document wrapper joining the IMDFe model with IXmlDFe and adding issue process, MDFe count,
 * unloading municipalities, seals, road modal and predominant product.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.model.mdfe.IMDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;

import java.util.List;

public interface IXmlMDFe extends IMDFe, IXmlDFe {

    /**
     * Name of the XML element holding the MDFe data.
     */
    String TAG_INFMDFE = "infMDFe";

    Integer getProcEmi();

    Integer getQuantidadeMDFe();

    List<IXmlInfMunDescarga> getInformacoesMunicipioDescarga();

    List<String> getLacres();

    IXmlInfModalRodo getModalRodo();

    IXmlMDFeProdutoPredominante getInfoProdutoPredominante();

    /**
     * Defaults to null, so callers must check for null before reading additional info.
     */
    default IXmlInfAdic getInfAdic() {
        return null;
    }
}
