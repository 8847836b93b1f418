/*
 * Wraps an NFCom situation-query response (retConsSitNFCom) behind IXmlRetConsSitNfCom, either
 * parsed from XML or built with only status fields. Getters read the XMLBeans bean directly. The
 * protocol is wrapped anew on every call, while event records are converted once into
 * XmlProcEventoNfComV100 objects and cached. Serialization attaches the same bean to a new
 * document, so changes made through setCstat and setXMotivo appear in getXmlText output.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProcEventoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProtNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetConsSitNfCom;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.RetConsSitNFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TCodUfIBGE;
import br.inf.portalfiscal.nfcom.TRetConsSitNFCom;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetConsSitNfComV100 implements IXmlRetConsSitNfCom {

    private static final Logger LOG = Logger.getLogger(XmlRetConsSitNfComV100.class);
    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetConsSitNFComDocument.type);
    private TRetConsSitNFCom tRetConsSitNfe;
    /**
     * Filled lazily by getProcsEventoDFe.
     */
    private List<IXmlProcEventoNfCom> procsEventos = new ArrayList<>();

    /**
     * Only XmlException is caught and wrapped; other runtime errors raised during parsing
     * propagate unchanged.
     */
    public XmlRetConsSitNfComV100(String xml) {
        try {
            RetConsSitNFComDocument retConsSitNfeDocument = RetConsSitNFComDocument.Factory.parse(xml, XML_OPTIONS);
            this.tRetConsSitNfe = retConsSitNfeDocument.getRetConsSitNFCom();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builds a response with no protocol or events, so getProtDFe then returns null and
     * getProcsEventoDFe returns an empty list.
     */
    public XmlRetConsSitNfComV100(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cStat, String xMotivo) {
        XmlOptions xmlOptions = new XmlOptions().setDocumentType(RetConsSitNFComDocument.type);
        this.tRetConsSitNfe = RetConsSitNFComDocument.Factory.newInstance(xmlOptions).addNewRetConsSitNFCom();
        tRetConsSitNfe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        tRetConsSitNfe.setVersao(versao.getVersao());
        // The application version is a fixed prefix followed by the layout version string.
        tRetConsSitNfe.setVerAplic("Oobj_" + versao.getVersao());
        tRetConsSitNfe.setCStat(cStat);
        tRetConsSitNfe.setXMotivo(xMotivo);
        tRetConsSitNfe.setCUF(TCodUfIBGE.Enum.forString(uf.getCodIbgeString()));
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(tRetConsSitNfe.getCUF().toString());
    }

    @Override
    public IXmlProtNfCom getProtDFe() {
        if (tRetConsSitNfe.getProtNFCom() != null) {
            // Each call returns a new wrapper over the same bean element, so wrappers obtained
            // separately share state.
            return new XmlProtNfComV100(tRetConsSitNfe.getProtNFCom());
        }
        return null;
    }

    @Override
    public List<IXmlProcEventoNfCom> getProcsEventoDFe() {
        // Conversion runs only while the cache is empty, so events added to the bean afterwards
        // are not seen.
        if (CollectionUtils.isEmpty(procsEventos) && tRetConsSitNfe.getProcEventoNFComArray() != null
                && tRetConsSitNfe.getProcEventoNFComArray().length > 0) {
            for (TRetConsSitNFCom.ProcEventoNFCom tProcEvento : tRetConsSitNfe.getProcEventoNFComArray()) {
                try {
                    // Each event is serialized and reparsed into its own wrapper, giving it a
                    // standalone document.
                    procsEventos.add(new XmlProcEventoNfComV100(XmlBeanUtil.xmlText(tProcEvento)));
                } catch (XmlWrapperException e) {
                    // An event that fails to parse is logged at debug level and skipped, so the
                    // list can be shorter than the event array.
                    LOG.debug(e.getMessage(), e);
                }
            }
        }
        return procsEventos;
    }

    @Override
    public Integer getCstat() {
        // Throws NumberFormatException if the cStat text is not numeric.
        return Integer.valueOf(tRetConsSitNfe.getCStat());
    }

    @Override
    public void setCstat(String cstat) {
        tRetConsSitNfe.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return tRetConsSitNfe.getXMotivo();
    }

    @Override
    public void setXMotivo(String xMotivo) {
        tRetConsSitNfe.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetConsSitNfe.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetConsSitNfe.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        RetConsSitNFComDocument retConsSitNfeDocument = RetConsSitNFComDocument.Factory.newInstance(XML_OPTIONS);
        retConsSitNfeDocument.setRetConsSitNFCom(tRetConsSitNfe);
        return XmlBeanUtil.xmlText(retConsSitNfeDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return tRetConsSitNfe.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NFCOM);
    }

}
