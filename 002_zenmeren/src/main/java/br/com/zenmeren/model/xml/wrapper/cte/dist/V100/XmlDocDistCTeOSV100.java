/*
 * Holds a distributed CT-OS document with its interested party's CPF/CNPJ and NSU through the
 * generic base, and tags it as distribution version 1.00.
 */
package br.com.zenmeren.model.xml.wrapper.cte.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlCTeOS;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.AbstractXmlDocDistDFe;
import br.com.zenmeren.util.UCpfCnpj;

class XmlDocDistCTeOSV100 extends AbstractXmlDocDistDFe<IXmlCTeOS> {

    public XmlDocDistCTeOSV100(UCpfCnpj documentoInteressado, String xml, Long nsu) {
        super(documentoInteressado, xml, nsu);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.DIST_CTE_1_00;
    }

}
