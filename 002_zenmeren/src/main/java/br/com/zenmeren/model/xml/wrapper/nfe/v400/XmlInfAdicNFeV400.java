/*
 * Adapts the additional-information block of a version 4.00 NF-e in both directions: getters read
 * from the wrapped schema element and setters write into it. Text fields, observation lists and
 * referenced processes each have a get and set pair. Reads build fresh view objects from the
 * element's arrays, while writes insert new array entries. Most methods tolerate a null element,
 * but the observation list setters assume one is present.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProcRef;
import br.inf.portalfiscal.nfe4_00.TNFe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

class XmlInfAdicNFeV400 implements IXmlInfAdic {
	
	private TNFe.InfNFe.InfAdic infAdic;
	
	XmlInfAdicNFeV400(TNFe.InfNFe.InfAdic infAdic) {
		this.infAdic = infAdic;
	}

	@Override
	public String getInfAdFisco() {
		if (infAdic != null && infAdic.isSetInfAdFisco()) {
			return infAdic.getInfAdFisco();
		}
		return null;
	}

	@Override
	public void setInfAdFisco(String infAdFisco) {
		if (infAdic != null) {
			if (infAdic.isSetInfAdFisco()) {
				infAdic.unsetInfAdFisco();
			}
			infAdic.setInfAdFisco(infAdFisco);
		}
	}

	@Override
	public String getInfCpl() {
		if (infAdic != null && infAdic.isSetInfCpl()) {
			return infAdic.getInfCpl();
		}
		return null;
	}

	@Override
	public void setInfCpl(String infCpl) {
		if (infAdic != null) {
			if (infAdic.isSetInfCpl()) {
				infAdic.unsetInfCpl();
			}
			infAdic.setInfCpl(infCpl);
		}
	}

	@Override
	public List<IXmlObsCont> getObsCont() {
		// Returns null when there is no element, but an empty list when the element has no
		// entries. Each view reads its item on every call, so it reflects later edits to that
		// entry.
		List<IXmlObsCont> obsCont = null;
		if (infAdic != null) {
			obsCont = new ArrayList<>();
			for (TNFe.InfNFe.InfAdic.ObsCont item : infAdic.getObsContArray()) {
				obsCont.add(new IXmlObsCont() {
					
					@Override
					public String getXCampo() {
						return item.getXCampo();
					}
					
					public void setXCampo(String xCampo) {
					}
					
					@Override
					public String getXTexto() {
						return item.getXTexto();
					}
					
					public void setXTexto(String xTexto) {
					}
				});
			}
		}
		return obsCont;
	}

	@Override
	public void setObsCont(List<IXmlObsCont> obsCont) {
		if (obsCont != null) {
			int i = 0; 
			for (IXmlObsCont entry : obsCont) {
				TNFe.InfNFe.InfAdic.ObsCont cont = this.infAdic.insertNewObsCont(i);
				cont.setXCampo(entry.getXCampo());
				cont.setXTexto(entry.getXTexto());
				i++;
			}
		}
	}

	@Override
	public List<IXmlObsFisco> getObsFisco() {
		List<IXmlObsFisco> obsFisco = null;
		if (infAdic != null) {
			obsFisco = new ArrayList<>();
			for (TNFe.InfNFe.InfAdic.ObsFisco item : infAdic.getObsFiscoArray()) {
				obsFisco.add(new IXmlObsFisco() {
					
					@Override
					public String getXCampo() {
						return item.getXCampo();
					}
					
					public void setXCampo(String xCampo) {
					}
					
					@Override
					public String getXTexto() {
						return item.getXTexto();
					}
					
					public void setXTexto(String xTexto) {
					}
				});
			}
		}
		return obsFisco;
	}

	@Override
	public void setObsFisco(List<IXmlObsFisco> obsFisco) {
		if (obsFisco != null) {
			int i = 0; 
			for (IXmlObsFisco entry : obsFisco) {
				TNFe.InfNFe.InfAdic.ObsFisco fisco = this.infAdic.insertNewObsFisco(i);
				fisco.setXCampo(entry.getXCampo());
				fisco.setXTexto(entry.getXTexto());
				i++;
			}
		}
	}
	
	@Override
	public List<IXmlProcRef> getProcsRef() {
		if (this.infAdic != null
				&& ArrayUtils.isNotEmpty(this.infAdic.getProcRefArray())) {
			List<IXmlProcRef> procsRef = new ArrayList<>();
			for (TNFe.InfNFe.InfAdic.ProcRef procRef : this.infAdic.getProcRefArray()) {
				procsRef.add(new XmlProcRefV400(procRef));
			}
			return procsRef;
		}
		return Collections.emptyList();
	}
	
	@Override
	public void setProcsRef(List<IXmlProcRef> procsRef) {
		if (this.infAdic != null && CollectionUtils.isNotEmpty(procsRef)) {
			int i = 0;
			for (IXmlProcRef iProcRef : procsRef) {
				TNFe.InfNFe.InfAdic.ProcRef procRef = this.infAdic.insertNewProcRef(i);
				procRef.setNProc(iProcRef.getNumeroProcesso());
				// The process indicator is looked up by the plain text of its code.
				procRef.setIndProc(TNFe.InfNFe.InfAdic.ProcRef.IndProc.Enum.forString(iProcRef.getIndicadorProcessoType().getCodigo().toString()));
				// The act type code is padded with StringUtils.leftPad, which adds spaces up to
				// two characters; a code with two or more digits passes through unchanged.
				procRef.setTpAto(TNFe.InfNFe.InfAdic.ProcRef.TpAto.Enum.forString(StringUtils.leftPad(iProcRef.getTipoAtoType().getCodigo().toString(), 2)));
				i++;
			}
		}
	}
}
