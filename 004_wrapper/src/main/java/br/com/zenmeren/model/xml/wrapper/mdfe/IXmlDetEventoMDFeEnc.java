/*
 * Details of the Enc event: protocol number, date, state and municipality codes and a third-party
 * indicator, with protocol and state offered both raw and as NumeroProtocolo and UF.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe;

import br.com.zenmeren.model.dfe.support.NumeroProtocolo;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IXmlDetEventoMDFeEnc extends IXmlDetEventoMDFe {

    String getNProt();

    Date getDtEnc();

    Integer getCUF();

    Integer getCMun();

    Short getIndEncPorTerceiro();

    UF getCUFType();

    NumeroProtocolo getNProtType();

}
