package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;

/**
 * Interface para wrapper de xml de evento da nf3e
 *
 */
public interface IXmlEventoNf3e
        extends IXmlEventoDFe {

}
