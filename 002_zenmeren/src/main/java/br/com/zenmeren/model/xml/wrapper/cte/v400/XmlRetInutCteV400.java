/*
 * Read-only wrapper over a CT-e 4.00 numbering-inutilization response bean. It exposes the infInut
 * fields, converting cStat to Integer, dhRecbto to Date and tpAmb to TIPO_AMBIENTE. getVersaoType
 * is fixed at CTE_4_00, while getVersao returns the version attribute carried by the bean.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v400;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetInutCTe;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.cte4_00.TRetInutCTe;

import java.util.Date;

public class XmlRetInutCteV400 implements IXmlRetInutCTe {
	private final TRetInutCTe retInutCTe;

	XmlRetInutCteV400(TRetInutCTe retInutCTe) {
		this.retInutCTe = retInutCTe;
	}

	public String getVersao() {
		// Read from the response's own version attribute, not from the fixed VERSAO_ME.
		return retInutCTe.getVersao();
	}

	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_4_00;
	}

	public String getXmlText() {
		return null;
	}

	public String getXmlText(boolean xmlDecl) {
		return null;
	}

	public String getId() {
		return retInutCTe.getInfInut().getId();
	}

	@Override
	public Date getDataProcessamento() {
		// dhRecbto is converted through Data.asDate.
		return Data.asDate(retInutCTe.getInfInut().getDhRecbto());
	}

	public String getNumeroProtocolo() {
		return retInutCTe.getInfInut().getNProt();
	}

	public Integer getCstat() {
		// Throws NumberFormatException when cStat is absent or not numeric.
		return Integer.valueOf(retInutCTe.getInfInut().getCStat());
	}

	public String getXMotivo() {
		return retInutCTe.getInfInut().getXMotivo();
	}

	public String getVersaoAplicativoSefaz() {
		return retInutCTe.getInfInut().getVerAplic();
	}

	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(retInutCTe.getInfInut().getTpAmb().toString());
	}


}
