/*
 * Wraps one NF-e 4.00 document, bound through XMLBeans to a TNFe tree, behind the IXmlNFe
 * interface, so callers read and edit it through typed getters and setters. Each constructor ends
 * with a TNFe: it takes it directly, takes it from an NFeDocument, or parses a DOM Document or an
 * XML string against the portal fiscal namespace. initObjects then caches the main child nodes and
 * builds the section wrappers that the getters use. Getters turn schema enums and strings into
 * Integer, Date, UF and document types. Setters write into that same tree, and getXmlText
 * serialises it.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.nfe.enums.IndicadorIntermediador;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCobrNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCompra;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlLocal;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNfref;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlPagNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTotalNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTranspNFe;
import br.com.zenmeren.model.xml.wrapper.support.ChaveAcessoUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe4_00.NFeDocument;
import br.inf.portalfiscal.nfe4_00.TAmb;
import br.inf.portalfiscal.nfe4_00.TEnderEmi;
import br.inf.portalfiscal.nfe4_00.TNFe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.transform.TransformerException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Document;

/**
 * Package-private wrapper. Every instance holds a single root in tnfe, and the other fields are
 * derived from it or from the lazy list builders.
 */
class XmlNFeV400 implements IXmlNFe {

    /**
     * Root of the bound document. initObjects reads every cached node from it, and getXmlText,
     * getQRCode and the signature methods read it directly.
     */
    private TNFe tnfe;
    /**
     * Cached child nodes. Setters such as setJustificativaContingencia and setVTroco write through
     * these references instead of walking down from tnfe again.
     */
    private TNFe.InfNFe infNFe;
    private TNFe.InfNFe.Ide ide;
    private TNFe.InfNFe.Emit emit;
    /**
     * Null when the document has no avulsa element, which is why every avulsa getter checks for
     * null first.
     */
    private TNFe.InfNFe.Avulsa avulsa;
    /**
     * Null when there is no recipient (dest) element, which is why every recipient getter starts
     * with a dest != null check.
     */
    private TNFe.InfNFe.Dest dest;
    private TNFe.InfNFe.Pag pag;
    private IXmlTotalNFe total;
    /**
     * Built lazily by getDet. A null value means the list has not been built yet.
     */
    private List<IXmlDetNFe> det;
    /**
     * Raw transp node kept next to the transp wrapper, because the vehicle and carrier getters
     * read it directly.
     */
    private TNFe.InfNFe.Transp xmlTransp;
    private IXmlTranspNFe transp;
    private IXmlCobrNFe cobr;
    private IXmlInfAdic infAdic;
    /**
     * Built lazily by getPags from the detPag elements. A null value means the list has not been
     * built yet.
     */
    private List<IXmlPagNFe> pags;
    private IXmlCompra compra;
    private IXmlLocal retirada;
    private IXmlLocal entrega;
    /**
     * Null when there is no infIntermed element. In that case the intermediary CNPJ and identifier
     * setters do nothing.
     */
    private TNFe.InfNFe.InfIntermed infIntermed;

    /**
     * Takes the NFe root out of an already parsed NFeDocument and continues through the TNFe
     * constructor.
     */
    protected XmlNFeV400(NFeDocument nfeDocument) {
        this(nfeDocument.getNFe());
    }

    XmlNFeV400(TNFe tnfe) {
        this.tnfe = tnfe;
        this.initObjects();
    }

    /**
     * Does nothing when tnfe is null, so every field stays null, and any getter that dereferences
     * ide, emit or infNFe then needs a non-null tnfe. The section wrappers are built even when the
     * child getter returns null, and each wrapper decides how to handle a null node.
     */
    protected void initObjects() {
        if (tnfe != null) {
            this.infNFe = tnfe.getInfNFe();
            this.ide = this.infNFe.getIde();
            this.emit = this.infNFe.getEmit();
            this.avulsa = this.infNFe.getAvulsa();
            this.dest = this.infNFe.getDest();
            this.pag = this.infNFe.getPag();
            // getTot returns this wrapper, and every getValorTotal* and ICMS value getter reads
            // its ICMSTot, so setTot changes what all of them return.
            this.total = new XmlTotalNFeV400(this.infNFe.getTotal());
            this.xmlTransp = this.infNFe.getTransp();
            this.transp = new XmlTranspNFeV400(this.xmlTransp);
            this.cobr = new XmlCobrNFeV400(this.infNFe.getCobr());
            this.infAdic = new XmlInfAdicNFeV400(this.infNFe.getInfAdic());
            this.compra = new XmlCompraNFeV400(this.infNFe.getCompra());
            this.retirada = new XmlLocalNFeV400(this.infNFe.getRetirada());
            this.entrega = new XmlLocalNFeV400(this.infNFe.getEntrega());
            this.infIntermed = this.infNFe.getInfIntermed();
        }
    }

