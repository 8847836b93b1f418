/*
 * Adapts the per-item observation element (ObsItem) of an NF-e 4.00 document to IXmlObsItem,
 * exposing its optional ObsCont and ObsFisco children as wrapper objects. Reads build a new
 * wrapper on every call, while writes copy XCampo and XTexto straight into the XmlBeans element,
 * adding it first when absent. With a null obsItem every getter returns null and every setter does
 * nothing.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlObsItem;
import br.inf.portalfiscal.nfe4_00.TNFe;

class XmlObsItemV400 implements IXmlObsItem {

	/** <i>Observacoes</i>. */
	private TNFe.InfNFe.Det.ObsItem obsItem;

	/**
	 * Construtor padrão.
	 *
	 * @param obsItem Observações do item.
	 */
	XmlObsItemV400(TNFe.InfNFe.Det.ObsItem obsItem) {
		this.obsItem = obsItem;
	}

	@Override
	public IXmlObsCont getObsCont() {
		// Returns null both when no item is wrapped and when the ObsCont child is absent;
		// otherwise each call wraps the current element in a new XmlObsItemObsContV400.
		if (obsItem != null && obsItem.isSetObsCont()) {
			return new XmlObsItemObsContV400(obsItem.getObsCont());
		}

		return null;
	}

	public void setObsCont(final IXmlObsCont iXmlObsCont) {
		if (obsItem != null) {
			if (iXmlObsCont != null) {
				// Reuses the existing ObsCont or adds one, so repeated calls overwrite the same
				// element instead of creating a second one.
				final TNFe.InfNFe.Det.ObsItem.ObsCont obsCont = getObsContXmlBeans();
				obsCont.setXCampo(iXmlObsCont.getXCampo());
				obsCont.setXTexto(iXmlObsCont.getXTexto());
			} else {
				// A null argument removes the ObsCont element entirely instead of blanking its
				// fields.
				obsItem.unsetObsCont();
			}
		}
	}

	/**
	 * Busca, caso não exista, cria um objeto do tipo
	 * {@link TNFe.InfNFe.Det.ObsItem.ObsCont}.
	 *
	 * @return O objeto {@link TNFe.InfNFe.Det.ObsItem.ObsCont}
	 *         instanciado.
	 */
	private TNFe.InfNFe.Det.ObsItem.ObsCont getObsContXmlBeans() {
		final TNFe.InfNFe.Det.ObsItem.ObsCont obsCont;

		if (obsItem.isSetObsCont()) {
			obsCont = obsItem.getObsCont();
		} else {
			obsCont = obsItem.addNewObsCont();
		}

		return obsCont;
	}

	@Override
	public IXmlObsFisco getObsFisco() {
		if (obsItem != null && obsItem.isSetObsFisco()) {
			return new XmlObsItemObsFiscoV400(obsItem.getObsFisco());
		}

		return null;
	}

	/**
	 * Mirrors setObsCont for the ObsFisco child: it copies XCampo and XTexto into the existing or
	 * newly added element, or removes the element when given null.
	 */
	public void setObsFisco(IXmlObsFisco iXmlobsFisco) {
		if (obsItem != null) {
			if (iXmlobsFisco != null) {
				final TNFe.InfNFe.Det.ObsItem.ObsFisco obsFisco = getObsFiscoXmlBeans();
				obsFisco.setXCampo(iXmlobsFisco.getXCampo());
				obsFisco.setXTexto(iXmlobsFisco.getXTexto());
			} else {
				obsItem.unsetObsFisco();
			}
		}
	}

	/**
	 * Busca, caso não exista, cria um objeto do tipo
	 * {@link TNFe.InfNFe.Det.ObsItem.ObsFisco}.
	 *
	 * @return O objeto {@link TNFe.InfNFe.Det.ObsItem.ObsFisco}
	 *         instanciado.
	 */
	private TNFe.InfNFe.Det.ObsItem.ObsFisco getObsFiscoXmlBeans() {
		final TNFe.InfNFe.Det.ObsItem.ObsFisco obsFisco;

		if (obsItem.isSetObsFisco()) {
			obsFisco = obsItem.getObsFisco();
		} else {
			obsFisco = obsItem.addNewObsFisco();
		}

		return obsFisco;
	}
}
