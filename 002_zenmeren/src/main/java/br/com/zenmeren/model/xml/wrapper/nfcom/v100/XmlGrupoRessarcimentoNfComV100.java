/*
 * Wraps the gRessarc reimbursement group of an NFCom item. The constructor reads the required type
 * and reference date into fields, along with the optional process number, complaint protocol and
 * observation, leaving absent optionals null. Each setter updates its field and the element
 * together, and for the three optional strings null unsets the element. Getters read only the
 * fields and return Optionals for the optional values.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.nfcom.enums.TipoRessarcimento;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGrupoRessarcimentoNfCom;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nfcom.TNFCom;
import br.inf.portalfiscal.nfcom.TRessarcimento;

import java.util.Date;
import java.util.Optional;

public class XmlGrupoRessarcimentoNfComV100 implements IXmlGrupoRessarcimentoNfCom {

    private final TNFCom.InfNFCom.Det.GRessarc gressarc;
    /**
     * Held as the resolved TipoRessarcimento; getTipoRessarcimento returns its byte code.
     */
    private TipoRessarcimento tpRessarc;
    private Date dRef;
    private String nProcesso;
    private String nProtReclama;
    private String xObs;

    public XmlGrupoRessarcimentoNfComV100(TNFCom.InfNFCom.Det.GRessarc gRessarc) {
        Args.notNull(gRessarc, "gRessarc");
        this.gressarc = gRessarc;
        initObjects();
    }

    private void initObjects() {
        // The XML enum's text form is parsed as a byte and mapped by TipoRessarcimento.fromCodigo;
        // non-numeric text makes Byte.parseByte throw.
        this.tpRessarc = TipoRessarcimento.fromCodigo(Byte.parseByte(gressarc.getTpRessarc().toString()));
        // dRef is read with no isSet guard, since it is a required value converted here by
        // Data.asDate.
        this.dRef = Data.asDate(gressarc.getDRef());
        if (gressarc.isSetNProcesso()) {
            this.nProcesso = gressarc.getNProcesso();
        }
        if (gressarc.isSetNProtReclama()) {
            this.nProtReclama = gressarc.getNProtReclama();
        }
        if (gressarc.isSetXObs()) {
            this.xObs = gressarc.getXObs();
        }
    }

    @Override
    public Byte getTipoRessarcimento() {
        return tpRessarc.getCodigo();
    }

    @Override
    public TipoRessarcimento getTipoRessarcimentoType() {
        return tpRessarc;
    }

    @Override
    public void setTipoRessarcimento(Byte tipoRessarcimento) {
        if (tipoRessarcimento != null) {
            this.tpRessarc = TipoRessarcimento.fromCodigo(tipoRessarcimento);
            // The XML enum is set from the resolved type's code, so the field and the element
            // carry the same code.
            gressarc.setTpRessarc(TRessarcimento.Enum.forInt(tpRessarc.getCodigo()));
        } else {
            Args.notNull(tipoRessarcimento, "tpRessarc");
        }
    }

    @Override
    public Date getDataReferencia() {
        return dRef;
    }

    @Override
    public void setDataReferencia(Date dataReferencia) {
        Args.notNull(dataReferencia, "dRef");
        this.dRef = dataReferencia;
        if (this.dRef != null) {
            // The element gets yyyy-MM-dd text, while the field keeps the full Date object that
            // was passed in.
            gressarc.setDRef(Data.formatar(this.dRef, "yyyy-MM-dd"));
        }
    }

    @Override
    public Optional<String> getNumeroProtocolo() {
        return Optional.ofNullable(nProtReclama);
    }

    @Override
    public void setNumeroProtocolo(String numeroProtocolo) {
        this.nProtReclama = numeroProtocolo;
        // Null clears both the field and the element, so getNumeroProtocolo then returns empty.
        if (this.nProtReclama != null) {
            gressarc.setNProtReclama(nProtReclama);
        } else {
            gressarc.unsetNProtReclama();
        }
    }

    @Override
    public Optional<String> getNumeroProcesso() {
        return Optional.ofNullable(nProcesso);
    }

    @Override
    public void setNumeroProcesso(String numeroProcesso) {
        this.nProcesso = numeroProcesso;
        if (this.nProcesso != null) {
            gressarc.setNProcesso(nProcesso);
        } else {
            gressarc.unsetNProcesso();
        }
    }

    @Override
    public Optional<String> getObservacao() {
        return Optional.ofNullable(xObs);
    }

    @Override
    public void setObservacao(String observacao) {
        this.xObs = observacao;
        if (this.xObs != null) {
            gressarc.setXObs(observacao);
        } else {
            gressarc.unsetXObs();
        }
    }
}
