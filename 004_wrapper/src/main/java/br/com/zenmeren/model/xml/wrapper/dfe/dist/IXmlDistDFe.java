/*
 * Distribution request contract: environment type, state, query value and query kind, plus the
 * interested party's document inherited from IXmlInteressado.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.dist;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInteressado;
import br.com.zenmeren.util.UF;

public interface IXmlDistDFe extends IXmlInteressado {

    @Override
    TIPO_AMBIENTE getTipoAmbienteType();

    UF getUfType();
    /**
     * Marked deprecated beside getUfType(), which returns the same UF type.
     */
    @Deprecated
    UF getUfAutorType();

    String getValorConsulta();

    TIPO_CONSULTA getTipoConsultaType();

}
