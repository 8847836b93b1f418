package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.util.UCpfCnpj;

import java.util.List;

/**
 * 
 * Fornece os dados do emissor de NFe do representante das informacoes do
 * sistema de Gerenciador de Conteudo dos documentos Vinculados
 * 
 */
public interface IXmlEmiDocAnt {

	UCpfCnpj getCpfCnpj();

	String getIE();

	String getUF();

	String getXNome();

	List<IXmlIdDocAnt> getIdDocAnt();

}
