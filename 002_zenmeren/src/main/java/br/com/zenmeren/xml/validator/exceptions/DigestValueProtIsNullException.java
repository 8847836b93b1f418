/*
 * A checked DigestValueInvalidException with no extra state. Callers that catch
 * DigestValueInvalidException or XmlValidatorException also receive it, and each constructor
 * passes the message, cause and flags to the superclass unchanged.
 */
package br.com.zenmeren.xml.validator.exceptions;

/**
 * DigestValue de protocolor ou da assinatura não são possíveis de serem recuperados
 */
public class DigestValueProtIsNullException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueProtIsNullException(){
		super();
	}
	
	public DigestValueProtIsNullException(final String s){
		super(s);
	}
	
	public DigestValueProtIsNullException(final Throwable e){
		super(e);
	}
	
	public DigestValueProtIsNullException(final String s, final Throwable e){
		super(s, e);
	}
	
	public DigestValueProtIsNullException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
