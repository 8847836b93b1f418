package br.com.zenmeren.dfeholder;

import br.com.zenmeren.util.UCpfCnpj;

/**
 * DFe que tem destinatario
 */
public interface DFeDestinado {

    UCpfCnpj getCpfCnpjDestinatario();

}
