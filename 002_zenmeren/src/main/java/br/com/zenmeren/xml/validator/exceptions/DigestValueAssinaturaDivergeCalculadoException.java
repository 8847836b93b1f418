package br.com.zenmeren.xml.validator.exceptions;

/**
 * Assinatura diverge do digest value calculado {@link DigestValueDTO#getDigestValueCalculado()}
 * 
 * <b>Assinatura é criptografada, não é possível alterar seu valor, e o valor original é criptografado com a chave privada</b>
 */
public class DigestValueAssinaturaDivergeCalculadoException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueAssinaturaDivergeCalculadoException(){
		super();
	}
	
	public DigestValueAssinaturaDivergeCalculadoException(final String s){
		super(s);
	}
	
	public DigestValueAssinaturaDivergeCalculadoException(final Throwable e){
		super(e);
	}
	
	public DigestValueAssinaturaDivergeCalculadoException(final String s, final Throwable e){
		super(s, e);
	}
	
	public DigestValueAssinaturaDivergeCalculadoException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
