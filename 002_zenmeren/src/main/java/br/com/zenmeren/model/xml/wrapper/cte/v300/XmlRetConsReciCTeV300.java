/*
 * Wraps a CT-e 3.00 receipt-consultation response (retConsReciCTe), parsed from XML or built from
 * values. Getters, and the cstat and xMotivo setters, work directly on the bean. Protocol elements
 * are wrapped in XmlProtCTeV300 on the first getProts call that finds any, and cached in a list.
 * The building constructor adds at most one protCTe, and only when an access key is given.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte3_00.RetConsReciCTeDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TCodUfIBGE;
import br.inf.portalfiscal.cte3_00.TProtCTe;
import br.inf.portalfiscal.cte3_00.TRetConsReciCTe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

class XmlRetConsReciCTeV300 implements IXmlRetConsReciCTe {
	private final TRetConsReciCTe retConsReciCte;
	/**
	 * Cache of wrapped protocols, filled by getProts and returned as the same list instance
	 * afterwards.
	 */
	private List<IXmlProtCTe> prots = new ArrayList<IXmlProtCTe>();

	protected XmlRetConsReciCTeV300(String xml) {
		try {
			// Any exception while parsing, not only XmlException, is wrapped in
			// XmlWrapperException.
			retConsReciCte = RetConsReciCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsReciCTeDocument.type)).getRetConsReciCTe();
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlRetConsReciCTeV300(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto,
		String nProt, String digVal, Mensagem cstat) {

		try {
			RetConsReciCTeDocument retConsReciDocument = RetConsReciCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciCTeDocument.type));

			this.retConsReciCte = retConsReciDocument.addNewRetConsReciCTe();
			this.retConsReciCte.setVersao(versao.getVersao());
			
			// The receipt number is optional and is left out when blank.
			if (StringUtils.isNotBlank(nRec)) {
			    this.retConsReciCte.setNRec(nRec);
            }

			// The state is written through its IBGE code string, which must match a value of the
			// schema enumeration.
			this.retConsReciCte.setCUF(TCodUfIBGE.Enum.forString(cUF.getCodIbgeString()));
			this.retConsReciCte.setVerAplic(verAplic);
			this.retConsReciCte.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
			// The same status is used for the response header and, below, for its protocol.
			this.retConsReciCte.setCStat(cstat.getCodigoString());
			this.retConsReciCte.setXMotivo(cstat.getDescricao());
			
			// With no key, the response has no protocol, so getProts returns an empty list and
			// getXmlProtDFe returns null.
			if (chDFe != null) {
			    TProtCTe newProtCte = this.retConsReciCte.addNewProtCTe();
			    newProtCte.setVersao(versao.getVersao());
			    
			    TProtCTe.InfProt infProtCte = newProtCte.addNewInfProt();
			    infProtCte.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
			    infProtCte.setVerAplic(verAplic);
			    infProtCte.setChCTe(chDFe.getNoMask());
			    
			    DataRecebimentoSetterUtil.setDhRecebimento(infProtCte, infProtCte.getClass(), dhRecbto, timeZoneDhRecbto);
			    
			    // Id and nProt are set only for a non-blank protocol number. The Id is "ID" plus
			    // the number, for example "ID123".
			    if (StringUtils.isNotBlank(nProt)) {
	                infProtCte.setId("ID" + nProt);
	                infProtCte.setNProt(nProt);
                }
			    
			    if (StringUtils.isNotBlank(digVal)) {
			        infProtCte.setDigVal(Base64.decodeString(digVal));
                }
			    
			    infProtCte.setCStat(cstat.getCodigoString());
			    infProtCte.setXMotivo(cstat.getDescricao());
			}

		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}
	
	@Override
	public Integer getCstat() {
		// Parses the stored cStat text, so a non-numeric code throws NumberFormatException.
		return Integer.valueOf(retConsReciCte.getCStat());
	}

	@Override
	public void setCstat(final String cstat) {
		// Writes into the bean, so getCstat and serialization see the new value at once.
		this.retConsReciCte.setCStat(cstat);
	}

	@Override
	public String getXMotivo() {
		return this.retConsReciCte.getXMotivo();
	}

	@Override
	public void setXMotivo(final String xMotivo) {
		this.retConsReciCte.setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return this.retConsReciCte.getVerAplic();
	}

	@Override
	public String getNumeroRecibo() {
		return this.retConsReciCte.getNRec();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.retConsReciCte.getTpAmb().toString());
	}

	public String getXmlText(boolean xmlDecl) {
		// A new document wraps the held bean on each call, so the output has the retConsReciCTe
		// root.
		RetConsReciCTeDocument doc = RetConsReciCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciCTeDocument.type));
		doc.setRetConsReciCTe(retConsReciCte);

		return XmlBeanUtil.xmlText(doc, xmlDecl);
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(this.retConsReciCte.getCUF().toString());
	}

	@Override
	public IXmlProtCTe getXmlProtDFe() {
		// Returns the first protocol, or null when the response has none.
		return CollectionUtils.isNotEmpty(getProts()) ? getProts().get(0) : null;
	}

	@Override
	public List<IXmlProtCTe> getProts() {
		TProtCTe[] prot = this.retConsReciCte.getProtCTeArray();

		// The cache is filled only while it is empty and the bean has protocols. After that the
		// stored list is returned without rereading the bean.
		if (prots.isEmpty() && prot != null && prot.length > 0) {
			for (TProtCTe tProtCTe : prot) {
				this.prots.add(new XmlProtCTeV300(tProtCTe));
			}
		}

		return this.prots;
	}

	@Override
	public String getVersao() {
		return retConsReciCte.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// The version enum is resolved from the versao attribute together with the CT-e model.
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}
}
