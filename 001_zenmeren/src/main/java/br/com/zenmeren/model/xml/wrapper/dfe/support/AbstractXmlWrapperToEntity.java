/*
 * Copies the fields of parsed XML wrappers for fiscal documents, their events and number-range
 * voids (inutilização) onto the matching persistence entities. Each single-argument builder is
 * left abstract for subclasses, while each two-argument overload fills an entity it is given and
 * returns that same instance, so a subclass can create the entity and then delegate here. Calls on
 * one DFe share state: buildDFe keeps a digest already set on the entity, so running buildProcDFe
 * first makes the protocol digest win over the signature digest. The void builder creates its own
 * entity when none is given.
 */
package br.com.zenmeren.model.xml.wrapper.dfe.support;

import br.com.zenmeren.dfeholder.enums.MODELO_ME;
import br.com.zenmeren.dfeholder.enums.OPERACAO;
import br.com.zenmeren.dfeholder.enums.STATUS_INUT;
import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;
import br.com.zenmeren.mensagem.Mensagem;
import br.com.zenmeren.mensagem.MensagemBuilder;
import br.com.zenmeren.model.entidades.dfe.DFe;
import br.com.zenmeren.model.entidades.dfe.EventoDFe;
import br.com.zenmeren.model.entidades.dfe.InutilizacaoDFe;
import br.com.zenmeren.model.support.ChaveUnicaUtil;
import br.com.zenmeren.model.xml.wrapper.IDFeXmlWrapperToEntity;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEnviDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProcInutDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlProtDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetEventoDFe;
import br.com.zenmeren.model.xml.wrapper.dfe.IXmlRetInutDFe;
import br.com.zenmeren.util.Timezone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public abstract class AbstractXmlWrapperToEntity implements IDFeXmlWrapperToEntity {
	
	@Override
	public abstract DFe buildProcDFe(IXmlProcDFe xmlProcDFe);
	
	@Override
	public DFe buildProcDFe(DFe dfe, IXmlProcDFe xmlProcDFe) {
		IXmlProtDFe xmlProtDFe = xmlProcDFe.getXmlProtDFe();
		dfe.setVersaoAplicativoSefaz(xmlProtDFe.getVersaoAplicativoSefaz());
		dfe.setDataProcessamento(xmlProtDFe.getDataProcessamento());
		dfe.setTimeZoneDataProcessamento(xmlProtDFe.getTimezoneDataProcessamento());
		dfe.setNumeroProtocolo(xmlProtDFe.getNumeroProtocolo());
		dfe.setDigestValue(xmlProtDFe.getDigestValue());
		// Both digest fields take the protocol's digest, which also stops buildDFe from
		// overwriting the digest with the signature's value later.
		dfe.setDigestValueSefaz(xmlProtDFe.getDigestValue()); 
		dfe.setCstat(xmlProtDFe.getCstat());
		dfe.setMotivo(xmlProtDFe.getXMotivo());
		return dfe;
	}
	
	@Override
	public abstract DFe buildDFe(IXmlDFe xmlDFe);
	
	@Override
	public DFe buildDFe(DFe dfe, IXmlDFe xmlDFe) {
		IChaveAcesso chaveAcesso = xmlDFe.getChaveAcessoType();
		TIPO_AMBIENTE tipoAmbiente = xmlDFe.getTipoAmbienteType();
		
		// A DFe without a batch is allowed here, unlike buildEnviDFe, which dereferences the batch
		// with no check.
		if(dfe.getLote() != null) {
			if(StringUtils.isEmpty(dfe.getLote().getIdLote())) {
				//lote sem identificador recebe o valor padrão "1"
				dfe.getLote().setIdLote("1");
			}
		}
		
		// The entity must already have its origin object, because the emission date is written
		// into it.
		dfe.getOrigem().setDataCriacao(xmlDFe.getDataEmissao());
		
		dfe.setChaveAcesso(chaveAcesso.getNoMask());
		dfe.setChaveUnica(ChaveUnicaUtil.getChaveUnica(chaveAcesso, tipoAmbiente));
		dfe.setVersao(xmlDFe.getVersaoType().getVersao());
		
		// Stored as null when the XML has no environment, while the other enum-backed fields are
		// read without a null check.
		dfe.setTipoAmbiente(tipoAmbiente != null ? tipoAmbiente.getValue() : null);
		
		//NOTA: a data de emissão é persistida ignorando a timezone do arquivo XML
		dfe.setDataEmissao(xmlDFe.getDataEmissaoIgnorandoTimezone());
		
		//NOTA: guardar a timezone original
		dfe.setTimezoneDataHoraEmissao(Timezone.getTimezone(xmlDFe.getDataEmissaoString()));
		
		dfe.setNumero(xmlDFe.getNumero());
		dfe.setSerie(xmlDFe.getSerie());
		dfe.setTipoEmissao(xmlDFe.getTipoEmissaoType().getValue());
		
		dfe.setValorTotal(xmlDFe.getValorTotal());
		
		//limita a razão social a 60 caracteres
		dfe.setRazaoSocialEmitente(StringUtils.left(xmlDFe.getRazaoSocialEmitente(), 60));
		dfe.setNomeFantasiaEmitente(xmlDFe.getNomeFantasiaEmitente());
		
		dfe.setDocumentoEmitente(xmlDFe.getDocumentoEmitenteType().getNoMask());
		dfe.setUfEmitente(xmlDFe.getUfEmitenteType().getCodIbge());
		dfe.setRegimeTributarioEmitente(xmlDFe.getRegimeTributarioEmitente());
		dfe.setInscricaoEstadualEmitente(xmlDFe.getInscricaoEstadualEmitente());
		
		dfe.setVersaoAplicativoEmitente(xmlDFe.getVersaoAplicativoEmitente());
		
		// Falls back to the signature digest only when nothing is stored yet; a blank string such
		// as "  " counts as unset.
		if(StringUtils.isBlank(dfe.getDigestValue())) {
			dfe.setDigestValue(xmlDFe.getDigestValueSignature());
		}
		
		return dfe;
	}
	
	@Override
	public abstract DFe buildEnviDFe(IXmlEnviDFe xmlEnviDFe);
	
	/**
	 * Overwrites the batch id with whatever the send envelope holds, and expects dfe.getLote() to
	 * be non-null.
	 */
	@Override
	public DFe buildEnviDFe(DFe dfe, IXmlEnviDFe xmlEnviDFe) {
		//ID_LOTE
		dfe.getLote().setIdLote(xmlEnviDFe.getIdLote());
		
		return dfe;
	}
	
	@Override
	public abstract EventoDFe buildProcEventoDFe(IXmlProcEventoDFe xmlProcEventoDFe);
	
	@Override
	public EventoDFe buildProcEventoDFe(EventoDFe eventoDFe, IXmlProcEventoDFe xmlProcEventoDFe) {
		IXmlRetEventoDFe xmlRetEvento = xmlProcEventoDFe.getXmlRetEvento();
		
		// With no event response the status, protocol and registration date stay as they were, so
		// an event that was only sent keeps its earlier values.
		if(xmlRetEvento != null) {
			eventoDFe.setCstat(xmlRetEvento.getCstat());
			eventoDFe.setMotivo(xmlRetEvento.getXMotivo());
			eventoDFe.setDataRegistroEvento(xmlRetEvento.getDataRegistroEvento());
			eventoDFe.setTimezoneDataRegistroEvento(Timezone.getTimezone(xmlRetEvento.getDataRegistroEventoString()));
			eventoDFe.setProtocoloRegistro(xmlRetEvento.getProtocolo());
		}
		
		return eventoDFe;
	}
	
	@Override
	public abstract EventoDFe buildEventoDFe(IXmlEventoDFe xmlEventoDFe);
	
	@Override
	public EventoDFe buildEventoDFe(EventoDFe eventoDFe, IXmlEventoDFe xmlEventoDFe) {
		eventoDFe.setVersao(xmlEventoDFe.getVersaoType().getVersao());
		eventoDFe.setUfRecepcao(xmlEventoDFe.getUfRecepcaoType().getCodIbge());
		eventoDFe.setTipoAmbiente(xmlEventoDFe.getTipoAmbienteType().getValue());
		eventoDFe.setDocumentoAutor(xmlEventoDFe.getDocumentoAutorType().getNoMask());
		
		eventoDFe.setChaveAcesso(xmlEventoDFe.getChaveAcessoType().getNoMask());
		
		eventoDFe.setDataEvento(xmlEventoDFe.getDataEvento());
		eventoDFe.setTimezoneDataEvento(Timezone.getTimezone(xmlEventoDFe.getDataEventoString()));
		
		// Type id and description both come from the same event-type enum, so they always stay in
		// step.
		eventoDFe.setTipoEvento(xmlEventoDFe.getTipoEventoType().getTipoId());
		eventoDFe.setDescricaoEvento(xmlEventoDFe.getTipoEventoType().getDescricao());
		
		eventoDFe.setSequencial(xmlEventoDFe.getSequencial());
		
		return eventoDFe;
	}
	
	@Override
	public InutilizacaoDFe buildInutilizacaoDFe(IXmlProcInutDFe xmlProcInutDFe) {
		return this.buildInutilizacaoDFe(new InutilizacaoDFe(), xmlProcInutDFe);
	}
	
	@Override
	public  InutilizacaoDFe buildInutilizacaoDFe(InutilizacaoDFe inutilizacaoDFe, IXmlProcInutDFe xmlProcInutDFe) {
		// Stays null when the request part is missing and is then passed as null to
		// MensagemBuilder when the status message is resolved.
		MODELO_ME modelo = null;
		
		if(inutilizacaoDFe == null) {
			inutilizacaoDFe = new InutilizacaoDFe();
		}
		
		// A null wrapper yields a blank entity instead of failing, so callers always get an entity
		// back.
		if(xmlProcInutDFe == null) {
			return inutilizacaoDFe;
		}
		
		inutilizacaoDFe.setXmlInut(xmlProcInutDFe.getXmlText(true));
		
		IXmlInutDFe xmlInut = xmlProcInutDFe.getXmlInut();
		
		if(xmlInut != null) {
			inutilizacaoDFe.setVersao(xmlInut.getVersao());
			inutilizacaoDFe.setTipoAmbiente(xmlInut.getTipoAmbienteType().getValue());
			inutilizacaoDFe.setUfEmitente(xmlInut.getUfEmitenteType().getSigla());
			inutilizacaoDFe.setAno(xmlInut.getAno());
			inutilizacaoDFe.setCnpjEmit(xmlInut.getDocumentoEmitenteType().getNoMask());
			
			modelo = xmlInut.getModeloType();
			inutilizacaoDFe.setModelo(modelo.getCodigoModelo());
			inutilizacaoDFe.setSerie(xmlInut.getSerie());
			inutilizacaoDFe.setNumeroInicial(xmlInut.getNumeroInicial());
			inutilizacaoDFe.setNumeroFinal(xmlInut.getNumeroFinal());
			inutilizacaoDFe.setJustificativa(xmlInut.getJustificativa());
		}
		
		IXmlRetInutDFe xmlRetInut = xmlProcInutDFe.getXmlRetInut();
		
		if(xmlRetInut != null) {
			inutilizacaoDFe.setVersaoAplicativoSefaz(xmlRetInut.getVersaoAplicativoSefaz());
			
			Integer cstatInt = xmlRetInut.getCstat();
			inutilizacaoDFe.setCstat(cstatInt);
			
			// NumberUtils.createLong returns null for a null protocol string but throws
			// NumberFormatException for non-numeric text.
			inutilizacaoDFe.setNProt(NumberUtils.createLong(xmlRetInut.getNumeroProtocolo()));
			// The send-attempt and receipt times are both set from the single processing date in
			// the response.
			inutilizacaoDFe.setDhTentativaEnvio(xmlRetInut.getDataProcessamento());
			inutilizacaoDFe.setDhRecebimento(xmlRetInut.getDataProcessamento());
			
			Mensagem cstat = MensagemBuilder.mensagem(cstatInt, modelo, OPERACAO.INUTILIZACAO);
			
			// Homologation is checked before rejection; any other status, including one the
			// builder does not recognise, ends up as NAO_PROCESSADA.
			if(cstat.isInutilizacaoHomologada()) {
				inutilizacaoDFe.setStatus(STATUS_INUT.HOMOLOGADA.getValue());
			} else if(cstat.isRejeicao()) {
				inutilizacaoDFe.setStatus(STATUS_INUT.REJEITADA.getValue());
			} else {
				inutilizacaoDFe.setStatus(STATUS_INUT.NAO_PROCESSADA.getValue());
			}
		}
		
		return inutilizacaoDFe;
	}
	
	/**
	 * Changes the wrapped DFe in place and only for processed CT-e, NFC-e and MDF-e documents that
	 * have a QR code; the type must be non-null because equals is called on it. For example
	 * "p=1&amp;q=2" becomes "p=1&q=2". Every "amp;" substring is removed, not only the ones after
	 * an ampersand.
	 */
	public void trataTagQRCode(IXmlProcDFe xmlProcDFe) {
		TIPO_DOCUMENTO tipo = xmlProcDFe.getTipoDocumentoType();
		
		if(StringUtils.isNotEmpty(xmlProcDFe.getXmlDFe().getQRCode()) && 
		  (tipo.equals(TIPO_DOCUMENTO.PROC_CTE) || 
		   tipo.equals(TIPO_DOCUMENTO.PROC_NFCE) ||
		   tipo.equals(TIPO_DOCUMENTO.PROC_MDFE))) {
			
			//remove o "amp;" que sobra do escape de "&" no QR Code
			String qrcodeAjustado = xmlProcDFe.getXmlDFe().getQRCode().replace("amp;", "");
			xmlProcDFe.getXmlDFe().setQRCode(qrcodeAjustado);
		}
		
	}

}
