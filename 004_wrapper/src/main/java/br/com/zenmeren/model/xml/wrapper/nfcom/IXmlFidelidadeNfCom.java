/*
 * Holds two String quantities, QtdSaldoPts and QtdPtsResg, each paired with its own reference Date
 * and its own getter and setter.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.util.Date;

public interface IXmlFidelidadeNfCom {
	/* Elementos */
	String getQtdSaldoPts();
	void setQtdSaldoPts(String qtdSaldoPts);
	Date getDataRefSaldoPts();
	void setDataRefSaldoPts(Date dataRefSaldoPts);
	String getQtdPtsResg();
	void setQtdPtsResg(String qtdPtsResg);
	Date getDataRefResgPts();
	void setDataRefResgPts(Date dataRefResgPts);
}
