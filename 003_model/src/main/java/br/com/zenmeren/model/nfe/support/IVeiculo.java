/*
 * Get and set pairs for vehicle plate, state and RNTC, each kept as a plain string.
 */
package br.com.zenmeren.model.nfe.support;

public interface IVeiculo {

	// cod="e20"
	String getPlaca();
	
	void setPlaca(String placa);

	// cod="e21"
	String getUF();
	
	void setUF(String uf);

	// cod="e22"
	String getRNTC();
	
	void setRNTC(String rntc);
}
