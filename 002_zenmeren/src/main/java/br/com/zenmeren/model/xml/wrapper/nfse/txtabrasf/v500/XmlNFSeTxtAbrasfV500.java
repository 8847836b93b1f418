/*
 * Adapts one service invoice lot in the ABRASF text layout to the read interface used for signable
 * fiscal documents. The constructors pass the raw text to a LoteNFSeTxtAbrasfParser and keep that
 * text for getXmlText. Each getter then reads a field from one of the parser's numbered groups: 01
 * for the lot header, 10 and 12 for the RPS, 20 to 42 for service data and values, 60 to 63 for
 * the provider, 64 for the place of service, and 70 to 74 for the taker and the intermediary.
 * Numeric fields are converted only when the text passes a parse check; otherwise the getter
 * returns null. A few values are derived: totals summed over the repeated groups 31 and 31A,
 * fallbacks between groups for the place of service, joined addresses and phones, and an access
 * key built on first use and cached in the only mutable field.
 */
package br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500;

import br.com.zenmeren.dfeholder.enums.ExigibilidadeIssAbrasf;
import br.com.zenmeren.dfeholder.enums.ExigibilidadeIssAbrasfFortaleza;
import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcessoNFSe;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.dados.Gn31;
import br.com.zenmeren.model.xml.wrapper.nfse.txtabrasf.v500.grupo.valores.Gn31A;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class XmlNFSeTxtAbrasfV500 implements IXmlNfseAbrasf {

	/**
	 * Compared exactly, and case-sensitively, with the place-of-service name in
	 * getNaturezaOperacao to choose between the two ISS exigibility code tables.
	 */
	private static final String MUNICIO_FORTALEZA = "Fortaleza";
	/**
	 * Raw content exactly as returned by the parser's getValue. Both getXmlText overloads return
	 * it unchanged, so callers get the original text and not XML.
	 */
	private final String txt;
	/**
	 * Single source for every getter. Nothing is copied out at construction, so each call reads
	 * the parser's groups again.
	 */
	private final LoteNFSeTxtAbrasfParser txtAbrasfParser;
	/**
	 * Stays null until getChaveAcessoType first builds it. Neither constructor sets it.
	 */
	private IChaveAcesso chaveAcesso;

	public XmlNFSeTxtAbrasfV500(String conteudo) {
		// Parsing of conteudo happens in the parser's constructor; this constructor only
		// delegates.
		this(new LoteNFSeTxtAbrasfParser(conteudo));
	}

	public XmlNFSeTxtAbrasfV500(LoteNFSeTxtAbrasfParser txtAbrasfParser) {
		this.txtAbrasfParser = txtAbrasfParser;
		this.txt = txtAbrasfParser.getValue();
	}

	@Override
	public Integer getModelo() {
		// Derived from getModeloType so that the numeric model and the enum model always agree.
		return getModeloType().getCodigoModeloAsInteger();
	}

	@Override
	public MODELO_ME getModeloType() {
		return MODELO_ME.NFSE;
	}

	@Override
	public Long getNumero() {
		return null;
	}

	@Override
	public Integer getSerie() {
		// Fixed series 1, whatever the text contains.
		return 1;
	}

	public Integer getTipoAmbiente() {
		return null;
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return null;
	}
	
	@Override
	public Date getDataEmissao() {
		// Converts the same group 10 string that getDataEmissaoString returns as text; the
		// conversion is done by Data.asDate.
		return Data.asDate(txtAbrasfParser.getGrupo10().getDataEmissao());
	}

	
	public String getVersaoAplicativoEmitente() {
		return "Oobj-Engines";
	}

	@Override
	public TIPO_EMISSAO getTipoEmissaoType() {
		return TIPO_EMISSAO.SEFAZ_NORMAL;
	}

	/**
	 * Prefers the group 40 service value when it parses. Otherwise it sums the parsable item
	 * totals over the groups 31. Example: group 40 is blank and the items are "100.50", "abc" and
	 * "49.50", giving 150.0, because "abc" is skipped. The result is null when there are no items
	 * or when no item parses.
	 */
	public Double getValorTotal() {
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo40().getValorServicos())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo40().getValorServicos());
		}
		if(CollectionUtils.isNotEmpty(this.txtAbrasfParser.getGrupos31())){
			Double valorTotal = null;
			for(Gn31 gn31: this.txtAbrasfParser.getGrupos31()){
				if(NumberUtils.isParsable(gn31.getValorTotal())){
					// The accumulator starts as null so that "no parsable item" stays distinct
					// from a real sum of 0.0.
					if(valorTotal == null){
						valorTotal = 0.0;
					}
					valorTotal += Double.parseDouble(gn31.getValorTotal());
				}
			}
			return valorTotal;
		}
		return null;
	}

	public void setTipoEmissaoType(TIPO_EMISSAO tipoEmissao) {
		
	}

	public String getChaveUnica() {
		// Built from the cached access key and getTipoAmbienteType; here the second value is
		// always null.
		return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType());
	}

	@Override
	public UCpfCnpj getDocumentoEmitenteType() {
		// Wraps the provider's raw CPF/CNPJ text from group 60 in DocPessoa and returns only its
		// UCpfCnpj part. getDocumentoInteressadoType and the access key both depend on this value.
		DocPessoa cpfCnpj = new DocPessoa(txtAbrasfParser.getGrupo60().getCpfCnpjPrestador());
		return cpfCnpj.getCpfCnpj();
	}

	public String getRazaoSocialEmitente() {
		return txtAbrasfParser.getGrupo60().getRazaoSocialPrestador();
	}

	public String getNomeFantasiaEmitente() {
		return txtAbrasfParser.getGrupo60().getNomeFantasiaPrestador();
	}

	@Override
	public UF getUfEmitenteType() {
		// A blank UF gives null without a lookup. Otherwise the lookup accepts either a numeric
		// code or a state abbreviation, ignoring case.
		if(StringUtils.isNotBlank(this.txtAbrasfParser.getGrupo62().getUfPrestador())){
			return UF.getUfFromCodigoOrSiglaIgnoreCase(this.txtAbrasfParser.getGrupo62().getUfPrestador());
		}
		return null;
	}

	public Integer getRegimeTributarioEmitente() {
		// isNumeric rejects empty text, signs and decimal points, so "1" gives 1 while "" or "1.0"
		// give null. A digit string too long for an int makes Integer.valueOf throw
		// NumberFormatException.
		if(StringUtils.isNumeric(this.txtAbrasfParser.getGrupo20().getRegimeEspecialTributacao())){
			return Integer.valueOf(this.txtAbrasfParser.getGrupo20().getRegimeEspecialTributacao());
		}
		return null;
	}

	public String getInscricaoEstadualEmitente() {
		return txtAbrasfParser.getGrupo60().getInscricaoEstadualPrestador();
	}

	@Override
	public String getCodigoNumerico() {
		return null;
	}
	
	@Override
	public Integer getCodigoDigitoVerificador() {
		return null;
	}
	
	public String getDataEmissaoString() {
		return txtAbrasfParser.getGrupo10().getDataEmissao();
	}

	@Override
	public String getIdLote() {
		return txtAbrasfParser.getGrupo01().getIdLote();
	}

	public String getNumeroLote() {
		return txtAbrasfParser.getGrupo01().getNumeroLote();
	}

	public String getCpfCnpjRemetenteLote() {
		return txtAbrasfParser.getGrupo01().getCpfCnpjRemetenteLote();
	}

	public String getQuantidadeRps() {
		return txtAbrasfParser.getGrupo01().getQuantidadeRps();
	}

	public String getInscricaoMunicipalRemetenteLote() {
		return txtAbrasfParser.getGrupo01().getInscricaoMunicipalRemetenteLote();
	}

	public String getVersaoTxt() {
		return txtAbrasfParser.getGrupo01().getVersaoTxt();
	}

	public Long getNumeroRps() {
		// Same digit-only check as above, parsed as a Long. The resulting RPS number is also one
		// of the three inputs to the access key.
		if(StringUtils.isNumeric(this.txtAbrasfParser.getGrupo10().getNumeroRps())){
			return Long.valueOf(this.txtAbrasfParser.getGrupo10().getNumeroRps());
		}
		return null;
	}

	public String getSerieRps() {
		return this.txtAbrasfParser.getGrupo10().getSerieRps();
	}

	public Integer getTipoRps() {
		if(StringUtils.isNumeric(this.txtAbrasfParser.getGrupo10().getTipoRps())){
			return Integer.valueOf(this.txtAbrasfParser.getGrupo10().getTipoRps());
		}
		return null;
	}

	public Date getDataCompetencia() {
		return Data.asDate(txtAbrasfParser.getGrupo20().getDataCompetencia());
	}

	public Integer getCodigoMunicipioServico() {
		// Falls back to the taker's municipality code in group 72 when the group 64 code is not
		// all digits. The result is still null if that code is not all digits either.
		if(StringUtils.isNumeric(txtAbrasfParser.getGrupo64().getCodigoIbgeMunicipioPrestacao())){
			return Integer.valueOf(txtAbrasfParser.getGrupo64().getCodigoIbgeMunicipioPrestacao());
		}
		return getCodigoMunicipioDestinatario();
	}

	public UF getUFServicoType() {
		// Takes the group 64 place-of-service UF first, then the provider's UF from group 62, and
		// returns null when both are blank.
		if(StringUtils.isNotBlank(txtAbrasfParser.getGrupo64().getUfPrestacao())){
			return UF.getUfFromCodigoOrSiglaIgnoreCase(txtAbrasfParser.getGrupo64().getUfPrestacao());
		}else if(StringUtils.isNotBlank(txtAbrasfParser.getGrupo62().getUfPrestador())){
			return UF.getUfFromCodigoOrSiglaIgnoreCase(txtAbrasfParser.getGrupo62().getUfPrestador());
		}
		return null;
	}

	public String getNomeMunicipioPrestacao() {
		String nomeMunicipioPrestacao = txtAbrasfParser.getGrupo64().getNomeMunicipioPrestacao();
		// A blank name becomes "" so that the equality check in getNaturezaOperacao never sees
		// null.
		return StringUtils.isNotBlank(nomeMunicipioPrestacao) ? nomeMunicipioPrestacao : "";
	}

	public Long getNumeroRpsSubstituida() {
		if(StringUtils.isNumeric(txtAbrasfParser.getGrupo12().getNumRpsSubstituido())){
			return Long.valueOf(txtAbrasfParser.getGrupo12().getNumRpsSubstituido());
		}
		return null;
	}

	public String getNaturezaOperacao() {
		// Uses the group 23 description when it is not blank, otherwise the group 22 code. The
		// cast is needed because defaultIfBlank is generic over CharSequence.
		String naturezaOperacao = (String) StringUtils.defaultIfBlank(
				txtAbrasfParser.getGrupo23().getDescricaoNaturezaOperacao(), 
				txtAbrasfParser.getGrupo22().getNaturezaOperacaoExigibilidadeIss());
		
		// Only an all-digit value is looked up in a table. Free text, or a code missing from the
		// chosen table, is returned as it is.
		if(StringUtils.isNumeric(naturezaOperacao)){
			// Fortaleza uses its own table of ISS exigibility codes
			if(MUNICIO_FORTALEZA.equals(getNomeMunicipioPrestacao())){
				ExigibilidadeIssAbrasfFortaleza exigIssEnum = 
						ExigibilidadeIssAbrasfFortaleza.fromCodigo(Integer.parseInt(naturezaOperacao));
				if(exigIssEnum != null){
					// The Fortaleza format has no spaces around the hyphen. Example: code "3"
					// gives "3-" followed by the description.
					return String.format("%s-%s", naturezaOperacao, exigIssEnum.getDescricao());
				}
			}else{
				ExigibilidadeIssAbrasf exigIssEnum = 
						ExigibilidadeIssAbrasf.fromCodigo(Integer.parseInt(naturezaOperacao));
				if(exigIssEnum != null){
					// The general format puts spaces around the hyphen. Example: code "3" with a
					// matching entry gives "3 - " followed by the description.
					return String.format("%s - %s", naturezaOperacao, exigIssEnum.getDescricao());
				}
			}
		}
		return naturezaOperacao;
	}

	public String getRazaoSocialIntermediario() {
		return txtAbrasfParser.getGrupo74().getRazaoSocialIntermediario();
	}

	public UCpfCnpj getDocumentoIntermediarioType() {
		// Wraps the intermediary's raw CPF/CNPJ text from group 74 in the same way
		// getDocumentoEmitenteType does for the provider.
		DocPessoa cpfCnpj = new DocPessoa(txtAbrasfParser.getGrupo74().getCpfCnpjIntermediario());
		return cpfCnpj.getCpfCnpj();
	}

	public String getInscricaoMunicipalIntermediario() {
		return txtAbrasfParser.getGrupo74().getInscricaoIntermediario();
	}

	public String getEmailIntermediario() {
		return "";
	}

	public String getCodigoVerificacao() {
		return txtAbrasfParser.getGrupo101().getCodVerificacao();
	}

	public String getEmailEmitente() {
		return txtAbrasfParser.getGrupo63().getEmailPrestador();
	}

	public String getEnderecoCompletoPrestador() {
		// trimToEmpty turns a null street into "", so the result is never null. Example: "Rua A",
		// "10" and "Sala 2" give "Rua A, 10. Sala 2". With a blank street the same parts give ",
		// 10. Sala 2". Each part getter is called twice and reads the parser each time.
		String end = StringUtils.trimToEmpty(getLogradouroEmitente());
		
		if(StringUtils.isNotBlank(getNumeroEmitente())){
			end += ", " + getNumeroEmitente();
		}
		
		if(StringUtils.isNotBlank(getComplementoEmitente())){
			end += ". " + getComplementoEmitente();
		}
		return end;
	}

	public String getLogradouroEmitente() {
		return txtAbrasfParser.getGrupo61().getEnderecoPrestador();
	}

	public String getNumeroEmitente() {
		return txtAbrasfParser.getGrupo61().getNumeroEnderecoPrestador();
	}

	public String getComplementoEmitente() {
		return txtAbrasfParser.getGrupo61().getComplementoPrestador();
	}

	public String getBairroEmitente() {
		return txtAbrasfParser.getGrupo61().getBairroPrestador();
	}

	public Integer getCodigoMunicipioEmitente() {
		if(StringUtils.isNumeric(txtAbrasfParser.getGrupo62().getCodigoMunicipioPrestador())){
			return Integer.valueOf(txtAbrasfParser.getGrupo62().getCodigoMunicipioPrestador());
		}
		return null;
	}

	public String getNomeMunicipioEmitente() {
		return txtAbrasfParser.getGrupo62().getNomeMunicipioPrestador();
	}

	public String getCepEmitente() {
		return txtAbrasfParser.getGrupo62().getCepPrestador();
	}

	public Integer getCodigoPaisEmitente() {
		return null;
	}

	public String getNomePaisEmitente() {
		return null;
	}

	public String getTelefoneEmitente() {
		// Joins the DDD and the number with no separator, for example "85" and "32220000" give
		// "8532220000". Blank parts are skipped, so the result is "" when both are blank.
		String fone = "";
		if(StringUtils.isNotBlank(txtAbrasfParser.getGrupo63().getDddPrestador())){
			fone += txtAbrasfParser.getGrupo63().getDddPrestador();
		}
		if(StringUtils.isNotBlank(txtAbrasfParser.getGrupo63().getTelefonePrestador())){
			fone += txtAbrasfParser.getGrupo63().getTelefonePrestador();
		}
		return fone;
	}

	public String getInscricaoEstadualSTEmitente() {
		return null;
	}

	public String getInscricaoMunicipalEmitente() {
		return txtAbrasfParser.getGrupo60().getInscricaoMunicipalPrestador();
	}

	public String getCnaeEmitente() {
		return txtAbrasfParser.getGrupo21().getCodigoCnae();
	}
	
	public String getEnderecoCompletoTomador() {
		// Same composition as the provider address, applied to the taker's group 71 fields.
		String end = StringUtils.trimToEmpty(getLogradouroDestinatario());
		
		if(StringUtils.isNotBlank(getNumeroDestinatario())){
			end += ", " + getNumeroDestinatario();
		}
		
		if(StringUtils.isNotBlank(getComplementoDestinatario())){
			end += ". " + getComplementoDestinatario();
		}
		return end;
	}
	
	public String getLogradouroDestinatario() {
		return txtAbrasfParser.getGrupo71().getEnderecoTomador();
	}

	public String getNumeroDestinatario() {
		return txtAbrasfParser.getGrupo71().getNumeroTomador();
	}

	public String getComplementoDestinatario() {
		return txtAbrasfParser.getGrupo71().getComplementoTomador();
	}

	public String getBairroDestinatario() {
		return txtAbrasfParser.getGrupo71().getBairroTomador();
	}

	
	public Integer getCodigoMunicipioDestinatario() {
		// Taker municipality code from group 72, with the same digit-only rule.
		// getCodigoMunicipioServico also uses it as its fallback.
		if(StringUtils.isNumeric(txtAbrasfParser.getGrupo72().getCodigoMunicipioTomador())){
			return Integer.valueOf(txtAbrasfParser.getGrupo72().getCodigoMunicipioTomador());
		}
		return null;
	}

	public String getNomeMunicipioDestinatario() {
		return txtAbrasfParser.getGrupo72().getNomeMunicipioTomador();
	}

	public String getCepDestinatario() {
		return txtAbrasfParser.getGrupo72().getCepTomador();
	}

	public String getCodigoPaisDestinatario() {
		return txtAbrasfParser.getGrupo72().getCodigoPaisTomador();
	}

	public String getNomePaisDestinatario() {
		return txtAbrasfParser.getGrupo72().getNomePaisTomador();
	}

	public String getTelefoneDestinatario() {
		// Same DDD-plus-number joining as the provider phone, applied to the taker's group 73
		// fields.
		String fone = "";
		
		if(StringUtils.isNotBlank(txtAbrasfParser.getGrupo73().getDddTomador())){
			fone += txtAbrasfParser.getGrupo73().getDddTomador();
		}
		
		if(StringUtils.isNotBlank(txtAbrasfParser.getGrupo73().getTelefoneTomador())){
			fone += txtAbrasfParser.getGrupo73().getTelefoneTomador();
		}
		return fone;
	}

	public Integer getIndicadorInscricaoEstadualDestinatario() {
		return null;
	}

	public String getInscricaoEstadualDestinatario() {
		return txtAbrasfParser.getGrupo70().getInscricaoEstadualTomador();
	}

	public String getInscricaoSuframaDestinatario() {
		return null;
	}

	public String getInscricaoMunicipalDestinatario() {
		return txtAbrasfParser.getGrupo70().getInscricaoMunicipalTomador();
	}

	public List<UCpfCnpj> getCnpjDestinatariosEmail() {
		return Collections.emptyList();
	}
	
	public String getDiscriminacaoServicos() {
		// Passes the parser's groups 31 to the joining method below.
		return concatenarItensServicos(txtAbrasfParser.getGrupos31());
	}

	/**
	 * Starts with the group 30 text and a line separator when that text is not blank, then appends
	 * each item description. The " - value" part and its line separator are added only when the
	 * item has a total. Example: "Serviços" plus the items ("Consultoria", "200.00") and
	 * ("Suporte", blank) gives "Serviços", a line separator, "Consultoria - 200.00", a line
	 * separator, then "Suporte". The group 30 text always comes from this instance's parser,
	 * whatever list is passed in.
	 */
	public String concatenarItensServicos(List<Gn31> grupos31) {
		StringBuilder discriminacaoConcatenada = new StringBuilder("");
		
		if(StringUtils.isNotBlank(this.txtAbrasfParser.getGrupo30().getDiscriminacao())){
			discriminacaoConcatenada.append(this.txtAbrasfParser.getGrupo30().getDiscriminacao()).append(System.lineSeparator());
		}
		
		if(CollectionUtils.isNotEmpty(grupos31)){
			for(Gn31 gn31: grupos31){
				discriminacaoConcatenada.append(gn31.getDiscriminacaoServico());
				if(StringUtils.isNotBlank(gn31.getValorTotal())){
					discriminacaoConcatenada.append(" - ").append(gn31.getValorTotal()).append(System.lineSeparator());
				}
			}
		}
		return discriminacaoConcatenada.toString();
	}
	
	/**
	 * Sums the parsable INSS values over the groups 31A and skips unparsable ones. The result is
	 * null when there are no groups or when none parses.
	 */
	public Double getValorInssItem() {
		if(CollectionUtils.isNotEmpty(this.txtAbrasfParser.getGrupos31A())){
			Double valorInss = null;
			for(Gn31A grupo31A: this.txtAbrasfParser.getGrupos31A()){
				if(NumberUtils.isParsable(grupo31A.getValorInssItem())){
					if(valorInss == null){
						valorInss = 0.0;
					}
					valorInss += Double.parseDouble(grupo31A.getValorInssItem());
				}
			}
			return valorInss;
		}
		return null;
	}

	/**
	 * Same summing over the groups 31A, applied to the deduction value used by each item.
	 */
	public Double getValorUtilizadoDeducaoItem() {
		if(CollectionUtils.isNotEmpty(this.txtAbrasfParser.getGrupos31A())){
			Double valorUtilizadoDeducaoItem = null;
			for(Gn31A grupo31A: this.txtAbrasfParser.getGrupos31A()){
				if(NumberUtils.isParsable(grupo31A.getValorUtilizadoDeducaoItem())){
					if(valorUtilizadoDeducaoItem == null){
						valorUtilizadoDeducaoItem = 0.0;
					}
					valorUtilizadoDeducaoItem += Double.parseDouble(grupo31A.getValorUtilizadoDeducaoItem());
				}
			}
			return valorUtilizadoDeducaoItem;
		}
		return null;
	}

	/**
	 * Same summing over the groups 31A, applied to the item ISS value.
	 */
	public Double getValorIssItem() {
		if(CollectionUtils.isNotEmpty(this.txtAbrasfParser.getGrupos31A())){
			Double valorIssItem = null;
			for(Gn31A grupo31A: this.txtAbrasfParser.getGrupos31A()){
				if(NumberUtils.isParsable(grupo31A.getValorIssItem())){
					if(valorIssItem == null){
						valorIssItem = 0.0;
					}
					valorIssItem += Double.parseDouble(grupo31A.getValorIssItem());
				}
			}
			return valorIssItem;
		}
		return null;
	}

	/**
	 * Same summing over the groups 31A, applied to the item net value.
	 */
	public Double getValorLiquidoItem() {
		if(CollectionUtils.isNotEmpty(this.txtAbrasfParser.getGrupos31A())){
			Double valorLiquidoItem = null;
			for(Gn31A grupo31A: this.txtAbrasfParser.getGrupos31A()){
				if(NumberUtils.isParsable(grupo31A.getValorLiquidoItem())){
					if(valorLiquidoItem == null){
						valorLiquidoItem = 0.0;
					}
					valorLiquidoItem += Double.parseDouble(grupo31A.getValorLiquidoItem());
				}
			}
			return valorLiquidoItem;
		}
		return null;
	}

	
	public String getCodigoTributacaoMunicipio() {
		return this.txtAbrasfParser.getGrupo21().getCodigoTributacaoMunicipio();
	}

	public String getIdRps() {
		return this.txtAbrasfParser.getGrupo10().getIdRps();
	}

	public String getCodigoItemListaServico() {
		return this.txtAbrasfParser.getGrupo21().getItemListaServico();
	}

	public Double getValorPis() {
		// Single-value pattern shared by the group 40, 41 and 42 getters: the text becomes a
		// Double only when isParsable accepts it. For example "12.5" gives 12.5, while "12,5" or a
		// blank give null.
		if(NumberUtils.isParsable(txtAbrasfParser.getGrupo40().getValorPis())){
			return Double.valueOf(txtAbrasfParser.getGrupo40().getValorPis());
		}
		return null;
	}

	public Double getValorCofins() {
		if(NumberUtils.isParsable(txtAbrasfParser.getGrupo40().getValorCofins())){
			return Double.valueOf(txtAbrasfParser.getGrupo40().getValorCofins());
		}
		return null;
	}

	public Double getValorInss() {
		if(NumberUtils.isParsable(txtAbrasfParser.getGrupo40().getValorInss())){
			return Double.valueOf(txtAbrasfParser.getGrupo40().getValorInss());
		}
		return null;
	}

	public Double getValorIr() {
		if(NumberUtils.isParsable(txtAbrasfParser.getGrupo40().getValorIr())){
			return Double.valueOf(txtAbrasfParser.getGrupo40().getValorIr());
		}
		return null;
	}

	public Double getValorCsll() {
		if(NumberUtils.isParsable(txtAbrasfParser.getGrupo40().getValorCsll())){
			return Double.valueOf(txtAbrasfParser.getGrupo40().getValorCsll());
		}
		return null;
	}

	public Double getOutrasRetencoes() {
		if(NumberUtils.isParsable(txtAbrasfParser.getGrupo40().getOutrasRetencoes())){
			return Double.valueOf(txtAbrasfParser.getGrupo40().getOutrasRetencoes());
		}
		return null;
	}

	public Double getDescontoCondicionado() {
		// Reads from group 41 instead of group 40, with the same parse rule.
		if(NumberUtils.isParsable(txtAbrasfParser.getGrupo41().getDescontoCondicionado())){
			return Double.valueOf(txtAbrasfParser.getGrupo41().getDescontoCondicionado());
		}
		return null;
	}

	public Double getValorIssRetido() {
		if(NumberUtils.isParsable(txtAbrasfParser.getGrupo41().getValorIssRetido())){
			return Double.valueOf(txtAbrasfParser.getGrupo41().getValorIssRetido());
		}
		return null;
	}

	public Integer getIndIssRetido() {
		// Reads the ISS-retained indicator from group 21 as an Integer when the text parses.
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo21().getIssRetido())){
			return Integer.valueOf(this.txtAbrasfParser.getGrupo21().getIssRetido());
		}
		return null;
	}

	public Double getValorLiquidoNfse() {
		if(NumberUtils.isParsable(txtAbrasfParser.getGrupo41().getValorLiquidoNfse())){
			return Double.valueOf(txtAbrasfParser.getGrupo41().getValorLiquidoNfse());
		}
		return null;
	}

	public Double getValorServicos() {
		// Returns the same value as the first branch of getValorTotal, but with no fallback to the
		// item sum.
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo40().getValorServicos())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo40().getValorServicos());
		}
		return null;
	}

	public Double getValorDeducoes() {
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo40().getValorDeducoes())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo40().getValorDeducoes());
		}
		return null;
	}

	public Double getDescontoIncondicionado() {
		// The parser's accessor is called by its name exactly as it is spelled.
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo41().getDescontoIncondiconado())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo41().getDescontoIncondiconado());
		}
		return null;
	}

	public Double getBaseCalculo() {
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo41().getBaseCalculo())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo41().getBaseCalculo());
		}
		return null;
	}

	public Double getAliquota() {
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo41().getAliquota())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo41().getAliquota());
		}
		return null;
	}

	
	public Double getValorIss() {
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo41().getValorIss())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo41().getValorIss());
		}
		return null;
	}

	public Double getAliquotaPis() {
		// The group 42 rates follow the same parse-or-null rule as the value fields.
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo42().getAliquotaPis())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo42().getAliquotaPis());
		}
		return null;
	}

	public Double getAliquotaCofins() {
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo42().getAliquotaCofins())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo42().getAliquotaCofins());
		}
		return null;
	}

	public Double getAliquotaInss() {
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo42().getAliquotaInss())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo42().getAliquotaInss());
		}
		return null;
	}

	public Double getAliquotaIr() {
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo42().getAliquotaIr())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo42().getAliquotaIr());
		}
		return null;
	}

	public Double getAliquotaCsll() {
		if(NumberUtils.isParsable(this.txtAbrasfParser.getGrupo42().getAliquotaCsll())){
			return Double.valueOf(this.txtAbrasfParser.getGrupo42().getAliquotaCsll());
		}
		return null;
	}

	public String getInformacoesAdicionais() {
		return this.txtAbrasfParser.getGrupo33().getObservacoesOutrasInformacoesComplementares();
	}

	@Override
	public String getVersao() {
		// Both the version string and the version enum come from the group 01 version text.
		return this.txtAbrasfParser.getGrupo01().getVersaoTxt();
	}

	@Override
	public VERSAO_ME getVersaoType() {
		// An empty version text gives null; otherwise the text is resolved against the NFSe model.
		if(StringUtils.isNotEmpty(this.txtAbrasfParser.getGrupo01().getVersaoTxt())){
			return VERSAO_ME.from(this.txtAbrasfParser.getGrupo01().getVersaoTxt(),MODELO_ME.NFSE);
		}
		return null;
	}

	public void setVersaoType(VERSAO_ME versaoME) {
		
	}

	@Override
	public IChaveAcesso getChaveAcessoType() {
		// Built on the first call from the provider's municipality code, the provider's document
		// and the RPS number, then cached. Later calls return the same object, and getChaveUnica
		// reaches the key through this method.
		if(this.chaveAcesso == null){
			this.chaveAcesso = new ChaveAcessoNFSe(getCodigoMunicipioEmitente(), getDocumentoEmitenteType(), getNumeroRps());
		}
		return this.chaveAcesso;
	}

	public void setChaveAcessoType(IChaveAcesso chDFe) {
		
	}
	
	@Override
	public UF getUfRecepcaoType() {
		// The reception UF is the provider's UF, with the same null-on-blank rule.
		return getUfEmitenteType();
	}

	public Date getDataEmissaoIgnorandoTimezone() {
		return getDataEmissao();
	}

	@Override
	public Object getXmlObject() {
		return null;
	}

	public List<String> getDocumentosAutorizados() {
		return Collections.emptyList();
	}
	
	@Override
	public UCpfCnpj getDocumentoInteressadoType() {
		// The interested party is the provider, resolved through the same group 60 document.
		return getDocumentoEmitenteType();
	}

	@Override
	public TIPO_DOCUMENTO getTipoDocumentoType() {
		return TIPO_DOCUMENTO.TXTABRASF_NFSE;
	}

	@Override
	public String getTagAssinavel() {
		return null;
	}

	@Override
	public Boolean isDocumentoAssinado() {
		return null;
	}

	@Override
	public String getDigestValueSignature() {
		return null;
	}

	@Override
	public IXmlAssinavel newInstance(String conteudo) {
		// Builds a separate instance with its own parser and no cached key, sharing nothing with
		// this one.
		return new XmlNFSeTxtAbrasfV500(new LoteNFSeTxtAbrasfParser(conteudo));
	}

	public Double getValorCredito() {
		return null;
	}

	public Double getAliquotaIssRetido() {
		return null;
	}

	@Override
	public String getXmlText() {
		// Returns the stored raw text; the xmlDecl flag in the overload below has no effect.
		return this.txt;
	}

	@Override
	public String getXmlText(boolean xmlDecl) {
		return this.txt;
	}

	@Override
	public String getAnoMes() {
		return null;
	}


	public IDocPessoa getDocumentoDestinatarioType() {
		// Returns the DocPessoa wrapper itself, unlike the provider getter, which returns only its
		// UCpfCnpj.
		return new DocPessoa(txtAbrasfParser.getGrupo70().getCpfCnpjTomador());
	}

	public String getRazaoSocialDestinatario() {
		return txtAbrasfParser.getGrupo70().getRazaoSocialTomador();
	}

	public UF getUfDestinatarioType() {
		// Unlike the provider UF, there is no blank check here; the group 72 value goes to the
		// lookup directly.
		return UF.getUfFromCodigoOrSiglaIgnoreCase(txtAbrasfParser.getGrupo72().getUfTomador());
	}

	public String getEmailDestinatario() {
		return txtAbrasfParser.getGrupo73().getEmailTomador();
	}

	public String getNfseImagem() {
		return "";
	}

	public String getDescricaoAtividade() {
		return "";
	}

	public String getDataPrestServicoString() {
		return "";
	}

	public String getNumeroPedidoCompra() {
		return "";
	}

	@Override
	public String getInscricaoMunicipalPrestador() {
		// Reads the same group 60 field as getInscricaoMunicipalEmitente.
		return txtAbrasfParser.getGrupo60().getInscricaoMunicipalPrestador();
	}	
}
