/*
 * Wraps a CT-e 4.00 service status response (retConsStatServCTe) parsed from XML text. It turns
 * the status, reason, environment, state, receipt and return times, and mean response time into
 * typed values. Setters change status and reason in place, and getXmlText puts the same bean into
 * a new document for serialization.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsStatServCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte4_00.RetConsStatServCTeDocument;
import br.inf.portalfiscal.cte4_00.TRetConsStatServ;

import java.util.Date;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetConsStatServCteV400 implements IXmlRetConsStatServCTe
{
	/**
	 * Assigned only by the constructor. A parse failure throws XmlWrapperException, so no instance
	 * exists without it.
	 */
	private TRetConsStatServ retConsStatServ;

	XmlRetConsStatServCteV400(String xml)
	{
		try
		{
			this.retConsStatServ = RetConsStatServCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsStatServCTeDocument.type))
					.getRetConsStatServCTe();
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException(e);
		}
	}

	public Integer getCstat()
	{
		// cStat is text in the bean; non-numeric or missing text makes Integer.valueOf throw
		// NumberFormatException.
		return Integer.valueOf(this.retConsStatServ.getCStat());
	}

	public void setCstat(String cstat)
	{
		this.retConsStatServ.setCStat(cstat);
	}

	public String getXMotivo()
	{
		return this.retConsStatServ.getXMotivo();
	}

	public void setXMotivo(String xMotivo)
	{
		this.retConsStatServ.setXMotivo(xMotivo);
	}

	public String getVersaoAplicativoSefaz()
	{
		return this.retConsStatServ.getVerAplic();
	}

	public TIPO_AMBIENTE getTipoAmbienteType()
	{
		return TIPO_AMBIENTE.fromValue(this.retConsStatServ.getTpAmb().toString());
	}

	public UF getUfRecepcaoType()
	{
		return UF.fromCodigo(this.retConsStatServ.getCUF().toString());
	}

	public Date getDataProcessamento()
	{
		// dhRecbto is parsed with its timezone offset taken into account, unlike the protocol's
		// receipt date, which is parsed without a timezone.
		return Data.parseDataWithTimezone(this.retConsStatServ.getDhRecbto());
	}

	public Integer getTempoMedioResposta()
	{
		// tMed is narrowed to int through intValue.
		return this.retConsStatServ.getTMed().intValue();
	}

	public Date getDataPrevistaRetornoServico()
	{
		// dhRetorno is parsed the same way as dhRecbto, with its timezone.
		return Data.parseDataWithTimezone(this.retConsStatServ.getDhRetorno());
	}

	public String getObservacao()
	{
		return this.retConsStatServ.getXObs();
	}

	public String getXmlText(boolean xmlDecl)
	{
		RetConsStatServCTeDocument retConsStatServDocument = RetConsStatServCTeDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(RetConsStatServCTeDocument.type));
		retConsStatServDocument.setRetConsStatServCTe(retConsStatServ);
		return XmlBeanUtil.xmlText(retConsStatServDocument, xmlDecl);
	}

	public String getVersao()
	{
		return this.retConsStatServ.getVersao();
	}

	public VERSAO_ME getVersaoType()
	{
		// Always 4.00; the value is not derived from the versao attribute that getVersao returns.
		return VERSAO_ME.CTE_4_00;
	}
}
