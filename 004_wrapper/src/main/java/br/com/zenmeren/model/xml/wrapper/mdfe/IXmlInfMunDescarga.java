/*
 * Unloading municipality code and name, with the CTe, NFe and MDFe access keys tied to it.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import java.util.List;

public interface IXmlInfMunDescarga {

    Integer getCodigoMuncipioDescarga();

    String getNomeMunicipioDescarga();

    List<String> getChavesCTes();

    List<String> getChavesNFes();

    List<String> getChavesMDFes();
}
