/*
 * Wraps a CT-e distribution response (retDistDFeInt) held as an XMLBeans bean. There are three
 * ways to build it: parse response XML, build a response holding one gzip-compressed document at a
 * given NSU with status 138, or build an empty response with a caller-supplied status and zero
 * NSUs. The accessors read from or write to the bean directly. getXmlDocs decompresses the
 * documents found under the lote the first time it is called and turns each into a typed wrapper
 * through XmlWrapperDistCTeFactoryV100. It caches the resulting list.
 */
package br.com.zenmeren.model.xml.wrapper.cte.dist.V100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDocDist;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.ArquivoCompress;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte.dist1_00.RetDistDFeIntDocument;
import br.inf.portalfiscal.cte.dist1_00.TAmb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetDistCTeV100 implements IXmlRetDistDFe
{
	private static final Logger LOGGER = Logger.getLogger(XmlRetDistCTeV100.class);
	private final UCpfCnpj cnpjInteressado;
	private final RetDistDFeIntDocument.RetDistDFeInt retDistDFeInt;
	/**
	 * Filled lazily by getXmlDocs. It stays null until that call, and also stays null when the
	 * response has no lote.
	 */
	private List<IXmlDocDist<?>> docsDist;

	public XmlRetDistCTeV100(UCpfCnpj cnpjInteressado, String xml)
	{
		this.cnpjInteressado = cnpjInteressado;
		if (StringUtils.isBlank(xml))
		{
			throw new XmlWrapperException("Xml retorno de distribuição está em branco!");
		}
		// The type is detected before parsing, so a document of the wrong kind fails with
		// XmlWrapperException instead of a schema error.
		final TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);
		if (!TIPO_DOCUMENTO.RET_DIST_DFE.equals(tipoDocumento))
		{
			throw new XmlWrapperException("Xml nao e de retorno de distribuicao DFe!");
		}
		try
		{
			// Parse failures are rethrown as XmlWrapperException with the XmlException as cause.
			this.retDistDFeInt = RetDistDFeIntDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetDistDFeIntDocument.type)).getRetDistDFeInt();
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException(String.format("Falha ao Instanciar %s", XmlRetDistCTeV100.class.getName()), e);
		}
	}

	/**
	 * Builds a response that carries the single document xmlItem, compressed into one DocZip
	 * directly under the lote, tagged with nsu.
	 */
	public XmlRetDistCTeV100(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String xmlItem, Long nsu)
	{
		this.cnpjInteressado = cnpjInteressado;

		this.retDistDFeInt = RetDistDFeIntDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetDistDFeIntDocument.type)).addNewRetDistDFeInt();
		this.retDistDFeInt.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		this.retDistDFeInt.setVerAplic("Oobj");
		this.retDistDFeInt.setCStat("138");
		this.retDistDFeInt.setXMotivo("CTe Localizado no sistema oobj");
		this.retDistDFeInt.setDhResp(DataFormato._YYYY_MM_DD_T_HH_MM_SS_XXX.format(new Date()));
		// With a null nsu, null is stored in both NSU fields and in the DocZip, and the NSU
		// getters then return null.
		String nsuString = nsu != null ? nsu.toString() : null;
		// The same value goes into ultNSU and maxNSU, so this response reports its one document as
		// both the last returned and the largest existing.
		this.retDistDFeInt.setUltNSU(nsuString);
		this.retDistDFeInt.setMaxNSU(nsuString);

		final RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt loteDistDFeInt = this.retDistDFeInt.addNewLoteDistDFeInt();

		final RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.DocZip docZip = loteDistDFeInt.addNewDocZip();
		docZip.setNSU(nsuString);
		try
		{
			// getBytes uses the platform default charset. addDocDist1 reverses this step by
			// calling decompressGZip on getByteArrayValue.
			docZip.setByteArrayValue(ArquivoCompress.withGzip(xmlItem.getBytes()));
		}
		catch (IOException e)
		{
			throw new XmlWrapperException(e.getMessage(), e);
		}
	}

	/**
	 * Builds a status-only response with no lote, so getXmlDocs returns null for it.
	 */
	public XmlRetDistCTeV100(UCpfCnpj cnpjInteressado, VERSAO_ME versao, TIPO_AMBIENTE ambiente, String cStat, String xMotivo)
	{
		this.cnpjInteressado = cnpjInteressado;

		this.retDistDFeInt = RetDistDFeIntDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetDistDFeIntDocument.type)).addNewRetDistDFeInt();
		this.retDistDFeInt.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		this.retDistDFeInt.setVerAplic("Oobj_" + versao.getVersao());
		this.retDistDFeInt.setCStat(cStat);
		this.retDistDFeInt.setXMotivo(xMotivo);
		this.retDistDFeInt.setDhResp(DataFormato._YYYY_MM_DD_T_HH_MM_SS_XXX.format(new Date()));
		// These fifteen-digit zero strings parse to 0L in getUltimoNsuRetornado and
		// getMaiorNsuExistente.
		this.retDistDFeInt.setUltNSU("000000000000000");
		this.retDistDFeInt.setMaxNSU("000000000000000");
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType()
	{
		return this.cnpjInteressado;
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType()
	{
		// The XMLBeans enum is turned into its string value and then mapped to TIPO_AMBIENTE.
		return TIPO_AMBIENTE.fromValue(this.retDistDFeInt.getTpAmb().toString());
	}

	@Override
	public String getVersaoAplicativoSefaz()
	{
		return this.retDistDFeInt.getVerAplic();
	}

	@Override
	public Integer getCstat()
	{
		// A missing or non-numeric cStat makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(this.retDistDFeInt.getCStat());
	}

	@Override
	public void setCstat(String cstat)
	{
		this.retDistDFeInt.setCStat(cstat);
	}

	@Override
	public String getXMotivo()
	{
		return this.retDistDFeInt.getXMotivo();
	}

	@Override
	public void setXMotivo(String xMotivo)
	{
		this.retDistDFeInt.setXMotivo(xMotivo);
	}

	@Override
	public Mensagem getCstatType()
	{
		return MensagemBuilder.mensagem(this.getCstat(), this.getXMotivo(), MODELO_ME.CTE);
	}

	@Override
	public Date getDataResposta()
	{
		return Data.asDate(this.retDistDFeInt.getDhResp());
	}

	@Override
	public Long getUltimoNsuRetornado()
	{
		// Returns null when the value cannot be parsed; for example, "000000000000123" gives 123L,
		// while null or blank gives null.
		return NumberUtils.isParsable(this.retDistDFeInt.getUltNSU()) ? Long.valueOf(this.retDistDFeInt.getUltNSU()) : null;
	}

	@Override
	public Long getMaiorNsuExistente()
	{
		return NumberUtils.isParsable(this.retDistDFeInt.getMaxNSU()) ? Long.valueOf(this.retDistDFeInt.getMaxNSU()) : null;
	}

	@Override
	public List<IXmlDocDist<?>> getXmlDocs()
	{
		// The list is built only once. Documents placed directly under the lote come first,
		// followed by those inside ListaDFe, each group in bean order.
		if (this.docsDist == null && this.retDistDFeInt.getLoteDistDFeInt() != null)
		{
			this.docsDist = new ArrayList<IXmlDocDist<?>>();
			this.addDocDist1();
			this.addDocDist2();
		}
		return this.docsDist;
	}

	/**
	 * Adiciona os documentos compactados da lista ListaDFe do lote.
	 */
	private void addDocDist2()
	{
		// Reads the same kind of compressed document as addDocDist1, but from the ListaDFe child,
		// whose DocZip keeps its bytes in a getDocZip element.
		final RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.ListaDFe listaDFe = this.retDistDFeInt.getLoteDistDFeInt().getListaDFe();
		if (listaDFe != null)
		{
			final RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.ListaDFe.DocZip[] docZips2 = listaDFe.getDocZipArray();
			if (docZips2 != null)
				for (RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.ListaDFe.DocZip docZip2 : docZips2)
				{
					// A blank NSU becomes null. Only XmlWrapperException is caught below, so a
					// NumberFormatException from here escapes to the caller of getXmlDocs.
					Long nsu = StringUtils.isNotBlank(docZip2.getNSU()) ? Long.valueOf(docZip2.getNSU()) : null;
					String xml = ArquivoCompress.decompressGZip(docZip2.getDocZip());
					try
					{
						// The factory wraps every failure in XmlWrapperException, so an
						// unrecognised or malformed document is logged and skipped while the rest
						// are kept.
						IXmlDocDist<?> docDist = XmlWrapperDistCTeFactoryV100.getInstance().getXmlDocDist(this.getDocumentoInteressadoType(), this.getVersaoType(),
								this.getTipoAmbienteType(), xml, nsu);
						this.docsDist.add(docDist);
					}
					catch (XmlWrapperException e)
					{
						LOGGER.warn(e);
					}
				}
		}
	}

	/**
	 * Adiciona os documentos compactados diretamente sob o lote.
	 */
	private void addDocDist1()
	{
		// Each DocZip here stores the gzip bytes as its own value, read with getByteArrayValue.
		final RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.DocZip[] docZips = this.retDistDFeInt.getLoteDistDFeInt().getDocZipArray();
		if (docZips != null)
			for (RetDistDFeIntDocument.RetDistDFeInt.LoteDistDFeInt.DocZip docZip : docZips)
			{
				Long nsu = StringUtils.isNotBlank(docZip.getNSU()) ? Long.valueOf(docZip.getNSU()) : null;
				String xml = ArquivoCompress.decompressGZip(docZip.getByteArrayValue());
				try
				{
					IXmlDocDist<?> docDist = XmlWrapperDistCTeFactoryV100.getInstance().getXmlDocDist(this.getDocumentoInteressadoType(), this.getVersaoType(),
							this.getTipoAmbienteType(), xml, nsu);
					this.docsDist.add(docDist);
				}
				catch (XmlWrapperException e)
				{
					LOGGER.warn(e);
				}
			}
	}

	@Override
	public String getXmlText(boolean xmlDecl)
	{
		// The existing bean is placed into a new document so XmlBeanUtil serialises it with its
		// root element. Whether a declaration is written depends on xmlDecl.
		RetDistDFeIntDocument retDistDFeIntDocument = RetDistDFeIntDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetDistDFeIntDocument.type));
		retDistDFeIntDocument.setRetDistDFeInt(this.retDistDFeInt);
		return XmlBeanUtil.xmlText(retDistDFeIntDocument, xmlDecl);
	}

	@Override
	public String getVersao()
	{
		return this.retDistDFeInt.getVersao().toString();
	}

	@Override
	public VERSAO_ME getVersaoType()
	{
		// Fixed for this class, whatever versao attribute the parsed XML carries.
		return VERSAO_ME.DIST_CTE_1_00;
	}
}
