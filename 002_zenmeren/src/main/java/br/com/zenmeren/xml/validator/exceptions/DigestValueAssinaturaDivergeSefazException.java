package br.com.zenmeren.xml.validator.exceptions;

/**
 * DigestValue da assinatura diverge do da Sefaz.
 * 
 * <b>Assinatura é criptografada, não é possível alterar seu valor, e o valor original é criptografado com a chave privada</b>
 */
public class DigestValueAssinaturaDivergeSefazException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueAssinaturaDivergeSefazException(){
		super();
	}
	
	public DigestValueAssinaturaDivergeSefazException(final String s){
		super(s);
	}
	
	public DigestValueAssinaturaDivergeSefazException(final Throwable e){
		super(e);
	}
	
	public DigestValueAssinaturaDivergeSefazException(final String s, final Throwable e){
		super(s, e);
	}
	
	public DigestValueAssinaturaDivergeSefazException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
