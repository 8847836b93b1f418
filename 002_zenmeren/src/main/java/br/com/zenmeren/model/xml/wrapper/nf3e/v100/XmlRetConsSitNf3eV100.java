/*
 * Wraps an NF3e situation-query response as an XmlBeans TRetConsSitNF3E, either parsed from XML
 * text or built with header fields only for a locally produced reply. The protocol is wrapped
 * afresh on each getProtDFe call. Attached event records are converted once into
 * XmlProcEventoNf3eV100 objects and cached in procsEventos. cStat and xMotivo can be overwritten
 * in place before getXmlText serializes the element.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProcEventoNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProtNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetConsSitNf3e;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nf3e1_00.RetConsSitNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TCodUfIBGE;
import br.inf.portalfiscal.nf3e1_00.TRetConsSitNF3E;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetConsSitNf3eV100 implements IXmlRetConsSitNf3e {

    /**
     * Used only to log event records that fail to convert.
     */
    private static final Logger LOG = Logger.getLogger(XmlRetConsSitNf3eV100.class);
    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetConsSitNF3EDocument.type);
    private TRetConsSitNF3E tRetConsSitNf3e;
    private List<IXmlProcEventoNf3e> procsEventos = new ArrayList<IXmlProcEventoNf3e>();

    /**
     * Only XmlException from parsing is caught here, and it is rethrown as XmlWrapperException.
     */
    public XmlRetConsSitNf3eV100(String xml) {
        try {
            this.tRetConsSitNf3e = RetConsSitNF3EDocument.Factory.parse(xml, XML_OPTIONS).getRetConsSitNF3E();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builds a header-only response with no protocol and no events. verAplic is set locally to a
     * fixed prefix followed by the version string.
     */
    public XmlRetConsSitNf3eV100(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cStat, String xMotivo) {
        final XmlOptions xmlOptions = new XmlOptions().setDocumentType(RetConsSitNF3EDocument.type);
        this.tRetConsSitNf3e = RetConsSitNF3EDocument.Factory.newInstance(xmlOptions).addNewRetConsSitNF3E();
        this.tRetConsSitNf3e.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        this.tRetConsSitNf3e.setVersao(versao.getVersao());
        this.tRetConsSitNf3e.setVerAplic("Oobj_" + versao.getVersao());
        this.tRetConsSitNf3e.setCStat(cStat);
        this.tRetConsSitNf3e.setXMotivo(xMotivo);
        this.tRetConsSitNf3e.setCUF(TCodUfIBGE.Enum.forString(uf.getCodIbgeString()));
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(this.tRetConsSitNf3e.getCUF().toString());
    }

    @Override
    public IXmlProtNf3e getProtDFe() {
        // Returns a new wrapper on every call, so two calls give distinct objects over the same
        // element; null when no protocol is present.
        return this.tRetConsSitNf3e.getProtNF3E() != null ? new XmlProtNf3eV100(this.tRetConsSitNf3e.getProtNF3E()) : null;
    }

    @Override
    public List<IXmlProcEventoNf3e> getProcsEventoDFe() {
        if (CollectionUtils.isEmpty(procsEventos) && this.tRetConsSitNf3e.getProcEventoNF3EArray() != null && this.tRetConsSitNf3e.getProcEventoNF3EArray().length > 0) {
            for (final TRetConsSitNF3E.ProcEventoNF3E tProcEvento : this.tRetConsSitNf3e.getProcEventoNF3EArray()) {
                try {
                    this.procsEventos.add(new XmlProcEventoNf3eV100(XmlBeanUtil.xmlText(tProcEvento)));
                } catch (XmlWrapperException e) {
                    LOG.debug(e.getMessage(), e);
                }
            }
        }

        return procsEventos;
    }

    @Override
    public Integer getCstat() {
        // Throws NumberFormatException when cStat is not numeric.
        return Integer.valueOf(tRetConsSitNf3e.getCStat());
    }

    @Override
    public void setCstat(final String cstat) {
        tRetConsSitNf3e.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return tRetConsSitNf3e.getXMotivo();
    }

    @Override
    public void setXMotivo(final String xMotivo) {
        tRetConsSitNf3e.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetConsSitNf3e.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetConsSitNf3e.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Puts the held element under a new document root on each call for serialization.
        final RetConsSitNF3EDocument retConsSitNf3eDocument = RetConsSitNF3EDocument.Factory.newInstance(XML_OPTIONS);
        retConsSitNf3eDocument.setRetConsSitNF3E(tRetConsSitNf3e);
        return XmlBeanUtil.xmlText(retConsSitNf3eDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return tRetConsSitNf3e.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), MODELO_ME.NF3E);
    }

}
