/*
 * Parses the detail XML of a CT-e correction-letter event into its event version, description and
 * list of corrections, and keeps the original text. The expected shape is detEvento holding
 * evCCeCTe, which carries the versaoEvento attribute, a descEvento element and any number of
 * infCorrecao groups. All parsing happens in the constructor, and the getters only return the
 * stored results.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetCTeCCe;
import br.com.zenmeren.model.xml.wrapper.cte.XmlDetCTeCCeInfCorrecao;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.xml.DOMUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDetCteCCeV400 implements IXmlDetCTeCCe {

    private final String versao;
	private final String xml;
    private final String descricaoEvento;
    private final List<IXmlDetCTeCCe.InfCorrecao> correcoes;

    public XmlDetCteCCeV400(final String xml) {
        try {
            this.xml = xml;
    		final Document document = DOMUtil.parse(this.xml);
            final NodeList root = document.getChildNodes();
    		final Node detEvento = DOMUtil.getNode("detEvento", root);
    		final Node evCCeCTe = DOMUtil.getNode("evCCeCTe", detEvento.getChildNodes());
    		// The version comes from the evCCeCTe element's attribute, not from detEvento.
    		this.versao = DOMUtil.getNodeAttr("versaoEvento", evCCeCTe);
    		this.descricaoEvento = DOMUtil.getNodeValue(DOMUtil.getNode("descEvento", evCCeCTe.getChildNodes()));
            this.correcoes = new ArrayList<>();

    		// Asks DOMUtil for the i-th infCorrecao and stops at the first index where none comes
    		// back. A letter with no corrections yields an empty list, and one with three yields
    		// indexes 0 to 2.
    		for (int i = 0; ; i++) {
    			final Node nodeInfCorrecao = DOMUtil.getNode("infCorrecao", evCCeCTe.getChildNodes(), i);

    			if (nodeInfCorrecao == null) {
    				break;
    			}

    			final String grupoAlterado = DOMUtil.getNodeValue(DOMUtil.getNode("grupoAlterado", nodeInfCorrecao.getChildNodes()));
    			final String campoAlterado = DOMUtil.getNodeValue(DOMUtil.getNode("campoAlterado", nodeInfCorrecao.getChildNodes()));
    			final String valorAlterado = DOMUtil.getNodeValue(DOMUtil.getNode("valorAlterado", nodeInfCorrecao.getChildNodes()));
    			final Node auxNodeNumeroItemAlterado = DOMUtil.getNode("numeroItemAlterado", nodeInfCorrecao.getChildNodes());
    			// numeroItemAlterado is optional: a missing element gives null. A present value
    			// must be a decimal integer, so "3" becomes 3, while a non-numeric value makes
    			// Integer.valueOf throw NumberFormatException.
    			final String auxNumeroItemAlterado = auxNodeNumeroItemAlterado == null ? null : DOMUtil.getNodeValue(auxNodeNumeroItemAlterado);
    			final Integer numeroItemAlterado = auxNumeroItemAlterado == null ? null : Integer.valueOf(auxNumeroItemAlterado);

    			final XmlDetCTeCCeInfCorrecao correcao = new XmlDetCTeCCeInfCorrecao();
                correcao.setGrupoAlterado(grupoAlterado);
                correcao.setCampoAlterado(campoAlterado);
                correcao.setValorAlterado(valorAlterado);
                correcao.setNumeroItemAlterado(numeroItemAlterado);
                this.correcoes.add(correcao);
    		}
        } catch (final SAXException e) {
            // Only SAXException is wrapped here; runtime exceptions from the loop above pass
            // through unchanged.
            throw new XmlWrapperException(e);
        }
    }
    
	@Override
	public String getDescricaoEvento() {
		return descricaoEvento;
	}

	public VERSAO_ME getVersaoType() {
		// Turns the raw version string into the enum, scoped to the CT-e model and the event
		// operation.
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE, OPERACAO.EVENTO);
	}
	
	@Override
	public String toString() {
		return getXmlText();
	}
	
	@Override
	public String getVersao() {
		return this.versao;
	}

	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Returns the stored input with its indentation removed by DOMUtil, and does not reparse
		// the document.
		return DOMUtil.removerIndentacaoXml(xml);
	}

	/**
	 * Returns the internal list itself, so changes made by a caller show up in this object.
	 */
	public List<IXmlDetCTeCCe.InfCorrecao> getCorrecoes() {
		return correcoes;
	}
}
