/*
 * Root checked exception for XML validation, declared by both XmlValidator methods. Its five
 * constructors mirror those of Exception, including the one that takes the suppression and
 * writable stack trace flags.
 */
package br.com.zenmeren.xml.validator.exceptions;

public class XmlValidatorException extends Exception{
	
	private static final long serialVersionUID = 7880212282789896678L;
	
	public XmlValidatorException(){
		super();
	}

	public XmlValidatorException(String s){
		super(s);
	}
	
	public XmlValidatorException(Throwable e){
		super(e);
	}
	
	public XmlValidatorException(String s,Throwable e){
		super(s,e);
	}
	
	public XmlValidatorException(String s,Throwable e,boolean enableSuppression,boolean writableStackTrace){
		super(s,e,enableSuppression,writableStackTrace);
	}
	
}
