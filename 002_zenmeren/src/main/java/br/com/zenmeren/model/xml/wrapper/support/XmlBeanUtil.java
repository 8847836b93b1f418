package br.com.zenmeren.model.xml.wrapper.support;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.nfe.TEnviNFe;
import br.com.zenmeren.util.Base64;
import br.com.zenmeren.util.Cripto;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.Numero;
import br.com.zenmeren.util.xml.DOMUtil;
import br.com.zenmeren.util.xmltransform.XmlUtil;
import br.com.zenmeren.xmlcustom.ObsContOobjDocument;
import br.inf.portalfiscal.cte.CTeDocument;
import br.inf.portalfiscal.cte.CteProcDocument;
import br.inf.portalfiscal.cte.TCTe;
import br.inf.portalfiscal.mdfe.MdfeProcDocument;
import br.inf.portalfiscal.nf3e1_00.Nf3EProcDocument;
import br.inf.portalfiscal.nfcom.NfcomProcDocument;
import br.inf.portalfiscal.nfe.EnviNFeDocument;
import br.inf.portalfiscal.nfe.NfeProcDocument;
import br.inf.portalfiscal.nfe.ProcCancNFeDocument;
import br.inf.portalfiscal.nfe.RetCancNFeDocument;
import br.inf.portalfiscal.nfe.TAmb;
import br.inf.portalfiscal.nfe.TCancNFe;
import br.inf.portalfiscal.nfe.TEndereco;
import br.inf.portalfiscal.nfe.TNFe;
import br.inf.portalfiscal.nfe.TNfeProc;
import br.inf.portalfiscal.nfe.TProcCancNFe;
import br.inf.portalfiscal.nfe.TProtNFe;
import br.inf.portalfiscal.nfe3_10.NFeDocument;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlTokenSource;

// FIXME mover para dentro da camada wrapper:
/**
 * Classe Utilit√°ria para o XmlBeans.
 * 
 */
public class XmlBeanUtil {

	protected static final XmlOptions opt = new XmlOptions();

	protected static Pattern patternVersao = Pattern.compile("([ \\t\\r\\n]versao\\=\\\")([0-9\\.]+)(\\\")");
	protected static Pattern patternModelo = Pattern.compile("<(?:\\w+:)?mod>\\b*(\\d+)\\b*</(?:\\w+:)?mod>");
	protected static Pattern patternModeloFromChAcesso = Pattern.compile("<(?:\\w+:)?chNFe>\\d{20}(\\d{2})\\d{22}</(?:\\w+:)?chNFe>");
	private static Pattern patternXmlns = Pattern.compile("xmlns(?::\\w+)?=\\\"([A-Za-z0-9/:_\\.]*)\\\"");
	private static Pattern patternXsiNil = Pattern.compile("<(?:\\w+)([ \\t\\r\\n]xsi\\:nil\\=\\\"true\\\")/>");

	static {
		opt.setUseDefaultNamespace();
		opt.setSaveAggressiveNamespaces();
	}

	/**
	 * Printa o xmlText indentado e sem o xmlns:xsi
	 */
	public static String xmlText(XmlTokenSource xml, boolean xmlDecl) {
		String s = xml.xmlText(opt);
		if (xmlDecl) {
			s = XmlBeanUtilAPI.addXmlDeclarationText(s);
		}
		return s;
	}

	public static String xmlText(XmlTokenSource xml, boolean xmlDecl,
			boolean removeXsiNil) {
		String s = xmlText(xml, xmlDecl);

		if (removeXsiNil) {
			Matcher m = patternXsiNil.matcher(s);
			s = m.replaceAll("");
		}
		return s;
	}

	public static String xmlText(String xml, boolean xmlDecl) {
		return XmlBeanUtilAPI.xmlText(xml, xmlDecl);
	}

	/**
	 * Printa o xmlText com o xmlDecl indentado e sem o xmlns:xsi
	 */
	public static String xmlText(XmlTokenSource xml) {
		return xmlText(xml, true);
	}

	/**
	 * Printa o xmlText indentado e sem o xmlns:xsi
	 */
	public static String tagXmlText(XmlTokenSource xml) {
		try {
			return DOMUtil.nodeToString(xml.getDomNode(), false, false);
		} catch (TransformerException e) {
			// Nao deve ocorrer
			throw new RuntimeException("Erro inesperado", e);
		}
	}

	/**
	 * Deve ser usado apenas em referencia a uma String individual, nunca para o
	 * arquivo todo.
	 */
	public static String ajustarXmlDeclParaUtf8(String xml) {
		return XmlBeanUtilAPI.ajustarXmlDeclParaUtf8(xml);
	}

	/**
	 * @deprecated use metodo equivalente em {@link ChaveAcessoUtil}
	 */
	@Deprecated
	public static String montarChaveAcesso(TNFe.InfNFe infNFe) {
		return ChaveAcessoUtil.montarChaveAcesso(infNFe);
	}

	/**
	 * @deprecated use metodo equivalente em {@link ChaveAcessoUtil}
	 */
	@Deprecated
	public static String montarChaveAcessoParcial(TNFe.InfNFe infNFe) {
		return ChaveAcessoUtil.montarChaveAcessoParcial(infNFe);
	}

