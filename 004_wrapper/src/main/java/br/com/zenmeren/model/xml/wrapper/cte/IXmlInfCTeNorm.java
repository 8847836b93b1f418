package br.com.zenmeren.model.xml.wrapper.cte;

import java.util.List;

/**
 * 
 * Informacoes do CTe, caso seja Normal ou Substituto
 * 
 */
public interface IXmlInfCTeNorm {

	IXmlInfCarga getInfCarga();

	List<IXmlInfSeg> getInfSeg();

	IXmlInfDoc getInfDoc();

	IXmlInfModal getInfModal();

	IXmlInfCteSub getInfCteSub();

	List<IXmlEmiDocAnt> getEmiDocAnt();

}
