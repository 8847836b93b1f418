/*
 * Wraps one CT-e version 4.00 document, held as an XMLBeans TCTe tree, behind the IXmlCTe
 * interface, so callers read and change its fields without walking the generated types. Both
 * constructors end in initObjects, which caches references to the main sub-elements and their
 * addresses and builds helper wrappers over infCte. The getters read through these cached
 * references and the setters write into the same tree, so getXmlText always serializes the current
 * state. Getters for an optional party return null when that party's element is absent. The
 * *Tomador methods dispatch on the code from getRelacaoCargaTomador: 0 selects the remetente, 1
 * the expedidor, 2 the recebedor, 3 the destinatário and 4 the separate toma4 block.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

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
import br.inf.portalfiscal.cte4_00.CTeDocument;
import br.inf.portalfiscal.cte4_00.TCTe;
import br.inf.portalfiscal.cte4_00.TEndeEmi;
import br.inf.portalfiscal.cte4_00.TEndereco;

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
 * Adapter over one TCTe tree. Cached references are taken once at construction, so replacing whole
 * sub-elements in tCte afterwards would leave this wrapper reading the old nodes.
 */
public class XmlCteV400 implements IXmlCTe {
  /**
   * Root CT-e element. Every cached field below points into this tree, and getXmlObject hands it
   * out as is.
   */
  private TCTe tCte;

  /**
   * Sub-elements cached by initObjects. rem, exped, receb and dest may name elements that are not
   * set, so the getters test infCte.isSetX before using them.
   */
  private TCTe.InfCte.Ide ide;
  private TCTe.InfCte infCte;
  private TCTe.InfCte.Emit emit;
  private TCTe.InfCte.Dest dest;
  private TCTe.InfCte.Exped exped;
  private TCTe.InfCte.Receb receb;
  private TCTe.InfCte.Rem rem;

  /**
   * Address elements. Only enderEmit is read without a guard. The others stay null unless their
   * parent element, or toma4 for enderToma, is present.
   */
  private TEndeEmi enderEmit;
  private TEndereco enderReme;
  private TEndereco enderExped;
  private TEndereco enderReceb;
  private TEndereco enderDest;
  private TEndereco enderToma;

  /**
   * Helper wrappers created over infCte in initObjects. Their public setters can replace them, and
   * that changes what the getters return but not the XML tree.
   */
  private IXmlValorPrestCTe valorPrest;

  private IXmlImpostoCTe imposto;

  private IXmlInfCTeNorm infCTeNorm;

  private IXmlInfAdic infAdic;

  private IXmlInfCTeComp infCTeComp;

  /**
   * Parses the text with XmlOptionsUtil options for the CTeDocument type and the CT-e namespace.
   * The checked XmlException is rethrown as the unchecked XmlWrapperException, so callers see one
   * exception type for bad input.
   */
  public XmlCteV400(String xml) {
    try {
      this.tCte = CTeDocument.Factory.parse(xml,
          XmlOptionsUtil.xmlOption(CTeDocument.type, "http://www.portalfiscal.inf.br/cte")).getCTe();

      this.initObjects();
    } catch (XmlException e) {
      throw new XmlWrapperException(e);
    }
  }

  /**
   * Wraps the caller's tree without creating a new document, so changes made through this wrapper
   * are made on the caller's object.
   */
  public XmlCteV400(TCTe cTe) {
    this.tCte = cTe;

    this.initObjects();
  }

  /**
   * Must run before any getter is used, because they all read these cached fields. infCte has to
   * be read first because every other element hangs from it, and emit is assumed present because
   * its address is read without an isSet check.
   */
  private void initObjects() {
    this.infCte = tCte.getInfCte();
    this.ide = infCte.getIde();
    this.emit = infCte.getEmit();
    this.rem = infCte.getRem();
    this.exped = infCte.getExped();
    this.receb = infCte.getReceb();
    this.dest = infCte.getDest();

    enderEmit = emit.getEnderEmit();

    if (this.infCte.isSetRem()) {
      enderReme = rem.getEnderReme();
    }

    if (this.infCte.isSetExped()) {
      enderExped = exped.getEnderExped();
    }

    if (this.infCte.isSetReceb()) {
      enderReceb = receb.getEnderReceb();
    }

    if (this.infCte.isSetDest()) {	
    	enderDest = dest.getEnderDest();
	}
    
    // enderToma is filled only when toma4 exists, and the case-4 branches of the *Tomador getters
    // read it directly.
    if (ide.isSetToma4()) {
      enderToma = ide.getToma4().getEnderToma();
    }

    // The value, tax and additional-info wrappers are always built. The normal and complementary
    // wrappers are built only when the shown accessors return non-null.
    this.valorPrest = new XmlValorPrestCteV400(infCte);
    this.imposto = new XmlImpostoCteV400(infCte);

    if (this.infCte.getInfCTeNorm() != null) {
      this.infCTeNorm = new XmlInfCteNormV400(infCte);
    }

    if (this.infCte.getInfCteCompArray() != null) {
      this.infCTeComp = new XmlInfCTeCompV400(this.infCte);
    }

    this.infAdic = new XmlInfAdicCteV400(this.infCte);
  }
  
