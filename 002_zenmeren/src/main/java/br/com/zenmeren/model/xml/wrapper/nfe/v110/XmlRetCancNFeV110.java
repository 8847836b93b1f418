/*
 * Gives a read view over an XMLBeans TRetCancNFe, reading each field from its infCanc element.
 * Only getVersao checks for a null bean; the other getters expect the bean and infCanc to exist.
 * getXmlText builds a new document from the getter values instead of serializing the stored bean.
 * Only the fields it copies appear in that output, and the versao attribute is not set.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetCancNFe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe.RetCancNFeDocument;
import br.inf.portalfiscal.nfe.TAmb;
import br.inf.portalfiscal.nfe.TCodUfIBGE;
import br.inf.portalfiscal.nfe.TRetCancNFe;

import java.util.Date;

import org.apache.xmlbeans.XmlOptions;

/* default */ class XmlRetCancNFeV110 implements IXmlRetCancNFe {
	/**
	 * Final bean, fixed at construction.
	 */
	private final TRetCancNFe tRetCancNFe;

	protected XmlRetCancNFeV110(final TRetCancNFe tRetCancNFe) {
		this.tRetCancNFe = tRetCancNFe;
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getVersao() {
		// Null-safe: a null bean gives a null version, which getVersaoType then passes on to
		// VERSAO_ME.from.
		return tRetCancNFe != null ? tRetCancNFe.getVersao() : null;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// The version string is resolved against the NFE modelo.
		return VERSAO_ME.from(getVersao(), MODELO_ME.NFE);
	}

	@Override
	public String getId() {
		return tRetCancNFe.getInfCanc().getId();
	}

	@Override
	public Integer getCstat() {
		return Integer.valueOf(tRetCancNFe.getInfCanc().getCStat());
	}

	@Override
	public String getXMotivo() {
		return tRetCancNFe.getInfCanc().getXMotivo();
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return tRetCancNFe.getInfCanc().getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(tRetCancNFe.getInfCanc().getTpAmb().toString());
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(tRetCancNFe.getInfCanc().getCUF().toString());
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// The access key is always built with NFE_3_10, whatever the bean's version.
		return new ChaveAcesso(tRetCancNFe.getInfCanc().getChNFe(), VERSAO_ME.NFE_3_10);
	}

	@Override
	public Date getDataProcessamento() {
		// The timezone is dropped here and recovered separately by getTimeZoneDataProcessamento.
		return Data.parseDataXmlWithNoTimezone(tRetCancNFe.getInfCanc().xgetDhRecbto().getStringValue());
	}

	public String getTimeZoneDataProcessamento() {
		// Takes the timezone from the same lexical dhRecbto string that getDataProcessamento
		// parses.
		return Timezone.getTimezone(tRetCancNFe.getInfCanc().xgetDhRecbto().getStringValue());
	}

	@Override
	public String getNumeroProtocolo() {
		return tRetCancNFe.getInfCanc().getNProt();
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		final RetCancNFeDocument retCancNFeDocument = RetCancNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetCancNFeDocument.type));
		final TRetCancNFe retCancNFe = retCancNFeDocument.addNewRetCancNFe();
		final TRetCancNFe.InfCanc infCanc = retCancNFe.addNewInfCanc();

		infCanc.setId(getId());
		infCanc.setChNFe(getChaveAcessoType().getNoMask());
		infCanc.setCStat(getCstat().toString());
		infCanc.setNProt(getNumeroProtocolo());
		// The UF code makes a round trip: the bean's code text is resolved to a UF, whose IBGE
		// code string is mapped back to the XMLBeans enum.
		infCanc.setCUF(TCodUfIBGE.Enum.forString(getUfRecepcaoType().getCodIbgeString()));
		infCanc.setTpAmb(TAmb.Enum.forString(getTipoAmbienteType().getValueString()));
		infCanc.setVerAplic(getVersaoAplicativoSefaz());
		infCanc.setXMotivo(getXMotivo());
		// The date and timezone split by the two getters are recombined by the shared setter.
		DataRecebimentoSetterUtil.setDhRecebimento(infCanc, infCanc.getClass(), getDataProcessamento(), getTimeZoneDataProcessamento());

		return XmlBeanUtil.xmlText(retCancNFeDocument, xmlDecl);
	}

}
