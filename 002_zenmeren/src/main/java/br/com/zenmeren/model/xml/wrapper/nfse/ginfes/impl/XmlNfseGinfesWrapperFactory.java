/*
 * Builds Ginfes NFSe XML wrappers, and only the Fortaleza layout has concrete classes here. The
 * municipality comes either from an existing wrapper's getMunicipio or from the first codMunicipio
 * attribute in raw XML, which is the attribute GinfesTagsUtil writes on its root tags. Any other
 * municipality, or none, ends in an XmlWrapperException that names it or says "unknown". DFe
 * operations this factory does not build throw XmlWrapperException with a message mentioning NFSe.
 * One shared instance is handed out through getInstance.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl;

import br.com.zenmeren.dfeholder.enums.ARGS_CONS_CAD;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.model.xml.wrapper.IXmlWrapperFactory;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsCadContribuinte;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsReciDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsSitDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetConsStatServDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlDetEvento;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlEventoNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlProcNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.IXmlRetEnviNFSe;
import br.com.zenmeren.model.xml.wrapper.nfse.LayoutPrefeitura;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlEnviNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.IXmlProcEventoNfseGinfes;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200.XmlProcEventoNfseGinfesV200;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v200.fortaleza.XmlEventoNfseGinfesFortalezaV200;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300.fortaleza.XmlEnviNfseGinfesOobjFortalezaV300;
import br.com.zenmeren.model.xml.wrapper.nfse.ginfes.impl.v300.fortaleza.XmlNfseGinfesOobjFortalezaV300;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Municipio;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xmltransform.XmlUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("deprecation")
public class XmlNfseGinfesWrapperFactory implements IXmlWrapperFactory {

	/**
	 * Created eagerly at class load; the class keeps no other fields, so every caller of
	 * getInstance gets this same object.
	 */
	private static final XmlNfseGinfesWrapperFactory INSTANCE = new XmlNfseGinfesWrapperFactory();
	
	@Override
	public IXmlEnviNfseGinfes getXmlEnviDFe(String idLote, IXmlDFe xmlDFe) {
		IXmlNfseGinfes xmlNfseGinfes = castToIXmlNfseGinfesOrThrowXmlWrapperException(xmlDFe);
		if(isMunicipioFortaleza(xmlNfseGinfes)) {
			return new XmlEnviNfseGinfesOobjFortalezaV300(idLote, xmlNfseGinfes);
		}
		
		throw getXmlWrapperExceptionMunicipioNaoImplementado(xmlNfseGinfes.getMunicipio());
	}

	@Override
	public IXmlEnviNfseGinfes getXmlEnviDFe(IXmlDFe xmlDFe) {
		IXmlNfseGinfes xmlNfseGinfes = castToIXmlNfseGinfesOrThrowXmlWrapperException(xmlDFe);
		if(isMunicipioFortaleza(xmlNfseGinfes)) {
			return new XmlEnviNfseGinfesOobjFortalezaV300(xmlNfseGinfes);
		}
		
		throw getXmlWrapperExceptionMunicipioNaoImplementado(xmlNfseGinfes.getMunicipio());
	}

	@Override
	public IXmlEnviNfseGinfes getXmlEnviDFe(String xmlEnviDFe) {
		assertNotEmpty(xmlEnviDFe);
		Municipio municipio = getMunicipioFromGinfesOobjTag(xmlEnviDFe);
		if (municipio == Municipio.FORTALEZA) {
			return new XmlEnviNfseGinfesOobjFortalezaV300(xmlEnviDFe);
		}
		
		throw getXmlWrapperExceptionMunicipioNaoImplementado(municipio);
	}

	@Override
	public IXmlNfseGinfes getXmlDFe(String xml) {
		assertNotEmpty(xml);
		Municipio municipio = getMunicipioFromGinfesOobjTag(xml);
		if (municipio == Municipio.FORTALEZA) {
			return new XmlNfseGinfesOobjFortalezaV300(xml);
		}
		
		throw getXmlWrapperExceptionMunicipioNaoImplementado(municipio);
	}

	@Override
	public IXmlRetEnviNFSe getXmlRetEnviDFe(String xml) {
		throw new XmlWrapperException("Nao implementado para NFSe");
	}

	@Override
	public IXmlConsReciDFe getXmlConsReciDFe(UCpfCnpj documentoEmitente, String numeroRecibo, TIPO_AMBIENTE ambiente,
			VERSAO_ME versao) {
		throw new XmlWrapperException("Nao implementado para NFSe");
	}

	@Override
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String xml) {
		throw new XmlWrapperException("Nao implementado para NFSe");
	}
	
	public IXmlRetConsReciDFe getXmlRetConsReciDFe(String nRec, UF cUF, VERSAO_ME versao,
			TIPO_AMBIENTE tpAmb, String verAplic, IChaveAcesso chDFe, Date dhRecbto, String timeZoneDhRecbto, String nProt, String digVal, Mensagem cstat) {
		throw new XmlWrapperException("Nao implementado para NFSe");
	}

	@Override
	public IXmlProcNFSe getXmlProcDFe(String xml) {
		throw new XmlWrapperException("Nao implementado para NFSe");
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(String xml) {
		throw new XmlWrapperException("Nao disponivel getXmlProtDFe para NFSe");
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(VERSAO_ME versao, String xml) {
		throw new XmlWrapperException("Nao disponivel getXmlProtDFe para NFSe");
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto,
			String nProt, Integer cstat) {
		throw new XmlWrapperException("Nao disponivel getXmlProtDFe para NFSe");
	}

	@Override
	public IXmlProtDFe getXmlProtDFe(IXmlDFe xmlDFe, String verAplic, Date dhRecbto, String timeZoneDhRecbto,
			String nProt, Integer cstat, String mensagemFisco, String codigoMensagemFisco) {
		throw new XmlWrapperException("Nao disponivel getXmlProtDFe para NFSe");
	}

	@Override
	public IXmlConsSitDFe getXmlConsSitDFe(IChaveAcesso chaveAcesso, TIPO_AMBIENTE ambiente) {
		throw new XmlWrapperException("Nao disponivel getXmlConsSitDFe para NFSe");
	}

	@Override
	public IXmlConsSitDFe getXmlConsSitDFe(UCpfCnpj documentoInteressado, IChaveAcesso chaveAcesso,
			TIPO_AMBIENTE ambiente) {
		throw new XmlWrapperException("Nao disponivel getXmlConsSitDFe para NFSe");
	}

	@Override
	public IXmlRetConsSitDFe getXmlRetConsSitDFe(String xml) {
		throw new XmlWrapperException("Nao disponivel getXmlRetConsSitDFe para NFSe");
	}

	@Override
	public IXmlRetConsSitDFe getXmlRetConsSitDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, ChaveAcesso chaveAcesso, String cStat,
			String xMotivo) {
		return null;
	}

	@Override
	public IXmlConsStatServDFe getXmlConsStatServDFe(MODELO_ME modelo, UCpfCnpj emitente, UF uf,
			TIPO_AMBIENTE ambiente) {
		throw new XmlWrapperException("Nao disponivel getXmlConsStatServDFe para NFSe");
	}

	@Override
	public IXmlRetConsStatServDFe getXmlRetConsStatServDFe(String xml) {
		throw new XmlWrapperException("Nao disponivel getXmlRetConsStatServDFe para NFSe");
	}

	@Override
	public IXmlEventoNFSe getXmlEventoDFe(String xml) {
		Municipio municipio = getMunicipioFromGinfesOobjTag(xml);
		
		if (municipio == Municipio.FORTALEZA) {
			return new XmlEventoNfseGinfesFortalezaV200(xml);
		}
		
		throw getXmlWrapperExceptionMunicipioNaoImplementado(municipio);
	}

	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(String xml) {
		return null;
	}

	@Override
	public IXmlRetEventoDFe getXmlRetEventoDFe(VERSAO_ME versao, TIPO_AMBIENTE ambiente, UF uf, String cstat,
			String xmotivo) {
		return null;
	}

	@Override
	public IXmlProcEventoNfseGinfes getXmlProcEventoDFe(String xml) {
		return new XmlProcEventoNfseGinfesV200(xml);
	}

	@Override
	public IXmlProcEventoNfseGinfes getXmlProcEventoDFe(String xmlEnvio, String xmlRetorno) {
		return null;
	}

	@Override
	public IXmlProcEventoDFe getXmlProcEventoDFe(IXmlEventoDFe xmlEventoDFe, IXmlRetEventoDFe xmlRetEventoDFe) {
		return null;
	}

	@Override
	public IXmlDetEvento getXmlDetEventoDFe(VERSAO_ME versao, TipoEvento tipoEvento, String xmlDetEvento) {
		return null;
	}

	@Override
	public IXmlInutDFe getXmlInutDFe(MODELO_ME modelo, UF uf, String ano, UCpfCnpj cnpj, Integer serie,
			Integer numInicial, Integer numFinal, TIPO_AMBIENTE ambiente, String justificativa) {
		return null;
	}

	@Override
	public IXmlProcInutDFe getXmlProcInutDFe(String xmlProcInut) {
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(String xml) {
		return null;
	}

	public IXmlConsCadContribuinte getXmlConsCadContribuinte(UF uf, ARGS_CONS_CAD tipoArgumento, String argumento) {
		return null;
	}

	public IXmlRetConsCadContribuinte getXmlRetConsCadContribuinte(String xml) {
		return null;
	}
	
	/**
	 * Reads the municipality reported by the wrapper itself; a null municipality compares unequal
	 * and yields false.
	 */
	private boolean isMunicipioFortaleza(LayoutPrefeitura layoutPrefeitura) {
		Municipio municipio = layoutPrefeitura.getMunicipio();
		return municipio == Municipio.FORTALEZA;
	}
	
	/**
	 * Searches for every codMunicipio attribute in the document and uses only the first. For
	 * example, with <GinfesOobj codMunicipio="X"> as the root, "X" is handed to
	 * Municipio.fromCodigoMunicipio. It returns null when the list is null or empty, or when the
	 * first value is blank.
	 */
	private static Municipio getMunicipioFromGinfesOobjTag(String xml) {
		List<String> conteudoAtributoTag = XmlUtil.getConteudoAtributoTag(xml, "codMunicipio");
		if (CollectionUtils.isNotEmpty(conteudoAtributoTag)) {
			String codigoMunicipio = conteudoAtributoTag.get(0);
			if (StringUtils.isNotBlank(codigoMunicipio)) {
				return Municipio.fromCodigoMunicipio(codigoMunicipio);
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the exception instead of throwing it, so callers write throw in front and the
	 * compiler sees the branch end; a null municipality is reported as "unknown".
	 */
	private static XmlWrapperException getXmlWrapperExceptionMunicipioNaoImplementado(Municipio municipio) {
		return new XmlWrapperException(String.format("Municipio %s nao implementado", municipio!=null? municipio.getNome() : "unknown"));
	}
	
	/**
	 * StringUtils.isBlank is true for null, empty and whitespace-only strings, so all three get
	 * the same exception.
	 */
	private static void assertNotEmpty(String xml) {
		if (StringUtils.isBlank(xml)) {
			throw new XmlWrapperException("Conteudo nao pode ser vazio!");
		}
	}

	/**
	 * instanceof is false for null, so a null argument gets this same type exception.
	 */
	private static IXmlNfseGinfes castToIXmlNfseGinfesOrThrowXmlWrapperException(IXmlDFe xmlDfe) {
		if (!(xmlDfe instanceof IXmlNfseGinfes)) {
			throw new XmlWrapperException("XmlDFe nao e uma instancia de IXmlNfseGinfes");
		}
		
		return (IXmlNfseGinfes) xmlDfe;
	}
	
	public static XmlNfseGinfesWrapperFactory getInstance() {
		return INSTANCE;
	}
	
}
