/*
 * Wraps an XMLBeans NF3e event (TEvento) and its infEvento block, exposing type, sequence, date,
 * environment, author and signature data through IXmlEventoNf3e. The access key wrapper is built
 * once in each constructor from chNF3E, and getModelo uses it to choose the model.
 * getTipoEventoType and getDetEvento then resolve the event type from that model. On first request
 * the event detail is turned into text, handed to the V100 wrapper factory and cached. Setters
 * write straight into infEvento or tEvento, and getXmlText serializes the live event.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nf3e1_00.EventoNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlOptions;

public class XmlEventoNf3eV100 implements IXmlEventoNf3e {

	private final IChaveAcesso chaveAcesso;
	private final TEvento.InfEvento infEvento;
	private final TEvento tEvento;
	/**
	 * Filled lazily by getDetEvento and never reset afterwards, so later changes to the event type
	 * or detail are not reflected in it.
	 */
	private IXmlDetEventoNf3e xmlDetEvento;

	/**
	 * Takes the event as given, without the sequence padding that the text constructor applies.
	 */
	protected XmlEventoNf3eV100(TEvento evento) {
		tEvento = evento;
		infEvento = tEvento.getInfEvento();
		chaveAcesso = new ChaveAcesso(infEvento.getChNF3E(), VERSAO_ME.NFE_4_00);
	}

	protected XmlEventoNf3eV100(String xml) {
		try {
			tEvento = EventoNF3EDocument.Factory.parse(xml
					, new XmlOptions().setDocumentType(EventoNF3EDocument.type)).getEventoNF3E();
			infEvento = tEvento.getInfEvento();
			// Pads the sequence to two digits right after parsing, so "1" becomes "01".
			infEvento.setNSeqEvento(handleSequencial(infEvento.getNSeqEvento()));
			chaveAcesso = new ChaveAcesso(infEvento.getChNF3E(), VERSAO_ME.NFE_4_00);
		} catch (NullPointerException e) {
			throw new IllegalArgumentException("Não foi possível construir XML Wrapper, pois o XML informado é inválido.", e);
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(infEvento.getCOrgao().toString());
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(infEvento.getTpAmb().toString());
	}

	@Override
	public void setTipoAmbienteType(TIPO_AMBIENTE tipoAmbiente) {
		if (tipoAmbiente != null) {
			// Looks up the schema enum by the environment's value string.
			infEvento.setTpAmb(TAmb.Enum.forString(tipoAmbiente.getValueString()));
		}
	}

	@Override
	public UCpfCnpj getDocumentoAutorType() {
		return new UCpfCnpj(infEvento.getCNPJ());
	}

	@Override
	public MODELO_ME getModelo() {
		return getChaveAcessoType() != null ? getChaveAcessoType().getModelo() : MODELO_ME.NF3E;
	}

	@Override
	public void setChaveAcesso(String chaveAcesso) {
		if (StringUtils.isNotBlank(chaveAcesso)) {
			infEvento.setChNF3E(chaveAcesso);
		}
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		return chaveAcesso;
	}

	@Override
	public Date getDataEvento() {
		return Data.parseDataXmlWithNoTimezone(getDataEventoString());
	}

	@Override
	public void setDataEvento(Date dataEvento) {
		if (dataEvento != null) {
			infEvento.setDhEvento(Data.formatarDataWithTimezone(dataEvento));
		}
	}

	@Override
	public String getDataEventoString() {
		return infEvento.getDhEvento();
	}

	@Override
	public TipoEvento getTipoEventoType() {
		// When there is no detail, an empty description is passed to the lookup.
		final String descEvento = getDetEvento() != null ? getDetEvento().getDescricaoEvento() : "";
		return TIPO_EVENTO_DFE.fromId(getModelo(), getTipoEvento(), descEvento);
	}

	@Override
	public Integer getSequencial() {
		// Integer.valueOf drops the zero padding, so "05" yields 5.
		return Integer.valueOf(infEvento.getNSeqEvento());
	}

	@Override
	public void setSequencial(Integer sequencial) {
		if (sequencial != null) {
			infEvento.setNSeqEvento(handleSequencial(sequencial.toString()));
		}
	}

	protected String getTipoEvento() {
		return infEvento.getTpEvento();
	}

	@Override
	public void setTipoEventoType(TipoEvento tipoEvento) {
		if (tipoEvento != null) {
			infEvento.setTpEvento(tipoEvento.getTipoId().toString());
		}
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return getDocumentoAutorType();
	}

	@Override
	public String getVersao() {
		return tEvento.getVersao();
	}

	@Override
	public void setVersao(String versao) {
		// Ignored unless the text is non-blank and recognized as an event version for this model.
		if (StringUtils.isNotBlank(versao) && VERSAO_ME.from(versao, getModelo(), OPERACAO.EVENTO) != null) {
			tEvento.setVersao(versao);
		}
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.EVENTO_NF3E;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), getModelo(), OPERACAO.EVENTO);
	}

	@Override
	public void setVersaoType(VERSAO_ME versao) {
		// Only NF3e versions are accepted here, and setVersao then applies its own check.
		if (versao != null && versao.getModelo().isNf3e()) {
			setVersao(versao.getVersao());
		}
	}

	@Override
	public String getTagAssinavel() {
		return "infEvento";
	}

	@Override
	public Boolean isDocumentoAssinado() {
		// The event counts as signed when a Signature element is present, and
		// getDigestValueSignature depends on this.
		return tEvento.getSignature() != null; 
	}
	
	@Override
	public String getDigestValueSignature() {
		if (isDocumentoAssinado()) {
			// The reference digest bytes are returned as Base64 text.
			return Base64.encodeBase64String(tEvento.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	}
	
	@Override
	public IXmlAssinavel newInstance(String xml) {
		return new XmlEventoNf3eV100(xml);
	}

	@Override
	public IXmlDetEventoNf3e getDetEvento() {
		if (xmlDetEvento == null) {
			XmlOptions xmlOptions = new XmlOptions()
					.setUseDefaultNamespace()
					.setSavePrettyPrint()
					.setSaveNoXmlDecl()
					.setSaveAggressiveNamespaces();

			XmlCursor cursor = infEvento.getDetEvento().newCursor();
			cursor.push();
			// Raw text is used only at a document start with no child element. Otherwise the
			// detEvento element is serialized pretty-printed, without an XML declaration.
			boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
			cursor.pop();
			String trecho = (wanRawText) ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
			// Every detEvento opening tag is replaced by one whose only attribute is versaoEvento,
			// set to the event's versao; for example, versao "1.00" gives versaoEvento="1.00".
			trecho = trecho.replaceAll("<detEvento[^>]*>", "<detEvento versaoEvento=\"" + getVersao() + "\">");
			// The event type is resolved from the model and the tpEvento code to pick the detail
			// wrapper.
			final TIPO_EVENTO_DFE tpEvento = TIPO_EVENTO_DFE.fromId(getModelo(), getTipoEvento());
			//TODO inserir chave de acesso
			xmlDetEvento = XmlNf3eWrapperFactoryV100.getInstance().getXmlDetEventoDFe(null, tpEvento, trecho);
		}
		return xmlDetEvento;
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		EventoNF3EDocument eventoNF3EDocument = EventoNF3EDocument.Factory
				.newInstance(new XmlOptions().setDocumentType(EventoNF3EDocument.type));
		eventoNF3EDocument.setEventoNF3E(tEvento);
		return XmlBeanUtil.xmlText(eventoNF3EDocument, xmlDecl);
	}

	private String handleSequencial(String sequencial) {
		// Pads on the left with zeros up to two characters, so "7" becomes "07", while "12" or
		// longer values stay unchanged.
		return StringUtils.leftPad(sequencial, 2, "0");
	}	

}
