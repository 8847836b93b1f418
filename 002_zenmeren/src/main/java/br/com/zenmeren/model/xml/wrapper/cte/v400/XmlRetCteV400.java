/*
 * Wraps a CT-e 4.00 synchronous reception response (retCTe), either parsed from XML text or built
 * from status data. When building, it fills the response header and, only if an access key is
 * given, adds a protCTe. That protCTe carries the same environment, version, application version
 * and status as the header. Getters read the header fields, and getXmlProtDFe wraps the nested
 * protocol in a new XmlProtCteV400 on each call. The parsed or built document stays available
 * through getRetDocumentXmlObject.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetCTe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte4_00.RetCTeDocument;
import br.inf.portalfiscal.cte4_00.TAmb;
import br.inf.portalfiscal.cte4_00.TCodUfIBGE;
import br.inf.portalfiscal.cte4_00.TProtCTe;
import br.inf.portalfiscal.cte4_00.TRetCTe;

import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetCteV400 implements IXmlRetCTe
{
	/**
	 * Options shared by parsing and document creation, set up once and reused by every instance.
	 */
	private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetCTeDocument.type);

	/**
	 * Owning document; tRet is its retCTe root. getXmlText places tRet into a fresh document for
	 * serialization instead of saving this one.
	 */
	private final RetCTeDocument doc;
	private final TRetCTe tRet;

	public XmlRetCteV400(String xml)
	{
		try
		{
			this.doc = RetCTeDocument.Factory.parse(xml, XML_OPTIONS);
			this.tRet = this.doc.getRetCTe();
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException(e);
		}
	}

	XmlRetCteV400(UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt,
			String digVal, Mensagem cstat)
	{
		try
		{
			this.doc = RetCTeDocument.Factory.newInstance(XML_OPTIONS);
			// Optional arguments go through Optional. A null environment or state leaves that
			// field unset, and a null version or status passes null to the setter.
			Optional<TAmb.Enum> tpAmbEnum = Optional.ofNullable(tpAmb).map(tp -> TAmb.Enum.forString(tp.getValueString()));
			this.tRet = this.doc.addNewRetCTe();

			final String versaoString = Optional.ofNullable(versao).map(VERSAO_ME::getVersao).orElse(null);
			this.tRet.setVersao(versaoString);
			// The lambda reads the outer cUF, which is the same non-null value the Optional holds.
			Optional.ofNullable(cUF).map(cUf -> TCodUfIBGE.Enum.forString(cUF.getCodIbgeString())).ifPresent(this.tRet::setCUF);
			this.tRet.setVerAplic(verAplic);
			tpAmbEnum.ifPresent(this.tRet::setTpAmb);
			Optional<Mensagem> cstatOptinal = Optional.ofNullable(cstat);
			String cstatCodigo = cstatOptinal.map(Mensagem::getCodigoString).orElse(null);
			String cstatDescricao = cstatOptinal.map(Mensagem::getDescricao).orElse(null);
			this.tRet.setCStat(cstatCodigo);
			this.tRet.setXMotivo(cstatDescricao);

			// Without an access key no protCTe is added, so getXmlProtDFe later returns null.
			if (chDFe != null)
			{
				TProtCTe newProt = this.tRet.addNewProtCTe();
				newProt.setVersao(versaoString);

				TProtCTe.InfProt infProt = newProt.addNewInfProt();
				tpAmbEnum.ifPresent(infProt::setTpAmb);
				infProt.setVerAplic(verAplic);
				infProt.setChCTe(chDFe.getNoMask());

				DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);
				// Id and nProt are set together; for example, nProt 123 gives Id ID123. A blank
				// number leaves both absent.
				if (StringUtils.isNotBlank(nProt))
				{
					infProt.setId("ID" + nProt);
					infProt.setNProt(nProt);
				}
				if (StringUtils.isNotBlank(digVal))
				{
					infProt.setDigVal(Base64.decodeString(digVal));
				}
				// The protocol repeats the header's status code and reason.
				infProt.setCStat(cstatCodigo);
				infProt.setXMotivo(cstatDescricao);
			}
		}
		catch (Exception e)
		{
			// Any build failure is wrapped in XmlWrapperException.
			throw new XmlWrapperException(e);
		}
	}

	public UF getUfRecepcaoType()
	{
		return UF.fromCodigo(this.tRet.getCUF().toString());
	}

	@Override
	public IXmlProtCTe getXmlProtDFe()
	{
		if (this.tRet.getProtCTe() != null)
		{
			// A new wrapper is created on every call; nothing is cached here, unlike in the
			// consultation response wrapper.
			return new XmlProtCteV400(this.tRet.getProtCTe());
		}
		else
		{
			return null;
		}
	}

	public Integer getCstat()
	{
		// Non-numeric or missing cStat text makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(this.tRet.getCStat());
	}

	public void setCstat(String cstat)
	{
		this.tRet.setCStat(cstat);
	}

	public String getXMotivo()
	{
		return this.tRet.getXMotivo();
	}

	public void setXMotivo(String xMotivo)
	{
		this.tRet.setXMotivo(xMotivo);
	}

	public String getVersaoAplicativoSefaz()
	{
		return this.tRet.getVerAplic();
	}

	public TIPO_AMBIENTE getTipoAmbienteType()
	{
		return TIPO_AMBIENTE.fromValue(this.tRet.getTpAmb().toString());
	}

	public String getXmlText(boolean xmlDecl)
	{
		RetCTeDocument retDocument = RetCTeDocument.Factory.newInstance(XML_OPTIONS);
		retDocument.setRetCTe(this.tRet);
		return XmlBeanUtil.xmlText(retDocument, xmlDecl);
	}

	public String getVersao()
	{
		return this.tRet.getVersao();
	}

	public VERSAO_ME getVersaoType()
	{
		// The version is derived from the versao attribute together with the CT-e model, unlike
		// the protocol wrapper's fixed value.
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}

	public Object getRetDocumentXmlObject()
	{
		return this.doc;
	}
}
