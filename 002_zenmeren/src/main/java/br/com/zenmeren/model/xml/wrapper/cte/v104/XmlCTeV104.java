/*
 * Wraps a CT-e document of the 1.04 layout, parsed with XMLBeans, and answers the IXmlCTe queries
 * by reading the generated bean tree. Both constructors end in initObjects, which caches the
 * infCte sections, their addresses and the helper wrappers once, so most getters read those cached
 * references instead of walking from the root. Optional parties are guarded by the isSet flags of
 * infCte. The tomador getters dispatch on the code from getRelacaoCargaTomador to the matching
 * party's getter. A few setters write back into the same tree (access key, emission type,
 * contingency data, version), and getXmlText serialises that tree, so those changes appear in the
 * output.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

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
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlImpostoCTe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeComp;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfCTeNorm;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlValorPrestCTe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.support.ChaveAcessoUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte1_04.CTeDocument;
import br.inf.portalfiscal.cte1_04.TCTe;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Dest;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Emit;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Exped;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Ide;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Receb;
import br.inf.portalfiscal.cte1_04.TCTe.InfCte.Rem;
import br.inf.portalfiscal.cte1_04.TEndeEmi;
import br.inf.portalfiscal.cte1_04.TEndereco;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Package-private, so instances are only created from code in this package; all state is the bean
 * tree plus the helper wrappers built over it.
 */
class XmlCTeV104 implements IXmlCTe {

    /**
     * Root of the parsed document; initObjects derives every other field from it.
     */
    private TCTe tCte;
    /**
     * Sections of infCte cached by initObjects; rem, exped, receb and dest may refer to elements
     * the document lacks, so the getters below check infCte.isSetX before touching them.
     */
    private Ide ide;
    private Emit emit;
    private Dest dest;
    private Exped exped;
    private Receb receb;
    private Rem rem;
    private InfCte infCte;
    /**
     * The emitter address is always read; the other addresses stay null unless their party, or
     * toma4 for enderToma, is present in the document.
     */
    private TEndeEmi enderEmit;
    private TEndereco enderReme;
    private TEndereco enderExped;
    private TEndereco enderReceb;
    private TEndereco enderDest;
    private TEndereco enderToma;
    /**
     * valorPrest, imposto and infAdic are built for every document, infCTeNorm only when that
     * element is set, and infCTeComp is only assigned through setInfCTeComp.
     */
    private IXmlValorPrestCTe valorPrest;
    private IXmlImpostoCTe imposto;
    private IXmlInfCTeNorm infCTeNorm;
    private IXmlInfAdic infAdic;
    private IXmlInfCTeComp infCTeComp;

