/*
 * Describes the subscriber of an NFCom wrapper: its unique code, subscriber and service types,
 * contract number and start and end dates, and main terminal. It also holds lists of enabling UFs
 * and of additional terminal numbers.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import br.com.zenmeren.dfeholder.nfcom.enums.TipoAssinante;
import br.com.zenmeren.dfeholder.nfcom.enums.TipoServico;
import br.com.zenmeren.util.UF;

import java.util.Date;
import java.util.List;

public interface IXmlAssinanteNfCom {
	/* Elementos */
	String getCodigoUnicoAssinante();
	void setCodigoUnicoAssinante(String codigoUnicoAssinante);
	Byte getTipoAssinante();
	void setTipoAssinante(Byte tipoAssinante);
	/**
	 * Subscriber type and service type each come as a raw Byte with a setter plus a read-only enum
	 * getter, so updates must go through the Byte setter.
	 */
	TipoAssinante getTipoAssinanteType();
	Byte getTipoServicoUtilizado();
	void setTipoServicoUtilizado(Byte tipoServicoUtilizado);
	TipoServico getTipoServicoUtilizadoType();
	String getNumeroContratoAssinante();
	void setNumeroContratoAssinante(String numeroContratoAssinante);
	Date getDataInicioContrato();
	void setDataInicioContrato(Date dataInicioContrato);
	Date getDataFimContrato();
	void setDataFimContrato(Date dataFimContrato);
	String getNumeroTerminalPrincipal();
	void setNumeroTerminalPrincipal(String numeroTerminalPrincipal);
	List<UF> getUfHabilitacaoTerminal();
	void setUfHabilitacaoTerminal(List<UF> ufHabilitacaoTerminal);
	List<String> getNumeroTerminaisAdicionais();
	void setNumeroTerminaisAdicionais(List<String> numeroTerminaisAdicionais);
}
