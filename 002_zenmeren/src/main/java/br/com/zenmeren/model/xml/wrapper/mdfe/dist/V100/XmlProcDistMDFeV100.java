/*
 * Pairs a version 1.00 MDF-e distribution request with its response as one procDistDFe record. The
 * pair is either split out of combined XML text or given as two ready wrappers. Serialising writes
 * both children inside a procDistDFe root whose versao attribute comes from the request wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.mdfe.dist.V100;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlProcDistDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.dist.IXmlRetDistDFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;

import org.apache.commons.lang3.StringUtils;

class XmlProcDistMDFeV100 implements IXmlProcDistDFe {

	private final IXmlDistDFe distDFe;
	private final IXmlRetDistDFe retDistDFe;

	public XmlProcDistMDFeV100(String xml) {
		if (StringUtils.isBlank(xml)) {
			throw new XmlWrapperException("Xml proc de distribuicao DFe obrigatorio!");
		}

		if (!xml.contains("procDistDFe")) {
			throw new XmlWrapperException("Xml nao proc de distribuicao DFe!");
		}

		// 13 and 16 are the lengths of "</distDFeInt>" and "</retDistDFeInt>", so each substring
		// ends right after its closing tag; both elements must be present in the text.
		String distDFeXml = xml.substring(xml.indexOf("<distDFeInt"), xml.indexOf("</distDFeInt>") + 13);
		String retDistDFeXml = xml.substring(xml.indexOf("<retDistDFeInt"), xml.indexOf("</retDistDFeInt>") + 16);

		if (!TIPO_DOCUMENTO.DIST_DFE.equals(TIPO_DOCUMENTO.identificaTipoDocumento(distDFeXml))) {
			throw new IllegalArgumentException("Xml distDFeXml nao e um DistDFeInt!");
		}

		if (!TIPO_DOCUMENTO.RET_DIST_DFE.equals(TIPO_DOCUMENTO.identificaTipoDocumento(retDistDFeXml))) {
			throw new IllegalArgumentException("Xml retDistDFeXml nao e um RetDistDFeInt!");
		}

		// The request is parsed first because the response needs its CPF or CNPJ; the text carries
		// no UF, so null is passed.
		this.distDFe = new XmlDistMDFeV100(distDFeXml, null);
		this.retDistDFe = new XmlRetDistMDFeV100(distDFe.getDocumentoInteressadoType(), retDistDFeXml);
	}

	public XmlProcDistMDFeV100(IXmlDistDFe distDFe, IXmlRetDistDFe retDistDFe) {
		if (distDFe == null) {
			throw new IllegalArgumentException("DistDFe obrigatorio");
		}
		if (retDistDFe == null) {
			throw new IllegalArgumentException("RetDistDFe obrigatorio");
		}
		this.distDFe = distDFe;
		this.retDistDFe = retDistDFe;
	}

	public String getXmlText() {
		return getXmlText(false);
	}

	public String getVersao() {
		return getVersaoType().getVersao();
	}

	public IXmlDistDFe getXmlDistDFe() {
		return distDFe;
	}

	public IXmlRetDistDFe getXmlRetDistDFe() {
		return retDistDFe;
	}

	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.PROC_DIST_DFE;
	}

	public VERSAO_ME getVersaoType() {
		return getXmlDistDFe().getVersaoType();
	}

	public String getXmlText(boolean xmlDecl) {

		StringBuilder xml = new StringBuilder();

		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// versao comes from the request wrapper's VERSAO_ME, not from the response.
		xml.append("<").append("procDistDFe").append(" versao=\"").append(getVersao()).append("\">");
		xml.append(distDFe.getXmlText());
		xml.append(retDistDFe.getXmlText());
		xml.append("</").append("procDistDFe").append(">");

		// The replaceAll removes every "<?xml ...?>" declaration, both the one appended at the
		// start and any the child texts carry, so the result has none.
		String returnText = xml.toString().replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();

		return returnText;
	}

}
