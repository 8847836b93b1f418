/*
 * Wraps an XMLBeans-bound NFe layout 2.00 document (TNFe) behind the IXmlNFe interface and turns
 * its ide, emit, dest, transp, avulsa and total sections into typed values. Every constructor ends
 * at the TNFe: the DOM and string forms first parse into an NFeDocument bound to its schema type.
 * initObjects then caches references to the sections and wraps total, infAdic, entrega and
 * retirada in V200 wrappers. Setters write through the cached ide and infNFe beans into the same
 * tnfe that getXmlText serializes. The access key is rebuilt from tnfe on every call, and the item
 * list is built lazily on the first getDet.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCobrNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCompra;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlLocal;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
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
import br.inf.portalfiscal.nfe2_00.NFeDocument;
import br.inf.portalfiscal.nfe2_00.TAmb;
import br.inf.portalfiscal.nfe2_00.TEnderEmi;
import br.inf.portalfiscal.nfe2_00.TNFe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.transform.TransformerException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Representa o ObjXml raiz de uma NFe.
 * Atende o schema XSD da versao 2.00 do manual.
 */
class XmlNFeV200 implements IXmlNFe {

    /**
     * Delegates to the TNFe constructor with the NFe root element of the bound document.
     */
    protected XmlNFeV200(NFeDocument nfeDocument) {
        this(nfeDocument.getNFe());
    }

    /**
     * The given bean becomes the backing object for all reads, writes and serialization, so
     * initObjects must run right after it is stored.
     */
    protected XmlNFeV200(TNFe tnfe) {
        this.tnfe = tnfe;
        this.initObjects();
    }

    /**
     * Caches the section beans so getters need not walk from the root each time. When tnfe is null
     * nothing is assigned and every section field stays null. The item list is not built here;
     * getDet builds it on first use.
     */
    private void initObjects() {
        if (tnfe != null) {
            infNFe = tnfe.getInfNFe();
            ide = infNFe.getIde();
            emit = infNFe.getEmit();
            avulsa = infNFe.getAvulsa();
            dest = infNFe.getDest();
            total = new XmlTotalNFeV200(infNFe.getTotal());
            transp = infNFe.getTransp();
            infAdic = new XmlInfAdicNFeV200(infNFe.getInfAdic());
            // Purchase data is not read from the document in this implementation, so getCompra
            // returns this null.
            compra = null;
            entrega = new XmlLocalNFeV200(infNFe.getEntrega());
            retirada = new XmlLocalNFeV200(infNFe.getRetirada());
        }
    }

