/*
 * Builds or reads the distDFeInt request that asks for distributed NFe documents, backed by an
 * XmlBeans DistDFeIntDocument.DistDFeInt kept in a final field. The first constructor validates
 * six arguments, fills the bean and attaches at most one query tag chosen by the query type. The
 * second parses existing XML and infers the query type from whichever query tag carries a
 * non-blank value. Every getter then reads straight from that bean, and getXmlText wraps it in a
 * fresh document for serialization.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.dist.V101;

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
import br.inf.portalfiscal.nfe.dist1_01.DistDFeIntDocument;
import br.inf.portalfiscal.nfe.dist1_01.TAmb;
import br.inf.portalfiscal.nfe.dist1_01.TCodUfIBGE;
import br.inf.portalfiscal.nfe.dist1_01.TVerDistDFe;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Objeto que mapeia algumas informacoes da tag distDFeInt
 * 
 */
class XmlDistNFeV101 implements IXmlDistDFe {
	/**
	 * Width passed to Texto.alinhaDireitaTruncado for both the ultNSU and NSU values, with "0" as
	 * the fill argument.
	 */
	private static final int TAMANHO_NSU = 15;

	private final DistDFeIntDocument.DistDFeInt distDFeInt;
	/**
	 * Taken from the argument in the building constructor or inferred from the XML in the parsing
	 * one; it can be null only after parsing, when no query tag has a value.
	 */
	private final TIPO_CONSULTA tipoConsulta;

	/**
	 *
	 * @param versao versao do layout
	 * @param tpAmb Identificaçäo do Ambiente
	 * @param ufAutor Código da UF
	 * @param cpfCnpj CNPJ ou CPF do autor
	 * @param valorConsulta valor de acordo com tipoConsulta
	 * @param tipoConsulta tipo da consulta
	 */
	public XmlDistNFeV101(VERSAO_ME versao, TIPO_AMBIENTE tpAmb, UF ufAutor,
						  UCpfCnpj cpfCnpj, String valorConsulta, TIPO_CONSULTA tipoConsulta) {
		// Every argument is checked before any bean is created, so a null fails at once with a
		// message naming the field.
		if (versao == null) {
			throw new XmlWrapperException("versao obrigatorio");
		}
		if (tpAmb == null) {
			throw new XmlWrapperException("tpAmb obrigatorio");
		}
		if (ufAutor == null) {
			throw new XmlWrapperException("ufAutor obrigatorio");
		}
		if (cpfCnpj == null) {
			throw new XmlWrapperException("cpfCnpj obrigatorio");
		}
		if (valorConsulta == null) {
			throw new XmlWrapperException(
					"Valor de consulta (distNSU|consNSU|chNFe) obrigatorio");
		}
		if (tipoConsulta == null) {
			throw new XmlWrapperException("tipoConsulta obrigatorio");
		}

		this.tipoConsulta = tipoConsulta;

		try {
			distDFeInt = DistDFeIntDocument.Factory.newInstance(new XmlOptions().setDocumentType(DistDFeIntDocument.type)).addNewDistDFeInt();
			distDFeInt.setVersao(TVerDistDFe.Enum.forString(versao.getVersao()));
			distDFeInt.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
			distDFeInt.setCUFAutor(TCodUfIBGE.Enum.forString(ufAutor.getCodIbgeString()));
			// Only one of CPF or CNPJ is set, chosen by UCpfCnpj.isCpf, and either way the
			// unmasked value is stored.
			if (cpfCnpj.isCpf()) {
				distDFeInt.setCPF(cpfCnpj.getNoMask());
			} else {
				distDFeInt.setCNPJ(cpfCnpj.getNoMask());
			}

			// The checks run in the order DIST_NSU, CONS_NSU, then the access-key predicate; a
			// type matching none of them leaves the request with no query tag.
			if (this.tipoConsulta.equals(TIPO_CONSULTA.DIST_NSU)) {
				DistDFeIntDocument.DistDFeInt.DistNSU distNSUTag = distDFeInt.addNewDistNSU();
				distNSUTag.setUltNSU(Texto.alinhaDireitaTruncado(valorConsulta.toString(), TAMANHO_NSU, "0"));
			} else if (this.tipoConsulta.equals(TIPO_CONSULTA.CONS_NSU)) {
				DistDFeIntDocument.DistDFeInt.ConsNSU consNSUTag = distDFeInt.addNewConsNSU();
				consNSUTag.setNSU(Texto.alinhaDireitaTruncado(valorConsulta.toString(), TAMANHO_NSU, "0"));
			} else if (this.tipoConsulta.isConsultaPorChaveAcesso()) {
				DistDFeIntDocument.DistDFeInt.ConsChNFe consChNFe = distDFeInt.addNewConsChNFe();
				// The access key is stored as given, without the alignment applied to NSU values.
				consChNFe.setChNFe(valorConsulta);
			}
		} catch (Exception e) {
			// Any exception while building the bean is rethrown as XmlWrapperException, keeping
			// its message and cause.
			throw new XmlWrapperException(e.getMessage(), e);
		}
	}

