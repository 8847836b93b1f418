/*
 * Wraps one NFe event (TEvento) and its send envelope lot id, exposing the event's organ UF,
 * environment, author, access key, date, type and sequence through IXmlEventoNFe, plus signature
 * data for IXmlAssinavel. It is built from a bare TEvento, from envelope XML (keeping the first
 * event), or from typed values plus a detail wrapper, in which case the XML is assembled, patched
 * as text and reparsed. The detail wrapper is cached in xmlDetEvento; when absent, getDetEvento
 * extracts detEvento from infEvento on first use and picks a concrete class by event type.
 * getXmlText rebuilds an envelope around the held event on each call.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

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
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlEventoNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe2_00.eventos.EnvEventoDocument;
import br.inf.portalfiscal.nfe2_00.eventos.TAmb;
import br.inf.portalfiscal.nfe2_00.eventos.TCOrgaoIBGE;
import br.inf.portalfiscal.nfe2_00.eventos.TEnvEvento;
import br.inf.portalfiscal.nfe2_00.eventos.TEvento;
import br.inf.portalfiscal.nfe2_00.eventos.TTpEvento;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

class XmlEventoNFeV200 implements IXmlEventoNFe {

	private final String idLote;
	private final IChaveAcesso chaveAcesso;
	private final TEvento.InfEvento infEvento;
	private final TEvento tEvento;
	private IXmlDetEventoNFe xmlDetEvento;

	protected XmlEventoNFeV200(TEvento evento) {
		// A bare TEvento carries no lot id, so "1" is used.
		idLote = "1";
		tEvento = evento;
		infEvento = tEvento.getInfEvento();
		// Both parsing constructors build the key with VERSAO_ME.NFE_3_10; the typed constructor
		// keeps the ChaveAcesso it is given.
		chaveAcesso = new ChaveAcesso(infEvento.getChNFe(), VERSAO_ME.NFE_3_10);
	}

	protected XmlEventoNFeV200(String xml) {
		try {
			TEnvEvento envEvento = EnvEventoDocument.Factory.parse(xml, new XmlOptions().setDocumentType(EnvEventoDocument.type)).getEnvEvento();
			idLote = envEvento.getIdLote();
			// Only the first event of the envelope is kept; any further events are dropped.
			tEvento = envEvento.getEventoArray(0);
			infEvento = tEvento.getInfEvento();
			chaveAcesso = new ChaveAcesso(infEvento.getChNFe(), VERSAO_ME.NFE_3_10);
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	protected XmlEventoNFeV200(String idLote, UF uf, TIPO_AMBIENTE ambiente, UCpfCnpj documentoAutor, ChaveAcesso chaveAcesso, Date dataEvento,
			TipoEvento tipoEvento, Integer sequencial, VERSAO_ME versao, IXmlDetEventoNFe xmlDetEventoNFe) {
		try {
			EnvEventoDocument eventoDocument = EnvEventoDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnvEventoDocument.type));
			TEnvEvento envEvento = eventoDocument.addNewEnvEvento();
			this.idLote = idLote;
			TEvento tEvento = envEvento.addNewEvento();
			tEvento.setVersao(versao.getVersao());
			TEvento.InfEvento infEvento = tEvento.addNewInfEvento();
			infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(uf.getCodIbgeString()));
			infEvento.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
			// Exactly one of CPF or CNPJ is written, chosen by the author document, using its
			// unmasked digits.
			if (documentoAutor.isCpf()) {
				infEvento.setCPF(documentoAutor.getNoMask());
			} else {
				infEvento.setCNPJ(documentoAutor.getNoMask());
			}
			infEvento.setChNFe(chaveAcesso.getNoMask());
			// Written with a timezone, while getDataEvento reads it back with the no-timezone
			// parser.
			infEvento.setDhEvento(Data.formatarDataWithTimezone(dataEvento));
			infEvento.setTpEvento(TTpEvento.Enum.forString(tipoEvento.getTipoId().toString()));
			// Stored as a decimal string; getSequencial parses it back with Integer.valueOf.
			infEvento.setNSeqEvento(sequencial.toString());
			infEvento.setVerEvento(versao.getVersao());

			// O detEvento é movido para o final do infEvento via cursor, e o
			// documento é reparseado para fixar o atributo versao do detEvento.
			xmlDetEvento = xmlDetEventoNFe;
			XmlCursor cursorInfEvento = infEvento.newCursor();
			// Places the cursor on infEvento's end token, just before its closing tag, so moved
			// XML becomes its last child.
			cursorInfEvento.toEndToken();
			XmlObject nodesParsed = XmlObject.Factory.parse(xmlDetEvento.getXmlText(false), new XmlOptions().setUseDefaultNamespace());
			XmlCursor cursorDetEvento = nodesParsed.newCursor();
			cursorDetEvento.toStartDoc();
			// From the start of the parsed fragment, the next token is the detEvento start
			// element, so moveXml carries that element and its content.
			cursorDetEvento.toNextToken();
			cursorDetEvento.moveXml(cursorInfEvento);

			String xml = XmlBeanUtil.xmlText(eventoDocument);
			// replaceAll rewrites every detEvento start tag to carry only versao, dropping any
			// other attributes or namespace declarations on it.
			xml = xml.replaceAll("<detEvento[^>]*>", "<detEvento versao=\"" + versao.getVersao() + "\">");
			envEvento = EnvEventoDocument.Factory.parse(xml, new XmlOptions().setDocumentType(EnvEventoDocument.type)).getEnvEvento();
			this.tEvento = envEvento.getEventoArray(0);
			this.infEvento = this.tEvento.getInfEvento();
			this.chaveAcesso = chaveAcesso;
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
	}

	public String getIdLote() {
		return idLote;
	}

	public UF getUfRecepcaoType() {
		return UF.fromCodigo(infEvento.getCOrgao().toString());
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(infEvento.getTpAmb().toString());
	}

	@Override
	public UCpfCnpj getDocumentoAutorType() {
		return new UCpfCnpj(infEvento.getCNPJ());
	}

	public MODELO_ME getModelo() {
		// Falls back to NFE when no access key is held; the model then drives the event type
		// lookup and the document type.
		return getChaveAcessoType() != null ? getChaveAcessoType().getModelo() : MODELO_ME.NFE;
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		return chaveAcesso;
	}

	@Override
	public Date getDataEvento() {
		return Data.parseDataXmlWithNoTimezone(infEvento.getDhEvento());
	}

	public TipoEvento getTipoEventoType() {
		return TIPO_EVENTO_DFE.fromId(getModelo(), infEvento.getTpEvento().toString());
	}

	public Integer getSequencial() {
		return Integer.valueOf(infEvento.getNSeqEvento());
	}

	public String getDataEventoString() {
		return infEvento.getDhEvento();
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
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return getModelo().isNfe() ? TIPO_DOCUMENTO.ENVI_EVENTO_NFE : TIPO_DOCUMENTO.ENVI_EVENTO_NFCE;
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), getModelo(), OPERACAO.EVENTO);
	}

	@Override
	public String getTagAssinavel() {
		return "infEvento";
	}

	@Override
	public Boolean isDocumentoAssinado() {
		// Signed means a Signature element is present; the digest is that signature's reference
		// digest bytes, Base64-encoded.
		return (tEvento.getSignature() != null);
	}

	@Override
	public String getDigestValueSignature() {
		if (isDocumentoAssinado()) {
			return Base64.encodeBase64String(tEvento.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Goes through the string constructor, so the text must be a full send-event envelope.
		return new XmlEventoNFeV200(xml);
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		EnvEventoDocument envEventoDocument = EnvEventoDocument.Factory.newInstance(new XmlOptions().setDocumentType(EnvEventoDocument.type));
		TEnvEvento envEvento = envEventoDocument.addNewEnvEvento();
		envEvento.setIdLote(idLote);
		// The envelope version is copied from the event version.
		envEvento.setVersao(tEvento.getVersao());
		TEvento[] array = { tEvento };
		envEvento.setEventoArray(array);
		return XmlBeanUtil.xmlText(envEventoDocument, xmlDecl);
	}

	@Override
	public IXmlDetEventoNFe getDetEvento() {
		// Instances built with a detail keep that wrapper; the others extract it on first call.
		if (xmlDetEvento == null) {
			XmlOptions xmlOptions = new XmlOptions().setUseDefaultNamespace().setSavePrettyPrint().setSaveNoXmlDecl().setSaveAggressiveNamespaces();
			XmlCursor cursor = infEvento.getDetEvento().newCursor();
			cursor.push();
			boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
			cursor.pop();

			String trecho = wanRawText ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
			// The extracted tag is given the event's own versao before the concrete wrapper parses
			// it.
			trecho = trecho.replaceAll("<detEvento[^>]*>", "<detEvento versao=\"" + getVersao() + "\">");
			xmlDetEvento = newInstance(getTipoEventoType(), trecho);
		}
		return xmlDetEvento;
	}

	public IXmlDetEventoNFe newInstance(TipoEvento tipoEvento, String xmlDetEvento) {
		// The type is looked up again by this event's model and the given type id. Checks run in
		// order: correction letter, cancellation, EPEC, then recipient manifestation. Any other
		// type, or a detail whose wrapper throws XmlWrapperException, yields null, which leaves
		// xmlDetEvento null so the next getDetEvento call tries again.
		TipoEvento tpEvento = TIPO_EVENTO_DFE.fromId(getModelo(), tipoEvento.getTipoId().toString());
		IXmlDetEventoNFe det = null;
		try {
			if (tpEvento.isCartaCorrecao()) {
				det = new XmlDetNFeCCeV200(xmlDetEvento);
			} else if (tpEvento.isCancelamento()) {
				det = new XmlDetNFeCancV200(xmlDetEvento);
			} else if (tpEvento.isEpec()) {
				det = new XmlDetNFeEpecV200(xmlDetEvento);
			} else if (tpEvento.isEventoManifestacao()) {
				det = new XmlDetNFeMDeV200(xmlDetEvento);
			}
		} catch (XmlWrapperException e) {
			return null;
		}
		return det;
	}
}
