/*
 * Wraps a CT-e 3.00 situation-query response (retConsSitCTe) held in an XMLBeans TRetConsSitCTe
 * and exposes its fields through IXmlRetConsSitCTe. The bean comes from an existing bean or
 * document, from a DOM document turned to text, from an XML string normalized before parsing, or
 * is built from environment, state, status code and reason. Getters turn the schema's enum text
 * into the program's enums. getXmlText wraps the bean in a new document to serialize it. Protocol
 * and event wrappers are built on first request and kept in fields for later calls.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProcEventoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetCancCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.cte3_00.RetConsSitCTeDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TCodUfIBGE;
import br.inf.portalfiscal.cte3_00.TRetConsSitCTe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Wrapper XMLBean que encapsula o WEBService RetConsSitCTe. Esta é a classe responsável pelos métodos
 * que the retornarão dados de acordo com a hierarquia de XMLs neste WEBService.
 */
class XmlRetConsSitCTeV300 implements IXmlRetConsSitCTe{

    /**
     * Used only to log event entries that fail to wrap in getProcsEventoDFe.
     */
    private static final Logger LOG = Logger.getLogger(XmlRetConsSitCTeV300.class);

	private final TRetConsSitCTe tRetConsSitCTe;

	/**
	 * Filled by getProtDFe on its first call when the bean has a protCTe; if there is none it
	 * stays null and each call checks again.
	 */
	private IXmlProtCTe xmlProt;
	
	/**
	 * Construtor de cópia. Para quem quer reciclar um XMLBean.
	 * @param tRetConsSitCTe Objeto XMLBean. 
	 */
	protected XmlRetConsSitCTeV300(TRetConsSitCTe tRetConsSitCTe) {
		this.tRetConsSitCTe = tRetConsSitCTe;
	}

	/**
	 * Construtor a partir de um documento RetConsSitCTe.
	 */
	protected XmlRetConsSitCTeV300(RetConsSitCTeDocument retConsSitCTeDocument) {
		this.tRetConsSitCTe = retConsSitCTeDocument.getRetConsSitCTe();
	}
	
