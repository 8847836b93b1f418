/*
 * Wraps a consSitCTe situation query. The query is either parsed from XML text or built from an
 * access key and an environment. The interested party's document is taken from the key's emitter
 * CNPJ unless one is supplied. Built queries always carry version "2.00" and service "CONSULTAR".
 * XML text is produced on demand by wrapping the stored element in a new document.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlConsSitCTe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte2_00.ConsSitCTeDocument;
import br.inf.portalfiscal.cte2_00.TAmb;
import br.inf.portalfiscal.cte2_00.TConsSitCTe;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlConsSitCTeV200 implements IXmlConsSitCTe
{
	private final UCpfCnpj documentoInteressado;
	private final TConsSitCTe tConsSitCTe;

	protected XmlConsSitCTeV200(String xml)
	{
		try
		{
			// XMLBeans parse errors are rethrown as XmlWrapperException, so callers see a single
			// exception type for bad XML.
			this.tConsSitCTe = ConsSitCTeDocument.Factory.parse(xml, new XmlOptions().setDocumentType(ConsSitCTeDocument.type)).getConsSitCTe();
			// When parsing, the interested party's document is always derived from the key found
			// in the XML.
			this.documentoInteressado = new ChaveAcesso(this.tConsSitCTe.getChCTe()).getCnpjEmitente();
		}
		catch (XmlException e)
		{
			throw new XmlWrapperException(e);
		}
	}

	protected XmlConsSitCTeV200(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente)
	{
		// Passes the key's emitter CNPJ explicitly as the interested party's document.
		this(chaveAcesso.getCnpjEmitente(), chaveAcesso, ambiente);
	}

    protected XmlConsSitCTeV200(UCpfCnpj documentoInteressado,
                                IChaveAcesso chaveAcesso,
                                TIPO_AMBIENTE ambiente)
    {
		// A null document falls back to the key's emitter CNPJ; the key itself must not be null.
		this.documentoInteressado = documentoInteressado != null ? documentoInteressado : chaveAcesso.getCnpjEmitente();

        this.tConsSitCTe = ConsSitCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitCTeDocument.type)).addNewConsSitCTe();
		// The key is stored in its getNoMask form.
		this.tConsSitCTe.setChCTe(chaveAcesso.getNoMask());
		this.tConsSitCTe.setTpAmb(TAmb.Enum.forString(ambiente.getValueString()));
		this.tConsSitCTe.setVersao("2.00");
		this.tConsSitCTe.setXServ("CONSULTAR");
	}


	public UCpfCnpj getDocumentoInteressadoType()
	{
		return this.documentoInteressado;
	}

	public TIPO_AMBIENTE getAmbienteType()
	{
		return TIPO_AMBIENTE.fromValue(this.tConsSitCTe.getTpAmb().toString());
	}

	public ChaveAcesso getChaveAcessoType()
	{
        // Builds a new key object on every call, tagged with CTE_2_00 whatever version attribute
        // the XML holds.
        return  new ChaveAcesso(this.tConsSitCTe.getChCTe(), VERSAO_ME.CTE_2_00);
	}

    @Override
    public String toString()
    {
        // toString gives the XML without a declaration, so logging the object prints the request.
        return this.getXmlText();
    }

	public String getVersao()
	{
		return tConsSitCTe.getVersao().toString();
	}

	@Override
	public String getXmlText()
	{
		return this.getXmlText(false);
	}

	public VERSAO_ME getVersaoType()
	{
		return VERSAO_ME.from(this.getVersao(), MODELO_ME.CTE);
	}

	public String getXmlText(boolean xmlDecl)
	{
		ConsSitCTeDocument consSitCTeDocument = ConsSitCTeDocument.Factory.newInstance(new XmlOptions().setDocumentType(ConsSitCTeDocument.type));
		consSitCTeDocument.setConsSitCTe(tConsSitCTe);
		return XmlBeanUtil.xmlText(consSitCTeDocument, xmlDecl);
	}



}
