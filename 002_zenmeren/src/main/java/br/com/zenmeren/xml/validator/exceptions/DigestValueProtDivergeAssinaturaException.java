package br.com.zenmeren.xml.validator.exceptions;

/**
 * DigestValue de protocolo diverge do da assinatura.
 * 
 * <b>Pode surgir quando esteja sendo avaliado um xml procDfe que não é somente seu protocolo que for alterado</b>
 */
public class DigestValueProtDivergeAssinaturaException extends DigestValueInvalidException{
	
	private static final long serialVersionUID = -5680366664293381891L;
	
	public DigestValueProtDivergeAssinaturaException(){
		super();
	}
	
	public DigestValueProtDivergeAssinaturaException(final String s){
		super(s);
	}
	
	public DigestValueProtDivergeAssinaturaException(final Throwable e){
		super(e);
	}
	
	public DigestValueProtDivergeAssinaturaException(final String s, final Throwable e){
		super(s, e);
	}
	
	public DigestValueProtDivergeAssinaturaException(final String s, final Throwable e, final boolean enableSuppression, final boolean writableStackTrace){
		super(s, e, enableSuppression, writableStackTrace);
	}
	
}
