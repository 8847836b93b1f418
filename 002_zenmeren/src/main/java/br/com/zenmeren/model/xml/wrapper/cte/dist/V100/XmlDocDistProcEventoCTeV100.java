/*
 * Holds a distributed processed CT-e event with its interested party's CPF/CNPJ and NSU through
 * the generic processed-event base class, and always reports distribution version 1.00.
 */
package br.com.zenmeren.model.xml.wrapper.cte.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistProcEventoDFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistProcEventoCTeV100 extends AbstractXmlDocDistProcEventoDFe<IXmlProcEventoCTe> {

    public XmlDocDistProcEventoCTeV100(UCpfCnpj documentoInteressado, String xml, Long nsu) {
        super(documentoInteressado, xml, nsu);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_CTE_1_00;
    }

}
