/*
 * Wraps a parsed NF-e layout 1.10 document (an XMLBeans TNFe tree) behind IXmlNFe, reading
 * identification, issuer, recipient, transport, totals and signature data straight from the tree.
 * The constructors take an NFeDocument, a TNFe, a DOM Document or an XML string. The last two
 * parse through NFeDocument.Factory and wrap any failure in XmlWrapperException. Every constructor
 * ends in initObjects, which caches the child elements and builds wrappers for totals, additional
 * info and pickup and delivery places, so most getters read through those cached references.
 * Access-key setters write back into the same tree, and getXmlText serializes the tree as it
 * stands at call time.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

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
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe.NFeDocument;
import br.inf.portalfiscal.nfe.TAmb;
import br.inf.portalfiscal.nfe.TEnderEmi;
import br.inf.portalfiscal.nfe.TNFe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.transform.TransformerException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

/**
 * Package-private class, so instances come only from this package or subclasses through the
 * protected constructors.
 */
class XmlNFeV110 implements IXmlNFe {

	
	/**
	 * Root of the wrapped tree. Serialization, signature checks and access-key assembly read it
	 * directly rather than through the cached children.
	 */
	private TNFe tnfe;
	
	/**
	 * Cached children of infNFe, filled once by initObjects. All of them stay null if the wrapper
	 * was built with a null TNFe.
	 */
	private TNFe.InfNFe infNFe;
	private TNFe.InfNFe.Ide ide;
	private TNFe.InfNFe.Emit emit;
	/**
	 * avulsa and dest are optional tags and may be null, which is why their getters null-check
	 * them.
	 */
	private TNFe.InfNFe.Avulsa avulsa;
	private TNFe.InfNFe.Dest dest;
	/**
	 * Totals wrapper that every monetary getter reads through. setTot can replace it.
	 */
	private IXmlTotalNFe total;
		
	/**
	 * Item wrappers, built lazily on the first getDet call unless setDet supplied a list first.
	 */
	private List<IXmlDetNFe> det;

	private TNFe.InfNFe.Transp transp;
	private IXmlInfAdic infAdic;
	private IXmlLocal retirada;
	private IXmlLocal entrega;
	
	protected XmlNFeV110(NFeDocument nfeDocument) {
		// Unwraps the root NFe element and delegates to the TNFe constructor.
		this(nfeDocument.getNFe());
	}

	protected XmlNFeV110(TNFe tnfe) {
		this.tnfe = tnfe;
		initObjects();
	}
	
	private void initObjects() {
		// Guards against a null tree. infNFe must be read first because every other cached element
		// is taken from it.
		if(tnfe!=null){
		infNFe = tnfe.getInfNFe();
		ide= infNFe.getIde();
		emit = infNFe.getEmit();
		avulsa = infNFe.getAvulsa();
		dest = infNFe.getDest();
		// The wrappers are built even when the tag is absent, in which case they receive null from
		// the XMLBeans getter.
		total = new XmlTotalNFeV110(infNFe.getTotal());
		transp = infNFe.getTransp();
		infAdic = new XmlInfAdicNFeV110(infNFe.getInfAdic());
		retirada = new XmlLocalNFeV110(infNFe.getRetirada());
		entrega = new XmlLocalNFeV110(infNFe.getEntrega());
		}
	}
	
