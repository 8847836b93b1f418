package br.com.zenmeren.xml.sign;

import br.com.zenmeren.xml.sign.support.SignException;

import java.security.KeyStore;

import org.w3c.dom.Document;

/**
 * Assinatura XML-DSig (enveloped) dos documentos fiscais
 */
public interface ISignature {

    /**
     * Remove as assinaturas (Signature) existentes no documento
     */
    void removeSignature(Document document);

    /**
     * Assina o elemento tagAssinavel (pelo atributo Id) e devolve o documento assinado
     *
     * @param assinaturaExterna a Signature fica fora (irma) do elemento assinado; senao, dentro dele
     * @param assinaturaUnica assina so o primeiro elemento tagAssinavel; senao, todos
     */
    Document sign(KeyStore.PrivateKeyEntry privateKeyEntry, Document document, String tagAssinavel,
            Boolean assinaturaExterna, Boolean assinaturaUnica) throws SignException;

    /**
     * Verifica a assinatura do elemento tagAssinavel
     *
     * @throws SignException se a assinatura for invalida ou nao existir
     */
    void signatureIsValid(Document document, String tagAssinavel) throws SignException;

}
