/*
 * Exposes the invoice billing group (gFat) of an NFCom. Plain strings pass straight through to the
 * element. Dates are converted to and from yyyy-MM-dd text by the Data helper on every call. For
 * optional codes, null unsets the element. The correspondence address and the gPIX child groups
 * are wrapped once in the constructor and kept as fields. Their getters return those wrappers as
 * Optionals, which are empty when the child was absent at construction.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlEndereco;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGPix;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGrupoInfContFaturaNfCom;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.Data;
import br.inf.portalfiscal.nfcom.TNFCom;

import java.util.Date;
import java.util.Optional;

public class XmlGrupoInfContFaturaNfComV100 implements IXmlGrupoInfContFaturaNfCom {

    private final TNFCom.InfNFCom.GFat gfat;
    /**
     * Null when gFat had no enderCorresp at construction; after that it changes only through
     * setEnderecoEntregaFatura.
     */
    private IXmlEndereco enderCorresp;
    private IXmlGPix gPix;

    public XmlGrupoInfContFaturaNfComV100(TNFCom.InfNFCom.GFat gFat) {
        Args.notNull(gFat, "gFat");
        this.gfat = gFat;
        initObjects();
    }

    private void initObjects() {
        // Children are wrapped only when present, so an absent group leaves its field null and its
        // getter returns Optional.empty.
        if (gfat.isSetEnderCorresp()) {
            this.enderCorresp = new XmlEnderecoEntregaFaturaV100(gfat.getEnderCorresp());
        }

        if (gfat.isSetGPIX()) {
            gPix = new XmlGPixNfeComV100(gfat.getGPIX());
        }
    }

    @Override
    public String getCompetenciaFaturamento() {
        return gfat.getCompetFat();
    }

    @Override
    public void setCompetenciaFaturamento(String competFat) {
        this.gfat.setCompetFat(competFat);
    }

    @Override
    public Date getDtVencimentoFatura() {
        // Parsed on every call rather than cached, so a value written through the setter is seen
        // at once.
        return Data.parseData(gfat.getDVencFat(), "yyyy-MM-dd");
    }

    @Override
    public void setDtVencimentoFatura(Date dVencFat) {
        gfat.setDVencFat(Data.formatar(dVencFat, "yyyy-MM-dd"));
    }

    @Override
    public Optional<Date> getPeriodoUsoInicial() {
        Optional<Date> opt = Optional.empty();
        // isSet is checked first, so an absent optional date gives Optional.empty instead of
        // parsing missing text.
        if (gfat.isSetDPerUsoIni()) {
            opt = Optional.of(Data.parseData(gfat.getDPerUsoIni(), "yyyy-MM-dd"));
        }
        return opt;
    }

    @Override
    public void setPeriodoUsoInicial(Date dPerUsoIni) {
        gfat.setDPerUsoIni(Data.formatar(dPerUsoIni, "yyyy-MM-dd"));
    }

    @Override
    public Optional<Date> getPeriodoUsoFinal() {
        Optional<Date> opt = Optional.empty();
        if (gfat.isSetDPerUsoFim()) {
            opt = Optional.of(Data.parseData(gfat.getDPerUsoFim(), "yyyy-MM-dd"));
        }
        return opt;
    }

    @Override
    public void setPeriodoUsoFinal(Date dPerUsoFim) {
        gfat.setDPerUsoFim(Data.formatar(dPerUsoFim, "yyyy-MM-dd"));
    }

    @Override
    public String getCodigoBarras() {
        return gfat.getCodBarras();
    }

    @Override
    public void setCodigoBarras(String codBarras) {
        Args.notNull(codBarras, "codBarras");
        gfat.setCodBarras(codBarras);
    }

    @Override
    public Optional<String> getCodigoDebitoAutomatico() {
        return Optional.ofNullable(gfat.getCodDebAuto());
    }

    @Override
    public void setCodigoDebitoAutomatico(String codDebAuto) {
        // Null removes the optional element instead of writing an empty value, so
        // getCodigoDebitoAutomatico then returns empty.
        if (codDebAuto != null) {
            gfat.setCodDebAuto(codDebAuto);
        } else {
            gfat.unsetCodDebAuto();
        }
    }

    @Override
    public Optional<String> getCodigoBanco() {
        return Optional.ofNullable(gfat.getCodBanco());
    }

    @Override
    public void setCodigoBanco(String codBanco) {
        if (codBanco != null) {
            gfat.setCodBanco(codBanco);
        } else {
            gfat.unsetCodBanco();
        }
    }

    @Override
    public Optional<String> getCodigoAgencia() {
        return Optional.ofNullable(gfat.getCodAgencia());
    }

    @Override
    public void getCodigoAgencia(String codAgencia) {
        // Writes the agency code; null unsets the element, the same as the other optional codes.
        if (codAgencia != null) {
            gfat.setCodAgencia(codAgencia);
        } else {
            gfat.unsetCodAgencia();
        }
    }

    @Override
    public Optional<IXmlEndereco> getEnderecoEntregaFatura() {
        return Optional.ofNullable(enderCorresp);
    }

    @Override
    public void setEnderecoEntregaFatura(IXmlEndereco enderecoEntregaFatura) {
        this.enderCorresp = enderecoEntregaFatura;
    }

    @Override
    public Optional<IXmlGPix> getGPIX() {
        return Optional.ofNullable(this.gPix);
    }

    @Override
    public void setGPIX(IXmlGPix urlQrCodePix) {
        this.gPix = urlQrCodePix;
    }
}
