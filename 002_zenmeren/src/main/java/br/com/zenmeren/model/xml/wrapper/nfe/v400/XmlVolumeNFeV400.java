/*
 * Gives read and write access to one transport volume element, backed by a Vol bean shared with
 * the transport wrapper. Each setter writes straight into the bean, so changes show up in the
 * document. Seals are exposed as a list of strings that is rebuilt from the bean on each read; a
 * write replaces the whole seal array.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlVolumeNFe;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfe4_00.TNFe;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class XmlVolumeNFeV400 implements IXmlVolumeNFe
{

	/**
	 * Shared with the enclosing transport bean, not copied; checked non-null once.
	 */
	private TNFe.InfNFe.Transp.Vol vol;

	XmlVolumeNFeV400(TNFe.InfNFe.Transp.Vol vol)
	{
		Args.notNull(vol, "O objeto vol não pode ser nulo");

		this.vol = vol;
	}

	@Override
	public String getQVol()
	{
		return vol.getQVol();
	}
	
	@Override
	public void setQVol(String qVol)
	{
		vol.setQVol(qVol);
	}

	@Override
	public String getEsp()
	{
		return vol.getEsp();
	}
	
	@Override
	public void setEsp(String esp)
	{
		vol.setEsp(esp);
	}

	@Override
	public String getMarca()
	{
		return vol.getMarca();
	}
	
	@Override
	public void setMarca(String marca)
	{
		vol.setMarca(marca);
	}

	@Override
	public String getNVol()
	{
		return vol.getNVol();
	}

	@Override
	public void setNVol(String nVol)
	{
		vol.setNVol(nVol);
	}
	
	@Override
	public String getPesoL()
	{
		return vol.getPesoL();
	}

	@Override
	public void setPesoL(String pesoL)
	{
		vol.setPesoL(pesoL);
	}
	
	@Override
	public String getPesoB()
	{
		return vol.getPesoB();
	}

	@Override
	public void setPesoB(String pesoB)
	{
		vol.setPesoB(pesoB);
	}

	@Override
	public List<String> getLacres()
	{
		// A new list on every call, empty when there are no seals, so adding to it does not change
		// the document; setLacres does that.
		List<String> lacres = new ArrayList<>();
		if(ArrayUtils.isNotEmpty(vol.getLacresArray())) {
			for(TNFe.InfNFe.Transp.Vol.Lacres lacre : vol.getLacresArray()) {
				lacres.add(lacre.getNLacre());
			}
		}
		return lacres;
	}

	@Override
	public void setLacres(List<String> lacres)
	{
		// Null leaves the seals as they are. An empty list replaces them with a zero-length array,
		// removing every seal. Otherwise each string becomes one Lacres element, in list order.
		if(lacres != null) {
			List<TNFe.InfNFe.Transp.Vol.Lacres> xLacres = new ArrayList<>();
			for(String lacre : lacres) {
				TNFe.InfNFe.Transp.Vol.Lacres xLacre = TNFe.InfNFe.Transp.Vol.Lacres.Factory.newInstance();
				xLacre.setNLacre(lacre);
				xLacres.add(xLacre);
			}
			vol.setLacresArray(xLacres.toArray(new TNFe.InfNFe.Transp.Vol.Lacres[0]));
		}
	}
	
}
