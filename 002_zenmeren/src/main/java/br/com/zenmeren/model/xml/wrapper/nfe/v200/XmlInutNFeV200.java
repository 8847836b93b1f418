/*
 * Wraps an NF-e number-voiding request (inutilização). It can be loaded from an XMLBeans document,
 * a DOM tree or XML text, or built from its field values, which also composes the element Id.
 * Getters read and convert values from the wrapped request each time they are called. The signing
 * support reports the tag to sign, whether a signature exists and its digest, and serialises the
 * request back to text.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlInutNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe2_00.InutNFeDocument;
import br.inf.portalfiscal.nfe2_00.TAmb;
import br.inf.portalfiscal.nfe2_00.TCodUfIBGE;
import br.inf.portalfiscal.nfe2_00.TInutNFe;
import br.inf.portalfiscal.nfe2_00.TMod;

import javax.xml.transform.TransformerException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Document;

class XmlInutNFeV200 implements IXmlInutNFe {

	/**
	 * Single source of truth for every getter and for getXmlText, so edits made to this object
	 * appear in later output.
	 */
	private TInutNFe tInutNFe;

	protected XmlInutNFeV200(InutNFeDocument document) {
		this.tInutNFe = document.getInutNFe();
	}
	
	protected XmlInutNFeV200(TInutNFe tInutNFe) {
		this.tInutNFe = tInutNFe;
	}
	
	/**
	 * The DOM tree is first serialised to text and then parsed with XMLBeans. Failures from either
	 * step are rethrown as XmlWrapperException.
	 */
	protected XmlInutNFeV200(Document document) {
		try {
			InutNFeDocument document200 = InutNFeDocument.Factory.parse(DOMUtil.documentToString(document), new XmlOptions().setDocumentType(InutNFeDocument.type));
			this.tInutNFe = document200.getInutNFe();
		} catch (TransformerException | XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	protected XmlInutNFeV200(String xml) {
		try {
			  // Parse errors are rethrown as XmlWrapperException, so callers need not handle
			  // XmlException.
			  InutNFeDocument document200 = InutNFeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(InutNFeDocument.type));
			  this.tInutNFe = document200.getInutNFe();			
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}		
	}	
	
	/**
	 * Builds a new request in a fresh document. The parameters must be non-null because each one
	 * is dereferenced.
	 */
	protected XmlInutNFeV200(UF uf, String ano, UCpfCnpj cnpj, MODELO_ME modelo, Integer serie, 
			Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
		
		this.tInutNFe = InutNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(InutNFeDocument.type)).addNewInutNFe();
		this.tInutNFe.setVersao(VERSAO_ME.NFE_3_10.getVersao());

		TInutNFe.InfInut infInut = this.tInutNFe.addNewInfInut();
		
		infInut.setAno(ano);
		infInut.setCNPJ(cnpj.getNoMask());
		// The UF and model enums are looked up by their string codes, so those codes must match
		// the schema's enumerations.
		infInut.setCUF(TCodUfIBGE.Enum.forString(uf.getCodIbgeString()));
		infInut.setMod(TMod.Enum.forString(modelo.getCodigoModelo()));
		infInut.setNNFFin(numFinal.toString());
		infInut.setNNFIni(numInicial.toString());
		infInut.setSerie(serie.toString());
		infInut.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		infInut.setXJust(justificativa);
		infInut.setXServ(TInutNFe.InfInut.XServ.INUTILIZAR);
		
		// The Id concatenates "ID", the state code, the year, the CNPJ digits and the model, then
		// the series padded to 3 digits and the start and end numbers padded to 9. For example,
		// series 7 becomes "007" and number 42 becomes "000000042". Longer values are left
		// unpadded rather than truncated.
		infInut.setId("ID"+
				uf.getCodIbge()+
				ano+
				cnpj.getNoMask()+
				modelo.getCodigoModelo()+
				StringUtils.leftPad(serie.toString(), 3, "0")+
				StringUtils.leftPad(numInicial.toString(), 9, "0")+
				StringUtils.leftPad(numFinal.toString(), 9, "0")
				);		
	}	
	
	@Override
	public String getId() {
		return this.tInutNFe.getInfInut().getId();
	}

	@Override
	public UF getUfEmitenteType() {
		return UF.fromCodigo(this.tInutNFe.getInfInut().getCUF().toString());
	}

	@Override
	public String getAno() {
		return this.tInutNFe.getInfInut().getAno();
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		return new UCpfCnpj(this.tInutNFe.getInfInut().getCNPJ());
	}

	@Override
	public Integer getModelo() {
		// These numeric getters parse the stored text with Integer.valueOf, which throws
		// NumberFormatException on an absent or non-numeric value.
		return Integer.valueOf(this.tInutNFe.getInfInut().getMod().toString());
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.fromCodigo(this.getModelo());
	}

	@Override
	public Integer getSerie() {
		return Integer.valueOf(this.tInutNFe.getInfInut().getSerie());
	}

	@Override
	public Integer getNumeroInicial() {
		return Integer.valueOf(this.tInutNFe.getInfInut().getNNFIni());
	}

	@Override
	public Integer getNumeroFinal() {
		return Integer.valueOf(this.tInutNFe.getInfInut().getNNFFin());
	}

	@Override
	public String getJustificativa() {
		return this.tInutNFe.getInfInut().getXJust();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(Integer.valueOf(this.tInutNFe.getInfInut().getTpAmb().toString()));
	}

	/**
	 * Returns the emitter's CNPJ again, since the request carries no separate interested party.
	 */
	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		return this.getDocumentoEmitenteType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.INUT_NFE;
	}

	@Override
	public String getTagAssinavel() {
		return "infInut";
	}
	
	@Override
	public Boolean isDocumentoAssinado() {
		// Treats the presence of a signature element as signed and does not verify it.
		return (this.tInutNFe.getSignature() != null);
	}

	@Override
	public String getDigestValueSignature() {
		if (this.isDocumentoAssinado()) {
			// The digest bytes from the signature's reference are returned Base64-encoded. An
			// unsigned request gives null.
			return Base64.encodeBase64String(this.tInutNFe.getSignature().getSignedInfo().getReference().getDigestValue());
		}
		return null;
	}

	@Override
	public String getVersao() {
		return this.tInutNFe.getVersao();
	}

	@Override
	public IXmlAssinavel newInstance(String xml) {
		// Parses the given text into a new, independent wrapper and does not change this one.
		return new XmlInutNFeV200(xml);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// Resolution depends on the version string, the model from getModeloType, and the voiding
		// operation together.
		return VERSAO_ME.from(this.getVersao(), this.getModeloType(), OPERACAO.INUTILIZACAO);
	}
	
	@Override
	public String toString() {
		return getXmlText();
	}

	/**
	 * Retorna o XML em texto sem a tag que indica a versão do XML - <b>&lt;?xml
	 * version="1.0" encoding="UTF-8" ?</b>.
	 */
	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// Wraps the current request in a fresh document on each call before serialising. The flag
		// chooses whether the XML declaration is included.
		InutNFeDocument inutDocument = InutNFeDocument.Factory.newInstance(new XmlOptions().setDocumentType(InutNFeDocument.type));
		inutDocument.setInutNFe(this.tInutNFe);
		return XmlBeanUtil.xmlText(inutDocument, xmlDecl);
	}
}
