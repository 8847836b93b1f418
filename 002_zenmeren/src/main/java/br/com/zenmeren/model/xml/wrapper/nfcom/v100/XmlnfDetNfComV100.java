/*
 * Wraps one NFCom item (det) element. The product and tax groups are wrapped at construction, and
 * the reimbursement and referenced-process groups are wrapped only when the element reports them
 * as set. Scalar values such as the item number, previous key and additional info are read and
 * written straight on the element. The sub-group accessors return or replace cached wrappers, and
 * the Optional getters turn an absent group into Optional.empty().
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGrupoProcessoReferenciado;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGrupoRessarcimentoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlImpostoProdutoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfDetNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProdNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.util.Optional;

public class XmlnfDetNfComV100 implements IXmlNfDetNfCom {

	private final TNFCom.InfNFCom.Det det;

	private IXmlProdNfCom prod;
	private IXmlImpostoProdutoNfCom imposto;
	private IXmlGrupoRessarcimentoNfCom gRessarc;
	private IXmlGrupoProcessoReferenciado gProcRef;

	
	public XmlnfDetNfComV100(TNFCom.InfNFCom.Det det) {
		Args.notNull(det, "det");		
		this.det = det;		
		
		// initObjects reads det, so it must follow the assignment.
		initObjects();
	}

	private void initObjects() {
		// Product and tax are wrapped unconditionally, unlike the two groups below.
		this.prod = new XmlProdNfComV100(det.getProd());
		this.imposto = new XmlImpostoProdutoNfComV100(det.getImposto());
		
		// The isSet guards keep gRessarc and gProcRef null when a group is absent; the Optional
		// getters map that null to empty.
		if(det.isSetGRessarc()) {
			this.gRessarc = new XmlGrupoRessarcimentoNfComV100(det.getGRessarc());
		}
		
		if(det.isSetGProcRef()) {
			this.gProcRef = new XmlGrupoProcessoReferenciadoV100(det.getGProcRef());
		}
		
	}

	public String getNumeroItem() {
		return this.det.getNItem();
	}

	public void setNumeroItem(String numeroItem) {
		this.det.setNItem(numeroItem);

	}

	public ChaveAcesso getChaveAcessoNfComAnterior() {
		// Returns null both when no previous key is set and when ChaveAcesso rejects the stored
		// text with IllegalArgumentException, so callers cannot tell these two cases apart.
		if(this.det.isSetChNFComAnt()) {
			try {
				return new ChaveAcesso(this.det.getChNFComAnt());
			} catch (IllegalArgumentException e) {
				// Nada a fazer, retorna null
			}
		}
			
		return null;
	}

	public void setChaveAcessoNfComAnterior(ChaveAcesso chaveAcessoNfComAnterior) {
		// A null key is ignored, so this setter cannot clear a stored previous key. Otherwise the
		// element receives the key's getNoMask form.
		if(chaveAcessoNfComAnterior != null) {
			this.det.setChNFComAnt(chaveAcessoNfComAnterior.getNoMask());
		}
	}

	public String getItemAnterior() {
		return this.det.getNItemAnt();
	}

	public void setItemAnterior(String itemAnterior) {
		// Unlike the key setter above, this passes null through to the element.
		det.setNItemAnt(itemAnterior);

	}

	public IXmlProdNfCom getProd() {
		return this.prod;
	}

	public void setProd(IXmlProdNfCom prod) {
		this.prod = prod;
	}

	public IXmlImpostoProdutoNfCom getImposto() {
		return this.imposto;
	}

	public void setImposto(IXmlImpostoProdutoNfCom imposto) {
		this.imposto = imposto;
	}

	public Optional<IXmlGrupoProcessoReferenciado> getProcessoReferenciado() {
		return Optional.ofNullable(this.gProcRef);
	}

	public void setProcessoReferenciado(IXmlGrupoProcessoReferenciado processoReferenciado) {
		this.gProcRef = processoReferenciado;
	}

	public Optional<IXmlGrupoRessarcimentoNfCom> getInfoRessarcimento() {
		return Optional.ofNullable(this.gRessarc);
	}

	public void setInfoRessarcimento(IXmlGrupoRessarcimentoNfCom infoRessarcimento) {
		this.gRessarc = infoRessarcimento;
	}

	public Optional<String> getInfAdicionalProduto() {
		// Reads the element on each call, so a value set through setInfAdicionalProduto is seen at
		// once.
		return Optional.ofNullable(det.getInfAdProd());
	}

	public void setInfAdicionalProduto(String infAdicionalProduto) {
		det.setInfAdProd(infAdicionalProduto);
	}
}
