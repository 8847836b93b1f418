/*
 * Exposes a CT-e 1.04 event response (TRetEvento) through IXmlRetEventoCTe and reads every value
 * from its infEvento block at call time. The bean is given directly or parsed from XML text, and
 * parse errors are rethrown as XmlWrapperException. Numeric text fields are converted with
 * valueOf. The event type is resolved from its numeric id plus its description, and the status
 * pair becomes a Mensagem. The version is fixed to 1.04 rather than read from the XML.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v104;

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
import br.inf.portalfiscal.cte1_04.RetEventoCTeDocument;
import br.inf.portalfiscal.cte1_04.TRetEvento;

import java.util.Date;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetEventoCTeV104 implements IXmlRetEventoCTe {

	private final TRetEvento retEvento;
	
	public XmlRetEventoCTeV104(TRetEvento tRetEventoCTe) {
		this.retEvento = tRetEventoCTe;
	}

	public XmlRetEventoCTeV104(String xml) {
		try {
			// The text is parsed as a retEventoCTe document, and only its root element is kept.
			this.retEvento = RetEventoCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(RetEventoCTeDocument.type)).getRetEventoCTe();
		} catch(XmlException e) {
			throw new XmlWrapperException(e);
		}
	}

	@Override
	public String getId() {
		return retEvento.getInfEvento().getId();
	}

	@Override
	public UF getUfRecepcaoType() {
		return UF.fromCodigo(retEvento.getInfEvento().getCOrgao().toString());
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		// The access key is always tied to version 1.04, whatever the XML states.
		return new ChaveAcesso(retEvento.getInfEvento().getChCTe(), VERSAO_ME.CTE_1_04);
	}

	@Override
	public TipoEvento getTipoEventoType() {
		// tpEvento arrives as text and is converted to Long. A non-numeric value throws
		// NumberFormatException before the lookup, which receives the model, the id and xEvento.
		Long tpEventoLong = Long.valueOf(retEvento.getInfEvento().getTpEvento());
		return TIPO_EVENTO_DFE.fromId(MODELO_ME.CTE, tpEventoLong, this.getDescricaoEvento());
	}

	public String getDescricaoEvento() {
		return retEvento.getInfEvento().getXEvento();
	}

	@Override
	public Integer getSequencial() {
		return Integer.valueOf(retEvento.getInfEvento().getNSeqEvento());
	}

	@Override
	public Date getDataRegistroEvento() {
		// dhRegEvento is parsed without a timezone. The raw string stays available through
		// getDataRegistroEventoString.
		return Data.parseDataXmlWithNoTimezone(retEvento.getInfEvento().getDhRegEvento());
	}

	public String getDataRegistroEventoString() {
		return retEvento.getInfEvento().getDhRegEvento();
	}

	@Override
	public String getProtocolo() {
		return retEvento.getInfEvento().getNProt();
	}

	@Override
	public Mensagem getCstatType() {
		// This uses getCstat, so a non-numeric cStat fails here as well before any message is
		// built.
		return MensagemBuilder.mensagem(this.getCstat(), this.getXMotivo(), MODELO_ME.CTE);
	}

	@Override
	public Integer getCstat() {
		return Integer.valueOf(retEvento.getInfEvento().getCStat());
	}

	@Override
	public String getXMotivo() {
		return retEvento.getInfEvento().getXMotivo();
	}

	@Override
	public String getVersaoAplicativoSefaz() {
		return retEvento.getInfEvento().getVerAplic();
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(retEvento.getInfEvento().getTpAmb().toString());
	}

	@Override
	public String getVersao() {
		// The version text comes from the fixed 1.04 constant, not from any attribute in the XML.
		return this.getVersaoType().getVersao();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.CTE_1_04;
	}

	@Override
	public String toString() {
		return this.getXmlText();
	}

	@Override
	public String getXmlText() {
		return this.getXmlText(false);
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		// retEvento is serialized directly, with no document root built around it.
		return XmlBeanUtil.xmlText(retEvento, xmlDecl);
	}

}
