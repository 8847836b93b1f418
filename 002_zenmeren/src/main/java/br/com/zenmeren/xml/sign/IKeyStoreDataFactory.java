package br.com.zenmeren.xml.sign;

import br.com.zenmeren.util.UCpfCnpj;

/**
 * Localiza o keystore (certificado digital) do contribuinte
 */
public interface IKeyStoreDataFactory {

    IKeyStoreData getKeystoreData(UCpfCnpj documento);

}
