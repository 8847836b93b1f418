/*
 * Wraps a CT-e 4.00 authorization protocol (protCTe) XmlBeans bean and exposes its infProt fields
 * as typed values. An instance can come from an existing bean, from a consultation response
 * element parsed again as a standalone protCTe, or from raw XML text. It can also be built from
 * scratch inside a new retCTe document from the access key, environment, receipt time, protocol
 * number, digest and status. Most getters first check that prot and its infProt exist and return
 * null otherwise. getXmlText serializes the bean and rewrites prefixes and the root tag so the
 * output reads as a plain protCTe in the default namespace.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.cte4_00.RetCTeDocument;
import br.inf.portalfiscal.cte4_00.TAmb;
import br.inf.portalfiscal.cte4_00.TProtCTe;
import br.inf.portalfiscal.cte4_00.TRetCTe;
import br.inf.portalfiscal.cte4_00.TRetConsSitCTe;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlProtCteV400 implements IXmlProtCTe
{
	/**
	 * The wrapped protocol bean. Every accessor reads through it, and only the constructors assign
	 * it.
	 */
	private TProtCTe prot;

	protected XmlProtCteV400(TProtCTe tProtCTe)
	{
		this.prot = tProtCTe;
	}

	protected XmlProtCteV400(TRetConsSitCTe.ProtCTe protCTe)
	{
		try
		{
			// The element is serialized with TProtCTe as document type and the trimmed text is
			// parsed again. This gives an independent protCTe bean instead of a child of the
			// consultation response. A parse failure becomes an XmlWrapperException that keeps the
			// original message.
			XmlOptions xmlOptions = new XmlOptions().setDocumentType(TProtCTe.type);
			this.prot = TProtCTe.Factory.parse(XmlBeanUtil.trimXml(protCTe.xmlText(xmlOptions)));
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException(e.getMessage(), e);
		}
	}

	protected XmlProtCteV400(String xmlText)
	{
		try
		{
			// With null as the replacement, XmlBeans drops the document element on load and keeps
			// its contents. Text whose root is protCTe is therefore read as the protocol's own
			// content under the TProtCTe type.
			this.prot = TProtCTe.Factory.parse(XmlBeanUtil.trimXml(xmlText), new XmlOptions().setDocumentType(TProtCTe.type).setLoadReplaceDocumentElement(null));
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException(e.getMessage(), e);
		}
	}

	protected XmlProtCteV400(IXmlCTe xmlCTe, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt, Integer cstat)
	{
		// Key, version, environment and signature digest are taken from the CT-e. The numeric
		// cstat becomes a Mensagem through the CT-e model, then the full constructor does the
		// building.
		this(xmlCTe.getChaveAcessoType(), xmlCTe.getVersaoType(), xmlCTe.getTipoAmbienteType(), verAplic, dhRecbto, timeZoneDhRecbto, nProt,
				xmlCTe.getDigestValueSignature(), MensagemBuilder.mensagem(cstat, xmlCTe.getModeloType()));
	}

	protected XmlProtCteV400(IChaveAcesso chDFe, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, Date dhRecbto, String timeZoneDhRecbto, String nProt,
			String digVal, Mensagem cstat)
	{
		try
		{
			// The protocol is created as a child of a new retCTe document, not as a document of
			// its own, so prot stays attached to that enclosing tree.
			RetCTeDocument document = RetCTeDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(RetCTeDocument.type, "http://www.portalfiscal.inf.br/cte"));
			TRetCTe retCTe = document.addNewRetCTe();

			this.prot = retCTe.addNewProtCTe();
			this.prot.setVersao(versao.getVersao());

			TProtCTe.InfProt infProt = this.prot.addNewInfProt();
			// The Id is "ID" followed by the protocol number; for example, nProt 123 gives ID123.
			infProt.setId("ID" + nProt);
			infProt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
			infProt.setVerAplic(verAplic);
			infProt.setChCTe(chDFe.getNoMask());

			// The receipt time is set through a helper that receives the infProt class along with
			// the date and the timezone text kept apart from it.
			DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
			infProt.setNProt(nProt);
			// A blank digest leaves digVal absent. Otherwise the Base64 text is decoded to the
			// bytes the schema field holds.
			if (StringUtils.isNotBlank(digVal))
			{
				infProt.setDigVal(Base64.decodeString(digVal));
			}
			infProt.setCStat(cstat.getCodigoString());
			infProt.setXMotivo(cstat.getDescricao());
		}
		catch (Exception e)
		{
			// Any failure while building is wrapped in XmlWrapperException, including a
			// NullPointerException from a null argument such as versao or tpAmb.
			throw new XmlWrapperException(e);
		}
	}

	public String getId()
	{
		return this.isContemXml() ? this.prot.getInfProt().getId() : null;
	}

	public TIPO_AMBIENTE getAmbienteType()
	{
		return this.isContemXml() ? TIPO_AMBIENTE.fromValue(this.prot.getInfProt().getTpAmb().toString()) : null;
	}

	public String getVersaoAplicativoSefaz()
	{
		return this.isContemXml() ? this.prot.getInfProt().getVerAplic() : null;
	}

	public IChaveAcesso getChaveAcessoType()
	{
		// The key is rebuilt from the stored chCTe digits and typed with this wrapper's fixed 4.00
		// version.
		return this.isContemXml() ? new ChaveAcesso(this.prot.getInfProt().getChCTe(), this.getVersaoType()) : null;
	}

	@Override
	public Date getDataProcessamento()
	{
		// A missing or blank dhRecbto yields null. Otherwise the date is parsed without applying a
		// timezone; the timezone text is read separately by getTimezoneDataProcessamento.
		if (isContemXml() && StringUtils.isNotBlank(this.prot.getInfProt().getDhRecbto()))
		{
			return Data.parseDataXmlWithNoTimezone(this.prot.getInfProt().getDhRecbto());
		}
		return null;
	}

	public String getTimezoneDataProcessamento()
	{
		return Timezone.getTimezone(this.prot.getInfProt().getDhRecbto());
	}

	public String getNumeroProtocolo()
	{
		return this.isContemXml() ? this.prot.getInfProt().getNProt() : null;
	}

	@Override
	public String getDigestValue()
	{
		// The stored digest bytes are encoded back to Base64 text, mirroring the decode done when
		// the protocol is built; the result is null when digVal is absent.
		return this.isContemXml() && this.prot.getInfProt().getDigVal() != null ? Base64.encodeBytes(this.prot.getInfProt().getDigVal()) : null;
	}

	public Integer getCstat()
	{
		// cStat is kept as text in the bean and is converted through asInt.
		return this.isContemXml() ? this.asInt(this.prot.getInfProt().getCStat()) : null;
	}

	public String getXMotivo()
	{
		return this.isContemXml() ? this.prot.getInfProt().getXMotivo() : null;
	}

	@Override
	public Mensagem getCstatType()
	{
		Integer cstat = this.getCstat();
		String xMotivo = this.getXMotivo();

		// A Mensagem is built only when both code and reason are present, using the model of the
		// fixed 4.00 version.
		if (cstat != null && xMotivo != null)
		{
			return MensagemBuilder.mensagem(this.getCstat(), this.getXMotivo(), this.getVersaoType().getModelo());
		}
		else
		{
			return null;
		}
	}

	/**
	 * Converts through toString, so any value whose text is numeric works; null stays null, and
	 * non-numeric text throws NumberFormatException.
	 */
	private Integer asInt(Object value)
	{
		if (value != null)
		{
			return Integer.valueOf(value.toString());
		}
		return null;
	}

	/**
	 * Guard used by most getters. It is true only when both the protocol and its infProt exist.
	 */
	private boolean isContemXml()
	{
		return this.prot != null && this.prot.getInfProt() != null;
	}

	@Override
	public String getXmlText()
	{
		return this.getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl)
	{
		// The options ask for no XML declaration, the default namespace, and namespace
		// declarations placed as high in the tree as possible.
		XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSaveNoXmlDecl().setSaveAggressiveNamespaces();

		/*
		 * Remove os prefixos de namespace gerados pelo Xmlbeans e recoloca a raiz protCTe com o namespace padrão e a versão.
		 */
		XmlCursor xmlCursor = this.prot.newCursor();
		xmlCursor.push();
		// push saves the cursor position. If the cursor sits at the document start and
		// toFirstChild finds no child element, the content is plain text and is returned as its
		// text value. pop restores the position for both paths.
		boolean wanRawText = xmlCursor.isStartdoc() && !xmlCursor.toFirstChild();
		xmlCursor.pop();
		String xml = wanRawText ? xmlCursor.getTextValue() : xmlCursor.xmlText(xmlOptions);
		// Prefix stripping turns, for example, <ns2:infProt> into <infProt>, and any xml-fragment
		// wrapper is renamed protCTe. The first protCTe opening tag, with its attributes, is then
		// replaced by one declaring the default CT-e namespace and versao 4.00.
		return xml.replaceAll("<\\w+:", "<").replaceAll("</\\w+:", "</").replaceAll("xml-fragment", "protCTe").replaceFirst(
				"<protCTe(\\s?||[^\\w][^>]*)*>", "<" + "protCTe" + " xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\"" + ">");
	}

	public String getVersao()
	{
		return this.prot.getVersao();
	}

	public VERSAO_ME getVersaoType()
	{
		// Always 4.00, whatever the versao attribute read by getVersao says.
		return VERSAO_ME.CTE_4_00;
	}
}
