/*
 * Wraps a cadastral lookup response (retConsCad) for NF-e 2.00. It can be built from an XMLBeans
 * document, the bare type, a DOM Document or raw text. The text constructor first cuts the dBaixa,
 * dUltSit and dIniAtiv date-times down to dates. It then strips namespace prefixes and the
 * consultaCadastroResult wrapper before parsing. Getters read infCons directly, getListInfCad
 * wraps each infCad entry in XmlInfCadNFeV200, and getXmlText places the held type into a new
 * RetConsCad document for serialization.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfCad;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetConsCadContribuinteNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.com.zenmeren.util.xmltransform.XmlUtil;
import br.inf.portalfiscal.nfe2_00.RetConsCadDocument;
import br.inf.portalfiscal.nfe2_00.TCodUfIBGE;
import br.inf.portalfiscal.nfe2_00.TRetConsCad;
import br.inf.portalfiscal.nfe2_00.TUfCons;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

public class XmlRetConsCadContribuinteNFeV200 implements IXmlRetConsCadContribuinteNFe {

	private TRetConsCad tRetConsCad;

	public XmlRetConsCadContribuinteNFeV200(RetConsCadDocument retConsCadDocument) {
		this.tRetConsCad = retConsCadDocument.getRetConsCad();
	}

	public XmlRetConsCadContribuinteNFeV200(TRetConsCad tRetConsCad) {
		this.tRetConsCad = tRetConsCad;
	}

	public XmlRetConsCadContribuinteNFeV200(Document document) {
		try {
			// The DOM tree is serialized to text and reparsed; transformer and parse errors both
			// become XmlWrapperException.
			String xmlAsString = DOMUtil.documentToString(document);
			XmlOptions options = new XmlOptions().setDocumentType(RetConsCadDocument.type);
			this.tRetConsCad = RetConsCadDocument.Factory.parse(xmlAsString, options).getRetConsCad();
		}
		catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	public XmlRetConsCadContribuinteNFeV200(String xml) {
		try {
			// Dates are shortened before sanitizing and parsing, so the parser sees date-only
			// values for those three tags.
			xml = tratarDatasXml(xml, "dBaixa", "dUltSit", "dIniAtiv");
			xml = sanitizarXml(xml);
			this.tRetConsCad = RetConsCadDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetConsCadDocument.type)).getRetConsCad();
		}
		catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	private String sanitizarXml(String xml) {
		// Removes every element prefix such as soap: or ns2: from opening and closing tags. It
		// then drops the first consultaCadastroResult start tag, with any attributes, and its
		// first end tag, and trims surrounding whitespace, leaving the retConsCad content.
		return xml
				.replaceAll("<\\w+:", "<")
				.replaceAll("</\\w+:", "</")
				.replaceFirst("<consultaCadastroResult(\\s?||[^\\w][^>]*)*>", "")
				.replaceFirst("</consultaCadastroResult>", "")
				.trim()
				;
	}

	private String tratarDatasXml(String xml, String... tagsData) {
		Map<String, String> replaceMap = new HashMap<>();
		for (String campo : tagsData) {
			// Only the first occurrence of each tag is read; if its text cannot be reformatted the
			// conversion returns null and that tag is skipped.
			String dateTimeString = XmlUtil.getConteudoPrimeiraTagViaRegex(xml, campo);
			String dateString = dateTimeToDate(dateTimeString);
			if (StringUtils.isNotBlank(dateString)) {
				// Keyed by the original text, so identical date-times found in several tags
				// produce a single replacement.
				replaceMap.put(dateTimeString, dateString);
			}
		}
		for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
			// The original text is used as a regex and every match anywhere in the document is
			// replaced, not only inside the named tag: a value shaped yyyy-MM-ddTHH:mm:ss becomes
			// yyyy-MM-dd wherever it appears.
			xml = xml.replaceAll(entry.getKey(), entry.getValue());
		}
		return xml;
	}

	private String dateTimeToDate(String dateTimeString) {
		try {
			// Any RuntimeException from reformatting maps to null, so the caller leaves that text
			// unchanged.
			return Data.reformatar(dateTimeString, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public String getVersao() {
		return this.tRetConsCad.getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_2_00;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		XmlOptions options = new XmlOptions().setDocumentType(RetConsCadDocument.type);
		RetConsCadDocument retConsCadDocument = RetConsCadDocument.Factory.newInstance(options);
		// The held TRetConsCad is set into a new document on each call, so XmlBeanUtil receives a
		// complete retConsCad document to serialize.
		retConsCadDocument.setRetConsCad(tRetConsCad);
		return XmlBeanUtil.xmlText(retConsCadDocument, xmlDecl);
	}

	@Override
	public Integer getCstat() {
		// Integer.valueOf throws NumberFormatException for non-numeric cStat.
		return Integer.valueOf(this.tRetConsCad.getInfCons().getCStat());
	}

	@Override
	public String getXMotivo() {
		return this.tRetConsCad.getInfCons().getXMotivo();
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return this.tRetConsCad.getInfCons().getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return null;
	}

	@Override
	public UF getUFAtendimento() {
		TCodUfIBGE.Enum cuf = tRetConsCad.getInfCons().getCUF();
		return cuf != null ? UF.fromCodigo(cuf.toString()) : null;
	}

	@Override
	public UF getUFConsultada() {
		// If reading or mapping the UF abbreviation throws any exception, the UF is taken from the
		// cUF code instead.
		try {
			TUfCons.Enum uf = tRetConsCad.getInfCons().getUF();
			return uf != null ? UF.fromSigla(uf.toString()) : null;
		}
		catch (Exception e) {
			TCodUfIBGE.Enum uf = tRetConsCad.getInfCons().getCUF();
			return uf != null ? UF.fromCodigo(uf.toString()) : null;
		}
	}

	@Override
	public String getArgumentoPesquisa() {
		// The search argument is the first present of IE, CNPJ and CPF, in that order; when
		// neither IE nor CNPJ is present, the CPF value is returned even if it is null.
		if (this.tRetConsCad.getInfCons().getIE() != null) {
			return this.tRetConsCad.getInfCons().getIE();
		}
		else if (this.tRetConsCad.getInfCons().getCNPJ() != null) {
			return this.tRetConsCad.getInfCons().getCNPJ();
		}
		else {
			return this.tRetConsCad.getInfCons().getCPF();
		}
	}

	@Override
	public Calendar getDataConsulta() {
		return this.tRetConsCad.getInfCons().getDhCons();
	}

	@Override
	public List<IXmlInfCad> getListInfCad() {
		// The list keeps the order of the infCad elements in the response; an empty array gives an
		// empty list.
		TRetConsCad.InfCons.InfCad[] infCadArray = this.tRetConsCad.getInfCons().getInfCadArray();
		List<IXmlInfCad> listaDeInformacoesCadastro = new ArrayList<>();
		for (TRetConsCad.InfCons.InfCad infCad : infCadArray) {
			listaDeInformacoesCadastro.add(new XmlInfCadNFeV200(infCad));
		}
		return listaDeInformacoesCadastro;
	}

}
