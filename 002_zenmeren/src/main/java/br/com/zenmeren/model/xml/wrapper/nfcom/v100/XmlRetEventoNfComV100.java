/*
 * Wraps the return of an NFCom event (retEventoNFCom) and exposes its fields as typed values. It
 * can be built from an existing TRetEvento, from XML text parsed as that document type, or from
 * separate values written into a new bean. The required infEvento values (environment, application
 * version, receiving body, status and reason) are copied into final string fields once
 * construction ends. The optional ones (id, access key, event type, sequence and protocol) are
 * copied only when present. Most getters convert these cached copies. The description and
 * registration date are read from the bean at call time, and getXmlText wraps the bean in a new
 * document to serialize it.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.support.DataEventoRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.RetEventoNFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TCOrgaoIBGE;
import br.inf.portalfiscal.nfcom.TRetEvento;

import java.util.Date;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/** XmlWrapper do retorno de evento da NfCom do layout nfcom_v1.00 **/
public class XmlRetEventoNfComV100 implements IXmlRetEventoNfCom
{
	/**
	 * Shared options that tie both parsing and new documents to the RetEventoNFCom document type.
	 */
	private static final XmlOptions XML_OPTIONS = new XmlOptions()
			.setDocumentType(RetEventoNFComDocument.type);

	/**
	 * Required values kept as strings: getters convert them on every call (tpAmb to TIPO_AMBIENTE,
	 * cOrgao to UF, cstat to Integer).
	 */
	private final String tpAmb;
	private final String verAplic;
	private final String cOrgao;
	private final String cstat;
	private final String xmotivo;

	/**
	 * The bean is kept so the XML text and the fields that are not cached (xEvento, dhRegEvento)
	 * can be read from it.
	 */
	private final TRetEvento retEvento;

	/**
	 * Optional fields stay null unless the bean had the element or the constructor got a usable
	 * value for it.
	 */
	private String id;
	private ChaveAcesso chaveAcesso;
	private TipoEvento tipoEvento;
	private Integer sequencial;
	private String nProt;

	/** Modo construtor: recebendo o XmlBean {@link TRetEvento} **/
	public XmlRetEventoNfComV100(TRetEvento retEvento)
	{
		// The bean is used as given; tpAmb and cOrgao are turned into text with toString, so both
		// elements must be present.
		TRetEvento.InfEvento infEvento = retEvento.getInfEvento();
		this.tpAmb = infEvento.getTpAmb().toString();
		this.verAplic = infEvento.getVerAplic();
		this.cOrgao = infEvento.getCOrgao().toString();
		this.cstat = infEvento.getCStat();
		this.xmotivo = infEvento.getXMotivo();
		this.retEvento = retEvento;
		this.initOptionalObjects(infEvento);
	}

	/** Modo construtor: passando uma String XML da retornoEvento **/
	XmlRetEventoNfComV100(String xml)
	{
		try
		{
			// The XML is parsed with the fixed document type and the root is unwrapped; an
			// XmlException is rethrown as XmlWrapperException.
			retEvento = RetEventoNFComDocument.Factory.parse(xml, XML_OPTIONS).getRetEventoNFCom();
			TRetEvento.InfEvento infEvento = retEvento.getInfEvento();
			this.tpAmb = infEvento.getTpAmb().toString();
			this.verAplic = infEvento.getVerAplic();
			this.cOrgao = infEvento.getCOrgao().toString();
			this.cstat = infEvento.getCStat();
			this.xmotivo = infEvento.getXMotivo();
			this.initOptionalObjects(infEvento);
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException(e);
		}
	}

	/** Modo construtor: criando a RetEvento com informações básicas */
	public XmlRetEventoNfComV100(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat, String motivo)
	{
		// Only version, environment, UF, status and reason are passed on. Because verAplic is null
		// it falls back to the version-based default, and no optional element is written.
		this(versao, null, ambiente, null, uf, cstat, motivo, null, null, null, null, null, null, null);
	}

