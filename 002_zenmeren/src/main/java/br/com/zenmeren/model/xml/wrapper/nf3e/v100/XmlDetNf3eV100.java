/*
 * Wraps one invoice detail entry, which may carry a previous-invoice adjustment, an earlier item,
 * and a current item. The constructor wraps each part that is present, getters expose them as
 * Optionals, and setters replace only the cached wrappers. The item number is read from and
 * written to the element directly.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlAjusteNf3eAnterior;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetItem;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetItemAnterior;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetNf3e;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.NFdet.Det;

import java.util.Optional;

import javax.annotation.Nonnull;

public class XmlDetNf3eV100 implements IXmlDetNf3e {

	private final Det det;
	private IXmlAjusteNf3eAnterior ajusteNf3eAnterior;
	private IXmlDetItemAnterior detItemAnterior;
	private IXmlDetItem detItem;

	public XmlDetNf3eV100(@Nonnull Det det) {
		this.det = det;
		initObjects();
	}

	private void initObjects() {
		// Each part is wrapped only when its element is set, so a missing part leaves a null field
		// and an empty Optional from the matching getter.
		if (det.isSetGAjusteNF3EAnt()) ajusteNf3eAnterior = new XmlAjusteNf3eAnteriorV100(det.getGAjusteNF3EAnt());
		if (det.isSetDetItemAnt()) detItemAnterior = new XmlDetItemAnteriorV100(det.getDetItemAnt());
		if (det.isSetDetItem()) detItem = new XmlDetItemV100(det.getDetItem());
	}

	@Override
	public String getNItem() {
		return det.getNItem();
	}

	@Override
	public void setNItem(String nItem) {
		// Writes directly to the element with no null or blank check.
		det.setNItem(nItem);
	}

	@Override
	public Optional<IXmlAjusteNf3eAnterior> getAjusteNf3eAnterior() {
		return Optional.ofNullable(ajusteNf3eAnterior);
	}

	@Override
	public void setAjusteNf3eAnterior(IXmlAjusteNf3eAnterior ajusteNf3eAnterior) {
		// The three part setters change only the cached reference; the wrapped Det element keeps
		// its original parts.
		this.ajusteNf3eAnterior = ajusteNf3eAnterior;
	}

	@Override
	public Optional<IXmlDetItemAnterior> getDetItemAnterior() {
		return Optional.ofNullable(detItemAnterior);
	}

	@Override
	public void setDetItemAnterior(IXmlDetItemAnterior detItemAnterior) {
		this.detItemAnterior = detItemAnterior;
	}

	@Override
	public Optional<IXmlDetItem> getDetItem() {
		return Optional.ofNullable(detItem);
	}

	@Override
	public void setDetItem(IXmlDetItem detItem) {
		this.detItem = detItem;
	}
}