	/**
	 * @deprecated use metodo equivalente em {@link ChaveAcessoUtil}
	 */
	@Deprecated
	public static String montarChaveAcessoParcial(TCTe.InfCte infCte) {
		return ChaveAcessoUtil.montarChaveAcessoParcial(infCte);
	}

	/**
	 * @deprecated use metodo equivalente em {@link ChaveAcessoUtil}
	 */
	@Deprecated
	public static String montarChaveAcessoSemDigito(TCTe.InfCte infNFe) {
		return montarChaveAcesso(infNFe).substring(0, 43);
	}


	/**
	 * @deprecated use metodo equivalente em {@link ChaveAcessoUtil}
	 */
	@Deprecated
	public static String montarChaveAcesso(TCTe.InfCte infCte) {
		return ChaveAcessoUtil.montarChaveAcesso(infCte);
	}

	// TODO refatorar para um local melhor
	public static Date getDataCte(String dataString) {
		return Data.toDate(dataString, "yyyy-MM-dd'T'HH:mm:ss");
	}

	public static byte[] getDigestValue(TNFe nfe) {
		return nfe.getSignature().getSignedInfo().getReference()
				.getDigestValue();
	}

	// FIXME remover daqui, mover para outro lugar de classes parse.
	public static EnviNFeDocument parse(String xmlEnviNFe)
			throws XmlException {
		return EnviNFeDocument.Factory
				.parse(xmlEnviNFe);
	}

	// FIXME remover daqui, mover para outro lugar de classes parse.
	public static NFeDocument parseToNfeDocument(String xmlNfeDocument)
			throws XmlException {
		return NFeDocument.Factory
				.parse(xmlNfeDocument, opt.setDocumentType(NFeDocument.type));
	}

	// FIXME remover daqui, mover para outro lugar de classes wrapper.
	public static String getDescricaoEndereco(TEndereco end) {
		StringBuffer sb = new StringBuffer(1024);
		sb.append(end.getXLgr()).append(", ").append(end.getNro());
		if (end.isSetXCpl())
			sb.append(", ").append(end.getXCpl());
		return sb.toString();
	}

	/**
	 * Este metedo serve para CONVERTER um xml para um TNFe quando for enviado
	 * via WS e nao em LT
	 * 
	 * @param strLote
	 *            Uma EnviNFeDocument.String
	 * @param index
	 *            O indice da nota no array
	 * @return um converterXml(arrayNfeDoc.apply(index))
	 */
	@SuppressWarnings("static-access")
	protected static br.inf.portalfiscal.nfe.NFeDocument converterXml(
			String strLote, int index) throws XmlException {

		XmlOptions xmlOpts = new XmlOptions();
		xmlOpts.setDocumentType(EnviNFeDocument.type);
		
		EnviNFeDocument envi = EnviNFeDocument.Factory.parse(strLote, xmlOpts);
		xmlOpts = null;
		return converterXml(envi.getEnviNFe().getNFeArray(index));
	}

	/**
	 * @param tnfe
	 * @return converte para o novo tipo de xml
	 */
	@SuppressWarnings("deprecation")
	protected static br.inf.portalfiscal.nfe.NFeDocument converterXml(TNFe tnfe) {

		br.inf.portalfiscal.nfe.NFeDocument nfedoc = br.inf.portalfiscal.nfe.NFeDocument.Factory
				.newInstance();
		nfedoc.setNFe(tnfe);
		return nfedoc;
	}

	public static TIPO_AMBIENTE getAmbiente(TAmb.Enum amb) {
		if (amb == null)
			return null;
		return TIPO_AMBIENTE.fromValue(amb.intValue());
	}

	/**
	 * Converte um {@link br.com.zenmeren.nfe.TAmb.Enum} do tipo de ambiente para
	 * {@link TIPO_AMBIENTE}.
	 */
	public static TIPO_AMBIENTE getAmbiente(br.com.zenmeren.nfe.TAmb.Enum amb) {
		if (amb == null)
			return null;
		return TIPO_AMBIENTE.fromValue(amb.intValue());
	}

	/**
	 * Converte um {@link br.inf.portalfiscal.cte.TAmb.Enum} do tipo de ambiente
	 * para {@link TIPO_AMBIENTE}.
	 */
	public static TIPO_AMBIENTE getAmbiente(br.inf.portalfiscal.cte.TAmb.Enum amb) {
		if (amb == null)
            return null;
		return TIPO_AMBIENTE.fromValue(amb.intValue());
	}

	public static TAmb.Enum getAmbiente(TIPO_AMBIENTE amb) {
		return amb == null ? null : TAmb.Enum.forString(amb.getValueString());
	}

	public static br.inf.portalfiscal.nfe2_00.TAmb.Enum getAmbienteNfe2(TIPO_AMBIENTE amb) {
		return amb == null ? null : br.inf.portalfiscal.nfe2_00.TAmb.Enum.forString(amb.getValueString());
	}


	public static br.inf.portalfiscal.mdfe.TAmb.Enum getAmbienteMdfe(TIPO_AMBIENTE amb) {
		return amb == null ? null : br.inf.portalfiscal.mdfe.TAmb.Enum.forString(amb.getValueString());
	}

