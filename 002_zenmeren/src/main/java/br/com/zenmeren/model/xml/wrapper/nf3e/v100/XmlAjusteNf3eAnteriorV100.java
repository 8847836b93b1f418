/*
 * Wraps the previous-invoice adjustment group of an NF3e 1.00 item and decodes its adjustment type
 * and reason into enums at construction. Setters given a non-null byte update both the enum field
 * and the element. Getters answer from the enum fields, not from the element.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.MotivoAjuste;
import br.com.zenmeren.dfeholder.nf3e.enums.TipoAjuste;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlAjusteNf3eAnterior;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TAjusteNF3EAnt;
import br.inf.portalfiscal.nf3e1_00.TMotAjuste;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import javax.annotation.Nonnull;

public class XmlAjusteNf3eAnteriorV100 implements IXmlAjusteNf3eAnterior {
	
	private TNF3E.InfNF3E.NFdet.Det.GAjusteNF3EAnt gAjusteNF3EAnt;
	private TipoAjuste tipoAjusteType;
	private MotivoAjuste motivoAjusteType;
	
	public XmlAjusteNf3eAnteriorV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.GAjusteNF3EAnt gAjusteNF3eAnt) {
		Args.notNull(gAjusteNF3eAnt, "gAjusteNF3eAnt");
		this.gAjusteNF3EAnt = gAjusteNF3eAnt;
		initObjects();
	}
	
	private void initObjects() {
		// Both codes are enum text parsed as bytes, so "3" becomes (byte) 3. Non-numeric text
		// makes Byte.parseByte throw NumberFormatException.
		tipoAjusteType = TipoAjuste.fromCodigo(Byte.parseByte(gAjusteNF3EAnt.getTpAjuste().toString()));
		motivoAjusteType = MotivoAjuste.fromCodigo(Byte.parseByte(gAjusteNF3EAnt.getMotAjuste().toString()));
	}


	public Byte getTipoAjuste() {
		return tipoAjusteType.getCodigo();
	}
	
	public TipoAjuste getTipoAjusteType() {
		return this.tipoAjusteType;
	}


	public void setTipoAjuste(Byte tipoAjuste) {
		if(tipoAjuste != null) {
			// Null is ignored. A value such as 2 is decoded to the enum and written back as the
			// text "2".
			tipoAjusteType = TipoAjuste.fromCodigo(tipoAjuste);
			gAjusteNF3EAnt.setTpAjuste(TAjusteNF3EAnt.Enum.forString(tipoAjuste.toString()));
		}
	}

	public Byte getMotivoAjuste() {
		return motivoAjusteType.getCodigo();
	}

	public MotivoAjuste getMotivoAjusteType() {
		return this.motivoAjusteType;
	}

	public void setMotivoAjuste(Byte motivoAjuste) {
		if(motivoAjuste != null) {
			// Same flow as the type setter: the enum field and the element change together, and
			// null changes neither.
			motivoAjusteType = MotivoAjuste.fromCodigo(motivoAjuste);
			gAjusteNF3EAnt.setMotAjuste(TMotAjuste.Enum.forString(motivoAjuste.toString()));
		}
	}
	
	

}
