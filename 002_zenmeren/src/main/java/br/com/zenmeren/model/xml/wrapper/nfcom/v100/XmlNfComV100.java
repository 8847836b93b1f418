/*
 * Wraps an NFCom document held as an XMLBeans TNFCom tree and exposes its fields through the
 * IXmlNfCom getters and setters. Each of the three constructors gets the tree either by parsing a
 * DOM document or an XML string in the portalfiscal nfcom namespace, or by taking an existing
 * bean, and then calls initObjects. initObjects caches references to ide, emit and dest and builds
 * wrapper objects for the items, totals, subscriber and optional groups. Most setters write
 * straight into the shared tree through those cached references, so getXmlText reflects them. The
 * setters for wrapper fields only swap the cached wrapper and leave the tree untouched.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.nfcom.enums.RegimeTributario;
import br.com.zenmeren.dfeholder.nfcom.enums.TipoFaturamento;
import br.com.zenmeren.dfeholder.util.ChaveAcessoNfCom;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlResponsavelTecnico;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlAssinanteNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlAutXmlNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlFidelidadeNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGrupoInfContFaturaNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfAdicNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfCofaturamentoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfFatCentralNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfSubstituicaoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfDetNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlTotalNfCom;
import br.com.zenmeren.model.xml.wrapper.support.ChaveAcessoUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfcom.NFComDocument;
import br.inf.portalfiscal.nfcom.TAmb;
import br.inf.portalfiscal.nfcom.TCRT;
import br.inf.portalfiscal.nfcom.TFatNFCom;
import br.inf.portalfiscal.nfcom.TFinNFCom;
import br.inf.portalfiscal.nfcom.TModNFCom;
import br.inf.portalfiscal.nfcom.TNFCom;
import br.inf.portalfiscal.nfcom.TtpEmis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.xml.transform.TransformerException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Document;

/**
 * NFCom layout adapter: reads through cached ide, emit, dest and infNfcom nodes, and wraps child
 * groups in their own adapter types.
 */
public class XmlNfComV100 implements IXmlNfCom {

    /**
     * Element name returned by getTagAssinavel as the node that signing works on.
     */
    private static final String TAG_INFNFCOM = "infNFCom";

    /**
     * Starts as NFCOM and changes only through setModeloType; setTipoEmissaoType checks emission
     * types against this value.
     */
    private MODELO_ME modeloType = MODELO_ME.NFCOM;

    /**
     * Root bean; infNfcom, ide, emit and dest below point into this same tree.
     */
    private TNFCom tnfecom;
    private TNFCom.InfNFCom infNfcom;
    private TNFCom.InfNFCom.Ide ide;
    private TNFCom.InfNFCom.Emit emit;
    private TNFCom.InfNFCom.Dest dest;
    /**
     * Built once in initObjects from the det array; setNfDet replaces the list without touching
     * the tree.
     */
    private List<IXmlNfDetNfCom> nfDetList;
    private IXmlTotalNfCom total;
    private IXmlInfAdicNfCom infAdic;
    private IXmlResponsavelTecnico responsavelTecnico;
    private IXmlAssinanteNfCom assinante;
    private IXmlInfSubstituicaoNfCom gSub;
    private IXmlInfCofaturamentoNfCom cofaturamento;
    private IXmlFidelidadeNfCom gFidelidade;
    private IXmlGrupoInfContFaturaNfCom gFat;
    private IXmlInfFatCentralNfCom gFatCentral;
    /**
     * Stays null when the document has no autXML entries, so the Optional getter is empty rather
     * than holding an empty list.
     */
    private List<IXmlAutXmlNfCom> autXML;
    /**
     * Read from ide once in initObjects; setTipoFaturamento writes only to ide, so this field
     * keeps the value from construction.
     */
    private TipoFaturamento tpFat; 
    