	public static br.com.zenmeren.nfe.TAmb.Enum getAmbienteOobj(TIPO_AMBIENTE amb) {
		return amb == null ? null : br.com.zenmeren.nfe.TAmb.Enum.forString(amb.getValueString());
	}

	/**
	 * Converte o enumerado de TAmb da nfe para o TAmb do oobj.
	 */
	public static br.com.zenmeren.nfe.TAmb.Enum getAmbienteOobj(TAmb.Enum tamb) {
		return tamb == null ? null : br.com.zenmeren.nfe.TAmb.Enum.forString(tamb.toString());
	}

	public static String getDigestValue(byte[] dv) {
		return dv == null ? null : Base64.encodeBytes(dv);
	}

	public static byte[] getBytesDigestValue(String dv) {
		return StringUtils.isBlank(dv) ? null : Base64.decodeString(dv);
	}

	/**
	 * Retorna o endereco em uma linha
	 * 
	 * @param ender
	 * @return o endereco
	 */
	public static String getEnderecoUmaLinha(TEndereco ender) {

		StringBuilder sb = new StringBuilder(256);

		sb.append(ender.getXLgr()).append(", ").append(ender.getNro());
		if (ender.isSetXCpl()) {
			sb.append(", ").append(ender.getXCpl());
		}
		sb.append(", ").append(ender.getXBairro()).append(", ")
				.append(ender.getXMun()).append("-").append(ender.getUF());

		if (ender.isSetCEP()) {
			sb.append(", ").append(ender.getCEP());
		}

		return sb.toString();
	}

	/**
	 * Retorna o endereco em uma linha
	 * 
	 * @param ender
	 * @return o endereco
	 */
	public static String getEnderecoUmaLinha(br.inf.portalfiscal.nfe2_00.TEndereco ender) {

		StringBuilder sb = new StringBuilder(256);

		sb.append(ender.getXLgr()).append(", ").append(ender.getNro());
		if (ender.isSetXCpl()) {
			sb.append(", ").append(ender.getXCpl());
		}
		sb.append(", ").append(ender.getXBairro()).append(", ")
				.append(ender.getXMun()).append("-").append(ender.getUF());

		if (ender.isSetCEP()) {
			sb.append(", ").append(ender.getCEP());
		}

		return sb.toString();
	}

	/**
	 * Retorna o endereco em uma linha
	 * 
	 * @param ender
	 * @return o endereco
	 */
	public static String getEnderecoUmaLinha(br.inf.portalfiscal.nfe3_00.TEndereco ender) {

		StringBuilder sb = new StringBuilder(256);

		sb.append(ender.getXLgr()).append(", ").append(ender.getNro());
		if (ender.isSetXCpl()) {
			sb.append(", ").append(ender.getXCpl());
		}
		sb.append(", ").append(ender.getXBairro()).append(", ")
				.append(ender.getXMun()).append("-").append(ender.getUF());

		if (ender.isSetCEP()) {
			sb.append(", ").append(ender.getCEP());
		}

		return sb.toString();
	}

	/**
	 * Retorna o endereco em uma linha
	 * 
	 * @param ender
	 * @return o endereco
	 */
	public static String getEnderecoUmaLinha(br.inf.portalfiscal.nfe3_10.TEndereco ender) {

		StringBuilder sb = new StringBuilder(256);

		sb.append(ender.getXLgr()).append(", ").append(ender.getNro());
		if (ender.isSetXCpl()) {
			sb.append(", ").append(ender.getXCpl());
		}
		sb.append(", ").append(ender.getXBairro()).append(", ")
				.append(ender.getXMun()).append("-").append(ender.getUF());

		if (ender.isSetCEP()) {
			sb.append(", ").append(ender.getCEP());
		}

		return sb.toString();
	}

	/**
	 * Retorna o endereco em uma linha
	 * 
	 * @param ender
	 * @return o endereco
	 */
	public static String getEnderecoUmaLinha(
			br.inf.portalfiscal.nfe4_00.TEndereco ender) {

		StringBuilder sb = new StringBuilder(256);

		sb.append(ender.getXLgr()).append(", ").append(ender.getNro());
		if (ender.isSetXCpl()) {
			sb.append(", ").append(ender.getXCpl());
		}
		sb.append(", ").append(ender.getXBairro()).append(", ")
				.append(ender.getXMun()).append("-").append(ender.getUF());

		if (ender.isSetCEP()) {
			sb.append(", ").append(ender.getCEP());
		}

		return sb.toString();
	}

	/**
	 * Retorna o endereco em uma linha
	 * 
	 * @param ender
	 * @return o endereco
	 */
	public static String getEnderecoUmaLinha(br.com.zenmeren.nfe.TEndereco ender) {

		StringBuilder sb = new StringBuilder(256);

		sb.append(ender.getXLgr()).append(", ").append(ender.getNro());
		if (ender.isSetXCpl()) {
			sb.append(", ").append(ender.getXCpl());
		}
		sb.append(", ").append(ender.getXBairro()).append(", ")
				.append(ender.getXMun()).append("-").append(ender.getUF());

		if (ender.isSetCEP()) {
			sb.append(", ").append(ender.getCEP());
		}

		return sb.toString();
	}

	public static TIPO_EMISSAO getTipoEmissao(TNFe.InfNFe.Ide.TpEmis.Enum tpEmis) {
		return TIPO_EMISSAO.fromValueNfe(tpEmis.intValue());
	}

