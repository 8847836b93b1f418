/*
 * Wraps a distributed event summary for NFe under the fixed version DIST_NFE_1_01. The constructor
 * first obtains the parsed summary from the XmlWrapperDistDFeFactory singleton, using the given
 * version, environment and XML, and then passes it to the base class together with the interested
 * party and NSU.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V101;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.XmlWrapperDistDFeFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistResumoEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlResumoEventoDFe;
import br.com.zenmeren.util.UCpfCnpj;

public class XmlDocDistResumoEventoNFeV101 extends AbstractXmlDocDistResumoEventoDFe<IXmlResumoEventoDFe> {

    public XmlDocDistResumoEventoNFeV101(UCpfCnpj docInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xml, Long nsu) {
        // The base constructor takes the NSU before the summary, an order that differs from this
        // constructor's parameter list.
        super(docInteressado, nsu, XmlWrapperDistDFeFactory.getInstance().getXmlResumoEventoDFe(versao, ambiente, xml));
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_NFE_1_01;
    }
}
