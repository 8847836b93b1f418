/*
 * Wraps the answer to a CT-e 2.00 event registration as an IXmlRetEventoCTe, taken from a
 * TRetEvento bean or parsed from text. Almost every value is read from the infEvento child: access
 * key, event type and description, sequence, registration time, protocol, status and reason.
 * getTipoEventoType and getCstatType each combine several of these getters. getXmlText serializes
 * the bean directly rather than placing it in a new document.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlRetEventoCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.cte2_00.RetEventoCTeDocument;
import br.inf.portalfiscal.cte2_00.TRetEvento;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetEventoCTeV200 implements IXmlRetEventoCTe {

	private final TRetEvento retEvento;

	public XmlRetEventoCTeV200(final TRetEvento tRetEventoCTe) {
		this.retEvento = tRetEventoCTe;
	}

	public XmlRetEventoCTeV200(final String xml) {
		try {
			// Parsing is bound to the retEventoCTe document type; a parse error is rethrown as
			// XmlWrapperException.
			this.retEvento = RetEventoCTeDocument.Factory.parse(xml,
					new XmlOptions().setDocumentType(RetEventoCTeDocument.type))
					.getRetEventoCTe();
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getId() {
		return this.retEvento.getInfEvento().getId();
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(this.retEvento.getInfEvento().getCOrgao()
				.toString());
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		final String chNFe = this.retEvento.getInfEvento().getChCTe();
		// A blank chCTe yields null; otherwise the key is built with VERSAO_ME.CTE_2_00.
		if (StringUtils.isNotBlank(chNFe)) {
			return new ChaveAcesso(chNFe, VERSAO_ME.CTE_2_00);
		}

		return null;
	}

	@Override
	public TipoEvento getTipoEventoType() {
		final String tpEvento = this.retEvento.getInfEvento().getTpEvento();
		// tpEvento goes through Long.valueOf, so it must be numeric. The CTE model, that number
		// and the xEvento text from getDescricaoEvento together select the TipoEvento. A blank
		// tpEvento yields null.
		if (StringUtils.isNotBlank(tpEvento)) {
			return TIPO_EVENTO_DFE.fromId(MODELO_ME.CTE, Long.valueOf(tpEvento),
					getDescricaoEvento());
		}

		return null;
	}

	@Override
	public String getDescricaoEvento() {
		return this.retEvento.getInfEvento().getXEvento();
	}

	@Override
	public Integer getSequencial() {
		// nSeqEvento is parsed to an Integer and throws NumberFormatException if it is not
		// numeric.
		return Integer.valueOf(this.retEvento.getInfEvento().getNSeqEvento());
	}

	@Override
	public Date getDataRegistroEvento() {
		// dhRegEvento is parsed with no timezone handling; getDataRegistroEventoString returns the
		// same value as raw text.
		return Data.parseDataXmlWithNoTimezone(this.retEvento.getInfEvento()
				.getDhRegEvento());
	}

	@Override
	public String getDataRegistroEventoString() {
		return this.retEvento.getInfEvento().getDhRegEvento();
	}

	@Override
	public String getProtocolo() {
		return this.retEvento.getInfEvento().getNProt();
	}

	@Override
	public Mensagem getCstatType() {
		// Builds the message from the numeric cStat and xMotivo under the CTE model, so a
		// non-numeric cStat fails here too.
		return MensagemBuilder.mensagem(getCstat(), getXMotivo(),
				MODELO_ME.CTE);
	}

	@Override
	public Integer getCstat() {
		return Integer.valueOf(this.retEvento.getInfEvento().getCStat());
	}

	@Override
	public String getXMotivo() {
		return this.retEvento.getInfEvento().getXMotivo();
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return this.retEvento.getInfEvento().getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.retEvento.getInfEvento()
				.getTpAmb().toString());
	}

	@Override
	public String getVersao() {
		// Comes from the fixed value returned by getVersaoType, not from the XML.
		return getVersaoType().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_EVENTO_1_00;
	}

	@Override
	public String toString() {
		return getXmlText();
	}

	@Override
	public String getXmlText() {
		return getXmlText(false);
	}

	@Override
	public String getXmlText(final boolean xmlDecl) {
		return XmlBeanUtil.xmlText(this.retEvento, xmlDecl);
	}
}
