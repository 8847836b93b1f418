/*
 * Groups the totals section of the document and builds one child wrapper each for ICMS, ISSQN and
 * withheld-tax totals when it is constructed. The getters return those cached wrappers. The
 * setters only swap the references the object holds and never touch the underlying total bean.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetTribTotNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTotalNFe;
import br.inf.portalfiscal.nfe4_00.TNFe;

@Unfinished
class XmlTotalNFeV400 implements IXmlTotalNFe
{

	/**
	 * Must be non-null: init() reads its children right away.
	 */
	private TNFe.InfNFe.Total total;

	private IXmlICMSTotNFe icmsTot;

	private IXmlISSQNTotNFe issqnTot;

	private IXmlRetTribTotNFe retTrib;

	XmlTotalNFeV400(TNFe.InfNFe.Total total)
	{
		this.total = total;
		init();
	}

	private void init()
	{
		// The children are wrapped as returned, even when absent. The withheld-tax wrapper handles
		// a null element by returning null from every getter.
		icmsTot = new XmlICMSTotNFeV400(total.getICMSTot());
		issqnTot = new XmlISSQNTotNFeV400(total.getISSQNtot());
		retTrib = new XmlRetTribTotNFeV400(total.getRetTrib());
	}

	@Override
	public IXmlICMSTotNFe getICMSTot()
	{
		return this.icmsTot;
	}

	@Override
	public void setICMSTot(IXmlICMSTotNFe icmsTot)
	{
		// Replaces only this reference; the total bean stays as it was, so XML produced from it
		// does not change.
		this.icmsTot = icmsTot;
	}

	@Override
	public IXmlISSQNTotNFe getISSQNTot()
	{
		return this.issqnTot;
	}

	@Override
	public void setISSQNTot(IXmlISSQNTotNFe issqnTot)
	{
		this.issqnTot = issqnTot;
	}

	@Override
	public IXmlRetTribTotNFe getRetTrib()
	{
		return this.retTrib;
	}

	@Override
	public void setRetTrib(IXmlRetTribTotNFe retTrib)
	{
		this.retTrib = retTrib;
	}
}
