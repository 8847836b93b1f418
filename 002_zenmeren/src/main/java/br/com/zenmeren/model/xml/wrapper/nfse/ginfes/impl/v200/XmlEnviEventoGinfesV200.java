/*
 * Wraps a Ginfes 2.00 NFSe cancellation request (root CancelarNfseEnvio) so the rest of the system
 * can treat it as a cancellation event. The constructor validates and parses the XML once with
 * XMLBeans; the getters then read the provider's CNPJ, municipal registration and NFSe number from
 * the parsed element. Access key and protocol number start null and are held only after their
 * setters are called. getXmlText re-serializes the parsed document for signing and sending, with
 * "Prestador" as the element to sign.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.TipoEmissor;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.GinfesTagsUtil;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlEventoNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200.fortaleza.XmlEventoNfseGinfesFortalezaV200;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.Municipio;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xmltransform.XMLParseUtil;
import br.org.ginfes.nfse2_00.CancelarNfseEnvioDocument;
import br.org.ginfes.nfse2_00.TcIdentificacaoPrestador;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Wrapper que sabe manipular XML de <b>Cancelamento NFSe</b> Ginfes versão 2.00.
 *
 */
public class XmlEnviEventoGinfesV200 implements IXmlEventoNfseGinfes
{
	/**
	 * Only XML whose root element has exactly this name is accepted; the constructor rejects any
	 * other root before parsing.
	 */
	private static final String	TAG_RAIZ		= "CancelarNfseEnvio";
	/**
	 * Returned by getTagAssinavel, so the signing step targets the provider element.
	 */
	private static final String	TAG_PRESTADOR	= "Prestador";

	private final Municipio						municipio;
	private final TipoEmissor					tipoEmissor;
	/**
	 * Built once in the constructor and reused by getXmlText for serialization.
	 */
	private CancelarNfseEnvioDocument			cancelarNfseEnvioDocument;
	/**
	 * Root element read by the getters; taken from the document right after parsing.
	 */
	private CancelarNfseEnvioDocument.CancelarNfseEnvio		cancelarNfseEnvio;
	/**
	 * Null until setChaveAcessoType is called.
	 */
	private IChaveAcesso								chaveAcesso;
	private String										protocolo;
	private String										versaoAplicativo;

	/**
	 * Checks run in a fixed order: strip tag, non-null municipio, non-blank root, exact root
	 * match, then parse; each failure throws XmlWrapperException. tipoEmissor and versaoAplicativo
	 * are stored without any check.
	 */
	public XmlEnviEventoGinfesV200(String xml, Municipio municipio, TipoEmissor tipoEmissor, String versaoAplicativo)
	{
		// Both the root-name check and the parse work on this cleaned string, not the raw input.
		xml = GinfesTagsUtil.removerTagGinfesOobjEventoSeExistente(xml);

		if(municipio == null)
		{
			throw new XmlWrapperException("Municipio nao pode ser nulo!");
		}

		this.municipio = municipio;
		this.versaoAplicativo = versaoAplicativo;
		this.tipoEmissor = tipoEmissor;
		// A blank result means no root could be identified, which gets its own error message.
		String tagRaiz = XMLParseUtil.getNomeTagRaiz(xml);

		if(StringUtils.isBlank(tagRaiz))
		{
			throw new XmlWrapperException("Tag raiz do XML NFSe Ginfes v2.00 não identificado");
		}

		if (!tagRaiz.equals(TAG_RAIZ))
			throw new XmlWrapperException("Tag raíz não reconhecida: " + tagRaiz);

		this.cancelarNfseEnvioDocument = obterCancelarNfseEnvio(xml);
		this.cancelarNfseEnvio = cancelarNfseEnvioDocument.getCancelarNfseEnvio();
	}

	private CancelarNfseEnvioDocument obterCancelarNfseEnvio(String xml)
	{
		try
		{
			// Setting the document type makes XMLBeans parse the text as this schema type.
			// XmlException is wrapped because the constructor declares no checked exceptions.
			return CancelarNfseEnvioDocument.Factory.parse(xml, new XmlOptions().setDocumentType(CancelarNfseEnvioDocument.type));
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException("Falha ao realizar parse de XML de Cancelamento NFSe Ginfes v2.00. ", e);
		}
	}

	public CancelarNfseEnvioDocument.CancelarNfseEnvio getCancelarNfseEnvio()
	{
		return cancelarNfseEnvio;
	}

