/*
 * Checked XmlValidatorException subtype that sits beside the digest value family rather than
 * inside it, so catching DigestValueInvalidException does not catch it. Its constructors only
 * forward to the superclass.
 */
package br.com.zenmeren.xml.validator.exceptions;

public class SchemaInvalidException extends XmlValidatorException{
	
	private static final long serialVersionUID = 135338891176826612L;

	public SchemaInvalidException(){
		super();
	}

	public SchemaInvalidException(String s){
		super(s);
	}

	public SchemaInvalidException(Throwable e){
		super(e);
	}

	public SchemaInvalidException(String s,Throwable e){
		super(s,e);
	}

	public SchemaInvalidException(String s,Throwable e,boolean enableSuppression,boolean writableStackTrace){
		super(s,e,enableSuppression,writableStackTrace);
	}
	
}
