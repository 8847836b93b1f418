/*
 * Pairs a distribution request (distDFeInt) with its response (retDistDFeInt) as one procDistDFe
 * document. It can be built from a single combined XML string or from two wrappers that already
 * exist. The string constructor cuts both elements out of the text, checks each one's document
 * type, and parses the request first, because the response needs the request's interested-party
 * document. Version information comes from the request. Serialising concatenates the two parts'
 * XML inside a procDistDFe element.
 */
package br.com.zenmeren.model.xml.wrapper.cte.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;

import org.apache.commons.lang3.StringUtils;

class XmlProcDistCTeV100 implements IXmlProcDistDFe
{
	private final IXmlDistDFe distDFe;
	private final IXmlRetDistDFe retDistDFe;

	/**
	 * @param distDFeRetDistDFe
	 *             xml
	 */
	public XmlProcDistCTeV100(String distDFeRetDistDFe)
	{
		if (StringUtils.isBlank(distDFeRetDistDFe))
		{
			throw new XmlWrapperException("Xml proc de distribuicao DFe obrigatorio!");
		}
		// This is a plain substring test: any text containing the word passes, and the real
		// structure is checked after slicing.
		if (!distDFeRetDistDFe.contains("procDistDFe"))
		{
			throw new XmlWrapperException("Xml nao proc de distribuicao DFe!");
		}

		// The end index adds the length of "</distDFeInt>" (13) so the closing tag is kept. If the
		// opening tag is missing, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		String distDFeXml = distDFeRetDistDFe.substring(distDFeRetDistDFe.indexOf("<distDFeInt"), distDFeRetDistDFe.indexOf("</distDFeInt>") + 13);
		// The length of "</retDistDFeInt>" is 16, so adding 16 keeps the closing tag in the slice.
		String retDistDFeXml = distDFeRetDistDFe.substring(distDFeRetDistDFe.indexOf("<retDistDFeInt"), distDFeRetDistDFe.indexOf("</retDistDFeInt>") + 16);

		if (!TIPO_DOCUMENTO.DIST_DFE.equals(TIPO_DOCUMENTO.identificaTipoDocumento(distDFeXml)))
		{
			throw new IllegalArgumentException("Xml distDFeXml nao e um DistDFeInt!");
		}
		if (!TIPO_DOCUMENTO.RET_DIST_DFE.equals(TIPO_DOCUMENTO.identificaTipoDocumento(retDistDFeXml)))
		{
			throw new IllegalArgumentException("Xml retDistDFeXml nao e um RetDistDFeInt!");
		}

		this.distDFe = new XmlDistCTeV100(distDFeXml);
		// The response wrapper receives the interested-party document from the parsed request, so
		// both halves report the same party.
		this.retDistDFe = new XmlRetDistCTeV100(this.distDFe.getDocumentoInteressadoType(), retDistDFeXml);
	}

	/**
	 * Only nulls are rejected here; the document types of the two wrappers are not checked.
	 */
	public XmlProcDistCTeV100(IXmlDistDFe distDFe, IXmlRetDistDFe retDistDFe)
	{
		if (distDFe == null)
		{
			throw new IllegalArgumentException("DistDFe obrigatorio");
		}
		if (retDistDFe == null)
		{
			throw new IllegalArgumentException("RetDistDFe obrigatorio");
		}

		this.distDFe = distDFe;
		this.retDistDFe = retDistDFe;
	}

	@Override
	public String getXmlText()
	{
		return this.getXmlText(false);
	}

	@Override
	public String getVersao()
	{
		return this.getVersaoType().getVersao();
	}

	@Override
	public IXmlDistDFe getXmlDistDFe()
	{
		return this.distDFe;
	}

	@Override
	public IXmlRetDistDFe getXmlRetDistDFe()
	{
		return this.retDistDFe;
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType()
	{
		return TIPO_DOCUMENTO.PROC_DIST_DFE;
	}

	@Override
	public VERSAO_ME getVersaoType()
	{
		// The response's own version is not consulted, so the envelope's versao attribute follows
		// the request.
		return this.getXmlDistDFe().getVersaoType();
	}

	@Override
	public String getXmlText(boolean xmlDecl)
	{
		// The regex removes the declaration added here and any declaration that either part's XML
		// text carries, so the result begins at the procDistDFe element.
		return new StringBuilder().append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")//
				.append("<").append("procDistDFe")//
				.append(" versao=\"").append(this.getVersao()).append("\">")//
				.append(this.distDFe.getXmlText())//
				.append(this.retDistDFe.getXmlText())//
				.append("</").append("procDistDFe").append(">") //
				.toString().replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();
	}
}
