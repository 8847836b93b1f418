package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlEndereco;
import br.com.zenmeren.util.Args;
import br.com.zenmeren.util.UF;
import br.inf.portalfiscal.nfcom.TEndeEmi;
import br.inf.portalfiscal.nfcom.TUfSemEX;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Wrapper de um {@link TEndeEmi}
 */
public class XmlEnderecoEntregaFaturaV100 implements IXmlEndereco {

    private final TEndeEmi enderCorresp;

    public XmlEnderecoEntregaFaturaV100(TEndeEmi enderCorresp) {
        Args.notNull(enderCorresp, "enderCorresp");
        this.enderCorresp = enderCorresp;
    }

    /**
     * Retorna o valor do XML de LOGRADOURO do remetente.
     */
    public String getLogradouro() {
        return enderCorresp.getXLgr();
    }

    /**
     * Alterar o valor do XML de LOGRADOURO do remetente.
     * 
     * @param logradouroCorrespondencia Logradouro da correspondencia do remetente.
     */
    public void setLogradouro(String logradouroCorrespondencia) {
        if (StringUtils.isNotBlank(logradouroCorrespondencia)) {
            enderCorresp.setXLgr(logradouroCorrespondencia);
        }
    }

    /**
     * Retorna o valor do XML de NUMERO do remetente.
     */
    public String getNumero() {
        return enderCorresp.getNro();
    }

    /**
     * Alterar o valor do XML de NUMERO do remetente.
     * 
     * @param numeroCorrespondencia Numero da correspondencia do remetente.
     */
    public void setNumero(String numeroCorrespondencia) {
        if (StringUtils.isNotBlank(numeroCorrespondencia)) {
            enderCorresp.setNro(numeroCorrespondencia);
        }
    }

    /**
     * Retorna o valor do XML de COMPLEMENTO do remetente.
     * 
     * @return Optional de String com valor do complemento da correspondencia do remetente.
     */
    public Optional<String> getComplemento() {
        return Optional.ofNullable(enderCorresp.getXCpl());
    }

    /**
     * Alterar o valor do XML de COMPLEMENTO do remetente.
     * 
     * @param complementoCorrespondencia Complemento da correspondencia do remetente.
     */
    public void setComplemento(String complementoCorrespondencia) {
        enderCorresp.setXCpl(complementoCorrespondencia);
    }

    /**
     * Retorna o valor do XML de BAIRRO do remetente.
     */
    public String getBairro() {
        return enderCorresp.getXBairro();
    }

    /**
     * Alterar o valor do XML de BAIRRO do remetente.
     * 
     * @param bairroCorrespondencia Bairro da correspondencia do remetente.
     */
    public void setBairro(String bairroCorrespondencia) {
        if (StringUtils.isNotBlank(bairroCorrespondencia)) {
            enderCorresp.setXBairro(bairroCorrespondencia);
        }
    }

    /**
     * Retorna o valor do XML de CODIGO DO MUNICIPIO do remetente.
     */
    public Integer getCodigoMunicipio() {
        return Integer.valueOf(enderCorresp.getCMun());
    }

    /**
     * Alterar o valor do XML de MUNICIPIO do remetente.
     * 
     * @param codigoMunicipioCorrespondencia Codigo do Municipio da correspondencia do remetente.
     */
    public void setCodigoMunicipio(Integer codigoMunicipioCorrespondencia) {
        if (codigoMunicipioCorrespondencia != null) {
            enderCorresp.setCMun(codigoMunicipioCorrespondencia.toString());
        }
    }

    /**
     * Retorna o valor do XML de NOME DO MUNICIPIO do remetente.
     */
    public String getNomeMunicipio() {
        return enderCorresp.getXMun();
    }

    /**
     * Alterar o valor do XML de NOME MUNICIPIO do remetente.
     * 
     * @param nomeMunicipioCorrespondencia Nome do Municipio da correspondencia do remetente.
     */
    public void setNomeMunicipio(String nomeMunicipioCorrespondencia) {
        if (StringUtils.isNotBlank(nomeMunicipioCorrespondencia)) {
            enderCorresp.setXMun(nomeMunicipioCorrespondencia);
        }
    }

    /**
     * Retorna o valor do XML de CEP do remetente.
     */
    public String getCep() {
        return enderCorresp.getCEP();
    }

    /**
     * Alterar o valor de CEP do remetente.
     * 
     * @param cepCorrespondencia CEP da correspondencia do remetente.
     */
    public void setCep(String cepCorrespondencia) {
        if (StringUtils.isNotBlank(cepCorrespondencia)) {
            enderCorresp.setCEP(cepCorrespondencia);
        }
    }

    /**
     * Retorna o valor do XML de UF do remetente.
     */
    public String getUf() {
        return enderCorresp.getUF().toString();
    }

    /**
     * Alterar o valor de UF do remetente.
     * 
     * @param siglaUf Sigla UF da correspondencia do remetente.
     */
    public void setUf(String siglaUf) {
        TUfSemEX.Enum ufEnum = TUfSemEX.Enum.forString(siglaUf);
        if (ufEnum != null) {
            enderCorresp.setUF(ufEnum);
        }
    }

    /**
     * Retorna o valor de {@link UF#fromSigla(String)} do UF endereco do remetente caso a sigla corresponda a algum type de
     * UF.
     * 
     * @return UF da correspondecia do remetente.
     * @see UF#fromSigla(String)
     */
    public UF getUfType() {
        return UF.fromSigla(enderCorresp.getUF().toString());
    }

    /**
     * Retorna o valor do XML de TELEFONE do remetente.
     * 
     * @return Optional de String com valor do telefone da correspondencia do remetente.
     */
    public Optional<String> getTelefone() {
        return Optional.ofNullable(enderCorresp.getFone());
    }

    /**
     * Alterar o XML de TELEFONE do remetente.
     * 
     * @param foneCorrespondencia Telefone da correspondencia do remetente.
     */
    public void setTelefone(String foneCorrespondencia) {
        enderCorresp.setFone(foneCorrespondencia);
    }

    /**
     * Retorna o valor do XML de EMAIL do remetente.
     * 
     * @return Optional de String com valor do email da correspondencia do remetente.
     */
    public Optional<String> getEmail() {
        return Optional.ofNullable(enderCorresp.getEmail());
    }

    /**
     * Alterar o XML de EMAIL do remetente.
     * 
     * @param emailCorrespondencia Email correspondencia do remetente.
     */
    public void setEmail(String emailCorrespondencia) {
        enderCorresp.setEmail(emailCorrespondencia);
    }

}