	protected XmlNFeV110(Document document) {
		try {
			// The DOM is serialized to text and re-parsed. setDocumentType makes XMLBeans treat
			// the text as an NFeDocument. Serialization can throw TransformerException and parsing
			// can throw XmlException.
			this.tnfe = NFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(NFeDocument.type)).getNFe();
			initObjects();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	protected XmlNFeV110(String xml) {
		try {
			this.tnfe = NFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(NFeDocument.type)).getNFe();
			initObjects();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public UF getUfRecepcaoType() {
		// cUF is stored as an XMLBeans enum, so its string form is handed to UF.fromCodigo.
		return UF.fromCodigo(ide.getCUF().toString());
	}

	@Override
	public String getAnoMes() {
		// dEmi is converted to a Date first, then reduced to the year-month form that Data
		// produces.
		return Data.getAnoMes(Data.asDate(ide.getDEmi()));
	}

	public void setTipoEmissaoType(TIPO_EMISSAO tpEmis) {
		// Null is ignored. Because the emission type is a field of the access key, the key is
		// rebuilt from the tree, its type is changed and its check digit recomputed. It is then
		// written back so that Id, tpEmis, cNF and cDV stay consistent.
		if (tpEmis != null) {
			ChaveAcesso chaveAcesso = getChaveAcessoType();
			chaveAcesso.setTipoEmissao(tpEmis);
			chaveAcesso.recalculaDigitoVerificador();
			setChaveAcessoType(chaveAcesso);
		}
	}

	@Override
	public Integer getTipo() {
		return Integer.valueOf(ide.getTpNF().toString());
	}
	
	public String getVersaoAplicativoEmitente() {
		return ide.getVerProc();
	}
	
	/**
	 * @return Os CFOPs distintos dos itens separados por vírgula, ou <code>null</code> se não houver itens
	 */
	public String getCfop() {
		// Returns null when there are no items.
		if (ArrayUtils.isNotEmpty(infNFe.getDetArray())) {
			// The HashSet drops repeated CFOPs, and its iteration order is unspecified. For items
			// with 5102, 5102 and 6102, toString gives "[5102, 6102]" or "[6102, 5102]".
			Set<String> cfops = new HashSet<String>();
			for (TNFe.InfNFe.Det detCfop : infNFe.getDetArray()) {
				cfops.add(detCfop.getProd().getCFOP().toString());
			}
			// The regex strips only the brackets, so values end up separated by a comma and a
			// space, e.g. "5102, 6102".
			return (cfops.toString().replaceAll("\\[|\\]", ""));
		} else {
			return null;
		}
	}
	
	public void setVersaoType(VERSAO_ME versaoME) {
		infNFe.setVersao(versaoME.getVersao());
	}

	public String getNaturezaOperacao() {
		return ide.getNatOp();
	}

	public void setChaveAcessoType(IChaveAcesso chaveAcesso) {
		// A null key leaves the tree untouched.
		if (chaveAcesso != null) {
			// The Id attribute is "NFe" followed by the unmasked key digits. tpEmis is matched by
			// the key's string value, and cNF and cDV are copied so the ide fields match the key.
			infNFe.setId("NFe"+chaveAcesso.getNoMask());
			ide.setTpEmis(TNFe.InfNFe.Ide.TpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
			ide.setCNF(chaveAcesso.getCodigoNumerico()); 
			ide.setCDV(chaveAcesso.getDv());
		}
	}

	public Integer getFinalidade() {
		// parseInt throws NumberFormatException if finNFe is not numeric text.
		return Integer.parseInt(ide.getFinNFe().toString());
	}

	@Override
	public String getCodigoNumerico() {
		return ide.getCNF();
	}

	public Integer getIndicadorConsumidorFinal() {
		return null;
	}

	@Override
	public Integer getCodigoDigitoVerificador() {
		// cDV is stored as text and parsed here.
		return Integer.valueOf(ide.getCDV());
	}
	
	@Override
	public Double getValorIcms(){
		return getTot().getICMSTot().getVICMS();
	}

	@Override
	public Double getValorIcmsSubstituicao(){
		return getTot().getICMSTot().getVST();
	}

	public Double getValorTributos(){
		return getTot().getICMSTot().getVTotTrib();
	}

	@Override
	public Long getNumero() {
		// nNF is text, so a non-numeric value throws NumberFormatException.
		return Long.valueOf(ide.getNNF());
	}

	public Integer getIndicadorPagamento() {
		return Integer.valueOf(ide.getIndPag().toString());
	}

	@Override
	public Integer getSerie() {
		return Integer.valueOf(ide.getSerie());
	}

	public Integer getIndicadorPresenca() {
		return null;
	}

	public Set<String> getChavesAcessoNFesReferenciadas() {
		Set<String> chavesAcessoNFesRelacionadas = new HashSet<String>();
		// Reads the same ide element through tnfe. Only references carrying a non-blank refNFe are
		// collected, and duplicates collapse in the set.
		for (TNFe.InfNFe.Ide.NFref ref : tnfe.getInfNFe().getIde().getNFrefArray()) {
			if(StringUtils.isNotBlank(ref.getRefNFe())){
				chavesAcessoNFesRelacionadas.add(ref.getRefNFe());
			}
		}
		return chavesAcessoNFesRelacionadas;
	}

	@Override
	public Integer getTipoAmbiente() {
		TAmb.Enum tamb = ide.getTpAmb();
		// Null when tpAmb is absent; otherwise the enum's numeric text is parsed.
		return tamb != null? Integer.valueOf(Integer.parseInt(tamb.toString())) : null;
	}

	public Date getDataContingencia() {
		return null;
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		Integer tipoAmbiente = getTipoAmbiente();
		// Propagates null from getTipoAmbiente instead of passing it to fromValue.
		return tipoAmbiente!= null? TIPO_AMBIENTE.fromValue(tipoAmbiente):null;
	}

	public void setDataContingencia(Date dataContingencia) {
	}

	public String getJustificativaContingencia() {
		return null;
	}
	
	public String getDataEmissaoString() {
	    return Data.formatarPadraoSefaz(Data.asDate(ide.getDEmi()));
	  }
	
	public void setJustificativaContingencia(String justificativaContingencia) {
	}

	@Override
	public Date getDataEmissao() {
		return Data.asDate(ide.getDEmi());
	}

	public String getLogradouroEmitente() {
		return emit.getEnderEmit().getXLgr();
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		TNFe.InfNFe.Ide.TpEmis.Enum tpEmis = ide.getTpEmis();
		// Null when tpEmis is absent; otherwise it is mapped through the NF-e-specific lookup.
		return tpEmis != null ? TIPO_EMISSAO.fromValueNfe(tpEmis.toString()) : null;
	}

	public String getNumeroEmitente() {
		return emit.getEnderEmit().getNro();
	}

	public String getComplementoEmitente() {
		// xCpl is optional, so null is returned when the tag is absent rather than an empty value.
		if (emit.getEnderEmit().isSetXCpl()) {
			return emit.getEnderEmit().getXCpl();
		} else {
			return null;
		}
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
		// The enum is fetched before the isSet test but is only converted when the tag is present.
		TEnderEmi.CPais.Enum cPais = emit.getEnderEmit().getCPais();
		if (emit.getEnderEmit().isSetCPais()) {
			return Integer.valueOf(cPais.toString());
		} else {
			return null;
		}
	}

	public String getNomePaisEmitente() {
		TEnderEmi.XPais.Enum xPais = emit.getEnderEmit().getXPais();
		if (emit.getEnderEmit().isSetXPais()) {
			return xPais.toString();
		} else {
			return null;
		}
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// Assembled from the tree on every call and returned as a new object. Changes made to it
		// reach the tree only when passed back through setChaveAcessoType.
		return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(tnfe), getVersaoType());
	}

	public String getTelefoneEmitente() {
		if (emit.getEnderEmit().isSetFone()) {
			return emit.getEnderEmit().getFone();
		} else {
			return null;
		}
	}

	public String getChaveUnica() {
		// The unique key combines the access key with the environment, so the same key in
		// different environments gives different values.
		return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType());
	}

	/**
	 * @return A inscrição estadual ST do emitente Caso não houver a tag IEST retorna <code>null</code> 
	 */
	public String getInscricaoEstadualSTEmitente() {
		// IEST is optional; null when absent.
		if (emit.isSetIEST()) {
			return emit.getIEST();
		} else {
			return null;
		}
	}

	/**
	 * @return A inscrição municipal do emitente Caso não houver a tag IM retorna <code>null</code> 
	 */
	public String getInscricaoMunicipalEmitente() {
		if (emit.isSetIM()) {
			return emit.getIM();
		} else {
			return null;
		}
	}

	@Override
	public Integer getModelo() {
		// mod is an enum whose text is the numeric model code.
		return Integer.valueOf(ide.getMod().toString());
	}

	/**
	 * @return O CNAE da pessoa emitente Caso não houver a tag CNAE retorna <code>null</code> 
	 */
	public String getCnaeEmitente() {
		if (emit.isSetCNAE()) {
			return emit.getCNAE();
		} else {
			return null;
		}
	}

	@Override
	public MODELO_ME getModeloType() {
		// Lookup from the numeric model code; getVersaoType and getTipoDocumentoType depend on it.
		return MODELO_ME.fromCodigo(getModelo());
	}

	public Date getDataHoraEntradaSaida() {
		return Data.asDate(ide.getDSaiEnt());
	}

	public Integer getProcEmi() {
		return Integer.valueOf(ide.getProcEmi().toString());
	}

	public Integer getIdDestinoOperacao() {
		return null;
	}	

	public String getFatoGeradorIcms() {
		return ide.getCMunFG();
	}
	
	public List<IXmlDetNFe> getDet() {
		// Built only once. Items added to the XML tree afterwards are not picked up unless setDet
		// replaces the list.
		if (det == null) {
			det =  new ArrayList<IXmlDetNFe>();
			for (TNFe.InfNFe.Det produto : infNFe.getDetArray()) {
				// Each item element gets its own wrapper, in document order.
				det.add(new XmlDetNFeV110(produto, false));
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

	public IXmlTranspNFe getTransp() {
		return null;
	}

	public void setTransp(IXmlTranspNFe transp) {
	}

	public IXmlCobrNFe getCobr() {
		return null;
	}

	public void setCobr(IXmlCobrNFe cobr) {

	}

	public IXmlInfAdic getInfAdic() {
		return infAdic;
	}
	
	public void setInfAdic(IXmlInfAdic infAdic) {
	}
	

	public List<IXmlPagNFe> getPags() {
		// Immutable empty list.
		return Collections.<IXmlPagNFe>emptyList();
		
	}
	
	public void setPags(List<IXmlPagNFe> pag) {
	}

	public Double getVTroco() {		
		return null;
	}	

	public void setVTroco(Double vTroco) {
	}
	
	public IXmlCompra getCompra() {
		return null;
	}
	
	public IXmlLocal getRetirada() {
		return retirada;
	}
	
	public Date getDataEmissaoIgnorandoTimezone() {
		return getDataEmissao();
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
		// modFrete is an enum whose text is parsed as an integer.
		return Integer.valueOf(transp.getModFrete().toString());
	}
	
	public String getPlacaVeiculo() {
		// veicTransp is optional; null when the tag is absent.
		if (transp.getVeicTransp() != null) {
			return transp.getVeicTransp().getPlaca();
		}
		return null;
	}
	
	public UF getUfVeiculoType() {
		if(transp.getVeicTransp()!=null){
			// The vehicle's UF enum is resolved by its two-letter sigla.
			return UF.fromSigla(transp.getVeicTransp().getUF().toString());
		}
		return null;
	}
	
	public UCpfCnpj getDocumentoTransportadorType() {
		TNFe.InfNFe.Transp.Transporta transporta = transp.getTransporta();
		if (transporta != null) {
			// When a transporter is present, its CNPJ takes precedence over its CPF. If it has
			// neither, the result is null.
			if (transporta.isSetCNPJ()) {
				return new UCpfCnpj(transporta.getCNPJ());
			} else if (transporta.isSetCPF()) {
				return new UCpfCnpj(transporta.getCPF());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	public String getRazaoSocialTransportador() {
		TNFe.InfNFe.Transp.Transporta transporta = transp.getTransporta();
		if (transporta != null) {
			return transporta.getXNome();
		} else {
			return null;
		}
	}

	public UF getUfTransportadorType() {
		TNFe.InfNFe.Transp.Transporta transporta = transp.getTransporta();
		if (transporta != null) {
			// The transporter's UF is optional, so it is checked separately from the transporter
			// itself.
			return transporta.getUF() != null ? UF.fromSigla(transporta.getUF().toString()) : null;
		} else {
			return null;
		}
	}

	public String getNomeOrgaoAvulsa() {
		if (avulsa != null) {
			return avulsa.getXOrgao();
		} else {
			return null;
		}
	}

	@Override
	public String getVersao() {
		return infNFe.getVersao();
	}
	
	@Override
	public UCpfCnpj getDocumentoOrgaoAvulsaType() {
		if (avulsa != null) {
			// The avulsa block carries only a CNPJ, so no CPF branch is needed.
			return new UCpfCnpj(avulsa.getCNPJ());
		} else {
			return null;
		}
	}
	
	@Override
	public VERSAO_ME getVersaoType() {
		// The version depends on both the versao attribute and the model, so the same attribute
		// value can map to different VERSAO_ME constants.
		return VERSAO_ME.from(getVersao(), getModeloType());
	}

	public UF getUfOrgaoAvulsaType() {
		if (avulsa != null) {
			return UF.fromSigla(avulsa.getUF().toString());
		} else {
			return null;
		}
	}

	public List<String> getDocumentosAutorizados() {
		return new ArrayList<String>();
	}
	
	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// For this document the interested party is the issuer.
		return getDocumentoEmitenteType();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// CNPJ is checked before CPF; null if the issuer has neither.
		if (emit.isSetCNPJ()) {
			return new UCpfCnpj(emit.getCNPJ());
		} else if (emit.isSetCPF()) {
			return new UCpfCnpj(emit.getCPF());
		} else {
			return null;
		}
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
		return null;
	}

	@Override
	public String getInscricaoEstadualEmitente() {
		return emit.getIE();
	}
	
	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		// Any model for which isNfe is false is reported as NFCE.
		return getModeloType().isNfe()? TIPO_DOCUMENTO.NFE: TIPO_DOCUMENTO.NFCE;
	}
	
	@Override
	public String getTagAssinavel() {
		// Name of the element the signature covers, used by the signing interface.
		return "infNFe";
	}

	@Override
	public Boolean isDocumentoAssinado() {
		// A signed document is one whose Signature element is present.
		return this.tnfe.getSignature() != null;
	}

	@Override
	public String getDigestValueSignature() {
		if(this.isDocumentoAssinado()){
			// The digest value bytes are Base64-encoded into a string; unsigned documents yield
			// null.
			return Base64.encodeBase64String(this.tnfe.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	
	}	

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Parses the text into a new, independent wrapper instead of reusing this one's tree.
		return new XmlNFeV110(xml);
	}
	
	@Override
	public String toString() {
		// Full XML text without the XML declaration.
		return this.getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// A fresh NFeDocument wraps the current tnfe on each call, so setter changes already
		// applied to the tree appear in the output.
		NFeDocument nfeDocument = NFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(NFeDocument.type));
		nfeDocument.setNFe(tnfe);
		return XmlBeanUtil.xmlText(nfeDocument, xmlDecl);
	}

	public String getLogradouroDestinatario() {
		if (dest != null) {
			return dest.getEnderDest().getXLgr();
		} else {
			return null;
		}
	}

	public String getNumeroDestinatario() {
		if (dest != null) {
			return dest.getEnderDest().getNro();
		} else {
			return null;
		}
	}

	public String getComplementoDestinatario() {
		if (dest != null) {
			return dest.getEnderDest().getXCpl();
		} else {
			return null;
		}
	}

	public String getBairroDestinatario() {
		if (dest != null) {
			return dest.getEnderDest().getXBairro();
		} else {
			return null;
		}
	}

	@Override
	public Double getValorTotal() {
		return getTot().getICMSTot().getVNF();
	}

	public Integer getCodigoMunicipioDestinatario() {
		if (dest != null) {
			return Integer.valueOf(dest.getEnderDest().getCMun());
		} else {
			return null;
		}
	}

	public String getNomeMunicipioDestinatario() {
		if (dest != null) {
			return dest.getEnderDest().getXMun();
		} else {
			return null;
		}
	}

	public String getCepDestinatario() {
		if (dest != null) {
			return dest.getEnderDest().getCEP();
		} else {
			return null;
		}
	}

	public String getCodigoPaisDestinatario() {
		// Null when there is no recipient or the country code tag is absent.
		if(dest!=null&&dest.getEnderDest().isSetCPais()){
			return dest.getEnderDest().getCPais().toString();
		}
		return null;
	}

	public String getNomePaisDestinatario() {
		if(dest!=null&&dest.getEnderDest().isSetXPais()){
			return dest.getEnderDest().getXPais();
		}
		return null;
	}

	public String getTelefoneDestinatario() {
		if(dest!=null){
		  return dest.getEnderDest().getFone();
		}
		return null;
	}

	public Integer getIndicadorInscricaoEstadualDestinatario() {
		 return null;
	}

	@Override
	public String getInscricaoEstadualDestinatario() {
		if(dest!=null){
			return dest.getIE();
		}	
		return null;
	}

	public String getInscricaoSuframaDestinatario() {
		if(dest!=null&& dest.isSetISUF()){
			return dest.getISUF();
		}
		return null;
	}

	public String getInscricaoMunicipalDestinatario() {
		if(dest!=null&&dest.isSetISUF()){
			return dest.getISUF();
		}
		return null;
	}

	public List<UCpfCnpj> getCnpjDestinatariosEmail() {
		ArrayList<UCpfCnpj> cnpjs = new ArrayList<UCpfCnpj>();

		// Collects the recipient's document first, then at most one document of the transporter.
		UCpfCnpj dest = this.getDocumentoDestinatarioType().getCpfCnpj();
		if (dest != null) {
			cnpjs.add(dest);
		}

		TNFe.InfNFe.Transp transp = tnfe.getInfNFe().getTransp();
		if (transp.isSetTransporta()) {
			// The transporter CNPJ is added only if it is valid and differs from the issuer's
			// unmasked document. If that test fails for any reason, the CPF branch is tried.
			if (transp.getTransporta().isSetCNPJ() && UCpfCnpj.isValidCNPJ(transp.getTransporta().getCNPJ()) && !transp.getTransporta().getCNPJ().equals(this.getDocumentoEmitenteType().getNoMask())) {
				cnpjs.add(new UCpfCnpj(transp.getTransporta().getCNPJ()));
			} else if (transp.getTransporta().isSetCPF() && UCpfCnpj.isValidCpf(transp.getTransporta().getCPF())) {
				cnpjs.add(new UCpfCnpj(transp.getTransporta().getCPF()));
			}
		}

		return cnpjs;
	}

	@Override
	public IDocPessoa getDocumentoDestinatarioType() {
		// CNPJ is checked before CPF; null when the recipient has neither.
		if (dest.isSetCNPJ()) {
			return new DocPessoa(dest.getCNPJ());
		} else if (dest.isSetCPF()) {
			return new DocPessoa(dest.getCPF());
		} else {
			return null;
		}
	}
	
	public String getRazaoSocialDestinatario() {
		return dest.getXNome();
	}
	
	@Override
	public UF getUfDestinatarioType() {
		// Both the recipient and its address are checked before the UF sigla is resolved.
		if (dest != null&& dest.getEnderDest()!=null){
		    return UF.fromSigla(dest.getEnderDest().getUF().toString());
		}
		return null;
	}

	public String getEmailDestinatario() {
		return null;
	}

	@Override
	public Object getXmlObject() {
		// Returns the live tree itself, so changes made through it show up in this wrapper's
		// getters and XML text.
		return tnfe;
	}
}