    /**
     * Serializes the DOM to a string and reparses it, with the document type set to NFeDocument so
     * the result binds to the NFe schema type. Both transform and parse failures are rethrown as
     * the unchecked XmlWrapperException.
     */
    protected XmlNFeV200(Document document) {
        try {
            tnfe = NFeDocument.Factory
                .parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(NFeDocument.type))
                .getNFe();
            initObjects();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Parses raw XML the same way as the DOM constructor; newInstance relies on this path. An
     * XmlException becomes an XmlWrapperException.
     */
    protected XmlNFeV200(String xml) {
        try {
            tnfe = NFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(NFeDocument.type)).getNFe();
            initObjects();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Backing bean; getXmlText serializes it, and setters change it through the infNFe and ide
     * references taken from it.
     */
    private TNFe tnfe;

    private TNFe.InfNFe infNFe;

    private TNFe.InfNFe.Ide ide;

    private TNFe.InfNFe.Emit emit;

    private TNFe.InfNFe.Avulsa avulsa;

    private TNFe.InfNFe.Dest dest;

    private IXmlTotalNFe total;

    /**
     * Null until the first getDet call; setDet replaces only this list and leaves the item array
     * inside tnfe untouched.
     */
    private List<IXmlDetNFe> det;

    private TNFe.InfNFe.Transp transp;

    private IXmlInfAdic infAdic;

    private IXmlCompra compra;

    private IXmlLocal retirada;

    private IXmlLocal entrega;

    @Override
    public Integer getTipo() {
        // The tpNF enum is converted through its string form, so its schema value must be numeric
        // for Integer.valueOf to succeed.
        return Integer.valueOf(ide.getTpNF().toString());
    }

    @Override
    public UF getUfRecepcaoType() {
        // The state of reception is resolved from the cUF numeric code, not from a state
        // abbreviation.
        return UF.fromCodigo(ide.getCUF().toString());
    }

    /**
     * Collects the distinct CFOP codes of all items and joins them by stripping the brackets from
     * Set.toString. Items with 5102, 5102 and 6102 give "5102, 6102" or "6102, 5102", because
     * HashSet order is not defined. Returns null when the item array is null or empty.
     */
    public String getCfop() {
        if (infNFe.getDetArray() != null && infNFe.getDetArray().length > 0) {
            Set<String> cfops = new HashSet<>();

            for (TNFe.InfNFe.Det det : infNFe.getDetArray()) {
                cfops.add(det.getProd().getCFOP().toString());
            }

            // Removes only the enclosing brackets; the ", " separator produced by Set.toString
            // stays in the result.
            return cfops.toString().replaceAll("\\[|\\]", "");
        }

        return null;

    }

    /**
     * Rebuilds the access key from the current bean, changes its emission type and writes it back.
     * A null argument leaves the document unchanged.
     */
    public void setTipoEmissaoType(TIPO_EMISSAO tpEmis) {
        if (tpEmis != null) {
            ChaveAcesso chaveAcesso = this.getChaveAcessoType();
            chaveAcesso.setTipoEmissao(tpEmis);
            // The check digit depends on all other digits of the key, so it must be recalculated
            // after the emission type changes and before the key is written back.
            chaveAcesso.recalculaDigitoVerificador();
            this.setChaveAcessoType(chaveAcesso);
        }
    }


    public String getNaturezaOperacao() {
        return ide.getNatOp();
    }

    public String getVersaoAplicativoEmitente() {
        return ide.getVerProc();
    }

    public Integer getFinalidade() {
        return Integer.parseInt(ide.getFinNFe().toString());
    }

    public void setVersaoType(VERSAO_ME versaoME) {
        this.infNFe.setVersao(versaoME.getVersao());
    }

    public Integer getIndicadorConsumidorFinal() {
        return null;
    }

    /**
     * Writes the Id as "NFe" plus the unmasked key and copies tpEmis, cNF and cDV from the key
     * into ide, so those fields agree with the Id. Other parts of the key, such as state, date,
     * document, model, series and number, are not written back. A null key is ignored.
     */
    public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
        if (chaveAcesso != null) {
            this.infNFe.setId("NFe" + chaveAcesso.getNoMask());
            this.ide.setTpEmis(
                TNFe.InfNFe.Ide.TpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
            this.ide.setCNF(chaveAcesso.getCodigoNumerico());
            this.ide.setCDV(chaveAcesso.getDv());
        }
    }

    @Override
    public Double getValorIcms() {
        // ICMS totals come through the total wrapper, so after setTot they follow the replacement
        // object instead of the parsed totals.
        return getTot().getICMSTot().getVICMS();
    }

    @Override
    public String getCodigoNumerico() {
        return ide.getCNF();
    }

    @Override
    public Double getValorIcmsSubstituicao() {
        return getTot().getICMSTot().getVST();
    }

    @Override
    public Integer getCodigoDigitoVerificador() {
        return Integer.valueOf(ide.getCDV());
    }

    public Double getValorTributos() {
        return getTot().getICMSTot().getVTotTrib();
    }

    public Integer getIndicadorPagamento() {
        return Integer.valueOf(ide.getIndPag().toString());
    }

    public Integer getIndicadorPresenca() {
        return null;
    }

    @Override
    public Long getNumero() {
        return Long.valueOf(ide.getNNF());
    }

    /**
     * Gathers the keys of referenced NFe documents from the NFref entries. Entries with a blank
     * refNFe, which point to other kinds of documents, are skipped.
     */
    public Set<String> getChavesAcessoNFesReferenciadas() {
        // utilizando Set para nao repetir chaves
        Set<String> chavesAcessoNFesRelacionadas = new HashSet<>();

        for (TNFe.InfNFe.Ide.NFref ref : this.tnfe.getInfNFe().getIde().getNFrefArray()) {
            if (StringUtils.isNotBlank(ref.getRefNFe())) {
                chavesAcessoNFesRelacionadas.add(ref.getRefNFe());
            }
        }

        return chavesAcessoNFesRelacionadas;
    }

    @Override
    public Integer getSerie() {
        return Integer.valueOf(ide.getSerie());
    }

    public Date getDataContingencia() {
        // Converts the contingency date-time string through Data.asDate; the setter writes it back
        // formatted with a timezone.
        return Data.asDate(ide.getDhCont());
    }

    public void setDataContingencia(Date dataContingencia) {
        ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
    }

    @Override
    public Integer getTipoAmbiente() {
        TAmb.Enum tamb = ide.getTpAmb();

        // Returns null when tpAmb is absent instead of failing on the enum.
        return tamb != null ? Integer.parseInt(tamb.toString()) : null;
    }

    public String getJustificativaContingencia() {
        return ide.getXJust();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        Integer tipoAmbiente = getTipoAmbiente();

        // Builds on getTipoAmbiente, so an absent tpAmb gives null here too.
        return tipoAmbiente != null ? TIPO_AMBIENTE.fromValue(tipoAmbiente) : null;
    }

    public void setJustificativaContingencia(String justificativaContingencia) {
        ide.setXJust(justificativaContingencia);
    }

    @Override
    public String getAnoMes() {
        // The dEmi string format is detected at runtime by DataFormato, which then extracts the
        // year and month from it.
        final String dhEmi = ide.getDEmi();
        final DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);

        return dateFormat.getAnoMes(dhEmi);
    }

    public String getLogradouroEmitente() {
        return emit.getEnderEmit().getXLgr();
    }

    public String getDataEmissaoString() {
        return ide.getDEmi();
    }

    public String getNumeroEmitente() {
        return emit.getEnderEmit().getNro();
    }

    @Override
    public Date getDataEmissao() {
        final String dhEmi = ide.getDEmi();
        final DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);

        // Parses dEmi in the timezone of the state resolved from cUF, so the same text can give
        // different instants for different states.
        return dateFormat.parse(dhEmi, getUfRecepcaoType().getTimezone());
    }

