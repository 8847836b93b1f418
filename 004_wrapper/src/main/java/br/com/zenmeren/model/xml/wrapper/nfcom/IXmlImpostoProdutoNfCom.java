/*
 * Gathers the tax groups of one NFCom item: a required ICMS group and a list of ICMS sharing
 * entries. The PIS, COFINS, Fust, FuntTel and federal retention groups are optional.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.util.List;
import java.util.Optional;

public interface IXmlImpostoProdutoNfCom {
	/* Elementos */
	IXmlIcmsProdutoNfCom getIcms();
	void setIcms(IXmlIcmsProdutoNfCom icms);
	List<IXmlIcmPartilhaNfCom> getIcmsPartilha();
	void setIcmsPartilha(List<IXmlIcmPartilhaNfCom> icmsPartilha);
	/**
	 * Absent optional groups come back as empty Optionals, while ICMS and the sharing list are
	 * returned bare.
	 */
	Optional<IXmlPisProdutoNfCom> getPis();
	void setPis(IXmlPisProdutoNfCom pis);
	Optional<IXmlCofinsProdutoNfCom> getCofins();
	void setCofins(IXmlCofinsProdutoNfCom cofins);
	Optional<IXmlFustNfCom> getFust();
	void setFust(IXmlFustNfCom fust);
	Optional<IXmlFuntTelNfCom> getFuntTel();
	void setFuntTel(IXmlFuntTelNfCom funtTel);
	Optional<IXmlRetTribNfCom> getRetTributosFederais();
	void setRetTributosFederais(IXmlRetTribNfCom retTributosFederais);
}