	public static TIPO_EMISSAO getTipoEmissao(TEnviNFe.TpEmis.Enum tpEmis) {
		return TIPO_EMISSAO.fromValueNfe(tpEmis.intValue());
	}

	public static NfeProcDocument montarNfeProc(TNFe tnfe, TProtNFe prot) {
		// Preenche o verAplic quando o protocolo vier sem ele
		if (StringUtils.isBlank(prot.getInfProt().getVerAplic()))
			prot.getInfProt().setVerAplic("1");

		NfeProcDocument procDoc = NfeProcDocument.Factory.newInstance();
		TNfeProc proc = procDoc.addNewNfeProc();
		proc.setVersao(tnfe.getInfNFe().getVersao());
		proc.setNFe(tnfe);
		proc.setProtNFe(prot);
		return procDoc;
	}

	/**
	 * @param prot
	 *            proc.setCancNFe(prot)
	 * @param tnfe
	 *            proc.setRetCancNFe(tnfe);
	 * @return procDoc
	 */
	public static ProcCancNFeDocument montarNFeProcCanc(TCancNFe prot,
			RetCancNFeDocument tnfe) {
		ProcCancNFeDocument procDoc = ProcCancNFeDocument.Factory.newInstance();
		TProcCancNFe proc = procDoc.addNewProcCancNFe();
		proc.setVersao(tnfe.getRetCancNFe().getVersao());
		proc.setCancNFe(prot);
		proc.setRetCancNFe(tnfe.getRetCancNFe());
		return procDoc;
	}

	/**
	 * Recebe um parcial cNF = cTpEmis + aaaamm
	 * 
	 * @param parcial
	 * @return A {@link ChaveAcesso} da {@link ChaveAcesso#getParcial()}
	 *         informado.
	 */
	public static ChaveAcesso gerarChaveAcessoCompleta(ChaveAcesso parcial) {
		return XmlBeanUtilAPI.gerarChaveAcessoCompleta(parcial);
	}

	/**
	 * Gera o CodigoNumerico para a chave de acesso, a partir do preenchimento
	 * do Parcial da mesma, para isso, sao preenchidas tambem as seguintes
	 * informacoes:<br/>
	 * <ul>
	 * <li>{@link ChaveAcesso#setModelo(br.com.zenmeren.dfeholder.enums.MODELO_ME)}
	 * </li>
	 * <li>{@link ChaveAcesso#setTpEmis(br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO)}</li>
	 * <li>{@link ChaveAcesso#setDhEmis(Date)}</li>
	 * <li>{@link ChaveAcesso#setCnpjEmitente(br.com.zenmeren.model.hcp.CNPJ)}</li>
	 * </ul> 
	 * 
	 * @param ch cujo parcial e usado como base para gerar o numero do HASH.
	 * @param tpEmisNaChave
	 */
	public static String gerarCodigoNumericoHash(ChaveAcesso ch, boolean tpEmisNaChave) {
		ChaveAcesso parcial = ch.getParcial();

		long lhash = Cripto.gerarHashLong(parcial.getNoMask());
		if (lhash < 0)
			lhash *= -1;

		// O Codigo Numerico tem 8 ou 9 digitos (nao inclui o DV)
		// Usa a polinomio (7a39f66) como mascara para gerar o numero do cNF.
		final int ihash = (int) ((lhash ^ 0x7a39f66l) % (99999999l + ((tpEmisNaChave ? 0 : 900000000l))));
		return Numero.formatar(ihash, (tpEmisNaChave ? "" : "0") + "00000000");
	}

	/**
	 * @deprecated Utilize {@link ChaveAcesso#calculaDigitoVerificador(String)}.
	 */
	@Deprecated
	public static String calculaDigitoVerificador(String chaveAcesso) {
		return ChaveAcesso.calculaDigitoVerificador(chaveAcesso);
	}

	public static String procToString(XmlObject proc) {
		if (proc instanceof NfeProcDocument) {
			return procToString((NfeProcDocument) proc);
		} else if (proc instanceof br.inf.portalfiscal.nfe2_00.NfeProcDocument) {
			return procToString((br.inf.portalfiscal.nfe2_00.NfeProcDocument) proc);
		} else if (proc instanceof br.inf.portalfiscal.nfe3_00.NfeProcDocument) {
			return procToString((br.inf.portalfiscal.nfe3_00.NfeProcDocument) proc);
		} else if (proc instanceof br.inf.portalfiscal.nfe3_10.NfeProcDocument) {
			return procToString((br.inf.portalfiscal.nfe3_10.NfeProcDocument) proc);
		} else if (proc instanceof br.inf.portalfiscal.nfe4_00.NfeProcDocument) {
			return procToString((br.inf.portalfiscal.nfe4_00.NfeProcDocument) proc);
		} else if (proc instanceof CteProcDocument) {
			return procToString((CteProcDocument) proc);
		} else if (proc instanceof br.inf.portalfiscal.cte1_04.CteProcDocument) {
			return procToString((br.inf.portalfiscal.cte1_04.CteProcDocument) proc);
		} else if (proc instanceof br.inf.portalfiscal.cte2_00.CteProcDocument) {
			return procToString((br.inf.portalfiscal.cte2_00.CteProcDocument) proc);
		} else if (proc instanceof br.inf.portalfiscal.cte3_00.CteProcDocument) {
			return procToString((br.inf.portalfiscal.cte3_00.CteProcDocument) proc);
		} else if (proc instanceof br.inf.portalfiscal.cte4_00.CteProcDocument) {
			return procToString((br.inf.portalfiscal.cte4_00.CteProcDocument) proc);
		} else if (proc instanceof MdfeProcDocument) {
			return procToString((MdfeProcDocument) proc);
		} else if (proc instanceof br.inf.portalfiscal.mdfe3_00.MdfeProcDocument) {
			return procToString((br.inf.portalfiscal.mdfe3_00.MdfeProcDocument) proc);
		} else {
			throw new ClassCastException(
					"XmlObject deve ser NfeProcDocument ou CteProcDocument e era: "
							+ proc.getClass().getName());
		}
	}

