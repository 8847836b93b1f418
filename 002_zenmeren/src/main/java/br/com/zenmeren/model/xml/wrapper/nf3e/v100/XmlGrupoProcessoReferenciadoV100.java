/*
 * Wraps one GProcRef element of an NF3e item detail and keeps a typed cache of its values next to
 * the raw element. The constructor reads every value from the element once, through initObjects.
 * After that, getters answer only from the cached fields. Each setter updates the cache and writes
 * the text form back into the element, so the two stay in step as long as changes go through this
 * class. Required amounts are returned as plain values and optional ones as Optional. Nested gProc
 * entries are each wrapped as an XmlGrupoIdentificadorProcessoV100.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.IndicadorDevolucao;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoIdentificadorProcesso;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlGrupoProcessoReferenciado;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;

import static br.com.zenmeren.model.xml.wrapper.support.XmlWrapperFunctionalUtil.setBigDecimalField;
import static br.com.zenmeren.model.xml.wrapper.support.XmlWrapperFunctionalUtil.setByteField;
import static br.com.zenmeren.util.Args.notNull;
import static java.util.Optional.empty;
import static java.util.Optional.of;
import static java.util.Optional.ofNullable;

public class XmlGrupoProcessoReferenciadoV100 implements IXmlGrupoProcessoReferenciado {
	/**
	 * The element is stored without copying, and every setter writes into it, so changes made here
	 * show up in the document object that holds it.
	 */
	private final TNF3E.InfNF3E.NFdet.Det.DetItem.GProcRef gProcRef;

	/**
	 * The cached typed values are read from gProcRef only in initObjects, so edits made directly
	 * on the element later are not seen by the getters.
	 */
	private BigDecimal valorUnitarioItem;
	private BigDecimal quantidadeFaturada;
	private BigDecimal valorTotalItem;
	private IndicadorDevolucao indicadorDevolucaoType;
	private BigDecimal valorBaseCalculo;
	private BigDecimal aliquotaIcms;
	private BigDecimal valorIcms;
	private BigDecimal percentualFcp;
	private BigDecimal valorFcp;
	private BigDecimal valorBaseCalculoSt;
	private BigDecimal aliquotaIcmsSt;
	private BigDecimal valorIcmsSt;
	private BigDecimal percentualFcpSt;
	private BigDecimal valorFcpSt;
	private BigDecimal valorPis;
	private BigDecimal valorPisEfetivo;
	private BigDecimal valorCofins;
	private BigDecimal valorCofinsEfetivo;
	/**
	 * Stays null when the element has no gProc entries, so the getter then returns an empty
	 * Optional rather than an empty list.
	 */
	private List<IXmlGrupoIdentificadorProcesso> identificadoresProcessos;

	XmlGrupoProcessoReferenciadoV100(@Nonnull TNF3E.InfNF3E.NFdet.Det.DetItem.GProcRef gProcRef) {
		// A null element is rejected before anything is stored. initObjects must run after the
		// field is assigned because it reads through this.gProcRef.
		notNull(gProcRef, "gProcRef");
		this.gProcRef = gProcRef;
		initObjects();
	}

	private void initObjects() {
		// The required amounts are parsed with new BigDecimal, which throws NumberFormatException
		// on malformed text and NullPointerException when the string is null. Text "12.50" keeps
		// scale 2, so writing it back with toString gives "12.50" again.
		this.valorUnitarioItem = new BigDecimal(this.gProcRef.getVItem());

		this.quantidadeFaturada = new BigDecimal(this.gProcRef.getQFaturada());

		this.valorTotalItem = new BigDecimal(this.gProcRef.getVProd());

		// The XML enum becomes its text code via toString and is handed, with the isSet flag, to
		// setByteField, with setIndicadorDevolucao as the callback. When the element is absent,
		// this step is skipped and the cached enum stays null.
		ofNullable(this.gProcRef.getIndDevolucao()).map(Objects::toString)
				.ifPresent(indDevolucao -> setByteField(this.gProcRef.isSetIndDevolucao(),
						this::setIndicadorDevolucao, indDevolucao));

		// Each optional amount passes its isSet flag, its raw string and the matching setter as
		// callback to setBigDecimalField, so reading goes through the same setters callers use.
		setBigDecimalField(this.gProcRef.isSetVBC(), this::setValorBaseCalculo, this.gProcRef.getVBC());

		setBigDecimalField(this.gProcRef.isSetPICMS(), this::setAliquotaIcms, this.gProcRef.getPICMS());

		setBigDecimalField(this.gProcRef.isSetVICMS(), this::setValorIcms, this.gProcRef.getVICMS());

		setBigDecimalField(this.gProcRef.isSetPFCP(), this::setPercentualFcp, this.gProcRef.getPFCP());

		setBigDecimalField(this.gProcRef.isSetVFCP(), this::setValorFcp, this.gProcRef.getVFCP());

		setBigDecimalField(this.gProcRef.isSetVBCST(), this::setValorBaseCalculoSt, this.gProcRef.getVBCST());

		setBigDecimalField(this.gProcRef.isSetPICMSST(), this::setAliquotaIcmsSt, this.gProcRef.getPICMSST());

		setBigDecimalField(this.gProcRef.isSetVICMSST(), this::setValorIcmsSt, this.gProcRef.getVICMSST());

		setBigDecimalField(this.gProcRef.isSetPFCPST(), this::setPercentualFcpSt, this.gProcRef.getPFCPST());

		setBigDecimalField(this.gProcRef.isSetVFCPST(), this::setValorFcpSt, this.gProcRef.getVFCPST());

		setBigDecimalField(this.gProcRef.isSetVPIS(), this::setValorPis, this.gProcRef.getVPIS());

		setBigDecimalField(this.gProcRef.isSetVPISEfet(), this::setValorPisEfetivo, this.gProcRef.getVPISEfet());

		setBigDecimalField(this.gProcRef.isSetVCOFINS(), this::setValorCofins, this.gProcRef.getVCOFINS());

		setBigDecimalField(this.gProcRef.isSetVCOFINSEfet(), this::setValorCofinsEfetivo,
				this.gProcRef.getVCOFINSEfet());

		// Checks both null and length, so an absent or empty array leaves the list null. Otherwise
		// each gProc gets its own wrapper, in array order.
		if (this.gProcRef.getGProcArray() != null && this.gProcRef.getGProcArray().length > 0) {
			this.identificadoresProcessos = new ArrayList<>();
			for (TNF3E.InfNF3E.NFdet.Det.DetItem.GProcRef.GProc gProc : this.gProcRef.getGProcArray()) {
				this.identificadoresProcessos.add(new XmlGrupoIdentificadorProcessoV100(gProc));
			}
		}
	}

	@Override
	public BigDecimal getValorUnitarioItem() {
		return this.valorUnitarioItem;
	}

	@Override
	public void setValorUnitarioItem(BigDecimal valorUnitarioItem) {
		// Null is ignored for this required value, so the cache and the element both keep their
		// previous content. The two setters below follow the same rule.
		if (valorUnitarioItem != null) {
			this.valorUnitarioItem = valorUnitarioItem;
			this.gProcRef.setVItem(valorUnitarioItem.toString());
		}
	}

	@Override
	public BigDecimal getQuantidadeFaturada() {
		return this.quantidadeFaturada;
	}

	@Override
	public void setQuantidadeFaturada(BigDecimal quantidadeFaturada) {
		if (quantidadeFaturada != null) {
			this.quantidadeFaturada = quantidadeFaturada;
			this.gProcRef.setQFaturada(quantidadeFaturada.toString());
		}
	}

	@Override
	public BigDecimal getValorTotalItem() {
		return this.valorTotalItem;
	}

	@Override
	public void setValorTotalItem(BigDecimal valorTotalItem) {
		if (valorTotalItem != null) {
			this.valorTotalItem = valorTotalItem;
			this.gProcRef.setVProd(valorTotalItem.toString());
		}
	}

	@Override
	public Optional<Byte> getIndicadorDevolucao() {
		// verificação do enum type, não do elemento XML
		if (this.indicadorDevolucaoType != null) {
			// The answer comes from the cached enum, whose code is turned back into a Byte, rather
			// than from the element.
			return of(Byte.valueOf(this.indicadorDevolucaoType.getCodigo()));
		}
		return empty();
	}

	@Override
	public void setIndicadorDevolucao(Byte indicadorDevolucao) {
		// A non-null Byte is looked up twice by its decimal text: once in the project enum and
		// once in the schema enum. For example, 1 becomes "1" for both. Null clears the cache and
		// passes null to the element setter.
		if (indicadorDevolucao != null) {
			this.indicadorDevolucaoType = IndicadorDevolucao.fromCodigo(String.valueOf(indicadorDevolucao));
			this.gProcRef.setIndDevolucao(TNF3E.InfNF3E.NFdet.Det.DetItem.GProcRef.IndDevolucao.Enum.forString(indicadorDevolucao.toString()));
		}
		else {
			this.indicadorDevolucaoType = null;
			this.gProcRef.setIndDevolucao(null);
		}
	}

	@Override
	public Optional<BigDecimal> getValorBaseCalculo() {
		return ofNullable(this.valorBaseCalculo);
	}

	@Override
	public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
		// Here null clears the cache and passes null to the element setter instead of calling an
		// unset method. The ICMS, PIS and COFINS value setters behave the same way.
		if (valorBaseCalculo != null) {
			this.valorBaseCalculo = valorBaseCalculo;
			this.gProcRef.setVBC(valorBaseCalculo.toString());
		}
		else {
			this.valorBaseCalculo = null;
			this.gProcRef.setVBC(null);
		}
	}

	@Override
	public Optional<BigDecimal> getAliquotaIcms() {
		return ofNullable(this.aliquotaIcms);
	}

	@Override
	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		if (aliquotaIcms != null) {
			this.aliquotaIcms = aliquotaIcms;
			this.gProcRef.setPICMS(aliquotaIcms.toString());
		}
		else {
			this.aliquotaIcms = null;
			this.gProcRef.setPICMS(null);
		}
	}

	@Override
	public Optional<BigDecimal> getValorIcms() {
		return ofNullable(this.valorIcms);
	}

	@Override
	public void setValorIcms(BigDecimal valorIcms) {
		if (valorIcms != null) {
			this.valorIcms = valorIcms;
			this.gProcRef.setVICMS(valorIcms.toString());
		}
		else {
			this.valorIcms = null;
			this.gProcRef.setVICMS(null);
		}
	}

	@Override
	public Optional<BigDecimal> getPercentualFcp() {
		return ofNullable(this.percentualFcp);
	}

	@Override
	public void setPercentualFcp(BigDecimal percentualFcp) {
		// The cache is assigned before the check, so null clears it too. The element is unset only
		// when it currently holds a value, so clearing an absent field leaves the XML untouched.
		// The FCP, ST and effective PIS/COFINS setters repeat this pattern.
		this.percentualFcp = percentualFcp;
		if (percentualFcp != null) {
			this.gProcRef.setPFCP(percentualFcp.toString());
		}
		else if (this.gProcRef.isSetPFCP()) {
			this.gProcRef.unsetPFCP();
		}
	}

	@Override
	public Optional<BigDecimal> getValorFcp() {
		return ofNullable(this.valorFcp);
	}

	@Override
	public void setValorFcp(BigDecimal valorFcp) {
		this.valorFcp = valorFcp;
		if (valorFcp != null) {
			this.gProcRef.setVFCP(valorFcp.toString());
		}
		else if (this.gProcRef.isSetVFCP()) {
			this.gProcRef.unsetVFCP();
		}
	}

	@Override
	public Optional<BigDecimal> getValorBaseCalculoSt() {
		return ofNullable(this.valorBaseCalculoSt);
	}

	@Override
	public void setValorBaseCalculoSt(BigDecimal valorBaseCalculoSt) {
		this.valorBaseCalculoSt = valorBaseCalculoSt;
		if (valorBaseCalculoSt != null) {
			this.gProcRef.setVBCST(valorBaseCalculoSt.toString());
		}
		else if (this.gProcRef.isSetVBCST()) {
			this.gProcRef.unsetVBCST();
		}
	}

	@Override
	public Optional<BigDecimal> getAliquotaIcmsSt() {
		return ofNullable(this.aliquotaIcmsSt);
	}

	@Override
	public void setAliquotaIcmsSt(BigDecimal aliquotaIcmsSt) {
		this.aliquotaIcmsSt = aliquotaIcmsSt;
		if (aliquotaIcmsSt != null) {
			this.gProcRef.setPICMSST(aliquotaIcmsSt.toString());
		}
		else if (this.gProcRef.isSetPICMSST()) {
			this.gProcRef.unsetPICMSST();
		}
	}

	@Override
	public Optional<BigDecimal> getValorIcmsSt() {
		return ofNullable(this.valorIcmsSt);
	}

	@Override
	public void setValorIcmsSt(BigDecimal valorIcmsSt) {
		this.valorIcmsSt = valorIcmsSt;
		if (valorIcmsSt != null) {
			this.gProcRef.setVICMSST(valorIcmsSt.toString());
		}
		else if (this.gProcRef.isSetVICMSST()) {
			this.gProcRef.unsetVICMSST();
		}
	}

	@Override
	public Optional<BigDecimal> getPercentualFcpSt() {
		return ofNullable(this.percentualFcpSt);
	}

	@Override
	public void setPercentualFcpSt(BigDecimal percentualFcpSt) {
		this.percentualFcpSt = percentualFcpSt;
		if (percentualFcpSt != null) {
			this.gProcRef.setPFCPST(percentualFcpSt.toString());
		}
		else if (this.gProcRef.isSetPFCPST()) {
			this.gProcRef.unsetPFCPST();
		}
	}

	@Override
	public Optional<BigDecimal> getValorFcpSt() {
		return ofNullable(this.valorFcpSt);
	}

	@Override
	public void setValorFcpSt(BigDecimal valorFcpSt) {
		this.valorFcpSt = valorFcpSt;
		if (valorFcpSt != null) {
			this.gProcRef.setVFCPST(valorFcpSt.toString());
		}
		else if (this.gProcRef.isSetVFCPST()) {
			this.gProcRef.unsetVFCPST();
		}
	}

	@Override
	public Optional<BigDecimal> getValorPis() {
		return ofNullable(this.valorPis);
	}

	@Override
	public void setValorPis(BigDecimal valorPis) {
		if (valorPis != null) {
			this.valorPis = valorPis;
			this.gProcRef.setVPIS(valorPis.toString());
		}
		else {
			this.valorPis = null;
			this.gProcRef.setVPIS(null);
		}
	}

	@Override
	public Optional<BigDecimal> getValorPisEfetivo() {
		return ofNullable(this.valorPisEfetivo);
	}

	@Override
	public void setValorPisEfetivo(BigDecimal valorPisEfetivo) {
		this.valorPisEfetivo = valorPisEfetivo;
		if (valorPisEfetivo != null) {
			this.gProcRef.setVPISEfet(valorPisEfetivo.toString());
		}
		else if (this.gProcRef.isSetVPISEfet()) {
			this.gProcRef.unsetVPISEfet();
		}
	}

	@Override
	public Optional<BigDecimal> getValorCofins() {
		return ofNullable(this.valorCofins);
	}

	@Override
	public void setValorCofins(BigDecimal valorCofins) {
		if (valorCofins != null) {
			this.valorCofins = valorCofins;
			this.gProcRef.setVCOFINS(valorCofins.toString());
		}
		else {
			this.valorCofins = null;
			this.gProcRef.setVCOFINS(null);
		}
	}

	@Override
	public Optional<BigDecimal> getValorCofinsEfetivo() {
		return ofNullable(this.valorCofinsEfetivo);
	}

	@Override
	public void setValorCofinsEfetivo(BigDecimal valorCofinsEfetivo) {
		this.valorCofinsEfetivo = valorCofinsEfetivo;
		if (valorCofinsEfetivo != null) {
			this.gProcRef.setVCOFINSEfet(valorCofinsEfetivo.toString());
		}
		else if (this.gProcRef.isSetVCOFINSEfet()) {
			this.gProcRef.unsetVCOFINSEfet();
		}
	}

	@Override
	public Optional<List<IXmlGrupoIdentificadorProcesso>> getIdentificadoresProcessos() {
		// Wraps the list itself, not a copy, so callers that change the returned list change the
		// cached one.
		return ofNullable(this.identificadoresProcessos);
	}

	@Override
	public void setIdentificadoresProcessos(List<IXmlGrupoIdentificadorProcesso> identificadoresProcessos) {
		// Replaces only the cached list: the gProc entries inside gProcRef are not rebuilt from
		// it. Passing null makes the getter return an empty Optional.
		this.identificadoresProcessos = identificadoresProcessos;
	}
}