	/**
	 *
	 * @param xml Xml no formato distribuicaoDFe
	 */
	public XmlDistNFeV101(String xml) {
		if (StringUtils.isBlank(xml)) {
			throw new XmlWrapperException("Xml distribuicao DFe obrigatorio!");
		}

		// Blank input and XML not identified as DIST_DFE are both rejected before any parsing.
		final TIPO_DOCUMENTO tipoDocumento = TIPO_DOCUMENTO.identificaTipoDocumento(xml);
		if (!TIPO_DOCUMENTO.DIST_DFE.equals(tipoDocumento)) {
			throw new XmlWrapperException("Xml nao e de distribuicao DFe!");
		}

		try {
			distDFeInt = DistDFeIntDocument.Factory.parse(xml,
					new XmlOptions().setDocumentType(DistDFeIntDocument.type)).getDistDFeInt();

			// The precedence is distNSU, then consNSU, then consChNFe; the first tag with a
			// non-blank value decides the type, so a tag that is present but empty counts as
			// absent.
			if(distDFeInt.getDistNSU() != null && StringUtils.isNotBlank(distDFeInt.getDistNSU().getUltNSU())) {
				tipoConsulta = TIPO_CONSULTA.DIST_NSU;
			} else if (distDFeInt.getConsNSU() != null && StringUtils.isNotBlank(distDFeInt.getConsNSU().getNSU())) {
				tipoConsulta = TIPO_CONSULTA.CONS_NSU;
			} else if (distDFeInt.getConsChNFe() != null && StringUtils.isNotBlank(distDFeInt.getConsChNFe().getChNFe())) {
				tipoConsulta = TIPO_CONSULTA.CONS_CHAVE;
			} else {
				// A null type here makes getValorConsulta throw IllegalStateException later;
				// getTipoConsultaType returns it as null.
				tipoConsulta = null;
			}
		} catch (XmlException e) {
			// Only XmlException is wrapped here; other runtime exceptions from parsing pass
			// through unchanged.
			throw new XmlWrapperException(String.format("Falha ao Instanciar %s", XmlDistNFeV101.class.getName()), e);
		}
	}

	/**
	 *
	 * @return o tipoAmbiente (tpAmb  )
	 */
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(distDFeInt.getTpAmb().toString());
	}

	/**
	 *
	 * @return o ufAutor (cUFAutor  )
	 */
	public UF getUfType() {
		return UF.fromCodigo(distDFeInt.getCUFAutor().toString());
	}

    public UF getUfAutorType() {
        return getUfType();
    }

	/**
	 *
	 * @return o valor da consulta de acordo com o tipoConsulta
	 */
	public String getValorConsulta() {
		if(tipoConsulta == null) {
				throw new IllegalStateException("tipo_consulta esta null");
		}

		// Uses the TIPO_CONSULTA predicates rather than the equality checks in the constructor,
		// and returns null when none of them holds.
		if(tipoConsulta.isConsultaPorNsuInicial()) {
			return distDFeInt.getDistNSU().getUltNSU();
		} else if (tipoConsulta.isConsultaPorNsuEspecifico()) {
			return distDFeInt.getConsNSU().getNSU();
		} else if (tipoConsulta.isConsultaPorChaveAcesso()) {
			return distDFeInt.getConsChNFe().getChNFe();
		} else {
			return null;
		}
	}

	/**
	 *
	 * @return o tipoConsulta
	 */
	public TIPO_CONSULTA getTipoConsultaType() {
		return tipoConsulta;
	}

	/**
	 * @return o cpf ou cnpj do interessado
	 */
	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// CNPJ takes precedence when both are filled, and null is returned when both are blank.
		if (StringUtils.isNotBlank(distDFeInt.getCNPJ())) {
			return new UCpfCnpj(distDFeInt.getCNPJ());
		} else if (StringUtils.isNotBlank(distDFeInt.getCPF())) {
			return new UCpfCnpj(distDFeInt.getCPF());
		}

		return null;
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl) {
		// A new document is built on each call so that the stored element is serialized with a
		// distDFeInt document as its root.
		DistDFeIntDocument distDFeIntDocument = DistDFeIntDocument.Factory.newInstance(
				new XmlOptions().setDocumentType(DistDFeIntDocument.type));
		distDFeIntDocument.setDistDFeInt(distDFeInt);

		return XmlBeanUtil.xmlText(distDFeIntDocument, xmlDecl);
	}

	public String getVersao() {
		// Reads the versao attribute from the bean, unlike getVersaoType, which always returns
		// DIST_NFE_1_01.
		return distDFeInt.getVersao().toString();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.DIST_NFE_1_01;
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.DIST_DFE;
	}
}