    public static String xmlObjectToString(XmlObject xmlObject) {
        if (xmlObject instanceof CTeDocument || xmlObject instanceof br.inf.portalfiscal.nfe.NFeDocument) {
            return xmlText(xmlObject);
        } else {
            return procToString(xmlObject);
        }
    }

	public static String procToString(NfeProcDocument proc) {
		String versao = proc.getNfeProc().getVersao();
		
		return removerMilisegFuso(xmlText(proc).replaceFirst(
				"<NFe[^>]*>",
				"<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">").replaceFirst(
				"<nfeProc[^>]*>",
				"<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"" + versao + "\">"));
	}

	public static String procToString(br.inf.portalfiscal.nfe2_00.NfeProcDocument proc) {
		String versao = proc.getNfeProc().getVersao();
		return removerMilisegFuso(xmlText(proc).replaceFirst(
				"<NFe[^>]*>",
				"<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">").replaceFirst(
				"<nfeProc[^>]*>",
				"<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"" + versao + "\">"));
	}

	public static String procToString(br.inf.portalfiscal.nfe3_00.NfeProcDocument proc) {
		String versao = proc.getNfeProc().getVersao();
		return removerMilisegFuso(xmlText(proc).replaceFirst(
				"<NFe[^>]*>",
				"<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">").replaceFirst(
				"<nfeProc[^>]*>",
				"<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"" + versao + "\">"));
	}

	public static String procToString(br.inf.portalfiscal.nfe3_10.NfeProcDocument proc){
		return procToString(proc, false);
	}

	public static String procToString(br.inf.portalfiscal.nfe3_10.NfeProcDocument proc, boolean removerIdentacoes) {
		String versao = proc.getNfeProc().getVersao();
		String xml = removerMiliseg(xmlText(proc).replaceFirst(
				"<NFe[^>]*>",
				"<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">").replaceFirst(
				"<nfeProc[^>]*>",
				"<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"" + versao + "\">"));
		return removerIdentacoes(removerIdentacoes, xml);
	}
	
	public static String procToString(br.inf.portalfiscal.nfe4_00.NfeProcDocument proc){
		return procToString(proc, false, true);
	}

	public static String procToString(br.inf.portalfiscal.nfe4_00.NfeProcDocument proc, boolean removerIdentacoes, boolean xmlDecl) {
		String versao = proc.getNfeProc().getVersao();
		String xml = removerMiliseg(xmlText(proc, xmlDecl).replaceFirst("<NFe[^>]*>",
				"<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\">").replaceFirst(
				"<nfeProc[^>]*>",
				"<nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"" + versao + "\">"));
		return removerIdentacoes(removerIdentacoes, xml);
	}

	/**
	 * Transformar o {@link Nf3EProcDocument} em String, manipulando
	 * para remover as tags de NF3e e NF3eProc.
	 * 
	 * @param proc
	 */
	public static String procToString(Nf3EProcDocument proc, boolean removerIdentacoes, boolean xmlDecl){
		String versao = proc.getNf3EProc().getVersao();
		String xml = removerMiliseg(xmlText(proc, xmlDecl).replaceFirst("<NF3e[^>]*>",
				"<NF3e xmlns=\"http://www.portalfiscal.inf.br/nf3e\">")
				.replaceFirst("<nf3eProc[^>]*>",
						"<nf3eProc xmlns=\"http://www.portalfiscal.inf.br/nf3e\" versao=\"" + versao + "\">"));
		return removerIdentacoes(removerIdentacoes, xml);
	}

	/**
	 * Transformar o {@link NfcomProcDocument} em String, manipulando
	 * para remover as tags de NFCom e NFComProc.
	 *
	 * @param proc
	 */
    public static String procToString(NfcomProcDocument proc, boolean removerIdentacoes, boolean xmlDecl){
        String versao = proc.getNfcomProc().getVersao();
        String xml = removerMiliseg(xmlText(proc, xmlDecl).replaceFirst("<NFCom[^>]*>",
                "<NFCom xmlns=\"http://www.portalfiscal.inf.br/nfcom\">")
                .replaceFirst("<nfcomProc[^>]*>",
                        "<nfcomProc xmlns=\"http://www.portalfiscal.inf.br/nfcom\" versao=\"" + versao + "\">"));
        return removerIdentacoes(removerIdentacoes, xml);
    }

