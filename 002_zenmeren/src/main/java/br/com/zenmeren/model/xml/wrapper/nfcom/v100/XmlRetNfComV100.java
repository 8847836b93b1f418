/*
 * Wraps an NFCom authorization return (retNFCom), which may hold a protocol group (protNFCom). It
 * can be built from XML text, from an existing non-null TRetNFCom, or from separate values. When
 * built from values, the protocol is added only if an access key is given, and it repeats the
 * return's version, environment, application version, status and reason. Nothing is cached: every
 * getter and the status and reason setters work on the bean directly, and getXmlText wraps the
 * bean in a new document to serialize it.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProtNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlRetNfCom;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.RetNFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TCodUfIBGE;
import br.inf.portalfiscal.nfcom.TProtNFCom;
import br.inf.portalfiscal.nfcom.TRetNFCom;

import java.util.Date;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/** XmlWrapper do retorno da NFCom **/
public class XmlRetNfComV100 implements IXmlRetNfCom {

    /**
     * Fixes the document type used for parsing and for serialization in getXmlText.
     */
    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetNFComDocument.type);

    /**
     * The only state; every read and write goes through this bean.
     */
    private TRetNFCom tRetNfe;

    /**
     * Modo construtor: passando uma String XML do retorno da NFCom que será utilizada na construção.
     */
    public XmlRetNfComV100(String xml) {
        try {
            // Parses with the fixed document type; an XmlException is rethrown as
            // XmlWrapperException.
            this.tRetNfe = RetNFComDocument.Factory.parse(xml, XML_OPTIONS).getRetNFCom();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Modo construtor: criando o retorno da NFCom com o wrapper dos seus campos. Só vai ser setado o Prot se o campo chDFe
     * for informado.
     */
    XmlRetNfComV100(UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto,
            String nProt, String digVal, Mensagem cstat) {
        try {
            RetNFComDocument retNfeDocument = RetNFComDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetNFComDocument.type));
            // The environment is converted once, so the return and the protocol get the same enum;
            // it is empty when tpAmb is null.
            Optional<TAmb.Enum> tpAmbEnum = Optional.ofNullable(tpAmb).map(tp -> TAmb.Enum.forString(tp.getValueString()));
            this.tRetNfe = retNfeDocument.addNewRetNFCom();
            // Preenchendo versão.
            String versaoString = Optional.ofNullable(versao).map(VERSAO_ME::getVersao).orElse(null);
            tRetNfe.setVersao(versaoString);
            // Preenchendo UF
            Optional.ofNullable(cUF).map(cUf -> TCodUfIBGE.Enum.forString(cUF.getCodIbgeString())).ifPresent(ufTag -> tRetNfe.setCUF(ufTag));
            // Preenchendo Versão Aplicativo da Sefaz.
            tRetNfe.setVerAplic(verAplic);
            // Preenchendo Ambiente da Sefaz.
            tpAmbEnum.ifPresent(tRetNfe::setTpAmb);
            // Montando mensagem
            Optional<Mensagem> cstatOptinal = Optional.ofNullable(cstat);
            // A null Mensagem gives a null code and reason, and both are written to the return
            // and, later, to the protocol.
            String cstatCodigo = cstatOptinal.map(Mensagem::getCodigoString).orElse(null);
            String cstatDescricao = cstatOptinal.map(Mensagem::getDescricao).orElse(null);
            tRetNfe.setCStat(cstatCodigo);
            tRetNfe.setXMotivo(cstatDescricao);
            // Montando mensagem de protocolo apenas se a chDFe tiver sido setada.
            if (chDFe != null) {
                // The protocol mirrors the return's version, environment and application version,
                // and takes the access key without its mask.
                TProtNFCom newProtNfe = tRetNfe.addNewProtNFCom();
                newProtNfe.setVersao(versaoString);
                TProtNFCom.InfProt infProtNfe = newProtNfe.addNewInfProt();
                tpAmbEnum.ifPresent(infProtNfe::setTpAmb);
                infProtNfe.setVerAplic(verAplic);
                infProtNfe.setChNFCom(chDFe.getNoMask());
                // Preencher Data e Hora de recebimento da NFCom pela Sefaz, alterando o timezone se necessário.
                DataRecebimentoSetterUtil.setDhRecebimento(infProtNfe, infProtNfe.getClass(), dhRecbto, timeZoneDhRecbto);
                // Preenchendo Protocolo
                if (StringUtils.isNotBlank(nProt)) {
                    // The Id is the literal prefix ID followed by the protocol number, so nProt
                    // 123 gives ID123.
                    infProtNfe.setId("ID" + nProt);
                    infProtNfe.setNProt(nProt);
                }
                // Preenchendo Digest Value
                if (StringUtils.isNotBlank(digVal)) {
                    // The digest value arrives as text and goes through Base64.decodeString before
                    // being set.
                    infProtNfe.setDigVal(Base64.decodeString(digVal));
                }
                infProtNfe.setCStat(cstatCodigo);
                infProtNfe.setXMotivo(cstatDescricao);
            }
        } catch (Exception e) {
            // Any failure while building, checked or unchecked, is rethrown as
            // XmlWrapperException.
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Modo construtor: recebendo o TRetNFCom que será utilizado na construção.
     */
    public XmlRetNfComV100(@Nonnull TRetNFCom tRetNFCom) {
        // A null argument is rejected by Args before it is stored.
        Args.notNull(tRetNFCom, "Retorno NFCom");
        this.tRetNfe = tRetNFCom;
    }

    public UF getUfRecepcaoType() {
        // cUF must be set; its IBGE code is turned back into a UF.
        return UF.fromCodigo(this.tRetNfe.getCUF().toString());
    }

    @Override
    public IXmlProtNfCom getXmlProtDFe() {
        // A new protocol wrapper is built on each call; the result is null when the return has no
        // protNFCom.
        if (tRetNfe.getProtNFCom() != null) {
            return new XmlProtNfComV100(tRetNfe.getProtNFCom());
        }
        return null;
    }

    public Integer getCstat() {
        // Parses cStat on each call; non-numeric text throws NumberFormatException.
        return Integer.valueOf(this.tRetNfe.getCStat());
    }

    public void setCstat(String cstat) {
        this.tRetNfe.setCStat(cstat);
    }

    public String getXMotivo() {
        return this.tRetNfe.getXMotivo();
    }

    public void setXMotivo(String xMotivo) {
        this.tRetNfe.setXMotivo(xMotivo);
    }

    public String getVersaoAplicativoSefaz() {
        return tRetNfe.getVerAplic();
    }

    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tRetNfe.getTpAmb().toString());
    }

    public String getXmlText(boolean xmlDecl) {
        RetNFComDocument retNfeDocument = RetNFComDocument.Factory.newInstance(XML_OPTIONS);
        retNfeDocument.setRetNFCom(tRetNfe);
        return XmlBeanUtil.xmlText(retNfeDocument, xmlDecl);
    }

    public String getVersao() {
        return this.tRetNfe.getVersao();
    }

    public VERSAO_ME getVersaoType() {
        // Resolves the bean's versao attribute against the NFCom model.
        return VERSAO_ME.from(this.getVersao(), MODELO_ME.NFCOM);
    }

    public Object getRetDocumentXmlObject() {
        return this.tRetNfe;
    }
}
