/*
 * Read-write contract for the contingency start date and its justification.
 */
package br.com.zenmeren.model.dfe.support;

import java.util.Date;

public interface IContingencia {

    Date getDataContingencia();

    void setDataContingencia(final Date dataContingencia);

    String getJustificativaContingencia();

    void setJustificativaContingencia(final String justificativaContingencia);

}
