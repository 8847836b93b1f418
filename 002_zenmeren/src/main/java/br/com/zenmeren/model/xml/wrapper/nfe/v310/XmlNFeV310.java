package br.com.zenmeren.model.xml.wrapper.nfe.v310;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EMISSAO;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.model.dfe.support.DocPessoa;
import br.com.zenmeren.model.dfe.support.IDocPessoa;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.XmlOptionsUtil;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlAssinavel;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCobrNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCompra;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlDetNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlLocal;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlPagNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTotalNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlTranspNFe;
import br.com.zenmeren.model.xml.wrapper.support.ChaveAcessoUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.DataFormato;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.com.zenmeren.util.xml.DOMUtil;
import br.inf.portalfiscal.nfe3_10.NFeDocument;
import br.inf.portalfiscal.nfe3_10.TAmb;
import br.inf.portalfiscal.nfe3_10.TEnderEmi;
import br.inf.portalfiscal.nfe3_10.TNFe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.transform.TransformerException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Document;

@SuppressWarnings({ "deprecation" })
class XmlNFeV310 implements IXmlNFe {

    private TNFe tnfe;
    private TNFe.InfNFe infNFe;
    private TNFe.InfNFe.Ide ide;
    private TNFe.InfNFe.Emit emit;
    private TNFe.InfNFe.Avulsa avulsa;
    private TNFe.InfNFe.Dest dest;
    private IXmlTotalNFe total;
    private List<IXmlDetNFe> det;
    private TNFe.InfNFe.Transp xmlTransp;
    private IXmlTranspNFe transp;
    private IXmlCobrNFe cobr;
    private IXmlInfAdic infAdic;

    private List<IXmlPagNFe> pags;
    private IXmlCompra compra;
    private IXmlLocal retirada;
    private IXmlLocal entrega;

    protected XmlNFeV310(final NFeDocument nfeDocument) {
	this(nfeDocument.getNFe());
    }

    protected XmlNFeV310(final TNFe tnfe) {
	this.tnfe = tnfe;
	initObjects();
    }

    protected void initObjects() {
	if (tnfe != null) {
	    infNFe = tnfe.getInfNFe();
	    ide = infNFe.getIde();
	    emit = infNFe.getEmit();
	    avulsa = infNFe.getAvulsa();
	    dest = infNFe.getDest();
	    total = new XmlTotalNFeV310(infNFe.getTotal());
	    xmlTransp = infNFe.getTransp();
	    transp = new XmlTranspNFeV310(xmlTransp);
	    cobr = new XmlCobrNFeV310(infNFe.getCobr());
	    infAdic = new XmlInfAdicNFeV310(infNFe.getInfAdic());
	    compra = new XmlCompraNFeV310(infNFe.getCompra());
	    retirada = new XmlLocalNFeV310(infNFe.getRetirada());
	    entrega = new XmlLocalNFeV310(infNFe.getEntrega());
	}
    }

