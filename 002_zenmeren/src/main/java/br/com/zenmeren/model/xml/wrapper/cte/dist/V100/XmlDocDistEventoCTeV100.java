/*
 * Holds a distributed CT-e event, its interested party's CPF/CNPJ and NSU through the generic
 * event base class, and always reports distribution version 1.00 for the item.
 */
package br.com.zenmeren.model.xml.wrapper.cte.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlEventoCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistEventoDFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistEventoCTeV100 extends AbstractXmlDocDistEventoDFe<IXmlEventoCTe> {

    public XmlDocDistEventoCTeV100(UCpfCnpj documentoInteressado, String xml, Long nsu) {
        super(documentoInteressado, xml, nsu);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_CTE_1_00;
    }

}
