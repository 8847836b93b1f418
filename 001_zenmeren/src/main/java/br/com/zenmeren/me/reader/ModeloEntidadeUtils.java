/*
 * Maps each MODELO_ME value to its concrete entity class and event class, builds new instances of
 * those classes by reflection, and maps occurrence, event and iteration objects back to their
 * model. getEntidadeFromModelo, getEntidadeEventoFromModelo and getNomeEntidadeFromModelo all go
 * through the two class-lookup switches, so a model added to a switch becomes available to them at
 * once. getModeloFromEntidade goes the other way with instanceof chains. The class keeps no state,
 * and every method is static.
 */
package br.com.zenmeren.me.reader;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.model.dfe.IDFe;
import br.com.zenmeren.model.entidades.cfe.CFe;
import br.com.zenmeren.model.entidades.cfe.EventoCFe;
import br.com.zenmeren.model.entidades.cfe.IteracaoEventoCFe;
import br.com.zenmeren.model.entidades.cfe.OcorrenciaCFe;
import br.com.zenmeren.model.entidades.cte.CTe;
import br.com.zenmeren.model.entidades.cte.EventoCTe;
import br.com.zenmeren.model.entidades.cte.IteracaoEventoCTe;
import br.com.zenmeren.model.entidades.cte.IteracaoSefazCTe;
import br.com.zenmeren.model.entidades.cte.OcorrenciaCTe;
import br.com.zenmeren.model.entidades.cteos.CTeOS;
import br.com.zenmeren.model.entidades.cteos.EventoCTeOS;
import br.com.zenmeren.model.entidades.cteos.IteracaoEventoCTeOS;
import br.com.zenmeren.model.entidades.cteos.OcorrenciaCTeOS;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.mdfe.EventoMDFe;
import br.com.zenmeren.model.entidades.mdfe.IteracaoEventoMDFe;
import br.com.zenmeren.model.entidades.mdfe.IteracaoSefazMDFe;
import br.com.zenmeren.model.entidades.mdfe.MDFe;
import br.com.zenmeren.model.entidades.mdfe.OcorrenciaMDFe;
import br.com.zenmeren.model.entidades.nf3e.EventoNf3e;
import br.com.zenmeren.model.entidades.nf3e.IteracaoEventoNf3e;
import br.com.zenmeren.model.entidades.nf3e.Nf3e;
import br.com.zenmeren.model.entidades.nf3e.OcorrenciaNf3e;
import br.com.zenmeren.model.entidades.nfce.EventoNFCe;
import br.com.zenmeren.model.entidades.nfce.IteracaoEventoNFCe;
import br.com.zenmeren.model.entidades.nfce.IteracaoSefazNFCe;
import br.com.zenmeren.model.entidades.nfce.NFCe;
import br.com.zenmeren.model.entidades.nfce.OcorrenciaNFCe;
import br.com.zenmeren.model.entidades.nfe.EventoNFe;
import br.com.zenmeren.model.entidades.nfe.IteracaoEventoNFe;
import br.com.zenmeren.model.entidades.nfe.IteracaoSefazNFe;
import br.com.zenmeren.model.entidades.nfe.NFe;
import br.com.zenmeren.model.entidades.nfe.OcorrenciaNFe;
import br.com.zenmeren.model.entidades.nfse.EventoNFSe;
import br.com.zenmeren.model.entidades.nfse.IteracaoEventoNFSe;
import br.com.zenmeren.model.entidades.nfse.IteracaoSefazNFSe;
import br.com.zenmeren.model.entidades.nfse.NFSe;
import br.com.zenmeren.model.entidades.nfse.OcorrenciaNFSe;

public final class ModeloEntidadeUtils {
	
	/**
	 * The private constructor stops the class from being instantiated, since it only holds static
	 * helpers.
	 */
	private ModeloEntidadeUtils() {}
	
	public static IDFe getEntidadeFromModelo(MODELO_ME modelo) {		
		try {
			// newInstance calls the class's no-argument constructor, so every entity class
			// returned by the lookup must declare an accessible one.
			return (IDFe)getClasseEntidadeFromModelo(modelo).newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			// Reflective failures, such as an abstract class or a constructor that cannot be
			// reached, come back as an unchecked IllegalArgumentException instead of the checked
			// exceptions.
			throw new IllegalArgumentException("Falha ao instanciar entidade", e);
		}
	}
	
	public static EventoDFe getEntidadeEventoFromModelo(MODELO_ME modelo) {
		try {
			return (EventoDFe)getClasseEventoFromModelo(modelo).newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalArgumentException("Falha ao instanciar entidade", e);
		}
	}
	
