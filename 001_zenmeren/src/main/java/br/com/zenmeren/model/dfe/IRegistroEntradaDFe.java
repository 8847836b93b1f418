/*
 * Getter and setter pair through which an implementing type holds one EntradaDFe record.
 */
package br.com.zenmeren.model.dfe;

import br.com.zenmeren.model.entidades.dfe.EntradaDFe;

public interface IRegistroEntradaDFe {

    EntradaDFe getRegistroEntrada();

    void setRegistroEntrada(EntradaDFe registroEntrada);
}
