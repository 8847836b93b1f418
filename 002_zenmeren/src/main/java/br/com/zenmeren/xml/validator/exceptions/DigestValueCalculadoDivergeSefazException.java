package br.com.zenmeren.xml.validator.exceptions;

/**
 * DigestValue calculado diverge de da Sefaz {@link DigestValueDTO#getDigestValueSefaz()}
 * 
 * <b>Pode surgir quando existir algum valor de arquivo com MASK no seu Xml</b>
 */
public class DigestValueCalculadoDivergeSefazException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueCalculadoDivergeSefazException(){
		super();
	}
	
	public DigestValueCalculadoDivergeSefazException(final String s){
		super(s);
	}
	
	public DigestValueCalculadoDivergeSefazException(final Throwable e){
		super(e);
	}
	
	public DigestValueCalculadoDivergeSefazException(final String s, final Throwable e){
		super(s, e);
	}
	
	public DigestValueCalculadoDivergeSefazException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