  public Date getDataContingencia() {
    // Converts the dhCont string through Data.asDate. setDataContingencia writes the value back in
    // the timezone-aware format.
    return Data.asDate(ide.getDhCont());
  }

  @Override
  public UF getUfRecepcaoType() {
	// Maps the numeric cUF code to a UF by its text. getDataEmissao uses this UF's timezone, so a
	// cUF that UF.fromCodigo does not know affects date parsing too.
	return UF.fromCodigo(this.ide.getCUF().toString());
  }
  
  public void setDataContingencia(Date dataContingencia) {
    ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
  }

  public String getJustificativaContingencia() {
    return ide.getXJust();
  }

  public void setJustificativaContingencia(String justificativaContingencia) {
    ide.setXJust(justificativaContingencia);
  }

  public String getLogradouroEmitente() {
    return enderEmit.getXLgr();
  }

  public String getNumeroEmitente() {
    return enderEmit.getNro();
  }

  public String getComplementoEmitente() {
    // Optional schema elements are checked with isSet first, so an absent complemento gives null
    // instead of the element's default.
    if (enderEmit.isSetXCpl()) {
    	return enderEmit.getXCpl();
    }else return null;
  }

  public String getBairroEmitente() {
    return enderEmit.getXBairro();
  }

  public Integer getCodigoMunicipioEmitente() {
    // asInt goes through toString, so a null stays null and text that is not numeric throws
    // NumberFormatException.
    return asInt(enderEmit.getCMun());
  }

  public String getNomeMunicipioEmitente() {
    return enderEmit.getXMun();
  }

  public String getCepEmitente() {
    if (enderEmit.isSetCEP()) {
      return enderEmit.getCEP();
    } else return null;
  }

