/*
 * Extends IDFe with read-only access to an entity's id, chaveAcesso, file, DFe and print status
 * enums, current DocumentoDFe, Origem, and receipt and processing dates; it declares only getters,
 * so no state can be changed through this type.
 */
package br.com.zenmeren.model.dfe;

import br.com.zenmeren.dfeholder.enums.STATUS_ARQUIVO;
import br.com.zenmeren.dfeholder.enums.STATUS_DFE;
import br.com.zenmeren.dfeholder.enums.StatusImpressao;
import br.com.zenmeren.model.entidades.dfe.DocumentoDFe;
import br.com.zenmeren.model.entidades.dfe.Origem;

import java.util.Date;

public interface IDFeEntregavel extends IDFe {

    public Long getId();

    public String getChaveAcesso();

    public STATUS_ARQUIVO getStatusArquivoType();

    public STATUS_DFE getStatusDFeType();

    public StatusImpressao getStatusImpressaoType();

    public DocumentoDFe getDocumentoVigente();

    public Origem getOrigem();

    public Date getDataRecebimento();

    public Date getDataProcessamento();
}
