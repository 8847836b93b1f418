/*
 * Holds the detEvento block of an Epec NF-e event in two forms: typed field values and the XML
 * text they map to. One constructor takes the values, builds a DOM tree on a pooled
 * DocumentBuilder and serializes it. The other keeps the given XML text and reads each field back
 * out of the parsed tree. Every field is final and set once, and getXmlText returns the stored
 * text either way.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetEventoNFeEpec;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class XmlDetNFeEpecV200 implements IXmlDetEventoNFeEpec {

	private final String versao;
	private final String descricaoEvento;

	private final Integer ufAutor;
	private final Integer tipoAutor;
	private final String versaoAplicativo;
	private final Date dataEmissao;
	private final Integer tipoNF;
	private final String ieEmitente;

	private final String ufDestinatario;
	private final String documentoDestinatario;
	private final String ieDestinatario;

	private final Double valorTotal;
	private final Double valorIcms;
	private final Double valorIcmsSubstituicao;
	
	private final String xml;
		
    /**
     * Writes elements in a fixed order: descEvento, cOrgaoAutor, tpAutor, verAplic, dhEmi, tpNF
     * and IE, then dest with UF, the recipient document, the optional IE and the three amounts.
     * versao and tipoEvento are dereferenced before the try, so a null there throws
     * NullPointerException directly. Any failure inside the try is rethrown as
     * XmlWrapperException, for example a null Integer field reaching toString.
     */
    public XmlDetNFeEpecV200(TipoEvento tipoEvento, VERSAO_ME versao, Integer ufAutor, Integer tipoAutor, String versaoAplicativo, Date dataEmissao, Integer tipoNF, String ieEmitente, String ufDestinatario, String documentoDestinatario, String ieDestinatario, Double valorTotal, Double valorIcms, Double valorIcmsSubstituicao) {
        		
		this.versao = versao.getVersao();
		descricaoEvento = tipoEvento.getDescricaoSemAcentuacao();

		this.ufAutor = ufAutor;
		this.tipoAutor = tipoAutor;
		this.versaoAplicativo = versaoAplicativo;
		this.dataEmissao = dataEmissao;
		this.tipoNF = tipoNF;
		this.ieEmitente = ieEmitente;
		
		this.ufDestinatario = ufDestinatario;
		this.documentoDestinatario = documentoDestinatario;
		this.ieDestinatario = ieDestinatario;

		this.valorTotal = valorTotal;
		this.valorIcms = valorIcms;
		this.valorIcmsSubstituicao = valorIcmsSubstituicao;
		
		DocumentBuilder documentBuilder = null;
		
		try {
			
			// The builder comes from a shared pool, and the finally block hands it back on success
			// and on failure alike.
			documentBuilder = DOMUtil.borrowBuilder();
			Document document = documentBuilder.newDocument();
			
			Element rootElement = document.createElement("detEvento");
			document.appendChild(rootElement);
 
			Attr versaoAttr = document.createAttribute("versao");
			versaoAttr.setValue(this.versao);
			rootElement.setAttributeNode(versaoAttr);
			
			Element descEventoElement = document.createElement("descEvento");
			descEventoElement.appendChild(document.createTextNode(descricaoEvento));
			rootElement.appendChild(descEventoElement);
			
			Element cOrgaoAutorElement = document.createElement("cOrgaoAutor");
			// ufAutor is written as a numeric code and read back with UF.fromCodigo, while
			// ufDestinatario is kept as a sigla.
			cOrgaoAutorElement.appendChild(document.createTextNode(this.ufAutor.toString()));
			rootElement.appendChild(cOrgaoAutorElement);
			
			Element tpAutorElement = document.createElement("tpAutor");
			tpAutorElement.appendChild(document.createTextNode(this.tipoAutor.toString()));
			rootElement.appendChild(tpAutorElement);			
			
			Element verAplicElement = document.createElement("verAplic");
			verAplicElement.appendChild(document.createTextNode(this.versaoAplicativo));
			rootElement.appendChild(verAplicElement);

			Element dhEmiElement = document.createElement("dhEmi");
			// The parsing constructor reads this value with Data.parseDataWithTimezone, so the two
			// formats must stay compatible for a round trip.
			dhEmiElement.appendChild(document.createTextNode(Data.formatarDataWithTimezone(this.dataEmissao)));
			rootElement.appendChild(dhEmiElement);			
			
			Element tpNFElement = document.createElement("tpNF");
			tpNFElement.appendChild(document.createTextNode(this.tipoNF.toString()));
			rootElement.appendChild(tpNFElement);			

			// This IE belongs to the emitter and sits directly under detEvento; the recipient's IE
			// is a separate element inside dest.
			Element ieElement = document.createElement("IE");
			ieElement.appendChild(document.createTextNode(this.ieEmitente));
			rootElement.appendChild(ieElement);

			Element destElement = document.createElement("dest");
			rootElement.appendChild(destElement);
			
			Element ufDest = document.createElement("UF");
			ufDest.appendChild(document.createTextNode(this.ufDestinatario));
			destElement.appendChild(ufDest);
			
			// The tag is chosen by validity in this order: a valid CNPJ gives CNPJ, otherwise a
			// valid CPF gives CPF, and any other value falls back to idEstrangeiro. The value
			// itself is written unchanged in every case.
			Element documentoDest = null;
			if (UCpfCnpj.isValidCNPJ(this.documentoDestinatario)) {
				documentoDest = document.createElement("CNPJ");
			}
			else if(UCpfCnpj.isValidCpf(this.documentoDestinatario)) {
				documentoDest = document.createElement("CPF");
			}			
			else {
				documentoDest = document.createElement("idEstrangeiro");
			}
			
			documentoDest.appendChild(document.createTextNode(this.documentoDestinatario));
			destElement.appendChild(documentoDest);
			
			// The recipient IE is optional, so a blank or null value leaves the element out
			// entirely.
			if (StringUtils.isNotBlank(this.ieDestinatario)) {
				Element ieDest = document.createElement("IE");
				ieDest.appendChild(document.createTextNode(this.ieDestinatario));
				destElement.appendChild(ieDest);				
			}
			
			// The default-locale symbols are kept, but the decimal separator is forced to '.', and
			// the pattern has no grouping. So 1234.5 becomes 1234.50 and 0 becomes 0.00, even
			// where the locale uses a comma. A null amount makes format throw, which the catch
			// wraps.
			DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
			otherSymbols.setDecimalSeparator('.');
			DecimalFormat df = new DecimalFormat("#0.00", otherSymbols);	
			
			Element vnfDest = document.createElement("vNF");
			vnfDest.appendChild(document.createTextNode(df.format(this.valorTotal)));
			destElement.appendChild(vnfDest);
			
			Element vicmsDest = document.createElement("vICMS");
			vicmsDest.appendChild(document.createTextNode(df.format(this.valorIcms)));
			destElement.appendChild(vicmsDest);
			
			Element vstDest = document.createElement("vST");
			vstDest.appendChild(document.createTextNode(df.format(this.valorIcmsSubstituicao)));
			destElement.appendChild(vstDest);
						
			xml = DOMUtil.documentToString(document, true, false);
			
		} catch (Exception e) {
			throw new XmlWrapperException(e);
		}
		finally {			
			DOMUtil.returnBuilder(documentBuilder);
		}		
    }
    
    /**
     * Stores the given text as the XML and fills each field from the parsed tree. Only
     * SAXException is wrapped. Runtime errors from Integer.valueOf or Double.valueOf on a missing
     * or non-numeric value propagate unwrapped.
     */
    public XmlDetNFeEpecV200(String xml) {
    	
    	try {
			this.xml = xml;
			Document document = DOMUtil.parse(this.xml);
			
			NodeList root = document.getChildNodes();
			Node detEvento = DOMUtil.getNode("detEvento", root);
			
			this.versao = DOMUtil.getNodeAttr("versao", detEvento);
			this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", detEvento.getChildNodes()));
			this.ufAutor = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("cOrgaoAutor", detEvento.getChildNodes())));
			this.tipoAutor = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("tpAutor", detEvento.getChildNodes())));
			this.versaoAplicativo = DOMUtil.getNodeValue(DOMUtil.getNode("verAplic", detEvento.getChildNodes()));
			this.dataEmissao = Data.parseDataWithTimezone(DOMUtil.getNodeValue(DOMUtil.getNode("dhEmi", detEvento.getChildNodes())));			
			this.tipoNF = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("tpNF", detEvento.getChildNodes())));
			// Looked up in detEvento's own child list, not in dest's, which keeps it apart from
			// the recipient IE read below.
			this.ieEmitente = DOMUtil.getNodeValue(DOMUtil.getNode("IE", detEvento.getChildNodes()));
			
			Node dest = DOMUtil.getNode("dest", detEvento.getChildNodes());
			this.ufDestinatario = DOMUtil.getNodeValue(DOMUtil.getNode("UF", dest.getChildNodes()));
			
			// Mirrors the tag choice made when building. CNPJ is tried first, then CPF if that
			// value is blank, then idEstrangeiro.
			String documentoDestinatarioTemp = DOMUtil.getNodeValue(DOMUtil.getNode("CNPJ", dest.getChildNodes()));
			if (StringUtils.isBlank(documentoDestinatarioTemp)) {
				
				documentoDestinatarioTemp = DOMUtil.getNodeValue(DOMUtil.getNode("CPF", dest.getChildNodes()));
				
				if (StringUtils.isBlank(documentoDestinatarioTemp)) {
					
					documentoDestinatarioTemp = DOMUtil.getNodeValue(DOMUtil.getNode("idEstrangeiro", dest.getChildNodes()));
				}
			}			
			
			this.documentoDestinatario = documentoDestinatarioTemp;			
			this.ieDestinatario = DOMUtil.getNodeValue(DOMUtil.getNode("IE", dest.getChildNodes()));
			
			this.valorTotal = Double.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("vNF", dest.getChildNodes())));
			this.valorIcms = Double.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("vICMS", dest.getChildNodes())));
			this.valorIcmsSubstituicao = Double.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("vST", dest.getChildNodes())));			
			
		} catch (SAXException e) {
			throw new XmlWrapperException(e);
		}
    }

	@Override
	public String getDescricaoEvento() {
		return descricaoEvento;
	}

	/**
	 * Converts the stored numeric code to UF on each call.
	 */
	public UF getUfAutorType() {
		return UF.fromCodigo(this.ufAutor);
	}

	public String getVersao() {
		return versao;
	}

	public Integer getTipoAutor() {
		return tipoAutor;
	}

	
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.from(getVersao(), MODELO_ME.NFE, OPERACAO.EVENTO);
	}
	
	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public Date getDataEmissao() {
		return dataEmissao;
	}

	public Integer getTipoNF() {
		return tipoNF;
	}
	
	
	public String getIeEmitente() {
		return ieEmitente;
	}

	/**
	 * Converts the stored sigla rather than a numeric code.
	 */
	public UF getUfDestinatarioType() {
		return UF.fromSigla(this.ufDestinatario);
	}
	
	/**
	 * Wraps the raw document string in a new DocPessoa on each call.
	 */
	public IDocPessoa getDocumentoDestinatarioType() {
		return new DocPessoa(this.documentoDestinatario);
	}

	public String getIeDestinatario() {
		return ieDestinatario;
	}

	public Double getValorTotal() {
		return valorTotal;
	}

	public Double getValorIcms() {
		return valorIcms;
	}

	public Double getValorIcmsSubstituicao() {
		return valorIcmsSubstituicao;
	}
	
	@Override
	public String toString() {
		return getXmlText();
	}
	
	public String getXmlText() {
		return getXmlText(false);
	}

    /**
     * Returns the stored XML, built or received, after passing it through
     * DOMUtil.removerIndentacaoXml.
     */
    @Override
    public String getXmlText(boolean xmlDecl) {
    	
    	return DOMUtil.removerIndentacaoXml(this.xml);
    }
}
