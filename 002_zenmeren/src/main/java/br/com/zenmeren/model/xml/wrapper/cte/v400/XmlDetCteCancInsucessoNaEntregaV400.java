/*
 * Builds the detail XML for a CT-e event that cancels an earlier delivery-failure record, from an
 * event version and two protocol numbers. The constructor builds the DOM, serializes it once and
 * keeps both the string and the input values. Later calls only read those stored fields, and the
 * version type is a fixed constant.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlDetCteCancInsucessoNaEntregaV400 implements IXmlDetEventoCTe {

	private static final String DESCRICAO = "Cancelamento do Insucesso de Entrega do CT-e";

    private final String xml;
    private String versao;
    private String nProt;
    private String nProtIE;

    public XmlDetCteCancInsucessoNaEntregaV400(final VERSAO_ME versao, final String numeroProtocolo, final String numeroProtocoloEI) {
        // versao must not be null, because getVersao is called on it at once.
        this.versao = versao.getVersao();
        this.nProt = numeroProtocolo;
        this.nProtIE = numeroProtocoloEI;

        // Starts as null so the finally block can still run when borrowBuilder itself throws; the
        // builder goes back to DOMUtil's pool whether or not the build succeeds.
        DocumentBuilder documentBuilder = null;
        try {
        	documentBuilder = DOMUtil.borrowBuilder();
    		final Document document = documentBuilder.newDocument();

            // Produces detEvento with a versaoEvento attribute, wrapping evCancIECTe, which holds
            // descEvento, nProt and nProtIE in that order.
            final Element rootElementDetEvento = document.createElement("detEvento");
            document.appendChild(rootElementDetEvento);
            final Attr versaoAttr = document.createAttribute("versaoEvento");
            versaoAttr.setValue(this.versao);
            rootElementDetEvento.setAttributeNode(versaoAttr);

            final Element rootElementEvCancIECTe = document.createElement("evCancIECTe");
            rootElementDetEvento.appendChild(rootElementEvCancIECTe);
    		final Element descEventoElement = document.createElement("descEvento");
    		descEventoElement.appendChild(document.createTextNode(DESCRICAO));
    		rootElementEvCancIECTe.appendChild(descEventoElement);
    		final Element nProt = document.createElement("nProt");
    		nProt.appendChild(document.createTextNode(this.nProt));
    		rootElementEvCancIECTe.appendChild(nProt);
    		final Element nProtIE = document.createElement("nProtIE");
    		nProtIE.appendChild(document.createTextNode(this.nProtIE));
    		rootElementEvCancIECTe.appendChild(nProtIE);

            // Serialized only once; getXmlText returns this same string on every call.
            this.xml = DOMUtil.documentToString(document, false, false);
        } catch (Exception e) {
        	throw new XmlWrapperException(e);
        } finally {
        	DOMUtil.returnBuilder(documentBuilder);
		}
    }

    public VERSAO_ME getVersaoType() {
		// Fixed at CTE_4_00; getVersao reports this constant's version string.
		return VERSAO_ME.CTE_4_00;
    }

	@Override
	public String getDescricaoEvento() {
		return DESCRICAO;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		return this.xml;
	}

	@Override
	public String getVersao() {
		return getVersaoType().getVersao();
	}

	public String getnProt() {
		return nProt;
	}

	public String getnProtIE() {
		return nProtIE;
	}
}
