/*
 * Wraps one process-reference element of a version 4.00 invoice schema object and reads and writes
 * it through IXmlProcRef, turning its schema enum values into the project's IndicadorProcesso and
 * TipoAto enums and back. Every getter and setter acts on the held object directly.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.nfe.enums.IndicadorProcesso;
import br.com.zenmeren.dfeholder.nfe.enums.TipoAto;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcRef;
import br.inf.portalfiscal.nfe4_00.TNFe;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

class XmlProcRefV400 implements IXmlProcRef {

	private TNFe.InfNFe.InfAdic.ProcRef procRef;

	XmlProcRefV400(final TNFe.InfNFe.InfAdic.ProcRef procRef) {
		this.procRef = procRef;
	}

	@Override
	public String getNumeroProcesso() {
		return this.procRef.getNProc();
	}

	public void setNumeroProcesso(String numeroProcesso) {
		this.procRef.setNProc(numeroProcesso);
	}

	@Override
	public IndicadorProcesso getIndicadorProcessoType() {
		if (Objects.nonNull(this.procRef.getIndProc())) {
			// The schema enum is turned into text, parsed as an integer and looked up by code; an
			// absent indicator gives null.
			return IndicadorProcesso.fromCodigo(Integer.valueOf(this.procRef.getIndProc().toString()));
		}
		return null;
	}

	public void setIndicadorProcessotype(final IndicadorProcesso indicadorProcesso) {
		// indicadorProcesso must not be null, because its code is read before the schema enum is
		// looked up by that text.
		this.procRef.setIndProc(TNFe.InfNFe.InfAdic.ProcRef.IndProc.Enum.forString(indicadorProcesso.getCodigo().toString()));
	}

	@Override
	public TipoAto getTipoAtoType() {
		if (Objects.nonNull(this.procRef.getTpAto())) {
			return TipoAto.fromCodigo(Integer.parseInt(this.procRef.getTpAto().toString()));
		}
		return null;
	}

	public void setTipoAtoType(TipoAto tipoAto) {

		// the schema expects a two-digit, zero-padded code
		String codigo = StringUtils.leftPad(tipoAto.getCodigo().toString(), 2, "0");

		// A code of 1 becomes "01" and a code of 12 stays "12" before the schema enum is looked up
		// by that text.
		this.procRef.setTpAto(TNFe.InfNFe.InfAdic.ProcRef.TpAto.Enum.forString(codigo));
	}

}
