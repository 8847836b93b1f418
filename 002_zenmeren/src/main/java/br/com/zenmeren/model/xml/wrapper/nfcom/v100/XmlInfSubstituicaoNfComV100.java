/*
 * Keeps a typed view of an NFCom substitution group in step with the generated XML object it
 * wraps. The constructor rejects a null group. It then reads the original access key, the
 * referenced paper note (wrapped in XmlNfReferenciadaNfComV100) and the substitution reason into
 * fields. Each setter writes both the field and the XML element, so reads from either side agree.
 * getMotivoSubstituicao reads the XML element itself.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.nfcom.enums.MotivoSubstituicao;
import br.com.zenmeren.dfeholder.util.ChaveAcessoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlInfSubstituicaoNfCom;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlNfReferenciadaNfCom;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TModNFPapel;
import br.inf.portalfiscal.nfcom.TMotSub;
import br.inf.portalfiscal.nfcom.TNFCom;

public class XmlInfSubstituicaoNfComV100 implements IXmlInfSubstituicaoNfCom {

	private final TNFCom.InfNFCom.GSub	infGrupoSub;

	private ChaveAcessoNfCom			chaveAcessoNfCom;
	private IXmlNfReferenciadaNfCom	xmlNfReferenciadaNfeCom;
	private MotivoSubstituicao			motivoSubstituicao;
	
	public XmlInfSubstituicaoNfComV100(TNFCom.InfNFCom.GSub gSub) {
		Args.notNull(gSub, "gSub");
		infGrupoSub = gSub;
		initObjects();
	}

	private void initObjects() {
		chaveAcessoNfCom = new ChaveAcessoNfCom(infGrupoSub.getChNFCom());
		xmlNfReferenciadaNfeCom = new XmlNfReferenciadaNfComV100(infGrupoSub.getGNF());
		motivoSubstituicao = MotivoSubstituicao.fromCodigo(infGrupoSub.getMotSub().toString());
	}
	
	public ChaveAcessoNfCom getChaveAcessoOriginal() {
		return chaveAcessoNfCom;
	}
	
	/**
	 * A null key is ignored and the previous one is kept. Otherwise the XML receives the key
	 * without mask characters.
	 */
	public void setChaveAcessoOriginal(ChaveAcessoNfCom chaveAcessoOriginal) {
		if (chaveAcessoOriginal != null) {
			this.chaveAcessoNfCom = chaveAcessoOriginal;
			infGrupoSub.setChNFCom(chaveAcessoOriginal.getNoMask());
		}
	}

	public IXmlNfReferenciadaNfCom getNfReferenciada() {
		return xmlNfReferenciadaNfeCom;
	}

	/**
	 * The gNF element is created when absent. Number, CNPJ, series, competence and model are
	 * always overwritten. The hash is written only when the referenced note has one, so an
	 * existing hash stays when the new note has none.
	 */
	public void setXmlNfReferenciada(IXmlNfReferenciadaNfCom xmlNfReferenciada) {
		this.xmlNfReferenciadaNfeCom = xmlNfReferenciada;
		TNFCom.InfNFCom.GSub.GNF gnf = infGrupoSub.getGNF();
		if (gnf == null) {
			gnf = infGrupoSub.addNewGNF();
		}
		gnf.setNNF(xmlNfReferenciada.getNumeroDfe().toString());
		gnf.setCNPJ(xmlNfReferenciada.getCnpjEmitente().getNoMask());
		xmlNfReferenciada.getHash().ifPresent(gnf::setHash115);
		gnf.setSerie(xmlNfReferenciada.getSerie().toString());
		gnf.setCompetEmis(xmlNfReferenciada.getAnoMes());
		gnf.setMod(TModNFPapel.Enum.forInt(xmlNfReferenciada.getModelo()));
	}

	public Byte getMotivoSubstituicao() {
		return Byte.valueOf(infGrupoSub.getMotSub().toString());
	}

	public void setMotivoSubstituicao(Byte motivoSubstituicao) {
		if (motivoSubstituicao != null) {
			this.motivoSubstituicao = MotivoSubstituicao.fromCodigo(motivoSubstituicao.toString());
			this.infGrupoSub.setMotSub(TMotSub.Enum.forInt(motivoSubstituicao));
		}
	}

	public MotivoSubstituicao getMotivoSubstituicaoType() {
		return motivoSubstituicao;
	}

}
