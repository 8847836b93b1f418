/*
 * Wraps the subscriber element of an NFCom invoice. It exposes the element's fields as typed Java
 * values and writes changes back into the underlying XmlBeans element. The constructor requires a
 * non-null element. It immediately decodes the subscriber type, service type, additional terminal
 * numbers and UF codes into cached fields, so those getters read the cache. String fields and
 * contract dates are read directly from the element. The two type-code setters update both the
 * cache and the element, while the list setters replace only the element arrays. Contract dates
 * are stored as "yyyy-MM-dd" text and converted through Data.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.nfcom.enums.TipoAssinante;
import br.com.zenmeren.dfeholder.nfcom.enums.TipoServico;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlAssinanteNfCom;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.Data;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.TAssinante;
import br.inf.portalfiscal.nfcom.TCodUfIBGE;
import br.inf.portalfiscal.nfcom.TNFCom;
import br.inf.portalfiscal.nfcom.TUtilizacao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class XmlAssinanteNfComV100 implements IXmlAssinanteNfCom {
    private final TNFCom.InfNFCom.Assinante assinante;
    private TipoAssinante tipoAssinante;
    private TipoServico tipoServico;
    /**
     * Decoded UF list; stays null when the element has no cUF entries, so getUfHabilitacaoTerminal
     * can return null.
     */
    private List<UF> cUf;
    /**
     * Left null when the element carries no additional terminal numbers, so
     * getNumeroTerminaisAdicionais can return null.
     */
    List<String> nroTermAdic;


    public XmlAssinanteNfComV100(TNFCom.InfNFCom.Assinante assinante) {
        Args.notNull(assinante, "assinante");
        this.assinante = assinante;
        this.initObjects();
    }

    private void initObjects() {
        // The schema enums are turned into text and parsed as a byte, so tpAssinante and
        // tpServUtil must be present and hold numeric codes; otherwise construction fails with an
        // exception from toString or parseByte.
        this.tipoAssinante = TipoAssinante.fromCodigo(Byte.parseByte(this.assinante.getTpAssinante().toString()));
        this.tipoServico = TipoServico.fromCodigo(Byte.parseByte(this.assinante.getTpServUtil().toString()));
        // Both checks stop a missing or empty array from creating an empty list, so the field
        // stays null in that case.
        if (assinante.getNroTermAdicArray() != null && assinante.getNroTermAdicArray().length > 0) {
            this.nroTermAdic = new ArrayList<>();
            Arrays.stream(assinante.getNroTermAdicArray()).forEach(this.nroTermAdic::add);
        }
        if (assinante.getCUFArray() != null && assinante.getCUFArray().length > 0) {
            this.cUf = new ArrayList<>();
            // Each IBGE state code is read from the enum's text form, parsed as a byte and mapped
            // to a UF, keeping the element's order.
            Arrays.stream(assinante.getCUFArray()).forEach(uf -> {this.cUf.add(UF.fromCodigo(Byte.parseByte(uf.toString())));});
        }
    }

    public String getCodigoUnicoAssinante() {
        return this.assinante.getICodAssinante();
    }

    public void setCodigoUnicoAssinante(String codigoUnicoAssinante) {
        if (this.assinante != null) {
            this.assinante.setICodAssinante(codigoUnicoAssinante);
        }
    }

    /**
     * Reads the cached enum, not the element, so it reflects the value decoded at construction or
     * set later through setTipoAssinante.
     */
    public Byte getTipoAssinante() {
        return this.tipoAssinante.getCodigo();
    }

    /**
     * A null code is ignored and leaves both the cache and the element unchanged. Otherwise the
     * same code is stored as the enum and written as its decimal text, so 3 becomes "3".
     */
    public void setTipoAssinante(Byte tipoAssinante) {
        if (tipoAssinante != null) {
            this.tipoAssinante = TipoAssinante.fromCodigo(tipoAssinante);
            this.assinante.setTpAssinante(TAssinante.Enum.forString(tipoAssinante.toString()));
        }
    }

    public TipoAssinante getTipoAssinanteType() {
        return this.tipoAssinante;
    }

    public Byte getTipoServicoUtilizado() {
        return this.tipoServico.getCodigo();
    }

    /**
     * Mirrors setTipoAssinante for the service type: null is ignored, otherwise the cache and the
     * element receive the same code.
     */
    public void setTipoServicoUtilizado(Byte tipoServicoUtilizado) {
        if (tipoServicoUtilizado != null) {
            this.tipoServico = TipoServico.fromCodigo(tipoServicoUtilizado);
            this.assinante.setTpServUtil(TUtilizacao.Enum.forString(tipoServicoUtilizado.toString()));
        }
    }

    public TipoServico getTipoServicoUtilizadoType() {
        return this.tipoServico;
    }

    public String getNumeroContratoAssinante() {
        return this.assinante.getNContrato();
    }

    public void setNumeroContratoAssinante(String numeroContratoAssinante) {
        if (this.assinante != null) {
            this.assinante.setNContrato(numeroContratoAssinante);
        }
    }

    public Date getDataInicioContrato() {
        return Data.asDate(this.assinante.getDContratoIni());
    }

    /**
     * Null leaves the stored start date untouched; any other date is written as "yyyy-MM-dd" text,
     * so the time of day is dropped.
     */
    public void setDataInicioContrato(Date dataInicioContrato) {
        if (dataInicioContrato != null) {
            this.assinante.setDContratoIni(Data.formatar(dataInicioContrato, "yyyy-MM-dd"));
        }
    }

    public Date getDataFimContrato() {
        return Data.asDate(this.assinante.getDContratoFim());
    }

    /**
     * Same rule as the start date: null is ignored, otherwise only the "yyyy-MM-dd" part is
     * written.
     */
    public void setDataFimContrato(Date dataFimContrato) {
        if (dataFimContrato != null) {
            this.assinante.setDContratoFim(Data.formatar(dataFimContrato, "yyyy-MM-dd"));
        }
    }

    public String getNumeroTerminalPrincipal() {
        return this.assinante.getNroTermPrinc();
    }

    public void setNumeroTerminalPrincipal(String numeroTerminalPrincipal) {
        this.assinante.setNroTermPrinc(numeroTerminalPrincipal);
    }

    public List<UF> getUfHabilitacaoTerminal() {
        return this.cUf;
    }

    public void setUfHabilitacaoTerminal(List<UF> ufHabilitacaoTerminal) {
        if (ufHabilitacaoTerminal != null) {
            // Each UF is converted through its IBGE code to the schema enum, and the whole cUF
            // array is replaced; null is ignored.
            this.assinante.setCUFArray(ufHabilitacaoTerminal.stream().map(uf -> TCodUfIBGE.Enum.forInt(uf.getCodIbge())).toArray(TCodUfIBGE.Enum[]::new));
        }
    }

    public List<String> getNumeroTerminaisAdicionais() {
        return this.nroTermAdic;
    }

    public void setNumeroTerminaisAdicionais(List<String> numeroTerminaisAdicionais) {
        if (numeroTerminaisAdicionais != null) {
            // Replaces the whole nroTermAdic array with the list contents in order; null is
            // ignored.
            this.assinante.setNroTermAdicArray(numeroTerminaisAdicionais.stream().toArray(String[]::new));
        }
    }
}
