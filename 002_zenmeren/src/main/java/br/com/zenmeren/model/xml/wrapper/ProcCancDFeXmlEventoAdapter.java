/*
 * Turns a cancellation processing record into an event processing view. It reads the version from
 * the record's XML text through WrapperUtil and picks the adapter class for that version. It
 * returns null when no version can be read or when the version has no adapter.
 */
package br.com.zenmeren.model.xml.wrapper;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcCancDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.nfe.v110.XmlProcCancNFeV110XmlProcEventoNFeAdapter;
import br.com.zenmeren.model.xml.wrapper.nfe.v200.XmlProcCancNFeV200XmlProcEventoNFeAdapter;
import br.com.zenmeren.model.xml.wrapper.support.WrapperUtil;

import org.apache.log4j.Logger;

public final class ProcCancDFeXmlEventoAdapter {
	/**
	 * Logs under the XmlWrapperFactory category, not under this class's own name.
	 */
	private static final Logger LOGGER = 
			 Logger.getLogger(XmlWrapperFactory.class);	

	private static final ProcCancDFeXmlEventoAdapter INSTANCE =
			new ProcCancDFeXmlEventoAdapter();
	
	public static ProcCancDFeXmlEventoAdapter getInstance(){
		return INSTANCE;
	}
	
	public IXmlProcEventoDFe adapt(final IXmlProcCancDFe procCancDFe){
		final VERSAO_ME versaoProcCanc = 
				WrapperUtil.getVersaoProcCanc(procCancDFe.getXmlText());
		if(versaoProcCanc != null){
			switch (versaoProcCanc) {
			case NFE_1_10: return new XmlProcCancNFeV110XmlProcEventoNFeAdapter(procCancDFe);
			// Version 1.07 uses the same adapter as version 1.10.
			case NFE_1_07: return new XmlProcCancNFeV110XmlProcEventoNFeAdapter(procCancDFe);
			case NFE_2_00: return new XmlProcCancNFeV200XmlProcEventoNFeAdapter(procCancDFe);
			default:
				// An unmatched version is only logged here, then falls out of the switch to the
				// null return below.
				LOGGER.error("Versão de procCanc não reconhecida: " + (versaoProcCanc));				
			}
			
		} else 
			LOGGER.warn("Não pude determinar a versão do procCanc com base no XML de entrada. Retornando null");
		return null;
	}
	
	
}