    public String getComplementoEmitente() {
        if (emit.getEnderEmit().isSetXCpl()) {
            return emit.getEnderEmit().getXCpl();
        }

        return null;
    }

    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
        TNFe.InfNFe.Ide.TpEmis.Enum tpEmis = ide.getTpEmis();

        return tpEmis != null ? TIPO_EMISSAO.fromValueNfe(tpEmis.toString()) : null;
    }

    public String getBairroEmitente() {
        return emit.getEnderEmit().getXBairro();
    }

    public Integer getCodigoMunicipioEmitente() {
        return Integer.valueOf(emit.getEnderEmit().getCMun());
    }

    public String getNomeMunicipioEmitente() {
        return emit.getEnderEmit().getXMun();
    }

    public String getCepEmitente() {
        return emit.getEnderEmit().getCEP();
    }

    public Integer getCodigoPaisEmitente() {
        TEnderEmi.CPais.Enum cPais = emit.getEnderEmit().getCPais();

        // The country code is returned only when the optional cPais element is present; otherwise
        // the result is null.
        if (emit.getEnderEmit().isSetCPais()) {
            return Integer.valueOf(cPais.toString());
        }

        return null;
    }

    public String getNomePaisEmitente() {
        TEnderEmi.XPais.Enum xPais = emit.getEnderEmit().getXPais();

        if (emit.getEnderEmit().isSetXPais()) {
            return xPais.toString();
        }

        return null;
    }

    public String getTelefoneEmitente() {
        if (emit.getEnderEmit().isSetFone()) {
            return emit.getEnderEmit().getFone();
        }

        return null;
    }

    public String getInscricaoEstadualSTEmitente() {
        if (emit.isSetIEST()) {
            return emit.getIEST();
        }

        return null;
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
        // Assembles a new key from the bean on each call, using the version type to interpret it.
        // Changes to the returned object do not reach the document until it is passed to
        // setChaveAcessoType.
        return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(this.tnfe), this.getVersaoType());
    }

    public String getInscricaoMunicipalEmitente() {
        if (emit.isSetIM()) {
            return emit.getIM();
        }

        return null;
    }

    public String getChaveUnica() {
        // The unique key combines the access key with the environment type, so the same key in
        // production and homologation gives two different values.
        return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType());
    }

    public String getCnaeEmitente() {
        if (emit.isSetCNAE()) {
            return emit.getCNAE();
        }

        return null;
    }

    public Date getDataHoraEntradaSaida() {
        return Data.asDate(ide.getDSaiEnt());
    }

    @Override
    public Integer getModelo() {
        // The model enum is converted through its string form, as tpNF is.
        return Integer.valueOf(ide.getMod().toString());
    }

    public Integer getProcEmi() {
        return Integer.valueOf(ide.getProcEmi().toString());
    }

    @Override
    public MODELO_ME getModeloType() {
        // Maps the numeric model to MODELO_ME; getVersaoType and getTipoDocumentoType build on
        // this.
        return MODELO_ME.fromCodigo(getModelo());
    }

    public Integer getIdDestinoOperacao() {
        return null;
    }

    public String getFatoGeradorIcms() {
        return ide.getCMunFG();
    }

    /**
     * Wraps each item bean in an XmlDetNFeV200 the first time it is called and returns the same
     * list afterwards, so items added to tnfe later are not picked up.
     */
    public List<IXmlDetNFe> getDet() {
        if (det == null) {
            det = new ArrayList<>();

            for (TNFe.InfNFe.Det produto : infNFe.getDetArray()) {
                det.add(new XmlDetNFeV200(produto, false));
            }
        }

        return det;
    }

    public void setDet(List<IXmlDetNFe> det) {
        this.det = det;
    }

    public IXmlTotalNFe getTot() {
        return total;
    }

    public void setTot(IXmlTotalNFe tot) {
        this.total = tot;
    }

    /**
     * No transport wrapper is built in this implementation, although the transport getters below
     * read the raw transp bean directly.
     */
    public IXmlTranspNFe getTransp() {
        return null;
    }

    public void setTransp(IXmlTranspNFe transp) {
        // ignorado nesta implementacao
    }

    public IXmlCobrNFe getCobr() {
        return null;
    }

    public void setCobr(IXmlCobrNFe cobr) {
        // ignorado nesta implementacao
    }

    public IXmlInfAdic getInfAdic() {
        return infAdic;
    }

    public void setInfAdic(IXmlInfAdic infAdic) {
        // ignorado nesta implementacao
    }

    /**
     * Returns an empty list, because this implementation reads no payment data.
     */
    public List<IXmlPagNFe> getPags() {
        return Collections.emptyList();
    }

    public void setPags(List<IXmlPagNFe> pag) {
        // ignorado nesta implementacao
    }

    public Double getVTroco() {
        return null;
    }

    public void setVTroco(Double vTroco) {
        // ignorado nesta implementacao
    }

    public IXmlCompra getCompra() {
        return compra;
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

    /**
     * Delegates to getDataEmissao, so the state timezone from cUF is still applied.
     */
    public Date getDataEmissaoIgnorandoTimezone() {
        return getDataEmissao();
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
        // Reads modFrete through its string form; it expects transp to be present.
        return Integer.valueOf(transp.getModFrete().toString());
    }

    public String getPlacaVeiculo() {
        // Returns null when the document has no vehicle element.
        if (transp.getVeicTransp() != null) {
            return transp.getVeicTransp().getPlaca();
        }

        return null;
    }

    public UF getUfVeiculoType() {
        if (transp.getVeicTransp() != null) {
            return UF.fromSigla(transp.getVeicTransp().getUF().toString());
        }

        return null;
    }

    /**
     * Prefers the carrier's CNPJ over its CPF. Returns null when there is no carrier or when
     * neither document is set.
     */
    public UCpfCnpj getDocumentoTransportadorType() {
        TNFe.InfNFe.Transp.Transporta transporta = transp.getTransporta();

        if (transporta != null) {
            if (transporta.isSetCNPJ()) {
                return new UCpfCnpj(transporta.getCNPJ());
            } else if (transporta.isSetCPF()) {
                return new UCpfCnpj(transporta.getCPF());
            }
        }

        return null;
    }

    public String getRazaoSocialTransportador() {
        TNFe.InfNFe.Transp.Transporta transporta = transp.getTransporta();

        if (transporta != null) {
            return transporta.getXNome();
        }

        return null;
    }

    public UF getUfTransportadorType() {
        TNFe.InfNFe.Transp.Transporta transporta = transp.getTransporta();

        // Also returns null when the carrier has no state, which is optional here.
        if (transporta != null && transporta.getUF() != null) {
            return UF.fromSigla(transporta.getUF().toString());
        }

        return null;
    }

    public String getNomeOrgaoAvulsa() {
        if (avulsa != null) {
            return avulsa.getXOrgao();
        }

        return null;
    }

    @Override
    public UCpfCnpj getDocumentoOrgaoAvulsaType() {
        if (avulsa != null) {
            // Only a CNPJ is read for the issuing authority; the result is null when there is no
            // avulsa section.
            return new UCpfCnpj(avulsa.getCNPJ());
        }

        return null;
    }

    public UF getUfOrgaoAvulsaType() {
        if (avulsa != null) {
            return UF.fromSigla(avulsa.getUF().toString());
        }

        return null;
    }

    @Override
    public String getVersao() {
        return infNFe.getVersao();
    }

    /**
     * Returns a new empty mutable list on each call; this implementation reads no authorized
     * documents.
     */
    public List<String> getDocumentosAutorizados() {
        return new ArrayList<>();
    }

    @Override
    public VERSAO_ME getVersaoType() {
        // The version depends on both the versao attribute of infNFe and the model.
        return VERSAO_ME.from(getVersao(), getModeloType());
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        // In this document the interested party is taken to be the emitter.
        return getDocumentoEmitenteType();
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        // CNPJ is checked before CPF; null when the emitter has neither.
        if (emit.isSetCNPJ()) {
            return new UCpfCnpj(emit.getCNPJ());
        } else if (emit.isSetCPF()) {
            return new UCpfCnpj(emit.getCPF());
        }

        return null;
    }

    public String getRazaoSocialEmitente() {
        return emit.getXNome();
    }

    public String getNomeFantasiaEmitente() {
        return emit.getXFant();
    }

    @Override
    public UF getUfEmitenteType() {
        return UF.fromSigla(emit.getEnderEmit().getUF().toString());
    }

    public Integer getRegimeTributarioEmitente() {
        return Integer.valueOf(emit.getCRT().toString());
    }

    @Override
    public String getInscricaoEstadualEmitente() {
        return emit.getIE();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        // Any model that is not NFe is reported as NFCE.
        return getModeloType().isNfe() ? TIPO_DOCUMENTO.NFE : TIPO_DOCUMENTO.NFCE;
    }

    @Override
    public String getTagAssinavel() {
        // Names the element whose content is signed, matching the Id written by
        // setChaveAcessoType.
        return "infNFe";
    }

    @Override
    public Boolean isDocumentoAssinado() {
        // A document counts as signed when the Signature element is present; the signature itself
        // is not validated.
        return tnfe.getSignature() != null;
    }

    @Override
    public String getDigestValueSignature() {
        if (isDocumentoAssinado()) {
            // The digest bytes of the signed reference are returned Base64-encoded, or null for an
            // unsigned document.
            return Base64.encodeBase64String(tnfe.getSignature().getSignedInfo().getReference().getDigestValue());
        }

        return null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        return new XmlNFeV200(xml);
    }

    @Override
    public String toString() {
        return getXmlText();
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // Wraps the backing TNFe in a new NFeDocument so it serializes with the NFe root element;
        // xmlDecl controls whether an XML declaration is emitted.
        NFeDocument nfeDocument = NFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(NFeDocument.type));

        nfeDocument.setNFe(tnfe);

        return XmlBeanUtil.xmlText(nfeDocument, xmlDecl);

    }

    public String getLogradouroDestinatario() {
        if (dest != null) {
            // Each recipient address getter returns null when the document has no dest section.
            return dest.getEnderDest().getXLgr();
        }

        return null;
    }

    public String getNumeroDestinatario() {
        if (dest != null) {
            return dest.getEnderDest().getNro();
        }

        return null;
    }

    public String getComplementoDestinatario() {
        if (dest != null) {
            return dest.getEnderDest().getXCpl();
        }

        return null;
    }

    public String getBairroDestinatario() {
        if (dest != null) {
            return dest.getEnderDest().getXBairro();
        }

        return null;
    }

    public Integer getCodigoMunicipioDestinatario() {
        if (dest != null) {
            return Integer.valueOf(dest.getEnderDest().getCMun());
        }

        return null;
    }

    public String getNomeMunicipioDestinatario() {
        if (dest != null) {
            return dest.getEnderDest().getXMun();
        }

        return null;
    }

    @Override
    public Double getValorTotal() {
        return getTot().getICMSTot().getVNF();
    }

    public String getCepDestinatario() {
        if (dest != null) {
            return dest.getEnderDest().getCEP();
        }

        return null;
    }

    public String getCodigoPaisDestinatario() {
        if (dest != null) {
            // The country is read only when the optional cPais element is set; otherwise the
            // result is null.
            if (dest.getEnderDest().isSetCPais()) {
                return dest.getEnderDest().getCPais().toString();
            }
        }

        return null;
    }

    public String getNomePaisDestinatario() {
        if (dest != null) {
            if (dest.getEnderDest().isSetXPais()) {
                return dest.getEnderDest().getXPais();
            }
        }

        return null;
    }

    public String getTelefoneDestinatario() {
        if (dest != null) {
            return dest.getEnderDest().getFone();
        }

        return null;
    }

    public Integer getIndicadorInscricaoEstadualDestinatario() {
        return null;
    }

    @Override
    public String getInscricaoEstadualDestinatario() {
        if (dest != null) {
            return dest.getIE();
        }

        return null;
    }

    public String getInscricaoSuframaDestinatario() {
        if (dest != null) {
            if (dest.isSetISUF()) {
                return dest.getISUF();
            }
        }

        return null;
    }

    public String getInscricaoMunicipalDestinatario() {
        if (dest != null) {
            if (dest.isSetISUF()) {
                return dest.getISUF();
            }
        }

        return null;
    }

    /**
     * Builds the documents of the email recipients: first the recipient's document if present,
     * then the carrier's. For the carrier, a valid CNPJ is added unless it equals the emitter's
     * unmasked document; otherwise a valid CPF is added. Example: recipient CNPJ A and a valid
     * carrier CNPJ B that differs from the emitter give [A, B].
     */
    public List<UCpfCnpj> getCnpjDestinatariosEmail() {
        final ArrayList<UCpfCnpj> cnpjs = new ArrayList<>();
        final UCpfCnpj dest = getDocumentoDestinatarioType().getCpfCnpj();

        if (dest != null) {
            cnpjs.add(dest);
        }

        // Reads transp through tnfe; it is the same bean cached in the transp field.
        final TNFe.InfNFe.Transp transp = this.tnfe.getInfNFe().getTransp();

        if (transp.isSetTransporta()) {
            if (transp.getTransporta().isSetCNPJ() && UCpfCnpj.isValidCNPJ(transp.getTransporta().getCNPJ())
                    && !transp.getTransporta().getCNPJ().equals(this.getDocumentoEmitenteType().getNoMask())) {
                cnpjs.add(new UCpfCnpj(transp.getTransporta().getCNPJ()));
            } else if (transp.getTransporta().isSetCPF() && UCpfCnpj.isValidCpf(transp.getTransporta().getCPF())) {
                cnpjs.add(new UCpfCnpj(transp.getTransporta().getCPF()));
            }
        }

        return cnpjs;
    }

    @Override
    public IDocPessoa getDocumentoDestinatarioType() {
        // CNPJ takes priority over CPF; returns null when the recipient has neither.
        if (this.dest.isSetCNPJ()) {
            return new DocPessoa(this.dest.getCNPJ());
        }

        if (this.dest.isSetCPF()) {
            return new DocPessoa(this.dest.getCPF());
        }

        return null;
    }

    public String getRazaoSocialDestinatario() {
        return dest.getXNome();
    }

    @Override
    public UF getUfDestinatarioType() {
        // Returns null when there is no recipient or no recipient address.
        if (dest != null && dest.getEnderDest() != null) {
            return UF.fromSigla(dest.getEnderDest().getUF().toString());
        }

        return null;
    }

    public String getEmailDestinatario() {
        return dest.getEmail();
    }

    @Override
    public Object getXmlObject() {
        // Returns the live backing bean, so changes made to it show up in this wrapper and in
        // getXmlText.
        return tnfe;
    }

}