	@Override
	public ChaveAcesso getChaveAcessoType() {
	    // Builds the key from this wrapper's current fields on every call. The returned object is
	    // new, so changing it has no effect on the XML unless it is passed to setChaveAcessoType.
	    return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(this), this.getVersaoType());
	}
	
	public String getTelefoneEmitente() {
		if (this.enderEmit.isSetFone()) {
  			return this.enderEmit.getFone();
    	} else return null;
	}

	/**
	 * Writes the key into four places: the infCte Id as "CTe" followed by the unmasked digits,
	 * tpEmis, cCT and cDV. This keeps the Id attribute and the ide fields consistent. A null key
	 * is ignored.
	 */
	public void setChaveAcessoType(final IChaveAcesso chaveAcesso) {
		if(chaveAcesso != null) {
			this.infCte.setId("CTe" + chaveAcesso.getNoMask());
			this.ide.setTpEmis(TCTe.InfCte.Ide.TpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
			this.ide.setCCT(chaveAcesso.getCodigoNumerico());
			this.ide.setCDV(chaveAcesso.getDv());
		}
	}
	
	public String getInscricaoEstadualSTEmitente() {
		return this.emit.getIEST();
	}

	@Override
	public String getCodigoNumerico() {
		return this.ide.getCCT();
	}
	
	public String getInscricaoMunicipalEmitente() {
		return null;
	}

	@Override
	public Integer getCodigoDigitoVerificador() {
		// A blank or absent cDV gives null instead of a parsing failure. Any other text must be
		// numeric or Integer.valueOf throws.
		if(StringUtils.isNotBlank(this.ide.getCDV())) {
			return Integer.valueOf(this.ide.getCDV());
		}else return null;
	}

	public String getCnaeEmitente() {
		return null;
	}

  public String getChaveUnica() {
    // Combines the access key with the environment, so the same key in different environments
    // gives different values.
    return ChaveUnicaUtil.getChaveUnica(this.getChaveAcessoType(), this.getTipoAmbienteType());
  }

	public String getNomeTomador() {
		// Case 3 uses the destinatário's razão social, because that party has no separate name
		// getter. Case 4 reads the name stored in toma4 itself.
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getNomeRemetente();
			case 1 : return this.getNomeExpedidor();
			case 2 : return this.getNomeRecebedor();
			case 3 : return this.getRazaoSocialDestinatario();
			case 4 : return this.ide.getToma4().getXNome();
			default : return null;
		}
	}

	@Override
	public Integer getModelo() {
		return asInt(this.ide.getMod());
	}

	public String getNomeRemetente() {
		if(this.infCte.isSetRem()) {
			return this.rem.getXNome();
		} else return null;
	}
	
	@Override
	public MODELO_ME getModeloType() {
	  return MODELO_ME.fromCodigo(this.getModelo());
	}

	public UCpfCnpj getDocumentoRemetenteType() {
		if(this.infCte.isSetRem()) {
			// When both CNPJ and CPF are set, CNPJ wins, because it is checked first. The other
			// party document getters use the same order.
			if(this.rem.isSetCNPJ()) {
				 return new UCpfCnpj(rem.getCNPJ());
			} else if(this.rem.isSetCPF()) {
				 return new UCpfCnpj(rem.getCPF());
			} else return null;
		}else return null;
	}
	
	@Override
	public Long getNumero() {
	  // nCT goes through asLng instead of asInt, so larger numbers do not overflow an int.
	  return asLng(this.ide.getNCT());
	}

	public String getEmailRemetente() {
		if(this.infCte.isSetRem()) {
			if(rem.isSetEmail()) {
				return rem.getEmail();
			}else return null;
		}else return null;
	}

	@Override
	public Integer getSerie() {
	  return asInt(this.ide.getSerie());
	}

	public String getNomeExpedidor() {
		if(this.infCte.isSetExped()) {
			return this.exped.getXNome();
		}else return null;
	}
	
	@Override
	public Integer getTipoAmbiente() {
	  return asInt(this.ide.getTpAmb());
	}

	public UCpfCnpj getDocumentoExpedidorType() {
		if(this.infCte.isSetExped()) {
			if(this.exped.isSetCNPJ()) {
				return new UCpfCnpj(this.exped.getCNPJ());
			} else if(this.exped.isSetCPF()) {
				return new UCpfCnpj(this.exped.getCPF());
			}else return null;
		}else return null;
	}
	
	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
	  Integer tipoAmbiente = this.getTipoAmbiente();
      // Passes null through instead of calling fromValue with a missing environment code.
      return tipoAmbiente != null ? TIPO_AMBIENTE.fromValue(tipoAmbiente) : null;
	}
	
	public String getEmailExpedidor() {
		if(this.infCte.isSetExped()) {
			if(this.exped.isSetEmail()) {
				return this.exped.getEmail();
			}else return null;
		}else return null;
	}

	@Override
	public String getAnoMes() {
		// DataFormato chooses the date layout from the dhEmi text itself before the year and month
		// are extracted, so different emission-date layouts are supported.
		String dhEmi = this.ide.getDhEmi();
		DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
		return dateFormat.getAnoMes(dhEmi);
	}

	public String getNomeRecebedor() {
		if(this.infCte.isSetReceb()) {
			return this.receb.getXNome();
		}else return null;
	}

	public String getDataEmissaoString() {
		return this.ide.getDhEmi();
	}

	public UCpfCnpj getDocumentoRecebedorType() {
		if(this.infCte.isSetReceb()) {
			if(this.receb.isSetCNPJ()) {
				return new UCpfCnpj(this.receb.getCNPJ());
			} else if(this.receb.isSetCPF()) {
				return new UCpfCnpj(this.receb.getCPF());
			}else return null;
		}else return null;
	}
	
	public Date getDataEmissaoIgnorandoTimezone() {
	    try {
	      String xmlDataEmissao = ide.getDhEmi();
	      // A new SimpleDateFormat is created on each call because the class is not thread-safe.
	      // parse(String) reads from the start and ignores trailing characters such as a UTC
	      // offset, so the wall-clock time is read in the JVM's default zone. A ParseException
	      // falls back to getDataEmissao.
	      SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	      return formatoSemTimezone.parse(xmlDataEmissao);
	    } catch (ParseException e) {
	      return this.getDataEmissao();
	    }
	}

	public String getEmailRecebedor() {
		if(this.infCte.isSetReceb()) {
			if (this.receb.isSetEmail()) {
				return this.receb.getEmail();
			}else return null;
		}else return null;
	}

	@Override
	public Date getDataEmissao() {
	  String dhEmi = this.ide.getDhEmi();
	  DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
	  // The date is interpreted in the timezone of the UF taken from cUF, using the layout
	  // detected from the string.
	  return dateFormat.parse(dhEmi, this.getUfRecepcaoType().getTimezone());
	}

	@Override
	public UCpfCnpj getDocumentoTomadorType() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getDocumentoRemetenteType();
			case 1 : return this.getDocumentoExpedidorType();
			case 2 : return this.getDocumentoRecebedorType();
			// The destinatário getter returns an IDocPessoa, so this branch unwraps it with
			// getCpfCnpj. The other branches already return UCpfCnpj.
			case 3 : return this.getDocumentoDestinatarioType().getCpfCnpj();
			case 4 : {
				// For toma4 the document comes straight from its own CNPJ or CPF, again with CNPJ
				// first.
				if (ide.getToma4().isSetCNPJ()) {
					return new UCpfCnpj(ide.getToma4().getCNPJ());
				} else if (ide.getToma4().isSetCPF()) {
					return new UCpfCnpj(ide.getToma4().getCPF());
				} else return null;
			}
			default : return null;
		}
	}

	public String getVersaoAplicativoEmitente() {
		return this.ide.getVerProc();
	}

	@Override
	public Integer getRelacaoCargaTomador() {
		// toma3 is checked before toma4. The schema enum's text is parsed as an int, so toma "3"
		// gives 3. When neither block is set the result is null.
		if(this.ide.isSetToma3()) {
			return Integer.parseInt(this.ide.getToma3().getToma().toString());
		} else if(this.ide.isSetToma4()) {
			return Integer.parseInt(this.ide.getToma4().getToma().toString());
		} else return null;
	}

	@Override
	public String getVersao() {
		return this.infCte.getVersao();
	}

	@Override
	public String getInscricaoEstadualTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getInscricaoEstadualRemetente();
			case 1 : return this.getInscricaoEstadualExpedidor();
			case 2 : return this.getInscricaoEstadualRecebedor();
			case 3 : return this.getInscricaoEstadualDestinatario();
			// In toma4 the IE is optional, so isSetIE decides between its value and null.
			case 4 : return this.ide.getToma4().isSetIE() ? this.ide.getToma4().getIE() : null;
			default : return null;
		}
	}
	
	@Override
	public VERSAO_ME getVersaoType() {
	  // The version depends on both the versao attribute and the model, because VERSAO_ME.from
	  // takes both.
	  return VERSAO_ME.from(this.getVersao(), this.getModeloType());
	}

	public String getInscricaoEstadualRemetente() {
		if(this.infCte.isSetRem()) {
			return this.rem.getIE();
		}else return null;
	}
	
	public void setVersaoType(VERSAO_ME versaoME) {
	  // Only the versao attribute on infCte changes. The generated XMLBeans types stay those of
	  // version 4.00.
	  this.infCte.setVersao(versaoME.getVersao());
	}

	public String getNomeFantasiaRemetente() {
		if(this.infCte.isSetRem()) {
			if(this.rem.isSetXFant()) {
				return this.rem.getXFant();
			}else return null;
		}else return null;
	}
	
	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
	  TCTe.InfCte.Ide.TpEmis.Enum tpEmis = this.ide.getTpEmis();
      // Guards against an absent tpEmis before converting the enum text with the CT-e specific
      // mapping.
      return tpEmis != null ? TIPO_EMISSAO.fromValueCte(tpEmis.toString()) : null;
	}

	public String getTelefoneRemetente() {
		if(this.infCte.isSetRem()) {
			if(this.rem.isSetFone()) {
				return this.rem.getFone();
			}else return null;
		}else return null;
	}
	
    /**
     * The order matters. The key is rebuilt from the current fields, its emission type is swapped,
     * and the check digit is recalculated before the key is written back. Writing it back first
     * would store a cDV that no longer matches the digits. A null type leaves the document
     * unchanged.
     */
    public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
      if (tipoEmissao != null) {
        ChaveAcesso chaveAcesso = this.getChaveAcessoType();
        chaveAcesso.setTipoEmissao(tipoEmissao);
        chaveAcesso.recalculaDigitoVerificador();
        this.setChaveAcessoType(chaveAcesso);
      }
    }

	public String getLogradouroRemetente() {
		if(this.infCte.isSetRem()) {
			// The isSetRem check is enough here, because initObjects filled enderReme whenever rem
			// is set.
			return this.enderReme.getXLgr();
		}else return null;
	}

	public Double getValorTotal() {
		// Reads vTPrest from vPrest and converts it through its text into a Double.
		return asDbl(this.infCte.getVPrest().getVTPrest());
	}

	public String getNumeroRemetente() {
		if(this.infCte.isSetRem()) {
			return this.enderReme.getNro();
		}else return null;
	}

	public String getComplementoRemetente() {
		if(this.infCte.isSetRem()) {
			if(this.enderReme.isSetXCpl()) {
				return this.enderReme.getXCpl();
			}else return null;
		}else return null;
	}

	public String getBairroRemetente() {
		if(this.infCte.isSetRem()) {
			return this.enderReme.getXBairro();
		}else return null;
	}

	public Integer getCodigoMunicipioRemetente() {
		if(this.infCte.isSetRem()) {
			return asInt(this.enderReme.getCMun());
		}else return null;
	}

	public String getNomeMunicipioRemetente() {
		if(this.infCte.isSetRem()) {
			return this.enderReme.getXMun();
		}else return null;
	}

	public String getCepRemetente() {
		if(this.infCte.isSetRem()) {
			if(this.enderReme.isSetCEP()) {
				return this.enderReme.getCEP();
			}else return null;
		}else return null;
	}

	public UF getUfRemetenteType() {
		if(this.infCte.isSetRem()) {
			// Converts the UF enum's sigla text into the project UF type.
			return UF.fromSigla(this.enderReme.getUF().toString());
		}else return null;
	}

	public String getCodigoPaisRemetente() {
		if(this.infCte.isSetRem()) {
			if(this.enderReme.isSetCPais()) {
				return this.enderReme.getCPais();
			}else return null;
		}else return null;
	}

	public String getNomePaisRemetente() {
		if(this.infCte.isSetRem()) {
			if(this.enderReme.isSetXPais()) {
				return this.enderReme.getXPais();
			}else return null;
		}else return null;
	}

	public String getInscricaoEstadualExpedidor() {
		if(this.infCte.isSetExped()) {
			return this.exped.getIE();
		}else return null;
	}

	public String getTelefoneExpedidor() {
		if(this.infCte.isSetExped()) {
			if(this.exped.isSetFone()) {
				return this.exped.getFone();
			}else return null;
		}else return null;
	}

	public String getLogradouroExpedidor() {
		if(this.infCte.isSetExped()) {
			return this.enderExped.getXLgr();
		}else return null;
	}

	public String getNumeroExpedidor() {
		if(this.infCte.isSetExped()) {
			return this.enderExped.getNro();
		}else return null;
	}

	public String getComplementoExpedidor() {
		if(this.infCte.isSetExped()) {
			if(this.enderExped.isSetXCpl()) {
				return this.enderExped.getXCpl();
			}else return null;
		}else return null;
	}

	public String getBairroExpedidor() {
		if(this.infCte.isSetExped()) {
			return this.enderExped.getXBairro();
		}else return null;
	}

	public Integer getCodigoMunicipioExpedidor() {
		if(this.infCte.isSetExped()) {
			return asInt(this.enderExped.getCMun());
		}else return null;
	}

	public String getNomeMunicipioExpedidor() {
		if(this.infCte.isSetExped()) {
			return this.enderExped.getXMun();
		}else return null;
	}

	public String getCepExpedidor() {
		if(this.infCte.isSetExped()) {
			if(this.enderExped.isSetCEP()) {
				return this.enderExped.getCEP();
			}else return null;
		}else return null;
	}

	public UF getUfExpedidorType() {
		if(this.infCte.isSetExped()) {
			return UF.fromSigla(this.enderExped.getUF().toString());
		}else return null;
	}

	public String getCodigoPaisExpedidor() {
		if(this.infCte.isSetExped()) {
			if(this.enderExped.isSetCPais()) {
				return this.enderExped.getCPais();
			}else return null;
		}else return null;
	}

	public String getNomePaisExpedidor() {
		if(this.infCte.isSetExped()) {
			if(this.enderExped.isSetXPais()) {
				return this.enderExped.getXPais();
			}else return null;
		}else return null;
	}

	public String getInscricaoEstadualRecebedor() {
		if(this.infCte.isSetReceb()) {
			return this.receb.getIE();
		}else return null;
	}

	public String getTelefoneRecebedor() {
		if(this.infCte.isSetReceb()) {
			if(this.receb.isSetFone()) {
				return this.receb.getFone();
			}else return null;
		}else return null;
	}

	public String getLogradouroRecebedor() {
		if(this.infCte.isSetReceb()) {
			return this.enderReceb.getXLgr();
		}else return null;
	}

	public String getNumeroRecebedor() {
		if(this.infCte.isSetReceb()) {
			return this.enderReceb.getNro();
		}else return null;
	}

	public String getComplementoRecebedor() {
		if(this.infCte.isSetReceb()) {
			if(this.enderReceb.isSetXCpl()) {
				return this.enderReceb.getXCpl();
			}else return null;
		}else return null;
	}

	public String getBairroRecebedor() {
		if(this.infCte.isSetReceb()) {
			return this.enderReceb.getXBairro();
		}else return null;
	}

	public Integer getCodigoMunicipioRecebedor() {
		if(this.infCte.isSetReceb()) {
			return asInt(this.enderReceb.getCMun());
		}else return null;
	}

	public String getNomeMunicipioRecebedor() {
		if(this.infCte.isSetReceb()) {
			return this.enderReceb.getXMun();
		}else return null;
	}

	public String getCepRecebedor() {
		if(this.infCte.isSetReceb()) {
			if(this.enderReceb.isSetCEP()) {
				return this.enderReceb.getCEP();
			}else return null;
		}else return null;
	}

	public UF getUfRecebedorType() {
		if(this.infCte.isSetReceb()) {
			return UF.fromSigla(this.enderReceb.getUF().toString());
		}else return null;
	}

	public String getCodigoPaisRecebedor() {
		if(this.infCte.isSetReceb()) {
			if(this.enderReceb.isSetCPais()) {
				return this.enderReceb.getCPais();
			}else return null;
		}else return null;
	}

	public String getNomePaisRecebedor() {
		if(this.infCte.isSetReceb()) {
			if(this.enderReceb.isSetXPais()) {
				return this.enderReceb.getXPais();
			}else return null;
		}else return null;
	}

	public String getNomeFantasiaTomador() {
		// Only the remetente and toma4 have a nome fantasia here. Every other tomador code gives
		// null.
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getNomeFantasiaRemetente();
			case 4 : return ide.getToma4().isSetXFant() ? ide.getToma4().getXFant() : null;
			default : return null;
		}
	}

	public String getTelefoneTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getTelefoneRemetente();
			case 1 : return this.getTelefoneExpedidor();
			case 2 : return this.getTelefoneRecebedor();
			case 3 : return this.getTelefoneDestinatario();
			case 4 : return ide.getToma4().isSetFone() ? ide.getToma4().getFone() : null;
			default : return null;
	    }
	}

	public String getLogradouroTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getLogradouroRemetente();
			case 1 : return this.getLogradouroExpedidor();
			case 2 : return this.getLogradouroRecebedor();
			case 3 : return this.getLogradouroDestinatario();
			// Case 4 reads the address cached from toma4 in initObjects.
			case 4 : return this.enderToma.getXLgr();
			default : return null;
		}
	}

	public String getLogradouroDestinatario() {
		if(this.infCte.isSetDest()) {
			return this.enderDest.getXLgr();
		}else return null;
	}

	public String getNumeroDestinatario() {
		if(this.infCte.isSetDest()) {
			return this.enderDest.getNro();
		}else return null;
	}

	public String getComplementoDestinatario() {
		if(this.infCte.isSetDest()) {
			if(this.enderDest.isSetXCpl()) {
				return this.enderDest.getXCpl();
			}else return null;
		}else return null;
	}

	public String getBairroDestinatario() {
		if(this.infCte.isSetDest()) {
			return this.enderDest.getXBairro();
		}else return null;
	}

	public Integer getCodigoMunicipioDestinatario() {
		if(this.infCte.isSetDest()) {
			return asInt(this.enderDest.getCMun());
		}else return null;
	}

	public String getNomeMunicipioDestinatario() {
		if(this.infCte.isSetDest()) {
			return this.enderDest.getXMun();
		}else return null;
	}

	public String getCepDestinatario() {
		if(this.infCte.isSetDest()) {
			if(this.enderDest.isSetCEP()) {
				return this.enderDest.getCEP();
			}else return null;
		}else return null;
	}

	public String getCodigoPaisDestinatario() {
		if(this.infCte.isSetDest()) {
			if(this.enderDest.isSetCPais()) {
				return this.enderDest.getCPais();
			}else return null;
		}else return null;
	}

	public String getNomePaisDestinatario() {
		if(this.infCte.isSetDest()) {
			if(this.enderDest.isSetXPais()) {
				return this.enderDest.getXPais();
			}else return null;
		}else return null;
	}

	public String getTelefoneDestinatario() {
		if(this.infCte.isSetDest()) {
			if(this.dest.isSetFone()) {
				return this.dest.getFone();
			}else return null;
		}else return null;
	}

	public Integer getIndicadorInscricaoEstadualDestinatario() {
		return null;
	}

	/**
	 * An absent dest or an IE that is not set both give null.
	 */
	public String getInscricaoEstadualDestinatario() {
		if(this.infCte.isSetDest()) {
			if(this.dest.isSetIE()) {
				return this.dest.getIE();
			}else return null;
		}else return null;
	}

	public String getInscricaoSuframaDestinatario() {
		if(this.infCte.isSetDest()) {
			if(this.dest.isSetISUF()) {
				return this.dest.getISUF();
			}else return null;
		}else return null;
	}

	/**
	 * Collects documents in a fixed order: destinatário, remetente, then recebedor. The expedidor
	 * is not included, duplicates are kept, and the list is empty when no party carries a
	 * document.
	 */
	public List<UCpfCnpj> getCnpjDestinatariosEmail() {
        List<UCpfCnpj> cnpjs = new ArrayList<>();

        IDocPessoa docDestinatario = this.getDocumentoDestinatarioType();
        UCpfCnpj destEmail = docDestinatario != null ? docDestinatario.getCpfCnpj() : null;
        if(destEmail != null) {
            cnpjs.add(destEmail);
        }

        // Reads rem and receb again from tCte instead of using the cached fields. Both point into
        // the same tree, so the values match.
        TCTe.InfCte inf = this.tCte.getInfCte();

        if(inf.isSetRem()) {
            TCTe.InfCte.Rem remEmail = inf.getRem();

            // A CNPJ that is set but blank falls through to the CPF check. If both are blank,
            // nothing is added for that party.
            if(remEmail.isSetCNPJ() && StringUtils.isNotBlank(remEmail.getCNPJ())) {
                cnpjs.add(new UCpfCnpj(remEmail.getCNPJ()));
            } else if(remEmail.isSetCPF() && StringUtils.isNotBlank(remEmail.getCPF())) {
                cnpjs.add(new UCpfCnpj(remEmail.getCPF()));
            }
        }

        if(inf.isSetReceb()) {
            TCTe.InfCte.Receb recebEmail = inf.getReceb();

            if(recebEmail.isSetCNPJ() && StringUtils.isNotBlank(recebEmail.getCNPJ())) {
                cnpjs.add(new UCpfCnpj(recebEmail.getCNPJ()));
            } else if(recebEmail.isSetCPF() && StringUtils.isNotBlank(recebEmail.getCPF())) {
                cnpjs.add(new UCpfCnpj(recebEmail.getCPF()));
            }
        }

        return cnpjs;
    }
	
	/**
	 * Returns a DocPessoa, not a bare UCpfCnpj, and null when dest is absent or has neither
	 * document.
	 */
	public IDocPessoa getDocumentoDestinatarioType() {
		if(this.infCte.isSetDest()) {
			if(this.dest.isSetCNPJ()) {
				return new DocPessoa(this.dest.getCNPJ());
			} else if(this.dest.isSetCPF()) {
				return new DocPessoa(this.dest.getCPF());
			}else return null;
		}else return null;
	}

	public String getRazaoSocialDestinatario() {
		if(this.infCte.isSetDest()) {
			return this.dest.getXNome();
		}else return null;
	}
	
	public UF getUfDestinatarioType() {
	  if(this.infCte.isSetDest()) {
        return UF.fromSigla(this.enderDest.getUF().toString());
      }else return null;
	}
	
	public String getEmailDestinatario() {
		if(this.infCte.isSetDest()) {
			if(this.dest.isSetEmail()) {
				return this.dest.getEmail();
			}else return null;
		}else return null;
	}

	public String getNumeroTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getNumeroRemetente();
			case 1 : return this.getNumeroExpedidor();
			case 2 : return this.getNumeroRecebedor();
			case 3 : return this.getNumeroDestinatario();
			case 4 : return this.enderToma.getNro();
			default : return null;
		}
	}

	public String getComplementoTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getComplementoRemetente();
			case 1 : return this.getComplementoExpedidor();
			case 2 : return this.getComplementoRecebedor();
			case 3 : return this.getComplementoDestinatario();
			case 4 : return this.enderToma.isSetXCpl() ? this.enderToma.getXCpl() : null;
			default : return null;
		}
	}

	public String getBairroTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getBairroRemetente();
			case 1 : return this.getBairroExpedidor();
			case 2 : return this.getBairroRecebedor();
			case 3 : return this.getBairroDestinatario();
			case 4 : return this.enderToma.getXBairro();
			default : return null;
		}
	}

	public Integer getCodigoMunicipioTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getCodigoMunicipioRemetente();
			case 1 : return this.getCodigoMunicipioExpedidor();
			case 2 : return this.getCodigoMunicipioRecebedor();
			case 3 : return this.getCodigoMunicipioDestinatario();
			case 4 : return asInt(this.enderToma.getCMun());
			default : return null;
		}
	}

	public String getNomeMunicipioTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getNomeMunicipioRemetente();
			case 1 : return this.getNomeMunicipioExpedidor();
			case 2 : return this.getNomeMunicipioRecebedor();
			case 3 : return this.getNomeMunicipioDestinatario();
			case 4 : return this.enderToma.getXMun();
			default : return null;
		}
	}

	public String getCepTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getCepRemetente();
			case 1 : return this.getCepExpedidor();
			case 2 : return this.getCepRecebedor();
			case 3 : return this.getCepDestinatario();
			case 4 : return this.enderToma.isSetCEP() ? this.enderToma.getCEP() : null;
			default : return null;
		}
	}

	@Override
	public UF getUfTomadorType() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getUfRemetenteType();
			case 1 : return this.getUfExpedidorType();
			case 2 : return this.getUfRecebedorType();
			case 3 : return this.getUfDestinatarioType();
			case 4 : return UF.fromSigla(this.enderToma.getUF().toString());
			default : return null;
		}
	}

	public String getCodigoPaisTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getCodigoPaisRemetente();
			case 1 : return this.getCodigoPaisExpedidor();
			case 2 : return this.getCodigoPaisRecebedor();
			case 3 : return this.getCodigoPaisDestinatario();
			case 4 : return this.enderToma.isSetCPais() ? this.enderToma.getCPais() : null;
			default : return null;
		}
	}

	public String getNomePaisTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getNomePaisRemetente();
			case 1 : return this.getNomePaisExpedidor();
			case 2 : return this.getNomePaisRecebedor();
			case 3 : return this.getNomePaisDestinatario();
			case 4 : return this.enderToma.isSetXPais() ? this.enderToma.getXPais() : null;
			default : return null;
		}
	}

	public String getEmailTomador() {
		switch (this.getRelacaoCargaTomador()) {
			case 0 : return this.getEmailRemetente();
			case 1 : return this.getEmailExpedidor();
			case 2 : return this.getEmailRecebedor();
			case 3 : return this.getEmailDestinatario();
			case 4 : return this.ide.getToma4().isSetEmail() ? this.ide.getToma4().getEmail() : null;
			default : return null;
		}
	}

	/**
	 * Lists the documents of each autXML entry that may access the XML. CNPJ is preferred over
	 * CPF, and an entry with both blank adds nothing. The result is empty, never null.
	 */
	public List<String> getDocumentosAutorizados() {
		List<String> listAutXml = new ArrayList<String>();
		TCTe.InfCte.AutXML[] autXMLArray = this.infCte.getAutXMLArray();

		if(autXMLArray != null) {
			for(TCTe.InfCte.AutXML autXML : autXMLArray) {
				if(StringUtils.isNotBlank(autXML.getCNPJ())) {
					listAutXml.add(autXML.getCNPJ());
					continue;
				} else if(StringUtils.isNotBlank(autXML.getCPF())) {
					listAutXml.add(autXML.getCPF());
					continue;
				}
			}
		}

		return listAutXml;
	}

	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// The interested party is always the emitente.
		return getDocumentoEmitenteType();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// CPF is tested first. Otherwise the CNPJ text is parsed through UCpfCnpj.parse.
		if (this.emit.isSetCPF())
			return UCpfCnpj.parse(this.emit.getCPF());
		else
			return UCpfCnpj.parse(this.emit.getCNPJ());
	}

	public String getRazaoSocialEmitente() {
		return this.emit.getXNome();
	}

	public String getNomeFantasiaEmitente() {
		if(this.emit.isSetXFant()) {
			return this.emit.getXFant();
		}else return null;
	}

	@Override
	public UF getUfEmitenteType() {
		return UF.fromSigla(this.enderEmit.getUF().toString());
	}
	
	public String getInscricaoEstadualEmitente() {
	  return emit.getIE();
	}
	
	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.CTE;
	}
	
	@Override
	public String getTagAssinavel() {
	  // Name of the element that carries the Id attribute set by setChaveAcessoType.
	  return "infCte";
	}
	
	@Override
	public Boolean isDocumentoAssinado() {
		// A document counts as signed whenever a Signature element is present. The signature is
		// not validated here.
		return this.tCte.getSignature() != null;
	}
	
	@Override
	public String getDigestValueSignature () {
		// Takes the raw digest bytes of the signature's reference and encodes them as a Base64
		// string. Unsigned documents give null.
		if(this.isDocumentoAssinado())
			return Base64.encodeBase64String(this.tCte.getSignature().getSignedInfo().getReference().getDigestValue());
		else return null;
	}
	
	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Parses the given text into a new, independent wrapper.
		return new XmlCteV400(xml);
	}
	
	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}
	
	@Override
	public String getXmlText(boolean xmlDecl) {
		// Places tCte inside a new CTeDocument so the output has the CTe root element, then
		// serializes it with or without the XML declaration.
		CTeDocument cteDocument = CTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(CTeDocument.type));
		cteDocument.setCTe(tCte);
		return XmlBeanUtil.xmlText(cteDocument, xmlDecl);
	}

	public Boolean getRecebedorRetira() {
		// Compares the enum's text with "1". Any other value gives false.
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

	public Integer getTipoServico() {
		// tpServ is an enum, so its text is converted to a number through asInt.
		return asInt(this.ide.getTpServ().toString());
	}

	public Double getValorReceber() {
		return asDbl(this.infCte.getVPrest().getVRec());
	}

	/**
	 * The conversion helpers share one rule: null stays null, and anything else is parsed from its
	 * toString, which throws on text that is not numeric.
	 */
	private Double asDbl(Object value) {
		if (value != null) {
			return Double.valueOf(value.toString());
		} else return null;
	}

	private Integer asInt(Object value) {
		if (value != null) {
			return Integer.valueOf(value.toString());
		} else return null;
	}
	
	@Override
	public UF getUFInicio() {
	  return UF.fromSigla(this.ide.getUFIni().toString());
	}

	@Override
	public UF getUFFinal() {
	  return UF.fromSigla(this.ide.getUFFim().toString());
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

	public void setValorPrest(IXmlValorPrestCTe valorPrest) {
		this.valorPrest = valorPrest;
	}

	@Override
	public IXmlInfCTeNorm getInfCTeNorm() {
		return this.infCTeNorm;
	}

	public IXmlInfCTeComp getInfCTeComp() {
		return infCTeComp;
	}

	public void setInfCTeNorm(IXmlInfCTeNorm infCTeNorm) {
		this.infCTeNorm = infCTeNorm;
	}

	public void setInfCTeComp(IXmlInfCTeComp infCTeComp) {
		this.infCTeComp = infCTeComp;
	}

	public IXmlInfAdic getInfAdic() {
		return infAdic;
	}

	public void setInfAdic(IXmlInfAdic infAdic) {
		this.infAdic = infAdic;
	}

	public String getQRCode() {
		// infCTeSupl is optional, so the QR code is null when that block is absent.
		if (this.tCte.getInfCTeSupl() != null) {
			return this.tCte.getInfCTeSupl().getQrCodCTe();
		}
		return null;
	}

	public void setQRCode(String qrCode) {
		// Creates infCTeSupl on demand, so setting a QR code on a document without the block adds
		// it.
		TCTe.InfCTeSupl infCTeSupl = this.tCte.getInfCTeSupl();
		if (infCTeSupl == null) {
			infCTeSupl = this.tCte.addNewInfCTeSupl();
		}
		infCTeSupl.setQrCodCTe(qrCode);
	}

	public Integer getIndIEToma() {
    // Unlike the asInt getters, this reads the XMLBeans enum's int constant instead of parsing its
    // text.
    return this.ide.getIndIEToma().intValue();
  }
	
	private Long asLng(Object value) {
    if (value != null) {
      return Long.valueOf(value.toString());
    } else return null;
  }
	
    @Override
    public Object getXmlObject() {
      // Returns the live tree, so changes made by the caller show up in this wrapper.
      return tCte;
    }

    @Override
    public String toString() {
      // toString serializes the whole document without an XML declaration.
      return this.getXmlText();
    }
    
    public void setVerProc(String verProc) {
		ide.setVerProc(verProc);
	}


	public void setRazaoSocialDestinatario(String razaoSocialDestinatario) {
		// The name setters ignore blank values and do nothing when the party element was absent at
		// construction.
		if (StringUtils.isNotBlank(razaoSocialDestinatario) && dest != null)
			dest.setXNome(razaoSocialDestinatario);
	}

	public void setNomeExpedidor(String nomeExpedidor) {
		if (StringUtils.isNotBlank(nomeExpedidor) && exped != null)
			this.exped.setXNome(nomeExpedidor);
	}

	public void setNomeRecebedor(String nomeRecebedor) {
		if (StringUtils.isNotBlank(nomeRecebedor) && receb != null)
			this.receb.setXNome(nomeRecebedor);
	}

	public void setNomeRemetente(String nomeRemetente) {
		if (StringUtils.isNotBlank(nomeRemetente) && rem != null)
			this.rem.setXNome(nomeRemetente);
	}

	public void setNomeTomador(String nomeTomador) {
		// Sends a non-blank name to the party chosen by the tomador code. For code 4 it writes
		// straight into toma4, and those setters ignore blank names.
		if(StringUtils.isNotBlank(nomeTomador)) {
			switch (this.getRelacaoCargaTomador()) {
				case 0 : setNomeRemetente(nomeTomador); break;
				case 1 : setNomeExpedidor(nomeTomador); break;
				case 2 : setNomeRecebedor(nomeTomador); break;
				case 3 : setRazaoSocialDestinatario(nomeTomador); break;
				case 4 : { ide.getToma4().setXNome(nomeTomador); break; }
				default: break;
			}
		}
	}
	
	public Integer getCrt() {
        // CRT is converted from its text to an Integer through asInt.
        return asInt(this.emit.getCRT());
    }
}
