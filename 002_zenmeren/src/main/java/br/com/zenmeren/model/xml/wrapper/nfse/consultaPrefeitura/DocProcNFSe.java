package br.com.zenmeren.model.xml.wrapper.nfse.consultaPrefeitura;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProcNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProtNFSe;

/**
 * NFS-e obtida na consulta a prefeitura de Sao Paulo junto com o seu protocolo. A prefeitura devolve a NFS-e ja
 * autorizada, sem um xml de processamento proprio: o texto e o xml da propria NFS-e.
 */
public class DocProcNFSe implements IXmlProcNFSe {

	private final IXmlNFSe nfse;
	private final IXmlProtNFSe protNFSe;

	public DocProcNFSe(final IXmlNFSe nfse, final IXmlProtNFSe protNFSe) {
		this.nfse = nfse;
		this.protNFSe = protNFSe;
	}

	@Override
	public IXmlNFSe getXmlDFe() {
		return nfse;
	}

	@Override
	public IXmlProtNFSe getXmlProtDFe() {
		return protNFSe;
	}

	@Override
	public IXmlAssinavel getXmlAssinavel() {
		return nfse;
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return nfse.getTipoDocumentoType();
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		return nfse.getXmlText(xmlDecl);
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return nfse.getVersaoType();
	}

	@Override
	public String toString() {
		return getXmlText();
	}
}
