/*
 * Wraps a DistDFeInt distribution request held as an XMLBeans element, built either from typed
 * values or by parsing existing XML. Both constructors leave distDFeInt as the single source most
 * getters read from. tipoConsulta is kept beside it and decides which query tag getValorConsulta
 * reads. The typed constructor requires every argument and writes the version, environment, author
 * UF and interested party, then a distNSU or consNSU tag. The parsing constructor checks the
 * document type first and then infers tipoConsulta from whichever NSU tag carries a non-blank
 * value.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_CONSULTA;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Texto;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe.dist1_00.DistDFeIntDocument;
import br.inf.portalfiscal.nfe.dist1_00.TAmb;
import br.inf.portalfiscal.nfe.dist1_00.TCodUfIBGE;
import br.inf.portalfiscal.nfe.dist1_00.TVerDistDFe;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;


class XmlDistNFeV100
		implements IXmlDistDFe {

	private final TIPO_CONSULTA tipoConsulta;

	/**
	 * Width passed with fill "0" to Texto.alinhaDireitaTruncado for both ultNSU and NSU values.
	 */
	private static final int TAMANHO_NSU = 15;

	/**
	 * Root request element that every getter reads and that getXmlText wraps in a fresh document.
	 */
	private final DistDFeIntDocument.DistDFeInt distDFeInt;

	public XmlDistNFeV100(
			final VERSAO_ME versao, final TIPO_AMBIENTE tpAmb, final UF ufAutor,
			final UCpfCnpj cpfCnpj, final String valorConsulta, final TIPO_CONSULTA tipoConsulta ) {

		// Null checks run before any XML is built, so a missing argument never leaves a
		// half-filled element.
		if(versao == null)
			throw new XmlWrapperException("versao obrigatorio");

		if(tpAmb == null)
			throw new XmlWrapperException("tpAmb obrigatorio");

		if(ufAutor == null)
			throw new XmlWrapperException("ufAutor obrigatorio");

		if(cpfCnpj == null)
			throw new XmlWrapperException("cpfCnpj obrigatorio");

		if(valorConsulta == null)
			throw new XmlWrapperException("Valor de consulta (distNSU|consNSU|chNFe) obrigatorio");

		if(tipoConsulta == null)
			throw new XmlWrapperException("tipoConsulta obrigatorio");

		this.tipoConsulta = tipoConsulta;

		// Creates an empty document and its DistDFeInt root; the setters below fill that root in
		// place.
		distDFeInt = DistDFeIntDocument.Factory.newInstance(
				new XmlOptions().setDocumentType(DistDFeIntDocument.type)
				).addNewDistDFeInt();

		distDFeInt.setVersao(TVerDistDFe.Enum.forString(versao.getVersao()));

		distDFeInt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));

		distDFeInt.setCUFAutor(TCodUfIBGE.Enum.forString(ufAutor.getCodIbgeString()));

		// Only one of CPF or CNPJ is written, as the unmasked digits from getNoMask.
		if(cpfCnpj.isCpf()) {
			distDFeInt.setCPF(cpfCnpj.getNoMask());
		} else {
			distDFeInt.setCNPJ(cpfCnpj.getNoMask());
		}

		// Any tipoConsulta other than the two NSU kinds adds no query tag here, though it is still
		// stored in the field.
		if (this.tipoConsulta.equals(TIPO_CONSULTA.DIST_NSU)) {
			final DistDFeIntDocument.DistDFeInt.DistNSU distNSUTag = distDFeInt.addNewDistNSU();
			distNSUTag.setUltNSU(Texto.alinhaDireitaTruncado(valorConsulta.toString(), TAMANHO_NSU, "0"));
		} else if (this.tipoConsulta.equals(TIPO_CONSULTA.CONS_NSU)) {
			final DistDFeIntDocument.DistDFeInt.ConsNSU consNSUTag = distDFeInt.addNewConsNSU();
			consNSUTag.setNSU(Texto.alinhaDireitaTruncado(valorConsulta.toString(), TAMANHO_NSU, "0"));
		}

	}

	public XmlDistNFeV100( final String xml ) {


		if(StringUtils.isBlank(xml))
			throw new XmlWrapperException("Xml distribuicao DFe obrigatorio!");

		// Rejects XML whose detected document type is not DIST_DFE before parsing, so parsing only
		// sees distribution requests.
		final TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);
		if( !TIPO_DOCUMENTO.DIST_DFE.equals(tipoDocumento) )
			throw new XmlWrapperException("Xml nao e de distribuicao DFe!");

		try {

			// Parses first, then chooses tipoConsulta. distNSU is checked before consNSU, so
			// distNSU wins if both are non-blank.
			distDFeInt = DistDFeIntDocument.Factory.parse(xml,
					new XmlOptions().setDocumentType(DistDFeIntDocument.type)
					).getDistDFeInt();

			// only one of the query tags (distNSU, consNSU, consChNFe) is present
			if(this.distDFeInt.getDistNSU() != null && StringUtils.isNotBlank(this.distDFeInt.getDistNSU().getUltNSU())) {
				this.tipoConsulta = TIPO_CONSULTA.DIST_NSU;
			} else if(this.distDFeInt.getConsNSU() != null && StringUtils.isNotBlank(this.distDFeInt.getConsNSU().getNSU())) {
				this.tipoConsulta = TIPO_CONSULTA.CONS_NSU;
			} else {
				// Neither NSU tag has a value, so getValorConsulta will throw
				// IllegalStateException for this instance.
				this.tipoConsulta = null;
			}

		} catch (final XmlException e) {
			throw new XmlWrapperException(String.format("Falha ao Instanciar %s", XmlDistNFeV100.class.getName()), e);
		}

	}


	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue( distDFeInt.getTpAmb().toString() );
	}

	public UF getUfType() {
		return UF.fromCodigo( distDFeInt.getCUFAutor().toString() );
	}
	
	public UF getUfAutorType() {
		return getUfType();
	}

	public String getValorConsulta() {
		// tipoConsulta is null when parsed XML had no non-blank NSU tag.
		if(tipoConsulta == null)
			throw new IllegalStateException("tipo_consulta esta null");

		if (tipoConsulta == TIPO_CONSULTA.DIST_NSU) {

			return distDFeInt.getDistNSU().getUltNSU();

		} else if(tipoConsulta == TIPO_CONSULTA.CONS_NSU) {

			return distDFeInt.getConsNSU().getNSU();

		}

		// Reached for tipoConsulta values other than DIST_NSU and CONS_NSU.
		return null;

	}

	public TIPO_CONSULTA getTipoConsultaType() {
		return tipoConsulta;
	}


	@Override
	public UCpfCnpj getDocumentoInteressadoType() {

		// CNPJ is checked before CPF, and null is returned when both are blank.
		if( StringUtils.isNotBlank(distDFeInt.getCNPJ()) ) {

			return new UCpfCnpj(distDFeInt.getCNPJ());

		} else if( StringUtils.isNotBlank(distDFeInt.getCPF()) ) {

			return new UCpfCnpj(distDFeInt.getCPF());

		}

		return null;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(final boolean xmlDecl) {

		// Wraps distDFeInt in a new document root so XmlBeanUtil serialises a complete DistDFeInt
		// document, passing the xmlDecl flag through.
		final DistDFeIntDocument distDFeIntDocument =
		DistDFeIntDocument.Factory.newInstance(
				new XmlOptions().setDocumentType(DistDFeIntDocument.type));
		distDFeIntDocument.setDistDFeInt(this.distDFeInt);

		return XmlBeanUtil.xmlText( distDFeIntDocument, xmlDecl );
	}

	public String getVersao() {
		return distDFeInt.getVersao().toString();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// Fixed constant, independent of the versao attribute that getVersao reads from the XML.
		return VERSAO_ME.DIST_NFE_1_00;
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.DIST_DFE;
	}

}
