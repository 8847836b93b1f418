/*
 * Contract for one query record and its reply. The request side holds ambiente, versao, uf, cnpj,
 * dataConsulta and nsuConsulta. The reply side holds cstat, xmotivo, dataResposta, ultimoNSU and
 * maximoNSU. The sent and returned XML are kept as text.
 */
package br.com.zenmeren.model.distribuicao;

import br.com.zenmeren.dfeholder.enums.TIPO_AMBIENTE;
import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.util.UCpfCnpj;
import br.com.zenmeren.util.UF;

import java.util.Date;

public interface IDistribuicao {
    public Integer getAmbiente();
    public void setAmbiente(Integer ambiente);
    public String getVersao();
    public void setVersao(String versao);
    public Integer getUf();
    public void setUf(Integer uf);
    public String getCnpj();
    public void setCnpj(String cnpj);
    public Date getDataConsulta();
    public void setDataConsulta(Date dataConsulta);
    public Long getNsuConsulta();
    public void setNsuConsulta(Long nsuConsulta);
    public Boolean getDistribuicao();
    public void setDistribuicao(Boolean distribuicao);
    public Integer getCstat();
    public void setCstat(Integer cstat);
    public String getXmotivo();
    public void setXmotivo(String xmotivo);
    public Date getDataResposta();
    public void setDataResposta(Date dataResposta);
    public Long getUltimoNSU();
    public void setUltimoNSU(Long ultimonsu);
    public Long getMaximoNSU();
    public void setMaximoNSU(Long maximoNSU);
    public String getXmlEnvio();
    public void setXmlEnvio(String xmlEnvio);
    public String getXmlRetorno();
    public void setXmlRetorno(String xmlRetorno);
    /**
     * Typed counterparts of ambiente, versao, uf and cnpj. This interface has no matching setters,
     * so these values are set only through the raw Integer and String setters above.
     */
    public TIPO_AMBIENTE getAmbienteType();
    public VERSAO_ME getVersaoType();
    public UF getUfType();
    public UCpfCnpj getCnpjType();
}