    /**
     * Serialises the DOM to a string and parses it with the same namespace option as the String
     * constructor. Errors from serialisation (TransformerException) and from parsing
     * (XmlException) are both wrapped in XmlWrapperException. Unlike the String path, this path
     * does not sanitise the text.
     */
    protected XmlNFeV400(Document document) {
        try {
            this.tnfe = NFeDocument.Factory
                    .parse(DOMUtil.documentToString(document),
                            XmlOptionsUtil.xmlOption(NFeDocument.type,
                                    "http://www.portalfiscal.inf.br/nfe"))
                    .getNFe();
            initObjects();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    protected XmlNFeV400(String xml) {
        try {
            // The text is sanitised before parsing. newInstance also reaches this path.
            xml = XmlOptionsUtil.sanitizarXml(xml);
            this.tnfe = NFeDocument.Factory
                    .parse(xml,
                            XmlOptionsUtil.xmlOption(NFeDocument.type,
                                    "http://www.portalfiscal.inf.br/nfe"))
                    .getNFe();
            initObjects();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    @Override
    public Integer getTipo() {
        // tpNF is a schema enum, so its string code is converted to an Integer.
        return Integer.valueOf(this.ide.getTpNF().toString());
    }


    @Override
    public UF getUfRecepcaoType() {
        // Maps the cUF code to a UF. getDataEmissao uses this UF to pick the timezone.
        return UF.fromCodigo(ide.getCUF().toString());
    }

    /**
     * Collects the distinct CFOP of every item into a HashSet and prints the set without its
     * brackets. For example, items with 5102, 5102 and 6102 give "5102, 6102" or "6102, 5102",
     * because HashSet order is not fixed. Returns null when there are no items.
     */
    public String getCfop() {
        if (this.infNFe.getDetArray() != null && this.infNFe.getDetArray().length > 0) {
            Set<String> cfops = new HashSet<String>();
            for (TNFe.InfNFe.Det det : this.infNFe.getDetArray()) {
                cfops.add(det.getProd().getCFOP());
            }
            return cfops.toString().replaceAll("\\[|\\]", "");
        }

        return null;
    }

    /**
     * Rebuilds the access key from the current fields, swaps in the new emission type and
     * recomputes the check digit. It then writes the result back through setChaveAcessoType, so
     * tpEmis, cDV and the Id attribute stay consistent. A null argument changes nothing.
     */
    public void setTipoEmissaoType(TIPO_EMISSAO tpEmis) {
        if (tpEmis != null) {
            final ChaveAcesso chaveAcesso = this.getChaveAcessoType();
            chaveAcesso.setTipoEmissao(tpEmis);
            chaveAcesso.recalculaDigitoVerificador();
            this.setChaveAcessoType(chaveAcesso);
        }
    }

    public String getNaturezaOperacao() {
        return this.ide.getNatOp();
    }

    public String getVersaoAplicativoEmitente() {
        return this.ide.getVerProc();
    }

    public Integer getFinalidade() {
        return Integer.parseInt(this.ide.getFinNFe().toString());
    }

    public void setVersaoType(VERSAO_ME versaoME) {
        this.infNFe.setVersao(versaoME.getVersao());
    }

    public Integer getIndicadorConsumidorFinal() {
        // indFinal is trimmed before conversion, so surrounding whitespace in the enum text does
        // not make valueOf fail.
        return Integer.valueOf(this.ide.getIndFinal().toString().trim());
    }

    /**
     * Writes only the Id attribute ("NFe" followed by the unmasked key), tpEmis, cNF and cDV. The
     * other parts of the key come from ide and emit and are not written here, so they must already
     * match the key. A null key is ignored.
     */
    public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
        if (chaveAcesso != null) {
            this.infNFe.setId("NFe" + chaveAcesso.getNoMask());
            this.ide.setTpEmis(TNFe.InfNFe.Ide.TpEmis.Enum
                    .forString(chaveAcesso.getTipoEmissao().getValueString()));
            this.ide.setCNF(chaveAcesso.getCodigoNumerico());
            this.ide.setCDV(chaveAcesso.getDv());
        }
    }

    @Override
    public Double getValorIcms() {
        // Like the other ICMS value getters, this reads the ICMSTot group through the total
        // wrapper.
        return getTot().getICMSTot().getVICMS();
    }

    @Override
    public String getCodigoNumerico() {
        return this.ide.getCNF();
    }

    @Override
    public Double getValorIcmsSubstituicao() {
        return getTot().getICMSTot().getVST();
    }

    @Override
    public Integer getCodigoDigitoVerificador() {
        // A blank or missing cDV gives null instead of a NumberFormatException.
        if (StringUtils.isNotBlank(this.ide.getCDV())) {
            return Integer.valueOf(this.ide.getCDV());
        } else {
            return null;
        }
    }

    public Double getValorTributos() {
        return getTot().getICMSTot().getVTotTrib();
    }

    public Integer getIndicadorPagamento() {
        return null;
    }

    public Integer getIndicadorPresenca() {
        return Integer.valueOf(infNFe.getIde().getIndPres().toString());
    }

    @Override
    public Long getNumero() {
        return Long.valueOf(infNFe.getIde().getNNF());
    }

    /**
     * Collects only the references that have a non-blank refNFe key. Duplicate keys collapse in
     * the Set, and references of other kinds are skipped. getNfrefs wraps every reference instead.
     */
    public Set<String> getChavesAcessoNFesReferenciadas() {
        Set<String> chavesAcessoNFesRelacionadas = new HashSet<String>();
        for (TNFe.InfNFe.Ide.NFref ref : this.tnfe.getInfNFe().getIde().getNFrefArray()) {
            if (StringUtils.isNotBlank(ref.getRefNFe())) {
                chavesAcessoNFesRelacionadas.add(ref.getRefNFe());
            }
        }
        return chavesAcessoNFesRelacionadas;
    }

    @Override
    public Integer getSerie() {
        return Integer.valueOf(this.ide.getSerie());
    }

    public Date getDataContingencia() {
        // Converts the dhCont text with Data.asDate. setDataContingencia writes the value back
        // formatted with its timezone.
        return Data.asDate(this.ide.getDhCont());
    }

    public void setDataContingencia(Date dataContingencia) {
        this.ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
    }

    @Override
    public Integer getTipoAmbiente() {
        // Returns null when tpAmb is absent. getTipoAmbienteType relies on this to return null as
        // well.
        final TAmb.Enum tamb = this.ide.getTpAmb();
        return tamb != null ? Integer.parseInt(tamb.toString()) : null;
    }

    public String getJustificativaContingencia() {
        return this.ide.getXJust();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        final Integer tipoAmbiente = this.getTipoAmbiente();
        return tipoAmbiente != null ? TIPO_AMBIENTE.fromValue(tipoAmbiente)
                : null;
    }

    public void setJustificativaContingencia(String justificativaContingencia) {
        this.ide.setXJust(justificativaContingencia);
    }

    @Override
    public String getAnoMes() {
        // Detects the layout from the dhEmi text itself before it extracts the year and month, so
        // dhEmi values in different layouts are all accepted.
        final String dhEmi = this.ide.getDhEmi();
        final DataFormato dateFormat = DataFormato
                .determinarDataFormato(dhEmi);
        return dateFormat.getAnoMes(dhEmi);
    }

    public String getLogradouroEmitente() {
        return this.emit.getEnderEmit().getXLgr();
    }

    public String getDataEmissaoString() {
        return this.ide.getDhEmi();
    }

    public String getNumeroEmitente() {
        return this.emit.getEnderEmit().getNro();
    }

    @Override
    public Date getDataEmissao() {
        final String dhEmi = this.ide.getDhEmi();
        final DataFormato dateFormat = DataFormato
                .determinarDataFormato(dhEmi);
        // The parse uses the timezone of the UF in cUF (getUfRecepcaoType), not the emitter's
        // address UF.
        return dateFormat.parse(dhEmi, this.getUfRecepcaoType().getTimezone());
    }

    public String getComplementoEmitente() {
        if (this.emit.getEnderEmit().isSetXCpl())
            return this.emit.getEnderEmit().getXCpl();
        else
            return null;
    }

    /**
     * Reads only the local date-time part of dhEmi in the JVM default zone.
     * SimpleDateFormat.parse(String) stops after the pattern, so a trailing offset such as -03:00
     * is ignored and the clock time stays as written. If the text does not match the pattern, it
     * falls back to the timezone-aware getDataEmissao.
     */
    public Date getDataEmissaoIgnorandoTimezone() {
        try {
            String xmlDataEmissao = this.ide.getDhEmi();
            SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            return formatoSemTimezone.parse(xmlDataEmissao);
        } catch (ParseException e) {
            return this.getDataEmissao();
        }
    }

    public String getBairroEmitente() {
        return this.emit.getEnderEmit().getXBairro();
    }

    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
        final TNFe.InfNFe.Ide.TpEmis.Enum tpEmis = this.ide.getTpEmis();
        // The tpEmis code is resolved together with the document model, so TIPO_EMISSAO.fromValue
        // can map the same code differently for each model.
        return tpEmis != null ? TIPO_EMISSAO.fromValue(tpEmis.toString(),
                this.getModeloType()) : null;
    }

    public Integer getCodigoMunicipioEmitente() {
        return Integer.valueOf(this.emit.getEnderEmit().getCMun());
    }

    public String getNomeMunicipioEmitente() {
        return this.emit.getEnderEmit().getXMun();
    }

    public String getCepEmitente() {
        return this.emit.getEnderEmit().getCEP();
    }

    public Integer getCodigoPaisEmitente() {
        // cPais is read before the isSetCPais check, but it is only converted when the element is
        // present. Otherwise the method returns null.
        TEnderEmi.CPais.Enum cPais = this.emit.getEnderEmit().getCPais();
        if (this.emit.getEnderEmit().isSetCPais())
            return Integer.valueOf(cPais.toString());
        else
            return null;
    }

    public String getNomePaisEmitente() {
        TEnderEmi.XPais.Enum xPais = this.emit.getEnderEmit().getXPais();
        if (this.emit.getEnderEmit().isSetXPais())
            return xPais.toString();
        else
            return null;
    }

    public String getTelefoneEmitente() {
        if (this.emit.getEnderEmit().isSetFone())
            return this.emit.getEnderEmit().getFone();
        else
            return null;
    }

    public String getInscricaoEstadualSTEmitente() {
        if (this.emit.isSetIEST())
            return this.emit.getIEST();
        else
            return null;
    }

    public String getInscricaoMunicipalEmitente() {
        if (this.emit.isSetIM())
            return this.emit.getIM();
        else
            return null;
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        // Builds a new ChaveAcesso from this wrapper's own getters on every call. Changing the
        // returned object does not change the XML until it is passed to setChaveAcessoType.
        return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(this), this.getVersaoType());
    }

    public String getCnaeEmitente() {
        if (this.emit.isSetCNAE())
            return this.emit.getCNAE();
        else
            return null;
    }

    public String getChaveUnica() {
        // The unique key combines the access key with the environment, so the same key issued in
        // two environments gives two distinct values.
        return ChaveUnicaUtil.getChaveUnica(this.getChaveAcessoType(),
                this.getTipoAmbienteType());
    }

    public Date getDataHoraEntradaSaida() {
        final String dhSaiEnt = this.ide.getDhSaiEnt();
        // A blank or missing dhSaiEnt gives null. Otherwise the text is parsed with its timezone.
        if (StringUtils.isNotBlank(dhSaiEnt)) {
            return Data.parseDataWithTimezone(dhSaiEnt);
        }

        return null;
    }

    public Integer getProcEmi() {
        return Integer.valueOf(this.ide.getProcEmi().toString());
    }

    @Override
    public Integer getModelo() {
        return Integer.valueOf(this.ide.getMod().toString());
    }

    public Integer getIdDestinoOperacao() {
        return Integer.valueOf(this.ide.getIdDest().toString());
    }

    @Override
    public MODELO_ME getModeloType() {
        return MODELO_ME.fromCodigo(this.getModelo());
    }

    public String getFatoGeradorIcms() {
        return this.ide.getCMunFG();
    }

    /**
     * Wraps each det item once and keeps the list. Later calls return the same list even if items
     * are added to the XML afterwards. setDet only replaces this cached list and does not touch
     * the det elements in infNFe.
     */
    public List<IXmlDetNFe> getDet() {
        if (this.det == null) {
            this.det = new ArrayList<IXmlDetNFe>();

            if (this.infNFe != null) {
                for (TNFe.InfNFe.Det produto : this.infNFe.getDetArray()) {
                    this.det.add(new XmlDetNFeV400(produto));
                }
            }
        }
        return det;
    }

    public void setDet(List<IXmlDetNFe> det) {
        this.det = det;
    }

    /**
     * Returns whatever setTot stored last. At first this is the wrapper built in initObjects.
     */
    public IXmlTotalNFe getTot() {
        return total;
    }

    public void setTot(IXmlTotalNFe tot) {
        this.total = tot;
    }

    public IXmlTranspNFe getTransp() {
        return transp;
    }

    public void setTransp(IXmlTranspNFe transp) {
    }

    public IXmlCobrNFe getCobr() {
        return cobr;
    }

    public void setCobr(IXmlCobrNFe cobr) {
        this.cobr = cobr;
    }

    public IXmlInfAdic getInfAdic() {
        return infAdic;
    }

    public void setInfAdic(IXmlInfAdic infAdic) {
        this.infAdic = infAdic;
    }

    /**
     * Wraps each detPag of the pag group on the first call and caches the result. When pag is
     * absent the cached list stays empty. setPags only replaces the cache.
     */
    public List<IXmlPagNFe> getPags() {
        if (this.pags == null) {
            this.pags = new ArrayList<IXmlPagNFe>();

            if (this.infNFe.getPag() != null && this.infNFe.getPag().getDetPagArray() != null) {
                for (TNFe.InfNFe.Pag.DetPag pag : this.infNFe.getPag()
                        .getDetPagArray()) {
                    this.pags.add(new XmlPagNFeV400(pag));
                }
            }
        }
        return pags;
    }

    public void setPags(List<IXmlPagNFe> pags) {
        this.pags = pags;
    }

    /**
     * Returns null when the pag group or its vTroco element is absent. Otherwise the decimal text
     * is parsed as a Double.
     */
    public Double getVTroco() {
        if (this.pag != null) {
            if (this.pag.isSetVTroco())
                return Double.valueOf(this.pag.getVTroco());
        }
        return null;
    }

    /**
     * Writes the value with Double.toString, so 1.5 becomes "1.5". Nothing is written when the pag
     * group is absent.
     */
    public void setVTroco(Double vTroco) {
        if (this.pag != null)
            this.infNFe.getPag().setVTroco(vTroco.toString());
    }

    /**
     * Returns null when infNFeSupl is absent and also when its qrCode is blank.
     */
    public String getQRCode() {
        final TNFe.InfNFeSupl infNFeSupl = this.tnfe.getInfNFeSupl();

        if ((infNFeSupl != null)
                && StringUtils.isNotBlank(infNFeSupl.getQrCode()))
            return infNFeSupl.getQrCode();

        return null;
    }

    public boolean useQRCode() {
        return this.ide.getMod().intValue() == 2;
    }

    public void setQRCode(String qrCode) {
        // Somente o modelo 65 leva QR Code no XML
        if (useQRCode()) {
            // Creates infNFeSupl on first use, so a QR code can be set on a document that had no
            // supplementary group.
            TNFe.InfNFeSupl infNFeSupl = this.tnfe.getInfNFeSupl();

            if (infNFeSupl == null)
                infNFeSupl = this.tnfe.addNewInfNFeSupl();

            infNFeSupl.setQrCode(qrCode);
        }
    }

    public String getUrlChave() {
        final TNFe.InfNFeSupl infNFeSupl = this.tnfe.getInfNFeSupl();

        if ((infNFeSupl != null)
                && StringUtils.isNotBlank(infNFeSupl.getUrlChave()))
            return infNFeSupl.getUrlChave();

        return null;
    }

    /**
     * Unlike setQRCode, this setter is not gated by useQRCode. It creates infNFeSupl for any
     * model.
     */
    public void setUrlChave(String urlChave) {
        TNFe.InfNFeSupl infNFeSupl = this.tnfe.getInfNFeSupl();

        if (infNFeSupl == null)
            infNFeSupl = this.tnfe.addNewInfNFeSupl();

        infNFeSupl.setUrlChave(urlChave);
    }

    public IXmlCompra getCompra() {
        return this.compra;
    }

    public IXmlLocal getRetirada() {
        return retirada;
    }

    public IXmlLocal getEntrega() {
        return entrega;
    }

    public Double getValorTotalProdutos() {
        return getTot().getICMSTot().getVProd();
    }

    public Double getValorTotalFrete() {
        return getTot().getICMSTot().getVFrete();
    }

    public Double getValorTotalSeguro() {
        return getTot().getICMSTot().getVSeg();
    }

    public Double getValorTotalDesconto() {
        return getTot().getICMSTot().getVDesc();
    }

    public Integer getModalidadeFrete() {
        // Reads modFrete through the transp wrapper and converts its code to an Integer.
        return Integer.valueOf(this.getTransp().getModFrete().toString());
    }

    public String getPlacaVeiculo() {
        // xmlTransp itself must be present. Only the veicTransp child is checked for null.
        if (xmlTransp.getVeicTransp() != null)
            return this.xmlTransp.getVeicTransp().getPlaca();

        return null;
    }

    public UF getUfVeiculoType() {
        if ((xmlTransp.getVeicTransp() != null) && xmlTransp.getVeicTransp().getUF() != null)
            return UF.fromSigla(this.xmlTransp.getVeicTransp().getUF().toString());

        return null;
    }

    /**
     * When the carrier has both, the CNPJ takes precedence over the CPF. Returns null when there
     * is no carrier or when it has neither document.
     */
    public UCpfCnpj getDocumentoTransportadorType() {
        final TNFe.InfNFe.Transp.Transporta transporta = this.xmlTransp.getTransporta();

        if (transporta != null) {
            if (transporta.isSetCNPJ())
                return new UCpfCnpj(transporta.getCNPJ());
            else if (transporta.isSetCPF())
                return new UCpfCnpj(transporta.getCPF());
        }

        return null;
    }

    public String getRazaoSocialTransportador() {
        final TNFe.InfNFe.Transp.Transporta transporta = this.xmlTransp.getTransporta();

        if (transporta != null) return transporta.getXNome();

        return null;
    }

    public UF getUfTransportadorType() {
        final TNFe.InfNFe.Transp.Transporta transporta = this.xmlTransp.getTransporta();

        if ((transporta != null) && (transporta.getUF() != null))
            return UF.fromSigla(transporta.getUF().toString());

        return null;
    }

    public String getNomeOrgaoAvulsa() {
        if (this.avulsa != null) return this.avulsa.getXOrgao();

        return null;
    }

    @Override
    public UCpfCnpj getDocumentoOrgaoAvulsaType() {
        if (this.avulsa != null)
            return new UCpfCnpj(this.avulsa.getCNPJ());

        return null;
    }

    public UF getUfOrgaoAvulsaType() {
        // When avulsa is present, its UF enum text is mapped through UF.fromSigla.
        if (this.avulsa != null)
            return UF.fromSigla(this.avulsa.getUF().toString());

        return null;
    }

    @Override
    public String getVersao() {
        return this.infNFe.getVersao();
    }


    /**
     * For each autXML entry, adds its CNPJ if that is non-blank and otherwise its CPF. Entries
     * with neither are skipped. The list is rebuilt on every call.
     */
    public List<String> getDocumentosAutorizados() {
        final List<String> listAutXml = new ArrayList<String>();

        final TNFe.InfNFe.AutXML[] autXMLArray = this.infNFe.getAutXMLArray();
        if (autXMLArray != null) {
            for (TNFe.InfNFe.AutXML autXML : autXMLArray) {
                if (StringUtils.isNotBlank(autXML.getCNPJ()))
                    listAutXml.add(autXML.getCNPJ());
                else if (StringUtils.isNotBlank(autXML.getCPF()))
                    listAutXml.add(autXML.getCPF());
            }
        }
        return listAutXml;
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // The version string is resolved together with the model, since VERSAO_ME.from takes both.
        return VERSAO_ME.from(this.getVersao(), this.getModeloType());
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // For this document, the interested party is the emitter.
        return this.getDocumentoEmitenteType();
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {

        // CNPJ is checked before CPF. Returns null when the emitter has neither.
        if (this.emit.isSetCNPJ())
            return new UCpfCnpj(this.emit.getCNPJ());
        else if (this.emit.isSetCPF())
            return new UCpfCnpj(this.emit.getCPF());

        return null;
    }

    public String getRazaoSocialEmitente() {
        return this.emit.getXNome();
    }

    public String getNomeFantasiaEmitente() {
        return this.emit.getXFant();
    }

    @Override
    public UF getUfEmitenteType() {
        return UF.fromSigla(this.emit.getEnderEmit().getUF().toString());
    }

    public Integer getRegimeTributarioEmitente() {
        return Integer.valueOf(this.emit.getCRT().toString());
    }

    @Override
    public String getInscricaoEstadualEmitente() {
        return this.emit.getIE();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        // Any model that MODELO_ME does not report as NF-e is classed as NFC-e.
        return getModeloType().isNfe() ? TIPO_DOCUMENTO.NFE : TIPO_DOCUMENTO.NFCE;
    }

    @Override
    public String getTagAssinavel() {
        // Names the element covered by the signature.
        return "infNFe";
    }

    @Override
    public Boolean isDocumentoAssinado() {
        // Signed means that a Signature element is present. The signature itself is not checked.
        return this.tnfe.getSignature() != null;
    }

    @Override
    public String getDigestValueSignature() {
        if (isDocumentoAssinado())
            return Base64.encodeBase64String(this.tnfe.getSignature().getSignedInfo().getReference().getDigestValue());
        return null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        // Parses the given text into a new wrapper through the sanitising String constructor. This
        // instance is not changed.
        return new XmlNFeV400(xml);
    }

    public String getLogradouroDestinatario() {
        // Like the recipient address getters that follow, returns null when there is no dest or it
        // has no enderDest.
        if (this.dest != null
                && this.dest.isSetEnderDest())
            return this.dest.getEnderDest().getXLgr();

        return null;
    }

    public String getNumeroDestinatario() {
        if (this.dest != null
                && this.dest.isSetEnderDest()) {
            return this.dest.getEnderDest().getNro();
        }
        return null;
    }

    public String getComplementoDestinatario() {
        if (this.dest != null
                && this.dest.isSetEnderDest())
            return this.dest.getEnderDest().getXCpl();

        return null;
    }

    public String getBairroDestinatario() {
        if (this.dest != null
                && this.dest.isSetEnderDest())
            return this.dest.getEnderDest().getXBairro();

        return null;
    }

    public Integer getCodigoMunicipioDestinatario() {
        if (this.dest != null
                && this.dest.isSetEnderDest())
            return Integer.valueOf(this.dest.getEnderDest().getCMun());

        return null;
    }

    public String getNomeMunicipioDestinatario() {
        if (this.dest != null
                && this.dest.isSetEnderDest())
            return this.dest.getEnderDest().getXMun();

        return null;
    }

    public String getCepDestinatario() {
        if (this.dest != null
                && this.dest.isSetEnderDest())
            return this.dest.getEnderDest().getCEP();

        return null;
    }

    public String getCodigoPaisDestinatario() {
        // Country code and name also need their own element to be present, in addition to dest and
        // enderDest.
        if (this.dest != null
                && this.dest.isSetEnderDest()
                && this.dest.getEnderDest().isSetCPais())
            return this.dest.getEnderDest().getCPais();

        return null;
    }

    public String getNomePaisDestinatario() {
        if (this.dest != null
                && this.dest.isSetEnderDest()
                && this.dest.getEnderDest().isSetXPais())
            return this.dest.getEnderDest().getXPais();

        return null;
    }

    @Override
    public Double getValorTotal() {
        return getTot().getICMSTot().getVNF();
    }

    public String getTelefoneDestinatario() {
        if (this.dest != null
                && this.dest.isSetEnderDest())
            return this.dest.getEnderDest().getFone();

        return null;
    }

    public Integer getIndicadorInscricaoEstadualDestinatario() {
        // indIEDest is read whenever dest exists and is converted from its enum code.
        if (this.dest != null)
            return Integer.valueOf(this.dest.getIndIEDest().toString());

        return null;
    }

    @Override
    public String getInscricaoEstadualDestinatario() {
        if (this.dest != null
                && this.dest.isSetIE())
            return this.dest.getIE();

        return null;
    }

    public String getInscricaoSuframaDestinatario() {
        if (this.dest != null
                && this.dest.isSetISUF())
            return this.dest.getISUF();

        return null;
    }

    public String getInscricaoMunicipalDestinatario() {
        if (this.dest != null
                && this.dest.isSetIM())
            return this.dest.getIM();

        return null;
    }


    /**
     * Builds the list of documents to notify. The recipient's document comes first when it
     * resolves to a CpfCnpj. The carrier's document follows: its CNPJ is added only if it is valid
     * and differs from the emitter's unmasked document, and its CPF only if it is valid. The list
     * is built again on every call.
     */
    public List<UCpfCnpj> getCnpjDestinatariosEmail() {
        ArrayList<UCpfCnpj> cnpjs = new ArrayList<UCpfCnpj>();

        IDocPessoa documentoDestinatarioType = this.getDocumentoDestinatarioType();

        if (documentoDestinatarioType != null) {
            UCpfCnpj dest = documentoDestinatarioType.getCpfCnpj();
            if (dest != null) {
                cnpjs.add(dest);
            }
        }

        final TNFe.InfNFe.Transp transp = tnfe.getInfNFe().getTransp();
        if (transp.isSetTransporta()) {
            if (transp.getTransporta().isSetCNPJ() && UCpfCnpj.isValidCNPJ(transp.getTransporta().getCNPJ()) &&
                    !transp.getTransporta().getCNPJ().equals(this.getDocumentoEmitenteType().getNoMask())) {
                cnpjs.add(new UCpfCnpj(transp.getTransporta().getCNPJ()));
            } else if (transp.getTransporta().isSetCPF() && UCpfCnpj.isValidCpf(transp.getTransporta().getCPF())) {
                cnpjs.add(new UCpfCnpj(transp.getTransporta().getCPF()));
            }
        }

        return cnpjs;
    }

    @Override
    public IDocPessoa getDocumentoDestinatarioType() {
        // The recipient's document is chosen by precedence: CNPJ, then CPF, then foreign
        // identifier. Returns null when dest is absent or has none of them.
        if (this.dest != null) {
            if (this.dest.isSetCNPJ())
                return new DocPessoa(this.dest.getCNPJ());
            else if (this.dest.isSetCPF())
                return new DocPessoa(this.dest.getCPF());
            else if (this.dest.isSetIdEstrangeiro())
                return new DocPessoa(this.dest.getIdEstrangeiro());
        }

        return null;
    }

    public String getRazaoSocialDestinatario() {
        if (this.dest != null)
            return this.dest.getXNome();

        return null;
    }

    @Override
    public UF getUfDestinatarioType() {
        // This check uses getEnderDest() != null, whereas the other recipient address getters use
        // isSetEnderDest.
        if ((this.dest != null)
                && (this.dest.getEnderDest() != null))
            return UF.fromSigla(this.dest.getEnderDest().getUF().toString());

        return null;
    }

    public String getEmailDestinatario() {
        if (this.dest != null)
            return this.dest.getEmail();

        return null;
    }

    public List<IXmlNfref> getNfrefs() {
        // Wraps every reference in document order into a new list on each call. The list is empty
        // when there are no references.
        List<IXmlNfref> nfrefs = new ArrayList<IXmlNfref>();
        if (ArrayUtils.isNotEmpty(this.ide.getNFrefArray())) {
            Arrays.stream(ide.getNFrefArray()).forEach(nfRef -> {
                nfrefs.add(new XmlNfrefV400(nfRef));
            });
        }
        return nfrefs;
    }

    @Override
    public String getXmlText() {
        // Serialises without an XML declaration.
        return this.getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Builds a new NFeDocument root with the namespace option on each call, puts tnfe in it
        // and serialises the result.
        NFeDocument nfeDocument = NFeDocument.Factory
                .newInstance(XmlOptionsUtil.xmlOption(NFeDocument.type,
                        "http://www.portalfiscal.inf.br/nfe"));
        nfeDocument.setNFe(this.tnfe);
        return XmlBeanUtil.xmlText(nfeDocument, xmlDecl);
    }

    @Override
    public Object getXmlObject() {
        // Returns the bound TNFe held by this wrapper itself, not a copy.
        return this.tnfe;
    }

    @Override
    public String toString() {
        // toString serialises the whole document on every call.
        return this.getXmlText();
    }

    public void setVerProc(String verProc) {
        ide.setVerProc(verProc);
    }

    public Short getIndicadorIntermediador() {
        // Returns null when indIntermed is absent. Otherwise its code is parsed as a Short.
        if (this.ide.getIndIntermed() != null)
            return Short.valueOf(this.ide.getIndIntermed().toString());

        return null;
    }

    /**
     * The Short is turned into its decimal text, for example 1 becomes "1", and looked up as the
     * schema enum. A null argument leaves the element unchanged.
     */
    public void setIndicadorIntermediador(Short indicadorIntermediador) {
        if (indicadorIntermediador != null)
            this.ide.setIndIntermed(TNFe.InfNFe.Ide.IndIntermed.Enum.forString(String.valueOf(indicadorIntermediador)));
    }

    public IndicadorIntermediador getIndicadorIntermediadorType() {
        Short indicadorIntermediador = getIndicadorIntermediador();
        if (indicadorIntermediador != null) {
            // Maps the numeric code to an IndicadorIntermediador. The result is null whenever
            // indIntermed is absent.
            return IndicadorIntermediador.fromCodigo(this.getIndicadorIntermediador().intValue());
        } else {
            return null;
        }
    }

    public void setIndicadorIntermediarioType(IndicadorIntermediador indicadorIntermediadorType) {
        if (indicadorIntermediadorType != null) {
            // Looks up the schema enum by the text of the type's numeric code. A null type leaves
            // the element unchanged.
            this.ide.setIndIntermed(TNFe.InfNFe.Ide.IndIntermed.Enum.forString(String.valueOf(indicadorIntermediadorType.getCodigo())));
        }
    }

    public String getCnpjIntermediadorTransacao() {
        if (this.infIntermed != null) {
            return this.infIntermed.getCNPJ();
        }
        return null;
    }

    public void setCnpjIntermediadorTransacao(String cnpjIntermediadorTransacao) {
        // Only updates an existing infIntermed. These setters never create the element.
        if (this.infIntermed != null) {
            this.infIntermed.setCNPJ(cnpjIntermediadorTransacao);
        }
    }

    public String getIdentificadorCadastradoIntermediador() {
        if (this.infIntermed != null) {
            return this.infIntermed.getIdCadIntTran();
        }
        return null;
    }

    public void setIdentificadorCadastradoIntermediador(String identificadorCadastradoIntermediador) {
        if (this.infIntermed != null) {
            this.infIntermed.setIdCadIntTran(identificadorCadastradoIntermediador);
        }
    }

    public String getSolicitacaoPedidoNff() {
        // Returns an empty string, not null, when infSolicNFF is absent.
        if (infNFe.getInfSolicNFF() != null) {
            return infNFe.getInfSolicNFF().getXSolic();
        }
        return "";
    }

    /**
     * The monophasic ICMS quantities and values below all come from the same ICMSTot group as the
     * other totals.
     */
    public Double getValorTotalQBcMono() {
        return getTot().getICMSTot().getQBcMono();
    }

    public Double getValorTotalVIcmsMono() {
        return getTot().getICMSTot().getVIcmsMono();
    }

    public Double getValorTotalQBcMonoReten() {
        return getTot().getICMSTot().getQBcMonoReten();
    }

    public Double getValorTotalVIcmsMonoReten() {
        return getTot().getICMSTot().getVIcmsMonoReten();
    }

    public Double getValorTotalQBcMonoRet() {
        return getTot().getICMSTot().getQBcMonoRet();
    }

    public Double getValorTotalVIcmsMonoRet() {
        return getTot().getICMSTot().getVIcmsMonoRet();
    }

}