    protected XmlNFeV310(final Document document) {
	try {
	    this.tnfe = NFeDocument.Factory.parse(DOMUtil.documentToString(document),
		    XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe"))
		    .getNFe();
	    initObjects();
	}
	catch (TransformerException | XmlException e) {
	    throw new XmlWrapperException(e);
	}
    }

    protected XmlNFeV310(String xml) {
	try {
	    xml = XmlOptionsUtil.sanitizarXml(xml);
	    this.tnfe = NFeDocument.Factory.parse(xml,
		    XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe"))
		    .getNFe();
	    initObjects();
	}
	catch (final XmlException e) {
	    throw new XmlWrapperException(e);
	}
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Tipo da operação<br/>
     * value: 0 - entrada; 1 - saída<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B11<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getTpNF()<br/>
     */
    @Override
    public Integer getTipo() {
	return Integer.valueOf(ide.getTpNF().toString());
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Código do Unidade da Federação (UF) do Emitente do Documento Fiscal<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B02<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getCUF()<br/>
     */
    @Override
    public UF getUfRecepcaoType() {
	return UF.fromCodigo(ide.getCUF().toString());
    }

    /**
     * <b>Grupo: </b> Detalhamento de Itens da NF-e<br/>
     * <b>Descrição:</b> Código Fiscal de Operações e Prestações<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> H08<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Det.getProd().getCFOP()<br/>
     */
    public String getCfop() {
	if (infNFe.getDetArray() != null && infNFe.getDetArray().length > 0) {
	    final Set<String> cfops = new HashSet<>();

	    for (final TNFe.InfNFe.Det det : infNFe.getDetArray()) {
		cfops.add(det.getProd().getCFOP());
	    }

	    return cfops.toString().replaceAll("\\[|\\]", "");
	}

	return null;
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Forma de emissão da NF-e<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B24<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getTpEmis()<br/>
     */
    public void setTipoEmissaoType(final TIPO_EMISSAO tpEmis) {
	if (tpEmis != null) {
	    final ChaveAcesso chaveAcesso = getChaveAcessoType();
	    chaveAcesso.setTipoEmissao(tpEmis);
	    chaveAcesso.recalculaDigitoVerificador();
	    setChaveAcessoType(chaveAcesso);
	}
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Descrição da Natureza de Operação<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B04<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getNatOp()<br/>
     */
    public String getNaturezaOperacao() {
	return ide.getNatOp();
    }

    @Override
    public String getVersaoAplicativoEmitente() {
	return ide.getVerProc();
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Finalidade da emissão da NF-e<br/>
     * value: 1 - NFe normal; 2 - complementar; 3 - de ajuste; 4 - devolução/retorno<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B25<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getFinNFe()<br/>
     */
    @Override
    public Integer getFinalidade() {
	return Integer.parseInt(ide.getFinNFe().toString());
    }

    public void setVersaoType(final VERSAO_ME versaoME) {
	infNFe.setVersao(versaoME.getVersao());
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Indicador de operação com Consumidor Final<br/>
     * value: 0-Nao; 1-Consumidor final<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B25a<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getIndFinal()<br/>
     */
    @Override
    public Integer getIndicadorConsumidorFinal() {
	return Integer.valueOf(ide.getIndFinal().toString().trim());
    }

    public void setChaveAcessoType(final IChaveAcesso chaveAcesso) {
	if (chaveAcesso != null) {
	    infNFe.setId("NFe" + chaveAcesso.getNoMask());
	    ide.setTpEmis(TNFe.InfNFe.Ide.TpEmis.Enum.forString(chaveAcesso.getTipoEmissao().getValueString()));
	    ide.setCNF(chaveAcesso.getCodigoNumerico());
	    ide.setCDV(chaveAcesso.getDv());
	}
    }

    /**
     * <b>Grupo: </b> Total da NF-e<br/>
     * <b>Descrição:</b> Valor Total do ICMS<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> W04<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Total.getICMSTot().getVICMS()<br/>
     */
    @Override
    public Double getValorIcms() {
	return getTot().getICMSTot().getVICMS();
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Código Numérico que compõe a Chave de Acesso<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B03<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getCNF()<br/>
     */
    @Override
    public String getCodigoNumerico() {
	return ide.getCNF();
    }

    @Override
    public Double getValorIcmsSubstituicao() {
	return getTot().getICMSTot().getVST();
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Dígito Verificador da Chave de Acesso da NF-e<br/>
     * Caractere de controle calculado por meio do algoritmo módulo 11<br/>
     * Algoritmo para obtenção do DV da chave de acesso (página do Portal Nacional das NF-e na Internet)<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B23<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getCDV()<br/>
     */
    @Override
    public Integer getCodigoDigitoVerificador() {
	return Integer.valueOf(ide.getCDV());
    }

    /**
     * <b>Grupo: </b> Total da NF-e<br/>
     * <b>Descrição:</b> Valor Total dos Tributos<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> W04<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Total.getICMSTot().getVTotTrib()<br/>
     */
    @Override
    public Double getValorTributos() {
	return getTot().getICMSTot().getVTotTrib();
    }

    @Override
    public Integer getIndicadorPagamento() {
	return Integer.valueOf(ide.getIndPag().toString());
    }

    @Override
    public Integer getIndicadorPresenca() {
	return Integer.valueOf(ide.getIndPres().toString());
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Número do Documento Fiscal<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B08<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getNNF()<br/>
     */
    @Override
    public Long getNumero() {
	return Long.valueOf(ide.getNNF());
    }

    @Override
    public Set<String> getChavesAcessoNFesReferenciadas() {
	final Set<String> chavesAcessoNFesRelacionadas = new HashSet<String>();
	for (final TNFe.InfNFe.Ide.NFref ref : tnfe.getInfNFe().getIde().getNFrefArray()) {
	    if (StringUtils.isNotBlank(ref.getRefNFe())) {
		chavesAcessoNFesRelacionadas.add(ref.getRefNFe());
	    }
	}
	return chavesAcessoNFesRelacionadas;
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Série do Documento Fiscal<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B07<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getSerie()<br/>
     */
    @Override
    public Integer getSerie() {
	return Integer.valueOf(ide.getSerie());
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Data e hora da entrada em contingência<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B27a<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getDhCont()<br/>
     */
    @Override
    public Date getDataContingencia() {
	return Data.asDate(ide.getDhCont());
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Data e hora da entrada em contingência<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B27a<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getDhCont()<br/>
     */
    public void setDataContingencia(final Date dataContingencia) {
	ide.setDhCont(Data.formatarDataWithTimezone(dataContingencia));
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Identificação do Ambiente
     * value: 1 - Produção; 2 - Homologação<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B12a<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getTpAmb()<br/>
     */
    @Override
    public Integer getTipoAmbiente() {
	TAmb.Enum tamb = ide.getTpAmb();
	return tamb != null ? Integer.parseInt(tamb.toString()) : null;
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Justificativa da entrada em contingência<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B28<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getXJust()<br/>
     */
    public String getJustificativaContingencia() {
	return ide.getXJust();
    }

    @Override
    public TIPO_AMBIENTE getTipoAmbienteType() {
	final Integer tipoAmbiente = getTipoAmbiente();
	return (tipoAmbiente != null) ? TIPO_AMBIENTE.fromValue(tipoAmbiente) : null;
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Justificativa da entrada em contingência<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B28<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getXJust()<br/>
     */
    public void setJustificativaContingencia(final String justificativaContingencia) {
	ide.setXJust(justificativaContingencia);
    }

    @Override
    public String getAnoMes() {
	final String dhEmi = ide.getDhEmi();
	final DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
	return dateFormat.getAnoMes(dhEmi);
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Logradouro<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> C06<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getXLgr()<br/>
     */
    public String getLogradouroEmitente() {
	return emit.getEnderEmit().getXLgr();
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Data e Hora de Emissão do Documento Fiscal<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B08<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getDhEmi()<br/>
     */
    public String getDataEmissaoString() {
	return ide.getDhEmi();
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Numero<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C06<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getNro()<br/>
     */
    public String getNumeroEmitente() {
	return emit.getEnderEmit().getNro();
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Data e Hora de Emissão do Documento Fiscal<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B08<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getDhEmi()<br/>
     */
    @Override
    public Date getDataEmissao() {
	final String dhEmi = ide.getDhEmi();

	final DataFormato dateFormat = DataFormato.determinarDataFormato(dhEmi);
	return dateFormat.parse(dhEmi, getUfRecepcaoType().getTimezone());
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Complemento<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C06<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getXCpl()<br/>
     */
    public String getComplementoEmitente() {
	if (emit.getEnderEmit().isSetXCpl()) {
	    return emit.getEnderEmit().getXCpl();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Forma de emissão da NF-e
     * value: tabela-04<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B24<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getTpEmis()<br/>
     */
    @Override
    public TIPO_EMISSAO getTipoEmissaoType() {
	final TNFe.InfNFe.Ide.TpEmis.Enum tpEmis = ide.getTpEmis();
	return (tpEmis != null) ? TIPO_EMISSAO.fromValue(tpEmis.toString(), getModeloType()) : null;
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Bairro/Distrito<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> C09<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getXBairro()<br/>
     */
    public String getBairroEmitente() {
	return emit.getEnderEmit().getXBairro();
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Código do Município<br/>
     * Utilizar a Tabela do IBGE (Anexo I - Tabela 1).<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> C10<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getCMun()<br/>
     */
    public Integer getCodigoMunicipioEmitente() {
	return Integer.valueOf(emit.getEnderEmit().getCMun());
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Nome do Município<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> C11<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getXMun()<br/>
     */
    public String getNomeMunicipioEmitente() {
	return emit.getEnderEmit().getXMun();
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> CEP<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> C13<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getCEP()<br/>
     */
    public String getCepEmitente() {
	return emit.getEnderEmit().getCEP();
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Código do País<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C14<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getCPais()<br/>
     */
    public Integer getCodigoPaisEmitente() {
	final TEnderEmi.CPais.Enum cPais = emit.getEnderEmit().getCPais();

	if (emit.getEnderEmit().isSetCPais()) {
	    return Integer.valueOf(cPais.toString());
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Nome do País<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C15<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getXPais()<br/>
     */
    public String getNomePaisEmitente() {
	final TEnderEmi.XPais.Enum xPais = emit.getEnderEmit().getXPais();

	if (emit.getEnderEmit().isSetXPais()) {
	    return xPais.toString();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Telefone<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C24<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getFone()<br/>
     */
    public String getTelefoneEmitente() {
	if (emit.getEnderEmit().isSetFone()) {
	    return emit.getEnderEmit().getFone();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Inscrição Estadual do Substituto Tributário<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C25<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getIEST()<br/>
     */
    public String getInscricaoEstadualSTEmitente() {
	if (emit.isSetIEST()) {
	    return emit.getIEST();
	}
	return null;
    }

    @Override
    public ChaveAcesso getChaveAcessoType() {
	return new ChaveAcesso(ChaveAcessoUtil.montarChaveAcesso(this),
		getVersaoType());
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Inscrição Municipal <br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C19<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getIM()<br/>
     */
    public String getInscricaoMunicipalEmitente() {
	if (emit.isSetIM()) {
	    return emit.getIM();
	}
	return null;
    }

    @Override
    public String getChaveUnica() {
	return ChaveUnicaUtil.getChaveUnica(getChaveAcessoType(), getTipoAmbienteType());
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> CNAE Fiscal<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C20<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getCNAE()<br/>
     */
    public String getCnaeEmitente() {
	if (emit.isSetCNAE()) {
	    return emit.getCNAE();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Data e Hora da Entrada ou Saída da Mercadoria / Produto<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> B09<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getDhSaiEnt()<br/>
     */
    public Date getDataHoraEntradaSaida() {
	final String dhSaiEnt = ide.getDhSaiEnt();

	if (StringUtils.isNotBlank(dhSaiEnt)) {
	    return Data.parseDataWithTimezone(dhSaiEnt);
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Código do Modelo do Documento Fiscal<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B06<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getMod()<br/>
     */
    @Override
    public Integer getModelo() {
	return Integer.valueOf(ide.getMod().toString());
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Processo de emissão da NF-e<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B26<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getProcEmi()<br/>
     */
    public Integer getProcEmi() {
	return Integer.valueOf(ide.getProcEmi().toString());
    }

    @Override
    public MODELO_ME getModeloType() {
	return MODELO_ME.fromCodigo(getModelo());
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Identificador de local de destino da operação
     * value: 1 - Operação interna; 2 - Operação interestadual; 3 - operação com exterior<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> B11a<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getIdDest()<br/>
     */
    public Integer getIdDestinoOperacao() {
	return Integer.valueOf(ide.getIdDest().toString());
    }

    /**
     * <b>Grupo: </b> Identificação da NF-e<br/>
     * <b>Descrição:</b> Código do Município de Ocorrência do Fato Gerador<br/>
     * Utilizar a Tabela do IBGE (Anexo I - Tabela 1)<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> B12<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Ide.getCMunFG()<br/>
     */
    public String getFatoGeradorIcms() {
	return ide.getCMunFG();
    }

    /**
     * <b>Grupo: </b> Detalhamento de Itens da NF-e<br/>
     * <b>Descrição:</b> Detalhamento de Produtos e Serviços da NF-e<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> H01<br/>
     * <b>Ocorrencias: </b>1-990<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Det<br/>
     */
    @Override
    public List<IXmlDetNFe> getDet() {
	if (det == null) {
	    det = new ArrayList<>();
	    for (final TNFe.InfNFe.Det produto : infNFe.getDetArray()) {
		det.add(new XmlDetNFeV310(produto));
	    }
	}
	return det;
    }

    public void setDet(final List<IXmlDetNFe> det) {
	this.det = det;
    }

    /**
     * <b>Grupo: </b> Total da NF-e<br/>
     * <b>Descrição:</b> Totalizadores da Nota Fiscal<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> W01<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Total<br/>
     */
    @Override
    public IXmlTotalNFe getTot() {
	return total;
    }

    public void setTot(final IXmlTotalNFe tot) {
	this.total = tot;
    }

    public IXmlTranspNFe getTransp() {
	return transp;
    }

    @Override
    public void setTransp(final IXmlTranspNFe transp) {

    }

    /**
     * <b>Grupo: </b> Cobrança da NF-e<br/>
     * <b>Descrição:</b> Dados da Cobrança da NF-e<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> Y01<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Cobr<br/>
     */
    @Override
    public IXmlCobrNFe getCobr() {
	return cobr;
    }

    public void setCobr(final IXmlCobrNFe cobr) {
	this.cobr = cobr;
    }

    public IXmlInfAdic getInfAdic() {
	return infAdic;
    }

    @Override
    public void setInfAdic(final IXmlInfAdic infAdic) {
	this.infAdic = infAdic;
    }

    /**
     * <b>Grupo: </b>Pagamento da NF-e<br/>
     * <b>Descrição:</b>Grupo de informações de Pagamento<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> YA01<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Pag<br/>
     */
    public List<IXmlPagNFe> getPags() {
	if (pags == null) {
	    pags = new ArrayList<>();
	    for (final TNFe.InfNFe.Pag pag : infNFe.getPagArray()) {
		pags.add(new XmlPagNFeV310(pag));
	    }
	}
	return pags;
    }

    public void setPags(final List<IXmlPagNFe> pags) {
	this.pags = pags;
    }

    public Double getVTroco() {
	return null;
    }

    public void setVTroco(final Double vTroco) {

    }

    public String getQRCode() {
	if (tnfe.getInfNFeSupl() != null) {
	    return tnfe.getInfNFeSupl().getQrCode();
	}
	return null;
    }

    public void setQRCode(final String qrCode) {
	TNFe.InfNFeSupl infNFeSupl = tnfe.getInfNFeSupl();

	if (infNFeSupl == null) {
	    infNFeSupl = tnfe.addNewInfNFeSupl();
	}
	infNFeSupl.setQrCode(qrCode);
    }

    public IXmlCompra getCompra() {
	return compra;
    }

    public IXmlLocal getRetirada() {
	return retirada;
    }

    public IXmlLocal getEntrega() {
	return entrega;
    }

    @Override
    public Double getValorTotalProdutos() {
	return getTot().getICMSTot().getVProd();
    }

    @Override
    public Date getDataEmissaoIgnorandoTimezone() {
	try {
	    // Parse da data de emissão enviada no XML
	    final String xmlDataEmissao = ide.getDhEmi();

	    // Considera apenas data e hora, ignorando o timezone informado no XML
	    // (a data é interpretada no timezone padrão da JVM)
	    final SimpleDateFormat formatoSemTimezone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	    return formatoSemTimezone.parse(xmlDataEmissao);
	}
	catch (final ParseException e) {
	    // Se ocorreu algum erro, tentar o método tradicional
	    return getDataEmissao();
	}
    }

    @Override
    public Double getValorTotalFrete() {
	return getTot().getICMSTot().getVFrete();
    }

    @Override
    public Double getValorTotalSeguro() {
	return getTot().getICMSTot().getVSeg();
    }

    @Override
    public Double getValorTotalDesconto() {
	return getTot().getICMSTot().getVDesc();
    }

    @Override
    public Integer getModalidadeFrete() {
	return Integer.valueOf(transp.getModFrete());
    }

    @Override
    public String getPlacaVeiculo() {
	if (xmlTransp.getVeicTransp() != null) {
	    return xmlTransp.getVeicTransp().getPlaca();
	}
	return null;
    }

    @Override
    public UF getUfVeiculoType() {
	if (xmlTransp.getVeicTransp() != null && xmlTransp.getVeicTransp().getUF() != null) {
	    return UF.fromSigla(xmlTransp.getVeicTransp().getUF().toString());
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Transportador<br/>
     * <b>Descrição:</b> CPF ou CNPJ do Transportador<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> X04<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Transp.Transporta<br/>
     */
    @Override
    public UCpfCnpj getDocumentoTransportadorType() {
	final TNFe.InfNFe.Transp.Transporta transporta = xmlTransp.getTransporta();

	if (transporta != null) {
	    if (transporta.isSetCNPJ()) {
		return new UCpfCnpj(transporta.getCNPJ());
	    }
	    else if (transporta.isSetCPF()) {
		return new UCpfCnpj(transporta.getCPF());
	    }
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Transportador<br/>
     * <b>Descrição:</b> Razão social ou nome<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> X05<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Transp.Transporta<br/>
     */
    @Override
    public String getRazaoSocialTransportador() {
	final TNFe.InfNFe.Transp.Transporta transporta = xmlTransp.getTransporta();

	if (transporta != null) {
	    return transporta.getXNome();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Transportador<br/>
     * <b>Descrição:</b> Sigla da UF<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> X07<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Transp.Transporta<br/>
     */
    @Override
    public UF getUfTransportadorType() {
	final TNFe.InfNFe.Transp.Transporta transporta = xmlTransp.getTransporta();

	if (transporta != null && transporta.getUF() != null) {
	    return UF.fromSigla(transporta.getUF().toString());
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Avulsa<br/>
     * <b>Descrição:</b> Órgão de origem do documento ou do DAR<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> D03<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Avulsa.getXOrgao()<br/>
     */
    @Override
    public String getNomeOrgaoAvulsa() {
	if (avulsa != null) {
	    return avulsa.getXOrgao();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Avulsa<br/>
     * <b>Descrição:</b> CNPJ (entes governamentais)<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> D02<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Avulsa.getCNPJ()<br/>
     */
    @Override
    public UCpfCnpj getDocumentoOrgaoAvulsaType() {
	if (avulsa != null) {
	    return new UCpfCnpj(avulsa.getCNPJ());
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Avulsa<br/>
     * <b>Descrição:</b> Sigla da UF (entes governamentais)<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> D05<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Avulsa.getUF()<br/>
     */
    @Override
    public UF getUfOrgaoAvulsaType() {
	if (avulsa != null) {
	    return UF.fromSigla(avulsa.getUF().toString());
	}
	return null;
    }

    /**
     * Versão do Layout
     */
    @Override
    public String getVersao() {
	return infNFe.getVersao();
    }

    /**
     * <b>Grupo: </b> Autorizados para acesso ao XML<br/>
     * <b>Descrição:</b> Informações para liberar acesso da NF-e<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> GA01<br/>
     * <b>Ocorrencias: </b>0-10<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.getAutXMLArray()<br/>
     */
    @Override
    public List<String> getDocumentosAutorizados() {
	final List<String> listAutXml = new ArrayList<String>();

	final TNFe.InfNFe.AutXML[] autXMLArray = infNFe.getAutXMLArray();
	if (autXMLArray != null) {
	    for (final TNFe.InfNFe.AutXML autXML : autXMLArray) {
		if (StringUtils.isNotBlank(autXML.getCNPJ())) {
		    listAutXml.add(autXML.getCNPJ());
		}
		else if (StringUtils.isNotBlank(autXML.getCPF())) {
		    listAutXml.add(autXML.getCPF());
		}
	    }
	}
	return listAutXml;
    }

    @Override
    public VERSAO_ME getVersaoType() {
	return VERSAO_ME.from(getVersao(), getModeloType());
    }

    @Override
    public UCpfCnpj getDocumentoInteressadoType() {
	return getDocumentoEmitenteType();
    }

    @Override
    public UCpfCnpj getDocumentoEmitenteType() {
	if (emit.isSetCNPJ()) {
	    return new UCpfCnpj(emit.getCNPJ());
	}
	else if (emit.isSetCPF()) {
	    return new UCpfCnpj(emit.getCPF());
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Razão Social ou Nome Completo do Emitente<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> C05<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getXNome()<br/>
     */
    @Override
    public String getRazaoSocialEmitente() {
	return emit.getXNome();
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Nome Fantasia<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C05<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getXFant()<br/>
     */
    public String getNomeFantasiaEmitente() {
	return emit.getXFant();
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Sigla da UF constante na tabela do IBGE<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> C09<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getEnderEmit().getUF()<br/>
     */
    @Override
    public UF getUfEmitenteType() {
	return UF.fromSigla(emit.getEnderEmit().getUF().toString());
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Código de Regime Tributário<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> C21<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getCRT()<br/>
     */
    @Override
    public Integer getRegimeTributarioEmitente() {
	return Integer.valueOf(emit.getCRT().toString());
    }

    /**
     * <b>Grupo: </b> Emitente<br/>
     * <b>Descrição:</b> Inscrição Estadual<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> C18<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Emit.getIE()<br/>
     */
    @Override
    public String getInscricaoEstadualEmitente() {
	return emit.getIE();
    }

    @Override
    public TIPO_DOCUMENTO getTipoDocumentoType() {
	return getModeloType().isNfe() ? TIPO_DOCUMENTO.NFE : TIPO_DOCUMENTO.NFCE;
    }

    @Override
    public String getTagAssinavel() {
	return "infNFe";
    }

    @Override
    public Boolean isDocumentoAssinado() {
	return tnfe.getSignature() != null;
    }

    @Override
    public String getDigestValueSignature() {
	if (isDocumentoAssinado()) {
	    return Base64.encodeBase64String(tnfe.getSignature().getSignedInfo().getReference().getDigestValue());
	}
	return null;
    }

    @Override
    public IXmlAssinavel newInstance(final String xml) {
	return new XmlNFeV310(xml);
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Logradouro do Endereço do Destinatário<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> E06<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getXLgr()<br/>
     */
    @Override
    public String getLogradouroDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    return dest.getEnderDest().getXLgr();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Número do Endereço do Destinatário<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E06<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getNro()<br/>
     */
    @Override
    public String getNumeroDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    return dest.getEnderDest().getNro();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Complemento do Endereço do Destinatário<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E06<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getXCpl()<br/>
     */
    @Override
    public String getComplementoDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    return dest.getEnderDest().getXCpl();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Bairro/Distrito do Endereço do Destinatário<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> E09<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getXBairro()<br/>
     */
    @Override
    public String getBairroDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    return dest.getEnderDest().getXBairro();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Código do Município do Endereço do Destinatário<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> E10<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getCMun()<br/>
     */
    @Override
    public Integer getCodigoMunicipioDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    return Integer.valueOf(dest.getEnderDest().getCMun());
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Nome do Município do Endereço do Destinatário<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> E11<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getXMun()<br/>
     */
    @Override
    public String getNomeMunicipioDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    return dest.getEnderDest().getXMun();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> CEP do Endereço do Destinatário<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E13<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getCEP()<br/>
     */
    @Override
    public String getCepDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    return dest.getEnderDest().getCEP();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Código do Pais do Endereço do Destinatário<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E14<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getCPais()<br/>
     */
    @Override
    public String getCodigoPaisDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    if (dest.getEnderDest().isSetCPais()) {
		return dest.getEnderDest().getCPais().toString();
	    }
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Nome do Pais do Endereço do Destinatário<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E15<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getXPais()<br/>
     */
    @Override
    public String getNomePaisDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    if (dest.getEnderDest().isSetXPais()) {
		return dest.getEnderDest().getXPais();
	    }
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Totais<br/>
     * <b>Descrição:</b> Valor Total da Nota Fiscal<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> W16<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Total.getICMSTot().getVNF()<br/>
     */
    @Override
    public Double getValorTotal() {
	return getTot().getICMSTot().getVNF();
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Número do Telefone do Destinatário<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E16<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getFone()<br/>
     */
    @Override
    public String getTelefoneDestinatario() {
	if (dest != null && dest.isSetEnderDest()) {
	    return dest.getEnderDest().getFone();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Indicador da IE do Destinatário<br/>
     * Indica ao destinatário se ele é contribuinte do ICMS sobre a operação:<br/>
     * value: 1 - Contribuinte ICMS (informar a IE do destinatário) 2 - Contribuinte isento de inscrição no cadastro de
     * Contribuintes do ICMS 9 - Não Contribuinte, que pode ou não possuir Inscrição Estadual no Cadastro de
     * Contribuintes do ICMS<br/>
     * <b>Obrigatorio:</b> Sim<br/>
     * <b>Campo:</b> E16a<br/>
     * <b>Ocorrencias: </b>1-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getIndIEDest()<br/>
     */
    @Override
    public Integer getIndicadorInscricaoEstadualDestinatario() {
	if (dest != null) {
	    return Integer.valueOf(dest.getIndIEDest().toString());
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Inscrição Estadual<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E17<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getIE()<br/>
     */
    @Override
    public String getInscricaoEstadualDestinatario() {
	if (dest != null && dest.isSetIE()) {
	    return dest.getIE();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Suframa<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E17a<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getISUF()<br/>
     */
    @Override
    public String getInscricaoSuframaDestinatario() {
	if (dest != null && dest.isSetISUF()) {
	    return dest.getISUF();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Inscrição Municipal do Destinatário<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E18<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getIM()<br/>
     */
    @Override
    public String getInscricaoMunicipalDestinatario() {
	if (dest != null && dest.isSetIM()) {
	    return dest.getIM();
	}
	return null;
    }

    /**
     * CPF/CNPJ do destinatário e do transportador (este quando válido e, se CNPJ, diferente do emitente).
     */
    @Override
    public List<UCpfCnpj> getCnpjDestinatariosEmail() {
	final ArrayList<UCpfCnpj> cnpjs = new ArrayList<>();

	final IDocPessoa documentoDestinatarioType = getDocumentoDestinatarioType();
	if (documentoDestinatarioType != null) {
	    final UCpfCnpj dest = documentoDestinatarioType.getCpfCnpj();
	    if (dest != null) {
		cnpjs.add(dest);
	    }
	}

	final TNFe.InfNFe.Transp transp = tnfe.getInfNFe().getTransp();
	if (transp.isSetTransporta()) {
	    if (transp.getTransporta().isSetCNPJ() && UCpfCnpj.isValidCNPJ(transp.getTransporta().getCNPJ()) && !transp.getTransporta().getCNPJ().equals(getDocumentoEmitenteType().getNoMask())) {
		cnpjs.add(new UCpfCnpj(transp.getTransporta().getCNPJ()));
	    }
	    else if (transp.getTransporta().isSetCPF() && UCpfCnpj.isValidCpf(transp.getTransporta().getCPF())) {
		cnpjs.add(new UCpfCnpj(transp.getTransporta().getCPF()));
	    }
	}

	return cnpjs;
    }

    @Override
    public IDocPessoa getDocumentoDestinatarioType() {
	if (dest != null) {
	    if (dest.isSetCNPJ()) {
		return new DocPessoa(dest.getCNPJ());
	    }
	    else if (dest.isSetCPF()) {
		return new DocPessoa(dest.getCPF());
	    }
	    else if (dest.isSetIdEstrangeiro()) {
		return new DocPessoa(dest.getIdEstrangeiro());
	    }
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Razão Social<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E04<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getXNome()<br/>
     */
    @Override
    public String getRazaoSocialDestinatario() {
	if (dest != null) {
	    return dest.getXNome();
	}
	return null;
    }

    /**
     * <b>Grupo: </b> Destinatário/Remetente<br/>
     * <b>Descrição:</b> Sigla da UF<br/>
     * <b>Obrigatorio:</b> Não<br/>
     * <b>Campo:</b> E12<br/>
     * <b>Ocorrencias: </b>0-1<br/>
     * <b>TAG do XML: </b>TNFe.InfNFe.Dest.getEnderDest().getUF()<br/>
     */
    @Override
    public UF getUfDestinatarioType() {
	if (dest != null && dest.getEnderDest() != null) {
	    return UF.fromSigla(dest.getEnderDest().getUF().toString());
	}
	return null;
    }

    @Override
    public String getEmailDestinatario() {
	if (dest != null) {
	    return dest.getEmail();
	}
	return null;
    }

    @Override
    public String getXmlText() {
	return getXmlText(false);
    }

    @Override
    public String getXmlText(final boolean xmlDecl) {
	final NFeDocument nfeDocument = NFeDocument.Factory.newInstance(
		XmlOptionsUtil.xmlOption(NFeDocument.type, "http://www.portalfiscal.inf.br/nfe"));
	nfeDocument.setNFe(tnfe);
	return XmlBeanUtil.xmlText(nfeDocument, xmlDecl);
    }

    @Override
    public Object getXmlObject() {
	return tnfe;
    }

    @Override
    public String toString() {
	return getXmlText();
    }
}
