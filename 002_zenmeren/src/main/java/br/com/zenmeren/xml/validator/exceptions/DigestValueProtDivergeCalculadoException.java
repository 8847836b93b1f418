package br.com.zenmeren.xml.validator.exceptions;

/**
 * DigestValue de protocolo diverge do calculado.
 * 
 * <b>Pode surgir quando esteja sendo avaliado um xml procDfe que não é somente seu protocolo que for alterado</b>
 */
public class DigestValueProtDivergeCalculadoException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueProtDivergeCalculadoException(){
		super();
	}
	
	public DigestValueProtDivergeCalculadoException(final String s){
		super(s);
	}
	
	public DigestValueProtDivergeCalculadoException(final Throwable e){
		super(e);
	}
	
	public DigestValueProtDivergeCalculadoException(final String s, final Throwable e){
		super(s, e);
	}
	
	public DigestValueProtDivergeCalculadoException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