	/**
	 * The DOM is serialized to text and parsed again as a typed document; failures from either
	 * step are rethrown as XmlWrapperException.
	 */
	protected XmlRetConsSitCTeV300(Document document){
		try {
			this.tRetConsSitCTe = RetConsSitCTeDocument.Factory.parse(DOMUtil.documentToString(document),//
					new XmlOptions().setDocumentType(RetConsSitCTeDocument.type)).getRetConsSitCTe();
		} catch(TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	/**
	 * Construtor a partir de uma String contendo um Xml.
	 * @param xml String contendo um Xml do RetConsSitCTe.
	 */
	protected XmlRetConsSitCTeV300(String xml) {
		try {
			// Strips namespace prefixes from opening and closing tags, so "<ns2:cStat>" becomes
			// "<cStat>". Renames any "xml-fragment" text to the root name. Then replaces the first
			// retConsSitCTe start tag, with whatever attributes it had, by one carrying the CT-e
			// namespace and versao 3.00, so typed parsing works on input that lacked them.
			xml =xml.replaceAll("<\\w+:", "<")
					.replaceAll("</\\w+:", "</")
					.replaceAll("xml-fragment", "retConsSitCTe")
					.replaceFirst("<retConsSitCTe(\\s?||[^\\w][^>]*)*>", 
							"<retConsSitCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">");
			this.tRetConsSitCTe = RetConsSitCTeDocument.Factory.parse(xml,//
					new XmlOptions().setDocumentType(RetConsSitCTeDocument.type)).getRetConsSitCTe();
		} catch(XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	/**
	 * Construtor que cria toda estrutura necessária para a classe a partir dos argumentos.
	 * @param versao Versão da CTe.
	 * @param ambiente Ambiente de processamento.
	 */
	XmlRetConsSitCTeV300(VERSAO_ME versao,
						 TIPO_AMBIENTE ambiente,
						 UF uf,
						 ChaveAcesso chaveAcesso,
						 String cStat,
						 String xMotivo) {
        // Builds a new document and its root; the environment, state and version enums are read by
        // their string codes.
        this.tRetConsSitCTe = RetConsSitCTeDocument.Factory //
                .newInstance(new XmlOptions().setDocumentType(RetConsSitCTeDocument.type)) //
                .addNewRetConsSitCTe();
        this.tRetConsSitCTe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        this.tRetConsSitCTe.setVersao("3.00");
        // verAplic is the given version text behind a fixed prefix.
        this.tRetConsSitCTe.setVerAplic("Oobj_" + versao.getVersao());
        this.tRetConsSitCTe.setCStat(cStat);
		this.tRetConsSitCTe.setXMotivo(xMotivo);
        this.tRetConsSitCTe.setCUF(TCodUfIBGE.Enum.forString(uf.getCodIbgeString()));
	}
	
	@Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
    	return TIPO_AMBIENTE.fromValue(tRetConsSitCTe.getTpAmb().toString());
    }
    
	@Override
	public String getVersaoAplicativoSefaz() {
		return tRetConsSitCTe.getVerAplic();
	}
	
	@Override
	public Integer getCstat() {
		// cStat is kept as text; a null or non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		return Integer.valueOf(tRetConsSitCTe.getCStat());
	}
	
	@Override
	public void setCstat(String cstat) {
		tRetConsSitCTe.setCStat(cstat);
	}
	
	@Override
	public String getXMotivo() {
		return tRetConsSitCTe.getXMotivo();
	}
	
	@Override
	public void setXMotivo(String xMotivo) {
		tRetConsSitCTe.setXMotivo(xMotivo);
	}

	@Override
	public UF getUfRecepcaoType() {
		// The IBGE state code in cUF is mapped back to a UF.
		return UF.fromCodigo(tRetConsSitCTe.getCUF().toString());
	}
	
	/**
	 * Retorna todo o XML em formato texto sem a declaração do XML. 
	 */
	@Override
	public String getXmlText() {
		return getXmlText(false);
	}
	
	/**
	 * Retorna todo o XML em formato texto com a declaração do XML caso o
	 * argumento sobre declaração for true. 
	 */
	@Override
	public String getXmlText(boolean xmlDecl) {
		// Each call wraps the bean in a new document so the output has its root element; xmlDecl
		// decides whether an XML declaration is written.
		RetConsSitCTeDocument retConsSitCTeDocument = RetConsSitCTeDocument.Factory.newInstance( //
				new XmlOptions().setDocumentType(RetConsSitCTeDocument.type));
		retConsSitCTeDocument.setRetConsSitCTe(tRetConsSitCTe);
		return XmlBeanUtil.xmlText(retConsSitCTeDocument, xmlDecl);
	}
    
	@Override
	public String getVersao() {
		return tRetConsSitCTe.getVersao().toString();
	}
	
	@Override
	public VERSAO_ME getVersaoType() {
		// The version text is resolved together with the CT-e model.
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}
	
	@Override
    public IXmlProtCTe getProtDFe() {
	    // Builds the wrapper only once; later calls return the same instance.
	    if (xmlProt == null && tRetConsSitCTe.getProtCTe() != null) {
            xmlProt = new XmlProtCTeV300(tRetConsSitCTe.getProtCTe());
        }
        return xmlProt;
    }

    @Override
    public IXmlRetCancCTe getRetCancDFe() {
        // This wrapper always returns null for the cancellation return.
        return null;
    }

    /**
     * Holds the event wrappers after the first successful load. If every entry failed, it stays
     * empty and the next call tries the whole array again.
     */
    private List<IXmlProcEventoCTe> procsEventos = new ArrayList<>();

    @Override
    public List<IXmlProcEventoCTe> getProcsEventoDFe() {
	    if (procsEventos.isEmpty() && tRetConsSitCTe.getProcEventoCTeArray() != null
                && tRetConsSitCTe.getProcEventoCTeArray().length > 0) {

            TRetConsSitCTe.ProcEventoCTe[] procEventoCTeArray = tRetConsSitCTe.getProcEventoCTeArray();

            for (final TRetConsSitCTe.ProcEventoCTe tProcEvento_300 : procEventoCTeArray) {
                try {
                    // Each event is serialized to text and parsed again by XmlProcEventoCTeV300.
                    // An entry that fails is logged at debug level and skipped, so the rest still
                    // load.
                    procsEventos.add(new XmlProcEventoCTeV300(XmlBeanUtil.xmlText(tProcEvento_300)));
                } catch (XmlWrapperException e) {
                    LOG.debug(e.getMessage(), e);
                }
            }
        }
        return procsEventos;
    }
	
	@Override
	public String toString() {
		// Gives the XML without a declaration.
		return getXmlText();
	}
}
