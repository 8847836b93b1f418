/*
 * Wraps one earlier-item detail element of an electronic energy invoice, mirroring its numeric
 * text fields as BigDecimal values and its return indicator as an enum. The constructor parses
 * every present element field into a cached value once; getters then read only that cache, while
 * setters update both the cache and the wrapped element. Required amounts ignore null in their
 * setters, while optional amounts treat null as removal and unset the element field. The nested
 * withholding group is wrapped at construction, and its setter changes only the cached reference.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.IndicadorDevolucao;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlDetItemAnterior;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlRetTribNf3e;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.NFdet.Det.DetItemAnt;

import java.math.BigDecimal;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlDetItemAnteriorV100 implements IXmlDetItemAnterior {

	/**
	 * Backing element shared with the caller; setters write into it, so changes show up wherever
	 * the same element is serialized.
	 */
	private final DetItemAnt detItemAnt;

	/**
	 * Cached parsed copies of the element's numeric text; optional ones stay null when their
	 * element field is absent.
	 */
	private BigDecimal valorItem;
	private BigDecimal quantidadeFaturada;
	private BigDecimal valorTotalItem;
	private BigDecimal valorBaseCalculoIcms;
	private BigDecimal aliquotaIcms;
	private BigDecimal valorIcms;
	private BigDecimal valorFcp;
	private BigDecimal valorBaseCalculoIcmsSt;
	private BigDecimal valorIcmsSt;
	private BigDecimal valorFcpSt;
	private BigDecimal valorPis;
	private BigDecimal valorPisEfetivo;
	private BigDecimal valorCofins;
	private BigDecimal valorCofinsEfetivo;
	private IXmlRetTribNf3e retTrib;
	private IndicadorDevolucao indicadorDevolucao;

	/**
	 * All parsing happens here, so malformed numeric text fails at construction rather than at a
	 * later getter call.
	 */
	public XmlDetItemAnteriorV100(@Nonnull DetItemAnt detItemAnt) {
		this.detItemAnt = detItemAnt;
		initObjects();
	}

	private void initObjects() {
		// These three fields are read without an isSet check; new BigDecimal throws
		// NumberFormatException for non-numeric text and NullPointerException if the getter
		// returns null.
		valorItem = new BigDecimal(detItemAnt.getVItem());
		quantidadeFaturada = new BigDecimal(detItemAnt.getQFaturada());
		valorTotalItem = new BigDecimal(detItemAnt.getVProd());

		// Each optional amount is parsed only when present; otherwise its field stays null and the
		// getter returns an empty Optional.
		if(detItemAnt.isSetVBC()) valorBaseCalculoIcms = new BigDecimal(detItemAnt.getVBC());
		if(detItemAnt.isSetPICMS()) aliquotaIcms = new BigDecimal(detItemAnt.getPICMS());
		if(detItemAnt.isSetVICMS()) valorIcms = new BigDecimal(detItemAnt.getVICMS());
		if(detItemAnt.isSetVFCP()) valorFcp = new BigDecimal(detItemAnt.getVFCP());
		if(detItemAnt.isSetVBCST()) valorBaseCalculoIcmsSt = new BigDecimal(detItemAnt.getVBCST());
		if(detItemAnt.isSetVICMSST()) valorIcmsSt = new BigDecimal(detItemAnt.getVICMSST());
		if(detItemAnt.isSetVFCPST()) valorFcpSt = new BigDecimal(detItemAnt.getVFCPST());
		if(detItemAnt.isSetVPIS()) valorPis = new BigDecimal(detItemAnt.getVPIS());
		if(detItemAnt.isSetVPISEfet()) valorPisEfetivo = new BigDecimal(detItemAnt.getVPISEfet());
		if(detItemAnt.isSetVCOFINS()) valorCofins = new BigDecimal(detItemAnt.getVCOFINS());
		if(detItemAnt.isSetVCOFINSEfet()) valorCofinsEfetivo = new BigDecimal(detItemAnt.getVCOFINSEfet());
		if(detItemAnt.isSetRetTrib()) retTrib = new XmlRetTribNf3eV100(detItemAnt.getRetTrib());

		// The indicator enum is converted through its text form, so the code matched by fromCodigo
		// is exactly the string the element holds.
		if (detItemAnt.isSetIndDevolucao()) {
			indicadorDevolucao = IndicadorDevolucao.fromCodigo(detItemAnt.getIndDevolucao().toString());
		}
	}

	@Override
	public String getNItemAnterior() {
		return detItemAnt.getNItemAnt();
	}

	@Override
	public void setNItemAnterior(String nItemAnterior) {
		// Blank or null input is ignored, so this setter can change the item number but never
		// clear it.
		if (StringUtils.isNotBlank(nItemAnterior)) {
			detItemAnt.setNItemAnt(nItemAnterior);
		}
	}

	@Override
	public BigDecimal getValorItem() {
		return valorItem;
	}

	@Override
	public void setValorItem(BigDecimal valorItem) {
		// Null is ignored and the previous value remains; BigDecimal.toString keeps scale, so
		// 10.50 is written as "10.50", not "10.5".
		if (valorItem != null) {
			this.valorItem = valorItem;
			detItemAnt.setVItem(valorItem.toString());
		}
	}

	@Override
	public BigDecimal getQuantidadeFaturada() {
		return quantidadeFaturada;
	}

	@Override
	public void setQuantidadeFaturada(BigDecimal quantidadeFaturada) {
		if (quantidadeFaturada != null) {
			this.quantidadeFaturada = quantidadeFaturada;
			detItemAnt.setQFaturada(quantidadeFaturada.toString());
		}
	}

	@Override
	public BigDecimal getValorTotalItem() {
		return valorTotalItem;
	}

	@Override
	public void setValorTotalItem(BigDecimal valorTotalItem) {
		if (valorTotalItem != null) {
			this.valorTotalItem = valorTotalItem;
			detItemAnt.setVProd(valorTotalItem.toString());
		}
	}

	@Override
	public String getCodigoClassificacao() {
		return detItemAnt.getCClass();
	}

	@Override
	public void setCodigoClassificacao(String codigoClassificacao) {
		if (StringUtils.isNotBlank(codigoClassificacao)) {
			detItemAnt.setCClass(codigoClassificacao);
		}
	}

	@Override
	public Optional<BigDecimal> getValorBaseCalculoIcms() {
		return Optional.ofNullable(valorBaseCalculoIcms);
	}

	@Override
	public void setValorBaseCalculoIcms(BigDecimal valorBaseCalculoIcms) {
		// Null clears both the cache and the element field; the isSet check means clearing an
		// absent field is a no-op.
		if (valorBaseCalculoIcms != null) {
			this.valorBaseCalculoIcms = valorBaseCalculoIcms;
			detItemAnt.setVBC(valorBaseCalculoIcms.toString());
		} else {
			this.valorBaseCalculoIcms = null;
			if (detItemAnt.isSetVBC()) {
				detItemAnt.unsetVBC();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getAliquotaIcms() {
		return Optional.ofNullable(aliquotaIcms);
	}

	@Override
	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		if (aliquotaIcms != null) {
			this.aliquotaIcms = aliquotaIcms;
			detItemAnt.setPICMS(aliquotaIcms.toString());
		} else {
			this.aliquotaIcms = null;
			if (detItemAnt.isSetPICMS()) {
				detItemAnt.unsetPICMS();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getValorIcms() {
		return Optional.ofNullable(valorIcms);
	}

	@Override
	public void setValorIcms(BigDecimal valorIcms) {
		if (valorIcms != null) {
			this.valorIcms = valorIcms;
			detItemAnt.setVICMS(valorIcms.toString());
		} else {
			this.valorIcms = null;
			if (detItemAnt.isSetVICMS()) {
				detItemAnt.unsetVICMS();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getValorFcp() {
		return Optional.ofNullable(valorFcp);
	}

	@Override
	public void setValorFcp(BigDecimal valorFcp) {
		// Assigning before the branch gives the same result as the if/else style above, with the
		// cache matching the element in both cases.
		this.valorFcp = valorFcp;
		if (valorFcp != null) {
			detItemAnt.setVFCP(valorFcp.toString());
		} else {
			if (detItemAnt.isSetVFCP()) {
				detItemAnt.unsetVFCP();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getValorBaseCalculoIcmsSt() {
		return Optional.ofNullable(valorBaseCalculoIcmsSt);
	}

	@Override
	public void setValorBaseCalculoIcmsSt(BigDecimal valorBaseCalculoIcmsSt) {
		this.valorBaseCalculoIcmsSt = valorBaseCalculoIcmsSt;
		if (valorBaseCalculoIcmsSt != null) {
			detItemAnt.setVBCST(valorBaseCalculoIcmsSt.toString());
		} else {
			if (detItemAnt.isSetVBCST()) {
				detItemAnt.unsetVBCST();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getValorIcmsSt() {
		return Optional.ofNullable(valorIcmsSt);
	}

	@Override
	public void setValorIcmsSt(BigDecimal valorIcmsSt) {
		this.valorIcmsSt = valorIcmsSt;
		if (valorIcmsSt != null) {
			detItemAnt.setVICMSST(valorIcmsSt.toString());
		} else {
			if (detItemAnt.isSetVICMSST()) {
				detItemAnt.unsetVICMSST();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getValorFcpSt() {
		return Optional.ofNullable(valorFcpSt);
	}

	@Override
	public void setValorFcpSt(BigDecimal valorFcpSt) {
		this.valorFcpSt = valorFcpSt;
		if (valorFcpSt != null) {
			detItemAnt.setVFCPST(valorFcpSt.toString());
		} else {
			if (detItemAnt.isSetVFCPST()) {
				detItemAnt.unsetVFCPST();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getValorPis() {
		return Optional.ofNullable(valorPis);
	}

	@Override
	public void setValorPis(BigDecimal valorPis) {
		if (valorPis != null) {
			this.valorPis = valorPis;
			detItemAnt.setVPIS(valorPis.toString());
		} else {
			this.valorPis = null;
			if (detItemAnt.isSetVPIS()) {
				detItemAnt.unsetVPIS();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getValorPisEfetivo() {
		return Optional.ofNullable(valorPisEfetivo);
	}

	@Override
	public void setValorPisEfetivo(BigDecimal valorPisEfetivo) {
		this.valorPisEfetivo = valorPisEfetivo;
		if (valorPisEfetivo != null) {
			detItemAnt.setVPISEfet(valorPisEfetivo.toString());
		} else {
			if (detItemAnt.isSetVPISEfet()) {
				detItemAnt.unsetVPISEfet();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getValorCofins() {
		return Optional.ofNullable(valorCofins);
	}

	@Override
	public void setValorCofins(BigDecimal valorCofins) {
		if (valorCofins != null) {
			this.valorCofins = valorCofins;
			detItemAnt.setVCOFINS(valorCofins.toString());
		} else {
			this.valorCofins = null;
			if (detItemAnt.isSetVCOFINS()) {
				detItemAnt.unsetVCOFINS();
			}
		}
	}

	@Override
	public Optional<BigDecimal> getValorCofinsEfetivo() {
		return Optional.ofNullable(valorCofinsEfetivo);
	}

	@Override
	public void setValorCofinsEfetivo(BigDecimal valorCofinsEfetivo) {
		this.valorCofinsEfetivo = valorCofinsEfetivo;
		if (valorCofinsEfetivo != null) {
			detItemAnt.setVCOFINSEfet(valorCofinsEfetivo.toString());
		} else {
			if (detItemAnt.isSetVCOFINSEfet()) {
				detItemAnt.unsetVCOFINSEfet();
			}
		}
	}

	@Override
	public Optional<IXmlRetTribNf3e> getRetTrib() {
		return Optional.ofNullable(retTrib);
	}

	/**
	 * Only the cached wrapper is replaced; the retTrib group inside the wrapped element is left as
	 * it was.
	 */
	@Override
	public void setRetTrib(IXmlRetTribNf3e retTrib) {
		this.retTrib = retTrib;
	}

	@Override
	public String getIndDevolucao() {
		// Reads the cached enum set at construction or by setIndDevolucao, not the element
		// directly.
		return indicadorDevolucao.getCodigo();
	}

	@Override
	public IndicadorDevolucao getIndDevolucaoType() {
		return indicadorDevolucao;
	}

	@Override
	public void setIndDevolucao(Byte indDevolucao) {
		// Null is ignored; otherwise the same decimal text, for example Byte 1 giving "1", drives
		// both the cached enum lookup and the element's enum value.
		if (indDevolucao != null) {
			indicadorDevolucao = IndicadorDevolucao.fromCodigo(String.valueOf(indDevolucao));
			detItemAnt.setIndDevolucao(DetItemAnt.IndDevolucao.Enum.forString(indDevolucao.toString()));
		}
	}
}