    /**
     * Parses CT-e text into the bean tree; an XmlException is rethrown wrapped in
     * XmlWrapperException, so a failed parse never yields an instance.
     */
    public XmlCTeV104(String xml) {
        try {

            xml = XmlOptionsUtil.sanitizarXml(xml);
            // These options pair CTeDocument.type with the CT-e namespace, the same pair
            // getXmlText uses when writing, so text read and text written use the same schema
            // binding.
            XmlOptions options = XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte");
            this.tCte = CTeDocument.Factory.parse(xml, options).getCTe();

            // Must run after tCte is assigned, since initObjects reads every section from it.
            initObjects();

        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * Caches sections in dependency order: infCte first, then its children, then the addresses
     * held by those children, so each step can use what the previous one stored.
     */
    private void initObjects() {

        this.infCte = this.tCte.getInfCte();
        this.ide = this.infCte.getIde();
        this.emit = this.infCte.getEmit();
        this.rem = this.infCte.getRem();
        this.exped = this.infCte.getExped();
        this.receb = this.infCte.getReceb();
        this.dest = this.infCte.getDest();

        // Read with no isSet check, so the emitter getters below assume emit and its address are
        // present.
        this.enderEmit = this.emit.getEnderEmit();

        // Each party's address is cached only when the party exists; otherwise the field stays
        // null, and the party getters return null through the same isSet check before they would
        // touch it.
        if (this.infCte.isSetRem()) {
            this.enderReme = this.rem.getEnderReme();
        }

        if (this.infCte.isSetExped()) {
            this.enderExped = this.exped.getEnderExped();
        }

        if (this.infCte.isSetReceb()) {
            this.enderReceb = this.receb.getEnderReceb();
        }

        if (this.infCte.isSetDest()) {
            this.enderDest = this.dest.getEnderDest();
        }

        // Only the toma4 block carries its own address; with toma03 the tomador is one of the four
        // parties, and its address comes from that party's fields.
        if (this.ide.isSetToma4()) {
            this.enderToma = this.ide.getToma4().getEnderToma();
        }

        if (this.infCte.isSetInfCTeNorm()) {
            this.infCTeNorm = new XmlInfCTeNormV104(this.infCte);
        }

        // Built unconditionally, unlike infCTeNorm, so getValorPrest, getImposto and getInfAdic
        // are non-null right after construction.
        this.valorPrest = new XmlValorPrestCTeV104(this.infCte);
        this.imposto = new XmlImpostoCTeV104(this.infCte);
        this.infAdic = new XmlInfAdicCTeV104(this.infCte);
    }

    /**
     * Wraps an existing bean without parsing; the same TCTe object is kept, so setters on this
     * wrapper write into the caller's tree.
     */
    public XmlCTeV104(TCTe cTe) {

        this.tCte = cTe;

        initObjects();
    }

    @Override
    public Object getXmlObject() {
        return this.tCte;
    }

    public String getLogradouroEmitente() {
        return this.enderEmit.getXLgr();
    }

    /**
     * The cUF text is the numeric state code mapped by UF.fromCodigo; this UF also supplies the
     * timezone that getDataEmissao applies.
     */
    @Override
    public UF getUfRecepcaoType() {
        return UF.fromCodigo(this.ide.getCUF().toString());
    }

    public String getNumeroEmitente() {
        return this.enderEmit.getNro();
    }

    /**
     * Optional elements give null when absent instead of whatever the bean returns for a missing
     * value.
     */
    public String getComplementoEmitente() {
        if (this.enderEmit.isSetXCpl()) {
            return this.enderEmit.getXCpl();
        }
        return null;
    }

    public String getBairroEmitente() {
        return this.enderEmit.getXBairro();
    }

    /**
     * asInt turns the municipality code text into an Integer, e.g. "1234567" becomes 1234567.
     */
    public Integer getCodigoMunicipioEmitente() {
        return asInt(this.enderEmit.getCMun());
    }

    public String getNomeMunicipioEmitente() {
        return this.enderEmit.getXMun();
    }

    public String getCepEmitente() {
        if (this.enderEmit.isSetCEP()) {
            return this.enderEmit.getCEP();
        }
        return null;
    }

    /**
     * This reader takes no emitter country, IE ST, municipal registration or CNAE from the
     * document; these getters always return null.
     */
    public Integer getCodigoPaisEmitente() {
        return null;
    }

    public String getNomePaisEmitente() {
        return null;
    }

    public String getTelefoneEmitente() {
        if (this.enderEmit.isSetFone()) {
            return this.enderEmit.getFone();
        }
        return null;
    }

    public String getInscricaoEstadualSTEmitente() {
        return null;
    }

    public String getInscricaoMunicipalEmitente() {
        return null;
    }

    public String getCnaeEmitente() {
        return null;
    }

    /**
     * Built anew on each call by ChaveAcessoUtil from this wrapper's own getters and paired with
     * getVersaoType, so it reflects any earlier setter calls.
     */
    @Override
    public ChaveAcesso getChaveAcessoType() {
        return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(this), getVersaoType());
    }

    /**
     * Codes 0 to 3 pick remetente, expedidor, recebedor and destinatario, and 4 reads the toma4
     * block; e.g. toma03 with toma "1" returns getNomeExpedidor. The switch unboxes the Integer,
     * so a document with neither toma03 nor toma4 throws NullPointerException here, as in every
     * tomador switch below.
     */
    public String getNomeTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getNomeRemetente();
            case 1: return getNomeExpedidor();
            case 2: return getNomeRecebedor();
            case 3: return getRazaoSocialDestinatario();
            case 4: return this.ide.getToma4().getXNome();
            default: return null;
        }
    }

    /**
     * Combines the access key and the environment into one string through ChaveUnicaUtil.
     */
    public String getChaveUnica() {
        return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType());
    }

    public String getNomeRemetente() {
        if (this.infCte.isSetRem()) {
            return this.rem.getXNome();
        }
        return null;
    }

    /**
     * mod is converted by asInt, e.g. "57" becomes 57; getModeloType maps that number to
     * MODELO_ME.
     */
    @Override
    public Integer getModelo() {
        return asInt(this.ide.getMod());
    }

    /**
     * CNPJ takes precedence over CPF; null when the remetente is absent or carries neither.
     */
    public UCpfCnpj getDocumentoRemetenteType() {
        if (this.infCte.isSetRem()) {
            if (this.rem.isSetCNPJ()) {
                return UCpfCnpj.parse(this.rem.getCNPJ());
            } else if (this.rem.isSetCPF()) {
                return UCpfCnpj.parse(this.rem.getCPF());
            }
        }
        return null;
    }

    @Override
    public MODELO_ME getModeloType() {
        return MODELO_ME.fromCodigo(getModelo());
    }

    public String getEmailRemetente() {
        if (this.infCte.isSetRem() && this.rem.isSetEmail()) {
            return this.rem.getEmail();
        }
        return null;
    }

    /**
     * nCT is converted by asLng, so a number too large for an int is still accepted.
     */
    @Override
    public Long getNumero() {
        return asLng(this.ide.getNCT());
    }

    public String getNomeExpedidor() {
        if (this.infCte.isSetExped()) {
            return this.exped.getXNome();
        }
        return null;
    }

    @Override
    public Integer getSerie() {
        return asInt(this.ide.getSerie());
    }

    public UCpfCnpj getDocumentoExpedidorType() {
        if (this.infCte.isSetExped()) {
            if (this.exped.isSetCNPJ()) {
                return UCpfCnpj.parse(this.exped.getCNPJ());
            } else if (this.exped.isSetCPF()) {
                return UCpfCnpj.parse(this.exped.getCPF());
            }
        }
        return null;
    }

    @Override
    public Integer getTipoAmbiente() {
        return asInt(this.ide.getTpAmb());
    }

    public String getEmailExpedidor() {
        if (this.infCte.isSetExped() && this.exped.isSetEmail()) {
            return this.exped.getEmail();
        }
        return null;
    }

    /**
     * Checks for null before mapping, so an unset tpAmb yields null instead of a failed lookup.
     */
    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
        Integer ambiente = getTipoAmbiente();
        return ambiente != null ? TIPO_AMBIENTE.fromValue(ambiente) : null;
    }

    public String getNomeRecebedor() {
        if (this.infCte.isSetReceb()) {
            return this.receb.getXNome();
        }
        return null;
    }

    /**
     * DataFormato picks the format that matches the dhEmi text, then that format extracts the year
     * and month.
     */
    @Override
    public String getAnoMes() {
        String data = this.ide.getDhEmi();
        DataFormato dataFormato = DataFormato.determinarDataFormato(data);
        return dataFormato.getAnoMes(data);
    }

    public UCpfCnpj getDocumentoRecebedorType() {
        if (this.infCte.isSetReceb()) {
            if (this.receb.isSetCNPJ()) {
                return UCpfCnpj.parse(this.receb.getCNPJ());
            } else if (this.receb.isSetCPF()) {
                return UCpfCnpj.parse(this.receb.getCPF());
            }
        }
        return null;
    }

    public String getDataEmissaoString() {
        return this.ide.getDhEmi();
    }

    public String getEmailRecebedor() {
        if (this.infCte.isSetReceb() && this.receb.isSetEmail()) {
            return this.receb.getEmail();
        }
        return null;
    }

    /**
     * The pattern has no zone, and DateFormat.parse(String) stops after the last pattern field and
     * ignores what follows, so "2012-05-10T14:30:00-03:00" gives 14:30 on 10 May in the JVM
     * default zone with the offset dropped. Text that does not fit the pattern, such as a date
     * with no time, raises ParseException and falls back to getDataEmissao, which applies the UF
     * timezone.
     */
    public Date getDataEmissaoIgnorandoTimezone() {

        try {

            String xmlDataEmissao = this.ide.getDhEmi();
            SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            return formatoSemTimezone.parse(xmlDataEmissao);

        } catch (ParseException e) {
            return getDataEmissao();
        }
    }

    /**
     * Cases 0 to 2 reuse the party getters, case 3 unwraps the destinatario's IDocPessoa, and case
     * 4 builds the value from the toma4 CNPJ or, failing that, its CPF; a toma4 with neither
     * breaks out to null, as does any other code.
     */
    @Override
    public UCpfCnpj getDocumentoTomadorType() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getDocumentoRemetenteType();
            case 1: return getDocumentoExpedidorType();
            case 2: return getDocumentoRecebedorType();
            case 3: return getDocumentoDestinatarioType().getCpfCnpj();
            case 4: {

                if (this.ide.getToma4().isSetCNPJ()) {
                    return new UCpfCnpj(this.ide.getToma4().getCNPJ());
                } else if (this.ide.getToma4().isSetCPF()) {
                    return new UCpfCnpj(this.ide.getToma4().getCPF());
                }
                break;
            }
        }
        return null;
    }

    /**
     * The text is parsed in the timezone of the UF named by cUF, so the same dhEmi text can give
     * different instants for documents from different states.
     */
    @Override
    public Date getDataEmissao() {
        String data = this.ide.getDhEmi();
        DataFormato dataFormato = DataFormato.determinarDataFormato(data);
        return dataFormato.parse(data, getUfRecepcaoType().getTimezone());
    }

    /**
     * toma03 is checked before toma4; the enum's text is parsed as an int, e.g. "3" gives 3
     * (destinatario). Null when neither block is set, which makes every tomador switch fail on
     * unboxing.
     */
    @Override
    public Integer getRelacaoCargaTomador() {

        if (this.ide.isSetToma03()) {
            return Integer.parseInt(this.ide.getToma03().getToma().toString());
        } else if (this.ide.isSetToma4()) {
            return Integer.parseInt(this.ide.getToma4().getToma().toString());
        }

        return null;
    }

    public String getVersaoAplicativoEmitente() {
        return this.ide.getVerProc();
    }

    /**
     * Cases 0 to 2 read the party IE with no isSet check on the IE itself, while case 3 and case 4
     * check it and return null when absent.
     */
    @Override
    public String getInscricaoEstadualTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getInscricaoEstadualRemetente();
            case 1: return getInscricaoEstadualExpedidor();
            case 2: return getInscricaoEstadualRecebedor();
            case 3: return getInscricaoEstadualDestinatario();
            case 4: return this.ide.getToma4().isSetIE() ? this.ide.getToma4().getIE() : null;
            default: return null;
        }
    }

    /**
     * The tpEmis enum text is mapped with TIPO_EMISSAO.fromValueCte; null when the element is
     * unset.
     */
    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
        Ide.TpEmis.Enum value = this.ide.getTpEmis();
        return value != null ? TIPO_EMISSAO.fromValueCte(value.toString()) : null;
    }

    public String getInscricaoEstadualRemetente() {
        if (this.infCte.isSetRem()) {
            return this.rem.getIE();
        }
        return null;
    }

    /**
     * vTPrest goes through its text to Double, e.g. "1500.50" becomes 1500.5.
     */
    public Double getValorTotal() {
        return asDbl(this.infCte.getVPrest().getVTPrest());
    }

    public String getNomeFantasiaRemetente() {
        if (this.infCte.isSetRem() && this.rem.isSetXFant()) {
            return this.rem.getXFant();
        }
        return null;
    }

    public String getTelefoneRemetente() {
        if (this.infCte.isSetRem() && this.rem.isSetFone()) {
            return this.rem.getFone();
        }
        return null;
    }

    /**
     * enderReme is non-null whenever isSetRem is true, because initObjects filled it under the
     * same condition; the same pairing protects the expedidor, recebedor and destinatario address
     * getters.
     */
    public String getLogradouroRemetente() {
        if (this.infCte.isSetRem()) {
            return this.enderReme.getXLgr();
        }
        return null;
    }

    public String getNumeroRemetente() {
        if (this.infCte.isSetRem()) {
            return this.enderReme.getNro();
        }
        return null;
    }

    public String getComplementoRemetente() {
        if (this.infCte.isSetRem() && this.enderReme.isSetXCpl()) {
            return this.enderReme.getXCpl();
        }
        return null;
    }

    public String getBairroRemetente() {
        if (this.infCte.isSetRem()) {
            return this.enderReme.getXBairro();
        }
        return null;
    }

    public Integer getCodigoMunicipioRemetente() {
        if (this.infCte.isSetRem()) {
            return asInt(this.enderReme.getCMun());
        }
        return null;
    }

    public String getNomeMunicipioRemetente() {
        if (this.infCte.isSetRem()) {
            return this.enderReme.getXMun();
        }
        return null;
    }

    public String getCepRemetente() {
        if (this.infCte.isSetRem() && this.enderReme.isSetCEP()) {
            return this.enderReme.getCEP();
        }
        return null;
    }

    /**
     * The state abbreviation held in the address is mapped to UF by UF.fromSigla.
     */
    public UF getUfRemetenteType() {
        if (this.infCte.isSetRem()) {
            return UF.fromSigla(this.enderReme.getUF().toString());
        }
        return null;
    }

    public String getCodigoPaisRemetente() {
        if (this.infCte.isSetRem() && this.enderReme.isSetCPais()) {
            return this.enderReme.getCPais();
        }
        return null;
    }

    public String getNomePaisRemetente() {
        if (this.infCte.isSetRem() && this.enderReme.isSetXPais()) {
            return this.enderReme.getXPais();
        }
        return null;
    }

    public String getInscricaoEstadualExpedidor() {
        if (this.infCte.isSetExped()) {
            return this.exped.getIE();
        }
        return null;
    }

    public String getTelefoneExpedidor() {
        if (this.infCte.isSetExped() && this.exped.isSetFone()) {
            return this.exped.getFone();
        }
        return null;
    }

    public String getLogradouroExpedidor() {
        if (this.infCte.isSetExped()) {
            return this.enderExped.getXLgr();
        }
        return null;
    }

    public String getNumeroExpedidor() {
        if (this.infCte.isSetExped()) {
            return this.enderExped.getNro();
        }
        return null;
    }

    public String getComplementoExpedidor() {
        if (this.infCte.isSetExped() && this.enderExped.isSetXCpl()) {
            return this.enderExped.getXCpl();
        }
        return null;
    }

    public String getBairroExpedidor() {
        if (this.infCte.isSetExped()) {
            return this.enderExped.getXBairro();
        }
        return null;
    }

    public Integer getCodigoMunicipioExpedidor() {
        if (this.infCte.isSetExped()) {
            return asInt(this.enderExped.getCMun());
        }
        return null;
    }

    public String getNomeMunicipioExpedidor() {
        if (this.infCte.isSetExped()) {
            return this.enderExped.getXMun();
        }
        return null;
    }

    public String getCepExpedidor() {
        if (this.infCte.isSetExped() && this.enderExped.isSetCEP()) {
            return this.enderExped.getCEP();
        }
        return null;
    }

    public UF getUfExpedidorType() {
        if (this.infCte.isSetExped()) {
            return UF.fromSigla(this.enderExped.getUF().toString());
        }
        return null;
    }

    public String getCodigoPaisExpedidor() {
        if (this.infCte.isSetExped() && this.enderExped.isSetCPais()) {
            return this.enderExped.getCPais();
        }
        return null;
    }

    public String getNomePaisExpedidor() {
        if (this.infCte.isSetExped() && this.enderExped.isSetXPais()) {
            return this.enderExped.getXPais();
        }
        return null;
    }

    public String getInscricaoEstadualRecebedor() {
        if (this.infCte.isSetReceb()) {
            return this.receb.getIE();
        }
        return null;
    }

    public String getTelefoneRecebedor() {
        if (this.infCte.isSetReceb() && this.receb.isSetFone()) {
            return this.receb.getFone();
        }
        return null;
    }

    public String getLogradouroRecebedor() {
        if (this.infCte.isSetReceb()) {
            return this.enderReceb.getXLgr();
        }
        return null;
    }

    public String getNumeroRecebedor() {
        if (this.infCte.isSetReceb()) {
            return this.enderReceb.getNro();
        }
        return null;
    }

    public String getComplementoRecebedor() {
        if (this.infCte.isSetReceb() && this.enderReceb.isSetXCpl()) {
            return this.enderReceb.getXCpl();
        }
        return null;
    }

    public String getBairroRecebedor() {
        if (this.infCte.isSetReceb()) {
            return this.enderReceb.getXBairro();
        }
        return null;
    }

    public Integer getCodigoMunicipioRecebedor() {
        if (this.infCte.isSetReceb()) {
            return asInt(this.enderReceb.getCMun());
        }
        return null;
    }

    public String getNomeMunicipioRecebedor() {
        if (this.infCte.isSetReceb()) {
            return this.enderReceb.getXMun();
        }
        return null;
    }

    public String getCepRecebedor() {
        if (this.infCte.isSetReceb() && this.enderReceb.isSetCEP()) {
            return this.enderReceb.getCEP();
        }
        return null;
    }

    public UF getUfRecebedorType() {
        if (this.infCte.isSetReceb()) {
            return UF.fromSigla(this.enderReceb.getUF().toString());
        }
        return null;
    }

    public String getCodigoPaisRecebedor() {
        if (this.infCte.isSetReceb() && this.enderReceb.isSetCPais()) {
            return this.enderReceb.getCPais();
        }
        return null;
    }

    public String getNomePaisRecebedor() {
        if (this.infCte.isSetReceb() && this.enderReceb.isSetXPais()) {
            return this.enderReceb.getXPais();
        }
        return null;
    }

    /**
     * In this mapping only the remetente and the toma4 block supply a trade name; codes 1 to 3
     * return null.
     */
    public String getNomeFantasiaTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getNomeFantasiaRemetente();
            case 4: return this.ide.getToma4().isSetXFant() ? this.ide.getToma4().getXFant() : null;
            default: return null;
        }
    }

    public String getTelefoneTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getTelefoneRemetente();
            case 1: return getTelefoneExpedidor();
            case 2: return getTelefoneRecebedor();
            case 3: return getTelefoneDestinatario();
            case 4: return this.ide.getToma4().isSetFone() ? this.ide.getToma4().getFone() : null;
            default: return null;
        }
    }

    /**
     * Case 4 reads enderToma, which initObjects fills only when toma4 is set.
     */
    public String getLogradouroTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getLogradouroRemetente();
            case 1: return getLogradouroExpedidor();
            case 2: return getLogradouroRecebedor();
            case 3: return getLogradouroDestinatario();
            case 4: return this.enderToma.getXLgr();
            default: return null;
        }
    }

    public String getLogradouroDestinatario() {
        if (this.infCte.isSetDest()) {
            return this.enderDest.getXLgr();
        }
        return null;
    }

    public String getNumeroDestinatario() {
        if (this.infCte.isSetDest()) {
            return this.enderDest.getNro();
        }
        return null;
    }

    public String getComplementoDestinatario() {
        if (this.infCte.isSetDest() && this.enderDest.isSetXCpl()) {
            return this.enderDest.getXCpl();
        }
        return null;
    }

    public String getBairroDestinatario() {
        if (this.infCte.isSetDest()) {
            return this.enderDest.getXBairro();
        }
        return null;
    }

    public Integer getCodigoMunicipioDestinatario() {
        if (this.infCte.isSetDest()) {
            return asInt(this.enderDest.getCMun());
        }
        return null;
    }

    public String getNomeMunicipioDestinatario() {
        if (this.infCte.isSetDest()) {
            return this.enderDest.getXMun();
        }
        return null;
    }

    public String getCepDestinatario() {
        if (this.infCte.isSetDest() && this.enderDest.isSetCEP()) {
            return this.enderDest.getCEP();
        }
        return null;
    }

    public String getCodigoPaisDestinatario() {
        if (this.infCte.isSetDest() && this.enderDest.isSetCPais()) {
            return this.enderDest.getCPais();
        }
        return null;
    }

    public String getNomePaisDestinatario() {
        if (this.infCte.isSetDest() && this.enderDest.isSetXPais()) {
            return this.enderDest.getXPais();
        }
        return null;
    }

    public String getTelefoneDestinatario() {
        if (this.infCte.isSetDest() && this.dest.isSetFone()) {
            return this.dest.getFone();
        }
        return null;
    }

    /**
     * The destinatario IE indicator is never read here; always null.
     */
    public Integer getIndicadorInscricaoEstadualDestinatario() {
        return null;
    }

    public String getInscricaoEstadualDestinatario() {
        if (this.infCte.isSetDest() && this.dest.isSetIE()) {
            return this.dest.getIE();
        }
        return null;
    }

    public String getInscricaoSuframaDestinatario() {
        if (this.infCte.isSetDest() && this.dest.isSetISUF()) {
            return this.dest.getISUF();
        }
        return null;
    }

    /**
     * The destinatario municipal registration is never read here; always null.
     */
    public String getInscricaoMunicipalDestinatario() {
        return null;
    }

    /**
     * Collects, in this order, the destinatario document, then the remetente's and then the
     * recebedor's, each preferring CNPJ over CPF. Blank remetente or recebedor values are skipped,
     * duplicates are kept, the expedidor is not consulted, and the list is empty when no party
     * yields a document.
     */
    public List<UCpfCnpj> getCnpjDestinatariosEmail() {

        ArrayList<UCpfCnpj> cnpjs = new ArrayList<UCpfCnpj>();

        IDocPessoa docDestinatario = getDocumentoDestinatarioType();
        UCpfCnpj dest = docDestinatario != null ? docDestinatario.getCpfCnpj() : null;
        if (dest != null) {
            cnpjs.add(dest);
        }

        // Reads from the root instead of the cached fields; both point into the same tree, so the
        // results match.
        TCTe.InfCte inf = this.tCte.getInfCte();

        if (inf.isSetRem()) {

            Rem rem = inf.getRem();

            if (rem.isSetCNPJ() && StringUtils.isNotBlank(rem.getCNPJ())) {
                cnpjs.add(new UCpfCnpj(rem.getCNPJ()));

            } else if (rem.isSetCPF() && StringUtils.isNotBlank(rem.getCPF())) {
                cnpjs.add(new UCpfCnpj(rem.getCPF()));
            }
        }

        if (inf.isSetReceb()) {

            Receb receb = inf.getReceb();

            if (receb.isSetCNPJ() && StringUtils.isNotBlank(receb.getCNPJ())) {
                cnpjs.add(new UCpfCnpj(receb.getCNPJ()));
            } else if (receb.isSetCPF() && StringUtils.isNotBlank(receb.getCPF())) {
                cnpjs.add(new UCpfCnpj(receb.getCPF()));
            }
        }

        return cnpjs;
    }

    /**
     * The raw CNPJ or CPF text goes into DocPessoa, CNPJ first; null when the destinatario is
     * absent or carries neither.
     */
    public IDocPessoa getDocumentoDestinatarioType() {
        if (this.infCte.isSetDest()) {
            if (this.dest.isSetCNPJ()) {
                return new DocPessoa(this.dest.getCNPJ());
            } else if (this.dest.isSetCPF()) {
                return new DocPessoa(this.dest.getCPF());
            }
        }
        return null;
    }

    public String getRazaoSocialDestinatario() {
        if (this.infCte.isSetDest()) {
            return this.dest.getXNome();
        }
        return null;
    }

    public UF getUfDestinatarioType() {
        if (this.infCte.isSetDest()) {
            return UF.fromSigla(this.enderDest.getUF().toString());
        }
        return null;
    }

    public String getEmailDestinatario() {
        if (this.infCte.isSetDest() && this.dest.isSetEmail()) {
            return this.dest.getEmail();
        }
        return null;
    }

    public String getNumeroTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getNumeroRemetente();
            case 1: return getNumeroExpedidor();
            case 2: return getNumeroRecebedor();
            case 3: return getNumeroDestinatario();
            case 4: return this.enderToma.getNro();
            default: return null;
        }
    }

    public String getComplementoTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getComplementoRemetente();
            case 1: return getComplementoExpedidor();
            case 2: return getComplementoRecebedor();
            case 3: return getComplementoDestinatario();
            case 4: return this.enderToma.isSetXCpl() ? this.enderToma.getXCpl() : null;
            default: return null;
        }
    }

    public String getBairroTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getBairroRemetente();
            case 1: return getBairroExpedidor();
            case 2: return getBairroRecebedor();
            case 3: return getBairroDestinatario();
            case 4: return this.enderToma.getXBairro();
            default: return null;
        }
    }


    public Integer getCodigoMunicipioTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getCodigoMunicipioRemetente();
            case 1: return getCodigoMunicipioExpedidor();
            case 2: return getCodigoMunicipioRecebedor();
            case 3: return getCodigoMunicipioDestinatario();
            case 4: return asInt(this.enderToma.getCMun());
            default: return null;
        }
    }

    public String getNomeMunicipioTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getNomeMunicipioRemetente();
            case 1: return getNomeMunicipioExpedidor();
            case 2: return getNomeMunicipioRecebedor();
            case 3: return getNomeMunicipioDestinatario();
            case 4: return this.enderToma.getXMun();
            default: return null;
        }
    }

    public String getCepTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getCepRemetente();
            case 1: return getCepExpedidor();
            case 2: return getCepRecebedor();
            case 3: return getCepDestinatario();
            case 4: return this.enderToma.isSetCEP() ? this.enderToma.getCEP() : null;
            default: return null;
        }
    }

    @Override
    public UF getUfTomadorType() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getUfRemetenteType();
            case 1: return getUfExpedidorType();
            case 2: return getUfRecebedorType();
            case 3: return getUfDestinatarioType();
            case 4: return UF.fromSigla(this.enderToma.getUF().toString());
            default: return null;
        }
    }

    public String getCodigoPaisTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getCodigoPaisRemetente();
            case 1: return getCodigoPaisExpedidor();
            case 2: return getCodigoPaisRecebedor();
            case 3: return getCodigoPaisDestinatario();
            case 4: return this.enderToma.isSetCPais() ? this.enderToma.getCPais() : null;
            default: return null;
        }
    }

    public String getNomePaisTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getNomePaisRemetente();
            case 1: return getNomePaisExpedidor();
            case 2: return getNomePaisRecebedor();
            case 3: return getNomePaisDestinatario();
            case 4: return this.enderToma.isSetXPais() ? this.enderToma.getXPais() : null;
            default: return null;
        }
    }

    public String getEmailTomador() {
        switch (getRelacaoCargaTomador()) {
            case 0: return getEmailRemetente();
            case 1: return getEmailExpedidor();
            case 2: return getEmailRecebedor();
            case 3: return getEmailDestinatario();
            case 4: return this.ide.getToma4().isSetEmail() ? this.ide.getToma4().getEmail() : null;
            default: return null;
        }
    }

    /**
     * dhCont text is converted by Data.asDate; setDataContingencia writes it back through
     * Data.formatarDataWithTimezone, so a value set here reads back through the same pair.
     */
    public Date getDataContingencia() {
        return Data.asDate(this.ide.getDhCont());
    }

    public void setDataContingencia(Date dataContingencia) {
        this.ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
    }

    public String getJustificativaContingencia() {
        return this.ide.getXJust();
    }

    /**
     * Writes xJust directly into ide, so getXmlText includes it afterwards.
     */
    public void setJustificativaContingencia(String justificativaContingencia) {
        this.ide.setXJust(justificativaContingencia);
    }

    /**
     * Returns a new empty list on each call, so a caller that adds to it changes nothing here.
     */
    public List<String> getDocumentosAutorizados() {
        return new ArrayList<String>();
    }

    /**
     * The interested party of this document is its emitter.
     */
    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
        return getDocumentoEmitenteType();
    }

    /**
     * Only the emitter's CNPJ is read; no CPF path exists for the emitter here.
     */
    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
        return UCpfCnpj.parse(this.emit.getCNPJ());
    }

    public String getRazaoSocialEmitente() {
        return this.emit.getXNome();
    }

    public String getNomeFantasiaEmitente() {
        if (this.emit.isSetXFant()) {
            return this.emit.getXFant();
        }
        return null;
    }

    @Override
    public UF getUfEmitenteType() {
        return UF.fromSigla(this.enderEmit.getUF().toString());
    }

    /**
     * The emitter tax regime is not read from this layout; always null.
     */
    public Integer getRegimeTributarioEmitente() {
        return null;
    }

    public String getInscricaoEstadualEmitente() {
        return this.emit.getIE();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
        return TIPO_DOCUMENTO.CTE;
    }

    /**
     * Name of the element that the signature covers.
     */
    @Override
    public String getTagAssinavel() {
        return "infCte";
    }

    /**
     * True only when a Signature element exists; the signature is not validated.
     */
    @Override
    public Boolean isDocumentoAssinado() {
        return this.tCte.getSignature() != null;
    }

    /**
     * Takes the digest bytes of the signature's Reference and returns them Base64-encoded; null
     * when unsigned.
     */
    @Override
    public String getDigestValueSignature() {

        if (isDocumentoAssinado()) {

            byte[] value = this.tCte.getSignature().getSignedInfo().getReference().getDigestValue();

            return Base64.encodeBase64String(value);
        }

        return null;
    }

    /**
     * Parses the signed text into a separate wrapper; this instance and its tree are left
     * unchanged.
     */
    @Override
    public IXmlAssinavel newInstance(String xmlAssinado) {
        return new XmlCTeV104(xmlAssinado);
    }

    @Override
    public String getXmlText() {
        return getXmlText(false);
    }

    /**
     * Builds a new document root with the same namespace options as the constructor, attaches the
     * current tCte, and hands both it and xmlDecl to XmlBeanUtil.xmlText; the no-argument overload
     * passes false.
     */
    @Override
    public String getXmlText(boolean xmlDecl) {

        XmlOptions options = XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte");

        CTeDocument cteDocument = CTeDocument.Factory.newInstance(options);
        cteDocument.setCTe(this.tCte);

        return XmlBeanUtil.xmlText(cteDocument, xmlDecl);
    }

    /**
     * Key built from refCTE with this document's own version, so a missing refCTE reaches
     * ChaveAcesso as null.
     */
    public ChaveAcesso getChaveCTeReferenciadoType() {
        return new ChaveAcesso(getChaveCTeReferenciado(), getVersaoType());
    }

    public String getChaveCTeReferenciado() {
        return this.ide.getRefCTE();
    }

    /**
     * True only when retira's text is "1"; any other value gives false.
     */
    public Boolean getRecebedorRetira() {
        return "1".equals(this.ide.getRetira().toString());
    }

    @Override
    public Integer getTipo() {
        return asInt(this.ide.getTpCTe());
    }

    public String getCfop() {
        return this.ide.getCFOP();
    }

    @Override
    public Integer getModal() {
        return asInt(this.ide.getModal());
    }

    public String getNaturezaOperacao() {
        return this.ide.getNatOp();
    }

    public Integer getCodigoMunicipioEnvio() {
        return asInt(this.ide.getCMunEnv());
    }

    public Integer getCodigoMunicipioInicio() {
        return asInt(this.ide.getCMunIni());
    }

    public Integer getCodigoMunicipioFinal() {
        return asInt(this.ide.getCMunFim());
    }

    /**
     * tpServ is an enum, so its text goes through asInt, e.g. "0" becomes 0.
     */
    public Integer getTipoServico() {
        return asInt(this.ide.getTpServ().toString());
    }

    public Double getValorReceber() {
        return asDbl(this.infCte.getVPrest().getVRec());
    }

    /**
     * Converts through toString: null stays null, and text that is not a number throws
     * NumberFormatException, as in asInt and asLng.
     */
    private Double asDbl(Object o) {
        if (o != null) {
            return Double.valueOf(o.toString());
        }
        return null;
    }

    private Integer asInt(Object o) {
        if (o != null) {
            return Integer.valueOf(o.toString());
        }
        return null;
    }

    @Override
    public UF getUFInicio() {
        return UF.fromSigla(this.ide.getUFIni().toString());
    }

    @Override
    public String getVersao() {
        return this.infCte.getVersao();
    }

    @Override
    public UF getUFFinal() {
        return UF.fromSigla(this.ide.getUFFim().toString());
    }

    /**
     * Combines the versao attribute with the model; setVersaoType changes that attribute, so later
     * calls to this and to getChaveAcessoType follow it.
     */
    @Override
    public VERSAO_ME getVersaoType() {
        return VERSAO_ME.from(getVersao(), getModeloType());
    }

    public String getNomeMunicipioInicio() {
        return this.ide.getXMunIni();
    }

    public String getNomeMunicipioFinal() {
        return this.ide.getXMunFim();
    }

    @Override
    public IXmlImpostoCTe getImposto() {
        return this.imposto;
    }

    public void setImposto(IXmlImpostoCTe imposto) {
        this.imposto = imposto;
    }

    @Override
    public IXmlValorPrestCTe getValorPrest() {
        return this.valorPrest;
    }

    /**
     * Writes the version text of the given enum into the infCte versao attribute.
     */
    public void setVersaoType(VERSAO_ME versao) {
        this.infCte.setVersao(versao.getVersao());
    }

    public void setValorPrest(IXmlValorPrestCTe valorPrest) {
        this.valorPrest = valorPrest;
    }

    /**
     * Reads the current key, swaps in the new emission type, recalculates the check digit and
     * writes the key back; the digit must be recalculated after the type changes, or the stored
     * cDV would not match the new key. A null argument leaves the document unchanged.
     */
    public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {

        if (tipoEmissao != null) {
            ChaveAcesso chaveAcesso = getChaveAcessoType();
            chaveAcesso.setTipoEmissao(tipoEmissao);
            chaveAcesso.recalculaDigitoVerificador();

            setChaveAcessoType(chaveAcesso);
        }
    }

    @Override
    public IXmlInfCTeNorm getInfCTeNorm() {
        return this.infCTeNorm;
    }

    public IXmlInfCTeComp getInfCTeComp() {
        return this.infCTeComp;
    }

    /**
     * Writes the Id attribute as "CTe" followed by the unmasked key, and sets tpEmis, nCT and cDV
     * in ide from the key; tpEmis goes through Ide.TpEmis.Enum.forString on the emission type's
     * value text. A null key is ignored.
     */
    public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
        if (chaveAcesso != null) {

            this.infCte.setId("CTe" + chaveAcesso.getNoMask());
            this.ide.setTpEmis(Ide.TpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
            this.ide.setNCT(chaveAcesso.getCodigoNumerico());
            this.ide.setCDV(chaveAcesso.getDv());
        }
    }

    public void setInfCTeNorm(IXmlInfCTeNorm infCTeNorm) {
        this.infCTeNorm = infCTeNorm;
    }

    public void setInfCTeComp(IXmlInfCTeComp infCTeComp) {
        this.infCTeComp = infCTeComp;
    }

    @Override
    public String getCodigoNumerico() {
        return this.ide.getCCT();
    }

    public IXmlInfAdic getInfAdic() {
        return this.infAdic;
    }

    /**
     * Converts cDV text with Integer.valueOf, with no null check, unlike asInt.
     */
    @Override
    public Integer getCodigoDigitoVerificador() {
        return Integer.valueOf(this.ide.getCDV());
    }

    public void setInfAdic(IXmlInfAdic infAdic) {
        this.infAdic = infAdic;
    }

    /**
     * Same conversion as asInt but to Long, used for nCT.
     */
    private Long asLng(Object o) {
        if (o != null) {
            return Long.valueOf(o.toString());
        }
        return null;
    }
}