	/**
	 * Caso solicitado, remove as indentacoes do XML.
	 * 
	 * @param removerIdentacoes booleano
	 * @param xml a ser removido as identacoes
	 * @return XML resultante
	 */
	public static String removerIdentacoes(boolean removerIdentacoes, String xml) {
		return XmlBeanUtilAPI.removerIdentacoes(removerIdentacoes, xml);
	}

	/**
	 * Remove os milisegundos da tag dhRecbto, mantendo o fuso.
	 */
	private static String removerMiliseg(String xmlproc) {
		return xmlproc.replaceFirst(
				"(<dhRecbto>\\d{4}\\-\\d{2}\\-\\d{2}T\\d{2}:\\d{2}:\\d{2})(\\.[0-9]{1,3})(\\-0[0-9]\\:00</dhRecbto\\>)",
				"$1$3");
	}

	/**
	 * Remove o fuso e os milisegundos relativos a tag dhRecbto.
	 * 
	 * @param xmlProc
	 */
	private static String removerMilisegFuso(String xmlProc) {
		return xmlProc.replaceFirst(
				"\\.[0-9]{1,3}\\-0[0-9]\\:00\\<\\/dhRecbto\\>",
				"</dhRecbto>"
		);
	}


	public static String procToString(br.inf.portalfiscal.cte3_00.CteProcDocument proc) {
		return procToString(proc, true);
	}

	public static String procToString(br.inf.portalfiscal.cte4_00.CteProcDocument proc) {
		return procToString(proc, true);
	}

	public static String procToString(br.inf.portalfiscal.cte3_00.CteProcDocument proc, boolean xmlDecl) {
		String versao = proc.getCteProc().getVersao();
		return removerMilisegFuso(xmlText(proc, xmlDecl).replaceFirst("<CTe[^>]*>",
				"<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">").replaceFirst(
				"<cteProc[^>]*>",
				"<cteProc xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"" + versao + "\">"));
	}

	public static String procToString(br.inf.portalfiscal.cte4_00.CteProcDocument proc, boolean xmlDecl) {
		String versao = proc.getCteProc().getVersao();
		return removerMilisegFuso(xmlText(proc, xmlDecl).replaceFirst("<CTe[^>]*>",
				"<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">").replaceFirst(
				"<cteProc[^>]*>",
				"<cteProc xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"" + versao + "\">"));
	}

	public static String procToString(CteProcDocument proc) {
		String versao = proc.getCteProc().getVersao();
		return removerMilisegFuso(xmlText(proc).replaceFirst("<CTe[^>]*>",
				"<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">").replaceFirst(
				"<cteProc[^>]*>",
				"<cteProc xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"" + versao + "\">"));
	}

	public static String procToString(br.inf.portalfiscal.cte1_04.CteProcDocument proc) {
		String versao = proc.getCteProc().getVersao();
		return removerMilisegFuso(xmlText(proc).replaceFirst("<CTe[^>]*>",
				"<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">").replaceFirst(
				"<cteProc[^>]*>",
				"<cteProc xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"" + versao + "\">"));
	}

	public static String procToString(MdfeProcDocument proc) {
		String versao = proc.getMdfeProc().getVersao();
		return removerMilisegFuso(xmlText(proc).replaceFirst("<MDFe[^>]*>",
				"<MDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\">").replaceFirst(
				"<mdfeProc[^>]*>",
				"<mdfeProc xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"" + versao + "\">"));
	}

	public static String procToString(br.inf.portalfiscal.mdfe3_00.MdfeProcDocument proc) {
		String versao = proc.getMdfeProc().getVersao();
		return removerMilisegFuso(xmlText(proc).replaceFirst("<MDFe[^>]*>",
				"<MDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\">").replaceFirst(
				"<mdfeProc[^>]*>",
				"<mdfeProc xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"" + versao + "\">"));
	}

	public static String procToString(br.inf.portalfiscal.cte2_00.CteProcDocument proc) {
		String versao = proc.getCteProc().getVersao();
		return removerMilisegFuso(xmlText(proc).replaceFirst("<CTe[^>]*>",
				"<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">").replaceFirst(
				"<cteProc[^>]*>",
				"<cteProc xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"" + versao + "\">"));
	}

	/**
	 * Remove indentacoes alem de trocar &#xd; por \n
	 * 
	 * @see XmlBeanUtilAPI#removerIndentacoesAssinatura(String)
	 */
	public static String removerIndentacoesAssinatura(String xml) {
		return XmlBeanUtilAPI.removerIndentacoesAssinatura(xml);
	}
	
	/**
	 * Tira espa√ßos do inicio e do fim da String <br/>
	 * Nas quebras de linha(\n ou \r\n) tira os espa√ßos antecessores e sucessores
	 * 
	 * @param xml
	 * @see XmlBeanUtilAPI#trimXml(String)
	 */
	public static String trimXml(final String xml) {
		return XmlBeanUtilAPI.trimXml(xml);
	}

	/**
	 * Encoda & para o conteudo de uma tag.
	 * 
	 * @param xml
	 */
	public static String escapeEComercial(String xml) {
		return XmlBeanUtilAPI.escapeEComercial(xml);
	}

