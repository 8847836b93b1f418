/*
 * Adapts an NFCom technical-responsible group bean to the IXmlResponsavelTecnico interface,
 * reading and writing straight through to the wrapped TRespTec so every change lands in the
 * caller's XML tree. Text setters ignore null or blank input and so never clear a field. The CSRT
 * id setter removes its element on null, while the hash setter keeps the element and stores null.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlResponsavelTecnico;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.nfcom.TRespTec;

import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;

public class XmlResponsavelTecnicoNfeComV100 implements IXmlResponsavelTecnico {

    /**
     * Shared with whoever passed it in; the wrapper holds no copy, so edits made here or through
     * the caller's reference are seen by both.
     */
    private TRespTec gRespTec;

    /**
     * @param gRespTec (not null)
     */
    public XmlResponsavelTecnicoNfeComV100(@Nonnull TRespTec gRespTec) {
        Args.notNull(gRespTec, "Grupo do Responsavel Tecnico");
        this.gRespTec = gRespTec;
    }

    @Override
    public UCpfCnpj getCnpjResponsavelTecnico() {
        // Wraps the raw CNPJ text on each call; nothing here checks that the element is present.
        return new UCpfCnpj(gRespTec.getCNPJ());
    }

    @Override
    public void setCnpjResponsavelTecnico(UCpfCnpj cnpjResponsavelTecnico) {
        if (cnpjResponsavelTecnico != null) {
            // Stores the unmasked digits, the form the XML carries; a null argument leaves the
            // current CNPJ untouched.
            gRespTec.setCNPJ(cnpjResponsavelTecnico.getNoMask());
        }
    }

    @Override
    public String getNomeResponsavelTecnico() {
        return gRespTec.getXContato();
    }

    @Override
    public void setNomeResponsavelTecnico(String nomeResponsavelTecnico) {
        if (StringUtils.isNotBlank(nomeResponsavelTecnico)) {
            gRespTec.setXContato(nomeResponsavelTecnico);
        }
    }

    @Override
    public String getEmailResponsavelTecnico() {
        return gRespTec.getEmail();
    }

    @Override
    public void setEmailResponsavelTecnico(String emailResponsavelTecnico) {
        if (StringUtils.isNotBlank(emailResponsavelTecnico)) {
            gRespTec.setEmail(emailResponsavelTecnico);
        }
    }

    @Override
    public String getFoneResponsavelTecnico() {
        return gRespTec.getFone();
    }

    @Override
    public void setFoneResponsavelTecnico(String foneResponsavelTecnico) {
        if (StringUtils.isNotBlank(foneResponsavelTecnico)) {
            gRespTec.setFone(foneResponsavelTecnico);
        }
    }

    @Override
    public Optional<Short> getIdCodigoSegurancaResponsavelTecnico() {
        // The id is held as text in the bean and converted with Short.valueOf, which throws
        // NumberFormatException if the text is not a number in the short range.
        if (gRespTec.isSetIdCSRT()) {
            return Optional.of(Short.valueOf(gRespTec.getIdCSRT()));
        }
        return Optional.empty();
    }

    @Override
    public void setIdCodigoSegurancaResponsavelTecnico(Short idCodigoSegurancaResponsavelTecnico) {
        if (idCodigoSegurancaResponsavelTecnico != null) {
            // For example a Short of 1 is written as "1"; null removes the element instead of
            // writing an empty one.
            gRespTec.setIdCSRT(idCodigoSegurancaResponsavelTecnico.toString());
        } else {
            gRespTec.unsetIdCSRT();
        }
    }

    @Override
    public Optional<String> getHashCodigoSegurancaResponsavelTecnico() {
        // Both checks are needed because the element may be marked as set yet hold no bytes.
        if (gRespTec.isSetHashCSRT() && gRespTec.getHashCSRT() != null) {
            return Optional.of(new String(gRespTec.getHashCSRT()));
        }
        return Optional.empty();
    }

    @Override
    public void setHashCodigoSegurancaResponsavelTecnico(String hashCodigoSegurancaResponsavelTecnico) {
        if (hashCodigoSegurancaResponsavelTecnico != null) {
            // The string's bytes in the platform default charset become the element content.
            gRespTec.setHashCSRT(hashCodigoSegurancaResponsavelTecnico.getBytes());
        } else {
            gRespTec.setHashCSRT(null);
        }
    }

}
