/*
 * Wraps a parsed RetInutNFe response (schema 4.00) so callers can read and update the fields of
 * its infInut element, and can turn it back into XML text. The constructors accept the document,
 * the bare TRetInutNFe bean, a DOM tree or raw XML, and all four end up holding one bean. Every
 * accessor goes through getInfInut() on that bean. Setters change the bean in place, so a later
 * getXmlText call includes those changes.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetInutNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe4_00.RetInutNFeDocument;
import br.inf.portalfiscal.nfe4_00.TRetInutNFe;

import java.util.Date;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlRetInutNFeV400 implements IXmlRetInutNFe 
{

	/**
	 * The only state: every getter and setter reads or writes through this bean's infInut child,
	 * so it must hold that child or the accessors throw NullPointerException.
	 */
	private final TRetInutNFe tRetInutNFe;

	protected XmlRetInutNFeV400(RetInutNFeDocument document)
	{
		this.tRetInutNFe = document.getRetInutNFe();
	}

	XmlRetInutNFeV400(TRetInutNFe tRetInutNFe)
	{
		this.tRetInutNFe = tRetInutNFe;
	}

	protected XmlRetInutNFeV400(Document document)
	{
		try
		{
			// The DOM tree is first serialized to text and then parsed with
			// RetInutNFeDocument.type as the expected document type, so its root element must
			// match that type. A serialization TransformerException and a parse XmlException are
			// both rethrown as the unchecked XmlWrapperException.
			this.tRetInutNFe = RetInutNFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(RetInutNFeDocument.type)).getRetInutNFe();
		}
		catch (TransformerException | XmlException e)
		{
			throw new XmlWrapperException(e);
		}
	}

	protected XmlRetInutNFeV400(String xml)
	{
		try
		{
			// Same parse as the DOM constructor, minus the serialization step; parse failures
			// surface as XmlWrapperException.
			this.tRetInutNFe = RetInutNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetInutNFeDocument.type)).getRetInutNFe();
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException(e);
		}
	}

	
	@Override
	public String getId()
	{
		return this.tRetInutNFe.getInfInut().getId();
	}

	@Override
	public Date getDataProcessamento()
	{
		// dhRecbto is turned into a java.util.Date by Data.asDate.
		return Data.asDate(this.tRetInutNFe.getInfInut().getDhRecbto());
	}

	@Override
	public String getNumeroProtocolo()
	{
		return this.tRetInutNFe.getInfInut().getNProt();
	}
	
	@Override
	public void setNumeroProtocolo(String numeroProtocolo)
	{
		this.tRetInutNFe.getInfInut().setNProt(numeroProtocolo);
	}

	@Override
	public Integer getCstat()
	{
		// cStat is stored as text, so Integer.valueOf parses it on each call: "102" gives 102,
		// while a missing value or non-digits throw instead of returning null.
		return Integer.valueOf(this.tRetInutNFe.getInfInut().getCStat());
	}
	
	@Override
	public void setCstat(String cstat)
	{
		this.tRetInutNFe.getInfInut().setCStat(cstat);
	}

	@Override
	public String getXMotivo()
	{
		return this.tRetInutNFe.getInfInut().getXMotivo();
	}
	
	public void setXMotivo(String xMotivo)
	{
		this.tRetInutNFe.getInfInut().setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz()
	{
		return this.tRetInutNFe.getInfInut().getVerAplic();
	}
	

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType()
	{
		// The schema enum for tpAmb is passed through its text form into TIPO_AMBIENTE.fromValue.
		return TIPO_AMBIENTE.fromValue(this.tRetInutNFe.getInfInut().getTpAmb().toString());
	}

	@Override
	public String getXmlText()
	{
		// Defaults to output without an XML declaration.
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl)
	{

		// Each call builds a new document around the current bean, so the text matches the latest
		// setter calls.
		final RetInutNFeDocument inutDocument = RetInutNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetInutNFeDocument.type));
		inutDocument.setRetInutNFe(tRetInutNFe);
		return XmlBeanUtil.xmlText(inutDocument, xmlDecl);

	}
	
	@Override
	public String getVersao()
	{
		return this.tRetInutNFe.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType()
	{
		// Fixed for this class, whatever the versao attribute returned by getVersao holds.
		return VERSAO_ME.NFE_4_00;
	}


}
