/*
 * Wraps the substitution group of an NF3e binding document: the access key of a referenced NF3e, a
 * referenced model 06 note and the substitution reason. Both references are optional, and each is
 * built only when its element is set. The reason is not cached; it is read from the element on
 * every call.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e.v100;

import br.com.zenmeren.dfeholder.nf3e.enums.MotivoSubstituicao;
import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlNfModelo06;
import br.com.zenmeren.model.xml.wrapper.nf3e.IXmlSubstituicao;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nf3e1_00.TMotSub;
import br.inf.portalfiscal.nf3e1_00.TNF3E.InfNF3E.GSub;

import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang.StringUtils;

public class XmlSubstituicaoV100 implements IXmlSubstituicao {

    private final GSub gSub;
    private ChaveAcesso chaveAcessoNf3eReferenciada;
    private IXmlNfModelo06 xmlNfModelo06;

    XmlSubstituicaoV100(@Nonnull GSub gSub) {
        Args.notNull(gSub, "gSub");
        this.gSub = gSub;

        // The key and the model 06 note are checked independently, so either, both or neither may
        // be present.
        if (gSub.isSetChNF3E()) {
            chaveAcessoNf3eReferenciada = new ChaveAcesso(gSub.getChNF3E());
        }
        if (gSub.isSetGNF()) {
            xmlNfModelo06 = new XmlNfModelo06V100(gSub.getGNF());
        }
    }

    @Override
    public Optional<ChaveAcesso> getChaveAcessoNf3eReferenciada() {
        return Optional.ofNullable(chaveAcessoNf3eReferenciada);
    }

    @Override
    public void setChaveAcessoNf3eReferenciada(ChaveAcesso chaveAcessoNf3eReferenciada) {
        this.chaveAcessoNf3eReferenciada = chaveAcessoNf3eReferenciada;
        // The key is stored without its mask, and a null key unsets the element only when it is
        // set, so clearing a key that is already absent does nothing.
        if (chaveAcessoNf3eReferenciada != null) {
            this.gSub.setChNF3E(chaveAcessoNf3eReferenciada.getNoMask());
        } else if (gSub.isSetChNF3E()) {
            gSub.unsetChNF3E();
        }
    }

    @Override
    public Optional<IXmlNfModelo06> getNfModelo06Referenciada() {
        return Optional.ofNullable(xmlNfModelo06);
    }

    @Override
    public void setNfModelo06Referenciada(IXmlNfModelo06 xmlNfModelo06) {
        // Only the wrapper reference changes; the GNF element of gSub keeps its content.
        this.xmlNfModelo06 = xmlNfModelo06;
    }

    @Override
    public Byte getMotivoSubstituicao() {
        // Parses the enum's two-digit string, so "02" gives 2.
        return Byte.valueOf(gSub.getMotSub().toString());
    }

    @Override
    public void setMotivoSubstituicao(Byte motivoSubstituicao) {
        if (motivoSubstituicao != null) {
            // Pads to two digits, so code 2 becomes "02", matching the string form that
            // getMotivoSubstituicao parses back.
            String motivoSubstituicaoString = StringUtils.leftPad(motivoSubstituicao.toString(), 2, '0');
            this.gSub.setMotSub(TMotSub.Enum.forString(motivoSubstituicaoString));
        }

    }

    @Override
    public MotivoSubstituicao getMotivoSubstituicaoType() {
        // Derived again from the element on each call, through getMotivoSubstituicao.
        return MotivoSubstituicao.fromCodigo(getMotivoSubstituicao().byteValue());
    }
}
