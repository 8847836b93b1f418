/*
 * Wraps an XMLBeans TEnviNF3E batch envelope holding a lot id, a version and NF3e documents. It is
 * built either by parsing a whole envelope or by assembling one from IXmlNf3e wrappers, and each
 * wrapper is re-parsed from its XML text. The envelope is the single source of truth: getDFes
 * derives IXmlNf3e wrappers from it lazily and caches them. The refazer flag marks when that cache
 * must be rebuilt after setNf3e or addNf3e. getDFe and the interessado and ambiente getters read
 * the first cached document, and getXmlText serializes the envelope on demand.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlEnviNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nf3e1_00.EnviNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.NF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TEnviNF3E;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlEnviNf3eV100 implements IXmlEnviNf3e {

	private static final Logger LOG = LoggerFactory.getLogger(XmlEnviNf3eV100.class);

	/**
	 * Parsed or freshly built envelope that all getters and setters act on directly.
	 */
	private TEnviNF3E tEnviNf3e;
	private List<IXmlNf3e> listaNf3e;
	/**
	 * Starts true so the first getDFes call builds the list, and it is set again whenever the NF3e
	 * array is replaced.
	 */
	private boolean refazer = true;

	XmlEnviNf3eV100(String xml) {
		try {
			// The text is sanitized before parsing, and a parse failure surfaces as an unchecked
			// XmlWrapperException.
			xml = XmlOptionsUtil.sanitizarXml(xml);
			tEnviNf3e = EnviNF3EDocument.Factory.parse(xml, XmlOptionsUtil.xmlOption(EnviNF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e"))
					.getEnviNF3E();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	XmlEnviNf3eV100(String idLote, IXmlNf3e xmlNf3e) {
		EnviNF3EDocument enviNF3EDocument = EnviNF3EDocument.Factory
				.newInstance(XmlOptionsUtil.xmlOption(EnviNF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e"));
		tEnviNf3e = enviNF3EDocument.addNewEnviNF3E();
		tEnviNf3e.setIdLote(idLote);
		tEnviNf3e.setVersao(xmlNf3e.getVersao());
		try {
			TNF3E nf3e = NF3EDocument.Factory.parse(xmlNf3e.getXmlText(), XmlOptionsUtil.xmlOption(NF3EDocument.type,
					"http://www.portalfiscal.inf.br/nf3e")).getNF3E();
			TNF3E[] nFeArray = { nf3e };
			tEnviNf3e.setNF3EArray(nFeArray);
		} catch (XmlException e) {
			throw new XmlWrapperException("Falha ao parsear o IXmlNf3e", e);
		}		

	}

	XmlEnviNf3eV100(String idLote, VERSAO_ME versao, IXmlNf3e... nf3eArray) {
		EnviNF3EDocument enviNF3EDocument = EnviNF3EDocument.Factory
				.newInstance(XmlOptionsUtil.xmlOption(EnviNF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e"));
		tEnviNf3e = enviNF3EDocument.addNewEnviNF3E();
		tEnviNf3e.setIdLote(idLote);
		tEnviNf3e.setVersao(versao.getVersao());

		// A null varargs array leaves the envelope without NF3e entries. Otherwise the array is
		// sized first and filled slot by slot; for example, three wrappers fill indices 0, 1 and
		// 2.
		if (nf3eArray != null) {
			TNF3E[] nFeArray = new TNF3E[nf3eArray.length];
			tEnviNf3e.setNF3EArray(nFeArray);
			int arrayIndex = 0;
			for (IXmlNf3e xmlNf3e : nf3eArray) {
				try {
					TNF3E nFe = NF3EDocument.Factory.parse(xmlNf3e.getXmlText(), 
							XmlOptionsUtil.xmlOption(NF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e")).getNF3E();
					tEnviNf3e.setNF3EArray(arrayIndex++, nFe);
				} catch (XmlException e) {
					throw new XmlWrapperException("Falha ao parsear o IXmlNFe", e);
				}
			}
		}
	}

	@Override
	public String getIdLote() {
		return tEnviNf3e.getIdLote();
	}

	@Override
	public void setIdLote(String idLote) {
		tEnviNf3e.setIdLote(idLote);
	}

	@Override
	public void setVersao(VERSAO_ME versao) {
		if (versao == null) {
			return;
		}

		// Versions belonging to any other model are ignored without error.
		if (versao.getModelo().isNf3e()) {
			tEnviNf3e.setVersao(versao.getVersao());
		}
	}

	@Override
	public IXmlNf3e getDFe() {
		// Returns null when the envelope holds no NF3e.
		if (CollectionUtils.isNotEmpty(getDFes())) {
			return getDFes().get(0);
		}
		return null;
	}

	@Override
	public void setNf3e(IXmlNf3e nf3e) {
		try {
			TNF3E tnf3e = NF3EDocument.Factory.parse(nf3e.getXmlText(), XmlOptionsUtil.xmlOption(
					NF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e")).getNF3E();
			TNF3E[] array = { tnf3e };
			tEnviNf3e.setNF3EArray(array);
			refazer = true;
		} catch (XmlException e) {
			// A parse failure is only logged at debug level, and the envelope and cache stay as
			// they were.
			LOG.debug(e.getMessage(), e);
		}
	}

	@Override
	public boolean addNf3e(IXmlNf3e nf3e) {
		try {
			TNF3E tnf3e = NF3EDocument.Factory.parse(nf3e.getXmlText(), XmlOptionsUtil.xmlOption(
					NF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e")).getNF3E();
			// The new NF3e is placed first, ahead of those already in the envelope. False is
			// returned only when its text cannot be parsed.
			List<TNF3E> list = new ArrayList<>();
			list.add(tnf3e);
			list.addAll(Arrays.asList(tEnviNf3e.getNF3EArray()));
			TNF3E[] array = new TNF3E[list.size()];
			tEnviNf3e.setNF3EArray(list.toArray(array));
			refazer = true;
			return true;
		} catch (XmlException e) {
			LOG.debug(e.getMessage(), e);
		}
		return false;
	}

	@Override
	public List<IXmlNf3e> getDFes() {
		if (refazer) {
			listaNf3e = new ArrayList<>();

			for (TNF3E tnf3e : tEnviNf3e.getNF3EArray()) {
				XmlOptions xmlOptions = new XmlOptions()
						.setUseDefaultNamespace()
						.setSaveNoXmlDecl()
						.setSaveAggressiveNamespaces();

				XmlCursor cursor = tnf3e.newCursor();
				cursor.push();
				// Raw text is taken only when the cursor sits at a document start with no child
				// element. Otherwise the element is serialized with the default namespace and no
				// XML declaration.
				boolean wanRawText = cursor.isStartdoc() && !cursor.toFirstChild();
				cursor.pop();
				String trecho = (wanRawText) ? cursor.getTextValue() : cursor.xmlText(xmlOptions);
				// Rewrites the opening NF3e tag so it carries only the NF3e default namespace,
				// letting each fragment parse as a standalone document. Any other attributes on
				// that tag are dropped.
				trecho = trecho.replaceFirst("<NF3e[^>]*>", "<NF3e xmlns=\"http://www.portalfiscal.inf.br/nf3e\">");
				// The wrappers are built from serialized text, so changes made through them do not
				// reach this envelope.
				listaNf3e.add(new XmlNf3eV100(trecho));
			}

			refazer = false;
		}

		return listaNf3e;
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// Both of these getters delegate to the first document, so they need a non-empty envelope.
		return getDFe().getDocumentoInteressadoType();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return getDFe().getTipoAmbienteType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.ENVI_NF3E;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		EnviNF3EDocument enviNFeDocument = EnviNF3EDocument.Factory.newInstance(XmlOptionsUtil.xmlOption(
				EnviNF3EDocument.type, "http://www.portalfiscal.inf.br/nf3e"));
		enviNFeDocument.setEnviNF3E(tEnviNf3e);
		return XmlBeanUtil.xmlText(enviNFeDocument, xmlDecl);
	}

	@Override
	public String getVersao() {
		return tEnviNf3e.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.NF3E);
	}

}
