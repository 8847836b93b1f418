/*
 * Checked exception in the DigestValueInvalidException family, so handlers for that class or for
 * XmlValidatorException also catch it. Its constructors only forward the message, the cause and
 * the suppression and stack-trace flags to the superclass.
 */
package br.com.zenmeren.xml.validator.exceptions;

/**
 * DigestValue calculado não está sendo possível recuperar {@link DigestValueDTO#getDigestValueCalculado()}
 */
public class DigestValueCalculadoIsNullException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueCalculadoIsNullException(){
		super();
	}
	
	public DigestValueCalculadoIsNullException(final String s){
		super(s);
	}
	
	public DigestValueCalculadoIsNullException(final Throwable e){
		super(e);
	}
	
	public DigestValueCalculadoIsNullException(final String s, final Throwable e){
		super(s, e);
	}
	
	/**
	 * The last two flags reach Throwable unchanged.
	 */
	public DigestValueCalculadoIsNullException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
