package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura;

/**
 * Alerta ou erro retornado pela consulta a prefeitura de Sao Paulo.
 */
public interface StatusConsultaPrefeituraSaoPaulo {

	Integer getCstat();

	String getDescricao();

	String getTipoStatus();

}