	/**
	 * Mantendo a valida√ß√£o do Xsd para converter os '&' para '&amp;', preciso converter novamente para '&', para isto utiliza-se este
	 * m√©todo utilizado somente caso o conte√∫do estiver contido dentro de uma TAG CDATA<br/>
	 * Fazer a troca do "&amp;" por "&" dentro do conteudo da CDATA da info add <br/>
	 * 
	 * @param xml que tenha tags CDATA
	 * @see XmlBeanUtilAPI#desescaparCaractereEComercialDentroDeTagCData(String)
	 */
	public static String desescaparCaractereEComercialDentroDeTagCData(String xml) {
		return XmlBeanUtilAPI.desescaparCaractereEComercialDentroDeTagCData(xml);
	}

	public static String getNomeProc(IChaveAcesso chave) {
		return getNomeProc(chave, false);
	}

	public static String getNomeProc(IChaveAcesso chave, Boolean separarPorPasta) {

		if (chave == null) {
			throw new IllegalArgumentException("A chave de acesso nao foi informada!");
		}

		final String nomeArquivo;

		if(separarPorPasta) {
			nomeArquivo = String.format("%s/%s/%s/proc%s%s.xml", chave.getAno4Digitos(), chave.getMes(), chave.getCnpjEmitente().getNoMask(), chave.getModelo(), chave.getNoMask());
		} else {
			nomeArquivo = String.format("proc%s%s.xml", chave.getModelo().toString(), chave.getNoMask());
		}

		return nomeArquivo;
	}

	/**
	 * Retorna o nome do procEvento: "procEvento-tipo-dhEvento-chave.xml", com a data/hora no formato: "yyyyMMddhhmmss"
	 * @param tpEvento
	 * @param dhEvento
	 * @param chaveAcesso
	 * @throws IllegalArgumentException Caso o tpEvento, dhEvento ou chaveAcesso esteja vazio.
	 */
	public static String getNomeProcEvento(Long tpEvento, Date dhEvento, String chaveAcesso){
		if(tpEvento == null || dhEvento == null || StringUtils.isBlank(chaveAcesso))
			throw new IllegalArgumentException("Tipo de evento, dhEvento ou Chave de Acesso esta nula");

		return String.format("procEvento-%s-%s-%s.xml",
				tpEvento, Data.formatar(dhEvento, "yyyyMMddhhmmss"), chaveAcesso);
		
	}

	public static String getNomeProcCanc(IChaveAcesso chave) {

		if (chave == null) {
			throw new IllegalArgumentException("A chave de acesso nao foi informada!");
		}
		return String.format("procCanc%s%s.xml", chave.getModelo().toString(), chave.getNoMask());
	}

	public static String getNomeResumoNFe(IChaveAcesso chave) {
		if (chave == null) {
			throw new IllegalArgumentException("A chave de acesso nao foi informada!");
		}
		return String.format("resNFe-%s.xml", chave.getNoMask());
	}

	public static String getNomeResumoEventoNFe(IChaveAcesso chave) {
		if (chave == null) {
			throw new IllegalArgumentException("A chave de acesso nao foi informada!");
		}
		return String.format("resEventoNFe-%s.xml", chave.getNoMask());
	}

	/**
	 * Percorre o XmlObject por reflexao, formatando os campos decimais (TDec)
	 * e removendo os opcionais vazios ou zerados.
	 */
	@SuppressWarnings("unchecked")
	public static void corrigirDecimais(XmlObject xml)
			throws SecurityException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		
		Method[] methods = xml.getClass().getMethods();

