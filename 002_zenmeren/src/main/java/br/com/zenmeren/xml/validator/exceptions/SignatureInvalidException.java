/*
 * Checked XmlValidatorException subtype outside the DigestValueInvalidException branch. It holds
 * no extra state, and each of its five constructors forwards its arguments to the matching
 * XmlValidatorException constructor.
 */
package br.com.zenmeren.xml.validator.exceptions;

public class SignatureInvalidException extends XmlValidatorException{
	
	private static final long serialVersionUID = 135338891176826612L;

	public SignatureInvalidException(){
		super();
	}

	public SignatureInvalidException(String s){
		super(s);
	}

	public SignatureInvalidException(Throwable e){
		super(e);
	}

	public SignatureInvalidException(String s,Throwable e){
		super(s,e);
	}

	public SignatureInvalidException(String s,Throwable e,boolean enableSuppression,boolean writableStackTrace){
		super(s,e,enableSuppression,writableStackTrace);
	}
	
}
