package br.com.zenmeren.xml.validator.exceptions;

/**
 * DigestValue da assinatura não está sendo possível recuperar.
 * 
 * <b>Assinatura é criptografada, não é possível alterar seu valor, e o valor original é criptografado com a chave privada</b>
 */
public class DigestValueAssinaturaIsNullException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueAssinaturaIsNullException(){
		super();
	}
	
	public DigestValueAssinaturaIsNullException(final String s){
		super(s);
	}
	
	public DigestValueAssinaturaIsNullException(final Throwable e){
		super(e);
	}
	
	public DigestValueAssinaturaIsNullException(final String s, final Throwable e){
		super(s, e);
	}
	
	public DigestValueAssinaturaIsNullException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
