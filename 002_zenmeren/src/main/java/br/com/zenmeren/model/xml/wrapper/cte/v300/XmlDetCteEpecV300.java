/*
 * Represents a CT-e EPEC event detail, which can be created in two directions. The protected
 * constructor takes the values and builds the detEvento/evEPECCTe XML with a pooled
 * DocumentBuilder. The public constructor parses such XML back into the same fields. Both
 * directions use the same element names and formats: amounts with two decimals, the toma4 group
 * with CNPJ or CPF, a two-digit modal and a timezone-aware emission date. The description is the
 * fixed constant EPEC, and the version is fixed to CTE_3_00.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlDetCTeEPEC;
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

class XmlDetCteEpecV300 implements IXmlDetCTeEPEC {

    /**
     * This constant is written as descEvento and returned by getDescricaoEvento. The parsing
     * constructor never reads descEvento from the XML.
     */
    private static final String DESCRICAO_EVENTO = "EPEC";

    private final String justificativa;
    private final Double valorIcms;
    private final Double valorServico;
    private final Double valorCarga;
    private final Integer tomador;
    private final UF ufTomador;
    private final UCpfCnpj documentoTomador;
    private final String ieTomador;
    private final Integer modal;
    private final UF ufInicio;
    private final UF ufTermino;
    private final Integer tipoCte;
    private final Date dhEmiCte;

    /**
     * Set by either constructor, either to the serialized built document or to the given input
     * text.
     */
    private String xml;

    /**
     * Every value is dereferenced or formatted while the XML is built. A null in any of them fails
     * inside the try block and surfaces as XmlWrapperException.
     */
    protected XmlDetCteEpecV300(String justificativa, Double valorIcms, Double valorServico, Double valorCarga, Integer tomador,
                                UF ufTomador, UCpfCnpj documentoTomador, String ieTomador,
                                Integer modal,
                                UF ufInicio, UF ufTermino, Integer tipoCTe, Date dhEmiCTe) {

        this.justificativa = justificativa;
        this.valorIcms = valorIcms;
        this.valorServico = valorServico;
        this.valorCarga = valorCarga;
        this.tomador = tomador;
        this.ufTomador = ufTomador;
        this.documentoTomador = documentoTomador;
        this.ieTomador = ieTomador;
        this.modal = modal;
        this.ufInicio = ufInicio;
        this.ufTermino = ufTermino;
        this.tipoCte = tipoCTe;
        this.dhEmiCte = dhEmiCTe;

        DocumentBuilder documentBuilder = null;

        try {
            documentBuilder = DOMUtil.borrowBuilder();
            Document document = documentBuilder.newDocument();
            // The default locale is kept except for the decimal separator, which is forced to a
            // point. The pattern has no grouping, so 1234.5 becomes 1234.50 and 0.5 becomes 0.50,
            // which is the form Double.valueOf reads back in the parsing constructor.
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
            otherSymbols.setDecimalSeparator('.');
            DecimalFormat df = new DecimalFormat("#0.00", otherSymbols);

            Element detEvento = document.createElement("detEvento");
            document.appendChild(detEvento);

            Attr versaoAttr = document.createAttribute("versaoEvento");
            // The version attribute comes from the fixed CTE_3_00 constant.
            versaoAttr.setValue(this.getVersaoType().getVersao());
            detEvento.setAttributeNode(versaoAttr);

            Element evEpecCte = document.createElement("evEPECCTe");
            detEvento.appendChild(evEpecCte);

            Element descEventoElement = document.createElement("descEvento");
            descEventoElement.appendChild(document.createTextNode(DESCRICAO_EVENTO));
            evEpecCte.appendChild(descEventoElement);

            Element xJust = document.createElement("xJust");
            xJust.appendChild(document.createTextNode(justificativa));
            evEpecCte.appendChild(xJust);

            Element vICMS = document.createElement("vICMS");
            vICMS.appendChild(document.createTextNode(df.format(this.valorIcms)));
            evEpecCte.appendChild(vICMS);

            Element vTPrest = document.createElement("vTPrest");
            vTPrest.appendChild(document.createTextNode(df.format(this.valorServico)));
            evEpecCte.appendChild(vTPrest);

            Element vCarga = document.createElement("vCarga");
            vCarga.appendChild(document.createTextNode(df.format(this.valorCarga)));
            evEpecCte.appendChild(vCarga);

            // toma4 holds the taker's code, state, document and state registration, in the order
            // toma, UF, CNPJ or CPF, and IE.
            Element toma4Element = document.createElement("toma4");
            evEpecCte.appendChild(toma4Element);

            Element toma = document.createElement("toma");
            toma.appendChild(document.createTextNode(this.tomador.toString()));
            toma4Element.appendChild(toma);

            Element ufToma = document.createElement("UF");
            ufToma.appendChild(document.createTextNode(this.ufTomador.getSigla()));
            toma4Element.appendChild(ufToma);

            Element docTomador = null;

            // The element name depends on the document type: CNPJ when isCnpjCompleto is true,
            // otherwise CPF. The number is written without its mask in both cases.
            if (this.documentoTomador.isCnpjCompleto()) {
                docTomador = document.createElement("CNPJ");
            } else {
                docTomador = document.createElement("CPF");
            }

            docTomador.appendChild(document.createTextNode(this.documentoTomador.getNoMask()));
            toma4Element.appendChild(docTomador);

            Element ieToma = document.createElement("IE");
            ieToma.appendChild(document.createTextNode(this.ieTomador));
            toma4Element.appendChild(ieToma);

            Element modalElement = document.createElement("modal");
            // The modal code is padded to two digits, so 1 becomes 01 and 10 stays 10.
            modalElement.appendChild(document.createTextNode(StringUtils.leftPad(this.modal.toString(), 2, "0")));
            evEpecCte.appendChild(modalElement);

            Element ufIni = document.createElement("UFIni");
            ufIni.appendChild(document.createTextNode(this.ufInicio.getSigla()));
            evEpecCte.appendChild(ufIni);

            Element ufFim = document.createElement("UFFim");
            ufFim.appendChild(document.createTextNode(this.ufTermino.getSigla()));
            evEpecCte.appendChild(ufFim);

            Element tpCTe = document.createElement("tpCTe");
            tpCTe.appendChild(document.createTextNode(this.tipoCte.toString()));
            evEpecCte.appendChild(tpCTe);

            Element dhEmi = document.createElement("dhEmi");
            // The emission date is written with its timezone, and Data.parseDataWithTimezone reads
            // it back in the parsing constructor.
            dhEmi.appendChild(document.createTextNode(Data.formatarDataWithTimezone(this.dhEmiCte)));
            evEpecCte.appendChild(dhEmi);

            // The result is stored in xml, which getXml returns as is and getXmlText returns with
            // indentation removed.
            this.xml = DOMUtil.documentToString(document, true, false);
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        } finally {
            DOMUtil.returnBuilder(documentBuilder);
        }
    }

    /**
     * Reads the fields in the same layout that the building constructor writes. Only parse errors
     * are wrapped. A malformed number from Double.valueOf or Integer.valueOf propagates as
     * NumberFormatException.
     */
    public XmlDetCteEpecV300(String xml) {
        try {
            this.xml = xml;
            Document document = DOMUtil.parse(this.xml);
            NodeList root = document.getChildNodes();
            Node detEvento = DOMUtil.getNode("detEvento", root);
            Node eventoEpecCte = DOMUtil.getNode("evEPECCTe", detEvento.getChildNodes());
            justificativa = DOMUtil.getNodeValue(DOMUtil.getNode("xJust", eventoEpecCte.getChildNodes()));
            valorIcms = Double.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("vICMS", eventoEpecCte.getChildNodes())));
            valorServico = Double.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("vTPrest", eventoEpecCte.getChildNodes())));
            valorCarga = Double.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("vCarga", eventoEpecCte.getChildNodes())));
            Node toma4 = DOMUtil.getNode("toma4", eventoEpecCte.getChildNodes());
            tomador = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("toma", toma4.getChildNodes())));
            ufTomador = UF.fromSigla(DOMUtil.getNodeValue(DOMUtil.getNode("UF", toma4.getChildNodes())));
            // CNPJ is tried first. If its value is blank, meaning null, empty or whitespace, the
            // CPF element is read instead.
            String docTomador = DOMUtil.getNodeValue(DOMUtil.getNode("CNPJ", toma4.getChildNodes()));

            if (StringUtils.isBlank(docTomador)) {
                docTomador = DOMUtil.getNodeValue(DOMUtil.getNode("CPF", toma4.getChildNodes()));
            }

            documentoTomador = new UCpfCnpj(docTomador);
            ieTomador = DOMUtil.getNodeValue(DOMUtil.getNode("IE", toma4.getChildNodes()));
            // Integer.valueOf drops the leading zero added when building, so 01 is read back as 1.
            modal = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("modal", eventoEpecCte.getChildNodes())));
            ufInicio = UF.fromSigla(DOMUtil.getNodeValue(DOMUtil.getNode("UFIni", eventoEpecCte.getChildNodes())));
            ufTermino = UF.fromSigla(DOMUtil.getNodeValue(DOMUtil.getNode("UFFim", eventoEpecCte.getChildNodes())));
            tipoCte = Integer.valueOf(DOMUtil.getNodeValue(DOMUtil.getNode("tpCTe", eventoEpecCte.getChildNodes())));
            dhEmiCte = Data.parseDataWithTimezone(DOMUtil.getNodeValue(DOMUtil.getNode("dhEmi", eventoEpecCte.getChildNodes())));
        } catch (SAXException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getDescricaoEvento() {
        // Always returns the constant, even for parsed XML whose descEvento differs.
        return DESCRICAO_EVENTO;
    }

    public String getJustificativa() {
        return this.justificativa;
    }

    public Double getValorIcms() {
        return this.valorIcms;
    }

    public Double getValorServico() {
        return this.valorServico;
    }

    public Double getValorCarga() {
        return this.valorCarga;
    }

    public Integer getTomador() {
        return this.tomador;
    }

    public UF getUfTomadorType() {
        return this.ufTomador;
    }

    public UCpfCnpj getDocumentoTomadorType() {
        return this.documentoTomador;
    }

    public String getIeTomador() {
        return this.ieTomador;
    }

    public Integer getModal() {
        return this.modal;
    }

    public UF getUfInicioType() {
        return this.ufInicio;
    }

    public UF getUfTerminoType() {
        return this.ufTermino;
    }

    public Integer getTipoCTe() {
        return this.tipoCte;
    }

    public Date getDhEmiCTe() {
        return this.dhEmiCte;
    }

    public String getXml() {
        return this.xml;
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // The xmlDecl flag is not consulted.
        return DOMUtil.removerIndentacaoXml(this.xml);
    }

    /**
     * Fixed to CTE_3_00 for both constructors, whatever versaoEvento the parsed XML carries.
     */
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.CTE_3_00;
    }
}
