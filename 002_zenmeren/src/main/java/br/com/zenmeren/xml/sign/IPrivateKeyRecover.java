package br.com.zenmeren.xml.sign;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/**
 * Carrega a chave privada e o certificado do keystore
 */
public interface IPrivateKeyRecover {

    KeyStore.PrivateKeyEntry load(IKeyStoreData keyStoreData) throws GeneralSecurityException, IOException;

}