    /**
     * The DOM is serialized to text and parsed again; transform or parse failures are rethrown as
     * the unchecked XmlWrapperException.
     */
    public XmlNfComV100(Document document) {
        try {
            tnfecom = NFComDocument.Factory
                    .parse(DOMUtil.documentToString(document),
                            XmlOptionsUtil.xmlOption(NFComDocument.type,
                                    "http://www.portalfiscal.inf.br/nfcom"))
                    .getNFCom();
            initObjects();
        } catch (TransformerException | XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * The text is sanitized before parsing; only XmlException is wrapped, so an
     * IllegalArgumentException from initObjects escapes as is.
     */
    public XmlNfComV100(String xml) {
        try {
            xml = XmlOptionsUtil.sanitizarXml(xml);
            tnfecom = NFComDocument.Factory
                    .parse(xml,
                            XmlOptionsUtil.xmlOption(NFComDocument.type,
                                    "http://www.portalfiscal.inf.br/nfcom"))
                    .getNFCom();
            initObjects();
        } catch (XmlException e) {
            throw new XmlWrapperException(e);
        }
    }

    /**
     * No parse or copy: the wrapper keeps the given bean, so its setters change the caller's
     * object. With null, initObjects does nothing and every cached reference stays null.
     */
    public XmlNfComV100(TNFCom nfe) {
        tnfecom = nfe;
        initObjects();
    }

    /**
     * Fills the cached references and wrappers from tnfecom; it must run before any getter or
     * setter, since they dereference ide, emit, dest or infNfcom.
     */
    private void initObjects() {

        if (tnfecom != null) {
            // Criando objeto do layout para ser acessado
            infNfcom = tnfecom.getInfNFCom();
            ide = infNfcom.getIde();
            emit = infNfcom.getEmit();
            dest = infNfcom.getDest();
            // At least one det item is required; a missing or empty array aborts construction with
            // IllegalArgumentException.
            if (infNfcom.getDetArray() != null
                    && infNfcom.getDetArray().length > 0) {
                nfDetList = new ArrayList<>();
                Arrays.stream(infNfcom.getDetArray())
                        .map(XmlnfDetNfComV100::new).forEach(nfDetList::add);
            } else {
                throw new IllegalArgumentException("O atributo 'det' n\u00e3o pode ser vazio!");
            }
            // Total and subscriber are wrapped whether or not they are set, unlike the groups
            // below.
            total = new XmlTotalNfComV100(infNfcom.getTotal());
			// Optional groups are wrapped only when present, so their Optional getters come back
			// empty otherwise.
			if (infNfcom.isSetInfAdic()){
				infAdic = new XmlInfAdicNfComV100(infNfcom.getInfAdic());
			}
			if (infNfcom.isSetGRespTec()){
				responsavelTecnico= new XmlResponsavelTecnicoNfeComV100(infNfcom.getGRespTec());
			}
			assinante = new XmlAssinanteNfComV100(infNfcom.getAssinante());
			if (infNfcom.isSetGSub()) {
         		gSub = new XmlInfSubstituicaoNfComV100(infNfcom.getGSub());
			}
			if(infNfcom.isSetGCofat()) {
                cofaturamento = new XmlInfCofaturamentoNfComV100(infNfcom.getGCofat());
			}
            if (infNfcom.isSetGFidelidade()) {
            	gFidelidade = new XmlFidelidadeNfComV100(infNfcom.getGFidelidade());
            }
            if (infNfcom.isSetGFat()) {
            	gFat = new XmlGrupoInfContFaturaNfComV100(infNfcom.getGFat());
            }
            if (infNfcom.isSetGFatCentral()) {
            	gFatCentral = new XmlInfFatCentralNfComV100(infNfcom.getGFatCentral());
            }
            if (infNfcom.getAutXMLArray() != null && infNfcom.getAutXMLArray().length > 0) {
                autXML = new ArrayList<IXmlAutXmlNfCom>();
                Arrays.stream(infNfcom.getAutXMLArray())
                .map(XmlAutXmlNfComV100::new).forEach(autXML::add);
            }
            // The enum text is parsed as a byte, so "0" becomes code 0 passed to
            // TipoFaturamento.fromCodigo; non-numeric text would raise NumberFormatException here.
            tpFat = TipoFaturamento.fromCodigo(Byte.parseByte(ide.getTpFat().toString()));
		}
	}
    
   	public Short getFinalidade() {
		// Converts the finNFCom enum text to a Short, so "0" gives 0.
		return Short.valueOf(ide.getFinNFCom().toString());
	}

	public void setFinalidade(Short finalidade) {

		// Null leaves the current finNFCom unchanged.
		if (finalidade != null) {
			ide.setFinNFCom(TFinNFCom.Enum.forInt(finalidade.intValue()));
		}
	}

    @Override
    public UF getUfRecepcaoType() {
        // The cUF code text is mapped to a UF; getDataEmissao relies on this UF for the timezone.
        return UF.fromCodigo(ide.getCUF().toString());
    }

    @Override
    public String getAnoMes() {
        String dhEmi = ide.getDhEmi();
        // The date layout is detected from the dhEmi string itself before extracting year and
        // month.
        DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
        return dateFormat.getAnoMes(dhEmi);

    }

    public void setVersaoType(VERSAO_ME versao) {
        // Null is ignored; the version is written on infNFCom, not on ide.
        if (versao != null) {
            infNfcom.setVersao(versao.getVersao());
        }
    }

    public void setModeloType(MODELO_ME modelo) {
        // Only NFCom models are accepted, and both the cached modeloType and ide mod are updated;
        // anything else is ignored without error.
        if (modelo != null && modelo.isNfCom()) {
            this.modeloType = modelo;
            ide.setMod(TModNFCom.Enum.forString(modelo.getCodigoModelo()));
        }
    }
    
	public void setDataEmissao(Date dataEmissao) {
		if (dataEmissao != null) {
			// O clone evita que a data local seja alterada.
			ide.setDhEmi(Data.formatarDataWithTimezone((Date) dataEmissao.clone()));
		}
	}

    public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
        // A type outside the current model's allowed emission types is ignored silently, so set
        // the model first when changing both.
        if (tipoEmissao != null
                && getModeloType().getTiposEmissao().contains(tipoEmissao)) {
            ide.setTpEmis(TtpEmis.Enum.forInt(tipoEmissao.getValue()));
        }
    }
    
	public void setTipoAmbiente(String tipoAmbiente) {
		// Unrecognized text that fromValue maps to null is then ignored by setTipoAmbienteType.
		setTipoAmbienteType(TIPO_AMBIENTE.fromValue(tipoAmbiente));
	}

	public void setTipoAmbienteType(TIPO_AMBIENTE tipoAmbiente) {
		if (tipoAmbiente != null) {
			ide.setTpAmb(TAmb.Enum.forInt(tipoAmbiente.getValue()));
		}
	}
    
	@Override
	public String getCodigoNumerico() {
		return ide.getCNF();
	}

	public void setCodigoNumerico(String codigoNumerico) {
        // The null check covers a wrapper built from a null TNFCom, where ide was never set.
        Optional.ofNullable(ide).ifPresent(i -> i.setCNF(codigoNumerico));
    }

	@Override
	public Integer getCodigoDigitoVerificador() {
		// Blank or absent cDV gives null instead of a NumberFormatException.
		if (StringUtils.isNotBlank(ide.getCDV())) {
			return Integer.valueOf(ide.getCDV());
		}
		return null;
	}    
	
	public String getDataEmissaoString() {
		return ide.getDhEmi();
	}    
	
	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		if (chaveAcesso != null) {
			// Id is "NFCom" followed by the unmasked key digits; tpEmis, nSiteAutoriz, cNF and cDV
			// are then overwritten from the key so ide agrees with it, bypassing the emission-type
			// check in setTipoEmissaoType.
			infNfcom.setId("NFCom" + chaveAcesso.getNoMask());
			ide.setTpEmis(TtpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
			ide.setNSiteAutoriz(chaveAcesso.getNumeroSiteAutorizador().toString());
			ide.setCNF(chaveAcesso.getCodigoNumerico());
			ide.setCDV(chaveAcesso.getDv());
		}
	}    
    
	public Date getDataEmissaoIgnorandoTimezone() {
		try {
			String xmlDataEmissao = ide.getDhEmi();
			// DateFormat.parse(String) stops once the pattern is matched, so a trailing offset
			// after the seconds is ignored and the wall-clock time is read in the JVM default
			// zone.
			SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			return formatoSemTimezone.parse(xmlDataEmissao);
		} catch (ParseException e) {
			// Sem o formato esperado, usa o parse com o fuso horario da UF
			return getDataEmissao();
		}
	}    
    
 	@Override
 	public Object getXmlObject() {
		return tnfecom;
	}

    public String getQRCode() {
        // Returns an empty string, not null, when the supplementary group is absent.
        if (tnfecom.getInfNFComSupl() != null) {
            return tnfecom.getInfNFComSupl().getQrCodNFCom();
        }
        return "";
    }

    public void setQRCode(String qrCode) {
        TNFCom.InfNFComSupl infNFESupl = tnfecom.getInfNFComSupl();
        // The supplementary group is created on first use, so calling this on a document without
        // it adds the element.
        if (infNFESupl == null) {
        	infNFESupl = tnfecom.addNewInfNFComSupl();
        }
        infNFESupl.setQrCodNFCom(qrCode);
    }
    
    @Override
    public IChaveAcesso getChaveAcessoType() {
		// The key is rebuilt from the current ide and emit values on every call, so it follows
		// earlier setter changes.
		return new ChaveAcessoNfCom(ChaveAcessoUtil.montarChaveAcesso(this));
    }
 
	@Override
	public Integer getModelo() {
		// mod enum text parsed to Integer; this reads the tree, while getModeloType returns the
		// cached field.
		return Integer.valueOf(ide.getMod().toString());
	}

	@Override
	public MODELO_ME getModeloType() {
		return modeloType;
	}

	@Override
	public Long getNumero() {
		// nNF and serie are stored as text; non-numeric values raise NumberFormatException.
		return Long.valueOf(ide.getNNF());
	}

	@Override
	public Integer getSerie() {
		return Integer.valueOf(ide.getSerie());
	}

    public Integer getTipoAmbiente() {
        return Integer.valueOf(ide.getTpAmb().toString());
    }	
	
	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		// The value is re-derived from the tpAmb text on each call.
		Integer tipoAmbiente = getTipoAmbiente();
		return tipoAmbiente != null ? TIPO_AMBIENTE.fromValue(tipoAmbiente) : null;
	}

