/*
 * Checked subclass of DigestValueInvalidException that adds nothing beyond its type. Callers can
 * handle it separately from other digest failures by catching it before its parent. Each
 * constructor passes every argument straight to the superclass.
 */
package br.com.zenmeren.xml.validator.exceptions;

/**
 * DigestValue da Sefaz não está sendo possível recuperar
 */
public class DigestValueSefazIsNullException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueSefazIsNullException(){
		super();
	}
	
	public DigestValueSefazIsNullException(final String s){
		super(s);
	}
	
	public DigestValueSefazIsNullException(final Throwable e){
		super(e);
	}
	
	public DigestValueSefazIsNullException(final String s, final Throwable e){
		super(s, e);
	}
	
	public DigestValueSefazIsNullException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
