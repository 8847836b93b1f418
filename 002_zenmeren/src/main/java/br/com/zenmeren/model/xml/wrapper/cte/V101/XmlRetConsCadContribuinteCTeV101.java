/*
 * Wraps a retConsCad response bean, which can be given directly, taken from a document, or
 * obtained by parsing a DOM tree or a string. Getters read from, and setters write to, the bean's
 * infCons element. Nothing is cached, so each call sees the bean's current state. getListInfCad
 * builds a new wrapper for each infCad entry on every call, and getXmlText places the bean into a
 * new document so that it can be serialized.
 */
package br.com.zenmeren.model.xml.wrapper.cte.V101;

import br.com.zenmeren.annotations.Unfinished;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsCadContribuinteCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfCad;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.cte.RetConsCadDocument;
import br.inf.portalfiscal.cte.TCodUfIBGE;
import br.inf.portalfiscal.cte.TRetConsCad;
import br.inf.portalfiscal.cte.TUfCons;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

@Unfinished
public class XmlRetConsCadContribuinteCTeV101 implements IXmlRetConsCadContribuinteCTe {
	
	/**
	 * The only state; every accessor below reaches it through getInfCons().
	 */
	private TRetConsCad tRetConsCad;
	
	XmlRetConsCadContribuinteCTeV101(RetConsCadDocument document) {
		this.tRetConsCad = document.getRetConsCad();
	}

	XmlRetConsCadContribuinteCTeV101(TRetConsCad tRetConsCad) {
		this.tRetConsCad = tRetConsCad;
	}
	
	XmlRetConsCadContribuinteCTeV101(Document document) {
		try {
			// DOM input takes a round trip: it is serialized to text and reparsed. A
			// TransformerException from serializing and an XmlException from parsing both become
			// XmlWrapperException.
			String xmlAsString = DOMUtil.documentToString(document);
			XmlOptions options = new XmlOptions().setDocumentType(RetConsCadDocument.type);
			RetConsCadDocument retConsCadDocument = RetConsCadDocument.Factory.parse(xmlAsString, options);
			
			this.tRetConsCad = retConsCadDocument.getRetConsCad();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	XmlRetConsCadContribuinteCTeV101(String xml) {
		try {
			XmlOptions options = new XmlOptions().setDocumentType(RetConsCadDocument.type);
			RetConsCadDocument retConsCadDocument = RetConsCadDocument.Factory.parse(xml, options);
			this.tRetConsCad = retConsCadDocument.getRetConsCad();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getVersao() {
		return tRetConsCad.getVersao();
	}

	@Override
	@Unfinished
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CONSULTA_DEST_1_01;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		XmlOptions options = new XmlOptions().setDocumentType(RetConsCadDocument.type);
		// The bean is placed into a new document so that XmlBeanUtil has a document root to
		// serialize.
		RetConsCadDocument retConsCadDocument = RetConsCadDocument.Factory.newInstance(options);
		retConsCadDocument.setRetConsCad(tRetConsCad);
		return XmlBeanUtil.xmlText(retConsCadDocument, xmlDecl);
	}

	@Override
	public Integer getCstat() {
		// cStat is held as text; "111" becomes 111, and null or non-numeric text makes
		// Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(tRetConsCad.getInfCons().getCStat());
	}

	@Override
	public void setCstat(String cstat) {
		tRetConsCad.getInfCons().setCStat(cstat);
	}

	@Override
	public String getXMotivo() {
		return tRetConsCad.getInfCons().getXMotivo();
	}

	@Override
	public void setXMotivo(String xMotivo) {
		tRetConsCad.getInfCons().setXMotivo(xMotivo);
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return tRetConsCad.getInfCons().getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return null;
	}

	@Override
	public UF getUFAtendimento() {
		// An absent code returns null without calling UF.fromSigla; otherwise the enum's string
		// form is looked up.
		TCodUfIBGE.Enum uf = tRetConsCad.getInfCons().getCUF();
		return uf != null ? UF.fromSigla(uf.toString()) : null;
	}

	@Override
	public UF getUFConsultada() {
		TUfCons.Enum uf = tRetConsCad.getInfCons().getUF();
		return uf != null ? UF.fromSigla(uf.toString()) : null;
	}

	@Override
	public String getArgumentoPesquisa() {
		// Precedence is IE, then CNPJ, then CPF: a response carrying both IE and CNPJ yields the
		// IE. If neither is present, the CPF getter's result is returned, which can be null.
		if (tRetConsCad.getInfCons().getIE() != null) {
			return tRetConsCad.getInfCons().getIE();
		} else if (tRetConsCad.getInfCons().getCNPJ() != null) {
			return tRetConsCad.getInfCons().getCNPJ();
		}
		
		return tRetConsCad.getInfCons().getCPF();
	}

	@Override
	public Calendar getDataConsulta() {
		return tRetConsCad.getInfCons().getDhCons();
	}
	
	@Override
	public List<IXmlInfCad> getListInfCad() {
		// Builds a new list on every call, keeping document order; an empty infCad array gives an
		// empty list. Adding to or removing from the list does not change the bean.
		TRetConsCad.InfCons.InfCad[] infCadArray = tRetConsCad.getInfCons().getInfCadArray();
		List<IXmlInfCad> listaDeInformacoesCadastro = new ArrayList<>();
		for (TRetConsCad.InfCons.InfCad infCad : infCadArray) {
			listaDeInformacoesCadastro.add(new XmlInfCadCTeV101(infCad));
		}
		return listaDeInformacoesCadastro;
	}

}
