/*
 * Read-only group reached through IXmlProdutoNFe.getComb. It holds String values, a UF, two nested
 * groups (CIDE and encerrante) and a list of IXmlProdutoCombOrigCombNfe entries, and declares no
 * setters.
 */
package br.com.zenmeren.model.xml.wrapper.nfe;

import br.com.zenmeren.util.UF;

import java.util.List;

public interface IXmlProdutoCombNfe {

    String getCProdAnp();

    String getDescAnp();

    String getPGlp();

    String getPGnn();

    String getPGni();

    String getVPart();

    String getCodif();

    String getQTemp();

    UF getUFCons();

    IXmlProdutoCombCideNfe getCide();

    IXmlProdutoCombEncerranteNfe getEncerrante();

    String getPBio();

    List<IXmlProdutoCombOrigCombNfe> getOrigComb();
}
