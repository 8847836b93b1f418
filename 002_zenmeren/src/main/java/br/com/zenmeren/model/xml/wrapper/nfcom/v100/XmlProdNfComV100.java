/*
 * Wraps the product part of an NFCom item detail, keeping typed copies of selected fields next to
 * the XmlBeans Prod element. The constructor reads the unit, quantity and item value, plus the
 * optional discount, other-expense, expiration and return-indicator fields, into those caches
 * once. Afterwards each of those setters updates the cache and the XML together, while the typed
 * getters read only the cache. Text fields such as product code or description have no cache and
 * go straight to the element.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.nfcom.enums.IndicadorDevolucaoValorItem;
import br.com.zenmeren.dfeholder.nfcom.enums.UnidadeBasicaDeMedida;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlProdNfCom;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nfcom.TNFCom;
import br.inf.portalfiscal.nfcom.TUMedItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;

public class XmlProdNfComV100 implements IXmlProdNfCom {
	private final TNFCom.InfNFCom.Det.Prod prod;
	private UnidadeBasicaDeMedida uMed;
	private BigDecimal qFaturada;
	private BigDecimal vItem;
	private BigDecimal vDesc;
	private BigDecimal vOutro;
	private Date dExpiracao;
	private IndicadorDevolucaoValorItem indDevolucao;

	public XmlProdNfComV100(TNFCom.InfNFCom.Det.Prod prod) {
		Args.notNull(prod, "prod");

		this.prod = prod;

		initObjects();
	}

	private void initObjects() {
		// Unit, quantity and item value are read unconditionally; the unit's XML enum text is
		// parsed as a byte code and mapped through UnidadeBasicaDeMedida.fromCodigo.
		this.uMed = UnidadeBasicaDeMedida.fromCodigo(Byte.parseByte(this.prod.getUMed().toString()));
		this.qFaturada = new BigDecimal(this.prod.getQFaturada());
		this.vItem = new BigDecimal(this.prod.getVItem());

		// Optional elements are converted only when present, leaving the cache null otherwise,
		// which the Optional getters report as empty.
		if (this.prod.isSetVDesc()) {
			this.vDesc = new BigDecimal(this.prod.getVDesc());
		}

		if (this.prod.isSetVOutro()) {
			this.vOutro = new BigDecimal(this.prod.getVOutro());
		}

		if (this.prod.isSetDExpiracao()) {
			this.dExpiracao = Data.asDate(this.prod.getDExpiracao());
		}

		if (this.prod.isSetIndDevolucao()) {
			this.indDevolucao = IndicadorDevolucaoValorItem.fromCodigo(Byte.parseByte(this.prod.getIndDevolucao().toString()));
		}
	}

	public String getCodigoProdutoServico() {
		return this.prod.getCProd();
	}

	public void setCodigoProdutoServico(String codigoProdutoServico) {
		this.prod.setCProd(codigoProdutoServico);
	}

	public String getDescricaoProdutoServico() {
		return this.prod.getXProd();
	}

	public void setDescricaoProdutoServico(String descricaoProdutoServico) {
		this.prod.setXProd(descricaoProdutoServico);
	}

	public String getCodigoClassificacao() {
		return this.prod.getCClass();
	}

	public void setCodigoClassificacao(String codigoClassificacao) {
		this.prod.setCClass(codigoClassificacao);
	}

	public Optional<String> getCfop() {
		return Optional.ofNullable(this.prod.getCFOP());
	}

	public void setCfop(String cfop) {
		this.prod.setCFOP(cfop);
	}

	public Optional<String> getCnpjLD() {
		return Optional.ofNullable(this.prod.getCNPJLD());
	}

	public void setCnpjLD(String cnpjLD) {
		this.prod.setCNPJLD(cnpjLD);
	}

	public UnidadeBasicaDeMedida getUnidadeBasicaMedidaType() {
		return this.uMed;
	}

	public Byte getUnidadeBasicaMedida() {
		return this.uMed.getCodigo();

	}

	public void setUnidadeBasicaMedida(Byte unidadeBasicaMedida) {
		// The unit is mandatory: null throws IllegalArgumentException and leaves both cache and
		// XML unchanged; otherwise the code is resolved to the enum and its code written back
		// through TUMedItem.Enum.forInt.
		if (unidadeBasicaMedida != null) {
			this.uMed = UnidadeBasicaDeMedida.fromCodigo(unidadeBasicaMedida);
			this.prod.setUMed(TUMedItem.Enum.forInt(uMed.getCodigo()));
		} else
			throw new IllegalArgumentException("A unidade de medida do produto é obrigatória");
	}

	public BigDecimal getQuantidadeFaturada() {
		return this.qFaturada;
	}

	public void setQuantidadeFaturada(BigDecimal quantidadeFaturada) {
		this.qFaturada = quantidadeFaturada;

		// A null quantity clears only the cached value; the XML element keeps its previous text.
		if (quantidadeFaturada != null)
			this.prod.setQFaturada(quantidadeFaturada.toString());
	}

	public BigDecimal getValorUnitario() {
		return this.vItem;
	}

	public void setValorUnitario(BigDecimal valorUnitario) {
		this.vItem = valorUnitario;
		// valorUnitario must be non-null because toString is called on it.
		this.prod.setVItem(valorUnitario.toString());
	}

	public Optional<BigDecimal> getValorDesconto() {
		return Optional.ofNullable(this.vDesc);
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.vDesc = valorDesconto;

		// Null removes the optional vDesc element instead of writing an empty value, so XML and
		// cache are both absent.
		if(valorDesconto != null)
			this.prod.setVDesc(valorDesconto.toString());
		else
			this.prod.unsetVDesc();
	}

	public Optional<BigDecimal> getValorOutrasDespesas() {
		return Optional.ofNullable(this.vOutro);
	}

	public void setValorOutrasDespesas(BigDecimal valorOutrasDespesas) {
		this.vOutro = valorOutrasDespesas;

		if (valorOutrasDespesas != null)
			this.prod.setVOutro(valorOutrasDespesas.toString());
		else
			this.prod.unsetVOutro();
	}

	/**
	 * Shares the vItem field with the unit-value accessors, so setting either value replaces the
	 * other.
	 */
	public BigDecimal getValorTotalItem() {
		return this.vItem;
	}

	public void setValorTotalItem(BigDecimal valorTotalItem) {
		this.vItem = valorTotalItem;
		this.prod.setVItem(valorTotalItem.toString());
	}

	public Optional<Date> getDataExpiracaoCredito() {
		return Optional.ofNullable(this.dExpiracao);
	}

	public void setDataExpiracaoCredito(Date dataExpiracaoCredito) {
		this.dExpiracao = dataExpiracaoCredito;

		// Written at day precision with the yyyy-MM-dd pattern, so any time part of the Date is
		// dropped in the XML though kept in the cache.
		if(dataExpiracaoCredito != null)
			this.prod.setDExpiracao(Data.formatar(dataExpiracaoCredito, "yyyy-MM-dd"));
		else
			this.prod.unsetDExpiracao();
	}

	public Optional<Byte> getIndicadorDevolucao() {
		if (this.indDevolucao != null) {
			return Optional.of(this.indDevolucao.getCodigo());
		}
		return Optional.empty();
	}

	public Optional<IndicadorDevolucaoValorItem> getIndicadorDevolucaoType() {
		return Optional.ofNullable(this.indDevolucao);
	}

	public void setIndicadorDevolucao(Byte indicadorDevolucao) {
		// Non-null codes go through IndicadorDevolucaoValorItem.fromCodigo and are written back
		// with the schema enum's forInt; null clears the cache and unsets the element.
		if (indicadorDevolucao != null) {
			this.indDevolucao = IndicadorDevolucaoValorItem.fromCodigo(indicadorDevolucao);
			this.prod.setIndDevolucao(TNFCom.InfNFCom.Det.Prod.IndDevolucao.Enum.forInt(indDevolucao.getCodigo()));
		}else {
			this.indDevolucao = null;
			this.prod.unsetIndDevolucao();
		}
	}
}
