/*
 * Represents an NFe event response: a retEnvEvento batch that holds retEvento entries. Only one
 * retEvento is kept, together with string copies of the batch fields idLote, tpAmb, verAplic,
 * cOrgao, cStat and xMotivo. The constructors accept a single TRetEvento, a TRetEnvEvento, XML
 * text, or loose values from which a new response is built. When the source has no retEvento, a
 * synthetic one is created and filled from the batch fields. The batch-level getters read the
 * cached strings, while the event-level getters read the infEvento of the kept retEvento.
 * getXmlText rebuilds a retEnvEvento document from these two sources.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.TIPO_EVENTO_DFE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.dfeholder.enums.support.TipoEvento;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlRetEventoNFe;
import br.com.zenmeren.model.xml.wrapper.support.XmlBeanUtil;
import br.com.zenmeren.model.xml.wrapper.support.XmlWrapperException;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfe2_00.eventos.RetEnvEventoDocument;
import br.inf.portalfiscal.nfe2_00.eventos.TAmb;
import br.inf.portalfiscal.nfe2_00.eventos.TCOrgaoIBGE;
import br.inf.portalfiscal.nfe2_00.eventos.TRetEnvEvento;
import br.inf.portalfiscal.nfe2_00.eventos.TRetEvento;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

class XmlRetEventoNFeV400 implements IXmlRetEventoNFe {

	/**
	 * Shared options used both to parse and to create RetEnvEventoDocument instances.
	 */
	private static final XmlOptions XML_OPTIONS = new XmlOptions().setDocumentType(RetEnvEventoDocument.type);
	
	/**
	 * These cached batch values, not the bean, feed getCstat, getXMotivo, getTipoAmbienteType,
	 * getUfRecepcaoType and the root of getXmlText output.
	 */
	private final String idLote;
	private final String tpAmb;
	private final String verAplic;
	private final String cOrgao;
	private final String cstat;
	private final String xmotivo;
	private final TRetEvento retEvento;
	
	/**
	 * Filled lazily by getListaChavesPendentesEpec. It stays empty until that method finds pending
	 * keys.
	 */
	private List<ChaveAcesso> chaves = new ArrayList<ChaveAcesso>();
	
	/**
	 * With no batch around a single retEvento, idLote is fixed to "1" and the other batch fields
	 * are copied from its infEvento. A null argument leaves the bean and every cached field except
	 * idLote null.
	 */
	XmlRetEventoNFeV400(TRetEvento retEvento) {
		this.retEvento = retEvento;
		this.idLote = "1";
		if(retEvento != null) {
			this.tpAmb = retEvento.getInfEvento().getTpAmb().toString();
			this.verAplic = retEvento.getInfEvento().getVerAplic();
			// If the cOrgao value fails schema validation, the empty string is cached instead of
			// calling getCOrgao on it.
			if(retEvento.getInfEvento().xgetCOrgao().validate())
				this.cOrgao = retEvento.getInfEvento().getCOrgao().toString();
			else 
				this.cOrgao = "";
			this.cstat = retEvento.getInfEvento().getCStat();
			this.xmotivo = retEvento.getInfEvento().getXMotivo();
		} else {
			this.tpAmb = null;
			this.verAplic = null;
			this.cOrgao = null;
			this.cstat = null;
			this.xmotivo = null;
		}
	}
	
	/**
	 * The batch fields come from the root. If there are several retEvento entries, only the first
	 * is kept and the rest are dropped.
	 */
	XmlRetEventoNFeV400(TRetEnvEvento retEnvEvento) {
		this.idLote = retEnvEvento.getIdLote();
		this.tpAmb = retEnvEvento.getTpAmb().toString();
		this.verAplic = retEnvEvento.getVerAplic();
		this.cOrgao = retEnvEvento.getCOrgao().toString();
		this.cstat = retEnvEvento.getCStat();
		this.xmotivo = retEnvEvento.getXMotivo();
		if(ArrayUtils.isNotEmpty(retEnvEvento.getRetEventoArray()))
			this.retEvento = retEnvEvento.getRetEventoArray(0);
		else {
			// With no retEvento, one is synthesized from the batch fields so that event getters
			// still find an infEvento. For example, a batch with cStat "128" and an empty list
			// gives an infEvento whose cStat is "128".
			this.retEvento = TRetEvento.Factory.newInstance(
					new XmlOptions().setDocumentType(TRetEvento.type));
			TRetEvento.InfEvento infEvento = this.retEvento.addNewInfEvento();
			infEvento.setTpAmb(TAmb.Enum.forString(this.tpAmb));
			infEvento.setVerAplic(this.verAplic);
			infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(this.cOrgao));
			infEvento.setCStat(this.cstat);
			infEvento.setXMotivo(this.xmotivo);
		}
	}
	
	/**
	 * Differs from the TRetEnvEvento constructor. When a retEvento exists, cOrgao, cStat and
	 * xMotivo are taken from its infEvento, while idLote, tpAmb and verAplic still come from the
	 * root.
	 */
	XmlRetEventoNFeV400(String xml) {
		try {
			TRetEnvEvento retEnvEvento = RetEnvEventoDocument.Factory.parse(xml, XML_OPTIONS).getRetEnvEvento();
			this.idLote = retEnvEvento.getIdLote();
			this.tpAmb = retEnvEvento.getTpAmb().toString();
			this.verAplic = retEnvEvento.getVerAplic();
			if(ArrayUtils.isNotEmpty(retEnvEvento.getRetEventoArray())) {
				this.retEvento = retEnvEvento.getRetEventoArray(0);
				this.cOrgao = this.retEvento.getInfEvento().getCOrgao().toString();
				this.cstat = this.retEvento.getInfEvento().getCStat();
				this.xmotivo = this.retEvento.getInfEvento().getXMotivo();
			} else {
				// Same synthesis as in the bean constructor. Here the root supplies cOrgao, cStat
				// and xMotivo because no event exists.
				this.retEvento = TRetEvento.Factory.newInstance(new XmlOptions().setDocumentType(TRetEvento.type));
				this.cOrgao = retEnvEvento.getCOrgao().toString();
				this.cstat = retEnvEvento.getCStat();
				this.xmotivo = retEnvEvento.getXMotivo();
				TRetEvento.InfEvento infEvento = this.retEvento.addNewInfEvento();
				infEvento.setTpAmb(TAmb.Enum.forString(this.tpAmb));
				infEvento.setVerAplic(this.verAplic);
				infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(this.cOrgao));
				infEvento.setCStat(this.cstat);
				infEvento.setXMotivo(this.xmotivo);
			}
		} catch (XmlException e) {
			throw new XmlWrapperException(e);
		}
	}
	
	/**
	 * A shorthand that leaves id, verAplic, key, event type, sequence and protocol unset, so
	 * verAplic falls back to the default built from the version.
	 */
	XmlRetEventoNFeV400(VERSAO_ME versao, TIPO_AMBIENTE tpAmb, UF ufRecepcao, String cStat, String xMotivo) {
		this(versao, null, tpAmb, null, ufRecepcao, cStat, xMotivo, null, null, null, null);
	}
	
	/**
	 * Builds a new batch whose idLote is always "1". A blank verAplic becomes "Emissor_" followed
	 * by the version string, and cOrgao is the IBGE code of ufRecepcao.
	 */
	XmlRetEventoNFeV400(VERSAO_ME versao, String id, TIPO_AMBIENTE tpAmb, String verAplic, 
			UF ufRecepcao, String cStat, String xMotivo, ChaveAcesso chDFe, TipoEvento tipoEvento, 
			Integer sequencial, String nProt) {
		RetEnvEventoDocument retEnvEventoDocument = 
				RetEnvEventoDocument.Factory.newInstance(XML_OPTIONS);
		TRetEnvEvento retEnvEvento = retEnvEventoDocument.addNewRetEnvEvento();
		retEnvEvento.setIdLote("1");
		this.retEvento = retEnvEvento.addNewRetEvento();
		TRetEvento.InfEvento infEvento = this.retEvento.addNewInfEvento();
		infEvento.setTpAmb(TAmb.Enum.forString(tpAmb.getValueString()));
		if (StringUtils.isNotBlank(verAplic))
			infEvento.setVerAplic(verAplic);
		else
			infEvento.setVerAplic("Emissor_" + versao.getVersao());
		infEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(ufRecepcao.getCodIbgeString()));
		infEvento.setCStat(cStat);
		infEvento.setXMotivo(xMotivo);
		// The cache is read back from the bean after the required fields are set, so both always
		// agree. The optional fields below go into infEvento only.
		this.idLote = retEnvEvento.getIdLote();
		this.tpAmb = infEvento.getTpAmb().toString();
		this.verAplic = infEvento.getVerAplic();
		this.cOrgao = infEvento.getCOrgao().toString();
		this.cstat = infEvento.getCStat();
		this.xmotivo = infEvento.getXMotivo();
		// Each optional field is written only when it is supplied. Blank strings and nulls leave
		// the element absent.
		if (StringUtils.isNotBlank(id))
			infEvento.setId(id);
		if (chDFe != null)
			infEvento.setChNFe(chDFe.getNoMask());
		if (tipoEvento != null)
			infEvento.setTpEvento(tipoEvento.getTipoId().toString());
		if (sequencial != null)
			infEvento.setNSeqEvento(sequencial.toString());
		if (StringUtils.isNotBlank(nProt))
			infEvento.setNProt(nProt);
	}

	@Override
	public String getIdLote() {
		return this.idLote;
	}
	
	@Override
	public UCpfCnpj getDocumentoDestinatarioType() {
		// CNPJ takes precedence over CPF. The result is null when both are blank.
		if(StringUtils.isNotBlank(this.retEvento.getInfEvento().getCNPJDest())) {
			return new UCpfCnpj(this.retEvento.getInfEvento().getCNPJDest());
		} else if(StringUtils.isNotBlank(this.retEvento.getInfEvento().getCPFDest())) {
			return new UCpfCnpj(this.retEvento.getInfEvento().getCPFDest());
		}
		return null;
	}

	@Override
	public String getEmailDestinatario() {
		return this.retEvento.getInfEvento().getEmailDest();
	}
	
	@Override
	public List<ChaveAcesso> getListaChavesPendentesEpec() {
		String[] chNFePendArray = this.retEvento.getInfEvento().getChNFePendArray();
		// The list is built only while it is still empty, so a call that finds no keys lets later
		// calls look again. The internal list itself is returned, so caller changes affect later
		// calls.
		if(this.chaves.size() == 0) {
			if (chNFePendArray != null && chNFePendArray.length > 0) {
				for (String c : chNFePendArray) {
					this.chaves.add(new ChaveAcesso(c, VERSAO_ME.NFE_4_00));
				}
			}
		}
		return this.chaves;
	}

	@Override
	public String getId() {
		return this.retEvento.getInfEvento().getId();
	}

	@Override
	public UF getUfRecepcaoType() {
		// Uses the cached cOrgao. This is the empty string when the single-event constructor
		// rejected the value as invalid.
		return UF.fromCodigo(this.cOrgao);
	}

	@Override
	public ChaveAcesso getChaveAcessoType() {
		String chNFe = this.retEvento.getInfEvento().getChNFe();
		if(StringUtils.isNotBlank(chNFe)) {
			return new ChaveAcesso(chNFe, VERSAO_ME.NFE_4_00);
		}
		return null;
	}
	
	@Override
	public TipoEvento getTipoEventoType() {
		String tpEvento = this.retEvento.getInfEvento().getTpEvento();
		if(StringUtils.isNotBlank(tpEvento)) {
			// tpEvento is parsed as a Long and resolved together with xEvento as its description.
			// Non-numeric text throws NumberFormatException.
			return TIPO_EVENTO_DFE.fromId(MODELO_ME.NFE, Long.valueOf(tpEvento), this.getDescricaoEvento());
		}
		return null;
	}

	@Override
	public String getDescricaoEvento() {
		return this.retEvento.getInfEvento().getXEvento();
	}

	@Override
	public Integer getSequencial() {
		// Throws NumberFormatException when nSeqEvento is absent or not numeric.
		return Integer.valueOf(this.retEvento.getInfEvento().getNSeqEvento());
	}

	@Override
	public Date getDataRegistroEvento() {
		// Parsed without a timezone. The raw text, offset included, is available from
		// getDataRegistroEventoString.
		return Data.parseDataXmlWithNoTimezone(this.retEvento.getInfEvento().getDhRegEvento());
	}
	
	@Override
	public String getDataRegistroEventoString() {
		return this.retEvento.getInfEvento().getDhRegEvento();
	}

	@Override
	public String getProtocolo() {
		return this.retEvento.getInfEvento().getNProt();
	}
	
	@Override
	public Mensagem getCstatType() {
		// Built from the cached cStat and xMotivo, so it reflects the batch or event values chosen
		// at construction.
		return MensagemBuilder.mensagem(this.getCstat(), this.getXMotivo(), MODELO_ME.NFE );
	}

	@Override
	public Integer getCstat() {
		return Integer.valueOf(this.cstat);
	}
	
	@Override
	public String getXMotivo() {
		return xmotivo;
	}
	
	@Override
	public String getVersaoAplicativoSefaz() {
		return this.verAplic;
	}

	@Override
	public TIPO_AMBIENTE getTipoAmbienteType() {
		return TIPO_AMBIENTE.fromValue(this.tpAmb);
	}
	
	@Override
	public String getVersao() {
		// Derived from the fixed NFE_EVENTO_1_00 version, whatever version the parsed XML
		// declared.
		return this.getVersaoType().getVersao();
	}
	
	@Override
	public VERSAO_ME getVersaoType() {
		return VERSAO_ME.NFE_EVENTO_1_00;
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
		// The root is rebuilt from the cached strings instead of the original batch, so the output
		// carries at most one retEvento. A synthesized retEvento is included as though it had been
		// received.
		RetEnvEventoDocument retEnvEventoDocument =
				RetEnvEventoDocument.Factory.newInstance(XML_OPTIONS);
		TRetEnvEvento retEnvEvento = retEnvEventoDocument.addNewRetEnvEvento();
		retEnvEvento.setIdLote(this.idLote);
		retEnvEvento.setTpAmb(TAmb.Enum.forString(tpAmb));
		retEnvEvento.setVerAplic(verAplic);
		retEnvEvento.setCOrgao(TCOrgaoIBGE.Enum.forString(cOrgao));
		retEnvEvento.setCStat(cstat);
		retEnvEvento.setXMotivo(xmotivo);
		// Guards the case where the single-event constructor received null, in which case the
		// output has no retEvento.
		if(this.retEvento != null) {
			TRetEvento[] array =  {this.retEvento};
			retEnvEvento.setRetEventoArray(array);
		}
		return XmlBeanUtil.xmlText(retEnvEventoDocument, xmlDecl);
	}
}
