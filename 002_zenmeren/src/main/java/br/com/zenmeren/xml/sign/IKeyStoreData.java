package br.com.zenmeren.xml.sign;

import java.util.Date;

/**
 * Dados do keystore (certificado digital) de um contribuinte
 */
public interface IKeyStoreData {

    /**
     * Fim da validade do certificado (null se desconhecida)
     */
    Date getDataDeValidadeCertificado();

}
