package br.com.zenmeren.model.mdfe;

import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IMDFe extends IDFe {

	Integer getModal();

	// Identifica fisicamente o primeiro estado onde a carga foi efetivamente carregada.
	UF getUfCarregamentoType();

	//Identifica fisicamente o último estado onde a carga foi efetivamente descarregada.
	UF getUfDescarregamentoType();

	Date getDataInicioViagem();

	Integer getQuantidadeNFe();

	Integer getQuantidadeCTe();

	Double getPesoBrutoCarga();

	String getUnidadeMedidaCarga();

}
