/*
 * Wraps a CT-e 3.00 retCTe response. It is either parsed from XML text or assembled from given
 * values. When assembling, the constructor fills the root's version, state, application version,
 * environment, status and reason. If an access key is given, it also adds a protCTe whose infProt
 * repeats those values with key, receipt time, protocol number and digest. The wrapper keeps both
 * the document and its root. Getters read the root, and getRetDocumentXmlObject hands out the
 * document itself.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlProtCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetCTe;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte3_00.RetCTeDocument;
import br.inf.portalfiscal.cte3_00.TAmb;
import br.inf.portalfiscal.cte3_00.TCodUfIBGE;
import br.inf.portalfiscal.cte3_00.TProtCTe;
import br.inf.portalfiscal.cte3_00.TRetCTe;

import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Representação do objeto TRetCTe do XSD da SEFAZ.
 */
public class XmlRetCteV300 implements IXmlRetCTe {

    /**
     * Shared by every instance for parsing, creating and serializing retCTe documents.
     */
    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetCTeDocument.type);

    private final RetCTeDocument doc;

    private final TRetCTe tRet;

    /**
     * Parse errors are rethrown as XmlWrapperException.
     */
    public XmlRetCteV300(String xml) {
        try {
            doc = RetCTeDocument.Factory.parse(xml, XML_OPTIONS);
            tRet = doc.getRetCTe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    XmlRetCteV300(UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe,
                  Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
        try {
            doc = RetCTeDocument.Factory.newInstance(XML_OPTIONS);

            // Mapped once so the root and infProt get the same value; a null environment leaves
            // tpAmb unset in both.
            final Optional<TAmb.Enum> tpAmbEnum = Optional.ofNullable(tpAmb)
                    .map(tp -> TAmb.Enum.forString(tp.getValueString()));

            tRet = doc.addNewRetCTe();

            // A null version leaves the version as null; the same string is reused for protCTe.
            final String versaoString = Optional.ofNullable(versao)
                    .map(VERSAO_ME::getVersao)
                    .orElse(null);
            tRet.setVersao(versaoString);

            // A null state leaves cUF unset.
            Optional.ofNullable(cUF)
                    .map(cUf -> TCodUfIBGE.Enum.forString(cUF.getCodIbgeString()))
                    .ifPresent(tRet::setCUF);
            
            tRet.setVerAplic(verAplic);
            
            tpAmbEnum.ifPresent(tRet::setTpAmb);

            // The status message is split into code and description, both null when cstat is null.
            // Both pairs are written to the root and to infProt so they always match.
            final Optional<Mensagem> cstatOptinal = Optional.ofNullable(cstat);
            final String cstatCodigo = cstatOptinal.map(Mensagem::getCodigoString)
                    .orElse(null);
            final String cstatDescricao = cstatOptinal.map(Mensagem::getDescricao)
                    .orElse(null);
            tRet.setCStat(cstatCodigo);
            tRet.setXMotivo(cstatDescricao);
            
            // Without an access key no protCTe is created, and getXmlProtDFe will return null.
            if (chDFe != null) {
                final TProtCTe newProt = tRet.addNewProtCTe();
                newProt.setVersao(versaoString);

                final TProtCTe.InfProt infProt = newProt.addNewInfProt();

                tpAmbEnum.ifPresent(infProt::setTpAmb);

                infProt.setVerAplic(verAplic);

                // The key is stored without its mask.
                infProt.setChCTe(chDFe.getNoMask());

                // The receipt time is written through the helper, together with the given
                // time-zone text.
                DataRecebimentoSetterUtil.setDhRecebimento(infProt, infProt.getClass(), dhRecbto, timeZoneDhRecbto);

                // A blank protocol number leaves both Id and nProt unset; for example, nProt "123"
                // gives Id "ID123".
                if (StringUtils.isNotBlank(nProt)) {
                    infProt.setId("ID" + nProt);
                    infProt.setNProt(nProt);
                }
                
                if (StringUtils.isNotBlank(digVal)) {
                    // digVal arrives as Base64 text and is decoded before it is set.
                    infProt.setDigVal(Base64.decodeString(digVal));
                }
                
                infProt.setCStat(cstatCodigo);
                infProt.setXMotivo(cstatDescricao);
            }
            
        } catch (final Exception e) {
            // Any failure while building is rethrown as XmlWrapperException.
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(tRet.getCUF().toString());
    }

    @Override
    public IXmlProtCTe getXmlProtDFe() {
        // Creates a new wrapper on each call; unlike the situation-query wrapper, nothing is
        // cached.
        if (tRet.getProtCTe() != null) {
            return new XmlProtCTeV300(tRet.getProtCTe());
        } else {
            return null;
        }
    }

    @Override
    public Integer getCstat() {
        // A null or non-numeric cStat makes this throw NumberFormatException.
        return Integer.valueOf(tRet.getCStat());
    }

    @Override
    public void setCstat(String cstat) {
        tRet.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return tRet.getXMotivo();
    }

    @Override
    public void setXMotivo(String xMotivo) {
        tRet.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return tRet.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRet.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // A new document holds the root on each call; xmlDecl decides whether an XML declaration
        // is written.
        final RetCTeDocument retDocument = RetCTeDocument.Factory.newInstance( //
                XML_OPTIONS);
        retDocument.setRetCTe(tRet);
        return XmlBeanUtil.xmlText(retDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return tRet.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // The version text is resolved together with the CT-e model.
        return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
    }

    /**
     * Returns the document created or parsed in the constructor, the one that holds tRet.
     */
    public Object getRetDocumentXmlObject() {
        return doc;
    }

}