		for (Method method : methods) {
			Class<?> returnType = method.getReturnType();
			String methodName = method.getName();
			String typeName = returnType.getSimpleName();

			if (methodName.startsWith("xget") && typeName.matches("TDec_?[0-9]+(a[0-9]+)?(Opc)?(Max\\d+)?")) {
				if (methodName.endsWith("Array")
						&& method.getParameterTypes().length == 0
						&& Object[].class.isAssignableFrom(returnType)) {
					
					Object[] arr = (Object[]) method.invoke(xml);
					if (arr != null) {
						for (Object obj : arr) {
							if (obj instanceof XmlObject)
								corrigirDecimais((XmlObject)obj);
						}
					}
				}
				
				Method get = xml.getClass().getMethod(methodName.substring(1));
				
				String radical = methodName.substring(4);
				String value = (String) get.invoke(xml);
				
				if (returnType.getSimpleName().matches(".+Opc(Max\\d+)?") &&  (StringUtils.isBlank(value) || Double.parseDouble(value) == 0)) {
					//unSet
					Method isset = xml.getClass().getMethod("isSet" + radical);
					if ((Boolean)isset.invoke(xml)) {
						Method unset = xml.getClass().getMethod("unset" + radical);
						unset.invoke(xml);
					}
				} else if (StringUtils.isNotBlank(value)) {
					Method set = xml.getClass().getMethod("set" + radical, String.class);
					int decimais = Integer.parseInt(typeName.substring(6, 8));
					set.invoke(xml,	//TODO verificar a possibilidade de realizar a corre√ß√£o de forma gen√©rica pelo js-common
							Numero.formatarSemMilharComPonto(value, decimais).replaceFirst(",", "."));
				}
				
			} else if (methodName.startsWith("get")) {
				if (methodName.endsWith("Array")) {
					if (methodName.endsWith("Array")
							&& method.getParameterTypes().length == 0
							&& Object[].class.isAssignableFrom(returnType)) {
						
						Object[] arr = (Object[]) method.invoke(xml);
						if (arr != null) {
							for (Object obj : arr) {
								if (obj instanceof XmlObject)
									corrigirDecimais((XmlObject)obj);
							}
						}
					}
				} else {
					if (XmlObject.class.isAssignableFrom(returnType)) {
						XmlObject xmlrecursao = (XmlObject)method.invoke(xml);
						if (xmlrecursao != null)
							corrigirDecimais(xmlrecursao);
					}
				}
			}
		}
	}
	
    /**
     * 	Faz a leitura da versao do XML, seja que XML for.
     *    
     *  obs: Neste m√©todo √© onde se deve ser inclusas as vers√µes e modelos futuros que forem lan√ßados caso n√£o haja nenhum outro m√©todo que as consulte.
     *  
     * @param xml NF-e ou CTe ou MDFE ou Evento com vers√£o no modelo versao="1.00" internos.
     * @return a vers√£o do XML em texto ou null se n√£o for localizada nenhuma vers√£o.
     */
	public static String lerVersaoXmlQualquer(String xml) {
		return XmlUtil.lerVersaoXmlQualquer(xml);
	}

    /**
     * Le o modelo do XML se for XML de NF-e ou nulo se n√£o for.
     * @param xml de NFe
     * @return "01","mod" ou null
     */
	public static String lerModeloXmlQualquer(String xml) {
		return XmlUtil.lerModeloXmlQualquer(xml);
	}

	/**
	 * @param xml String XML que serÔøΩ verificado.
	 * @return Caso o conteudo do xmlns for encontrado em uma {@link String},
	 * 			retorna o conteudo do xmlns. Se nao for encontrado, retorna null.
	 */
	public static String lerXmlnsXmlQualquer(String xml) {
		final Matcher m = patternXmlns.matcher(xml);
		return m.find() ? m.group(1) : null;
	}

    public static Date getDataXmlDate(String dataXml) {
        return (StringUtils.isBlank(dataXml)) ? null : Data.toDate(dataXml, "yyyy-MM-dd");
    }

    public static Date getDataHoraXmlDate(String dataXml) {
        return (StringUtils.isBlank(dataXml)) ? null : Data.toDate(dataXml, "yyyy-MM-dd'T'HH:mm:ss");
    }

    public static Calendar getDataXmlCalendar(String dataXml) {
        return (StringUtils.isBlank(dataXml)) ? null : Data.toCalendar(dataXml, "yyyy-MM-dd");
    }

	/**
	 * @param versaoInformadaErp N√£o utilizado, mas mantido para nÍo quebrar outros m√©todos.
	 * 
	 * @return A vers√£o preferida para envio da NFe.
	 * 
	 * @deprecated Este metodo retorna sempre a ultima versao de envio da NFe, independente do parametro.
	 */
	@Deprecated
	public VERSAO_ME determinarVersaoPreferidaNfe(String versaoInformadaErp) {
		return VERSAO_ME.getUltimaVersao(MODELO_ME.NFE, OPERACAO.ENVIO);
	}
	
	/**
	 * Tira espa√ßos do inicio e do fim da String 
	 * Nas quebras de linha(\n ou \r\n) tira os espa√ßos antecessores e sucessores
	 * Podendo remover espa√ßos duplos existentes dentro da tag, mas n√£o deve ser , pois altera caractere do arquivo.
	 * 
	 * @param xml + removerEspacosDuplos (normalmente false)
	 * @see XmlBeanUtilAPI#trimXml(xml, removerEspacosDuplos)
	 */
	public static String trimXml(final String xml, final Boolean removerEspacosDuplos) {
		return XmlBeanUtilAPI.trimXml(xml, removerEspacosDuplos);
	}

	/**
	 * Converte uma String para um objeto XML. Util quando o objeto da dfe-holder n√£o possue a tag necessaria.
	 * 
	 * @param conteudoCustom Conteudo String (XML) proprio a ser convertido.
	 * @return Conteudo obsContOobj gerado.
	 */
	public static ObsContOobjDocument.ObsContOobj parseToObsContOobj(String conteudoCustom){
		if(conteudoCustom == null || conteudoCustom.isEmpty())
			return null;
		if(!conteudoCustom.contains("obsContOobj"))
			return null;
		try{
			Pattern pattern = Pattern.compile("<obsContOobj[^>]*>.*?</obsContOobj>", Pattern.DOTALL);
			Matcher matcher = pattern.matcher(conteudoCustom);
			String strObsContOobj = matcher.find() ? matcher.group() : "";
			// Trocar namespaces (xmlns) para usar a vers√£o custom.
			strObsContOobj = strObsContOobj.replace(
				"http://www.zenmeren.com.br/nfe", 
				"http://www.zenmeren.com.br/xmlcustom");
			XmlOptions opt = new XmlOptions();
			opt.setDocumentType(ObsContOobjDocument.type);
			ObsContOobjDocument customDoc = ObsContOobjDocument.Factory.parse(strObsContOobj, opt);
			return customDoc.getObsContOobj();
		}
		catch (XmlException e) {
			throw new XmlWrapperException("Erro ao parsear obsContOobj do conteudo customizado");
		}
	}


}
