/*
 * Wraps the transport section, creating wrappers for its optional children (carrier, ICMS
 * withholding, vehicle, trailers, volumes) once, at construction. A child that is absent leaves
 * its field null, and that includes the two lists. modFrete, vagao and balsa are read from and
 * written to the bean on every call. The setters for child wrappers only replace fields, while a
 * volume wrapper shares its Vol bean, so edits made through it reach the document.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlReboqueNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTranspNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTranspNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTransportaNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlVeicTranspNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlVolumeNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe4_00.TNFe;
import br.inf.portalfiscal.nfe4_00.TVeiculo;

import java.util.ArrayList;
import java.util.List;

class XmlTranspNFeV400 implements IXmlTranspNFe
{

	private TNFe.InfNFe.Transp transp;

	private IXmlTransportaNFe transporta;

	private IXmlRetTranspNFe retTransp;

	private IXmlVeicTranspNFe veicTransp;

	private List<IXmlReboqueNFe> reboque;

	private List<IXmlVolumeNFe> volume;

	XmlTranspNFeV400(TNFe.InfNFe.Transp transp)
	{
		// A null section is rejected, so every method can use transp without a null check.
		Args.notNull(transp, "Dados do Transporte");
		this.transp = transp;

		// Each optional child is wrapped only when present, because these wrapper constructors
		// reject null. When the child is absent, the getter returns null.
		if (transp.getTransporta() != null)
		{
			transporta = new XmlTransportaNFeV400(transp.getTransporta());
		}

		if (transp.getRetTransp() != null)
		{
			retTransp = new XmlRetTranspNFeV400(transp.getRetTransp());
		}

		if (transp.getVeicTransp() != null)
		{
			veicTransp = new XmlVeicTranspNFeV400(transp.getVeicTransp());
		}

		// A list is created only when at least one trailer exists, so getReboque returns null
		// rather than an empty list when there are none; document order is kept.
		if (transp.getReboqueArray() != null && transp.getReboqueArray().length > 0)
		{
			reboque = new ArrayList<>();
			for (TVeiculo reboqueNFe : transp.getReboqueArray())
			{
				reboque.add(new XmlReboqueNFeV400(reboqueNFe));
			}
		}

		// Same rule for volumes: no vol elements leaves volume null, and each wrapper shares its
		// Vol bean with the document.
		if (transp.getVolArray() != null && transp.getVolArray().length > 0)
		{
			this.volume = new ArrayList<>();
			for (TNFe.InfNFe.Transp.Vol volume : transp.getVolArray())
			{
				this.volume.add(new XmlVolumeNFeV400(volume));
			}
		}
	}

	@Override
	public String getModFrete()
	{
		// Returns the enum's schema code; throws NullPointerException if modFrete is unset.
		return this.transp.getModFrete().toString();
	}

	@Override
	public void setModFrete(String modFrete)
	{
		// The text has to match one of the schema's modFrete codes to map to an enum value.
		transp.setModFrete(TNFe.InfNFe.Transp.ModFrete.Enum.forString(modFrete));
	}

	@Override
	public IXmlTransportaNFe getTransporta()
	{
		return this.transporta;
	}

	@Override
	public void setTransporta(IXmlTransportaNFe transporta)
	{
		this.transporta = transporta;
	}

	@Override
	public IXmlRetTranspNFe getRetTransp()
	{
		return this.retTransp;
	}

	@Override
	public void setRetTransp(IXmlRetTranspNFe retTransp)
	{
		this.retTransp = retTransp;
	}

	@Override
	public IXmlVeicTranspNFe getVeicTransp()
	{
		return this.veicTransp;
	}

	@Override
	public void setVeicTransp(IXmlVeicTranspNFe veicTransp)
	{
		this.veicTransp = veicTransp;
	}

	@Override
	public List<IXmlReboqueNFe> getReboque()
	{
		// Returns the list object itself, or null when the document had no trailers.
		return this.reboque;
	}

	@Override
	public void setReboque(List<IXmlReboqueNFe> reboque)
	{
		this.reboque = reboque;
	}

	@Override
	public String getVagao()
	{
		return this.transp.getVagao();
	}

	@Override
	public void setVagao(String vagao)
	{
		this.transp.setVagao(vagao);
	}

	@Override
	public String getBalsa()
	{
		return this.transp.getBalsa();
	}

	@Override
	public void setBalsa(String balsa)
	{
		this.transp.setBalsa(balsa);
	}

	@Override
	public List<IXmlVolumeNFe> getVolume()
	{
		// Returns the list object itself, or null when there were no volumes.
		return this.volume;
	}

	@Override
	public void setVolume(List<IXmlVolumeNFe> volume)
	{
		this.volume = volume;
	}

}
