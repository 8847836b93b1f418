/*
 * Wraps the meter group of an NF3e, passing the meter reference and id straight to the bean and
 * converting the previous and current reading dates between Date and the bean's text form. Every
 * setter ignores null or blank input, so a value already in the XML cannot be cleared through this
 * wrapper.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlMedidor;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nf3e1_00.TNF3E;

import java.util.Date;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlMedidorV100 implements IXmlMedidor {

    private final TNF3E.InfNF3E.GMed gMed;

    XmlMedidorV100(@Nonnull TNF3E.InfNF3E.GMed gMed) {
        Args.notNull(gMed, "gMed");

        this.gMed = gMed;
    }

    public String getNumeroReferencia() {
        return this.gMed.getNMed();
    }

    public void setNumeroReferencia(final String numeroReferencia) {
        // Blank references are ignored, leaving the previous value.
        if (StringUtils.isNotBlank(numeroReferencia)) {
            this.gMed.setNMed(numeroReferencia);
        }
    }

    public String getIdMedidor() {
        return this.gMed.getIdMedidor();
    }

    public void setIdMedidor(String idMedidor) {
        if (StringUtils.isNotBlank(idMedidor)) {
            this.gMed.setIdMedidor(idMedidor);
        }
    }

    public Date getDataLeituraAnterior() {
        return Data.asDate(this.gMed.getDMedAnt());
    }

    public void setDataLeituraAnterior(Date dataLeituraAnterior) {
        if (dataLeituraAnterior != null) {
            // Only the day is kept in yyyy-MM-dd form; hours and minutes of the given Date are
            // dropped.
            this.gMed.setDMedAnt(Data.formatar(dataLeituraAnterior, "yyyy-MM-dd"));
        }
    }

    public Date getDataLeituraAtual() {
        return Data.asDate(this.gMed.getDMedAtu());
    }

    public void setDataLeituraAtual(Date dataLeituraAtual) {
        if (dataLeituraAtual != null) {
            // Same date-only formatting as the previous reading date; null leaves the XML
            // unchanged.
            this.gMed.setDMedAtu(Data.formatar(dataLeituraAtual, "yyyy-MM-dd"));
        }
    }
}
