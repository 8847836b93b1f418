/*
 * CT-e submission batch that narrows the DFe getters to CT-e types. It forwards the generic setDFe
 * and addDFe, through casts, to setCTe and addCTe.
 */
package br.com.zenmeren.model.xml.wrapper.cte;

import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;

/**
 * 
 * Interface para gerenciar o xml de envio de CT-e
 * 
 */
public interface IXmlEnviCTe extends IXmlEnviDFe {

	@Override
	IXmlCTe getDFe();

	@Override
	default void setDFe(IXmlDFe xmlDFe) {
		// Any non-CT-e argument causes a ClassCastException at this cast.
		this.setCTe((IXmlCTe) xmlDFe);
	}

	default void setCTe(IXmlCTe xmlCTe) {
		// The default throws NotImplementedException, so setDFe and addDFe work only once setCTe
		// and addCTe are overridden.
		throw new NotImplementedException("setCTe deve ser implementado");
	}

	@Override
	default boolean addDFe(IXmlDFe xmlDFe) {
		return this.addCTe((IXmlCTe) xmlDFe);
	}

	default boolean addCTe(IXmlCTe xmlCTe) {
		throw new NotImplementedException("addCTe deve ser implementado");
	}

	@Override
	List<IXmlCTe> getDFes();

}