    /**
     * Retorna a data de emissao do XML, interpretada no fuso horario da UF de
     * recepcao.
     */
    @Override
    public Date getDataEmissao() {
        String dhEmi = ide.getDhEmi();
    	DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
        // Layout is detected from dhEmi, and the string is parsed in the timezone of the UF taken
        // from cUF.
        return dateFormat.parse(dhEmi, getUfRecepcaoType().getTimezone());
    }

    public String getVersaoAplicativoEmitente() {
        return ide.getVerProc();
    }

    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
        TtpEmis.Enum tpEmis = ide.getTpEmis();
        // An absent tpEmis gives null; otherwise the text is mapped with the NF-e value table of
        // TIPO_EMISSAO.
        return tpEmis != null ? TIPO_EMISSAO.fromValueNfe(tpEmis.toString()) : null;
    }
    
    public Double getValorTotal() {
        // Reads vNF through the cached total wrapper, so a wrapper set via setTotal is what is
        // used here.
        return getTotal().getVNf().doubleValue();
    }

    public Date getDataContingencia() {
        return Data.asDate(ide.getDhCont());
    }

    public void setDataContingencia(Date dataContingencia) {
        // The date is formatted with its timezone before being stored as dhCont.
        ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
    }

    public String getJustificativaContingencia() {
        return ide.getXJust();
    }

    public void setJustificativaContingencia(String justificativaContingencia) {
        ide.setXJust(justificativaContingencia);
    }

    public String getLogradouroDestinatario() {
        return dest.getEnderDest().getXLgr();
    }

    public String getNumeroDestinatario() {
        return dest.getEnderDest().getNro();
    }

    public String getComplementoDestinatario() {
        return dest.getEnderDest().getXCpl();
    }

    public String getBairroDestinatario() {
        return dest.getEnderDest().getXBairro();
    }

    public Integer getCodigoMunicipioDestinatario() {
        return Integer.valueOf(dest.getEnderDest().getCMun());
    }

    public String getNomeMunicipioDestinatario() {
        return dest.getEnderDest().getXMun();
    }
    
    public String getCepDestinatario() {
        return dest.getEnderDest().getCEP();
    }
    
    public String getCodigoPaisDestinatario() {
        // Always null: the value is not read from the document.
        return null;
    }
    
    public String getNomePaisDestinatario() {
        return null;
    }
    
    public String getTelefoneDestinatario() {
        return dest.getEnderDest().getFone();
    }
    
	public Integer getIndicadorInscricaoEstadualDestinatario() {
		return Integer.valueOf(dest.getIndIEDest().toString());
	}

	public String getInscricaoEstadualDestinatario() {
		return dest.getIE();
	}

    public String getInscricaoSuframaDestinatario() {
        return null;
    }

	public String getInscricaoMunicipalDestinatario() {
		return dest.getIM();
	}

    /**
     * Always an empty list: no addresses are read from the document.
     */
    public List<UCpfCnpj> getCnpjDestinatariosEmail() {
        return Collections.emptyList();
    }

	public IDocPessoa getDocumentoDestinatarioType() {
		// Precedence is CNPJ, then CPF, then idOutros; null when none is set.
		if (dest.isSetCNPJ()) {
			return new DocPessoa(dest.getCNPJ());
		} else if (dest.isSetCPF()) {
			return new DocPessoa(dest.getCPF());
		} else if (dest.isSetIdOutros()) {
			return new DocPessoa(dest.getIdOutros());
		}
		
		return null;
	}

	public String getRazaoSocialDestinatario() {
		return dest.getXNome();
	}

	public UF getUfDestinatarioType() {
		return UF.fromSigla(dest.getEnderDest().getUF().toString());
	}

	public String getEmailDestinatario() {
		return dest.getEnderDest().getEmail();
	}

	public String getLogradouroEmitente() {
		return emit.getEnderEmit().getXLgr();
	}

	public String getNumeroEmitente() {
		return emit.getEnderEmit().getNro();
	}

	public String getComplementoEmitente() {
		return emit.getEnderEmit().getXCpl();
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

	public String getTelefoneEmitente() {
		return emit.getEnderEmit().getFone();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// The emitter document is read only from the CNPJ field.
		return new UCpfCnpj(emit.getCNPJ());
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
	
	public String getInscricaoEstadualEmitente() {
		return emit.getIE();
	}
	
    public String getQrCode() {
        // Alias kept alongside getQRCode; both reach the same node.
        return getQRCode();
    }

    public void setQrCode(String qrCode) {
        setQRCode(qrCode);
    }
    
	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// The interested party is the emitter, so this matches getDocumentoEmitenteType.
		return getDocumentoEmitenteType();
	}
    
	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.NFCOM;
	}

    @Override
    public String getTagAssinavel() {
        return TAG_INFNFCOM;
    }

    @Override
    public Boolean isDocumentoAssinado() {
        // A document counts as signed when a Signature element is present, whatever its content.
        return tnfecom.getSignature() != null;
    }

    @Override
    public String getDigestValueSignature() {
        if (isDocumentoAssinado()) {
            // The raw digest bytes of the signature reference are returned Base64 encoded.
            return Base64.encodeBase64String(tnfecom.getSignature().getSignedInfo().getReference().getDigestValue());
        }
        return null;
    }

    @Override
    public IXmlAssinavel newInstance(String xml) {
        return new XmlNfComV100(xml);
    }

    @Override
    public String getXmlText(boolean xmlDecl) {
        // A new document wraps the same bean, so the text shows every change made to the tree, but
        // not wrapper swaps done by setters such as setAssinante or setTotal.
        NFComDocument nfeDocument = NFComDocument.Factory
                .newInstance(XmlOptionsUtil.xmlOption(
                        NFComDocument.type, "http://www.portalfiscal.inf.br/nfcom"));
        nfeDocument.setNFCom(tnfecom);
        return XmlBeanUtil.xmlText(nfeDocument, xmlDecl);
    }

	@Override
	public String getVersao() {
		return infNfcom.getVersao();
	}
	
	@Override
	public VERSAO_ME getVersaoType() {
		// The version is resolved for NFCOM regardless of the cached modeloType.
		return VERSAO_ME.from(getVersao(), MODELO_ME.NFCOM);
	}    
	
	public List<String> getDocumentosAutorizados() {
		List<String> listAutXml = new ArrayList<>();
        // Read from the tree on each call, unlike the cached autXML wrappers; an entry with
        // neither CNPJ nor CPF adds nothing.
        TNFCom.InfNFCom.AutXML[] autXMLArray = infNfcom.getAutXMLArray();
		if (autXMLArray != null) {
			for(TNFCom.InfNFCom.AutXML xmlAut: autXMLArray){
				// Usa o CNPJ e, na falta dele, o CPF
				if (StringUtils.isNotBlank(xmlAut.getCNPJ())) {
					listAutXml.add(xmlAut.getCNPJ());
				}else if (StringUtils.isNotBlank(xmlAut.getCPF())) { 
					listAutXml.add(xmlAut.getCPF());
				}
			}
		}
		return listAutXml;
	}
	
	public IXmlAssinanteNfCom getAssinante() {
		return assinante;
	}
	
	public void setAssinante(IXmlAssinanteNfCom assinante) {
		// Replaces only the cached wrapper; the subscriber node in the tree is unchanged.
		this.assinante=assinante;
	}
	
	public Optional<IXmlInfSubstituicaoNfCom> getSubstituicao() {
		return Optional.ofNullable(gSub);
	}
	
	public void setSubstituicao(IXmlInfSubstituicaoNfCom xmlSubstituicao) {
		// Replaces only the cached wrapper; gSub in the tree is unchanged.
		this.gSub =xmlSubstituicao;
	}
	
	public Optional<IXmlInfCofaturamentoNfCom> getCofaturamento() {
		return Optional.ofNullable(cofaturamento);
	}
	
	public void setCofaturamento(IXmlInfCofaturamentoNfCom xmlSubstituicao) {
		this.cofaturamento =xmlSubstituicao;
	}

	public List<IXmlNfDetNfCom> getNfDet() {
		return nfDetList;
	}

	public void setNfDet(List<IXmlNfDetNfCom> nfDet) {
		// Replaces only the cached list; det nodes in the tree are unchanged.
		this.nfDetList = nfDet;
	}

	public IXmlTotalNfCom getTotal() {
		return total;

	}

	public void setTotal(IXmlTotalNfCom total) {
		// Replaces only the cached wrapper; getValorTotal then reads from the new one.
		this.total= total;
		
	}

    public Optional<IXmlFidelidadeNfCom> getGrupoFidelidade() {
        return Optional.ofNullable(gFidelidade);
    }

    public void setGrupoFidelidade(IXmlFidelidadeNfCom grupoFidelidade) {
        this.gFidelidade = grupoFidelidade;
    }

    public Optional<IXmlGrupoInfContFaturaNfCom> getGrupoControleFatura() {
        return Optional.ofNullable(gFat);
    }

    public void setGrupoControleFatura(IXmlGrupoInfContFaturaNfCom gFat) {
        this.gFat = gFat;
    }

    public Optional<IXmlInfFatCentralNfCom> getGrupoFaturamentoCentral() {
        return Optional.ofNullable(gFatCentral);
    }

    public void setGrupoFaturamentoCentral(IXmlInfFatCentralNfCom gFatCentral) {
        this.gFatCentral = gFatCentral;
    }

    public Optional<List<IXmlAutXmlNfCom>> getAutorizadosDownloadXml() {
        return Optional.ofNullable(autXML);
    }

    public void setAutorizadosDownloadXml(List<IXmlAutXmlNfCom> autorizados) {
        this.autXML = autorizados;
    }

    public Optional<IXmlInfAdicNfCom> getInformacoesAdicionais() {
        return Optional.ofNullable(infAdic);
    }

    public void setInformacoesAdicionais(IXmlInfAdicNfCom infAdic) {
        this.infAdic = infAdic;
    }

    public void setResponsavelTecnico(IXmlResponsavelTecnico responsavelTecnico) {
        this.responsavelTecnico = responsavelTecnico;
    }

    public Optional<String> getInscricaoEstadualVirtual() {

        Optional<String> opt = Optional.empty();
        // Empty unless IEUFDest is present in emit.
        if (emit.isSetIEUFDest()) {
            opt = Optional.of(emit.getIEUFDest());
        }
        
        return opt;
    }

    public void setInscricaoEstadualVirtual(String inscricaoEstadualVirtual) {
        // Null removes the IEUFDest element instead of writing an empty value.
        if (inscricaoEstadualVirtual != null) {
            emit.setIEUFDest(inscricaoEstadualVirtual);
        } else {
            emit.unsetIEUFDest();
        }
    }

    public Byte getRegimeTributario() {
        // The CRT text is parsed as a byte and mapped through RegimeTributario, so only codes that
        // enum knows come back.
        return RegimeTributario.fromCodigo(Byte.parseByte(emit.getCRT().toString())).getCodigo();
    }

    public void setRegimeTributario(Byte regimeTributario) {
        // The Byte is unboxed for forInt, so null raises NullPointerException.
        emit.setCRT(TCRT.Enum.forInt(regimeTributario));
    }
    
    public RegimeTributario getRegimeTributarioType() {
        return RegimeTributario.fromCodigo(Byte.parseByte(emit.getCRT().toString()));
    }
    
	public Byte getTipoFaturamento() {
		// Returns the cached code from construction, not the current tpFat in ide.
		return tpFat.getCodigo();
	}

	public void setTipoFaturamento(Byte tipoFaturamento) {
		// Writes only to ide; tpFat and the getters that use it keep their earlier value.
		ide.setTpFat(TFatNFCom.Enum.forInt(tipoFaturamento));
	}
    
	public TipoFaturamento getTipoFaturamentoType() {
		return tpFat;
	}

	public Optional<Byte> getIndicadorPrePago() {
        Optional<Byte> opt = Optional.empty();
        if (ide.isSetIndPrePago()) {
            // The indPrePago enum text is parsed as a byte when the element exists.
            opt = Optional.of(Byte.parseByte(ide.getIndPrePago().toString()));
        }
        
        return opt;
	}

	public void setIndicadorPrePago(Byte indicadorPrePago) {
        // Null removes indPrePago from ide.
        if (indicadorPrePago != null) {
            ide.setIndPrePago(TNFCom.InfNFCom.Ide.IndPrePago.Enum.forInt(indicadorPrePago));
        } else {
            ide.unsetIndPrePago();
        }
	}	
	
    public Optional<IXmlResponsavelTecnico> getResponsavelTecnico() {
        return Optional.ofNullable(responsavelTecnico);
    }
    
	public void setVerProc(String verProc) {
		ide.setVerProc(verProc);
	}    
    
    public IXmlResponsavelTecnico addNewResponsavelTecnico() {
        // Any existing gRespTec is removed first, so the document keeps a single, empty group to
        // fill.
        if (infNfcom.isSetGRespTec()) {
            infNfcom.unsetGRespTec();
        }
        // The returned wrapper is not stored in responsavelTecnico, so getResponsavelTecnico still
        // returns the previous wrapper.
        return new XmlResponsavelTecnicoNfeComV100(infNfcom.addNewGRespTec());
    }
    
	@Override
	public Short getNumeroSiteAutorizador() {
        // An absent nSiteAutoriz gives 0; otherwise the text is parsed as a Short.
        return ide.getNSiteAutoriz() == null ? 0 : Short.valueOf(ide.getNSiteAutoriz());
	}

	public void setNumeroSiteAutorizador(Short numeroSiteAutorizador) {
		// Null leaves the current nSiteAutoriz unchanged.
		if(numeroSiteAutorizador != null) {
			ide.setNSiteAutoriz(numeroSiteAutorizador.toString());
		}
	
	} 
	
   
}
