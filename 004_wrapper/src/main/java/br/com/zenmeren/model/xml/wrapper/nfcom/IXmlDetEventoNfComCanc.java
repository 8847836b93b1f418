/*
 * Adds read-only protocol and justification strings to NFCom event details; no setters are
 * declared.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

public interface IXmlDetEventoNfComCanc extends IXmlDetEventoNfCom {
	/* Elementos */
	String getProtocolo();
	String getJustificativa();
}
