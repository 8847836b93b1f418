/*
 * Wraps an NF3e receipt-query response held as an XmlBeans TRetConsReciNF3E, either parsed from
 * XML text or assembled from individual values, and answers the IXmlRetConsReciNf3e getters from
 * that element. Protocol entries are wrapped into XmlProtNf3eV100 objects the first time getProts
 * runs and cached in prots, which getXmlProtDFe reads from. The cStat and xMotivo setters write
 * straight into the held element, so a later getXmlText call reflects them.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlProtNf3e;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetConsReciNf3e;
import br.com.zenmeren.model.xml.wrapper.support.DataRecebimentoSetterUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nf3e1_00.RetConsReciNF3EDocument;
import br.inf.portalfiscal.nf3e1_00.TAmb;
import br.inf.portalfiscal.nf3e1_00.TCodUfIBGE;
import br.inf.portalfiscal.nf3e1_00.TProtNF3E;
import br.inf.portalfiscal.nf3e1_00.TRetConsReciNF3E;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

public class XmlRetConsReciNf3eV100 implements IXmlRetConsReciNf3e {

    /**
     * Shared options that fix the expected document type; both the parsing constructor and
     * getXmlText reuse them.
     */
    private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetConsReciNF3EDocument.type);

    private TRetConsReciNF3E retConsReciNf3e;
    private List<IXmlProtNf3e> prots = new ArrayList<IXmlProtNf3e>();

    /**
     * Parses the whole response document and keeps only its root element; any failure, malformed
     * XML included, surfaces as XmlWrapperException.
     */
    protected XmlRetConsReciNf3eV100(String xml) {
        try {
            this.retConsReciNf3e = RetConsReciNF3EDocument.Factory.parse(xml, XML_OPTIONS).getRetConsReciNF3E();
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Builds a response from scratch. The one cstat supplies both the code and the description of
     * the receipt and, when present, of the protocol. A protocol entry is added only when chDFe is
     * non-null. nRec, nProt and digVal are each written only when not blank, so a blank value
     * leaves that element absent rather than empty.
     */
    protected XmlRetConsReciNf3eV100(String nRec, UF cUF, VERSAO_ME versao, TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
        try {
            RetConsReciNF3EDocument retConsReciDocument = RetConsReciNF3EDocument.Factory.newInstance(new XmlOptions().setDocumentType(RetConsReciNF3EDocument.type));
            this.retConsReciNf3e = retConsReciDocument.addNewRetConsReciNF3E();
            this.retConsReciNf3e.setVersao(versao.getVersao());
            if (StringUtils.isNotBlank(nRec)) {
                this.retConsReciNf3e.setNRec(nRec);
            }

            // The UF and ambiente enums are mapped to schema enums through their string codes.
            this.retConsReciNf3e.setCUF(TCodUfIBGE.Enum.forString(cUF.getCodIbgeString()));
            this.retConsReciNf3e.setVerAplic(verAplic);
            this.retConsReciNf3e.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
            this.retConsReciNf3e.setCStat(cstat.getCodigoString());
            this.retConsReciNf3e.setXMotivo(cstat.getDescricao());

            if (chDFe != null) {
                TProtNF3E newProtNf3e = this.retConsReciNf3e.addNewProtNF3E();
                newProtNf3e.setVersao(versao.getVersao());

                TProtNF3E.InfProt infProtNf3e = newProtNf3e.addNewInfProt();
                infProtNf3e.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
                infProtNf3e.setVerAplic(verAplic);
                infProtNf3e.setChNF3E(chDFe.getNoMask());
                // Reception time and its time zone are set by a helper that is given the concrete
                // class of the protocol info.
                DataRecebimentoSetterUtil.setDhRecebimento(infProtNf3e, infProtNf3e.getClass(), dhRecbto, timeZoneDhRecbto);

                // The Id is "ID" prefixed to the protocol number, so nProt 123 gives ID123; it is
                // set only together with nProt.
                if (StringUtils.isNotBlank(nProt)) {
                    infProtNf3e.setId("ID" + nProt);
                    infProtNf3e.setNProt(nProt);
                }

                if (StringUtils.isNotBlank(digVal)) {
                    // digVal arrives as a Base64 string and is decoded before it is stored.
                    infProtNf3e.setDigVal(Base64.decodeString(digVal));
                }

                infProtNf3e.setCStat(cstat.getCodigoString());
                infProtNf3e.setXMotivo(cstat.getDescricao());
            }
        } catch (Exception e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public String getNumeroRecibo() {
        return retConsReciNf3e.getNRec();
    }

    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(retConsReciNf3e.getCUF().toString());
    }

    @Override
    public IXmlProtDFe getXmlProtDFe() {
        // Only the first protocol is returned; null when the response carries none.
        return CollectionUtils.isNotEmpty(getProts()) ? getProts().get(0) : null;
    }

    /**
     * Wrappers are built only while prots is empty, so after the first non-empty call every later
     * call returns the same list without rereading the array. A response with no protocols is
     * rechecked on each call and yields an empty list.
     */
    @Override
    public List<IXmlProtNf3e> getProts() {
        TProtNF3E[] protNf3eArray = retConsReciNf3e.getProtNF3EArray();
        if (prots.isEmpty() && protNf3eArray != null && protNf3eArray.length > 0) {
            for (TProtNF3E tProtNf3e : protNf3eArray) {
                prots.add(new XmlProtNf3eV100(tProtNf3e));
            }
        }

        return prots;
    }

    @Override
    public Integer getCstat() {
        // Integer.valueOf throws NumberFormatException if cStat is not numeric, for example after
        // setCstat is given letters.
        return Integer.valueOf(retConsReciNf3e.getCStat());
    }

    @Override
    public void setCstat(final String cstat) {
        retConsReciNf3e.setCStat(cstat);
    }

    @Override
    public String getXMotivo() {
        return retConsReciNf3e.getXMotivo();
    }

    @Override
    public void setXMotivo(final String xMotivo) {
        retConsReciNf3e.setXMotivo(xMotivo);
    }

    @Override
    public String getVersaoAplicativoSefaz() {
        return retConsReciNf3e.getVerAplic();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(retConsReciNf3e.getTpAmb().toString());
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Puts the held element under a new document root on each call, so the serialized text
        // starts at the response element.
        final RetConsReciNF3EDocument retConsReciNf3eDocument = RetConsReciNF3EDocument.Factory.newInstance(XML_OPTIONS);
        retConsReciNf3eDocument.setRetConsReciNF3E(retConsReciNf3e);
        return XmlBeanUtil.xmlText(retConsReciNf3eDocument, xmlDecl);
    }

    @Override
    public String getVersao() {
        return retConsReciNf3e.getVersao();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // Resolves the version string against the NF3E model.
        return VERSAO_ME.from(getVersao(), MODELO_ME.NF3E);
    }

}