	/** Modo construtor: criando a RetEvento com todas as informações **/
	public XmlRetEventoNfComV100(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic, UF ufRecepcao,
			String cstat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, Integer sequencial,
			String nProt, Date dhRegistroEvento, String xEvento, String timeZoneDhRecbto)
	{
		// An empty document is created and its root added, so the bean belongs to a document from
		// the start.
		this.retEvento = RetEventoNFComDocument.Factory.newInstance(XML_OPTIONS).addNewRetEventoNFCom();
		TRetEvento.InfEvento infEvento = retEvento.addNewInfEvento();

		// The environment goes through its string value into the schema enum; a null environment
		// leaves tpAmb unset.
		Optional.ofNullable(tpAmb).map(TIPO_AMBIENTE::getValueString).map(TAmb.Enum::forString).ifPresent(infEvento::setTpAmb);

		// A blank application version is replaced by a fixed prefix joined to the version string.
		if (StringUtils.isNotBlank(verAplic))
			infEvento.setVerAplic(verAplic);
		else
			infEvento.setVerAplic("Oobj_" + versao.getVersao());

		// The IBGE code of the receiving UF becomes cOrgao; a null UF leaves the element unset,
		// and the cOrgao field then stays null.
		Optional.ofNullable(ufRecepcao).map(UF::getCodIbgeString).map(TCOrgaoIBGE.Enum::forString).ifPresent(infEvento::setCOrgao);
		infEvento.setCStat(cstat);
		infEvento.setXMotivo(xMotivo.trim());

		// The final fields are read back from the filled bean, so they hold what will be
		// serialized; tpAmb and cOrgao are null when unset.
		this.tpAmb = Optional.ofNullable(infEvento.getTpAmb()).map(Objects::toString).orElse(null);
		this.verAplic = infEvento.getVerAplic();
		this.cOrgao = Optional.ofNullable(infEvento.getCOrgao()).map(Objects::toString).orElse(null);
		this.cstat = infEvento.getCStat();
		this.xmotivo = infEvento.getXMotivo();

		// Each optional value is written to the bean and cached only when usable: strings must be
		// non-blank, objects non-null, and the event type must also carry a non-null id.
		if (StringUtils.isNotBlank(id))
		{
			infEvento.setId(id);
			this.id = id;
		}
		if (chDFe != null)
		{
			infEvento.setChNFCom(chDFe.getNoMask());
			this.chaveAcesso = chDFe;
		}
		if (tipoEvento != null && tipoEvento.getTipoId() != null)
		{
			infEvento.setTpEvento(tipoEvento.getTipoId().toString());
			this.tipoEvento = tipoEvento;
		}
		if (sequencial != null)
		{
			infEvento.setNSeqEvento(sequencial.toString());
			this.sequencial = sequencial;
		}

		if (StringUtils.isNotBlank(nProt))
		{
			infEvento.setNProt(nProt);
			this.nProt = nProt;
		}

		// Preenchendo Versão
		String versaoString = Optional.ofNullable(versao).map(VERSAO_ME::getVersao).orElse(null);
		retEvento.setVersao(versaoString);

		// The registration timestamp is written through a helper given the bean, its runtime
		// class, the date and the target time zone.
		if (dhRegistroEvento != null)
		{
			DataEventoRecebimentoSetterUtil.setDhEventoRecebimento(infEvento, infEvento.getClass(), dhRegistroEvento, timeZoneDhRecbto);
		}
		if (StringUtils.isNotBlank(xEvento))
		{
			// The description is trimmed, and it is written only when it is not blank.
			infEvento.setXEvento(xEvento.trim());
		}
	}

	/** Inicializar os Objetos opcionais. **/
	private void initOptionalObjects(TRetEvento.InfEvento infEvento)
	{
		// Each optional element is copied only when isSet reports it. The access key is built for
		// NFCom 1.00, and the event type is resolved against NFCom ids. The sequence is parsed as
		// an Integer, so non-numeric text throws NumberFormatException.
		if (infEvento.isSetId())
		{
			this.id = infEvento.getId();
		}
		if (infEvento.isSetChNFCom())
		{
			this.chaveAcesso = new ChaveAcesso(infEvento.getChNFCom(), VERSAO_ME.NFCOM_1_00);
		}
		if (infEvento.isSetTpEvento())
		{
			this.tipoEvento = TIPO_EVENTO_DFE.fromId(MODELO_ME.NFCOM, infEvento.getTpEvento());
		}
		if (infEvento.isSetNSeqEvento())
		{
			this.sequencial = Integer.valueOf(infEvento.getNSeqEvento());
		}
		if (infEvento.isSetNProt())
		{
			this.nProt = infEvento.getNProt();
		}
	}

	public String getId()
	{
		return id;
	}

	public UF getUfRecepcaoType()
	{
		// Turns the cached cOrgao code back into a UF on each call.
		return UF.fromCodigo(this.cOrgao);
	}

	@Override
	public ChaveAcesso getChaveAcessoType()
	{
		return chaveAcesso;
	}

	public TipoEvento getTipoEventoType()
	{
		return this.tipoEvento;
	}

	public String getDescricaoEvento()
	{
		// Read from the bean at call time rather than cached.
		return retEvento.getInfEvento().getXEvento();
	}

	public Integer getSequencial()
	{
		return this.sequencial;
	}

	@Override
	public Date getDataRegistroEvento()
	{
		// Parses the dhRegEvento text taken from the bean through the Data utility.
		return Data.parseDataXmlWithNoTimezone(this.getDataRegistroEventoString());
	}

	public String getDataRegistroEventoString()
	{
		return retEvento.getInfEvento().getDhRegEvento();
	}

	public String getProtocolo()
	{
		return this.nProt;
	}

	public Mensagem getCstatType()
	{
		// Builds a Mensagem from the numeric status and the reason under the NFCom model.
		return MensagemBuilder.mensagem(this.getCstat(), this.getXMotivo(), MODELO_ME.NFCOM);
	}

	public Integer getCstat()
	{
		// Parses the cached status on each call; non-numeric cStat text throws
		// NumberFormatException.
		return Integer.valueOf(this.cstat);
	}

	public String getXMotivo()
	{
		return this.xmotivo;
	}

	public String getVersaoAplicativoSefaz()
	{
		return this.verAplic;
	}

	public TIPO_AMBIENTE getTipoAmbienteType()
	{
		return TIPO_AMBIENTE.fromValue(tpAmb);
	}

	public String getVersao()
	{
		return getVersaoType().getVersao();
	}

	public VERSAO_ME getVersaoType()
	{
		// Always the event layout version, whatever the versao attribute in the bean says.
		return VERSAO_ME.NFCOM_EVENTO_1_00;
	}

	@Override
	public String toString()
	{
		return this.getXmlText();
	}

	@Override
	public String getXmlText(boolean xmlDecl)
	{
		// A new document wraps the bean on each call so the output carries the root element;
		// xmlDecl is passed through to XmlBeanUtil.
		RetEventoNFComDocument retEventoDocument = RetEventoNFComDocument.Factory.newInstance(XML_OPTIONS);
		retEventoDocument.setRetEventoNFCom(retEvento);
		return XmlBeanUtil.xmlText(retEventoDocument, xmlDecl);
	}
}