	public static Class<? extends EventoDFe> getClasseEventoFromModelo(MODELO_ME modelo) {			
		// The check comes before the switch because switching on a null enum would throw a
		// NullPointerException instead of this message.
		if (modelo == null) {
			throw new IllegalArgumentException("Modelo não informado.");
		}
		switch (modelo) {
			case NFE:
				return EventoNFe.class;
			
			case NFCE:
				return EventoNFCe.class;
							
			case CTE:
				return EventoCTe.class;
			
			case CTE_OS:
				return EventoCTeOS.class;
			
			case MDFE:
				return EventoMDFe.class;
			
			case NFSE:
				return EventoNFSe.class;
			
			case SAT_CFE:
				return EventoCFe.class;
			
			case NF3E:
				return EventoNf3e.class;
			
			// Any model not listed above lands here. For example, NFE gives EventoNFe.class, and a
			// constant with no case throws an exception.
			default:
				throw new IllegalArgumentException("Não existe implementação de evento para modelo: " + modelo);
		}
	}
	
	public static Class<? extends IDFe> getClasseEntidadeFromModelo(MODELO_ME modelo) {			
		if (modelo == null) {
			throw new IllegalArgumentException("Modelo não informado.");
		}
		switch (modelo) {
			case NFE:
				return NFe.class;
			
			case NFCE:
				return NFCe.class;
			
			case CTE:
				return CTe.class;
			
			case CTE_OS:
				return CTeOS.class;
			
			case MDFE:
				return MDFe.class;
			
			case NFSE:
				return NFSe.class;
			
			case SAT_CFE:
				return CFe.class;
			
			case NF3E:
				return Nf3e.class;				
			
			default:
				throw new IllegalArgumentException("Não existe entidade implementada para modelo: " + modelo);
		}
	}
	
	/**
	 * The name comes from the entity switch, so NFCE gives "NFCe", and an unsupported model throws
	 * the same exception as getClasseEntidadeFromModelo.
	 */
	public static String getNomeEntidadeFromModelo(MODELO_ME modelo) {			
		return getClasseEntidadeFromModelo(modelo).getSimpleName();
	}

	public static MODELO_ME getModeloFromEntidade(Object entidade) {
		// Unlike the lookup methods, null input gives null instead of an exception.
		if(entidade == null) {
			return null;
		}
		// The branches are tested in order and the first match wins. Each branch checks the
		// Ocorrencia, Evento and Iteracao types of one model; the CTE_OS, SAT_CFE and NF3E
		// branches check no IteracaoSefaz type. An object of any other type reaches the exception
		// at the end, whose message names its simple class.
		if (entidade instanceof OcorrenciaNFe || entidade instanceof EventoNFe 
				|| entidade instanceof IteracaoSefazNFe || entidade instanceof IteracaoEventoNFe) {
			return MODELO_ME.NFE;
		}
		else if (entidade instanceof OcorrenciaNFCe|| entidade instanceof EventoNFCe 
				|| entidade instanceof IteracaoSefazNFCe || entidade instanceof IteracaoEventoNFCe) {
			return MODELO_ME.NFCE;
		}
		else if (entidade instanceof OcorrenciaNFSe || entidade instanceof EventoNFSe 
				|| entidade instanceof IteracaoSefazNFSe || entidade instanceof IteracaoEventoNFSe) {
			return MODELO_ME.NFSE;
		}
		else if (entidade instanceof OcorrenciaCTe || entidade instanceof EventoCTe 
				|| entidade instanceof IteracaoSefazCTe || entidade instanceof IteracaoEventoCTe) {
			return MODELO_ME.CTE;
		}
		else if (entidade instanceof OcorrenciaCTeOS || entidade instanceof EventoCTeOS  
				|| entidade instanceof IteracaoEventoCTeOS) {
			return MODELO_ME.CTE_OS;
		}		
		else if (entidade instanceof OcorrenciaMDFe || entidade instanceof EventoMDFe 
				|| entidade instanceof IteracaoSefazMDFe || entidade instanceof IteracaoEventoMDFe) {
			return MODELO_ME.MDFE;
		}
		
		else if (entidade instanceof OcorrenciaCFe || entidade instanceof EventoCFe   
				|| entidade instanceof IteracaoEventoCFe) {
			return MODELO_ME.SAT_CFE;
		}
		
		else if (entidade instanceof OcorrenciaNf3e || entidade instanceof EventoNf3e   
				|| entidade instanceof IteracaoEventoNf3e) {
			return MODELO_ME.NF3E;
		}
		
		throw new IllegalArgumentException("Não encontrado modelo corresponde à entidade " + entidade.getClass().getSimpleName());
	}
}
