/*
 * Holds a distributed processed CT-OS document, keeping the interested party's CPF/CNPJ and the
 * NSU through the generic processed-document base, and reports distribution version 1.00.
 */
package br.com.zenmeren.model.xml.wrapper.cte.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlProcCTeOS;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistProcDFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistProcCTeOSV100 extends AbstractXmlDocDistProcDFe<IXmlProcCTeOS> {

    public XmlDocDistProcCTeOSV100(UCpfCnpj documentoInteressado, String xml, Long nsu) {
        super(documentoInteressado, xml, nsu);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_CTE_1_00;
    }
}
