/*
 * Read-only view of a version 4.00 fuel product element. Plain fields come back as stored strings,
 * and the state is mapped to UF. The CIDE, meter-reading and origin subgroups are wrapped in their
 * own view classes, built anew on each call, so callers only ever deal with the interfaces.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombCideNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombEncerranteNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombNfe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlProdutoCombOrigCombNfe;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe4_00.TNFe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;

public class XmlProdutoCombNfeV400 implements IXmlProdutoCombNfe {

	private TNFe.InfNFe.Det.Prod.Comb comb;

	public XmlProdutoCombNfeV400(final TNFe.InfNFe.Det.Prod.Comb comb) {
		this.comb = comb;
	}

	@Override
	public String getCProdAnp() {
		return this.comb.getCProdANP();
	}

	@Override
	public String getDescAnp() {
		return this.comb.getDescANP();
	}

	@Override
	public String getPGlp() {
		return this.comb.getPGLP();
	}

	@Override
	public String getPGnn() {
		return this.comb.getPGNn();
	}

	@Override
	public String getPGni() {
		return this.comb.getPGNi();
	}

	@Override
	public String getVPart() {
		return this.comb.getVPart();
	}

	@Override
	public String getCodif() {
		return this.comb.getCODIF();
	}

	@Override
	public String getQTemp() {
		return this.comb.getQTemp();
	}

	@Override
	public UF getUFCons() {
		// The state enum is turned into its text and looked up with UF.fromSigla; an absent state
		// gives null.
		return Objects.nonNull(this.comb.getUFCons()) ? UF.fromSigla(this.comb.getUFCons().toString()) : null;
	}

	@Override
	public IXmlProdutoCombCideNfe getCide() {
		// A missing CIDE group gives null rather than an empty wrapper, so callers can tell that
		// the group is absent.
		if (comb.getCIDE() == null)
			return null;

		return new XmlProdutoCombCideNfe(this.comb.getCIDE());
	}

	@Override
	public IXmlProdutoCombEncerranteNfe getEncerrante() {
		// As with CIDE, a missing meter-reading group gives null.
		if (comb.getEncerrante() == null)
			return null;

		return new XmlProdutoCombEncerranteNfe(this.comb.getEncerrante());
	}

	@Override
	public String getPBio() {
		return this.comb.getPBio();
	}

	@Override
	public List<IXmlProdutoCombOrigCombNfe> getOrigComb() {

		// A null or empty origin array gives an empty list, never null; otherwise each non-null
		// entry is wrapped in array order.
		if (ArrayUtils.isEmpty(comb.getOrigCombArray()))
			return Collections.emptyList();

		// null entries of the array are skipped
		return Arrays.stream(comb.getOrigCombArray()).map(Optional::ofNullable).filter(Optional::isPresent)
				.map(Optional::get).map(XmlProdutoCombOrigCombNfe::new).collect(Collectors.toList());
	}

}
