/*
 * Declares the conversions from DFe XML wrappers to entities in pairs, each with a form taking
 * only the wrapper and a form also taking an existing entity to fill. The pairs cover processed
 * documents, plain documents, send requests, processed and plain events, and processed voiding
 * requests. Distribution mapping is not part of this contract.
 */
package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.dfe.InutilizacaoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;

public interface IDFeXmlWrapperToEntity {

    DFe buildProcDFe(IXmlProcDFe xmlProcDFe);

    DFe buildProcDFe(DFe dfe, IXmlProcDFe xmlProcDFe);

    DFe buildDFe(IXmlDFe xmlDFe);

    DFe buildDFe(DFe dfe, IXmlDFe xmlDFe);

    DFe buildEnviDFe(IXmlEnviDFe xmlEnviDFe);

    DFe buildEnviDFe(DFe dfe, IXmlEnviDFe xmlEnviDFe);

    EventoDFe buildProcEventoDFe(IXmlProcEventoDFe xmlProcEventoDFe);

    EventoDFe buildProcEventoDFe(EventoDFe eventoDFe, IXmlProcEventoDFe xmlProcEventoDFe);

    EventoDFe buildEventoDFe(IXmlEventoDFe xmlEventoDFe);

    EventoDFe buildEventoDFe(EventoDFe eventoDFe, IXmlEventoDFe xmlEventoDFe);

    /**
     * The shown implementation delegates this to the two-argument form with a null entity.
     */
    InutilizacaoDFe buildInutilizacaoDFe(IXmlProcInutDFe xmlProcInutDFe);

    InutilizacaoDFe buildInutilizacaoDFe(InutilizacaoDFe inutilizacaoDFe, IXmlProcInutDFe xmlProcInutDFe);

}
