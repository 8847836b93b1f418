/*
 * Builds a consReciCTe receipt-query request in memory from a receipt number and an environment,
 * and keeps the resulting XMLBeans element. The getters read values back from that element. XML
 * text is produced on demand by placing the element into a new document. The emitter's document is
 * held only on the Java side and is never written into the XML.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.model.dfe.support.NumeroRecibo;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsReciCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte2_00.ConsReciCTeDocument;
import br.inf.portalfiscal.cte2_00.TAmb;
import br.inf.portalfiscal.cte2_00.TConsReciCTe;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlOptions;

class XmlConsReciCTeV200 implements IXmlConsReciCTe
{

	private final UCpfCnpj documentoEmitente;
	private final TConsReciCTe tConsReciCTe;

	public XmlConsReciCTeV200(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente, VERSAO_ME versao)
	{
		this.documentoEmitente = documentoEmitente;
		// The document type is set so that the new element belongs to the 2.00 schema. Only its
		// consReciCTe child is kept; the document itself is discarded.
		ConsReciCTeDocument consReciNFeDocument = ConsReciCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciCTeDocument.type));
		tConsReciCTe = consReciNFeDocument.addNewConsReciCTe();
		// The environment enum is mapped to the schema enum through its string value, so both must
		// use the same codes.
		tConsReciCTe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		tConsReciCTe.setNRec(numeroRecibo);
		// The version attribute comes from the CTE_2_00 constant, not from the versao constructor
		// argument.
		tConsReciCTe.setVersao(VERSAO_ME.CTE_2_00.getVersao());
	}

	public UCpfCnpj getDocumentoEmitenteType()
	{
		return documentoEmitente;
	}

	public TIPO_AMBIENTE getAmbienteType()
	{
		return TIPO_AMBIENTE.fromValue(tConsReciCTe.getTpAmb().toString());
	}

	public String getNumeroRecibo()
	{
		return tConsReciCTe.getNRec();
	}

	public NumeroRecibo getNumeroReciboType()
	{
		String numeroRecibo = this.getNumeroRecibo();

		// A null, empty or whitespace-only receipt number yields null instead of a NumeroRecibo
		// object.
		if (StringUtils.isNotBlank(numeroRecibo))
		{
			return new NumeroRecibo(numeroRecibo);
		}

		return null;
	}

	public String getXmlText()
	{
		return this.getXmlText(false);
	}

	public String getXmlText(boolean xmlDecl)
	{
		// Each call wraps the stored element in a new document, so repeated calls serialise the
		// current element state.
		ConsReciCTeDocument consReciNFeDocument = ConsReciCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsReciCTeDocument.type));
		consReciNFeDocument.setConsReciCTe(tConsReciCTe);
		return XmlBeanUtil.xmlText(consReciNFeDocument, xmlDecl);
	}

	public String getVersao()
	{
		return tConsReciCTe.getVersao();
	}

	public VERSAO_ME getVersaoType()
	{
		// The version string is resolved against the CTE model.
		return VERSAO_ME.from(getVersao(), MODELO_ME.CTE);
	}

}
