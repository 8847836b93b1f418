/*
 * Wraps the retNF3E authorization reply, version 1.00, around an XMLBeans document that is either
 * parsed from text or built from loose values. The built form writes the reply header. Only when a
 * key is given, it also writes one protNF3E protocol that repeats the header's ambient, verAplic,
 * version, cStat and xMotivo. Getters and the two setters go straight to the TRetNF3E element,
 * with nothing cached, so setCstat and setXMotivo show up in getXmlText. getXmlProtDFe builds a
 * new protocol wrapper on each call.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProtNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetNf3e;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nf3e1_00.RetNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TCodUfIBGE;
import br.inf.portalfiscal.nf3e1_00.TProtNF3E;
import br.inf.portalfiscal.nf3e1_00.TRetNF3E;

import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * A wrapper to the Xml fragment generated after the conversion of the retNF3E
 * tag, returned after sending a document for authorization
 */
public class XmlRetNf3eV100 implements IXmlRetNf3e {

    /**
     * Shared options that fix the document type for parsing and for the documents built in
     * getXmlText.
     */
    private static final XmlOptions XML_OPTIONS = new XmlOptions()
            .setDocumentType(RetNF3EDocument.type);

    private final RetNF3EDocument doc;
    private final TRetNF3E tRetNf3e;

    public XmlRetNf3eV100(String xml) {
        try {
            doc = RetNF3EDocument.Factory
                    .parse(xml, XML_OPTIONS);

            tRetNf3e = doc.getRetNF3E();

        } catch (final XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builder; every exception inside, not only XML errors, is rethrown as XmlWrapperException.
     */
    XmlRetNf3eV100(UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe,
            Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
        try {
            doc = RetNF3EDocument.Factory
                    .newInstance(new XmlOptions().setDocumentType(RetNF3EDocument.type));

            // The ambient is converted once and reused for both the header and the protocol.
            final Optional<TAmb.Enum> tpAmbEnum = Optional
                    .ofNullable(tpAmb)
                    .map(tp -> TAmb.Enum.forString(tp.getValueString()));

            tRetNf3e = doc.addNewRetNF3E();

            // A null version leaves versao null in both the header and the protocol.
            final String versaoString = Optional.ofNullable(versao)
                    .map(VERSAO_ME::getVersao).orElse(null);

            tRetNf3e.setVersao(versaoString);

            Optional
                    .ofNullable(cUF)
                    .map(cUf -> TCodUfIBGE.Enum.forString(cUF.getCodIbgeString()))
                    .ifPresent(tRetNf3e::setCUF);

            tRetNf3e.setVerAplic(verAplic);

            tpAmbEnum.ifPresent(tRetNf3e::setTpAmb);

            // A null Mensagem leaves cStat and xMotivo null in the header and the protocol alike.
            final Optional<Mensagem> cstatOptinal = Optional.ofNullable(cstat);

            final String cstatCodigo = cstatOptinal
                    .map(Mensagem::getCodigoString)
                    .orElse(null);

            final String cstatDescricao = cstatOptinal
                    .map(Mensagem::getDescricao)
                    .orElse(null);

            tRetNf3e.setCStat(cstatCodigo);
            tRetNf3e.setXMotivo(cstatDescricao);

            // Without a key no protNF3E is added, so getXmlProtDFe later returns null.
            if (chDFe != null) {
                final TProtNF3E newProtNf3e = tRetNf3e.addNewProtNF3E();
                newProtNf3e.setVersao(versaoString);

                final TProtNF3E.InfProt infProtNf3e = newProtNf3e.addNewInfProt();

                tpAmbEnum.ifPresent(infProtNf3e::setTpAmb);

                infProtNf3e.setVerAplic(verAplic);
                infProtNf3e.setChNF3E(chDFe.getNoMask());
                DataRecebimentoSetterUtil.setDhRecebimento(infProtNf3e, infProtNf3e.getClass(), dhRecbto,
                        timeZoneDhRecbto);

                // The Id attribute is "ID" plus the protocol number, e.g. nProt 123 gives ID123; a
                // blank nProt sets neither.
                if (StringUtils.isNotBlank(nProt)) {
                    infProtNf3e.setId("ID" + nProt);
                    infProtNf3e.setNProt(nProt);
                }
                // digVal goes through Base64.decodeString before it is set; a blank value skips
                // the element.
                if (StringUtils.isNotBlank(digVal)) {
                    infProtNf3e.setDigVal(Base64.decodeString(digVal));
                }

                infProtNf3e.setCStat(cstatCodigo);
                infProtNf3e.setXMotivo(cstatDescricao);
            }
        } catch (final Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public UF getUfRecepcaoType() {
        // Needs cUF to be set; a reply built without a state gives a null getCUF and this throws
        // NullPointerException.
        return UF.fromCodigo(tRetNf3e.getCUF().toString());
    }

    @Override
    public IXmlProtNf3e getXmlProtDFe() {
        if (tRetNf3e.getProtNF3E() != null) {
            return new XmlProtNf3eV100(tRetNf3e.getProtNF3E());
        }
        return null;
    }

    @Override
    public Integer getCstat() {
        // Parses on each call; null or non-numeric cStat text throws NumberFormatException.
        return Integer.valueOf(tRetNf3e.getCStat());
    }

    @Override
    public void setCstat(String cstat) {
        tRetNf3e.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return tRetNf3e.getXMotivo();
    }

    @Override
    public void setXMotivo(String xMotivo) {
        tRetNf3e.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRetNf3e.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetNf3e.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        final RetNF3EDocument retNf3eDocument = RetNF3EDocument.Factory
                .newInstance(XML_OPTIONS);
        retNf3eDocument.setRetNF3E(tRetNf3e);

        return XmlBeanUtil.xmlText(retNf3eDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return tRetNf3e.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Resolves the version text against the NF3E model, so it depends on versao having been
        // set.
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.NF3E);
    }

    @Override
    public Object getRetDocumentXmlObject() {
        return doc;
    }
}
