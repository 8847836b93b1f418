/*
 * Checked subtype of DigestValueInvalidException, so handlers for that class or for
 * XmlValidatorException catch it. It adds no fields or behavior, and each constructor forwards its
 * arguments to the matching superclass constructor.
 */
package br.com.zenmeren.xml.validator.exceptions;

/**
 * O próprio digestValue do protocolo enviado pelo TSS diverge da Sefaz
 */
public class DigestValueProtDivergeSefazException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueProtDivergeSefazException(){
		super();
	}
	
	public DigestValueProtDivergeSefazException(final String s){
		super(s);
	}
	
	public DigestValueProtDivergeSefazException(final Throwable e){
		super(e);
	}
	
	public DigestValueProtDivergeSefazException(final String s, final Throwable e){
		super(s, e);
	}
	
	public DigestValueProtDivergeSefazException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
