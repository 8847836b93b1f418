/*
 * Wraps one invoice item detail element, building wrapper objects once at construction for its
 * tariff periods, flag surcharges, product, tax, referenced process and accounting groups. Getters
 * for these groups return the cached wrappers, and setters replace only those cached references.
 * The item-number and additional-info accessors instead read and write the element directly.
 * Repeated groups become lists only when the element holds at least one occurrence.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetItem;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoAdicionalBandeira;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoInfosContabeis;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoProcessoReferenciado;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoTarifaPeriodo;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlImpostoProdutoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProdutoNf3e;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.NFdet.Det.DetItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

@Unfinished
public class XmlDetItemV100 implements IXmlDetItem {

	/**
	 * Backing element; only the item number and additional-info setters write to it.
	 */
	private final DetItem detItem;

	/**
	 * Each list is null, never empty, after construction when the element has no occurrences of
	 * that group.
	 */
	private List<IXmlGrupoTarifaPeriodo> tarifaPorPeriodo;
	private List<IXmlGrupoAdicionalBandeira> adicionalBandeira;
	private IXmlProdutoNf3e produto;
	private IXmlImpostoProdutoNf3e imposto;
	private IXmlGrupoProcessoReferenciado processoReferenciado;
	private List<IXmlGrupoInfosContabeis> informacoesContabeis;

	public XmlDetItemV100(@Nonnull DetItem detItem) {
		// The null check runs before initObjects, which would otherwise fail on the first element
		// call.
		Args.notNull(detItem, "detItem");
		this.detItem = detItem;
		initObjects();
	}

	private void initObjects() {
		// A null or zero-length array leaves the list null, so the getter yields an empty Optional
		// rather than an empty list.
		if (detItem.getGTarifArray() != null && detItem.getGTarifArray().length > 0) {
			tarifaPorPeriodo = new ArrayList<>();
			for (DetItem.GTarif gTarif : detItem.getGTarifArray()) {
				tarifaPorPeriodo.add(new XmlGrupoTarifaPeriodoV100(gTarif));
			}
		}

		if (detItem.getGAdBandArray() != null && detItem.getGAdBandArray().length > 0) {
			adicionalBandeira = new ArrayList<>();
			for (DetItem.GAdBand gAdBand : detItem.getGAdBandArray()) {
				adicionalBandeira.add(new XmlGrupoAdicionalBandeiraV100(gAdBand));
			}
		}

		// Product and tax are wrapped without a presence check, unlike the optional groups around
		// them.
		produto = new XmlProdutoNf3eV100(detItem.getProd());
		imposto = new XmlImpostoNf3eV100(detItem.getImposto());

		if (detItem.isSetGProcRef()) processoReferenciado = new XmlGrupoProcessoReferenciadoV100(detItem.getGProcRef());

		if (detItem.getGContabArray() != null && detItem.getGContabArray().length > 0) {
			informacoesContabeis = new ArrayList<>();
			for (DetItem.GContab gContab : detItem.getGContabArray()) {
				informacoesContabeis.add(new XmlGrupoInfosContabeisV100(gContab));
			}
		}
	}


	@Override
	public Optional<String> getNItemAnterior() {
		// Read from the element on each call, so it reflects any earlier setNItemAnterior.
		return Optional.ofNullable(detItem.getNItemAnt());
	}

	@Override
	public void setNItemAnterior(String nItemAnterior) {
		// Blank input is ignored, so the item number cannot be cleared through this setter.
		if (StringUtils.isNotBlank(nItemAnterior)) {
			detItem.setNItemAnt(nItemAnterior);
		}
	}

	@Override
	public Optional<List<IXmlGrupoTarifaPeriodo>> getGrupoTarifasPeriodo() {
		return Optional.ofNullable(tarifaPorPeriodo);
	}

	@Override
	public void setGrupoTarifasPeriodo(List<IXmlGrupoTarifaPeriodo> grupoTarifasPeriodo) {
		// This setter and the other group setters below replace only the cached wrapper or list,
		// without adding to or removing from the detItem element.
		this.tarifaPorPeriodo = grupoTarifasPeriodo;
	}

	@Override
	public Optional<List<IXmlGrupoAdicionalBandeira>> getAdicionalBandeira() {
		return Optional.ofNullable(adicionalBandeira);
	}

	@Override
	public void setAdicionalBandeira(List<IXmlGrupoAdicionalBandeira> adicionalBandeira) {
		this.adicionalBandeira = adicionalBandeira;
	}

	@Override
	public IXmlProdutoNf3e getProduto() {
		return produto;
	}

	@Override
	public void setProduto(IXmlProdutoNf3e produto) {
		this.produto = produto;
	}

	@Override
	public IXmlImpostoProdutoNf3e getImposto() {
		return imposto;
	}

	@Override
	public void setImposto(IXmlImpostoProdutoNf3e imposto) {
		this.imposto = imposto;
	}

	@Override
	public Optional<IXmlGrupoProcessoReferenciado> getGrupoProcessoReferenciado() {
		return Optional.ofNullable(processoReferenciado);
	}

	@Override
	public void setGrupoProcessoReferenciado(IXmlGrupoProcessoReferenciado grupoProcessoReferenciado) {
		this.processoReferenciado = grupoProcessoReferenciado;
	}

	@Override
	public Optional<List<IXmlGrupoInfosContabeis>> getInformacoesContabeis() {
		return Optional.ofNullable(informacoesContabeis);
	}

	@Override
	public void setInformacoesContabeis(List<IXmlGrupoInfosContabeis> informacoesContabeis) {
		this.informacoesContabeis = informacoesContabeis;
	}

	@Override
	public Optional<String> getInfAdProd() {
		return Optional.ofNullable(detItem.getInfAdProd());
	}

	@Override
	public void setInfAdProd(String infAdProd) {
		// Writes straight through to the element, including null.
		detItem.setInfAdProd(infAdProd);
	}
}
