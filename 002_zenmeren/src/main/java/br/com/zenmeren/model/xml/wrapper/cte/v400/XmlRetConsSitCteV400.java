/*
 * Wraps a CT-e 4.00 situation consultation response (retConsSitCTe). It is built from an XmlBeans
 * bean or document, a DOM document, or raw XML text, or from scratch with environment, state,
 * status and reason. Getters read the wrapped bean directly, and setters change its status and
 * reason in place. Nested records are wrapped lazily: getProtDFe caches one XmlProtCteV400, and
 * getProcsEventoDFe fills a list of event wrappers the first time it finds events. getXmlText
 * places the bean into a new document before serializing.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetCancCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.cte4_00.RetConsSitCTeDocument;
import br.inf.portalfiscal.cte4_00.TAmb;
import br.inf.portalfiscal.cte4_00.TCodUfIBGE;
import br.inf.portalfiscal.cte4_00.TRetConsSitCTe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

public class XmlRetConsSitCteV400 implements IXmlRetConsSitCTe
{

	private static final Logger LOG = Logger.getLogger(XmlRetConsSitCteV400.class);

	/**
	 * The wrapped response. The reference is final, but setCstat and setXMotivo change its
	 * content.
	 */
	private final TRetConsSitCTe tRetConsSitCTe;
	/**
	 * Cache of event wrappers filled by getProcsEventoDFe. An empty list means it is not yet
	 * filled or that no event could be parsed.
	 */
	private List<IXmlProcEventoCTe> procsEventos = new ArrayList<IXmlProcEventoCTe>();
	/**
	 * Cached protocol wrapper, created on the first getProtDFe call when the response holds a
	 * protCTe.
	 */
	private IXmlProtCTe xmlProt;

	protected XmlRetConsSitCteV400(TRetConsSitCTe tRetConsSitCTe)
	{
		this.tRetConsSitCTe = tRetConsSitCTe;
	}

	protected XmlRetConsSitCteV400(RetConsSitCTeDocument retConsSitCTeDocument)
	{
		this.tRetConsSitCTe = retConsSitCTeDocument.getRetConsSitCTe();
	}

	protected XmlRetConsSitCteV400(Document document)
	{
		try
		{
			// The DOM tree is turned into text and parsed as a RetConsSitCTe document. Both
			// transform errors and parse errors become XmlWrapperException.
			this.tRetConsSitCTe = RetConsSitCTeDocument.Factory.parse(DOMUtil.documentToString(document),
					new XmlOptions().setDocumentType(RetConsSitCTeDocument.type)).getRetConsSitCTe();
		}
		catch (TransformerException | XmlException e)
		{
			throw new XmlWrapperException(e);
		}
	}

	protected XmlRetConsSitCteV400(String xml)
	{
		try
		{
			// Before parsing, namespace prefixes are removed (for example, <ns:cStat> becomes
			// <cStat>) and an xml-fragment wrapper is renamed retConsSitCTe. The first
			// retConsSitCTe opening tag is then replaced by one with the default CT-e namespace
			// and versao 4.00, so unqualified or fragment text still matches the schema type.
			xml = xml.replaceAll("<\\w+:", "<").replaceAll("</\\w+:", "</").replaceAll("xml-fragment", "retConsSitCTe")
					.replaceFirst("<retConsSitCTe(\\s?||[^\\w][^>]*)*>", "<retConsSitCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\">");
			this.tRetConsSitCTe = RetConsSitCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsSitCTeDocument.type)).getRetConsSitCTe();
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException(e);
		}
	}

	XmlRetConsSitCteV400(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cStat, String xMotivo)
	{
		this.tRetConsSitCTe = RetConsSitCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsSitCTeDocument.type)).addNewRetConsSitCTe();
		this.tRetConsSitCTe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		// The versao attribute is always 4.00; the versao argument only feeds verAplic.
		this.tRetConsSitCTe.setVersao("4.00");
		// verAplic is a fixed prefix joined to the given version text.
		this.tRetConsSitCTe.setVerAplic("Oobj_" + versao.getVersao());
		this.tRetConsSitCTe.setCStat(cStat);
		this.tRetConsSitCTe.setXMotivo(xMotivo);
		this.tRetConsSitCTe.setCUF(TCodUfIBGE.Enum.forString(uf.getCodIbgeString()));
	}

	public TIPO_AMBIENTE getTipoAmbienteType()
	{
		return TIPO_AMBIENTE.fromValue(this.tRetConsSitCTe.getTpAmb().toString());
	}

	public String getVersaoAplicativoSefaz()
	{
		return this.tRetConsSitCTe.getVerAplic();
	}

	public Integer getCstat()
	{
		// cStat is text in the bean; non-numeric or missing text makes Integer.valueOf throw
		// NumberFormatException.
		return Integer.valueOf(this.tRetConsSitCTe.getCStat());
	}

	public void setCstat(String cstat)
	{
		this.tRetConsSitCTe.setCStat(cstat);
	}

	public String getXMotivo()
	{
		return this.tRetConsSitCTe.getXMotivo();
	}

	public void setXMotivo(String xMotivo)
	{
		this.tRetConsSitCTe.setXMotivo(xMotivo);
	}

	public UF getUfRecepcaoType()
	{
		return UF.fromCodigo(tRetConsSitCTe.getCUF().toString());
	}

	public String getXmlText()
	{
		return this.getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl)
	{
		RetConsSitCTeDocument retConsSitCTeDocument = RetConsSitCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsSitCTeDocument.type));
		retConsSitCTeDocument.setRetConsSitCTe(tRetConsSitCTe);
		return XmlBeanUtil.xmlText(retConsSitCTeDocument, xmlDecl);
	}

	public String getVersao()
	{
		return this.tRetConsSitCTe.getVersao();
	}

	public VERSAO_ME getVersaoType()
	{
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}

	@Override
	public IXmlProtCTe getProtDFe()
	{
		// The wrapper is built once. Later calls return the same object, even if the protCTe in
		// the bean changes afterwards.
		if (this.xmlProt == null && tRetConsSitCTe.getProtCTe() != null)
		{
			this.xmlProt = new XmlProtCteV400(tRetConsSitCTe.getProtCTe());
		}
		return this.xmlProt;
	}

	public IXmlRetCancCTe getRetCancDFe()
	{
		// Returns null for every response in this version.
		return null;
	}

	public List<IXmlProcEventoCTe> getProcsEventoDFe()
	{
		// Events are parsed only while the cache is empty. If every event fails to parse, the
		// parse is tried again on each call.
		if (procsEventos.isEmpty() && tRetConsSitCTe.getProcEventoCTeArray() != null && tRetConsSitCTe.getProcEventoCTeArray().length > 0)
		{
			TRetConsSitCTe.ProcEventoCTe[] procEventoCTeArray = this.tRetConsSitCTe.getProcEventoCTeArray();

			for (TRetConsSitCTe.ProcEventoCTe tProcEvento_400 : procEventoCTeArray)
			{
				try
				{
					// Each event is serialized and parsed into its own wrapper. One that fails is
					// logged at debug level and skipped, so the list can be shorter than the
					// array.
					procsEventos.add(new XmlProcEventoCteV400(XmlBeanUtil.xmlText(tProcEvento_400)));
				}
				catch (XmlWrapperException e)
				{
					LOG.debug(e.getMessage(), e);
				}
			}
		}

		return procsEventos;
	}

	@Override
	public String toString()
	{
		// The string form is the result of getXmlText(false).
		return getXmlText();
	}
}
