package br.com.zenmeren.model.nfe.support;

import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

public interface ITransportador {

	/**
	 * e01:  Transportador ou Reboque: CPF ou CNPJ do transportador
	 * e02:  XOR com o grupo e14 pertencente ao agrupamento de veiculo.
	 */
	public UCpfCnpj getDocumentoTransportadorType();

	public String getRazaoSocialTransportador();

	public UF getUfTransportadorType();

}
