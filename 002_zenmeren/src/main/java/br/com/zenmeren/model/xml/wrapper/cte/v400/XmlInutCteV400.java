/*
 * Builds, parses and reads a version 4.00 CT-e number-range inutilization request (inutCTe)
 * through the IXmlInutCTe interface. An instance holds one generated TInutCTe, which comes from
 * parsing XML text, from an existing element, or from building a new request out of typed
 * arguments. Getters read the infInut block and convert its text into project types such as UF,
 * UCpfCnpj and TIPO_AMBIENTE. getTagAssinavel, the signature getters and newInstance let signing
 * code find the infInut element and rebuild the wrapper from signed XML. getXmlText wraps the
 * element in a fresh document for each serialization.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInutCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte4_00.InutCTeDocument;
import br.inf.portalfiscal.cte4_00.TAmb;
import br.inf.portalfiscal.cte4_00.TCodUfIBGE;
import br.inf.portalfiscal.cte4_00.TInutCTe;
import br.inf.portalfiscal.cte4_00.TModCTCargaOS;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class XmlInutCteV400 implements IXmlInutCTe {

    private TInutCTe tInutCTe;

    /**
     * Any XmlException from parsing is rethrown as the unchecked XmlWrapperException, so callers
     * do not have to handle a checked exception.
     */
    XmlInutCteV400(String xml) {
        try {
            tInutCTe = InutCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(InutCTeDocument.type)).getInutCTe();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlInutCteV400(TInutCTe tInutCTe) {
        this.tInutCTe = tInutCTe;
    }

    /**
     * Fills each infInut field from the arguments. All boxed numbers must be non-null, because
     * each one is turned into text with toString.
     */
    protected XmlInutCteV400(UF uf, String ano, UCpfCnpj cnpj, MODELO_ME modelo, Integer serie, Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
        tInutCTe = InutCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(InutCTeDocument.type)).addNewInutCTe();
        tInutCTe.setVersao(VERSAO_ME.CTE_4_00.getVersao());
        TInutCTe.InfInut infInut = tInutCTe.addNewInfInut();
        // The year is stored as a short of at most two digits. getAno trims a four-character value
        // first.
        infInut.setAno(getAno(ano));
        infInut.setCNPJ(cnpj.getNoMask());
        infInut.setCUF(TCodUfIBGE.Enum.forString(uf.getCodIbgeString()));
        infInut.setMod(TModCTCargaOS.Enum.forString(modelo.getCodigoModelo()));
        infInut.setNCTIni(numInicial.toString());
        infInut.setNCTFin(numFinal.toString());
        infInut.setSerie(serie.toString());
        infInut.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
        infInut.setXJust(justificativa);
        // The service field always carries the fixed text "INUTILIZAR", whatever the arguments
        // are.
        infInut.setXServ("INUTILIZAR");

        // Builds the element Id from "ID", the UF code, the unmasked CNPJ, the model code, the
        // series padded to 3 digits, and both numbers padded to 9 digits. For example, series 1,
        // start 10 and end 25 add "001", "000000010" and "000000025". leftPad never shortens a
        // longer value, so an oversized number makes the Id longer.
        infInut.setId(
                "ID"
                        + uf.getCodIbge()
                        + cnpj.getNoMask()
                        + modelo.getCodigoModelo()
                        + StringUtils.leftPad(serie.toString(), 3, "0")
                        + StringUtils.leftPad(numInicial.toString(), 9, "0")
                        + StringUtils.leftPad(numFinal.toString(), 9, "0")
        );
    }

    /**
     * Keeps only the last two characters of a four-character value, so "1234" becomes "34" and
     * parses to 34. Any other length is parsed whole, and null or non-numeric text throws
     * NumberFormatException.
     */
    private short getAno(String ano) {
        if (StringUtils.length(ano) == 4) {
            return Short.parseShort(StringUtils.substring(ano, 2));
        }
        return Short.parseShort(ano);
    }

    @Override
    public String getId() {
        return tInutCTe.getInfInut().getId();
    }

    @Override
    public UF getUfEmitenteType() {
        return UF.fromCodigo(tInutCTe.getInfInut().getCUF().toString());
    }

    @Override
    public String getAno() {
        return String.valueOf(tInutCTe.getInfInut().getAno());
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        return UCpfCnpj.parse(tInutCTe.getInfInut().getCNPJ());
    }

    @Override
    public Integer getModelo() {
        // Model and model type are fixed to MODELO_ME.CTE and do not read the mod value stored in
        // the XML.
        return MODELO_ME.CTE.getCodigoModeloAsInteger();
    }

    @Override
    public MODELO_ME getModeloType() {
        return MODELO_ME.CTE;
    }

    @Override
    public Integer getSerie() {
        return NumberUtils.createInteger(tInutCTe.getInfInut().getSerie());
    }

    @Override
    public Integer getNumeroInicial() {
        return NumberUtils.createInteger(tInutCTe.getInfInut().getNCTIni());
    }

    @Override
    public Integer getNumeroFinal() {
        return NumberUtils.createInteger(tInutCTe.getInfInut().getNCTFin());
    }

    @Override
    public String getJustificativa() {
        return tInutCTe.getInfInut().getXJust();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        return TIPO_AMBIENTE.fromValue(tInutCTe.getInfInut().getTpAmb().toString());
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // Reads the same CNPJ as getDocumentoEmitenteType, but through the constructor instead of
        // UCpfCnpj.parse.
        return new UCpfCnpj(tInutCTe.getInfInut().getCNPJ());
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return getModeloType().isCte() ? TIPO_DOCUMENTO.INUT_CTE : TIPO_DOCUMENTO.INUT_CTE_OS;
    }

    @Override
    public String getTagAssinavel() {
        return "infInut";
    }

    @Override
    public Boolean isDocumentoAssinado() {
        // A document counts as signed exactly when the Signature element is present. The
        // signature's validity is not checked here.
        return tInutCTe.getSignature() != null;
    }

    @Override
    public String getDigestValueSignature() {
        if (isDocumentoAssinado()) {
            // The digest bytes from the signature reference are returned as Base64 text, or null
            // when the document has no signature.
            return Base64.encodeBase64String(tInutCTe.getSignature().getSignedInfo().getReference().getDigestValue());
        }
        return null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        return new XmlInutCteV400(xml);
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getVersao() {
        return tInutCTe.getVersao();
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // A new document is created on each call and the held element is set into it, so the
        // wrapper's own element serves as the content source for every serialization.
        InutCTeDocument inutDocument = InutCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(InutCTeDocument.type));
        inutDocument.setInutCTe(tInutCTe);
        return XmlBeanUtil.xmlText(inutDocument, xmlDecl);
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // The version enum is resolved from the versao text, the CT-e model and the INUTILIZACAO
        // operation together.
        return VERSAO_ME.from(getVersao(), getModeloType(), OPERACAO.INUTILIZACAO);
    }
}