	public UCpfCnpj getCnpjPrestador()
	{
		// The CNPJ text goes through DocPessoa.parse; if that yields null, the method returns null
		// instead of failing.
		DocPessoa docPessoa = DocPessoa.parse(cancelarNfseEnvio.getPrestador().getCnpj());
		return docPessoa != null ? docPessoa.getCpfCnpj():null;
	}

	public UF getUfRecepcaoType()
	{
		return null;
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType()
	{
		return null;
	}

	@Override
	public UCpfCnpj getDocumentoAutorType()
	{
		// The author is the provider's CNPJ, and getDocumentoInteressadoType returns this same
		// value.
		return this.getCnpjPrestador();
	}

	@Override
	public IChaveAcesso getChaveAcessoType()
	{
		return this.chaveAcesso;
	}

	@Override
	public Date getDataEvento()
	{
		// A fresh Date on each call, so the event time is the moment of the call and two calls can
		// differ.
		return new Date();
	}

	@Override
	public TipoEvento getTipoEventoType()
	{
		return TIPO_EVENTO_DFE.CANCELAMENTO;
	}

	@Override
	public Integer getSequencial()
	{
		// Cancellation is always reported as the first event in sequence.
		return 1;
	}

	@Override
	public VERSAO_ME getVersaoType()
	{
		return VERSAO_ME.GINFES_EVENTO_NFSE_2_00;
	}

	@Override
	public MODELO_ME getModelo()
	{
		return MODELO_ME.NFSE;
	}

	@Override
	public IXmlDetEvento getDetEvento()
	{
		return null;
	}

	@Override
	public String getDataEventoString()
	{
		// Formats the time of this call, not a time stored in the XML.
		return DataFormato._YYYY_MM_DD_T_HH_MM_SS.format(this.getDataEvento());
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType()
	{
		return this.getDocumentoAutorType();
	}

	@Override
	public String getTagAssinavel()
	{
		return TAG_PRESTADOR;
	}

	@Override
	public Boolean isDocumentoAssinado()
	{
		// Signed means the parsed root carries a Signature element; without a root element the
		// answer is false.
		if(cancelarNfseEnvio != null)
			return cancelarNfseEnvio.getSignature() != null;

		return false;
	}

	@Override
	public String getDigestValueSignature()
	{
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String xml) throws XmlWrapperException
	{
		return new XmlEventoNfseGinfesFortalezaV200(xml);
	}

	@Override
	public String getXmlText(boolean xmlDecl)
	{
		// Serializes the current document and strips the tag again, so the output matches the
		// cleaned form seen in the constructor.
		String xmlText = cancelarNfseEnvioDocument.xmlText();
		xmlText = GinfesTagsUtil.removerTagGinfesOobjEventoSeExistente(xmlText);
		return xmlText;
	}

	@Override
	public String getIdLote()
	{
		return null;
	}

	@Override
	public Integer getCodigoMunicipio()
	{
		// municipio is checked for null in the constructor, so this call can rely on it.
		return this.municipio.getCodigoMunicipioAsInteger();
	}

	@Override
	public Long getNumeroNFSe()
	{
		// Read directly from the parsed cancellation request.
		return this.cancelarNfseEnvio.getNumeroNfse();
	}

	@Override
	public void setChaveAcessoType(IChaveAcesso chaveAcessoNFSe)
	{
		this.chaveAcesso = chaveAcessoNFSe;
	}

	@Override
	public TipoEmissor getTipoEmissor()
	{
		return this.tipoEmissor;
	}

	@Override
	public void setInscricaoMunicipal(String inscricaoMunicipal)
	{

	}

	@Override
	public String getInscricaoMunicipal()
	{
		// Returns null when either the root element or its Prestador is missing.
		if (this.cancelarNfseEnvio != null)
		{
			TcIdentificacaoPrestador prestador = this.cancelarNfseEnvio.getPrestador();
			if (prestador != null)
				return prestador.getInscricaoMunicipal();
		}
		return null;
	}

	@Override
	public void setNumeroProtocolo(String numeroProtocolo)
	{
		// Only stored; getNumeroProtocolo returns null until this is called.
		this.protocolo = numeroProtocolo;
	}

	@Override
	public String getNumeroProtocolo()
	{
		return this.protocolo;
	}

	@Override
	public boolean isAssinavel()
	{
		return true;
	}

	@Override
	public String getVersaoAplicativoSefaz()
	{
		return versaoAplicativo;
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType()
	{
		return TIPO_DOCUMENTO.GINFES_ENVI_EVENTO;
	}

	@Override
	public Municipio getMunicipio()
	{
		return municipio;
	}
}
