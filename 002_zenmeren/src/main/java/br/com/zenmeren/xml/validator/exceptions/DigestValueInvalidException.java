/*
 * Common checked parent of the DigestValue exception classes, and itself an XmlValidatorException.
 * Catching it covers all of those subclasses but does not catch schema or signature errors.
 */
package br.com.zenmeren.xml.validator.exceptions;

/**
 * DigestValue está inválido {@link DigestValueDTO}
 */
public class DigestValueInvalidException extends XmlValidatorException{

	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueInvalidException(){
		super();
	}

	public DigestValueInvalidException(final String s){
		super(s);
	}

	public DigestValueInvalidException(final Throwable e){
		super(e);
	}

	public DigestValueInvalidException(final String s,final Throwable e){
		super(s,e);
	}

	public DigestValueInvalidException(final String s,final Throwable e,final boolean enableSuppression,final boolean writableStackTrace){
		super(s,e,enableSuppression,writableStackTrace);
	}
	
}
