package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProtNFe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Timezone;
import br.inf.portalfiscal.nfe4_00.RetConsReciNFeDocument;
import br.inf.portalfiscal.nfe4_00.TAmb;
import br.inf.portalfiscal.nfe4_00.TProtNFe;
import br.inf.portalfiscal.nfe4_00.TRetConsReciNFe;

import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlProtNFeV400 implements IXmlProtNFe {

	private TProtNFe protNFe;

	/**
	 * Inicializa o Wrapper com um Protocolo do XMLBeans NF-e
	 * 
	 * @param protNFe
	 */
	protected XmlProtNFeV400(TProtNFe protNFe) {
		this.protNFe = protNFe;
	}

	/**
	 * Inicializa o Wrapper com um XML (ProtNFe)
	 * 
	 * @throws XmlWrapperException
	 *             Se o XML for inválido
	 * 
	 * @param xml
	 */
	protected XmlProtNFeV400(String xml) {
		try {
			this.protNFe = TProtNFe.Factory.parse(xml,
					new XmlOptions().setDocumentType(TProtNFe.type).setLoadReplaceDocumentElement(null));
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Inicializa o Wrapper de Protocolo com os dados da NF-e informada
	 * 
	 * @param xmlNFe
	 * @param verAplic
	 * @param dhRecbto
	 * @param timeZoneDhRecbto
	 * @param nProt
	 * @param cstat
	 */
	protected XmlProtNFeV400(IXmlNFe xmlNFe, String verAplic, Date dhRecbto,
			String timeZoneDhRecbto, String nProt, Integer cstat) {
		this(xmlNFe.getChaveAcessoType(), xmlNFe.getVersaoType(), xmlNFe
				.getTipoAmbienteType(), verAplic, dhRecbto, timeZoneDhRecbto,
				nProt, xmlNFe.getDigestValueSignature(), MensagemBuilder
						.mensagem(cstat, xmlNFe.getModeloType()));
	}

	/**
	 * Inicializa o Wrapper de Protocolo com os dados da NF-e informada
	 * 
	 * @param xmlNFe
	 * @param verAplic
	 * @param dhRecbto
	 * @param timeZoneDhRecbto
	 * @param nProt
	 * @param cstat
	 * @param xMsg
	 *            Mensagem do Fisco
	 * @param cMsg
	 *            Codigo Mensagem do Fisco
	 */
	protected XmlProtNFeV400(IXmlNFe xmlNFe, String verAplic, Date dhRecbto,
			String timeZoneDhRecbto, String nProt, Integer cstat, String xMsg,
			String cMsg) {
		this(xmlNFe, verAplic, dhRecbto, timeZoneDhRecbto, nProt, cstat);
		if (StringUtils.isNoneBlank(xMsg, cMsg)) {
			protNFe.getInfProt().setXMsg(xMsg);
			protNFe.getInfProt().setCMsg(cMsg);
		}
	}

	/**
	 * Inicializa o Wrapper de Protocolo com os valores informados
	 * 
	 * @param chDFe
	 * @param versao
	 * @param tpAmb
	 * @param verAplic
	 * @param dhRecbto
	 * @param timeZoneDhRecbto
	 * @param nProt
	 * @param digVal
	 * @param cstat
	 */
	protected XmlProtNFeV400(IChaveAcesso chDFe, VERSAO_ME versao,
			TIPO_AMBIENTE tpAmb, String verAplic, Date dhRecbto,
			String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		try {
			RetConsReciNFeDocument document = RetConsReciNFeDocument.Factory
					.newInstance(new XmlOptions()
							.setDocumentType(RetConsReciNFeDocument.type));
			TRetConsReciNFe retEnviNFe = document.addNewRetConsReciNFe();
			this.protNFe = retEnviNFe.addNewProtNFe();

			getProtNFe().setVersao(versao.getVersao());
			TProtNFe.InfProt infProt = getProtNFe().addNewInfProt();
			infProt.setId("ID" + nProt);
			infProt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
			infProt.setVerAplic(verAplic);
			infProt.setChNFe(chDFe.getNoMask());
			DataRecebimentoSetterUtil.setDhRecebimento(infProt,
					infProt.getClass(), dhRecbto, timeZoneDhRecbto);

			infProt.setNProt(nProt);

			// O digestVal eh tratado de forma diferente do restante da NF-e, Ele eh um array de bytes mesmo e nao Texto em Base64
			if (StringUtils.isNotBlank(digVal))
				infProt.setDigVal(Base64.decodeString(digVal));

			if (cstat != null) {
				infProt.setCStat(cstat.getCodigoString());
				infProt.setXMotivo(cstat.getDescricao());
			}
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	private TProtNFe getProtNFe() {
		return this.protNFe;
	}

	public String getId() {
		if (!hasInfoProt())
			return null;
		return getInfProt().getId();
	}

	public TIPO_AMBIENTE getAmbienteType() {
		if (!hasInfoProt())
			return null;
		return TIPO_AMBIENTE.fromValue(getInfProt().getTpAmb().toString());
	}

	public String getVersaoAplicativoSefaz() {
		if (!hasInfoProt())
			return null;
		return getInfProt().getVerAplic();
	}

	public IChaveAcesso getChaveAcessoType() {
		if (!hasInfoProt())
			return null;
		return new ChaveAcesso(getInfProt().getChNFe(), getVersaoType());
	}

	@Override
	public Date getDataProcessamento() {
		if (!hasInfoProt() || getInfProt().getDhRecbto() == null)
			return null;
		return Data.parseDataXmlWithNoTimezone(getInfProt()
				.xgetDhRecbto()
				.getStringValue());

	}

	public String getTimezoneDataProcessamento() {
		return Timezone.getTimezone(getInfProt().getDhRecbto());
	}

	public String getNumeroProtocolo() {
		if (!hasInfoProt())
			return null;

		return getInfProt().getNProt();
	}

	@Override
	public String getDigestValue() {
		if (!hasInfoProt() || getInfProt().getDigVal() == null)
			return null;

		return Base64.encodeBytes(getInfProt().getDigVal());
	}

	public Integer getCstat() {
		if (!hasInfoProt())
			return null;
		return Integer.valueOf(getInfProt().getCStat());
	}

	public String getXMotivo() {
		if (!hasInfoProt())
			return null;
		return getInfProt().getXMotivo();
	}

	@Override
	public Mensagem getCstatType() {
		if (!hasInfoProt())
			return null;

		return MensagemBuilder.mensagem(getCstat(),
				getXMotivo(),
				getVersaoType().getModelo());
	}

	public String getMensagemFisco() {
		return getInfProt().getXMsg();
	}

	public String getCodigoMensagemFisco() {
		return getInfProt().getCMsg();
	}

	private TProtNFe.InfProt getInfProt() {
		return getProtNFe().getInfProt();
	}

	public String getVersao() {
		return getProtNFe().getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_4_00;
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl) {
		XmlOptions xmlOptions = new XmlOptions()
				.setUseDefaultNamespace()
				.setSaveNoXmlDecl()
				.setSaveAggressiveNamespaces()
				.setSaveSyntheticDocumentElement(new QName("http://www.portalfiscal.inf.br/nfe", "protNFe"));

		XmlCursor cursor = getProtNFe().newCursor();
		cursor.push();

		boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
		cursor.pop();
		return wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
	}

	private boolean hasInfoProt() {
		return getProtNFe() != null && getInfProt() != null;
	}
}
